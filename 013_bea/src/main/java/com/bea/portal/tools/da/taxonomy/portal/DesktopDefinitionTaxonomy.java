/*
 * Names one desktop definition beneath a portal node. Its leaf joins the web application name,
 * portal path and desktop path, and is fixed at construction.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.DesktopDefinitionId;

public class DesktopDefinitionTaxonomy extends DesktopTaxonomy {
    
    private static final long serialVersionUID = 1L;
    private String nodeId;
    
    public DesktopDefinitionTaxonomy(PortalTaxonomy parentTaxonomy, DesktopDefinitionId deskDefId,
        String webapp) {
        super(parentTaxonomy);
        this.nodeId = getDesktopTaxonomyNodeId(deskDefId, webapp);
    }
    
    @Override
    protected String getLeafTaxonomy() {
        return nodeId;
    }
    
}
