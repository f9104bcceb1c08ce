/*
 * Holds the comparison rules shared by the relational operators and the collection operators:
 * evaluate passes the two operand values to the subclass test, while the static compare and
 * isEqual decide order and equality. compare first converts operands (a Calendar to its Date, a
 * String facing a number or a Boolean to that type), then picks a comparison by type and reports
 * NOT_COMPARABLE instead of throwing. Ordering tests read NOT_COMPARABLE as false; isEqual falls
 * back to equals.
 */
package com.bea.p13n.expression.operator.comparative;

import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.operator.Operator;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;

/**
 * Base of the binary comparisons. Sub-expression 0 is the left-hand side,
 * sub-expression 1 the right-hand side. Evaluation compares the two values:
 * numbers numerically (a String operand is read as a number when the other is
 * one), dates and calendars by time, other values through Comparable when
 * they are of the same class. A comparison that cannot be made (a null
 * operand, unrelated types) is false, except for equality tests, which then
 * fall back to {@link Object#equals(Object)}.
 */
public abstract class ComparativeOperator extends Operator
{
    private static final long serialVersionUID = 1L;

    /** Returned by {@link #compare(Object, Object)} when the values do not compare. */
    protected static final int NOT_COMPARABLE = Integer.MIN_VALUE;

    protected ComparativeOperator(Object lhs, Object rhs)
    {
        addSubExpression(lhs);
        addSubExpression(rhs);
    }

    public Object getLeftHandSide()
    {
        return getSubExpression(0);
    }

    public Object getRightHandSide()
    {
        return getSubExpression(1);
    }

    protected Object evaluate(Object[] values, EvaluationContext context)
        throws ExpressionException
    {
        return Boolean.valueOf(test(values[0], values[1]));
    }

    /**
     * Applies the comparison to the two evaluated operands.
     */
    protected abstract boolean test(Object lhs, Object rhs);

    /**
     * Compares two values.
     *
     * @return a negative number, 0 or a positive number, or NOT_COMPARABLE.
     */
    public static int compare(Object a, Object b)
    {
        if (a == null || b == null)
            return NOT_COMPARABLE;
        // Calendars become Dates, so a Calendar and a Date compare by their millisecond time.
        if (a instanceof Calendar)
            a = ((Calendar) a).getTime();
        if (b instanceof Calendar)
            b = ((Calendar) b).getTime();
        // Only the String side is converted, toward the other side's type: 5 against " 5.0 "
        // becomes 5 against BigDecimal 5.0 and compares equal; a String against a Boolean becomes
        // true only when it reads "true" ignoring case, so "yes" counts as false.
        if (a instanceof Number && b instanceof String)
            b = toNumber((String) b);
        else if (b instanceof Number && a instanceof String)
            a = toNumber((String) a);
        else if (a instanceof Boolean && b instanceof String)
            b = Boolean.valueOf((String) b);
        else if (b instanceof Boolean && a instanceof String)
            a = Boolean.valueOf((String) a);
        // An unparsable string comes back from toNumber as null, so 5 against "abc" does not
        // compare.
        if (a == null || b == null)
            return NOT_COMPARABLE;

        if (a instanceof Number && b instanceof Number)
            return compareNumbers((Number) a, (Number) b);
        if (a instanceof Date && b instanceof Date)
            return sign(((Date) a).getTime(), ((Date) b).getTime());
        // Orders false before true.
        if (a instanceof Boolean && b instanceof Boolean)
            return (a.equals(b) ? 0 : (((Boolean) a).booleanValue() ? 1 : -1));
        if (a instanceof Comparable) {
            // compareTo is tried only when one operand is an instance of the other's class, so two
            // Strings compare but a String and a Date do not; a ClassCastException inside
            // compareTo still gives NOT_COMPARABLE.
            if (a.getClass().isInstance(b) || b.getClass().isInstance(a)) {
                try {
                    // Folding the result to -1, 0 or 1 keeps a compareTo answer of
                    // Integer.MIN_VALUE from being read as NOT_COMPARABLE.
                    return sign(((Comparable) a).compareTo(b), 0);
                }
                catch (ClassCastException ex) {
                    return NOT_COMPARABLE;
                }
            }
        }
        return NOT_COMPARABLE;
    }

    /**
     * True if the two values are equal: compare() gives 0, or, when they do
     * not compare, equals() holds (two nulls are equal).
     */
    public static boolean isEqual(Object a, Object b)
    {
        // Two nulls are equal; a null is never equal to a non-null value.
        if (a == null || b == null)
            return a == b;
        int c = compare(a, b);
        if (c != NOT_COMPARABLE)
            return c == 0;
        // Reached only for values compare cannot order, such as two Lists, where equals decides.
        return a.equals(b);
    }

    private static int sign(long a, long b)
    {
        // Three-way sign of a against b, found by comparison rather than subtraction, so a long
        // overflow cannot flip it.
        return (a < b ? -1 : (a > b ? 1 : 0));
    }

    private static boolean isIntegral(Number n)
    {
        // BigInteger is not listed, so it goes through BigDecimal instead of longValue, which
        // would drop its high bits.
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    private static int compareNumbers(Number a, Number b)
    {
        // Integral boxes compare as longs; any other pair, such as Integer 1 and Double 1.0, goes
        // through BigDecimal and compares equal, since BigDecimal.compareTo ignores scale.
        if (isIntegral(a) && isIntegral(b))
            return (a.longValue() < b.longValue() ? -1 : (a.longValue() > b.longValue() ? 1 : 0));
        return toBigDecimal(a).compareTo(toBigDecimal(b));
    }

    private static BigDecimal toBigDecimal(Number n)
    {
        if (n instanceof BigDecimal)
            return (BigDecimal) n;
        if (n instanceof BigInteger)
            return new BigDecimal((BigInteger) n);
        if (isIntegral(n))
            return BigDecimal.valueOf(n.longValue());
        // Going through toString reads a Double 0.1 as exactly 0.1 rather than its binary
        // expansion.
        return new BigDecimal(n.toString());
    }

    private static Number toNumber(String s)
    {
        try {
            // Surrounding blanks are trimmed; exponent forms such as "1e3" also parse, as
            // BigDecimal accepts them.
            return new BigDecimal(s.trim());
        }
        catch (NumberFormatException ex) {
            return null;
        }
    }
}
