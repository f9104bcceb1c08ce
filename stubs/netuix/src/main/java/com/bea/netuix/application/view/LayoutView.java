// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.LayoutView).
package com.bea.netuix.application.view;

import com.bea.netuix.application.definition.LayoutDefinition;
import java.io.Serializable;

/**
 * A view of a layout.
 */
public class LayoutView implements View, Serializable {

    private static final long serialVersionUID = 1L;

    private final LayoutDefinition layoutDefinition;

    public LayoutView(LayoutDefinition layoutDefinition) {
        this.layoutDefinition = layoutDefinition;
    }

    public LayoutDefinition getLayoutDefinition() {
        return layoutDefinition;
    }

    public String getLayoutFile() {
        return layoutDefinition.getLayoutFile();
    }
}
