/*
 * Leaf node carrying one run of character data, named "#text" with no namespace; Node.getText
 * joins it with its sibling text nodes.
 */
package com.bea.p13n.expression.internal.parser.ast;

/**
 * Character data of an element.
 */
public class TextNode extends Node
{
    private static final long serialVersionUID = 1L;

    private String text;

    public TextNode(String text)
    {
        super(null, "#text");
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    public String toString()
    {
        return text;
    }
}
