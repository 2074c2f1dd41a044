/*
 * Minimal HTTP client for form POSTs. post opens the connection on a new thread and writes the
 * URL-encoded text built by form. For status 200 it reads the body with read, then hands the
 * status and text to the main looper, where the callback runs. serverUrl lets a system property
 * send every request to another server while keeping its path and query.
 */
package com.zw.sdk.http;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class UrlHttpUtil {
    /**
     * System property that, when set (say "http://127.0.0.1:18080"), takes the place of the
     * scheme, host and port of every URL.
     */
    public static final String SERVER_PROPERTY = "zw.server";

    /**
     * Form POST on a background thread. The callback runs on the main looper: status 200 gives
     * onResponse(body), another status onFailure(status, message), an IOException onFailure(-1, ..).
     */
    public static void post(final String url, final Map<String, String> params, final CallBackUtil.CallBackString callBack) {
        // The Handler is bound to the main looper, not to the caller's thread, so callbacks always
        // run on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String body;
                try {
                    HttpURLConnection connection = (HttpURLConnection) serverUrl(url).openConnection();
                    connection.setRequestMethod("POST");
                    // Connecting and reading each get 10 seconds; a timeout is an IOException and
                    // becomes code -1.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form(params).getBytes(StandardCharsets.UTF_8));
                    }
                    code = connection.getResponseCode();
                    // For a status other than 200, the text passed on is the status line's
                    // message, for example Not Found for 404.
                    body = code == HttpURLConnection.HTTP_OK ? read(connection.getInputStream()) : connection.getResponseMessage();
                    connection.disconnect();
                } catch (IOException e) {
                    // This branch covers connect errors, timeouts and a malformed URL, since
                    // MalformedURLException is an IOException.
                    code = -1;
                    body = e.toString();
                }
                // Copied into finals so the posted Runnable can capture them.
                final int status = code;
                final String result = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 200 counts as success, so 201 or 204 also go to onFailure.
                        if (status != HttpURLConnection.HTTP_OK) {
                            callBack.onFailure(status, result);
                            return;
                        }
                        try {
                            callBack.onResponse(result);
                        } catch (JSONException e) {
                            callBack.onFailure(-1, e.toString());
                        }
                    }
                });
            }
        }).start();
    }

    private static URL serverUrl(String url) throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return new URL(url);
        }
        // getFile keeps the path and query. With the property set, a url ending in /a/b?x=1
        // becomes the property value followed by /a/b?x=1.
        return new URL(server + new URL(url).getFile());
    }

    private static String form(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Pairs follow the map's own order. The sign inside was computed over sorted keys, so it
        // does not depend on this order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are URL-encoded: a space becomes +, and a null value is sent as the
            // text null.
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads 4 KB chunks until -1 (end of stream), then decodes the whole body as UTF-8 at
        // once. This keeps multi-byte characters that are split across chunks intact.
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
