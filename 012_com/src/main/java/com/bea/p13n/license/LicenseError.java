/*
 * Signals a component that is not licensed; being an Error, a catch of Exception does not stop it.
 */
package com.bea.p13n.license;

/**
 * Thrown when a component is used that is not licensed on this server.
 */
public class LicenseError extends Error {

    private static final long serialVersionUID = 1L;

    public LicenseError(String message) {
        super(message);
    }
}
