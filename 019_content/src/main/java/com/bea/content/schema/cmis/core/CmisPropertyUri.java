/*
 * Carries the values of a URI CMIS property as plain strings, with the property names and extra
 * attributes inherited from CmisProperty.
 */
package com.bea.content.schema.cmis.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisPropertyUri complex type.
 * <p>A uri property; empty when the property is not set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertyUri", propOrder = {
    "value"
})
public class CmisPropertyUri extends CmisProperty {

    // The elements are declared as xs:anyURI in the schema, but the Java type stays String, so
    // nothing here checks that a value is a well-formed URI.
    @XmlSchemaType(name = "anyURI")
    protected List<String> value;

    /**
     * Gets the value of the value property: the live list, created when first asked for.
     */
    public List<String> getValue() {
        if (value == null) {
            value = new ArrayList<String>();
        }
        return this.value;
    }
}
