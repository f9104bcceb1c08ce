/*
 * Fixed taxonomy node for community templates. It can sit under either the library templates node
 * or one portal's templates node, and both constructors give the same constant leaf.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class CommunitiesTemplatesTaxonomy extends ParentedTaxonomyBuilder {
    
    private static final long serialVersionUID = 1L;
    
    public CommunitiesTemplatesTaxonomy(LibraryTemplatesTaxonomy parentTaxonomy) {
        super(parentTaxonomy);
    }
    
    public CommunitiesTemplatesTaxonomy(PortalTemplatesTaxonomy parentTaxonomy) {
        super(parentTaxonomy);
    }
    
    @Override
    protected String getLeafTaxonomy() {
        return "portalComm_templates";// NON-NLS ok
    }
}
