// Stand-in for the portal framework's API of this name (com.bea.netuix.application.instance.internal.DesktopInstanceInternal).
package com.bea.netuix.application.instance.internal;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopInstanceId;
import com.bea.netuix.application.instance.DesktopInstance;

/**
 * The desktop instance as the framework stores it.
 */
public class DesktopInstanceInternal extends DesktopInstance {

    private static final long serialVersionUID = 1L;

    public DesktopInstanceInternal(DesktopInstanceId desktopInstanceId, DesktopDefinitionId desktopDefinitionId) {
        super(desktopInstanceId, desktopDefinitionId);
    }
}
