package com.brivazo.vegetaglass;

import android.net.Uri;

import java.util.ArrayList;

/**
 * The page state a PageActivityProxy reads and writes on its activity.
 */
public interface ProxyInterface {
    void setUri(Uri uri);

    void setPageUrl(String pageUrl);

    void setReferUrl(String referUrl);

    void setReferUrls(ArrayList<String> referUrls);

    Uri getUri();

    String getPageUrl();

    String getReferUrl();

    ArrayList<String> getReferUrls();
}
