/*
 * Turns characters into tokens on demand. nextToken skips white space, then dispatches on the
 * first character: it handles one- and two-character operators inline, and hands quotes, number
 * starts and word starts to string, number and word, which set the token text themselves.
 * Characters that start no token, and ANTLR char-stream failures, are rethrown as the
 * TokenStreamException forms the parser expects.
 */
package com.bea.p13n.content.expression.parser;

import antlr.CharBuffer;
import antlr.CharStreamException;
import antlr.NoViableAltForCharException;
import antlr.Token;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;
import antlr.TokenStreamRecognitionException;

import java.io.Reader;

/**
 * Lexer of the content query language (see {@link ExprParser}). Tokens:
 * parentheses, commas, the operators &amp;&amp; || ! == != &gt; &gt;= &lt;
 * &lt;=, strings in single or double quotes (backslash escapes are kept
 * for {@code ExpressionHelper.fromStringLiteral}), numbers (an optional
 * minus, digits, an optional fraction and exponent) and words (letters,
 * digits and '_', starting with a letter or '_'). White space separates
 * tokens.
 */
public class ExprLexer extends antlr.CharScanner
{
    public static final int EOF = Token.EOF_TYPE;
    /**
     * The type numbers match positions in TOKEN_NAMES: AND is 7, and TOKEN_NAMES[7] is "'&&'". The
     * first four slots cover ANTLR's reserved types, including EOF.
     */
    public static final int LPAREN = 4;
    public static final int RPAREN = 5;
    public static final int COMMA = 6;
    public static final int AND = 7;
    public static final int OR = 8;
    public static final int NOT = 9;
    public static final int EQ = 10;
    public static final int NE = 11;
    public static final int GT = 12;
    public static final int GE = 13;
    public static final int LT = 14;
    public static final int LE = 15;
    public static final int STRING = 16;
    public static final int NUMBER = 17;
    public static final int WORD = 18;

    /** Token names, by type, for error messages. */
    public static final String[] TOKEN_NAMES = {
        "<0>", "EOF", "<2>", "NULL_TREE_LOOKAHEAD", "'('", "')'", "','", "'&&'", "'||'", "'!'",
        "'=='", "'!='", "'>'", "'>='", "'<'", "'<='", "STRING", "NUMBER", "WORD"
    };

    public ExprLexer(Reader in)
    {
        super(new CharBuffer(in));
        // Both flags keep matching exact; nothing here folds case, and the parser compares words
        // ignoring case on its own.
        caseSensitiveLiterals = true;
        setCaseSensitive(true);
    }

    public Token nextToken()
        throws TokenStreamException
    {
        try {
            // newline() keeps the line count right for error positions; a newline is only counted,
            // never turned into a token.
            while (Character.isWhitespace(LA(1))) {
                if (LA(1) == '\n')
                    newline();
                consume();
            }
            // Clears the text and marks the token start after the skipped white space, so
            // positions point at the token itself.
            resetText();
            char c = LA(1);
            switch (c) {
                case EOF_CHAR:
                    return makeToken(EOF);
                case '(':
                    consume();
                    return makeToken(LPAREN);
                case ')':
                    consume();
                    return makeToken(RPAREN);
                case ',':
                    consume();
                    return makeToken(COMMA);
                case '&':
                    // A lone '&' or '|' fails inside match, and the error surfaces as a
                    // TokenStreamRecognitionException through the catch below.
                    match("&&");
                    return makeToken(AND);
                case '|':
                    match("||");
                    return makeToken(OR);
                case '!':
                    consume();
                    // One character of lookahead after '!', '>' or '<' picks the two-character
                    // form: "!=" gives NE, while "!" alone gives NOT.
                    if (LA(1) == '=') {
                        consume();
                        return makeToken(NE);
                    }
                    return makeToken(NOT);
                case '=':
                    match("==");
                    return makeToken(EQ);
                case '>':
                    consume();
                    if (LA(1) == '=') {
                        consume();
                        return makeToken(GE);
                    }
                    return makeToken(GT);
                case '<':
                    consume();
                    if (LA(1) == '=') {
                        consume();
                        return makeToken(LE);
                    }
                    return makeToken(LT);
                case '\'':
                case '"':
                    return string(c);
                default:
                    // A '-' or '.' also starts a number, so "-3" and ".5" are single NUMBER
                    // tokens; a "-" alone fails in number because no digits follow.
                    if (Character.isDigit(c) || c == '-' || c == '.')
                        return number();
                    if (Character.isLetter(c) || c == '_')
                        return word();
                    throw new NoViableAltForCharException(c, getFilename(), getLine(), getColumn());
            }
        }
        catch (antlr.RecognitionException ex) {
            throw new TokenStreamRecognitionException(ex);
        }
        catch (CharStreamException ex) {
            throw new TokenStreamIOException(new java.io.IOException(ex.getMessage()));
        }
    }

