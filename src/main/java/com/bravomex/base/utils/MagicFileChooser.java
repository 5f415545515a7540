/*
 * Resolves a picked Uri to a File. A file Uri maps directly to its path. A content Uri is queried
 * for the media DATA column. If that path is missing or does not exist on disk, the content can be
 * streamed into a new cache file.
 */
package com.bravomex.base.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri (file:// or content://) into a local file.
 */
public class MagicFileChooser {

    /**
     * A content Uri with no file path behind it is copied into the cache folder when copyIfNoPath is
     * true. Returns null when nothing can be resolved.
     */
    public static File getFile(Context context, Uri uri, boolean copyIfNoPath) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String path = null;
        Cursor cursor = null;
        try {
            // A failing query is printed and treated as no path, so control falls through to the
            // existence check and the optional copy.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The path must also exist on disk; a path that does not is treated like none.
        if (path != null && new File(path).exists()) {
            return new File(path);
        }
        return copyIfNoPath ? copyToCache(context, uri) : null;
    }

    private static File copyToCache(Context context, Uri uri) {
        // Each copy is named from the current time in milliseconds.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // When the resolver yields no stream, null is returned.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
