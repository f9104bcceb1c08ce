/*
 * A PolicyException that can also carry the name of the role involved.
 */
package com.bea.p13n.entitlements.common;

/**
 * Thrown when a role policy cannot be handled by a directory (LDAP) role store.
 */
public class LdapRolePolicyException extends PolicyException {

    private static final long serialVersionUID = 1L;

    /**
     * Set only by the (message, roleName) constructor; every other constructor leaves it null.
     */
    private String roleName;

    public LdapRolePolicyException() {
        super();
    }

    public LdapRolePolicyException(String message) {
        super(message);
    }

    public LdapRolePolicyException(String message, Throwable cause) {
        super(message, cause);
    }

    public LdapRolePolicyException(Throwable cause) {
        super(cause);
    }

    /**
     * @param roleName the missing role
     */
    public LdapRolePolicyException(String message, String roleName) {
        // Both (String, String) and (String, Throwable) constructors exist, so a literal null as
        // the second argument does not compile; cast it to choose one.
        super(message);
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }
}
