package com.soldarex.commerce.util;

import antlr.MismatchedCharException;
import antlr.NoViableAltForCharException;
import antlr.RecognitionException;

import com.bea.p13n.content.expression.ExpressionAdapter;
import com.soldarex.commerce.foundation.expression.Criteria;
import com.soldarex.commerce.foundation.expression.Expression;
import com.soldarex.commerce.foundation.expression.Logical;
import com.soldarex.commerce.foundation.expression.LogicalHome;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is a helper class for commonly used expressions and utilities for
 * accessing expression operations.
 *
 * @see com.soldarex.commerce.foundation.expression.Expression
 */
public class ExpressionHelper
{

    /**
     * Parses a query string into a search expression.
     *
     * @param queryStr string which parses to a predicate.
     * @return valid search expression, or null if the parser returns none.
     * @throws IllegalArgumentException if the string isn't parseable or if we could not
     *     generate the expression without an error.
     */
    public static Expression parse(String queryStr)
         throws ParseException, IllegalArgumentException
    {
        // Parsing is delegated to the p13n parser, and its result is converted through
        // ExpressionAdapter.
        try
        {
            com.bea.p13n.expression.
            Expression expr = com.bea.p13n.content.expression.
                ExpressionHelper.parse(queryStr); 
        
            // A parse that yields nothing returns null rather than throwing. Callers that test
            // instanceof then see no match.
            if (expr == null)
                return null;
            
            return ExpressionAdapter.toExpression(expr);
        }
        catch (com.bea.p13n.content.expression.
               ExpressionHelper.ParseException ex)
        {
            // Rewraps the p13n ParseException so callers see this class's ParseException, carrying
            // the same line, column and token.
            throw new ParseException (ex.getMessage(),
                                      ex.line, ex.column, ex.token);
        }
    }

    /**
     * Creates an and Expression with two expressions passed into.
     *
     * @see Logical
     */
    public static Logical join(Expression expr1, Expression expr2)
    {
        // Builds a new "&&" logical with expr1 first and expr2 second. Neither argument is copied
        // or normalized.
        Logical l = LogicalHome.create();

        l.setLogical("&&");
        l.addChildren(expr1);
        l.addChildren(expr2);

        return l;
    }

    /**
     * Takes an expression and removes all empty logicals as well as empty
     * children.  In addition, logicals
     * that only have one expression inside of them are removed and the
     * one expresssion brought up to the upper level.
     *
     * @param expr Expression to normalize.
     */
    public static Expression normalize(Expression expr)
    {
        if (expr == null)
            return null;

        // A non-logical is returned as the same object, unchanged.
        if (!(expr instanceof Logical))
            return expr;

        Logical l = (Logical)expr;
        int size = l.sizeChildren();
        // A logical with no children normalizes to null, so its parent drops it.
        if (size <= 0)
            return null;

        Iterator i = l.iteratorChildren();
        List children = new ArrayList(l.sizeChildren());
        while (i.hasNext())
        {
            // Recurses first, so nested empty logicals vanish before this level counts its
            // children.
            expr = normalize((Expression)i.next());
            if (expr != null)
                children.add(expr);
        }

        if ((size = children.size()) <= 0)
            return null;
        else if (size > 1)
        {
            // With two or more children left, the logical is changed in place. It keeps its own
            // operator and not flag.
            l.setAllChildren(children);
            return l;
        }

        // A single survivor is lifted to this level, and the logical's negation is pushed onto it
        // by flipping its flag. For example, !(a) becomes !a and !(!a) becomes a. The child object
        // is changed in place.
        expr = (Expression)children.get(0);
        if (l.getNot())
            expr.setNot(!expr.getNot());
        return expr;
    }

    /**
     * Creates a string (for an OQL statement) from a Expression object.
     *
     */
    public static String toString(Expression expr)
    {
        if (expr == null)
            return null;

        if (expr instanceof Criteria)
            return toString((Criteria)expr);
        else if (expr instanceof Logical)
            return toString((Logical)expr);
        else
            return expr.toString();
    }

    /**
     * Creates a string (for an OQL statement) from a criteria object.
     *
     * @see Criteria
     */
    public static String toString(Criteria c)
    {
        StringBuffer buf = new StringBuffer();

        // Negation wraps the whole criteria in "!(" and ")".
        if (c.getNot())
            buf.append("!(");

        buf.append("toProperty('");
        // The scope, when present, is written before the property inside toProperty. For example,
        // scope s, property p, comparator == and criteria 5 give toProperty('s', 'p') == 5.
        if (c.getScope() !=null)
            buf.append(toStringLiteral(c.getScope())).append("', '");
        buf.append(toStringLiteral(c.getProperty()));
        buf.append("') ");

        buf.append(c.getComparator()).append(' ');

        // Append the criteria
        Object criteria = c.getCriteria();
        // A null criteria is written as the word null. It matches none of the type tests below, so
        // nothing else is added.
        if (criteria == null)
            buf.append("null");
        if (criteria instanceof Boolean || criteria instanceof Number)
        {
            buf.append(criteria.toString());
        }
        else if (criteria instanceof String)
        {
            buf.append("'").append(toStringLiteral(criteria.toString()));
            buf.append("'");
        }
        else if (criteria instanceof Timestamp)
        {
            Timestamp t = (Timestamp)criteria;
            buf.append("toDate('");
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // The text is month/day/year, 24-hour time and zone name, in the JVM default time
            // zone.
            DateFormat defDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss z");

            buf.append(toStringLiteral(defDateFormat.format(t)));
            buf.append("')");
        }

        if (c.getNot())
            buf.append(")");
        
        return buf.toString();
    }

