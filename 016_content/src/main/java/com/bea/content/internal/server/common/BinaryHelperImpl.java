/*
 * Reads a binary stream once, start to end, and returns its checksum and byte count together. The
 * caller's stream is wrapped twice: a DigestInputStream feeds every byte into an MD5 digest, and a
 * SizeInputStream counts them. Only after the read loop reaches end of stream are both values
 * taken.
 */
package com.bea.content.internal.server.common;

import com.bea.content.BinaryHelper;
import com.bea.content.RepositoryException;
import com.bea.content.internal.client.common.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Computes the checksum and size of binary content.
 */
public class BinaryHelperImpl {

    private BinaryHelperImpl() {
    }

    /**
     * Reads the stream to its end; the stream is not closed.
     *
     * @return the checksum (hex MD5) and the number of bytes read
     */
    public static Pair<String, Long> computeBinaryFields(InputStream is) throws RepositoryException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RepositoryException(e);
        }
        // SizeInputStream sits outside the DigestInputStream, so each chunk it counts has already
        // passed through the digest and both see the same bytes.
        SizeInputStream in = new SizeInputStream(new DigestInputStream(is, digest));
        byte[] buf = new byte[8192];
        try {
            // For a 20000-byte stream, reads might return 8192, 8192, 3616 and then -1, leaving
            // the size at 20000; the stream is never closed here.
            while (in.read(buf) >= 0) {
                // the digest and the count see every byte
            }
        } catch (IOException e) {
            throw new RepositoryException(e);
        }
        return new Pair<String, Long>(BinaryHelper.getChecksum(digest), Long.valueOf(in.getSize()));
    }
}
