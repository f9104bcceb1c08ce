/*
 * A recursive descent parser over the lexer's tokens, with two tokens of lookahead and one method
 * per grammar rule, each returning the Expression or value it has read. or calls and, and calls
 * unary, and unary calls comparison, so && binds tighter than || while parentheses restart at or.
 * A comparison pairs a PropertyRef from property with a right side from value: a literal, a list
 * of literals, or a user, request or session property reference. Only expression stores its result
 * in head, and it requires EOF after the top-level or, so trailing tokens are an error.
 */
package com.bea.p13n.content.expression.parser;

import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStreamException;
import antlr.TokenStreamRecognitionException;

import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.content.expression.PropertyRef;
import com.bea.p13n.content.expression.RequestPropertyRef;
import com.bea.p13n.content.expression.SessionPropertyRef;
import com.bea.p13n.content.expression.UserPropertyRef;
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

import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Parser of the content query language, building an Expression (read it
 * with {@link #getHead()} after {@link #expression()}):
 * <pre>
 * expression  : or EOF
 * or          : and ( "||" and )*
 * and         : unary ( "&amp;&amp;" unary )*
 * unary       : "!" unary | "(" or ")" | comparison
 * comparison  : property operator value
 * property    : toProperty( STRING [, STRING] )          (property set, name)
 * operator    : == != &gt; &gt;= &lt; &lt;= like likeignorecase
 *               contains containsall containsany in
 * value       : literal | list | userProperty( STRING, STRING )
 *               | requestProperty( STRING, STRING ) | sessionProperty( STRING, STRING )
 * list        : "(" [ literal ( "," literal )* ] ")"
 * literal     : STRING | NUMBER | true | false | null
 *               | toDate( STRING )                      (in "MM/dd/yyyy HH:mm:ss z")
 *               | toDate( STRING pattern, STRING )
 * </pre>
 * Words are matched ignoring case. A NUMBER with a fraction or exponent is
 * a Double, else a Long. "x in (a, b)" is read as x == a || x == b, and
 * "x containsany (a, b)" as x contains a || x contains b.
 */
public class ExprParser extends antlr.LLkParser
{
    /**
     * Null until expression() has parsed a whole query.
     */
    private Expression head;

    public ExprParser(TokenBuffer tokenBuf)
    {
        // A lookahead of 2 lets value() see a word and the '(' after it before choosing a property
        // reference.
        super(tokenBuf, 2);
        // Lets ANTLR error messages name tokens, such as "'&&'", instead of showing type numbers.
        tokenNames = ExprLexer.TOKEN_NAMES;
    }

    /**
     * @return the expression parsed by {@link #expression()}.
     */
    public Expression getHead()
    {
        return head;
    }

    /**
     * Parses a whole query.
     */
    public void expression()
        throws RecognitionException, TokenStreamException
    {
        try {
            head = or();
            match(ExprLexer.EOF);
        }
        catch (TokenStreamRecognitionException ex) {
            // Lexer errors reach the parser wrapped in TokenStreamRecognitionException; unwrapping
            // it throws the underlying RecognitionException.
            throw ex.recog;
        }
    }

    private Expression or()
        throws RecognitionException, TokenStreamException
    {
        List list = new ArrayList();
        list.add(and());
        while (LA(1) == ExprLexer.OR) {
            consume();
            list.add(and());
        }
        // One operand is returned as is, two become a LogicalOr, and three or more a
        // LogicalMultiOr. So "a || b || c" gives a single LogicalMultiOr of three operands, not
        // nested pairs.
        if (list.size() == 1)
            return (Expression) list.get(0);
        if (list.size() == 2)
            return new LogicalOr(list.get(0), list.get(1));
        return new LogicalMultiOr(list.toArray());
    }

    private Expression and()
        throws RecognitionException, TokenStreamException
    {
        List list = new ArrayList();
        list.add(unary());
        while (LA(1) == ExprLexer.AND) {
            consume();
            list.add(unary());
        }
        // Follows the same shape as or(): "a && b" gives a LogicalAnd, and "a && b && c" a single
        // LogicalMultiAnd.
        if (list.size() == 1)
            return (Expression) list.get(0);
        if (list.size() == 2)
            return new LogicalAnd(list.get(0), list.get(1));
        return new LogicalMultiAnd(list.toArray());
    }

    private Expression unary()
        throws RecognitionException, TokenStreamException
    {
        if (LA(1) == ExprLexer.NOT) {
            consume();
            // The recursion lets "!" repeat, so "!!x" gives LogicalNot(LogicalNot(x)). Because "!"
            // binds only to the next unary, "!a && b" reads as (!a) && b.
            return new LogicalNot(unary());
        }
        // A '(' here always opens a group, since a comparison must begin with toProperty.
        if (LA(1) == ExprLexer.LPAREN) {
            consume();
            Expression e = or();
            match(ExprLexer.RPAREN);
            return e;
        }
        return comparison();
    }

    private Expression comparison()
        throws RecognitionException, TokenStreamException
    {
        PropertyRef ref = property();
        // The operator is peeked rather than consumed, so an unknown one is reported at its own
        // token.
        Token op = LT(1);
        int type = op.getType();
        if (type == ExprLexer.EQ || type == ExprLexer.NE || type == ExprLexer.GT
            || type == ExprLexer.GE || type == ExprLexer.LT || type == ExprLexer.LE) {
            // The symbolic operator is consumed before value() reads the right side; type then
            // picks the class, and LE is the only case left for default.
            consume();
            Object value = value();
            switch (type) {
                case ExprLexer.EQ: return new Equals(ref, value);
                case ExprLexer.NE: return new NotEquals(ref, value);
                case ExprLexer.GT: return new GreaterThan(ref, value);
                case ExprLexer.GE: return new GreaterOrEquals(ref, value);
                case ExprLexer.LT: return new LessThan(ref, value);
                default: return new LessOrEquals(ref, value);
            }
        }
        if (type == ExprLexer.WORD) {
            String word = op.getText();
            // Word operators are compared with the ExpressionHelper constants ignoring case; the
            // two StringLike forms differ only in the boolean passed.
            if (word.equalsIgnoreCase(ExpressionHelper.LIKE)) {
                consume();
                return new StringLike(ref, value(), false);
            }
            if (word.equalsIgnoreCase(ExpressionHelper.LIKE_IGNORECASE)) {
                consume();
                return new StringLike(ref, value(), true);
            }
            if (word.equalsIgnoreCase(ExpressionHelper.CONTAINS)) {
                consume();
                return new CollectionContains(ref, value());
            }
            if (word.equalsIgnoreCase(ExpressionHelper.CONTAINS_ALL)) {
                consume();
                return new CollectionContainsAll(ref, value());
            }
            // Both forms expand to a LogicalMultiOr with one test per value. toProperty('color')
            // in ('red', 'blue') gives Equals on 'red' or Equals on 'blue', while containsany uses
            // CollectionContains instead. A single value is wrapped in a one-element list, and
            // "()" gives an or with no subexpressions.
            if (word.equalsIgnoreCase("containsany") || word.equalsIgnoreCase("in")) {
                consume();
                boolean in = word.equalsIgnoreCase("in");
                Object value = value();
                List values = (value instanceof List ? (List) value : java.util.Collections.singletonList(value));
                LogicalMultiOr or = new LogicalMultiOr();
                for (int i = 0; i < values.size(); i++) {
                    // Each value after the first gets a new PropertyRef with the same set and
                    // name, so no two subexpressions share one ref object.
                    PropertyRef r = (i == 0 ? ref : new PropertyRef(ref.getPropertySet(), ref.getPropertyName()));
                    or.addSubExpression(in ? (Expression) new Equals(r, values.get(i))
                                           : new CollectionContains(r, values.get(i)));
                }
                return or;
            }
        }
        // Reached for any other token, including a word that matches none of the operators.
        throw new NoViableAltException(op, getFilename());
    }

    /**
     * toProperty( [set ,] name )
     */
    private PropertyRef property()
        throws RecognitionException, TokenStreamException
    {
        // The keyword is checked ignoring case, so TOPROPERTY('x') is also accepted.
        matchWord("toProperty");
        match(ExprLexer.LPAREN);
        String first = string();
        String second = null;
        if (LA(1) == ExprLexer.COMMA) {
            consume();
            second = string();
        }
        match(ExprLexer.RPAREN);
        // One string uses the one-argument PropertyRef constructor; two strings use the
        // two-argument one, in the order written.
        return (second == null ? new PropertyRef(first) : new PropertyRef(first, second));
    }

    private Object value()
        throws RecognitionException, TokenStreamException
    {
        // A '(' starts a list of plain literals, so property references cannot appear inside it;
        // "()" gives an empty list.
        if (LA(1) == ExprLexer.LPAREN) {
            consume();
            List list = new ArrayList();
            if (LA(1) != ExprLexer.RPAREN) {
                list.add(literal());
                while (LA(1) == ExprLexer.COMMA) {
                    consume();
                    list.add(literal());
                }
            }
            match(ExprLexer.RPAREN);
            return list;
        }
        // Both the word and the '(' after it must be seen, because toDate has the same shape and
        // falls through to literal().
        if (LA(1) == ExprLexer.WORD && LA(2) == ExprLexer.LPAREN) {
            String word = LT(1).getText();
            if (word.equalsIgnoreCase("userProperty") || word.equalsIgnoreCase("requestProperty")
                || word.equalsIgnoreCase("sessionProperty")) {
                consume();
                match(ExprLexer.LPAREN);
                String set = string();
                match(ExprLexer.COMMA);
                String name = string();
                match(ExprLexer.RPAREN);
                // An empty set string, as in userProperty('', 'age'), becomes a null set.
                if (set.length() == 0)
                    set = null;
                if (word.equalsIgnoreCase("userProperty"))
                    return new UserPropertyRef(set, name);
                if (word.equalsIgnoreCase("requestProperty"))
                    return new RequestPropertyRef(set, name);
                return new SessionPropertyRef(set, name);
            }
        }
        return literal();
    }

    private Object literal()
        throws RecognitionException, TokenStreamException
    {
        Token t = LT(1);
        switch (t.getType()) {
            case ExprLexer.STRING:
                consume();
                // fromStringLiteral turns the raw token text, backslashes included, into the
                // value.
                return ExpressionHelper.fromStringLiteral(t.getText());
            case ExprLexer.NUMBER: {
                consume();
                String numberText = t.getText();
                try {
                    // Any '.', 'e' or 'E' makes a Double: "12" gives Long 12, and "1.5e2" gives
                    // Double 150.0. A number too large for a long, such as twenty nines, makes
                    // Long.valueOf throw, which is reported as a NoViableAltException on that
                    // token.
                    if (numberText.indexOf('.') >= 0 || numberText.indexOf('e') >= 0 || numberText.indexOf('E') >= 0)
                        return Double.valueOf(numberText);
                    return Long.valueOf(numberText);
                }
                catch (NumberFormatException ex) {
                    throw new NoViableAltException(t, getFilename());
                }
            }
            case ExprLexer.WORD: {
                String w = t.getText();
                if (w.equalsIgnoreCase("true")) {
                    consume();
                    return Boolean.TRUE;
                }
                if (w.equalsIgnoreCase("false")) {
                    consume();
                    return Boolean.FALSE;
                }
                if (w.equalsIgnoreCase("null")) {
                    consume();
                    // Returns Java null, so "== null" compares against a null value.
                    return null;
                }
                // The toDate word is not consumed here, because toDate() matches the word itself.
                if (w.equalsIgnoreCase("toDate"))
                    return toDate();
                break;
            }
            default:
                break;
        }
        throw new NoViableAltException(t, getFilename());
    }

    /**
     * toDate( [pattern ,] text )
     */
    private Timestamp toDate()
        throws RecognitionException, TokenStreamException
    {
        matchWord("toDate");
        match(ExprLexer.LPAREN);
        // The first argument's token is kept so that date errors point at the call's arguments.
        Token first = LT(1);
        String pattern = ExpressionHelper.defDateFormatStr;
        String text = string();
        if (LA(1) == ExprLexer.COMMA) {
            consume();
            // With two strings, the first one was the pattern: it moves to pattern, and the second
            // string becomes the text.
            pattern = text;
            text = string();
        }
        match(ExprLexer.RPAREN);
        SimpleDateFormat format;
        try {
            format = new SimpleDateFormat(pattern);
        }
        catch (IllegalArgumentException ex) {
            // SimpleDateFormat rejects a malformed pattern with IllegalArgumentException, which is
            // rethrown here as a RecognitionException.
            throw new RecognitionException("Invalid date pattern '" + pattern + "'",
                                           getFilename(), first.getLine(), first.getColumn());
        }
        ParsePosition pos = new ParsePosition(0);
        java.util.Date date = format.parse(text, pos);
        // parse stops at the first character it cannot match, so checking the index against the
        // length rejects text with anything left over, such as a trailing word.
        if (date == null || pos.getIndex() != text.length()) {
            throw new RecognitionException("Date '" + text + "' does not match the pattern '"
                + pattern + "'", getFilename(), first.getLine(), first.getColumn());
        }
        // The parsed instant, in milliseconds, becomes a java.sql.Timestamp.
        return new Timestamp(date.getTime());
    }

    private String string()
        throws RecognitionException, TokenStreamException
    {
        // The token is read before match, because match consumes it.
        Token t = LT(1);
        match(ExprLexer.STRING);
        return ExpressionHelper.fromStringLiteral(t.getText());
    }

    private void matchWord(String word)
        throws RecognitionException, TokenStreamException
    {
        Token t = LT(1);
        // Fails unless the token is a WORD equal to the expected word, ignoring case.
        if (t.getType() != ExprLexer.WORD || !word.equalsIgnoreCase(t.getText()))
            throw new NoViableAltException(t, getFilename());
        consume();
    }
}
