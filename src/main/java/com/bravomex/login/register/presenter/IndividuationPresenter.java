/*
 * Loads a list of recommended brands and posts the user's chosen brand, reporting back to an
 * IIndividuationView. Each request starts from the common parameters of NetUtils and, on success
 * or failure, hides the progress dialog of the context, which must be a BaseActivity for the cast
 * to work. The view must also be a RequestTracker, since each request id is queued on it. Neither
 * method shows the dialog it hides.
 */
package com.bravomex.login.register.presenter;

import android.content.Context;

import com.bellano.api.RequestTracker;
import com.brivazo.gdapi.GDRequest;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.net.NetUtils;
import com.bravomex.login.register.data.RecommendBrandData;
import com.bravomex.login.register.data.UpdateBrandData;
import com.bravomex.login.register.iview.IIndividuationView;

import java.util.HashMap;

public class IndividuationPresenter {

	private Context mContext;
	private IIndividuationView brandView;

	public IndividuationPresenter(Context context, IIndividuationView introduceView) {
		mContext = context;
		brandView = introduceView;
	}

	/**
	 * A null result on success is ignored, and a failure only closes the dialog, so the view hears
	 * nothing in either case.
	 */
	public void queryRecommendBrands() {
		GDRequest<RecommendBrandData> request = new GDRequest<>(
				"http://qa.app.example/user/extend/queryRecommendBrand", RecommendBrandData.class);
		HashMap<String, String> params = NetUtils.getCommonParams();
		request.setParams(params);

		request.setCallback(CallbackWrapper.getCallback(new Callback<RecommendBrandData.RecommendBrandResult>() {
			@Override
			public void onSuccess(RecommendBrandData.RecommendBrandResult data) {
				handleBrands(data);
			}

			private void handleBrands(RecommendBrandData.RecommendBrandResult data) {
				((BaseActivity) mContext).hiddenProgressDialog();
				if (data != null) {
					brandView.onBrandsLoaded(data);
				}
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				((BaseActivity) mContext).hiddenProgressDialog();
			}
		}));

		int requestId = request.request();
		((RequestTracker) brandView).addIdToQueue(requestId);
	}

	/**
	 * Sends the given text as the brand parameter by POST; the view gets onBrandUpdated on any
	 * success, whatever the result holds.
	 */
	public void updateBrand(final String introduce) {
		GDRequest<UpdateBrandData> request = new GDRequest<>(
				"http://qa.app.example/user/extend/updateBrand", UpdateBrandData.class);
		HashMap<String, String> params = NetUtils.getCommonParams();
		request.setParams(params);
		request.setMethod("post");
		request.setParam("brand", introduce);

		request.setCallback(CallbackWrapper.getCallback(new Callback<UpdateBrandData.UpdateBrandResult>() {
			@Override
			public void onSuccess(UpdateBrandData.UpdateBrandResult data) {
				handleBrandUpdated(data);
			}

			private void handleBrandUpdated(UpdateBrandData.UpdateBrandResult data) {
				((BaseActivity) mContext).hiddenProgressDialog();
				brandView.onBrandUpdated();
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				((BaseActivity) mContext).hiddenProgressDialog();
			}
		}));

		int requestId = request.request();
		((RequestTracker) brandView).addIdToQueue(requestId);
	}

}
