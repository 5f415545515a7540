/*
 * Callback contract for a share flow: it reports the platform picked, then whether the share
 * succeeded, failed or was cancelled.
 */
package com.bravomex.share.callback;

import com.bravomex.share.SharePlatform;
import com.bravomex.share.modle.ShareInfo;

public interface OnShareComplete {
    void onPlatformSelected(SharePlatform platform);

    void onShareSuccess(SharePlatform platform, ShareInfo shareInfo);

    void onShareFailure(SharePlatform platform, ShareInfo shareInfo);

    void onShareCancel(SharePlatform platform, ShareInfo shareInfo);
}
