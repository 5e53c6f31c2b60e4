/*
 * Runs HTTP requests off the main thread and reports each result back on it. The public methods
 * differ only in verb, body and timeout, and all pass into request, which hands a task to
 * AsyncManager's background pool. That task opens the connection, writes any body, collects the
 * headers and body, and turns a status outside 2xx into an error. It then passes everything to
 * deliver, which posts the handler call to the main thread. The single shared instance keeps no
 * mutable state between calls.
 */
package tv.belsario.utils.Async;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HTTP requests over HttpURLConnection, made on a background thread; the handler hears the answer
 * on the main thread.
 */
public class AsyncHttp {

    /**
     * Used as both the connect and the read timeout; the read timeout applies to each read, so a
     * whole request can run longer than this.
     */
    private static final int TIMEOUT_MS = 10000;
    private static final int FAST_TIMEOUT_MS = 3000;

    private static final AsyncHttp instance = new AsyncHttp();

    public static AsyncHttp getInstance() {
        return instance;
    }

    public void get(String url, AsyncHttpResponseHandler handler) {
        request("GET", url, null, null, TIMEOUT_MS, handler);
    }

    /**
     * A GET that gives up sooner, for probing devices.
     */
    public void getFast(String url, AsyncHttpResponseHandler handler) {
        request("GET", url, null, null, FAST_TIMEOUT_MS, handler);
    }

    public void put(String url, AsyncHttpResponseHandler handler) {
        // The empty array makes request open the output stream, so the PUT goes out with a
        // zero-length body rather than none.
        request("PUT", url, null, new byte[0], TIMEOUT_MS, handler);
    }

    public void delete(String url, AsyncHttpResponseHandler handler) {
        request("DELETE", url, null, null, TIMEOUT_MS, handler);
    }

    public void postXML(String url, Map<String, String> headers, String body, AsyncHttpResponseHandler handler) {
        request("POST", url, headers, body.getBytes(StandardCharsets.UTF_8), TIMEOUT_MS, handler);
    }

    private void request(final String method, final String url, final Map<String, String> headers,
                         final byte[] body, final int timeoutMs, final AsyncHttpResponseHandler handler) {
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Defaults handed to the handler when the request fails before any response:
                // status 0, no headers and a null body.
                int status = 0;
                Header[] responseHeaders = new Header[0];
                byte[] responseBody = null;
                Throwable error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(timeoutMs);
                    connection.setReadTimeout(timeoutMs);
                    // Set before the caller's headers, so a caller header named Content-Type
                    // replaces it.
                    if ("POST".equals(method)) {
                        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                    }
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    if (body != null) {
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    status = connection.getResponseCode();
                    List<Header> list = new ArrayList<>();
                    for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                        // HttpURLConnection lists the status line under a null key; skipping it
                        // keeps only real headers, with one Header per value.
                        if (field.getKey() != null) {
                            for (String value : field.getValue()) {
                                list.add(new Header(field.getKey(), value));
                            }
                        }
                    }
                    responseHeaders = list.toArray(new Header[0]);
                    // From 400 on, the body comes from the error stream, which can be null; read
                    // turns that into an empty array. Example: a 404 reads the error page, gets an
                    // error just below, and reaches onFailure with status 404 and that body.
                    responseBody = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                    if (status < 200 || status >= 300) {
                        error = new IOException("HTTP " + status + " for " + method + " " + url);
                    }
                } catch (Exception e) {
                    // Status keeps whatever was set before the exception, so a failure while
                    // reading the body still reports the real status code.
                    error = e;
                } finally {
                    if (connection != null) connection.disconnect();
                }
                deliver(handler, status, responseHeaders, responseBody, error);
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        return out.toByteArray();
    }

    private static void deliver(final AsyncHttpResponseHandler handler, final int status, final Header[] headers,
                                final byte[] body, final Throwable error) {
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    handler.onSuccess(status, headers, body);
                } else {
                    handler.onFailure(status, headers, body, error);
                }
            }
        });
    }
}
