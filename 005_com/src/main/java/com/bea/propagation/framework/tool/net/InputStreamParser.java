/*
 * Splits one input stream into consecutive segments whose byte lengths come, in order, from a
 * collection of StreamInfo entries. Each call to getNextStreamSegment drains the previous segment
 * and returns a view limited to the next length, so segments must be read one after another. All
 * segments share the underlying stream, and each reports end of data at its own size rather than
 * at the real end.
 */
package com.bea.propagation.framework.tool.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;

public class InputStreamParser
{
  InputStream in;

  Iterator<StreamInfo> streamsIter;

  InputStreamSegment currentStream;

  /**
   * Set by a segment's bulk read when the underlying stream ends early, and blocks any further
   * segments.
   */
  boolean endOfStreamReached = false;

  public InputStreamParser(InputStream in, Collection<StreamInfo> subStreams)
  {
    this.in = in;
    streamsIter = subStreams.iterator();
  }

  public InputStream getNextStreamSegment()
    throws IOException
  {
    // if we have a previous stream close it before
    // creating a new one.
    if (currentStream != null)
    {
      // Closing drains any unread bytes, leaving the shared stream at the start of the next
      // segment.
      currentStream.close();
    }

    if (streamsIter.hasNext())
    {
      if (!endOfStreamReached)
      {
        currentStream = new InputStreamSegment(in, streamsIter.next());
      }
      else
      {
        throw new IOException(
          "InputStream did not contain expected number of segments.");
      }
    }
    else
    {
      // Asking for more segments than there are StreamInfo entries is an error, not an empty
      // stream.
      throw new IOException("All InputStream segments have been created.");
    }
    return currentStream;
  }

  public class InputStreamSegment extends InputStream
  {

    InputStream in;

    long size;

    long bytesRead;

    public InputStreamSegment(InputStream in, StreamInfo streamInfo)
    {
      this.in = in;
      this.size = streamInfo.getSize();
      this.bytesRead = 0;
    }

    public int read()
      throws IOException
    {
      // Once size bytes have been consumed the segment reports end of data, even though the shared
      // stream may hold more.
      if (bytesRead < size)
      {
        int value = in.read();
        if (value == -1)
        {
          throw new IOException(
            "Unexpected end of InputStream encountered while reading InputStream segment.");
        }
        else
        {
          bytesRead = bytesRead + 1;

          return value;
        }
      }
      else
      {
        return -1;
      }
    }

    public int read(byte[] b, int off, int len)
      throws IOException
    {
      if (bytesRead < size)
      {
        // we need to calculate the actual length of this segment.  The
        // InputStream we are wrapping will have more information than we want.

        long remaining = size - bytesRead;
        // Caps the request at what is left, e.g. size 10 with 7 already read and len 4096 reads at
        // most 3 bytes, so the next segment's bytes are never consumed.
        int numBytesToRead = len;
        if (numBytesToRead > remaining)
        {
          numBytesToRead = (int)remaining;
        }

        int currentRead = in.read(b, off, numBytesToRead);

        // The wrapped stream ended before this segment's size was reached.
        if (currentRead == -1)
        {
          System.out.println("Size: " + size);
          System.out.println("Total Bytes Read: " + bytesRead);
          System.out.println("Remaining: " + remaining);
          System.out.println("Bytes To Read: " + numBytesToRead);
          System.out.println("Current Bytes Read: " + currentRead);
          endOfStreamReached = true;
          throw new IOException(
            "Unexpected end of InputStream encountered while reading InputStream segment.");
        }
        else
        {
          bytesRead = bytesRead + currentRead;
          return currentRead;
        }
      }
      else
      {
        return -1;
      }
    }

    public void close()
      throws IOException
    {
      // we can't call close on the wrapped
      // stream because this would prevent us from getting to the next one.
      // the best we could do is somehow consume any remaining data.
      byte[] b = new byte[4096];
      int currentRead = 0;
      do
      {
        // Reads until this segment reports -1, which happens once bytesRead reaches size; the
        // wrapped stream itself stays open.
        currentRead = this.read(b, 0, 4096);
      }
      while (currentRead != -1);
    }

  }
}
