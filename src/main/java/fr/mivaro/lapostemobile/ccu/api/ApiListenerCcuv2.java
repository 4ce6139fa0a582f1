/*
 * Receives either a response string or an error message.
 */
package fr.mivaro.lapostemobile.ccu.api;

public interface ApiListenerCcuv2 {
    void onResponse(String response);
    void onError(String errorMessage);
}
