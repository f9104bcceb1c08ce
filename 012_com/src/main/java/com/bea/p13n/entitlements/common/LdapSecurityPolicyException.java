package com.bea.p13n.entitlements.common;

/**
 * Thrown when a security policy cannot be handled by a directory (LDAP) policy store.
 */
public class LdapSecurityPolicyException extends PolicyException {

    private static final long serialVersionUID = 1L;

    public LdapSecurityPolicyException() {
        super();
    }

    public LdapSecurityPolicyException(String message) {
        super(message);
    }

    public LdapSecurityPolicyException(String message, Throwable cause) {
        super(message, cause);
    }

    public LdapSecurityPolicyException(Throwable cause) {
        super(cause);
    }
}
