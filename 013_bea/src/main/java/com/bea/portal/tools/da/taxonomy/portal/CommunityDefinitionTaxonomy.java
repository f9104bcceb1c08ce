/*
 * Names one community as a desktop-style node under the communities node. Its leaf is the web
 * application name joined to the portal and desktop paths, computed once at construction.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.DesktopDefinitionId;

public class CommunityDefinitionTaxonomy extends DesktopTaxonomy {
    
    private static final long serialVersionUID = 1L;
    private String nodeId;
    
    public CommunityDefinitionTaxonomy(CommunitiesTaxonomy parentTaxonomy,
        DesktopDefinitionId commDeskDefId, String webApp) {
        super(parentTaxonomy);
        this.nodeId = getDesktopTaxonomyNodeId(commDeskDefId, webApp);
    }
    
    @Override
    protected String getLeafTaxonomy() {
        return nodeId;
    }
}
