/*
 * JAXB binding, with field access, for a person element that carries its name child as a plain
 * string.
 */
package com.bea.content.schema.cmis.atom;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for atomPersonConstruct complex type.
 * <p>An Atom person construct (author, contributor); only the name is carried.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "atomPersonConstruct", propOrder = {
    "name"
})
public class AtomPersonConstruct {

    // The required flag is recorded for schema generation; a null name is simply left out when
    // marshalling.
    @XmlElement(required = true)
    protected String name;

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }
}
