package com.evtavel.collab.util;

import java.io.CharConversionException;
import java.io.UnsupportedEncodingException;

/**
 * Converts UTF7 byte streams into char streams.
 * <ul>
 * <li>Bytes other than '+' outside a Base64 section represent themselves.</li>
 * <li>A '+' begins a Base64-encoded UTF-16BE section.</li>
 * <li>Any non-Base64 byte terminates the section; a terminating '-' is consumed.</li>
 * <li>The sequence "+-" represents a literal '+'.</li>
 * </ul>
 */
public class ByteToCharUtf7 {
    /**
     * An exception type.
     */
    public static class MalformedInputException extends CharConversionException {

        /**
         * Constructor for <code>MalformedInputException</code>.
         */
        public MalformedInputException() {
            super();
        }

        /**
         * Constructor for <code>MalformedInputException</code>.
         * 
         * @param sMessage the exception message.
         */
        public MalformedInputException(String sMessage) {
            super(sMessage);
        }
    }

    /**
     * An exception type.
     */
    public static class ConversionBufferFullException extends CharConversionException {

        /**
         * Constructor for <code>ConversionBufferFullException</code>.
         */
        public ConversionBufferFullException() {
            super();
        }

        /**
         * Constructor for <code>ConversionBufferFullException</code>.
         * 
         * @param sMessage the exception message.
         */
        public ConversionBufferFullException(String sMessage) {
            super(sMessage);
        }

    }

    // represents an unknown character
    private static final int NO_CHAR = -1;
    // the Base64 alphabet
    private static final String BASE64_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    // whether or not we are in Base64-encoded UTF-16BE
    private boolean m_b64Context = false;
    // the index used in Base64 mode to determine when a 16-bit character can be
    // formed from combining 1 or more 6-bit characters
    private int m_iCurrentB64Off = 0;
    // the current Base64 mode character
    private int m_iCurrentChar = NO_CHAR;
    // the current offset in the byte array being converted
    private int m_iByteOff;
    // the current offset in the char array being written to
    private int m_iCharOff;

    /**
     * Get the character encoding this class converts from.
     * 
     * @return the String "UTF7".
     */
    public String getCharacterEncoding() {
        // Returns the name only. It is not used by the conversion.
        return "UTF7";
    }

    /**
     * Flush all bytes converted up to now into cChars at iOff.
     * 
     * @param cChars the char array to write into.
     * @param iOff the offset into the char array to write at.
     * @param iLen the maximum number of characters allowed to be written.
     * 
     * @return the number of characters written.
     * 
     * @exception ConversionBufferFullException if the supplied buffer is too small
     *                for the conversion.
     */
    public int flush(char[] cChars, int iOff, int iLen)
        throws ConversionBufferFullException {
        try {
            // A char is pending only in the middle of a group with nonzero bits. Pending bits that
            // are all zero are dropped, and NO_CHAR (-1) fails the > 0 test.
            if ((m_iCurrentB64Off != 0) && (m_iCurrentChar > 0)) {
                // iOff is compared with iLen as an end index into cChars, matching the call from
                // convertAll.
                if (iOff >= iLen) {
                    throw new ConversionBufferFullException();
                }
                cChars[iOff] = (char)m_iCurrentChar;
                return 1;
            }
            return 0;
        } finally {
            // State resets on every exit, including the buffer-full throw, which discards the
            // pending char.
            reset();
        }
    }

    /**
     * Reset the conversion state back to the beginning, as if the whole stream being
     * converted was fresh and new.
     */
    public void reset() {
        m_iByteOff = 0;
        m_iCharOff = 0;

        m_b64Context = false;
        m_iCurrentB64Off = 0;
        m_iCurrentChar = NO_CHAR;
    }

