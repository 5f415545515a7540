/*
 * Forwards every path-statistics call to the implementation that
 * ServiceProxy.getInstance().getPathStatistics() returns at the moment of the call. It is a thin
 * null-guarding pass-through and keeps no state of its own. When no implementation is available,
 * calls that return nothing do nothing, and queries return fixed defaults: an empty string, 0 or
 * an empty list. Callers reach it through the shared instance from getInstance.
 */
package com.brivazo.collectionpipe.proxy;

import com.brivazo.collectionpipe.IPathStatistics;

import java.util.ArrayList;
import java.util.Map;

public class MGPathStatistics implements IPathStatistics {
    /**
     * The instance is created when SingletonHolder is first initialised. That happens on the first
     * call here, and Java class initialisation makes the creation happen once even under
     * concurrent first calls.
     */
    public static MGPathStatistics getInstance() {
        return SingletonHolder.manager;
    }

    @Override
    public void submit(String pageName, String eventId) {
        // Each method repeats this lookup instead of storing the result. An implementation that
        // becomes available later, or replaces an earlier one, is therefore used from the next
        // call on.
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        if (null != pathStatistics) {
            pathStatistics.submit(pageName, eventId);
        }
    }

    @Override
    public void submitPage(String param, String param2, ArrayList<String> params) {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        if (null != pathStatistics) {
            pathStatistics.submitPage(param, param2, params);
        }
    }

    @Override
    public String erase(String pageName) {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        // With no implementation this returns an empty string. Callers cannot tell that case apart
        // from a delegate that itself returns an empty string.
        return null == pathStatistics ? "" : pathStatistics.erase(pageName);
    }

    @Override
    public String get(String param) {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        return null == pathStatistics ? "" : pathStatistics.get(param);
    }

    @Override
    public ArrayList<String> getRefs() {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        // A fresh empty list is built on each call without an implementation, so changes a caller
        // makes to it are seen nowhere else.
        return null == pathStatistics ? new ArrayList<>(0) : pathStatistics.getRefs();
    }

    @Override
    public void addItemShowEventIdRule(String param, String param2) {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        if (null != pathStatistics) {
            pathStatistics.addItemShowEventIdRule(param, param2);
        }
    }

    @Override
    public void onItemShow(String param, String param2, String param3) {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        if (null != pathStatistics) {
            pathStatistics.onItemShow(param, param2, param3);
        }
    }

    @Override
    public void onItemShow(String param, String param2, String param3, boolean param4) {
        // The boolean is passed through unchanged; this proxy gives it no meaning of its own.
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        if (null != pathStatistics) {
            pathStatistics.onItemShow(param, param2, param3, param4);
        }
    }

    @Override
    public void onCparamsShow(String param, String param2, String param3) {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        if (null != pathStatistics) {
            pathStatistics.onCparamsShow(param, param2, param3);
        }
    }

    @Override
    public void onCparamsShow(String param, String param2, String param3, boolean param4) {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        if (null != pathStatistics) {
            pathStatistics.onCparamsShow(param, param2, param3, param4);
        }
    }

    @Override
    public void onSimilarItemShow(String param, String param2, String param3) {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        if (null != pathStatistics) {
            pathStatistics.onSimilarItemShow(param, param2, param3);
        }
    }

    @Override
    public void onSimilarItemShow(String param, String param2, String param3, boolean param4) {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        if (null != pathStatistics) {
            pathStatistics.onSimilarItemShow(param, param2, param3, param4);
        }
    }

    @Override
    public int getSimilarItemShowSize(String param, String param2) {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        // Returns 0 with no implementation, the same value a delegate would give for an empty
        // collection.
        return null == pathStatistics ? 0 : pathStatistics.getSimilarItemShowSize(param, param2);
    }

    @Override
    public void sendSimilarItems(String param) {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        if (null != pathStatistics) {
            pathStatistics.sendSimilarItems(param);
        }
    }

    @Override
    public int getOpenUpMapSize(String param, String param2) {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        return null == pathStatistics ? 0 : pathStatistics.getOpenUpMapSize(param, param2);
    }

    @Override
    public void sendOpenUpItems(String param) {
        // Routes through the two-argument overload with a null map, so the null check is written
        // once. The delegate must accept a null map.
        sendOpenUpItems(param, null);
    }

    @Override
    public void sendOpenUpItems(String param, Map<String, String> param2) {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        if (null != pathStatistics) {
            pathStatistics.sendOpenUpItems(param, param2);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener param) {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        if (null != pathStatistics) {
            // If no implementation is present, the listener is dropped rather than held. Setting
            // it before an implementation is available has no later effect.
            pathStatistics.setOnPageChangeListener(param);
        }
    }

    @Override
    public void clear() {
        IPathStatistics pathStatistics = ServiceProxy.getInstance().getPathStatistics();
        if (null != pathStatistics) {
            // Without an implementation there is nothing to clear, so the call silently does
            // nothing.
            pathStatistics.clear();
        }
    }

    /**
     * Holder class whose only job is to defer creating the shared instance until getInstance first
     * touches it.
     */
    static class SingletonHolder {
        final static MGPathStatistics manager = new MGPathStatistics();
    }
}
