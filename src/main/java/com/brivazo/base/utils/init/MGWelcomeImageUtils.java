/*
 * Keeps a local cache of welcome images in step with a server-supplied list and picks one to show.
 * needShowWelcomeImage posts a HandleDataListRunnable to the main handler, which drops expired and
 * delisted entries and downloads new bitmaps, then reads the cached list and shows the first entry
 * active at server time. The cached list is a JSON file in app-private storage that gains an entry
 * only once its bitmap is in the image cache. Each change rereads the whole file, edits it and
 * rewrites it inside static synchronized methods that share one class lock. Server time is
 * compared in seconds throughout.
 */
package com.brivazo.base.utils.init;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixronex.image.ImageRequestUtils;
import com.ixronex.utils.GlobalMainHandler;
import com.ixronex.utils.MGDebug;
import com.ixronex.utils.MGInfo;
import com.ixronex.utils.ServerTimeUtil;
import com.google.gson.Gson;
import com.brivazo.base.data.MGWelcomeData.WelcomeImageListData;
import com.brivazo.base.utils.MGImageCacheUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class MGWelcomeImageUtils {

	/**
	 * Stores the view that receives the chosen bitmap and the current server list; nothing is read
	 * or posted until needShowWelcomeImage is called.
	 */
	public MGWelcomeImageUtils(Context ctx, ImageView imageView, List<WelcomeImageListData> welcomeImageListDataList) {
		this.mCtx = ctx;
		mImageView = imageView;
		mWelcomeImageListDataList = welcomeImageListDataList;
	}

	/**
	 * Name of the private file that holds the cached list as JSON.
	 */
	private static final String KEY_WELCOME_IMAGE_LIST = "key_welcome_image_list";

	/**
	 * Shared by all reads and writes of the cached file; created on first use by getGson.
	 */
	static Gson mGson;
	
	/**
	 * Static, so it holds the runnable most recently posted by any instance, and
	 * cancelDataListHandling can only remove that one.
	 */
	private static HandleDataListRunnable mHandleDataListRunnable;
	
	Context mCtx;
	ImageView mImageView;
	List<WelcomeImageListData> mWelcomeImageListDataList;
	/**
	 * This and the next three fields stay null until showAppropriateCachedData finds an active
	 * entry.
	 */
	String mWelcomeImgUrl;
	String mt_id;
	String mt_name;
	String mActivityOpUrl;

	public String getWelcomeImgUrl() {
		return mWelcomeImgUrl;
	}

	public String getMt_id() {
		return mt_id;
	}

	public String getMt_name() {
		return mt_name;
	}

	public String getmActivityOpUrl() {
		return mActivityOpUrl;
	}

	/**
	 * Returns true only when both the cached list and the server list are non-empty and a cached
	 * entry is active now. The cleanup from handleDataList is only posted, not run, so the cached
	 * list read here can still hold entries that round will delete.
	 */
	public boolean needShowWelcomeImage() {
		boolean welcomeImageExists = false;

		handleDataList(mCtx, mWelcomeImageListDataList);

		List<WelcomeImageListData> tmpCachedImageListList = getCachedListData(mCtx);

		if (tmpCachedImageListList.size() != 0 && mWelcomeImageListDataList != null && mWelcomeImageListDataList.size() != 0) {
			welcomeImageExists = showAppropriateCachedData(tmpCachedImageListList);
		}

		return welcomeImageExists;
	}

	/**
	 * The cached list is kept sorted by start ascending, so the first match is the
	 * earliest-starting active entry. Example: at now 1000, an entry with start 900 and end 1000
	 * is skipped because end must exceed now, and a next one with start 950 and end 2000 is
	 * chosen. The bitmap is read inside a main-handler post, so the view updates after this has
	 * returned true.
	 */
	private boolean showAppropriateCachedData(List<WelcomeImageListData> tmpCachedImageListList) {
		boolean welcomeImageExists = false;
		for (int i = 0; i < tmpCachedImageListList.size(); i++) {
			final WelcomeImageListData data = tmpCachedImageListList.get(i);
			long now = ServerTimeUtil.getServerTime() / 1000;

			if (data.start <= now && data.end > now) {
				mWelcomeImgUrl = data.getImg();
				mt_id = data.mt_id;
				mt_name = data.mt_name;
				mActivityOpUrl = data.getActivityOpUrl();

				GlobalMainHandler.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						Bitmap drawable =
								MGImageCacheUtils.readBitmap(mCtx,
										data.getImg());
						mImageView.setImageBitmap(drawable);
					}
				});
				// 只显示一张启动图
				welcomeImageExists = true;
				break;
			}
		}

		return welcomeImageExists;
	}

	/**
	 * 处理client端的数据list。包含的动作有清除过期图片，删除不存在的图片，以及下载新的图片。
	 */
	public static void handleDataList(Context ctx, List<WelcomeImageListData> listDatas) {
		// A null or empty list posts nothing and leaves the previously stored runnable in place.
		if(listDatas != null && listDatas.size() != 0) {
			mHandleDataListRunnable = new HandleDataListRunnable(ctx, listDatas);
			MGDebug.error("√√√ start handle data");
			GlobalMainHandler.getMainHandler().post(mHandleDataListRunnable);
		}
	}

	/**
	 * do what needed to handle data list.
	 */
	private static class HandleDataListRunnable implements Runnable {
		
		private List<WelcomeImageListData> listDatas;
		private Context mCtx;

		public HandleDataListRunnable(Context ctx, List<WelcomeImageListData> listDatas) {
			this.listDatas = listDatas;
			mCtx = ctx;
		}

		/**
		 * Matches by image URL only; null arguments give false and null cached entries are
		 * skipped.
		 */
		private boolean isUrlInList(List<WelcomeImageListData> tmpCachedImageListList, WelcomeImageListData mgWelcomeData) {
			boolean isUrlInList = false;

			if(tmpCachedImageListList != null && mgWelcomeData != null) {
				for (int i = 0; i < tmpCachedImageListList.size(); i++) {
					WelcomeImageListData cachedData = tmpCachedImageListList.get(i);
					if(cachedData != null) {
						if (cachedData.getImg().equals(mgWelcomeData.getImg())) {
							isUrlInList = true;
							break;
						}
					}
				}
			}
			return isUrlInList;
		}

		@Override
		public void run() {
			// Three phases run in order: remove expired entries, remove cached entries the server
			// no longer lists, then download what the network type allows. Cleaning first means
			// the download phase starts from a cache holding only listed, unexpired URLs.
			if (listDatas != null) {
				// 如果已过期，就删掉对应的资源。
				MGDebug.error("√√√ cleaning overdues...");
				for (int i = 0; i < listDatas.size(); i++) {
					WelcomeImageListData data = listDatas.get(i);
					long now = ServerTimeUtil.getServerTime() / 1000;
					// An entry is expired once end is at or before now; its bitmap and every
					// cached entry with the same URL are removed.
					if (data.end <= now) {
						MGImageCacheUtils.deleteBitmapFromCash(mCtx, data.getImg());
						MGWelcomeImageUtils.deleteFromCachedImageList(mCtx, data.getImg());
					}
				}
				MGDebug.error("√√√ done");

				// 删除不在list中的。
				MGDebug.error("√√√ cleaning deletes...");
				// A snapshot of the file; each delete below rereads and rewrites the file, so this
				// list is not changed by them.
				List<WelcomeImageListData> tmpCachedImageListList = getCachedListData(mCtx);
				for (int i = 0; i < tmpCachedImageListList.size(); i++) {
					WelcomeImageListData data = tmpCachedImageListList.get(i);
					if (!isUrlInList(listDatas, data)) {
						MGImageCacheUtils.deleteBitmapFromCash(mCtx, data.getImg());
						MGWelcomeImageUtils.deleteFromCachedImageList(mCtx, data.getImg());
					}
				}
				MGDebug.error("√√√ done");

				// 刷新完cache的目录，就要下载相应的图片缓存，
				// 不同的网络情况不同对待
				// wifi 不限制
				if (MGInfo.isWifi()) {
					// On Wi-Fi every unexpired entry is downloaded.
					for (int i = 0; i < listDatas.size(); i++) {
						WelcomeImageListData data = listDatas.get(i);
						long now = ServerTimeUtil.getServerTime() / 1000;
						if (data.end > now) {
							downloadBitmap(mCtx, data);
						}
					}
				} else {
					switch (MGInfo.getNetworkType()) {
					// 限制1条
						case 1:
							// For network type 1 only the first unexpired entry in server-list
							// order is downloaded.
							for (int i = 0; i < listDatas.size(); i++) {
								WelcomeImageListData data = listDatas.get(i);
								long now = ServerTimeUtil.getServerTime() / 1000;
								if (data.end > now) {
									downloadBitmap(mCtx, data);
									break;
								}
							}
							break;
						// 其他网络下限制1天内结束或1天内开始的活动
						default:
							for (int i = 0; i < listDatas.size(); i++) {
								WelcomeImageListData data = listDatas.get(i);
								long now = ServerTimeUtil.getServerTime() / 1000;
								// Takes entries that end within the next 86400 seconds, or whose
								// start is at or before now plus 86400. Example: at now 100000,
								// start 150000 qualifies since 150000 <= 186400, while start
								// 200000 with end 300000 does not.
								if ((data.end > now && data.end <= now + (24 * 60 * 60)) // 1天
										|| data.start <= now + (60 * 60 * 24)) { // 已开始或1天内开始的
									downloadBitmap(mCtx, data);
								}
							}
							break;
					}
				}
			}
		}
	};

	/**
	 * Removes the runnable only while it is still pending; a run already under way, and downloads
	 * it started, carry on.
	 */
	public void cancelDataListHandling() {
		GlobalMainHandler.getMainHandler().removeCallbacks(mHandleDataListRunnable);
	}


	/**
	 * Bitmaps already in the image cache are not fetched again; their entry is just re-added,
	 * which refreshes cachedTime. A new fetch adds its entry only after the bitmap is written on
	 * an AsyncTask thread, so the class lock is not held while waiting on the network. A failed
	 * fetch only logs and adds nothing.
	 */
	private static synchronized void downloadBitmap(final Context ctx, final WelcomeImageListData data) {
		if(data == null) {
			return ;
		}

		final String url = data.getImg();
		if (!TextUtils.isEmpty(url) && !MGImageCacheUtils.isBitmapExist(ctx, url)) {
			MGDebug.error("√√√ start download " + url);

			ImageRequestUtils.requestBitmap(ctx, url, new ImageRequestUtils.OnRequestListener() {
				
				@Override
				public void onSuccess(final Bitmap bitmap) {
					new AsyncTask<Bitmap, Void, Void>(){

						@Override
						protected Void doInBackground(Bitmap... params) {
							// store into cache.
							MGDebug.error("√√√  download " + url + " succeed.");
							MGImageCacheUtils.writeBitmap(ctx, url, params[0]);
							addToCachedImageList(ctx, data);
							return null;
						}
					}.execute(bitmap);
				}
				
				@Override
				public void onFailed() {
					MGDebug.error("√√√  download " + url + " failed.");
				}
			});
		} else if(MGImageCacheUtils.isBitmapExist(ctx, url)) {
			addToCachedImageList(ctx, data);
		}
	}

	/**
	 * Entries sharing a non-empty mt_id are replaced by the new one; an empty mt_id replaces
	 * nothing. The list is resorted by start ascending, which showAppropriateCachedData relies on.
	 */
	private static synchronized void addToCachedImageList(Context ctx, WelcomeImageListData data) {
		// 1. set cachedTime.
		// 2. remove cached entries with the same mt_id, then add the new one.
		data.cachedTime = ServerTimeUtil.getServerTime() / 1000;

		List<WelcomeImageListData> tmpCachedImageListList = getCachedListData(ctx);
		Iterator<WelcomeImageListData> iterator = tmpCachedImageListList.iterator();
		while (iterator.hasNext()) {
			WelcomeImageListData cachedData = iterator.next();
			if (!TextUtils.isEmpty(data.mt_id) && data.mt_id.equals(cachedData.mt_id)) {
				iterator.remove();
			}
		}

		tmpCachedImageListList.add(data);

		// sort the data list by start time.
		Collections.sort(tmpCachedImageListList, new Comparator<WelcomeImageListData>() {
			@Override
			public int compare(WelcomeImageListData lhs, WelcomeImageListData rhs) {
				return lhs.start < rhs.start ? -1 : (lhs.start == rhs.start ? 0 : 1);
			}
		});

		writeCachedFile(ctx, tmpCachedImageListList);

		MGDebug.error("√√√ write to cached:" + data.getImg());
	}

	/**
	 * Removes every entry with this URL; an empty URL leaves the file untouched.
	 */
	private static synchronized void deleteFromCachedImageList(Context ctx, String url) {
		if(!TextUtils.isEmpty(url)) {
			List<WelcomeImageListData> tmpCachedImageListList = getCachedListData(ctx);
			Iterator<WelcomeImageListData> it = tmpCachedImageListList.iterator();
			while(it.hasNext()) {
				WelcomeImageListData item = it.next();
				if(item.getImg().equals(url)) {
					it.remove();
				}
			}
			writeCachedFile(ctx, tmpCachedImageListList);
		}
	}

	/**
	 * Overwrites the whole file with the wrapped list; a failure is only logged.
	 */
	private static synchronized void writeCachedFile(Context ctx, List<WelcomeImageListData> tmpCachedImageListList) {
		FileOutputStream fileOutputStream = null;
		try {
			ListDatasWrapper wrapper = new ListDatasWrapper(tmpCachedImageListList);
			String jsonString = getGson().toJson(wrapper);
			fileOutputStream = ctx.openFileOutput(KEY_WELCOME_IMAGE_LIST,
					Context.MODE_PRIVATE);
			fileOutputStream.write(jsonString.getBytes());
			fileOutputStream.close();
		} catch (Exception e) {
			MGDebug.error("write cache file failed.");
		}
	}
	
	/**
	 * Reads the file in one call sized by available() and decodes it as UTF-8; a missing or
	 * unreadable file gives an empty string.
	 */
	private static synchronized String readCachedFile(Context context) {
		FileInputStream in = null;
		String res="";
		try
		{
			in = context.openFileInput(KEY_WELCOME_IMAGE_LIST);       
			int length = in.available();
			byte [] buffer = new byte[length];
			in.read(buffer);       
			res = EncodingUtils.getString(buffer, "UTF-8");
			in.close();
		}
		catch(Exception e)
		{
			MGDebug.error("read cache file failed.");
		}
		return res;
	}

	/**
	 * Returns a new empty list when the file is missing or empty, otherwise the list parsed by
	 * Gson, which callers modify and write back.
	 */
	public static List<WelcomeImageListData> getCachedListData(Context ctx) {
		List<WelcomeImageListData> ret = new ArrayList<WelcomeImageListData>();
		String listString = readCachedFile(ctx);
		if (!TextUtils.isEmpty(listString)) {
			ListDatasWrapper listdataWrapper = getGson().fromJson(listString, ListDatasWrapper.class);
			if (listdataWrapper != null) {
				return listdataWrapper.getListDatas();
			}
		}
		return ret;
	}

	private static Gson getGson() {
		if(mGson == null) {
			mGson = new Gson();
		}
		return mGson;
	}

	/**
	 * used to parse by Gson.
	 */
	private static class ListDatasWrapper {
		/**
		 * Gson maps this field by name, so the file holds an object whose listDatas key carries
		 * the array.
		 */
		private List<WelcomeImageListData> listDatas;

		public ListDatasWrapper(List<WelcomeImageListData> listDatas) {
			this.listDatas = listDatas;
		}

		public List<WelcomeImageListData> getListDatas() {
			return listDatas;
		}
	}
}
