// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.window.WindowMode).
package com.bea.netuix.servlets.controls.window;

import com.bea.netuix.servlets.controls.Capability;

/**
 * A mode of a portal window (view, edit, ...).
 */
public class WindowMode extends Capability {

    private static final long serialVersionUID = 1L;

    private final String description;

    public WindowMode(String name, String description) {
        super(name);
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
