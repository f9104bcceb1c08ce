/*
 * Supplies a fixed root taxonomy string with no parent segment, returning a new StringBuilder on
 * each call.
 */
package com.bea.portal.tools.da.taxonomy;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

public class DARootTaxonomy extends SimpleTaxonomyBuilder{
    private static final long serialVersionUID = 1L;
    @Override
    public StringBuilder buildTaxonomy () {
        return new StringBuilder("PortalSystemDelegator");
    }
}
