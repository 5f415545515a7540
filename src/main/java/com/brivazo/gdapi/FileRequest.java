/*
 * Downloads a url to a local file on a new thread, opening the connection through HttpDnsManager.
 * It reports the outcome on the main handler: the file name on HTTP 200, otherwise the status code
 * and message. An IOException is reported as code 0 with the exception text. Cancelling only stops
 * the callback; the download itself keeps running.
 */
package com.brivazo.gdapi;

import com.bellano.dns.HttpDnsManager;
import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGSingleInstance;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into the file fileName; the callback gets the file's path on the main thread.
 */
public class FileRequest extends AbstractRequest<String> {
    private final String mFileName;
    /**
     * Volatile because cancelRequest may run on another thread than the posted runnable that reads
     * it.
     */
    private volatile boolean mCanceled;

    public FileRequest(String url, String fileName) {
        super(url);
        mFileName = fileName;
    }

    @Override
    public int request() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String msg;
                HttpURLConnection conn = null;
                try {
                    conn = HttpDnsManager.getInstance(ApplicationContextGetter.getInstance().getApplication())
                            .openConnection(new URL(mUrl));
                    code = conn.getResponseCode();
                    msg = conn.getResponseMessage();
                    // Only a 200 reply writes the file; any other status leaves it untouched and
                    // reaches onFailure with the server's message.
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        try {
                            // Opening the stream creates the file or truncates an existing one.
                            OutputStream out = new FileOutputStream(mFileName);
                            try {
                                byte[] buf = new byte[8192];
                                int n;
                                while ((n = in.read(buf)) != -1) {
                                    out.write(buf, 0, n);
                                }
                            } finally {
                                out.close();
                            }
                        } finally {
                            in.close();
                        }
                    }
                } catch (IOException e) {
                    // Code 0 marks a failure before or during the transfer, since no HTTP status
                    // applies.
                    code = 0;
                    msg = e.toString();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final int resultCode = code;
                final String resultMsg = msg;
                MGSingleInstance.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread, so a cancel made before this runs suppresses
                        // the callback.
                        if (mCanceled || mCallback == null) {
                            return;
                        }
                        if (resultCode == HttpURLConnection.HTTP_OK) {
                            mCallback.onSuccess(mFileName);
                        } else {
                            mCallback.onFailure(resultCode, resultMsg);
                        }
                    }
                });
            }
        }).start();
        // Returns 0 on every call, not a per-request id.
        return 0;
    }

    @Override
    public void cancelRequest() {
        mCanceled = true;
    }
}
