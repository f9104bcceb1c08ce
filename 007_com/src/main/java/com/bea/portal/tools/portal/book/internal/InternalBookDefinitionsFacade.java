/*
 * Facade for the book definitions collection that only holds a BookDefinitionsID in its base
 * class. BookDefinitionsTaxonomyService maps it to the "Books" classifier.
 */
package com.bea.portal.tools.portal.book.internal;

import com.bea.portal.tools.portal.book.BookDefinitionsFacade;
import com.bea.portal.tools.portal.book.BookDefinitionsID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalBookDefinitionsFacade 
    extends ResourceFacadeBase<BookDefinitionsID> 
    implements BookDefinitionsFacade {
    
    private static final long serialVersionUID = 1l;

    InternalBookDefinitionsFacade(BookDefinitionsID identifier) {
        super(identifier);
    }
}
