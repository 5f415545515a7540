/*
 * Renders a shared answer as a full-page layout and hands its scroll view to SharePicLayout,
 * together with share data built from the answer's title, content and banner image. The answer
 * comes from the launching intent under "answer"; if it is missing, nothing is filled and no share
 * data is set up. Tapping the content toggles the top bar and share panel. Scrolling hides them.
 * Hiding and showing use slide animations, and the isShowing flag changes only when an animation
 * ends. When the status-bar tint setup succeeded, hiding also makes the window fullscreen and
 * showing restores it.
 */
package com.bravomex.answer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.view.AtTextView;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.view.UserIconView;
import com.bravomex.share.ShareUtil;
import com.bravomex.share.modle.ShareInfo;
import com.bravomex.share.modle.TypeEnum;
import com.bravomex.share.ui.BaseSnsActivity;
import com.bravomex.share.view.SharePicLayout;

public class AnswerShareAty extends BaseSnsActivity implements View.OnClickListener {
    private ScrollView scrollView;
    /**
     * Result of setTintStatusBar; only when true do enterImmersive and exitImmersive change window
     * flags.
     */
    boolean tintStatusBar;

    private View channelLayout;
    private View priceLayout;
    private View divideLine;

    private Animation enterFromBottomAnim;
    private Animation exitToBottomAnim;
    private Animation enterFromTopAnim;
    private Animation exitToTopAnim;
    private TopBar topBar;
    private SharePicLayout sharePicLayout;
    /**
     * Starts true because both bars are visible at launch. It is set only in animation-end
     * listeners, so it still holds the old value while an animation runs.
     */
    private boolean isShowing = true;
    private AnswerModel data;
    private TextView tv_question_title;

    private TextView userNameView;
    private TextView answerTitleView;
    private AtTextView answerDescView;
    private UserIconView userIconView;
    private WebImageView answerImageView;
    private TextView channelView;
    private TextView priceView;

    @Override
    protected void handlerIntent(Intent intent, Uri data) {
        // May be null when the extra is absent; onInitData checks for that before touching any
        // view.
        this.data = (AnswerModel) intent.getParcelableExtra("answer");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tint result is stored before topBar.setTint because the immersive toggles later read
        // the same flag.
        tintStatusBar = setTintStatusBar(0, false);
        topBar.setTint(tintStatusBar);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.answer_aty_share_shot;
    }

    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        sharePicLayout = (SharePicLayout) findViewById(R.id.share_layout);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        tv_question_title = (TextView) findViewById(R.id.tv_question_title);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        answerTitleView = (TextView) findViewById(R.id.tv_ans_title);
        answerDescView = (AtTextView) findViewById(R.id.tv_ans_desc);
        userIconView = (UserIconView) findViewById(R.id.img_ans_user_head);
        answerImageView = (WebImageView) findViewById(R.id.img_ans_img);
        channelView = (TextView) findViewById(R.id.tv_ans_channel);
        priceView = (TextView) findViewById(R.id.tv_ans_price);

