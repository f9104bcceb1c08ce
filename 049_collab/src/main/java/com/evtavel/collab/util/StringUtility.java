/*
 * Collects static string helpers used across the program: HTML entity escaping, whitelisted-tag
 * escaping, turning URLs into anchors, message digests, hex encoding and decoding, separated-list
 * joining and splitting, version comparison, truncation, trimming, indentation and column
 * printing. Most of the HTML escaping funnels into getEscapedString, which fills one shared static
 * char buffer, m_outBuf, that escapeQuotes also uses. Those entry points are synchronized on the
 * class so two callers never write into that buffer at once. The static initializer must run
 * before anything else, because it builds the hex lookup tables and compiles the URL pattern that
 * processLinks relies on.
 */
package com.evtavel.collab.util;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Substitution;
import org.apache.oro.text.regex.Substitution;
import org.apache.oro.text.regex.Util;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class provides some convenience methods to help with String type
 * operations.
 */

public class StringUtility
{
    /**
     * Serves three roles: the starting size of m_outBuf, the step by which that buffer grows, and
     * the input length above which escapeQuotes stops using the shared buffer and allocates its
     * own.
     */
    private static final int MAX_ESCAPEBUF = 32768;

    /**
     * Shared scratch buffer for getEscapedString and escapeQuotes. It is replaced by a larger copy
     * when an escape would run within 10 chars of its end, and it is never shrunk. Every shown
     * writer to it is a synchronized static method or is called only from one.
     */
    private static char[] m_outBuf = new char[MAX_ESCAPEBUF];

    /**
     * Each entity constant is copied into the buffer with a length hard-coded at the call site: 5
     * for the apostrophe and ampersand, 4 for lt/gt, 6 for ouml and 8 for ograve and ntilde.
     * Changing a literal here means changing that length too.
     */
    private static final String ESC_APOS = "&#39;";
    private static final String ESC_AMP = "&amp;";
    private static final String ESC_LT = "&lt;";
    private static final String ESC_GT = "&gt;";
    private static final String ESC_OUML = "&ouml;";
    private static final String ESC_OGRAVE = "&ograve;";
    private static final String ESC_NTILDE = "&ntilde;";


    /**
     * Lookup tables indexed by an unsigned byte value 0..255, each holding exactly two hex digits.
     * Every hex encoder in the class reads from these tables rather than formatting per call.
     */
    private static String[] s_hexUpper = new String[256];
    private static String[] s_hex = new String[256];

    /**
     * Both '.' and '-' split version components, so "1.2-3" yields three parts.
     */
    private static final String VERSION_NUMBER_SEPARATORS = ".-";

    /**
     * Compiled once in the static initializer and shared by every processLinks call; only matchers
     * are created per call.
     */
    private static Pattern s_processLinksPattern;
    private static Substitution s_processLinksSubstitution;
    private static Substitution s_processLinksNewWindowSubstitution;


    static
    {
        // The mask keeps i in 0..255, and Integer.toHexString gives lowercase digits with no
        // leading zero, which the next branch adds where needed.
        for (int i = 0; i < 256; i++)
        {
            String sHex = Integer.toHexString(i&0xFF);
            String sHexUpper = sHex.toUpperCase();

            // Values below 16 produce one digit, so a '0' is prefixed. For example, i=10 gives
            // "a", stored as "0a" and "0A".
            if (sHex.length() == 1)
            {
                s_hex[i] = new StringBuffer().append("0").append(sHex).toString();
                s_hexUpper[i] = new StringBuffer().append("0").append(sHexUpper).toString();
            }
            else
            {
                s_hex[i] = sHex;
                s_hexUpper[i] = sHexUpper;
            }
        }


        // Group 1 is the whole URL and group 2 the scheme. Group 3 is the single whitespace, '<'
        // or '>' that ends the URL, or the empty end of input. The reluctant \S*? stops at the
        // first such terminator, so trailing text after a space is never swallowed into the link.
        String sRegExp = "((http|https|mailto|ftp|news|snews)\\:\\S*?)([\\s<>]|$)"; //  group 1 should have the whole URL...
        PatternCompiler compiler = new Perl5Compiler();
        try
        {
            s_processLinksPattern = compiler.compile(sRegExp);
            s_processLinksSubstitution = new Perl5Substitution("<a href=\"$1\">$1</a>$3", Perl5Substitution.INTERPOLATE_ALL);
            // Same shape as the plain substitution but adds target=_blank so the link opens in a
            // new window.
            s_processLinksNewWindowSubstitution = new Perl5Substitution("<a href=\"$1\" target=_blank>$1</a>$3", Perl5Substitution.INTERPOLATE_ALL);
        }
        catch (MalformedPatternException mpe)
        {
            // The exception is only printed, so class initialization still completes and the hex
            // tables remain usable.
            mpe.printStackTrace();
        }
    }


    /**
     * Private so the class is used only through its static methods.
     */
    private StringUtility()
    {
    }

    public static String safeHtmlEscape(Object obj)
    {
        // Null is passed through as null, so the String overload turns it into an empty result
        // instead of calling toString on it.
        return safeHtmlEscape((obj == null) ? null : obj.toString());
    }

    public static String safeHtmlEscape(String sUnescapedString)
    {
        // Null and "" both yield an empty string; anything else goes to the synchronized escaper.
        if ((sUnescapedString != null) && (sUnescapedString.length() > 0))
        {
            return htmlEscape(sUnescapedString);
        }
        return new String("");
    }

    public static String safeHtmlEscape(String sUnescapedString, String sEncoding) throws UnsupportedEncodingException
    {
        // Because empty or null input returns before htmlEscape runs, an unsupported encoding name
        // raises UnsupportedEncodingException only when there is text to escape.
        if ((sUnescapedString != null) && (sUnescapedString.length() > 0))
        {
            return htmlEscape(sUnescapedString, sEncoding);
        }
        return new String("");
    }

    public static String htmlEscapeUnformatted(String sUnescapedString)
    {
        // The default whitelist. Only these tag names, opening or closing and in any case, pass
        // through as markup; every other '<' sequence is escaped as text.
        return htmlEscapeUnformatted(sUnescapedString, new String[] {"br", "pre", "code", "b", "i", "u", "font", "ol", "ul", "li", });
    }

