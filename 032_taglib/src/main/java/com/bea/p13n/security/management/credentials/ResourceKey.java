/*
 * Identifies what credential entries belong to: a non-null Scope plus an optional resource id.
 * equals and hashCode treat two null ids as equal, so keys work in maps. The vault matches a
 * null-id key against every key of the same scope when listing.
 */
package com.bea.p13n.security.management.credentials;

import java.io.Serializable;

/**
 * The resource credential entries are kept for: a scope and a resource id within it. A key
 * without a resource id stands for the whole scope when listing.
 */
public final class ResourceKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Scope scope;
    private final String resourceId;

    public ResourceKey(Scope scope, String resourceId) {
        // The scope must be present because equals, hashCode and toString use it without a null
        // check.
        if (scope == null) {
            throw new IllegalArgumentException("null scope");
        }
        this.scope = scope;
        this.resourceId = resourceId;
    }

    public Scope getScope() {
        return scope;
    }

    public String getResourceId() {
        return resourceId;
    }

    public boolean equals(Object o) {
        if (!(o instanceof ResourceKey)) {
            return false;
        }
        ResourceKey k = (ResourceKey) o;
        return scope.equals(k.scope) && (resourceId == null ? k.resourceId == null : resourceId.equals(k.resourceId));
    }

    public int hashCode() {
        return scope.hashCode() * 31 + (resourceId == null ? 0 : resourceId.hashCode());
    }

    public String toString() {
        return scope + ":" + resourceId;
    }
}
