/*
 * Completes a new user's profile with two calls a screen can make: uploading an avatar image file,
 * whose returned string goes to onAvatarUploaded, and sending the sign, head image and nickname.
 * Both show the progress dialog of the context, which must be a BaseActivity, and hide it when the
 * call ends. Both report to an IPerfectInfoView that must also be a RequestTracker to hold the
 * request id.
 */
package com.bravomex.login.register.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bellano.api.RequestTracker;
import com.brivazo.gdapi.GDRequest;
import com.bravomex.R;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.utils.ApiUtils;
import com.bravomex.login.register.data.UpdateUserInfoData;
import com.bravomex.login.register.iview.IPerfectInfoView;

import java.util.HashMap;

public class PerfectPersonalInfoPresenter {

	private Context mContext;
	private IPerfectInfoView infoView;

	public PerfectPersonalInfoPresenter(Context context, IPerfectInfoView introduceView) {
		mContext = context;
		this.infoView = introduceView;
	}

	/**
	 * If the file cannot be decoded into a bitmap nothing happens: no dialog, no request and no
	 * error for the view.
	 */
	public void uploadAvatar(String avatarFilePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(avatarFilePath);
		if (bitmap != null) {
			((BaseActivity) mContext).showProgressDialog();

			int requestId = ApiUtils.postImage2(
					bitmap, new Callback<String>() {
						@Override
						public void onSuccess(String data) {
							((BaseActivity) mContext).hiddenProgressDialog();
							// An empty reply counts as a failed upload and shows the same message
							// as a network failure.
							if (!TextUtils.isEmpty(data)) {
								infoView.onAvatarUploaded(data);
							} else {
								infoView.showError(mContext.getResources().getString(R.string.upload_failed));
							}
						}

						@Override
						public void onFailure(int errCode, String errMsg) {
							((BaseActivity) mContext).hiddenProgressDialog();
							infoView.showError(mContext.getResources().getString(R.string.upload_failed));
						}
					}, "http://qa.app.example/operate/avatar/upload"
			);
			((RequestTracker) infoView).addIdToQueue(requestId);
		}
	}


	/**
	 * All three values go into the common parameter map; the local avatar and nickname are later
	 * saved from these arguments, not from the returned UserModel.
	 */
	public void updateUserInfo(final String signUrl, final String headImg, final String nickName) {
		((BaseActivity) mContext).showProgressDialog();
		GDRequest<UpdateUserInfoData> request = new GDRequest<>(
				"http://qa.app.example/operate/user/updateInfo", UpdateUserInfoData.class);
		HashMap<String, String> params = NetUtils.getCommonParams();
		params.put("sign", signUrl);
		params.put("nickName", nickName);
		params.put("headImage", headImg);
		request.setParams(params);

		request.setCallback(CallbackWrapper.getCallback(new Callback<UserModel>() {
			@Override
			public void onSuccess(UserModel data) {
				handleUserInfoUpdated(data);
			}

			private void handleUserInfoUpdated(UserModel data) {
				((BaseActivity) mContext).hiddenProgressDialog();
				// Update user info to local
				if (data != null) {
					// A null model hides the dialog but neither saves nor calls onInfoUpdated, so
					// the view gets no callback at all.
					UserManager.saveUserAvatar(UserManager.getUserId(), headImg);
					UserManager.saveUserNick(UserManager.getUserId(), nickName);
					infoView.onInfoUpdated();
				}
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				((BaseActivity) mContext).hiddenProgressDialog();
				// The server's message is passed straight to the view.
				infoView.showError(errMsg);
			}
		}));

		int requestId = request.request();
		((RequestTracker) infoView).addIdToQueue(requestId);
	}
}
