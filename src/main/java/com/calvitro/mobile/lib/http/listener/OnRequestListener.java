package com.calvitro.mobile.lib.http.listener;

/** Hooks around a request: before it starts, after it ends (before the callback), after the callback. */
public interface OnRequestListener {
    void beforeRequest();

    void afterRequestBeforeResponse();

    void afterRequest(boolean isSync);
}
