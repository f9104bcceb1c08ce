/*
 * Turns a CMIS query statement into a series of calls on a CmisParserDelegate. The constructor
 * first tokenizes the whole statement into a list ending in an EOF token, so lexical errors are
 * thrown before any delegate call. A recursive-descent walk over that list then reports each part
 * as it is read, moving through the shared cursor pos with peek, accept, expect and next. WHERE
 * sub-expressions are built by the delegate and combined bottom-up through and, or and not. A null
 * result stands for a predicate the delegate took as a side registration rather than as an
 * expression. Each parser object serves one statement and is created and used only by parseQuery.
 */
package com.bea.content.cmis.query;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * Parser for the CMIS query language (the SQL subset of CMIS 1.0: one type in FROM, no joins).
 * The parser reports what it reads to a {@link CmisParserDelegate}, in statement order: the
 * selected columns, the queried type, the column references and conditions of WHERE (which the
 * delegate combines into its search expression) and the ORDER BY columns.
 * <pre>
 * query      ::= SELECT select_list FROM type [[AS] alias] [WHERE condition] [ORDER BY sort {, sort}]
 * select_list::= "*" | column {"," column}
 * column     ::= qualifier ".*" | SCORE "(" ")" [[AS] alias] | [qualifier "."] name [[AS] alias]
 * condition  ::= term {OR term};  term ::= factor {AND factor};  factor ::= NOT factor | "(" condition ")" | predicate
 * predicate  ::= ref comp_op literal | ref [NOT] IN "(" literals ")" | ref [NOT] LIKE string
 *              | ref IS [NOT] NULL | literal "=" ANY ref | ANY ref [NOT] IN "(" literals ")"
 *              | CONTAINS "(" [qualifier ","] string ")" | (IN_FOLDER | IN_TREE) "(" [qualifier ","] string ")"
 * literal    ::= number | string | TRUE | FALSE | TIMESTAMP string
 * sort       ::= ref [ASC | DESC]
 * </pre>
 * Keywords are case-insensitive; strings are in single quotes, with \' (or '') for a quote.
 *
 * @param <E> Expression representation type of the delegate
 * @param <S> ORDER BY representation type of the delegate
 */
public class CmisQueryParser<E, S> implements CmisQueryParserConstants {

    /** Token kinds of the punctuation, as in {@link #tokenImage}. */
    private static final int STAR = 37, COMMA = 38, DOT = 39, DOT_STAR = 40, LPAREN = 41, RPAREN = 42,
            EQ = 43, NE = 44, LT = 45, GT = 46, LE = 47, GE = 48;

    /** Keywords in token kind order, from KWD_SELECT. */
    private static final String[] KEYWORDS = { "SELECT", "FROM", "WHERE", null, "IN", "OR", "AS", "IS",
            "ASC", "AND", "NOT", "ANY", "DESC", "LIKE", "NULL", "UPPER", "LOWER", "TRUE", "FALSE",
            "TIMESTAMP", "ORDER", "BY", "IN_TREE", "CONTAINS", "IN_FOLDER", "SCORE" };

    /** A token of the statement: its kind, its text (unquoted for strings) and where it starts. */
    private static class Token {
        /**
         * One of the CmisQueryParserConstants kinds or one of the punctuation kinds above; peek
         * and expect compare against it.
         */
        final int kind;
        /**
         * For strings this is the text between the quotes, with escaped quotes already turned into
         * plain quotes. For double-quoted names it is the text between the double quotes.
         */
        final String image;
        /**
         * One-based column of the token's first character, used in error messages; EOF gets the
         * statement length plus one.
         */
        final int column;

        Token(int kind, String image, int column) {
            this.kind = kind;
            this.image = image;
            this.column = column;
        }
    }

    /**
     * Always ends with exactly one EOF token, which lets peek clamp look-ahead to the last index
     * instead of checking bounds.
     */
    private final List<Token> tokens;
    /**
     * Receives every callback; the parser keeps no results of its own beyond the expressions it
     * hands back into and, or and not.
     */
    private final CmisParserDelegate<E, S> delegate;
    /**
     * Index of the current token; next stops advancing at EOF, so pos never passes the last entry.
     */
    private int pos = 0;

    private CmisQueryParser(String statement, CmisParserDelegate<E, S> delegate) throws ParseException {
        this.tokens = tokenize(statement);
        this.delegate = delegate;
    }

