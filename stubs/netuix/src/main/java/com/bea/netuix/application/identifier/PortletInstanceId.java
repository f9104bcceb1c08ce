// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.PortletInstanceId).
package com.bea.netuix.application.identifier;

public class PortletInstanceId extends PlaceableInstanceId {

    private static final long serialVersionUID = 1L;

    public PortletInstanceId(int id) {
        super(id);
    }
}
