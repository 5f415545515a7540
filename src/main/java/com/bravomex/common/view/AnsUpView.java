/*
 * A like button for an answer item: a click flips the item's liked state, sends a like or
 * cancel-like request carrying its answerId, and at once updates the bound item, its views and, on
 * a like, plays the animations. Each change is posted on the Otto bus as an Intent with action
 * "action_like_up" or "action_like_down", the item id and the view's type. The two static
 * receiveIntent helpers apply such a broadcast to one bound item and button, or to a list and its
 * adapter, so other screens follow. A failed request reverts the change by calling the opposite
 * method without a request, or through rollBackUnbound if the view now shows another item.
 */
package com.bravomex.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.brivazo.gdapi.GDRequest;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.R;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.data.WrapData;
import com.bravomex.common.data.ibean.IUpDownBean;
import com.bravomex.common.data.resp.CancelLikeData;
import com.bravomex.common.data.resp.LikeData;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserManager;

import java.util.List;

/**
 * 点赞按钮：点击后赞或取消赞，并广播结果
 */
public class AnsUpView extends TextView implements View.OnClickListener {
    /**
     * 默认
     */
    public static int TYPE_DEFAULT = -11;
    /**
     * 首页点赞
     */
    public static int TYPE_INDEX = 1;
    /**
     * 问题详情页点赞
     */
    public static int TYPE_QUESTION_DETAIL = 2;
    /**
     * 回答详情页点赞
     */
    public static int TYPE_ANWSER_DETAIL = 3;
    public static int TYPE_INDEX_FAV = 4;
    /**
     * 个人页点赞
     */
    public static int TYPE_PERSON_PAGE = 5;
    /**
     * 收藏列表的点赞
     */
    public static int TYPE_PERSON_COLLECTION = 6;
    /**
     * Set when a like or cancel starts and cleared in the request callbacks, so taps while a
     * request is pending are ignored.
     */
    private boolean mIsReuesting;
    /**
     * The item bound by setData; clicks do nothing while it is null.
     */
    private IUpDownBean mQA;
    /**
     * The view showing the like count; it is this button itself when the one- or two-argument
     * setData is used.
     */
    private TextView mCountTv;
    /**
     * Optional view shown and animated as a plus-one on a like; null means it is skipped.
     */
    private View mPlus1Tv;
    /**
     * Forwarded unchanged in every broadcast this view posts.
     */
    private int mType;

    public AnsUpView(Context context) {
        this(context, null);
    }

    public AnsUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses this button as its own count view.
     */
    public void setData(int type, IUpDownBean item) {
        setData(type, item, this);
    }

    /**
     * Keeps the current plus-one view, so a refresh from doUping or doUpCancel does not drop it.
     */
    public void setData(int type, IUpDownBean item, TextView countTv) {
        setData(type, item, countTv, mPlus1Tv);
    }

    /**
     * Rebinding replaces the item, which is what lets a pending request's callback tell that the
     * view was recycled. If item or countTv is null, the selected state and count are left as they
     * were.
     */
    public void setData(int type, IUpDownBean item, TextView countTv, View plus1Tv) {
        setOnClickListener(this);
        mCountTv = countTv;
        mPlus1Tv = plus1Tv;
        mType = type;
        mQA = item;
        if (mQA != null && countTv != null) {
            setSelected(mQA.isUp());
            mCountTv.setText(Utils.formatCount(mQA.getUpCount()));
        }
    }

