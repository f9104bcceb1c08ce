// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.application.DesktopPresentationContext).
package com.bea.netuix.servlets.controls.application;

import com.bea.netuix.servlets.controls.PresentationContext;

/**
 * What a view may read of the desktop it renders: its definition label and title.
 */
public class DesktopPresentationContext extends PresentationContext {

    public DesktopPresentationContext(String instanceId, String definitionLabel) {
        super(instanceId, definitionLabel);
    }
}
