// Stand-in for the application server's API weblogic.application.ApplicationException.
package weblogic.application;

/** A failure of an application lifecycle step. */
public class ApplicationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ApplicationException(String message) {
        super(message);
    }

    public ApplicationException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApplicationException(Throwable cause) {
        super(cause);
    }
}
