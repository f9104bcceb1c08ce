// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.PlaceholderDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import java.io.Serializable;

/**
 * A placeholder of a layout, where portlets and books are placed.
 */
public class PlaceholderDefinition implements Serializable {

    private static final long serialVersionUID = 1L;

    private PlaceholderDefinitionId placeholderDefinitionId;
    private String title;
    private int location;

    public PlaceholderDefinition(PlaceholderDefinitionId placeholderDefinitionId, String title, int location) {
        this.placeholderDefinitionId = placeholderDefinitionId;
        this.title = title;
        this.location = location;
    }

    public PlaceholderDefinitionId getPlaceholderDefinitionId() {
        return placeholderDefinitionId;
    }

    public void setPlaceholderDefinitionId(PlaceholderDefinitionId placeholderDefinitionId) {
        this.placeholderDefinitionId = placeholderDefinitionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }
}
