package fr.mivaro.lapostemobile.localisateur.service.retrofit;

/**
 * A failed locator web-service call: either an HTTP status other than 200, or a transport or
 * decoding failure.
 */
public class ServiceException extends Exception {
    private final int httpCode;
    private final ServiceExceptionType type;

    public ServiceException(int httpCode) {
        super("HTTP " + httpCode);
        this.httpCode = httpCode;
        this.type = ServiceExceptionType.HTTP;
    }

    public ServiceException(Throwable cause, ServiceExceptionType type) {
        super(cause);
        this.httpCode = 0;
        this.type = type;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public ServiceExceptionType getType() {
        return type;
    }
}
