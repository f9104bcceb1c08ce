package com.evtavel.collab.util;

import com.sun.mail.util.ASCIIUtility;
import com.sun.mail.util.BASE64DecoderStream;
import com.sun.mail.util.QDecoderStream;

import java.io.ByteArrayInputStream;
import java.io.CharConversionException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.StringTokenizer;

import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.ContentType;
import javax.mail.internet.ParseException;

/**
 * Utility methods for UTF-7.
 */
public class Utf7Utility {
    /**
     * The charset name is always compared to this constant case-insensitively, so "utf-7" and
     * "Utf-7" are accepted too.
     */
    public static final String UTF_7 = "UTF-7";
    private static final int NO_CHAR = -1;
    private static final String BASE64_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    private Utf7Utility() {
    }

    /**
     * Convert a string from UTF-7 as per RFC 2152
     *
     * @param sEtext the text to be converted using the UTF-7 algorithm
     * @return the decoded UTF-7 format string
     * @throws UnsupportedEncodingException if an encoded word uses a charset other than UTF-7 or an unknown encoding
     */
    public static String decodeUtf7Text(String sEtext) throws UnsupportedEncodingException {
        // The tokenizer also returns these delimiters as tokens of one character each, which is
        // why the loop can classify a token by its first char.
        String sLwsp = " \t\n\r";
        // if the text contains no encoded word start "=?", shortcut the parser.
        if (sEtext.indexOf("=?") == -1) {
            // Just return the original text
            return sEtext;
        }

        // split sText at linear-white-space boundaries
        StringTokenizer st = new StringTokenizer(sEtext, sLwsp, true);
        StringBuffer sb = new StringBuffer();    // holds the result
        StringBuffer wsb = new StringBuffer();   // holds white space
        char c;                                                                                         // holds the first char of a token
        boolean bPrevWasEncoded = false;
        while (st.hasMoreTokens()) {
            String s = st.nextToken();
            // if next char is LWSP then its accumulated into wsb
            if ((c = s.charAt(0)) == ' ' || c == '\t' || c == '\r' || c == '\n') {
                wsb.append(c);
            } else {
                String sWord;
                try {
                    // decode the word
                    sWord = decodeUtf7Word(s);
                    // Whitespace between two adjacent encoded words is dropped, as RFC 2047
                    // requires, so "=?UTF-7?Q?a?= =?UTF-7?Q?b?=" decodes to "ab".
                    if (!bPrevWasEncoded && wsb.length() > 0) {
                        sb.append(wsb);
                    }
                    bPrevWasEncoded = true;
                } catch (ParseException pex) {
                    // A token that is not an encoded word is kept verbatim with its preceding
                    // whitespace. An UnsupportedEncodingException is not caught here, so it aborts
                    // the whole text.
                    sWord = s;
                    if (wsb.length() > 0) {
                        sb.append(wsb);
                    }
                    bPrevWasEncoded = false;
                }
                sb.append(sWord);
                // Whitespace is only flushed before a word, so whitespace after the last word is
                // not in the result.
                wsb.setLength(0);
            }
        }
        return sb.toString();
    }

