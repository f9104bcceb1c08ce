package com.bea.p13n.management;

/**
 * Thrown when a deployed application or web application asked for by name
 * is not found.
 */
public class InstanceNotFoundException extends Exception {

    public InstanceNotFoundException() {
        super();
    }

    public InstanceNotFoundException(String message) {
        super(message);
    }

    public InstanceNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
