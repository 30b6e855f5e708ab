/*
 * Backend replacement (see Backend): an error answer with the backend's code and message.
 */
package park.backend;

public class ApiError extends RuntimeException {

    final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
