// Stand-in for the remote content server of 050_ucm/052_ridc: a failed service.
package ucm.server;

/**
 * A service failed: the answer carries its negative status code and message. Codes: -1 general
 * failure, -16 no such item, -17 item exists, -18 access denied, -22 already checked out,
 * -32 no such content type.
 */
public class ServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public static final int FAILED = -1;
    public static final int NOT_FOUND = -16;
    public static final int EXISTS = -17;
    public static final int ACCESS_DENIED = -18;
    public static final int CHECKED_OUT = -22;
    public static final int NO_SUCH_TYPE = -32;

    final int code;

    public ServiceException(int code, String message) {
        super(message);
        this.code = code;
    }
}