    /**
     * Convert a given range of bytes and place the resulting chars into the given buffer.
     * A range of characters are written into the supplied array.
     * 
     * @param yBytes the array of bytes to convert.
     * @param iByteStart the index into the byte array where the conversion is to start.
     * @param iByteEnd the index into the byte array where the conversion is to end.
     * @param cChars the char array to write into.
     * @param iCharStart the index of the first character written.
     * @param iCharEnd the index of the last character written.
     * 
     * @return the number of characters written.
     * 
     * @exception ConversionBufferFullException if the supplied buffer is too small.
     * @exception MalformedInputException if there is an error converting a particular
     *                byte.
     */
    public int convert(byte[] yBytes, int iByteStart, int iByteEnd,
        char[] cChars, int iCharStart, int iCharEnd)
        throws ConversionBufferFullException, MalformedInputException {
        // set the starting byte and char offsets to the supplied values
        m_iCharOff = iCharStart;
        // Offsets live in fields so nextByteIndex and nextCharIndex report progress even after an
        // exception.
        m_iByteOff = iByteStart;

        // convert the specified bytes
        while (m_iByteOff < iByteEnd) {

            // or, we've run out of room in the char array
            if (m_iCharOff >= iCharEnd) {
                // Checked before every byte, including bytes that produce no char, such as '+' and
                // group parts.
                throw new ConversionBufferFullException();
            }

            // if we are currently in the base64 section
            if (m_b64Context) {
                // find where the current byte get's encoded in the BASE64
                // alphabet
                int iPart = BASE64_CHARACTERS.indexOf(yBytes[m_iByteOff]);

                // and if it is valid
                if (iPart >= 0) {
                    // switch on where we are in the base64 stream
                    switch (m_iCurrentB64Off) {
                    // Eight 6-bit digits make 48 bits, exactly three 16-bit chars. Offsets 2, 5
                    // and 7 finish a char and carry the leftover bits forward. "AGE" gives 0, 0x60
                    // and 0x61, so "+AGE-" decodes to "a".
                    case 0:
                        // first part of the char
                        m_iCurrentChar = (iPart << 10);
                        break;
                    case 1:
                        // second part of the char
                        m_iCurrentChar |= (iPart << 4);
                        break;
                    case 2:
                        // third part of the char
                        m_iCurrentChar |= (iPart >> 2);
                        cChars[m_iCharOff++] = (char)m_iCurrentChar;
                        // The two leftover bits become bits 15-14 of the next char. Offsets 3, 4
                        // and 5 then fill bits 13-8, 7-2 and 1-0.
                        m_iCurrentChar = ((iPart & 0x03) << 14);
                        break;
                    case 3:
                        // fourth part of the char
                        m_iCurrentChar |= (iPart << 8);
                        break;
                    case 4:
                        // fifth part of the char
                        m_iCurrentChar |= (iPart << 2);
                        break;
                    case 5:
                        // sixth part of the char
                        m_iCurrentChar |= (iPart >> 4);
                        cChars[m_iCharOff++] = (char)m_iCurrentChar;
                        // The four leftover bits become bits 15-12. Offsets 6 and 7 fill bits 11-6
                        // and 5-0.
                        m_iCurrentChar = ((iPart & 0x0F) << 12);
                        break;
                    case 6:
                        // seventh part of the char
                        m_iCurrentChar |= (iPart << 6);
                        break;
                    case 7:
                        // last part of the char
                        m_iCurrentChar |= iPart;
                        cChars[m_iCharOff++] = (char)m_iCurrentChar;
                        break;
                    default:
                        break;
                    }
                    // and we have just processed another 6-bits.
                    m_iCurrentB64Off = (m_iCurrentB64Off + 1) % 8;
                } else {
                    // otherwise, if the byte was not a valid Base64 character
                    // we have reached the end of the UTF-16BE stream. Check
                    // to see if we should write the final character
                    if ((m_iCurrentB64Off != 0) && (m_iCurrentChar > 0)) {
                        // Same rule as flush. Bytes above 0x7F are negative, so indexOf never
                        // finds them and they also end the section.
                        cChars[m_iCharOff++] = (char)m_iCurrentChar;
                    }
                    // reset the Base64 state
                    m_b64Context = false;

                    if (yBytes[m_iByteOff] == '-') {
                        // the '-' ends the Base64 section and is consumed;
                        // "+-" stands for a literal '+'
                        if (m_iCurrentChar == NO_CHAR) {
                            // Only when no digit has been read since '+'. So "+-" gives "+", while
                            // after "+AGE" the '-' is just consumed.
                            cChars[m_iCharOff++] = '+';
                        }
                        m_iByteOff++;
                        // Skips the shared increment below, because the '-' has already been
                        // stepped over.
                        continue;
                    } else {
                        // we found an invalid byte immediately following the '+'
                        // sign.
                        if (m_iCurrentChar == NO_CHAR) {
                            // "+!" throws. A non-Base64 byte after at least one digit ends the
                            // section and falls through to be emitted as itself, so "+AGE." gives
                            // "a.".
                            throw new MalformedInputException(
                                "Invalid character after +: '"
                                    + (char)yBytes[m_iByteOff] + "'");
                        }
                        if (m_iCharOff >= iCharEnd) {
                            // the section is ended; the next call converts this byte as itself
                            throw new ConversionBufferFullException();
                        }
                    }
                }
            }

            // if we are not in the Base64 section
            if (!m_b64Context) {
                // a '+' represents starting a Base64 section
                if (yBytes[m_iByteOff] == '+') {
                    // '+' is in the Base64 alphabet, so inside a section it is a digit and never
                    // restarts a section.
                    m_b64Context = true;
                    m_iCurrentB64Off = 0;
                    // NO_CHAR marks that no digit has been read yet. The '-' and invalid-byte
                    // branches above use it.
                    m_iCurrentChar = NO_CHAR;
                } else {
                    // otherwise, just straight-forward US-ASCII
                    cChars[m_iCharOff++] = (char)yBytes[m_iByteOff];
                }
            }

            // increment the byte counter
            m_iByteOff++;
        }

        // the number of characters written
        return (m_iCharOff - iCharStart);
    }

