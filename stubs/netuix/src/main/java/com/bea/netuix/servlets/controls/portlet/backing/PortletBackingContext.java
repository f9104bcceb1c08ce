// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext).
package com.bea.netuix.servlets.controls.portlet.backing;

import com.bea.netuix.servlets.controls.BackingContext;
import com.bea.netuix.servlets.controls.Capability;
import com.bea.netuix.servlets.controls.portlet.PortletWindowFilter;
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
    private String modeChangeEvent;
    private final Map<String, MetaData> metaData = new HashMap<String, MetaData>();
    private final Map<String, Boolean> capabilityVisible = new HashMap<String, Boolean>();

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

    /**
     * Asks the portal to switch the portlet's window to the mode of that name ("view", "edit")
     * after this request.
     */
    public void setupModeChangeEvent(String mode) {
        this.modeChangeEvent = mode;
    }

    /** The mode asked for by {@link #setupModeChangeEvent(String)}, or null. */
    public String getModeChangeEvent() {
        return modeChangeEvent;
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
     * The capability of the window equal to the given one, or null when the window does not have
     * it.
     */
    public Capability getCapability(Capability capability) {
        return isCapable(capability) ? capability : null;
    }

    /**
     * Shows or hides the button of a capability (a mode) in the window's title bar.
     */
    public void setCapabilityVisible(String capabilityName, boolean visible) {
        capabilityVisible.put(capabilityName, Boolean.valueOf(visible));
    }

    /**
     * Whether the button of a capability is shown (it is unless hidden).
     */
    public boolean isCapabilityVisible(String capabilityName) {
        Boolean visible = capabilityVisible.get(capabilityName);
        return visible == null || visible.booleanValue();
    }

    /**
     * Asks the portal to show the window in the given mode after this request.
     */
    public void setupModeChangeEvent(WindowMode mode) {
        setupModeChangeEvent(mode == null ? null : mode.getName());
    }

    /**
     * The PortletBackingContext of the request: the one the portal put on it (request attribute of this class's
     * name; one the publish command renders gets its contexts here, see
     * PortletWindowFilter#putPublishedContexts), or null when it is not rendered by the portal.
     */
    public static PortletBackingContext getPortletBackingContext(HttpServletRequest request) {
        if (request.getAttribute(PortletBackingContext.class.getName()) == null) {
            PortletWindowFilter.putPublishedContexts(request);
        }
        return (PortletBackingContext) request.getAttribute(PortletBackingContext.class.getName());
    }

    /**
     * Puts this context on the request, for {@link #getPortletBackingContext(HttpServletRequest)}.
     */
    public void setOn(HttpServletRequest request) {
        request.setAttribute(PortletBackingContext.class.getName(), this);
    }
}
