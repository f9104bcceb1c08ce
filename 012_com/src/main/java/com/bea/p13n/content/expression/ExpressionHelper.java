package com.bea.p13n.content.expression;

import antlr.MismatchedCharException;
import antlr.NoViableAltForCharException;
import antlr.RecognitionException;
import antlr.TokenBuffer;

import com.bea.p13n.content.PropertyProvider;
import com.bea.p13n.content.expression.parser.ExprLexer;
import com.bea.p13n.content.expression.parser.ExprParser;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.collection.CollectionContains;
import com.bea.p13n.expression.operator.collection.CollectionContainsAll;
import com.bea.p13n.expression.operator.collection.CollectionOperator;
import com.bea.p13n.expression.operator.comparative.ComparativeOperator;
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
import com.bea.p13n.util.debug.Debug;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Contains static helper methods related to the content query language. Can be used
 * to parse a query string into an Expression object (parse()) and to convert
 * an existing Expression back into a String (toString()). This class also includes
 * helper methods for manipulating Expression objects (print tree structure,
 * realize property references such as UserPropertyRef, etc.).
 */
public class ExpressionHelper {

    private static final Debug debug = Debug.getInstance(ExpressionHelper.class);

    public static final String defDateFormatStr = "MM/dd/yyyy HH:mm:ss z";

    public static final String EQUALS = "==";
    public static final String NOT_EQUALS = "!=";
    public static final String GREATER_THAN = ">";
    public static final String LESS_THAN = "<";
    public static final String GREATER_THAN_EQUALS = ">=";
    public static final String LESS_THAN_EQUALS = "<=";
    public static final String LIKE = "like";
    public static final String LIKE_IGNORECASE = "likeignorecase";
    public static final String CONTAINS = "contains";
    public static final String CONTAINS_ALL = "containsall";

    public static final String AND = "&&";
    public static final String OR = "||";

    /**
     * Parses a string into an Expression. This method only parses strings in the
     * query language format (e.g., what is returned by toString() below).
     * In general this means a query of the form
     * "toProperty('set', 'name') == 'value'".
     *
     * @param queryStr    The query string to parse. Note that this parameter may be
     *                    null (in which case this method returns null).
     * @return An expression object corresponding to the input query string or
     *         null if the input query string was null or blank.
     * @exception ParseException
     *                    A parser error occured while parsing the input query string.
     * @exception IllegalArgumentException
     *                    The input query was a valid query string but contained
     *                    an invalid argument.
     */
    public static Expression parse(String queryStr)
        throws ParseException, IllegalArgumentException {
        if (queryStr == null) {
            return null;
        }
        // Leading and trailing whitespace is ignored, and an all-blank query yields null rather
        // than a parse error.
        queryStr = queryStr.trim();
        if (queryStr.length() <= 0) {
            return null;
        }
        try {
            ExprLexer lexer = new ExprLexer(new StringReader(queryStr));
            TokenBuffer buffer = new TokenBuffer(lexer);
            ExprParser parser = new ExprParser(buffer);
            parser.expression();
            // The result is normalized, so a query whose conditions all fall away yields null
            // rather than an empty branch.
            return normalize(parser.getHead());
        }
        catch (IllegalArgumentException ex) {
            // ParseException extends IllegalArgumentException, so it is also caught here and
            // rethrown as is. Only other failures, such as lexer and parser exceptions, are
            // converted.
            throw ex;
        }
        catch (Exception ex) {
            // convertException always throws. The throw here only satisfies the compiler.
            throw convertException(ex);
        }
    }

    public static LogicalAnd join(Expression expr1, Expression expr2) {
        return new LogicalAnd(expr1, expr2);
    }

    /**
     * Returns a search that matches the content with the given ID. This method
     * performs no validation on the passed in contentId.
     *
     * @param contentId  The content ID to search for.
     * @return A search that will return just the content with the
     *         given ID.
     */
    public static Search getContentIdSearch(String contentId) {
        Equals search = new Equals(new PropertyRef("identifier"), contentId);
        return new Search(1L, null, search);
    }

    public static Search getContentNameSearch(String name) {
        Equals search = new Equals(new PropertyRef("name"), name);
        return new Search(1L, null, search);
    }

