// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.CategoryDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.localization.definition.LocalizationResource;

/**
 * A category of the library.
 */
public abstract class CategoryDefinition extends LibraryDefinition {

    private static final long serialVersionUID = 1L;

    protected CategoryDefinition(LocalizationResource localizationResource, String webAppName) {
        super(localizationResource, null, webAppName);
    }
}
