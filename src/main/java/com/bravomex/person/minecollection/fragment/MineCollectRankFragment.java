/*
 * Shows collected rank entries in the paged list built by CollectionBaseFragment. A
 * MineCollectRankPresenter feeds results back through showPageData, which replaces the rows, and
 * appendPageData, which adds to them. The fragment also subscribes to Otto Intent events, so
 * favourite and comment changes reported elsewhere update the rows that are already shown.
 */
package com.bravomex.person.minecollection.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.net.PageResp;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.person.minecollection.adapter.MyCollectionRankAdapter;
import com.bravomex.person.minecollection.data.CollectionRankResult;
import com.bravomex.person.minecollection.presenter.MineCollectRankPresenter;
import com.squareup.otto.Subscribe;

public class MineCollectRankFragment extends CollectionBaseFragment {

    private MyCollectionRankAdapter rankAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set here, because both the base class's onInitData and this class's
        // onInitView call into presenter.
        presenter = new MineCollectRankPresenter(this, getActivity());
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        rankAdapter = new MyCollectionRankAdapter(getActivity(), null);
        listView.setAdapter(rankAdapter);
        // This runs after the adapter is attached, and the empty-type code is passed to the
        // presenter as given.
        presenter.bindViewWithEmptyType(listView, 37);
    }

    @Override
    public void showPageData(PageResp.PageData data) {
        if (data instanceof CollectionRankResult) {
            CollectionRankResult rankResult = (CollectionRankResult) data;
            // Other payload types, a null list, or a call made before onInitView has built the
            // adapter all leave the rows untouched.
            if (rankResult != null && rankAdapter != null && rankResult.list != null) {
                rankAdapter.setData(rankResult.list);
            }
        }
    }

    @Override
    public void appendPageData(PageResp.PageData data) {
        if (data instanceof CollectionRankResult) {
            CollectionRankResult rankResult = (CollectionRankResult) data;
            // These are the same guards as in showPageData, but the list goes to addData instead
            // of setData.
            if (rankResult != null && rankAdapter != null && rankResult.list != null) {
                rankAdapter.addData(rankResult.list);
            }
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Drops events that have no action, and drops all events until the adapter holds data.
        if(intent == null || intent.getAction() == null || rankAdapter == null || rankAdapter.mData == null) return;

        final String action = intent.getAction();
        // Favourite and unfavourite changes go to AnsFavView with the rank type and comment
        // changes go to CommentAnsModel. Any other action is ignored.
        if ("action_faving_qa".equals(action) || "action_fav_qa_cancel".equals(action)) {
            AnsFavView.receiveIntent(intent, rankAdapter.mData, rankAdapter, AnsFavView.TYPE_RANK_DEFAULT);
        } else if ("action_comment_create".equals(intent.getAction()) || "action_comment_delete".equals(intent.getAction())) {
            CommentAnsModel.receiveIntent(intent, rankAdapter.mData, rankAdapter);
        }
    }
}
