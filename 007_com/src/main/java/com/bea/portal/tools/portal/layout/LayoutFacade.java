/*
 * Declares a layout resource keyed by LayoutID that exposes both its numeric id and its layout
 * definition id.
 */
package com.bea.portal.tools.portal.layout;

import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.portal.tools.resource.ResourceFacade;

public interface LayoutFacade extends ResourceFacade<LayoutID> {

    public Integer getId();
    
    public LayoutDefinitionId getLayoutDefinitionId();
}
