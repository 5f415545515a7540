package com.bravomex.answer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.ImageModel;
import com.bravomex.common.data.TagModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contract for writing or editing an answer: the presenter loads an answer being edited and
 * submits, the view shows the loaded answer.
 */
public class AnswerCreateContract {

    public interface Presenter {
        void handlerIntent(Intent intent, Uri uri);

        void loadAnswer(Activity context);

        void submitAnswer(Activity context, String title, String content, ArrayList<String> image,
                          HashMap<String, String> userAt, String imgBanner, ArrayList<ImageModel> imageList,
                          String purchasechannel, String price, String qualityFactor, ArrayList<TagModel> tagList);

        AnswerModel getAnswerModel();

        boolean hasAnswer();
    }

    public interface View {
        void refreshUi(AnswerModel data);
    }
}
