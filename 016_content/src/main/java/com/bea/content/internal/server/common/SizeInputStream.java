/*
 * Passes reads through to the wrapped stream while keeping a running count of the bytes consumed.
 * The count follows skip and mark/reset, so it stays equal to the stream's position.
 */
package com.bea.content.internal.server.common;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes read through it, so the size of binary content is known once the database has
 * read the stream.
 */
public class SizeInputStream extends FilterInputStream {

    /**
     * Bytes read or skipped since construction, less any bytes rolled back by reset.
     */
    private long size;
    /**
     * The count saved by mark, which reset restores.
     */
    private long markedSize;

    public SizeInputStream(InputStream in) {
        super(in);
    }

    /**
     * @return the number of bytes read so far
     */
    public long getSize() {
        return size;
    }

    /**
     * @return the stream this one reads from
     */
    public InputStream getDecoratedStream() {
        return in;
    }

    @Override
    public int read() throws IOException {
        // End of stream (-1) is not counted.
        int b = super.read();
        if (b >= 0) {
            size++;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // FilterInputStream sends read(byte[]) through this method, so that overload is counted
        // here as well and needs no override of its own.
        int n = super.read(b, off, len);
        if (n > 0) {
            size += n;
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        // Skipped bytes count toward the size even though they are never returned to the caller.
        long skipped = super.skip(n);
        if (skipped > 0) {
            size += skipped;
        }
        return skipped;
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        markedSize = size;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // Bytes read again after reset are not counted twice: mark at 100, read 50 to reach 150,
        // and reset goes back to 100.
        size = markedSize;
    }
}
