/*
 * Sends images to WeChat through its SDK, shares a bitmap to a named app through a system send
 * intent, and reports results, handing most share and callback work to MGShareUtils. CompressTask
 * JPEG-encodes a bitmap off the main thread, then onPostExecute wraps the bytes with
 * buildWechatMessage and passes them to shareToWechat, which lazily creates the shared IWXAPI and
 * checks WeChat support first. Failures go through notifyShareResult, which posts a success or
 * failure Intent on the MGEvent bus and then fires the MGShareUtils callback with the status code.
 * The single instance keeps only the application context.
 */
package com.brivazo.mgshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.ixronex.image.ImageUtils;
import com.ixronex.mgevent.MGEvent;
import com.ixronex.utils.MGDebug;
import com.ixronex.utils.MGInfo;
import com.brivazo.mgshare.sharestrategy.SinaShareStrategy;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MGShareManager {
	public final static String KEY_WB_SHARE_REDIRECT_URL = "key_wb_redirect_url";
	public static final String SCOPE =
			"email,direct_messages_read,direct_messages_write,"
					+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
					+ "follow_app_official_microblog,"
					+ "invitation_write";
	private static final String TAG = "MGShareManager";

	/** 微信分享目标 */
	public static final String SHARE_TARGET_WEIXINQUAN = "weixinFriendQuan";
	public static final String SHARE_TARGET_WEIXINFRIEND = "weixinFriend";
	/** 新浪微博目标 */
	public static final String SHARE_TARGET_SINAWB = "sinaWB";
	/** QQ分享目标 */
	public static final String SHARE_TARGET_QQ = "qq";
	public static final String SHARE_TARGET_QZONE = "qzone";
	/** 系统模板分享 */
	public static final String SHARE_TARGET_SYSTEM = "system";
	public static final String SHARE_TARGET_POP = "pop";


	/** integrate other channel **/
	public static final String SHARE_TARGET_TWITTER = "twitter";
	public static final String SHARE_TARGET_FACEBOOK = "facebook";
	public static final String SHARE_TARGET_PINTEREST = "pinterest";
	public static final String SHARE_TARGET_INSTAGRAM = "instagram";

	public static final String SINA_WB_TOKEN_KEY = "sinawb_accesstoken_key";

	public static final String DEFAULT_SHARE_IMG= "http://cdn.example/pic/141028/default_share_120x120.png";

	/**
	 * Created on the first shareToWechat call that finds an app id, then reused for later
	 * requests.
	 */
	private IWXAPI mWxApi = null;
	private static MGShareManager mShareManager = null;
	private Context mContext;

	/**
	 * Status codes passed to notifyShareResult and on to listeners; success is -1 so it never
	 * collides with the failure codes 0 to 3.
	 */
	public static final int CODE_CANCEL = 0;
	public static final int CODE_ERROR = 1;
	public static final int CODE_NO_SUCH_APP = 2;
	public static final int CODE_SUCCESS = -1;
	public static final int CODE_UNSUPPORT_MEDIA_TYPE = 3;


	@Deprecated
	public static MGShareManager instance(Activity context) {
		// The first caller's context builds the instance; later context arguments are ignored.
		if (mShareManager == null) {
			mShareManager = new MGShareManager(context);
		}

		return mShareManager;
	}

	public String wxAppId = "";
	private MGShareManager(Context context) {
		// Holding the application context keeps the static instance from retaining an Activity.
		mContext = context.getApplicationContext();
		wxAppId = MGInfo.getWeixinId();
	}
	private WXMediaMessage buildWechatMessage(byte[] data) {
		WXMediaMessage imageMsg = new WXMediaMessage();
		WXImageObject imageObj = new WXImageObject();
		imageObj.imageData = data;

		imageMsg.mediaObject = imageObj;
		imageMsg.mediaObject = imageObj;
		return imageMsg;
	}

	private void shareToWechat(Context context, boolean isQuanShare, WXMediaMessage imageMsg) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds gives each request its transaction tag.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = imageMsg;

		if (mWxApi == null) {
			wxAppId = MGInfo.getWeixinId();
			// With no app id the method logs and returns without calling notifyShareResult, so
			// listeners hear nothing.
			if (TextUtils.isEmpty(wxAppId)) {
				MGDebug.errorWithTag(TAG, "=======no wechat appkey=======");
				return;
			}
			mWxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId, true);
			mWxApi.registerApp(wxAppId);

			if (mWxApi == null) {
				return;
			}
		}
		// 微信分享之前判断微信是否安装,以及微信是否支持分享到朋友圈
		int wxSdkVersion = mWxApi.getWXAppSupportAPI();
		// A reported API level of 0 is handled as WeChat missing, and the target passed on follows
		// isQuanShare.
		if (wxSdkVersion == 0) {
			// 未安装微信
			notifyShareResult(false, CODE_NO_SUCH_APP, mContext.getString(R.string.share_no_wechat), isQuanShare ? SHARE_TARGET_WEIXINQUAN : SHARE_TARGET_WEIXINFRIEND);
			return;
		} else {
			if (isQuanShare) {
				// 朋友圈分享所需的最低微信API版本
				if (wxSdkVersion < 553779201) {
					// 微信版本不支持
					notifyShareResult(false, CODE_NO_SUCH_APP, mContext.getString(R.string.share_no_wechat), SHARE_TARGET_WEIXINQUAN);
					return;
				} else {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
			} else {
				// Non-timeline shares go to a chat session and need no level check.
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}
			mWxApi.sendReq(req);
		}
	}

	/**
	 * scale
	 */
	private void scaleImageIfNeed(ShareImageParam imageParam) {
		// Clamps the longer side to MAXRESOLUTION keeping the ratio, e.g. 400x200 becomes 100x50
		// and 200x400 becomes 50x100.
		if (imageParam.width > MAXRESOLUTION
				|| imageParam.height > MAXRESOLUTION) {
			float ratio = (float) imageParam.width / imageParam.height;
			if (ratio > 1) {
				imageParam.width = MAXRESOLUTION;
				imageParam.height = (int) (imageParam.width / ratio);
			} else {
				imageParam.height = MAXRESOLUTION;
				imageParam.width = (int) (imageParam.height * ratio);
			}
		}

		// A zero or negative side, from the input or from truncation, falls back to a square of
		// MAXRESOLUTION.
		if (imageParam.width <= 0 || imageParam.height <= 0) {
			imageParam.width = MAXRESOLUTION;
			imageParam.height = MAXRESOLUTION;
		}
	}

	public class ShareImageParam {
		int width;
		int height;

		/**
		 * Height comes before width in the argument order.
		 */
		public ShareImageParam(int inHeight, int inWidth) {
			height = inHeight;
			width = inWidth;
		}
	}

	/**
	 * The WeChat timeline is the only target it acts on; for any other targetType the compressed
	 * bytes are dropped and no result is reported.
	 */
	public class CompressTask extends AsyncTask<Bitmap, Integer, byte[]> {
		Activity act;
		String targetType;

		public CompressTask(Activity act, String targetType) {
			this.act = act;
			this.targetType = targetType;
		}

		@Override
		protected byte[] doInBackground(Bitmap... params) {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// Only the first bitmap passed to execute is compressed, at JPEG quality 80.
			params[0].compress(Bitmap.CompressFormat.JPEG, 80, output);
			return output.toByteArray();
		}

		@Override
		protected void onPostExecute(byte[] result) {
			if (SHARE_TARGET_WEIXINQUAN.equals(targetType)) {
				WXMediaMessage msg = buildWechatMessage(result);
				shareToWechat(act, true, msg);
			}
		}
	}

	public static boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// Reaching the return means the package manager knows the name; NameNotFoundException
			// means it does not. GET_UNINSTALLED_PACKAGES also counts apps removed with their data
			// kept.
			context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Deprecated
	public void shareWithIntent(Context context, String title, Bitmap bitmap, String packageName) {
		String shareTo = "";
		// A missing app is reported by target name; a package outside these four leaves shareTo
		// empty in both the message and the target.
		if(!checkApkExist(context, packageName)) {
			switch (packageName) {
				case "com.facebook.katana":
					shareTo = SHARE_TARGET_FACEBOOK;
					break;
				case "com.twitter.android":
					shareTo = SHARE_TARGET_TWITTER;
					break;
				case "com.pinterest":
					shareTo = SHARE_TARGET_PINTEREST;
					break;
				case "com.instagram.android":
					shareTo = SHARE_TARGET_INSTAGRAM;
					break;
			}

			notifyShareResult(false, CODE_NO_SUCH_APP, String.format(mContext.getString(R.string.no_such_app_for_now), shareTo), shareTo);

		} else {
			try {
				// The bitmap is written as a full-quality JPEG to a fixed folder on external
				// storage, and that file's URI goes into the send intent.
				String path = ImageUtils.saveBitmapCompressJPG(bitmap,
						new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/appdata/share/"),
						"sharePic", 100).getAbsolutePath();

				Uri uri = Uri.fromFile(new File(path));
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not an
				// Activity.
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				shareIntent.putExtra(Intent.EXTRA_TEXT,title);
				// setPackage limits the send intent to the checked app instead of showing a
				// chooser.
				shareIntent.setPackage(packageName);
				shareIntent.setType("image/*");
				context.startActivity(shareIntent);
			} catch (Exception e) {
				// Any failure here reports CODE_ERROR with an empty message, which
				// notifyShareResult replaces with its default failure text.
				notifyShareResult(false, CODE_ERROR, "", "");
				MGDebug.errorWithException("sharemanager", e);
			}
		}
	}

	public static byte[] getBitmapAsByteArray(Bitmap bitmap, boolean issPng) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		if (issPng) {
			// PNG ignores the quality argument, while the JPEG branch encodes at quality 0.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */,
					os);
		} else {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 0, os);
		}
		return os.toByteArray();
	}

	public interface ShareResultListerner {
		/**
		 * code carries one of the CODE_ constants and target one of the SHARE_TARGET_ names.
		 */
		void onResult(int code, String msg,String target);
	}

	/**
	 * 专门分享二维码
	 */
	@Deprecated
	public void shareQRCode(Activity context, String title, Bitmap bitmap) {
		MGShareUtils.share(context, title, bitmap, null);
	}

	public static final int MAXRESOLUTION = 100;
	@Deprecated
	public void share(Activity context, String title, String des, String img,
			String target,final String shareTarget) {
		// The share overloads add a null listener and then a null path before reaching
		// MGShareUtils.share.
		share(context, title, des, img, target, shareTarget, null);
	}

	@Deprecated
	public void share(Activity context, String title, String des, String img,
					  String target, final String shareTarget, ShareResultListerner listerner) {
		share(context, title, des, img, null, target, shareTarget, listerner);
	}

	@Deprecated
	public void share(Activity context, String title, String des, String img,
			String path, String target, final String shareTarget,ShareResultListerner listerner) {
		MGShareUtils.share(context, title,  des, img, path, target, shareTarget, listerner);
	}

	@Deprecated
	public void notifyShareResult(boolean success, int status) {
		notifyShareResult(success, status, "");
	}

	@Deprecated
	public void notifyShareResult(boolean success, int status, String errMsg) {
		notifyShareResult(success, status, errMsg, "");
	}

	@Deprecated
	public void notifyShareResult(boolean success, int status, String errMsg, String tagret) {
		Intent intent = new Intent();

		// The posted Intent carries only the action; the status code and message reach listeners
		// through the callback alone.
		if (success) {
			intent.setAction("event_key_share_success");
			// Empty messages are replaced with default success or failure text before the
			// callback.
			if (TextUtils.isEmpty(errMsg)) {
				errMsg = "分享成功";
			}
		} else {
			intent.setAction("event_key_share_failure");

			if (TextUtils.isEmpty(errMsg)) {
				errMsg = "分享失败";
			}
		}
		MGEvent.getBus().post(intent);
		//notify by callback
		notifyShareResultByCallback(status, errMsg, tagret);
	}

	@Deprecated
	public void addShareResultListener(ShareResultListerner listerner) {
		// The listener is stored by MGShareUtils, not by this instance.
		MGShareUtils.setListener(listerner);
	}

	@Deprecated
	public void notifyShareResultByCallback(int status, String errMsg, String target) {
		MGShareUtils.notifyShareResultByCallback(status, errMsg, target);
    }
	

	public String getWbRedirectUrl() {
		String url = SinaShareStrategy.getInstance(mContext).getWebRedirectUrl();
		// A null or empty URL from the Sina strategy becomes an empty string, so callers never get
		// null.
		if (!TextUtils.isEmpty(url)) {
			return url;
		} else {
			return "";
		}

	}
}
