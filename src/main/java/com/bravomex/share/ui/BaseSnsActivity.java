/*
 * Base activity on BaseActivity that shows a ShareGridDialog for a ShareInfo and follows WeChat
 * share results through timestamp transaction ids. Each share call stores the info, sets up the
 * local receiver and id list on first use, copies the logged-in user id into uid, and gives the
 * dialog the info with a new id. Picking one of five platforms sets a flag that the next onResume
 * spends on a single GET to the share callback endpoint. onDestroy unregisters the receiver and
 * discards the ids.
 */
package com.bravomex.share.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.bellano.api.BaseApi;
import com.bellano.model.MGBaseData;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.utils.EncryptMD5Tools;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserManager;
import com.bravomex.share.SharePlatform;
import com.bravomex.share.ShareUtil;
import com.bravomex.share.callback.OnShareComplete;
import com.bravomex.share.modle.SharePostKey;
import com.bravomex.share.modle.ShareInfo;
import com.bravomex.share.modle.TypeEnum;
import com.bravomex.share.view.ShareGridDialog;

import java.util.LinkedList;

/**
 * Share function activity
 */
public abstract class BaseSnsActivity extends BaseActivity implements OnShareComplete {

    private View mBackgroundView;

    /**
     * Filled by createTransactionId; null before prepareShare and after onDestroy, and used by the
     * receiver to accept only ids that begin with one of its entries.
     */
    private LinkedList<String> transactionIds;
    private WeixinShareBroadCast wxShareReceiver;

    /**
     * Replaced on each share call; any later WeChat result is reported with this latest info, not
     * one looked up by id.
     */
    private ShareInfo shareInfo = null;

    private final String defaultShareType = "unknown";
    private final String signSalt = "totypeinfovc";

    /**
     * Set in onPlatformSelected; reportShareCallback reads and clears it on the next resume.
     */
    private boolean pendingShareCallback = false;

    public ShareGridDialog shareDialog = null;

    /**
     * Override point for the type value written by buildSignedParams; a null result falls back to
     * defaultShareType.
     */
    protected ShareUtil.ShareContent getShareContent() {
        return ShareUtil.ShareContent.AMShareTypeH5;
    }

    /**
     * Each step checks for existing state first, so repeated shares register one receiver.
     */
    public void prepareShare() {
        registerWxReceiver();
        initTransactionIds();
    }

    /**
     * 外部调用接口
     *
     * @param anchor
     * @param shareInfo
     */
    public void share(View anchor, ShareInfo shareInfo) {
        // Nothing happens for a null info: no dialog, id or receiver.
        if (shareInfo != null) {
            this.shareInfo = shareInfo;
            prepareShare();
            ensureShareDialog(anchor);
            // Sets uid on the passed object itself, so the caller's instance keeps it.
            if (UserManager.isLogin()) {
                shareInfo.uid = UserManager.getUserId();
            }
            // Relies on the list made by prepareShare above; without it createTransactionId would
            // throw NullPointerException at contains.
            shareDialog.share(shareInfo, createTransactionId());
        }
    }

