// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext).
package com.bea.netuix.servlets.controls.portlet.backing;

import com.bea.netuix.servlets.controls.BackingContext;
import com.bea.netuix.servlets.controls.Capability;
import com.bea.netuix.servlets.controls.application.MetaData;
import com.bea.netuix.servlets.controls.window.WindowMode;
import java.util.HashMap;
import java.util.Map;
import javax.portlet.PortletPreferences;
import javax.servlet.http.HttpServletRequest;

/**
 * The backing context of a portlet.
 */
public class PortletBackingContext extends BackingContext {

    private String instanceLabel;
    private String description;
    private WindowMode windowMode;
    private Capability windowState;
    private PortletPreferences preferences;
    private boolean remote;
    private boolean portletRenderedByClient;
    private final Map<String, MetaData> metaData = new HashMap<String, MetaData>();

    public PortletBackingContext(String instanceId, String definitionLabel, String instanceLabel) {
        super(instanceId, definitionLabel);
        this.instanceLabel = instanceLabel;
    }

    public String getInstanceLabel() {
        return instanceLabel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public WindowMode getWindowMode() {
        return windowMode;
    }

    public void setWindowMode(WindowMode windowMode) {
        this.windowMode = windowMode;
    }

    public Capability getWindowState() {
        return windowState;
    }

    public void setWindowState(Capability windowState) {
        this.windowState = windowState;
    }

    public PortletPreferences getPreferences(HttpServletRequest request) {
        return preferences;
    }

    public PortletPreferences getPortletPreferences(HttpServletRequest request) {
        return preferences;
    }

    public void setPreferences(PortletPreferences preferences) {
        this.preferences = preferences;
    }

    public MetaData getMetaData(String name) {
        return metaData.get(name);
    }

    public void addMetaData(MetaData data) {
        metaData.put(data.getName(), data);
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
     * The PortletBackingContext of the request: the one the portal put on it (request attribute of this class's
     * name), or null when it is not rendered by the portal.
     */
    public static PortletBackingContext getPortletBackingContext(HttpServletRequest request) {
        return (PortletBackingContext) request.getAttribute(PortletBackingContext.class.getName());
    }

    /**
     * Puts this context on the request, for {@link #getPortletBackingContext(HttpServletRequest)}.
     */
    public void setOn(HttpServletRequest request) {
        request.setAttribute(PortletBackingContext.class.getName(), this);
    }
}
