/*
 * Gathers static helpers over p13n expression trees used as search queries. parse turns query text
 * into a tree, normalize prunes empty branches, and realize swaps visitor property references on
 * the right hand side for values from a PropertyProvider. print and toString turn a tree back into
 * text, and toStringLiteral and fromStringLiteral are the matching escape pair for string
 * literals. The walkers share one classification of nodes into negation, branch and leaf. realize
 * and print throw IllegalArgumentException on any other node, while normalize returns such a node
 * as is. normalize and realize change the tree they are given in place.
 */
package com.bea.content.expression;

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

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads, writes and walks search expressions (see {@link ExpressionParser} for the syntax). A
 * leaf of an expression is a condition whose left hand side is a {@link PropertyRef}; a branch
 * joins conditions with and / or; a LogicalNot negates one.
 */
public class ExpressionHelper {

    /** The pattern of dates written into expressions. */
    public static final String defDateFormatStr = "MM/dd/yyyy HH:mm:ss z";

    /**
     * These are the operator tokens that print writes; getComparator and getLogicalComparator map
     * node classes onto them.
     */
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
    public static final String CONTAINS_ANY = "containsany";
    public static final String IN = "in";
    public static final String AND = "&&";
    public static final String OR = "||";

    /** Separates the node path and the version of a version path. */
    private static final String VERSION_SEPARATOR = ";";

    /**
     * Only static helpers, so there are no instances.
     */
    private ExpressionHelper() {
    }

    /**
     * The expression of a query string, normalized; null for a null or blank string.
     *
     * @throws ParseException when the string is not a valid expression
     */
    public static Expression parse(String query) throws ParseException {
        // Blank input means no condition, so callers get null instead of a parse error.
        if (query == null || query.trim().length() == 0) {
            return null;
        }
        ExpressionParser p = new ExpressionParser(query.trim());
        Expression e = p.expression();
        p.end();
        // Normalizing here means a parsed query is either null, a leaf, a LogicalNot, or a branch
        // with at least two conditions.
        return normalize(e);
    }

    public static LogicalAnd join(Expression expr1, Expression expr2) {
        // Wraps both sides in a LogicalAnd as given, without normalizing, so a null side stays a
        // null kid that the walkers skip.
        return new LogicalAnd(expr1, expr2);
    }

    /**
     * A search for the nodes below a path (a path of the content manager; the search runs in
     * that path's repository).
     */
    public static Search getContentPathSearch(String path) {
        Search search = new Search();
        search.setSearchPaths(new String[] {path});
        return search;
    }

    /**
     * The node path of a version path (<code>path;version</code>).
     */
    public static String retrievePathFromVersionPath(String versionPath) {
        if (versionPath == null) {
            return null;
        }
        // Splits at the last separator, so "/a;b;2" gives the path "/a;b" and the version "2". A
        // path without a separator is returned whole.
        int i = versionPath.lastIndexOf(VERSION_SEPARATOR);
        return i < 0 ? versionPath : versionPath.substring(0, i);
    }

    /**
     * The version of a version path (<code>path;version</code>), or null when it names none.
     */
    public static String retrieveVersionFromVersionPath(String versionPath) {
        if (versionPath == null) {
            return null;
        }
        int i = versionPath.lastIndexOf(VERSION_SEPARATOR);
        // "/a/b" has no separator and yields null, while "/a/b;" yields the empty string.
        return i < 0 ? null : versionPath.substring(i + 1);
    }

