// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.ShellDefinitionId).
package com.bea.netuix.application.identifier;

public class ShellDefinitionId extends Id {

    private static final long serialVersionUID = 1L;

    public ShellDefinitionId(int id) {
        super(id);
    }

    public static ShellDefinitionId createShellDefinitionId(int id) {
        return new ShellDefinitionId(id);
    }
}
