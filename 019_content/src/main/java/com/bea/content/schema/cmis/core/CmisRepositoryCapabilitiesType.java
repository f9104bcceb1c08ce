/*
 * Binds a repository's capabilities for JAXB: seven required enum-valued capabilities and six
 * yes/no ones, written as child elements in the fixed propOrder sequence. Every field has a plain
 * getter and setter, and nothing is derived or cross-checked between them, so each capability is
 * set on its own. The enum fields start null while the boolean ones start false, which decides
 * what gets written for an object built in code rather than read from XML.
 */
package com.bea.content.schema.cmis.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisRepositoryCapabilitiesType complex type.
 * <p>What a repository supports.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisRepositoryCapabilitiesType", propOrder = {
    "capabilityACL",
    "capabilityAllVersionsSearchable",
    "capabilityChanges",
    "capabilityContentStreamUpdatability",
    "capabilityGetDescendants",
    "capabilityMultifiling",
    "capabilityPWCSearchable",
    "capabilityPWCUpdatable",
    "capabilityQuery",
    "capabilityRenditions",
    "capabilityUnfiling",
    "capabilityVersionSpecificFiling",
    "capabilityJoin"
})
public class CmisRepositoryCapabilitiesType {

    // Marked required, so the element is mandatory in the schema, but nothing in this class stops
    // the field being null until it is set or unmarshalled.
    @XmlElement(required = true)
    protected EnumCapabilityACL capabilityACL;
    // A primitive boolean: when the element is missing from the input, the field stays false, so
    // absent and false cannot be told apart, and the element is always written.
    protected boolean capabilityAllVersionsSearchable;
    @XmlElement(required = true)
    protected EnumCapabilityChanges capabilityChanges;
    // The field type is EnumCapabilityContentStreamUpdates even though the property is named
    // capabilityContentStreamUpdatability, so search by either name when tracing it.
    @XmlElement(required = true)
    protected EnumCapabilityContentStreamUpdates capabilityContentStreamUpdatability;
    // These four booleans follow the same rule: they default to false and are always marshalled.
    protected boolean capabilityGetDescendants;
    protected boolean capabilityMultifiling;
    protected boolean capabilityPWCSearchable;
    protected boolean capabilityPWCUpdatable;
    // Like capabilityACL, these enum fields are required in the schema yet stay null until set or
    // unmarshalled.
    @XmlElement(required = true)
    protected EnumCapabilityQuery capabilityQuery;
    @XmlElement(required = true)
    protected EnumCapabilityRendition capabilityRenditions;
    // Primitive like the other flags, so an input without this element reads as false.
    protected boolean capabilityUnfiling;
    protected boolean capabilityVersionSpecificFiling;
    // Written last because propOrder puts it there; reordering propOrder changes the element
    // sequence in the output, which then no longer follows the schema's sequence.
    @XmlElement(required = true)
    protected EnumCapabilityJoin capabilityJoin;

    /**
     * Gets the value of the capabilityACL property.
     */
    public EnumCapabilityACL getCapabilityACL() {
        // Returns null for an object built in code until setCapabilityACL is called.
        return capabilityACL;
    }

    /**
     * Sets the value of the capabilityACL property.
     */
    public void setCapabilityACL(EnumCapabilityACL value) {
        // Accepts null, which clears the capability again.
        this.capabilityACL = value;
    }

    /**
     * Gets the value of the capabilityAllVersionsSearchable property.
     */
    public boolean isCapabilityAllVersionsSearchable() {
        // The boolean getters use the is prefix and return the primitive, so unlike the enum
        // getters they never return null.
        return capabilityAllVersionsSearchable;
    }

    /**
     * Sets the value of the capabilityAllVersionsSearchable property.
     */
    public void setCapabilityAllVersionsSearchable(boolean value) {
        // Sets only the stored flag; false is written out as an explicit element rather than
        // dropped.
        this.capabilityAllVersionsSearchable = value;
    }

    /**
     * Gets the value of the capabilityChanges property.
     */
    public EnumCapabilityChanges getCapabilityChanges() {
        // Null until it is set or read, like every enum capability here.
        return capabilityChanges;
    }

