package com.bea.p13n.entitlements.common;

import java.io.Serializable;
import java.security.Principal;

/**
 * Equality and hashing both use toString, which is "Role:" plus the name. Two roles with the same
 * name are equal, and two unnamed roles are also equal ("Role:null").
 */
public class Role implements Principal, Serializable {
    /**
	 * Name of the role
	 */
    private String name;

    /**
	 * The predefined role name "EVERYONE"
	 */
    public static final String EVERYONE = "EVERYONE";

    /** Creates the Role, with no name.
	 */
    public Role() {
    }

    /**
	 * Creates the Role
	 * @param newName
	 */
    public Role(String newName) {
        name = newName;
    }

    /**
	 * equals
	 * @param obj
	 * @return boolean
	 */
    public boolean equals(Object obj) {
        if (obj instanceof Role) {
            Role newRole = (Role) obj;
            if (toString().equals(newRole.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
	 * finalize
	 * @throws Throwable
	 */
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
	 * Returns the name of the Role
	 * @return String
	 */
    public String getName() {
        return name;
    }

    /**
	 * Returns the name of the Role; the rules read it through get-role
	 * @return String
	 */
    public String getRole() {
        return name;
    }

    /**
	 * hashCode
	 * @return int
	 */
    public int hashCode() {
        return toString().hashCode();
    }

    /**
	 * Sets the name of the Role
	 * @param newName
	 */
    public void setName(String newName) {
        // Renaming changes equals and hashCode. A Role already stored in a hash-based set or map
        // will no longer be found after this call.
        name = newName;
    }

    /**
	 * toString
	 * @return String
	 */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Role:").append(getName());
        return sb.toString();
    }
}
