package com.brivazo.mgshare;

import android.os.Bundle;

/**
 * Result of a Weibo authorization.
 */
public interface AuthListener {
    void onComplete(Bundle bundle);

    void onCancel();

    void onError();
}
