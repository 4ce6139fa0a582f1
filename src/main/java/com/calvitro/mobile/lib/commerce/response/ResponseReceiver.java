package com.calvitro.mobile.lib.commerce.response;

import com.calvitro.mobile.lib.http.response.ResponseCallback;

import fr.mivaro.lapostemobile.api.data.error.ErrorList;

/** Callback of a commerce request answering T, or the service's error list. */
public interface ResponseReceiver<T> extends ResponseCallback<T, ErrorList> {
}
