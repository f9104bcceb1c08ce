/*
 * Adapts a transfer file to an HttpClient 3.1 multipart file part. The PartSource asks the file
 * for its length, name and stream on demand, so the file's stream is opened only when the request
 * body is written.
 */
package oracle.stellent.ridc.protocol.http.apache3.obj;

import java.io.IOException;
import java.io.InputStream;

import oracle.stellent.ridc.model.TransferFile;

import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.PartSource;

/**
 * A file of a multipart service request (HttpClient 3.1), read from the transfer file's stream
 * when the request is sent.
 */
public class HdaFilePart extends FilePart {

    public HdaFilePart(String name, final TransferFile file, String charset) {
        super(name, new PartSource() {
            public long getLength() {
                return file.getContentLength();
            }

            public String getFileName() {
                return file.getFileName();
            }

            public InputStream createInputStream() throws IOException {
                return file.getInputStream();
            }
        }, file.getContentType() == null ? "application/octet-stream" : file.getContentType(), charset);
        // Bytes are sent untouched under binary transfer encoding, and a missing content type
        // falls back to application/octet-stream.
        setTransferEncoding("binary");
    }
}
