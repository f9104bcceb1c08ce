/*
 * Names one visitor role as a leaf under VisitorRolesRootTaxonomy, the only parent type its
 * constructor accepts; the role string is returned unchanged.
 */
package com.bea.portal.tools.da.taxonomy.visitorroles;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class VisitorRoleTaxonomy extends ParentedTaxonomyBuilder {
    private static final long serialVersionUID = 1L;
    private String      role;
    public VisitorRoleTaxonomy (VisitorRolesRootTaxonomy parentTaxonomy, String role) {
        super(parentTaxonomy);
        this.role = role;
    }
    @Override
    public String getLeafTaxonomy() {
        return role;
    }
}
