/*
 * Fixed taxonomy node for communities beneath a single portal node; its leaf segment is always the
 * constant "portalCommunities", whichever portal is given.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class CommunitiesTaxonomy extends ParentedTaxonomyBuilder {
    
    private static final long serialVersionUID = 1L;
    
    public CommunitiesTaxonomy(PortalTaxonomy parentTaxonomy) {
        super(parentTaxonomy);
    }
    
    @Override
    protected String getLeafTaxonomy() {
        return "portalCommunities";// NON-NLS ok
    }
}
