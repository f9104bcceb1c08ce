// Stand-in for the portal framework's API of this name (com.bea.netuix.application.localization.definition.LocalizationResource).
package com.bea.netuix.application.localization.definition;

import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import java.io.Serializable;
import java.util.Locale;

/**
 * Title and description of a portal object in one locale.
 */
public class LocalizationResource implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private LocalizationIntersectionId localizationIntersectionId;
    private LocalizationLocale localizationLocale;
    private String encoding;
    private String title;
    private String description;
    private String type;
    private String application;

    public LocalizationResource(Locale locale, String title, String description) {
        this(locale, null, title, description, null, null);
    }

    public LocalizationResource(Locale locale, String title, String description, String type, String application) {
        this(locale, null, title, description, type, application);
    }

    public LocalizationResource(Locale locale, String encoding, String title, String description, String type,
            String application) {
        this.localizationLocale = new LocalizationLocale(locale, encoding);
        this.encoding = encoding;
        this.title = title;
        this.description = description;
        this.type = type;
        this.application = application;
    }

    public LocalizationResource(LocalizationLocale localizationLocale, String title, String description, String type,
            String application) {
        this.localizationLocale = localizationLocale;
        this.encoding = localizationLocale == null ? null : localizationLocale.getEncoding();
        this.title = title;
        this.description = description;
        this.type = type;
        this.application = application;
    }

    public LocalizationIntersectionId getLocalizationIntersectionId() {
        return localizationIntersectionId;
    }

    public void setLocalizationIntersectionId(LocalizationIntersectionId localizationIntersectionId) {
        this.localizationIntersectionId = localizationIntersectionId;
    }

    public LocalizationLocale getLocalizationLocale() {
        return localizationLocale;
    }

    public void setLocalizationLocale(LocalizationLocale localizationLocale) {
        this.localizationLocale = localizationLocale;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    /**
     * A copy that the store keeps apart from the caller's object.
     */
    public LocalizationResource copy() {
        try {
            return (LocalizationResource) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String toString() {
        return title;
    }
}
