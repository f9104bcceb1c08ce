/*
 * Parses a search expression string by recursive descent into a tree of expression operator
 * objects. All readers share one cursor, pos, into the unchanging text. Each reader skips
 * whitespace, takes what it recognises and advances pos, or throws a ParseException from error()
 * that cites the current position. expression() goes down through or(), and(), unary() and
 * condition(), and condition() reads a property reference, an operator and then one value or a
 * list of values. Callers are expected to call end() after expression() so that leftover text is
 * rejected.
 */
package com.bea.content.expression;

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

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads search expressions and sort strings. The grammar of an expression:
 * <pre>
 * expr       := and ( ('||' | 'or') and )*
 * and        := unary ( ('&amp;&amp;' | 'and') unary )*
 * unary      := ('!' | 'not') unary | '(' expr ')' | condition
 * condition  := property operator value
 * property   := name | toProperty('name') | toProperty('set', 'name')
 * operator   := = | == | != | &lt;&gt; | &lt; | &lt;= | &gt; | &gt;= | like | likeignorecase
 *             | contains | containsall | containsany | in
 * value      := 'string' | number | true | false | null | now
 *             | toDate('value') | toDate('pattern', 'value')
 *             | userProperty(..) | sessionProperty(..) | requestProperty(..)
 *             | '(' value (',' value)* ')'
 * </pre>
 * A name is letters, digits, '_' and '.'; strings take backslash escapes. A date without a
 * pattern is read with {@link ExpressionHelper#defDateFormatStr}.
 */
class ExpressionParser {

    private final String text;
    /**
     * Cursor into text. It is only ever increased, so an instance parses its string once and is
     * not reset.
     */
    private int pos;

    ExpressionParser(String text) {
        this.text = text;
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw error(..). The message
     * cites the zero-based pos, and 1 and pos + 1 go to the constructor.
     */
    ExpressionHelper.ParseException error(String message) {
        return new ExpressionHelper.ParseException(message + " at position " + pos + " of: " + text, 1, pos + 1);
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private boolean atEnd() {
        skipSpace();
        return pos >= text.length();
    }

    /**
     * Fails when anything but whitespace remains, for example a stray ')' after a complete
     * expression.
     */
    void end() {
        if (!atEnd()) {
            throw error("Unexpected text");
        }
    }

    /**
     * Reads the symbol when it comes next.
     */
    boolean symbol(String s) {
        skipSpace();
        // Unlike keyword(), there is no word-boundary check, so symbol("<") would also take the
        // first character of "<=". Callers must therefore try longer symbols first.
        if (text.startsWith(s, pos)) {
            pos += s.length();
            return true;
        }
        return false;
    }

    private void expect(String s) {
        if (!symbol(s)) {
            throw error("'" + s + "' expected");
        }
    }

    private static boolean isNameChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '$';
    }

    /**
     * Reads the keyword (ignoring case) when it comes next as a whole word.
     */
    boolean keyword(String word) {
        skipSpace();
        int end = pos + word.length();
        // The match ignores case and needs a non-name character or the end right after the word.
        // That way keyword("or") does not take the start of a property named order.
        if (text.regionMatches(true, pos, word, 0, word.length())
            && (end >= text.length() || !isNameChar(text.charAt(end)))) {
            pos = end;
            return true;
        }
        return false;
    }

    private String name() {
        skipSpace();
        int start = pos;
        while (pos < text.length() && isNameChar(text.charAt(pos))) {
            pos++;
        }
        if (start == pos) {
            throw error("Name expected");
        }
        return text.substring(start, pos);
    }

    private String string() {
        skipSpace();
        // Either quote character may open a string, and only the same character closes it.
        if (pos >= text.length() || (text.charAt(pos) != '\'' && text.charAt(pos) != '"')) {
            throw error("String expected");
        }
        char quote = text.charAt(pos++);
        StringBuilder sb = new StringBuilder();
        while (pos < text.length() && text.charAt(pos) != quote) {
            char c = text.charAt(pos++);
            sb.append(c);
            // A backslash and the character after it are both kept raw, so an escaped quote does
            // not end the string. The escapes are left to ExpressionHelper.fromStringLiteral.
            if (c == '\\' && pos < text.length()) {
                sb.append(text.charAt(pos++));
            }
        }
        // Running out of text before the closing quote is an error, including after a trailing
        // backslash.
        if (pos >= text.length()) {
            throw error("Unterminated string");
        }
        pos++;
        return ExpressionHelper.fromStringLiteral(sb.toString());
    }

    /**
     * A property reference: {set or null, name}.
     */
    String[] propertyReference() {
        // toProperty('x') gives {null, x} and toProperty('s', 'x') gives {s, x}. A bare name gives
        // {null, name}.
        if (keyword("toProperty")) {
            expect("(");
            String first = string();
            String second = null;
            if (symbol(",")) {
                second = string();
            }
            expect(")");
            return second == null ? new String[] {null, first} : new String[] {first, second};
        }
        return new String[] {null, name()};
    }

    Expression expression() {
        return or();
    }

    private Expression or() {
        List<Object> parts = new ArrayList<Object>();
        parts.add(and());
        // or binds looser than and, so "a=1 or b=2 and c=3" yields LogicalMultiOr(a=1,
        // LogicalMultiAnd(b=2, c=3)). A single part is returned unwrapped.
        while (symbol("||") || keyword("or")) {
            parts.add(and());
        }
        return parts.size() == 1 ? (Expression) parts.get(0) : new LogicalMultiOr(parts.toArray());
    }

    private Expression and() {
        List<Object> parts = new ArrayList<Object>();
        parts.add(unary());
        while (symbol("&&") || keyword("and")) {
            parts.add(unary());
        }
        return parts.size() == 1 ? (Expression) parts.get(0) : new LogicalMultiAnd(parts.toArray());
    }

    private Expression unary() {
        skipSpace();
        // Without this check, a condition starting with "!=" would be read as "!" negation
        // followed by "=".
        if (text.startsWith("!=", pos)) {
            throw error("Condition expected");
        }
        // Negation nests by recursion, so "!!a=1" gives LogicalNot(LogicalNot(a=1)).
        if (symbol("!") || keyword("not")) {
            return new LogicalNot(unary());
        }
        // Parentheses restart at or(), so a bracketed group is read whole before and or or can
        // split it.
        if (symbol("(")) {
            Expression e = or();
            expect(")");
            return e;
        }
        return condition();
    }

    private Expression condition() {
        String[] ref = propertyReference();
        PropertyRef lhs = new PropertyRef(ref[0], ref[1]);
        skipSpace();
        // Two-character symbols are tried before their one-character prefixes. Otherwise "=="
        // would match "=", leaving the second '=' for value(), which fails.
        if (symbol("==") || symbol("=")) {
            return new Equals(lhs, value());
        }
        if (symbol("!=") || symbol("<>")) {
            return new NotEquals(lhs, value());
        }
        if (symbol("<=")) {
            return new LessOrEquals(lhs, value());
        }
        if (symbol(">=")) {
            return new GreaterOrEquals(lhs, value());
        }
        if (symbol("<")) {
            return new LessThan(lhs, value());
        }
        if (symbol(">")) {
            return new GreaterThan(lhs, value());
        }
        if (keyword("likeignorecase")) {
            return new StringLike(lhs, value(), true);
        }
        if (keyword("like")) {
            return new StringLike(lhs, value());
        }
        // These operators always take a list; a single value without parentheses becomes a
        // one-element list.
        if (keyword("containsall")) {
            return new CollectionContainsAll(lhs, list());
        }
        if (keyword("containsany")) {
            return new CollectionContainsAny(lhs, list());
        }
        if (keyword("contains")) {
            return new CollectionContains(lhs, value());
        }
        if (keyword("in")) {
            return new ContainedIn(lhs, list());
        }
        throw error("Operator expected");
    }

    private List<Object> list() {
        List<Object> values = new ArrayList<Object>();
        // "(1, 2)" gives [1, 2] and "1" alone gives [1]. Empty parentheses fail in value() with
        // "Value expected".
        if (symbol("(")) {
            values.add(value());
            while (symbol(",")) {
                values.add(value());
            }
            expect(")");
        } else {
            values.add(value());
        }
        return values;
    }

    private Object value() {
        skipSpace();
        if (pos >= text.length()) {
            throw error("Value expected");
        }
        char c = text.charAt(pos);
        if (c == '\'' || c == '"') {
            return string();
        }
        if (c == '(') {
            // A parenthesised value comes back as a List, so lists can nest inside other lists.
            return list();
        }
        // A leading sign or digit commits to a number, so a sign followed by anything else fails
        // as "Number expected".
        if (c == '-' || c == '+' || Character.isDigit(c)) {
            return number();
        }
        if (keyword("true")) {
            return Boolean.TRUE;
        }
        if (keyword("false")) {
            return Boolean.FALSE;
        }
        if (keyword("null")) {
            return null;
        }
        if (keyword("now")) {
            // The timestamp is fixed at the moment the text is parsed.
            return new Timestamp(System.currentTimeMillis());
        }
        if (keyword("toDate")) {
            expect("(");
            String first = string();
            String second = null;
            if (symbol(",")) {
                second = string();
            }
            expect(")");
            // With one argument, that string is the value read with the default pattern. With two,
            // the pattern comes first: toDate('p', 'v') reads v with pattern p.
            return date(second == null ? ExpressionHelper.defDateFormatStr : first, second == null ? first : second);
        }
        if (keyword("userProperty")) {
            // The arguments follow the toProperty convention: one string gives {null, name} and
            // two give {set, name}.
            String[] r = refArguments();
            return new UserPropertyRef(r[0], r[1]);
        }
        if (keyword("sessionProperty")) {
            String[] r = refArguments();
            return new SessionPropertyRef(r[0], r[1]);
        }
        if (keyword("requestProperty")) {
            String[] r = refArguments();
            return new RequestPropertyRef(r[0], r[1]);
        }
        throw error("Value expected");
    }

    private String[] refArguments() {
        expect("(");
        String first = string();
        String second = null;
        if (symbol(",")) {
            second = string();
        }
        expect(")");
        return second == null ? new String[] {null, first} : new String[] {first, second};
    }

    private Object number() {
        int start = pos;
        // Only the first '.', 'e' or 'E' is taken. "-12" gives Long -12, while "2.5" and "1e3"
        // give Double 2.5 and 1000.0. A lone sign fails Long.valueOf and is reported as "Number
        // expected".
        if (text.charAt(pos) == '-' || text.charAt(pos) == '+') {
            pos++;
        }
        boolean decimal = false;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (Character.isDigit(c)) {
                pos++;
            } else if ((c == '.' || c == 'e' || c == 'E') && !decimal) {
                decimal = true;
                pos++;
            } else {
                break;
            }
        }
        String n = text.substring(start, pos);
        try {
            return decimal ? (Object) Double.valueOf(n) : (Object) Long.valueOf(n);
        } catch (NumberFormatException e) {
            throw error("Number expected");
        }
    }

    private Timestamp date(String pattern, String value) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            // Non-lenient, so out-of-range fields such as month 13 are rejected rather than rolled
            // over.
            f.setLenient(false);
            return new Timestamp(f.parse(value).getTime());
        } catch (ParseException e) {
            throw error("Date '" + value + "' does not match '" + pattern + "'");
        } catch (IllegalArgumentException e) {
            throw error("Invalid date pattern '" + pattern + "'");
        }
    }
}
