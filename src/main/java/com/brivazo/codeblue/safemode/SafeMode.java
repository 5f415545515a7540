/*
 * Guards app startup against repeated early crashes and manages hot patches fetched from a remote
 * configuration key. startGuarderMode runs only in the main process. It installs a crash handler
 * that counts crashes in shared preferences; on the third counted crash the handler flags safe
 * mode and starts RepairService. On the next launch that flag makes the app move files aside,
 * start the repair service and record that safe mode was entered. A delayed task clears the count
 * and stops counting once the app has run for 12 seconds, and diagnostic strings and flags kept in
 * one preferences file are handed out, then reset, by getGuarderCollectionObject.
 */
package com.brivazo.codeblue.safemode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.ixronex.utils.AMUtils;
import com.brivazo.codeblue.GuarderCollecitonPipe;
import com.brivazo.codeblue.GuarderInfo;
import com.brivazo.codeblue.hotfix.HotFixProxyHolder;
import com.brivazo.codeblue.hotpatch.HotPatch;
import com.brivazo.codeblue.service.RepairService;
import com.brivazo.codeblue.utils.ExceptionUtils;
import com.brivazo.codeblue.utils.FileUtils;
import com.brivazo.codeblue.utils.ProgressUtils;
import com.brivazo.houstonsdk.HoustonKey;
import com.brivazo.houstonsdk.HoustonStub;
import com.brivazo.houstonsdk.StubChangeListener;

import org.json.JSONObject;

/**
 * Process-wide singleton whose setters return this, so the settings later passed to RepairService
 * can be chained before startGuarderMode is called.
 */
public class SafeMode {
	private static final String TAG = "Guarder";
	/**
	 * The holder class defers building the single instance until getInstance first runs, relying
	 * on class initialization for thread safety.
	 */
	private static final class SingletonHolder {
		private static final SafeMode INSTANCE = new SafeMode();
	}

	public static SafeMode getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private Context mContext;

	private String appName;
	private String salt;
	private String upLoadFileURL;
	private String uploadLogURL;
	private int appID;
	
	private String PATCH_URL;

	/**
	 * Set by the delayed task in handleNotCrashInLimtedTime; once true, the crash handler stops
	 * counting crashes but still passes them on.
	 */
	private boolean isAbandonCrashHandler = false;
	private GuarderInfo guarder;

	/**
	 * Captured when the singleton is built, so it holds the handler that existed before
	 * SafeModeCrashHandler.init replaced it; startGuarderMode restores it if setup throws.
	 */
	private Thread.UncaughtExceptionHandler mDefaultCrashHandler = Thread
			.getDefaultUncaughtExceptionHandler();
	private SafeModeCrashHandler safeModeCrashHandler = new SafeModeCrashHandler();

	// collect data
	private String hotpachmd5 = "";
	/**
	 * The values from here down to isEnterSafeMode are refilled from shared preferences by
	 * getGuarderCollectionObject.
	 */
	private String hotFixInstallFailStackTrace = ""; 
	private String patchInfoReadFailedMsg = "";
	private String guarderCrashStack = "";
	private String msgFromConfigCenter = "";
	private boolean isFileRemoveSuccess = true;
	private boolean isFileDeleteSuccess = true;
	private boolean isEnterSafeMode = false;
	private GuarderCollecitonPipe guarderCollecitonPipe;

	private boolean isNeedRecordSafeModePoint = false;
	private boolean isGuarderCrash = false; //未知原因导致crash

	private boolean isNeedCollectionPipe = false;

