/*
 * Wraps a LayoutsID as the layouts collection facade. It adds no members beyond what
 * ResourceFacadeBase provides for the held identifier.
 */
package com.bea.portal.tools.portal.layout.internal;

import com.bea.portal.tools.portal.layout.LayoutsFacade;
import com.bea.portal.tools.portal.layout.LayoutsID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

/**
 * LayoutsFacade 
 *
 * @see LayoutsFacade
 */
final class InternalLayoutsFacade extends ResourceFacadeBase<LayoutsID>
        implements LayoutsFacade {

    private static final long serialVersionUID = 1L;

    InternalLayoutsFacade(LayoutsID resourceID) {
        super(resourceID);
    }


}
