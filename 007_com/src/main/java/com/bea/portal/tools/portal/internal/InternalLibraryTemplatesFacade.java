/*
 * Wraps a LibraryTemplatesID as a LibraryTemplatesFacade through ResourceFacadeBase; the class is
 * public, but only this package can construct it.
 */
package com.bea.portal.tools.portal.internal;

import com.bea.portal.tools.portal.LibraryTemplatesFacade;
import com.bea.portal.tools.portal.LibraryTemplatesID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

public class InternalLibraryTemplatesFacade extends ResourceFacadeBase<LibraryTemplatesID>
    implements LibraryTemplatesFacade {

    private static final long serialVersionUID = 1L;

    
    
    InternalLibraryTemplatesFacade(LibraryTemplatesID templatesID) {
        super(templatesID); 
    }
    
}
