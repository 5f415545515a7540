package com.brivazo.utils;

import com.brivazo.vegetaglass.Event;
import com.brivazo.vegetaglass.EventChangListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * wrapper interface of common use event. <br>
 * preferred methods: <br>
 *		{@link #page(String, String, ArrayList)} <br>
 *		{@link #event(String, Map, boolean)}     <br>
 *		{@link #event(String, Map)}
 */
public interface IEventBuilder {
	/**
	 * In EventBuilder, this listener is told about each record built by event(referTo,
	 * currentPage, record).
	 */
	void setEventChangeListener(EventChangListener listener);
	/** #### deprecated, do nothing #### */
	@Deprecated
	Event system(String type, String uid);
	/** #### use {@link #page(String, String, ArrayList)} instead #### */

	@Deprecated
	Event page(String quoFrom, String currentPage);
	/** #### use {@link #page(String, String, ArrayList, Map)} instead #### */

	@Deprecated
	Event page(String referTo, String currentPage, Map<String, Object> record);
	/**
	 * refs lists earlier pages, nearest first. EventBuilder trims a query string from each entry
	 * in place.
	 */
	Event page(String referTo, String currentPage, ArrayList<String> refs);
	Event page(String referTo, String currentPage, ArrayList<String> refs, Map<String, Object> params);

	Event event(String eventId);
	Event event(String eventId, String key, String value);
	Event event(String eventId, Map<String, Object> record, boolean immediately);
	 /** #### limits how many times the event is created; returns null once the count exceeds max. #### */
	Event event(String event, Map<String, Object> params, int max);
	/**
	 * record must be non-null, because EventBuilder adds tracking fields to it.
	 */
	Event event(String referTo, String currentPage, Map<String, Object> record);
	Event event(String eventId, Map<String, Object> record);
	Event pageStart(String pageName, boolean supportVelocity, Map<String, Object> record);
	Event pageEnd(String pageName);
}
