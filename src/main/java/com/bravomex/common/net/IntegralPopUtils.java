/*
 * Shows the diamond-cost popups that server responses carry and tracks how many more times each
 * popup may appear. showPopups handles popups attached to ordinary responses: a little later, on
 * the main thread, it queues dialogs on the activity held by DialogPopUtils and posts each
 * qualifying model on the OttoEvent bus. requestPrivilegeCheck runs before a user action, asks the
 * server whether a confirmation dialog is needed and reports the outcome through the caller's
 * HttpCallbackBiz. Both paths share a per-popup remaining count kept in PreferenceManager through
 * getShowCount and saveShowCount.
 */
package com.bravomex.common.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bellano.api.BaseApi;
import com.bellano.model.IntegralPopModel;
import com.bellano.model.MGBaseData;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.utils.DialogPopUtils;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.data.ibean.IUpDownBean;
import com.bravomex.common.dialog.DiamondBackComplexDialog;
import com.bravomex.common.dialog.DiamondBackNormalDialog;
import com.bravomex.common.dialog.DiamondPreDialog;

import java.util.Map;

public class IntegralPopUtils {
    public static final int TYPE_PRE_DIALOG = 1;
    public static final int TYPE_NORMAL_DIALOG = 2;
    public static final int TYPE_COMPLEX_DIALOG = 3;
    public static final int TYPE_ACTION = 4;

    /**
     * Bound to the main looper in the constructor, so posted runnables run on the UI thread, where
     * dialogs can be built.
     */
    public Handler mHandler;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile IntegralPopUtils sInstance;

    private IntegralPopUtils() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static IntegralPopUtils getInstance() {
        if (null == sInstance) {
            synchronized (IntegralPopUtils.class) {
                if (null == sInstance) {
                    sInstance = new IntegralPopUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 用于普通非点击的请求的消耗积分信息弹窗
     */
    public void showPopups(final MGBaseData data, final DialogInterface.OnDismissListener cb) {
        // Null data, a missing diamond or an empty list mean there is nothing to show, so no
        // runnable is posted.
        if (data == null || data.diamond == null || ArrayUtils.isNullOrEmpty(data.diamond.list)) {
            return;
        }
        // The list is processed 350 ms later on the main thread, so the activity checked below is
        // the one current at that moment, not when the response arrived.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (IntegralPopModel model : data.diamond.list) {
                    int count = getShowCount(model);
                    // A model qualifies when its frequency is 0 or less, or when it has shows
                    // left; count is -1 before the first show. Example: with frequency 2 a model
                    // is shown twice, the stored count is then 0, and the model is skipped.
                    if (model.frequency <= 0 || count != 0) {
                        // The activity is re-read and checked for each model, and it must
                        // implement IBaseActivity or the cast throws. A finishing or detached
                        // activity skips the model without saving its count, so the model stays
                        // eligible next time.
                        boolean isRegist = DialogPopUtils.getInstance().getActivity2() != null && !DialogPopUtils.getInstance().getActivity2().isFinishing() && ((IBaseActivity) DialogPopUtils.getInstance().getActivity2()).isAttachedOnWindow();
                        if (!isRegist) {
                            continue;
                        }
                        if (model.type == TYPE_NORMAL_DIALOG) {
                            DiamondBackNormalDialog diamondBackPop = new DiamondBackNormalDialog(DialogPopUtils.getInstance().getActivity2());
                            diamondBackPop.bindModel(model);
                            // The same cb is set again for each queued dialog.
                            DialogPopUtils.getInstance().setOnDismissListener(cb);
                            DialogPopUtils.getInstance().enqueue(diamondBackPop);
                            saveShowCount(model, count);
                        } else if (model.type == TYPE_COMPLEX_DIALOG) {
                            DiamondBackComplexDialog diamondComplexPop = new DiamondBackComplexDialog(DialogPopUtils.getInstance().getActivity2());
                            diamondComplexPop.bindModel(model);
                            DialogPopUtils.getInstance().setOnDismissListener(cb);
                            DialogPopUtils.getInstance().enqueue(diamondComplexPop);
                            saveShowCount(model, count);
                        } else if (model.type == TYPE_ACTION) {
                            // TYPE_ACTION shows nothing but still uses up one show.
                            saveShowCount(model, count);
                        }
                        // The bus event is posted for every qualifying model, including types that
                        // queue no dialog and save no count, such as TYPE_PRE_DIALOG.
                        Intent intent = new Intent("action_netback");
                        intent.putExtra("data", model);
                        OttoEvent.getBus().post(intent);
                    } else {
                        continue;
                    }
                }
            }
        }, 350L);
    }

