/*
 * Binds a CMIS object for JAXB as a properties block, an optional allowable-actions block and any
 * extension elements, written in that order. Properties and actions are replaced through their
 * setters. Extensions have no setter, so they are added to the list the getter returns.
 */
package com.bea.content.schema.cmis.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisObjectType complex type.
 * <p>A CMIS object: its properties and, when asked for, its allowable actions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisObjectType", propOrder = {
    "properties",
    "allowableActions",
    "any"
})
public class CmisObjectType {

    protected CmisPropertiesType properties;
    // Null when the input carried no allowable actions; a null field is left out when marshalling.
    protected CmisAllowableActionsType allowableActions;
    // Lax any-element: extension elements whose names the JAXB context knows become instances of
    // those classes, and the rest stay as DOM elements.
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Gets the value of the properties property.
     */
    public CmisPropertiesType getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     */
    public void setProperties(CmisPropertiesType value) {
        this.properties = value;
    }

    /**
     * Gets the value of the allowableActions property.
     */
    public CmisAllowableActionsType getAllowableActions() {
        return allowableActions;
    }

    /**
     * Sets the value of the allowableActions property.
     */
    public void setAllowableActions(CmisAllowableActionsType value) {
        this.allowableActions = value;
    }

    /**
     * Gets the value of the any property: the live list, created when first asked for.
     */
    public List<Object> getAny() {
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }
}
