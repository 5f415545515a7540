/*
 * Shows and toggles the current user's follow relation to another user as a styled TextView,
 * driven by an IFollowBean bound through setData. A click goes through doFollow, which first
 * checks login and self-follow, then calls doFollowing or doFollowCancel (after a confirmation
 * dialog when already selected). Those methods update the bean and the view at once, before the
 * server answers, and undo the change if the request fails. Each change is reported to an
 * OnFollowListener and posted on the OttoEvent bus as an Intent. The static receiveIntent
 * overloads apply such events to another single view or to a list behind a RecyclerView adapter.
 */
package com.bravomex.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brivazo.gdapi.GDRequest;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.common.R;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.data.WrapData;
import com.bravomex.common.data.ibean.IFollowBean;
import com.bravomex.common.data.resp.CancelFavData;
import com.bravomex.common.data.resp.FavData;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserManager;

import java.util.List;

/**
 * 关注问题及用户公共组件
 */
public class FollowView extends TextView implements View.OnClickListener {

    /**
     * Screen identifiers passed as the type to setData. They are stored in mType, sent with every
     * posted event, and compared in receiveIntent. Of these, only TYPE_PERSON_PAGE changes styling
     * here.
     */
    public static final int TYPE_INDEX_RECOMMEND_USER = 1;//首页推荐用户列表
    public static final int TYPE_PERSON_PAGE = 2;//个人主页
    public static final int TYPE_MINE_FOLLOW = 3;//我的关注
    public static final int TYPE_ANSWER_DETAIL = 4;//回答列表
    public static final int TYPE_SEARCH_COMBINE = 5;//搜索综合
    public static final int TYPE_MORE_USER = 6;//更多用户
    public static final int TYPE_INDEX_FEED = 7;//首页资讯列表

    public static int TYPE_DEFAULT = -11;

    private int mType;
    /**
     * The bean currently bound to this view, replaced on each setData call. Request callbacks
     * compare their captured bean with this field by reference to tell whether the view was
     * rebound while the request ran.
     */
    public IFollowBean mQA;
    private OnFollowListener onFollowListener;

    /**
     * Set while a follow or cancel request is in flight and cleared in both callbacks. While it is
     * set, doFollowing and doFollowCancel do nothing, so repeated taps cannot send overlapping
     * requests or toggle twice.
     */
    private boolean mIsReuesting;

    public FollowView(Context context) {
        this(context, null);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebinds the view and redraws it from the bean's relation value. A null bean leaves the view
     * exactly as it was, including its old text and visibility, and the click listener is set
     * again on every call.
     */
    public void setData(IFollowBean qA, int type) {
        this.setOnClickListener(this);
        this.mQA = qA;
        this.mType = type;
        if (mQA != null) {
            // The view is made visible first so that a reused view previously hidden for the
            // user's own account reappears. It is then hidden again only when the bean belongs to
            // the logged-in user.
            this.setVisibility(VISIBLE);
            if (UserManager.getUserId().equals(mQA.getUserId())) {
                this.setVisibility(GONE);
            }
            // On the personal page the view keeps its own colours and background. Every other
            // screen gets the selector-based colour and background, which follow the selected
            // state set below.
            if (type != TYPE_PERSON_PAGE) {
                setTextColor(getResources().getColorStateList(R.color.selector_index_fav_btn_color));
                setBackgroundResource(R.drawable.selector_shape_index_fav_btn);
            }

            if (mQA.getRelate() == IFollowBean.TYPE_FOLLOW_YES) {
                setText(getResources().getString(R.string.user_follow_yes));
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                setSelected(true);
            } else if (mQA.getRelate() == IFollowBean.TYPE_FOLLOW_TOO) {
                if (type == TYPE_PERSON_PAGE) {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow_mutual_left_drawable, 0, 0, 0);
                }
                setText(getResources().getString(R.string.user_follow_too));
                setSelected(true);
            } else {
                // Any other relation value, including TYPE_FOLLOW_ED, is drawn as not followed and
                // unselected. Only TYPE_PERSON_PAGE uses its own label.
                if (type == TYPE_PERSON_PAGE) {
                    setText(getResources().getString(R.string.user_follow_no));
                } else {
                    setText(getResources().getString(R.string.index_fav_info));
                }
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                setSelected(false);
            }
        }
    }

    /**
     * Maps a follow or unfollow onto the bean's relation while keeping whether the relation was
     * mutual. For example, TYPE_FOLLOW_ED with isSelected true becomes TYPE_FOLLOW_TOO, and
     * TYPE_FOLLOW_TOO with false becomes TYPE_FOLLOW_ED. Every other value becomes TYPE_FOLLOW_YES
     * or TYPE_FOLLOW_NO. A null bean is ignored.
     */
    public static void setRelate(IFollowBean qA, boolean isSelected) {
        if (qA != null) {
            if (qA.getRelate() == IFollowBean.TYPE_FOLLOW_TOO || qA.getRelate() == IFollowBean.TYPE_FOLLOW_ED) {
                if (isSelected) {
                    qA.setRelate(IFollowBean.TYPE_FOLLOW_TOO);
                } else {
                    qA.setRelate(IFollowBean.TYPE_FOLLOW_ED);
                }
            } else {
                if (isSelected) {
                    qA.setRelate(IFollowBean.TYPE_FOLLOW_YES);
                } else {
                    qA.setRelate(IFollowBean.TYPE_FOLLOW_NO);
                }
            }
        }
    }

