package app.network.exception;

/**
 * The backend answered with an error code and its message.
 */
public class ApiException extends RuntimeException {

    private final int errorCode;
    private final String errorMsg;

    public ApiException(int errorCode, String errorMsg) {
        // The message joins both, e.g. code 401 with "expired" gives "401: expired"; getErrorMsg
        // returns the server text alone.
        super(errorCode + ": " + errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
