// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.LayoutDefinitionId).
package com.bea.netuix.application.identifier;

public class LayoutDefinitionId extends Id {

    private static final long serialVersionUID = 1L;

    public LayoutDefinitionId(int id) {
        super(id);
    }
}
