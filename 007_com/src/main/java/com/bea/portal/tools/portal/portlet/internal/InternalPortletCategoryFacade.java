/*
 * Facade over one portlet category ID. It reads the category definition id, its integer value and
 * the parent category straight from the wrapped ID on each call, and treats a category with no
 * parent as a root.
 */
package com.bea.portal.tools.portal.portlet.internal;

import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.portal.tools.portal.portlet.PortletCategoryFacade;
import com.bea.portal.tools.portal.portlet.PortletCategoryID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

/**
 * The actual implementation of the PortletCategoryFacade interface.
 */
final class InternalPortletCategoryFacade extends
        ResourceFacadeBase<PortletCategoryID> implements PortletCategoryFacade {
    private static final long serialVersionUID = 1L;

    InternalPortletCategoryFacade(PortletCategoryID portletCategoryID) {
        super(portletCategoryID);
    }

    /**
     * @see com.bea.portal.tools.portal.portlet.PortletCategoryFacade#getId()
     */
    @Override
    public Integer getId() {
        // The ID must carry a category definition id; if it is null, the next line throws
        // NullPointerException.
        PortletCategoryDefinitionId portletCategoryId = resourceID
                .getPortletCategoryDefinitionId();
        return portletCategoryId.getId();
    }

    /**
     * @see com.bea.portal.tools.portal.portlet.PortletCategoryFacade#getPortletCategoryDefinitionId()
     */
    @Override
    public PortletCategoryDefinitionId getPortletCategoryDefinitionId() {
        PortletCategoryDefinitionId portletCategoryId = resourceID
                .getPortletCategoryDefinitionId();
        return portletCategoryId;
    }

    /**
     * @see com.bea.portal.tools.portal.portlet.PortletCategoryFacade#getParentPortletCategoryID()
     */
    @Override
    public PortletCategoryID getParentPortletCategoryID() {
        // Delegates to the ID; a null result means the category has no parent.
        return resourceID.getParentPortletCategoryID();
    }


    @Override
    public boolean isRootCategory() {
        // A category whose ID names no parent is a root; one with any parent category is not.
        return null == getParentPortletCategoryID();
    }

}
