package app.network;

/**
 * The envelope of every backend reply: a code (0 is success), the server's message and the data.
 */
public class ApiResponse<T> {

    /**
     * Gson fills these fields from the reply JSON; there are no setters.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