    /**
     * Needs a bound count view, since mCountTv is always dereferenced when it is not this button.
     * Each animation is loaded once and then replayed on later likes.
     */
    public void anim2Selected() {
        if (getAnimation() == null) {
            setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_select));
        }
        this.startAnimation(getAnimation());
        // 计数控件不是自身时，也播放计数控件的动画
        if (mCountTv != this) {
            if (mCountTv.getAnimation() == null) {
                mCountTv.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_select2));
            }
            mCountTv.startAnimation(mCountTv.getAnimation());
        }
        if (mPlus1Tv != null) {
            mPlus1Tv.setVisibility(View.VISIBLE);
            if (mPlus1Tv.getAnimation() == null) {
                mPlus1Tv.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_select_plus));
            }
            mPlus1Tv.startAnimation(mPlus1Tv.getAnimation());
        }
    }

    /**
     * Requires a context that is an Activity; the login and network checks come before the item
     * check, so an unbound view still redirects to login.
     */
    @Override
    public void onClick(View v) {
        if (!UserManager.isLogin()) {
            SM2Act.toLogin(getContext());
        } else if (!NetUtils.isNetworkAvailable()) {
            ActToaster.getInstance().showToast((Activity) getContext(), getResources().getString(R.string.net_error));
        } else {
            if (mQA == null)
                return;
            // The selected state mirrors the item's liked state, set through setData.
            if (v.isSelected()) {
                doUpCancel(v, true);
            } else
                doUping(v, true);

        }
    }

    /**
     * With isDoRequest false it only applies the local change; the failure callback of doUpCancel
     * uses this to undo a cancel.
     */
    private void doUping(final View v, boolean isDoRequest) {
        if (mIsReuesting)
            return;
        mIsReuesting = true;
        if (isDoRequest) {
            // Captured so the callback can tell whether the view was rebound to another item while
            // the request was pending.
            final IUpDownBean likedQA = mQA;
            GDRequest<LikeData.LikeResult> gdRequest = new GDRequest<>("http://qa.service.example/answer/like", LikeData.class);
            gdRequest.setParams(NetUtils.getCommonParams());
            gdRequest.setParam("answerId", mQA.getId());
            gdRequest.setCallback(CallbackWrapper.getCallback(new Callback<LikeData.LikeResult>() {
                @Override
                public void onSuccess(LikeData.LikeResult result) {
                    mIsReuesting = false;
                }

                @Override
                public void onFailure(int code, String msg) {
                    mIsReuesting = false;
                    if (((IBaseActivity) getContext()).isFinishing()) {
                        return;
                    }
                    ((IBaseActivity) getContext()).hiddenProgressDialog();
                    ActToaster.getInstance().showToast((Activity) getContext(), msg);
                    //回滚
                    if (likedQA != mQA) {
                        rollBackUnbound(likedQA, false);
                        return;
                    }
                    // Runs after mIsReuesting was cleared above, so the reverting call is not
                    // blocked by the guard.
                    doUpCancel(v, false);
                }
            }));
            gdRequest.request();
        } else
            mIsReuesting = false;
        // The state change below happens right after the request is sent, without waiting for the
        // result; the context must implement IBaseActivity.
        if (((IBaseActivity) getContext()).isFinishing()) {
            return;
        }
        ((IBaseActivity) getContext()).hiddenProgressDialog();
        // v is the clicked view, whose selected state still holds the old value. Example: not
        // selected means not liked, so isUp becomes true and setData then selects the button. In a
        // rollback the button was already flipped, so this sets the state back.
        mQA.setIsUp(!v.isSelected());
        //先更新本地状态，再通知其他列表
        setData(mType, mQA, mCountTv);
        anim2Selected();
        Intent intent = new Intent("action_like_up");
        intent.putExtra("id", mQA.getId());
        intent.putExtra("type", mType);
        OttoEvent.getBus().post(intent);
        // The tip is shown only on the first like ever, because the stored flag defaults to true
        // and is turned off here.
        if (PreferenceManager.getInstance().getBoolean("preference_first_up", true)) {
            PreferenceManager.getInstance().setBoolean("preference_first_up", false);
            ActToaster.getInstance().showToast((Activity) this.getContext(), getResources().getString(R.string.up_first_tip));
        }
    }

    /**
     * The mirror of doUping for cancelling a like; with isDoRequest false it only undoes a failed
     * like. No animation is played and no tip is shown.
     */
    private void doUpCancel(final View v, boolean isDoRequest) {
        if (mIsReuesting)
            return;
        mIsReuesting = true;
        if (isDoRequest) {
            final IUpDownBean cancelledQA = mQA;
            GDRequest<CancelLikeData.CancelLikeResult> gdRequest = new GDRequest<CancelLikeData.CancelLikeResult>("http://qa.service.example/answer/cancelLike",CancelLikeData.class);
            gdRequest.setParams(NetUtils.getCommonParams());
            gdRequest.setParam("answerId", mQA.getId());
            gdRequest.setCallback(CallbackWrapper.getCallback(new Callback<CancelLikeData.CancelLikeResult>() {
                @Override
                public void onSuccess(CancelLikeData.CancelLikeResult result) {
                    mIsReuesting = false;
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (((IBaseActivity) getContext()).isFinishing()) {
                        return;
                    }
                    ((IBaseActivity) getContext()).hiddenProgressDialog();
                    mIsReuesting = false;
                    ActToaster.getInstance().showToast((Activity) getContext(), msg);
                    //回滚
                    if (cancelledQA != mQA) {
                        // Restores the captured item to liked and posts an up broadcast without
                        // touching this view.
                        rollBackUnbound(cancelledQA, true);
                        return;
                    }
                    doUping(v, false);
                }
            }));
            gdRequest.request();
        } else
            mIsReuesting = false;
        if (((IBaseActivity) getContext()).isFinishing()) {
            return;
        }
        ((IBaseActivity) getContext()).hiddenProgressDialog();
        // Example: the button is selected, so isUp becomes false and setData clears the selection.
        mQA.setIsUp(!v.isSelected());
        setData(mType, mQA, mCountTv);
        Intent intent = new Intent("action_like_down");
        intent.putExtra("id", mQA.getId());
        intent.putExtra("type", mType);
        OttoEvent.getBus().post(intent);
    }

    /**
     * The rollback for an item that this view no longer shows, as on a recycled row: its state and
     * the broadcast, without touching the view.
     */
    private void rollBackUnbound(IUpDownBean item, boolean up) {
        // up is the state to restore, so true posts an up broadcast and false a down broadcast,
        // keeping listeners in step with the reverted item.
        item.setIsUp(up);
        Intent intent = new Intent(up ? "action_like_up" : "action_like_down");
        intent.putExtra("id", item.getId());
        intent.putExtra("type", mType);
        OttoEvent.getBus().post(intent);
    }

    /**
     * 收到点赞广播后更新单个item和对应的按钮
     *
     * @return id匹配时返回true
     */
    public static boolean receiveIntent(Intent intent, IUpDownBean item, AnsUpView ansUpView, int type) {
        // Returns true whenever the ids match, even if the item already had that state; the item
        // and view are updated only when the state actually changes.
        if (intent == null || intent.getAction() == null)
            return false;
        if (item == null || ansUpView == null)
            return false;
        boolean isReceive = false;
        if ("action_like_up".equals(intent.getAction())) {
            intent.getIntExtra("type", 0);
            String id = intent.getStringExtra("id");
            if (item.getId().equals(id)) {
                isReceive = true;
                if (!item.isUp()) {
                    item.setIsUp(true);
                    // The button gets the caller's type, not the one carried in the broadcast.
                    ansUpView.setData(type, item);
                }
            }
        } else if ("action_like_down".equals(intent.getAction())) {
            intent.getIntExtra("type", 0);
            String id = intent.getStringExtra("id");
            if (item.getId().equals(id)) {
                isReceive = true;
                if (item.isUp()) {
                    item.setIsUp(false);
                    ansUpView.setData(type, item);
                }
            }
        }
        return isReceive;
    }

    /**
     * 该回调逻辑都是收到点赞后自己更新 因此不需要访问网络
     *
     * @return 列表中有id匹配的item时返回true
     */
    public static boolean receiveIntent(Intent intent, List listItem, RecyclerView.Adapter adapter, int type) {
        // Only the first list element whose id matches is handled, because the loop stops there; a
        // broadcast without an id matches nothing.
        if (intent == null || intent.getAction() == null)
            return false;
        if (listItem == null || adapter == null)
            return false;
        boolean isReceive = false;
        if ("action_like_up".equals(intent.getAction())) {
            intent.getIntExtra("type", 0);
            String id = intent.getStringExtra("id");
            if (id != null) {
                for (Object o : listItem) {
                    IUpDownBean item = null;
                    // Three element shapes are unwrapped to the bean: a WrapData holding it, the
                    // bean itself, or an Item whose data is a CommonWarpData holding it. Any other
                    // element is skipped.
                    if (o instanceof WrapData && ((WrapData) o).getData() instanceof IUpDownBean) {
                        item = (IUpDownBean) ((WrapData) o).getData();
                    } else if (o instanceof IUpDownBean) {
                        item = (IUpDownBean) o;
                    } else if (o instanceof Item && ((Item) o).getData() instanceof CommonWarpData && ((CommonWarpData) ((Item) o).getData()).getData() instanceof IUpDownBean) {
                        item = (IUpDownBean) ((CommonWarpData) ((Item) o).getData()).getData();
                    }
                    if (null != item && id.equals(item.getId())) {
                        isReceive = true;
                        if (!item.isUp()) {
                            item.setIsUp(true);
                            // The whole adapter is refreshed, and only when the item's state
                            // really changed.
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        } else if ("action_like_down".equals(intent.getAction())) {
            intent.getIntExtra("type", 0);
            // Same lookup and unwrapping as the up branch, but it clears the liked state instead.
            String id = intent.getStringExtra("id");
            if (id != null) {
                for (Object o : listItem) {
                    IUpDownBean item = null;
                    if (o instanceof WrapData && ((WrapData) o).getData() instanceof IUpDownBean) {
                        item = (IUpDownBean) ((WrapData) o).getData();
                    } else if (o instanceof IUpDownBean) {
                        item = (IUpDownBean) o;
                    } else if (o instanceof Item && ((Item) o).getData() instanceof CommonWarpData && ((CommonWarpData) ((Item) o).getData()).getData() instanceof IUpDownBean) {
                        item = (IUpDownBean) ((CommonWarpData) ((Item) o).getData()).getData();
                    }
                    if (null != item && id.equals(item.getId())) {
                        isReceive = true;
                        if (item.isUp()) {
                            item.setIsUp(false);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }

        }
        // False for an unknown action, a null id or no matching element.
        return isReceive;
    }
}
