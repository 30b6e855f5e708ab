package app.network.exception;

/**
 * The device has no network connection, so the request was not sent.
 */
public class NoNetworkException extends NetworkException {

    public NoNetworkException() {
        // A NetworkException, so handlers of network failures also catch this.
        super("No network connection");
    }
}
