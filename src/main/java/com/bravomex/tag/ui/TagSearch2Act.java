/*
 * Lets the user find or add a tag and then returns once a tag is chosen. With the box empty, the
 * list shows a history section and a hot section. Typed text goes to OptionSearch.scheduleSearch,
 * whose onFinish callback validates the text and asks the presenter to search. Results are rebuilt
 * into list items with an extra add entry for the typed text when the first result does not match
 * it. A "tag_search_back" event carrying a named tag saves that tag to history and closes the
 * screen. Both item lists are cleared and rebuilt on each refresh.
 */
package com.bravomex.tag.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.utils.RegexValidateUtil;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.list.BaseBindAct;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.utils.OptionSearch;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.tag.data.TagSearchDataModel;
import com.bravomex.tag.data.TagSearchTitleData;
import com.bravomex.tag.item.ItemTagSearchData;
import com.bravomex.tag.item.ItemTagSearchTagData;
import com.bravomex.tag.item.ItemTagSearchTitle;
import com.bravomex.tag.presenter.TagSearchPresenter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TagSearch2Act extends BaseBindAct implements View.OnClickListener,
        OptionSearch.IFinishListener, ITagSearchView {

    private EditText searchEdit;
    private TextView cancelView;

    private PageRecycleListView resultList;
    private OptionSearch optionSearch;

    private TagSearchPresenter presenter;

    /**
     * displayItems holds the idle history and hot sections and is shown again whenever the box is
     * emptied; tagBeanItems holds the search-result view.
     */
    private List<Item> displayItems = new ArrayList<>();
    private List<Item> tagBeanItems = new ArrayList<>();

    private List<TagModel> historyTagList = new ArrayList<>();
    private List<TagModel> hotTagList = new ArrayList<>();
    private List<TagSearchDataModel.TagBean> tagBeans = new ArrayList<>();

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Over-long input is replaced with the cut text, and nothing else happens on this
            // pass. setText fires this watcher again, and that second pass handles the replaced
            // text.
            if (Utils.getTextLength(s) > 30) {
                searchEdit.setText(Utils.cutText(s, 60));
                return;
            }
            String value = s.toString();
            // Every change is scheduled, even to empty text; onFinish drops empty queries, so
            // clearing the box only restores the idle sections below.
            optionSearch.scheduleSearch(value);
            if (value.length() > 0) {
                resultList.setAutoLoadMore(true);
            } else {
                // Clearing the box turns off auto load-more and, once the adapter exists, swaps
                // the results back for the history and hot sections.
                resultList.setAutoLoadMore(false);
                if (mAdapter != null) {
                    mAdapter.clearData();
                    resultList.showEmptyView(25, false);
                    mAdapter.setData(displayItems);
                }
            }
        }
    };

    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Search and Enter start an immediate search with the trimmed text, on key down only,
            // so one press searches once. Returning false leaves the key to the EditText's own
            // handling.
            if ((keyCode == KeyEvent.KEYCODE_SEARCH ||
                    keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
                searchTag(searchEdit.getText().toString().trim());
            }
            return false;
        }
    };

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        super.handlerIntent(intent, uri);
    }

    @Override
    protected void bindItemView() {
        // Maps each view type that createItem uses in this class to the item class that draws it.
        bindItem(CommonWarpData.TYPE_TAG_SEARCH_TITLE, ItemTagSearchTitle.class);
        bindItem(CommonWarpData.TYPE_TAG_SEARCH_DATA, ItemTagSearchData.class);
        bindItem(CommonWarpData.TYPE_TAG_SEARCH_RESULT, ItemTagSearchTagData.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate so both are set before onInitView attaches the watcher that
        // calls optionSearch.
        presenter = new TagSearchPresenter(this, this);
        optionSearch = new OptionSearch(getMainLooper());
        optionSearch.setFinishListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.tag_search_activity;
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        resultList = (PageRecycleListView) findViewById(R.id.search_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setLoadingHeaderEnable(false);
        resultList.setEnableLoadMore(false);
        resultList.setAutoLoadMore(false);

        // The presenter gets the list here, and again together with the activity in onInitData.
        presenter.bindView(resultList);

        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(searchWatcher);
        searchEdit.setOnKeyListener(keyListener);

        cancelView = (TextView) findViewById(R.id.search_cancel_tv);
        cancelView.setOnClickListener(this);

        resultList.setAdapter(mAdapter);
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Only a "tag_search_back" event with a tag that has a non-empty name ends the screen, and
        // that tag is saved to history before finish.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        if ("tag_search_back".equals(intent.getAction())) {
            TagModel tagModel = intent.getParcelableExtra("data");
            if (tagModel != null && !TextUtils.isEmpty(tagModel.tagName)) {
                presenter.saveHistory(tagModel);
                finish();
            }
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // The presenter is bound before history and hot tags are requested. Each result rebuilds
        // both sections, so their arrival order does not change the section order.
        presenter.bindViewAndActivity(this, resultList, 32);
        presenter.loadHistory();
        presenter.loadHotSearch();
    }

    private void searchTag(String tag) {
        // Empty text is ignored; text containing XML characters shows a toast and is not searched.
        if (!TextUtils.isEmpty(tag)) {
            if (RegexValidateUtil.containsXmlChar(tag)) {
                ActToaster.getInstance().showToast(this, getString(R.string.tag_search_no_specail_word));
                return;
            }
            presenter.searchTags(tag);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel_tv:
                finish();
                break;
            case R.id.img_search_delete:
                // Emptying the text also fires the watcher; the idle sections are restored here
                // directly as well.
                searchEdit.setText("");
                searchEdit.clearFocus();
                resultList.showEmptyView(32, false);
                mAdapter.clearData();
                mAdapter.setData(displayItems);
                break;
        }
    }

    @Override
    public void showTagList(List<TagModel> tagList) {
        // History is cleared even for an empty or null list, but the display is rebuilt only when
        // the list has items.
        historyTagList.clear();
        if (!ArrayUtils.isNullOrEmpty(tagList)) {
            for (TagModel data : tagList) {
                historyTagList.add(data);
            }
            refreshTagItems();
        }
    }

    @Override
    public void appendTagList(List<TagModel> newTagList) {
        // Fills the hot list, replacing its previous contents; the same empty-list rule as in
        // showTagList applies.
        hotTagList.clear();
        if (!ArrayUtils.isNullOrEmpty(newTagList)) {
            for (TagModel data : newTagList) {
                hotTagList.add(data);
            }
            refreshTagItems();
        }
    }

    @Override
    public void showSearchResults(List<TagSearchDataModel.TagBean> datas) {
        // A new search replaces the previous results. An empty result still rebuilds the list,
        // leaving only the add entry.
        resultList.showEmptyView(32, false);
        tagBeans.clear();
        if (!ArrayUtils.isNullOrEmpty(datas)) {
            tagBeans.addAll(datas);
        }
        refreshTagBeanItems();
    }

    @Override
    public void appendSearchResults(List<TagSearchDataModel.TagBean> datas) {
        // Further pages extend the current results; an empty page changes nothing.
        if (!ArrayUtils.isNullOrEmpty(datas)) {
            tagBeans.addAll(datas);
            refreshTagBeanItems();
        }
    }

    private void refreshTagItems() {
        // Section order is fixed: the history list under its title, then the hot list under its
        // title. An empty list drops its title too.
        displayItems.clear();

        if (!ArrayUtils.isNullOrEmpty(historyTagList)) {
            displayItems.add(createItem(CommonWarpData.TYPE_TAG_SEARCH_TITLE, new TagSearchTitleData(TagSearchTitleData.TITLE_HISTORY, false)));
            displayItems.add(createItem(CommonWarpData.TYPE_TAG_SEARCH_DATA, historyTagList));
        }

        if (!ArrayUtils.isNullOrEmpty(hotTagList)) {
            displayItems.add(createItem(CommonWarpData.TYPE_TAG_SEARCH_TITLE, new TagSearchTitleData(TagSearchTitleData.TITLE_HOT, false)));
            displayItems.add(createItem(CommonWarpData.TYPE_TAG_SEARCH_DATA, hotTagList));
        }

        mAdapter.setData(displayItems);
    }

    // Prepends an "add" entry for the typed text unless the first result already matches it
    private void refreshTagBeanItems() {
        tagBeanItems.clear();
        // The match is case-insensitive on the trimmed text. For example, typing " Java " when the
        // first result is "java" adds no entry. If the first result is "JavaScript", an entry
        // named "Java" is put first, marked isAdd, with tagType 3. The first result's showName
        // must be non-null.
        if (tagBeans.size() == 0
                || !tagBeans.get(0).showName.toLowerCase().equals(searchEdit.getText().toString().trim().toLowerCase())) {
            TagSearchDataModel.TagBean tagBean = new TagSearchDataModel.TagBean();
            tagBean.showName = searchEdit.getText().toString().trim();
            tagBean.isAdd = true;
            TagModel tagModel = new TagModel();
            tagModel.tagName = searchEdit.getText().toString().trim();
            tagModel.tagType = 3;
            tagBean.tagInfo = tagModel;
            tagBeanItems.add(createItem(CommonWarpData.TYPE_TAG_SEARCH_RESULT, tagBean));
        }
        // Results follow the optional add entry in the order received.
        for (TagSearchDataModel.TagBean tagBean : tagBeans) {
            tagBeanItems.add(createItem(CommonWarpData.TYPE_TAG_SEARCH_RESULT, tagBean));
        }
        mAdapter.setData(tagBeanItems);
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hiddenProgressDialog();
    }

    @Override
    public void onFinish(String query) {
        // Empty queries are dropped, so an emptied box never searches; the query is trimmed before
        // searchTag validates it.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        if (presenter != null) {
            searchTag(query.trim());
        }
    }
}
