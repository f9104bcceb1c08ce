/*
 * Traversal failure that keeps the offending syntax-tree node, and getLine reads the line from
 * that node; NodeListIterator.nextNode throws it when a required child is absent.
 */
package com.bea.p13n.expression.internal.parser.ast;

/**
 * Thrown when a syntax tree cannot be traversed (for example when a node
 * lacks a required child).
 */
public class AstTraversalException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * The node is transient, so after serialization it is null and getLine returns -1.
     */
    private transient Node node;

    public AstTraversalException(String message)
    {
        super(message);
    }

    /**
     * @param message the message.
     * @param node the node where the traversal failed (may be null).
     * @param cause the cause (may be null).
     */
    public AstTraversalException(String message, Node node, Throwable cause)
    {
        super(message, cause);
        this.node = node;
    }

    /** @return the source line of the failing node, or -1. */
    public int getLine()
    {
        return (node != null ? node.getLine() : -1);
    }
}
