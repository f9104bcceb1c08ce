package com.bea.portal.tools.portal.page.internal;

import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.portal.tools.portal.page.PageDefinitionFacade;
import com.bea.portal.tools.portal.page.PageDefinitionID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

/**
 * Facade representing the stored configuration for a portal page.
 */
final class InternalPageDefinitionFacade extends ResourceFacadeBase<PageDefinitionID> implements PageDefinitionFacade {
    private static final long serialVersionUID = 1L;

    /**
     * @param pageDefinitionID
     *            The identifier of this object
     */
    InternalPageDefinitionFacade(PageDefinitionID pageDefinitionID) {
        // Package-private; InternalPageDefinitionManager.createResource creates these.
        super(pageDefinitionID);
    }

    @Override
    public PageDefinitionId getPageDefinitionId() {
        // Delegates to the identifier, so any null in PageDefinitionID is passed through
        // unchanged.
        return resourceID.getPageDefinitionId();
    }

}
