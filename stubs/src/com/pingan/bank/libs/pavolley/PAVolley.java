// Stand-in for the PingAn bank ChengE SDK (com.pingan.bank.*, served by no registry); the bank host is the stand-in server.
package com.pingan.bank.libs.pavolley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pingan.bank.libs.volley.Request;
import com.pingan.bank.libs.volley.VolleyError;
import com.pingan.bank.libs.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small request queue: each request is sent as a form POST on a worker thread and its answer is
 * delivered on the main thread. Cookies are kept between requests until clearCookies.
 */
public class PAVolley {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final List<Request<?>> PENDING = new ArrayList<>();
    private static final CookieManager COOKIES = new CookieManager();
    private static Handler mainHandler;
    private static String userAgent = "";

    public static void init(Context context, String agent, boolean debug) {
        userAgent = agent;
        VolleyLog.DEBUG = debug;
        mainHandler = new Handler(Looper.getMainLooper());
        CookieHandler.setDefault(COOKIES);
    }

    public static <T> void addToRequestQueue(final Request<T> request) {
        synchronized (PENDING) {
            PENDING.add(request);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                VolleyError error = null;
                try {
                    body = post(request);
                } catch (Exception e) {
                    error = new VolleyError(e);
                }
                final String result = body;
                final VolleyError failure = error;
                handler().post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (PENDING) {
                            PENDING.remove(request);
                        }
                        if (request.isCanceled()) {
                            return;
                        }
                        if (failure != null) {
                            request.deliverError(failure);
                        } else {
                            deliver(request, result);
                        }
                    }
                });
            }
        });
    }

    private static <T> void deliver(Request<T> request, String body) {
        request.deliverResponseOf(body);
    }

    private static String post(Request<?> request) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : request.params().entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestProperty("User-Agent", userAgent);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) bytes.write(buf, 0, n);
            in.close();
        }
        if (code >= 400) {
            throw new Exception("HTTP " + code);
        }
        return bytes.toString("UTF-8");
    }

    private static Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void clearCookies(Context context) {
        COOKIES.getCookieStore().removeAll();
    }

    /** Cancels the pending requests with this tag, or all of them for a null tag. */
    public static void cancelPendingRequests(Object tag) {
        synchronized (PENDING) {
            for (Request<?> r : PENDING) {
                if (tag == null || tag.equals(r.getTag())) {
                    r.cancel();
                }
            }
        }
    }
}
