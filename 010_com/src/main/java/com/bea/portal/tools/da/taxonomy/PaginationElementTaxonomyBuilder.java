/*
 * Supplies one leaf segment, the node id given at construction, to a ParentedTaxonomyBuilder
 * holding the given parent builder.
 */
package com.bea.portal.tools.da.taxonomy;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;

public final class PaginationElementTaxonomyBuilder extends ParentedTaxonomyBuilder {

    private static final long serialVersionUID = 1L;
    private String nodeId;

    public PaginationElementTaxonomyBuilder(String nodeId,
                                            TaxonomyBuilder parentBuilder) {
        super(parentBuilder);
        this.nodeId = nodeId;
    }

    @Override
    protected String getLeafTaxonomy() {
        // The stored id is returned unchanged; a null id passed to the constructor is kept as
        // null.
        return nodeId;
    }
}
