/*
 * Describes either a plain file or an entry inside a zip archive, and opens it on demand. create
 * decides which kind by splitting the name at the first '+'. getLength and createInputStream both
 * switch on the stored type. getLength opens and closes the archive on each call. The stream for a
 * zip entry keeps its archive open until the stream is closed, so callers must close every stream
 * they get.
 */
package com.evtavel.collab.test.framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Generates an I/O stream for a given filesystem file or zip entry.
 *
 */
public class InputStreamFactory {
    //
    // Private members
    //
    private int m_iType;
    /**
     * Only the fields for the chosen type are set. A file factory leaves the zip fields null, and
     * a zip factory leaves the filename null.
     */
    private String m_sFilename;
    private String m_sZipName;
    private String m_sZipEntry;

    //
    // Constants
    //
    private static final int TYPE_FILE =      1;
    private static final int TYPE_ZIPENTRY =  2;

    //
    // Constructors
    //
    private InputStreamFactory(String sFilename) {
        m_sFilename = sFilename;
        m_iType = TYPE_FILE;
    }

    private InputStreamFactory(String sZipName, String sZipEntry) {
        m_sZipName = sZipName;
        m_sZipEntry = sZipEntry;
        m_iType = TYPE_ZIPENTRY;
    }

    //
    // Public methods
    //
    public long getLength() throws IOException {
        // The size is read from the filesystem or from the zip directory without opening a stream.
        // File.length gives 0 for a missing file, and ZipEntry.getSize gives -1 when the size is
        // unknown.
        long length;

        switch(m_iType) {
        case TYPE_FILE:
            {
                File f = new File(m_sFilename);
                length = f.length();
            }
            break;

        case TYPE_ZIPENTRY:
            {
                ZipFile zipFile = null;
                try {
                    zipFile = new ZipFile(m_sZipName);
                    ZipEntry zipEntry = zipFile.getEntry(m_sZipEntry);
                    if (null == zipEntry) {
                        throw new IOException(
                            "zip entry " + m_sZipEntry + " in " + m_sZipName + " not found");
                    }
                    
                    length = zipEntry.getSize();
                }
                finally {
                    // The archive is closed in finally, so it is released even when the entry is
                    // missing and the IOException is thrown.
                    if (null != zipFile) {
                        zipFile.close();
                    }
                }
            }
            break;

        default:
            throw new IllegalStateException();
        }
                
        return length;
    }

    public InputStream createInputStream() throws IOException {
        InputStream stream;

        switch (m_iType) {
        case TYPE_FILE:
            {
                File f = new File(m_sFilename);
                // A missing file surfaces here as FileNotFoundException, which is an IOException,
                // rather than in getLength.
                stream = new FileInputStream(f);
            }
            break;

        case TYPE_ZIPENTRY:
            {
                // This archive stays open for the life of the returned stream. It is closed here
                // only when the entry is missing.
                ZipFile zipFile = new ZipFile(m_sZipName);
                ZipEntry zipEntry = zipFile.getEntry(m_sZipEntry);
                if (null == zipEntry) {
                    zipFile.close();
                    throw new IOException(
                        "zip entry " + m_sZipEntry + " in " + m_sZipName + " not found");
                }

                // use a special stream that closes this ZipFile upon close
                stream =
                    new CloseZipInputStream(zipFile.getInputStream(zipEntry), 
                                            zipFile);
            }
            break;

        default:
            throw new IllegalStateException();
        }

        return stream;
    }

    public static InputStreamFactory createByFilename(String sFilename) {
        return new InputStreamFactory(sFilename);
    }

    public static InputStreamFactory createByZipEntry(String sZipFile, String sZipEntry) {
        return new InputStreamFactory(sZipFile, sZipEntry);
    }

    public static InputStreamFactory create(String sName) {

        InputStreamFactory isFactory;

        // assume the name is a zipname+zipentry if it contains a +
        int iPlusIndex = sName.indexOf('+');
        if (-1 != iPlusIndex) {
            // it's a zip entry
            String sZipName = sName.substring(0, iPlusIndex);
            String sZipEntry = sName.substring(iPlusIndex + 1);
            isFactory = createByZipEntry(sZipName, sZipEntry);
        }
        else {
            // it's a filesystem name
            isFactory = createByFilename(sName);
        }

        return isFactory;
    }

    /**
     * Produces "{file=name}" or "{zipfile=archive;zipentry=entry}", depending on the type.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("{");

        switch(m_iType) {
        case TYPE_FILE:
            buf.append("file=" + m_sFilename);
            break;

        case TYPE_ZIPENTRY:
            buf.append("zipfile=" + m_sZipName);
            buf.append(";zipentry=" + m_sZipEntry);
            break;

        default:
            throw new IllegalStateException();
        }

        buf.append("}");
        return buf.toString();
    }

    //
    // Helper classes
    //
    private static class CloseZipInputStream extends FilterInputStream {
        // the zipfile to close
        private ZipFile i_zipFile;

        public CloseZipInputStream(InputStream is, ZipFile zipFile) {
            super(is);
            i_zipFile = zipFile;
        }

        /**
         * The archive is closed in finally, so it is released even if closing the entry stream
         * throws.
         */
        public void close() throws IOException {
            try {
                super.close();
            }
            finally {
                i_zipFile.close();
            }
        }
    }
}
