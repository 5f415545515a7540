package com.brivazo.manager;

import android.content.Context;
import android.net.Uri;

import com.bellano.dns.HttpDnsManager;
import com.brivazo.utils.VegetaglassConfig;
import com.brivazo.vegetaglass.UploadCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Sends the collected logs (POST, text lines, gzip when the config asks for it): log files of type 1
 * (events) and 2 (network) to LOG_URL?type=N, at most once per maxTimeDiff unless all are flushed
 * (type 0); device lines to DEVICE_URL; crash lines to the config's crash url. Runs on the caller's
 * (worker) thread.
 */
public class UploadManager {
    static final String LOG_URL = "http://log.shop.example/vegetaglass/log";
    static final String DEVICE_URL = "http://log.shop.example/vegetaglass/device";

    private static UploadManager sInstance;

    private final Context mContext;
    private long mLastUpload;

    private UploadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UploadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UploadManager(context);
        }
        return sInstance;
    }

    /** Uploads the log files of the type (0: all, without waiting for the interval), deleting each one sent. */
    public synchronized void upload(int type) {
        long now = System.currentTimeMillis();
        if (type != 0 && now - mLastUpload < VegetaglassConfig.getInstance().maxTimeDiff()) {
            return;
        }
        mLastUpload = now;
        LogFileManager files = LogFileManager.getInstance(mContext);
        synchronized (files) {
            for (int t = 1; t <= 2; t++) {
                File file = files.getLogFile(t);
                if ((type == 0 || type == t) && file.exists()) {
                    try {
                        post(LOG_URL + "?type=" + t, readFile(file), "text/plain; charset=utf-8");
                        file.delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** Sends one event line at once; vip marks the lines of traced users. */
    public void uploadImmediately(int type, String content, boolean vip) {
        try {
            post(LOG_URL + "?type=" + type + (vip ? "&vip=1" : ""), content.getBytes("UTF-8"), "text/plain; charset=utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendDeviceInfo(String deviceInfo) {
        try {
            post(DEVICE_URL, deviceInfo.getBytes("UTF-8"), "text/plain; charset=utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Throws when the crash line could not be delivered, so the caller can try again. */
    public void sendCrash(String crashLog) throws IOException {
        post(VegetaglassConfig.getInstance().getCrashReportUrl(), crashLog.getBytes("UTF-8"), "text/plain; charset=utf-8");
    }

    /** Sends a web page crash: the device details as query parameters, the page's data as body. */
    public void sendCrashForWeb(String url, Map<String, Object> crashLog, byte[] data, UploadCallBack callBack) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> entry : crashLog.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        try {
            post(builder.build().toString(), data == null ? new byte[0] : data, "application/octet-stream");
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailed();
            }
        }
    }

    private void post(String url, byte[] body, String contentType) throws IOException {
        boolean gzip = VegetaglassConfig.getInstance().gzipEnable();
        if (gzip) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream zip = new GZIPOutputStream(bytes);
            zip.write(body);
            zip.close();
            body = bytes.toByteArray();
        }
        HttpURLConnection conn = HttpDnsManager.getInstance(mContext).openConnection(new URL(url));
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            if (gzip) {
                conn.setRequestProperty("Content-Encoding", "gzip");
            }
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("upload to " + url + " failed: HTTP " + code);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
