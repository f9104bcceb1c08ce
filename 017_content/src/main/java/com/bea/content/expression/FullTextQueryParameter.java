/*
 * Holds one full text search criterion or a tree of them, built by chaining or(), and() and not()
 * on a group. A leaf keeps its parameter, operator and values. A group keeps a logicalOperator and
 * a list of sub expressions that join() grows in place. A leaf's first join copies it in as the
 * first sub expression, and a change of operator wraps the earlier sub expressions into a nested
 * group, so each level has one operator. toString() renders the tree in parentheses.
 */
package com.bea.content.expression;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A criterion of a full text search: a parameter (the text, a system property, or a user
 * property named by {@link #getUserPropertyName()}), an operator and its values; or a group of
 * criteria joined by a boolean operator (its sub expressions).
 */
public class FullTextQueryParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    private final FullTextSearch.Parameter name;
    private final FullTextSearch.Operator operator;
    private final List<String> values;
    private String userPropertyName;
    private FullTextSearch.BooleanOperator logicalOperator;
    private final List<FullTextQueryParameter> subExpressions = new ArrayList<FullTextQueryParameter>();

    public FullTextQueryParameter(FullTextSearch.Parameter name, FullTextSearch.Operator operator, List<String> values) {
        this.name = name;
        this.operator = operator;
        // A null list becomes an empty one, so getValues() never returns null.
        this.values = values == null ? new ArrayList<String>() : values;
    }

    /**
     * A criterion on a user defined property.
     */
    public FullTextQueryParameter(String userPropertyName, FullTextSearch.Operator operator, List<String> values) {
        this(FullTextSearch.Parameter.userProperty, operator, values);
        this.userPropertyName = userPropertyName;
    }

    /**
     * An empty group of criteria on the parameter, to be filled with {@link #or} or
     * {@link #and}.
     */
    public static FullTextQueryParameter createMetadataCriteriaWrapper(FullTextSearch.Parameter name) {
        // The null operator marks this as a group, so join() does not copy it into its own sub
        // expressions.
        return new FullTextQueryParameter(name, null, null);
    }

    public FullTextSearch.Parameter getName() {
        return name;
    }

    public FullTextSearch.Operator getOperator() {
        return operator;
    }

    public List<String> getValues() {
        return values;
    }

    public String getUserPropertyName() {
        return userPropertyName;
    }

    /**
     * How the sub expressions are joined; null for a single criterion.
     */
    public FullTextSearch.BooleanOperator getLogicalOperator() {
        return logicalOperator;
    }

    public List<FullTextQueryParameter> getSubExpressions() {
        // Read-only view; the list changes only through or(), and() and not().
        return Collections.unmodifiableList(subExpressions);
    }

    /**
     * Joins the parameters to this group with OR.
     *
     * @return this group
     */
    public FullTextQueryParameter or(FullTextQueryParameter... params) {
        return join(FullTextSearch.BooleanOperator.OR, params);
    }

    /**
     * Joins the parameters to this group with AND.
     *
     * @return this group
     */
    public FullTextQueryParameter and(FullTextQueryParameter... params) {
        return join(FullTextSearch.BooleanOperator.AND, params);
    }

    /**
     * Negates the parameters in this group.
     *
     * @return this group
     */
    public FullTextQueryParameter not(FullTextQueryParameter... params) {
        return join(FullTextSearch.BooleanOperator.NOT, params);
    }

    private FullTextQueryParameter join(FullTextSearch.BooleanOperator op, FullTextQueryParameter[] params) {
        // A leaf joined for the first time turns into a group. A copy of the leaf, user property
        // name included, becomes the first sub expression, so x.and(y) gives (x AND y).
        if (subExpressions.isEmpty() && operator != null) {
            FullTextQueryParameter self = new FullTextQueryParameter(name, operator, values);
            self.userPropertyName = userPropertyName;
            subExpressions.add(self);
        }
        // A change of operator pushes the existing sub expressions into a nested group that keeps
        // the old operator. So g.or(a, b).and(c) gives ((a OR b) AND c).
        if (logicalOperator != null && logicalOperator != op && !subExpressions.isEmpty()) {
            FullTextQueryParameter group = new FullTextQueryParameter(name, null, null);
            group.userPropertyName = userPropertyName;
            group.logicalOperator = logicalOperator;
            group.subExpressions.addAll(subExpressions);
            subExpressions.clear();
            subExpressions.add(group);
        }
        logicalOperator = op;
        // Null parameters are skipped. When all are null, only the operator changes.
        for (FullTextQueryParameter p : params) {
            if (p != null) {
                subExpressions.add(p);
            }
        }
        return this;
    }

    @Override
    public String toString() {
        if (!subExpressions.isEmpty()) {
            StringBuilder sb = new StringBuilder("(");
            for (int i = 0; i < subExpressions.size(); i++) {
                if (i > 0) {
                    // The operator goes only between sub expressions, so a group holding one sub
                    // expression prints as (a) with no operator.
                    sb.append(' ').append(logicalOperator).append(' ');
                }
                sb.append(subExpressions.get(i));
            }
            return sb.append(')').toString();
        }
        // A leaf prints as its user property name, or else the parameter, then the operator and
        // the values list.
        return (userPropertyName != null ? userPropertyName : String.valueOf(name)) + " " + operator + " " + values;
    }
}
