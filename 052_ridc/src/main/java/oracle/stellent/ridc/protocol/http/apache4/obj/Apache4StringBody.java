/*
 * Makes a plain-text multipart field in the given charset.
 */
package oracle.stellent.ridc.protocol.http.apache4.obj;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.content.StringBody;

/**
 * A text field of a multipart service request (HttpClient 4.x).
 */
public class Apache4StringBody extends StringBody {

    @SuppressWarnings("deprecation")
    public Apache4StringBody(String text, Charset charset) throws UnsupportedEncodingException {
        // A null text is sent as an empty field, and the type is always text/plain.
        super(text == null ? "" : text, "text/plain", charset);
    }
}
