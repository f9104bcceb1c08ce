// Stand-in for the portal framework's API of this name (com.bea.netuix.application.localization.identifier.LocalizationIntersectionId).
package com.bea.netuix.application.localization.identifier;

import com.bea.netuix.application.identifier.Id;

/**
 * Groups the localized titles and descriptions of one portal object.
 */
public class LocalizationIntersectionId extends Id {

    private static final long serialVersionUID = 1L;

    public LocalizationIntersectionId(int id) {
        super(id);
    }
}
