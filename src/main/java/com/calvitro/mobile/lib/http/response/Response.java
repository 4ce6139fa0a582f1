package com.calvitro.mobile.lib.http.response;

import java.util.Map;

/** An answer of the HTTP layer: the converted data, the response headers, and whether it was served from cache (sync). */
public class Response<T> {
    private final T data;
    private final Map<String, String> headers;
    private final boolean sync;

    protected Response(T data, Map<String, String> headers, boolean sync) {
        this.data = data;
        this.headers = headers;
        this.sync = sync;
    }

    public static <T> Response<T> createResponse(T data, Map<String, String> headers, boolean sync) {
        return new Response<>(data, headers, sync);
    }

    public T getData() { return data; }
    public Map<String, String> getHeaders() { return headers; }
    public boolean isSync() { return sync; }
}
