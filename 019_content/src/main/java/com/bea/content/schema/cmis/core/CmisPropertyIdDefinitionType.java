/*
 * Extends the common property definition with an id default and the allowed id choices, which JAXB
 * writes after all inherited elements, default first.
 */
package com.bea.content.schema.cmis.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisPropertyIdDefinitionType complex type.
 * <p>The definition of a id property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertyIdDefinitionType", propOrder = {
    "defaultValue",
    "choice"
})
public class CmisPropertyIdDefinitionType extends CmisPropertyDefinitionType {

    // The default is a whole CmisPropertyId, so even one default id goes into its value list, and
    // the default carries its own name attributes.
    protected CmisPropertyId defaultValue;
    protected List<CmisChoiceId> choice;

    /**
     * Gets the value of the defaultValue property.
     */
    public CmisPropertyId getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the value of the defaultValue property.
     */
    public void setDefaultValue(CmisPropertyId value) {
        this.defaultValue = value;
    }

    /**
     * Gets the value of the choice property: the live list, created when first asked for.
     */
    public List<CmisChoiceId> getChoice() {
        // Choices live only in this list, and adding to it is the only way to set them since there
        // is no setter.
        if (choice == null) {
            choice = new ArrayList<CmisChoiceId>();
        }
        return this.choice;
    }
}
