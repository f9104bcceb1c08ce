package com.bea.jsptools.patterns.editor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="title" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="url" type="{http://com.bea.portal/tools/admin/xsd/editors-1_0_0}url"/>
 *         &lt;element name="icon" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="icon-alt" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "title",
    "description",
    "url",
    "icon",
    "iconAlt"
})
@XmlRootElement(name = "task", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
public class Task {

    // Field access means JAXB reads and writes these fields directly, so the accessors below play
    // no part in marshalling. All five elements share the editors namespace, appear in propOrder
    // sequence and are marked required in the schema.
    @XmlElement(namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0", required = true)
    protected String title;
    @XmlElement(namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0", required = true)
    protected String description;
    // Holds a nested url element bound through the Url class, not a plain string.
    @XmlElement(namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0", required = true)
    protected Url url;
    @XmlElement(namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0", required = true)
    protected String icon;
    // The XML element is icon-alt while the Java name is iconAlt. propOrder names the field, so a
    // rename must change both places.
    @XmlElement(name = "icon-alt", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0", required = true)
    protected String iconAlt;

    /**
     * Gets the value of the title property.
     *
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     *
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the description property.
     * 
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the url property.
     * 
     */
    public Url getUrl() {
        return url;
    }

    /**
     * Sets the value of the url property.
     * 
     */
    public void setUrl(Url value) {
        this.url = value;
    }

    /**
     * Gets the value of the icon property.
     * 
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Sets the value of the icon property.
     * 
     */
    public void setIcon(String value) {
        this.icon = value;
    }

    /**
     * Gets the value of the iconAlt property.
     * 
     */
    public String getIconAlt() {
        return iconAlt;
    }

    /**
     * Sets the value of the iconAlt property.
     * 
     */
    public void setIconAlt(String value) {
        this.iconAlt = value;
    }

}
