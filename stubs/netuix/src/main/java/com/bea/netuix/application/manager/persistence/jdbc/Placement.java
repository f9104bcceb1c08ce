// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.jdbc.Placement).
package com.bea.netuix.application.manager.persistence.jdbc;

import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.identifier.PlacementId;

import java.io.Serializable;

/**
 * Where a book or portlet is placed on a page of the library.
 */
public class Placement implements Serializable {

    private static final long serialVersionUID = 1L;

    private final PlacementId placementId;
    private final PlaceholderDefinitionId placeholderDefinitionId;

    public Placement(PlacementId placementId, PlaceholderDefinitionId placeholderDefinitionId) {
        this.placementId = placementId;
        this.placeholderDefinitionId = placeholderDefinitionId;
    }

    public PlacementId getPlacementId() {
        return placementId;
    }

    public PlaceholderDefinitionId getPlaceholderDefinitionId() {
        return placeholderDefinitionId;
    }
}
