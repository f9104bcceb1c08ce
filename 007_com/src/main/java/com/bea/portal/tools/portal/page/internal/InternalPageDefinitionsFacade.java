package com.bea.portal.tools.portal.page.internal;

import com.bea.portal.tools.portal.page.PageDefinitionsFacade;
import com.bea.portal.tools.portal.page.PageDefinitionsID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

/**
 * Facade representing the group of portal page definitions.
 */
final class InternalPageDefinitionsFacade extends ResourceFacadeBase<PageDefinitionsID> implements PageDefinitionsFacade {
    private static final long serialVersionUID = 1L;

    /**
     * @param pageDefinitionsID
     *            The identifier of this object
     */
    InternalPageDefinitionsFacade(PageDefinitionsID pageDefinitionsID) {
        // Package-private; InternalPageDefinitionsManager.createResource creates these. The class
        // adds nothing to the base facade.
        super(pageDefinitionsID);
    }

}