    @Override
    public void onClick(final View v) {
        doFollow(v, onFollowListener);
    }

    /**
     * The listener passed in replaces the stored one before any check, so it is kept even when the
     * call stops early. Not being logged in opens login and stops before the bean is looked at.
     */
    public void doFollow(final View v, OnFollowListener onFollowListener) {
        this.onFollowListener = onFollowListener;
        if (!UserManager.isLogin()) {
            SM2Act.toLogin(getContext());
            return;
        }
        if (mQA == null)
            return;
        // Tapping one's own entry shows a toast and hides the view, with no request. For another
        // user, a selected view (followed or mutual) asks for confirmation before cancelling, and
        // an unselected view follows at once.
        if (UserManager.getUserId().equals(mQA.getUserId())) {
            ActToaster.getInstance().showToast((Activity) getContext(), getResources().getString(R.string.follow_not_me));
            setVisibility(GONE);
        } else if (v.isSelected()) {
            ((IBaseActivity) getContext()).showDialog(
                    getResources().getString(R.string.user_follow_cancel_tip, TextUtils.isEmpty(mQA.getUserName()) ? "" : mQA.getUserName().replaceAll("<em>(.*?)</em>", "$1")),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only the confirm button sends the cancel request. The other button
                            // just closes the dialog and changes nothing.
                            doFollowCancel(v, true);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            doFollowing(v, true);
        }
    }

    /**
     * With showLog true, this sends the follow request. With showLog false, it only applies the
     * local change, which is how a failed cancel request is rolled back. The local update,
     * listener call and event run in both cases, right after the request is sent.
     */
    public void doFollowing(final View v, final boolean showLog) {
        if (!mIsReuesting) {
            mIsReuesting = true;
            if (showLog) {
                // The bean is captured so the failure callback can tell whether this view still
                // shows the same bean.
                final IFollowBean reqBean = mQA;
                GDRequest request = new GDRequest<>(
                        "http://api.example/user/relation/follow",
                        FavData.class);
                request.setParams(NetUtils.getCommonParams());
                request.setParam("targetUserId", mQA.getUserId());
                request.setCallback(CallbackWrapper.getCallback(new Callback<FavData.FavResult>() {
                    @Override
                    public void onSuccess(FavData.FavResult result) {
                        mIsReuesting = false;
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        mIsReuesting = false;
                        ActToaster.getInstance().showToast((Activity) getContext(), message);
                        // If the view still shows the same bean, calling doFollowCancel with false
                        // reverses the optimistic follow through the normal path, which redraws
                        // the view and posts a cancel event. Otherwise only the detached bean is
                        // reset and the view is left alone.
                        if (reqBean == mQA) {
                            doFollowCancel(v, false);
                        } else {
                            rollBackUnbound(reqBean, false);
                        }
                    }
                }));
                request.request();
            } else {
                // With no request sent, the guard is released at once, so only the local update
                // below runs.
                mIsReuesting = false;
            }
            // This is an optimistic toggle based on the view's current selected state, not the
            // server result. Here v is normally unselected, so the bean moves to a followed
            // relation and setData redraws it as selected.
            setRelate(mQA, !v.isSelected());
            setData(mQA, mType);
            if (onFollowListener != null)
                onFollowListener.onFollowSuc(mQA, mType);
            // The event carries the user id and this view's type, so receivers can match the user
            // and skip events from their own screen type.
            Intent intentFlow = new Intent("action_following_user");
            intentFlow.putExtra("id", mQA.getUserId());
            intentFlow.putExtra("type", mType);
            OttoEvent.getBus().post(intentFlow);
        }
    }

    /**
     * The mirror of doFollowing for unfollowing. A failure rolls back through doFollowing with
     * showLog false, or through rollBackUnbound with true once the view has been rebound.
     */
    public void doFollowCancel(final View v, final boolean showLog) {
        if (!mIsReuesting) {
            mIsReuesting = true;
            if (showLog) {
                final IFollowBean reqBean = mQA;
                GDRequest request = new GDRequest<>(
                        "http://api.example/user/relation/cancelFollow",
                        CancelFavData.class);
                request.setParams(NetUtils.getCommonParams());
                request.setParam("targetUserId", mQA.getUserId());
                request.setCallback(CallbackWrapper.getCallback(new Callback<CancelFavData.CancelFavResult>() {
                    @Override
                    public void onSuccess(CancelFavData.CancelFavResult result) {
                        mIsReuesting = false;
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        mIsReuesting = false;
                        ActToaster.getInstance().showToast((Activity) getContext(), message);
                        if (reqBean == mQA) {
                            doFollowing(v, false);
                        } else {
                            rollBackUnbound(reqBean, true);
                        }
                    }
                }));
                request.request();
            } else {
                mIsReuesting = false;
            }
            // The view is normally selected here, so !v.isSelected() is false and the bean goes
            // back to TYPE_FOLLOW_NO or TYPE_FOLLOW_ED.
            setRelate(mQA, !v.isSelected());
            setData(mQA, mType);
            if (onFollowListener != null)
                onFollowListener.onFollowSuc(mQA, mType);
            Intent intentFlow = new Intent("action_follow_user_cancel");
            intentFlow.putExtra("id", mQA.getUserId());
            intentFlow.putExtra("type", mType);
            OttoEvent.getBus().post(intentFlow);
        }
    }

    /**
     * The rollback for a bean that this view no longer shows, as on a recycled row: its relation,
     * the listener and the broadcast, without touching the view.
     */
    private void rollBackUnbound(IFollowBean bean, boolean following) {
        setRelate(bean, following);
        if (onFollowListener != null)
            onFollowListener.onFollowSuc(bean, mType);
        // The event action matches the relation being restored, so other screens undo the change
        // they already received.
        Intent intent = new Intent(following ? "action_following_user" : "action_follow_user_cancel");
        intent.putExtra("id", bean.getUserId());
        intent.putExtra("type", mType);
        OttoEvent.getBus().post(intent);
    }

    public void setOnFollowListener(OnFollowListener onFollowListener) {
        this.onFollowListener = onFollowListener;
    }

    /**
     * Called after every local relation change, including rollbacks after a failed request. It is
     * not called on server success.
     */
    public interface OnFollowListener {
        void onFollowSuc(IFollowBean ibean, int type);
    }

    /**
     * Applies a posted follow event to one bound view. Intents with another action, a null action,
     * or a null bean or view are ignored.
     */
    public static void receiveIntent(Intent intent, IFollowBean bean, FollowView followView, int type) {
        if (intent != null && intent.getAction() != null) {
            if (bean != null && followView != null) {
                if ("action_following_user".equals(intent.getAction())) {
                    int followId = intent.getIntExtra("type", 0);
                    String id = intent.getStringExtra("id");
                    // Events posted from a screen of the same type are skipped, because the view
                    // that posted them has already updated itself. An event with no type extra
                    // reads as 0, which matches none of the constants.
                    if (followId != type) {
                        if (bean != null && bean.getUserId().equals(id)) {
                            setRelate(bean, true);
                            followView.setData(bean, type);
                        }
                    }
                } else if ("action_follow_user_cancel".equals(intent.getAction())) {
                    int followId = intent.getIntExtra("type", 0);
                    String id = intent.getStringExtra("id");
                    if (followId != type) {
                        if (bean != null && bean.getUserId().equals(id)) {
                            setRelate(bean, false);
                            followView.setData(bean, type);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a posted follow event to every matching bean in an adapter's backing list, without
     * filtering by screen type. A missing user id skips the whole list.
     */
    public static void receiveIntent(Intent intent, List list, RecyclerView.Adapter adapter, int type) {
        if (intent != null && intent.getAction() != null) {
            if (list != null && adapter != null) {
                if ("action_following_user".equals(intent.getAction())) {
                    intent.getIntExtra("type", 0);
                    String id = intent.getStringExtra("id");
                    if (id != null) {
                        for (Object object : list) {
                            IFollowBean bean = null;
                            // Three element shapes are unwrapped to reach an IFollowBean: an Item
                            // holding CommonWarpData, a WrapData, or the bean itself. Elements of
                            // any other shape are skipped.
                            if (object instanceof Item && ((Item) object).getData() instanceof CommonWarpData && ((CommonWarpData) ((Item) object).getData()).getData() instanceof IFollowBean) {
                                bean = (IFollowBean) ((CommonWarpData) ((Item) object).getData()).getData();
                            } else if (object instanceof WrapData && ((WrapData) object).getData() instanceof IFollowBean) {
                                bean = (IFollowBean) ((WrapData) object).getData();
                            } else if (object instanceof IFollowBean) {
                                bean = (IFollowBean) object;
                            }
                            if (bean != null && id.equals(bean.getUserId())) {
                                setRelate(bean, true);
                                // The whole adapter is refreshed once for each matching element,
                                // so rows holding the same user are all redrawn.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if ("action_follow_user_cancel".equals(intent.getAction())) {
                    intent.getIntExtra("type", 0);
                    String id = intent.getStringExtra("id");
                    if (id != null) {
                        for (Object object : list) {
                            IFollowBean bean = null;
                            if (object instanceof Item && ((Item) object).getData() instanceof CommonWarpData && ((CommonWarpData) ((Item) object).getData()).getData() instanceof IFollowBean) {
                                bean = (IFollowBean) ((CommonWarpData) ((Item) object).getData()).getData();
                            } else if (object instanceof WrapData && ((WrapData) object).getData() instanceof IFollowBean) {
                                bean = (IFollowBean) ((WrapData) object).getData();
                            } else if (object instanceof IFollowBean) {
                                bean = (IFollowBean) object;
                            }
                            if (bean != null && id.equals(bean.getUserId())) {
                                setRelate(bean, false);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }
}
