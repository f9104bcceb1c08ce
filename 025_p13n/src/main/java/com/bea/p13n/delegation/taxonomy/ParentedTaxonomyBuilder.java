/*
 * Composes taxonomies recursively: each call first asks the parent chain for its full path, then
 * appends this builder's level. The cost grows with the depth of the chain, and every call
 * rebuilds the path from the top.
 */
package com.bea.p13n.delegation.taxonomy;

/**
 * A taxonomy builder for a resource below another one: its taxonomy is the
 * parent's taxonomy followed by its own level ({@link #getLeafTaxonomy()}).
 * Without a parent the leaf is the whole taxonomy; a null leaf adds no level.
 */
public abstract class ParentedTaxonomyBuilder extends TaxonomyBuilder {

    private static final long serialVersionUID = 1L;

    private final TaxonomyBuilder parentBuilder;

    /**
     * @param parentBuilder the builder of the parent resource, or null
     */
    protected ParentedTaxonomyBuilder(TaxonomyBuilder parentBuilder) {
        this.parentBuilder = parentBuilder;
    }

    /** Returns the builder of the parent resource, or null. */
    public TaxonomyBuilder getParentBuilder() {
        return parentBuilder;
    }

    /**
     * Returns the resource's own level of the taxonomy.
     * @return String
     */
    protected abstract String getLeafTaxonomy();

    public StringBuilder buildTaxonomy() {
        // Appends directly into the parent's buffer, relying on buildTaxonomy handing back a new
        // buffer on each call.
        StringBuilder taxonomy = parentBuilder == null ? new StringBuilder() : parentBuilder.buildTaxonomy();
        String leaf = getLeafTaxonomy();
        if (leaf != null) {
            // No separator goes before the first level: with no parent, leaf "x" gives "x"; a
            // parent "a" with leaf "b" gives "a\tb".
            if (taxonomy.length() > 0) {
                taxonomy.append(SEPARATOR);
            }
            taxonomy.append(leaf);
        }
        return taxonomy;
    }
}
