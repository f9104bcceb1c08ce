/*
 * Marks builders that produce the whole path alone; it adds no behaviour, leaving buildTaxonomy to
 * subclasses.
 */
package com.bea.p13n.delegation.taxonomy;

/**
 * A taxonomy builder that builds its whole taxonomy itself, without a parent
 * builder: a root, or a taxonomy whose levels are known at once.
 */
public abstract class SimpleTaxonomyBuilder extends TaxonomyBuilder {

    private static final long serialVersionUID = 1L;

    protected SimpleTaxonomyBuilder() {
    }
}
