/*
 * Fixed "library" node placed beneath the portal root node; its leaf segment is constant whatever
 * root instance is passed.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class LibraryTaxonomy extends ParentedTaxonomyBuilder {
    
    private static final long serialVersionUID = 1L;
    
    public LibraryTaxonomy(PortalRootTaxonomy parentTaxonomy) {
        super(parentTaxonomy);
    }
    
    @Override
    protected String getLeafTaxonomy() {
        return "library";// NON-NLS ok
    }
}
