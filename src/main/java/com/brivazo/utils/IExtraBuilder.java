/*
 * Declares four builders that each take a uuid and string maps and return an Event for a show-type
 * record.
 */
package com.brivazo.utils;

import com.brivazo.vegetaglass.Event;

import java.util.HashMap;
import java.util.Map;

/**
 * wrapper interface of special use event. <br>
 */
public interface IExtraBuilder {
	Event cparamsShow(String uuid, HashMap<String, String> clinfo);
	Event itemsShow(String uuid, HashMap<String, String> clinfo);
	Event itemsShow(String uuid, HashMap<String, String> items, Map<String, String> cinfo);
	Event similarsItemShow(String uuid, HashMap<String, String> clinfo);
}
