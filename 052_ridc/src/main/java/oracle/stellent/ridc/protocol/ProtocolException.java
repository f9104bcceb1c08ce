/*
 * Signals a transport-level failure, such as no connection or a non-200 HTTP status, as opposed to
 * a failure that the service itself reports.
 */
package oracle.stellent.ridc.protocol;

import oracle.stellent.ridc.IdcClientException;

/**
 * The content server could not be reached, or answered outside the protocol (an HTTP error).
 */
public class ProtocolException extends IdcClientException {

    private static final long serialVersionUID = 1L;

    public ProtocolException(String message) {
        super(message);
    }

    public ProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}
