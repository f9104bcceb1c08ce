/*
 * Turns Java strings into JavaScript string literals. The one-argument toQuotedString and
 * writeQuotedString both delegate to the two-argument form with double quotes, which escapes the
 * string character by character in a single pass.
 */
package com.bea.portal.tools.js;

import java.io.IOException;
import java.io.Writer;

/**
 * Helpers for writing JavaScript text.
 */
public final class JsUtilities
{
    private JsUtilities()
    {
    }

    /**
     * Quotes a string as a JavaScript string literal (double quotes, with the characters that
     * need it escaped, and "&lt;/" written so that it cannot end a script block).
     *
     * @param s the string; null gives the literal null
     * @return the literal
     */
    public static String toQuotedString(String s)
    {
        return toQuotedString(s, "\"");
    }

    /**
     * Quotes a string as a JavaScript string literal in the given quotes (with the characters
     * that need it escaped, and "&lt;/" written so that it cannot end a script block).
     *
     * @param s the string; null gives the literal null
     * @param quote the quote to put around the literal: "\"" or "'"
     * @return the literal
     */
    public static String toQuotedString(String s, String quote)
    {
        // A null string gives the bare word null rather than a quoted literal, so the script sees
        // a JavaScript null and not the text "null".
        if (s == null)
        {
            return "null";
        }
        StringBuilder sb = new StringBuilder(s.length() + 8);
        sb.append(quote);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Both quote characters are escaped whichever quote was chosen, so the result is valid
            // inside either kind of literal.
            switch (c)
            {
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                // A slash is escaped only when the character before it is '<', so "</script>"
                // becomes "<\/script>" and cannot close an enclosing script element; every other
                // slash stays as it is.
                case '/': sb.append((i > 0 && s.charAt(i - 1) == '<') ? "\\/" : "/"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029')
                    {
                        sb.append(String.format("\\u%04x", (int) c));
                    }
                    else
                    {
                        sb.append(c);
                    }
            }
        }
        sb.append(quote);
        return sb.toString();
    }

    /**
     * Writes a string as a JavaScript string literal.
     *
     * @param s the string; null writes the literal null
     * @param out where to write
     * @throws IOException the writer failed
     */
    public static void writeQuotedString(String s, Writer out) throws IOException
    {
        out.write(toQuotedString(s));
    }
}
