// Stand-in for the controls framework API class org.apache.beehive.controls.api.ControlException.
package org.apache.beehive.controls.api;

/**
 * Unchecked failure raised by control beans, their implementations and the controls runtime.
 */
public class ControlException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ControlException(String message) {
        super(message);
    }

    public ControlException(String message, Throwable cause) {
        super(message, cause);
    }
}
