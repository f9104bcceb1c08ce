package com.bea.portal.tools.portal.book;

import com.bea.portal.tools.resource.ResourceFacade;

/**
 * The BookDefinitionsFacade serves as the facade for the book/tab definitions,
 * which is a collection of <code>BookDefinition</code> for a specific master portal.
 * <p>
 * As a facade, this limits access to the designated definitions resources for either
 * reading its data or indirectly changing it. To change the definitions data, a caller uses
 * a <code>ResourceManager</code> instance that defines management methods to modify
 * what the definitions resources represent, but does not allow direct access to
 * the definitions that the caller is otherwise using for reading. By isolating reading and
 * writing to the definitions resources, it allows implementations to better
 * manage any locking, be it thread-level or global, to ensure that resources are
 * not dead-locked or new threads reading the definitions are not blocked while the
 * data is being modified.
 * </p>
 */
public interface BookDefinitionsFacade
    extends ResourceFacade<BookDefinitionsID>
{

}
