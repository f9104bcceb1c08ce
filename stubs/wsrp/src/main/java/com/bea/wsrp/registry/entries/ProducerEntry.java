// Stand-in for the remote-portlet (WSRP) registry client API com.bea.wsrp.registry.entries.ProducerEntry.
package com.bea.wsrp.registry.entries;

import java.io.Serializable;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Key;

/**
 * A producer published in a producer registry.
 */
public class ProducerEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    private String wsdlUrl;
    private String description;
    private String serviceKey;

    public ProducerEntry(String name) {
        this.name = name;
    }

    /** The producer's WSDL URL. */
    public String getWsdlUrl() {
        return wsdlUrl;
    }

    public void setWsdlUrl(String wsdlUrl) {
        this.wsdlUrl = wsdlUrl;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    /**
     * The registry's key of the producer's service, or null when the registry gave none.
     */
    public Key getServiceKey() {
        if (serviceKey == null) {
            return null;
        }
        final String id = serviceKey;
        return new Key() {
            public String getId() {
                return id;
            }

            // Always throws, so the key this stub returns can never be changed, whereas a JAXR
            // Key's setId is meant to set its id.
            public void setId(String newId) throws JAXRException {
                throw new JAXRException("The service key of a registry entry is read-only");
            }
        };
    }

}
