// Stand-in for the portal framework's API of this name (com.bea.portlet.prefs.spi.PortletPreferencesId).
package com.bea.portlet.prefs.spi;

import java.io.Serializable;

/**
 * Names the stored preferences of one portlet instance (by the instance's id).
 */
public class PortletPreferencesId implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int portletInstanceId;
    private final String webAppName;
    private final String portalPath;
    private final String desktopPath;

    public PortletPreferencesId(int portletInstanceId) {
        this(portletInstanceId, null, null, null);
    }

    /**
     * Names the preferences of the instance as seen on a desktop (the web application, portal and
     * desktop say where; the instance id alone names the preferences).
     */
    public PortletPreferencesId(int portletInstanceId, String webAppName, String portalPath, String desktopPath) {
        this.portletInstanceId = portletInstanceId;
        this.webAppName = webAppName;
        this.portalPath = portalPath;
        this.desktopPath = desktopPath;
    }

    public int getPortletInstanceId() {
        return portletInstanceId;
    }

    /**
     * The portlet instance (same as getPortletInstanceId).
     */
    public int getInstanceId() {
        return portletInstanceId;
    }

    public String getWebAppName() {
        return webAppName;
    }

    public String getPortalPath() {
        return portalPath;
    }

    public String getDesktopPath() {
        return desktopPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PortletPreferencesId && ((PortletPreferencesId) o).portletInstanceId == portletInstanceId;
    }

    @Override
    public int hashCode() {
        return portletInstanceId;
    }

    @Override
    public String toString() {
        return "PortletPreferencesId[" + portletInstanceId + "]";
    }
}
