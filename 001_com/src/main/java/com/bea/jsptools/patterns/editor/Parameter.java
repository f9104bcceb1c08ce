/*
 * Maps one name-value parameter element of the editor definitions to and from XML with JAXB; field
 * access binds the two fields directly as attributes.
 */
package com.bea.jsptools.patterns.editor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the complex type parameter: a name and its value, e.g.
 * {@code <parameter name="TREE_MODE" value="da"/>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parameter", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
public class Parameter {

    /**
     * The schema requires name, while value is optional and stays null when the attribute is
     * absent.
     */
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute
    protected String value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
