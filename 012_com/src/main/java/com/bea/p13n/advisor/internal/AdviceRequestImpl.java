package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.AdviceRequest;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Carries the advisor URI, a request id and named attributes to an advislet.
 */
public class AdviceRequestImpl implements AdviceRequest, Serializable {

    // Advisor identifier
    private String uri = null;

    // Advice request identifier
    private String identifier = null;

    // Contextual and Historical data
    private Map attributeMap = new TreeMap();

    // Time at which this Advice request was constructed
    private long creationTime = System.currentTimeMillis();

    /**
     * Create an AdviceRequest with an advisor identifier and object identifier
     */
    public AdviceRequestImpl(String uri, String identifier) {
        this.uri = uri;
        this.identifier = identifier;
    }

    /**
     * Get the advisor identifier for this AdviceRequest
     * @return the identifier
     */
    public String getUri() {
        return uri;
    }

    /**
     * Set the advisor identifier for this AdviceRequest
     * @param uri the Advisor identifier
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Get the attribute from the Map
     *
     * @param name the name of the attribute
     */
    public Object getAttribute(String name) {
        return attributeMap.get(name);
    }

    /**
     * Get the keys that identify attributes that have been set
     * @return an Collection containing keys that identify attributes
     */
    public Collection getAttributeNames() {
        // This is the map's live key view, not a copy. Removing from it removes attributes, and
        // calling setAttribute while iterating it throws ConcurrentModificationException.
        return attributeMap.keySet();
    }

    /**
     * Get the creation time
     * @return the time the AdviceRequest was instantiated
     */
    public long getCreationTime() {
        return creationTime;
    }

    /**
     * Get the request identifier
     * @return the AdviceRequest identifier
     */
    public String getId() {
        return identifier;
    }

    /**
     * Set the request identifier
     */
    public void setId(String id) {
        this.identifier = id;
    }

    /**
     * Remove an atrribute from the Map
     * @param name the name of the attribute to be removed
     */
    public void removeAttribute(String name) {
        attributeMap.remove(name);
    }

    /**
     * Set an attribute in the Map
     * @param name the name of the attribute to be stored
     * @param value the object to be stored
     */
    public void setAttribute(String name, Object value) {
        // A null value is stored, but validation treats a null value as a missing attribute.
        attributeMap.put(name, value);
    }

    /**
     * Pretty print the AdviceRequest object as a String
     * @return the pretty printed output
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("+++++++++++++++++++++++++++++\n");
        buf.append("AdvisletRequest for URI prefix: " + getUri() + "\n");
        buf.append("Id: " + getId() + "\n");
        buf.append("Creation Time: " + new Timestamp(getCreationTime()) + "\n");

        buf.append("Properties:\n");
        Iterator iter = attributeMap.keySet().iterator();

        while(iter.hasNext()) {
            // The cast holds because setAttribute only accepts String names.
            String key = (String)iter.next();
            buf.append("Key: " + key + " = " + attributeMap.get(key) + "\n");
        }

        buf.append("+++++++++++++++++++++++++++++\n");

        return buf.toString();
    }
}
