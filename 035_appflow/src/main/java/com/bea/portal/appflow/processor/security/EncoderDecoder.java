/*
 * Converts strings to and from Base64 with the WebLogic encoder classes; the credential cookie
 * processors use it for cookie values. encode turns the string's default-charset bytes into Base64
 * text. decode reverses this and returns null on an IOException instead of throwing.
 */
package com.bea.portal.appflow.processor.security;

import com.bea.p13n.util.debug.Debug;

import java.io.IOException;

import weblogic.utils.encoders.BASE64Decoder;
import weblogic.utils.encoders.BASE64Encoder;
import weblogic.utils.encoders.CharacterDecoder;
import weblogic.utils.encoders.CharacterEncoder;

/**
 * Utility to encode/decode username and passwords.
 *
 */
public class EncoderDecoder
{
    private static Debug debug = Debug.getInstance( EncoderDecoder.class);
    public EncoderDecoder()
    {
    }

    /**
     * Encodes the given string.
     *
     * @param str  String to encode.
     * @return Encoded string.
     */
    public static String encode(String str)
    {
        BASE64Encoder encoder = new BASE64Encoder();
        // getBytes uses the platform default charset, so a round trip only matches when encode and
        // decode run under the same default.
        return ((CharacterEncoder) encoder).encodeBuffer(str.getBytes());
    }

    /**
     * Decodes the passed in string.
     *
     * @param str  String to decode.
     * @return Decoded string.
     */
    public static String decode(String str)
    {
        String decodeString = null;
        try
        {
            BASE64Decoder decoder = new BASE64Decoder();
            byte[] decodeBytes = ((CharacterDecoder) decoder).decodeBuffer(str);
            // The decoded bytes are turned back into text with the default charset, mirroring
            // getBytes in encode.
            decodeString = new String(decodeBytes);
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            debug.out("failed to decode");
        }
        // Null here means decoding failed, and callers receive no exception.
        return decodeString;
    }

}
