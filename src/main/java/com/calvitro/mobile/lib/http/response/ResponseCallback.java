package com.calvitro.mobile.lib.http.response;

/** Receives a request's result: T on success, Z (the error body) on failure. */
public interface ResponseCallback<T, Z> {
    void onResponse(Response<T> response);

    void onError(Response<Z> error);
}