    /**
     * Copies the text, escaping everything except whitelisted tags. Plain text piles up in tmp and
     * is escaped in one htmlEscape call whenever an allowed tag is reached or the input ends, so
     * characters keep their original order. Allowed tags are rebuilt as "<" + name + ">", which
     * drops any attributes.
     */
    public static String htmlEscapeUnformatted(String sUnescapedString, String[] sTags)
    {
        try
        {
            // Reading through a CharArrayReader lets the inner tag loop consume characters from
            // the same position the outer loop continues from.
            CharArrayReader reader = new CharArrayReader(sUnescapedString.toCharArray());
            StringBuffer buf = new StringBuffer(4096);
            StringBuffer tmp = new StringBuffer(512);
            // A value of -1 from read() marks end of input for both loops.
            int iVal = -1;
            while ((iVal = reader.read()) != -1)
            {
                char achar = (char)iVal;
                boolean bStartTag = false;
                // A '<' begins a candidate tag. Whether it stays markup is decided only after
                // reading up to the matching '>'.
                if (achar == '<')
                    bStartTag = true;

                if (bStartTag)
                {
                    //we are now in the middle of a possible tag
                    StringBuffer fulltag = new StringBuffer();
                    String tag = null;
                    boolean bClosed = false;
                    while (true)
                    {
                        // Consumes characters up to but not including '>', so after the loop the
                        // reader sits just past the tag.
                        int iNext = reader.read();
                        if (iNext == -1)
                            break;
                        char newchar = (char)iNext;
                        if (newchar == '>')
                        {
                            bClosed = true;
                            break;
                        }
                        // Each space resets tag to everything read so far, so tag ends up as the
                        // text before the last space. For example, "font color=red" gives "font",
                        // while "font a=1 b=2" gives "font a=1", which matches no whitelist entry.
                        if (newchar == ' ')
                            tag = fulltag.toString();
                        fulltag.append(newchar);
                    }

                    // No '>' was found, so the reader is at end of input. The '<' and the rest go
                    // into tmp as plain text, and the next outer read returns -1.
                    if (!bClosed)
                    {
                        //unterminated tag at end of input, treat it like normal text
                        tmp.append(achar);
                        tmp.append(fulltag);
                        continue;
                    }

                    // No space was seen, so the whole content between the brackets is the name.
                    // For example, "br/" stays "br/" and is not on the whitelist.
                    if (tag == null)//just plain tag
                        tag = fulltag.toString();

                    boolean bFound = false;
                    // Case-insensitive match against each allowed name and its "/name" closing
                    // form. For example, "<B>" and "</b>" both match "b".
                    for (int i = 0; i < sTags.length; i++)
                    {
                        if (tag.equalsIgnoreCase(sTags[i]) ||
                            tag.equalsIgnoreCase(new StringBuffer().append("/").append(sTags[i]).toString()))
                        {
                            bFound = true;
                            break;
                        }
                    }

                    // Pending text is escaped and flushed before the raw tag is written, so
                    // escaping never touches the tag itself.
                    if (bFound)
                    {
                        //tag found
                        buf.append(StringUtility.htmlEscape(tmp.toString()));
                        buf.append(achar);
                        // Only the name is written back. For example, "<font color=red>" comes out
                        // as "<font>" and "<br >" as "<br>".
                        buf.append(tag);
                        buf.append('>');
                        tmp.delete(0, tmp.length());
                    }
                    else
                    {
                        //tag not found, treat it like normal text
                        tmp.append(achar);
                        // A rejected tag is kept as text with its brackets. Because it goes
                        // through htmlEscape later, "<script>" becomes "&lt;script&gt;".
                        tmp.append(fulltag);
                        tmp.append('>');
                    }
                }
                else //end of if (achar == '<')
                {
                    tmp.append(achar);
                }
            }
            // Flushes the text after the last allowed tag, or the whole input when no allowed tag
            // appeared.
            if (tmp.length() > 0)
                buf.append(StringUtility.htmlEscape(tmp.toString()));

            try
            {
                // Errors from close are swallowed because the result is already fully built in
                // buf.
                reader.close();
            }
            catch (Exception e)
            {}
            finally
            {
                reader = null;
            }

            return buf.toString();
        }
        catch (IOException e)
        {
            // On a read failure the input is returned unchanged and unescaped.
            return sUnescapedString;
        }
    }

    public static String processLinks(String sUnprocessed, boolean bNewWindow)
    {
        // Uses a fresh matcher per call. The compiled pattern and both substitutions are the only
        // shared state, and SUBSTITUTE_ALL replaces every URL in the string.
        if (bNewWindow)
            return Util.substitute(new Perl5Matcher(), s_processLinksPattern, s_processLinksNewWindowSubstitution, sUnprocessed, Util.SUBSTITUTE_ALL);
        else
            return Util.substitute(new Perl5Matcher(), s_processLinksPattern, s_processLinksSubstitution, sUnprocessed, Util.SUBSTITUTE_ALL);
    }

    public static String processLinks(String sUnprocessed)
    {
        // Same as processLinks(sUnprocessed, false).
        return Util.substitute(new Perl5Matcher(), s_processLinksPattern, s_processLinksSubstitution, sUnprocessed, Util.SUBSTITUTE_ALL);
    }

    public static String escapeAndProcessLinks(String sUnprocessed)
    {
        // Escaping runs first so the anchor tags that processLinks inserts are not themselves
        // escaped. Null input becomes "" through safeHtmlEscape.
        return processLinks(safeHtmlEscape(sUnprocessed));
    }

    public static String escapeAndProcessLinks(String sUnprocessed, boolean bNewWindow)
    {
        return processLinks(safeHtmlEscape(sUnprocessed), bNewWindow);
    }

