package com.day.content.spi.jsr170;

import com.bea.content.expression.CollectionContainsAny;
import com.bea.content.expression.ContainedIn;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.PropertyRef;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.collection.CollectionContains;
import com.bea.p13n.expression.operator.collection.CollectionContainsAll;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.GreaterThan;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.LessThan;
import com.bea.p13n.expression.operator.comparative.NotEquals;
import com.bea.p13n.expression.operator.logical.LogicalMultiAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiOr;
import com.bea.p13n.expression.operator.logical.LogicalNot;
import com.bea.p13n.expression.operator.string.StringLike;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This class provides optimizations for a few special cases of a search
 * expression. It does this by both removing expressions that always
 * evaluate to true, replacing other expressions by simpler ones, and
 * evaluating others, replacing them with their result (true or false) and
 * thus possibly simplifying an additional branch.
 */
class Optimizer {
    
    /**
     * Global logging sink.
     */
    private static final Debug DEBUG = Debug.getInstance(Optimizer.class);
    
    /**
     * Reserved property names. cm_isContent is treated as always true and cm_isHierarchy as always
     * false for every node. Comparisons of cm_uid and cm_path against null have a fixed result.
     */
    private static final String IS_HIERARCHY = "cm_isHierarchy";
    private static final String IS_CONTENT = "cm_isContent";
    private static final String UID = "cm_uid";
    private static final String PATH = "cm_path";
    
    /**
     * The original expression.
     */
    private final Expression expression;
    
    
    /**
     * Private constructor.
     * 
     * @param expression The expression to optimize.
     */
    private Optimizer(Expression expression) {
        this.expression = expression;
    }
    
    
    /**
     * Entry point for optimizing expressions.
     * 
     * @param expression The expression to optimize.
     * 
     * @return Either a the new expression (which may just be the
     *         user-supplied one if no optimization was done) or a Boolean
     *         indicating that the specified clause by itself always evaluates
     *         to either true or false.
     * 
     * @throws IllegalArgumentException if the expression is a malformed one.
     */
    public static Object optimize(Expression expression) {
        return new Optimizer(expression).optimize();
    }
    
    /**
     * Does the actual optimization.
     * 
     * @return Either a the new expression (which may just be the
     *         user-supplied one if no optimization was done) or a Boolean
     *         indicating that the specified clause by itself always evaluates
     *         to either true or false.
     * 
     * @throws IllegalArgumentException if the expression is a malformed one.
     */
    private Object optimize() {
        // If no leaf anywhere can be reduced, the caller gets the very same expression object
        // back. Otherwise the whole tree is rebuilt.
        if (canBeOptimized(expression)) {
            return optimizeExpression(expression);
        } else {
            return expression;
        }
    }
    
    /**
     * Checks if a clause can be optimized.
     * 
     * @param expression The expression to check.
     * 
     * @return true if this optimizer can do something with the specified
     *         expression; false otherwise.
     * 
     * @throws IllegalArgumentException if the expression is a malformed one.
     */
    private boolean canBeOptimized(Expression expression)
            throws IllegalArgumentException {
        // Only the first sub-expression of a negation is examined.
        if (expression instanceof LogicalNot) {
            return canBeOptimized((Expression) expression.getSubExpression(0));
        } else if (ExpressionHelper.isValidLeafNode(expression)) {
            ExpressionType exprType = ExpressionType.fromExpression(expression);
            if (exprType == ExpressionType.IN) {
                Object o = ExpressionHelper.getRightHandSide(expression);
                if (o instanceof Collection) {
                    Collection c = (Collection) o;
                    if (c.isEmpty()) {
                        // An 'in' test against an empty collection reduces to false for any
                        // property name.
                        return true;
                    }
                }
            }
            PropertyRef ref = ExpressionHelper.getLeftHandSide(expression);
            String name = ref.getPropertyName().toString();
            if ((name.equals(UID) || name.equals(PATH))
                    && (exprType == ExpressionType.EQUALS
                            || exprType == ExpressionType.NOT_EQUALS)) {
                Object o = ExpressionHelper.getRightHandSide(expression);
                return o == null;
            } else {
                // Any operator on cm_isHierarchy or cm_isContent is accepted here.
                // optimizeLeafNode then throws for operators other than equals, not-equals and
                // 'in'.
                return name.equals(IS_HIERARCHY) || name.equals(IS_CONTENT);
            }
        } else if (ExpressionHelper.isValidBranchNode(expression)) {
            int subExpressionCount = expression.getSubExpressionCount();
            for (int i = 0; i < subExpressionCount; i++) {
                // Any valid branch type is accepted here, but optimizeBranchNode throws for
                // anything other than 'and' and 'or'.
                if (canBeOptimized((Expression) expression.getSubExpression(i))) {
                    return true;
                }
            }
            return false;
        } else {
            String msg = "Unable to handle expression: " + expression;
            throw new IllegalArgumentException(msg);
        }
    }
    
