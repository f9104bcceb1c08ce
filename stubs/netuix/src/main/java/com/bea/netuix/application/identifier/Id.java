// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.Id).
package com.bea.netuix.application.identifier;

import java.io.Serializable;

/**
 * Numeric identifier of a stored portal object; equal when of the same class and number.
 */
public class Id implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The numeric key; 0 or less means "not yet stored". */
    protected int id;

    public Id(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        return ((Id) obj).id == id;
    }

    public int hashCode() {
        return getClass().getName().hashCode() * 31 + id;
    }

    public String toString() {
        return String.valueOf(id);
    }
}
