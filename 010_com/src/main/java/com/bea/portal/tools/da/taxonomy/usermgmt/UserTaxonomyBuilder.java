/*
 * Builds a two-segment user taxonomy in one step, with no parent builder: the fixed root string, a
 * tab, then the user name.
 */
package com.bea.portal.tools.da.taxonomy.usermgmt;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;
import com.bea.p13n.usermgmt.query.UserView;

public class UserTaxonomyBuilder extends SimpleTaxonomyBuilder {
    private static final long   serialVersionUID = 1L;
    private final String name;
    public UserTaxonomyBuilder (UserView userView) {
        // Delegates to the string constructor, so only the view's name is kept.
        this(userView.getName());
    }
    public UserTaxonomyBuilder (String name) {
        super();
        this.name = name;
    }
    @Override
    public StringBuilder buildTaxonomy() {
        StringBuilder taxonomy = new StringBuilder("everyone");
        // For name x the result is everyone, a tab, then x; a null name appends the text null.
        taxonomy.append("\t").append(name);
        return taxonomy;
    }
}