    /**
     * Parses the statement, making the delegate's callbacks as each part is read.
     *
     * @throws ParseException if the statement is not a valid query, or the delegate refuses it
     */
    public static <E, S> void parseQuery(String statement, CmisParserDelegate<E, S> delegate)
            throws ParseException {
        new CmisQueryParser<E, S>(statement, delegate).query();
    }

    // ---------------------------------------------------------------- grammar

    private void query() throws ParseException {
        expect(KWD_SELECT);
        selectList();
        expect(KWD_FROM);
        String type = name();
        String alias = optionalAlias();
        // The FROM type is registered before WHERE is read, so every registerWhereProperty call
        // comes after registerFromType.
        delegate.registerFromType(type, alias);
        if (accept(KWD_WHERE)) {
            E condition = condition();
            // A null condition means every predicate was taken as a side registration, as with a
            // lone CONTAINS, so no search condition is handed over.
            if (condition != null) {
                delegate.registerSearchCondition(condition);
            }
        }
        if (accept(KWD_ORDER)) {
            expect(KWD_BY);
            do {
                // Sort keys must be single-valued columns, and only the query name reaches the
                // delegate; the qualifier is dropped.
                PropertyReference ref = columnReference(PropertyReference.ColumnType.SINGLE);
                boolean ascending = true;
                // ASC is optional, and with neither keyword the sort is ascending.
                if (accept(KWD_DESC)) {
                    ascending = false;
                } else {
                    accept(KWD_ASC);
                }
                delegate.registerOrderBy(ref.getQueryName(), ascending);
            } while (accept(COMMA));
        }
        // Anything left after the last clause, such as a second statement, fails here.
        expect(EOF);
    }

    private void selectList() throws ParseException {
        // A bare star stands alone because it returns before the comma loop, so SELECT *, a is
        // rejected at the comma by expect(KWD_FROM) in query.
        if (accept(STAR)) {
            delegate.registerSelectProperty(new PropertyReference("*"));
            return;
        }
        do {
            if (accept(KWD_SCORE)) {
                expect(LPAREN);
                expect(RPAREN);
                // SCORE has no column of its own; the delegate supplies the name it uses for the
                // score, and the column type is EITHER.
                String lhs = delegate.scoreLhs();
                delegate.registerSelectProperty(new PropertyReference(null, lhs, optionalAlias(),
                        PropertyReference.Function.SCORE, PropertyReference.ColumnType.EITHER));
            } else if (peek(1) == DOT_STAR || (peek(1) == DOT && peek(2) == STAR)) {
                String qualifier = name();
                if (!accept(DOT_STAR)) {
                    expect(DOT);
                    expect(STAR);
                }
                delegate.registerSelectProperty(new PropertyReference(qualifier, "*", null));
            } else {
                PropertyReference ref = columnReference(PropertyReference.ColumnType.EITHER);
                // The reference is rebuilt so that it carries the optional alias read after it.
                delegate.registerSelectProperty(new PropertyReference(ref.getQualifier(), ref.getQueryName(),
                        optionalAlias()));
            }
        } while (accept(COMMA));
    }

    /** [AS] alias after a column or type, or null. */
    private String optionalAlias() throws ParseException {
        if (accept(KWD_AS)) {
            return name();
        }
        // Without AS, any following name is taken as the alias, so in SELECT a b FROM T, b aliases
        // a. FROM, WHERE and the other keywords lex as keyword kinds, not IDENTIFIER, so they end
        // the column.
        if (peek(0) == IDENTIFIER) {
            return name();
        }
        return null;
    }

    /**
     * OR has the lowest precedence, so a OR b AND c groups as a OR (b AND c), and each chain folds
     * from the left.
     */
    private E condition() throws ParseException {
        E e = term();
        while (accept(KWD_OR)) {
            E right = term();
            // Null operands are dropped rather than combined. For CONTAINS('x') OR a = 1 the left
            // side is null, so the result is just the comparison; delegate.or runs only when both
            // sides are expressions.
            e = e == null ? right : right == null ? e : delegate.or(e, right);
        }
        return e;
    }

