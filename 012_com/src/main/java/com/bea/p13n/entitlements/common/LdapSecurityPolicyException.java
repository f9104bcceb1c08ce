/*
 * A PolicyException that can also carry the resource id and capability of the security policy
 * involved.
 */
package com.bea.p13n.entitlements.common;

/**
 * Thrown when a security policy cannot be handled by a directory (LDAP) policy store.
 */
public class LdapSecurityPolicyException extends PolicyException {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields are set only by the three-argument constructor and stay null otherwise.
     */
    private String resourceId;
    private String capability;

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

    /**
     * @param resourceId the resource of the missing security policy
     * @param capability the capability of the missing security policy
     */
    public LdapSecurityPolicyException(String message, String resourceId, String capability) {
        // Only the message reaches the superclass, so an exception made this way has no cause. The
        // order is message, then resource id, then capability.
        super(message);
        this.resourceId = resourceId;
        this.capability = capability;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getCapability() {
        return capability;
    }
}
