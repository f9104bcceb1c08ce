/*
 * Wraps a BookDefinitionID as a book definition resource. The ID is held by the base class, and
 * the book definition id is read from it on each call.
 */
package com.bea.portal.tools.portal.book.internal;

import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.portal.tools.portal.book.BookDefinitionFacade;
import com.bea.portal.tools.portal.book.BookDefinitionID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalBookDefinitionFacade 
    extends ResourceFacadeBase<BookDefinitionID> 
    implements BookDefinitionFacade {
    
    private static final long serialVersionUID = 1l;

    InternalBookDefinitionFacade(BookDefinitionID identifier) {
        super(identifier);
    }

    /**
     * Nothing is cached here, so the result always reflects the wrapped BookDefinitionID.
     */
    public BookDefinitionId getBookDefinitionId() {
        BookDefinitionID id = getResourceID();
        return id.getBookDefinitionId();
    }
}
