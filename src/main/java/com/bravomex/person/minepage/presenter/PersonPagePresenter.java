/*
 * Drives the person page. It reads the user id and the starting tab from the URI that opened the
 * page, loads that user's profile through PersonPageDataLoader, and builds share details from a
 * user model. handlerIntent should run before attachPageView, because the load uses the userId
 * that handlerIntent sets. A successful load replaces userId with the id the server returns, and
 * isMe then compares that id with the signed-in user.
 */
package com.bravomex.person.minepage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bellano.api.RequestTracker;
import com.bellano.model.MGBaseData;
import com.bravomex.R;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.user.UserManager;
import com.bravomex.person.minepage.PersonPageContract;
import com.bravomex.person.minepage.data.PersonPageDataLoader;
import com.bravomex.person.minepage.data.model.PersonPageUserModel;
import com.bravomex.person.minepage.data.resp.PersonPageUserResp;
import com.bravomex.share.modle.ShareInfo;

public class PersonPagePresenter implements PersonPageContract.Presenter {
    private PersonPageContract.View view;
    private PersonPageDataLoader dataLoader;
    private String userId;
    /**
     * Zero-based index of the tab to show. It stays 0 when the URI gives no tab, and keeps its
     * earlier value if the tab value cannot be parsed.
     */
    private int tabIndex;

    public PersonPagePresenter(PersonPageContract.View view) {
        this.view = view;
        dataLoader = new PersonPageDataLoader();
    }

    @Override
    public void handlerIntent(Intent intent, Uri uri) {
        if (uri != null) {
            try {
                userId = uri.getQueryParameter("userId");
                String tabIndexStr = uri.getQueryParameter("tabIndex");
                if (TextUtils.isEmpty(tabIndexStr)) {//没有tabIndex时读取从1开始的tab参数
                    tabIndexStr = uri.getQueryParameter("tab");
                    if (!TextUtils.isEmpty(tabIndexStr)) {
                        // For example, tab=2 becomes tabIndex 1, while tabIndex=2 is used as is.
                        tabIndex = Integer.valueOf(tabIndexStr) - 1;
                    }
                } else {
                    tabIndex = Integer.valueOf(tabIndexStr);
                }
            } catch (Exception e) {
                // A non-numeric value leaves tabIndex unchanged. userId has already been read by
                // this point, so it is kept.
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isMe() {
        return UserManager.getUserId().equals(userId);
    }

    @Override
    public void attachPageView(Activity context) {
        // The Activity must implement RequestTracker for this cast, and IBaseActivity for the cast
        // in the failure path.
        dataLoader.getPageUserInfo((RequestTracker) context, userId, new HttpCallbackBiz() {
            @Override
            public void onSuccessBiz(MGBaseData result) {
                handleUserInfo((PersonPageUserResp) result);
            }

            @Override
            public void onFailureBiz(int httpStatusCode, String bizError) {
                if (context != null && !context.isFinishing()) {
                    ((IBaseActivity) context).hiddenProgressDialog();
                    view.showPageError(httpStatusCode, bizError);
                }
            }

            public void handleUserInfo(PersonPageUserResp resp) {
                // Nothing is shown if the Activity is finishing or the response carries no data.
                // The progress dialog is hidden here only on failure.
                if (context != null && !context.isFinishing() && resp.data != null) {
                    // The server's userId replaces the one taken from the URI, so later isMe calls
                    // use the resolved id.
                    PersonPagePresenter.this.userId = resp.data.userId;
                    view.showUserInfo(resp.data, tabIndex);
                }
            }
        });
    }

    @Override
    public ShareInfo buildShareInfo(Activity context, PersonPageUserModel userModel) {
        // Returns null when no user model is given.
        ShareInfo info = null;
        if (userModel != null) {
            info = new ShareInfo();
            // The link is shareUrl with the user id appended. For example, shareUrl "p=" and
            // userId "42" give "p=42".
            info.url = userModel.shareUrl + userModel.userId;
            // The title resource is formatted with the nickname, answerCount and upCount, and both
            // counts go through Utils.formatCount first.
            info.title = context.getString(R.string.person_page_share_title, userModel.nickName, Utils.formatCount(userModel.answerCount), Utils.formatCount(userModel.upCount));
            info.desc = "";
            info.img = userModel.avatar;
        }
        return info;
    }
}
