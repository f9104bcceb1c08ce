// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.portlet.ImportFailedPortlet.
package com.bea.wsrp.consumer.management.portlet;

import java.io.Serializable;

/**
 * A portlet a bulk import could not import, by the handle it was exported with, with the reason.
 */
public class ImportFailedPortlet implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String exportPortletHandle;
    private final String failureReason;

    public ImportFailedPortlet(String exportPortletHandle, String failureReason) {
        this.exportPortletHandle = exportPortletHandle;
        this.failureReason = failureReason;
    }

    public String getExportPortletHandle() {
        return exportPortletHandle;
    }

    public String getFailureReason() {
        return failureReason;
    }
}
