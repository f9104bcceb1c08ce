// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.MarkupDefinitionId).
package com.bea.netuix.application.identifier;

public class MarkupDefinitionId extends Id {

    private static final long serialVersionUID = 1L;

    public MarkupDefinitionId(int id) {
        super(id);
    }
}