    /**
     * Returns the 'identifier' searched for by the passed-in expression.
     * This is a convenience function that really just returns the RHS of the
     * passed-in expression if the expression is in the form
     * "toProperty('identifier') == 'someIdentifier'".
     *
     * @param expr The expression to inspect.
     * @return The content ID from the passed-in expression or null if the
     *  expression is not simply searching for one ID.
     */
    public static String getContentId(Expression expr) {
        // Some shortcuts to get out faster in the most common
        // cases.
        if (expr == null) {
            return null;
        }
        if (!(expr instanceof Equals)) {
            return null;
        }
        try {
            PropertyRef ref = getLeftHandSide(expr);
            if (ref == null) {
                return null;
            }
            Object o = ref.getPropertyName();
            // Only the property name is checked. The property set is ignored, so any set's
            // "identifier" qualifies.
            if (o == null || !("identifier").equals(o)) {
                return null;
            }
        }
        catch (Exception ex) {
            // getLeftHandSide throws rather than returning null when there is no PropertyRef LHS,
            // and that case is also treated as "not an ID search".
            return null;
        }
        Object o = ((Equals) expr).getRightHandSide();
        // Only a String RHS counts. A PropertyRef or other value on the right yields null.
        if (o != null && o instanceof String) {
            return (String) o;
        }
        return null;
    }


    /**
     * Normalizes the passed-in query expression by removing/consolidating
     * any extra conditions.
     *
     * @param expr The expression to normalize.
     * @return The normalized expression. A null may be returned if the
     *  expression was invalid and contained no valid search predicates.
     */
    public static Expression normalize(Expression expr)
            throws IllegalArgumentException {
        if (expr == null) {
            return null;
        }
        // Leaves and anything that is neither a Not nor a branch come back unchanged. Only
        // LogicalNot and the four branch types are rebuilt.
        if (!(expr instanceof LogicalNot) && !isValidBranchNode(expr)) {
            return expr;
        }

        int numKids = expr.getSubExpressionCount();
        if (numKids <= 0) {
            return null;
        }

        Expression kid = null;
        List  newChildrenList = new LinkedList();
        for (int i = 0; i < numKids; i++) {
          kid = getSubExpression(expr, i);
          if (kid != null) {
             // Children are normalized depth-first. A child that normalizes to null is dropped, so
             // And(a, Or()) loses the empty Or and then collapses to a.
             kid = ExpressionHelper.normalize(kid);
             if (kid != null) {
                 newChildrenList.add(kid);
             }
          }
        }


        // Each removal shifts the rest down, so removing index 0 numKids times clears exactly the
        // original children, null ones included.
        for(int i = 0; i < numKids; i++) {
           expr.removeSubExpression(0);
        }
        Iterator newChildren = newChildrenList.iterator();
        while (newChildren.hasNext()) {
            expr.addSubExpression(newChildren.next());
        }
        newChildrenList.clear();
        // If every child was dropped, the node itself becomes null, and that can cascade up to the
        // root.
        numKids = expr.getSubExpressionCount();
        if (numKids <= 0) {
            return null;
        }
        // A LogicalNot is kept even with one child, because collapsing it would drop the negation.
        if (expr instanceof LogicalNot) {
            return expr;
        }

	// A branch with a single surviving child is replaced by that child. The child is detached
	// first, so it no longer belongs to the discarded parent.
	if (numKids == 1) {
		kid = getSubExpression(expr, 0);
		expr.removeSubExpression(0);
		return kid;
	}

        return expr;
    }



    /**
     * This method will return the expression with all "internal" properties
     * (such as UserPropertyRefs) realized.
     *
     * @param expr  The expression to realize internalProperties with.
     * @param props The ProperyProvider used to get property values.
     * @return expr with any internal properties realized.
     */
    public static Expression realize(Expression expr, PropertyProvider props)
        throws IllegalArgumentException {
        if (expr == null) {
            return expr;
        }
        else if (isLogicalNot(expr) != null) {
            // A Not whose operand is not an Expression gets a null here and falls through to the
            // final else, which throws.
            realize(isLogicalNot(expr), props);
        }
        else if (isValidBranchNode(expr)) {
            // Branch nodes (LogicalAnd, LogicalOr, etc.)
            int numKids = expr.getSubExpressionCount();
            Expression kid = null;
            for (int i = 0; i < numKids; i++) {
                kid = getSubExpression(expr, i);
                if (kid != null) {
                    realize(kid, props);
                }
            }
        }
        else if (isValidLeafNode(expr)) {
            Object rhs = getRightHandSide(expr);
            if (rhs != null && rhs instanceof PropertyRef) {
                PropertyRef propRef = (PropertyRef)rhs;
                Object o = propRef.getPropertySet();
                String propertySet = (o != null) ? o.toString() : null;
                o = propRef.getPropertyName();
                String propertyName = (o != null) ? o.toString() : "";
                o = null;
                if (props != null) {
                    // The type is lowercased for the provider, e.g. "REQUEST" becomes "request". A
                    // missing set is passed as null and a missing name as "".
                    o = props.getProperty(propRef.getPropertyType().toLowerCase(),
                                          propertySet, propertyName);
                }
                // The provider value replaces sub-expression 1, which this code treats as the RHS
                // slot. The tree is changed in place. If props is null, the RHS becomes null. The
                // LHS is never realized.
                expr.setSubExpression(1, o);
            }
        }
        else {
            throw new IllegalArgumentException("Invalid expression node: " +
                expr.getClass().getName());
        }
        return expr;
    }

