/*
 * Abstract base for desktop-style taxonomy nodes. It accepts any parent builder and holds the
 * shared leaf formula that the desktop, desktop template and community classes call.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;

public abstract class DesktopTaxonomy extends ParentedTaxonomyBuilder {
    
    public DesktopTaxonomy(TaxonomyBuilder parentTaxonomy) {
        super(parentTaxonomy);
    }
    
    /**
     * Concatenates the parts with no separator: webapp "shop", portal path "main" and desktop path
     * "home" give "shopmainhome".
     */
    public static String getDesktopTaxonomyNodeId(DesktopDefinitionId id, String webapp) {
        String portalPath = id.getPortalPath().getPath();
        String desktopPath = id.getDesktopPath().getPath();
        return webapp + portalPath + desktopPath;
    }
    
}
