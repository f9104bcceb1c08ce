/*
 * Delegates to the java.util.Base64 codecs: the basic encoder for output and the MIME decoder for
 * input, which tolerates line-broken text.
 */
package com.evtavel.collab.util;

/**
 * Base64 (RFC 2045) encoding and decoding of byte arrays.
 */
public class Base64
{
    /**
     * Default constructor, never called.
     */
    private Base64()
    {
    }

    /**
     * Encodes bytes as Base64 text, without line breaks.
     */
    public static byte[] base64Encode(byte[] data)
    {
        // The JDK Base64 encoder and decoder are thread-safe, so these static methods keep no
        // state.
        return java.util.Base64.getEncoder().encode(data);
    }

    /**
     * Decodes Base64 text; line breaks and other characters outside the Base64 alphabet
     * are skipped.
     *
     * @throws IllegalArgumentException if the text is not valid Base64
     */
    public static byte[] base64Decode(byte[] data)
    {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
