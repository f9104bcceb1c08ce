// Stand-in for the application server's API weblogic.utils.encoders.BASE64Encoder.
package weblogic.utils.encoders;

import java.util.Base64;

/**
 * Base64 in lines of 76 characters with line breaks between them (none after the last: the
 * program puts short values, one line, in cookies, which may not hold a line break).
 */
public class BASE64Encoder extends CharacterEncoder {

    public String encodeBuffer(byte[] data) {
        return Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(data);
    }
}
