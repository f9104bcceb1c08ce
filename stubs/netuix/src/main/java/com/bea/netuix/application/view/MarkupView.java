// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.MarkupView).
package com.bea.netuix.application.view;

import java.io.Serializable;

/**
 * A view of the markup of a look and feel, shell or placeholder.
 */
public class MarkupView implements View, Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public MarkupView(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
