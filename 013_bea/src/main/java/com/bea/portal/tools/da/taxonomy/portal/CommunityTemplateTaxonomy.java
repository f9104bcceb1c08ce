/*
 * Names a community template under the community templates node, reusing the desktop leaf formula
 * from DesktopTaxonomy.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.DesktopDefinitionId;

public class CommunityTemplateTaxonomy extends DesktopTaxonomy {
    
    private static final long serialVersionUID = 1L;
    private String nodeId;
    
    public CommunityTemplateTaxonomy(CommunitiesTemplatesTaxonomy parentTaxonomy,
        DesktopDefinitionId deskDefId, String webApp, boolean isGlobal) {
        super(parentTaxonomy);
        nodeId = getDesktopTaxonomyNodeId(deskDefId, webApp);
        // A global template gets its portal path and a tab in front: portal path "main" and leaf
        // "shopmainhome" become "main", a tab, then "shopmainhome".
        if (isGlobal) {
            nodeId = deskDefId.getPortalPath().getPath() + "\t" + nodeId;
        }
    }
    
    @Override
    protected String getLeafTaxonomy() {
        return nodeId;
    }
}
