// Stand-in for the application server's API weblogic.management.utils.NotFoundException.
package weblogic.management.utils;

/** A managed item that does not exist. */
public class NotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public NotFoundException(String message) {
        super(message);
    }

    public NotFoundException(Throwable cause) {
        super(cause);
    }
}
