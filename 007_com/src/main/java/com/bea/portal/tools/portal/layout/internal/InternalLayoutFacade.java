/*
 * Wraps a LayoutID as a layout facade, reading the layout definition id from the identifier that
 * the constructor hands to ResourceFacadeBase as resourceID. Both accessors read it from that
 * identifier on each call and keep no copy here.
 */
package com.bea.portal.tools.portal.layout.internal;

import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.portal.tools.portal.layout.LayoutFacade;
import com.bea.portal.tools.portal.layout.LayoutID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

/**
 * Layout Facade
 */
final class InternalLayoutFacade extends ResourceFacadeBase<LayoutID>
        implements LayoutFacade {

    private static final long serialVersionUID = 1L;

    InternalLayoutFacade(LayoutID resourceID) {
        super(resourceID);
    }

    //
    // LayoutFacade implementation
    // 
    
    // @see com.bea.portal.tools.portal.layout.LayoutFacade#getId()
    public Integer getId() {
        LayoutDefinitionId lDefId = resourceID.getLayoutDefinitionId();
        // A LayoutID without a definition id gives null instead of failing, so callers must check
        // before unboxing the Integer.
        return (lDefId != null) ? lDefId.getId() : null;
    }

    // @see com.bea.portal.tools.portal.layout.LayoutFacade#getLayoutDefinitionId()
    public LayoutDefinitionId getLayoutDefinitionId() {
        return resourceID.getLayoutDefinitionId();
    }

}
