/*
 * JAXB binding that maps an element's whole text to one XMLGregorianCalendar.
 */
package com.bea.content.schema.cmis.atom;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for atomDateConstruct complex type.
 * <p>An Atom date construct (published, updated, app:edited): an RFC 3339 date-time.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "atomDateConstruct")
public class AtomDateConstruct {

    /**
     * XmlValue binds the field to the element's character content, and XmlSchemaType fixes the
     * dateTime lexical form used when reading and writing it.
     */
    @XmlValue
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar value;

    /**
     * Gets the value of the value property.
     */
    public XMLGregorianCalendar getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(XMLGregorianCalendar value) {
        this.value = value;
    }
}
