package com.bea.propagation.framework.tool.servlet;

import com.bea.propagation.framework.tool.net.MultipartHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

/**
 *  Writes multiple files to a single http response. The files are listed in the
 *  streams_header header and their contents are written one after another.
 *  Nothing is written if the response has already been committed.
 */
public class MultipartResponse {

    private HttpServletResponse res; // The wrapped servlet response
    /**
     * Adding an existing key replaces its file. Files are written in HashMap key order, which is
     * not the order they were added.
     */
    private Map<String, File> files = null; // The files to be transferred (stored in a map to ensure no duplicates), keyed by their streams header key.
    private int statusCode = HttpServletResponse.SC_OK; // This is the status code for the headers
    private String statusMessage = null; // This is the status message

    /**
     * Constructor
     *
     * @param res HTTP servlet response
     */
    public MultipartResponse(HttpServletResponse res) {
        this.res = res;
        this.files = new HashMap<String, File>();
    }

    /**
     * Commits the response (i.e., sets headers and writes files to the output stream).
     */
    public void commit() throws IOException {

        // Once the response is committed its headers can no longer change, so commit() then writes
        // nothing at all.
        if (!res.isCommitted()) {

            ServletOutputStream out = null;
            try {
                out = res.getOutputStream();
                if (!files.isEmpty()) {

                    // Set Length
                    int contentLength = 0;
                    for (File file : files.values()) {
                        // The length covers only the file bytes, e.g. files of 1000 and 2500 bytes
                        // give 3500. The streams header is not part of the body.
                        contentLength += file.length();
                    }
                    res.setContentLength(contentLength);

                    // Set (streams_header) header...
                    String streamsHeaderValue = MultipartHelper.constructStreamsHeaderValue(files);
                    // The status and headers must be set before any body byte is written, because
                    // writing can commit the response.
                    applyStatus();
                    res.setHeader("streams_header", streamsHeaderValue);

                    // ...and (files) content
                    for (String key : files.keySet()) {
                        File file = files.get(key);
                        writeFile(file, out);
                    }
                } else {
                    // With no files, only the status is set: no length, no streams header, empty
                    // body.
                    applyStatus();
                }
            } finally {
                if (out != null) {
                    // The output stream is closed even when a file write throws, which ends the
                    // response.
                    out.close();
                }
            }
        }
    }

    /**
     * Writes file to servlet output stream.
     *
     * @param file the file to write to the stream
     * @param out  servlet output stream
     */
    private void writeFile(File file, ServletOutputStream out) throws IOException {
        InputStream in = null;
        byte[] buffer = new byte[4096];
        int read;
        try {
            in = new FileInputStream(file);
            while ((read = in.read(buffer)) != -1) {
                // A read can return fewer than 4096 bytes, so only the first "read" bytes of the
                // buffer are written.
                out.write(buffer, 0, read);
            }
        } finally {
            if (in != null) {
                try {
                    // A failure to close is swallowed so it cannot replace an exception thrown
                    // while copying.
                    in.close();
                } catch (IOException ignore) {

                }
            }
        }
    }

    /**
     * Adds a file to be written to the response.
     *
     * @param key   key for the streams header
     * @param file  the file to add
     */
    public void addFile(String key, File file) {
        // The same key given twice keeps only the last file.
        files.put(key, file);
    }

    /**
     * Sets header in HTTP response.
     *
     * @param key   header key
     * @param value value
     */
    public void setHeader(String key, String value) {
        // This only takes effect if called before commit().
        res.setHeader(key, value);
    }

    public void setStatus(int code, String message) {
        this.statusCode = code;
        this.statusMessage = message;
    }

    /**
     * Applies the stored status code and message to the response.
     */
    private void applyStatus() {
        if (statusMessage != null) {
            res.setStatus(statusCode, statusMessage);
        } else {
            res.setStatus(statusCode);
        }
    }
}
