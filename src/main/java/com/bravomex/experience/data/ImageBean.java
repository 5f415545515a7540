/*
 * Image reference that prefers the local path and falls back to the network path, e.g. localPath
 * "" with netPath "n" gives "n".
 */
package com.bravomex.experience.data;

import android.text.TextUtils;

public class ImageBean {

    public String localPath;
    public String netPath;

    public String getPath() {
        return TextUtils.isEmpty(localPath) ? netPath : localPath;
    }
}
