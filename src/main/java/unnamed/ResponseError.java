package unnamed;

/** A request that failed: the HTTP status (0 when no answer came) and why. */
public class ResponseError extends Exception {
    public final int code;

    public ResponseError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
