/*
 * Row in an account list that shows one stored account's icon and nickname, marks the currently
 * logged-in account, and supports an edit mode with a delete button. Tapping the row switches to
 * that account and navigates to the first tab, while tapping delete hands the account to a remove
 * listener. setEditingState and setData both funnel into updateView, which shares one translation
 * animator with playAnim.
 */
package com.bravomex.person.setting.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.UserIconView;
import com.bravomex.person.setting.OnItemRemoveListener;
import com.bravomex.person.setting.data.MultiAccountsModel;

public class AccountItemView extends RelativeLayout implements View.OnClickListener {

    private UserIconView mUserIconV;
    private ImageView mSelBtn;
    private MultiAccountsModel.Account mData;
    private ImageView mDelBtn;
    private OnItemRemoveListener mListener;
    private View mAnimView;
    private float mTranslationX;
    private Animator mAnimation;
    private boolean mIsEditing;
    private TextView mNickName;

    public AccountItemView(Context context) {
        super(context);
        initView();
    }

    public AccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Resting offset of the animated layout outside edit mode. It is the negative of
        // ScreenTools.getInstance().dp2px(50), and the animator moves it to 0.
        mTranslationX = -ScreenTools.getInstance().dp2px(50);
        inflate(getContext(), R.layout.settings_account_manager_item, this);
        mDelBtn = (ImageView) findViewById(R.id.delete_btn);
        mSelBtn = (ImageView) findViewById(R.id.selected_iv);
        mUserIconV = (UserIconView) findViewById(R.id.user_icon);
        mAnimView = findViewById(R.id.anim_layout);
        mNickName = (TextView) findViewById(R.id.nickname);
        // Row taps switch accounts here; the class's own onClick is registered only on the delete
        // button, so it never sees row taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null) {
                    UserManager.switchUser(mData.uid);
                    SM2Act.toUri(getContext(), "ids://tabbar?index=0");
                }
            }
        });
        mDelBtn.setOnClickListener(this);
        // Moves the inner layout from the resting offset to 0 in 100 ms when edit mode starts.
        mAnimation = ObjectAnimator.ofFloat(mAnimView, "translationX", mTranslationX, 0);
        mAnimation.setDuration(100);
    }

    public void setData(MultiAccountsModel.Account data) {
        // A null argument is ignored, so the previous account stays bound.
        if (data != null) {
            mData = data;
            updateView();
        }
    }

    public void setRemoveListener(OnItemRemoveListener listener) {
        mListener = listener;
    }

    private void updateView() {
        if (mData != null) {
            mUserIconV.setData(mData, UserIconView.TYPE_COMMON);

            mNickName.setText(mData.nickName);

            if (mIsEditing) {
                mSelBtn.setVisibility(GONE);
            } else {
                // end() jumps the animator to its final value of 0, so the resting offset must be
                // applied after it, not before.
                mAnimation.end();
                mAnimView.setTranslationX(mTranslationX);
                // INVISIBLE keeps the check mark's space for unselected rows, while edit mode
                // removes it with GONE.
                mSelBtn.setVisibility(isItemSelected() ? VISIBLE : INVISIBLE);
            }
        }
    }

    private boolean isItemSelected() {
        // An empty or null uid is never treated as the current user.
        return !TextUtils.isEmpty(mData.uid) && mData.uid.equals(UserManager.getUserId());
    }

    public void setEditingState(boolean state) {
        boolean oldState = mIsEditing;
        mIsEditing = state;
        updateView();
        // The animation plays only on a false-to-true change; calling with true again, or leaving
        // edit mode, does not start it.
        if (oldState != mIsEditing && mIsEditing) {
            playAnim();
        }
    }

    private void playAnim() {
        mAnimation.start();
    }

    @Override
    public void onClick(View v) {
        if (mData != null && v == mDelBtn) {
            if (mListener != null) {
                mListener.onItemRemove(mData);
            }
        }
    }

}
