// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.LibraryDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import java.io.Serializable;

/**
 * Common part of the definitions kept in the portal library: web application,
 * localized title and description, label.
 */
public abstract class LibraryDefinition implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String webAppName;
    private LocalizationResource localizationResource;
    private String definitionLabel;
    private boolean deleted;

    protected LibraryDefinition(LocalizationResource localizationResource, String definitionLabel, String webAppName) {
        this.localizationResource = localizationResource;
        this.definitionLabel = definitionLabel;
        this.webAppName = webAppName;
    }

    public String getWebAppName() {
        return webAppName;
    }

    public void setWebAppName(String webAppName) {
        this.webAppName = webAppName;
    }

    public LocalizationResource getLocalizationResource() {
        return localizationResource;
    }

    public void setLocalizationResource(LocalizationResource localizationResource) {
        this.localizationResource = localizationResource;
    }

    public LocalizationIntersectionId getLocalizationIntersectionId() {
        return localizationResource == null ? null : localizationResource.getLocalizationIntersectionId();
    }

    public String getTitle() {
        return localizationResource == null ? null : localizationResource.getTitle();
    }

    public String getDescription() {
        return localizationResource == null ? null : localizationResource.getDescription();
    }

    public String getDefinitionLabel() {
        return definitionLabel;
    }

    public void setDefinitionLabel(String definitionLabel) {
        this.definitionLabel = definitionLabel;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * A copy of this definition (the fields are shared, the object is not).
     */
    public LibraryDefinition copy() {
        try {
            return (LibraryDefinition) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + definitionLabel + ", " + getTitle() + "]";
    }
}
