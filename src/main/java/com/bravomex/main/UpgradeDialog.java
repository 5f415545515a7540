/*
 * Upgrade prompt that sends the user to a download URL in an external app, with an optional forced
 * mode. setForceUpdate switches between a cancellable dialog and one whose second button finishes
 * the host activity. The confirm button reads the download URL from preferences, or a default, and
 * hands it to downloadApk.
 */
package com.bravomex.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.utils.PreferenceManager;

import java.io.File;

public class UpgradeDialog extends Dialog implements
		View.OnClickListener {
	private Activity activity;
	private TextView mTitleTextView;
	private TextView confirmButton;
	private TextView cancelButton;

	/**
	 * When true, back and outside touches cannot cancel the dialog, and the second button finishes
	 * the activity.
	 */
	private boolean forceUpdate;

	public UpgradeDialog(Context context) {
		this(context, R.style.Dialog);
	}

	public UpgradeDialog(Context context, int resId) {
		super(context, resId);
		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		this.activity = (Activity) context;
		initView();
	}

	public void initView() {
		// Each new dialog resets the stored download id to 0.
		PreferenceManager.getInstance().setLong(UPGRADE.DOWNLOAD_ID_KEY, 0);
		setContentView(R.layout.dialog_upgrade);
		mTitleTextView = (TextView) findViewById(R.id.tv_title);
		confirmButton = (TextView) findViewById(R.id.btn1);
		cancelButton = (TextView) findViewById(R.id.btn2);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void setTitleText(CharSequence title) {
		// An empty or null title keeps the title from the layout.
		if (null != mTitleTextView && !TextUtils.isEmpty(title))
			mTitleTextView.setText(title);
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
		setCancelable(!forceUpdate);
		setCanceledOnTouchOutside(!forceUpdate);
		if (forceUpdate) {
			cancelButton.setText("退出");
		} else {
			cancelButton.setText("取消");
		}
	}

	@Override
	public void show() {
		// Guarded so that repeated upgrade events do not show an already visible dialog again.
		if (!isShowing())
			super.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn1) {
			// In forced mode the dialog stays up here, though downloadApk dismisses it if it gets
			// as far as launching.
			if (!forceUpdate) {
				dismiss();
			}
			String url = PreferenceManager.getInstance().getString("preference_upgrade_download_url");
			if(TextUtils.isEmpty(url)){
				url = "http://download.example/m/downLoadPage.html";
			}
			downloadApk(activity,url);

		} else if (v.getId() == R.id.btn2) {
			if (forceUpdate) {
				activity.finish();
			} else {
				dismiss();
			}
		}
	}

	/**
	 * 自动调用浏览器下载
	 * 
	 * @return 0
	 */
	public long downloadApk(Activity act, String apkUrl) {
		// Returns 0 on every path; only the toast and whether the dialog is dismissed differ.
		if (act == null || act.isFinishing() || TextUtils.isEmpty(apkUrl))
			return 0;
		// Without mounted external storage it shows an error toast and leaves the dialog open.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ActToaster
					.getInstance()
					.showIconToast(act,
							R.drawable.toast_icon_error,
							"请打开应用存储权限再下载升级包..",
							0);
			return 0;
		}
		dismiss();
		try {
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(apkUrl)));
			return 0;
		} catch (Exception e) {
			ActToaster
					.getInstance()
					.showIconToast(act,
							R.drawable.toast_icon_error,
							"请先下载一个应用市场~",
							0);
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 自动安装
	 */
	public boolean installApk(Context context, String apkPath) {
		boolean result = false;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File apk = new File(apkPath);
		// Starts the installer only for an existing regular file with nonzero length, and returns
		// whether it did.
		if (apk != null && apk.length() > 0 && apk.exists() && apk.isFile()) {
			intent.setDataAndType(Uri.parse("file://" + apkPath),
					"application/vnd.android.package-archive");
			// NEW_TASK lets a non-Activity context start the installer.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			result = true;
		}
		return result;
	}

	/**
	 * 升级包SD下载路径
	 */
	public String getApkPath() {
		// Builds storage root, DIR_NAME, APK_NAME; for a root of /storage/emulated/0 it gives
		// /storage/emulated/0/ids/ids.apk.
		return new StringBuilder(Environment.getExternalStorageDirectory()
				.getAbsolutePath()).append(File.separator).append(UPGRADE.DIR_NAME)
				.append(File.separator).append(UPGRADE.APK_NAME).toString();
	}

	public static class UPGRADE {
		/**
		 * Preference key for the download id, reset to 0 in initView.
		 */
		public static final String DOWNLOAD_ID_KEY = "ids_downloadId";
		public static final String DIR_NAME = "ids";
		public static final String APK_NAME = "ids.apk";
	}

}
