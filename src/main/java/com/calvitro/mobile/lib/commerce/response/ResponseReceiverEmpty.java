package com.calvitro.mobile.lib.commerce.response;

import fr.mivaro.lapostemobile.api.data.EmptyResponse;

/** Callback of a commerce request whose success has no body. */
public interface ResponseReceiverEmpty extends ResponseReceiver<EmptyResponse> {
}
