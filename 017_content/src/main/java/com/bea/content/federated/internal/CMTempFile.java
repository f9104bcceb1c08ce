/*
 * Creates a temporary file that holds a copy of a binary stream so it can be read again later. The
 * constructor creates the file, and copyStream fills it and closes the source stream.
 */
package com.bea.content.federated.internal;

import com.bea.content.RepositoryException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A temporary file holding a copy of a binary value, so that it can be read more than once.
 * The file is deleted when the program ends.
 */
public class CMTempFile extends File {

    private static final long serialVersionUID = 1L;

    public CMTempFile() throws RepositoryException {
        // The constructor must call super first, so the file is created in a static helper and
        // only its path is passed up; the file therefore exists on disk as soon as construction
        // ends.
        super(create().getPath());
        deleteOnExit();
    }

    private static File create() throws RepositoryException {
        try {
            return File.createTempFile("cm", ".bin");
        } catch (IOException e) {
            // Failure to create the temporary file reaches callers as a RepositoryException, so
            // the constructor throws only that type.
            throw new RepositoryException("Cannot create a temporary file", e);
        }
    }

    /**
     * Copies the stream (to its end, closing it) into the file.
     *
     * @return the number of bytes copied
     */
    public long copyStream(InputStream in) throws RepositoryException {
        long count = 0;
        try {
            OutputStream out = new FileOutputStream(this);
            try {
                byte[] buf = new byte[8192];
                int n;
                // Reads until read returns -1 at the end of the stream; count holds the total
                // number of bytes written.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    count += n;
                }
            } finally {
                // Both streams are closed on success and on failure, so the caller's stream is
                // always consumed by this call.
                out.close();
                in.close();
            }
        } catch (IOException e) {
            throw new RepositoryException("Cannot copy to " + getPath(), e);
        }
        return count;
    }
}