    public static byte[] getDigest(String sStr, String sAlgorithm, String sEncoding) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        // getInstance throws NoSuchAlgorithmException for an unknown algorithm name. A new digest
        // object is created per call, so nothing is shared between calls.
        MessageDigest md = MessageDigest.getInstance(sAlgorithm);
        // The string is encoded with sEncoding before hashing, so the same text hashed under
        // different encodings gives different digests. An unknown encoding name throws
        // UnsupportedEncodingException.
        return md.digest(sStr.getBytes(sEncoding));
    }

    public static byte[] getDigest(String sStr) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        // Defaults to the "SHA" algorithm name and UTF-8 bytes.
        return getDigest(sStr, "SHA", "UTF-8");
    }

    public static byte[] getDigest(String sStr, String sAlgorithm) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        return getDigest(sStr, sAlgorithm, "UTF-8");
    }

    public static String byteToHex(byte data)
    {
        // Uppercase is the default, for example (byte)0x0a gives "0A".
        return byteToHex(data, true);
    }

    public static String byteToHex(byte data, boolean bUpperCase)
    {
        // The mask turns a negative byte into its unsigned index. For example, (byte)-1 becomes
        // 255 and yields "FF" or "ff".
        return bUpperCase ? s_hexUpper[data&0xFF] : s_hex[data&0xFF];
    }

    public static String bytesToHex(byte[] bytes)
    {
        // Whole array, uppercase, one continuous string with no spacing. A null array throws on
        // bytes.length.
        return bytesToHex(bytes, 0, bytes.length, true, false);
    }

    public static String bytesToHex(byte[] bytes, boolean bUppercase)
    {
        return bytesToHex(bytes, 0, bytes.length, bUppercase, false);
    }

    public static String bytesToHex(byte[] bytes, int iOffset, int iLength, boolean bUppercase, boolean bFormatted)
    {
        // The formatted branch builds a hex dump: 16 bytes per row as "xx ", an extra space after
        // the 8th byte, then the printable-ASCII view of that row and a newline.
        if (bFormatted)
        {
            // Each row takes at most 68 chars: 16 times 3 for the hex, 1 mid-row space, 2
            // separator spaces, 16 ASCII chars and a newline. One extra row is reserved for the
            // partial last row.
            StringBuffer buffer = new StringBuffer(((iLength / 16) + 1) * 68);
            int iCol = 0;
            int j = 0;
            // i walks the absolute positions iOffset..iOffset+iLength-1, while j counts bytes
            // already emitted and so decides the row breaks.
            for (int i = iOffset; i < iLength + iOffset; i++)
            {
                iCol++;
                // Before the 9th, 17th, 25th and later bytes, an extra space splits the row into
                // two groups of eight.
                if ((0 == j % 8) && j != 0)
                {
                    buffer.append(' ');
                }
                // Before starting byte 17, 33 and so on, the previous row is finished. Its ASCII
                // view comes from the 16 bytes just before i, so this runs only once 16 bytes
                // exist.
                if ((0 == j % 16) && j != 0)
                {
                    // Show ASCII
                    buffer.append(' ');
                    for (int k = i - 16; k < i; k++)
                    {
                        // Bytes are signed, so values of 0x80 and above are negative and fail the
                        // first test. Only 0x20..0x7e are shown as characters; all others print as
                        // '.'.
                        if ((bytes[k] < 0x7f) && (bytes[k] > 0x1f))
                        {
                            buffer.append((char)bytes[k]);
                        }
                        else
                        {
                            buffer.append('.');
                        }
                    }
                    // Add line break
                    buffer.append('\n');
                    // iCol was already incremented for the current byte before this reset, so
                    // after a row break it counts the bytes of the new row minus one.
                    iCol = 0;
                }
                // The formatted dump always uses the lowercase table; bUppercase only affects the
                // unformatted branch.
                buffer.append(s_hex[bytes[i]&0xFF]);
                buffer.append(' ');
                j++;
            }
            // Pads the last row with 3 spaces per missing hex column, plus one at k == 8 for the
            // mid-row gap. In main's 17-byte example iCol is 0 here, so 15 pads and one gap space
            // are added.
            for (int k = 15 - iCol; k > 0; k--)
            {
                buffer.append("   ");
                if (8 == k)
                {
                    buffer.append(' ');
                }
            }
            // Two spaces separate the hex columns of the final row from its ASCII view.
            buffer.append("  ");
            if (iLength > 0)
            {
                // Finds where the final row starts. For 17 bytes at offset 65, 17 % 16 = 1, so k
                // starts at 81 and covers one byte; an exact multiple of 16 covers a full 16.
                int k = iOffset + iLength - ((iLength % 16 == 0) ? 16 : iLength % 16);
                for (; k < iLength + iOffset; k++)
                {
                    if ((bytes[k] < 0x7f) && (bytes[k] > 0x1f))
                    {
                        buffer.append((char)bytes[k]);
                    }
                    else
                    {
                        buffer.append('.');
                    }
                }
            }
            return buffer.toString();
        }
        else
        {
            // Two hex chars per byte, so the capacity is exact. For example, {0x1f, (byte)0xa0}
            // gives "1FA0" or "1fa0".
            StringBuffer buffer = new StringBuffer(iLength * 2);

            if (bUppercase)
            {
                for (int i = iOffset; i < iOffset + iLength; i++)
                {
                    buffer.append(s_hexUpper[bytes[i]&0xFF]);
                }
            }
            else
            {
                for (int i = iOffset; i < iOffset + iLength; i++)
                {
                    buffer.append(s_hex[bytes[i]&0xFF]);
                }
            }

            return buffer.toString();
        }
    }

    public static void getCommaSeparatedList(Collection strs, boolean bSpaceAfterComma, StringBuffer buf)
    {
        // Only chooses the separator, ", " or ",", and delegates to getSeparatedList.
        if (bSpaceAfterComma)
        {
            getSeparatedList(strs, ", ", buf);
        }
        else
        {
            getSeparatedList(strs, ",", buf);
        }
    }

    public static void getSeparatedList(Collection strs, String sSeparator, StringBuffer buf)
    {
        // Takes the first element on its own so separators are only ever written between elements,
        // never before the first or after the last.
        Iterator it = strs.iterator();
        Object next;

        if (it.hasNext())
        {
            next = it.next();
            // A null element contributes nothing, but its separators stay. For example, [a, null,
            // b] joined with "," gives "a,,b".
            if (null != next)
            {
                buf.append(next);
            }
        }

        while (it.hasNext())
        {
            // A separator is written before every element after the first, so n elements always
            // produce n-1 separators.
            buf.append(sSeparator);
            next = it.next();
            if (null != next)
            {
                buf.append(next);
            }
        }
    }

    public static String getCommaSeparatedList(Collection strs, boolean bSpaceAfterComma)
    {
        // Convenience form that returns the joined text instead of appending to a caller's buffer.
        // An empty collection gives "".
        StringBuffer list = new StringBuffer();
        getCommaSeparatedList(strs, bSpaceAfterComma, list);

        return list.toString();
    }

    public static void getCommaSeparatedList(Object[] strs, boolean bSpaceAfterComma, StringBuffer buf)
    {
        // Array version of the comma-list helper; chooses the separator and delegates.
        if (bSpaceAfterComma)
        {
            getSeparatedList(strs, ", ", buf);
        }
        else
        {
            getSeparatedList(strs, ",", buf);
        }
    }
    public static void getCommaSeparatedList(long[] longs, boolean bSpaceAfterComma, StringBuffer buf)
    {
        // Primitive long version; chooses the separator and delegates.
        if (bSpaceAfterComma)
        {
            getSeparatedList(longs, ", ", buf);
        }
        else
        {
            getSeparatedList(longs, ",", buf);
        }
    }

    public static void getSeparatedList(Object[] strs, String sSeparator, StringBuffer buf)
    {
        Object next;

        // Same joining rule as the Collection version, done by index: first element alone, then a
        // separator before each later one.
        if (strs.length > 0)
        {
            next = strs[0];
            if (null != next)
            {
                buf.append(next);
            }
        }

        for (int i = 1; i < strs.length; i++)
        {
            buf.append(sSeparator);
            next = strs[i];
            if (null != next)
            {
                buf.append(next);
            }
        }
    }

    public static void getSeparatedList(long[] longs, String sSeparator, StringBuffer buf)
    {
        // longs cannot be null, so unlike the Object versions every position prints a number. For
        // example, {1, 2} gives "1,2".
        if (longs.length > 0)
        {
            buf.append(longs[0]);
        }
        for (int i = 1; i < longs.length; i++)
        {
            buf.append(sSeparator);
            buf.append(longs[i]);
        }
    }

    public static String getCommaSeparatedList(Object[] strs, boolean bSpaceAfterComma)
    {
        // Returns the joined array text. main uses this to print its arguments with ", ".
        StringBuffer list = new StringBuffer();
        getCommaSeparatedList(strs, bSpaceAfterComma, list);

        return list.toString();
    }



    public static String getExceptionStackTrace(Throwable t)
    {
        // The PrintWriter is flushed so everything printStackTrace wrote reaches the StringWriter
        // before it is read.
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        t.printStackTrace(pw);
        pw.flush();
        return writer.toString();
    }

    public static boolean isBlank(String sStr)
    {
        // Only null or zero length count as blank; a string of spaces such as " " returns false.
        return ((null == sStr) || (sStr.length() == 0));
    }

    /**
     * The output length is half the input length, rounded up, so an odd trailing digit still gets
     * a byte. For example, "abc" makes 2 bytes, 0xab and 0x0c, and "" makes an empty array.
     */
    public static byte[] hexToBytes(String sHex)
    {
        // there are 0.5 bytes per char
        byte[] byteArray = new byte[(int)Math.round(sHex.length()/2.0)];
        char[] tmpChars = new char[2];
        int iDigit;
        for (int i = 0, j = 0; i < sHex.length(); i+=2, j++)
        {
            try
            {
                // When only one char is left, i + 2 is past the end and getChars throws an
                // IndexOutOfBoundsException, which sends control to the single-digit path below.
                sHex.getChars(i, i + 2, tmpChars, 0);
                iDigit = Character.digit(tmpChars[0], 16)<<4;
                iDigit |= Character.digit(tmpChars[1], 16);
                // Character.digit returns -1 for a non-hex char. A bad first digit gives -16 ORed
                // with the second, and a bad second digit ORs in -1; either way the result is
                // negative and rejected.
                if (iDigit < 0) throw new IllegalArgumentException();
                byteArray[j] = (byte)iDigit;
            }
            catch (IndexOutOfBoundsException iob)
            {
                // Odd-length input: the last char alone becomes the low nibble of the final byte.
                // For example, 'c' gives 0x0c.
                sHex.getChars(i, i + 1, tmpChars, 0);
                iDigit = Character.digit(tmpChars[0], 16);
                if (iDigit < 0) throw new IllegalArgumentException();
                byteArray[j] = (byte)iDigit;
            }
        }
        return byteArray;
    }

    public static byte hexToByte(String s)
    {
        // Parses as an int and keeps the low 8 bits. For example, "ff" gives 255, stored as
        // (byte)-1. Non-hex text throws NumberFormatException.
        return (byte)Integer.parseInt(s, 16);
    }

    public static char toHexChar(int i)
    {
        // Maps 0..9 to '0'..'9' and 10..15 to 'A'..'F'. No range check is done, so other values
        // give other chars, for example 16 gives 'G'.
        if ((0 <= i) && (i <= 9))
        {
            return (char)('0' + i);
        }
        else
        {
            return (char)('A' + (i - 10));
        }
    }

    public static int[] crackVersionString(String sVersion)
        throws NumberFormatException
    {
        // StringTokenizer treats consecutive separators as one and ignores leading or trailing
        // ones. For example, "1..2-" yields {1, 2}.
        StringTokenizer parser = new StringTokenizer(sVersion, VERSION_NUMBER_SEPARATORS);
        // countTokens sizes the array exactly before parsing. A non-numeric part such as "1.b"
        // throws NumberFormatException from parseInt.
        int[] versionParts = new int[parser.countTokens()];
        int i = 0;
        while (parser.hasMoreTokens())
        {
            versionParts[i] = Integer.parseInt(parser.nextToken());
            i++;
        }
        return versionParts;
    }

    public static int compareVersions(int[] version1, int[] version2)
    {
        // Only the shared prefix is compared part by part; the first difference decides the
        // result.
        int iLen = Math.min(version1.length, version2.length);
        int iDiff;
        for (int i = 0; i < iLen; i++)
        {
            // The sign of the difference gives the order. For example, {1, 4} vs {1, 2} returns 2,
            // meaning the first is newer.
            iDiff = version1[i] - version2[i];
            if (0 != iDiff)
            {
                return iDiff;
            }
        }
        // Equal prefixes: the version with more parts sorts later. For example, {1, 2} vs {1, 2,
        // 0} returns -1.
        return version1.length - version2.length;
    }

    public static boolean equalsWithNull(String s1, String s2)
    {
        // Two nulls are equal; null against a non-null is not.
        if (s1 == null)
        {
            return s2 == null;
        }
        if (s2 == null)
        {
            return false;
        }
        return s1.equals(s2);
    }

    //TODO: cleanup following method
    public static synchronized String htmlEscape(String sUnescapedString, String sEncoding)
        throws UnsupportedEncodingException
    {
        // The text is turned into bytes with the platform default charset and read back as
        // sEncoding before escaping. The escaped result is then encoded with sEncoding and read
        // back with the default charset. An unknown sEncoding throws UnsupportedEncodingException.
        byte[] bytes = sUnescapedString.getBytes();
        String sEncodedString = new String(bytes, sEncoding);
        char[] chars = sEncodedString.toCharArray();
        String sEscapedString = getEscapedString(chars);

        byte[] escapedBytes = sEscapedString.getBytes(sEncoding);
        String sDecodedExscapedString = new String(escapedBytes);
        return sDecodedExscapedString;
    }

    public static synchronized String htmlEscape(String sUnescapedString)
    {
        // No null check, so a null argument throws here; safeHtmlEscape guards against that.
        char[] chars = sUnescapedString.toCharArray();
        String sEscapedString = getEscapedString(chars);

        return sEscapedString;
    }

    public static synchronized String escapeQuotes(String sUnescapedString)
    {
        // Blank or null input returns "" at the end without touching any buffer.
        if (!StringUtility.isBlank(sUnescapedString))
        {
            char[] chars = sUnescapedString.toCharArray();
            String sEscapedString;
            int j = 0;

            // Input longer than MAX_ESCAPEBUF uses a private array instead of growing the shared
            // one. That array holds chars.length * 6 chars, enough if every char expanded to a
            // 6-char reference.
            if (chars.length > MAX_ESCAPEBUF)
            {
                // each quote expands to a 6 character entity
                char[] m_outBuf2 = new char[chars.length * 6];

                // The large-input path replaces only the four curly quotation marks. The hyphen,
                // dash and soft-hyphen cases exist only in the shared-buffer path below.
                for (int i = 0; i < chars.length; i++)
                {
                    switch (chars[i])
                    {
                        case '\u2018':
                            StringUtility.getEscapeCodeChars("145", m_outBuf2, j); // LEFT SINGLE QUOTATION MARK, U+2018
                            j += 6;
                            break;

                        case '\u2019':
                            StringUtility.getEscapeCodeChars("146", m_outBuf2, j); // RIGHT SINGLE QUOTATION MARK, U+2019
                            j += 6;
                            break;

                        case '\u201c':
                            StringUtility.getEscapeCodeChars("147", m_outBuf2, j); // LEFT DOUBLE QUOTATION MARK, U+201C
                            j += 6;
                            break;

                        case '\u201d':
                            StringUtility.getEscapeCodeChars("148", m_outBuf2, j); // RIGHT DOUBLE QUOTATION MARK, U+201D
                            j += 6;
                            break;

                        default:
                            m_outBuf2[j++] = chars[i];
                            break;
                    }
                }
                // Only the first j chars of the private array were written, so the string is built
                // from that range alone.
                sEscapedString = new String(m_outBuf2, 0, j);
                return sEscapedString;
            }
            // Smaller input is written into the shared m_outBuf, which the method's
            // synchronization protects.
            for (int i = 0; i < chars.length; i++)
            {
                // Before each char the buffer is grown if fewer than 10 slots remain. The longest
                // reference written here is 7 chars, such as "&#8212;", so one write can never
                // overrun.
                if (j + 10 > m_outBuf.length) // allot for longest possible expansion
                {
                    char[] newBuf = new char[m_outBuf.length + MAX_ESCAPEBUF];
                    System.arraycopy(m_outBuf, 0, newBuf, 0, j);
                    m_outBuf = newBuf;
                }
                switch (chars[i])
                {
                    case '\u00ad':
                        StringUtility.getEscapeCodeChars("151", m_outBuf, j); // SOFT HYPHEN = emdash, U+00AD
                        j += 6;
                        break;
                    // Four-digit numbers make 7-char references ("&#" + 4 digits + ";"), which is
                    // why j moves by 7 here but by 6 for the three-digit cases.
                    case '\u2010':
                        StringUtility.getEscapeCodeChars("8212", m_outBuf, j); // HYPHEN, U+2010
                        j += 7;
                        break;
                    case '\u2013':
                        StringUtility.getEscapeCodeChars("8211", m_outBuf, j); // EN DASH, U+2013
                        j += 7;
                        break;
                    case '\u2018':
                        StringUtility.getEscapeCodeChars("145", m_outBuf, j); // LEFT SINGLE QUOTATION MARK, U+2018
                        j += 6;
                        break;

                    case '\u2019':
                        StringUtility.getEscapeCodeChars("146", m_outBuf, j); // RIGHT SINGLE QUOTATION MARK, U+2019
                        j += 6;
                        break;

                    case '\u201c':
                        StringUtility.getEscapeCodeChars("147", m_outBuf, j); // LEFT DOUBLE QUOTATION MARK, U+201C
                        j += 6;
                        break;

                    case '\u201d':
                        StringUtility.getEscapeCodeChars("148", m_outBuf, j); // RIGHT DOUBLE QUOTATION MARK, U+201D
                        j += 6;
                        break;

                    default:
                        m_outBuf[j++] = chars[i];
                        break;
                }
            }
            // Copies the used part of the shared buffer into a new String, so later reuse of the
            // buffer does not change the returned value.
            sEscapedString = new String(m_outBuf, 0, j);

            return sEscapedString;
        }
        return new String("");
    }

    /**
     * Core escaper for both htmlEscape methods, its only callers, which are synchronized. Markup
     * characters, the listed Latin-1 and punctuation characters, and every char at or above 256
     * become entity references. Other chars below 256 are copied unchanged, including ASCII
     * control chars and U+0080..U+00A0.
     */
    private static String getEscapedString(char[] chars)
    {
        String sEscapedString;
        int j = 0;
        for (int i = 0; i < chars.length; i++)
        {
            // Grows m_outBuf by MAX_ESCAPEBUF when fewer than 10 slots remain. The longest single
            // output is 8 chars, such as "&#65535;" or "&ntilde;", so one escape always fits.
            if (j + 10 > m_outBuf.length) // allot for longest possible expansion
            {
                char[] newBuf = new char[m_outBuf.length + MAX_ESCAPEBUF];
                System.arraycopy(m_outBuf, 0, newBuf, 0, j);
                m_outBuf = newBuf;
            }
            switch (chars[i])
            {
                // The double quote becomes the numeric reference "&#34;", which is 5 chars.
                case '"':
                    StringUtility.getEscapeCodeChars("34", m_outBuf, j);
                    j += 5;
                    break;

                 case '&':
                    ESC_AMP.getChars(0, 5, m_outBuf, j);
                    j += 5;
                    break;

                // The apostrophe uses the numeric constant "&#39;", also 5 chars long.
                case '\'':
                    ESC_APOS.getChars(0, 5, m_outBuf, j);
                    j += 5;
                    break;

                // The angle brackets use named entities of 4 chars each.
                case '<':
                    ESC_LT.getChars(0, 4, m_outBuf, j);
                    j += 4;
                    break;

                case '>':
                    ESC_GT.getChars(0, 4, m_outBuf, j);
                    j += 4;
                    break;

                // In the explicit cases the j increment must equal the reference length: 6 for
                // three-digit numbers and 7 for four-digit numbers. Several cases emit a number
                // that is not the character's own code point, for example U+2018 emits 145.
                case '\u00a1':
                    StringUtility.getEscapeCodeChars("161", m_outBuf, j); // INVERTED EXCLAMATION MARK, U+00A1 ISOnum -->
                    j += 6;
                    break;

                case '\u00a2':
                    StringUtility.getEscapeCodeChars("162", m_outBuf, j); // CENT SIGN, U+00A2 ISOnum -->
                    j += 6;
                    break;

                case '\u00a3':
                    StringUtility.getEscapeCodeChars("163", m_outBuf, j); // POUND SIGN, U+00A3 ISOnum -->
                    j += 6;
                    break;

                case '\u00a4':
                    StringUtility.getEscapeCodeChars("164", m_outBuf, j); // CURRENCY SIGN, U+00A4 ISOnum --
                    j += 6;
                    break;

                case '\u00a5':
                    StringUtility.getEscapeCodeChars("165", m_outBuf, j); // YEN SIGN, U+00A5 ISOnum -->
                    j += 6;
                    break;

                case '\u00a6':
                    StringUtility.getEscapeCodeChars("166", m_outBuf, j); // BROKEN VERTICAL BAR, U+00A6 ISOnum -->
                    j += 6;
                    break;

                case '\u00a7':
                    StringUtility.getEscapeCodeChars("167", m_outBuf, j); // SECTION SIGN, U+00A7 ISOnum -->
                    j += 6;
                    break;

                case '\u00a8':
                    StringUtility.getEscapeCodeChars("168", m_outBuf, j); // DIAERESIS, U+00A8 ISOdia -->
                    j += 6;
                    break;

                case '\u00a9':
                    StringUtility.getEscapeCodeChars("169", m_outBuf, j); // COPYRIGHT SIGN, U+00A9 ISOnum -->
                    j += 6;
                    break;

                case '\u00aa':
                    StringUtility.getEscapeCodeChars("170", m_outBuf, j); // FEMININE ORDINAL INDICATOR, U+00AA ISOnum -->
                    j += 6;
                    break;

                case '\u00ab':
                    StringUtility.getEscapeCodeChars("171", m_outBuf, j); // LEFT-POINTING DOUBLE ANGLE QUOTATION MARK U+00AB ISO
                    j += 6;
                    break;

                case '\u00ac':
                    StringUtility.getEscapeCodeChars("172", m_outBuf, j); // NOT SIGN, U+00AC ISOnum -->
                    j += 6;
                    break;

                case '\u00ad':
                    StringUtility.getEscapeCodeChars("173", m_outBuf, j); // SOFT HYPHEN, U+00AD ISOnum -->
                    j += 6;
                    break;

                case '\u00ae':
                    StringUtility.getEscapeCodeChars("174", m_outBuf, j); // REGISTERED SIGN, U+00AE ISOnum -->
                    j += 6;
                    break;

                case '\u00af':
                    StringUtility.getEscapeCodeChars("175", m_outBuf, j); // MACRON, U+00AF ISOdia -->
                    j += 6;
                    break;

                case '\u00b0':
                    StringUtility.getEscapeCodeChars("176", m_outBuf, j); // DEGREE SIGN, U+00B0 ISOnum -->
                    j += 6;
                    break;

                case '\u00b1':
                    StringUtility.getEscapeCodeChars("177", m_outBuf, j); // PLUS-MINUS SIGN, U+00B1 ISOnum -->
                    j += 6;
                    break;

                case '\u00b2':
                    StringUtility.getEscapeCodeChars("178", m_outBuf, j); // SUPERSCRIPT TWO, U+00B2 ISOnum -->
                    j += 6;
                    break;

                case '\u00b3':
                    StringUtility.getEscapeCodeChars("179", m_outBuf, j); // SUPERSCRIPT THREE, U+00B3 ISOnum -->
                    j += 6;
                    break;

                case '\u00b4':
                    StringUtility.getEscapeCodeChars("180", m_outBuf, j); // ACUTE ACCENT, U+00B4 ISOdia -->
                    j += 6;
                    break;

                case '\u00b5':
                    StringUtility.getEscapeCodeChars("181", m_outBuf, j); // MICRO SIGN, U+00B5 ISOnum -->
                    j += 6;
                    break;

                case '\u00b6':
                    StringUtility.getEscapeCodeChars("182", m_outBuf, j); // PILCROW SIGN = PARAGRAPH SIGN, U+00B6 ISOnum -->
                    j += 6;
                    break;

                case '\u00b7':
                    StringUtility.getEscapeCodeChars("183", m_outBuf, j); // MIDDLE DOT = GEORGIAN COMMA Georgian comma U+00B7 ISOnum -->
                    j += 6;
                    break;

                case '\u00b8':
                    StringUtility.getEscapeCodeChars("184", m_outBuf, j); // CEDILLA, U+00B8 ISOdia -->
                    j += 6;
                    break;

                case '\u00b9':
                    StringUtility.getEscapeCodeChars("185", m_outBuf, j); // SUPERSCRIPT ONE, U+00B9 ISOnum -->
                    j += 6;
                    break;

                case '\u00ba':
                    StringUtility.getEscapeCodeChars("186", m_outBuf, j); // MASCULINE ORDINAL INDICATOR, U+00BA ISOnum -->
                    j += 6;
                    break;

                case '\u00bb':
                    StringUtility.getEscapeCodeChars("187", m_outBuf, j); // RIGHT-POINTING DOUBLE ANGLE QUOTATION MARK RIGHT POINTING GUILLEMET U+00BB ISO
                    j += 6;
                    break;

                case '\u00bc':
                    StringUtility.getEscapeCodeChars("188", m_outBuf, j); // VULGAR FRACTION ONE QUARTER U+00BC ISOnum -->
                    j += 6;
                    break;

                case '\u00bd':
                    StringUtility.getEscapeCodeChars("189", m_outBuf, j); // VULGAR FRACTION ONE HALF U+00BD ISOnum -->
                    j += 6;
                    break;

                case '\u00be':
                    StringUtility.getEscapeCodeChars("190", m_outBuf, j); // VULGAR FRACTION THREE QUARTERS U+00BE ISOnum -->
                    j += 6;
                    break;

                case '\u00bf':
                    StringUtility.getEscapeCodeChars("191", m_outBuf, j); // INVERTED QUESTION MARK U+00BF ISOnum -->
                    j += 6;
                    break;

                case '\u00c0':
                    StringUtility.getEscapeCodeChars("192", m_outBuf, j); // LATIN CAPITAL LETTER A WITH GRAVE U+00C0 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00c1':
                    StringUtility.getEscapeCodeChars("193", m_outBuf, j); // LATIN CAPITAL LETTER A WITH ACUTE U+00C1 ISOlat1 -
                    j += 6;
                    break;

                case '\u00c2':
                    StringUtility.getEscapeCodeChars("194", m_outBuf, j); // LATIN CAPITAL LETTER A WITH CIRC// U+00C2 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00c3':
                    StringUtility.getEscapeCodeChars("195", m_outBuf, j); // LATIN CAPITAL LETTER A WITH TILDE U+00C3 ISOlat1 -
                    j += 6;
                    break;

                case '\u00c4':
                    StringUtility.getEscapeCodeChars("196", m_outBuf, j); // LATIN CAPITAL LETTER A WITH DIAERESIS U+00C4 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00c5':
                    StringUtility.getEscapeCodeChars("197", m_outBuf, j); // LATIN CAPITAL LETTER A WITH RING ABOVE U+00C5 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00c6':
                    StringUtility.getEscapeCodeChars("198", m_outBuf, j); // LATIN CAPITAL LETTER AE = LATIN CAPITAL LETTER A E --> U+00C6 ISOlat1 --
                    j += 6;
                    break;

                case '\u00c7':
                    StringUtility.getEscapeCodeChars("199", m_outBuf, j); // LATIN CAPITAL LETTER C WITH CEDILLA U+00C7 ISOlat1 --
                    j += 6;
                    break;

                case '\u00c8':
                    StringUtility.getEscapeCodeChars("200", m_outBuf, j); // LATIN CAPITAL LETTER E WITH GRAVE U+00C8 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00c9':
                    StringUtility.getEscapeCodeChars("201", m_outBuf, j); // LATIN CAPITAL LETTER E WITH ACUTE U+00C9 ISOlat1 -
                    j += 6;
                    break;

                case '\u00ca':
                    StringUtility.getEscapeCodeChars("202", m_outBuf, j); // LATIN CAPITAL LETTER E WITH CIRC// U+00CA ISOlat1 -->
                    j += 6;
                    break;

                case '\u00cb':
                    StringUtility.getEscapeCodeChars("203", m_outBuf, j); // LATIN CAPITAL LETTER E WITH DIAERESIS U+00CB ISOlat1 -->
                    j += 6;
                    break;

                case '\u00cc':
                    StringUtility.getEscapeCodeChars("204", m_outBuf, j); // LATIN CAPITAL LETTER I WITH GRAVE U+00CC ISOlat1 -->
                    j += 6;
                    break;

                case '\u00cd':
                    StringUtility.getEscapeCodeChars("205", m_outBuf, j); // LATIN CAPITAL LETTER I WITH ACUTE U+00CD ISOlat1 -
                    j += 6;
                    break;

                case '\u00ce':
                    StringUtility.getEscapeCodeChars("206", m_outBuf, j); // LATIN CAPITAL LETTER I WITH CIRC// U+00CE ISOlat1 -->
                    j += 6;
                    break;

                case '\u00cf':
                    StringUtility.getEscapeCodeChars("207", m_outBuf, j); // LATIN CAPITAL LETTER I WITH DIAERESIS U+00CF ISOlat1 -->
                    j += 6;
                    break;

                case '\u00d0':
                    StringUtility.getEscapeCodeChars("208", m_outBuf, j); // LATIN CAPITAL LETTER ETH U+00D0 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00d1':
                    StringUtility.getEscapeCodeChars("209", m_outBuf, j); // LATIN CAPITAL LETTER N WITH TILDE U+00D1 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00d2':
                    StringUtility.getEscapeCodeChars("210", m_outBuf, j); // LATIN CAPITAL LETTER O WITH GRAVE U+00D2 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00d3':
                    StringUtility.getEscapeCodeChars("211", m_outBuf, j); // LATIN CAPITAL LETTER O WITH ACUTE U+00D3 ISOlat1 -
                    j += 6;
                    break;

                case '\u00d4':
                    StringUtility.getEscapeCodeChars("212", m_outBuf, j); // LATIN CAPITAL LETTER O WITH CIRC// U+00D4 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00d5':
                    StringUtility.getEscapeCodeChars("213", m_outBuf, j); // LATIN CAPITAL LETTER O WITH TILDE U+00D5 ISOlat1 -
                    j += 6;
                    break;

                case '\u00d6':
                    StringUtility.getEscapeCodeChars("214", m_outBuf, j); // LATIN CAPITAL LETTER O WITH DIAERESIS U+00D6 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00d7':
                    StringUtility.getEscapeCodeChars("215", m_outBuf, j); // MULTIPLICATION SIGN U+00D7 ISOnum -->
                    j += 6;
                    break;

                case '\u00d8':
                    StringUtility.getEscapeCodeChars("216", m_outBuf, j); // LATIN CAPITAL LETTER O WITH STROKE = LATIN CAPIT// U+00D8 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00d9':
                    StringUtility.getEscapeCodeChars("217", m_outBuf, j); // LATIN CAPITAL LETTER U WITH GRAVE U+00D9 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00da':
                    StringUtility.getEscapeCodeChars("218", m_outBuf, j); // LATIN CAPITAL LETTER U WITH ACUTE U+00DA ISOlat1 -
                    j += 6;
                    break;

                case '\u00db':
                    StringUtility.getEscapeCodeChars("219", m_outBuf, j); // LATIN CAPITAL LETTER U WITH CIRC// U+00DB ISOlat1 -->
                    j += 6;
                    break;

                case '\u00dc':
                    StringUtility.getEscapeCodeChars("220", m_outBuf, j); // LATIN CAPITAL LETTER U WITH DIAERESIS U+00DC ISOlat1 -->
                    j += 6;
                    break;

                case '\u00dd':
                    StringUtility.getEscapeCodeChars("221", m_outBuf, j); // LATIN CAPITAL LETTER Y WITH ACUTE U+00DD ISOlat1 -
                    j += 6;
                    break;

                case '\u00de':
                    StringUtility.getEscapeCodeChars("222", m_outBuf, j); // LATIN CAPITAL LETTER THORN U+00DE ISOlat1 -->
                    j += 6;
                    break;

                case '\u00df':
                    StringUtility.getEscapeCodeChars("223", m_outBuf, j); // LATIN SMALL LETTER SHARP S = ESZETT U+00DF ISOlat1 -->
                    j += 6;
                    break;

                case '\u00e0':
                    StringUtility.getEscapeCodeChars("224", m_outBuf, j); // LATIN SMALL LETTER A WITH GRAVE = LATIN SMALL L// U+00E0 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00e1':
                    StringUtility.getEscapeCodeChars("225", m_outBuf, j); // LATIN SMALL LETTER A WITH ACUTE U+00E1 ISOlat1 -
                    j += 6;
                    break;

                case '\u00e2':
                    StringUtility.getEscapeCodeChars("226", m_outBuf, j); // LATIN SMALL LETTER A WITH CIRC// U+00E2 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00e3':
                    StringUtility.getEscapeCodeChars("227", m_outBuf, j); // LATIN SMALL LETTER A WITH TILDE U+00E3 ISOlat1 -
                    j += 6;
                    break;

                case '\u00e4':
                    StringUtility.getEscapeCodeChars("228", m_outBuf, j); // LATIN SMALL LETTER A WITH DIAERESIS U+00E4 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00e5':
                    StringUtility.getEscapeCodeChars("229", m_outBuf, j); // LATIN SMALL LETTER A WITH RING ABOVE = LATIN SM// U+00E5 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00e6':
                    StringUtility.getEscapeCodeChars("230", m_outBuf, j); // LATIN SMALL LETTER AE = LATIN SMALL LETTER A E = U+00E6 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00e7':
                    StringUtility.getEscapeCodeChars("231", m_outBuf, j); // LATIN SMALL LETTER C WITH CEDILLA U+00E7 ISOlat1 --
                    j += 6;
                    break;

                case '\u00e8':
                    StringUtility.getEscapeCodeChars("232", m_outBuf, j); // LATIN SMALL LETTER E WITH GRAVE U+00E8 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00e9':
                    StringUtility.getEscapeCodeChars("233", m_outBuf, j); // LATIN SMALL LETTER E WITH ACUTE U+00E9 ISOlat1 -
                    j += 6;
                    break;

                case '\u00ea':
                    StringUtility.getEscapeCodeChars("234", m_outBuf, j); // LATIN SMALL LETTER E WITH CIRC// U+00EA ISOlat1 -->
                    j += 6;
                    break;

                case '\u00eb':
                    StringUtility.getEscapeCodeChars("235", m_outBuf, j); // LATIN SMALL LETTER E WITH DIAERESIS U+00EB ISOlat1 -->
                    j += 6;
                    break;

                case '\u00ec':
                    StringUtility.getEscapeCodeChars("236", m_outBuf, j); // LATIN SMALL LETTER I WITH GRAVE U+00EC ISOlat1 -->
                    j += 6;
                    break;

                case '\u00ed':
                    StringUtility.getEscapeCodeChars("237", m_outBuf, j); // LATIN SMALL LETTER I WITH ACUTE U+00ED ISOlat1 -
                    j += 6;
                    break;

                case '\u00ee':
                    StringUtility.getEscapeCodeChars("238", m_outBuf, j); // LATIN SMALL LETTER I WITH CIRC// U+00EE ISOlat1 -->
                    j += 6;
                    break;

                case '\u00ef':
                    StringUtility.getEscapeCodeChars("239", m_outBuf, j); // LATIN SMALL LETTER I WITH DIAERESIS U+00EF ISOlat1 -->
                    j += 6;
                    break;

                case '\u00f0':
                    StringUtility.getEscapeCodeChars("240", m_outBuf, j); // LATIN SMALL LETTER ETH U+00F0 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00f1':
                    // Three characters use named entities instead of numeric ones. Their lengths
                    // (8, 8 and 6) are hard-coded alongside the constants above.
                    ESC_NTILDE.getChars(0, 8, m_outBuf, j);
                    j += 8;
                    break;

                case '\u00f2':
                    ESC_OGRAVE.getChars(0, 8, m_outBuf, j);
                    j += 8;
                    break;

                case '\u00f3':
                    StringUtility.getEscapeCodeChars("243", m_outBuf, j); // LATIN SMALL LETTER O WITH ACUTE U+00F3 ISOlat1 -
                    j += 6;
                    break;

                case '\u00f4':
                    StringUtility.getEscapeCodeChars("244", m_outBuf, j); // LATIN SMALL LETTER O WITH CIRC// U+00F4 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00f5':
                    StringUtility.getEscapeCodeChars("245", m_outBuf, j); // LATIN SMALL LETTER O WITH TILDE U+00F5 ISOlat1 -
                    j += 6;
                    break;

                case '\u00f6':
                    ESC_OUML.getChars(0, 6, m_outBuf, j);
                    j += 6;
                    break;

                case '\u00f7':
                    StringUtility.getEscapeCodeChars("247", m_outBuf, j); // DIVISION SIGN, U+00F7 ISOnum -->
                    j += 6;
                    break;

                case '\u00f8':
                    StringUtility.getEscapeCodeChars("248", m_outBuf, j); // LATIN SMALL LETTER O WITH STROKE = LATIN SMALL --
                    j += 6;
                    break;

                case '\u00f9':
                    StringUtility.getEscapeCodeChars("249", m_outBuf, j); // LATIN SMALL LETTER U WITH GRAVE U+00F9 ISOlat1 -->
                    j += 6;
                    break;

                case '\u00fa':
                    StringUtility.getEscapeCodeChars("250", m_outBuf, j); // LATIN SMALL LETTER U WITH ACUTE U+00FA ISOlat1 -
                    j += 6;
                    break;

                case '\u00fb':
                    StringUtility.getEscapeCodeChars("251", m_outBuf, j); // LATIN SMALL LETTER U WITH CIRC// U+00FB ISOlat1 -->
                    j += 6;
                    break;

                case '\u00fc':
                    StringUtility.getEscapeCodeChars("252", m_outBuf, j); // LATIN SMALL LETTER U WITH DIAERESIS U+00FC ISOlat1 -->
                    j += 6;
                    break;

                case '\u00fd':
                    StringUtility.getEscapeCodeChars("253", m_outBuf, j); // LATIN SMALL LETTER Y WITH ACUTE U+00FD ISOlat1 -
                    j += 6;
                    break;

                case '\u00fe':
                    StringUtility.getEscapeCodeChars("254", m_outBuf, j); // LATIN SMALL LETTER THORN U+00FE ISOlat1 -->
                    j += 6;
                    break;

                case '\u00ff':
                    StringUtility.getEscapeCodeChars("255", m_outBuf, j); // LATIN SMALL LETTER Y WITH DIAERESIS U+00FF ISOlat1 -->
                    j += 6;
                    break;

                case '\u0152':
                    StringUtility.getEscapeCodeChars("140", m_outBuf, j); // LATIN CAPITAL LIGATURE OE U+0152 ISOlat2 -->
                    j += 6;
                    break;

                case '\u0153':
                    StringUtility.getEscapeCodeChars("156", m_outBuf, j); // LATIN SMALL LIGATURE OE U+0153 ISOlat2 --
                    j += 6;
                    break;

                case '\u0160':
                    StringUtility.getEscapeCodeChars("138", m_outBuf, j); // LATIN CAPITAL LETTER S WITH CARON U+0160 ISOlat2 -->
                    j += 6;
                    break;

                case '\u0161':
                    StringUtility.getEscapeCodeChars("154", m_outBuf, j); // LATIN SMALL LETTER S WITH CARON U+0161 ISOlat2 -->
                    j += 6;
                    break;

                case '\u0178':
                    StringUtility.getEscapeCodeChars("159", m_outBuf, j); // LATIN CAPITAL LETTER Y WITH DIAERESIS U+0178 ISOlat2 -->
                    j += 6;
                    break;

                case '\u0192':
                    StringUtility.getEscapeCodeChars("131", m_outBuf, j); // LATIN SMALL LETTER F WITH HOOK = FUNCTION = FLORIN U+0192 ISOtech -->
                    j += 6;
                    break;

                case '\u02c6':
                    StringUtility.getEscapeCodeChars("136", m_outBuf, j); // MODIFIER LETTER CIRC// U+02C6 ISOpub -->
                    j += 6;
                    break;

                case '\u02dc':
                    StringUtility.getEscapeCodeChars("152", m_outBuf, j); // SMALL TILDE U+02DC ISOdia -->
                    j += 6;
                    break;

                case '\u2013':
                    StringUtility.getEscapeCodeChars("8213", m_outBuf, j); // EN DASH, U+2013 ISOpub --
                    j += 7;
                    break;

                case '\u2014':
                    StringUtility.getEscapeCodeChars("151", m_outBuf, j); // EM DASH U+2014 ISOpub -->
                    j += 6;
                    break;

                case '\u2018':
                    StringUtility.getEscapeCodeChars("145", m_outBuf, j); // LEFT SINGLE QUOTATION MARK U+2018 ISOnum -->
                    j += 6;
                    break;

                case '\u2019':
                    StringUtility.getEscapeCodeChars("146", m_outBuf, j); // RIGHT SINGLE QUOTATION MARK U+2019 ISOnum -->
                    j += 6;
                    break;

                case '\u201a':
                    StringUtility.getEscapeCodeChars("130", m_outBuf, j); // SINGLE LOW-9 QUOTATION MARK U+201A NEW --
                    j += 6;
                    break;

                case '\u201c':
                    StringUtility.getEscapeCodeChars("147", m_outBuf, j); // LEFT DOUBLE QUOTATION MARK U+201C ISOnum -->
                    j += 6;
                    break;

                case '\u201d':
                    StringUtility.getEscapeCodeChars("148", m_outBuf, j); // RIGHT DOUBLE QUOTATION MARK U+201D ISOnum -->
                    j += 6;
                    break;

                case '\u201e':
                    StringUtility.getEscapeCodeChars("132", m_outBuf, j); // DOUBLE LOW-9 QUOTATION MARK U+201E NEW --
                    j += 6;
                    break;

                case '\u2020':
                    StringUtility.getEscapeCodeChars("134", m_outBuf, j); // DAGGER, U+2020 ISOpub --
                    j += 6;
                    break;

                case '\u2021':
                    StringUtility.getEscapeCodeChars("135", m_outBuf, j); // DOUBLE DAGGER, U+2021 ISOpub --
                    j += 6;
                    break;

                case '\u2022':
                    StringUtility.getEscapeCodeChars("149", m_outBuf, j); // BULLET = BLACK SMALL CIRCLE U+2022 ISOpub -->
                    j += 6;
                    break;

                case '\u2026':
                    StringUtility.getEscapeCodeChars("133", m_outBuf, j); // HORIZONTAL ELLIPSIS = THREE DOT LEADER U+2026 ISOpub -->
                    j += 6;
                    break;

                case '\u2039':
                    StringUtility.getEscapeCodeChars("139", m_outBuf, j); // SINGLE LEFT-POINTING ANGLE QUOTATION MARK U+2039 ISO proposed -->
                    j += 6;
                    break;

                case '\u203a':
                    StringUtility.getEscapeCodeChars("155", m_outBuf, j); // SINGLE RIGHT-POINTING ANGLE QUOTATION MARK U+203A ISO proposed -->
                    j += 6;
                    break;

                case '\u2122':
                    StringUtility.getEscapeCodeChars("153", m_outBuf, j); // TRADEMARK SIGN U+2122 ISOnum -->
                    j += 6;
                    break;

                default:
                    // Any char above Latin-1 that has no case above is written as its decimal code
                    // point. For example, U+4E2D (20013) becomes "&#20013;", so j advances by 5 +
                    // 3 = 8.
                    if (chars[i] >= 256)// all above Latin-1
                    {
                        String tmp = String.valueOf((int)chars[i]);
                        StringUtility.getEscapeCodeChars(tmp, m_outBuf, j);
                        j += (tmp.length() + 3);
                    }
                    else
                    {
                        // Chars below 256 without a case are copied as-is. This covers plain ASCII
                        // letters and digits, control characters, and U+0080..U+00A0.
                        m_outBuf[j++] = chars[i];
                    }
            }

        }

        // Only the first j chars hold this call's output; anything beyond is left over from
        // earlier calls.
        sEscapedString = new String(m_outBuf, 0, j);
        return sEscapedString;
    }

    /**
     * Writes "&#" + sNumber + ";" starting at iOutIndex, taking sNumber.length() + 3 chars.
     * Callers must have checked there is room and must advance their index by that same amount.
     */
    private static void getEscapeCodeChars(String sNumber, char[] outBuf, int iOutIndex)
    {
        outBuf[iOutIndex] = '&';
        outBuf[iOutIndex + 1] = '#';
        sNumber.getChars(0, sNumber.length(), outBuf, iOutIndex + 2);
        // The semicolon goes right after the digits. For "145" at index 0 it lands at index 5,
        // giving "&#145;".
        outBuf[iOutIndex + sNumber.length() + 2] = ';';
    }

    public static String trimChar(String str, char c)
    {

        // Strings that neither start nor end with c are returned as the same object without
        // copying. This also covers "", which would otherwise index chars[-1].
        if (str.startsWith(new Character(c).toString()) || str.endsWith(new Character(c).toString()))
        {
            char[] chars = str.toCharArray();
            int iStart = 0;
            int iEnd = chars.length - 1;

            // Skips leading c chars. If every char is c, iStart ends at chars.length.
            for (; iStart < chars.length && c == chars[iStart]; iStart++)
                ;
            // Skips trailing c chars but stops at index 0, so iEnd never goes below zero.
            for (; c == chars[iEnd] && iEnd > 0; iEnd--)
                ;
            // All chars were c. For example, "xxx" gives iStart 3 and iEnd 0, and the method
            // returns "".
            if (iEnd < iStart)
                return "";
            // Keeps the inclusive range iStart..iEnd. For example, "--a-" with '-' gives iStart 2
            // and iEnd 2, which is "a".
            str = new String(chars, iStart, iEnd - iStart + 1);
        }
        return str;
    }

    public static final String substituteAll(String sSource, String sToBeReplaced, String sReplacement)
    {
        // Works on a mutable copy so each replacement shifts the later text in place.
        StringBuffer buf = new StringBuffer(sSource);
        int iIndex = 0;
        int iMatch = -1;

        // Searches the current text, including earlier replacements, but only from iIndex onward.
        while (-1 != (iMatch = buf.toString().indexOf(sToBeReplaced, iIndex)))
        {
            buf.replace(iMatch, iMatch + sToBeReplaced.length(), sReplacement);
            // Resuming after the inserted replacement stops it from being matched again. For
            // example, replacing "a" with "aa" in "aa" gives "aaaa" and ends.
            iIndex = iMatch + sReplacement.length();
        }
        return buf.toString();
    }

