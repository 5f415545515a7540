/*
 * Exposes static methods that each pass their arguments unchanged to the MobclickAgent method of
 * the same name, except onEventWithMap, which calls the MobclickAgent.onEvent overload that takes
 * a map. It holds no state of its own, so any required call order comes from MobclickAgent itself.
 */
package com.bravomex.base.vegetaglass;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin wrapper around MobclickAgent.
 */
public class IDSClickAgent {
	
	public static void startWithConfigure(MobclickAgent.UMAnalyticsConfig config) {
		MobclickAgent.startWithConfigure(config);
	}
	
	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}
	
	/**
	 * The raw HashMap parameter accepts any map contents and hands them to onEvent as is.
	 */
	public static void onEventWithMap(Context context, String eventId, HashMap map) {
		MobclickAgent.onEvent(context, eventId, map);
	}
	
	/**
	 * Sends the string attributes together with one int value for the event.
	 */
	public static void onEventValue(Context context, String eventId, Map<String,String> map, int value) {
		MobclickAgent.onEventValue(context, eventId, map, value);
	}
	
	public static void onPageStart(String viewName) {
		MobclickAgent.onPageStart(viewName);
	}
	
	public static void onPageEnd(String viewName) {
		MobclickAgent.onPageEnd(viewName);
	}
	
	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}
	
	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}
	
	public static void setDebugMode(boolean enabled) {
		MobclickAgent.setDebugMode(enabled);
	}
	
	public static void openActivityDurationTrack(boolean enabled) {
		MobclickAgent.openActivityDurationTrack(enabled);
	}
	
	public static void onKillProcess(Context context) {
		MobclickAgent.onKillProcess(context);
	}
	

}