    /**
     * Decode a word of text that is possibly in UTF-7 encoded form according to RFC 2152
     *
     * @param sEword the encoded word
     * @return the decoded representation of the encoded word.
     */
    public static String decodeUtf7Word(String sEword) throws ParseException, UnsupportedEncodingException {
        // Expected form is "=?charset?encoding?text?=". Any structural mismatch throws
        // ParseException, which the caller treats as plain text.
        int iStart,    // where to start looking in sEword
                iPos;    // position of specials
        // check to see if sWord is really encoded
        if (sEword.startsWith("=?")) {
            iStart = 2;
        } else {
            throw new ParseException();
        }
        // extract the charset
        if ((iPos = sEword.indexOf('?', iStart)) != -1) {
            String sCharset = sEword.substring(iStart, iPos);
            // A well-formed word in another charset throws UnsupportedEncodingException rather
            // than ParseException, so the caller does not fall back to the raw text.
            if (!UTF_7.equalsIgnoreCase(sCharset)) {
                // not a UTF-7 encoding
                throw new UnsupportedEncodingException("Characterset " + sCharset + " is not " + UTF_7);
            }
        } else {
            throw new ParseException();
        }
        // extract the encoding
        iStart = iPos + 1;
        if ((iPos = sEword.indexOf('?', iStart)) != -1) {
            String sEncoding = sEword.substring(iStart, iPos);
            // extract the encoded text
            iStart = iPos + 1;

            if ((iPos = sEword.indexOf("?=", iStart)) != -1) {
                String sWord = sEword.substring(iStart, iPos); // read the content
                // convert the encoded string to a byte array
                try {
                    // convert sWord to a byte stream.
                    ByteArrayInputStream bis = new ByteArrayInputStream(ASCIIUtility.getBytes(sWord));
                    InputStream o;
                    // open a decoder stream
                    if (sEncoding.equalsIgnoreCase("B")) {
                        o = new BASE64DecoderStream(bis);
                    } else if (sEncoding.equalsIgnoreCase("Q")) {
                        o = new QDecoderStream(bis);
                    } else {
                        throw new UnsupportedEncodingException("unknown encoding: " + sEncoding);
                    }
                    // now we read the decoded bytes
                    int iCount = bis.available();
                    // Decoded B or Q output is never longer than its input, so the input length
                    // bounds the byte buffer.
                    byte[] bytes = new byte[iCount];
                    iCount = Math.max(0, o.read(bytes, 0, iCount));
                    // Each output char consumes at least one UTF-7 byte ("+-" is two bytes for one
                    // char), so iCount chars always suffice.
                    char[] chars = new char[iCount];
                    int iCharCount = decodeFromUtf7(bytes, iCount, chars);
                    String sResult = new String(chars, 0, iCharCount);

                    // are there more words?
                    iStart = iPos + 2;
                    // Encoded words joined without whitespace are decoded recursively. Text after
                    // "?=" that does not start another encoded word is not in the result.
                    if (iStart < sEword.length()) {
                        sEword = sEword.substring(iStart);
                        if (sEword.startsWith("=?")) {
                            sResult += decodeUtf7Word(sEword);
                        }
                    }
                    return sResult;
                } catch (UnsupportedEncodingException uex) {
                    // This must come before the IOException catch. UnsupportedEncodingException
                    // and CharConversionException are both IOException subclasses and would
                    // otherwise become a plain ParseException.
                    throw uex;
                } catch (CharConversionException e) {
                    throw new ParseException(e.getMessage());
                } catch (IOException ioex) {
                    throw new ParseException();
                }
            } else {
                throw new ParseException();
            }
        } else {
            throw new ParseException();
        }
    }

    /**
     * Convert the buffer containing UTF-7 octets to the character buffer
     *
     * @param yBytes    the encoded utf-7 character octets
     *
     * @param iByteCount the number of bytes in yBytes to decode
     *
     * @param cChars    the converted characters
     *
     * @return the number of characters decoded.
     *
     * @throws CharConversionException if the UTF-7 is not well formed or the output buffer is full
     */
    public static int decodeFromUtf7(byte[] yBytes, int iByteCount, char[] cChars) throws CharConversionException {
        // Each char is 16 bits and each base64 digit is 6, so 3 chars fill exactly 8 digits (48
        // bits). This is why the digit offset cycles modulo 8. Example: "+AGE-" gives A=0, G=6,
        // E=4. Case 0 yields 0, case 1 adds 6<<4 = 0x60, and case 2 adds 4>>2 = 1, so the output
        // is 0x61 'a'.
        int iCurrentChar;

        int iCurrentB64Off; // position down in current chunk of base 64 encoded text
        boolean b64Context;
        int iCharOff; // offset into chars
        int iByteOff;

        // initializing output buffer positions
        b64Context = false;
        iCurrentB64Off = 0;
        iCurrentChar = NO_CHAR;
        iCharOff = 0;
        for (iByteOff = 0; iByteOff < iByteCount; ++iByteOff) {
            // test for an output buffer overrun
            if (iCharOff >= cChars.length) {
                throw new CharConversionException("Output buffer is full.");
            }

            // are we operating in a Base-64 encoded text context?
            if (b64Context) {
                // when in B64 context, we simply check if the current octet is
                // in the set of B64 characters
                int iPart = BASE64_CHARACTERS.indexOf(yBytes[iByteOff]);

                // if the current byte is in the B64 character range process
                if (iPart >= 0) {
                    switch (iCurrentB64Off) {
                        case 0:
                            // buffer is empty so these 6 bits are the most significant
                            iCurrentChar = iPart << 10;
                            break;
                        case 1:
                            // already have 6 bits, add 6 more
                            iCurrentChar |= iPart << 4;
                            break;
                        case 2:
                            // the upper 4 bits of iPart complete the char, the lower 2 start the next
                            iCurrentChar |= (iPart >> 2);
                            cChars[iCharOff++] = (char) iCurrentChar;
                            // The unused low bits of this digit become the top bits of the next
                            // char.
                            iCurrentChar = (iPart & 0x03) << 14;
                            break;
                        case 3:
                            // already have 2 bits, add 6 more
                            iCurrentChar |= (iPart << 8);
                            break;
                        case 4:
                            // already have 8 bits, add 6 more
                            iCurrentChar |= iPart << 2;
                            break;
                        case 5:
                            // the upper 2 bits of iPart complete the char, the lower 4 start the next
                            iCurrentChar |= (iPart >> 4);
                            cChars[iCharOff++] = (char) iCurrentChar;
                            iCurrentChar = (iPart & 0x0F) << 12;
                            break;
                        case 6:
                            // already have 4 bits, add 6 more
                            iCurrentChar |= iPart << 6;
                            break;
                        case 7:
                            // this is the easiest bit, most of the grunt was accomplished
                            // previously
                            iCurrentChar |= iPart;
                            cChars[iCharOff++] = (char) iCurrentChar;
                            break;
                    }
                    // Offset runs 0..7. At 0, 3 and 6 a char boundary has just been completed or
                    // carried over.
                    iCurrentB64Off = (iCurrentB64Off + 1) % 8;
                } else {
                    // not a valid B64 character so we should output the char if
                    // possible
                    if (iCurrentB64Off != 0 && iCurrentChar > 0) {
                        cChars[iCharOff++] = (char) iCurrentChar;
                    }

                    // now change context into ASCII context
                    b64Context = false;

                    // if it's the terminating - character, then output just a +
                    // which is represented in Utf-7 as "+-"
                    if (yBytes[iByteOff] == '-') {
                        // NO_CHAR means no digit followed the '+', so "+-" decodes to a literal
                        // '+'.
                        if (iCurrentChar == NO_CHAR) {
                            cChars[iCharOff++] = '+';
                        }
                        // the terminating - itself is not output
                        continue;
                    } else {
                        // this is an invalid character after a +, not good!
                        if (iCurrentChar == NO_CHAR) {
                            // A '+' followed directly by a character that is neither base64 nor
                            // '-' is rejected. After at least one digit, any such character just
                            // ends the run and falls through below.
                            throw new CharConversionException("Invalid character after +: '" +
                                    (char) yBytes[iByteOff] + "'");
                        }
                        if (iCharOff >= cChars.length) {
                            throw new CharConversionException("Output buffer is full.");
                        }
                    }
                }
            }

            // the context can change if b64Context was true and input characters
            // were invalid characters in the b64Context.
            if (!b64Context) {
                // A byte that ended a base64 run is handled here as ASCII, so "+AGE." yields "a.",
                // and a '+' immediately starts a new run.
                if (yBytes[iByteOff] == '+') {
                    // switch to B64 context
                    b64Context = true;
                    // now set up the B64 context
                    iCurrentB64Off = 0;
                    // NO_CHAR, not 0, marks "no digits yet". This is what lets "+-" be told apart
                    // from a run of zero digits.
                    iCurrentChar = NO_CHAR;
                } else {
                    // simple ASCII character
                    cChars[iCharOff++] = (char) yBytes[iByteOff];
                }
            }
        }

        // complete. return the number of CHARACTERS output.
        return iCharOff;
    }

