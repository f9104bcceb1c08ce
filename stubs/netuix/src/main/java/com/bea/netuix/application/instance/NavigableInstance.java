// Stand-in for the portal framework's API of this name (com.bea.netuix.application.instance.NavigableInstance).
package com.bea.netuix.application.instance;

import com.bea.netuix.application.definition.NavigableDefinition;
import com.bea.netuix.application.definition.PlaceableDefinition;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.NavigableInstanceId;
import com.bea.netuix.application.identifier.PlaceableInstanceId;

/**
 * An instance of a book or page.
 */
public abstract class NavigableInstance extends PlaceableInstance {

    private static final long serialVersionUID = 1L;

    protected NavigableInstance() {
    }

    public abstract NavigableInstanceId getNavigableInstanceId();

    public abstract NavigableDefinition getNavigableDefinition();

    public NavigableDefinitionId getNavigableDefinitionId() {
        NavigableDefinition definition = getNavigableDefinition();
        return definition == null ? null : definition.getNavigableDefinitionId();
    }

    public PlaceableInstanceId getPlaceableInstanceId() {
        return getNavigableInstanceId();
    }

    public PlaceableDefinition getPlaceableDefinition() {
        return getNavigableDefinition();
    }
}
