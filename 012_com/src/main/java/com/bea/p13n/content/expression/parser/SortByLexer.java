/*
 * Sort-specification lexer that uses ExprLexer's token rules unchanged, passing its reader
 * straight on.
 */
package com.bea.p13n.content.expression.parser;

import java.io.Reader;

/**
 * Lexer of sort specifications (see {@link SortByParser}); it reads the
 * same tokens as the query language.
 */
public class SortByLexer extends ExprLexer
{
    public SortByLexer(Reader in)
    {
        super(in);
    }
}
