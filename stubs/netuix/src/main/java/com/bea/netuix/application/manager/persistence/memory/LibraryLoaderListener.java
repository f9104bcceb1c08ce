// Stand-in of the portal framework: loads the web application's library items when the application starts.
package com.bea.netuix.application.manager.persistence.memory;

import javax.servlet.ServletContext;
import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;
import weblogic.servlet.internal.ServerStartListener;

/**
 * Registers the library items of the web application after the start (listed in
 * META-INF/server/netuix-listeners.properties). The web application name is the context path
 * without '/', or the setting {@code portal.webapp.name} (default {@code portal}).
 */
public class LibraryLoaderListener extends ApplicationLifecycleListener {

    public void postStart(ApplicationLifecycleEvent evt) {
        LibraryLoader.load(webAppName());
    }

    static String webAppName() {
        ServletContext ctx = ServerStartListener.getServletContext();
        String path = ctx == null ? null : ctx.getContextPath();
        if (path != null && path.startsWith("/")) {
            path = path.substring(1);
        }
        return path == null || path.length() == 0 ? ServerStartListener.getSetting("portal.webapp.name", "portal")
                : path;
    }
}
