/*
 * Searches tags and opens the chosen one. With the box empty, the list shows a single hot-tag
 * section. Typed text is trimmed and passed to OptionSearch.scheduleSearch, whose onFinish
 * callback validates it and asks the presenter to search. Hot tags and results are marked
 * FROM_OTHER as they are stored and are rebuilt into list items, with no add entry for the typed
 * text. A "tag_search" event carrying a named tag opens a page chosen by the tag's type, and this
 * screen stays open.
 */
package com.bravomex.tag.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.utils.RegexValidateUtil;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.jump.SM2Act;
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

public class TagSearchAct extends BaseBindAct implements View.OnClickListener,
        OptionSearch.IFinishListener, ITagSearchView {

    private EditText searchEdit;
    private TextView cancelView;

    private PageRecycleListView resultList;
    private OptionSearch optionSearch;

    private TagSearchPresenter presenter;

    /**
     * displayItems holds the idle hot section and is shown again whenever the box is emptied;
     * tagBeanItems holds the search-result view.
     */
    private List<Item> displayItems = new ArrayList<>();
    private List<Item> tagBeanItems = new ArrayList<>();

    /**
     * Hot tags for the idle section; each is marked FROM_OTHER when stored.
     */
    private List<TagModel> tagList = new ArrayList<>();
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
            // Text is trimmed before scheduling, so input of only spaces counts as empty and
            // restores the idle section.
            String value = s.toString().trim();
            Log.e("jdoe", value);
            optionSearch.scheduleSearch(value);
            if (value.length() > 0) {
                resultList.setAutoLoadMore(true);
            } else {
                resultList.setAutoLoadMore(false);
                if (mAdapter != null) {
                    resultList.showEmptyView(25, false);
                    mAdapter.clearData();
                    mAdapter.setData(displayItems);
                }
            }
        }
    };

    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Search and Enter start an immediate search on key down only; returning false leaves
            // the key to the EditText's own handling.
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
        // Ignores events with no action and events that arrive before the adapter exists.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        if ("tag_search".equals(intent.getAction())) {
            TagModel tagModel = intent.getParcelableExtra("data");
            if (tagModel != null && !TextUtils.isEmpty(tagModel.tagName)) {
                // Type 1 opens the parent tag detail, type 2 opens the tag detail, and any other
                // type runs a general search for the tag name. Nothing is saved to history, and
                // finish is not called.
                if (tagModel.tagType == 1) {
                    SM2Act.openParentTagDetail(this, tagModel.tagName, 0);
                } else if (tagModel.tagType == 2) {
                    SM2Act.openTagDetail(this, tagModel.tagName);
                } else {
                    SM2Act.openSearch(this, tagModel.tagName);
                }
            }
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Binds the presenter to this list and activity before both loads are requested.
        presenter.bindViewAndActivity(this, resultList, 25);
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
                // Emptying the text also fires the watcher; the idle section is restored here
                // directly as well.
                searchEdit.setText("");
                searchEdit.clearFocus();
                resultList.showEmptyView(25, false);
                mAdapter.clearData();
                mAdapter.setData(displayItems);
                break;
        }
    }

    @Override
    public void showTagList(List<TagModel> tagList) {

    }

    @Override
    public void appendTagList(List<TagModel> newTagList) {
        // Replaces the hot list and marks each entry FROM_OTHER. An empty or null list clears it
        // without rebuilding the display.
        tagList.clear();
        if (!ArrayUtils.isNullOrEmpty(newTagList)) {
            for (TagModel data : newTagList) {
                data.from = TagModel.FROM_OTHER;
                tagList.add(data);
            }
            refreshTagItems();
        }
    }

    @Override
    public void showSearchResults(List<TagSearchDataModel.TagBean> datas) {
        // An empty result keeps the previous results on screen; otherwise they are replaced. Each
        // bean's tagInfo must be non-null, since its from field is written.
        if (!ArrayUtils.isNullOrEmpty(datas)) {
            tagBeans.clear();
            for (TagSearchDataModel.TagBean data : datas) {
                data.tagInfo.from = TagModel.FROM_OTHER;
                tagBeans.add(data);
            }
            refreshTagBeanItems();
        }
    }

    @Override
    public void appendSearchResults(List<TagSearchDataModel.TagBean> datas) {
        // Later pages are appended with the same FROM_OTHER marking and then rebuilt.
        if (!ArrayUtils.isNullOrEmpty(datas)) {
            for (TagSearchDataModel.TagBean data : datas) {
                data.tagInfo.from = TagModel.FROM_OTHER;
                tagBeans.add(data);
            }
            refreshTagBeanItems();
        }
    }

    private void refreshTagItems() {
        // Rebuilt from scratch each time, so with no hot tags the adapter receives an empty list.
        displayItems.clear();

        if (!ArrayUtils.isNullOrEmpty(tagList)) {
            // Only one section here, under the hot title.
            displayItems.add(createItem(CommonWarpData.TYPE_TAG_SEARCH_TITLE, new TagSearchTitleData(TagSearchTitleData.TITLE_HOT, false)));
            displayItems.add(createItem(CommonWarpData.TYPE_TAG_SEARCH_DATA, tagList));
        }

        mAdapter.setData(displayItems);
    }

    private void refreshTagBeanItems() {
        tagBeanItems.clear();
        // An empty result list leaves the adapter showing what it had before.
        if (!ArrayUtils.isNullOrEmpty(tagBeans)) {
            for (TagSearchDataModel.TagBean tagBean : tagBeans) {
                tagBeanItems.add(createItem(CommonWarpData.TYPE_TAG_SEARCH_RESULT, tagBean));
            }
            mAdapter.setData(tagBeanItems);
        }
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
