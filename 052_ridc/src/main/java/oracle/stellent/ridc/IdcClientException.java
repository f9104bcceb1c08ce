/*
 * A checked exception, so callers must catch or declare it. It is built from a message, a cause,
 * or both.
 */
package oracle.stellent.ridc;

/**
 * A service request could not be made or its answer not be read.
 */
public class IdcClientException extends Exception {

    private static final long serialVersionUID = 1L;

    public IdcClientException(String message) {
        super(message);
    }

    public IdcClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public IdcClientException(Throwable cause) {
        super(cause);
    }
}
