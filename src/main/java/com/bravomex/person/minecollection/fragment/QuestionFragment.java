/*
 * Shows collected questions in the paged list built by CollectionBaseFragment. A QuestionPresenter
 * feeds results back through showPageData, which replaces the rows with questionVoList, and
 * appendPageData, which adds to them. Unlike the answer, experience and rank tabs, this fragment
 * does not subscribe to any events.
 */
package com.bravomex.person.minecollection.fragment;

import android.os.Bundle;

import com.bravomex.common.net.PageResp;
import com.bravomex.person.minecollection.adapter.MyCollectionQuestionAdapter;
import com.bravomex.person.minecollection.data.CollectionQuestionResult;
import com.bravomex.person.minecollection.presenter.QuestionPresenter;

public class QuestionFragment extends CollectionBaseFragment {

    private MyCollectionQuestionAdapter questionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set here, because both the base class's onInitData and this class's
        // onInitView call into presenter.
        presenter = new QuestionPresenter(this, getActivity());
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        questionAdapter = new MyCollectionQuestionAdapter(getActivity(), null);
        listView.setAdapter(questionAdapter);
        // The empty-type code is passed to the presenter as given, once the adapter is attached.
        presenter.bindViewWithEmptyType(listView, 18);
    }

    @Override
    public void showPageData(PageResp.PageData data) {
        if (data instanceof CollectionQuestionResult) {
            CollectionQuestionResult questionResult = (CollectionQuestionResult) data;
            // Other payload types, a null questionVoList, or a call made before the adapter exists
            // all leave the rows untouched.
            if (questionResult != null && questionAdapter != null && questionResult.questionVoList != null) {
                questionAdapter.setData(questionResult.questionVoList);
            }
        }
    }

    @Override
    public void appendPageData(PageResp.PageData data) {
        if (data instanceof CollectionQuestionResult) {
            CollectionQuestionResult questionResult = (CollectionQuestionResult) data;
            // These are the same guards as in showPageData, but the list goes to addData instead
            // of setData.
            if (questionResult != null && questionAdapter != null && questionResult.questionVoList != null) {
                questionAdapter.addData(questionResult.questionVoList);
            }
        }
    }
}