	/**
	 * Bound to the main looper, so the delayed count reset runs on the UI thread whichever thread
	 * calls startGuarderMode.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean killTheProcessByHotFix = false;
	public boolean isKillTheProcessByHotFix() {
		return killTheProcessByHotFix;
	}

	public void setKillTheProcessByHotFix(boolean killTheProcessByHotFix) {
		this.killTheProcessByHotFix = killTheProcessByHotFix;
	}

	public GuarderCollecitonPipe getGuarderCollecitonPipe() {
		return guarderCollecitonPipe;
	}

	public boolean isNeedRecordSafeModePoint() {
		return isNeedRecordSafeModePoint;
	}

	public void setNeedRecordSafeModePoint(boolean isNeedRecordSafeModePoint) {
		this.isNeedRecordSafeModePoint = isNeedRecordSafeModePoint;
	}

	public String getAppName() {
		return appName;
	}

	public SafeMode setAppName(String appName) {
		this.appName = appName;
		return this;
	}

	public String getSalt() {
		return salt;
	}

	public SafeMode setSalt(String salt) {
		this.salt = salt;
		return this;
	}

	public String getUpLoadFileURL() {
		return upLoadFileURL;
	}

	public SafeMode setUpLoadFileURL(String upLoadFileURL) {
		this.upLoadFileURL = upLoadFileURL;
		return this;
	}

	public String getUploadLogURL() {
		return uploadLogURL;
	}

	public SafeMode setUploadLogURL(String uploadLogURL) {
		this.uploadLogURL = uploadLogURL;
		return this;
	}

	public String getPATCH_URL() {
		return PATCH_URL;
	}

	public SafeMode setPATCH_URL(String pATCH_URL) {
		PATCH_URL = pATCH_URL;
		return this;
	}

	public int getAppID() {
		return appID;
	}

	public SafeMode setAppID(int appID) {
		this.appID = appID;
		return this;
	}
	

	public String getHotpachmd5() {
		return hotpachmd5;
	}
	
	public String gethotFixVersionReadFailedMsg() {
		return patchInfoReadFailedMsg;
	}

	public void sethotFixVersionReadFailedMsg(String hotFixVersionReadFailedMsg) {
		this.patchInfoReadFailedMsg = hotFixVersionReadFailedMsg;
	}
	
	public String getHotFixInstallFailStackTrace() {
		return hotFixInstallFailStackTrace;
	}

	public void setHotFixInstallFailStackTrace(String hotFixInstallFailStackTrace) {
		this.hotFixInstallFailStackTrace = hotFixInstallFailStackTrace;
	}

	public OnFileDeletedAndRemoveListener getmOnFileDeletedAndRemoveListener() {
		return mOnFileDeletedAndRemoveListener;
	}

	public void setmOnFileDeletedAndRemoveListener(
			OnFileDeletedAndRemoveListener mOnFileDeletedAndRemoveListener) {
		this.mOnFileDeletedAndRemoveListener = mOnFileDeletedAndRemoveListener;
	}

	/**
	 * Name of the private preferences file that holds every counter, flag and message below.
	 */
	static final String SHARE_PREFERENCE = "app_safe_mode";
	static final String INIT_CRASH = "app_init_crash"; // 进入safeMode crash的次数数量

	OnFileDeletedAndRemoveListener mOnFileDeletedAndRemoveListener;

	private SafeMode() {
	}

	public interface OnFileDeletedAndRemoveListener {
		public void onFileDeletedAndRemoved(boolean isDeleted,
				boolean isRemoved);
	}

	/**
	 * Order matters here. The crash handler goes in first so crashes from then on are counted, and
	 * the safe-mode check runs before HotPatch init and toFix. Any throwable aborts the remaining
	 * steps, stores its stack trace under "guarder_crash", puts back the original default handler
	 * and detaches the hot patch config listener. Processes other than the main one do nothing.
	 */
	public void startGuarderMode(Context context) {
		try {
			if (ProgressUtils.isMainProgress(context)) {
				// Manage crashes
				safeModeCrashHandler.init(context);

				// Register SafeMode
				registerSafeModeInMainProcess(context);

				// clear crash count
				handleNotCrashInLimtedTime(context, 12);

				// Manage hotfix
				HotPatch.instance().init(context);

				toFix(context);

				registerHotFix(context);

				// remove movedfile in temp folder
				deleteMovedFileInTempFolder(context);
			}
		} catch (Throwable e) {
			guarderCrashStack = ExceptionUtils.getExceptionInfo(e);
			SharedPreferences mSharedPreferences = context
					.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
			mSharedPreferences.edit()
					.putString("guarder_crash", guarderCrashStack).commit();
			Log.i(TAG, guarderCrashStack + "--------" + isGuarderCrash);
			Thread.setDefaultUncaughtExceptionHandler(mDefaultCrashHandler);
			removeHotPatchChangeListener(context);
		}
	}

