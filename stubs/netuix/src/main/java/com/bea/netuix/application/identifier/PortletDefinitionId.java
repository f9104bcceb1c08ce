// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.PortletDefinitionId).
package com.bea.netuix.application.identifier;

public class PortletDefinitionId extends PlaceableDefinitionId {

    private static final long serialVersionUID = 1L;

    public PortletDefinitionId(int id) {
        super(id);
    }

    public static PortletDefinitionId createPortletDefinitionId(int id) {
        return new PortletDefinitionId(id);
    }
}
