package com.bea.p13n.expression.internal.parser.ast;

/**
 * Visitor over syntax tree nodes.
 */
public interface NodeVisitor
{
    /**
     * Visits a node.
     *
     * @param node the node visited.
     * @param data traversal data passed by the caller.
     * @return a result of the visitor's choice.
     */
    public Object visit(Node node, Object data)
        throws AstTraversalException;
}
