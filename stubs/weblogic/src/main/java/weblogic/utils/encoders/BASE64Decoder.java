// Stand-in for the application server's API weblogic.utils.encoders.BASE64Decoder.
package weblogic.utils.encoders;

import java.io.IOException;
import java.util.Base64;

/** Decodes Base64 text; line breaks and other characters outside the alphabet are skipped. */
public class BASE64Decoder extends CharacterDecoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException("Bad Base64 text: " + e.getMessage(), e);
        }
    }
}
