/*
 * Provides share helpers built on shared constants and the ShareModel classes. A remote image can
 * be saved as a timestamped PNG under external storage by a background task, which then asks the
 * media scanner to index it. Other helpers build a caption string, or build an IM share URI, check
 * it and then open it or send the user to login. Each get*ShareBitmap method configures a share
 * model, waits for its load listener and passes the rendered bitmap or a failure to a
 * ShareBitmapCallback.
 */
package com.brivazo.base.utils.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.ixronex.image.ImageRequestUtils;
import com.bellano.util.MG2Uri;
import com.bellano.util.MGUriShortcut;
import com.bellano.view.PinkToast;
import com.brivazo.base.R;
import com.brivazo.user.manager.MGUserManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *	分享工具类，分享使用的外部方法写在这，本类请勿写无关代码
 */
public class ShareUtils {

	/**
	 * shareToIM uses this scheme and host to build the URI and checkIMShareUri uses them to check
	 * it, so the two always agree.
	 */
	private static final String IM_SHARE_SCHEME = "mgjim";
	private static final String IM_SHARE_HOST = "share";

	/**
	 * Computed once when the class loads; SaveBitmapTask creates the folder with mkdirs before
	 * each write.
	 */
	public static final String IMAGE_SAVE_FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/brivazo/transformer/brivazo/";

	/**
	 * 保存图片到本地，用于分享提供保存图片本地功能
	 * @param ctx
	 * @param url 图片地址
	 */
	public static void saveToLocal(final Context ctx, String url) {
		// A null or empty url does nothing, and the empty onFailed below means a failed download
		// gives no feedback either.
		if (!TextUtils.isEmpty(url)) {
			ImageRequestUtils.requestBitmap(ctx, url, new ImageRequestUtils.OnRequestListener() {
				@Override
				public void onSuccess(Bitmap result) {
					// A recycled bitmap can no longer be compressed, so it is skipped without any
					// message.
					if (result != null && !result.isRecycled()) {
						saveBitmap(ctx, result);
					}
				}
				
				@Override
				public void onFailed() {
					
				}
			});
		}
	}
	
