// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.application.ThemePresentationContext).
package com.bea.netuix.servlets.controls.application;

import com.bea.netuix.servlets.controls.PresentationContext;

import javax.servlet.http.HttpServletRequest;

/**
 * What a view may read of the theme the portal renders a control with: its name (the theme's
 * definition label).
 */
public class ThemePresentationContext extends PresentationContext {

    private String name;

    public ThemePresentationContext(String instanceId, String definitionLabel) {
        super(instanceId, definitionLabel);
        this.name = definitionLabel;
    }

    /**
     * The theme of the control the request renders: the one the portal put on it (request
     * attribute of this class's name), or null when the control has no theme.
     */
    public static ThemePresentationContext getThemePresentationContext(HttpServletRequest request) {
        return (ThemePresentationContext) request.getAttribute(ThemePresentationContext.class.getName());
    }

    /**
     * Puts this context on the request, for {@link #getThemePresentationContext(HttpServletRequest)}.
     */
    public void setOn(HttpServletRequest request) {
        request.setAttribute(ThemePresentationContext.class.getName(), this);
    }

    /** The theme's name. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