	/**
	 * On YunOS the hot patch config listener is attached only once a separate switch key turns
	 * true; on other systems it is attached at once.
	 */
	private void registerHotFix(Context context) {
		if (AMUtils.isYunOS()) {
			Log.i(TAG, "user's system is YunOs");
			registerYunOsHotFix(context);
		} else {
			registerHotPatchFromHouston(context);
		}
	}

	/**
	 * The switch defaults to false. Each change to true attaches the config listener again,
	 * replacing the stored config stub with a new one.
	 */
	private void registerYunOsHotFix(final Context mContext) {
		stubForYunOS = new HoustonStub<Boolean>("system", "openhotfixswitch",
				Boolean.class, false, new StubChangeListener<Boolean>() {
					@Override
					public void onChange(HoustonKey key, Boolean oldValue,
							Boolean newValue) {
						try {
							if (newValue) {
								Log.i(TAG,
										"the user is yunOS System and the switch form houston is open ,registerHotFix");
								registerHotPatchFromHouston(mContext);
							} else {
								Log.i(TAG,
										"the switch from houston is close");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void onsetGuarderInfo(GuarderInfo guarder) {
		this.guarder = guarder;
	}

	/**
	 * time is in seconds, so 12 becomes a 12000 ms delay. If the app is still alive by then, the
	 * crash count returns to 0 and later crashes are no longer counted, so only crashes inside
	 * that window move toward safe mode.
	 */
	public void handleNotCrashInLimtedTime(final Context mContext,
			final int time) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				clearCrashCount(mContext);

				isAbandonCrashHandler = true;
			}
		}, time * 1000);
	}

	/**
	 * Uses commit, so the reset is written before the method returns.
	 */
	void clearCrashCount(Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				SHARE_PREFERENCE, Context.MODE_PRIVATE);
		mSharedPreferences.edit().putInt(INIT_CRASH, 0).commit();
	}

	/**
	 * Checks for a running process named by the package name plus ":repair".
	 */
	boolean isRepairRunning(Context context) {
		return ProgressUtils.getInstance().isProcessRunning(context,
				context.getPackageName() + ":repair");
	}

	/**
	 * The "safemode" flag written here is what isNeedEnterSafeMode reads on the next start.
	 */
	void recordSafeModePoint(Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				SHARE_PREFERENCE, Context.MODE_PRIVATE);
		mSharedPreferences.edit().putBoolean("safemode", true).commit();
	}

