/*
 * Stores reply objects as Gson JSON files in a "fulltank" folder under the app cache dir, with
 * each file named by the MD5 of its key. getData reads on a new thread and always posts exactly
 * one callback to the main thread, with null when the file is missing, too old or unparsable.
 * saveModifyData writes on a new thread. The instance monitor serialises those writes with every
 * read.
 */
package com.brivazo.fulltank.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bravomex.base.utils.EncryptMD5Tools;
import com.brivazo.fulltank.CacheCallback;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cache of request replies as JSON files in the app's cache dir, one per request url (the key).
 * Reads and writes run on a worker thread; the callback runs on the main thread.
 */
public class TankManager {
    private static TankManager sInstance;

    private final File mDir;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private TankManager(Context context) {
        // The application context is used, so the singleton never holds an activity. The result of
        // mkdirs is not checked.
        mDir = new File(context.getApplicationContext().getCacheDir(), "fulltank");
        mDir.mkdirs();
    }

    public static synchronized TankManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TankManager(context);
        }
        return sInstance;
    }

    private File fileOf(String key) {
        // Hashing gives a fixed-length file name whatever characters the url holds.
        return new File(mDir, EncryptMD5Tools.md5(key) + ".json");
    }

    /** Reads the reply kept for key; maxAgeSeconds 0 takes it however old it is. */
    public <T> void getData(final CacheCallback<T> callback, final String key, final Class<T> clazz, final int maxAgeSeconds) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                T data = null;
                File file = fileOf(key);
                // For example, with maxAgeSeconds 60, a file written 90 s ago is not fresh because
                // 90000 > 60000, so the callback gets null. The long multiply keeps large ages
                // from overflowing.
                boolean fresh = maxAgeSeconds <= 0 || System.currentTimeMillis() - file.lastModified() <= maxAgeSeconds * 1000L;
                if (file.exists() && fresh) {
                    try {
                        data = new Gson().fromJson(read(file), clazz);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final T result = data;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGetDataDone(result, key);
                    }
                });
            }
        }).start();
    }

    /** Replaces the reply kept for key by a changed copy. */
    public <T> void saveModifyData(final String key, final T data, final Class<T> clazz) {
        // The JSON is built on the calling thread, so changes made to data after this call do not
        // reach the file.
        final String json = new Gson().toJson(data, clazz);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same monitor as read, so a read never sees this writer's file half written.
                synchronized (TankManager.this) {
                    OutputStream out = null;
                    try {
                        out = new FileOutputStream(fileOf(key));
                        out.write(json.getBytes("UTF-8"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            }
        }).start();
    }

    private synchronized String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // At most the length the file has when the read starts; off counts what was actually
            // read if the stream ends sooner.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return new String(bytes, 0, off, "UTF-8");
        } finally {
            in.close();
        }
    }
}
