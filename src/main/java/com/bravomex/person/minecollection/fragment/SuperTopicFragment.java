/*
 * Shows collected super topics in the paged list built by CollectionBaseFragment. A
 * SuperTopicPresenter feeds results back through showPageData, which replaces the rows with
 * topicList, and appendPageData, which adds to them. Unlike the answer, experience and rank tabs,
 * this fragment does not subscribe to any events.
 */
package com.bravomex.person.minecollection.fragment;

import android.os.Bundle;

import com.bravomex.common.net.PageResp;
import com.bravomex.person.minecollection.adapter.MyCollectionSuperTopicAdapter;
import com.bravomex.person.minecollection.data.CollectionSuperTopicResult;
import com.bravomex.person.minecollection.presenter.SuperTopicPresenter;

public class SuperTopicFragment extends CollectionBaseFragment {

    private MyCollectionSuperTopicAdapter superTopicAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set here, because both the base class's onInitData and this class's
        // onInitView call into presenter.
        presenter = new SuperTopicPresenter(this, getActivity());
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        superTopicAdapter = new MyCollectionSuperTopicAdapter(getActivity(), null);
        listView.setAdapter(superTopicAdapter);
        // The empty-type code is passed to the presenter as given, once the adapter is attached.
        presenter.bindViewWithEmptyType(listView, 17);
    }

    @Override
    public void showPageData(PageResp.PageData data) {
        if (data instanceof CollectionSuperTopicResult) {
            CollectionSuperTopicResult superTopicResult = (CollectionSuperTopicResult) data;
            // Other payload types, a null topicList, or a call made before the adapter exists all
            // leave the rows untouched.
            if (superTopicResult != null && superTopicAdapter != null && superTopicResult.topicList != null) {
                superTopicAdapter.setData(superTopicResult.topicList);
            }
        }
    }

    @Override
    public void appendPageData(PageResp.PageData data) {
        if (data instanceof CollectionSuperTopicResult) {
            CollectionSuperTopicResult superTopicResult = (CollectionSuperTopicResult) data;
            // These are the same guards as in showPageData, but the list goes to addData instead
            // of setData.
            if (superTopicResult != null && superTopicAdapter != null && superTopicResult.topicList != null) {
                superTopicAdapter.addData(superTopicResult.topicList);
            }
        }
    }
}