    /**
     * Drops empty branches and makes a branch of one condition that condition; null when no
     * condition is left.
     */
    public static Expression normalize(Expression expr) throws IllegalArgumentException {
        if (expr == null) {
            return null;
        }
        // Leaves, and nodes of any other class, count as already normal and are returned
        // untouched.
        if (!(expr instanceof LogicalNot) && !isValidBranchNode(expr)) {
            return expr;
        }
        // Kids are normalized first and collected. Null kids are dropped, as are kids that
        // normalize to null, such as an empty LogicalOr.
        int numKids = expr.getSubExpressionCount();
        List<Expression> kids = new LinkedList<Expression>();
        for (int i = 0; i < numKids; i++) {
            Expression kid = getSubExpression(expr, i);
            if (kid != null) {
                kid = normalize(kid);
                if (kid != null) {
                    kids.add(kid);
                }
            }
        }
        // Removing index 0 numKids times clears every original kid before the kept ones are added
        // back in order, rebuilding the same node object.
        for (int i = 0; i < numKids; i++) {
            expr.removeSubExpression(0);
        }
        for (Expression kid : kids) {
            expr.addSubExpression(kid);
        }
        numKids = expr.getSubExpressionCount();
        // A branch or negation left empty returns null, which makes its parent drop it in turn.
        if (numKids <= 0) {
            return null;
        }
        // A negation keeps its single kid and is never collapsed.
        if (expr instanceof LogicalNot) {
            return expr;
        }
        // A branch of one condition is replaced by that condition. For example, And(leaf, Or())
        // normalizes to just the leaf, since the empty Or returns null.
        if (numKids == 1) {
            Expression kid = getSubExpression(expr, 0);
            expr.removeSubExpression(0);
            return kid;
        }
        return expr;
    }

    /**
     * Puts the values of the visitor properties the expression refers to (user, session,
     * request property references on the right hand side) in their place.
     *
     * @return the expression (changed in place)
     */
    public static Expression realize(Expression expr, PropertyProvider props) throws IllegalArgumentException {
        if (expr == null) {
            return null;
        }
        // Recursion reaches every leaf under negations and branches, and only leaves are changed.
        if (isLogicalNot(expr) != null) {
            realize(isLogicalNot(expr), props);
        } else if (isValidBranchNode(expr)) {
            for (int i = 0; i < expr.getSubExpressionCount(); i++) {
                Expression kid = getSubExpression(expr, i);
                if (kid != null) {
                    realize(kid, props);
                }
            }
        } else if (isValidLeafNode(expr)) {
            Object rhs = getRightHandSide(expr);
            if (rhs instanceof PropertyRef) {
                PropertyRef ref = (PropertyRef) rhs;
                // A null set is passed as null and a null name as the empty string. The type is
                // lowercased before the lookup, so "USER" becomes "user". With no provider, every
                // reference becomes null.
                String set = ref.getPropertySet() == null ? null : ref.getPropertySet().toString();
                String name = ref.getPropertyName() == null ? "" : ref.getPropertyName().toString();
                Object value = props == null ? null
                                             : props.getProperty(ref.getPropertyType().toLowerCase(), set, name);
                // Overwrites the right hand side, sub-expression 1, with the value looked up.
                expr.setSubExpression(1, value);
            }
        } else {
            throw new IllegalArgumentException("Invalid expression node: " + expr.getClass().getName());
        }
        return expr;
    }

    /**
     * The negated expression of a LogicalNot, else null.
     */
    public static Expression isLogicalNot(Expression expr) {
        if (expr instanceof LogicalNot) {
            Object o = ((LogicalNot) expr).getOperand();
            // A LogicalNot whose operand is not an Expression also yields null, so callers treat
            // it as no negation.
            return o instanceof Expression ? (Expression) o : null;
        }
        return null;
    }

    public static boolean isValidLeafNode(Expression expr) {
        // These are the leaf kinds every walker accepts. A new operator class must also be handled
        // by getLeftHandSide, getRightHandSide and getComparator before print can write it.
        return expr instanceof Equals || expr instanceof NotEquals || expr instanceof GreaterOrEquals
            || expr instanceof GreaterThan || expr instanceof LessOrEquals || expr instanceof LessThan
            || expr instanceof StringLike || expr instanceof CollectionContains
            || expr instanceof CollectionContainsAll || expr instanceof CollectionContainsAny
            || expr instanceof ContainedIn;
    }

