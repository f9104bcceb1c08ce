/*
 * Helper that decodes a whole input stream with a given character set into a StringBuffer, in
 * 4096-character chunks.
 */
package com.bea.portal.tools.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Helpers over streams.
 */
public final class IOUtilities
{
    private IOUtilities()
    {
    }

    /**
     * Reads a stream to its end, decoding it with the given encoding, and appends the text.
     *
     * @param in the stream; not closed
     * @param out where the text is appended
     * @param encoding the character encoding of the stream
     * @throws IOException the stream could not be read, or the encoding is not supported
     */
    public static void copy(InputStream in, StringBuffer out, String encoding) throws IOException
    {
        // An unsupported encoding name makes InputStreamReader throw UnsupportedEncodingException,
        // an IOException, before anything is read.
        Reader reader = new InputStreamReader(in, encoding);
        char[] buffer = new char[4096];
        int n;
        // The loop runs until read returns -1. The reader is never closed, so the caller keeps
        // ownership of the stream.
        while ((n = reader.read(buffer)) != -1)
        {
            out.append(buffer, 0, n);
        }
    }
}
