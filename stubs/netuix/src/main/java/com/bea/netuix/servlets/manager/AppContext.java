// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.manager.AppContext).
package com.bea.netuix.servlets.manager;

import java.io.Serializable;
import javax.servlet.http.HttpServletRequest;

/**
 * The desktop application a request renders: its title (the window title of the page).
 */
public class AppContext implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appTitle;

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
}
