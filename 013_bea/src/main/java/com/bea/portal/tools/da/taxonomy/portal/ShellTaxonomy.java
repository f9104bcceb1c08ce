/*
 * Supplies the leaf node id for a shell definition under the library shells taxonomy, fixed at
 * construction from the shell's numeric id.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class ShellTaxonomy extends ParentedTaxonomyBuilder {

    private static final long serialVersionUID = 1L;

    private String nodeId;

    public ShellTaxonomy(LibraryShellsTaxonomy parentTaxonomy, ShellDefinitionId shellDefId) {
        super(parentTaxonomy);
        
        // Stored as decimal text, so shell id 3 gives 3.
        this.nodeId = Integer.toString(shellDefId.getId());
    }
    
    @Override
    protected String getLeafTaxonomy() {
        return this.nodeId;
        
    }
}