    /**
     * Get the maximum number of chars that can map to a single byte. For UTF7 this is
     * one.
     * 
     * @return one
     */
    public int getMaxCharsPerByte() {
        // convertAll sizes its output array from this value.
        return 1;
    }

    /**
     * Convert all the characters in the given array of bytes and return an array of chars.
     * 
     * @param bBytes the array of bytes to convert.
     * @return the new array of chars.
     * @throws MalformedInputException if the input array contained a character
     *                 incorrectly encoded.
     */
    public char[] convertAll(byte[] bBytes)
        throws MalformedInputException {
        int i;

        // reset the buffer
        reset();

        // allocate a buffer that's big enough for the byte array, assuming every
        // byte needs at most one char
        char[] cChars = new char[getMaxCharsPerByte() * bBytes.length];

        // flush writes after the converted chars and resets state, so the converter is ready for
        // reuse when this returns.
        try {
            // convert the bytes into chars
            i = convert(bBytes, 0, bBytes.length, cChars, 0, cChars.length);

            // flush out any remaining buffered up bytes decoding
            i += flush(cChars, i, cChars.length);

            // allocate a buffer that is exactly the size of the returned data
            char[] trimmed = new char[i];
            // copy the relevant data into the array
            System.arraycopy(cChars, 0, trimmed, 0, i);
            // and point to it for the return value
            cChars = trimmed;
        } catch (ConversionBufferFullException e) {
            // the buffer is sized from getMaxCharsPerByte, so this should not happen
            throw new InternalError("this.getMaxCharsPerByte returned bad value");
        }

        return cChars;
    }

    /**
     * Get the byte offset of the next byte to be consumed.
     * 
     * @return the index of the next byte to be converted when convert is called again.
     */
    public int nextByteIndex() {
        // Valid after convert returns or throws. flush and reset set it back to 0.
        return m_iByteOff;
    }

    /**
     * Get the char offset of the next char to be filled.
     * 
     * @return the index of the next char to be filled when convert is called again.
     */
    public int nextCharIndex() {
        return m_iCharOff;
    }

    /**
     * A main method for testing.
     * 
     * @param args the arguments.
     * 
     * @throws UnsupportedEncodingException if OS does not support ASC-II.
     * @throws CharConversionException if there is an error converting bytes to chars.
     */
    public static void main(String[] args)
        throws UnsupportedEncodingException, CharConversionException {
        ByteToCharUtf7 btc = new ByteToCharUtf7();
        int i;

        for (i = 0; i < args.length; i++) {
            // Non-ASCII characters in an argument become '?' before decoding.
            byte[] yBytes = args[i].getBytes("ascii");
            char[] chars = btc.convertAll(yBytes);
            System.out.println(chars);
            btc.reset();
        }
    }
}
