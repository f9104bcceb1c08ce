// Stand-in for the portal framework's API of this name (com.bea.netuix.application.instance.PlaceableInstance).
package com.bea.netuix.application.instance;

import com.bea.netuix.application.definition.PlaceableDefinition;
import com.bea.netuix.application.identifier.PlaceableInstanceId;
import com.bea.netuix.application.identifier.PlacementId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import java.io.Serializable;

/**
 * An instance of a book, page or portlet definition, placed in the library or on a desktop.
 */
public abstract class PlaceableInstance implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private PlacementId placementId;
    private ThemeDefinitionId themeDefinitionId;
    private String instanceTitle;

    protected PlaceableInstance() {
    }

    public abstract PlaceableInstanceId getPlaceableInstanceId();

    public abstract PlaceableDefinition getPlaceableDefinition();

    /**
     * Where this instance is placed (on a page, or in a book for navigables); null when not placed.
     */
    public PlacementId getPlacementId() {
        return placementId;
    }

    public void setPlacementId(PlacementId placementId) {
        this.placementId = placementId;
    }

    public ThemeDefinitionId getThemeDefinitionId() {
        return themeDefinitionId;
    }

    public void setThemeDefinitionId(ThemeDefinitionId themeDefinitionId) {
        this.themeDefinitionId = themeDefinitionId;
    }

    /**
     * The title of this instance; null means the title of its definition.
     */
    public String getInstanceTitle() {
        return instanceTitle;
    }

    public void setInstanceTitle(String instanceTitle) {
        this.instanceTitle = instanceTitle;
    }

    /**
     * The label of this instance: that of its definition unless the instance has its own.
     */
    public String getLabel() {
        PlaceableDefinition definition = getPlaceableDefinition();
        return definition == null ? null : definition.getDefinitionLabel();
    }

    /**
     * A copy of this instance (the fields are shared, the object is not).
     */
    public PlaceableInstance copy() {
        try {
            return (PlaceableInstance) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + getPlaceableInstanceId() + "]";
    }
}
