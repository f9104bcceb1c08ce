package com.day.content.spi.jsr170;

import com.bea.content.expression.CollectionContainsAny;
import com.bea.content.expression.ContainedIn;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.collection.CollectionContains;
import com.bea.p13n.expression.operator.collection.CollectionContainsAll;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.GreaterThan;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.LessThan;
import com.bea.p13n.expression.operator.comparative.NotEquals;
import com.bea.p13n.expression.operator.logical.LogicalAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiOr;
import com.bea.p13n.expression.operator.logical.LogicalNot;
import com.bea.p13n.expression.operator.logical.LogicalOr;
import com.bea.p13n.expression.operator.string.StringLike;

/**
 * The <code>ExpressionType</code> class represents the type of an
 * expression.
 */
class ExpressionType {

    /**
     * comparative: !=
     */
    public static final short NOT_EQUALS_TYPE = 1;

    /**
     * comparative: =
     */
    public static final short EQUALS_TYPE = 2;

    /**
     * comparative: &gt;
     */
    public static final short GREATER_THAN_TYPE = 3;

    /**
     * comparative: &lt;
     */
    public static final short LESS_THAN_TYPE = 4;

    /**
     * comparative: &gt;=
     */
    public static final short GREATER_OR_EQUALS_TYPE = 5;

    /**
     * comparative: &lt;=
     */
    public static final short LESS_OR_EQUALS_TYPE = 6;

    /**
     * string: stringlike (case sensitive)
     */
    public static final short LIKE_TYPE = 7;

    /**
     * collection: collection contains
     */
    public static final short COLLECTION_CONTAINS_TYPE = 8;

    /**
     * collection: collection contains all
     */
    public static final short COLLECTION_CONTAINS_ALL_TYPE = 9;

    /**
     * logical: and
     */
    public static final short AND_TYPE = 10;

    /**
     * logical: or
     */
    public static final short OR_TYPE = 11;

    /**
     * logical: not
     */
    public static final short NOT_TYPE = 12;

    /**
     * string: in
     */
    public static final short IN_TYPE = 13;

    /**
     * collection: collection contains any
     */
    public static final short COLLECTION_CONTAINS_ANY_TYPE = 14;

    /**
     * string: stringlike (case insensitive)
     */
    public static final short LIKE_IGNORE_CASE_TYPE = 15;

    /** comparative expression: NOT EQUALS */
    public static final ExpressionType NOT_EQUALS =
            new ExpressionType(NOT_EQUALS_TYPE, "<>");

    /** comparative expression: EQUALS */
    public static final ExpressionType EQUALS =
            new ExpressionType(EQUALS_TYPE, "=");

    /** comparative expression: GREATER THAN */
    public static final ExpressionType GREATER_THAN =
            new ExpressionType(GREATER_THAN_TYPE, ">");

    /** comparative expression: LESS THAN */
    public static final ExpressionType LESS_THAN =
            new ExpressionType(LESS_THAN_TYPE, "<");

    /** comparative expression: GREATER THAN OR EQUALS */
    public static final ExpressionType GREATER_OR_EQUALS =
            new ExpressionType(GREATER_OR_EQUALS_TYPE, ">=");

    /** comparative expression: LESS THAN OR EQUALS */
    public static final ExpressionType LESS_OR_EQUALS =
            new ExpressionType(LESS_OR_EQUALS_TYPE, "<=");

    /** string expression: LIKE (case sensitive) */
    public static final ExpressionType LIKE =
            new ExpressionType(LIKE_TYPE, "like");

    /** collection expression: COLLECTION CONTAINS */
    public static final ExpressionType COLLECTION_CONTAINS =
            new ExpressionType(COLLECTION_CONTAINS_TYPE, "contains");

    /** collection expression: COLLECTION CONTAINS ALL (ie. AND) */
    public static final ExpressionType COLLECTION_CONTAINS_ALL =
            new ExpressionType(COLLECTION_CONTAINS_ALL_TYPE, "containsall");

    /** logical expression: AND */
    public static final ExpressionType AND =
            new ExpressionType(AND_TYPE, "and");

    /** logical expression: OR */
    public static final ExpressionType OR =
            new ExpressionType(OR_TYPE, "or");

    /** logical expression: NOT */
    public static final ExpressionType NOT =
            new ExpressionType(NOT_TYPE, "not");

