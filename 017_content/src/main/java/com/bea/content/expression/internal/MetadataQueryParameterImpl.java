/*
 * Wraps one metadata criterion and lets it grow into a boolean group. and and or both call join,
 * which builds a new group named after the current criterion, puts the current criterion first and
 * the others' criteria after it, then replaces the held criterion with that group. The object
 * itself is changed and returned, so the receiver ends up holding the joined criterion while the
 * others stay as they were.
 */
package com.bea.content.expression.internal;

import com.bea.content.expression.FullTextQueryParameter;
import com.bea.content.expression.FullTextSearch;
import com.bea.content.expression.IMetadataQueryParameter;

/**
 * A metadata criterion holding its full text query parameter.
 */
public class MetadataQueryParameterImpl implements IMetadataQueryParameter {

    private FullTextQueryParameter parameter;

    public MetadataQueryParameterImpl(FullTextQueryParameter parameter) {
        this.parameter = parameter;
    }

    public FullTextQueryParameter getParameter() {
        return parameter;
    }

    public IMetadataQueryParameter and(IMetadataQueryParameter... others) {
        return join(FullTextSearch.BooleanOperator.AND, others);
    }

    public IMetadataQueryParameter or(IMetadataQueryParameter... others) {
        return join(FullTextSearch.BooleanOperator.OR, others);
    }

    private IMetadataQueryParameter join(FullTextSearch.BooleanOperator op, IMetadataQueryParameter[] others) {
        FullTextQueryParameter group = FullTextQueryParameter.createMetadataCriteriaWrapper(parameter.getName());
        FullTextQueryParameter[] params = new FullTextQueryParameter[others.length + 1];
        params[0] = parameter;
        for (int i = 0; i < others.length; i++) {
            // A null other leaves a null slot instead of shortening the array, so positions follow
            // the arguments. Example: a.and(b, c) passes [a, b, c].
            params[i + 1] = others[i] == null ? null : others[i].getParameter();
        }
        if (op == FullTextSearch.BooleanOperator.AND) {
            group.and(params);
        } else {
            group.or(params);
        }
        // Replacing the held criterion makes later calls nest: a.and(b).or(c) gives (a AND b) OR
        // c.
        parameter = group;
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(parameter);
    }
}
