/*
 * A PolicyException that can also carry the name of the role involved.
 */
package com.bea.p13n.entitlements.common;

/**
 * Thrown when a role policy cannot be handled by a database role store.
 */
public class RdbmsRolePolicyException extends PolicyException {

    private static final long serialVersionUID = 1L;

    /**
     * Set only by the (message, roleName) constructor; every other constructor leaves it null.
     */
    private String roleName;

    public RdbmsRolePolicyException() {
        super();
    }

    public RdbmsRolePolicyException(String message) {
        super(message);
    }

    public RdbmsRolePolicyException(String message, Throwable cause) {
        super(message, cause);
    }

    public RdbmsRolePolicyException(Throwable cause) {
        super(cause);
    }

    /**
     * @param roleName the missing role
     */
    public RdbmsRolePolicyException(String message, String roleName) {
        // Because a (String, Throwable) constructor also exists, a literal null as the second
        // argument is ambiguous and does not compile; cast it to choose one.
        super(message);
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }
}
