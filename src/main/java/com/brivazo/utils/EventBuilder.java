/*
 * Builds analytics Events for page views and custom events. It merges caller data into new maps,
 * tags every record with ptp values and the app version, and rewrites scheme prefixes in page
 * URLs. applyConfig must run first, because page, event and addPtp read mEnvConfig and mConfig.
 * Plain events take their current and referrer URLs from PathStatistics and tell the optional
 * listener about each record. mLimitMap holds per-id counters for the limited overload. Any
 * non-limited event built through the map path resets the counters of every other id.
 */
package com.brivazo.utils;

import android.text.TextUtils;

import com.brivazo.manager.PathStatistics;
import com.brivazo.vegetaglass.Event;
import com.brivazo.vegetaglass.EventChangListener;
import com.brivazo.vegetaglass.VegetaglassEvent;
import com.brivazo.woodpecker.Woodpecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * IEventBuilder implementation.
 */
public class EventBuilder implements IEventBuilder {
	protected EnvConfig mEnvConfig;
	protected VegetaglassConfig mConfig;
	private EventChangListener mListener;

	/**
	 * Package-private. Without this call the builder methods hit null configs.
	 */
	void applyConfig(EnvConfig envConf, VegetaglassConfig conf) {
		this.mEnvConfig = envConf;
		this.mConfig = conf;
	}

	@Override
	public void setEventChangeListener(EventChangListener listener) {
		this.mListener = listener;
	}

	@Override
	public Event system(String type, String uid) {
	    // Always returns null.
	    return null;
	}

	@Override
	public Event page(String referTo, String currentPage) {
		return page(referTo, currentPage, new HashMap<String, Object>(0));
	}

	/** #### use {@link #page(String, String, ArrayList, Map)} instead #### */
	@Override
	@Deprecated
	public Event page(String referTo, String currentPage, Map<String, Object> record) {
		// An empty string becomes null before scheme replacement, so the event gets null rather
		// than "".
		referTo = TextUtils.isEmpty(referTo) ? null : referTo;
		currentPage = TextUtils.isEmpty(currentPage) ? null : currentPage;
		Map<String, Object> map = new HashMap<String, Object>();
		if (record != null) {
			map.putAll(record);
		}
		addPtp(map);
		return VegetaglassEvent.buildPage(replace(currentPage), replace(referTo), map);
	}

	@Override
	public Event page(String referTo, String currentPage, ArrayList<String> refs) {
		return page(referTo, currentPage, refs, null);
	}

	/**
	 * 生成页面访问的埋点信息  <br><br>
	 * @param refs 上一层页面栈内： index为0表示上一层界面 index为1表示上上一层界面  <br>
	 * @param extraInfo Map<String,Object> 【可选】 额外信息 <br>
	 * <br>
	 */
	@Override
	public Event page(String referTo, String currentPage, ArrayList<String> refs, Map<String, Object> extraInfo) {
		referTo = TextUtils.isEmpty(referTo) ? null : referTo;
		currentPage = TextUtils.isEmpty(currentPage) ? null : currentPage;
		if (refs == null) {
			refs = new ArrayList<String>();
		}
		for (int i = 0; i < refs.size(); i++) {
			// Strips any query string from each ref in the caller's list. Example: "x?id=1"
			// becomes "x".
			int idx = refs.get(i).indexOf("?");
			if (idx >= 0) {
				refs.set(i, refs.get(i).substring(0, idx));
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		if (extraInfo != null) {
			map.putAll(extraInfo);
		}
		// The refs array is added only when the config asks for it. The query-stripping above
		// still changes the list either way.
		if (mConfig.needRefs()) {
			map.put("refs", refs.toArray());
		}
		addPtp(map);
		return VegetaglassEvent.buildPage(replace(currentPage), replace(referTo), map);
	}

	@Override
	public Event event(String eventId) {
		return event(eventId, "", "");
	}

	@Override
	public Event event(String eventId, String key, String value) {
		String currentUrl = PathStatistics.getInstance().get("current_url");
		String referUrl = PathStatistics.getInstance().get("referUrl");
		Map<String, Object> record = new HashMap<String, Object>();
		// The extra pair is kept only when both key and value are non-empty. "eventid" is set
		// afterwards, so it overrides a key of that name.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
			record.put(key, value);

		record.put("eventid", eventId);
		return event(referUrl, currentUrl, record);
	}

	@Override
	public Event event(String eventId, Map<String, Object> record, boolean immediately) {
		// Sets every other id's counter to 0. A limit therefore counts only consecutive limited
		// calls for the same id.
		for (Map.Entry<String, Integer> entry : mLimitMap.entrySet()) {
			if (!entry.getKey().equals(eventId)) {
				entry.setValue(0);
			}
		}
		
		String currentUrl = PathStatistics.getInstance().get("current_url");
		String referUrl = PathStatistics.getInstance().get("referUrl");
		Map<String, Object> map = new HashMap<String, Object>();
		if (record != null) {
			map.putAll(record);
		}
		map.put("eventid", eventId);
		Event event = event(referUrl, currentUrl, map);
		if (immediately) {
			event.immediately();
		}
		return event;
	}

	private Map<String, Integer> mLimitMap = new HashMap<String, Integer>();
	@Override
	public Event event(String eventId, Map<String, Object> map, int max) {
		if (mLimitMap == null) {
			mLimitMap = new HashMap<String, Integer>();
		}
		
		Integer oldCount = mLimitMap.get(eventId);
		if (oldCount == null) {
			oldCount = 0;
		}
		// Counts start at 0 and are checked before they increase. With max 2, three calls in a row
		// succeed and the fourth returns null.
		if (oldCount > max) {
			return null;
		}
		mLimitMap.put(eventId, (oldCount + 1));
		
		return event(eventId, map);
	}

	@Override
	public Event event(String eventId, Map<String, Object> record) {
		return event(eventId, record, false);
	}

	@Override
	public Event event(String referTo, String currentPage, Map<String, Object> record) {
		if (mListener != null) {
			mListener.notifyRecordChange(referTo, record);
		}

		// record must not be null, and it gets the ptp and version keys added in place. The
		// listener sees it before these keys are added.
		addPtp(record);
		return VegetaglassEvent.buildEvent(replace(currentPage), replace(referTo), record);
	}
	
	@Override
	public Event pageStart(String pageName, boolean supportVelocity, Map<String, Object> record) {
		return VegetaglassEvent.buildPageStart(pageName, supportVelocity, record);
	}
	
	@Override
	public Event pageEnd(String pageName) {
		return VegetaglassEvent.buildPageEnd(pageName);
	}

	/**
	 * Puts the three ptp values and the version under fixed keys, replacing any caller values with
	 * those names.
	 */
	void addPtp(Map<String, Object> params) {
		params.put("ptp_ref", Woodpecker.instance().getPtpRef());
		params.put("ptp_url", Woodpecker.instance().getPtpUrl());
		params.put("ptp_cnt", Woodpecker.instance().getPtpCnt());
		params.put("ver", mEnvConfig.getVersionName());
	}

	private String replace(String text) {
		if (!TextUtils.isEmpty(text)) {
			String originScheme = mEnvConfig.getOriginScheme();
			String mappedScheme = mEnvConfig.getMappedScheme();
			if (!TextUtils.isEmpty(originScheme) && !TextUtils.isEmpty(mappedScheme)) {
				if (text.contains(originScheme)) {
					text = text.replace(originScheme, mappedScheme);
				}
			}
		}
		return text;
	}

}