    /**
     * Checks if a clause can be optimized, and if so optimizes it.
     * 
     * @param expression The expression to optimize.
     * 
     * @return Either a the new expression (which may just be the
     *         user-supplied one if no optimization was done) or a Boolean
     *         indicating that the specified clause by itself always evaluates
     *         to either true or false.
     * 
     * @throws IllegalArgumentException if the expression is a malformed one.
     */
    private Object optimizeExpression(Expression expression)
            throws IllegalArgumentException {
        if (expression instanceof LogicalNot) {
            Object optimized = optimizeExpression((Expression)
                                                      expression.getSubExpression(0));
            if (optimized instanceof Boolean) {
                // A constant child is negated directly. Any other result is wrapped in a new
                // negation.
                return !((Boolean) optimized).booleanValue();
            }
            return new LogicalNot(optimized);
        } else if (ExpressionHelper.isValidLeafNode(expression)) {
            return optimizeLeafNode(expression);
        } else if (ExpressionHelper.isValidBranchNode(expression)) {
            return optimizeBranchNode(expression);
        } else {
            String msg = "Unable to handle expression: " + expression;
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Optimizes branch nodes (only 'and' and 'or' nodes can be optimized,
     * but any other kind of node can contain those two).
     * 
     * @param expression The expression to optimize.
     * 
     * @return Either a the new expression (which may just be the
     *         user-supplied one if no optimization was done) or a Boolean
     *         indicating that the specified clause by itself always evaluates
     *         to either true or false.
     * 
     * @throws IllegalArgumentException if the expression is a malformed one.
     */
    private Object optimizeBranchNode(Expression expression)
            throws IllegalArgumentException {
        ExpressionType exprType = ExpressionType.fromExpression(expression);
        int subExpressionCount = expression.getSubExpressionCount();
        if (exprType == ExpressionType.AND) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < subExpressionCount; i++) {
                Object o = optimizeExpression((Expression)
                                                  expression.getSubExpression(i));
                if (o instanceof Boolean) {
                    Boolean b = (Boolean) o;
                    if (b.booleanValue()) {
                        continue;
                    }
                    // One false child makes the whole 'and' false. Later children are not
                    // optimized, so errors they would raise are never reached.
                    return Boolean.FALSE;
                } else {
                    list.add(o);
                }
            }
            // All children were true and were dropped. Example: "cm_isContent = true and x > 1"
            // keeps only "x > 1", still wrapped in an 'and' node.
            if (list.size() == 0) {
                return Boolean.TRUE;
            }
            Expression[] subExpressions = new Expression[list.size()];
            list.toArray(subExpressions);
            return new LogicalMultiAnd(subExpressions);
        } else if (exprType == ExpressionType.OR) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < subExpressionCount; i++) {
                Object o = optimizeExpression((Expression)
                                                  expression.getSubExpression(i));
                if (o instanceof Boolean) {
                    Boolean b = (Boolean) o;
                    if (b.booleanValue()) {
                        // One true child makes the whole 'or' true. Later children are not
                        // optimized.
                        return Boolean.TRUE;
                    }
                    continue;
                } else {
                    list.add(o);
                }
            }
            // All children were false, so the 'or' is false.
            if (list.size() == 0) {
                return Boolean.FALSE;
            }
            Expression[] subExpressions = new Expression[list.size()];
            list.toArray(subExpressions);
            return new LogicalMultiOr(subExpressions);
        } else {
            String msg = "Unable to handle expression: " + exprType;
            throw new IllegalArgumentException(msg);
        }
    }
    
    /**
     * Optimize a leaf node ('cm_isHierarchy' and 'cm_isContent' clauses,
     * 'cm_path' and 'cm_uid' comparisons with null, and 'in' clauses with
     * an empty collection can be optimized).
     * 
     * @param expression The expression to optimize.
     * 
     * @return Either a the new expression (which may just be the
     *         user-supplied one if no optimization was done) or a Boolean
     *         indicating that the specified clause by itself always evaluates
     *         to either true or false.
     * 
     * @throws IllegalArgumentException if the expression is a malformed one.
     */
    private Object optimizeLeafNode(Expression expression) {
        ExpressionType exprType = ExpressionType.fromExpression(expression);
        PropertyRef ref = ExpressionHelper.getLeftHandSide(expression);
        String propertyName = ref.getPropertyName().toString();
        Object o = ExpressionHelper.getRightHandSide(expression);
        // This is checked first, so an empty 'in' is false even for the reserved names.
        if (exprType == ExpressionType.IN && o instanceof Collection) {
            Collection c = (Collection) o;
            if (c.isEmpty()) {
                return Boolean.FALSE;
            }
        }
        if (propertyName.equals(PATH) || propertyName.equals(UID)) {
            if ((exprType == ExpressionType.EQUALS
                    || exprType == ExpressionType.NOT_EQUALS) && o == null) {
                // Equality with null is false and inequality with null is true. Non-null
                // comparisons fall through and are rebuilt.
                return exprType == ExpressionType.NOT_EQUALS
                        ? Boolean.TRUE
                        : Boolean.FALSE;
            }
        } else if (propertyName.equals(IS_HIERARCHY)
                || propertyName.equals(IS_CONTENT)) {
            // Example: "cm_isHierarchy = false" gives equals(false, false), which is TRUE.
            // "cm_isContent != true" gives equals(false, true), which is FALSE.
            boolean bAlwaysTrue = propertyName.equals(IS_CONTENT);
            if (exprType == ExpressionType.EQUALS) {
                return equals(bAlwaysTrue, o) ? Boolean.TRUE : Boolean.FALSE;
            } else if (exprType == ExpressionType.NOT_EQUALS) {
                return equals(!bAlwaysTrue, o) ? Boolean.TRUE : Boolean.FALSE;
            } else if (exprType == ExpressionType.IN) {
                // This is true when at least one listed value converts to the property's fixed
                // value. For example, cm_isContent in ["true", "false"] is TRUE.
                return !equals(!bAlwaysTrue, o) ? Boolean.TRUE : Boolean.FALSE;
            } else {
                String msg = "Unable to handle expression: " + exprType;
                throw new IllegalArgumentException(msg);
            }
        }
        // Leaves on other properties are rebuilt with the same operator and operands. Type codes
        // not listed here raise IllegalArgumentException.
        switch (exprType.type()) {
            case ExpressionType.NOT_EQUALS_TYPE:
                return new NotEquals(new PropertyRef(ref), o);
            case ExpressionType.EQUALS_TYPE:
                return new Equals(new PropertyRef(ref), o);
            case ExpressionType.GREATER_THAN_TYPE:
                return new GreaterThan(new PropertyRef(ref), o);
            case ExpressionType.LESS_THAN_TYPE:
                return new LessThan(new PropertyRef(ref), o);
            case ExpressionType.GREATER_OR_EQUALS_TYPE:
                return new GreaterOrEquals(new PropertyRef(ref), o);
            case ExpressionType.LESS_OR_EQUALS_TYPE:
                return new LessOrEquals(new PropertyRef(ref), o);
            case ExpressionType.LIKE_TYPE:
                return new StringLike(new PropertyRef(ref), o);
            case ExpressionType.COLLECTION_CONTAINS_TYPE:
                return new CollectionContains(new PropertyRef(ref), o);
            case ExpressionType.COLLECTION_CONTAINS_ALL_TYPE:
                return new CollectionContainsAll(new PropertyRef(ref), o);
            case ExpressionType.IN_TYPE:
                return new ContainedIn(new PropertyRef(ref), o);
            case ExpressionType.COLLECTION_CONTAINS_ANY_TYPE:
                return new CollectionContainsAny(new PropertyRef(ref), o);
            default:
                String msg = "Unable to handle expression: " + exprType;
                throw new IllegalArgumentException(msg);
        }
    }
    
    /**
     * Check if the specified object tests equal to the flag.
     * 
     * @param value The flag to check for.
     * @param o The object to test.
     * 
     * @return whether or not the <code>toBoolean()</code> operation
     *         applied to the specified object has the same value as the
     *         <code>value</code> flag used as the predicate.
     */
    private boolean equals(boolean value, Object o) {
        // Every element must match. An empty collection therefore matches any flag.
        if (o instanceof Collection) {
            Iterator iter = ((Collection) o).iterator();
            while (iter.hasNext()) {
                boolean b = toBoolean(iter.next());
                if (b != value) {
                    return false;
                }
            }
        } else {
            boolean b = toBoolean(o);
            if (b != value) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Convert an object to a boolean value.
     * 
     * @param o The object.
     * @return true if the object is the Boolean with the value true, the
     *         number '1' or the string "true".
     */
    private static boolean toBoolean(Object o) {
        if (o instanceof Boolean) {
            return ((Boolean) o).booleanValue();
        } else if (o instanceof Number) {
            // Numbers are compared after truncation to long, so 1.5 counts as true and 2 as false.
            return ((Number) o).longValue() == 1L;
        } else {
            // Strings match "true" ignoring case, and anything else is false. A null operand
            // throws NullPointerException here.
            return Boolean.valueOf(o.toString()).booleanValue();
        }
    }
    
}