    private E term() throws ParseException {
        E e = factor();
        while (accept(KWD_AND)) {
            E right = factor();
            // The same null rule applies here: CONTAINS('x') AND a = 1 yields only the delegate's
            // expression for a = 1, because the full-text part was registered separately.
            e = e == null ? right : right == null ? e : delegate.and(e, right);
        }
        return e;
    }

    private E factor() throws ParseException {
        if (accept(KWD_NOT)) {
            E e = factor();
            // NOT over a null sub-result stays null, so NOT CONTAINS('x') leaves no expression.
            return e == null ? null : delegate.not(e);
        }
        // Parentheses only group and add no delegate call.
        if (accept(LPAREN)) {
            E e = condition();
            expect(RPAREN);
            return e;
        }
        return predicate();
    }

    private E predicate() throws ParseException {
        switch (peek(0)) {
        case KWD_CONTAINS: {
            next();
            String[] args = qualifiedStringArgument();
            // CONTAINS gets its string exactly as the tokenizer left it, with no unescape, and
            // yields no expression; term and condition drop the null return.
            delegate.registerFullText(args[0], args[1]);
            return null;
        }
        case KWD_IN_FOLDER: {
            next();
            String[] args = qualifiedStringArgument();
            // Folder and tree arguments go through unescape, so two backslashes become one, unlike
            // the CONTAINS text.
            return delegate.inFolder(args[0], unescape(args[1]));
        }
        case KWD_IN_TREE: {
            next();
            String[] args = qualifiedStringArgument();
            return delegate.inTree(args[0], unescape(args[1]));
        }
        case KWD_ANY: {
            next();
            // ANY requires a multi-valued column, and the property is registered before the IN
            // list is read.
            PropertyReference ref = columnReference(PropertyReference.ColumnType.MULTIPLE);
            delegate.registerWhereProperty(ref);
            boolean not = accept(KWD_NOT);
            expect(KWD_IN);
            Collection<Object> values = literalList();
            return not ? delegate.anyNotIn(ref.getQueryName(), values) : delegate.anyIn(ref.getQueryName(), values);
        }
        // A predicate that starts with a literal can only be the form literal = ANY column.
        case NUMBER:
        case UNSIGNED_FLOAT:
        case QUOTED_IDENTIFIER:
        case KWD_TRUE:
        case KWD_FALSE:
        case KWD_TIMESTAMP: {
            Object value = literal();
            expect(EQ);
            expect(KWD_ANY);
            PropertyReference ref = columnReference(PropertyReference.ColumnType.MULTIPLE);
            delegate.registerWhereProperty(ref);
            return delegate.equalsAny(value, ref.getQueryName());
        }
        default:
            break;
        }
        // SCORE() in WHERE is compared with the same operators as a column, using the delegate's
        // score name as the field.
        if (peek(0) == KWD_SCORE) {
            // SCORE() compared with a value
            next();
            expect(LPAREN);
            expect(RPAREN);
            String field = delegate.scoreLhs();
            return comparison(field);
        }
        PropertyReference ref;
        // Only null tests accept a column of type EITHER; other predicates require SINGLE. For
        // name IS NULL the tokens are IDENTIFIER, IS, NULL, so NULL sits at peek(2), or NOT sits
        // at peek(2) and NULL at peek(3). With a qualifier, as in d.name IS NULL, the extra DOT
        // and name push NULL to peek(4).
        if (peek(0) == IDENTIFIER && peek(1) != DOT
                && (peek(2) == KWD_NULL || (peek(2) == KWD_NOT && peek(3) == KWD_NULL))) {
            ref = columnReference(PropertyReference.ColumnType.EITHER);
        } else if (peek(0) == IDENTIFIER && peek(1) == DOT
                && (peek(4) == KWD_NULL || (peek(4) == KWD_NOT && peek(5) == KWD_NULL))) {
            ref = columnReference(PropertyReference.ColumnType.EITHER);
        } else {
            ref = columnReference(PropertyReference.ColumnType.SINGLE);
        }
        // The column is registered before its operator is parsed, so the registration happens even
        // when the operator then fails.
        delegate.registerWhereProperty(ref);
        String field = ref.getQueryName();
        if (accept(KWD_IS)) {
            boolean not = accept(KWD_NOT);
            expect(KWD_NULL);
            return not ? delegate.notNull(field) : delegate.isNull(field);
        }
        // This is the infix NOT of a NOT IN and a NOT LIKE, which is valid only before IN or LIKE.
        boolean not = accept(KWD_NOT);
        if (accept(KWD_IN)) {
            Collection<Object> values = literalList();
            return not ? delegate.notIn(field, values) : delegate.in(field, values);
        }
        if (accept(KWD_LIKE)) {
            // the pattern keeps its escapes (\%, \_, \\) for the delegate
            E e = delegate.like(field, expect(QUOTED_IDENTIFIER).image);
            // NOT LIKE is expressed as not over the like expression, whereas NOT IN has its own
            // notIn callback.
            return not ? delegate.not(e) : e;
        }
        if (not) {
            throw unexpected("IN or LIKE");
        }
        return comparison(field);
    }

