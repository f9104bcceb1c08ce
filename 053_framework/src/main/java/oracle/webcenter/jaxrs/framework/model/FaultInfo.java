/*
 * JAXB bean written as a "fault" element, with the message before the stack trace as propOrder
 * sets.
 */
package oracle.webcenter.jaxrs.framework.model;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Body of an error response: the message and, where one is given, the stack trace.
 */
@XmlRootElement(name = "fault")
@XmlType(name = "fault", propOrder = {"message", "stackTrace"})
public class FaultInfo {

    private String message;

    // Stays null unless set, and JAXB leaves a null element out of the output.
    private String stackTrace;

    // JAXB needs the no-argument constructor to build instances when reading.
    public FaultInfo() {
    }

    public FaultInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
