/*
 * Turns a throwable or stack string into a CrashReportData with the log, a token hashed from the
 * package name, a fixed format version, the event type and the stack. Its extra field is JSON
 * built from device and app details, the shared maps of HttpReportSender, caller entries and, if
 * it fits within 1999 characters, the referrer url chain.
 */
package com.brivazo.mgacra.collector;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.brivazo.mgacra.sender.HttpReportSender;
import com.brivazo.mgacra.utils.ParamsHelper;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashReportDataFactory {

	private Context mContext;

	public CrashReportDataFactory(Context context) {
		this.mContext = context;
	}

	public CrashReportData createCrashData(final Throwable th, int eventType) {
		return createReportData(ParamsHelper.getIntance().getStackTrace(th), eventType);
	}

	public CrashReportData createCrashData(final Throwable th, int eventType, Map<String, String> extraMap) {
		return createReportData(ParamsHelper.getIntance().getStackTrace(th), eventType, extraMap);
	}
	
	public CrashReportData createReportData(final String strStack, int eventType) {
		return createReportData(strStack, eventType, null);
	}

	public CrashReportData createReportData(final String strStack, int eventType, Map<String, String> extraMap) {
		CrashReportData crashReportData = new CrashReportData();
		// A null or empty log is stored as an empty string.
		crashReportData.setLog(TextUtils.isEmpty(HttpReportSender.getLog()) ? "" : HttpReportSender.getLog());
		crashReportData.setToken(ParamsHelper.getIntance().strToMD5(mContext.getPackageName()));
		crashReportData.setVer("2.0");
		crashReportData.setEventType(eventType + "");
		crashReportData.setCrash(strStack);
		crashReportData.setExtra(buildExtraString(extraMap));
		return crashReportData;
	}

	private String buildExtraString(Map<String, String> extraMap) {
		ParamsHelper helper = ParamsHelper.getIntance();
		String fullBuild = helper.getVersionName(mContext);
		Map<String, Object> extraParams = HttpReportSender.getExtraParams();
		// These entries are written into the shared extra parameter map, so they stay there and
		// are overwritten by the next report.
		extraParams.put("bundleId", mContext.getPackageName());
		extraParams.put("did", helper.getDeviceId(mContext));
		extraParams.put("isRoot", helper.isRoot() ? 1 : 0);
		extraParams.put("inFocus", helper.isInfocus(mContext) ? 1 : 0);
		extraParams.put("version", helper.getSimpleVersion(fullBuild));
		extraParams.put("build", helper.getBuildFromVersionName(fullBuild));
		extraParams.put("platform", "android");
		extraParams.put("deviceArchitecture", System.getProperty("os.arch"));
		extraParams.put("deviceManufacturer", Build.MANUFACTURER);
		extraParams.put("deviceModel", URLEncoder.encode(Build.MODEL));
		extraParams.put("channel", helper.getChannel(mContext));
		extraParams.put("celluarProvider", helper.getIMSI(mContext));
		extraParams.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
		extraParams.put("network", helper.getConnectivityType(mContext));
		extraParams.put("screenSize", String.valueOf(helper.getScreenSize(mContext)));
		// Used amounts are totals minus available amounts; crashTime is in whole seconds.
		extraParams.put("memoryUsed", helper.getTotalMemorySize() - helper.getAvailableMemory(mContext));
		extraParams.put("memoryFree", helper.getAvailableMemory(mContext));
		extraParams.put("storageUsed", ParamsHelper.getTotalInternalMemorySize() - ParamsHelper.getAvailableInternalMemorySize());
		extraParams.put("storageFree", ParamsHelper.getAvailableInternalMemorySize());
		extraParams.put("crashTime", System.currentTimeMillis() / 1000L);
		// The custom parameters map is stored by reference, so processName, added just after,
		// still appears when it is converted below.
		extraParams.put("customParameters", HttpReportSender.getParams());
		HttpReportSender.getParams().put("processName", helper.getProcessName(mContext));
		JSONObject jsonObject = new JSONObject();
		for (String key : extraParams.keySet()) {
			try {
				// Map values become nested JSON objects one level deep; a JSONException on one key
				// is printed and the loop goes on.
				if (extraParams.get(key) instanceof Map) {
					Map m = (Map) extraParams.get(key);
					JSONObject subJSONObject = new JSONObject();
					for (String entry : (Set<String>) m.keySet()) {
						subJSONObject.put(entry, m.get(entry));
					}
					jsonObject.put(key, subJSONObject);
				} else {
					jsonObject.put(key, extraParams.get(key));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if(extraMap != null) {
			try {
				// Caller entries are added last at the top level and replace same-named keys; an
				// exception silently stops adding the rest.
				for (String extraKey : extraMap.keySet()) {
					jsonObject.put(extraKey, extraMap.get(extraKey));
				}
			} catch (Exception e) {
			} 
		}
		
		//ref信息，超出长度时不附带
		StringBuilder referUrlBuilder = new StringBuilder();
		LinkedList<String> referList = HttpReportSender.getReferUrlList();
		int canUseLength = 1999 - jsonObject.toString().length();
		// The chain runs from the tail, the oldest url, to the head, joined by an eight-character
		// arrow. Example: JSON of 1900 characters leaves 99; with three 40-character urls the
		// first two bring the length to 48 and 96, the third would need 144, so the JSON is
		// returned with no referUrl.
		for (int i = referList.size() - 1; i >= 0; i--) {
			String refer = referList.get(i);
			if (refer != null) {
				if (referUrlBuilder.length() + refer.length() + "  --->  ".length() >= canUseLength) {
					return jsonObject.toString();
				}
				referUrlBuilder.append(refer);
				if (i != 0) {
					referUrlBuilder.append("  --->  ");
				}
			}
		}
		try {
			JSONObject customParameters = jsonObject.getJSONObject("customParameters");
			customParameters.put("referUrl", referUrlBuilder.toString());
			// If referUrl pushes the whole JSON past 1999 characters it is removed again; a
			// missing customParameters object is ignored.
			if (jsonObject.toString().length() > 1999) {
				customParameters.remove("referUrl");
			}
		} catch (Exception e) {
		}
		
		return jsonObject.toString();
	}
}
