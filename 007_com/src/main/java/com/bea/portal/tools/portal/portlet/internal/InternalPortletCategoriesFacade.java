/*
 * Facade for the portlet categories resource. It binds a categories ID to the base facade and adds
 * no behaviour; the categories manager creates it.
 */
package com.bea.portal.tools.portal.portlet.internal;

import com.bea.portal.tools.portal.portlet.PortletCategoriesFacade;
import com.bea.portal.tools.portal.portlet.PortletCategoriesID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalPortletCategoriesFacade extends
        ResourceFacadeBase<PortletCategoriesID> implements
        PortletCategoriesFacade {
    private static final long serialVersionUID = 1L;

    /**
     * Package-private, so only code in this package, such as the manager's createResource, can
     * build one.
     */
    InternalPortletCategoriesFacade(PortletCategoriesID portletCategoriesID) {
        super(portletCategoriesID);

    }

}
