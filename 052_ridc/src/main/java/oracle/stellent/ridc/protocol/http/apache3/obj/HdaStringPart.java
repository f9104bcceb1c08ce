/*
 * Builds a form text part for HttpClient 3.1 that sends null as an empty value and omits the
 * Content-Transfer-Encoding header.
 */
package oracle.stellent.ridc.protocol.http.apache3.obj;

import org.apache.commons.httpclient.methods.multipart.StringPart;

/**
 * A text field of a multipart service request (HttpClient 3.1), without a transfer encoding
 * header.
 */
public class HdaStringPart extends StringPart {

    public HdaStringPart(String name, String value, String charset) {
        super(name, value == null ? "" : value, charset);
        setTransferEncoding(null);
    }
}
