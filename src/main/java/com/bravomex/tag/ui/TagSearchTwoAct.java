/*
 * Runs a tag search screen that shows history and hot tag sections while the search box is empty
 * and search results once it holds text. Each edit goes to OptionSearch.scheduleSearch, and its
 * onFinish callback, or an Enter or search key press, reaches searchTag, which asks the presenter
 * for matches. The presenter answers through the ITagSearchView methods: showTagList and
 * appendTagList rebuild the section items, and showSearchResults and appendSearchResults rebuild
 * the result rows. The emptyMode flag records which of the two list layouts is applied. An event
 * bus message carrying a chosen tag saves it to history and closes the screen.
 */
package com.bravomex.tag.ui;

import android.animation.ObjectAnimator;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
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

public class TagSearchTwoAct extends BaseBindAct implements View.OnClickListener,
        OptionSearch.IFinishListener, ITagSearchView {

    /**
     * Set on the first tap of the search icon and never reset, so the reveal animation runs at
     * most once.
     */
    private boolean animationStarted = false;
    private TextView cancelText;
    private TextView tagSearchCancel;

    /**
     * Adapter items for the empty-box view, rebuilt by refreshTagItems as a title item plus a data
     * item for each non-empty section, and reused whenever the text is cleared.
     */
    private List<Item> listItems = new ArrayList<>();
    private List<Item> searchItems = new ArrayList<>();

    private List<TagModel> historyTags = new ArrayList<>();
    private List<TagModel> hotTags = new ArrayList<>();

    /**
     * Accumulates result pages: showSearchResults clears it and appendSearchResults adds to it.
     */
    private List<TagSearchDataModel.TagBean> searchTags = new ArrayList<>();

    private TagSearchPresenter presenter;
    private OptionSearch optionSearch;
    private RelativeLayout searchBar;
    private TextView searchIcon;
    private RelativeLayout tagAnimLayout;

    private TextView tagTitle;
    private PageRecycleListView resultList;
    private EditText searchEdit;
    /**
     * True while the boxed empty-text layout is applied; updateListLayout sets it. The watcher
     * calls updateListLayout only when the presence of text disagrees with this flag, so the
     * layout params are not reset on every keystroke.
     */
    private boolean emptyMode = true;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Input over the length limit is cut back
            if (Utils.getTextLength(s) > 30) {
                // setText fires this watcher again with the shortened text, and that second call
                // takes the else branch.
                searchEdit.setText(Utils.cutText(s, 60));
            } else {
                String text = s.toString();
                // Every edit is scheduled, including an empty one; onFinish later ignores empty
                // content.
                optionSearch.scheduleSearch(text);
                if (text.length() > 0) {
                    if (emptyMode) {
                        updateListLayout();
                    }
                    // Paging stays on only while there is a query.
                    resultList.setAutoLoadMore(true);
                } else {
                    if (!emptyMode) {
                        updateListLayout();
                    }
                    resultList.setAutoLoadMore(false);
                    // With an empty box the list falls back to the history and hot items; mAdapter
                    // is checked because it may not exist yet.
                    resultList.showEmptyView(25, false);
                    if (mAdapter != null) {
                        mAdapter.clearData();
                        mAdapter.setData(listItems);
                    }
                }
            }
        }
    };
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down is handled, so one press searches once rather than on both down and
            // up. Returning false lets the EditText still process the key.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_SEARCH:
                case KeyEvent.KEYCODE_ENTER:
                    // Searches at once with the trimmed text, apart from the search scheduled by
                    // the watcher.
                    searchTag(searchEdit.getText().toString().trim());
                    break;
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
        // The presenter and OptionSearch are created before super.onCreate runs.
        presenter = new TagSearchPresenter(this, this);
        optionSearch = new OptionSearch(getMainLooper());
        optionSearch.setFinishListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.tag_search_two_activity;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        resultList = (PageRecycleListView) findViewById(R.id.search_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        // Header loading and load-more start disabled; the watcher turns auto load-more on once
        // text appears.
        resultList.setLoadingHeaderEnable(false);
        resultList.setEnableLoadMore(false);
        resultList.setAutoLoadMore(false);
        presenter.bindView(resultList);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnKeyListener(keyListener);
        searchEdit.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.search_cancel_tv);
        cancelText.setOnClickListener(this);
        tagSearchCancel = (TextView) findViewById(R.id.tv_tag_search_cancel);
        tagSearchCancel.setOnClickListener(this);
        tagTitle = (TextView) findViewById(R.id.tv_tag_title);
        tagAnimLayout = (RelativeLayout) findViewById(R.id.rl_tag_ani);
        searchIcon = (TextView) findViewById(R.id.tv_search_icon);
        searchIcon.setOnClickListener(this);
        searchBar = (RelativeLayout) findViewById(R.id.search_bar);
        resultList.setAdapter(mAdapter);
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Needs needEventBus to return true. A "tag_search_back" intent carries the chosen tag in
        // the "data" extra; a missing tag or an empty name is ignored, otherwise the tag is saved
        // to history and the screen closes.
        if (intent != null && intent.getAction() != null && mAdapter != null) {
            if ("tag_search_back".equals(intent.getAction())) {
                TagModel tagModel = intent.getParcelableExtra("data");
                if (tagModel != null && !TextUtils.isEmpty(tagModel.tagName)) {
                    presenter.saveHistory(tagModel);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        presenter.bindViewAndActivity(this, resultList, 32);
        presenter.loadHistory();
        presenter.loadHotSearch();
    }

    /**
     * Empty text sends no request, and text that contains XML characters shows a toast instead of
     * searching.
     */
    private void searchTag(String contents) {
        if (!TextUtils.isEmpty(contents)) {
            if (RegexValidateUtil.containsXmlChar(contents)) {
                ActToaster.getInstance().showToast(this, getString(R.string.tag_search_no_specail_word));
            } else {
                presenter.searchTags(contents);
            }
        }
    }

    /**
     * With text, the list fills the height below a 75dp top margin with no background. Without
     * text, it gets 20dp side margins, a 300dp height and the boxed drawable. The existing layout
     * params are changed in place.
     */
    private void updateListLayout() {
        if (searchEdit.getText().toString().trim().length() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) resultList
                    .getLayoutParams();
            layoutParams.setMargins(0, ScreenTools.getInstance().dp2px(75), 0, 0);
            resultList.setBackground(null);
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            emptyMode = false;
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) resultList
                    .getLayoutParams();
            layoutParams.setMargins(ScreenTools.getInstance().dp2px(20), ScreenTools.getInstance()
                            .dp2px(75),
                    ScreenTools.getInstance().dp2px(20), 0);
            resultList.setBackground(getResources().getDrawable(R.drawable.tag_search_two_list));
            layoutParams.height = ScreenTools.getInstance().dp2px(300);
            emptyMode = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel_tv:
                finish();
                break;
            case R.id.img_search_delete:
                // setText here already runs the watcher's empty branch; the lines after it set the
                // empty view and the history and hot items again.
                searchEdit.setText("");
                searchEdit.clearFocus();
                resultList.showEmptyView(32, false);
                mAdapter.clearData();
                mAdapter.setData(listItems);
                break;
            case R.id.tv_search_icon:
                if (!animationStarted) {
                    animationStarted = true;
                    startAnimation();
                }
                break;
            // Last case, so no break is needed.
            case R.id.tv_tag_search_cancel:
                finish();
        }
    }

    /**
     * Fades the cancel text and the title over 300ms and slides tagAnimLayout up by 75dp, the same
     * as the list's top margin. It then shows the search bar fading from 0 to 1 over 1000ms and
     * hides the icon. The cancel text is made unclickable first, so while it fades it sends no
     * click events.
     */
    private void startAnimation() {
        tagSearchCancel.setClickable(false);
        ObjectAnimator cancelAnim = ObjectAnimator.ofFloat(tagSearchCancel, "alpha", 0);
        cancelAnim.setDuration(300);
        cancelAnim.start();

        ObjectAnimator titleAnim = ObjectAnimator.ofFloat(tagTitle, "alpha", 0);
        titleAnim.setDuration(300);
        titleAnim.start();

        ObjectAnimator topLayoutAnim = ObjectAnimator.ofFloat(tagAnimLayout, "translationY", -
                ScreenTools.getInstance().dp2px(75.0F));
        topLayoutAnim.setDuration(300);
        topLayoutAnim.start();

        searchBar.setVisibility(View.VISIBLE);
        ObjectAnimator editAnim = ObjectAnimator.ofFloat(searchBar, "alpha", 0, 1);
        editAnim.setDuration(1000);
        editAnim.start();
        searchIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showTagList(List<TagModel> dataList) {
        // The new history list is copied in. When it is empty, historyTags is cleared but
        // refreshTagItems is not called, so the items already on screen stay.
        historyTags.clear();
        if (!ArrayUtils.isNullOrEmpty(dataList)) {
            for (TagModel tagModel : dataList) {
                historyTags.add(tagModel);
            }
            refreshTagItems();
        }
    }

    @Override
    public void appendTagList(List<TagModel> dataList) {
        // hotTags takes the caller's list by reference; a null list is handled by the
        // isNullOrEmpty checks in refreshTagItems.
        hotTags = dataList;
        if (!ArrayUtils.isNullOrEmpty(dataList)) {
            hotTags = dataList;
            refreshTagItems();
        }
    }

    @Override
    public void showSearchResults(List<TagSearchDataModel.TagBean> dataList) {
        // Refreshes even when the list is empty, so a query with no matches still shows the add
        // row.
        resultList.showEmptyView(32, false);
        searchTags.clear();
        if (!ArrayUtils.isNullOrEmpty(dataList)) {
            searchTags.addAll(dataList);
        }
        refreshSearchItems();
    }

    @Override
    public void appendSearchResults(List<TagSearchDataModel.TagBean> dataList) {
        // Empty pages change nothing.
        if (!ArrayUtils.isNullOrEmpty(dataList)) {
            searchTags.addAll(dataList);
            refreshSearchItems();
        }
    }

    private void refreshTagItems() {
        // Each section is a title item followed by one data item. History tags come before hot
        // tags, and an empty section is left out.
        listItems.clear();
        if (!ArrayUtils.isNullOrEmpty(historyTags)) {
            listItems.add(createItem(CommonWarpData.TYPE_TAG_SEARCH_TITLE, new TagSearchTitleData(TagSearchTitleData.TITLE_HISTORY, true)));
            listItems.add(createItem(CommonWarpData.TYPE_TAG_SEARCH_DATA, historyTags));
        }
        if (!ArrayUtils.isNullOrEmpty(hotTags)) {
            listItems.add(createItem(CommonWarpData.TYPE_TAG_SEARCH_TITLE, new TagSearchTitleData(TagSearchTitleData.TITLE_HOT, true)));
            listItems.add(createItem(CommonWarpData.TYPE_TAG_SEARCH_DATA, hotTags));
        }
        mAdapter.setData(listItems);
    }

    private void refreshSearchItems() {
        searchItems.clear();
        // An add row comes first when there are no results or the first result's showName differs
        // from the trimmed query, ignoring case. For the query "Cat", a first result "cat" gives
        // no add row, while "cats" gives an add row for "Cat" followed by "cats". Only the first
        // result is compared.
        if (searchTags.size() == 0 || !searchTags.get(0).showName.toLowerCase().equals(searchEdit
                .getText().toString().trim().toLowerCase())) {
            TagSearchDataModel.TagBean bean = new TagSearchDataModel.TagBean();
            bean.showName = searchEdit.getText().toString().trim();
            bean.isAdd = true;
            bean.isDark = true;
            TagModel tagModel = new TagModel();
            tagModel.tagName = searchEdit.getText().toString().trim();
            tagModel.tagType = 3;
            bean.tagInfo = tagModel;
            searchItems.add(createItem(CommonWarpData.TYPE_TAG_SEARCH_RESULT, bean));
        }
        for (TagSearchDataModel.TagBean tagBean : searchTags) {
            // Every result row is marked isDark, the same as the add row.
            tagBean.isDark = true;
            searchItems.add(createItem(CommonWarpData.TYPE_TAG_SEARCH_RESULT, tagBean));
        }
        mAdapter.setData(searchItems);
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
    public void onFinish(String contents) {
        // Called by OptionSearch with the scheduled text; empty text is ignored, and a null
        // presenter is checked before searching.
        if (!TextUtils.isEmpty(contents) && presenter != null) {
            searchTag(contents.trim());
        }
    }
}
