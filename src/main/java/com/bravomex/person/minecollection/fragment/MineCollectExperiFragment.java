/*
 * Shows collected experience entries in the paged list built by CollectionBaseFragment. A
 * MineCollectExperiPresenter feeds results back through showPageData, which replaces the rows, and
 * appendPageData, which adds to them. The fragment also subscribes to Otto Intent events, so
 * favourite and comment changes reported elsewhere update the rows that are already shown.
 */
package com.bravomex.person.minecollection.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.net.PageResp;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.person.minecollection.adapter.MyCollectionExperiAdapter;
import com.bravomex.person.minecollection.data.CollectionExperiResult;
import com.bravomex.person.minecollection.presenter.MineCollectExperiPresenter;
import com.squareup.otto.Subscribe;

public class MineCollectExperiFragment extends CollectionBaseFragment {

    private MyCollectionExperiAdapter experiAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set here, because both the base class's onInitData and this class's
        // onInitView call into presenter.
        presenter = new MineCollectExperiPresenter(this, getActivity());
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        experiAdapter = new MyCollectionExperiAdapter(getActivity(), null);
        listView.setAdapter(experiAdapter);
        // This runs after the adapter is attached, and the empty-type code is passed to the
        // presenter as given.
        presenter.bindViewWithEmptyType(listView, 36);
    }

    @Override
    public void showPageData(PageResp.PageData data) {
        if (data instanceof CollectionExperiResult) {
            CollectionExperiResult experiResult = (CollectionExperiResult) data;
            // Other payload types, a null list, or a call made before onInitView has built the
            // adapter all leave the rows untouched.
            if (experiResult != null && experiAdapter != null && experiResult.list != null) {
                experiAdapter.setData(experiResult.list);
            }
        }
    }

    @Override
    public void appendPageData(PageResp.PageData data) {
        if (data instanceof CollectionExperiResult) {
            CollectionExperiResult experiResult = (CollectionExperiResult) data;
            // These are the same guards as in showPageData, but the list goes to addData instead
            // of setData.
            if (experiResult != null && experiAdapter != null && experiResult.list != null) {
                experiAdapter.addData(experiResult.list);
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
        if(intent == null || intent.getAction() == null || experiAdapter == null || experiAdapter.mData == null) return;

        final String action = intent.getAction();
        // Favourite and unfavourite changes go to AnsFavView with the experience type and comment
        // changes go to CommentAnsModel. Any other action is ignored.
        if ("action_faving_qa".equals(action) || "action_fav_qa_cancel".equals(action)) {
            AnsFavView.receiveIntent(intent, experiAdapter.mData, experiAdapter, AnsFavView.TYPE_EXPERI_DEFAULT);
        } else if ("action_comment_create".equals(intent.getAction()) || "action_comment_delete".equals(intent.getAction())) {
            CommentAnsModel.receiveIntent(intent, experiAdapter.mData, experiAdapter);
        }
    }
}
