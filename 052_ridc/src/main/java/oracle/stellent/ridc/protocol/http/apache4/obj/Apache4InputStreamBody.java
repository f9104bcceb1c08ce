/*
 * Wraps a stream as the file part of a multipart request, turning the caller's MIME type string
 * into a ContentType with a fallback.
 */
package oracle.stellent.ridc.protocol.http.apache4.obj;

import java.io.InputStream;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.InputStreamBody;

/**
 * A file of a multipart service request (HttpClient 4.x), read from its stream when the request
 * is sent.
 */
public class Apache4InputStreamBody extends InputStreamBody {

    public Apache4InputStreamBody(InputStream in, String mimeType, String fileName, String encoding) {
        super(in, contentType(mimeType), fileName);
    }

    /**
     * Null, blank or unparsable types all become application/octet-stream, so a bad type never
     * stops the request, while "text/plain; charset=UTF-8" parses as given.
     */
    private static ContentType contentType(String mimeType) {
        if (mimeType == null || mimeType.trim().length() == 0) {
            return ContentType.APPLICATION_OCTET_STREAM;
        }
        try {
            return ContentType.parse(mimeType);
        } catch (RuntimeException e) {
            return ContentType.APPLICATION_OCTET_STREAM;
        }
    }
}