    /**
     * Used to determine if an expression is a LogicalNot expression. If the
     * passed-in expression is a LogicNot expression, the expression being
     * negated is returned. If the passed-in expression is not a LogicalNot
     * expression, this method returns null.
     *
     * @param expr The expression (or sub-expression) to check Not-ness for.
     * @return If the passed-in expression is LogicalNot expression, the
     *  inner expression being negated is returned. If the passed-in
     *  expression is not a LogicalNot expression, this method returns null.
     */
    public static Expression isLogicalNot(Expression expr) {
        if (expr instanceof LogicalNot) {
            try {
                // A non-Expression operand is reported as null, the same as a non-Not input.
                // Callers cannot tell the two apart.
                return (Expression)((LogicalNot)expr).getOperand();
            }
            catch (ClassCastException ex) {}
        }
        return null;
    }

    /**
     * Checks to see if the passed-in Expression is a "valid" leaf node.
     * This method does not check the save-ability of the leaf node (Does
     * the LHS have the correct type of property ref, etc.).
     *
     * @param expr The Expression (or sub-expression) to check.
     * @return true if this expression is a valid leaf expression.
     *  false if it is anything else.
     */
    public static boolean isValidLeafNode(Expression expr) {
        return (expr instanceof Equals ||
                expr instanceof NotEquals ||
                expr instanceof GreaterOrEquals ||
                expr instanceof GreaterThan ||
                expr instanceof LessOrEquals ||
                expr instanceof LessThan ||
                expr instanceof StringLike ||
                expr instanceof CollectionContains ||
                expr instanceof CollectionContainsAll );
    }

    /**
     * Checks to see if the passed-in Expression is a "valid" branch node.
     * This method does not check the save-ability of the branch node (all
     * sub-expressions are valid leaf nodes, etc.).
     *
     * @param expr The Expression (or sub-expression) to check.
     * @return true if this expression is a valid branch expression.
     *  false if it is anything else.
     */

    public static boolean isValidBranchNode(Expression expr) {
        return (expr instanceof LogicalAnd ||
                expr instanceof LogicalOr  ||
                expr instanceof LogicalMultiAnd ||
                expr instanceof LogicalMultiOr);
    }

    /**
     * Converts an expression object into an expression string.
     * 
     * @param expr The expression object to turn into a String.
     * @return A string representation of the passed-in expression object,
     *  or null if nothing was printed.
     * @exception IllegalArgumentException The passed-in expression object
     *  was invalid. This generally means that there exists an expression
     *  leaf node that does not have a valid left hand side or that there
     *  is an unsupported operator found in the expression.
     */
    public static String toString(Expression expr)
        throws IllegalArgumentException {
        StringWriter out = new StringWriter();
        print(new PrintWriter(out), expr);
        String str = out.toString();
        // Empty output, from a null expression or an empty branch, becomes null rather than "".
        return str.length() > 0 ? str : null;
    }

    /**
     * A convenience method to print an expression. Nothing is printed
     * if expr is null. If expr is not a valid expression node,
     * an IllegalArgumentException is thrown.
     */
    public static void print(PrintWriter out, Expression expr)
        throws IllegalArgumentException {
        if (expr == null) {
            return;
        }
        Expression e = isLogicalNot(expr);
        if (e != null) {
            // The negated operand is always wrapped in its own parentheses, e.g. !(toProperty('a')
            // == 1).
            out.print("!(");
            print(out, e);
            out.print(")");
        }
        else if (isValidBranchNode(expr)) {
            printBranchNode(out, expr);
        }
        else if (isValidLeafNode(expr)) {
            printLeafNode(out, expr);
        }
        else {
            throw new IllegalArgumentException("Invalid expression node: " +
                expr.getClass().getName());
        }
    }