    /**
     * Sets the value of the capabilityChanges property.
     */
    public void setCapabilityChanges(EnumCapabilityChanges value) {
        this.capabilityChanges = value;
    }

    /**
     * Gets the value of the capabilityContentStreamUpdatability property.
     */
    public EnumCapabilityContentStreamUpdates getCapabilityContentStreamUpdatability() {
        return capabilityContentStreamUpdatability;
    }

    /**
     * Sets the value of the capabilityContentStreamUpdatability property.
     */
    public void setCapabilityContentStreamUpdatability(EnumCapabilityContentStreamUpdates value) {
        this.capabilityContentStreamUpdatability = value;
    }

    /**
     * Gets the value of the capabilityGetDescendants property.
     */
    public boolean isCapabilityGetDescendants() {
        return capabilityGetDescendants;
    }

    /**
     * Sets the value of the capabilityGetDescendants property.
     */
    public void setCapabilityGetDescendants(boolean value) {
        this.capabilityGetDescendants = value;
    }

    /**
     * Gets the value of the capabilityMultifiling property.
     */
    public boolean isCapabilityMultifiling() {
        return capabilityMultifiling;
    }

    /**
     * Sets the value of the capabilityMultifiling property.
     */
    public void setCapabilityMultifiling(boolean value) {
        this.capabilityMultifiling = value;
    }

    /**
     * Gets the value of the capabilityPWCSearchable property.
     */
    public boolean isCapabilityPWCSearchable() {
        return capabilityPWCSearchable;
    }

    /**
     * Sets the value of the capabilityPWCSearchable property.
     */
    public void setCapabilityPWCSearchable(boolean value) {
        this.capabilityPWCSearchable = value;
    }

    /**
     * Gets the value of the capabilityPWCUpdatable property.
     */
    public boolean isCapabilityPWCUpdatable() {
        return capabilityPWCUpdatable;
    }

    /**
     * Sets the value of the capabilityPWCUpdatable property.
     */
    public void setCapabilityPWCUpdatable(boolean value) {
        this.capabilityPWCUpdatable = value;
    }

    /**
     * Gets the value of the capabilityQuery property.
     */
    public EnumCapabilityQuery getCapabilityQuery() {
        return capabilityQuery;
    }

    /**
     * Sets the value of the capabilityQuery property.
     */
    public void setCapabilityQuery(EnumCapabilityQuery value) {
        this.capabilityQuery = value;
    }

    /**
     * Gets the value of the capabilityRenditions property.
     */
    public EnumCapabilityRendition getCapabilityRenditions() {
        return capabilityRenditions;
    }

    /**
     * Sets the value of the capabilityRenditions property.
     */
    public void setCapabilityRenditions(EnumCapabilityRendition value) {
        this.capabilityRenditions = value;
    }

    /**
     * Gets the value of the capabilityUnfiling property.
     */
    public boolean isCapabilityUnfiling() {
        return capabilityUnfiling;
    }

    /**
     * Sets the value of the capabilityUnfiling property.
     */
    public void setCapabilityUnfiling(boolean value) {
        this.capabilityUnfiling = value;
    }

    /**
     * Gets the value of the capabilityVersionSpecificFiling property.
     */
    public boolean isCapabilityVersionSpecificFiling() {
        return capabilityVersionSpecificFiling;
    }

    /**
     * Sets the value of the capabilityVersionSpecificFiling property.
     */
    public void setCapabilityVersionSpecificFiling(boolean value) {
        this.capabilityVersionSpecificFiling = value;
    }

    /**
     * Gets the value of the capabilityJoin property.
     */
    public EnumCapabilityJoin getCapabilityJoin() {
        // Returns null until it is set or unmarshalled, even though the schema requires it.
        return capabilityJoin;
    }

    /**
     * Sets the value of the capabilityJoin property.
     */
    public void setCapabilityJoin(EnumCapabilityJoin value) {
        this.capabilityJoin = value;
    }
}
