/*
 * Shows a full-screen share popup with a grid of three share buttons over a shadow view that the
 * caller supplies. The owner calls setShadowBlurView to set the backdrop and anchor, then calls
 * share to store the payload and open the window. showAtLocation fades the backdrop and content in
 * while the buttons slide up from below. A button tap turns the stored ShareInfo into a
 * platform-specific share through ShareUtil and then dismisses. dismiss fades and slides
 * everything out before really closing, and the mClickable flag set by closeUI makes dismiss
 * ignore calls during the 300 ms after each open or close.
 */
package com.bravomex.share.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.utils.blur.BlurEffectMaker;
import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.share.SharePlatform;
import com.bravomex.share.ShareUtil;
import com.bravomex.share.callback.OnShareComplete;
import com.bravomex.share.modle.ShareInfo;

import java.util.ArrayList;

/**
 * The buttons and grid are built once in the constructor, so they stay fixed for the life of the
 * window; only mInfo, transaction and the shadow view change between shows.
 */
@Deprecated
public class SharePopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Root of the inflated layout; it fills the popup, so taps that miss the buttons land here and
     * dismiss.
     */
    private View mContentView;

    /**
     * Backdrop set by setShadowBlurView; it is also the anchor view for share, and its alpha and
     * visibility follow the popup's fade.
     */
    private View mActShadow;

    private Activity mActivity;

    /**
     * Payload from the last share call; each button click derives a platform copy from it through
     * prepareShareInfo.
     */
    private ShareInfo mInfo;

    private RelativeLayout mButtonLy;

    /**
     * Buttons in grid order: index i sits in row i / COLUMNS_ONE_LINE and column i %
     * COLUMNS_ONE_LINE.
     */
    private ArrayList<View> mViews;

    /**
     * Gate for dismiss. It starts false and is only set true by closeUI's delayed reset, so a
     * dismiss before the first show does nothing.
     */
    private boolean mClickable;

    public static final int COLUMNS_ONE_LINE = 3;

    /**
     * Extra string from share, passed unchanged to both shareWebpageToWx calls.
     */
    private String transaction = null;

    /**
     * The cast runs first, so a context that is not an Activity fails with ClassCastException
     * before the OnShareComplete check runs.
     */
    public SharePopWindow(Context context) {
        super(context);
        mActivity = (Activity) context;
        if (!(mActivity instanceof OnShareComplete)) {
            throw new IllegalStateException("the Activity must implete OnShareComplete");
        }
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent window background leaves only the content view and the shadow
        // visible.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        init();
    }

    /**
     * Blurs background into a bitmap and sets it, washed with translucent white, as act's
     * background; if blurring throws or returns null, act gets a flat translucent white instead.
     * Call this before share, which anchors the popup on act.
     */
    public void setShadowBlurView(View act, View background) {
        this.mActShadow = act;

        Bitmap bitmap = null;
        try {
            bitmap = BlurEffectMaker.makeBlur(background, background.getMeasuredWidth(), background.getMeasuredHeight(), 0, 0, 4, 20);
        } catch (Exception e) {

        }

        if (bitmap != null) {
            // Paints the translucent white layer straight onto the blurred bitmap before wrapping
            // it in a drawable.
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.parseColor("#5fffffff"));
            canvas.save();

            this.mActShadow.setBackgroundDrawable(new BitmapDrawable(bitmap));

        } else {
            this.mActShadow.setBackgroundColor(Color.parseColor("#5fffffff"));
        }
    }

    /**
     * Stores the payload and transaction for the next button tap, then opens the popup at offset
     * 0,0 in the shadow view's window.
     */
    public void share(ShareInfo info, String element_alpha) {
        this.mInfo = info;
        this.transaction = element_alpha;
        showAtLocation(mActShadow, Gravity.NO_GRAVITY, 0, 0);
    }

    private int screenWidth = 0;

    private TextView wechatButton;
    private TextView sinaButton;
    private TextView friendCircleButton;

    private void init() {
        // Screen width in pixels is read once here, so the grid does not follow later width
        // changes.
        screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;

        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.mg_share_layout, null);

        mButtonLy = (RelativeLayout) mContentView.findViewById(R.id.mg_share_button_ly);

        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        (mContentView.findViewById(R.id.mg_share_cancel)).setVisibility(View.GONE);

        // Adding a button means adding it to mViews here and adding a branch in onClick, which
        // matches views by identity.
        mViews = new ArrayList<View>();
        wechatButton = makeTextView(R.drawable.share_icon_weixin, "微信");
        mViews.add(wechatButton);
        friendCircleButton = makeTextView(R.drawable.share_icon_friend_circle, "朋友圈");
        mViews.add(friendCircleButton);
        sinaButton = makeTextView(R.drawable.share_icon_sina, "微博");
        mViews.add(sinaButton);


        // Each cell is treated as 80 dp tall with rows 25 dp apart, and its width is a third of
        // the screen. Example at 3 px/dp on a 1080 px screen: height 240, heightStep 75, itemWidth
        // 360, topMargin 144.
        int width = ScreenTools.getInstance(mActivity).dp2px(80);
        int height = width;
        int heightStep = ScreenTools.getInstance(mActivity).dp2px(25);
        int itemWidth = screenWidth / COLUMNS_ONE_LINE;
        int topMargin = (int) (height * 0.6);
        int count = mViews.size();
        // Despite the name this is the row count, rounded up: 3 buttons give 1, and 4 would give
        // 2.
        int columns = count % COLUMNS_ONE_LINE == 0 ? count / COLUMNS_ONE_LINE : count / COLUMNS_ONE_LINE + 1;
        for (int i = 0; i < count; i++) {
            View view = mViews.get(i);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The first row sits at topMargin; the formula for row r reduces to topMargin + r *
            // (height + heightStep). Example: i = 3 at 3 px/dp gives 144 + 240 + 0 + 75 = 459.
            if (i / COLUMNS_ONE_LINE == 0) {
                layoutParams.topMargin = topMargin;
            } else {
                layoutParams.topMargin = topMargin
                        + height + (height + heightStep) * (i / COLUMNS_ONE_LINE - 1)
                        + heightStep;
            }
            // Columns are placed by left margin: 0, 360 and 720 px in the example.
            layoutParams.leftMargin = (i % COLUMNS_ONE_LINE) * itemWidth;
            mButtonLy.addView(view, layoutParams);
            view.setOnClickListener(this);
        }
        // 设置button_ly大小
        ViewGroup.LayoutParams lp = mButtonLy.getLayoutParams();
        // Container height covers every row plus 125 dp below. One row at 3 px/dp gives 144 + 240
        // + 0 + 375 = 759 px.
        lp.height = topMargin + height + (columns - 1) * (height + heightStep) + ScreenTools.getInstance(mActivity).dp2px(125);



        // The popup fills the screen so the content view catches taps outside the buttons.
        setContentView(mContentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Each branch builds a platform-specific ShareInfo. A null result leaves the popup open and
     * shares nothing; otherwise addChannelParam runs after the share call, and the popup closes
     * after both.
     */
    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped so one tap cannot start two shares.
        if (Utils.isFastDoubleClick())
            return;
        if (v == wechatButton) {
            ShareInfo shareInfo = ShareUtil.getInstance().prepareShareInfo(mInfo, SharePlatform.WFriend);
            if (shareInfo != null) {
                // The boolean picks the target, false here and true in the next branch, matching
                // the platform passed to prepareShareInfo.
                ShareUtil.getInstance().shareWebpageToWx(mActivity, shareInfo, false, transaction);
                ShareUtil.getInstance().addChannelParam(shareInfo, SharePlatform.WFriend);
                dismiss();
            }
        } else if (v == friendCircleButton) {
            ShareInfo shareInfo = ShareUtil.getInstance().prepareShareInfo(mInfo, SharePlatform.WCircle);
            if (shareInfo != null) {
                ShareUtil.getInstance().shareWebpageToWx(mActivity, shareInfo, true, transaction);
                ShareUtil.getInstance().addChannelParam(shareInfo, SharePlatform.WCircle);
                dismiss();
            }
        } else if (v == sinaButton) {
            ShareInfo shareInfo = ShareUtil.getInstance().prepareShareInfo(mInfo, SharePlatform.WEIBO);
            if (shareInfo != null) {
                ShareUtil.getInstance().shareWeibo(mActivity, shareInfo);
                ShareUtil.getInstance().addChannelParam(shareInfo, SharePlatform.WEIBO);
                dismiss();
            }
        }
    }

    /**
     * Replaces the immediate close with a 300 ms fade of shadow and content plus a slide-out of
     * the buttons; the real close runs only when the fade ends. Calls while mClickable is false,
     * including the 300 ms after a show or a previous dismiss, are ignored.
     */
    @Override
    public void dismiss() {
        if (mClickable) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (mActShadow != null) {
                        mActShadow.setAlpha((Float) animation.getAnimatedValue());
                    }
                    getContentView().setAlpha((Float) animation.getAnimatedValue());
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // really dismiss on the next frame, after the fade-out
                    mContentView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An IllegalArgumentException from the real dismiss is swallowed
                                // so the shadow is still hidden below.
                                SharePopWindow.super.dismiss();
                            } catch (IllegalArgumentException e) {
                                // ignore
                            }
                            // The shadow is set to GONE rather than left at alpha 0;
                            // showAtLocation makes it visible again.
                            if (mActShadow != null) {
                                mActShadow.setVisibility(View.GONE);
                            }
                        }
                    });

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.start();

            btnAnimExit();

            // Blocks another dismiss until this fade has run its 300 ms.
            closeUI(300);
        }
    }

    /**
     * The window is shown before animating so the content view is attached. Alpha then goes from 0
     * to 1 over 300 ms on both content and shadow while the buttons slide in.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mActShadow != null) {
                    mActShadow.setAlpha((Float) animation.getAnimatedValue());
                }
                getContentView().setAlpha((Float) animation.getAnimatedValue());
            }
        });
        if (mActShadow != null) {
            // The shadow may be GONE from an earlier dismiss, so it is made visible before fading
            // in.
            mActShadow.setVisibility(View.VISIBLE);
        }
        valueAnimator.start();
        btnAnimEnter();
        // Also starts the 300 ms window in which dismiss is ignored, so the entrance animation
        // cannot be cut short.
        closeUI(300);
    }

    /**
     * Builds a button as text under a 55 dp square icon with 6 dp between them; the one-argument
     * setTextSize takes sp.
     */
    private TextView makeTextView(int resId, String title) {
        TextView view = new TextView(mActivity);
        view.setCompoundDrawablePadding(ScreenTools.getInstance(mActivity).dp2px(6));
        Drawable imageDrawable = mActivity.getResources().getDrawable(resId);
        imageDrawable.setBounds(0, 0, ScreenTools.getInstance(mActivity).dp2px(55), ScreenTools.getInstance(mActivity).dp2px(55));
        view.setCompoundDrawables(null, imageDrawable, null, null);
        view.setText(title);
        view.setTextColor(0xff333333);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextSize(12f);
        return view;
    }

    /**
     * Slides each button up from displayHeight pixels below its place. The first column uses a 50
     * ms delay and a stronger overshoot (0.8 against 0.5), so with three buttons the left one
     * lands after the other two. One animation instance is shared by several views, and fill-after
     * holds them at the end position.
     */
    private void btnAnimEnter() {
        int displayHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, displayHeight,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(250);
        translateAnimation.setInterpolator(new OvershootInterpolator(0.8f));
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setStartOffset(50);

        TranslateAnimation translateAnimation1 = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, displayHeight,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        translateAnimation1.setDuration(250);
        translateAnimation1.setInterpolator(new OvershootInterpolator(0.5f));
        translateAnimation1.setFillEnabled(true);
        translateAnimation1.setFillAfter(true);
        translateAnimation1.setStartOffset(0);

        for (int i = 0; i < mViews.size(); i++) {
            if (i % COLUMNS_ONE_LINE == 0 || i % 3 == 3) {
                View view = mViews.get(i);
                view.startAnimation(translateAnimation);
            } else {
                View view = mViews.get(i);
                view.startAnimation(translateAnimation1);
            }
        }
        // The container may be GONE from the last exit, so it is shown again here.
        mButtonLy.setVisibility(View.VISIBLE);
    }

    /**
     * Runs only while the container is not GONE. Buttons slide down by the screen height. The
     * first-column animation is delayed 50 ms, so it ends last, at 300 ms, matching the fade, and
     * its end listener hides the container once every button is off screen.
     */
    private void btnAnimExit() {
        if (mButtonLy.getVisibility() != View.GONE) {
            int displayHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.ABSOLUTE, displayHeight);
            translateAnimation.setDuration(250);
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            translateAnimation.setFillEnabled(true);
            translateAnimation.setFillAfter(true);
            translateAnimation.setStartOffset(50);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mButtonLy.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            TranslateAnimation translateAnimation1 = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.ABSOLUTE, displayHeight);
            translateAnimation1.setDuration(250);
            translateAnimation1.setInterpolator(new AccelerateInterpolator());
            translateAnimation1.setFillEnabled(true);
            translateAnimation1.setFillAfter(true);

            for (int i = 0; i < mViews.size(); i++) {
                if (i % COLUMNS_ONE_LINE == 0 || i % 3 == 3) {
                    View view = mViews.get(i);
                    view.startAnimation(translateAnimation);
                } else {
                    View view = mViews.get(i);
                    view.startAnimation(translateAnimation1);
                }
            }
        }
    }

    /**
     * Clears mClickable now and sets it again after delay ms through the content view's message
     * queue; each call schedules its own reset.
     */
    private void closeUI(int delay) {
        mClickable = false;
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mClickable = true;
            }
        }, delay);
    }
}