    public static boolean isValidBranchNode(Expression expr) {
        return expr instanceof LogicalAnd || expr instanceof LogicalOr || expr instanceof LogicalMultiAnd
            || expr instanceof LogicalMultiOr;
    }

    /**
     * The property reference on the left hand side of a condition.
     *
     * @throws IllegalArgumentException when the expression is no condition on a property
     */
    public static PropertyRef getLeftHandSide(Expression expr) throws IllegalArgumentException {
        Object o = null;
        // CollectionContainsAny is covered by the CollectionOperator branch. ContainedIn needs its
        // own branch because it extends Operator directly.
        if (expr instanceof ComparativeOperator) {
            o = ((ComparativeOperator) expr).getLeftHandSide();
        } else if (expr instanceof StringLike) {
            o = ((StringLike) expr).getLeftHandSide();
        } else if (expr instanceof CollectionOperator) {
            o = ((CollectionOperator) expr).getLeftHandSide();
        } else if (expr instanceof ContainedIn) {
            o = ((ContainedIn) expr).getLeftHandSide();
        }
        // A literal or a null on the left is rejected, so every printable condition has a property
        // on its left.
        if (!(o instanceof PropertyRef)) {
            throw new IllegalArgumentException("No property on the left hand side of "
                                               + (expr == null ? null : expr.getClass().getName()));
        }
        return (PropertyRef) o;
    }

    /**
     * The right hand side (the value) of a condition.
     */
    public static Object getRightHandSide(Expression expr) throws IllegalArgumentException {
        if (expr instanceof ComparativeOperator) {
            return ((ComparativeOperator) expr).getRightHandSide();
        }
        if (expr instanceof StringLike) {
            return ((StringLike) expr).getRightHandSide();
        }
        if (expr instanceof CollectionOperator) {
            return ((CollectionOperator) expr).getRightHandSide();
        }
        if (expr instanceof ContainedIn) {
            return ((ContainedIn) expr).getRightHandSide();
        }
        throw new IllegalArgumentException("Invalid leaf node: " + (expr == null ? null : expr.getClass().getName()));
    }