    /**
     * Creates a string (for an OQL statement) from a logical object.
     *
     * @see Logical
     */
    public static String toString(Logical l)
    {
        // An empty logical prints as "" rather than null.
        if (l.sizeChildren() <= 0)
            return "";

        StringBuffer buf = new StringBuffer();
        if (l.getNot())
            buf.append("!");

        // Parentheses appear only when negated or when there is more than one child. A single
        // plain child prints bare, for example a; two children print as (a && b) and negated as
        // !(a && b).
        if (l.getNot() || l.sizeChildren() > 1)
            buf.append("(");

        // Gets the list of expressions for this logical, and
        // appends them with the respective logical string.
        Iterator kids = l.iteratorChildren();
        int i = 0;
        while (kids.hasNext())
        {
            // The operator is written before every child except the first.
            if (i==0)
                i++;
            else if (i!=0)
                buf.append(' ').append(l.getLogical()).append(' ');

            // Append the expression, using the recursive toString
            buf.append(toString((Expression)kids.next()));
        }

        if (l.getNot() || l.sizeChildren() > 1)
            buf.append(')');

        return buf.toString();
    }

    public static String toTree(Expression expr)
    {
        StringWriter str = new StringWriter();
        PrintWriter out = new PrintWriter(str);
        printTree(0, out, expr);
        return str.toString();
    }

    public static void printTree(PrintWriter out, Expression expr)
    {
        printTree(0, out, expr);
    }

    /**
     * Indents two spaces per level. A criteria prints on one line, and a logical prints a header
     * with its operator and then its children one level deeper. Any other expression prints only
     * the indentation.
     */
    public static void printTree(int depth, PrintWriter out, Expression expr)
    {
        for (int i = 0; i < depth; i ++)
            out.print("  ");
        if (expr instanceof Criteria)
            out.println(toString((Criteria)expr));
        else if (expr instanceof Logical)
        {
            Logical l = (Logical)expr;

            out.print("Logical - (");
            out.print(l.getLogical());
            out.println(")");
            Iterator i = l.iteratorChildren();
            while (i.hasNext())
                printTree(depth+1, out,  (Expression)i.next());
        }
    }
    
    /**
     * From a String literal in an OQL statement, obtain the unescaped
     * String object.
     *
     * @param in String literal in an OQL statement
     * @see #toStringLiteral
     * @return String object with literal characters replaced.
     */
    public static String fromStringLiteral (String in)
    {
        return com.bea.p13n.content.expression.
            ExpressionHelper.fromStringLiteral(in);
    }

    /**
     * Determines whether the specified string is a string representation of
     * a hex value.
     *
     * @param str specified string which may have a hex value.
     * @return True if the specified string is a string representation of a
     *     hex value.
     */
    public static boolean isHexString(String str)
    {
        return com.bea.p13n.content.expression.
            ExpressionHelper.isHexString(str);
    }

    /**
     * Returns a String representation of a String literal suitable for use in
     * an OQL statement. The in string is broken apart and characters that
     * cannot be used in an OQL statement are formatted as delimited hex values
     * within single quotes.
     *
     * @param in String representing characters which may be broken apart.
     */
    public static String toStringLiteral (String in)
    {
        return com.bea.p13n.content.expression.
            ExpressionHelper.toStringLiteral(in);
    }

    /**
     * returns an int indicating the ordinal value of this character.
     *
     * @param c the character to check
     * @return an int indicating the character's ordinal value
     */
    public static int getOrdinalValue(char c)
    {
        return com.bea.p13n.content.expression.
            ExpressionHelper.getOrdinalValue(c);
    }
    
    /**
     * Extends IllegalArgumentException, so it is unchecked and the throws clauses naming it are
     * only informational.
     */
    public static class ParseException extends IllegalArgumentException
    {
        public int line;
        public int column;
        public String token;

        public ParseException(String mesg, int line, int column, String token)
        {
            super(mesg);
            this.line = line;
            this.column = column;
            this.token = token;
        }

        public String getMessage()
        {
            StringBuffer buf = new StringBuffer();
            // A negative line or column means unknown and is left out. For example, line 2, column
            // 5 and token x give "[line=2,col=5] [token=x] " before the message.
            if (line >= 0 && column >= 0)
                buf.append("[line=").append(line).append(",col=").
                    append(column).append("] ");
            else if (line >= 0)
                buf.append("[line=").append(line).append("] ");
            else if (column >= 0)
                buf.append("[col=").append(column).append("] ");

            if (token != null)
                buf.append("[token=").append(token).append("] ");
                
            buf.append(super.getMessage());
            return buf.toString();
        }
    }
    
    /**
     * Always throws and never returns. The return type only lets a caller write throw
     * convertException(e) so the compiler sees the branch end.
     */
    public static ParseException convertException(Exception excep)
    {
        // The two character exceptions are tested before RecognitionException because ANTLR
        // derives them from it. Checking the base class first would lose the offending character.
        if (excep instanceof NoViableAltForCharException)
        {
            NoViableAltForCharException ex =
                (NoViableAltForCharException)excep;
            throw new ParseException(ex.toString(),
                                     ex.getLine(), ex.getColumn(),
                                     String.valueOf(ex.foundChar));
        }
        else if (excep instanceof MismatchedCharException)
        {
            MismatchedCharException ex =
                (MismatchedCharException)excep;
            throw new ParseException(ex.toString(),
                                     ex.getLine(), ex.getColumn(),
                                     String.valueOf(ex.foundChar));
        }
        else if (excep instanceof RecognitionException)
        {
            RecognitionException ex =
                (RecognitionException)excep;
            throw new ParseException(ex.toString(),
                                     ex.getLine(), ex.getColumn(), null);            
        }
        else
            throw new ParseException(excep.toString(), -1, -1, null);            
    }
    
}
