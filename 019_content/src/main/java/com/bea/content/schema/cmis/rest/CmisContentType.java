package com.bea.content.schema.cmis.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisContentType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisContentType", propOrder = {"mediatype", "base64", "any"})
public class CmisContentType {

    // Marked required for the schema; the setter still accepts null, and nothing here checks it.
    @XmlElement(required = true)
    protected String mediatype;
    // Holds the content as base64 text; no encoding or decoding happens in this class.
    @XmlElement(required = true)
    protected String base64;
    // With lax set, trailing elements of known JAXB types unmarshal to those classes; unknown ones
    // stay DOM elements.
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Gets the value of the mediatype property.

     */
    public String getMediatype() {
        return mediatype;
    }

    /**
     * Sets the value of the mediatype property.

     */
    public void setMediatype(String value) {
        this.mediatype = value;
    }

    /**
     * Gets the value of the base64 property.

     */
    public String getBase64() {
        return base64;
    }

    /**
     * Sets the value of the base64 property.

     */
    public void setBase64(String value) {
        this.base64 = value;
    }

    /**
     * Gets the value of the any property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the any property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAny().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Element }
     * {@link Object }
     */
    public List<Object> getAny() {
        // Created on first call, so callers never get null and always share one live list.
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

}