    /**
     * 用于点击后请示积分信息
     */
    public void requestPrivilegeCheck(final Activity activity, final int type, Object data, final HttpCallbackBiz cb) {
        // A new map each call, so adding answerId below does not leak into other requests.
        Map<String, String> params = NetUtils.getCommonParams();
        String url;
        if (type == DiamondPreDialog.TYPE_ASK) {
            url = "https://qa.api.example/question/hasQuestionPrivilege";
        } else if (type == DiamondPreDialog.TYPE_DOWN) {
            // For vote-down, data must be an IUpDownBean; its id is sent as answerId.
            IUpDownBean upDownBean = (IUpDownBean) data;
            url = "https://qa.api.example/answer/votedownCheck";
            params.put("answerId", upDownBean.getId());
        } else {
            // Other types need no check; cb gets onSuccessBiz(null), the same signal used below
            // when the action may go ahead.
            if (cb != null)
                cb.onSuccessBiz(null);
            return;
        }
        ((IBaseActivity) activity).showProgressDialog();
        BaseApi.getInstance().get(url, params, MGBaseData.class, false, new HttpCallbackBiz<MGBaseData>() {
            @Override
            public void onSuccessBiz(MGBaseData data) {
                // If the activity is gone, the result is dropped and cb is never called.
                if (activity == null || activity.isFinishing())
                    return;
                ((IBaseActivity) activity).hiddenProgressDialog();
                if (data.diamond == null || ArrayUtils.isNullOrEmpty(data.diamond.list)) {
                    if (cb != null)
                        cb.onSuccessBiz(null);
                    return;
                }
                // Only the first model is used, and it must be a TYPE_PRE_DIALOG; any other type
                // is reported to cb as failure code 0.
                final IntegralPopModel model = data.diamond.list.get(0);
                if (model.type != TYPE_PRE_DIALOG) {
                    if (cb != null)
                        cb.onFailureBiz(0, "error type");
                    return;
                }
                final int count = getShowCount(model);
                // Once the limited shows are used up, cb proceeds at once without asking again.
                if (model.frequency > 0 && count == 0) {
                    if (cb != null)
                        cb.onSuccessBiz(null);
                    return;
                }
                DiamondPreDialog diamondPop = new DiamondPreDialog(activity);
                diamondPop.setup(type, model, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (activity == null || activity.isFinishing())
                            return;
                        // The count is saved only on a click, so closing the dialog another way
                        // leaves the remaining shows unchanged.
                        saveShowCount(model, count);
                        if (cb != null)
                            cb.onSuccessBiz(null);
                    }
                });
                // Dismissal reports failure with code 0 and a null message to cb.
                DialogPopUtils.getInstance().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (cb != null)
                            cb.onFailureBiz(0, null);
                    }
                });
                DialogPopUtils.getInstance().enqueue(diamondPop);
            }

            @Override
            public void onFailureBiz(int code, String msg) {
                if (cb != null)
                    cb.onFailureBiz(code, msg);
            }
        });

    }

    /**
     * 记录剩余显示次数, 首次记录时从frequency开始递减
     */
    public void saveShowCount(IntegralPopModel model, int count) {
        // Models with frequency 0 or less are never stored. The first save writes frequency - 1
        // and later saves write count - 1. Example: frequency 3 stores 2, then 1, then 0, after
        // which both callers stop showing the popup.
        if (model != null && model.frequency > 0) {
            PreferenceManager.getInstance().setInt(model.frequency + model.itemType + model.cost, count == -1 ? model.frequency - 1 : count - 1);
        }
    }

    public int getShowCount(IntegralPopModel model) {
        // The key is built from frequency, itemType and cost, so models with the same three values
        // share one count; -1 means nothing is stored yet.
        return model != null ? PreferenceManager.getInstance().getInt(model.frequency + model.itemType + model.cost, -1) : -1;
    }

}
