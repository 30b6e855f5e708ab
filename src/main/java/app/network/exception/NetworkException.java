package app.network.exception;

import java.io.IOException;

/**
 * The request could not reach the backend.
 */
public class NetworkException extends IOException {

    /**
     * An IOException, so OkHttp interceptors may throw it and the call fails as a normal I/O
     * error.
     */
    public NetworkException(String message) {
        super(message);
    }
}
