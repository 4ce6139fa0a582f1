/*
 * An IOException subtype for network failures, so it can be thrown from DataSource methods
 * declared with IOException. Its constructors mirror those of IOException.
 */
package fr.mivaro.lapostemobile.rocs1.data.network;

import java.io.IOException;

public class NetworkException extends IOException {

    public NetworkException() {
    }

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
