/*
 * Helper that closes an input stream when it is present and passes any close failure to
 * ThrowableUtilities.ignored instead of throwing.
 */
package com.bea.portal.tools.io;

import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers over input streams.
 */
public final class InputStreamUtilities
{
    private InputStreamUtilities()
    {
    }

    /**
     * Closes a stream, ignoring a failure to close.
     *
     * @param in the stream; may be null
     */
    public static void close(InputStream in)
    {
        // A null stream is a no-op, so it can be called from finally blocks where opening may have
        // failed.
        if (in != null)
        {
            try
            {
                in.close();
            }
            catch (IOException e)
            {
                // The IOException goes no further than here.
                ThrowableUtilities.ignored(e);
            }
        }
    }
}