    private E comparison(String field) throws ParseException {
        // The operator token is consumed first, and each branch then reads exactly one literal for
        // the right-hand side.
        Token op = next();
        Object value;
        switch (op.kind) {
        case EQ:
            value = literal();
            return delegate.equals(field, value);
        case NE:
            value = literal();
            return delegate.notEquals(field, value);
        case LT:
            value = literal();
            return delegate.lessThan(field, value);
        case GT:
            value = literal();
            return delegate.greaterThan(field, value);
        case LE:
            value = literal();
            return delegate.lessOrEquals(field, value);
        case GE:
            value = literal();
            return delegate.greaterOrEquals(field, value);
        default:
            pos--;
            throw unexpected("a comparison operator, IS, IN or LIKE");
        }
    }

    /** "(" [qualifier ","] string ")": returns the qualifier (or null) and the raw string. */
    private String[] qualifiedStringArgument() throws ParseException {
        // The qualifier form is recognized only when a name comes first, as in IN_FOLDER(d, 'id').
        // A leading string means no qualifier, so the first slot is null.
        expect(LPAREN);
        String qualifier = null;
        if (peek(0) == IDENTIFIER) {
            qualifier = name();
            expect(COMMA);
        }
        // The string is returned as the tokenizer left it; each caller decides whether to unescape
        // it.
        String s = expect(QUOTED_IDENTIFIER).image;
        expect(RPAREN);
        return new String[] { qualifier, s };
    }

    private Collection<Object> literalList() throws ParseException {
        expect(LPAREN);
        // At least one literal is required, so IN () fails in literal with the message Encountered
        // ")" and Was expecting a literal.
        List<Object> values = new ArrayList<Object>();
        do {
            values.add(literal());
        } while (accept(COMMA));
        expect(RPAREN);
        return values;
    }

    private Object literal() throws ParseException {
        Token t = next();
        switch (t.kind) {
        case NUMBER:
            try {
                // Signed numbers and numbers too large for a long both arrive as NUMBER, so
                // parsing falls back: 42 becomes Long 42, while -2.5 fails Long.valueOf and
                // becomes Double -2.5.
                return Long.valueOf(t.image);
            } catch (NumberFormatException e) {
                return Double.valueOf(t.image);
            }
        case UNSIGNED_FLOAT:
            return Double.valueOf(t.image);
        case QUOTED_IDENTIFIER:
            // The tokenizer has already resolved the quote escapes; here two backslashes become
            // one.
            return unescape(t.image);
        case KWD_TRUE:
            return Boolean.TRUE;
        case KWD_FALSE:
            return Boolean.FALSE;
        case KWD_TIMESTAMP:
            Token s = expect(QUOTED_IDENTIFIER);
            try {
                // The string must be in an XML Schema date/time lexical form, which
                // XMLGregorianCalendar parses before the conversion to GregorianCalendar; a new
                // DatatypeFactory is obtained for each literal.
                Calendar c = DatatypeFactory.newInstance().newXMLGregorianCalendar(s.image).toGregorianCalendar();
                return c;
            } catch (IllegalArgumentException e) {
                // A malformed timestamp is reported at the string's column, not at the keyword's.
                throw new ParseException("Invalid TIMESTAMP literal '" + s.image + "' at column " + s.column);
            } catch (DatatypeConfigurationException e) {
                throw new ParseException(e.getMessage());
            }
        default:
            pos--;
            throw unexpected("a literal");
        }
    }