    /**
     * Converts a leaf node into a string. If the expression passed-in to
     * this method is an invalid leaf node (or if it is not a leaf node at
     * all), an IllegalArgumentException is thrown.
     *
     * @param expr The leaf-node expression to turn into a string.
     */
    public static void printLeafNode(PrintWriter out, Expression expr)
        throws IllegalArgumentException {
        if (!isValidLeafNode(expr)) {
            throw new IllegalArgumentException("Invalid leaf node: " +
                expr.getClass().getName());
        }

        // First we get the left hand side (which must be a property ref).
        PropertyRef propRef = getLeftHandSide(expr);
        Object o = propRef.getPropertySet();
        String propertySet = o != null ? o.toString() : null;
        o = propRef.getPropertyName();
        String propertyName = o != null ? o.toString() : "";

        // Then we get the comparator
        Object rhs = getRightHandSide(expr);
        String comparator = getComparator(expr);

        // Then output the actual query string. The format is as follows:
        //
        //   toProperty('propertySet', 'propertyName') <comparator> 'rhs'
        //
        out.print("toProperty('");
        // With no property set, the set argument is omitted, giving toProperty('name') == 'value'.
        // Otherwise toProperty('set', 'name') == 'value'.
        if (propertySet != null) {
            out.print(toStringLiteral(propertySet));
            out.print("', '");
        }
        out.print(toStringLiteral(propertyName));
        out.print("') ");
        out.print(comparator);
        out.print(' ');
        if (rhs == null) {
            out.print("null");
        }
        else if (rhs instanceof PropertyRef) {
            propRef = (PropertyRef)rhs;
            o = propRef.getPropertySet();
            // Unlike the LHS, a null set on an RHS ref is printed as '' rather than omitted.
            propertySet = o != null ? o.toString() : "";
            o = propRef.getPropertyName();
            propertyName = o != null ? o.toString() : "";
            if (propRef instanceof UserPropertyRef) {
                out.print("user");
            }
            else if (propRef instanceof RequestPropertyRef) {
                out.print("request");
            }
            else if (propRef instanceof SessionPropertyRef) {
                out.print("session");
            }
            else {
                // A plain PropertyRef is rejected on the RHS. Only user, request and session refs
                // have a printable form.
                throw new IllegalArgumentException("Invalid RHS found on " +
                    expr.getClass().getName() + " (got a " +
                    propRef.getClass().getName() + ")");
            }

            out.print("Property('");
            out.print(toStringLiteral(propertySet));
            out.print("', '");
            out.print(toStringLiteral(propertyName));
            out.print("')");
        }
        else if (rhs instanceof Boolean || rhs instanceof Number) {
            // Booleans and numbers print unquoted via toString, e.g. 5 or true.
            out.print(rhs.toString());
        }
        else if (rhs instanceof String) {
            out.print("'");
            out.print(toStringLiteral(rhs.toString()));
            out.print("'");
        }
        else if (rhs instanceof Timestamp) {
            Timestamp t = (Timestamp)rhs;
            out.print("toDate('");
            // A new SimpleDateFormat per call, because that class is not thread-safe. It formats
            // in the default time zone, and the zone is part of the text so it can be parsed back.
            DateFormat defDateFormat = new SimpleDateFormat(defDateFormatStr);
            out.print(toStringLiteral(defDateFormat.format(t)));
            out.print("')");
        }
        else {
            // Any other RHS type, including a java.util.Date that is not a Timestamp, cannot be
            // printed. rhs is non-null here because null was handled first.
            throw new IllegalArgumentException("Invalid RHS found on " +
                expr.getClass().getName() + " (got a " +
                rhs.getClass().getName() + ")");
        }
    }

