// Stand-in for the application server's API weblogic.xml.util.StringInputStream.
package weblogic.xml.util;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** The UTF-8 bytes of a string as a stream. */
public class StringInputStream extends ByteArrayInputStream {

    public StringInputStream(String text) {
        super(text.getBytes(StandardCharsets.UTF_8));
    }
}
