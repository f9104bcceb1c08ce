/*
 * The JMX exception of the same name, with an added constructor that carries a cause.
 */
package com.bea.p13n.management;

/**
 * Thrown when a deployed application or web application asked for by name
 * is not found. It is the management API's exception of the same name.
 */
public class InstanceNotFoundException extends javax.management.InstanceNotFoundException {

    private static final long serialVersionUID = 1L;

    public InstanceNotFoundException() {
        super();
    }

    public InstanceNotFoundException(String message) {
        super(message);
    }

    /**
     * The JMX superclass has only message constructors, so the cause is attached afterwards with
     * initCause.
     */
    public InstanceNotFoundException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
