/*
 * Recursive-descent parser that turns a comma-separated sort list into SortCriteria collected in
 * list, reading tokens from a buffer with two-token lookahead. sortBy calls criteria once per
 * item. criteria takes a property either as a bare word or as toProperty with one or two string
 * arguments, then an optional direction word. string reads one STRING token. For example, a, b
 * DESC yields two criteria with null sets: a ascending and b descending.
 */
package com.bea.p13n.content.expression.parser;

import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStreamException;
import antlr.TokenStreamRecognitionException;

import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.content.expression.SortCriteria;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser of sort specifications, filling {@link #list} with SortCriteria:
 * <pre>
 * sortBy   : criteria ( "," criteria )* EOF
 * criteria : ( toProperty( STRING [, STRING] ) | WORD ) [ ASC | DESC ]
 * </pre>
 * A bare word names a property without a property set. The order is
 * ascending unless DESC is given; words are matched ignoring case.
 */
public class SortByParser extends antlr.LLkParser
{
    /** The SortCriteria parsed, in order. */
    public List list = new ArrayList();

    public SortByParser(TokenBuffer tokenBuf)
    {
        // Two tokens of lookahead, given as LLkParser's k.
        super(tokenBuf, 2);
        // Token names come from the lexer, so error messages name tokens the same way the lexer
        // does.
        tokenNames = ExprLexer.TOKEN_NAMES;
    }

    /**
     * Parses a whole sort specification.
     */
    public void sortBy()
        throws RecognitionException, TokenStreamException
    {
        try {
            list.add(criteria());
            while (LA(1) == ExprLexer.COMMA) {
                consume();
                list.add(criteria());
            }
            // Requiring EOF makes any input left after the last criteria an error instead of being
            // ignored.
            match(ExprLexer.EOF);
        }
        catch (TokenStreamRecognitionException ex) {
            // Lexer errors arrive wrapped; unwrapping them means callers see every syntax error as
            // a RecognitionException.
            throw ex.recog;
        }
    }

    private SortCriteria criteria()
        throws RecognitionException, TokenStreamException
    {
        Token t = LT(1);
        if (t.getType() != ExprLexer.WORD)
            throw new NoViableAltException(t, getFilename());
        String set = null;
        String name;
        consume();
        // A toProperty word not followed by a left parenthesis is taken as a property that is
        // itself named toProperty.
        if (t.getText().equalsIgnoreCase("toProperty") && LA(1) == ExprLexer.LPAREN) {
            consume();
            name = string();
            if (LA(1) == ExprLexer.COMMA) {
                consume();
                // With two strings, the first is the property set and the second is the name; with
                // one string, the set stays null.
                set = name;
                name = string();
            }
            match(ExprLexer.RPAREN);
        }
        else {
            name = t.getText();
        }
        boolean ascending = true;
        // Only a WORD may follow. A word other than ASC or DESC is an error, while a comma or the
        // end of input leaves the order ascending.
        if (LA(1) == ExprLexer.WORD) {
            String dir = LT(1).getText();
            if (dir.equalsIgnoreCase("ASC"))
                consume();
            else if (dir.equalsIgnoreCase("DESC")) {
                consume();
                ascending = false;
            }
            else
                throw new NoViableAltException(LT(1), getFilename());
        }
        return new SortCriteria(set, name, ascending);
    }

    private String string()
        throws RecognitionException, TokenStreamException
    {
        Token t = LT(1);
        // The token is taken before match consumes it, so its text is still at hand to pass to
        // ExpressionHelper.fromStringLiteral.
        match(ExprLexer.STRING);
        return ExpressionHelper.fromStringLiteral(t.getText());
    }
}
