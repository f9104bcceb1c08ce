// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.PlaceableDefinitionId).
package com.bea.netuix.application.identifier;

public class PlaceableDefinitionId extends Id {

    private static final long serialVersionUID = 1L;

    public PlaceableDefinitionId(int id) {
        super(id);
    }
}
