// Stand-in for the application server's API weblogic.xml.security.utils.Utils.
package weblogic.xml.security.utils;

import java.security.SecureRandom;

/** Security helpers. */
public final class Utils {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Utils() {
    }

    /** Random bytes for a nonce. */
    public static byte[] generateNonce(int length) {
        byte[] nonce = new byte[length];
        RANDOM.nextBytes(nonce);
        return nonce;
    }
}
