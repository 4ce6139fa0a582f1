/*
 * Thin front over a PersistenceManager. Each call may first cancel whatever is queued under the
 * same tag, then delegates, adding the converter and cache flag fixed at construction. A null tag
 * skips the cancel step.
 */
package com.calvitro.mobile.lib.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calvitro.mobile.lib.http.converter.DataConverter;
import com.calvitro.mobile.lib.http.listener.OnRequestListener;
import com.calvitro.mobile.lib.http.manager.PersistenceManager;
import com.calvitro.mobile.lib.http.response.ResponseCallback;

import java.util.Map;

/** Front of the HTTP layer: cancels an earlier request of the same tag when asked, then hands on to the manager. */
public class PersistenceHelper {
    /**
     * Does the real work; every public method here ends in one of its calls.
     */
    private final PersistenceManager manager;
    private final DataConverter converter;
    private final boolean shouldUseCache;

    public PersistenceHelper(Context context, PersistenceManager manager, DataConverter converter, boolean shouldUseCache) {
        this.manager = manager;
        this.converter = converter;
        this.shouldUseCache = shouldUseCache;
    }

    public <T, Z> boolean execute(ResponseCallback<T, Z> callback, DataConverter.Helper<T, Z> helper, boolean shouldCancelBeforeRequest,
                                  String tag, String url, Map formData, Map<String, String> headers, String method, boolean isPost, String json) {
        // The cancel runs before the new request is handed on, so the new request, which carries
        // the same tag, is not cancelled with the old ones.
        if (shouldCancelBeforeRequest && tag != null) manager.cancel(tag);
        // The converter and shouldUseCache given at construction go with every request, and the
        // manager's boolean is returned unchanged.
        return manager.execute(callback, converter, helper, shouldUseCache, tag, url, formData, headers, method, json);
    }

    public boolean setImageFromUrl(String url, String tag, ImageView imageView, int width, int height, Bitmap.Config config,
                                   boolean loadingFromCacheEnabled, OnRequestListener listener, boolean shouldCancelBeforeRequest) {
        // Same cancel-then-delegate order as execute, so a view reloaded under one tag drops its
        // earlier load first.
        if (shouldCancelBeforeRequest && tag != null) manager.cancel(tag);
        return manager.loadImage(url, tag, imageView, width, height, config, loadingFromCacheEnabled, listener);
    }

    public void cancel(String tag) { manager.cancel(tag); }

    public void cancelAll() { manager.cancelAll(); }

    public void start() { manager.start(); }
}
