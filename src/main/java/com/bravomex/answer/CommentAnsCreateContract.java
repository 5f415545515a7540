package com.bravomex.answer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contract for writing a comment or a reply, with a draft kept between visits.
 */
public class CommentAnsCreateContract {

    public interface Presenter {
        void handlerIntent(Intent intent, Uri uri);

        void createComment(Activity context, String content, ArrayList<String> image, HashMap<String, String> userAt);

        boolean hasCommentId();

        String getReplyNickName();

        void saveDraft(String content);

        String loadDraft();
    }

    public interface View {
        void postDelayed2(Runnable runnable, int delay);
    }
}
