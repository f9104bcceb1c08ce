/*
 * Extends the common property definition with a string default and the allowed string choices;
 * each CmisChoiceString in turn holds its own list of strings. JAXB writes the inherited elements
 * first, then the default, then the choices.
 */
package com.bea.content.schema.cmis.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisPropertyStringDefinitionType complex type.
 * <p>The definition of a string property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertyStringDefinitionType", propOrder = {
    "defaultValue",
    "choice"
})
public class CmisPropertyStringDefinitionType extends CmisPropertyDefinitionType {

    // Null when there is no default; otherwise a CmisPropertyString whose value list may hold
    // several default strings.
    protected CmisPropertyString defaultValue;
    protected List<CmisChoiceString> choice;

    /**
     * Gets the value of the defaultValue property.
     */
    public CmisPropertyString getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the value of the defaultValue property.
     */
    public void setDefaultValue(CmisPropertyString value) {
        this.defaultValue = value;
    }

    /**
     * Gets the value of the choice property: the live list, created when first asked for.
     */
    public List<CmisChoiceString> getChoice() {
        // Choices can only be added through this returned list, and they are written in list
        // order.
        if (choice == null) {
            choice = new ArrayList<CmisChoiceString>();
        }
        return this.choice;
    }
}
