/*
 * Matches an operand's string form against a wildcard pattern by turning the pattern into a
 * java.util.regex expression, with case folding when asked. evaluate reads both operands through
 * toString and passes the flag fixed at construction to matches.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.operator.Operator;

import java.util.regex.Pattern;

/**
 * True when the left-hand side matches the pattern on the right-hand side.
 * In the pattern '*' stands for any run of characters, '?' for any one
 * character, and '\' makes the next character literal. The match may ignore
 * case. A null on either side gives false.
 */
public class StringLike extends Operator
{
    private static final long serialVersionUID = 1L;

    private boolean caseInsensitiveMatch;

    public StringLike(Object lhs, Object rhs)
    {
        this(lhs, rhs, false);
    }

    public StringLike(Object lhs, Object rhs, boolean caseInsensitiveMatch)
    {
        addSubExpression(lhs);
        addSubExpression(rhs);
        this.caseInsensitiveMatch = caseInsensitiveMatch;
    }

    public Object getLeftHandSide()
    {
        return getSubExpression(0);
    }

    public Object getRightHandSide()
    {
        return getSubExpression(1);
    }

    public boolean isCaseInsensitiveMatch()
    {
        return caseInsensitiveMatch;
    }

    protected Object evaluate(Object[] values, EvaluationContext context)
        throws ExpressionException
    {
        if (values[0] == null || values[1] == null)
            return Boolean.FALSE;
        // toString lets non-strings match: Integer 42 against "4?" is true.
        return Boolean.valueOf(matches(values[0].toString(), values[1].toString(),
                                       caseInsensitiveMatch));
    }

    /**
     * Matches text against a '*'/'?' pattern.
     */
    public static boolean matches(String text, String pattern, boolean ignoreCase)
    {
        StringBuffer regex = new StringBuffer();
        StringBuffer literal = new StringBuffer();
        // Ordinary characters gather in literal and are quoted as one block at each wildcard, so
        // regex symbols in the pattern such as '.' or '(' match themselves; "a\*b*" becomes the
        // quoted run a*b followed by .*.
        for (int i = 0; i < pattern.length(); i++) {
            char ch = pattern.charAt(i);
            // A trailing backslash has nothing to escape and is kept as a literal backslash.
            if (ch == '\\' && i + 1 < pattern.length()) {
                literal.append(pattern.charAt(++i));
            }
            else if (ch == '*' || ch == '?') {
                if (literal.length() > 0) {
                    regex.append(Pattern.quote(literal.toString()));
                    literal.setLength(0);
                }
                regex.append(ch == '*' ? ".*" : ".");
            }
            else {
                literal.append(ch);
            }
        }
        if (literal.length() > 0)
            regex.append(Pattern.quote(literal.toString()));
        // DOTALL lets the wildcards match line breaks too; UNICODE_CASE extends case folding
        // beyond ASCII.
        int flags = Pattern.DOTALL;
        if (ignoreCase)
            flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        // matches needs the whole text to fit, so an empty pattern matches only an empty string;
        // the regex is compiled afresh on each call.
        return Pattern.compile(regex.toString(), flags).matcher(text).matches();
    }
}
