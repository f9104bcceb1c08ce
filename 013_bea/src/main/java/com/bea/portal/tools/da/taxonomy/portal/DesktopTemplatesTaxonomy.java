/*
 * Fixed node for desktop templates, placed under either the library templates node or a portal's
 * templates node. Its leaf is always "portalDesk_templates".
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class DesktopTemplatesTaxonomy extends ParentedTaxonomyBuilder {
    
    private static final long serialVersionUID = 1L;
    
    public DesktopTemplatesTaxonomy(LibraryTemplatesTaxonomy parentTaxonomy) {
        super(parentTaxonomy);
    }
    
    public DesktopTemplatesTaxonomy(PortalTemplatesTaxonomy parentTaxonomy) {
        super(parentTaxonomy);
    }
    
    @Override
    protected String getLeafTaxonomy() {
        return "portalDesk_templates";// NON-NLS ok
    }
}
