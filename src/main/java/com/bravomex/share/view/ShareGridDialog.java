/*
 * A share sheet that slides up from the bottom of the screen and lays its platform buttons out in
 * code on a four-column grid inside a RelativeLayout. share stores the content and a transaction
 * string, then shows the dialog; the first show runs onCreate, which builds the buttons and calls
 * refreshUI. refreshUI decides whether the picture and edit buttons belong in mViews, then
 * layoutButtons places every kept button. A tap goes to onClick, which asks ShareUtil to prepare
 * the info for that platform, starts the share or opens a screen, records the channel, dismisses
 * the sheet and tells the host Activity, which must implement OnShareComplete.
 */
package com.bravomex.share.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.user.UserManager;
import com.bravomex.experience.data.model.ExperienceShareInfo;
import com.bravomex.share.SharePlatform;
import com.bravomex.share.ShareUtil;
import com.bravomex.share.callback.OnShareComplete;
import com.bravomex.share.modle.AnswerShareInfo;
import com.bravomex.share.modle.QuestionShareInfo;
import com.bravomex.share.modle.ShareInfo;

import java.util.ArrayList;

public class ShareGridDialog extends Dialog implements View.OnClickListener {
    /**
     * Cast from the constructor's context, so passing anything other than an Activity throws
     * ClassCastException there; also used as the OnShareComplete listener.
     */
    private Activity mActivity;
    /**
     * Drives both the column width and the row math in layoutButtons.
     */
    public static final int COLUMNS_ONE_LINE = 4;

    private RelativeLayout mLayoutShare;
    private ShareInfo mInfo;

    /**
     * Order in this list is the grid order: index i goes to row i / 4, column i % 4.
     */
    public ArrayList<View> mViews;  // 所有的分享按钮集合
    public TextView wechatButton;  // 微信分享
    public TextView friendCircleButton; // 微信朋友圈
    public TextView sinaButton;  // 新浪微博
    public TextView reportButton;  // 举报
    public TextView facebookButton;    // facebook
    public TextView picShareButton;
    public TextView editButton;  // 编辑

    /**
     * Passed through unchanged to the two WeChat share calls.
     */
    private String transaction = null;

    public ShareGridDialog(Context context) {
        this(context, R.style.OpreaDialogTheme);
    }

    public ShareGridDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = (Activity) context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Safe to call before the first show: refreshUI does nothing then, and onCreate's own
     * refreshUI reads the mInfo set here. On a dialog that is already visible it only re-runs the
     * layout.
     */
    public void share(ShareInfo info, String transaction){
        mInfo = info;
        this.transaction = transaction;
        refreshUI();
        if(!isShowing()){
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_grid);
        findViewById();
    }

    /**
     * Runs once from onCreate. Buttons dropped from mViews by refreshUI are left out of the
     * layout and get no grid slot until a later refreshUI keeps them.
     */
    public void findViewById() {
        // Full width and bottom gravity make the window sit as a sheet along the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        mLayoutShare = (RelativeLayout) findViewById(R.id.layout_share);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        // Starting order is WeChat, friend circle, Weibo, picture, edit (indices 0 to 4);
        // refreshUI relies on picture sitting at index 3.
        mViews = new ArrayList<View>();
        wechatButton = makeTextView(R.drawable.share_icon_weixin, getContext().getString(R.string.share_weixin));
        mViews.add(wechatButton);

        friendCircleButton = makeTextView(R.drawable.share_icon_friend_circle, getContext().getString(R.string.share_friend));
        mViews.add(friendCircleButton);

        sinaButton = makeTextView(R.drawable.share_icon_sina, getContext().getString(R.string.share_sina));
        mViews.add(sinaButton);

        picShareButton = makeTextView(R.drawable.share_icon_pic_share, getContext().getString(R.string.share_pic_share));
        mViews.add(picShareButton);

        editButton = makeTextView(R.drawable.share_icon_edit, getContext().getString(R.string.share_edit));
        mViews.add(editButton);

        // Leaves hidden buttons out of mViews, then places the rest in the grid.
        refreshUI();
    }

