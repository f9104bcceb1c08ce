/*
 * Extends the common property definition with a decimal default and the allowed decimal choices.
 * JAXB writes the inherited elements first, then defaultValue, then each choice in list order.
 */
package com.bea.content.schema.cmis.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisPropertyDecimalDefinitionType complex type.
 * <p>The definition of a decimal property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertyDecimalDefinitionType", propOrder = {
    "defaultValue",
    "choice"
})
public class CmisPropertyDecimalDefinitionType extends CmisPropertyDefinitionType {

    // The default is a CmisPropertyDecimal with its own value list and attributes; leaving it null
    // omits the element entirely.
    protected CmisPropertyDecimal defaultValue;
    protected List<CmisChoiceDecimal> choice;

    /**
     * Gets the value of the defaultValue property.
     */
    public CmisPropertyDecimal getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the value of the defaultValue property.
     */
    public void setDefaultValue(CmisPropertyDecimal value) {
        this.defaultValue = value;
    }

    /**
     * Gets the value of the choice property: the live list, created when first asked for.
     */
    public List<CmisChoiceDecimal> getChoice() {
        // Choices can only be changed through this returned list, since no setter exists.
        if (choice == null) {
            choice = new ArrayList<CmisChoiceDecimal>();
        }
        return this.choice;
    }
}