    /**
     * The operator of a condition as written in expressions (==, !=, like, in...).
     */
    public static String getComparator(Expression expr) throws IllegalArgumentException {
        // A null expression gives null, and an unknown node class throws rather than returning a
        // token.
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
            // Case-insensitive matching is a flag of StringLike rather than a separate class, so
            // it is read from the node.
            return ((StringLike) expr).isCaseInsensitiveMatch() ? LIKE_IGNORECASE : LIKE;
        }
        if (expr instanceof CollectionContains) {
            return CONTAINS;
        }
        if (expr instanceof CollectionContainsAll) {
            return CONTAINS_ALL;
        }
        if (expr instanceof CollectionContainsAny) {
            return CONTAINS_ANY;
        }
        if (expr instanceof ContainedIn) {
            return IN;
        }
        throw new IllegalArgumentException("Invalid leaf node: " + expr.getClass().getName());
    }

    /**
     * The operator of a branch: {@link #AND} or {@link #OR}.
     */
    public static String getLogicalComparator(Expression expr) throws IllegalArgumentException {
        if (expr == null) {
            return null;
        }
        // The binary and multi-operand forms share a token, so the printed text does not tell them
        // apart.
        if (expr instanceof LogicalAnd || expr instanceof LogicalMultiAnd) {
            return AND;
        }
        if (expr instanceof LogicalOr || expr instanceof LogicalMultiOr) {
            return OR;
        }
        throw new IllegalArgumentException("Invalid branch node: " + expr.getClass().getName());
    }

    public static Expression getSubExpression(Expression expr, int index) throws IllegalArgumentException {
        // Null kids pass through as null so walkers can skip them. Any kid that is not an
        // Expression, such as a literal, is an error.
        Object kid = expr.getSubExpression(index);
        if (kid == null) {
            return null;
        }
        if (kid instanceof Expression) {
            return (Expression) kid;
        }
        throw new IllegalArgumentException("Found non-expression child " + index + " of "
                                           + expr.getClass().getName() + " (got a " + kid.getClass().getName() + ")");
    }

    /**
     * The expression as a query string (null for a null expression).
     */
    public static String toString(Expression expr) throws IllegalArgumentException {
        StringWriter out = new StringWriter();
        print(new PrintWriter(out), expr);
        String s = out.toString();
        // Empty output, which comes from a null expression, becomes null.
        return s.length() > 0 ? s : null;
    }

    public static void print(PrintWriter out, Expression expr) throws IllegalArgumentException {
        if (expr == null) {
            return;
        }
        // A negation prints as !( ... ) around its operand.
        Expression e = isLogicalNot(expr);
        if (e != null) {
            out.print("!(");
            print(out, e);
            out.print(")");
        } else if (isValidBranchNode(expr)) {
            String op = getLogicalComparator(expr);
            int n = expr.getSubExpressionCount();
            // Parentheses are written only when the node has more than one kid slot, null ones
            // included. For example, And(a, Or(b, c)) prints as (A && (B || C)), where A, B and C
            // are the leaf texts.
            if (n > 1) {
                out.print("(");
            }
            boolean first = true;
            for (int i = 0; i < n; i++) {
                Expression kid = getSubExpression(expr, i);
                // Null kids are skipped, and the separator goes only between kids actually
                // written.
                if (kid != null) {
                    if (!first) {
                        out.print(" " + op + " ");
                    }
                    first = false;
                    print(out, kid);
                }
            }
            if (n > 1) {
                out.print(")");
            }
        } else if (isValidLeafNode(expr)) {
            printLeafNode(out, expr);
        } else {
            throw new IllegalArgumentException("Invalid expression node: " + expr.getClass().getName());
        }
    }

    private static void printLeafNode(PrintWriter out, Expression expr) {
        // Writes toProperty('set', 'name') op value, or toProperty('name') op value when the
        // reference has no set, e.g. toProperty('name') == 'x'.
        PropertyRef ref = getLeftHandSide(expr);
        out.print("toProperty('");
        if (ref.getPropertySet() != null) {
            out.print(toStringLiteral(ref.getPropertySet().toString()));
            out.print("', '");
        }
        out.print(toStringLiteral(ref.getPropertyName() == null ? "" : ref.getPropertyName().toString()));
        out.print("') ");
        out.print(getComparator(expr));
        out.print(' ');
        printValue(out, getRightHandSide(expr));
    }

    private static void printValue(PrintWriter out, Object v) {
        if (v == null) {
            out.print("null");
        } else if (v instanceof PropertyRef) {
            PropertyRef ref = (PropertyRef) v;
            // A reference on the right prints as a typed call. For example, type USER, set s and
            // name n give userProperty('s', 'n'), and a null set prints as ''.
            String type = ref.getPropertyType().toLowerCase();
            out.print(type + "Property('");
            out.print(toStringLiteral(ref.getPropertySet() == null ? "" : ref.getPropertySet().toString()));
            out.print("', '");
            out.print(toStringLiteral(ref.getPropertyName() == null ? "" : ref.getPropertyName().toString()));
            out.print("')");
        } else if (v instanceof Boolean || v instanceof Number) {
            out.print(v.toString());
        } else if (v instanceof java.util.Date) {
            out.print("toDate('");
            out.print(toStringLiteral(new SimpleDateFormat(defDateFormatStr).format((java.util.Date) v)));
            out.print("')");
        } else if (v instanceof Collection) {
            out.print("(");
            boolean first = true;
            for (Iterator<?> it = ((Collection<?>) v).iterator(); it.hasNext();) {
                if (!first) {
                    out.print(", ");
                }
                first = false;
                printValue(out, it.next());
            }
            out.print(")");
        } else {
            out.print("'");
            out.print(toStringLiteral(v.toString()));
            out.print("'");
        }
    }

    /**
     * Writes a string for a string literal of an expression: quotes and control characters
     * escaped with backslashes, other characters beyond Latin-1 as \\uXXXX.
     */
    public static String toStringLiteral(String in) {
        if (in == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < in.length(); i++) {
            char ch = in.charAt(i);
            int val = getOrdinalValue(ch);
            if (ch == '\'') {
                buf.append("\\'");
            } else if (ch == '\\') {
                buf.append("\\\\");
            } else if (ch == '\n') {
                buf.append("\\n");
            } else if (ch == '\r') {
                buf.append("\\r");
            } else if (ch == '\t') {
                buf.append("\\t");
            } else if (ch == '\b') {
                buf.append("\\b");
            } else if (ch == '\f') {
                buf.append("\\f");
            } else if (val > 0xFF || val <= 0x1F) {
                String s = Integer.toHexString(val);
                buf.append("\\u");
                // Pads the hex digits on the left to four.
                for (int k = s.length(); k < 4; k++) {
                    buf.append('0');
                }
                buf.append(s);
            } else {
                buf.append(ch);
            }
        }
        return buf.toString();
    }

    /**
     * Reads the escapes of a string literal (\\n, \\t, \\uXXXX, octal, and \\ before any other
     * character) back.
     */
    public static String fromStringLiteral(String in) {
        // With no backslash the input is returned as is, skipping the copy.
        if (in == null || in.indexOf('\\') < 0) {
            return in;
        }
        StringBuilder buf = new StringBuilder();
        int len = in.length();
        for (int i = 0; i < len; i++) {
            char ch = in.charAt(i);
            // A backslash that is the last character is kept literally.
            if (ch != '\\' || i + 1 >= len) {
                buf.append(ch);
                continue;
            }
            ch = in.charAt(++i);
            if (ch == 'n') {
                buf.append('\n');
            } else if (ch == 'r') {
                buf.append('\r');
            } else if (ch == 't') {
                buf.append('\t');
            } else if (ch == 'b') {
                buf.append('\b');
            } else if (ch == 'f') {
                buf.append('\f');
            } else if (ch == 'u' && i + 4 < len && isHexString(in.substring(i + 1, i + 5))) {
                buf.append((char) Integer.parseInt(in.substring(i + 1, i + 5), 16));
                i += 4;
            } else if (ch >= '0' && ch <= '7') {
                int end = i + 1;
                // Allows up to three octal digits when the first is 0 to 3 and up to two
                // otherwise, so the value stays at most 0377 (255). For example, \101 gives 'A',
                // while \48 gives the char of value 4 followed by '8'.
                int max = ch <= '3' ? i + 3 : i + 2;
                while (end < len && end < max && in.charAt(end) >= '0' && in.charAt(end) <= '7') {
                    end++;
                }
                buf.append((char) Integer.parseInt(in.substring(i, end), 8));
                // i is left on the last digit so the loop's increment moves past it.
                i = end - 1;
            } else {
                buf.append(ch);
            }
        }
        return buf.toString();
    }

    public static boolean isHexString(String str) {
        if (str == null) {
            return false;
        }
        // An empty string passes, since no character fails the test.
        for (int i = 0; i < str.length(); i++) {
            char ch = Character.toLowerCase(str.charAt(i));
            if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'f')) {
                return false;
            }
        }
        return true;
    }

    /**
     * The 16 bit value of a char.
     */
    public static int getOrdinalValue(char ch) {
        // A char is already unsigned, so this yields 0 to 0xFFFF.
        return 0xFFFF & ch;
    }

    /**
     * Thrown when a query string is no valid expression; unchecked, so callers need not
     * declare it.
     */
    public static class ParseException extends IllegalArgumentException {

        private static final long serialVersionUID = 1L;

        /**
         * The position of the error in the query, or -1 when it is not known, as the message-only
         * constructor sets.
         */
        private final int line;
        private final int column;

        public ParseException(String message, int line, int column) {
            super(message);
            this.line = line;
            this.column = column;
        }

        public ParseException(String message) {
            this(message, -1, -1);
        }

        public int getLine() {
            return line;
        }

        public int getColumn() {
            return column;
        }
    }
}
