// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.window.WindowCapabilities).
package com.bea.netuix.servlets.controls.window;

import com.bea.netuix.servlets.controls.Capability;

/**
 * The modes and states of a portal window.
 */
public final class WindowCapabilities {

    public static final Capability VIEW = new WindowMode("view", null);
    public static final Capability EDIT = new WindowMode("edit", null);
    public static final Capability DELETE = new WindowMode("delete", null);
    public static final Capability NORMAL = new Capability("normal");
    public static final Capability MAXIMIZED = new Capability("maximized");

    private WindowCapabilities() {
    }
}
