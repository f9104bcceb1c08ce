/*
 * Extends the common property definition with a boolean default and the allowed boolean choices;
 * JAXB writes the inherited elements first, then defaultValue, then each choice. The default
 * reuses CmisPropertyBoolean, so it carries its own value list and name attributes rather than a
 * bare Boolean.
 */
package com.bea.content.schema.cmis.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisPropertyBooleanDefinitionType complex type.
 * <p>The definition of a boolean property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertyBooleanDefinitionType", propOrder = {
    "defaultValue",
    "choice"
})
public class CmisPropertyBooleanDefinitionType extends CmisPropertyDefinitionType {

    // Null means no default element is written; set a CmisPropertyBoolean with values to supply
    // one.
    protected CmisPropertyBoolean defaultValue;
    protected List<CmisChoiceBoolean> choice;

    /**
     * Gets the value of the defaultValue property.
     */
    public CmisPropertyBoolean getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the value of the defaultValue property.
     */
    public void setDefaultValue(CmisPropertyBoolean value) {
        this.defaultValue = value;
    }

    /**
     * Gets the value of the choice property: the live list, created when first asked for.
     */
    public List<CmisChoiceBoolean> getChoice() {
        if (choice == null) {
            choice = new ArrayList<CmisChoiceBoolean>();
        }
        return this.choice;
    }
}
