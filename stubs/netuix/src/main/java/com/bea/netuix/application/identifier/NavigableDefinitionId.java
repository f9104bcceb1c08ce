// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.NavigableDefinitionId).
package com.bea.netuix.application.identifier;

public class NavigableDefinitionId extends PlaceableDefinitionId {

    private static final long serialVersionUID = 1L;

    public NavigableDefinitionId(int id) {
        super(id);
    }
}
