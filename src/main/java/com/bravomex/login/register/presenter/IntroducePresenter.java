/*
 * Posts a new profile description and, on success, tells the IIntroduceView and then saves the
 * description locally under the current user id. The context must be a BaseActivity, whose
 * progress dialog is hidden on either outcome, and the view must be a RequestTracker that receives
 * the request id.
 */
package com.bravomex.login.register.presenter;

import android.content.Context;

import com.bellano.api.RequestTracker;
import com.brivazo.gdapi.GDRequest;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserManager;
import com.bravomex.login.register.data.IntroduceData;
import com.bravomex.login.register.iview.IIntroduceView;

import java.util.HashMap;

public class IntroducePresenter {

	private Context mContext;
	private IIntroduceView introduceView;

	public IntroducePresenter(Context context, IIntroduceView introduceView) {
		mContext = context;
		this.introduceView = introduceView;
	}

	public void updateIntroduce(final String introduce) {
		GDRequest<IntroduceData> request = new GDRequest<>(
				"http://qa.app.example/user/extend/updateDesc", IntroduceData.class);
		HashMap<String, String> params = NetUtils.getCommonParams();
		request.setParams(params);
		request.setMethod("post");
		// The text goes out as the desc parameter in a POST body.
		request.setParam("desc", introduce);

		request.setCallback(CallbackWrapper.getCallback(new Callback<IntroduceData.IntroduceResult>() {
			@Override
			public void onSuccess(IntroduceData.IntroduceResult data) {
				updateIntroduce(data);
			}

			// The local copy is saved only after the view is told; a failure leaves it unchanged
			// and sends no error to the view.
			private void updateIntroduce(IntroduceData.IntroduceResult data) {
				((BaseActivity) mContext).hiddenProgressDialog();
				introduceView.onIntroduceUpdated(data);
				UserManager.saveDescribe(UserManager.getUserId(), introduce);
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				((BaseActivity) mContext).hiddenProgressDialog();
			}
		}));

		int requestId = request.request();
		((RequestTracker) introduceView).addIdToQueue(requestId);
	}

}
