/*
 * Direct subclass of EntitlementsException with the usual four constructors; a catch of
 * PolicyException does not cover it.
 */
package com.bea.p13n.entitlements.common;

/**
 * Thrown when the expression of a policy is not valid.
 */
public class PolicyExpressionException extends EntitlementsException {

    private static final long serialVersionUID = 1L;

    public PolicyExpressionException() {
        super();
    }

    public PolicyExpressionException(String message) {
        super(message);
    }

    public PolicyExpressionException(String message, Throwable cause) {
        super(message, cause);
    }

    public PolicyExpressionException(Throwable cause) {
        super(cause);
    }
}