    /**
     * Returns the left-hand side of an expression. The expression passed in
     * must be a supported leaf-node ((==, >=, contains(), etc.). The
     * left-hand side of such expressions is a property reference (e.g.,
     * UserPropertyRef, PropertyRef, etc.). This method throws an IllegalArgumentException
     * if the expression passed in is not a valid leaf-node (or sub-type) or
     * if the left-hand side is not a PropertyRef or sub-type.
     *
     * @param expr The leaf-node (or sub-type) to get the left hand side of.
     * @return The PropertyRef (or sub-type) object representing the
     *  left-hand side of the expression.
     * @exception IllegalArgumentException The expression passed in was not
     *  a valid leaf-node or the left-hand side was not a PropertyRef.
     */
    public static PropertyRef getLeftHandSide(Expression expr)
        throws IllegalArgumentException {
        Object leftHandSide = null;
        try {
            if (expr instanceof ComparativeOperator) {
                leftHandSide = ((ComparativeOperator)expr).getLeftHandSide();
            }
            else if (expr instanceof StringLike) {
                leftHandSide = ((StringLike)expr).getLeftHandSide();
            }
            else if (expr instanceof CollectionOperator) {
                leftHandSide = ((CollectionOperator)expr).getLeftHandSide();
            }
        }
        catch (UnsupportedOperationException ignore) {}
        // A non-leaf expression also ends up here with leftHandSide still null.
        if (leftHandSide == null) {
            throw new IllegalArgumentException("Unable to get PropertyRef LHS " +
                "from " + expr.getClass().getName());
        }
        else if (!(leftHandSide instanceof PropertyRef)) {
            throw new IllegalArgumentException("Non-PropertyRef LHS found on " +
                expr.getClass().getName() + " (got a " +
                leftHandSide.getClass().getName() + ")");
        }
        return (PropertyRef)leftHandSide;
    }

    /**
     * Returns the comparator for the given expression. The only
     * supported comparators are: ==, !=, <, <=, >, >=, like, likeignorecase,
     * contains, and containsall.
     *
     * @param expr The expression to return the comparator of. If the
     *  expression passed in is a valid leaf-node, one and only one of
     *  these comparators is returned.
     * @return The string representation of the comparator for this expression,
     *  or null if expr is null.
     * @exception IllegalArgumentException The expression passed in is not
     *  a valid leaf node expression or the comparator was not supported.
     */
    public static String getComparator(Expression expr)
        throws IllegalArgumentException {
        if (expr == null) {
            return null;
        }
        if (expr instanceof Equals) {
            return EQUALS;
        }
        if (expr instanceof NotEquals) {
            return NOT_EQUALS;
        }
        if (expr instanceof GreaterThan) {
            return GREATER_THAN;
        }
        if (expr instanceof GreaterOrEquals) {
            return GREATER_THAN_EQUALS;
        }
        if (expr instanceof LessThan) {
            return LESS_THAN;
        }
        if (expr instanceof LessOrEquals) {
            return LESS_THAN_EQUALS;
        }
        if (expr instanceof StringLike) {
            // The case-insensitive flag decides between "like" and "likeignorecase". Both come
            // from the same StringLike type.
            if(((StringLike)expr).isCaseInsensitiveMatch())
                return LIKE_IGNORECASE;
            else
                return LIKE;
        }
        if (expr instanceof CollectionContains) {
            return CONTAINS;
        }
        if (expr instanceof CollectionContainsAll) {
            return CONTAINS_ALL;
        }
        throw new IllegalArgumentException("Invalid leaf node: " +
            expr.getClass().getName());
    }

    /**
     * Gets the right-hand side of an expression object. This method throws
     * an IllegalArgumentException if the expression passed in is
     * not a valid leaf-node type.
     *
     * @param expr The expression to get the right-hand side of.
     * @return The right-hand side of this expression. null can be returned.
     * @exception IllegalArgumentException expr is not a valid leaf-node
     *  expression type so no RHS could be gotten.
     */
    public static Object getRightHandSide(Expression expr)
        throws IllegalArgumentException {
        Object rightHandSide = null;
        try {
            if (expr instanceof ComparativeOperator) {
                rightHandSide = ((ComparativeOperator)expr).getRightHandSide();
            }
            else if (expr instanceof StringLike) {
                rightHandSide = ((StringLike)expr).getRightHandSide();
            }
            else if (expr instanceof CollectionOperator) {
                rightHandSide = ((CollectionOperator)expr).getRightHandSide();
            }
            else {
                throw new IllegalArgumentException("Invalid leaf node: " +
                    expr.getClass().getName());
            }
        }
        catch (UnsupportedOperationException ex) {
            throw new IllegalArgumentException("Unable to get RHS from " +
                expr.getClass().getName());
        }
        return rightHandSide;
    }

