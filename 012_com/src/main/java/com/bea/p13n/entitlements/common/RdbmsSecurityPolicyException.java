package com.bea.p13n.entitlements.common;

/**
 * Thrown when a security policy cannot be handled by a database policy store.
 */
public class RdbmsSecurityPolicyException extends PolicyException {

    private static final long serialVersionUID = 1L;

    public RdbmsSecurityPolicyException() {
        super();
    }

    public RdbmsSecurityPolicyException(String message) {
        super(message);
    }

    public RdbmsSecurityPolicyException(String message, Throwable cause) {
        super(message, cause);
    }

    public RdbmsSecurityPolicyException(Throwable cause) {
        super(cause);
    }
}
