/*
 * Standalone node for library templates with no parent; its taxonomy text is the PortalConstants
 * templates constant.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.jsptools.portal.PortalConstants;
import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

public class LibraryTemplatesTaxonomy extends SimpleTaxonomyBuilder {
    
    private static final long serialVersionUID = 1L;
    
    @Override
    public StringBuilder buildTaxonomy() {
        return new StringBuilder(PortalConstants.TAX_LIB_TEMPLATES);
    }
}
