// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.LocalizationResourceView).
package com.bea.netuix.application.view;

import com.bea.netuix.application.localization.definition.LocalizationResource;
import java.io.Serializable;
import java.util.Locale;

/**
 * A view of the title and description of an object.
 */
public class LocalizationResourceView implements View, Serializable {

    private static final long serialVersionUID = 1L;

    private final LocalizationResource localizationResource;

    public LocalizationResourceView(LocalizationResource localizationResource) {
        this.localizationResource = localizationResource;
    }

    public LocalizationResource getLocalizationResource() {
        return localizationResource;
    }

    public Locale getLocale() {
        return localizationResource == null || localizationResource.getLocalizationLocale() == null ? null
                : localizationResource.getLocalizationLocale().getLocale();
    }
}
