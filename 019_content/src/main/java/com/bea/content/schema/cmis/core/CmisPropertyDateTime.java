/*
 * Carries the values of a datetime CMIS property as a list of XML calendars, filled by JAXB or by
 * callers, with the property names inherited from CmisProperty.
 */
package com.bea.content.schema.cmis.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for cmisPropertyDateTime complex type.
 * <p>A datetime property; empty when the property is not set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertyDateTime", propOrder = {
    "value"
})
public class CmisPropertyDateTime extends CmisProperty {

    // Declares the schema type as xs:dateTime, so JAXB reads and writes each calendar in that
    // lexical form rather than one inferred from the Java type.
    @XmlSchemaType(name = "dateTime")
    protected List<XMLGregorianCalendar> value;

    /**
     * Gets the value of the value property: the live list, created when first asked for.
     */
    public List<XMLGregorianCalendar> getValue() {
        if (value == null) {
            value = new ArrayList<XMLGregorianCalendar>();
        }
        return this.value;
    }
}
