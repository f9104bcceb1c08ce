// Stand-in for the portal framework's API of this name (com.bea.netuix.application.localization.identifier.LocalizationLocaleId).
package com.bea.netuix.application.localization.identifier;

import com.bea.netuix.application.identifier.Id;

/**
 * Identifies a locale known to the localization store.
 */
public class LocalizationLocaleId extends Id {

    private static final long serialVersionUID = 1L;

    public LocalizationLocaleId(int id) {
        super(id);
    }
}
