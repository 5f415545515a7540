/*
 * Shows one explore channel as a paged FavItem feed. onCreate reads the channel id and
 * first-fragment flag and builds the presenter, onInitView connects the list, presenter and
 * adapter, and onInitData asks the presenter for the channel. Results come back through
 * onTopFeedLoaded, which replaces the list, and onAllFeedLoaded, which appends to it. Items
 * already in the top list are removed from the other items so none shows twice. Bus intents about
 * favorites, likes, comments and answers go to helpers that receive the adapter's list and the
 * adapter.
 */
package com.bravomex.explore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bravomex.R;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.manualparsegson.FavItem;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.explore.IExploreFeedView;
import com.bravomex.explore.adapter.ExPloreFeedAdapter;
import com.bravomex.explore.data.AllFeedModel;
import com.bravomex.explore.data.TopFeedModel;
import com.bravomex.explore.presenter.ExploreFeedPresenter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ExploreDataFragment extends BaseFragment implements IExploreFeedView,IPageListFragment {
    private PageRecycleListView pageListView;
    private ExPloreFeedAdapter feedAdapter;
    private ExploreFeedPresenter feedPresenter;
    private String channelId;
    /**
     * Optional parent callbacks about load start, top feed arrival and failure; every use checks
     * it for null.
     */
    private OnFeedDataGetListener feedDataListener;
    private boolean isFirstFrag;
    /**
     * Top items of the latest top feed, kept so filterData can drop them from other items.
     */
    private List<FavItem> mTopDatas;
    @Override
    protected boolean needEventBus() {
        return true;
    }
    /**
     * Bus subscriber, active because needEventBus returns true. Each action pair goes to its own
     * helper. Other actions are ignored, and so is anything that arrives before onInitView creates
     * the adapter.
     */
    @Subscribe
    public void onReceiveIntent(Intent intent){
        if(intent==null||intent.getAction()==null||feedAdapter==null) return;
        if("action_faving_qa".equals(intent.getAction())||"action_fav_qa_cancel".equals(intent.getAction())){
            AnsFavView.receiveIntent(intent,feedAdapter.mData,feedAdapter, AnsFavView.TYPE_ANS_DEFAULT);
        }else if("action_like_up".equals(intent.getAction())||"action_like_down".equals(intent.getAction())){
            AnsUpView.receiveIntent(intent,feedAdapter.mData,feedAdapter,AnsUpView.TYPE_DEFAULT);
        }else if("action_comment_create".equals(intent.getAction())||"action_comment_delete".equals(intent.getAction())){
            CommentAnsModel.receiveIntent(intent,feedAdapter.mData,feedAdapter);
        }else if("action_answer_create".equals(intent.getAction())){
            AnswerModel.receiveIntent(intent,feedAdapter.mData,feedAdapter);
        }
    }
    /**
     * getArguments() must be non-null and carry channelId and the isFistFrag flag.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        channelId = getArguments().getString("channelId");
        isFirstFrag = getArguments().getBoolean("isFistFrag");
        feedPresenter=new ExploreFeedPresenter(this,this,getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.explore_sub_ex_data_fragment;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        pageListView= (PageRecycleListView) getView().findViewById(R.id.qa_listview);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        pageListView.setLayoutManager(layoutManager);
        pageListView.setEnableLoadMore(true);
        pageListView.setLoadingHeaderEnable(false);
        feedPresenter.bindView(pageListView);
        // Starts with a null list, which onTopFeedLoaded fills with setData.
        feedAdapter=new ExPloreFeedAdapter(getActivity(),null);
        pageListView.setAdapter(feedAdapter);

    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Only the first fragment passes false for clearTop; every other one passes true.
        if(feedDataListener!=null){
            if(isFirstFrag){
                feedDataListener.onFeedRequest(false);
            }else{
                feedDataListener.onFeedRequest(true);
            }

        }
        feedPresenter.loadChannel(channelId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * mTopDatas is cleared before the listener is told, so a null model leaves no stale top items
     * behind. With top [A, B] and all [B, C], where the two B entries are equal, the adapter gets
     * [A, B, C].
     */
    @Override
    public void onTopFeedLoaded(TopFeedModel topFeedModel) {
        if(mTopDatas==null){
            mTopDatas=new ArrayList<>();
        }else{
            mTopDatas.clear();
        }
        if(feedDataListener!=null){
            feedDataListener.onTopFeedReceived(topFeedModel,isFirstFrag);
        }
        if(topFeedModel==null) return;
        List<FavItem> topAllData=new ArrayList<>();
        if(topFeedModel.top!=null&&topFeedModel.top.list!=null){
            topAllData.addAll(topFeedModel.top.list);
            mTopDatas.addAll(topFeedModel.top.list);
        }
        if(topFeedModel.all!=null&&topFeedModel.all.list!=null){
            topAllData.addAll(filterData(topFeedModel.all.list));
        }
        feedAdapter.setData(topAllData);
    }

    /**
     * A null adapter, model or list drops the page; otherwise the page is filtered and then
     * appended.
     */
    @Override
    public void onAllFeedLoaded(AllFeedModel allFeedModel) {
        if(feedAdapter==null||allFeedModel==null||allFeedModel.list==null) return;
        feedAdapter.addData(filterData(allFeedModel.list));
    }

    @Override
    public void onFeedError() {
        if(feedDataListener!=null){
            feedDataListener.onFeedFailed();
        }
    }

    public void setFeedDataListener(OnFeedDataGetListener listener){
        feedDataListener=listener;
    }

    // Removes items that are already shown in the top list
    private List<FavItem> filterData(List<FavItem> allDatas){
        // removeAll matches by FavItem equals and changes the passed list itself, so the model's
        // own list loses those items too. With no top items yet, or a null list, the input comes
        // back unchanged.
        if(mTopDatas==null||allDatas==null) return allDatas;
        allDatas.removeAll(mTopDatas);
        return allDatas;
    }
    /**
     * Does nothing before onInitView has set pageListView.
     */
    public void scrollToTop(){
        if(pageListView!=null){
            pageListView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return pageListView.getRecyclerView();
    }

    /**
     * Reloads the same channel, using the same call onInitData makes.
     */
    @Override
    public void refreshData() {
        feedPresenter.loadChannel(channelId);
    }


}
