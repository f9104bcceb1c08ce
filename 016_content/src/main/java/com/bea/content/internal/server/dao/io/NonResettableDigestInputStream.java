/*
 * A DigestInputStream that tells readers it has no mark support, makes mark do nothing and makes
 * reset fail.
 */
package com.bea.content.internal.server.dao.io;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

/**
 * A digest stream that refuses mark and reset, so no byte is read twice into the digest and the
 * checksum always covers the content exactly once.
 */
public class NonResettableDigestInputStream extends DigestInputStream {

    public NonResettableDigestInputStream(InputStream stream, MessageDigest digest) {
        super(stream, digest);
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    /**
     * mark is accepted but does nothing, so a caller that marks without checking markSupported
     * only fails when it calls reset.
     */
    @Override
    public synchronized void mark(int readlimit) {
    }

    @Override
    public synchronized void reset() throws IOException {
        throw new IOException("mark/reset not supported");
    }
}
