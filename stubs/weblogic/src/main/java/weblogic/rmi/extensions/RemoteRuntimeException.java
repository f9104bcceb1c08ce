// Stand-in for the application server's API weblogic.rmi.extensions.RemoteRuntimeException.
package weblogic.rmi.extensions;

/** An exception a remote stub did not expect, carried as an unchecked one. */
public class RemoteRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RemoteRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
