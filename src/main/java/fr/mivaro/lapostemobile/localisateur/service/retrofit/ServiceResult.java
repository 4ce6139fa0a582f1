package fr.mivaro.lapostemobile.localisateur.service.retrofit;

/**
 * Outcome of one locator web-service call: the decoded body, or the error that stopped it.
 */
public class ServiceResult<T> {
    private T data;
    private ServiceException error;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ServiceException getError() {
        return error;
    }

    public void setError(ServiceException error) {
        this.error = error;
    }
}