    /**
     * Reads up to the matching quote; the other kind of quote is ordinary text inside. A backslash
     * and the character after it are both kept, so 'it\'s' gives the text it\'s without the outer
     * quotes. Reaching the end of input before the closing quote throws.
     */
    private Token string(char quote)
        throws antlr.RecognitionException, CharStreamException
    {
        consume();
        StringBuffer buf = new StringBuffer();
        while (LA(1) != quote) {
            char c = LA(1);
            if (c == EOF_CHAR)
                throw new NoViableAltForCharException(c, getFilename(), getLine(), getColumn());
            if (c == '\\') {
                buf.append(c);
                consume();
                c = LA(1);
                if (c == EOF_CHAR)
                    throw new NoViableAltForCharException(c, getFilename(), getLine(), getColumn());
            }
            if (c == '\n')
                newline();
            buf.append(c);
            consume();
        }
        // Consumes the closing quote so the next token starts after it.
        consume();
        Token t = makeToken(STRING);
        t.setText(buf.toString());
        return t;
    }

    /**
     * Builds the text from an optional minus, digits, an optional '.' with digits, then an
     * optional exponent. For example, "-12.5e+3" is taken whole. "1." and ".5" pass because some
     * digit was seen, but "1e" fails because the exponent needs a digit.
     */
    private Token number()
        throws antlr.RecognitionException, CharStreamException
    {
        StringBuffer buf = new StringBuffer();
        if (LA(1) == '-') {
            buf.append('-');
            consume();
        }
        boolean digits = false;
        while (Character.isDigit(LA(1))) {
            buf.append(LA(1));
            consume();
            digits = true;
        }
        if (LA(1) == '.') {
            buf.append('.');
            consume();
            while (Character.isDigit(LA(1))) {
                buf.append(LA(1));
                consume();
                digits = true;
            }
        }
        // Rejects "-", "." and "-." because neither part contained a digit.
        if (!digits)
            throw new NoViableAltForCharException(LA(1), getFilename(), getLine(), getColumn());
        if (LA(1) == 'e' || LA(1) == 'E') {
            buf.append(LA(1));
            consume();
            if (LA(1) == '+' || LA(1) == '-') {
                buf.append(LA(1));
                consume();
            }
            if (!Character.isDigit(LA(1)))
                throw new NoViableAltForCharException(LA(1), getFilename(), getLine(), getColumn());
            while (Character.isDigit(LA(1))) {
                buf.append(LA(1));
                consume();
            }
        }
        Token t = makeToken(NUMBER);
        t.setText(buf.toString());
        return t;
    }

    /**
     * The caller has already checked that the first character is a letter or '_', so the loop
     * reads at least one. Keywords such as toProperty or true come out as plain WORD tokens.
     */
    private Token word()
        throws CharStreamException
    {
        StringBuffer buf = new StringBuffer();
        while (Character.isLetterOrDigit(LA(1)) || LA(1) == '_') {
            buf.append(LA(1));
            consume();
        }
        Token t = makeToken(WORD);
        t.setText(buf.toString());
        return t;
    }
}
