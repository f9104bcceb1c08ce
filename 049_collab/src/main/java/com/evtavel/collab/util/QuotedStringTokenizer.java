/*
 * Tokenizes the whole input once in the constructor into a list, then serves the tokens through a
 * cursor, so hasMoreTokens, nextToken and countTokens only read the list and the index. Delimiters
 * inside quotes are kept as text. Quoted text joins any adjacent unquoted characters into one
 * token. Empty or all-delimiter input gives zero tokens.
 */
package com.evtavel.collab.util;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * Splits a string into tokens at delimiter characters, like
 * <code>java.util.StringTokenizer</code>, but keeps text between double quotes together:
 * <code>set name "John Doe"</code> gives <code>set</code>, <code>name</code> and
 * <code>John Doe</code>. The quotes are removed; <code>\"</code> inside quotes stands for
 * a quote.
 */
public class QuotedStringTokenizer
{
    private ArrayList m_tokens;
    private int m_iNext;

    /**
     * Tokenizes the string at the given delimiter characters.
     */
    public QuotedStringTokenizer(String s, String sDelimiters)
    {
        m_tokens = new ArrayList();
        m_iNext = 0;

        // token is null between tokens; once it is non-null, a token has begun even if it stays
        // empty, so "" in the input yields an empty-string token.
        StringBuffer token = null;
        boolean bInQuotes = false;
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (bInQuotes)
            {
                // Inside quotes, a backslash before a quote yields a literal quote and both
                // characters are consumed; any other backslash is copied as is.
                if ('\\' == c && i + 1 < s.length() && '"' == s.charAt(i + 1))
                {
                    token.append('"');
                    i++;
                }
                else if ('"' == c)
                {
                    bInQuotes = false;
                }
                else
                {
                    token.append(c);
                }
            }
            else if (sDelimiters.indexOf(c) >= 0)
            {
                if (null != token)
                {
                    m_tokens.add(token.toString());
                    token = null;
                }
            }
            else
            {
                if (null == token)
                    token = new StringBuffer();
                // A quote in mid-word also opens quoted mode: a"b c"d with a space delimiter gives
                // the single token ab cd.
                if ('"' == c)
                    bInQuotes = true;
                else
                    token.append(c);
            }
        }
        // An unclosed quote is not an error: the text after it, up to the end, becomes part of the
        // last token.
        if (null != token)
            m_tokens.add(token.toString());
    }

    /**
     * Determines whether more tokens are left.
     */
    public boolean hasMoreTokens()
    {
        return m_iNext < m_tokens.size();
    }

    /**
     * Returns the next token.
     *
     * @throws NoSuchElementException if no token is left
     */
    public String nextToken()
    {
        if (!hasMoreTokens())
            throw new NoSuchElementException();
        return (String) m_tokens.get(m_iNext++);
    }

    /**
     * Returns the number of tokens left.
     */
    public int countTokens()
    {
        return m_tokens.size() - m_iNext;
    }
}
