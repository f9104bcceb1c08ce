/*
 * Base for identifiers that carry a name beside their id. Subclasses build the id from their scope
 * and the name, and pass both here.
 */
package com.bea.portal.model;

/**
 * An identifier of an object that has a name within its scope (a page or a
 * portlet within its portal, a placeholder within its page).
 */
public abstract class NamedIdentifier extends Identifier {

    private static final long serialVersionUID = 1L;

    private final String name;

    protected NamedIdentifier(String id, String name) {
        super(id);
        // A null name is refused here, so getName never answers null; an empty name still passes.
        if (name == null) {
            throw new IllegalArgumentException("A named identifier needs a name");
        }
        this.name = name;
    }

    /** @return the name */
    public String getName() {
        return name;
    }
}
