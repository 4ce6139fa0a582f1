package com.calvitro.mobile.lib.commerce.helper;

import android.content.Context;

import com.calvitro.mobile.lib.commerce.Configuration;

/** Builds the commerce web service URLs: {backend}/occ/v2/{site}{path formatted with the arguments}. */
public final class UrlHelper {
    private UrlHelper() {
    }

    public static String getWebserviceCatalogUrl(Context context, Configuration configuration, int pathRes, Object... args) {
        String path = args == null || args.length == 0 ? context.getString(pathRes) : String.format(context.getString(pathRes), args);
        return trim(configuration.getBackendUrl()) + "/occ/v2/" + configuration.getCatalogId() + path;
    }

    /** A media URL: absolute ones stay, relative ones are resolved against the backend. */
    public static String getImageUrl(Configuration configuration, String mediaUrl) {
        if (mediaUrl.startsWith("http://") || mediaUrl.startsWith("https://")) return mediaUrl;
        return trim(configuration.getBackendUrl()) + (mediaUrl.startsWith("/") ? "" : "/") + mediaUrl;
    }

    private static String trim(String url) {
        return url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
