// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.PlaceableInstanceId).
package com.bea.netuix.application.identifier;

public class PlaceableInstanceId extends Id {

    private static final long serialVersionUID = 1L;

    public PlaceableInstanceId(int id) {
        super(id);
    }
}