    /** [qualifier "."] name */
    private PropertyReference columnReference(PropertyReference.ColumnType columnType) throws ParseException {
        // A single name is unqualified; with a dot, the first name becomes the qualifier. Either
        // part may be a double-quoted name, since those lex as IDENTIFIER.
        String first = name();
        if (accept(DOT)) {
            String second = name();
            return new PropertyReference(first, second, null, PropertyReference.Function.NONE, columnType);
        }
        return new PropertyReference(null, first, null, PropertyReference.Function.NONE, columnType);
    }

    private String name() throws ParseException {
        // Keywords never lex as IDENTIFIER, so a column named like a keyword has to be written in
        // double quotes.
        return expect(IDENTIFIER).image;
    }

    /** Backslash escapes outside LIKE patterns: \\ stands for one backslash. */
    private static String unescape(String s) {
        // Only a doubled backslash is reduced; every other backslash pair stays as written.
        return s.replace("\\\\", "\\");
    }

    // ---------------------------------------------------------------- tokens

    private int peek(int ahead) {
        // Look-ahead past the end clamps to the last token, which is always EOF, so peek(5) near
        // the end returns EOF instead of failing.
        int i = Math.min(pos + ahead, tokens.size() - 1);
        return tokens.get(i).kind;
    }

    private Token next() {
        Token t = tokens.get(pos);
        // Reading at EOF leaves pos in place, so repeated next calls keep returning EOF.
        if (t.kind != EOF) {
            pos++;
        }
        return t;
    }

    private boolean accept(int kind) {
        if (peek(0) == kind) {
            next();
            return true;
        }
        return false;
    }

    private Token expect(int kind) throws ParseException {
        if (peek(0) != kind) {
            // The expected kind's display text comes from tokenImage, the same table that names
            // EOF in messages.
            throw unexpected(tokenImage[kind]);
        }
        return next();
    }

    private ParseException unexpected(String expected) {
        Token t = tokens.get(pos);
        // Strings are shown in single quotes and other tokens in double quotes, so the message
        // tells a string literal apart from a name with the same text.
        String found = t.kind == EOF ? tokenImage[EOF] : t.kind == QUOTED_IDENTIFIER ? "'" + t.image + "'" : "\"" + t.image + "\"";
        return new ParseException("Encountered " + found + " at column " + t.column + ". Was expecting " + expected + ".");
    }

    private static boolean isNameChar(char c) {
        // Names stop at whitespace, quotes, comma, dot, parentheses, comparison signs and star;
        // characters such as '-', '_' or ':' stay inside a name.
        return !Character.isWhitespace(c) && "',.()=<>*\"".indexOf(c) < 0;
    }

