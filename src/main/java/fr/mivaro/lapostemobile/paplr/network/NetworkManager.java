/*
 * Lazily creates one process-wide Volley request queue and funnels every added request through it.
 * The queue is built on first use with an HTTP stack whose SSL socket factory is also installed as
 * the default for HttpsURLConnection. Requests are tagged so a group can later be cancelled with
 * cancelPendingRequests.
 */
package fr.mivaro.lapostemobile.paplr.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class NetworkManager {

    public static final String TAG = "VolleyQuery";

    private static NetworkManager sInstance;

    private RequestQueue mRequestQueue;

    public static NetworkManager getInstance() {
        if (sInstance == null)
            sInstance = new NetworkManager();
        return sInstance;
    }

    /**
     * The cache is emptied on every call, and every add goes through here, so cached responses are
     * dropped before each new request is queued.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = getNewRequestFactory(context);
        }
        // To clear the cached request.
        mRequestQueue.getCache().clear();
        return mRequestQueue;
    }

    <T> void addToRequestQueue(Context context, Request<T> req, String tag, RetryPolicy retryPolicy) {
        // set tag for request
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());

        // The caller's retry policy replaces the request's own; an empty or null tag falls back to
        // the shared TAG, so the request still belongs to the default cancel group.
        getRequestQueue(context).add(req).setRetryPolicy(retryPolicy);
    }

    public <T> void addToRequestQueue(Context context, Request<T> req) {
        // set the default tag
        req.setTag(TAG);
        getRequestQueue(context).add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Before the first request the queue does not exist, so cancelling does nothing.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    private RequestQueue getNewRequestFactory(Context context) {
        CookieManager manager = new CookieManager();
        // The cookie manager is installed as the JVM-wide default and refuses all cookies, which
        // affects every HttpURLConnection in the process, not only Volley.
        manager.setCookiePolicy(CookiePolicy.ACCEPT_NONE);
        CookieHandler.setDefault(manager);
        return Volley.newRequestQueue(context, new HurlStack(null, getSslFactory()));
    }

    private SSLSocketFactory getSslFactory() {
        try {

            SSLContext sc = SSLContext.getInstance("SSL");
            // Null trust managers: the platform's default certificate validation is used
            sc.init(null, null, new SecureRandom());

            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            return sc.getSocketFactory();

        } catch (Exception e) {
            Log.d("", "", e);
        }
        // If the SSL context cannot be created the failure is only logged and null is returned,
        // leaving HurlStack to use the default socket factory.
        return null;
    }

}
