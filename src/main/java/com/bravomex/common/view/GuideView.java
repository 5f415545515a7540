/*
 * A tooltip-style guide overlay whose layout, text and position depend on a type constant given at
 * construction. The constructor inflates an arrow-up or arrow-down layout and prepares enter and
 * exit animations on the inner content. The caller then runs setData to fill in and place the tip,
 * and enter to animate it in. Tapping the overlay plays the exit animation, removes the view from
 * its parent, and calls the exit listener once.
 */
package com.bravomex.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.common.R;

public class GuideView extends RelativeLayout implements View.OnClickListener {
    /**
     * Guide kinds read by init and setData. Types 1, 2, 6 and 7 use the arrow-down layout, and the
     * others use the arrow-up layout.
     */
    public static final int TYPE_QUESTION_DETAIL = 1;//问题详情页
    public static final int TYPE_ANSWER_DETAIL = 2;//回答列表评论
    public static final int TYPE_PERSON_PAGE = 3;//个人主页
    public static final int TYPE_PERSON_HOME_TOP = 4;//个人主页头部提示
    public static final int TYPE_PERSON_HOME_BOTTOM = 5;//个人主页底部提示
    public static final int TYPE_INDEX_MESSAGE = 6;//首页消息按钮
    public static final int TYPE_PERSON_HOME_CENTER = 7;//个人主页钻石按钮
    public static final int TYPE_PERSON_HOME_BOTTOM_NEW_INVITE = 8;//个人主页有新人加入^_^

    private Context mContext;

    /**
     * Stays -1 when the view is built from XML. Then init picks the arrow-up layout and setData
     * matches no branch, leaving the inflated defaults.
     */
    private int mType = -1;

    private TextView mGuideText;
    private ImageView mGuideImg;
    private RelativeLayout mContent;

    private Animation enter, exit;

    /**
     * Read only by setData for TYPE_PERSON_HOME_BOTTOM_NEW_INVITE, so setInviteCount must be
     * called before setData.
     */
    private int mInviteCount;

