/*
 * Static helpers that escape text for HTML attribute values and that turn a small set of named
 * entities and numeric character references back into characters. parseHtmlEntities scans for '&',
 * finds a nearby ';', and hands the name in between to entity. Anything it cannot decode is copied
 * unchanged.
 */
package com.bea.portal.tools.html;

/**
 * Helpers for writing and reading HTML text.
 */
public final class HtmlUtilities
{
    private HtmlUtilities()
    {
    }

    /**
     * Escapes a value for use inside a double- or single-quoted HTML attribute.
     *
     * @param value the value; may be null
     * @return the escaped value, or "" for null
     */
    public static String getAttributeValue(String value)
    {
        if (value == null)
        {
            return "";
        }
        // The extra 16 characters leave room for a few escapes before the builder has to grow.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // The single quote is escaped too, so the value can sit inside either kind of
                // quotes; for example a<b"c becomes a&lt;b&quot;c.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Replaces the HTML character entities of a text (named ones of XML and HTML's common ones,
     * decimal and hexadecimal references) by the characters they stand for.
     *
     * @param text the text; may be null
     * @param out where to append the result; a new builder when null
     * @return the builder holding the result
     */
    public static StringBuilder parseHtmlEntities(CharSequence text, StringBuilder out)
    {
        StringBuilder sb = (out == null) ? new StringBuilder() : out;
        if (text == null)
        {
            return sb;
        }
        int length = text.length();
        for (int i = 0; i < length; i++)
        {
            char c = text.charAt(i);
            // The ';' is searched for only up to 11 characters after the '&', so longer names are
            // not decoded and the '&' is copied as is. For example, in "&amp;x" the ';' is found
            // at index 4 and the name is "amp".
            int end = (c == '&') ? indexOf(text, ';', i + 1, Math.min(length, i + 12)) : -1;
            // For an unknown or malformed name the replacement is null, so only the '&' is copied
            // and scanning resumes at the next character.
            String replacement = (end > 0) ? entity(text.subSequence(i + 1, end).toString()) : null;
            if (replacement != null)
            {
                sb.append(replacement);
                // Setting i to the ';' lets the loop's increment step past it.
                i = end;
            }
            else
            {
                sb.append(c);
            }
        }
        return sb;
    }

    private static int indexOf(CharSequence text, char c, int from, int to)
    {
        for (int i = from; i < to; i++)
        {
            if (text.charAt(i) == c)
            {
                return i;
            }
        }
        return -1;
    }

    private static String entity(String name)
    {
        if (name.startsWith("#"))
        {
            try
            {
                // "#x41" is read as hexadecimal 0x41 and "#65" as decimal, and both give "A". A
                // lone "#" or bad digits throw NumberFormatException, and a negative or too-large
                // code point makes toChars throw; both are caught.
                int code = (name.length() > 1 && (name.charAt(1) == 'x' || name.charAt(1) == 'X'))
                    ? Integer.parseInt(name.substring(2), 16) : Integer.parseInt(name.substring(1));
                return new String(Character.toChars(code));
            }
            catch (IllegalArgumentException e)
            {
                // An undecodable number leaves the whole reference in the text unchanged.
                return null;
            }
        }
        // Named entities are matched case-sensitively, so "AMP" is not decoded.
        if ("amp".equals(name)) return "&";
        if ("lt".equals(name)) return "<";
        if ("gt".equals(name)) return ">";
        if ("quot".equals(name)) return "\"";
        if ("apos".equals(name)) return "'";
        if ("nbsp".equals(name)) return "\u00a0";
        if ("copy".equals(name)) return "\u00a9";
        if ("reg".equals(name)) return "\u00ae";
        if ("raquo".equals(name)) return "\u00bb";
        if ("laquo".equals(name)) return "\u00ab";
        return null;
    }
}
