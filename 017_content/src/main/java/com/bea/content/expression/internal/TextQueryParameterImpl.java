/*
 * Holds one full text query parameter and grows it in place. Both and and or wrap the current
 * parameter together with the other criteria's parameters in a new group, which then becomes the
 * held parameter that getParameter returns.
 */
package com.bea.content.expression.internal;

import com.bea.content.expression.FullTextQueryParameter;
import com.bea.content.expression.FullTextSearch;
import com.bea.content.expression.ITextQueryParameter;

/**
 * A text criterion holding its full text query parameter.
 */
public class TextQueryParameterImpl implements ITextQueryParameter {

    private FullTextQueryParameter parameter;

    public TextQueryParameterImpl(FullTextQueryParameter parameter) {
        this.parameter = parameter;
    }

    public FullTextQueryParameter getParameter() {
        return parameter;
    }

    public ITextQueryParameter and(ITextQueryParameter... others) {
        return join(FullTextSearch.BooleanOperator.AND, others);
    }

    public ITextQueryParameter or(ITextQueryParameter... others) {
        return join(FullTextSearch.BooleanOperator.OR, others);
    }

    /**
     * This criterion goes first, then the others in their order: a.and(b, c) gives AND over [a, b,
     * c], and a later .or(d) gives OR over [that group, d]. A null other stays a null slot, and
     * passing no others gives a group of this criterion alone.
     */
    private ITextQueryParameter join(FullTextSearch.BooleanOperator op, ITextQueryParameter[] others) {
        FullTextQueryParameter group = FullTextQueryParameter.createMetadataCriteriaWrapper(FullTextSearch.Parameter.text);
        FullTextQueryParameter[] params = new FullTextQueryParameter[others.length + 1];
        params[0] = parameter;
        for (int i = 0; i < others.length; i++) {
            params[i + 1] = others[i] == null ? null : others[i].getParameter();
        }
        if (op == FullTextSearch.BooleanOperator.AND) {
            group.and(params);
        } else {
            group.or(params);
        }
        // This object is changed and returned, so the receiver of and or or holds the combined
        // criterion afterwards.
        parameter = group;
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(parameter);
    }
}
