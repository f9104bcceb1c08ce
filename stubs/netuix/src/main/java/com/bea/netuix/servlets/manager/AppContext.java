// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.manager.AppContext).
package com.bea.netuix.servlets.manager;

import java.io.Serializable;
import javax.servlet.http.HttpServletRequest;

import com.bea.netuix.servlets.controls.application.DesktopPresentationContext;

/**
 * The desktop application a request renders: its title (the window title of the page).
 */
public class AppContext implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appTitle;
    private String webAppName;
    private String portalPath;
    private String desktopPath;
    private boolean dotPortal;
    private DesktopPresentationContext desktop;

    public AppContext(String appTitle) {
        this.appTitle = appTitle;
    }

    /**
     * The application context the portal renders the request with (request attribute of this
     * class's name), or null when the portal does not render it.
     */
    public static AppContext getAppContext(HttpServletRequest request) {
        return (AppContext) request.getAttribute(AppContext.class.getName());
    }

    /**
     * Puts this application context on the request, for {@link #getAppContext(HttpServletRequest)}.
     */
    public void setOn(HttpServletRequest request) {
        request.setAttribute(AppContext.class.getName(), this);
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    /** The web application the request runs in. */
    public String getWebAppName() {
        return webAppName;
    }

    public void setWebAppName(String webAppName) {
        this.webAppName = webAppName;
    }

    /** The portal of the desktop (a streamed desktop), or null. */
    public String getPortalPath() {
        return portalPath;
    }

    public void setPortalPath(String portalPath) {
        this.portalPath = portalPath;
    }

    /** The desktop's path in its portal (a streamed desktop), or null. */
    public String getDesktopPath() {
        return desktopPath;
    }

    public void setDesktopPath(String desktopPath) {
        this.desktopPath = desktopPath;
    }

    /** Whether the desktop is rendered from a .portal file rather than streamed. */
    public boolean isDotPortal() {
        return dotPortal;
    }

    public void setDotPortal(boolean dotPortal) {
        this.dotPortal = dotPortal;
    }

    /** The desktop rendered, or null. */
    public DesktopPresentationContext getDesktop() {
        return desktop;
    }

    public void setDesktop(DesktopPresentationContext desktop) {
        this.desktop = desktop;
    }
}