    private void layoutButtons() {
        // All five are removed before re-adding, so a view is never added while it still has this
        // parent, and buttons dropped from mViews leave the layout.
        mLayoutShare.removeView(wechatButton);
        mLayoutShare.removeView(friendCircleButton);
        mLayoutShare.removeView(sinaButton);
        mLayoutShare.removeView(picShareButton);
        mLayoutShare.removeView(editButton);
        int ITEM_HEIGHT = ScreenTools.getInstance().dp2px(80.0F);
        int HORIZONTAL_GAP = ScreenTools.getInstance().dp2px(25.0F);
        int TOP_MARGIN = ScreenTools.getInstance().dp2px(24.0F);
        // Each column gets a quarter of the padded screen width, e.g. 1080 px screen with 0
        // padding gives 270 px per button.
        int ITEM_WIDTH = (ScreenTools.getInstance().getScreenWidth() - mLayoutShare.getPaddingLeft() - mLayoutShare.getPaddingRight()) / COLUMNS_ONE_LINE;
        int viewsSize = mViews.size();

        // Row count is the ceiling of size / 4: 5 buttons give 2 rows, 4 give 1.
        int lines = viewsSize % COLUMNS_ONE_LINE == 0 ? viewsSize / COLUMNS_ONE_LINE : viewsSize / COLUMNS_ONE_LINE + 1;
        for (int i = 0; i < viewsSize; i++) {
            View view = mViews.get(i);
            // top和left是相对于父布局而言的
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ITEM_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i / COLUMNS_ONE_LINE == 0) {
                params.topMargin = TOP_MARGIN;
            } else {
                // Equals TOP_MARGIN + row * (ITEM_HEIGHT + HORIZONTAL_GAP); for row 1 that is 24 +
                // 80 + 0 + 25 = 129 dp.
                params.topMargin = TOP_MARGIN + ITEM_HEIGHT + (i / COLUMNS_ONE_LINE - 1) * (ITEM_HEIGHT + HORIZONTAL_GAP) + HORIZONTAL_GAP;
            }
            // Index 4 wraps to column 0 with margin 0; index 3 gets 3 * ITEM_WIDTH.
            params.leftMargin = (i % COLUMNS_ONE_LINE) * ITEM_WIDTH;
            mLayoutShare.addView(view, params);
            view.setOnClickListener(this);
        }

