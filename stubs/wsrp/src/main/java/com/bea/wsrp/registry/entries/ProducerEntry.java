// Stand-in for the remote-portlet (WSRP) registry client API com.bea.wsrp.registry.entries.ProducerEntry.
package com.bea.wsrp.registry.entries;

import java.io.Serializable;

/**
 * A producer published in a producer registry.
 */
public class ProducerEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public ProducerEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