    /**
     * Make reading UTF-7 text files easy
     *
     * @param in_  A standard java.io.InputStream
     *
     * @param sEnc the name of the encoding
     *
     * @return a Reader derived from the InputStream
     *
     * @throws UnsupportedEncodingException if the encoding is unsupported
     */
    public static Reader newInputStreamReader(InputStream in_, String sEnc) throws UnsupportedEncodingException {
        // Only UTF-7, matched case-insensitively, gets the custom reader. Any other name goes to
        // the platform reader, which throws for unknown charsets.
        if (UTF_7.equalsIgnoreCase(sEnc)) {
            return new Utf7InputStreamReader(in_);
        } else {
            return new InputStreamReader(in_, sEnc);
        }
    }

    /**
     * Replacement for Part.getContent(): by default a Part throws an UnsupportedEncodingException
     * if the charset is UTF-7; in that case the content is decoded here as a String.
     *
     * @param oPart the Part which contains the content of interest
     *
     * @return the Object of the part (such as a String); a String if the charset is UTF-7
     *
     * @throws MessagingException a general messaging exception
     * @throws IOException        if reading fails or the charset is unsupported and not UTF-7
     */
    public static Object getContent(Part oPart) throws MessagingException, IOException {
        // Only UnsupportedEncodingException triggers the UTF-7 fallback. Other failures propagate
        // unchanged.
        try {
            // try to get the content first
            return oPart.getContent();
        } catch (UnsupportedEncodingException e) {
            // the charset is not supported; it may be UTF-7
            ContentType contentType = new ContentType(oPart.getContentType());
            String sCharset = contentType.getParameter("charset");
            // getParameter returns null when there is no charset. equalsIgnoreCase(null) is false,
            // so the original exception is rethrown.
            if (UTF_7.equalsIgnoreCase(sCharset)) {
                // wrap the part's InputStream in our UTF-7 Reader
                Reader oReader = new Utf7InputStreamReader(oPart.getInputStream());
                // make a Writer to write to a StringBuffer in memory
                Writer oWriter = new StringWriter();
                // read from the UTF-7 Reader, decode and write to the in memory Writer
                IoUtility.copyReaderToWriter(oReader, oWriter);
                // return the String from the in memory Writer
                return oWriter.toString();
            } else {
                // this is not a UTF-7 encoding, give up
                throw e;
            }
        }
    }
}
