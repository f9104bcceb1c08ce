/*
 * Extends the common property definition with an integer default and the allowed integer choices.
 * JAXB writes the inherited elements first, then defaultValue, then each choice.
 */
package com.bea.content.schema.cmis.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisPropertyIntegerDefinitionType complex type.
 * <p>The definition of a integer property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertyIntegerDefinitionType", propOrder = {
    "defaultValue",
    "choice"
})
public class CmisPropertyIntegerDefinitionType extends CmisPropertyDefinitionType {

    // A CmisPropertyInteger, so the default is a list of values with its own attributes; null
    // omits the element.
    protected CmisPropertyInteger defaultValue;
    protected List<CmisChoiceInteger> choice;

    /**
     * Gets the value of the defaultValue property.
     */
    public CmisPropertyInteger getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the value of the defaultValue property.
     */
    public void setDefaultValue(CmisPropertyInteger value) {
        this.defaultValue = value;
    }

    /**
     * Gets the value of the choice property: the live list, created when first asked for.
     */
    public List<CmisChoiceInteger> getChoice() {
        // No setter exists, so callers change choices only through this list, and its order is the
        // written order.
        if (choice == null) {
            choice = new ArrayList<CmisChoiceInteger>();
        }
        return this.choice;
    }
}
