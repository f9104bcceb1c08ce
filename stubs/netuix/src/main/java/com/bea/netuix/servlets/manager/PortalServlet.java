// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.manager.PortalServlet).
package com.bea.netuix.servlets.manager;

/**
 * Empty in this stub, unlike the portal framework's class of this name, which is a servlet that
 * renders portal requests; this one cannot be mapped or called.
 */
public class PortalServlet {
}