	/**
	 * 保存Bitmap到sdcard的文件夹下。
	 * 
	 * @param context
	 * @param mBitmap
	 *            要保存的Bitmap
	 */
	public static void saveBitmap(Context context, Bitmap mBitmap) {
		// The method does not return here, so the save is still attempted and its own result toast
		// follows this one.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			PinkToast.makeText(context, R.string.share_no_sdcard, Toast.LENGTH_LONG).show();
		}
		// The name comes from the current time to the second, with kk as the 1-24 hour. Two saves
		// in the same second get the same name, and the second write overwrites the first file.
		String filename = DateFormat.format("yyyy-MM-dd kk.mm.ss", System.currentTimeMillis()).toString() + ".png";
		new SaveBitmapTask(context, filename).execute(mBitmap);
	}

	/**
	 * doInBackground runs on a worker thread and onPostExecute on the main thread, which is why
	 * the toasts are shown only there. The task holds the Context until it finishes.
	 */
	private static class SaveBitmapTask extends AsyncTask<Bitmap, Void, Boolean> {
		private Context context = null;
		private String filename = null;

		public SaveBitmapTask(Context context, String filename) {
			this.context = context;
			this.filename = filename;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Unboxing is safe because doInBackground returns only true or false.
			if (result) {
				PinkToast.makeText(context, R.string.share_save_success, Toast.LENGTH_LONG).show();
			} else {
				PinkToast.makeText(context, R.string.share_save_fail, Toast.LENGTH_LONG).show();
			}

		}


		@Override
		protected Boolean doInBackground(Bitmap... params) {
			// Only the first argument is used; saveBitmap always passes exactly one bitmap.
			Bitmap mBitmap = params[0];
			File myFile;
			File filePath;

			// 设置保存图片的路径
			filePath = new File(IMAGE_SAVE_FOLDER_PATH);
			myFile = new File(filePath, filename); // 建立指定文件名称的档案

			try {
				// The return value of mkdirs is ignored. If the folder cannot be created, opening
				// the file throws an IOException, and the task reports false.
				filePath.mkdirs();

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The whole PNG is encoded into memory before the file is opened. Android ignores
				// the quality value for the lossless PNG format.
				mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				FileOutputStream fout = new FileOutputStream(myFile);
				// The finally block closes the file even when the write throws, and the exception
				// still reaches the catch below.
				try {
					fout.write(baos.toByteArray());
				} finally {
					fout.close();
				}

				// 创建的图片文件，通知系统相册刷新。
				MediaScannerConnection.scanFile(context, new String[] { myFile.toString() }, null,
						new MediaScannerConnection.OnScanCompletedListener() {

							// The scan completes asynchronously and only logs. The task has
							// usually already returned true by then, so the scan outcome never
							// changes the toast.
							@Override
							public void onScanCompleted(String path, Uri uri) {
								Log.i("ExternalStorage", "Scanned " + path + ":");
								Log.i("ExternalStorage", "-> uri=" + uri);

							}
						});
			} catch (IOException e) {
				// Only IOException is caught; any other exception escapes doInBackground instead
				// of producing the failure toast.
				Log.w("ExternalStorage", "Error writing " + myFile, e);
				return false;
			}
			return true;
		}
	}

	/**
	 * 拼接分享分享内容
	 * @param desc 主标题内容
	 * @param secDesc 副标题内容
	 * @return
	 */
	public static String getSharedString(String desc, String secDesc) {
		// With desc "A" and secDesc "B" the result is "A（B）" in full-width brackets. With desc
		// empty it is "B". With both empty it is the empty string.
		StringBuilder builder = new StringBuilder("");
		if (TextUtils.isEmpty(desc)) { 
			builder.append(TextUtils.isEmpty(secDesc) ? "" : secDesc);
		} else {
			builder.append(desc);
			if (!TextUtils.isEmpty(secDesc)) {
				builder.append("（");
				builder.append(secDesc);
				builder.append("）"); 
			}
		}
		return builder.toString();
	}
	
	/**
	 * 分享到IM，内部分享传递uri格式：<br>
	 * mgjim://share?iid=xxx&shopId=xxx&userId=xxx&type=xxx
	 * @param context
	 * @param type 
	 * @param iid
	 * @param userId
	 * @param shopId
	 */
	public static void shareToIM(Context context, int type, String iid, String userId, String shopId) {
		// The same failure toast covers every rejected case: no iid, neither user nor shop id, or
		// a failed URI check.
		String failedInfo = context.getResources().getString(R.string.share_failed_toast);
		StringBuilder sb = new StringBuilder();
		sb.append(IM_SHARE_SCHEME).append("://").append(IM_SHARE_HOST);
		if (!TextUtils.isEmpty(iid)) {
			sb.append("?iid=");
			sb.append(iid);
			if (TextUtils.isEmpty(shopId)&& TextUtils.isEmpty(userId)) {
				PinkToast.makeText(context, failedInfo, Toast.LENGTH_SHORT).show();
			} else {
				if (!TextUtils.isEmpty(userId)) {
					sb.append("&userId=");
					sb.append(userId);
				}
				if (!TextUtils.isEmpty(shopId)) {
					sb.append("&shopId=");
					sb.append(shopId);
				}
				sb.append("&type=");
				sb.append(type);
				// The built string is parsed back and checked for scheme, host and required
				// parameters before it is used.
				if (checkIMShareUri(sb.toString())) { //参数检查通过
					// A logged-out user is only sent to login; the share URI is not opened in that
					// case.
					if (!MGUserManager.getInstance(context).isLogin()) {
						MGUriShortcut.toLogin(context);
					} else {
						MG2Uri.toUriAct(context, sb.toString());
					}
				} else {
					PinkToast.makeText(context, failedInfo, Toast.LENGTH_SHORT).show();
				}
			}
			
		} else {
			PinkToast.makeText(context, failedInfo, Toast.LENGTH_SHORT).show();
		}
	}

	
	/**
	 * Returns true only for scheme mgjim and host share, with non-empty iid and type and at least
	 * one of shopId or userId.
	 */
	private static boolean checkIMShareUri(String uriStr) {
		Uri uri = Uri.parse(uriStr);
		if (uri != null) {
			String scheme = uri.getScheme();
			if (!TextUtils.isEmpty(scheme) && IM_SHARE_SCHEME.equals(scheme)) {
				String host = uri.getHost();
				if (!TextUtils.isEmpty(host) && IM_SHARE_HOST.equals(host)) {
					String iid = uri.getQueryParameter("iid");
					String shopId = uri.getQueryParameter("shopId");
					String userId = uri.getQueryParameter("userId");
					String type = uri.getQueryParameter("type");
					
					if (!TextUtils.isEmpty(iid) && !TextUtils.isEmpty(type)
							&& (!TextUtils.isEmpty(shopId) || !TextUtils.isEmpty(userId))) {
						return true;
					}
					
				}
				
			}
			
		}
		return false;
	}

	/**
	 *	已废弃，直接回调失败
	 */
	@Deprecated
	public static void getDetailShareBitmap(Activity activity, String url, ShareDetailData data,final ShareBitmapCallback callback) {
		// Calls onFailed synchronously on the caller's thread without rendering anything.
		callback.onFailed();
	}

	/**
	 *	获取详情页面的商品分享图
	 * 	getDetailShareBitmap
	 * @return void
	 */
	public static void getDetailShareBitmap(Activity activity, String url,
											final ShareGoodsData data,final ShareBitmapCallback callback, boolean breakIfActivityFinish) {

		// Writes url into the caller's data object as linkUrl, so that object is changed. The
		// model is then configured and its listener attached.
		final GoodsShareModel goodsShareModel = new GoodsShareModel(activity);
		data.linkUrl = url;
		goodsShareModel.setBreakIfActivityFinish(breakIfActivityFinish);
		goodsShareModel.setNeedRoundCorner(false);
		goodsShareModel.setData(data);
		goodsShareModel.setOnLoadListener(new ShareModel.OnLoadListener() {
			@Override
			public void onComplete() {
				// onComplete alone is not enough: a missing or recycled bitmap is still reported
				// to the caller as onFailed.
				Bitmap bitmap = goodsShareModel.getSelfBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					callback.onSuccess(bitmap);
				} else {
					callback.onFailed();
				}
			}

			@Override
			public void onFailed() {
				callback.onFailed();
			}
		});
	}

	/**
	 *	获取详情页面的商品分享图
	 * 	getDetailShareBitmap
	 * @return void
	 */
	public static void getDetailShareBitmap(Activity activity, String url,
											final ShareGoodsData data,final ShareBitmapCallback callback) {
		// The short overload defaults breakIfActivityFinish to true; the lifestyle, user and shop
		// overloads below do the same.
		getDetailShareBitmap(activity, url, data, callback, true);
	}

	/**
	 *	获取详情页面的生活馆分享图
	 * 	getLifeStyleDetailShareBitmap
	 * @return void
	 */
	public static void getLifeStyleDetailShareBitmap(Activity activity, String url,
													   final ShareDetailData data,final ShareBitmapCallback callback, boolean breakIfActivityFinish) {

		// Follows the same steps as the goods version, but renders ShareDetailData with
		// LifeStyleDetailShareModel.
		final LifeStyleDetailShareModel detailShareModel = new LifeStyleDetailShareModel(activity);
		data.linkUrl = url;
		detailShareModel.setBreakIfActivityFinish(breakIfActivityFinish);
		detailShareModel.setNeedRoundCorner(false);
		detailShareModel.setData(data);
		detailShareModel.setOnLoadListener(new ShareModel.OnLoadListener() {
			@Override
			public void onComplete() {
				Bitmap bitmap = detailShareModel.getSelfBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					callback.onSuccess(bitmap);
				} else {
					callback.onFailed();
				}
			}

			@Override
			public void onFailed() {
				callback.onFailed();
			}
		});
	}

	/**
	 *	获取详情页面的生活馆分享图
	 * 	getLifeStyleDetailShareBitmap
	 * @return void
	 */
	public static void getLifeStyleDetailShareBitmap(Activity activity, String url,
													   final ShareDetailData data,final ShareBitmapCallback callback) {
		getLifeStyleDetailShareBitmap(activity, url, data, callback, true);
	}

	/**
	 *	个人分享
	 * 	getUserShareBitmap
	 * @return void
	 */
	public static void getUserShareBitmap(Activity activity, String url,
								final ShareUserData data,final ShareBitmapCallback callback, boolean breakIfActivityFinish) {

		final UserShareNewModel userShareModel = new UserShareNewModel(activity);
		data.linkUrl = url;
		userShareModel.setBreakIfActivityFinish(breakIfActivityFinish);
		// Unlike the goods and lifestyle versions, no corner setting is applied here.
		userShareModel.setData(data);
		userShareModel.setOnLoadListener(new ShareModel.OnLoadListener() {
			@Override
			public void onComplete() {
				Bitmap bitmap = userShareModel.getSelfBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					callback.onSuccess(bitmap);
				} else {
					callback.onFailed();
				}
			}

			@Override
			public void onFailed() {
				callback.onFailed();
			}
		});

	}

	/**
	 *	个人分享
	 * 	getUserShareBitmap
	 * @return void
	 */
	public static void getUserShareBitmap(Activity activity, String url,
										  final ShareUserData data,final ShareBitmapCallback callback) {
		getUserShareBitmap(activity, url, data, callback, true);
	}

	/*
	*	获取店铺分享图
	*	getShopShareBitmap
	*	@return void
     */
	public static void getShopShareBitmap(Activity activity, String url,
								final ShareShopData data,final ShareBitmapCallback callback, boolean breakIfActivityFinish) {

		final ShopShareModel shopShareModel = new ShopShareModel(activity);
		data.linkUrl = url;
		shopShareModel.setBreakIfActivityFinish(breakIfActivityFinish);
		shopShareModel.setData(data);
		// The shop model takes setNeedCorner rather than setNeedRoundCorner.
		shopShareModel.setNeedCorner(false);
		shopShareModel.setOnLoadListener(new ShareModel.OnLoadListener() {
			@Override
			public void onComplete() {
				Bitmap bitmap = shopShareModel.getSelfBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					callback.onSuccess(bitmap);
				} else {
					callback.onFailed();
				}
			}

			@Override
			public void onFailed() {
				callback.onFailed();
			}
		});
	}

	/*
	*	获取店铺分享图
	*	getShopShareBitmap
	*	@return void
     */
	public static void getShopShareBitmap(Activity activity, String url,
										  final ShareShopData data,final ShareBitmapCallback callback) {
		getShopShareBitmap(activity, url, data, callback ,true);
	}

	/**
	 *	获取打卡组件分享图
	 * 	getPunchCardShareBitmap
	 * @return void
	 */
	public static void getPunchCardShareBitmap(Activity activity, String url,
											  final SharePunchCardData data,final ShareBitmapCallback callback) {

		// The url is not used, and neither linkUrl nor breakIfActivityFinish is set for the punch
		// card model.
		final PunchCardShareModel punchCardShareModel = new PunchCardShareModel(activity);
		punchCardShareModel.setData(data);
		punchCardShareModel.setOnLoadListener(new ShareModel.OnLoadListener() {
			@Override
			public void onComplete() {
				Bitmap bitmap = punchCardShareModel.getSelfBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					callback.onSuccess(bitmap);
				} else {
					callback.onFailed();
				}
			}

			@Override
			public void onFailed() {
				callback.onFailed();
			}
		});

	}

	/**
	 * 获取组件分享图
	 * @param activity
	 * @param url
	 * @param data
	 * @param callback
     */
	public static void getComponentShareBitmap(Activity activity,
											  String url, final ComponentShareData data,final ShareBitmapCallback callback) {
		// An unmapped componentId gives a null model, and then the callback is never called; url
		// is also unused here.
		final ShareModel shareModel = switchComponentShareModel(data.componentId, activity);
		if (null != shareModel) {
			shareModel.setData(data);
			shareModel.setOnLoadListener(new ShareModel.OnLoadListener() {
				@Override
				public void onComplete() {
					Bitmap bitmap = shareModel.getSelfBitmap();
					if (bitmap != null && !bitmap.isRecycled()) {
						callback.onSuccess(bitmap);
					} else {
						callback.onFailed();
					}
				}

				@Override
				public void onFailed() {
					callback.onFailed();
				}
			});
		}
	}

	/**
	 * 判断组件id
	 */
	public static ShareModel switchComponentShareModel(int componentId,Activity activity) {
		ShareModel shareModel = null;
		// Ids 1, 3, 4, 5 and 8 map to the punch card, constellation, note, food and memorial day
		// models; any other id returns null.
		if (componentId == 1) {
			shareModel = new PunchCardShareModel(activity);
		} else if (componentId == 4) {
			shareModel = new NoteShareModel(activity);
		} else if (componentId == 5) {
			shareModel = new FoodShareModel(activity);
		} else if (componentId == 3) {
			shareModel = new ConstellationShareModel(activity);
		} else if (componentId == 8) {
			shareModel = new MemorialDayShareModel(activity);
		}
		return shareModel;
	}

	/**
	 *	ShareModel回调
	 *
	 */
	public interface ShareBitmapCallback{
		void onSuccess(Bitmap bitmap);
		void onFailed();
	}

}
