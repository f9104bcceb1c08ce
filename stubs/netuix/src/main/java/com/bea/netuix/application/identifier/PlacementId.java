// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.PlacementId).
package com.bea.netuix.application.identifier;

public class PlacementId extends Id {

    private static final long serialVersionUID = 1L;

    public PlacementId(int id) {
        super(id);
    }
}
