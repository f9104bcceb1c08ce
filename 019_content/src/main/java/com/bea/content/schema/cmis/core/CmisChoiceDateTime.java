/*
 * Binds one choice of a datetime property definition as a list of calendar values, created by the
 * getter on first call and returned live for callers to fill.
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
 * <p>Java class for cmisChoiceDateTime complex type.
 * <p>One choice of a datetime property definition.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisChoiceDateTime", propOrder = {
    "value"
})
public class CmisChoiceDateTime {

    // Marked dateTime, so each value marshals in xsd:dateTime form, with a zone offset only when
    // the calendar has one set.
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
