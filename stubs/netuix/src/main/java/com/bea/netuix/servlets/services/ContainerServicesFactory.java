// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.services.ContainerServicesFactory).
package com.bea.netuix.servlets.services;

import java.io.IOException;
import java.net.URL;
import javax.servlet.ServletContext;

/**
 * Services of the servlet container the portal runs in.
 */
public final class ContainerServicesFactory {

    private static final ContainerServices SERVICES = new ContainerServices();

    private ContainerServicesFactory() {
    }

    public static ContainerServices getContainerServices() {
        return SERVICES;
    }

    /**
     * What the servlet container offers the portal.
     */
    public static class ContainerServices {

        private final WebappServices webappServices = new WebappServices();

        public WebappServices getWebappServices() {
            return webappServices;
        }
    }

    /**
     * Access to the files of web applications.
     */
    public static class WebappServices {

        /**
         * The URLs of a resource of the web application (none when it is missing).
         */
        public URL[] getResources(ServletContext servletContext, String location) throws IOException {
            URL url = servletContext.getResource(location.startsWith("/") ? location : "/" + location);
            return url == null ? new URL[0] : new URL[] {url};
        }
    }
}
