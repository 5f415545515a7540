/*
 * Keeps one string per key in three places at once: Android system settings, a SharedPreferences
 * file of the app, and a file in a dot-prefixed folder under the public Downloads directory. Keys
 * get the app name as a prefix before any store is touched. putValue writes all three stores,
 * while getValue reads them in order and copies a value found in a later store back into the
 * earlier ones. The app name from SysInfo also names the preferences file and the folder.
 */
package com.ixronex.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixronex.utils.FileUtils.MGJFileUtils;

import java.io.File;

public class EnhancedStorage {
	private static final String storageSuffix = "_enhanced_storage";
	
	private static Context getContext(){
		return ApplicationContextGetter.getInstance().getApplication();
	}
	
	private static ContentResolver getContentResolver(){
		return getContext().getContentResolver();
	}
	
	/**
	 * Returns a File inside Downloads/.<app name>_enhanced_storage and creates the folder when
	 * missing. The key is used as the file name exactly as given, so MGInfo, which passes unscoped
	 * keys, and getValue, which passes scoped ones, reach different files.
	 */
	public static File getDownloadFile(String key){
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS); 
		File hiddenDir = new File(dir, getHiddenDirName());
		if (!hiddenDir.exists()) {
			hiddenDir.mkdirs();
		}
		return new File(hiddenDir, key);
	}

	private static String scopeKeyToApp(String key){
		// With an app name of Shop, the key did becomes Shop_did in all three stores.
		return SysInfo.getAppName() + "_" + key;
	}
	
	private static String getHiddenDirName(){
		return "." + SysInfo.getAppName() + storageSuffix;
	}
	
	private static String getPrefsName(){
		return SysInfo.getAppName() + storageSuffix;
	}

	/**
	 * Reads from system settings first, then from the shared preferences, then from the file,
	 * and copies a value found in a later store back into the earlier ones.
	 */
	public static String getValue(String key){
		key = scopeKeyToApp(key);
		String result = getSystemSetting(key);
		if (TextUtils.isEmpty(result)){
			SharedPreferences sp = getContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
			result = sp.getString(key, "");
			if (!TextUtils.isEmpty(result)){
				putSystemSetting(key, result);
			} else {
				File f = getDownloadFile(key);
				result = MGJFileUtils.readFile(f);
				if (!TextUtils.isEmpty(result)){
					putSystemSetting(key, result);
					sp.edit().putString(key, result).commit();
				}
			}
		}
		
		return result;
	}
	
	public static void putValue(String key, String value){
		key = scopeKeyToApp(key);
		putSystemSetting(key, value);		
		SharedPreferences sp = getContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
		File f = getDownloadFile(key);
		MGJFileUtils.writeFile(value, f);
	}
	
	private static void putSystemSetting(String key, String value){
		// Any exception from the settings provider is swallowed, so a failed write leaves the
		// other two stores as the copies that remain.
		try {
			Settings.System.putString(getContentResolver(), key, value);
		} catch (Exception e) {
		}
	}
	
	private static String getSystemSetting(String key){
		String result = null;
		try {
			result = Settings.System.getString(getContentResolver(), key);
		} catch(Exception e) {
		}
		// A failed read returns null, which getValue treats as empty and answers by falling
		// through to the preferences file.
		return result;
	}
}
