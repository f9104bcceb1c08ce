// Stand-in for the remote-portlet (WSRP) registry client API com.bea.wsrp.registry.entries.PageEntry.
package com.bea.wsrp.registry.entries;

import java.io.Serializable;

/**
 * A page published in a producer registry.
 */
public class PageEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public PageEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