    /** string expression: IN */
    public static final ExpressionType IN =
            new ExpressionType(IN_TYPE, "in");

    /** collection expression: COLLECTION CONTAINS ANY (ie. OR) */
    public static final ExpressionType COLLECTION_CONTAINS_ANY =
            new ExpressionType(COLLECTION_CONTAINS_ANY_TYPE, "containsany");

    /** string expression: LIKE (case insensitive) */
    public static final ExpressionType LIKE_IGNORE_CASE =
            new ExpressionType(LIKE_IGNORE_CASE_TYPE, "likeignorecase");

    /**
     * the type of this expression. takes one of the
     * <code>*_TYPE</code> constants.
     */
    private final short type;

    /**
     * the string representation of this expression type.
     */
    private final String symbol;

    /**
     * Creates a new ExpressionType instance.
     * @param type one of the <code>*_TYPE</code> constants.
     * @param symbol the String representation for the type eg "<>"
     */
    public ExpressionType(short type, String symbol) {
        // Instances are compared by identity elsewhere, so code must use the shared constants. A
        // newly constructed instance never equals one of them.
        this.type = type;
        this.symbol = symbol;
    }

    /**
     * Factory method that returns an instance of this class for the
     * given expression.
     *
     * @param expression an expression of a query.
     * @return the type of this expression.
     * @throws IllegalArgumentException if the expression type is not known
     * or if expression is <code>null</code>.
     */
    public static ExpressionType fromExpression(Expression expression)
            throws IllegalArgumentException {
        // A null expression throws with no message.
        if (expression == null) {
            throw new IllegalArgumentException();
        } else if (expression instanceof NotEquals) {
            // The checks run in order and the first match wins. A class that is an instance of two
            // listed types maps to the earlier one.
            return NOT_EQUALS;

        } else if (expression instanceof Equals) {
            return EQUALS;

        } else if (expression instanceof GreaterThan) {
            return GREATER_THAN;

        } else if (expression instanceof LessThan) {
            return LESS_THAN;

        } else if (expression instanceof GreaterOrEquals) {
            return GREATER_OR_EQUALS;

        } else if (expression instanceof LessOrEquals) {
            return LESS_OR_EQUALS;

        } else if (expression instanceof StringLike) {
            // The case flag decides between LIKE and LIKE_IGNORE_CASE. Only LIKE is turned into
            // SQL, so case-insensitive matches are rejected there.
            return ((StringLike) expression).isCaseInsensitiveMatch()
                    ? LIKE_IGNORE_CASE
                    : LIKE;

        } else if (expression instanceof CollectionContains) {
            // Single-value contains is emitted as a contains() function call. The containsall and
            // containsany variants below are distinct types.
            return COLLECTION_CONTAINS;

        } else if (expression instanceof CollectionContainsAll) {
            return COLLECTION_CONTAINS_ALL;

        } else if (expression instanceof CollectionContainsAny) {
            // Like IN, this is expanded into equality tests joined with or.
            return COLLECTION_CONTAINS_ANY;

        } else if (expression instanceof ContainedIn) {
            // ContainedIn maps to IN, which is never written using its "in" symbol. It is expanded
            // into equality tests instead.
            return IN;

        } else if (expression instanceof LogicalAnd
                   || expression instanceof LogicalMultiAnd) {
            // The binary and multi-operand forms share one type. The generator walks every
            // subexpression, so both render the same way.
            return AND;

        } else if (expression instanceof LogicalOr
                   || expression instanceof LogicalMultiOr) {
            return OR;

        } else if (expression instanceof LogicalNot) {
            // The generator tests for LogicalNot directly, before it asks for a type, so NOT is
            // seen only by other callers.
            return NOT;

        } else {
            // Any class not listed above, for example a new operator, fails here. It is not
            // skipped.
            throw new IllegalArgumentException(
                    "Unknown expression class: " + expression.getClass().getName());
        }
    }

    /**
     * Returns the type of this expression.
     * @return the type of this expression.
     */
    public short type() {
        // Returns one of the *_TYPE codes. These codes are fixed numbers and are unique per
        // constant.
        return this.type;
    }

    /**
     * Returns a string representation of this expression type.
     * @return the string representation.
     */
    public String toString() {
        // For comparison and logical types, the symbol is pasted directly into the JCRSQL text.
        // Changing "<>" or "and" therefore changes the generated queries.
        return this.symbol;
    }
}
