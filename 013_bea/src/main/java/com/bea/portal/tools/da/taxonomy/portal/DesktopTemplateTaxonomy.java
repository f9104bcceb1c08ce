/*
 * Names a desktop template under the desktop templates node, using the shared desktop leaf from
 * DesktopTaxonomy.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.DesktopDefinitionId;

public class DesktopTemplateTaxonomy extends DesktopTaxonomy {
    
    private static final long serialVersionUID = 1L;
    private String nodeId;
    
    public DesktopTemplateTaxonomy(DesktopTemplatesTaxonomy parentTaxonomy,
        DesktopDefinitionId deskDefId, String webApp, boolean isGlobal) {
        super(parentTaxonomy);
        nodeId = DesktopTaxonomy.getDesktopTaxonomyNodeId(deskDefId, webApp);
        // A global template gets its portal path and a tab in front of the leaf, so "main" and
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