    /**
     * The type must be stored before init runs, because init picks the layout from it.
     */
    public GuideView(Context context, int type) {
        super(context);
        mType = type;
        mContext = context;
        init();
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        int layout = R.layout.pop_view_arrow_up;
        if (mType == TYPE_QUESTION_DETAIL || mType == TYPE_ANSWER_DETAIL || mType == TYPE_INDEX_MESSAGE || mType == TYPE_PERSON_HOME_CENTER) {//向下指向
            layout = R.layout.pop_view_arrow_down;
        }

        // Inflating with this as the root attaches the layout's views to this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(layout, this);

        mGuideText = (TextView) findViewById(R.id.guide_title);
        mContent = (RelativeLayout) findViewById(R.id.content);
        mGuideImg = (ImageView) findViewById(R.id.guide_img);
        if (enter == null) {
            enter = AnimationUtils.loadAnimation(mContext, R.anim.popup_enter);
        }
        if (exit == null) {
            exit = AnimationUtils.loadAnimation(mContext, R.anim.popup_exit);
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted to a Handler rather than done inside the animation
                    // callback, and the parent is checked again when the runnable runs because the
                    // view may already have been detached.
                    if (getParent() != null) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup parent = (ViewGroup) getParent();
                                if (parent != null) {
                                    parent.removeView(GuideView.this);
                                }
                            }
                        });
                    }
                    // The listener is cleared after it fires, so it runs at most once per
                    // registration even if exit is played again.
                    if (onExitListener != null) {
                        onExitListener.onExit();
                        onExitListener = null;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // A click on the overlay itself dismisses it, while clicks that child views handle do not
        // reach this listener.
        this.setOnClickListener(this);
    }

    /**
     * 初始化内容
     */
    public void setData() {
        // Sets the text, maximum width and layout rules for the current type. The layout
        // parameters are changed in place and are not reapplied, so this should run before the
        // view is laid out. Any type outside these branches changes nothing.
        if (mType == TYPE_QUESTION_DETAIL) {
            //tip和箭头外观
            mGuideText.setMaxWidth(ScreenTools.getInstance().dp2px(216));
            mGuideText.setText("你的up非常重要,喜欢这个回答就up它吧");
            // Pins the arrow to the left edge with an offset so it points at a specific control.
            // The other branches move the arrow or the whole content box in the same way.
            LayoutParams Params = (LayoutParams) mGuideImg.getLayoutParams();
            Params.addRule(ALIGN_PARENT_LEFT);
            Params.leftMargin = ScreenTools.getInstance().dp2px(180);
        } else if (mType == TYPE_ANSWER_DETAIL) {
            //tip和箭头外观
            ((LayoutParams) mGuideText.getLayoutParams()).addRule(ALIGN_PARENT_LEFT);
            mGuideText.setMaxWidth(ScreenTools.getInstance().dp2px(274));
            mGuideText.setText("写的那么辛苦,就等你来评论");
            LayoutParams Params = (LayoutParams) mGuideImg.getLayoutParams();
            Params.addRule(CENTER_HORIZONTAL);
            Params.addRule(BELOW, R.id.guide_title);

            // The content box is anchored to the bottom of this view, raised by a margin, instead
            // of keeping its inflated position.
            Params = (LayoutParams) mContent.getLayoutParams();
            Params.addRule(ALIGN_PARENT_BOTTOM);
            Params.addRule(CENTER_HORIZONTAL);
            Params.bottomMargin = ScreenTools.getInstance().dp2px(65);
        } else if (mType == TYPE_PERSON_PAGE) {
            //tip和箭头外观
            mGuideText.setMaxWidth(ScreenTools.getInstance().dp2px(254));
            mGuideText.setText("这里的大神,卧虎藏龙,\n快去把Ta们找出来~");
            LayoutParams Params = (LayoutParams) mContent.getLayoutParams();
            Params.topMargin = ScreenTools.getInstance().dp2px(380);
            Params.leftMargin = ScreenTools.getInstance().dp2px(100);
        } else if (mType == TYPE_PERSON_HOME_TOP) {
            //tip和箭头外观
            mGuideText.setMaxWidth(ScreenTools.getInstance().dp2px(250));
            mGuideText.setText("据说只有1%的人敢点我");
        } else if (mType == TYPE_PERSON_HOME_BOTTOM) {
            //tip和箭头外观
            mGuideText.setMaxWidth(ScreenTools.getInstance().dp2px(300));
            mGuideText.setText("只有你有邀请码,别告诉别人哦!");
            LayoutParams Params = (LayoutParams) mGuideImg.getLayoutParams();
            Params.addRule(ALIGN_PARENT_LEFT);
            Params.leftMargin = ScreenTools.getInstance().dp2px(40);
        } else if (mType == TYPE_INDEX_MESSAGE) {
            //tip和箭头外观
            mGuideText.setMaxWidth(ScreenTools.getInstance().dp2px(274));
            mGuideText.setText("有人和你说话,看这里");
            LayoutParams Params = (LayoutParams) mGuideImg.getLayoutParams();
            Params.addRule(CENTER_HORIZONTAL);
            Params.addRule(BELOW, R.id.guide_title);

            Params = (LayoutParams) mContent.getLayoutParams();
            Params.addRule(ALIGN_PARENT_RIGHT);
            Params.addRule(ALIGN_PARENT_BOTTOM);
            Params.rightMargin = ScreenTools.getInstance().dp2px(40);
            Params.bottomMargin = ScreenTools.getInstance().dp2px(49);
        } else if (mType == TYPE_PERSON_HOME_CENTER) {
            //tip和箭头外观
            mGuideText.setMaxWidth(ScreenTools.getInstance().dp2px(350));
            mGuideText.setText("新增钻石功能,能者多劳,快去看看\n怎样得更多");
            LayoutParams Params = (LayoutParams) mGuideImg.getLayoutParams();
            Params.addRule(ALIGN_PARENT_LEFT);
            Params.leftMargin = ScreenTools.getInstance().dp2px(30);
        } else if (mType == TYPE_PERSON_HOME_BOTTOM_NEW_INVITE) {
            //tip和箭头外观
            mGuideText.setMaxWidth(ScreenTools.getInstance().dp2px(350));
            // The invite count is formatted into a string resource when setData runs. A count
            // changed later is not shown until setData is called again.
            String text = String.format(getResources().getString(R.string.guide_person_home_bottom_invite), mInviteCount);
            mGuideText.setText(text);
            LayoutParams Params = (LayoutParams) mGuideImg.getLayoutParams();
            Params.addRule(ALIGN_PARENT_LEFT);
            Params.leftMargin = ScreenTools.getInstance().dp2px(40);
        }
    }

    public void enter() {
        if (enter != null) {
            // Clearing first stops any running animation on the content, so a fast enter after
            // exit, or the reverse, starts from the beginning.
            mContent.clearAnimation();
            mContent.startAnimation(enter);
        }
    }

    public void exit() {
        if (exit != null) {
            mContent.clearAnimation();
            mContent.startAnimation(exit);
        }
    }

    @Override
    public void onClick(View v) {
        // The check compares the clicked view's id with this view's id.
        if (v.getId() == this.getId()) {
            exit();
        }
    }

    public interface OnExitListener {
        public void onExit();
    }

    public void setInviteCount(int mInviteCount) {
        this.mInviteCount = mInviteCount;
    }

    private OnExitListener onExitListener;

    public void setOnExitListener(OnExitListener onExitListener) {
        this.onExitListener = onExitListener;
    }
}
