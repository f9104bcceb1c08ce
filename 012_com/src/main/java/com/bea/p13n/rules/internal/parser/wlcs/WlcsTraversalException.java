/*
 * A node-level traversal failure of the extensions language that carries the node being
 * transformed and the underlying cause, so a caller can report where in the tree transforming
 * failed.
 */
package com.bea.p13n.rules.internal.parser.wlcs;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.Node;

/**
 * Thrown when a node of the rule extensions language cannot be transformed.
 */
public class WlcsTraversalException extends AstTraversalException
{
    private static final long serialVersionUID = 1L;

    /**
     * All three arguments go unchanged to AstTraversalException.
     */
    public WlcsTraversalException(String message, Node node, Throwable cause)
    {
        super(message, node, cause);
    }
}
