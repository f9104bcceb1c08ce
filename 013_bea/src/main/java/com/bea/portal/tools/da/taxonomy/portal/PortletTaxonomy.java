/*
 * Supplies the leaf node id for a portlet definition under the library portlets taxonomy, computed
 * once from the definition's numeric id.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class PortletTaxonomy extends ParentedTaxonomyBuilder {

    private static final long serialVersionUID = 1L;

    private String nodeId;

    public PortletTaxonomy(LibraryPortletsTaxonomy parentTaxonomy, PortletDefinitionId portletDefId) {
        super(parentTaxonomy);
        
        // Stored as decimal text, so definition id 7 gives 7.
        this.nodeId = Integer.toString(portletDefId.getId());
    }

    @Override
    protected String getLeafTaxonomy() {
        return this.nodeId;
    }

}
