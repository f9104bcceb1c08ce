/*
 * Supplies the leaf node id for a theme definition under the library themes taxonomy, fixed at
 * construction from the theme's numeric id.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class ThemeTaxonomy extends ParentedTaxonomyBuilder {

    private static final long serialVersionUID = 1L;

    private String nodeId;

    public ThemeTaxonomy(LibraryThemesTaxonomy parentTaxonomy, ThemeDefinitionId themeDefId) {
        super(parentTaxonomy);
        
        // Stored as decimal text; no method here changes it after construction.
        this.nodeId = Integer.toString(themeDefId.getId());
    }

    @Override
    protected String getLeafTaxonomy() {
        return this.nodeId;
    }

}
