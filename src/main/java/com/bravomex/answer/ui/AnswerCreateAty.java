/*
 * Reuses the experience-creation screen's fields for creating or editing an answer, and routes
 * intent handling, loading and submitting through an AnswerCreatePresenter. onInitData sets up the
 * title bar and asks the presenter to load an answer. The presenter reports back through
 * refreshUi, which fills the title, the @-text, the channel, the pictures and the tags. submit
 * gathers the current field values and hands them all to submitAnswer.
 */
package com.bravomex.answer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bravomex.R;
import com.bravomex.answer.AnswerCreateContract;
import com.bravomex.answer.presenter.AnswerCreatePresenter;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.ImageModel;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.experience.ExperienceCreateAty;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class AnswerCreateAty extends ExperienceCreateAty implements AnswerCreateContract.View {

    private AnswerCreatePresenter presenter2;

    @Override
    @Subscribe
    public void onReceiveIntent(Intent intent) {
        super.onReceiveIntent(intent);
    }

    // 在 super.onCreate 之前创建 presenter
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // presenter2 is assigned before super.onCreate so that handlerIntent and onInitData find
        // it set if the base class calls them during creation.
        presenter2 = new AnswerCreatePresenter(this);
        super.onCreate(savedInstanceState);
    }

    // 处理页面跳转后接收参数信息
    @Override
    protected void handlerIntent(Intent data, Uri uri) {
        // This replaces the base class's intent parsing entirely; the super method is not called.
        presenter2.handlerIntent(data, uri);
    }

    // 根据跳转页面的参数，初始化Aty内的组件，进行数据初始化
    @Override
    protected void onInitData() {
        topBar.setTitle(getString(R.string.answer_create_title));
        topBar.setRightText(getString(R.string.comment_create_send), this);
        // The send text starts disabled and this method never enables it.
        topBar.mTextRight.setEnabled(false);
        // Passing this as the view means the loaded answer comes back through refreshUi.
        presenter2.loadAnswer(this);
    }

    @Override
    public void refreshUi(AnswerModel data) {
        // Null data leaves every field as it was.
        if (data != null) {
            titleEdit.setText(data.title);
            descEdit.setAtText(data.content, data.userAt);
            channelEdit.setText(data.purchasechannel);
            // Each ImageModel's image string is copied into a plain list. A null or empty
            // imageList skips setData, so the picture view keeps its current content.
            if (!ArrayUtils.isNullOrEmpty(data.imageList)) {
                // 设置上传的图片
                List<String> imageList = new ArrayList<String>();
                for (ImageModel image : data.imageList) {
                    imageList.add(image.image);
                }
                uploadPicView.setData(imageList);
            }
            // tagList is passed as is, even when it is null.
            qa_list_tag.setData(data.tagList, QaTagListView.TYPE_ANS_CREATE);
        }
    }

    @Override
    public void submit() {
        // Title and channel are trimmed before submitting. An empty string is passed between the
        // channel and the tag text.
        presenter2.submitAnswer(this, titleEdit.getText().toString().trim(),
                descEdit.getAtText(), descEdit.getAtUserIds(), descEdit.getAtMap(),
                uploadPicView.getImages(), uploadPicView.getImageList(),
                channelEdit.getText().toString().trim(), "",
                qa_list_tag.getTagText(), qa_list_tag.getTagList());
    }

}
