/*
 * A panel of four buttons that shares a screenshot of a given ScrollView as an image to WeChat
 * friends, the WeChat circle or Weibo, or saves it. setShareData must be called first; until
 * shareInfo is set, clicks do nothing. The first click, while the info has no bitmap, runs
 * ShotPicTask to capture the view off the main thread and then calls doShare with the tapped
 * button; later clicks call doShare directly. onDetachedFromWindow cancels a pending task and
 * frees the bitmap. The context must be an Activity that implements OnShareComplete.
 */
package com.bravomex.share.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.share.ShareApiHelper;
import com.bravomex.share.SharePlatform;
import com.bravomex.share.ShareUtil;
import com.bravomex.share.callback.OnShareComplete;
import com.bravomex.share.modle.ShareInfo;

public class SharePicLayout extends FrameLayout implements View.OnClickListener {
    public SharePicLayout(Context context) {
        super(context);
        init();
    }

    public SharePicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SharePicLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Filled only by setShareData.
     */
    private ScrollView shareView;
    private ShareInfo shareInfo;
    private ShotPicTask shotPicTask;
    private String transaction;

    /**
     * Every constructor ends here, inflating the button layout into this frame and pointing all
     * four buttons at onClick.
     */
    public void init() {
        inflate(getContext(), R.layout.share_layout_pic, this);

        findViewById(R.id.btn_weixin).setOnClickListener(this);
        findViewById(R.id.btn_friend).setOnClickListener(this);
        findViewById(R.id.btn_sina).setOnClickListener(this);
        findViewById(R.id.btn_pic_save).setOnClickListener(this);
    }

    /**
     * 设置需要分享的view和分享的信息
     */

    public void setShareData(ScrollView scrollView, ShareInfo shareInfo, String transaction) {
        shareView = scrollView;
        this.shareInfo = shareInfo;
        this.transaction = transaction;
    }

    /**
     * 点击事件，判断是否生成过bitmap，如果生成过则直接分享，否则先截图再分享
     *
     * @see #doShare(View)
     */
    @Override
    public void onClick(View v) {
        if (shareInfo != null) {
            if (shareInfo.bitmap == null) {
                // Each click without a bitmap starts a new task and keeps only the latest one for
                // cancelling on detach.
                shotPicTask = new ShotPicTask();
                shotPicTask.execute(v, (Activity) getContext(), shareInfo, shareView);
            } else {
                doShare(v);
            }

        }
    }

    /**
     * 分享的时候调用
     */
    public void doShare(View v) {
        // The fast-tap guard is checked again here, including when doShare is reached from the
        // task's onPostExecute.
        if (shareInfo != null && !Utils.isFastDoubleClick()) {
            if (v.getId() == R.id.btn_weixin) {
                // The prepared info replaces the field, so later taps start from the
                // platform-prepared object rather than the one from setShareData.
                shareInfo = ShareUtil.getInstance().prepareShareInfo(shareInfo, SharePlatform.WFriend);
                ShareUtil.getInstance().captureView((Activity) getContext(), shareInfo, shareView);
                ShareUtil.getInstance().shareWithType((Activity) getContext(), shareInfo, false, ShareApiHelper.TYPE_IMAGE, transaction);
                ShareUtil.getInstance().addChannelParam(shareInfo, SharePlatform.WFriend);
                ((OnShareComplete) getContext()).onPlatformSelected(SharePlatform.WFriend);
            } else if (v.getId() == R.id.btn_friend) {
                shareInfo = ShareUtil.getInstance().prepareShareInfo(shareInfo, SharePlatform.WCircle);
                ShareUtil.getInstance().captureView((Activity) getContext(), shareInfo, shareView);
                ShareUtil.getInstance().shareWithType((Activity) getContext(), shareInfo, true, ShareApiHelper.TYPE_IMAGE, transaction);
                ShareUtil.getInstance().addChannelParam(shareInfo, SharePlatform.WCircle);
                ((OnShareComplete) getContext()).onPlatformSelected(SharePlatform.WCircle);
            } else if (v.getId() == R.id.btn_sina) {
                shareInfo = ShareUtil.getInstance().prepareShareInfo(shareInfo, SharePlatform.WEIBO);
                ShareUtil.getInstance().captureView((Activity) getContext(), shareInfo, shareView);
                ShareUtil.getInstance().shareByType((Activity) getContext(), ShareApiHelper.TYPE_IMAGE, shareInfo);
                ShareUtil.getInstance().addChannelParam(shareInfo, SharePlatform.WEIBO);
                ((OnShareComplete) getContext()).onPlatformSelected(SharePlatform.WEIBO);
            } else if (v.getId() == R.id.btn_pic_save) {
                // Saving goes through shareScreenshot instead of captureView and shareWithType.
                shareInfo = ShareUtil.getInstance().prepareShareInfo(shareInfo, SharePlatform.PicSaved);
                ShareUtil.getInstance().shareScreenshot((Activity) getContext(), shareView, shareInfo);
                ShareUtil.getInstance().addChannelParam(shareInfo, SharePlatform.PicSaved);
                ((OnShareComplete) getContext()).onPlatformSelected(SharePlatform.PicSaved);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (shotPicTask != null) {
            // Cancelling means onPostExecute will not run, so doShare is never called on a
            // detached view.
            shotPicTask.cancel(true);
            shotPicTask = null;
        }
        // Recycled and cleared together, so a click after reattaching sees a null bitmap and
        // captures again.
        if (shareInfo != null && shareInfo.bitmap != null && !shareInfo.bitmap.isRecycled()) {
            shareInfo.bitmap.recycle();
            shareInfo.bitmap = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Expects params in this order: tapped button, Activity, ShareInfo, ScrollView. Returns the
     * button so onPostExecute knows which platform was chosen.
     */
    public class ShotPicTask extends AsyncTask<Object, Integer, View> {
        @Override
        protected View doInBackground(Object... params) {
            ShareUtil.getInstance().captureView((Activity) params[1], (ShareInfo) (params[2]), (ScrollView) (params[3]));
            return (View) params[0];
        }

        @Override
        protected void onPostExecute(View result) {
            // onPostExecute runs on the main thread, so doShare can start the share and the
            // Activity callback from here.
            doShare(result);
        }
    }
}
