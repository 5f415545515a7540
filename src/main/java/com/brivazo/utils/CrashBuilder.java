/*
 * Implements ICrashBuilder by handing each call straight to the matching VegetaglassEvent static
 * builder and returning its Event unchanged.
 */
package com.brivazo.utils;

import com.brivazo.vegetaglass.Event;
import com.brivazo.vegetaglass.UploadCallBack;
import com.brivazo.vegetaglass.VegetaglassEvent;

import java.util.Map;

public class CrashBuilder implements ICrashBuilder {
	@Override
	public Event crash(Map<String, Object> record) {
		return VegetaglassEvent.buildCrash(record);
	}

	@Override
	public Event crash(Map<String, Object> record, boolean crazy) {
		return VegetaglassEvent.buildCrash(record, crazy);
	}

	@Override
	public Event catchedCrash(Throwable crash) {
		return VegetaglassEvent.buildCatchCrash(crash);
	}

	@Override
	public Event webCrash(String breakInfo, byte[] localStorage, UploadCallBack callBack) {
		return VegetaglassEvent.buildWebCrash(breakInfo, localStorage, callBack);
	}
}
