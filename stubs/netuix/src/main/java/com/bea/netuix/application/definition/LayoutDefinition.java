// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.LayoutDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;

/**
 * A layout in the library: its file and the placeholders it offers.
 */
public class LayoutDefinition extends LibraryDefinition {

    private static final long serialVersionUID = 1L;

    private LayoutDefinitionId layoutDefinitionId;
    private String layoutFile;
    private String htmlLayoutUri;
    private PlaceholderDefinition[] placeholderDefinitions;

    public LayoutDefinition(LayoutDefinitionId layoutDefinitionId, String layoutFile, String htmlLayoutUri, PlaceholderDefinition[] placeholderDefinitions, LocalizationResource localizationResource, String definitionLabel, String webAppName) {
        super(localizationResource, definitionLabel, webAppName);
        this.layoutDefinitionId = layoutDefinitionId;
        this.layoutFile = layoutFile;
        this.htmlLayoutUri = htmlLayoutUri;
        this.placeholderDefinitions = placeholderDefinitions;
    }

    public LayoutDefinitionId getLayoutDefinitionId() {
        return layoutDefinitionId;
    }

    public void setLayoutDefinitionId(LayoutDefinitionId layoutDefinitionId) {
        this.layoutDefinitionId = layoutDefinitionId;
    }

    public String getLayoutFile() {
        return layoutFile;
    }

    public void setLayoutFile(String layoutFile) {
        this.layoutFile = layoutFile;
    }

    public String getHtmlLayoutUri() {
        return htmlLayoutUri;
    }

    public void setHtmlLayoutUri(String htmlLayoutUri) {
        this.htmlLayoutUri = htmlLayoutUri;
    }

    public PlaceholderDefinition[] getPlaceholderDefinitions() {
        return placeholderDefinitions;
    }

    public void setPlaceholderDefinitions(PlaceholderDefinition[] placeholderDefinitions) {
        this.placeholderDefinitions = placeholderDefinitions;
    }
}
