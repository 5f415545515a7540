package com.bellano.notification.constant;

/**
 * 推送module所需的常量key.
 */
public class PushKey {
	/**
	 * 推送类型：跳转的类型对应的key
	 */
	public static final String SCREEN_TYPE_KEY = "screentype";
	/**
	 * uri参数中ump参数值<br>
	 */
	public static final String TRACK_UMP_KEY = "ump";
	/**
	 * uri参数中track参数值<br>
	 */
	public static final String TRACK_CODE_KEY = "track_code";
}