    /**
     * Prints a branch node (e.g., LogicalAnd, LogicalOr, LogicalMultiAnd,
     * LogicalMultiOr).
     *
     * @param out The output writer for the expression. Expressions are simply
     *  printed recursively using print(PrintWriter, Expression).
     * @param expr The branch-node expression to turn into a String using
     *  the provied writer.
     * @exception IllegalArgumentException The expression passed in was
     *  not a valid branch-node expression (or the expression contains
     *  invalid sub-expressions).
     */
    public static void printBranchNode(PrintWriter out, Expression expr) {
        if (!isValidBranchNode(expr)) {
            throw new IllegalArgumentException("Invalid branch node: " +
                expr.getClass().getName());
        }

        int numKids = expr.getSubExpressionCount();
        // An empty branch prints nothing, which toString turns into null.
        if (numKids <= 0) {
            return;
        }

        // Got this far. Print out the branch node.
        String comparator = getLogicalComparator(expr);
        // Parentheses only when there are two or more slots, so a one-child branch prints bare.
        // Null slots still count towards the parentheses.
        if (numKids > 1) {
            out.print("(");
        }
        Expression kid = null;
        boolean havePrintedOne = false;
        for (int i = 0; i < numKids; i++) {
            kid = getSubExpression(expr, i);
            if (kid != null) {
                // Null children are skipped without leaving a dangling operator between
                // neighbours.
                if (havePrintedOne) {
                    out.print(' ');
                    out.print(comparator);
                    out.print(' ');
                }
                havePrintedOne = true;
                print(out, kid);
            }
        }
        if (numKids > 1) {
            out.print(')');
        }
    }

    /**
     * Returns the logical operator (e.g., "&&" or "||") for a branch Expression
     * object. If the passed in expression object is not a "valid" branch node,
     * an IllegalArgumentException is thrown. Currently, this method only supports
     * LogicalAnd, LogicalOr, LogicalMultiAnd, and LogicalMultiOr.
     *
     * @param expr The branch expression to return the logical operator of.
     *  Note that the expression <b>must</b> be a "valid" branch node (as
     *  defined by isValidBranchNode). Valid types are: LogicalAnd, LogicalOr,
     *  LogicalMultiAnd, LogicalMultiOr.
     * @return If LogicalAnd or LogicalMultiAnd, returns ExpressionHelper.AND.
     *  If LogicalOr or LogicalMultiOr, returns ExpressionHelper.OR.
     *  null if expr is null.
     * @exception IllegalArgumentException The expression passed in was not
     *  a "valid" branch node.
     */
    public static String getLogicalComparator(Expression expr)
        throws IllegalArgumentException {
        if (expr == null) {
            return null;
        }
        // The binary and multi variants share an operator, so both print as && or ||.
        if (expr instanceof LogicalAnd || expr instanceof LogicalMultiAnd) {
            return AND;
        }
        if (expr instanceof LogicalOr || expr instanceof LogicalMultiOr) {
            return OR;
        }
        throw new IllegalArgumentException("Invalid branch node: " +
            expr.getClass().getName());
    }

    /**
     * Returns the specified sub-expression of the passed-in parent expression.
     * A non-null sub-expression must be of type Expression; otherwise an
     * IllegalArgumentException is thrown.
     *
     * @param expr The parent containing the sub-expression requested.
     * @param count The index of the sub-expression to pull out of the
     *  parent expression.
     * @return The requested sub-expression, or null if it is null.
     */
    public static Expression getSubExpression(Expression expr, int count)
        throws IllegalArgumentException {
        Object kid = expr.getSubExpression(count);
        if (kid == null) {
            return null;
        }
        if (kid instanceof Expression) {
            return (Expression)kid;
        }
        // Only null or Expression children are allowed. Anything else is an error rather than
        // being skipped.
        throw new IllegalArgumentException("Found non-expression child " +
            count + " of " + expr.getClass().getName() + " (got a " +
            kid.getClass().getName() + ")");
    }

    public static String toTree(Expression expr) {
        StringWriter str = new StringWriter();
        PrintWriter out = new PrintWriter(str);
        printTree(0, out, expr);
        return str.toString();
    }

    public static void printTree(PrintWriter out, Expression expr) {
        printTree(0, out, expr);
    }

