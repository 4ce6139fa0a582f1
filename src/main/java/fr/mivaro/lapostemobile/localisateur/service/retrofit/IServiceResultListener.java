package fr.mivaro.lapostemobile.localisateur.service.retrofit;

/**
 * Receives the outcome of a locator web-service call, success or error.
 */
public interface IServiceResultListener<T> {
    void onResult(ServiceResult<T> result);
}
