/*
 * Holds the display names of the authentication providers whose groups are shown as a tree; they
 * are set once in the constructor and read through a view that cannot be changed.
 */
package com.bea.p13n.security.config;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The configuration of the group hierarchy: the authentication providers
 * whose groups the administration tools show as a tree.
 */
public class AtnHierarchyBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * LinkedHashSet keeps the order the names were given in and drops duplicates.
     */
    private final Set<String> atnProviders = new LinkedHashSet<String>();

    public AtnHierarchyBean(Set<String> atnProviders) {
        // A null set leaves the bean with no providers.
        if (atnProviders != null) {
            this.atnProviders.addAll(atnProviders);
        }
    }

    /** Returns the display names of the providers whose groups are shown as a tree. */
    public Set<String> getAtnProviders() {
        return Collections.unmodifiableSet(atnProviders);
    }
}
