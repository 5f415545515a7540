/*
 * Search screen with two modes: a list of hot searches shown while the box is empty, and a tabbed
 * pager of answer, question, experience and user result fragments shown after a search.
 * SearchResultPresenter gets this activity and the list, and results come back through
 * showHotResult and showCombineResult, which turn CommonWarpData entries into list items by view
 * type. Typing only toggles the delete icon; a search runs on one of two key presses or from a
 * searchTitle in the launch URI, and pushes the keyword to every fragment implementing
 * ISearchData. Emptying the box restores the cached hot items and hides the pager.
 */
package com.bravomex.search.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.adapter.FragmentAdapter;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.base.view.PagerSlidingTabStrip;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.BaseBindAct;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.utils.DebugUtils;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.search.ISearchData;
import com.bravomex.search.SearchResultContract;
import com.bravomex.search.data.SearchCombineModel;
import com.bravomex.search.data.SearchDataHelper;
import com.bravomex.search.data.SearchHotModel;
import com.bravomex.search.item.ItemSearchCombineMore;
import com.bravomex.search.item.ItemSearchCombineNo;
import com.bravomex.search.item.ItemSearchCombineQuetion;
import com.bravomex.search.item.ItemSearchCombineUser;
import com.bravomex.search.item.ItemSearchHotAnswer;
import com.bravomex.search.item.ItemSearchHotQuestion;
import com.bravomex.search.item.ItemSearchTitle;
import com.bravomex.search.presenter.SearchResultPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchAct extends BaseBindAct implements View.OnClickListener, SearchResultContract.View {
    /**
     * View types for the shared list adapter; bindItemView maps each number to an item class and
     * createItem uses the same number, so the values must stay distinct.
     */
    private static final int HOT_TITLE = 0;
    private static final int HOT_QUES_ITEM = 1;
    private static final int HOT_ANS_ITEM = 2;
    private static final int USER_ITEM = 3;
    private static final int QUES_ITEM = 4;
    private static final int MORE_BTN = 5;
    private static final int NO_MORE = 6;

    private EditText searchEdit;
    private ImageView deleteImage;
    private TextView cancelText;
    private PageRecycleListView resultList;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip tabStrip;
    private RelativeLayout combineLayout;

    /**
     * Last hot-search items, kept so clearing the box can show them again without a reload.
     */
    private List<Item> mHotDatas = new ArrayList<>();
    private List<Item> combineItems = new ArrayList<>();


    private SearchResultPresenter presenter;
    /**
     * searchTitle comes from the launch URI; hotKey is the stored hot keyword, used as the hint
     * and as the fallback query of a blank search.
     */
    private String searchTitle;
    private String hotKey;
    private FragmentAdapter fragmentAdapter;
    private List<String> tabTitles;
    private List<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Presenter and hotKey are set before super.onCreate, so both exist before any base-class
        // setup; onInitView and onInitData read them.
        presenter = new SearchResultPresenter(this,this);
        loadHotKey();
        super.onCreate(savedInstanceState);
        setTintStatusBar(getResources().getColor(R.color.color_theme), true);

    }

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        super.handlerIntent(intent, uri);
        // Only the URI query is read; an intent without data leaves searchTitle null and no
        // initial search runs.
        if (uri != null){
            searchTitle = uri.getQueryParameter("searchTitle");
        }

    }

    @Override
    public void bindItemView() {
        bindItem(HOT_TITLE,ItemSearchTitle.class);
        bindItem(HOT_QUES_ITEM,ItemSearchHotQuestion.class);
        bindItem(HOT_ANS_ITEM,ItemSearchHotAnswer.class);

        // Combined results reuse HOT_TITLE and HOT_ANS_ITEM for their titles and answers, so only
        // these four types are specific to them.
        bindItem(NO_MORE,ItemSearchCombineNo.class);
        bindItem(USER_ITEM,ItemSearchCombineUser.class);
        bindItem(MORE_BTN,ItemSearchCombineMore.class);
        bindItem(QUES_ITEM,ItemSearchCombineQuetion.class);
    }

    private void loadHotKey(){
        // An empty value keeps the layout's hint and makes a blank search show a toast instead.
        hotKey = PreferenceManager.getInstance().getString("search_hot_key");
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.search_activity;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        resultList = (PageRecycleListView) findViewById(R.id.search_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setLoadingHeaderEnable(false);
        resultList.setEnableLoadMore(false);
        resultList.setAutoLoadMore(false);

        presenter.bindView(resultList);

        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnKeyListener(keyListener);
        deleteImage = (ImageView) findViewById(R.id.img_search_delete);
        deleteImage.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.search_cancel_tv);
        cancelText.setOnClickListener(this);

        // mAdapter comes from BaseBindAct; both showHotResult and showCombineResult fill it.
        resultList.setAdapter(mAdapter);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tag_detail_tab_strip);
        tabStrip.setTextColor(Color.parseColor("#999999"));
        tabStrip.setIndicatorColor(Color.parseColor("#284179"));
        tabStrip.setSelectedTabTextColor(Color.parseColor("#284179"));
        // Sizes are given in dp and converted to pixels, so tabs match across screen densities.
        tabStrip.setTextSize(ScreenTools.getInstance().dp2px(14.0F));
        tabStrip.setIndicatorHeight(ScreenTools.getInstance().dp2px(2));
        tabStrip.setIndicatorWidth(ScreenTools.getInstance().dp2px(33));
        tabStrip.setShouldExpand(true);

        combineLayout = (RelativeLayout) findViewById(R.id.rl_combine);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        if (!TextUtils.isEmpty(hotKey)){
            searchEdit.setHint(hotKey);
        }
        // The 25 passed here is the same value given to showEmptyView when the hot list is
        // restored.
        presenter.bindViewAndActivity(this,resultList,25);
        presenter.loadHotSearch();

        // Fragments are looked up by pager tag before new ones are made, so after recreation the
        // pager reuses instances already in the fragment manager instead of adding duplicates;
        // positions 0 to 3 must match the order of tabTitles.
        fragments = new ArrayList<>();
        Fragment ansFragment = findFragment(0);
        if (ansFragment == null){
            SearchAnsFragment answerFragment = new SearchAnsFragment();
            fragments.add(answerFragment);
        } else {
            fragments.add((SearchAnsFragment)ansFragment);
        }

        Fragment queFragment = findFragment(1);
        if (queFragment == null){
            SearchQuestionFragment questionFragment = new SearchQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            questionFragment.setArguments(bundle);
            fragments.add(questionFragment);
        } else {
            fragments.add((BaseFragment)queFragment);
        }

        Fragment expFragment = findFragment(2);
        if (expFragment == null){
            SearchExperienceFragment experienceFragment = new SearchExperienceFragment();
            Bundle bundle = new Bundle();
            experienceFragment.setArguments(bundle);
            fragments.add(experienceFragment);
        } else {
            fragments.add((BaseFragment)expFragment);
        }

        Fragment userFragment = findFragment(3);
        if (userFragment == null){
            SearchUserFragment searchUserFragment = new SearchUserFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            searchUserFragment.setArguments(bundle);
            fragments.add(searchUserFragment);
        } else {
            fragments.add((BaseFragment)userFragment);
        }


        // On a repeat pass the existing adapter only gets the new fragment list; titles are built
        // once.
        if (fragmentAdapter == null) {
            tabTitles = new ArrayList<>();
            tabTitles.add(getString(R.string.tag_answer));
            tabTitles.add(getString(R.string.tag_question));
            tabTitles.add(getString(R.string.tag_experience));
            tabTitles.add(getString(R.string.tag_user));

            fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), tabTitles, fragments);
            mViewPager.setAdapter(fragmentAdapter);
        } else {
            fragmentAdapter.setData(fragments);
        }

        tabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);

        // A title from the URI goes into the box and is searched at once; the box is then
        // non-empty, so the watcher only shows the delete icon.
        if (!TextUtils.isEmpty(searchTitle)){
            searchEdit.setText(searchTitle.trim());
            search(searchTitle.trim());
        }
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        switch (v.getId()){
            case R.id.search_cancel_tv:
                finish();
                break;
            case R.id.img_search_delete:
                // setText("") fires textWatcher, which already restores the hot list and hides the
                // pager before the lines below run.
                searchEdit.setText("");
                searchEdit.clearFocus();
                resultList.showEmptyView(25,false);
                mAdapter.clearData();
                mAdapter.setData(mHotDatas);
                break;
            default:
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyword = s.toString();
            // Typing never searches; non-empty text only reveals the delete icon.
            if (keyword.length() > 0){
                deleteImage.setVisibility(View.VISIBLE);
            } else {
                deleteImage.setVisibility(View.INVISIBLE);
                // The null check covers calls made before mAdapter exists.
                if (mAdapter != null){
                    resultList.showEmptyView(25, false);
                    mAdapter.clearData();
                    mAdapter.setData(mHotDatas);
                }

                // Empty text always returns to hot-list mode: pager hidden, list shown.
                combineLayout.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
            }
        }
    };

    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of codes 84 or 66 searches; returning false leaves the key to the
            // EditText as well.
            if ((keyCode == 84 || keyCode == 66) && event.getAction() == KeyEvent.ACTION_DOWN){
                search(searchEdit.getText().toString().trim());
            }
            return false;
        }
    };

    /**
     * Order of choice: a non-empty keyword wins, except that the debug string resource opens the
     * debug page instead; a blank box falls back to hotKey; with neither, a toast asks for input.
     * Example: empty box with hotKey set searches hotKey.
     */
    private void search(String keyword){
        hideKeyboard();
        if (!TextUtils.isEmpty(keyword)){
            if (keyword.equals(getString(R.string.key_ids_debug))){
                DebugUtils.openDebugPage(this);
            } else {
                combineLayout.setVisibility(View.VISIBLE);
                // Fragments get the keyword while the pager shows; the hot list is hidden
                // afterwards.
                update(keyword);
                resultList.setVisibility(View.GONE);
                searchEdit.clearFocus();
            }

        } else if (!TextUtils.isEmpty(hotKey)){
            combineLayout.setVisibility(View.VISIBLE);
            update(hotKey);
            resultList.setVisibility(View.GONE);
            searchEdit.clearFocus();
        } else {
            ActToaster.getInstance().actToast(this, getString(R.string.search_input_keyword));
        }
    }

    /**
     * Fragments not implementing ISearchData are skipped; a null or empty list does nothing.
     */
    private void update(String keyword){
        if (!ArrayUtils.isNullOrEmpty(fragments)){
            for (Fragment fragment : fragments){
                if (fragment instanceof ISearchData){
                    ((ISearchData) fragment).setKeyword(keyword);
                }
            }
        }
    }

    @Override
    public void showHotResult(SearchHotModel hotModel) {
        if (hotModel != null){
            // Conversion also gets the current trimmed text; entry types other than title, hot
            // question and hot answer are dropped.
            List<CommonWarpData> warpDataList = SearchDataHelper.convertSearchHotData(hotModel, searchEdit.getText().toString().trim());
            List<Item> datas = new ArrayList<>();
            for (CommonWarpData data : warpDataList){
                if (data.getType() == CommonWarpData.TYPE_SEARCH_TITLE){
                    datas.add(createItem(HOT_TITLE, data));
                } else if (data.getType() == CommonWarpData.TYPE_SEARCH_HOT_QUESTION){
                    datas.add(createItem(HOT_QUES_ITEM,data));
                } else if (data.getType() == CommonWarpData.TYPE_SEARCH_HOT_ANSWER){
                    datas.add(createItem(HOT_ANS_ITEM,data));
                }
            }
            // Saved so the delete icon and an emptied box can bring these items back.
            mHotDatas = datas;
            mAdapter.setData(datas);
        }
    }

    @Override
    public void appendHotResult(SearchHotModel hotModel) {

    }

    @Override
    public void showCombineResult(SearchCombineModel combineModel,String keyword) {
        if (combineModel != null){
            // Six entry types map to list items; any other type is dropped.
            List<CommonWarpData> warpDataList = SearchDataHelper.convertSearchCombineData(combineModel,keyword);
            List<Item> datas = new ArrayList<>();
            for (CommonWarpData data : warpDataList){
                if (data.getType() == CommonWarpData.TYPE_SEARCH_TITLE){
                    datas.add(createItem(HOT_TITLE, data));
                } else if (data.getType() == CommonWarpData.TYPE_SEARCH_USER_ITEM){
                    datas.add(createItem(USER_ITEM,data));
                } else if (data.getType() == CommonWarpData.TYPE_SEARCH_HOT_ANSWER){
                    datas.add(createItem(HOT_ANS_ITEM,data));
                } else if (data.getType() == CommonWarpData.TYPE_SEARCH_QUESTION_ITEM){
                    datas.add(createItem(QUES_ITEM,data));
                } else if (data.getType() == CommonWarpData.TYPE_SEARCH_MORE_ITEM){
                    datas.add(createItem(MORE_BTN,data));
                } else if (data.getType() == CommonWarpData.TYPE_SEARCH_EMPTY){
                    datas.add(createItem(NO_MORE,data));
                }
            }

            combineItems = datas;
            // Cleared before setting so no hot item remains among the combined results.
            mAdapter.clearData();
            mAdapter.setData(datas);
        }

    }

    @Override
    public void appendCombineResult(SearchCombineModel combineModel, String keyword) {

    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hiddenProgressDialog();
    }

    // Looks up a fragment already attached by the pager, using the tag scheme of FragmentPagerAdapter
    private Fragment findFragment(int position) {
        String name = null;
        if (mViewPager != null) {
            name = makeFragmentName(mViewPager.getId(), position);
        }
        // Without a pager the lookup uses an empty tag.
        if (name == null) {
            name = "";
        }
		return getSupportFragmentManager().findFragmentByTag(name);
    }

    private String makeFragmentName(int viewId, long id) {
        // Example: pager id 100 and position 2 give android:switcher:100:2.
        return "android:switcher:" + viewId + ":" + id;
    }
}
