/*
 * Names a book instance in the taxonomy beneath a desktop, another book instance or a page
 * instance. Which constructor runs decides the leaf form. Directly under a desktop the leaf is the
 * bare id. Nested under a book or page it gets a "BK" prefix.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class BookInstanceTaxonomy extends ParentedTaxonomyBuilder {
    
    private static final long serialVersionUID = 1L;
    private String nodeId;
    
    public BookInstanceTaxonomy(DesktopTaxonomy parentTaxonomy, BookInstanceId bookInstId) {
        super(parentTaxonomy);
        // A book directly under a desktop gets no prefix.
        this.nodeId = buildNodeId(bookInstId, false);
    }
    
    public BookInstanceTaxonomy(BookInstanceTaxonomy parentTaxonomy, BookInstanceId bookInstId) {
        super(parentTaxonomy);
        this.nodeId = buildNodeId(bookInstId, true);
    }
    
    public BookInstanceTaxonomy(PageInstanceTaxonomy parentTaxonomy, BookInstanceId bookInstId) {
        super(parentTaxonomy);
        this.nodeId = buildNodeId(bookInstId, true);
    }

    @Override
    protected String getLeafTaxonomy() {
        return nodeId;
    }
    
    /**
     * With the flag set, id 42 gives "BK42"; without it, "42". Nested book leaves start with "BK",
     * while page instance leaves built by PageInstanceTaxonomy start with "PG".
     */
    private String buildNodeId(BookInstanceId bookInstId, boolean prePrependBKQualifier) {
        StringBuilder nId;
        if (prePrependBKQualifier) {
            nId = new StringBuilder("BK");// NON-NLS ok
        }
        else {
            nId = new StringBuilder();
        }
        nId = nId.append(Integer.toString(bookInstId.getId()));
        return nId.toString();
    }
}