/**
 * "Pretty truncates" the given String if it is longer than the given length.  If it is, then it truncates the string,
 * ending with the given truncation string, ensuring that the result string is at most the given length.  Note that the length
 * of the truncation string counts towards the desired total length.
 *
 * @param  sStr          The String to truncate, if it is too long.
 * @param  sPostfix      The String to append to the end of the truncated String, when truncating is done.
 * @param  iLength       The maximum length that the resulting string should be.
 * @return               the truncated String
 */
    public static String prettyTruncate(String sStr, String sPostfix, int iLength)
    {
        int iPostfixLength = sPostfix.length();
        int iStrLength = sStr.length();
        String sTruncated = sStr;

        // The test adds the postfix length to the input length, so truncation happens even when
        // the string alone would fit. For example, "hello", "..." and 6 gives 5 + 3 > 6, producing
        // "hel...".
        if (iStrLength + iPostfixLength > iLength)
        {
            // The kept prefix is iLength minus the postfix length, so the result is exactly
            // iLength long. An iLength smaller than the postfix length gives a negative index and
            // throws.
            sTruncated =  new StringBuffer().append(sStr.substring(0, iLength - iPostfixLength)).append(sPostfix).toString();
        }
        return sTruncated;
    }

/**
 * "Pretty truncates" the given String if it is longer than the given length.  If it is, then it truncates the string,
 * ending with '...', ensuring that the result string is at most the given length.  Note that the length
 * of the truncation string counts towards the desired total length.
 *
 * @param  sStr          The String to truncate, if it is too long.
 * @param  iLength       The maximum length that the resulting string should be.
 * @return               the truncated String
 */
    public static String prettyTruncate(String sStr, int iLength)
    {
        // Uses "..." as the postfix, so three of the iLength characters go to the ellipsis.
        return prettyTruncate(sStr, "...", iLength);
    }

    public static String[] getArrayFromSeparatedList(String sStr, String sDelim, boolean bTrim)
    {
        List list = getListFromSeparatedList(sStr, sDelim, bTrim);
        // Converts the list into a correctly sized String array.
        return (String[])list.toArray(new String[list.size()]);
    }

    public static List getListFromSeparatedList(String sStr, String sDelim, boolean bTrim)
    {
        // Each char of sDelim is a separate delimiter, and empty tokens are dropped. For example,
        // "a,,b" with "," yields [a, b].
        StringTokenizer tokenizer = new StringTokenizer(sStr, sDelim);
        List list = new ArrayList();
        while (tokenizer.hasMoreTokens())
        {
            // With bTrim, surrounding whitespace is removed from each token, so " a , b" gives [a,
            // b]. A token of spaces only becomes "" and is still kept.
            list.add(bTrim ? tokenizer.nextToken().trim() : tokenizer.nextToken());
        }
        return list;
    }

    public static void printColumns(String[][] strs, int iPadding, PrintStream out)
    {
        // The column count comes from the first row, so no later row may have more cells than the
        // first.
        int[] iWidths = new int[strs[0].length];

        // A negative iPadding means auto width: each column is its longest non-null cell plus the
        // absolute value of iPadding.
        if (iPadding < 0)
        {
            int iMax;
            int iLen;
            for (int i = 0; i < strs[0].length; i++)
            {
                iMax = 0;
                for (int j = 0; j < strs.length; j++)
                {
                    if (null != strs[j][i])
                    {
                        iLen = strs[j][i].length();
                        if (iLen > iMax)
                        {
                            iMax = iLen;
                        }
                    }
                }
                // Subtracting a negative padding adds space. For example, a longest cell of 5 and
                // iPadding -2 gives a width of 7.
                iWidths[i] = iMax - iPadding;
            }
        }
        else
        {
            for (int i = 0; i < iWidths.length; i++)
            {
                // A non-negative iPadding is used as a fixed width for every column.
                iWidths[i] = iPadding;
            }
        }
        String sCell;
        int iPad;
        for (int i = 0; i < strs.length; i++)
        {
            for (int j = 0; j < strs[i].length; j++)
            {
                sCell = strs[i][j];
                if (null == sCell)
                {
                    sCell = "";
                }
                else if (sCell.length() > (iWidths[j] - 1))
                {
                    // Cells are cut to width - 1 chars so at least one space always separates
                    // columns. For example, width 7 turns "abcdefgh" into "abcdef".
                    sCell = sCell.substring(0, (iWidths[j] - 1));
                }
                // Pads the cell with spaces up to the column width. A null cell prints as a column
                // of spaces only.
                iPad = iWidths[j] - sCell.length();

                out.print(sCell);
                for (int k = 0; k < iPad; k++)
                {
                    out.print(" ");
                }
            }
            out.println();
        }
    }

    /**
     * Puts iColumns spaces before the first char and after each '\n'. A trailing newline adds no
     * indent after it, and "" returns "".
     */
    public static String indent(String s, int iColumns)
    {
        StringBuffer output = new StringBuffer();
        boolean bNewline = true;

        for (int i = 0; i < s.length(); i++)
        {
            // The indent is added lazily when the next char arrives, so no spaces are left
            // dangling at the end.
            if (bNewline)
            {
                for (int j = 0; j < iColumns; j++)
                {
                    output.append(" ");
                }
                bNewline = false;
            }
            output.append(s.charAt(i));
            // Marks that the char after this newline starts a new line and needs the indent.
            if (s.charAt(i) == '\n')
            {
                bNewline = true;
            }
        }
        return output.toString();
    }

    public static void main(String[] args)
    {
        // With no arguments, dumps 17 bytes starting at offset 65 of a 0..255 array. That gives
        // one full 16-byte row and a one-byte last row, exercising the padding logic in
        // bytesToHex.
        if (args.length == 0)
        {
            byte[] buf = new byte[256];
            for (int i = 0; i < 256; i++)
            {
                buf[i] = (byte)i;
            }
            // Test hex dump starting at odd offset
            System.out.println(bytesToHex(buf, 65, 17, true, true));
        }
        else
        {
            for (int i = 0; i < args.length; i++)
            {
                // The literal argument "null" becomes a real null, so the output shows
                // getSeparatedList's empty slot. For example, "a null b" prints "a, , b".
                if (args[i].equals("null"))
                {
                    args[i] = null;
                }
            }
            System.out.println(getCommaSeparatedList(args, true));
        }
    }
}
