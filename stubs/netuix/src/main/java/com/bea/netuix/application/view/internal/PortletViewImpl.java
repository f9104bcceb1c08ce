// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.internal.PortletViewImpl).
package com.bea.netuix.application.view.internal;

import com.bea.netuix.application.definition.PlaceableDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.identifier.PlacementId;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.PlaceableInstance;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.view.PortletView;
import java.io.Serializable;

/**
 * The view of a portlet instance the managers build.
 */
public class PortletViewImpl implements PortletView, Serializable {

    private static final long serialVersionUID = 1L;

    private final PortletInstance portletInstance;
    private final PortletCategoryDefinitionId[] portletCategoryDefinitionIds;
    private PlacementId placementId;
    private PlaceholderDefinitionId placeholderDefinitionId;
    private int placeholderPosition;

    public PortletViewImpl(PortletInstance portletInstance, PortletCategoryDefinitionId[] portletCategoryDefinitionIds) {
        this.portletInstance = portletInstance;
        this.portletCategoryDefinitionIds = portletCategoryDefinitionIds;
    }

    public PortletInstance getPortletInstance() {
        return portletInstance;
    }

    public PlaceableInstance getPlaceableInstance() {
        return portletInstance;
    }

    public PortletInstanceId getPortletInstanceId() {
        return portletInstance.getPortletInstanceId();
    }

    public PortletDefinition getPortletDefinition() {
        return portletInstance.getPortletDefinition();
    }

    public PlaceableDefinition getPlaceableDefinition() {
        return getPortletDefinition();
    }

    public PortletDefinitionId getPortletDefinitionId() {
        return portletInstance.getPortletDefinitionId();
    }

    public String getInstanceLabel() {
        return portletInstance.getInstanceLabel();
    }

    public String getTitle() {
        return portletInstance.getTitle();
    }

    public String getProducerHandle() {
        return getPortletDefinition() == null ? null : getPortletDefinition().getProducerHandle();
    }

    public PortletCategoryDefinitionId[] getPortletCategoryDefinitionIds() {
        return portletCategoryDefinitionIds;
    }

    public PlacementId getPlacementId() {
        return placementId;
    }

    public PlaceholderDefinitionId getPlaceholderDefinitionId() {
        return placeholderDefinitionId;
    }

    public int getPlaceholderPosition() {
        return placeholderPosition;
    }

    /**
     * Records where this view is placed on its page.
     */
    public void setPlacement(PlacementId placementId, PlaceholderDefinitionId placeholderDefinitionId, int position) {
        this.placementId = placementId;
        this.placeholderDefinitionId = placeholderDefinitionId;
        this.placeholderPosition = position;
    }
}
