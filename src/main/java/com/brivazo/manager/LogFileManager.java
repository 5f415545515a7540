package com.brivazo.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The event logs waiting for upload, one file per type in the app's files dir:
 * type 1 normal events, type 2 network events; type 0 means both.
 */
public class LogFileManager {
    private static final String PREFIX = "vegetaglass_";
    private static LogFileManager sInstance;

    private final Context mContext;

    private LogFileManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized LogFileManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogFileManager(context);
        }
        return sInstance;
    }

    File getLogFile(int type) {
        return new File(mContext.getFilesDir(), PREFIX + type + ".log");
    }

    /** Appends content to the file of the type. */
    public synchronized void writeFile(int type, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(getLogFile(type), true);
            out.write(content.getBytes("UTF-8"));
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

    /** The existing log files of the type (0: all types). */
    public synchronized ArrayList<File> getLogFileList(int type) {
        ArrayList<File> files = new ArrayList<File>();
        for (int t = 1; t <= 2; t++) {
            File file = getLogFile(t);
            if ((type == 0 || type == t) && file.exists()) {
                files.add(file);
            }
        }
        return files;
    }
}
