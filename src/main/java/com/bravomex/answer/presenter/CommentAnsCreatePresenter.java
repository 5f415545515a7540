/*
 * Creates a comment, or a reply to a comment, on an object identified by an id and a type code
 * read from the launch URI. It also keeps a single unsent draft in preferences. handlerIntent must
 * run first, because createComment, saveDraft and loadDraft all use objectId, type and commentId.
 * A successful create clears the draft, finishes the activity, and posts a CommentAnsModel built
 * from the logged-in user on the Otto bus.
 */
package com.bravomex.answer.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bellano.api.RequestTracker;
import com.bellano.model.MGBaseData;
import com.bravomex.R;
import com.bravomex.answer.CommentAnsCreateContract;
import com.bravomex.answer.data.AnswerDataLoader;
import com.bravomex.answer.data.resp.CommAnsCreateResp;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.user.UserInfo;
import com.bravomex.common.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentAnsCreatePresenter implements CommentAnsCreateContract.Presenter {

    private CommentAnsCreateContract.View view;
    /**
     * The user being replied to, if any. getReplyNickName returns null when it is absent.
     */
    private UserModel replyUser;
    private AnswerDataLoader dataLoader;

    private String type = "0"; //0:answerId,1:topicId,3:experienceId,4:rankId
    private String objectId;
    /**
     * A non-empty value makes this a reply to that comment (see hasCommentId).
     */
    private String commentId;

    public CommentAnsCreatePresenter(CommentAnsCreateContract.View view) {
        this.view = view;
        this.dataLoader = new AnswerDataLoader();
    }
    @Override
    public void handlerIntent(Intent intent, Uri uri) {
        replyUser = intent.getParcelableExtra("replyUser");

        // Without a URI, type stays "0" and objectId stays null, so drafts are neither saved nor
        // loaded.
        if (uri != null) {
            commentId = uri.getQueryParameter("commentId");
            objectId = uri.getQueryParameter("answerId");
            // Precedence is answerId, then topicId, rankId and experienceId, each tried only while
            // objectId is still empty. If all are empty, type ends as "3" with an empty objectId.
            type = "0";

            if (TextUtils.isEmpty(objectId)) {
                objectId = uri.getQueryParameter("topicId");
                type = "1";
            }

            if (TextUtils.isEmpty(objectId)) {
                objectId = uri.getQueryParameter("rankId");
                type = "4";
            }

            if (TextUtils.isEmpty(objectId)) {
                objectId = uri.getQueryParameter("experienceId");
                type = "3";
            }

            String objId = uri.getQueryParameter("objectId");
            String objType = uri.getQueryParameter("type");
            // An explicit objectId and type override the lookup above, but only when both are
            // non-empty.
            if (!TextUtils.isEmpty(objId) && !TextUtils.isEmpty(objType)) {
                objectId = objId;
                type = objType;
            }

        }
    }

    @Override
    public void createComment(final Activity context, final String content, ArrayList<String> image, final HashMap<String, String> userAt) {

        // Empty content is rejected locally with a toast, before any dialog or request.
        if (TextUtils.isEmpty(content)) {
            ActToaster.getInstance().actToast(context, R.string.comment_create_empty_tip);
            return;
        }

        ((BaseActivity) context).showProgressDialog(false);
        // userAt is not sent; it is only copied into the locally built model.
        dataLoader.createComment((RequestTracker)context, objectId, type, commentId, content, image, new HttpCallbackBiz() {
            @Override
            public void onSuccessBiz(MGBaseData data) {
                handleCreateResult((CommAnsCreateResp)data);
            }

            public void handleCreateResult(CommAnsCreateResp data) {
                // The draft is cleared on every successful response, even when the activity has
                // already finished.
                PreferenceManager.getInstance().setString("preference_comment_content",null);
                if (context != null && !context.isFinishing()) {
                    ((BaseActivity) context).hiddenProgressDialog();
                    if (data != null && data.data != null) {
                        context.finish();
                        // The event is posted only when a logged-in user is available locally.
                        UserInfo userInfo = UserManager.getDefaultUserInfo();
                        if (userInfo != null) {
                            CommentAnsModel ansModel = new CommentAnsModel();
                            // Both fields get objectId whatever the type, so for non-answer types
                            // answerId holds a topic, rank or experience id.
                            ansModel.answerId = objectId;
                            ansModel.commentObjectId = objectId;
                            ansModel.commentId = data.data.commentId;
                            ansModel.commentContent = content;
                            ansModel.commentUser = userInfo.getSimpUserModel();
                            // Sets the stage returned by the server on the user object from
                            // getSimpUserModel.
                            ansModel.commentUser.stage = data.data.userStage;
                            ansModel.repliedUser = replyUser;
                            ansModel.userAt = userAt;
                            ansModel.type = type;
                            // Creation time comes from the device clock, not from the server.
                            ansModel.created = System.currentTimeMillis();

                            Intent intent = new Intent("action_comment_create");
                            intent.putExtra("data", ansModel);
                            intent.putExtra("id", objectId);
                            intent.putExtra("type", type);
                            OttoEvent.getBus().post(intent);
                        }
                    }
                }
            }

            @Override
            public void onFailureBiz(int code, String msg) {
                if (context != null && !context.isFinishing()) {
                    ((BaseActivity) context).hiddenProgressDialog();
                    ActToaster.getInstance().actToast(context, msg);
                }
            }
        });

    }

    @Override
    public boolean hasCommentId(){
        return !TextUtils.isEmpty(commentId);
    }

    @Override
    public String getReplyNickName(){
        return replyUser!=null? replyUser.nickName:null;
    }


    // draft is stored as commentId^objectId^userId^content
    @Override
    public void saveDraft(String content){if (UserManager.isLogin()&&!TextUtils.isEmpty(objectId)){
            if (TextUtils.isEmpty(content)){
                PreferenceManager.getInstance().setString("preference_comment_content",null);
            }else{
                // Null ids are written as empty strings, which is why loadDraft turns null fields
                // into "" before comparing.
                PreferenceManager.getInstance().setString("preference_comment_content",(commentId==null?"":commentId)+"^"+(objectId==null?"":objectId)+"^"+UserManager.getUserId()+"^"+content);
            }
        }
    };

    @Override
    public String loadDraft() {
        if (UserManager.isLogin()&&!TextUtils.isEmpty(objectId)) {
            String content = PreferenceManager.getInstance().getString("preference_comment_content");
            if (!TextUtils.isEmpty(content)){
                // Limit 4 keeps any caret inside the text: "c1^a9^u5^hi^there" splits into c1, a9,
                // u5 and "hi^there".
                String[] param = content.split("\\^", 4);
                // This assignment persists on the fields, but hasCommentId still reports false for
                // "".
                if (commentId==null){
                    commentId="";
                }
                if (objectId==null){
                    objectId="";
                }
                // Returns the text only when the draft belongs to the same comment, object and
                // current user; any other stored draft yields null.
                if (param.length>3&&param[0].equals(commentId)&&param[1].equals(objectId)&&param[2].equals(UserManager.getUserId())){
                    return param[3];
                }else{
                    return null;
                }
            }
        }
        return null;
    }

}
