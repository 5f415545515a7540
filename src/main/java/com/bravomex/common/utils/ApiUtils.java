/*
 * Starts network requests from library request objects, wrapping each caller's Callback in
 * CallbackRawWrapper before handing it over: requestFile fetches a URL into a named file, and
 * postImage2 uploads a bitmap to picUrl.
 */
package com.bravomex.common.utils;

import android.graphics.Bitmap;

import com.brivazo.gdapi.FileRequest;
import com.brivazo.gdapi.GDPostImageKit;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackRawWrapper;

public class ApiUtils {
    
    public static void requestFile(final String url, final String fileName, final Callback<String> callback) {
        new FileRequest(url, fileName)
                .setCallback(new CallbackRawWrapper<String>(callback))
                .request();
    }
    
    public static int postImage2(Bitmap bitmap, Callback<String> callback, String picUrl) {
        GDPostImageKit kit = new GDPostImageKit(picUrl);
        // Returns the int that postImage reports, unchanged.
        return kit.postImage(bitmap, new CallbackRawWrapper<String>(callback));
    }

}
