// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.PlaceableView).
package com.bea.netuix.application.view;

import com.bea.netuix.application.definition.PlaceableDefinition;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.identifier.PlacementId;
import com.bea.netuix.application.instance.PlaceableInstance;

/**
 * A view of a book or portlet placed on a page.
 */
public interface PlaceableView extends View {

    PlaceableInstance getPlaceableInstance();

    PlaceableDefinition getPlaceableDefinition();

    String getTitle();

    PlacementId getPlacementId();

    PlaceholderDefinitionId getPlaceholderDefinitionId();

    /**
     * Position within the placeholder.
     */
    int getPlaceholderPosition();
}
