// Stand-in for the application server's API weblogic.utils.encoders.CharacterDecoder.
package weblogic.utils.encoders;

import java.io.IOException;

/** Turns text back into bytes. */
public abstract class CharacterDecoder {

    public abstract byte[] decodeBuffer(String text) throws IOException;
}
