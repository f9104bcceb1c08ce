/*
 * Computes checksums for binary values. createChecksum streams the bytes into an MD5 digest, and
 * getChecksum turns the finished digest into a 32-character lower-case hex string.
 */
package com.bea.content;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checksums of binary property values: the MD5 digest of the bytes, written as lower case hex.
 */
public class BinaryHelper {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private BinaryHelper() {
    }

    /**
     * The hex form of the digest computed so far (the digest is reset).
     */
    public static String getChecksum(MessageDigest digest) {
        byte[] bytes = digest.digest();
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte gives two hex digits, high nibble first. Masking with 0xf drops the sign
            // extension of negative bytes, so the byte 0xA5 becomes "a5".
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            chars[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(chars);
    }

    /**
     * Reads the stream to its end and gives the checksum of its bytes; the stream is not
     * closed.
     *
     * @throws RepositoryException when the stream (a binary value of the repository) cannot be
     *     read
     */
    public static String createChecksum(InputStream is) throws RepositoryException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5; the checked exception is wrapped so
            // the method throws only one exception type.
            throw new RepositoryException(e.toString(), e);
        }
        byte[] buf = new byte[8192];
        int n;
        try {
            // Reads until the end of the stream; an empty stream gives the digest of no bytes.
            while ((n = is.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
        } catch (IOException e) {
            throw new RepositoryException("The binary value could not be read", e);
        }
        return getChecksum(digest);
    }
}
