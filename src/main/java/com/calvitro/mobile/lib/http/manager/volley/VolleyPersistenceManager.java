/*
 * Runs the HTTP layer on one Volley request queue, built over an HttpURLConnection stack with the
 * given socket factory and optional hostname verifier. execute maps the method name to a Volley
 * method and moves form parameters into the query string for GET, DELETE or JSON-body requests. It
 * then adds headers and a user agent and converts the body with the DataConverter. Each failure
 * reaches callback.onError as a Z, either parsed from the server's error body or built from a code
 * and message through createErrorMessage. Every request carries its tag so cancel can drop it, and
 * loadImage decodes bitmaps into an ImageView with listener hooks around the load.
 */
package com.calvitro.mobile.lib.http.manager.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.calvitro.mobile.lib.http.converter.DataConverter;
import com.calvitro.mobile.lib.http.listener.OnRequestListener;
import com.calvitro.mobile.lib.http.manager.PersistenceManager;
import com.calvitro.mobile.lib.http.response.Response;
import com.calvitro.mobile.lib.http.response.ResponseCallback;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** The HTTP layer on Volley: string requests converted with the given converter, image requests into views. */
public class VolleyPersistenceManager implements PersistenceManager {
    /**
     * Shared by every request and image load; the tags set on requests let cancel and cancelAll
     * find them.
     */
    private final RequestQueue queue;
    private final String userAgent;
    /**
     * Per-request timeout in milliseconds; zero or less keeps Volley's default retry policy.
     */
    private final int socketTimeout;

