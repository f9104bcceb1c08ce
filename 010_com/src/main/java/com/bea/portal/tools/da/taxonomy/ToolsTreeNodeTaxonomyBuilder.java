package com.bea.portal.tools.da.taxonomy;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;

/**
 * Taxonomy builder for Tools tree nodes. This is a boiler
 * plate taxonomy builder. Taxonomy leaf is the node id passed to the
 * constructor, appended below the given parent taxonomy.
 */
public class ToolsTreeNodeTaxonomyBuilder extends ParentedTaxonomyBuilder {

    private static final long serialVersionUID = 1L;
    /**
     * Not checked for null or uniqueness, so two nodes with the same id under one parent give
     * equal taxonomies.
     */
    private String            nodeId;

    public ToolsTreeNodeTaxonomyBuilder(String nodeId,
                                        TaxonomyBuilder parentBuilder) {
        super(parentBuilder);
        this.nodeId = nodeId;
    }

    @Override
    protected String getLeafTaxonomy() {
        return nodeId;
    }

}
