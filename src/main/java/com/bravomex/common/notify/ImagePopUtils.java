/*
 * Shows notice pop-ups on an activity. Each show method checks that the activity is attached and
 * not finishing, sends a GET with the common params, and on success checks the activity again
 * before queueing dialogs in DialogPopUtils. Replies are parsed into AnswerPassResp,
 * DailyNotifyResp or PunchNotifyResp, and failures are ignored. The daily and punch paths compare
 * the reply with values read from PreferenceManager to skip notices already handled. showImagePop
 * queues a plain image dialog.
 */
package com.bravomex.common.notify;

import android.app.Activity;
import android.text.TextUtils;

import com.bellano.api.BaseApi;
import com.bellano.model.MGBaseData;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.DialogPopUtils;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.R;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.notify.data.AnswerPassResp;
import com.bravomex.common.notify.data.DailyNotifyResp;
import com.bravomex.common.notify.data.PunchNotifyResp;
import com.bravomex.common.notify.ui.DailyPopDialog;
import com.bravomex.common.notify.ui.ImagePopDialog;
import com.bravomex.common.notify.ui.PunchAllPopDialog;
import com.bravomex.common.notify.ui.PunchPopDialog;

public class ImagePopUtils {

	private static ImagePopUtils instance;

	private ImagePopUtils() {

	}

	/**
	 * Creates the single stateless instance on the first call and returns it from then on.
	 */
	public static ImagePopUtils getInstance() {
		if (instance == null) {
			instance = new ImagePopUtils();
		}

		return instance;
	}

	/**
	 * The activity is checked before sending and again in the reply, because it may have closed
	 * while the request was in flight.
	 */
	public void showAnswerPassPop(final IBaseActivity activity) {
		if (activity != null && activity.isAttachedOnWindow() && !activity.isFinishing()) {
			BaseApi.getInstance().get("http://qa.service.example/public/userNotice/v1/tip", NetUtils.getCommonParams(), AnswerPassResp.class, false, new HttpCallbackBiz() {
				@Override
				public void onSuccessBiz(MGBaseData mgBaseData) {
					handleAnswerPass((AnswerPassResp) mgBaseData);
				}

				@Override
				public void onFailureBiz(int errorCode, String errorMsg) {
				}

				// The casts to Activity require the IBaseActivity passed in to also be an
				// Activity.
				public void handleAnswerPass(AnswerPassResp answerPassResp) {
					if (activity != null && activity.isAttachedOnWindow() && !activity.isFinishing()) {
						if (answerPassResp.data != null) {
							// 1: 邀请通过, 2: 答题通过, 3: 两者都通过
							if (answerPassResp.data.noticeType == 1) {
								showImagePop((Activity) activity, R.drawable.answer_invite_pass_exam);
                            } else if (answerPassResp.data.noticeType == 2){
                                showImagePop((Activity) activity, R.drawable.answer_pass);
                            } else if (answerPassResp.data.noticeType == 3) {
                                // Both images are queued in this order, invite image first; any
                                // other noticeType queues nothing.
                                showImagePop((Activity) activity, R.drawable.answer_invite_pass_exam);
                                showImagePop((Activity) activity, R.drawable.answer_pass);
                            }
						}
					}
				}
			});
		}
	}

	public void showDailyPop(final IBaseActivity activity) {
		if (activity != null && activity.isAttachedOnWindow() && !activity.isFinishing()) {
			BaseApi.getInstance().get("http://qa.service.example/daily/notice", NetUtils.getCommonParams(), DailyNotifyResp.class, false, new HttpCallbackBiz() {
				@Override
				public void onSuccessBiz(MGBaseData mgBaseData) {
					handleDailyNotify((DailyNotifyResp) mgBaseData);
				}

				@Override
				public void onFailureBiz(int errorCode, String errorMsg) {
				}

				public void handleDailyNotify(DailyNotifyResp dailyNotifyResp) {
					if (activity != null && activity.isAttachedOnWindow() && !activity.isFinishing()) {
						if (dailyNotifyResp.data != null) {
							if (dailyNotifyResp.data != null && !TextUtils.isEmpty(dailyNotifyResp.data.alterImage)) {
								// The dialog is queued only when showTime differs from the long
								// stored under preference_daily_last_time. For example, stored 100
								// and showTime 100 skips it, while showTime 200 queues it. This
								// class only reads that key.
								if (PreferenceManager.getInstance().getLong("preference_daily_last_time") != dailyNotifyResp.data.showTime) {
									DialogPopUtils.getInstance().enqueue(new DailyPopDialog((Activity) activity).bindModel(dailyNotifyResp.data));
								}
							}
						}
					}
				}
			});
		}
	}

	public void showPunchPop(final IBaseActivity activity) {
		if (activity != null && activity.isAttachedOnWindow() && !activity.isFinishing()) {
			BaseApi.getInstance().get("http://qa.service.example/php/mission/recommend", NetUtils.getCommonParams(), PunchNotifyResp.class, false, new HttpCallbackBiz() {
				@Override
				public void onSuccessBiz(MGBaseData mgBaseData) {
					handlePunchNotify((PunchNotifyResp) mgBaseData);
				}

				@Override
				public void onFailureBiz(int errorCode, String errorMsg) {
				}

				public void handlePunchNotify(PunchNotifyResp punchNotifyResp) {
					if (activity != null && activity.isAttachedOnWindow() && !activity.isFinishing()) {
						// The stored string is compared with the response timestamp. A
						// match suppresses both punch dialogs.
						if (!PreferenceManager.getInstance().getString("preference_daily_punch_all")
								.equals(Utils.toSafeString(punchNotifyResp.timestamp))) {
							// Each dialog is checked on its own, so one reply can queue both,
							// PunchAllPopDialog first when noJoin is present, then PunchPopDialog
							// when join is present. Both receive the timestamp.
							if (punchNotifyResp.data != null &&
									punchNotifyResp.data.noJoin != null) {
								DialogPopUtils.getInstance().enqueue(new PunchAllPopDialog((Activity) activity).bindModel(punchNotifyResp.data, punchNotifyResp.timestamp));
							}

							if (punchNotifyResp.data != null &&
									punchNotifyResp.data.join != null) {
								DialogPopUtils.getInstance().enqueue(new PunchPopDialog((Activity) activity).bindModel(punchNotifyResp.data, punchNotifyResp.timestamp));
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Adds the dialog to the DialogPopUtils queue, which is how a type 3 answer notice stacks its
	 * two images.
	 */
	public void showImagePop(Activity activity, int imageRes) {
		DialogPopUtils.getInstance().enqueue(new ImagePopDialog(activity).bindImageRes(imageRes));
	}
}
