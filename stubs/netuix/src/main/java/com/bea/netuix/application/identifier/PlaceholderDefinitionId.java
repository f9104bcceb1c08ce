// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.PlaceholderDefinitionId).
package com.bea.netuix.application.identifier;

public class PlaceholderDefinitionId extends Id {

    private static final long serialVersionUID = 1L;

    public PlaceholderDefinitionId(int id) {
        super(id);
    }
}