        ViewGroup.LayoutParams layParams = mLayoutShare.getLayoutParams();
        // Height is top margin, every row's height, the gaps between rows and 24 dp at the bottom;
        // two rows give 24 + 80 + 105 + 24 = 233 dp. Only the existing params object is changed.
        layParams.height = TOP_MARGIN + ITEM_HEIGHT + (lines - 1) * (ITEM_HEIGHT + HORIZONTAL_GAP) + ScreenTools.getInstance().dp2px(24.0F);
    }

    /**
     * Before onCreate the buttons are null and nothing happens. After onCreate, this switches
     * visibility and lays the kept buttons out in the grid again.
     */
    public void refreshUI() {
        // The picture button is kept only for answers. Re-inserting at index 3 puts it back after
        // Weibo and ahead of edit; e.g. list WeChat, friend, Weibo, edit becomes WeChat, friend,
        // Weibo, picture, edit.
        if (picShareButton != null) {
            if (mInfo instanceof AnswerShareInfo) {
                picShareButton.setVisibility(View.VISIBLE);
                if (!mViews.contains(picShareButton)) {
                    mViews.add(3, picShareButton);
                }
            } else {
                picShareButton.setVisibility(View.GONE);
                mViews.remove(picShareButton);
            }
        }
        if (editButton != null) {
            // Edit shows only when the signed-in user's id equals the author id of the answer,
            // question or experience; the nested model and user fields are read without null
            // checks.
            if ((mInfo instanceof AnswerShareInfo && UserManager.getUserId().equals(((AnswerShareInfo) mInfo).answerModel.answerUser.userId)) ||
                    (mInfo instanceof QuestionShareInfo && UserManager.getUserId().equals(((QuestionShareInfo) mInfo).questionModel.questionUser.userId))
                    || (mInfo instanceof ExperienceShareInfo&&UserManager.getUserId().equals(((ExperienceShareInfo)mInfo).experienceModel.experienceUser.userId))) {
                editButton.setVisibility(View.VISIBLE);
                if (!mViews.contains(editButton)) {
                    // Appended, so edit is always the last grid slot.
                    mViews.add(editButton);
                }
            } else {
                editButton.setVisibility(View.GONE);
                mViews.remove(editButton);
            }
            // Runs only after onCreate has created the buttons, since the edit and picture buttons
            // are built together there.
            layoutButtons();
        }
    }

    /**
     * Builds one grid cell: a 55 dp square icon above a 12 sp dark gray label with 6 dp between
     * them, already wired to this dialog's click handler.
     */
    private TextView makeTextView(int dr, String text) {
        TextView tv = new TextView(mActivity);
        tv.setCompoundDrawablePadding(ScreenTools.getInstance(mActivity).dp2px(6));
        Drawable drawable = mActivity.getResources().getDrawable(dr);
        drawable.setBounds(0, 0, ScreenTools.getInstance(mActivity).dp2px(55), ScreenTools.getInstance(mActivity).dp2px(55));
        tv.setCompoundDrawables(null, drawable, null, null);
        tv.setText(text);
        tv.setTextColor(0xFF333333);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextSize(12);
        tv.setOnClickListener(this);
        return tv;
    }

    @Override
    public void onClick(View v) {
        // The cancel button comes from the layout and is matched by id; the code-built buttons
        // have no id and are matched by reference.
        if (v.getId() == R.id.btn_cancel) {
            ShareGridDialog.this.dismiss();
        } else if (v == wechatButton) { //微信好友
            // Taps repeated too quickly are ignored. If prepareShareInfo returns null, nothing is
            // shared and the sheet stays open.
            if (!Utils.isFastDoubleClick()) {
                ShareInfo newShareInfo = ShareUtil.getInstance().prepareShareInfo(mInfo, SharePlatform.WFriend);
                if (newShareInfo != null) {
                    // Same calls as the friend-circle branch below, except this passes false where
                    // that passes true.
                    ShareUtil.getInstance().shareWebpageToWx(mActivity, newShareInfo, false, transaction);
                    ShareUtil.getInstance().addChannelParam(newShareInfo, SharePlatform.WFriend);
                    ShareGridDialog.this.dismiss();
                    ((OnShareComplete) mActivity).onPlatformSelected(SharePlatform.WFriend);
                }
            }
        } else if (v == friendCircleButton) { //微信朋友圈
            if (!Utils.isFastDoubleClick()) {
                ShareInfo newShareInfo = ShareUtil.getInstance().prepareShareInfo(mInfo, SharePlatform.WCircle);
                if (newShareInfo != null) {
                    ShareUtil.getInstance().shareWebpageToWx(mActivity, newShareInfo, true, transaction);
                    ShareUtil.getInstance().addChannelParam(newShareInfo, SharePlatform.WCircle);
                    ShareGridDialog.this.dismiss();
                    ((OnShareComplete) mActivity).onPlatformSelected(SharePlatform.WCircle);
                }
            }
        } else if (v == sinaButton) {//微博
            if (!Utils.isFastDoubleClick()) {
                ShareInfo newShareInfo = ShareUtil.getInstance().prepareShareInfo(mInfo, SharePlatform.WEIBO);
                if (newShareInfo != null) {
                    ShareUtil.getInstance().shareWeibo(mActivity, newShareInfo);
                    ShareUtil.getInstance().addChannelParam(newShareInfo, SharePlatform.WEIBO);
                    ShareGridDialog.this.dismiss();
                    ((OnShareComplete) mActivity).onPlatformSelected(SharePlatform.WEIBO);
                }
            }
        } else if (v == reportButton) {
            ShareUtil.getInstance().addChannelParam(mInfo, SharePlatform.Report);
            if(mInfo instanceof QuestionShareInfo){
                SM2Act.openFeedback(mActivity, ((QuestionShareInfo)mInfo).questionId, null);
            } else {
                SM2Act.openFeedback(mActivity, null, null);
            }
            ShareGridDialog.this.dismiss();
            ((OnShareComplete) mActivity).onPlatformSelected(SharePlatform.Report);
        } else if (v == facebookButton) {
            if (!Utils.isFastDoubleClick()) {
                ShareInfo newShareInfo = ShareUtil.getInstance().prepareShareInfo(mInfo, SharePlatform.Facebook);
                if (newShareInfo != null) {
                    ShareUtil.getInstance().shareToFacebook(mActivity, newShareInfo);
                    ShareUtil.getInstance().addChannelParam(newShareInfo, SharePlatform.Facebook);
                    ShareGridDialog.this.dismiss();
                    ((OnShareComplete) mActivity).onPlatformSelected(SharePlatform.Facebook);
                }
            }
        } else if (v == picShareButton) {
            // Unlike the share branches, picture and edit have no fast-tap guard; the snapshot
            // screen opens only for answers.
            ShareInfo newShareInfo = ShareUtil.getInstance().prepareShareInfo(mInfo, SharePlatform.PicShare);
            if (newShareInfo != null) {
                if (mInfo instanceof AnswerShareInfo) {
                    SM2Act.openAnswerSnapshot(mActivity, ((AnswerShareInfo) mInfo).answerModel);
                }
                ShareUtil.getInstance().addChannelParam(newShareInfo, SharePlatform.PicShare);
                ShareGridDialog.this.dismiss();
                ((OnShareComplete) mActivity).onPlatformSelected(SharePlatform.PicShare);
            }
        } else if (v == editButton) {
            // Opens the editor that matches the content type: answer editor with its question id,
            // question editor, or experience publisher by id.
            ShareInfo newShareInfo = ShareUtil.getInstance().prepareShareInfo(mInfo, SharePlatform.Edit);
            if (newShareInfo != null) {
                if (mInfo instanceof AnswerShareInfo) {
                    SM2Act.openAnswer(mActivity, ((AnswerShareInfo) mInfo).answerModel.questionId,((AnswerShareInfo)mInfo).answerModel, null);
                } else if (mInfo instanceof QuestionShareInfo){
                    SM2Act.openAsked(mActivity, ((QuestionShareInfo) mInfo).questionModel);
                }else if(mInfo instanceof ExperienceShareInfo){
                    SM2Act.openPublishExp(mActivity,((ExperienceShareInfo)mInfo).experienceModel.experienceId);
                }
                ShareUtil.getInstance().addChannelParam(newShareInfo, SharePlatform.Edit);
                ShareGridDialog.this.dismiss();
                ((OnShareComplete) mActivity).onPlatformSelected(SharePlatform.Edit);
            }
        }
    }
}
