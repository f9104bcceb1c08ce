// Stand-in for the application server's API weblogic.utils.encoders.BASE64Encoder.
package weblogic.utils.encoders;

import java.util.Base64;

/** Base64 in lines of 76 characters, each ending with a line break. */
public class BASE64Encoder extends CharacterEncoder {

    public String encodeBuffer(byte[] data) {
        String encoded = Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(data);
        return encoded + "\n";
    }
}
