// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.portlet.PortletPresentationContext).
package com.bea.netuix.servlets.controls.portlet;

import com.bea.netuix.servlets.controls.PresentationContext;
import javax.portlet.PortletPreferences;
import javax.servlet.http.HttpServletRequest;

/**
 * The presentation context of a portlet.
 */
public class PortletPresentationContext extends PresentationContext {

    private PortletPreferences portletPreferences;
    private boolean remote;
    private boolean portletRenderedByClient;

    public PortletPresentationContext(String instanceId, String definitionLabel) {
        super(instanceId, definitionLabel);
    }

    public PortletPreferences getPortletPreferences(HttpServletRequest request) {
        return portletPreferences;
    }

    public void setPortletPreferences(PortletPreferences portletPreferences) {
        this.portletPreferences = portletPreferences;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public boolean isPortletRenderedByClient() {
        return portletRenderedByClient;
    }

    public void setPortletRenderedByClient(boolean portletRenderedByClient) {
        this.portletRenderedByClient = portletRenderedByClient;
    }

    /**
     * The PortletPresentationContext of the request: the one the portal put on it (request attribute of this class's
     * name; one the publish command renders gets its contexts here, see
     * PortletWindowFilter#putPublishedContexts), or null when it is not rendered by the portal.
     */
    public static PortletPresentationContext getPortletPresentationContext(HttpServletRequest request) {
        if (request.getAttribute(PortletPresentationContext.class.getName()) == null) {
            PortletWindowFilter.putPublishedContexts(request);
        }
        return (PortletPresentationContext) request.getAttribute(PortletPresentationContext.class.getName());
    }

    /**
     * Puts this context on the request, for {@link #getPortletPresentationContext(HttpServletRequest)}.
     */
    public void setOn(HttpServletRequest request) {
        request.setAttribute(PortletPresentationContext.class.getName(), this);
    }
}
