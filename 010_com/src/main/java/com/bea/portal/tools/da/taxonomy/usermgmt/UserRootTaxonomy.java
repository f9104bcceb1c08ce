/*
 * Supplies the same fixed root string as GroupRootTaxonomy, with no parent, building a new
 * StringBuilder on each call.
 */
package com.bea.portal.tools.da.taxonomy.usermgmt;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

public class UserRootTaxonomy extends SimpleTaxonomyBuilder{
    private static final long serialVersionUID = 1L;
    @Override
    public StringBuilder buildTaxonomy () {
        return new StringBuilder("everyone");
    }
}