    public VolleyPersistenceManager(Context context, SSLSocketFactory sslSocketFactory, final HostnameVerifier hostnameVerifier,
                                    String userAgent, int socketTimeout) {
        this.userAgent = userAgent;
        this.socketTimeout = socketTimeout;
        // The stack is subclassed so the optional hostname verifier is set on each HTTPS
        // connection it opens; plain HTTP connections and a null verifier keep the platform
        // default.
        HurlStack stack = new HurlStack(null, sslSocketFactory) {
            @Override
            protected java.net.HttpURLConnection createConnection(java.net.URL url) throws java.io.IOException {
                java.net.HttpURLConnection connection = super.createConnection(url);
                if (hostnameVerifier != null && connection instanceof HttpsURLConnection) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
                }
                return connection;
            }
        };
        queue = Volley.newRequestQueue(context.getApplicationContext(), stack);
    }

    /**
     * Maps a verb name to Volley's constant without regard to case; null and any unknown name,
     * e.g. "head", fall back to GET.
     */
    private static int method(String name) {
        switch (name == null ? "GET" : name.toUpperCase()) {
            case "POST": return Request.Method.POST;
            case "PUT": return Request.Method.PUT;
            case "DELETE": return Request.Method.DELETE;
            case "PATCH": return Request.Method.PATCH;
            default: return Request.Method.GET;
        }
    }

    /**
     * Copies any map into string keys and values, dropping entries with a null key or value; a
     * null map gives an empty mutable map, which later steps add to or clear.
     */
    private static Map<String, String> strings(Map<?, ?> map) {
        Map<String, String> out = new HashMap<>();
        if (map != null) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) out.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return out;
    }

    @Override
    public <T, Z> boolean execute(final ResponseCallback<T, Z> callback, final DataConverter converter, final DataConverter.Helper<T, Z> helper,
                                  boolean shouldUseCache, String tag, String url, Map formData, Map<String, String> headers,
                                  String methodName, final String json) {
        final int method = method(methodName);
        final Map<String, String> params = strings(formData);
        String target = url;
        // Parameters go into the URL when the verb has no form body (GET, DELETE) or the body is
        // JSON; e.g. GET with {fields=FULL} turns url into url?fields=FULL. The map is then
        // emptied so getParams returns nothing for this request.
        if ((method == Request.Method.GET || method == Request.Method.DELETE || json != null) && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : params.entrySet()) builder.appendQueryParameter(e.getKey(), e.getValue());
            target = builder.build().toString();
            params.clear();
        }
        final Map<String, String> requestHeaders = strings(headers);
        // Put after the caller's headers are copied, so it replaces any User-Agent the caller
        // passed.
        if (userAgent != null && !userAgent.isEmpty()) requestHeaders.put("User-Agent", userAgent);

        // Success path: the body is converted to the helper's success type. A RuntimeException
        // from the converter, such as a JSON parse error, is turned into a ConversionError
        // delivered through onError, and the return skips onResponse.
        StringRequest request = new StringRequest(method, target, body -> {
            T data;
            try {
                data = converter.convert(body, helper.getSuccessType());
            } catch (RuntimeException e) {
                deliverError(callback, converter, helper, "ConversionError", e.getMessage());
                return;
            }
            // Success responses carry no headers and sync is false, even when Volley answered from
            // its cache.
            callback.onResponse(Response.createResponse(data, null, false));
        }, error -> onError(callback, converter, helper, error)) {
            @Override
            public Map<String, String> getHeaders() {
                return requestHeaders;
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            // With a JSON string, the content type and body are JSON in UTF-8; without one,
            // Volley's defaults encode getParams as a form body.
            @Override
            public String getBodyContentType() {
                return json != null ? "application/json; charset=utf-8" : super.getBodyContentType();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return json != null ? json.getBytes(StandardCharsets.UTF_8) : super.getBody();
            }

            // The body is decoded as UTF-8 whatever charset the response declares, unlike
            // StringRequest's default. Cache headers are still parsed so a cacheable GET can be
            // stored.
            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                String text = new String(response.data, StandardCharsets.UTF_8);
                return com.android.volley.Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // Only GET responses may enter Volley's cache, and only when the caller asked for it.
        request.setShouldCache(shouldUseCache && method == Request.Method.GET);
        if (socketTimeout > 0) {
            // Zero retries, so a request that times out fails once instead of being sent again.
            request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        request.setTag(tag);
        queue.add(request);
        // Returns true once queued; the result arrives later through the callback.
        return true;
    }

    /**
     * With no network response (e.g. a timeout), a NoConnectionError carries Volley's message, and
     * a null message becomes the text "null". Otherwise the error body is converted to the error
     * class. If that throws or gives null, e.g. an empty body or an HTML page with status 502, an
     * error coded HttpError502 with the raw body is built instead.
     */
    private <T, Z> void onError(ResponseCallback<T, Z> callback, DataConverter converter, DataConverter.Helper<T, Z> helper, VolleyError error) {
        NetworkResponse network = error.networkResponse;
        if (network == null) {
            deliverError(callback, converter, helper, "NoConnectionError", String.valueOf(error.getMessage()));
            return;
        }
        String body = network.data == null ? "" : new String(network.data, StandardCharsets.UTF_8);
        Z data;
        try {
            data = converter.convert(body, helper.getErrorClass());
        } catch (RuntimeException e) {
            data = null;
        }
        if (data == null) {
            deliverError(callback, converter, helper, "HttpError" + network.statusCode, body);
        } else {
            // Only an error body parsed from the server keeps the response headers.
            callback.onError(Response.createResponse(data, network.headers, false));
        }
    }

    /**
     * Builds an error body in the converter's own format and parses it back into Z, so callers get
     * built errors and server errors in one shape. Exceptions from convert are not caught here.
     */
    private <T, Z> void deliverError(ResponseCallback<T, Z> callback, DataConverter converter, DataConverter.Helper<T, Z> helper, String code, String message) {
        Z data = converter.convert(converter.createErrorMessage(code, message), helper.getErrorClass());
        callback.onError(Response.createResponse(data, null, false));
    }

    @Override
    public boolean loadImage(String url, String tag, final ImageView imageView, int width, int height, Bitmap.Config config,
                             boolean loadingFromCacheEnabled, final OnRequestListener listener) {
        // beforeRequest runs on the calling thread before queuing; the other two hooks run when
        // Volley delivers the result.
        if (listener != null) listener.beforeRequest();
        // Width and height bound the decoded size, where 0 keeps that dimension as is. On success
        // the hooks bracket setting the bitmap.
        ImageRequest request = new ImageRequest(url, bitmap -> {
            if (listener != null) listener.afterRequestBeforeResponse();
            imageView.setImageBitmap(bitmap);
            if (listener != null) listener.afterRequest(false);
        }, width, height, ImageView.ScaleType.CENTER_INSIDE, config, error -> {
            if (listener != null) {
                listener.afterRequestBeforeResponse();
                listener.afterRequest(false);
            }
        });
        request.setShouldCache(loadingFromCacheEnabled);
        request.setTag(tag);
        queue.add(request);
        return true;
    }

    @Override
    public void cancel(String tag) {
        // A null tag is ignored, since Volley's cancelAll(Object) rejects null.
        if (tag != null) queue.cancelAll(tag);
    }

    @Override
    public void cancelAll() {
        // A filter matching every request cancels all queued and running ones, tagged or not.
        queue.cancelAll(request -> true);
    }

    @Override
    public void start() {
        // Volley.newRequestQueue already started the queue; start stops and restarts its
        // dispatchers.
        queue.start();
    }
}
