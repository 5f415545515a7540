/*
 * Builds a url-encoded form from six fields of a CrashReportData, POSTs it on a connection opened
 * through HttpDnsManager, and turns any IO failure or non-200 status into ReportSenderException so
 * the caller can keep the report. The static params, extra params, refer list and log text belong
 * to the process, not to one sender. The getters hand out the live objects, so a change made
 * through them is seen by every later reader.
 */
package com.brivazo.mgacra.sender;

import android.content.Context;

import com.bellano.dns.HttpDnsManager;
import com.brivazo.mgacra.collector.CrashReportData;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Posts crash reports as a form (token, eventType, crash, ver, log, extra) to REPORT_URL; HTTP 200 means
 * delivered. Also holds the process-wide values every report carries: the custom params, the extra
 * params (uid, uname, device ...), the last pages (refer urls) and a log text.
 */
public class HttpReportSender implements ReportSender {
    static final String REPORT_URL = "http://crash.example/mobile/crash_log/android";

    private static final Map<String, Object> sParams = new HashMap<String, Object>();
    private static final Map<String, Object> sExtraParams = new HashMap<String, Object>();
    private static final LinkedList<String> sReferUrlList = new LinkedList<String>();
    private static String sLog;

    private final Context mContext;

    public HttpReportSender(Context context) {
        mContext = context;
    }

    /**
     * Returns the map itself, not a copy.
     */
    public static Map<String, Object> getParams() {
        return sParams;
    }

    public static Map<String, Object> getExtraParams() {
        return sExtraParams;
    }

    public static LinkedList<String> getReferUrlList() {
        return sReferUrlList;
    }

    public static String getLog() {
        return sLog;
    }

    public static void setLog(String log) {
        sLog = log;
    }

    @Override
    public void send(CrashReportData report) throws ReportSenderException {
        sendCustomCrash(report);
    }

    public void sendCustomCrash(CrashReportData report) throws ReportSenderException {
        // Insertion order fixes the field order in the body: token=..&eventType=..&crash=..
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("token", report.getToken());
        form.put("eventType", report.getEventType());
        form.put("crash", report.getCrash());
        form.put("ver", report.getVer());
        form.put("log", report.getLog());
        form.put("extra", report.getExtra());
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : form.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // A null value is sent empty ("log="); URLEncoder turns spaces into '+' and
                // encodes other reserved characters.
                body.append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = HttpDnsManager.getInstance(mContext).openConnection(new URL(REPORT_URL));
            try {
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
                int code = conn.getResponseCode();
                // Only 200 counts as delivered; even 204 is treated as a failure.
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code);
                }
            } finally {
                // Runs after both success and the thrown status error.
                conn.disconnect();
            }
        } catch (IOException e) {
            // Wraps encoding, connection and status errors alike; runtime exceptions pass through
            // unwrapped.
            throw new ReportSenderException("crash report not sent", e);
        }
    }
}
