// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.ShellDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;

/**
 * A shell in the library, read from its .shell file.
 */
public class ShellDefinition extends LibraryDefinition {

    private static final long serialVersionUID = 1L;

    private ShellDefinitionId shellDefinitionId;
    private String shellFile;

    public ShellDefinition(ShellDefinitionId shellDefinitionId, String shellFile, LocalizationResource localizationResource, String definitionLabel, String webAppName) {
        super(localizationResource, definitionLabel, webAppName);
        this.shellDefinitionId = shellDefinitionId;
        this.shellFile = shellFile;
    }

    public ShellDefinitionId getShellDefinitionId() {
        return shellDefinitionId;
    }

    public void setShellDefinitionId(ShellDefinitionId shellDefinitionId) {
        this.shellDefinitionId = shellDefinitionId;
    }

    public String getShellFile() {
        return shellFile;
    }

    public void setShellFile(String shellFile) {
        this.shellFile = shellFile;
    }
}
