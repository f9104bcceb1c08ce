// Stand-in for the portal framework's API of this name (com.bea.portlet.prefs.spi.PortletPreferencesId).
package com.bea.portlet.prefs.spi;

import java.io.Serializable;

/**
 * Names the stored preferences of one portlet instance (by the instance's id).
 */
public class PortletPreferencesId implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int portletInstanceId;

    public PortletPreferencesId(int portletInstanceId) {
        this.portletInstanceId = portletInstanceId;
    }

    public int getPortletInstanceId() {
        return portletInstanceId;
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
