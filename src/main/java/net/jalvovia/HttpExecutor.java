/*
 * Sends HTTP requests through HttpURLConnection and stores the outcome on the HttpRequest itself.
 * There are two background paths. execute(request) runs on a cached pool, so requests run side by
 * side. enqueue(request) runs on one worker thread, so requests run strictly in submission order.
 * Both paths go through send, which applies headers, writes a form or text body for POST, reads
 * the status and body (decompressing gzip or deflate), then posts the listener call to the main
 * looper. execute(request, notifyListener) is a separate blocking path that saves a 200 response
 * to the file named by requestTag and calls the listener on the calling thread.
 */
package net.jalvovia;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Sends HttpRequests over HttpURLConnection off the main thread. The status code and body are
 * stored on the request, and its listener gets them on the main thread through
 * onResponse(requestId, statusCode, body, null); a request that gets no answer reports status -1
 * and a null body.
 */
public class HttpExecutor {

    /**
     * The only two executors live on this shared instance, so every enqueue call in the process
     * shares one serial queue.
     */
    public static final HttpExecutor instance = new HttpExecutor();

    /**
     * A cached pool makes threads on demand and reuses idle ones, so execute never waits behind
     * another request.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * A single worker means one enqueued send returns before the next starts; the main-thread
     * listener calls may still run later.
     */
    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    /** Sends the request at once, beside any others in flight. */
    public void execute(final HttpRequest request) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                send(request);
            }
        });
    }

    /** Sends the request after those queued before it, one at a time. */
    public void enqueue(final HttpRequest request) {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                send(request);
            }
        });
    }

    /**
     * Any exception from URL parsing, connecting, timeouts or reading is logged and swallowed. The
     * status and body then keep whatever values the request held before, and the listener step
     * below still runs.
     */
    private void send(final HttpRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            // Connect and read each wait at most 15000 ms; a stalled server ends in a timeout
            // exception caught below.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(request.followRedirects);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                // A header whose value is null is skipped entirely rather than sent empty.
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Only POST sends a body; every other method sends headers alone.
            if (request.method == HttpRequest.Method.METHOD_POST) {
                byte[] body = postBody(request).getBytes("UTF-8");
                connection.setDoOutput(true);
                // Set after the header loop, so it replaces any Content-Type given in the
                // request's headers.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // setDoOutput must come before getOutputStream, which is why the body bytes and
                // the flag are prepared first.
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            // getResponseCode sends the request if it has not gone out yet, and blocks until the
            // status line arrives.
            int status = connection.getResponseCode();
            request.setStatusCode(status);
            // Statuses of 400 and up read the error stream, which can be null when the server
            // sends no body; the body is then left unset.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                // Only a Content-Encoding of gzip or deflate, in any letter case, wraps the
                // stream; any other value or a missing header is read as is.
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    in = new GZIPInputStream(in);
                } else if ("deflate".equalsIgnoreCase(connection.getContentEncoding())) {
                    in = new InflaterInputStream(in);
                }
                request.setBodyObject(readText(in));
            }
        } catch (Exception e) {
            Log.i("xxxxxxxxxxxxxxx", "request fail " + request.url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // cancelled is checked once, here on the worker thread; a cancel after this check does not
        // stop the posted callback.
        if (request.listener != null && !request.cancelled) {
            // The Handler on the main looper makes the listener run on the UI thread; the last
            // argument is always null on this path.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    request.listener.onResponse(request.requestId, request.getStatusCode(), request.getBodyObject(), null);
                }
            });
        }
    }

    /** The form of extraParams, else the body as text. */
    private static String postBody(HttpRequest request) throws Exception {
        // Form parameters win over body: with extraParams present, body is ignored. With neither
        // present, the POST body is empty.
        if (request.extraParams == null) {
            return request.body == null ? "" : request.body.toString();
        }
        StringBuilder form = new StringBuilder();
        // Pairs follow the map's iteration order; {"a":"1 2","b":null} becomes "a=1+2&b=".
        for (Map.Entry<String, String> param : request.extraParams.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            String value = param.getValue() == null ? "" : param.getValue();
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return form.toString();
    }

    /**
     * Collects every byte in 8 KB chunks before decoding, so a multi-byte UTF-8 character split
     * across two reads still decodes correctly.
     */
    private static String readText(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    /**
     * Downloads the request's URL on the calling thread into the file its requestTag names and
     * returns that path, or null when the download fails; the listener, when asked for, gets the
     * status and the path.
     */
    public String execute(HttpRequest request, boolean notifyListener) {
        // Blocks the calling thread; Android forbids network calls on the main thread, so callers
        // must already be on a worker.
        String path = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Unlike send, no headers, method or redirect setting is applied. Any status other
            // than exactly 200 leaves path null and writes no file.
            request.setStatusCode(connection.getResponseCode());
            if (request.getStatusCode() == 200) {
                File file = new File(request.requestTag);
                file.getParentFile().mkdirs();
                InputStream in = connection.getInputStream();
                // An existing file at that path is overwritten.
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
                // path is set only after the copy completes and both streams close, so an
                // exception while copying returns null.
                path = request.requestTag;
            }
        } catch (Exception e) {
            Log.i("xxxxxxxxxxxxxxx", "download fail " + request.url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // This call runs on the calling thread and ignores cancelled; the body argument is the
        // saved path, or null on failure.
        if (notifyListener && request.listener != null) {
            request.listener.onResponse(request.requestId, request.getStatusCode(), path, null);
        }
        return path;
    }
}
