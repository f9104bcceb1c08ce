// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.consumer.management.portlet.ImportedPortlet.
package com.bea.wsrp.consumer.management.portlet;

import java.io.Serializable;

/**
 * A portlet a bulk import made on the producer: its new handle and state.
 */
public class ImportedPortlet implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The handle and state of a portlet on its producer. */
    public static class PortletContext implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String portletHandle;
        private final byte[] portletState;

        public PortletContext(String portletHandle, byte[] portletState) {
            this.portletHandle = portletHandle;
            this.portletState = portletState;
        }

        public String getPortletHandle() {
            return portletHandle;
        }

        public byte[] getPortletState() {
            return portletState;
        }
    }

    private final PortletContext portletContext;

    public ImportedPortlet(PortletContext portletContext) {
        this.portletContext = portletContext;
    }

    public String getPortletHandle() {
        return portletContext.getPortletHandle();
    }

    public PortletContext getPortletContext() {
        return portletContext;
    }
}
