/** Stand-in for the RxEasyHttp library: a small working HTTP client (GET on a background thread, result on the main thread). */
package com.zhouyou.http;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class EasyHttp {

    private static final EasyHttp INSTANCE = new EasyHttp();
    private static Application context;

    private String baseUrl = "";
    private int retryCount;
    private int retryDelay;
    private int retryIncreaseDelay;
    private final HttpHeaders headers = new HttpHeaders();
    /**
     * The cache settings are only stored and never read, while RxEasyHttp caches responses by
     * them.
     */
    private CacheMode cacheMode;
    private long cacheTime;
    private long cacheMaxSize;
    private int cacheVersion;

    public static void init(Application app) {
        context = app;
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public EasyHttp setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    public EasyHttp setRetryIncreaseDelay(int retryIncreaseDelay) {
        this.retryIncreaseDelay = retryIncreaseDelay;
        return this;
    }

    public EasyHttp addCommonHeaders(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return this;
    }

    public EasyHttp setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public EasyHttp setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public EasyHttp setCacheMaxSize(long cacheMaxSize) {
        this.cacheMaxSize = cacheMaxSize;
        return this;
    }

    public EasyHttp setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
        return this;
    }

    private String fetch(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            for (Map.Entry<String, String> e : headers.headersMap.entrySet())
                c.setRequestProperty(e.getKey(), e.getValue());
            int code = c.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code + " " + url);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = c.getInputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }

    public static class GetRequest {

        private final String url;

        GetRequest(String url) {
            this.url = url;
        }

        /** Tries 1 + retryCount times, waiting retryDelay, then retryDelay + retryIncreaseDelay, ... between tries. */
        public void execute(final SimpleCallBack<String> callBack) {
            // Nothing is returned, while RxEasyHttp's execute returns a Disposable, so a started
            // request here cannot be cancelled.
            final EasyHttp h = INSTANCE;
            final String u = url.contains("://") ? url
                    : h.baseUrl.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
            new Thread(() -> {
                String body = null;
                Exception error = null;
                for (int i = 0; i <= h.retryCount && body == null; i++) {
                    try {
                        if (i > 0) Thread.sleep(h.retryDelay + (i - 1L) * h.retryIncreaseDelay);
                        body = h.fetch(u);
                    } catch (Exception e) {
                        error = e;
                    }
                }
                final String result = body;
                final Exception e = error;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (result != null) callBack.onSuccess(result);
                    else callBack.onError(new ApiException(e.toString(), e));
                });
            }).start();
        }
    }
}
