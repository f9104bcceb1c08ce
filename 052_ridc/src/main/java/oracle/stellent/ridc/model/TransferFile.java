/*
 * Immutable description of an upload that holds the caller's stream without reading it. The file
 * name, length and content type travel with it into the multipart part that sends the content.
 */
package oracle.stellent.ridc.model;

import java.io.InputStream;

/**
 * A file sent with a service request: its content stream, file name, length and content type.
 */
public class TransferFile {

    private final InputStream inputStream;
    private final String fileName;
    private final long contentLength;
    private final String contentType;

    /**
     * @param inputStream the content, read when the request is sent
     * @param fileName the file name the server keeps
     * @param contentLength the length in bytes, or -1 when unknown
     * @param contentType the MIME type, or null
     */
    public TransferFile(InputStream inputStream, String fileName, long contentLength, String contentType) {
        // The stream is kept as passed, not copied or buffered, so any bytes read from it
        // elsewhere first are missing from the request.
        this.inputStream = inputStream;
        this.fileName = fileName;
        this.contentLength = contentLength;
        this.contentType = contentType;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getFileName() {
        return fileName;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getContentType() {
        return contentType;
    }
}
