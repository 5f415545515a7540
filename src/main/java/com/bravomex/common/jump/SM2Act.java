package com.bravomex.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bellano.api.BaseApi;
import com.bellano.model.MGBaseData;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.R;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.dialog.DiamondPreDialog;
import com.bravomex.common.net.H5LoginUtils;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.IntegralPopUtils;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.notify.ImagePopUtils;
import com.bravomex.common.user.UserManager;

import java.util.ArrayList;
import java.util.Map;

public class SM2Act {
    /**
     * Branches are tried in order, and the http test is case-insensitive, so an http link that
     * also contains SuperQADetail is opened unchanged as a web page. A null or empty jumpUrl does
     * nothing.
     */
    public static void toUri(Context context, String jumpUrl) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            if (jumpUrl.toLowerCase().startsWith("http")) {
                openWebUrl(context, jumpUrl);
            } else if (jumpUrl.contains("SuperQADetail")) {
                String url = PreferenceManager.getInstance().getString(
                        "preference_topic_h5_url");
                if (TextUtils.isEmpty(url)) {
                    url = "http://web.qa.sample.example/m/superIndex.html";
                }
                openWebUrl(context, jumpUrl.replace("sms://SuperQADetail", url).replace(
                        "ids://SuperQADetail", url));
            } else {
                if (jumpUrl.startsWith("sms://")) {
                    jumpUrl = jumpUrl.replace("sms://", "ids://");
                }
                // The bare Asked route goes through openAsked so that its login and privilege
                // checks run; this branch casts context to Activity.
                if (jumpUrl.equals("ids://Asked")) {
                    openAsked((Activity) context, null);
                } else {
                    // Any other route is resolved by the system from the intent's data URI. When
                    // no activity matches, startActivity throws, and startActivitySafely catches
                    // that exception.
                    Uri uri = Uri.parse(jumpUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivitySafely(context, intent);
                }
            }
        }

    }

    /**
     * Does nothing while Utils.isFastDoubleClick returns true. Any exception from startActivity is
     * printed and dropped, so callers get no signal that nothing opened.
     */
    private static void startActivitySafely(Context context, Intent intent) {
        if (!Utils.isFastDoubleClick()) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the same double-click gate and exception handling as startActivitySafely, but
     * launches for a result. context is cast to Activity inside the try, so a ClassCastException
     * is caught and printed like any launch failure.
     */
    private static void startActivityForResultSafely(Context context, Intent intent, int requestCode) {
        if (!Utils.isFastDoubleClick()) {
            try {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens url in the webview route, passing it as the "url" extra; a non-Activity context does
     * nothing. For an IBaseActivity, a progress dialog is shown while H5LoginUtils.loginBySign
     * runs, and the page opens when that call returns, whether it succeeds or fails. Any other
     * Activity opens the page straight away without the sign-in call.
     */
    public static void openWebUrl(Context context, final String url) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity instanceof IBaseActivity) {
                ((IBaseActivity) activity).showProgressDialog();
                H5LoginUtils.loginBySign(activity, new HttpCallbackBiz() {
                    @Override
                    public void onSuccessBiz(MGBaseData obj) {
                        // The callback can arrive after the activity has started finishing, so
                        // hiding the dialog and launching are both skipped in that case.
                        if (activity != null && !activity.isFinishing()) {
                            ((IBaseActivity) activity).hiddenProgressDialog();
                            Uri uri = Uri.parse("ids://webview");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.putExtra("url", url);
                            startActivitySafely(activity, intent);
                        }
                    }

                    @Override
                    public void onFailureBiz(int errorCode, String msg) {
                        // A failed sign-in still opens the page, by reusing the success path with
                        // a null result.
                        onSuccessBiz(null);
                    }
                });
            } else {
                Uri uri = Uri.parse("ids://webview");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("url", url);
                startActivitySafely(activity, intent);
            }

        }
    }

    /**
     * Unlike startActivitySafely, this launch is not gated by isFastDoubleClick, so the login
     * redirect runs even right after another launch. Launch exceptions are printed and ignored.
     */
    public static void toLogin(Context context) {
        Uri uri = Uri.parse("ids://login");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void noOpJump(Context context) {

    }

    public static void noOpJumpAlt(Context context) {}

    /**
     * Uses the same direct, ungated launch as toLogin, on the guide route.
     */
    public static void openGuide(Context context) {
        Uri uri = Uri.parse("ids://guide");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openTab(Context context, int tab) {
        if (tab == 0) {
            SM2Act.toUri(context, "ids://home");
        } else if (tab == 1) {
            SM2Act.toUri(context, "ids://discover");
        } else if (tab == 2) {
            SM2Act.toUri(context, "ids://notification");
        } else if (tab == 3) {
            SM2Act.toUri(context, "ids://profile");
        } else {
            SM2Act.toUri(context, "ids://tabbar?index=" + tab);
        }
    }

    public static void openSplash(BaseActivity context, String jumpUrl) {
        // jumpUrl is percent-encoded into a single query parameter so that its own ? and & do not
        // split the splash URI.
        Uri uri = Uri.parse("ids://splash?jumpUrl=" + Uri.encode(jumpUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // This launch is neither gated nor wrapped in try, so a launch failure propagates to the
        // caller; the calling activity is finished only after the splash has been started.
        context.startActivity(intent);
        context.finish();
    }

    public static void openImageBrowser(Context context, String jsonStr, int index) {
        // A null jsonStr is sent as an empty json parameter. The JSON is percent-encoded so that
        // its characters survive inside the query, while index is appended as is.
        if(jsonStr == null) {
            jsonStr = "";
        }
        String url = "ids://imageBrowser?json=" + Uri.encode(jsonStr) + "&index=" + index;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivitySafely(context, intent);
    }

    public static void openFeedback(Context context, String questionId, String answerId) {
        if(questionId == null) {
            questionId = "";
        }
        if(answerId == null) {
            answerId = "";
        }
        String url = "ids://feedback?questionId=" + questionId + "&answerId=" + answerId;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivitySafely(context, intent);
    }

    public static void openTopicWeb(Context context, String topicId) {
        // The topic page is built from the stored H5 base url, or from a built-in default, with
        // topicId appended as the query.
        String url = PreferenceManager.getInstance().getString("preference_topic_h5_url");
        url = TextUtils.isEmpty(url) ? "http://web.qa.sample.example/m/superIndex.html" : url;
        openWebUrl(context, url + "?topicId=" + topicId);
    }

    /**
     * Logged-out users are sent to login. With no data, the server privilege check for TYPE_ASK
     * must pass before the Asked route opens; with data, the check is skipped and data is passed
     * as the "data" extra.
     */
    public static void openAsked(final Activity context, Parcelable data) {
        if (!UserManager.isLogin()) {
            toLogin(context);
        } else {
            if(data == null) {
                IntegralPopUtils.getInstance().requestPrivilegeCheck(context, DiamondPreDialog.TYPE_ASK, null,
                        new HttpCallbackBiz() {
                            @Override
                            public void onSuccessBiz(MGBaseData obj) {
                                // The request is asynchronous, so both callbacks skip their UI
                                // work once the activity is finishing.
                                if (context != null && !context.isFinishing()) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://Asked"));
                                    startActivitySafely(context, intent);
                                }
                            }

                            @Override
                            public void onFailureBiz(int errorCode, String msg) {
                                // On failure the progress dialog is hidden. Error code 4000007
                                // shows an image pop; any other code toasts the server message.
                                if (context != null && !context.isFinishing()) {
                                    ((IBaseActivity) context).hiddenProgressDialog();
                                    if (errorCode == 4000007) {
                                        ImagePopUtils.getInstance().showImagePop(context, R.drawable.question_icon_go_master);
                                    } else {
                                        ActToaster.getInstance().actToast(context, msg);
                                    }
                                }
                            }
                        });
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://Asked"));
                intent.putExtra("data", data);
                startActivitySafely(context, intent);
            }
        }
    }

    /**
     * Requires login. The draft fields and both lists travel as extras, and the screen is launched
     * for a result, so its outcome returns to this Activity under requestCode.
     */
    public static void openAddClassify(Activity context, Parcelable data, String content,
            String desc, String tagText, ArrayList<TagModel> tagModels,
            ArrayList<? extends Parcelable> catgrs, int requestCode) {
        if (!UserManager.isLogin()) {
            toLogin(context);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://AddClassify"));
            intent.putExtra("data", data);
            intent.putExtra("title", content);
            intent.putExtra("desc", desc);
            intent.putExtra("tagText", tagText);
            intent.putExtra("tagList", tagModels);
            intent.putParcelableArrayListExtra("catgrList",
                    catgrs);
            startActivityForResultSafely(context, intent, requestCode);
        }
    }

    public static void openQuestionDetail(Context context, String questionId, String scrollTo) {
        // scrollTo is sent in the answerId parameter, and null becomes empty. questionId is
        // appended without a check, so a null questionId appears as the text "null".
        if(scrollTo == null) {
            scrollTo = "";
        }
        String url = "ids://questionDetail?questionId=" + questionId + "&answerId=" + scrollTo;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivitySafely(context, intent);
    }

    /**
     * The login check comes first, and the method returns after redirecting. A null questionId is
     * sent as an empty parameter, which openMyAnswer relies on when it passes null.
     */
    public static void openAnswerInvite(Context context, String questionId) {
        if (!UserManager.isLogin()) {
            toLogin(context);
            return;
        }
        if(questionId == null) {
            questionId = "";
        }
        String url = "ids://answerinvite?questionId=" + questionId;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivitySafely(context, intent);
    }

    /**
     * There is no login check; the result returns under requestCode, and context is cast to
     * Activity.
     */
    public static void openInputInviteCode(Context context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://inputinvitecode"));
        startActivityForResultSafely(context, intent, requestCode);
    }

    /**
     * Requires login. When answer is null, the answer-permission endpoint is called first with the
     * common parameters plus questionId, and the answer screen opens only on success. When answer
     * is given, the check is skipped. Each extra is added only when it is non-null.
     */
    public static void openAnswer(Activity context, final String questionId, Parcelable answer,
            Parcelable data) {
        if (!UserManager.isLogin()) {
            toLogin(context);
        } else {
            if(answer == null) {
                ((IBaseActivity)context).showProgressDialog();
                // These final copies let the anonymous callback capture the activity and the two
                // Parcelables.
                final Activity activity = context;
                final Parcelable answer_final = answer;
                final Parcelable data_final = data;
                Map<String, String> params = NetUtils.getCommonParams();
                params.put("questionId", questionId);
                BaseApi.getInstance().get("http://qa.sample.example/answer/v1/answerAuth"
                                , params, MGBaseData.class, false,
                        new HttpCallbackBiz<MGBaseData>() {
                            @Override
                            public void onSuccessBiz(MGBaseData obj) {
                                if (activity != null && !activity.isFinishing()) {
                                    ((IBaseActivity) activity).hiddenProgressDialog();
                                    String url = "ids://answer?questionId=" + questionId;
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    if (answer_final != null) {
                                        intent.putExtra(
                                                "answerData", answer_final);
                                    }
                                    if (data_final != null) {
                                        intent.putExtra(
                                                "questionData", data_final);
                                    }
                                    startActivitySafely(activity, intent);
                                }
                            }

                            @Override
                            public void onFailureBiz(int errorCode, String msg) {
                                // Both failure paths hide the dialog that was shown before the
                                // request. Error code 4000006 redirects to the invite-answer
                                // screen for the same question; any other code toasts the server
                                // message.
                                if (activity != null && !activity.isFinishing()) {
                                    ((IBaseActivity) activity).hiddenProgressDialog();
                                    if (errorCode == 4000006) {
                                        openAnswerInvite(activity, questionId);
                                    } else {
                                        ActToaster.getInstance().actToast(activity, msg);
                                    }
                                }
                            }
                        }
                );
            } else {
                String url = "ids://answer?questionId=" + questionId;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (answer != null) {
                    intent.putExtra("answerData", answer);
                }
                if (data != null) {
                    intent.putExtra("questionData", data);
                }
                startActivitySafely(context, intent);
            }
        }
    }

    public static void openAnswerDetailById(Context context, String answerId,
            String answerTitle) {
        // The title is percent-encoded because it is free text, while answerId is appended raw. A
        // null title becomes empty.
        if(answerTitle == null) {
            answerTitle = "";
        }
        String url = "ids://answerDetail?answerId=" + answerId + "&questionTitle=" + Uri.encode(answerTitle);
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The whole model and its list position are passed as extras, and the screen is launched for a
     * result that returns under requestCode.
     */
    public static void openAnswerDetail(Context context, QuestionModel answerModel, int position,
            int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://answerDetail"));
        intent.putExtra("qaListModel", answerModel);
        intent.putExtra("position", position);
        startActivityForResultSafely(context, intent, requestCode);
    }

    /**
     * The answer object is passed as an extra rather than as ids in the URI.
     */
    public static void openAnswerSnapshot(Context context, Parcelable answer) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://answerDetailSnapshot"));
        intent.putExtra("answer", answer);
        startActivitySafely(context, intent);
    }

    public static void openComments(Context context, String id, String type) {
        if("0".equals(type)){
            openAnswerComments(context, id, true);
        }else{
            if(id == null) {
                id = "";
            }
            String url = "ids://CommentList?objectId=" + id + "&type=" + type;
            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static void openAnswerComments(Context context, String answerId, boolean showGoAnswer) {
        if(answerId == null) {
            answerId = "";
        }
        // The boolean is appended as the text "true" or "false".
        String url = "ids://AnswerCommentList?answerId=" + answerId + "&showGoAnswer=" +
                showGoAnswer;
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Builds the same URI as openAnswerComments, launched for a result under requestCode.
     */
    public static void openAnswerCommentsForResult(Context context, String answerId, boolean
            showGoAnswer, int requestCode) {
        if(answerId == null) {
            answerId = "";
        }
        String url = "ids://AnswerCommentList?answerId=" + answerId + "&showGoAnswer=" +
                showGoAnswer;
        startActivityForResultSafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
    }

    /**
     * A reply is an answer comment of type "0" whose parent is commentId, with the replied-to user
     * passed along as an extra.
     */
    public static void openReply(Context context, String answerId, String commentId, UserModel
            replyInfo) {
        openAddComment(context, answerId, "0", commentId,
                replyInfo);
    }

    public static void openAddComment(Context context, String id, String type,
            String parentCommentId, UserModel replyInfo) {
        if (!UserManager.isLogin()) {
            toLogin(context);
        } else {
            if(id == null) {
                id = "";
            }
            if(type == null) {
                type = "";
            }
            if(parentCommentId == null) {
                parentCommentId = "";
            }
            String url = "ids://addComment?objectId=" + id + "&type=" + type +
                    "&commentId=" + parentCommentId;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.putExtra("replyUser", replyInfo);
            startActivitySafely(context, intent);
        }
    }

    /**
     * The screen is launched for a result, so what it returns reaches the caller under
     * requestCode.
     */
    public static void openAtUser(Context context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://atUser"));
        startActivityForResultSafely(context, intent, requestCode);
    }

    public static void openHotUser(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://hotUser"));
        startActivitySafely(context, intent);
    }

    public static void openMyFavorite(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://myfavorite"));
        startActivitySafely(context, intent);
    }

    //积分商城
    public static void openIntegralPage(Context context) {
        // Reads the stored page url and falls back to a built-in default; no query is added.
        String url = PreferenceManager.getInstance().getString("preference_integral_mine_url");
        url = TextUtils.isEmpty(url) ? "http://web.qa.sample.example/m/integral.html" : url;
        openWebUrl(context, url);
    }

    public static void openUserInfoInit(Context context, String phoneNumber, String sign,
            String nickName, String headImage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://userInfoInit"));
        intent.putExtra("headImage", headImage);
        intent.putExtra("nickName", nickName);
        intent.putExtra("sign", sign);
        startActivitySafely(context, intent);
    }

    public static void openPersonalCard(Context context, String userId) {
        // A null userId becomes an empty parameter.
        if(userId == null) {
            userId = "";
        }
        String url = "ids://personalcard?userId=" + userId;
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openPersonalCardTab(Context context, String userId, String index) {
        // A null index defaults to "0", and a null userId becomes empty.
        if(userId == null) {
            userId = "";
        }
        if(index == null) {
            index = "0";
        }
        String url = "ids://personalcard?userId=" + userId + "&tabIndex=" + index;
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openMyFollows(Context context, String userId) {
        // A null userId is sent as an empty parameter, the same as in openMyFans.
        if(userId == null) {
            userId = "";
        }
        String url = "ids://myFollows?userId=" + userId;
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openMyFans(Context context, String userId) {
        if(userId == null) {
            userId = "";
        }
        String url = "ids://myFans?userId=" + userId;
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Requires login, and the user object goes into the "user" extra.
     */
    public static void openEditProfile(Context context, Parcelable userInfo) {
        if (!UserManager.isLogin()) {
            toLogin(context);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://editprofile"));
            intent.putExtra("user", userInfo);
            startActivitySafely(context, intent);
        }
    }

    /**
     * Requires login. requestCode is sent both as the "flag" extra and as the result request code,
     * so the opened screen can read it as well as return under it.
     */
    public static void openProfileInfoEdit(Context context, Parcelable userModel, int requestCode) {
        if (!UserManager.isLogin()) {
            toLogin(context);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://ProfileInfoEdit"));
            intent.putExtra("user", userModel);
            intent.putExtra("flag", requestCode);
            startActivityForResultSafely(context, intent, requestCode);
        }
    }

    public static void openIntroduction(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://introduction"));
        startActivitySafely(context, intent);
    }

    public static void openBrand(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://brand"));
        startActivitySafely(context, intent);
    }

    public static void openMyAsk(Context context) {
        SM2Act.toUri(context, "ids://myask");
    }

    public static void openMyAnswer(Context context) {
        // Users whose answerAuth is above 0 open their answer list. Any other value, including 0
        // or a negative one, leads to the invite screen with no question id, and openAnswerInvite
        // checks login first.
        if (UserManager.getDefaultUserInfo().answerAuth > 0) {
            SM2Act.toUri(context, "ids://myanswer");
        } else {
            SM2Act.openAnswerInvite(context, null);
        }
    }

    public static void openMyExperience(Context context) {
        SM2Act.toUri(context, "ids://MyExperience");
    }

    public static void openSearchUser(Context context, String data) {
        // A null or empty keyword does nothing. The keyword travels as an extra, not inside the
        // URI.
        if (!TextUtils.isEmpty(data)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://SearchU"));
            intent.putExtra("keyword", data);
            startActivitySafely(context, intent);
        }
    }

    public static void openHotAnswerSearch(Context context, String keyword) {
        // Uses the same empty-keyword guard and keyword extra as openSearchUser, on the hot-answer
        // route.
        if (!TextUtils.isEmpty(keyword)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://HotAnswer"));
            intent.putExtra("keyword", keyword);
            startActivitySafely(context, intent);
        }
    }

    public static void openHotQuestionSearch(Context context, String data) {
        // Uses the same empty-keyword guard and keyword extra as openSearchUser, on the
        // hot-question route.
        if (!TextUtils.isEmpty(data)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://HotQuestion"));
            intent.putExtra("keyword", data);
            startActivitySafely(context, intent);
        }
    }

    public static void openLocalImagePicker(Context context, boolean needCrop, int action, int max,
            ArrayList<String> selected, int requestCode) {
        // The picker options and the already selected paths go in as extras, and the result
        // returns under requestCode.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://localimage"));
        intent.putExtra("action", action);
        intent.putExtra("needCrop", needCrop);
        intent.putExtra("max", max);
        intent.putExtra("choosed_image", selected);
        startActivityForResultSafely(context, intent, requestCode);
    }

    public static void openSearchTagAll(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://SearchTag4All"));
        startActivitySafely(context, intent);
    }

    public static void openSearchTag(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://searchTag"));
        startActivitySafely(context, intent);
    }

    public static void openSearchTagB(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://searchTagB"));
        startActivitySafely(context, intent);
    }

    public static void openTagList(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://taglist"));
        startActivitySafely(context, intent);
    }

    public static void openParentTagDetailByType(Context context, String data, int type) {
        if (!TextUtils.isEmpty(data) && (type == 1
                || type == 2)) {
            String url = "ids://parentTagDetail?tagType=" + String.valueOf(type) + "&tagName=";
            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url + Uri.encode(data))));
        }
    }

    public static void openParentTagDetail(Context context, String data, int from) {
        // An empty name does nothing, and from is sent as the index parameter.
        if (!TextUtils.isEmpty(data)) {
            String url = "ids://parentTagDetail?tagName=" + Uri.encode(data) + "&index=" + from;
            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static void openTagDetail(Context context, String data) {
        // Always opens at index 0 for a non-empty name.
        if (!TextUtils.isEmpty(data)) {
            String url = "ids://tagDetail?tagName=" + Uri.encode(data) + "&index=0";
            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static void openDiscoverAllAsk(Context context, int type) {
        // type is sent as the index parameter.
        String url = "ids://discoverallask?index=" + String.valueOf(type);
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openSearch(Context context, String content) {
        String url = "ids://Search?searchTitle=" + Uri.encode(content);
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openInviteAnswer(Context context, String questionId) {
        if (!UserManager.isLogin()) {
            toLogin(context);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://InviteAnswer"));
            intent.putExtra("questionId", questionId);
            startActivitySafely(context, intent);
        }
    }

    public static void openPunchList(Context context, int tab) {
        // tab goes into the int extra "index" rather than into the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://punchList"));
        intent.putExtra("index", tab);
        startActivitySafely(context, intent);
    }

    public static void openSinglePlan(Context context, String topicId) {
        // The topicId argument is sent as the taskId parameter.
        String url = "ids://singleplan?taskId=" + topicId;
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openRankDetail(Context context, String id, int from) {
        // from picks the page: 2 uses the stored person rank detail url and 1 the content one,
        // each with a built-in default and with rankId appended. Any other value does nothing.
        if (from == 2) {
            String url = PreferenceManager.getInstance().getString(
                    "preference_rank_person_detail_url");
            url = TextUtils.isEmpty(url) ? "http://h5.example/m/personRankList.html" : url;
            openWebUrl(context, url + "?rankId=" + id);
        } else if (from == 1) {
            String url = PreferenceManager.getInstance().getString(
                    "preference_rank_content_detail_url");
            url = TextUtils.isEmpty(url) ? "http://h5.example/m/contentRankList.html" : url;
            openWebUrl(context, url + "?rankId=" + id);
        }
    }

    public static void openExperienceDetail(Context context, String id) {
        String url = "ids://ExperienceDetail?experienceId=" + id;
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openPublishExp(Activity context, String id) {
        // The checks run in order: login first, then network. Without a network, a toast shows the
        // net_error string and nothing opens. id goes into the "id" extra.
        if (!UserManager.isLogin()) {
            toLogin(context);
        } else if (!NetUtils.isNetworkAvailable()) {
            ActToaster.getInstance().showToast(context, context.getResources().getString(R.string.net_error));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://PublishExp"));
            intent.putExtra("id", id);
            startActivitySafely(context, intent);
        }
    }

    public static void openPublishExpForMission(Activity context, String missionId, int from) {
        // Runs the same login-then-network checks as openPublishExp, on the same route, with
        // missionId and from passed as extras.
        if (!UserManager.isLogin()) {
            toLogin(context);
        } else if (!NetUtils.isNetworkAvailable()) {
            ActToaster.getInstance().showToast(context, context.getResources().getString(R.string.net_error));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ids://PublishExp"));
            intent.putExtra("missionId", missionId);
            intent.putExtra("type", from);
            startActivitySafely(context, intent);
        }
    }

    public static void openLinkExpToQuestion(Activity context, String experienceId) {
        // Requires login, and a null experienceId becomes an empty parameter.
        if (!UserManager.isLogin()) {
            toLogin(context);
        } else {
            String url =
                    "ids://LinkExpToQuestion?experienceId=" + (experienceId == null ? "" : experienceId);
            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
