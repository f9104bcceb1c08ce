// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.portlet.ExportPortletsResponse.
package com.bea.wsrp.consumer.management.portlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a bulk export returned: the exported portlets and those that failed.
 */
public class ExportPortletsResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ExportedPortlets exportedPortlets;
    private final List<FailedPortlet> failedPortlets;

    public ExportPortletsResponse(ExportedPortlets exportedPortlets, List<FailedPortlet> failedPortlets) {
        this.exportedPortlets = exportedPortlets;
        this.failedPortlets = new ArrayList<FailedPortlet>(failedPortlets);
    }

    public ExportedPortlets getExportedPortlets() {
        return exportedPortlets;
    }

    public List<FailedPortlet> getFailedPortlets() {
        return failedPortlets;
    }
}
