/*
 * Cursor over a node's child list that lets visitors consume the children in grammar order.
 * nextNode takes the next child only when it has the expected class. It passes over a missing
 * optional child without moving, and for a missing required child it throws AstTraversalException
 * naming the parent. Plain next walks every child in order; removal is not supported.
 */
package com.bea.p13n.expression.internal.parser.ast;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates the children of a node. Besides plain iteration it lets a
 * visitor take the children in the order the grammar gives them:
 * {@link #nextNode(Class, int)} takes the next child if it is of the
 * expected type.
 */
public class NodeListIterator implements Iterator
{
    private Node parent;
    /**
     * The parent's live list, not a copy.
     */
    private List children;
    private int position = 0;

    public NodeListIterator(Node parent, List children)
    {
        this.parent = parent;
        this.children = children;
    }

    public boolean hasNext()
    {
        return position < children.size();
    }

    public Object next()
    {
        if (position >= children.size())
            throw new NoSuchElementException();
        return children.get(position++);
    }

    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes the next child if it is an instance of type.
     *
     * @param type the expected node class.
     * @param minOccurs 1 if the child is required, 0 if it is optional.
     * @return the child, or null if the next child is not of that type (or
     *         there is none) and it is optional.
     * @exception AstTraversalException if a required child is not there.
     */
    public Node nextNode(Class type, int minOccurs)
        throws AstTraversalException
    {
        if (position < children.size() && type.isInstance(children.get(position)))
            return (Node) children.get(position++);
        // An optional mismatch leaves the position unchanged, so the same child can then be tried
        // against the next expected type.
        if (minOccurs > 0) {
            Object found = (position < children.size() ? children.get(position) : null);
            String typeName = type.getName();
            // Keeps only the simple class name, so a.b.VariableNode appears as VariableNode in the
            // message.
            typeName = typeName.substring(typeName.lastIndexOf('.') + 1);
            throw new AstTraversalException("Expected a " + typeName + " in " + parent
                + (found != null ? ", found " + found : ", found no more children"), parent, null);
        }
        return null;
    }
}