    public void shareContent(View anchor, String shareTitle, String shareImage, String shareDescription, String shareUrl, TypeEnum.ShareType shareType) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = shareTitle;
        shareInfo.img = shareImage;
        shareInfo.desc = shareDescription;
        shareInfo.url = shareUrl;
        shareInfo.shareType = shareType;
        share(anchor, shareInfo);
    }

    protected void ensureShareDialog(View anchor) {
        if (shareDialog == null) {
            shareDialog = new ShareGridDialog(this);
        }
    }

    protected void initTransactionIds() {
        if (transactionIds == null) {
            transactionIds = new LinkedList<>();
        }
    }

    protected void registerWxReceiver() {
        if (wxShareReceiver == null) {
            wxShareReceiver = new WeixinShareBroadCast();
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_share_wx_respon");
            LocalBroadcastManager.getInstance(this).registerReceiver(wxShareReceiver, filter);
        }
    }

    @NonNull
    protected String createTransactionId() {
        // Current time in milliseconds, e.g. "12345"; calls within one millisecond share an id,
        // and the contains check stops a duplicate entry.
        String tid = "" + System.currentTimeMillis();
        if (!transactionIds.contains(tid)) {
            transactionIds.add(tid);
        }
        return tid;
    }

    @Override
    public void onPlatformSelected(SharePlatform platform) {
        // Any of these five platforms arms the report; every other value, null included, disarms
        // it.
        if (platform == SharePlatform.WCircle || platform == SharePlatform.WFriend || platform == SharePlatform.WEIBO || platform == SharePlatform.QQ || platform == SharePlatform.Facebook) {
            pendingShareCallback = true;
        } else {
            pendingShareCallback = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on each resume, so a flag raised before the activity was covered is reported once
        // it is visible again.
        reportShareCallback();
    }

    public void reportShareCallback() {
        if (pendingShareCallback) {
            // Reset first so repeated resumes send one request; the callbacks discard both success
            // and failure.
            pendingShareCallback = false;
            addIdToQueue(BaseApi.getInstance().get("http://qa.share-host.example/callback/share", NetUtils.getCommonParams(), MGBaseData.class, false, new HttpCallbackBiz<MGBaseData>() {
                @Override
                public void onSuccessBiz(MGBaseData _data) {
                }

                @Override
                public void onFailureBiz(int _errno, String _errmsg) {
                }
            }));
        }
    }

    @Override
    public void onShareSuccess(SharePlatform platform, ShareInfo shareInfo) {
    }

    @Override
    public void onShareFailure(SharePlatform platform, ShareInfo shareInfo) {
    }

    @Override
    public void onShareCancel(SharePlatform platform, ShareInfo shareInfo) {
    }

    /**
     * Builds "to=P&info=u&type=t&uid=7", leaving out info for an empty url and uid when empty,
     * then hashes it with md5(signSalt) appended and returns that digest; if either md5 returns
     * empty, the plain string comes back.
     */
    private String buildSignedParams(SharePlatform platform, ShareInfo shareInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append(SharePostKey.to + "=" + platform + "&");
        if (!TextUtils.isEmpty(shareInfo.url)) {
            builder.append(SharePostKey.INFO_KEY + "=" + shareInfo.url + "&");
        }
        ShareUtil.ShareContent contentType = getShareContent();
        builder.append(SharePostKey.TYPE_KEY + "=" + (contentType == null ? defaultShareType : contentType.type));
        if (!TextUtils.isEmpty(shareInfo.uid)) {
            builder.append("&" + SharePostKey.uid + "=" + shareInfo.uid);
        }
        String sorted_kv = builder.toString();
        String signedString = EncryptMD5Tools.md5(signSalt);
        if (!TextUtils.isEmpty(signedString)) {
            signedString = EncryptMD5Tools.md5(sorted_kv + signedString);
            if (!TextUtils.isEmpty(signedString)) {
                return signedString;
            }
        }
        return sorted_kv;
    }

    @Override
    protected void onDestroy() {
        if (wxShareReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wxShareReceiver);
        }

        if (transactionIds != null) {
            transactionIds.clear();
        }
        // A null list makes any late broadcast stop at the isNullOrEmpty check.
        transactionIds = null;

        ShareUtil.clear();
        super.onDestroy();
    }

    private class WeixinShareBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "action_share_wx_respon".equals(intent.getAction())) {
                String transactionId = intent.getStringExtra("param_wx_transaction");
                // When the extra is absent the code is -1, which leads to onShareFailure.
                int errCode = intent.getIntExtra("param_wx_share_type", -1);

                if (!TextUtils.isEmpty(transactionId) && !ArrayUtils.isNullOrEmpty(transactionIds)) {
                    // only handle transactions started by this activity
                    boolean isValid = false;
                    for (String tid : transactionIds) {
                        // Accepts an incoming id by prefix, e.g. "12345wx_circle" matches an
                        // issued "12345".
                        if (!TextUtils.isEmpty(tid) && transactionId.startsWith(tid)) {
                            isValid = true;
                            break;
                        }
                    }
                    if (!isValid) {
                        return;
                    }

                    SharePlatform shareTo;
                    // wx_circle wins when both markers appear; an id with neither returns
                    // silently.
                    if (transactionId.contains("wx_circle")) {
                        shareTo = SharePlatform.WCircle;
                    } else if (transactionId.contains("wx_friend")) {
                        shareTo = SharePlatform.WFriend;
                    } else {
                        return;
                    }

                    // Zero means success; any other code, including the -1 default, is a failure.
                    if (errCode == 0) {
                        onShareSuccess(shareTo, shareInfo);
                    } else {
                        onShareFailure(shareTo, shareInfo);
                    }
                }
            }
        }
    }
}
