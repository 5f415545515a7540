/*
 * Shows and toggles a signed-in user's favorite on a question, answer, topic, rank or experience
 * bean. setData binds a bean and a type code, and setFlag maps the type to a flag that picks the
 * endpoint and request parameters. A click runs doFaving or doFavCancel, which send the request,
 * update the bean and view at once, and post an Intent on the Otto bus. A failed request is
 * reverted through the opposite method's local path, or through rollBackUnbound if the view now
 * shows another bean. The static receiveIntent overloads apply these Intents to one view or to an
 * adapter's list.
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
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.R;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.data.WrapData;
import com.bravomex.common.data.ibean.IFavBean;
import com.bravomex.common.data.resp.CancelFavData;
import com.bravomex.common.data.resp.FavData;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserManager;

import java.util.List;

public class AnsFavView extends TextView implements
        android.view.View.OnClickListener {

    /**
     * Flags group the type codes below by kind of content; setFlag picks one, and the URL and
     * parameter methods branch on it.
     */
    public static int FLAG_QUESTION = 11111;
    public static int FLAG_ANSWER = 22222;
    public static int FLAG_TOPIC = 33333;
    public static int FLAG_RANK = 44444;
    public static int FLAG_EXPERI = 55555;
    /**
     * Type codes passed to setData; they are compared with == against these fields and sent as the
     * type extra of each broadcast.
     */
    public static int TYPE_QST_DEFAULT = -11;
    public static int TYPE_ANS_DEFAULT = -12;
    public static int TYPE_TOPIC_DEFAULT = -13;
    public static int TYPE_RANK_DEFAULT = -14;
    public static int TYPE_EXPERI_DEFAULT = -15;
    public static int TYPE_EXPLORE_QUESTION = 1;
    public static int TYPE_PERSON_QUESTION = 2;
    public static int TYPE_MINE_QUESTION = 3;
    public static int TYPE_PERSON_ANSWER = 4;
    public static int TYPE_MINE_ANSWER = 5;// 5
    public static int TYPE_QUESTION_DETAIL_Q = 6;
    public static int TYPE_ANSWER_DETAIL_A = 7;// 7
    public static int TYPE_MINE_COLLECTION_QUESTION = 8;
    public static int TYPE_SEARCH_MORE_Q = 9;
    public static int TYPE_SEARCH_MORE_ANSWER = 10;
    public static int TYPE_QUESTION_LIST = 11;
    public static int TYPE_INDEX_QUESTION = 12;
    public static int TYPE_INDEX_ANSWER = 13;
    public static int TYPE_TOPIC_DETAIL_T = 14; // 话题详情
    public static int TYPE_EXPERIENCE_DETAIL = 15; // 经验详情
    public static int TYPE_RANK_DETAIL = 16; // 排名详情

    /**
     * The bean currently bound; every setData call replaces it, so the request callbacks capture
     * their own reference.
     */
    public IFavBean mQA;

    private int mType;
    /**
     * Stays 0 until setFlag matches a type, and keeps its old value when a later type matches
     * nothing.
     */
    private int mFlag;

    /**
     * Blocks overlapping requests from this view; the local-only paths set it and clear it in one
     * go.
     */
    private boolean mIsReuesting;

    public AnsFavView(Context context) {
        this(context, null);
    }

    public AnsFavView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(IFavBean qA, int type) {
        mQA = qA;
        mType = type;
        // The flag is recomputed on every bind. TYPE_MINE_COLLECTION_QUESTION (8) is in none of
        // setFlag's lists, so binding it leaves the previous flag in place.
        setFlag(type);
        // With a null bean, the type and flag are still stored but the view is left as it was.
        if (mQA != null) {
            // Views bound with TYPE_MINE_COLLECTION_QUESTION get no click listener here.
            if (mType != TYPE_MINE_COLLECTION_QUESTION) {
                this.setOnClickListener(this);
            }
            // Detail screens (types 6, 7, 14, 15 and 16) keep their own text; every other type
            // shows the formatted favorite count.
            if (mType != TYPE_QUESTION_DETAIL_Q && mType != TYPE_ANSWER_DETAIL_A
                    && mType != TYPE_TOPIC_DETAIL_T && mType != TYPE_EXPERIENCE_DETAIL
                    && mType != TYPE_RANK_DETAIL) {
                this.setText(Utils.formatCount(mQA.getFavCount()));
            }
            this.setSelected(mQA.isFav());
        }
    }

    public void setFlag(int type) {
        if (type == TYPE_PERSON_QUESTION || type == TYPE_QST_DEFAULT
                || type == TYPE_EXPLORE_QUESTION || type == TYPE_MINE_QUESTION
                || type == TYPE_QUESTION_DETAIL_Q || type == TYPE_SEARCH_MORE_Q
                || type == TYPE_QUESTION_LIST || type == TYPE_INDEX_QUESTION) {
            mFlag = FLAG_QUESTION;
        } else if (type == TYPE_PERSON_ANSWER || type == TYPE_ANS_DEFAULT
                || type == TYPE_MINE_ANSWER || type == TYPE_ANSWER_DETAIL_A
                || type == TYPE_SEARCH_MORE_ANSWER || type == TYPE_INDEX_ANSWER) {
            mFlag = FLAG_ANSWER;
        } else if (type == TYPE_TOPIC_DEFAULT || type == TYPE_TOPIC_DETAIL_T) {
            mFlag = FLAG_TOPIC;
        } else if (type == TYPE_RANK_DEFAULT || type == TYPE_RANK_DETAIL) {
            mFlag = FLAG_RANK;
        } else if (type == TYPE_EXPERI_DEFAULT || type == TYPE_EXPERIENCE_DETAIL) {
            mFlag = FLAG_EXPERI;
        }
    }

    public void anim2Selected() {
        if (this.getAnimation() == null) {// 防止外面提前覆盖
            setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_select));
        }
        this.startAnimation(getAnimation());
    }

    @Override
    public void onClick(final View v) {
        if (!UserManager.isLogin()) {
            SM2Act.toLogin(getContext());
        } else {
            if (mQA != null) {
                // The selected state, set from isFav in setData, decides which way the toggle
                // goes.
                if (v.isSelected()) {
                    doFavCancel(v, true);
                } else {
                    doFaving(v, true);
                }

            }
        }

    }

    private void doFaving(final View v, boolean isNeedRequest) {
        // While a request is in flight, the click does nothing at all, not even the local update.
        if (!mIsReuesting) {
            mIsReuesting = true;
            if (isNeedRequest) {
                // Captures the bean being favorited, because in a recycled row mQA may point to
                // another item by the time the callback runs.
                final IFavBean favQA = mQA;
                GDRequest req = new GDRequest<FavData.FavResult>(getFavUrl(), FavData.class);
                req.setParams(NetUtils.getCommonParams());
                setNetParams(req);
                req.setCallback(CallbackWrapper.getCallback(new Callback<FavData.FavResult>() {

                    @Override
                    public void onSuccess(FavData.FavResult result) {
                        mIsReuesting = false;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mIsReuesting = false;
                        ActToaster.getInstance().showToast((Activity) getContext(), msg);
                        // Rebound view: revert only the captured bean and post its broadcast,
                        // leaving the new item's display alone.
                        if (favQA != mQA) {
                            rollBackUnbound(favQA, false);
                            return;
                        }
                        // Same bean still bound: undo through the local cancel path, which also
                        // refreshes the view.
                        doFavCancel(v, false);
                    }
                }));
                req.request();
            } else {
                // Local path, used as the rollback of a failed cancel: the flag is cleared at
                // once, so the update below runs with no request.
                mIsReuesting = false;
            }
            // This update happens before any reply arrives. The count goes up by one, and isFav
            // becomes the opposite of the view's current selected state, which setData has not yet
            // refreshed. For example, an unselected view with count 4 becomes selected with 5.
            mQA.setFavCount(mQA.getFavCount() + 1);
            mQA.setIsFav(v.isSelected() ? false : true);
            setData(mQA, mType);
            anim2Selected();
            Intent intent;
            intent = new Intent("action_faving_qa");
            intent.putExtra("id", mQA.getId());
            intent.putExtra("type", mType);
            // Receivers get the id, type and flag; receiveIntent matches on action and id, and the
            // single-view form also skips its own type.
            intent.putExtra("flag", mFlag);
            OttoEvent.getBus().post(intent);
        }
    }

    private void doFavCancel(final View v, boolean isNeedRequest) {
        if (!mIsReuesting) {
            mIsReuesting = true;
            if (isNeedRequest) {
                // Captured for the same recycled-row check as in doFaving.
                final IFavBean cancelledQA = mQA;
                GDRequest req = new GDRequest<CancelFavData.CancelFavResult>(
                        getCancelFavUrl(), CancelFavData.class);
                req.setParams(NetUtils.getCommonParams());
                setNetParams(req);
                req.setCallback(CallbackWrapper
                        .getCallback(new Callback<CancelFavData.CancelFavResult>() {

                            @Override
                            public void onSuccess(CancelFavData.CancelFavResult result) {
                                mIsReuesting = false;
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                mIsReuesting = false;
                                ActToaster.getInstance().showToast((Activity) getContext(), msg);
                                if (cancelledQA != mQA) {
                                    // Rebound view: put the favorite back on the captured bean
                                    // only.
                                    rollBackUnbound(cancelledQA, true);
                                    return;
                                }
                                doFaving(v, false);
                            }
                        }));
                req.request();
            } else {
                mIsReuesting = false;
            }
            // Mirror of doFaving: the count goes down by one and isFav is flipped from the current
            // selection, with no animation.
            mQA.setFavCount(mQA.getFavCount() - 1);
            mQA.setIsFav(v.isSelected() ? false : true);
            setData(mQA, mType);
            Intent intent;
            intent = new Intent("action_fav_qa_cancel");
            intent.putExtra("id", mQA.getId());
            intent.putExtra("type", mType);
            intent.putExtra("flag", mFlag);
            OttoEvent.getBus().post(intent);
        }
    }

    /**
     * The rollback for an item that this view no longer shows, as on a recycled row: its count, its
     * state and the broadcast, without touching the view.
     */
    private void rollBackUnbound(IFavBean item, boolean fav) {
        // Example: a failed favorite calls this with fav false, so a count of 5 goes back to 4,
        // isFav becomes false and the cancel broadcast is posted.
        item.setFavCount(item.getFavCount() + (fav ? 1 : -1));
        item.setIsFav(fav);
        Intent intent = new Intent(fav ? "action_faving_qa" : "action_fav_qa_cancel");
        intent.putExtra("id", item.getId());
        intent.putExtra("type", mType);
        intent.putExtra("flag", mFlag);
        OttoEvent.getBus().post(intent);
    }

    /**
     * Rank and experience share one endpoint and are told apart by the type parameter in
     * setNetParams. An unmatched flag, including the initial 0, falls back to the question
     * endpoint.
     */
    public String getFavUrl() {
        String url = "";
        if (mFlag == FLAG_QUESTION) {
            url = "http://qa.example/favorites/question/collect";
        } else if (mFlag == FLAG_ANSWER) {
            url = "http://qa.example/favorites/answer/collect";
        } else if (mFlag == FLAG_TOPIC) {
            url = "http://qa.example/favorites/topic/collect";
        } else if (mFlag == FLAG_RANK) {
            url = "http://qa.example/favorites/collect";
        } else if (mFlag == FLAG_EXPERI) {
            url = "http://qa.example/favorites/collect";
        } else {
            url = "http://qa.example/favorites/question/collect";
        }
        return url;
    }

    /**
     * Same mapping as getFavUrl, for the cancel endpoints, with the same question fallback.
     */
    public String getCancelFavUrl() {
        String url = "";
        if (mFlag == FLAG_QUESTION) {
            url = "http://qa.example/favorites/question/cancel";
        } else if (mFlag == FLAG_ANSWER) {
            url = "http://qa.example/favorites/answer/cancel";
        } else if (mFlag == FLAG_TOPIC) {
            url = "http://qa.example/favorites/topic/cancel";
        } else if (mFlag == FLAG_RANK) {
            url = "http://qa.example/favorites/cancel";
        } else if (mFlag == FLAG_EXPERI) {
            url = "http://qa.example/favorites/cancel";
        } else {
            url = "http://qa.example/favorites/question/cancel";
        }
        return url;
    }

    /**
     * Adds the bean id under a key chosen by the flag, and an unmatched flag adds no id. Rank
     * sends type 4 and experience sends type 3 alongside objectId.
     */
    public void setNetParams(GDRequest req) {
        if (mFlag == FLAG_QUESTION) {
            req.setParam("questionId", mQA.getId());
        } else if (mFlag == FLAG_ANSWER) {
            req.setParam("answerId", mQA.getId());
        } else if (mFlag == FLAG_TOPIC) {
            req.setParam("topicId", mQA.getId());
        } else if (mFlag == FLAG_RANK) {
            req.setParam("objectId", mQA.getId());
            req.setParam("type", "4");
        } else if (mFlag == FLAG_EXPERI) {
            req.setParam("objectId", mQA.getId());
            req.setParam("type", "3");
        }
    }

    static public boolean receiveIntent(Intent it, IFavBean qA,
                                        AnsFavView favView, int type) {
        // Returns false for any missing argument, and true only when this call changed the bean.
        if (it == null || it.getAction() == null || qA == null
                || favView == null) {
            return false;
        }
        if ("action_faving_qa".equals(it.getAction())) {
            int type1 = it.getIntExtra("type", 0);
            String id = it.getStringExtra("id");
            // Intents posted with the receiver's own type are skipped; otherwise a matching id
            // adds one and selects. The current isFav is not checked, so each matching intent
            // shifts the count again.
            if (type1 != type && qA.getId().equals(id)) {
                qA.setFavCount(qA.getFavCount() + 1);
                qA.setIsFav(true);
                favView.setData(qA, type);
                return true;
            }
        } else if ("action_fav_qa_cancel".equals(it.getAction())) {
            int type1 = it.getIntExtra("type", 0);
            String id = it.getStringExtra("id");
            if (type1 != type && qA.getId().equals(id)) {
                qA.setFavCount(qA.getFavCount() - 1);
                qA.setIsFav(false);
                favView.setData(qA, type);
                return true;
            }
        }

        return false;

    }

    /**
     * List form: scans items in order, unwraps each to an IFavBean and updates only the first bean
     * that matches.
     */
    static public boolean receiveIntent(Intent it, List items,
                                        RecyclerView.Adapter adapter, int type) {

        if (it == null || it.getAction() == null || items == null
                || adapter == null) {
            return false;
        }
        if ("action_faving_qa".equals(it.getAction())) {
            it.getIntExtra("type", 0);
            String id = it.getStringExtra("id");
            // An intent without an id matches nothing and returns false.
            if (id != null) {
                for (Object item : items) {
                    IFavBean qa = null;
                    // Unwrap order: WrapData holding a bean, a bare bean, an Item holding
                    // CommonWarpData holding a bean, then an Item holding a bean; anything else is
                    // skipped.
                    if (item instanceof WrapData
                            && ((WrapData) (item)).getData() instanceof IFavBean) {
                        qa = (IFavBean) ((WrapData) (item)).getData();
                    } else if (item instanceof IFavBean) {
                        qa = (IFavBean) item;
                    }else if(item instanceof Item && ((Item)(item)).getData() instanceof CommonWarpData 
                    		&& ((CommonWarpData)((Item)(item)).getData()).getData()instanceof IFavBean){
                    	qa = (IFavBean)((CommonWarpData)((Item)(item)).getData()).getData();
                    } else if(item instanceof Item && ((Item)(item)).getData() instanceof IFavBean){
                    	qa = (IFavBean)((Item)(item)).getData();
                    }
                    if (qa != null) {
                        // Matching is by id only. A bean already favorited is passed over and the
                        // scan goes on, so delivering the same intent twice leaves that bean's
                        // count unchanged. The whole adapter is then refreshed.
                        if (id.equals(qa.getId()) && (!qa.isFav())) {
                            qa.setFavCount(qa.getFavCount() + 1);
                            qa.setIsFav(true);
                            adapter.notifyDataSetChanged();
                            return true;
                        }
                    }
                }
            }
        } else if ("action_fav_qa_cancel".equals(it.getAction())) {
            it.getIntExtra("type", 0);
            String id = it.getStringExtra("id");
            if (id != null) {
                for (Object item : items) {
                    IFavBean qa = null;
                    if (item instanceof WrapData
                            && ((WrapData) (item)).getData() instanceof IFavBean) {
                        qa = (IFavBean) ((WrapData) (item)).getData();
                    } else if (item instanceof IFavBean) {
                        qa = (IFavBean) item;
                    }else if(item instanceof Item && ((Item)(item)).getData() instanceof CommonWarpData 
                    		&& ((CommonWarpData)((Item)(item)).getData()).getData()instanceof IFavBean){
                    	qa = (IFavBean)((CommonWarpData)((Item)(item)).getData()).getData();
                    } else if(item instanceof Item && ((Item)(item)).getData() instanceof IFavBean){
                    	qa = (IFavBean)((Item)(item)).getData();
                    }
                    if (qa != null) {
                        // Mirror of the branch above: only a bean that is still favorited is
                        // decremented and cleared.
                        if (id.equals(qa.getId()) && (qa.isFav())) {
                            qa.setFavCount(qa.getFavCount() - 1);
                            qa.setIsFav(false);
                            adapter.notifyDataSetChanged();
                            return true;
                        }
                    }
                }
            }
        }
        // Also reached when no item matched, or when the action is neither favorite broadcast.
        return false;

    }
}
