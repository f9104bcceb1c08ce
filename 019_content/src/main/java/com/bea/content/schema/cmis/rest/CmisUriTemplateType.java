package com.bea.content.schema.cmis.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisUriTemplateType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisUriTemplateType", propOrder = {"template", "type", "mediatype", "any"})
public class CmisUriTemplateType {

    // propOrder fixes element order on output; reordering fields does not change it, but renaming
    // breaks propOrder.
    @XmlElement(required = true)
    protected String template;
    @XmlElement(required = true)
    protected String type;
    // Each of template, type and mediatype is schema-required, yet nothing here rejects a null.
    @XmlElement(required = true)
    protected String mediatype;
    // Lax wildcard: known elements bind to their classes, unknown ones are kept as DOM elements.
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Gets the value of the template property.

     */
    public String getTemplate() {
        return template;
    }

    /**
     * Sets the value of the template property.

     */
    public void setTemplate(String value) {
        this.template = value;
    }

    /**
     * Gets the value of the type property.

     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.

     */
    public void setType(String value) {
        this.type = value;
    }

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
        // Lazily created, so an unset list stays null until first read, after which edits go
        // straight into this object.
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

}
