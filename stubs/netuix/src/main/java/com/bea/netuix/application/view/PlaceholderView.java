// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.PlaceholderView).
package com.bea.netuix.application.view;

import com.bea.netuix.application.identifier.PlaceholderDefinitionId;

/**
 * A view of a placeholder of a page and what is placed in it.
 */
public interface PlaceholderView extends ParentView {

    PlaceholderDefinitionId getPlaceholderDefinitionId();

    /**
     * The location (index) of the placeholder in its layout.
     */
    int getLocation();

    MarkupView getMarkupView();

    PlaceableView[] getPlaceableViews();
}