    /**
     * Scans left to right and tries, in turn, whitespace, single-quoted strings, double-quoted
     * names, numbers, punctuation, and finally names or keywords. Each branch appends one token
     * and continues from the first unread character.
     */
    private static List<Token> tokenize(String s) throws ParseException {
        List<Token> list = new ArrayList<Token>();
        int i = 0;
        int n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            int start = i;
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            if (c == '\'') {
                // string: \' and '' stand for a quote; other escapes stay for the delegate
                StringBuilder b = new StringBuilder();
                i++;
                while (true) {
                    if (i >= n) {
                        throw new ParseException("Unterminated string literal at column " + (start + 1));
                    }
                    char d = s.charAt(i);
                    // A backslash that is not the last character is read together with the next
                    // one. A backslash before a quote yields a quote; any other pair is kept
                    // whole, so the LIKE escapes reach the delegate unchanged.
                    if (d == '\\' && i + 1 < n) {
                        char e = s.charAt(i + 1);
                        if (e == '\'') {
                            b.append('\'');
                        } else {
                            b.append(d).append(e);
                        }
                        i += 2;
                    } else if (d == '\'') {
                        // A doubled quote inside the string is one quote, and a single quote ends
                        // the string, so 'it''s' gives the text it's.
                        if (i + 1 < n && s.charAt(i + 1) == '\'') {
                            b.append('\'');
                            i += 2;
                        } else {
                            i++;
                            break;
                        }
                    } else {
                        b.append(d);
                        i++;
                    }
                }
                list.add(new Token(QUOTED_IDENTIFIER, b.toString(), start + 1));
                continue;
            }
            if (c == '"') {
                // Double-quoted names have no escapes: the name runs to the next double quote and
                // is IDENTIFIER even when its text is a keyword.
                int end = s.indexOf('"', i + 1);
                if (end < 0) {
                    throw new ParseException("Unterminated quoted name at column " + (start + 1));
                }
                list.add(new Token(IDENTIFIER, s.substring(i + 1, end), start + 1));
                i = end + 1;
                continue;
            }
            // A sign starts a number only when a digit or a dot follows it; otherwise '-' or '+'
            // falls through to the name branch, while -3 becomes the NUMBER token -3.
            boolean signed = (c == '-' || c == '+') && i + 1 < n
                    && (Character.isDigit(s.charAt(i + 1)) || s.charAt(i + 1) == '.');
            if (Character.isDigit(c) || signed
                    || (c == '.' && i + 1 < n && Character.isDigit(s.charAt(i + 1)))) {
                i++;
                // A leading dot, as in .5, makes the number a float from the start, so no second
                // dot is taken.
                boolean isFloat = c == '.';
                while (i < n) {
                    char d = s.charAt(i);
                    if (Character.isDigit(d)) {
                        i++;
                    } else if (d == '.' && !isFloat) {
                        isFloat = true;
                        i++;
                    } else if ((d == 'e' || d == 'E') && i + 1 < n) {
                        isFloat = true;
                        i++;
                        if (s.charAt(i) == '-' || s.charAt(i) == '+') {
                            i++;
                        }
                    } else {
                        break;
                    }
                }
                String image = s.substring(start, i);
                // Signed numbers stay NUMBER even with a fraction or exponent; only unsigned ones
                // such as 2.5 or 1e3 become UNSIGNED_FLOAT.
                list.add(new Token(isFloat && !signed ? UNSIGNED_FLOAT : NUMBER, image, start + 1));
                continue;
            }
            switch (c) {
            case '*':
                list.add(new Token(STAR, "*", start + 1));
                i++;
                continue;
            case ',':
                list.add(new Token(COMMA, ",", start + 1));
                i++;
                continue;
            case '.':
                // A dot followed directly by a star becomes one DOT_STAR token, and selectList
                // accepts either form.
                if (i + 1 < n && s.charAt(i + 1) == '*') {
                    list.add(new Token(DOT_STAR, ".*", start + 1));
                    i += 2;
                } else {
                    list.add(new Token(DOT, ".", start + 1));
                    i++;
                }
                continue;
            case '(':
                list.add(new Token(LPAREN, "(", start + 1));
                i++;
                continue;
            case ')':
                list.add(new Token(RPAREN, ")", start + 1));
                i++;
                continue;
            case '=':
                list.add(new Token(EQ, "=", start + 1));
                i++;
                continue;
            case '<':
                // The two-character operators are tried first, so <> and <= are not split into <
                // followed by another token.
                if (i + 1 < n && s.charAt(i + 1) == '>') {
                    list.add(new Token(NE, "<>", start + 1));
                    i += 2;
                } else if (i + 1 < n && s.charAt(i + 1) == '=') {
                    list.add(new Token(LE, "<=", start + 1));
                    i += 2;
                } else {
                    list.add(new Token(LT, "<", start + 1));
                    i++;
                }
                continue;
            case '>':
                if (i + 1 < n && s.charAt(i + 1) == '=') {
                    list.add(new Token(GE, ">=", start + 1));
                    i += 2;
                } else {
                    list.add(new Token(GT, ">", start + 1));
                    i++;
                }
                continue;
            default:
                break;
            }
            // a name or keyword; '!' escapes the character after it (encoded names)
            while (i < n && isNameChar(s.charAt(i))) {
                // An exclamation mark pulls the next character into the name whatever it is, so
                // a!.b is one name rather than a, DOT, b.
                i += s.charAt(i) == '!' && i + 1 < n ? 2 : 1;
            }
            String image = s.substring(start, i);
            int kind = IDENTIFIER;
            // A keyword's kind is KWD_SELECT plus its index in KEYWORDS, so the array order must
            // match the consecutive KWD_ constants. Matching ignores case, so select and Select
            // are the same keyword.
            for (int k = 0; k < KEYWORDS.length; k++) {
                if (image.equalsIgnoreCase(KEYWORDS[k])) {
                    kind = KWD_SELECT + k;
                }
            }
            list.add(new Token(kind, image, start + 1));
        }
        // The trailing EOF token is what peek clamps to and what query expects at the end.
        list.add(new Token(EOF, "", n + 1));
        return list;
    }
}
