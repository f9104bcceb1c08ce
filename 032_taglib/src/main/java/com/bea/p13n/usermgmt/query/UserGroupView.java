/*
 * Name and provider of a user or group, shared by UserView and GroupView. Equality requires the
 * same class, name and provider name, so users and groups never compare equal.
 */
package com.bea.p13n.usermgmt.query;

import java.io.Serializable;

/**
 * A user or group as a list of an administration page shows it: its name
 * and the authentication provider it is kept by.
 */
public abstract class UserGroupView implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String providerName;

    protected UserGroupView(String name, String providerName) {
        this.name = name;
        this.providerName = providerName;
    }

    public String getName() {
        return name;
    }

    /** Returns the display name of the provider of the user or group. */
    public String getProviderName() {
        return providerName;
    }

    public boolean equals(Object o) {
        // Nulls are compared through String.valueOf, so two views with null names match.
        return o != null && o.getClass() == getClass() && String.valueOf(name).equals(String.valueOf(((UserGroupView) o).name))
            && String.valueOf(providerName).equals(String.valueOf(((UserGroupView) o).providerName));
    }

    public int hashCode() {
        // Uses only the name, which equal views always share, so it stays consistent with equals.
        return name == null ? 0 : name.hashCode();
    }

    public String toString() {
        return name;
    }
}
