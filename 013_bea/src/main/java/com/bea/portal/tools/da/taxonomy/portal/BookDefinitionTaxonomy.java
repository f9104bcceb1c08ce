/*
 * Names one book definition in the taxonomy beneath the library books node, using the decimal text
 * of the definition's numeric id as its leaf segment.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class BookDefinitionTaxonomy extends ParentedTaxonomyBuilder {
    
    private static final long serialVersionUID = 1L;
    private String nodeId;
    
    public BookDefinitionTaxonomy(LibraryBooksTaxonomy parentTaxonomy, BookDefinitionId bookDefId) {
        super(parentTaxonomy);
        // Set once here, so book definition id 42 always yields the leaf "42".
        this.nodeId = Integer.toString(bookDefId.getId());
    }
    
    @Override
    protected String getLeafTaxonomy() {
        return nodeId;
    }
}
