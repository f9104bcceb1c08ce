// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.NavigableInstanceId).
package com.bea.netuix.application.identifier;

public class NavigableInstanceId extends PlaceableInstanceId {

    private static final long serialVersionUID = 1L;

    public NavigableInstanceId(int id) {
        super(id);
    }
}
