// Stand-in for xUtils 2's HttpUtils (not served by any registry): only the members this app calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Sends requests with HttpURLConnection on a background thread and reports to the callback on the
 * main thread: onRequestStart() before the request, then onRequestSuccess(responseInfo) with the
 * body, or onRequestFailure(error, msg) for an HTTP status of 300 or more (code = the status) or a
 * failed connection (code 0) once the retries are used up.
 */
public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-http");
            t.setDaemon(true);
            return t;
        }
    });

    private int retryCount = 3;
    private int readTimeout = 15 * 1000;
    private int connectTimeout = 15 * 1000;

    public HttpUtils() {
    }

    /**
     * How long a GET response may be reused, in ms; responses are not cached here.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        // The argument is ignored because this stub keeps no response cache. In xUtils, HttpUtils
        // keeps it as the expiry of its cache of GET responses.
        return this;
    }

    /**
     * Extra attempts after a failed connection (not after an HTTP error status).
     */
    public HttpUtils configRequestRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    /**
     * Read timeout in ms.
     */
    public HttpUtils configSoTimeout(int timeout) {
        this.readTimeout = timeout;
        return this;
    }

    /**
     * Connect timeout in ms.
     */
    public HttpUtils configTimeout(int timeout) {
        this.connectTimeout = timeout;
        return this;
    }

    /**
     * Sends the request to url. Query parameters go on the url; POST and PUT also send params' body
     * with its content type. The callback gets the body as a String.
     */
    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url,
                                            final RequestParams params,
                                            final RequestCallBack<T> callBack) {
        start(callBack);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; ; attempt++) {
                    try {
                        String body = execute(method, url, params);
                        @SuppressWarnings("unchecked")
                        T result = (T) body;
                        succeed(callBack, result);
                        return;
                    } catch (StatusFailure e) {
                        fail(callBack, e.error, e.reason);
                        return;
                    } catch (IOException e) {
                        if (attempt >= retryCount) {
                            fail(callBack, new HttpException(0, e), messageOf(e));
                            return;
                        }
                    }
                }
            }
        });
        // The handler returned here is a new object that is not tied to the running task, so
        // nothing can cancel the request through it. In xUtils, the returned HttpHandler can
        // cancel the request.
        return new HttpHandler<T>();
    }

    /**
     * Downloads the absolute url into the file target. With autoResume a partly written target is
     * continued with a Range request. The callback gets the File.
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                                  final RequestCallBack<File> callBack) {
        start(callBack);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; ; attempt++) {
                    try {
                        // The callback gets no onLoading progress while the file is written. In
                        // xUtils, download reports progress through onLoading on its callback.
                        succeed(callBack, fetch(url, new File(target), autoResume));
                        return;
                    } catch (StatusFailure e) {
                        fail(callBack, e.error, e.reason);
                        return;
                    } catch (IOException e) {
                        if (attempt >= retryCount) {
                            fail(callBack, new HttpException(0, e), messageOf(e));
                            return;
                        }
                    }
                }
            }
        });
        // As with send, this handler is not linked to the task and cannot stop the download. In
        // xUtils, the returned HttpHandler can cancel it.
        return new HttpHandler<File>();
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException, StatusFailure {
        String fullUrl = url;
        if (params != null) {
            String query = params.getQueryString(true);
            if (query.length() > 0) {
                fullUrl += (url.indexOf('?') >= 0 ? "&" : "?") + query;
            }
        }
        HttpURLConnection conn = open(fullUrl);
        try {
            conn.setRequestMethod(method.name());
            if (params != null) {
                for (RequestParams.HeaderItem header : params.headers) {
                    conn.addRequestProperty(header.header.getName(), header.header.getValue());
                }
            }
            if (method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT) {
                String contentType = params != null ? params.getContentType() : "application/x-www-form-urlencoded";
                byte[] body = (params != null ? params.getBody() : "").getBytes("UTF-8");
                if (!contentType.toLowerCase().contains("charset")) {
                    contentType += "; charset=UTF-8";
                }
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            checkStatus(conn);
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                copy(in, bytes);
                return bytes.toString(charsetOf(conn.getContentType()));
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private File fetch(String url, File file, boolean autoResume) throws IOException, StatusFailure {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long existing = autoResume && file.exists() ? file.length() : 0;
        HttpURLConnection conn = open(url);
        try {
            if (existing > 0) {
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            // the whole file is already here
            if (existing > 0 && conn.getResponseCode() == 416) {
                return file;
            }
            checkStatus(conn);
            boolean append = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            InputStream in = conn.getInputStream();
            try {
                OutputStream out = new FileOutputStream(file, append);
                try {
                    copy(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setUseCaches(false);
        return conn;
    }

    private static void checkStatus(HttpURLConnection conn) throws IOException, StatusFailure {
        int status = conn.getResponseCode();
        if (status >= 300) {
            String reason = conn.getResponseMessage();
            InputStream err = conn.getErrorStream();
            if (err != null) {
                err.close();
            }
            throw new StatusFailure(status, reason == null ? "HTTP " + status : reason);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring("charset=".length()).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }

    private static String messageOf(IOException e) {
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    private static <T> void start(final RequestCallBack<T> callBack) {
        if (callBack == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callBack.onRequestStart();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onRequestStart();
                }
            });
        }
    }

    private static <T> void succeed(final RequestCallBack<T> callBack, final T result) {
        if (callBack == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onRequestSuccess(new ResponseInfo<T>(result));
            }
        });
    }

    private static <T> void fail(final RequestCallBack<T> callBack,
                                 final HttpException error, final String msg) {
        if (callBack == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onRequestFailure(error, msg);
            }
        });
    }

    /**
     * An HTTP status of 300 or more; not retried.
     */
    private static final class StatusFailure extends Exception {
        final HttpException error;
        final String reason;

        StatusFailure(int status, String reason) {
            this.error = new HttpException(status, new IOException("HTTP " + status + " " + reason));
            this.reason = reason;
        }
    }
}