        channelLayout = findViewById(R.id.layout_channel);
        priceLayout = findViewById(R.id.layout_price);
        divideLine = findViewById(R.id.line_divide);

    }

    @Override
    protected void onSetListener() {
        topBar.setBackBtnFinish(this);
        findViewById(R.id.cnt_layout).setOnClickListener(this);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Detects a hide animation already running on the top bar. hideBars' own
                    // isShowing guard does not help here, because isShowing flips only at the end
                    // of the animation, and without this check each move event would restart the
                    // slide-out.
                    boolean hiding = exitToTopAnim != null && topBar.getAnimation() == exitToTopAnim
                            && !exitToTopAnim.hasEnded();
                    if (!hiding) {
                        hideBars();
                    }
                }
                // Never consumes the touch, so the scroll view still scrolls.
                return false;
            }
        });
    }

    @Override
    protected void onInitData() {
        if (data != null) {
            userIconView.setData(data.answerUser, UserIconView.TYPE_ANSWER);
            // Assumes answerUser is set whenever the answer itself is present; only the question
            // model is null-checked.
            userNameView.setText(data.answerUser.nickName);
            if (data.getQuestionModel() != null) {
                tv_question_title.setText(data.getQuestionModel().title);
            }
            answerTitleView.setText(data.title);
            answerDescView.setAtData(data.content);
            answerImageView.setImageUrl(data.image);
            answerImageView.setAspectRatio(data.imgWidth, data.imgHeight);
            // The divider shows when either the purchase channel or the price is present. For
            // example, price "99" with an empty channel gives a visible divider, a hidden channel
            // row and a shown price row.
            if (TextUtils.isEmpty(data.purchasechannel) && TextUtils.isEmpty(data.price)) {
                divideLine.setVisibility(View.GONE);
            } else {
                divideLine.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(data.purchasechannel)) {
                channelLayout.setVisibility(View.GONE);
            } else {
                channelLayout.setVisibility(View.VISIBLE);
                channelView.setText(data.purchasechannel);
            }
            if (TextUtils.isEmpty(data.price)) {
                priceLayout.setVisibility(View.GONE);
            } else {
                priceLayout.setVisibility(View.VISIBLE);
                priceView.setText(data.price);
            }
            // Share setup runs only after all views are filled, because the scroll view passed
            // below holds the rendered content.
            prepareShare();
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.title = data.title;
            shareInfo.desc = data.content;
            shareInfo.img = data.getImgBanner();
            shareInfo.shareType = TypeEnum.ShareType.ShareAnswer;
            sharePicLayout.setShareData(scrollView, shareInfo, createTransactionId());
        }
    }

    private void enterImmersive() {
        if (tintStatusBar) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void exitImmersive() {
        if (tintStatusBar) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Clears the fullscreen bit in the existing attributes and keeps the other flags, then
            // also drops LAYOUT_NO_LIMITS.
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cnt_layout) {
            toggleBars();
        }
    }

    public void toggleBars() {
        if (isShowing) {
            hideBars();
        } else {
            showBars();
        }
    }

    /**
     * Only the top bar's enter animation carries a listener, so isShowing becomes true when that
     * animation ends; the bottom panel's animation runs alongside it untracked.
     */
    public void showBars() {
        if (!isShowing) {
            exitImmersive();
            // Both views are made visible before animating because the hide animation's end
            // listener left them INVISIBLE.
            topBar.setVisibility(View.VISIBLE);
            sharePicLayout.setVisibility(View.VISIBLE);
            // Each animation is loaded once, on first use, and reused on later toggles along with
            // its listener.
            if (enterFromTopAnim == null) {
                enterFromTopAnim = AnimationUtils.loadAnimation(AnswerShareAty.this, R.anim.enter_from_top);
                enterFromTopAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isShowing = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            topBar.startAnimation(enterFromTopAnim);
            if (enterFromBottomAnim == null) {
                enterFromBottomAnim = AnimationUtils.loadAnimation(AnswerShareAty.this, R.anim.enter_from_bottom);
            }
            sharePicLayout.startAnimation(enterFromBottomAnim);
        }
    }

    public void hideBars() {
        if (isShowing) {
            // Fullscreen is entered at the start of the hide, but is left at the start of the
            // show.
            enterImmersive();
            if (exitToTopAnim == null) {
                exitToTopAnim = AnimationUtils.loadAnimation(AnswerShareAty.this, R.anim.exit_to_top);
                exitToTopAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Views become INVISIBLE only once the slide-out finishes, so they stay
                        // drawn while they animate away.
                        isShowing = false;
                        topBar.setVisibility(View.INVISIBLE);
                        sharePicLayout.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            topBar.startAnimation(exitToTopAnim);
            if (exitToBottomAnim == null) {
                exitToBottomAnim = AnimationUtils.loadAnimation(AnswerShareAty.this, R.anim.exit_to_bottom);
            }
            sharePicLayout.startAnimation(exitToBottomAnim);
        }
    }

    @Override
    protected ShareUtil.ShareContent getShareContent() {
        // Tells the base sharing activity that this screen shares an answer.
        return ShareUtil.ShareContent.SMShareTypeAnswer;
    }
}
