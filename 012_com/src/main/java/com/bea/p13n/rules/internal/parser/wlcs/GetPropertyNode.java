/*
 * Dispatches a visitor to its GetPropertyNode overload; accept only forwards this node and data
 * and returns the visitor's result.
 */
package com.bea.p13n.rules.internal.parser.wlcs;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;

/**
 * The &lt;get-property&gt; element of the rule extensions language.
 */
public class GetPropertyNode extends WlcsNode
{
    private static final long serialVersionUID = 1L;

    public Object accept(WlcsVisitor visitor, Object data)
        throws AstTraversalException
    {
        return visitor.visit(this, data);
    }
}
