package com.bea.portal.tools.portal.book;

import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * The BookDefinitionFacade serves as the facade for a Book, which is composed of selected books/tabs.
 * <p>
 * As a facade, this limits access to the designated Book for either
 * reading its data or indirectly changing it. To change the Book, a caller uses
 * a <code>ResourceManager</code> instance that defines managing methods to modify
 * what the Book resource represents, but does not allow direct access to
 * the Book that the caller is otherwise using for reading. By isolating reading and
 * writing to the Book resources, it allows implementations to better
 * manage any locking, be it thread-level or global, to ensure that resources are
 * not dead-locked or new threads reading the Book are not blocked while the
 * data is being modified.
 * </p>
 */
public interface BookDefinitionFacade
    extends ResourceFacade<BookDefinitionID>
{
    
    /**
     * The netuix identifier of the book definition this facade reads. It is separate from the
     * resource-level BookDefinitionID that parameterizes the facade type.
     */
    BookDefinitionId getBookDefinitionId();
    
}