    /**
     * Prints an expression in "tree" format (first branch, two sub-branches,
     * then each leaf off of those branches, etc.). If the function
     * encounters a null child of a branch node, it will print <b>null</b>
     * for that node.
     *
     * @param depth The depth of recursion currently on. This value is
     *  incremented for each recursive call of printTree.
     * @param out The output writer that the tree should be printed to.
     * @param expr The expression to print in "tree" format.
     */
    public static void printTree(int depth, PrintWriter out, Expression expr) {
        // Two spaces per level, so depth 2 indents by four spaces.
        for (int i = 0; i < depth; i++) {
            out.print("  ");
        }
        Expression e = isLogicalNot(expr);
        if (e != null) {
            out.println("Not:");
            printTree(depth + 1, out, e);
        }
        else if (isValidLeafNode(expr)) {
            try {
                out.println("Leaf: " + ExpressionHelper.toString(expr));
            }
            catch (IllegalArgumentException ex) {
                // An unprintable leaf is shown as InvalidLeaf rather than aborting the whole tree
                // dump.
                out.println("InvalidLeaf:" + expr.getClass().getName());
            }
        }
        else if (isValidBranchNode(expr)) {
            out.print("Branch - (");
            String comp = null;
            try {
                comp = getLogicalComparator(expr);
            }
            catch (IllegalArgumentException ex) {
                // Falls back to the class name if the operator is unknown, though
                // isValidBranchNode already limits this to the four known types.
                comp = expr.getClass().getName();
            }
            out.print(comp);
            out.println(")");

            // Branch node -- we've got to print out all of the children
            int numKids = expr.getSubExpressionCount();
            for (int i = 0; i < numKids; i++) {
                Expression kid = getSubExpression(expr, i);
                // A null child is shown as "null" at the child's indentation.
                if (kid == null) {
                    for (int j = 0; j < depth + 1; j++) {
                        out.print("  ");
                    }
                    out.print("null");
                }
                else {
                    printTree(depth + 1, out, kid);
                }
            }
        }
    }

    /**
     * Converts escape sequences (including Unicode and octal escapes)
     * to their actual chars.
     */
    public static String fromStringLiteral(String in) {
        // Some quick shortcuts
        if (in == null) {
            return in;
        }

        // Without any backslash, the input is returned unchanged.
        if (in.indexOf("\\") < 0) {
            return in;
        }

        StringBuffer buf = new StringBuffer();
        char ch = 0;
        int len = in.length();
        for (int i = 0; i < len; i++) {
            ch = in.charAt(i);
            // A trailing lone backslash has no next char, so it is kept literally by the else
            // branch below.
            if (ch == '\\' && i+1 < len) {
                // An escape of some fashion. Look one char ahead.
                i += 1;
                ch = in.charAt(i);
                if (ch == 'n') {
                    buf.append("\n");
                }
                else if (ch == 'r') {
                    buf.append("\r");
                }
                else if (ch == 't') {
                    buf.append("\t");
                }
                else if (ch == 'b') {
                    buf.append("\b");
                }
                else if (ch == 'f') {
                    buf.append("\f");
                }

                // ok, so now we do hex/octal
                else if (ch == 'u') {
                    if (i+4 >= len) {
                        // There're < 4 chars, so this can't be a Unicode
                        // escape sequence. Hmm. Just add the 'u'.
                        buf.append(ch);
                    }
                    else {
                        String hexDigits = in.substring(i+1, i+5);
                        if (!isHexString(hexDigits)) {
                            // Not hex digits, so can't do anything.
                            buf.append(ch);
                        }
                        else {
                            try {
                                buf.append((char)(0xFFFF & Integer.parseInt(hexDigits, 16)));
                                i += 4;
                            }
                            catch (NumberFormatException ex) {
                                // This shouldn't trip, but it might. If it does,
                                // the leading 'u' is added.
                                buf.append(ch);
                            }
                        }
                    }
                }

                // And finally octal. An octal escape sequence may have one to
                // three digits; three digits are only taken if the first digit
                // is 0-3, so the value stays <= 0377 (0xFF). This allows
                // strings like "\041me" to become "!me".
                else if (ch >= '0' && ch <= '7') {
                    boolean canHaveThree = (ch >= '0' && ch <= '3');
                    String octalDigits = String.valueOf(ch);
                    // "\477" takes only the two digits "47", since 4 cannot start a three-digit
                    // escape. The result is char 39 followed by a literal '7'.
                    if (i+1 < len && (ch = in.charAt(i+1)) >= '0' && ch <= '7') {
                        i += 1;
                        octalDigits = octalDigits + ch;
                    }
                    if (i+1 < len && canHaveThree &&
                        (ch = in.charAt(i+1)) >= '0' && ch <= '7') {
                        i += 1;
                        octalDigits = octalDigits + ch;
                    }
                    try {
                        // As above, this should never trip. If it does,
                        // we add the digits.
                        Integer.parseInt(octalDigits, 8);
                        buf.append((char)(0xFFFF & Integer.parseInt(octalDigits, 8)));
                    }
                    catch (NumberFormatException ex) {
                        buf.append(octalDigits);
                    }
                }
                else {
                    // Unknown escapes yield the char itself, so "\'" becomes "'" and a doubled
                    // backslash becomes a single one.
                    buf.append(ch);
                }
            }
            else {
                buf.append(ch);
            }
        }
        return buf.toString();
    }

