/*
 * Every createNetWork call hands out the same static NetWork. asyncCall queues execute on the IO
 * queue and returns the task's Future as the cancel tag. The running set links sending and
 * cancelling: whichever of task completion or cancel removes the future first wins, so a request
 * cancelled first never reaches its callback. execute does the blocking HTTP work and puts
 * IOExceptions into the NetResponse instead of throwing them.
 */
package com.brivazo.mwpsdk.network.impl;

import com.bellano.dns.HttpDnsManager;
import com.brivazo.android.dispatchqueue.DispatchUtil;
import com.brivazo.mwpsdk.api.MethodEnum;
import com.brivazo.mwpsdk.network.NetCallback;
import com.brivazo.mwpsdk.network.NetRequest;
import com.brivazo.mwpsdk.network.NetResponse;
import com.brivazo.mwpsdk.network.NetWork;
import com.brivazo.mwpsdk.util.ApplicationGetter;
import com.brivazo.mwpsdk.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Plain HTTP over HttpURLConnection on the IO queue. A request with a Host header (its url then names
 * the resolved ip:port) goes to that address as an http proxy request for the Host, so the host is kept;
 * any other goes where HttpDnsManager maps its host.
 */
public class AMNetWorkFactory implements NetWork.Factory {
    /**
     * Shared instance; because NETWORK is static, cancelAll reaches requests from every user of
     * this factory.
     */
    public static final AMNetWorkFactory INSTANCE = new AMNetWorkFactory();
    /**
     * Used both for connecting and for each read wait.
     */
    private static final int TIMEOUT_MS = 15000;

    @Override
    public NetWork createNetWork() {
        return NETWORK;
    }

    private static final NetWork NETWORK = new NetWork() {
        // Futures whose callback is still owed; which side removes a future decides whether
        // completion or cancel handles that request.
        private final java.util.Set<Future<?>> running = java.util.Collections.newSetFromMap(
                new java.util.concurrent.ConcurrentHashMap<Future<?>, Boolean>());

        @Override
        public Object asyncCall(final NetRequest request, final NetCallback callback) {
            // A one-element array so the task can read its own future, which exists only after
            // async returns.
            final Future<?>[] self = new Future<?>[1];
            // The task waits on self until its future is in the running set, so a fast answer
            // still finds it there.
            synchronized (self) {
                self[0] = DispatchUtil.getIOQueue().async(new java.util.concurrent.Callable<Object>() {
                    @Override
                    public Object call() {
                        // Runs outside the lock, so the blocking HTTP work does not hold self.
                        NetResponse response = execute(request);
                        boolean live;
                        synchronized (self) {
                            // remove returns true only for whoever removes first; if cancel
                            // already took the future, live is false and the callback is skipped.
                            live = running.remove(self[0]);
                        }
                        if (live) {
                            callback.onCompleted(response);
                        }
                        return null;
                    }
                });
                // Added while self is still held, and the task needs self before it removes, so
                // the future is in the set before the task can look for it.
                running.add(self[0]);
            }
            // The Future doubles as the tag for cancel.
            return self[0];
        }

        @Override
        public void cancel(Object tag) {
            // Only a Future still in running is cancelled, so a tag for a finished or already
            // cancelled request, or any other object, does nothing; cancel(true) may interrupt the
            // task's thread.
            if (tag instanceof Future && running.remove(tag)) {
                ((Future<?>) tag).cancel(true);
            }
        }

        @Override
        public void cancelAll() {
            // A set backed by a ConcurrentHashMap tolerates removal while it is iterated; a
            // request added during the loop may or may not be seen.
            for (Future<?> future : running) {
                cancel(future);
            }
        }
    };

    /**
     * Blocking, and it runs on an IO queue thread. IOExceptions do not escape; they land in the
     * response together with any state code already read.
     */
    static NetResponse execute(NetRequest request) {
        NetResponse response = new NetResponse();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(request.getUrl());
            Map<String, String> headers = request.getHeaders();
            // Only the exact key "Host" is matched.
            String host = headers == null ? null : headers.get("Host");
            if (host != null) {
                int port = url.getPort() > 0 ? url.getPort() : 80;
                URL target = new URL("http://" + host + url.getFile());
                conn = (HttpURLConnection) target.openConnection(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(url.getHost(), port)));
            } else {
                conn = HttpDnsManager.getInstance(ApplicationGetter.getContext()).openConnection(url);
            }
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    // Host is left out because it already shaped the target url; headers with null
                    // values are also left out.
                    if (!"Host".equals(e.getKey()) && e.getValue() != null) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
            }
            if (MethodEnum.POST == request.getMethod()) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type they gave.
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                // The regex strips one leading "?" from what createUrl returns for an empty base,
                // so "?a=1&b=2" becomes the body "a=1&b=2"; if there is no "?", the string is
                // unchanged.
                byte[] body = NetworkUtils.createUrl("", request.getData()).replaceFirst("^\\?", "").getBytes("UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // getResponseCode sends the request if it has not been sent yet and reads the status
            // line.
            response.setStateCode(conn.getResponseCode());
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() != null && !e.getValue().isEmpty()) {
                    // Only the first value of each header is kept; the null key, which holds the
                    // status line, is skipped.
                    response.getHeaders().put(e.getKey(), e.getValue().get(0));
                }
            }
            // From 400 up the body is on the error stream, since getInputStream would throw there;
            // getErrorStream can give null, and then no body is set.
            InputStream in = response.getStateCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                // Reads to end of stream in 8 KB chunks and holds the whole body in memory.
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                in.close();
                response.setRawByte(bytes.toByteArray());
            }
        } catch (IOException e) {
            // A malformed url and failures to connect, time out or read all end here; the state
            // code is already set if the failure came after the status line.
            response.setException(e);
        } finally {
            if (conn != null) {
                // Runs on success and failure alike.
                conn.disconnect();
            }
        }
        return response;
    }
}
