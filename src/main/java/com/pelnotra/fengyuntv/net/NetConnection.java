/*
 * The constructor does all the work: its thread calls request, parses the text with Gson and posts
 * one of the two callbacks to a Handler on the main looper, so callers may touch views in them.
 * request sets timeouts and headers, writes a body only for a non-null req, reads the reply whole
 * and disconnects in every case. Any exception, from connecting through parsing, ends in onFail.
 * Both callbacks must be non-null, since the posted runnables call them without a check.
 */
package com.pelnotra.fengyuntv.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelnotra.fengyuntv.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One request to the server, started as soon as it is made and run off the main thread: req goes
 * out as JSON, and the answer comes back parsed into resultClass, or as a failure, on the main
 * thread.
 */
public class NetConnection<T> {

    /**
     * The result arrives typed as Object, so the caller casts it back to resultClass.
     */
    public interface SuccessCallback {
        void onSuccess(Object result);
    }

    public interface FailCallback {
        void onFail();
    }

    /**
     * @param headers further request headers, or null for none
     */
    public NetConnection(final String url, final HttpMethod method, final SuccessCallback successCallback,
                         final FailCallback failCallback, final Object req, final Class<T> resultClass,
                         final Map<String, String> headers) {
        // Created on the calling thread but bound to the main looper, so the callbacks run on the
        // main thread whichever thread built the instance.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty reply body parses to null, and that null still goes to onSuccess
                    // rather than onFail.
                    final T result = new Gson().fromJson(request(url, method, req, headers), resultClass);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            successCallback.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    // Catches every Exception the same way: a timeout, an error status (which
                    // makes getInputStream throw) and malformed JSON all end here.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            failCallback.onFail();
                        }
                    });
                }
            }
        }).start();
    }

    private static String request(String url, HttpMethod method, Object req, Map<String, String> headers)
            throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten seconds to connect and ten to wait on each read. Running out throws, which leads
            // to onFail.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method.name());
            // Set before the caller's headers, so an entry in headers with this name replaces it.
            conn.setRequestProperty("Content-Type", "application/json; charset=" + Config.CHARSET);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // With a null req nothing is written and output stays off, as a GET needs.
            if (req != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                // Encoded in Config.CHARSET, the charset the Content-Type header names.
                out.write(new Gson().toJson(req).getBytes(Config.CHARSET));
                out.close();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte blocks until read returns -1, keeping the raw bytes. Decoding
            // them once at the end keeps a multibyte character split across two blocks whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString(Config.CHARSET);
        } finally {
            // In finally, so the connection is dropped whether reading succeeded or threw.
            conn.disconnect();
        }
    }
}
