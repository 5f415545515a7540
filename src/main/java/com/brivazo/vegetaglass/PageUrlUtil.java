package com.brivazo.vegetaglass;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Adds to a page url the query parameters of the uri the page was opened with that it lacks.
 */
class PageUrlUtil {

    static String mergeUriParams(String pageUrl, Uri uri) {
        if (TextUtils.isEmpty(pageUrl) || uri == null || uri.isOpaque()) {
            return pageUrl;
        }
        Uri page = Uri.parse(pageUrl);
        if (page.isOpaque()) {
            return pageUrl;
        }
        Uri.Builder builder = page.buildUpon();
        boolean changed = false;
        for (String name : uri.getQueryParameterNames()) {
            if (page.getQueryParameter(name) == null) {
                builder.appendQueryParameter(name, uri.getQueryParameter(name));
                changed = true;
            }
        }
        return changed ? builder.build().toString() : pageUrl;
    }
}
