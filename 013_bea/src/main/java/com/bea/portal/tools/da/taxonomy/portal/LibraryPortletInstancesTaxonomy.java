/*
 * Groups portlet instances beneath one page definition node. The leaf is always the literal
 * "Portlets", set in the constructor rather than computed.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class LibraryPortletInstancesTaxonomy extends ParentedTaxonomyBuilder {
    
    private static final long serialVersionUID = 1L;
    private String nodeId;
    
    public LibraryPortletInstancesTaxonomy(PageTaxonomy parentTaxonomy) {
        super(parentTaxonomy);
        this.nodeId = "Portlets";
    }
    
    @Override
    protected String getLeafTaxonomy() {
        return nodeId;
    }
}
