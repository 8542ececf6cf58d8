/*
 * Runs each request as one task on a shared cached thread pool. exchange sends the request and
 * reads a 200 answer as UTF-8, then the parser turns it into an entity. A DataParseException,
 * JSONException or IOException becomes a RequestError, which is logged on the worker thread. A
 * Handler on the main Looper then delivers one outcome. GET carries the params in the URL, POST
 * sends them as a form body, and postJson sends a prepared JSON string.
 */
package com.vivo.unionsdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.UrlUtils;

import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests off the main thread. The answer goes through the parser on that thread; the
 * parsed entity or the error then reaches the callback on the main thread. Method 0 is GET and
 * 1 is POST with a form body. A null callback drops the outcome, a null parser skips parsing.
 */
public final class RequestHelper {
    /**
     * A cached pool starts new threads as needed and reuses idle ones, so requests never queue
     * behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void request(Context context, String url, Map params, RequestCallback callback, DataParser parser) {
        request(context, 0, url, params, callback, parser);
    }

    public static void request(Context context, int method, String url, Map params, RequestCallback callback, DataParser parser) {
        // Any value other than 1 means GET, so 0 and unknown methods behave the same.
        if (method == 1) {
            send(url, "POST", "application/x-www-form-urlencoded", UrlUtils.encodeParams(params), callback, parser);
        } else {
            send(UrlUtils.appendParams(url, params), "GET", null, null, callback, parser);
        }
    }

    public static void postJson(Context context, String url, String json, RequestCallback callback, DataParser parser) {
        send(url, "POST", "application/json", json, callback, parser);
    }

    private static void send(String url, String method, String contentType, String body, RequestCallback callback, DataParser parser) {
        EXECUTOR.execute(() -> {
            ParsedEntity entity = null;
            RequestError error = null;
            try {
                String answer = exchange(url, method, contentType, body);
                // Without a parser the answer is read and then dropped, and the callback gets a
                // null entity.
                entity = parser != null ? parser.parseData(answer) : null;
            } catch (DataParseException e) {
                error = new RequestError(e.getCode(), e.getMessage());
            } catch (JSONException e) {
                error = new RequestError(RequestError.PARSE_ERROR, e.getMessage());
            } catch (IOException e) {
                error = new RequestError(RequestError.NETWORK_ERROR, e.getMessage());
            }
            if (error != null) {
                LogUtils.warn("RequestHelper", "request failed, url = " + url + ", code = " + error.getCode() + ", msg = " + error.getMessage());
            }
            if (callback != null) {
                // Copied into effectively final locals because entity and error are assigned more
                // than once, and the lambda below can only capture effectively final variables.
                ParsedEntity result = entity;
                RequestError failure = error;
                // Posting to the main Looper lets callbacks touch views.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (failure != null) {
                        callback.onRequestFailed(failure);
                    } else {
                        callback.onRequestSucceeded(result);
                    }
                });
            }
        });
    }

    private static String exchange(String url, String method, String contentType, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each have 15 seconds; a timeout is an IOException and so
            // surfaces as NETWORK_ERROR.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Any status other than 200, other 2xx codes included, counts as a network error, and
            // its body is never read.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
