/*
 * Immutable namespace, local name and value of one element attribute; Node stores these and looks
 * them up by local name alone.
 */
package com.bea.p13n.expression.internal.parser.ast;

import java.io.Serializable;

/**
 * An attribute of an element node.
 */
public class Attribute implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String namespaceURI;
    private String name;
    private String value;

    public Attribute(String namespaceURI, String name, String value)
    {
        this.namespaceURI = namespaceURI;
        this.name = name;
        this.value = value;
    }

    public String getNamespaceURI()
    {
        return namespaceURI;
    }

    /** @return the local name. */
    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public String toString()
    {
        // Prints only the local name and the raw value, such as type="int"; the namespace is left
        // out.
        return name + "=\"" + value + "\"";
    }
}
