// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.portlet.ExportedPortlet.
package com.bea.wsrp.consumer.management.portlet;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A remote portlet as its producer exported it: its handle and the producer's export data.
 */
public class ExportedPortlet implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String portletHandle;
    private final byte[] exportData;

    public ExportedPortlet(String portletHandle, byte[] exportData) {
        this.portletHandle = portletHandle;
        this.exportData = exportData;
    }

    public String getPortletHandle() {
        return portletHandle;
    }

    public byte[] getExportData() {
        return exportData;
    }

    /**
     * Tells whether another export is of the same portlet with the same data.
     */
    public boolean equivalent(ExportedPortlet other) {
        return other != null
            && (portletHandle == null ? other.portletHandle == null : portletHandle.equals(other.portletHandle))
            && Arrays.equals(exportData, other.exportData);
    }
}
