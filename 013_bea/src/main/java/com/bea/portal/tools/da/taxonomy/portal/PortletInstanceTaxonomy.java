/*
 * Supplies the leaf node id for a portlet instance placed under a page instance taxonomy; the id
 * is built once in the constructor from the instance's numeric id and returned unchanged by
 * getLeafTaxonomy.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class PortletInstanceTaxonomy extends ParentedTaxonomyBuilder {

    private static final long serialVersionUID = 1L;

    private String nodeId;

    public PortletInstanceTaxonomy(PageInstanceTaxonomy parentTaxonomy, PortletInstanceId portletInstId) {
        super(parentTaxonomy);
        
        this.nodeId = buildNodeId(portletInstId);
    }
    
    @Override
    protected String getLeafTaxonomy() {
        return this.nodeId;
    }

    private String buildNodeId(PortletInstanceId portletInstId) {
        // Puts PT in front of the number, so instance id 42 becomes PT42.
        StringBuilder name = new StringBuilder("PT");
        name.append(Integer.toString(portletInstId.getId()));
        return name.toString();
    }
}
