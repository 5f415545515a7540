/*
 * Shows collected answers in the paged list built by CollectionBaseFragment. An AnswerPresenter
 * feeds results back through showPageData, which replaces the rows, and appendPageData, which adds
 * to them. The fragment also subscribes to Otto Intent events, so like and comment changes
 * reported elsewhere update the rows that are already shown.
 */
package com.bravomex.person.minecollection.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.net.PageResp;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.person.minecollection.adapter.MyCollectionAnswerAdapter;
import com.bravomex.person.minecollection.data.CollectionAnswerResult;
import com.bravomex.person.minecollection.presenter.AnswerPresenter;
import com.squareup.otto.Subscribe;

public class AnswerFragment extends CollectionBaseFragment {

    private MyCollectionAnswerAdapter answerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set here, because both the base class's onInitData and this class's
        // onInitView call into presenter.
        presenter = new AnswerPresenter(this, getActivity());
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        answerAdapter = new MyCollectionAnswerAdapter(getActivity(), null);
        listView.setAdapter(answerAdapter);
        // This runs after the adapter is attached, and the empty-type code is passed to the
        // presenter as given.
        presenter.bindViewWithEmptyType(listView, 16);
    }

    @Override
    public void showPageData(PageResp.PageData data) {
        if (data instanceof CollectionAnswerResult) {
            CollectionAnswerResult answerResult = (CollectionAnswerResult) data;
            // Other payload types, a null list, or a call made before onInitView has built the
            // adapter all leave the rows untouched.
            if (answerResult != null && answerAdapter != null && answerResult.list != null) {
                answerAdapter.setData(answerResult.list);
            }
        }
    }

    @Override
    public void appendPageData(PageResp.PageData data) {
        if (data instanceof CollectionAnswerResult) {
            CollectionAnswerResult answerResult = (CollectionAnswerResult) data;
            // These are the same guards as in showPageData, but the list goes to addData instead
            // of setData.
            if (answerResult != null && answerAdapter != null && answerResult.list != null) {
                answerAdapter.addData(answerResult.list);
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
        if(intent == null || intent.getAction() == null || answerAdapter == null || answerAdapter.mData == null) return;

        final String action = intent.getAction();
        // Like changes go to AnsUpView with the person-collection type and comment changes go to
        // CommentAnsModel. Any other action is ignored.
        if ("action_like_up".equals(action) || "action_like_down".equals(action)) {
            AnsUpView.receiveIntent(intent, answerAdapter.mData, answerAdapter, AnsUpView.TYPE_PERSON_COLLECTION);
        } else if ("action_comment_create".equals(intent.getAction()) || "action_comment_delete".equals(intent.getAction())) {
            CommentAnsModel.receiveIntent(intent, answerAdapter.mData, answerAdapter);
        }
    }
}
