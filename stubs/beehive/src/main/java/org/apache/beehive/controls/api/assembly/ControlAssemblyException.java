// Stand-in for the controls framework API class org.apache.beehive.controls.api.assembly.ControlAssemblyException.
package org.apache.beehive.controls.api.assembly;

/**
 * Failure while assembling a control into an application.
 */
public class ControlAssemblyException extends Exception {
    private static final long serialVersionUID = 1L;

    public ControlAssemblyException(String message) {
        super(message);
    }

    public ControlAssemblyException(String message, Throwable cause) {
        super(message, cause);
    }
}
