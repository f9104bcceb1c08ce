/*
 * Sends log output to a file: init opens a FileOutputStream in append or overwrite mode and
 * installs the writer that createWriter builds over it, buffered as configured.
 */
package com.bea.propagation.framework.logging;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHandler extends WriterHandler {

    private File file; // the log file
    private boolean append = false;
    private boolean buffer = true;
    private FileOutputStream fos;


    /**
     * Leaves file unset, so setFile and the other setters must come before init.
     */
    public FileHandler() {
    }

    public FileHandler(File file, boolean append, boolean buffer) throws IOException {
        this.file = file;
        this.append = append;
        this.buffer = buffer;
        init();
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isAppend() {
        return append;
    }

    public void setAppend(boolean append) {
        this.append = append;
    }

    public boolean isBuffer() {
        return buffer;
    }

    public void setBuffer(boolean buffer) {
        this.buffer = buffer;
    }

    /**
     * If opening fails, one retry is made only when the parent directory is named, does not exist
     * yet, and mkdirs creates it; every other case rethrows the original exception.
     */
    public void init() throws IOException {

        try {
            fos = new FileOutputStream(file, append);
        } catch (FileNotFoundException ex) {
            // try to create the parent dir
            File parentDir = file.getParentFile();
            if (parentDir == null) {
                throw ex;
            }
            if (parentDir.exists()) {
                throw ex;
            }
            if (parentDir.mkdirs()) {
                fos = new FileOutputStream(file, append);
            } else {
                throw ex;
            }
        }

        setWriter(createWriter(fos, buffer));
    }

    public void close() {
        // The writer layer is closed first, and any error closing the file stream afterwards is
        // ignored.
        super.close();
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException ioe) {
                //ignoring this
            }
        }
    }
}
