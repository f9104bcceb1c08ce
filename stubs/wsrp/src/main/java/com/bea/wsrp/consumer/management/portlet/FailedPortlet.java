// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.portlet.FailedPortlet.
package com.bea.wsrp.consumer.management.portlet;

import java.io.Serializable;

/**
 * A portlet a bulk export could not export, with the reason.
 */
public class FailedPortlet implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String portletHandle;
    private final String failureReason;

    public FailedPortlet(String portletHandle, String failureReason) {
        this.portletHandle = portletHandle;
        this.failureReason = failureReason;
    }

    public String getPortletHandle() {
        return portletHandle;
    }

    public String getFailureReason() {
        return failureReason;
    }
}
