// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.LookAndFeelDefinitionId).
package com.bea.netuix.application.identifier;

public class LookAndFeelDefinitionId extends Id {

    private static final long serialVersionUID = 1L;

    public LookAndFeelDefinitionId(int id) {
        super(id);
    }

    public static LookAndFeelDefinitionId createLookAndFeelDefinitionId(int id) {
        return new LookAndFeelDefinitionId(id);
    }
}
