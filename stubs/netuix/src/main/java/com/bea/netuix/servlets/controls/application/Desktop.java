// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.application.Desktop).
package com.bea.netuix.servlets.controls.application;

import com.bea.netuix.nf.UIControl;

/**
 * The desktop control: the root of a portal's controls (attributes {@code asyncMode} and
 * {@code discEnabled} of the desktop element).
 */
public class Desktop extends UIControl {

    private final String asyncMode;
    private final boolean discEnabled;

    public Desktop(String asyncMode, boolean discEnabled) {
        this.asyncMode = asyncMode;
        this.discEnabled = discEnabled;
    }

    /** The desktop's asynchronous rendering mode, or null when the desktop sets none. */
    public String getAsyncMode() {
        return asyncMode;
    }

    public boolean isDiscEnabled() {
        return discEnabled;
    }
}
