/*
 * Base for model identifiers: a required string id, equality by exact runtime class and id, and a
 * hash code from the id alone. Identifiers of different subclasses that share an id are therefore
 * unequal. This equality lets identifiers serve as map keys, as in the page and layout maps of
 * PortalPersonalizationImpl.
 */
package com.bea.portal.model;

import java.io.Serializable;

/**
 * Identifies an object of the portal model. Two identifiers are equal when
 * they are of the same class and have the same id.
 */
public abstract class Identifier implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;

    protected Identifier(String id) {
        // Rejecting null here lets equals and hashCode use id without null checks.
        if (id == null) {
            throw new IllegalArgumentException("An identifier needs an id");
        }
        this.id = id;
    }

    /** @return the id, unique among the identifiers of its class */
    public String getId() {
        return id;
    }

    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && id.equals(((Identifier) other).id);
    }

    public int hashCode() {
        return id.hashCode();
    }

    public String toString() {
        return id;
    }
}
