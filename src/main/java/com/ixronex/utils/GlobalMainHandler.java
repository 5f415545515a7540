/*
 * Forwards requests for the main-thread Handler to MGSingleInstance, so both classes hand out the
 * same Handler.
 */
package com.ixronex.utils;

import android.os.Handler;

/**
 * Deprecated. Move to MGSingleInstance
 */
@Deprecated
public class GlobalMainHandler {
	private static Handler sHandler;

	public static Handler getMainHandler() {
		return MGSingleInstance.getMainHandler();
	}
}
