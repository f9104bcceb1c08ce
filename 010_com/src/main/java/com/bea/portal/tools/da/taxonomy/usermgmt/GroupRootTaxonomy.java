/*
 * Supplies the fixed root segment for group taxonomies; GroupTaxonomy constructors without a
 * parent argument create one of these.
 */
package com.bea.portal.tools.da.taxonomy.usermgmt;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

public class GroupRootTaxonomy extends SimpleTaxonomyBuilder {
    private static final long serialVersionUID = 1L;
    @Override
    public StringBuilder buildTaxonomy () {
		return new StringBuilder ("everyone");
	}
}
