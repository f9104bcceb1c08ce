// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.PortletCategoryDefinitionId).
package com.bea.netuix.application.identifier;

public class PortletCategoryDefinitionId extends Id {

    private static final long serialVersionUID = 1L;

    public PortletCategoryDefinitionId(int id) {
        super(id);
    }
}
