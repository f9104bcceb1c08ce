// Stand-in for the remote-portlet (WSRP) registry client API com.bea.wsrp.registry.entries.PortletEntry.
package com.bea.wsrp.registry.entries;

import java.io.Serializable;

/**
 * A portlet published in a producer registry.
 */
public class PortletEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    private String handle;
    private String description;
    private ProducerEntry producer;

    public PortletEntry(String name) {
        this.name = name;
    }

    public PortletEntry(String name, String handle) {
        this.name = name;
        this.handle = handle;
    }

    /** The portlet's handle at its producer. */
    public String getHandle() {
        return handle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The producer that offers the portlet. */
    public ProducerEntry getProducer() {
        return producer;
    }

    public void setProducer(ProducerEntry producer) {
        this.producer = producer;
    }

    public String getName() {
        return name;
    }
}