	int getCrashCount(Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				SHARE_PREFERENCE, Context.MODE_PRIVATE);
		int crashCount = mSharedPreferences.getInt(INIT_CRASH, 0);
		return crashCount;
	}

	/**
	 * The threshold is three: counts of 1 and 2 return false, and 3 or more return true.
	 */
	boolean isNeedSafeMode(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				SHARE_PREFERENCE, Context.MODE_PRIVATE);
		return this.getCrashCount(context) >= 3;
	}

	/**
	 * Runs only when an earlier crash set the "safemode" flag. It moves files to the temp folder,
	 * starts RepairService, marks "enter_safemode" for collection, then clears the flag so the
	 * following launch starts normally. Exceptions are swallowed so that startup goes on.
	 */
	void registerSafeModeInMainProcess(Context context) {
		try {
			if (isNeedEnterSafeMode(context)) {
				// move hotfix files away and start the repair service
				
			        removeFilesToTempFolder(context);
				startRepairService(context);
				keepTheSafeModePipeLocal(context);
				clearNeedSafeModeTag(context);
			}
		} catch (Exception e) {
		}
	}

	private HoustonStub<Boolean> stubForYunOS;
	private HoustonStub<String> stub;

	/**
	 * The config value is JSON with "url", "hashValue" and "patchWhenDown". Only the exact string
	 * "true" turns patch-when-downloaded on; a missing or other value turns it off. A download
	 * starts only if both url and hash are non-empty, and an empty config removes the current
	 * patch. Parse errors are printed and ignored.
	 */
	void registerHotPatchFromHouston(final Context mContext) {
		stub = new HoustonStub<String>("hotfix_config", "data", String.class,
				"", new StubChangeListener<String>() {
					@Override
					public void onChange(HoustonKey key, String oldValue,
							String newValue) {
						try {

							if (!TextUtils.isEmpty(newValue)) {
								Log.i(TAG, "start download hotfix");
								JSONObject hotPatchObj = new JSONObject(
										newValue);
								if (hotPatchObj != null) {
									String url = hotPatchObj.optString("url");
									String hashValue = hotPatchObj
											.optString("hashValue");
									String patchWhenDownFinished = hotPatchObj.optString("patchWhenDown");
									
									Log.i(TAG, url);
									Log.i(TAG, hashValue);
									Log.i(TAG, patchWhenDownFinished);
									
									
									if (TextUtils.isEmpty(patchWhenDownFinished) || !patchWhenDownFinished.equals("true")) {
									        HotPatch.instance().setPatchWhenDownFinished(false);
									} else {
									        HotPatch.instance().setPatchWhenDownFinished(true);
									}
									
									if (!TextUtils.isEmpty(url)
											&& !TextUtils.isEmpty(hashValue)) {
										startDownLoadHotFix(mContext, url,
												hashValue);
									}
								}
							} else {
								Log.i(TAG, "houston config is null and remove patch");
								HotPatch.instance().removePatch(mContext);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Only the config stub is detached; the YunOS switch stub keeps its listener.
	 */
	void removeHotPatchChangeListener(Context context) {
		 if (stub != null) {
		 stub.detachListener();
		 }
	}

	/**
	 * Marks the download as not started by the repair service before handing it to HotPatch.
	 */
	private void startDownLoadHotFix(final Context mContext, String url,
			String hashValue) {
		if (url != null && hashValue != null) {
			HotPatch.instance().setByRepairService(false);
			HotPatch.instance().downloadHotPatch(mContext, url, hashValue);
		}

	}

	/**
	 * Reads, adds one and commits, so a first crash turns the default 0 into 1.
	 */
	void incCrashCount(Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				SHARE_PREFERENCE, Context.MODE_PRIVATE);
		int crashCount = mSharedPreferences.getInt(INIT_CRASH, 0);
		crashCount++;
		mSharedPreferences.edit().putInt(INIT_CRASH, crashCount).commit();
	}

	/**
	 * 删除移动到temp的文件
	 * 
	 * @param mContext
	 */
	void deleteMovedFileInTempFolder(final Context mContext) {
		// Deletion runs on a new thread so startup is not held up. Only a failure is written, as
		// "delete_files_success" false, which getGuarderCollectionObject later reports and resets.
		// The folder is /data/data/<package>/temp.
		final SharedPreferences sp = mContext.getSharedPreferences(
				SHARE_PREFERENCE, Context.MODE_PRIVATE);
		final String tempFilePath = "/data/data/" + mContext.getPackageName()
				+ "/temp";
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					isFileDeleteSuccess = FileUtils.deleteTempFile(mContext,
							tempFilePath);
					if (!isFileDeleteSuccess) {
						sp.edit().putBoolean("delete_files_success", false)
								.commit();
					}
				} catch (Throwable e) {
					sp.edit().putBoolean("delete_files_success", false)
							.commit();
				}

			}
		}).start();
	}

	

	/**
	 * 读取并重置收集到的信息
	 * @param mContext
	 * @return 信息收集对象
	 */
	public GuarderCollecitonPipe getGuarderCollectionObject(Context mContext) {
		// Each key is read and then reset. A second call before new data is recorded therefore
		// returns empty strings and the default flags: true for the two file flags and false for
		// enter_safemode.
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
		hotFixInstallFailStackTrace = readCollectionMsgFromSP(mContext,
				"hotfix_install_error", mSharedPreferences);
		patchInfoReadFailedMsg = readCollectionMsgFromSP(mContext,
				"read_wrong_info", mSharedPreferences);
		guarderCrashStack = readCollectionMsgFromSP(mContext, "guarder_crash",
				mSharedPreferences);
		msgFromConfigCenter = readCollectionMsgFromSP(mContext,
				"msg_from_configcenter", mSharedPreferences);
		isFileRemoveSuccess = readCollectionMsgFromSP(mContext,
				"remove_files_success", mSharedPreferences, true);
		isFileDeleteSuccess = readCollectionMsgFromSP(mContext,
				"delete_files_success", mSharedPreferences, true);
		isEnterSafeMode = readCollectionMsgFromSP(mContext,
				"enter_safemode", mSharedPreferences, false);

		guarderCollecitonPipe = new GuarderCollecitonPipe(
				hotFixInstallFailStackTrace, patchInfoReadFailedMsg,
				guarderCrashStack, msgFromConfigCenter, isFileRemoveSuccess,
				isFileDeleteSuccess, isEnterSafeMode);

		return guarderCollecitonPipe;
	}

	/**
	 * Returns "" if the key is absent or reading fails, and blanks the stored value after reading
	 * it.
	 */
	private String readCollectionMsgFromSP(Context mContext, String key,
			SharedPreferences mSharedPreferences) {
		String msg = "";
		try {
			msg = mSharedPreferences.getString(key, "");
			mSharedPreferences.edit().putString(key, "").commit();
		} catch (Exception e) {
		}
		return msg;
	}

	/**
	 * Rewrites the key to the supplied default after reading it, so a recorded failure is reported
	 * only once.
	 */
	private boolean readCollectionMsgFromSP(Context mContext, String key,
			SharedPreferences mSharedPreferences, boolean value) {
		boolean msgFlag = value;
		try {

			msgFlag = mSharedPreferences.getBoolean(key, value);
			mSharedPreferences.edit().putBoolean(key, value).commit();
		} catch (Exception e) {
		}
		return msgFlag;
	}

	/**
	 * 主动调用重新设置isFileRemoveSuccess为true
	 * @param mContext
	 */
	public void resetCollectionPipeTags(Context mContext) {
		// Only the in-memory field changes; the stored "remove_files_success" value is left as it
		// is.
		isFileRemoveSuccess = true;
	}

	/**
	 * Asks FileUtils to move the files away. A false result or an exception is recorded as
	 * "remove_files_success" false, while success leaves the stored value unchanged.
	 */
	void removeFilesToTempFolder(final Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHARE_PREFERENCE,
				Context.MODE_PRIVATE);

		try {
			isFileRemoveSuccess = FileUtils.getInstance().removeFile(mContext);
			if (!isFileRemoveSuccess) {
				sp.edit().putBoolean("remove_files_success", false).commit();
			}
		} catch (Exception e) {
			sp.edit().putBoolean("remove_files_success", false).commit();
		}
	}

	/**
	 * Passes the configured app name, salt, URLs, app ID and GuarderInfo as extras; any value
	 * never set goes out as null or 0. The crash handler calls this on each counted crash, and
	 * startSafeMode calls it as well.
	 */
	void startRepairService(Context context) {
		Intent mIntent = new Intent(context, RepairService.class);
		mIntent.putExtra("app_name", appName);
		mIntent.putExtra("salt", salt);
		mIntent.putExtra("upload_file_url", upLoadFileURL);
		// upload log_url
		mIntent.putExtra("upload_log_url", uploadLogURL);
		mIntent.putExtra("hot_patch_url", PATCH_URL);
		mIntent.putExtra("appid", appID);
		mIntent.putExtra("guarder", guarder);

		context.startService(mIntent);
	}

	void toFix(Context context) {
		HotFixProxyHolder.getInstance().fix(context);
	}

	/**
	 * A separate entry point for HotFixProxyHolder's on-create fix step, unlike toFix, which
	 * startGuarderMode calls itself.
	 */
	public void toFixOnAppOnCreated(Context context) {
		HotFixProxyHolder.getInstance().fixOnAppOnCreated(context);
	}

	void recordNeedSafeMode(Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				SHARE_PREFERENCE, Context.MODE_PRIVATE);
		mSharedPreferences.edit().putBoolean("enter_safe_mode", true).commit();
	}

	/**
	 * Clears the flag that recordSafeModePoint sets.
	 */
	void clearNeedSafeModeTag(Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				SHARE_PREFERENCE, Context.MODE_PRIVATE);
		mSharedPreferences.edit().putBoolean("safemode", false).commit();
	}

	/**
	 * Marks that safe mode ran; getGuarderCollectionObject reports it once and then resets it to
	 * false.
	 */
	void keepTheSafeModePipeLocal(Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				SHARE_PREFERENCE, Context.MODE_PRIVATE);
		mSharedPreferences.edit().putBoolean("enter_safemode", true).commit();
	}

	/**
	 * Defaults to false when the flag was never written, so a first launch does not enter safe
	 * mode.
	 */
	boolean isNeedEnterSafeMode(Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				SHARE_PREFERENCE, Context.MODE_PRIVATE);
		return mSharedPreferences.getBoolean("safemode", false);
	}

	/*************************** crash handler **********************************/

	static class SafeModeCrashHandler implements
			Thread.UncaughtExceptionHandler {

		private Context mContext;
		private Thread.UncaughtExceptionHandler mDfltExceptionHandler;
		private SafeMode safeMode;

		private static SafeModeCrashHandler instance;

		/**
		 * Saves whichever default handler is installed at this moment, so that every crash can
		 * still be forwarded to it, and then puts this handler in its place.
		 */
		void init(Context context) {
			mContext = context;
			safeMode = SafeMode.getInstance();
			mDfltExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}

		/**
		 * Counts only crashes in the main process within the startup window: it starts
		 * RepairService, adds one to the count, and starts safe mode once the count reaches three.
		 * The early returns still pass through finally, so every crash goes on to the previous
		 * handler, or ends the process with exit status 10 if there was none. Errors while
		 * counting are printed and ignored.
		 */
		@Override
		public void uncaughtException(Thread thread, Throwable exception) {
			try {
				if (safeMode.isAbandonCrashHandler) {
					return;
				}

				if (!ProgressUtils.isMainProgress(mContext)) {
					return;
				}

				safeMode.startRepairService(mContext);

				safeMode.incCrashCount(mContext);

				// For example, with a stored count of 2, this crash makes it 3; startSafeMode then
				// resets it to 0 and sets the flag for the next launch.
				if (safeMode.isNeedSafeMode(mContext)) {
					safeMode.startSafeMode(mContext);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (mDfltExceptionHandler != null) {
					mDfltExceptionHandler
							.uncaughtException(thread, exception);
				} else {
					Process.killProcess(Process.myPid());
					System.exit(10);

				}
				exception.printStackTrace();
			}
		}
	}

	/**
	 * For crashes the app catches itself. It counts them like uncaught ones and, once the count
	 * reaches three, kills the process with exit status 10 without setting the safe-mode flag
	 * here.
	 */
	public void handledCrashHappen(Context context) {
		incCrashCount(context);
		if (isNeedSafeMode(context)) {
			Process.killProcess(Process.myPid());
			System.exit(10);
		}
	}

	/**
	 * Resets the count to 0 before setting the "safemode" flag, so the launch that enters safe
	 * mode starts counting from zero.
	 */
	void startSafeMode(Context context) {
		Log.i(TAG, "repair start");
		clearCrashCount(context);
		recordSafeModePoint(context);
		startRepairService(context);
	}

}
