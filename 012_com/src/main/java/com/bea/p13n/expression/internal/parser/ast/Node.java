/*
 * Syntax-tree element node holding a namespace, a local name, attributes, children and a source
 * position. The parser builds a node with the no-argument constructor and init, then adds
 * attributes and children in document order. Visitors walk the tree through accept and
 * iterateChildren, where NodeListIterator.nextNode checks the children against the grammar. Text
 * content lives in TextNode children and is gathered by getText.
 */
package com.bea.p13n.expression.internal.parser.ast;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A node of the syntax tree built from an XML expression or rule document:
 * one node per element (text content is held by {@link TextNode} children).
 * A node knows its element's namespace and local name, its attributes, its
 * children in document order and where in the source it started.
 */
public class Node implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String namespaceURI;
    private String name;
    /**
     * Raw lists holding the Node children (TextNode included) and the Attribute objects, in
     * insertion order.
     */
    private ArrayList children = new ArrayList();
    private ArrayList attributes = new ArrayList();
    private int line = -1;
    private int column = -1;

    public Node()
    {
    }

    /**
     * Leaves line and column at -1; only init sets a source position.
     */
    public Node(String namespaceURI, String name)
    {
        this.namespaceURI = namespaceURI;
        this.name = name;
    }

    /**
     * Sets the element identity and source position (used by the parser,
     * which creates nodes through their no-argument constructors).
     */
    public void init(String namespaceURI, String name, int line, int column)
    {
        this.namespaceURI = namespaceURI;
        this.name = name;
        this.line = line;
        this.column = column;
    }

    /** @return the element's local name. */
    public String getName()
    {
        return name;
    }

    /** @return the element's namespace URI, or null. */
    public String getNamespaceURI()
    {
        return namespaceURI;
    }

    /** @return the source line where the element started, or -1. */
    public int getLine()
    {
        return line;
    }

    /** @return the source column where the element started, or -1. */
    public int getColumn()
    {
        return column;
    }

    public void addChild(Node child)
    {
        children.add(child);
    }

    public int numChildren()
    {
        return children.size();
    }

    public Node getChild(int index)
    {
        return (Node) children.get(index);
    }

    /**
     * @return a new iterator over the children, in document order.
     */
    public NodeListIterator iterateChildren()
    {
        // The iterator reads this same list rather than a copy, so children added during iteration
        // become visible to it.
        return new NodeListIterator(this, children);
    }

    public void addAttribute(Attribute attribute)
    {
        attributes.add(attribute);
    }

    /**
     * @return the attribute of that (local) name, or null.
     */
    public Attribute getAttribute(String name)
    {
        // Linear scan on the local name only, so when two attributes share a local name in
        // different namespaces, the one added first wins.
        for (int i = 0; i < attributes.size(); i++) {
            Attribute a = (Attribute) attributes.get(i);
            if (a.getName().equals(name))
                return a;
        }
        return null;
    }

    /**
     * @return the text of the text children joined, or "" if there is none.
     */
    public String getText()
    {
        StringBuffer buf = new StringBuffer();
        // Only direct TextNode children count, and text inside child elements is skipped, so
        // <a>x<b>y</b>z</a> gives "xz".
        for (int i = 0; i < children.size(); i++) {
            Object o = children.get(i);
            if (o instanceof TextNode)
                buf.append(((TextNode) o).getText());
        }
        return buf.toString();
    }

    /**
     * Calls the visitor on this node.
     */
    public Object accept(NodeVisitor visitor, Object data)
        throws AstTraversalException
    {
        return visitor.visit(this, data);
    }

    public String toString()
    {
        return "<" + name + ">" + (line >= 0 ? " (line " + line + ")" : "");
    }
}
