// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.internal.PlaceholderViewImpl).
package com.bea.netuix.application.view.internal;

import com.bea.netuix.application.definition.PlaceholderDefinition;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.view.MarkupView;
import com.bea.netuix.application.view.PlaceableView;
import com.bea.netuix.application.view.PlaceholderView;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The view of a placeholder the managers build.
 */
public class PlaceholderViewImpl implements PlaceholderView, Serializable {

    private static final long serialVersionUID = 1L;

    private final PlaceholderDefinition placeholderDefinition;
    private final List<PlaceableView> placeableViews = new ArrayList<PlaceableView>();

    public PlaceholderViewImpl(PlaceholderDefinition placeholderDefinition) {
        this.placeholderDefinition = placeholderDefinition;
    }

    public void addPlaceableView(PlaceableView view) {
        placeableViews.add(view);
    }

    public PlaceholderDefinitionId getPlaceholderDefinitionId() {
        return placeholderDefinition.getPlaceholderDefinitionId();
    }

    public int getLocation() {
        return placeholderDefinition.getLocation();
    }

    public MarkupView getMarkupView() {
        return new MarkupView(placeholderDefinition.getTitle());
    }

    public PlaceableView[] getPlaceableViews() {
        return placeableViews.toArray(new PlaceableView[placeableViews.size()]);
    }
}
