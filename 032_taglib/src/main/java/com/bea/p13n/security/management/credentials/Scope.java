/*
 * Wraps a scope name and compares scopes by that name alone. The only way to get a Scope is
 * getApplicationScope, so every Scope built in the same application compares equal even though
 * each call makes a new object.
 */
package com.bea.p13n.security.management.credentials;

import com.bea.p13n.management.ApplicationHelper;

import java.io.Serializable;

/**
 * Where credential entries belong: the application.
 */
public final class Scope implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    private Scope(String name) {
        this.name = name;
    }

    /**
     * The scope of the current application.
     */
    public static Scope getApplicationScope() {
        // A new instance per call, so callers must compare with equals, never with ==.
        return new Scope(ApplicationHelper.getApplicationName());
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object o) {
        return o instanceof Scope && name.equals(((Scope) o).name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
