// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.portlet.ExportedPortlets.
package com.bea.wsrp.consumer.management.portlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The portlets one export call of a producer returned.
 */
public class ExportedPortlets implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<ExportedPortlet> exportedPortlets;

    public ExportedPortlets(List<ExportedPortlet> exportedPortlets) {
        this.exportedPortlets = new ArrayList<ExportedPortlet>(exportedPortlets);
    }

    public List<ExportedPortlet> getExportedPortlets() {
        return exportedPortlets;
    }
}
