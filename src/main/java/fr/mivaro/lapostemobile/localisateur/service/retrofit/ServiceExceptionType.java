package fr.mivaro.lapostemobile.localisateur.service.retrofit;

/**
 * Kind of failure of a locator web-service call.
 */
public enum ServiceExceptionType {
    /** The server answered with an HTTP status other than 200. */
    HTTP,
    /** The call failed before an answer came (network, decoding). */
    UNKNOWN
}
