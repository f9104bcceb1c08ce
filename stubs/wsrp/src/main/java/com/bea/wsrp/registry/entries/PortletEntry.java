// Stand-in for the remote-portlet (WSRP) registry client API com.bea.wsrp.registry.entries.PortletEntry.
package com.bea.wsrp.registry.entries;

import java.io.Serializable;

/**
 * A portlet published in a producer registry.
 */
public class PortletEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public PortletEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
