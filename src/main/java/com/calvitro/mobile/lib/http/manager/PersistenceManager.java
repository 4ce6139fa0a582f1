package com.calvitro.mobile.lib.http.manager;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calvitro.mobile.lib.http.converter.DataConverter;
import com.calvitro.mobile.lib.http.listener.OnRequestListener;
import com.calvitro.mobile.lib.http.response.ResponseCallback;

import java.util.Map;

/** Carries out the HTTP requests and image loads of the commerce client. */
public interface PersistenceManager {
    /** Sends the request tagged tag; the body is json when given, else formData (query string for GET/DELETE). */
    <T, Z> boolean execute(ResponseCallback<T, Z> callback, DataConverter converter, DataConverter.Helper<T, Z> helper,
                           boolean shouldUseCache, String tag, String url, Map formData, Map<String, String> headers,
                           String method, String json);

    boolean loadImage(String url, String tag, ImageView imageView, int width, int height, Bitmap.Config config,
                      boolean loadingFromCacheEnabled, OnRequestListener listener);

    void cancel(String tag);

    void cancelAll();

    void start();
}
