/*
 * Supplies the leaf node id for a portlet instance under the library portlet instances taxonomy;
 * unlike the page-level form, the id is the bare number.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class PortletLibraryInstanceTaxonomy extends ParentedTaxonomyBuilder {

    private static final long serialVersionUID = 1L;

    private String nodeId;

    public PortletLibraryInstanceTaxonomy(LibraryPortletInstancesTaxonomy parentTaxonomy, PortletInstanceId portletInstId) {
        super(parentTaxonomy);
        
        // Id 42 yields 42, with no prefix.
        this.nodeId = Integer.toString(portletInstId.getId());
    }
    
    @Override
    protected String getLeafTaxonomy() {
        return this.nodeId;
    }
}
