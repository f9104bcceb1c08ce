/*
 * Wraps a TemplatesID as a TemplatesFacade through ResourceFacadeBase; the class is public, but
 * its constructor is package-private.
 */
package com.bea.portal.tools.portal.internal;

import com.bea.portal.tools.portal.TemplatesFacade;
import com.bea.portal.tools.portal.TemplatesID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

public class InternalTemplatesFacade extends ResourceFacadeBase<TemplatesID>
    implements TemplatesFacade {

    private static final long serialVersionUID = 1L;

    
    
    InternalTemplatesFacade(TemplatesID templatesID) {
        super(templatesID); 
    }
    
}