    public static boolean isHexString(String str) {
        // A null string is not hex, but an empty string is, since the loop never runs.
        if (str == null) {
            return false;
        }
        int len = str.length();
        char ch = 0;
        for (int i = 0; i < len; i++) {
            // Case-insensitive, so "00aF" is accepted.
            ch = Character.toLowerCase(str.charAt(i));
            if ((ch < '0' || ch > '9') &&
                (ch < 'a' || ch > 'f')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Converts all control chars, etc. to an escape sequence.
     */
    public static String toStringLiteral(String in) {
        if (in == null) {
            return in;
        }

        StringBuffer buf = new StringBuffer();
        char ch = 0;
        int val = 0;
        int len = in.length();
        for (int i = 0; i < len; i++) {
            ch = in.charAt(i);
            // Quotes are escaped because printLeafNode wraps every literal in single quotes.
            if (ch == '\'') {
                buf.append("\\'");
            }
            else if (ch == '\\') {
                buf.append("\\\\");
            }
            else if (ch == '\n') {
                buf.append("\\n");
            }
            else if (ch == '\r') {
                buf.append("\\r");
            }
            else if (ch == '\t') {
                buf.append("\\t");
            }
            else if (ch == '\b') {
                buf.append("\\b");
            }
            else if (ch == '\f') {
                buf.append("\\f");
            }
            else if ((val = getOrdinalValue(ch)) > 0xFF ||
                     (val >= 0 && val <= 0x1F)) {
                // Unicode escape.
                buf.append("\\u");
                String hexValue = Integer.toHexString(val);
                while (hexValue.length() < 4) {
                    hexValue = "0" + hexValue;
                }
                buf.append(hexValue);
            }
            else {
                buf.append(ch);
            }
        }
        return buf.toString();
    }



    /**
     * Returns the 16-bit Unicode value of the given char.
     *
     * @param ch The char to get the ordinal form of.
     * @return the ordinal from of the char. Basically this is a 16-bit
     *  char value.
     */
    public static int getOrdinalValue(char ch) {
        // The mask keeps the value in 0 to 0xFFFF. For a char this equals the plain widening.
        return 0xFFFF & ((int)ch);
    }

    /**
     * An unchecked exception, so callers of parse need not declare it. A negative line or column
     * means the position is unknown.
     */
    public static class ParseException extends IllegalArgumentException {

        public int line;
        public int column;
        public String token;

        public ParseException(String mesg, int line, int col, String token) {
            super(mesg);
            this.line = line;
            this.column = col;
            this.token = token;
        }

        public String getMessage() {
            StringBuffer buf = new StringBuffer();
            // A message reads, for example, "[line=1,col=5] [token=x] " followed by the parser
            // text. Unknown parts are left out.
            if (this.line >= 0 && this.column >= 0) {
                buf.append("[line=").append(this.line).append(",col=");
                buf.append(this.column).append("] ");
            }
            else if (this.line >= 0) {
                buf.append("[line=").append(this.line).append("] ");
            }
            else if (this.column >= 0) {
                buf.append("[col=").append(this.column).append("] ");
            }
            if (this.token != null) {
                buf.append("[token=").append(this.token).append("] ");
            }
            buf.append(super.getMessage());
            return buf.toString();
        }
    } // end: static class ParseException extends IllegalArgumentException

    /**
     * Never returns normally. The return type only lets callers write "throw
     * convertException(ex)".
     */
    public static ParseException convertException(Exception excep) {
        if (excep instanceof NoViableAltForCharException) {
            NoViableAltForCharException ex =
                (NoViableAltForCharException)excep;
            // Char-level lexer errors also record the offending char as the token.
            throw new ParseException(ex.toString(), ex.getLine(), ex.getColumn(),
                                     String.valueOf(ex.foundChar));
        }
        else if (excep instanceof MismatchedCharException) {
            MismatchedCharException ex =
                (MismatchedCharException)excep;
            throw new ParseException(ex.toString(), ex.getLine(), ex.getColumn(),
                                     String.valueOf(ex.foundChar));
        }
        else if (excep instanceof RecognitionException) {
            RecognitionException ex = (RecognitionException)excep;
            throw new ParseException(ex.toString(), ex.getLine(), ex.getColumn(), null);
        }
        // Non-parser failures carry no position, so line and column are -1.
        throw new ParseException(excep.toString(), -1, -1, null);
    }
} // end: public class ExpressionHelper
