/*
 * Supplies the fixed root segment for visitor roles, the same text as
 * EntitlementToolsConstants.TOP_LEVEL_NODE_ID.
 */
package com.bea.portal.tools.da.taxonomy.visitorroles;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

public class VisitorRolesRootTaxonomy extends SimpleTaxonomyBuilder{
    private static final long serialVersionUID = 1L;
    @Override
    public StringBuilder buildTaxonomy () {
        return new StringBuilder("Visitor Roles");
    }
}
