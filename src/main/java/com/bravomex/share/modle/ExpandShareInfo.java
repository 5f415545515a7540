/*
 * Share payload that carries a string-keyed map of title and description items, which is given at
 * construction and read through getMap.
 */
package com.bravomex.share.modle;

import java.io.Serializable;
import java.util.Map;

public class ExpandShareInfo extends ShareInfo {
    private Map<String, Item> map;

    public ExpandShareInfo(Map<String, Item> map) {
        this.map = map;
    }

    public Map<String, Item> getMap() {
        return map;
    }

    /**
     * Serializable, so the map's values can be serialized along with their Serializable parent;
     * these fields have no setters here.
     */
    public static class Item implements Serializable{
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
