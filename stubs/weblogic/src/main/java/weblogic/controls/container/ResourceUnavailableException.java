// Stand-in for the application server's API weblogic.controls.container.ResourceUnavailableException.
package weblogic.controls.container;

/** The resource a control callback needs is gone (its conversation ended, for one). */
public class ResourceUnavailableException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ResourceUnavailableException(String message) {
        super(message);
    }

    public ResourceUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
