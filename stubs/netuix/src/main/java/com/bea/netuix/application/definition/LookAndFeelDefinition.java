// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.LookAndFeelDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;

/**
 * A look and feel in the library, read from its .laf file.
 */
public class LookAndFeelDefinition extends LibraryDefinition {

    private static final long serialVersionUID = 1L;

    private LookAndFeelDefinitionId lookAndFeelDefinitionId;
    private String lookAndFeelFile;

    public LookAndFeelDefinition(LookAndFeelDefinitionId lookAndFeelDefinitionId, String lookAndFeelFile, LocalizationResource localizationResource, String definitionLabel, String webAppName) {
        super(localizationResource, definitionLabel, webAppName);
        this.lookAndFeelDefinitionId = lookAndFeelDefinitionId;
        this.lookAndFeelFile = lookAndFeelFile;
    }

    public LookAndFeelDefinitionId getLookAndFeelDefinitionId() {
        return lookAndFeelDefinitionId;
    }

    public void setLookAndFeelDefinitionId(LookAndFeelDefinitionId lookAndFeelDefinitionId) {
        this.lookAndFeelDefinitionId = lookAndFeelDefinitionId;
    }

    public String getLookAndFeelFile() {
        return lookAndFeelFile;
    }

    public void setLookAndFeelFile(String lookAndFeelFile) {
        this.lookAndFeelFile = lookAndFeelFile;
    }
}
