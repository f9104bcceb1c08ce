/*
 * Derives the string form, depth, equality and hash of a taxonomy from the one abstract
 * buildTaxonomy, which is run afresh on every call.
 */
package com.bea.p13n.delegation.taxonomy;

import java.io.Serializable;

/**
 * Builds the taxonomy of a resource of delegated administration: the path of
 * the resource in the tree of administered resources, its levels separated
 * by tabs (e.g. "portalTopLevelNode\tportals\tmyPortal"). Delegation policies
 * are kept on taxonomies; a policy on a taxonomy can be inherited by the
 * taxonomies below it.
 */
public abstract class TaxonomyBuilder implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The separator of the levels of a taxonomy. */
    public static final String SEPARATOR = "\t";

    /**
     * Returns the taxonomy, in a new buffer the caller may change.
     * @return StringBuilder
     */
    public abstract StringBuilder buildTaxonomy();

    /**
     * Returns the depth of the taxonomy below its root: the number of separators (0 for a root).
     * @return int
     */
    public int getTaxonomyLevel() {
        String taxonomy = toString();
        int level = 0;
        // Counts tabs by restarting the search just past each hit; e.g. "a\tb\tc" finds tabs at 1
        // and 3, giving level 2.
        for (int i = taxonomy.indexOf(SEPARATOR); i >= 0; i = taxonomy.indexOf(SEPARATOR, i + 1)) {
            level++;
        }
        return level;
    }

    /**
     * Returns the taxonomy.
     */
    public String toString() {
        StringBuilder taxonomy = buildTaxonomy();
        // A subclass returning null is read as the empty taxonomy, which has level 0.
        return taxonomy == null ? "" : taxonomy.toString();
    }

    /**
     * Two builders are equal when they build the same taxonomy.
     */
    public boolean equals(Object other) {
        // The concrete class is ignored, so builders of different types that yield the same path
        // are equal; hashCode below hashes the same string to keep the contract.
        return other instanceof TaxonomyBuilder && toString().equals(other.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }
}
