/*
 * Extends the common property definition with a datetime default and the allowed datetime choices.
 * JAXB writes them after all inherited elements, the default before the choices.
 */
package com.bea.content.schema.cmis.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisPropertyDateTimeDefinitionType complex type.
 * <p>The definition of a datetime property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertyDateTimeDefinitionType", propOrder = {
    "defaultValue",
    "choice"
})
public class CmisPropertyDateTimeDefinitionType extends CmisPropertyDefinitionType {

    // A whole CmisPropertyDateTime, so even a single default date sits in its value list; null
    // leaves the default element out.
    protected CmisPropertyDateTime defaultValue;
    protected List<CmisChoiceDateTime> choice;

    /**
     * Gets the value of the defaultValue property.
     */
    public CmisPropertyDateTime getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the value of the defaultValue property.
     */
    public void setDefaultValue(CmisPropertyDateTime value) {
        this.defaultValue = value;
    }

    /**
     * Gets the value of the choice property: the live list, created when first asked for.
     */
    public List<CmisChoiceDateTime> getChoice() {
        // There is no setter, so choices are set only by adding to this list; entries are written
        // in list order.
        if (choice == null) {
            choice = new ArrayList<CmisChoiceDateTime>();
        }
        return this.choice;
    }
}
