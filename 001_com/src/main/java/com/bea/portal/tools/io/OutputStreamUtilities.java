/*
 * Helper that closes an output stream when it is present and passes any close failure to
 * ThrowableUtilities.ignored instead of throwing.
 */
package com.bea.portal.tools.io;

import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Helpers over output streams.
 */
public final class OutputStreamUtilities
{
    private OutputStreamUtilities()
    {
    }

    /**
     * Closes a stream, ignoring a failure to close.
     *
     * @param out the stream; may be null
     */
    public static void close(OutputStream out)
    {
        // A null stream is a no-op, so it can be called from finally blocks where opening may have
        // failed.
        if (out != null)
        {
            try
            {
                out.close();
            }
            catch (IOException e)
            {
                // An error raised by close, such as a failed final flush, is not reported to the
                // caller.
                ThrowableUtilities.ignored(e);
            }
        }
    }
}
