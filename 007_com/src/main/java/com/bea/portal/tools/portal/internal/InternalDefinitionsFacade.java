/*
 * Wraps a LibraryID as a LibraryFacade through ResourceFacadeBase, adding no members; the
 * package-private constructor keeps creation inside this package.
 */
package com.bea.portal.tools.portal.internal;

import com.bea.portal.tools.portal.LibraryFacade;
import com.bea.portal.tools.portal.LibraryID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalDefinitionsFacade extends ResourceFacadeBase<LibraryID>
    implements LibraryFacade {

    private static final long serialVersionUID = 1L;

    
    
    InternalDefinitionsFacade(LibraryID definitionsID) {
        super(definitionsID); 
    }
    
}
