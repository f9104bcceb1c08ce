// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.DesktopInstanceId).
package com.bea.netuix.application.identifier;

public class DesktopInstanceId extends Id {

    private static final long serialVersionUID = 1L;

    public DesktopInstanceId(int id) {
        super(id);
    }
}
