/*
 * Holds a binary property's metadata plus an optional byte stream, and uses two flags to record
 * whether size and checksum were supplied by the caller or are left for the repository to work
 * out. Setting the size or checksum, or using the five-argument constructor, marks the fields as
 * configured; only setChecksum marks the checksum as set by hand.
 */
package com.bea.content;

import java.io.InputStream;
import java.io.Serializable;

/**
 * The value of a binary property: its content type (mime type and character set), file name,
 * size in bytes, checksum, and the stream of its bytes. The stream is only present when the
 * bytes are on their way into a repository; a value read back from a repository carries the
 * metadata and the bytes are fetched with the node manager's getStream.
 */
public class BinaryValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String contentType;
    private String name;
    /**
     * -1 stands for unknown. The three- and four-argument constructors store whatever size they
     * are given without setting binaryFieldsConfigured.
     */
    private int size = -1;
    private String checksum;
    /**
     * Transient, so a value arrives from serialization without its stream, and getValue then
     * returns null on the receiving side.
     */
    private transient InputStream value;
    private boolean binaryFieldsConfigured;
    private boolean checksumManuallySet;

    public BinaryValue() {
    }

    public BinaryValue(String contentType, String name, int size) {
        this(contentType, name, size, null);
    }

    public BinaryValue(String contentType, String name, int size, InputStream value) {
        this.contentType = contentType;
        this.name = name;
        this.size = size;
        this.value = value;
    }

    /**
     * A value whose size and checksum are known (read from a repository, or computed by the
     * caller); the repository stores them as given.
     */
    public BinaryValue(String contentType, String name, int size, InputStream value, String checksum) {
        this(contentType, name, size, value);
        this.checksum = checksum;
        // The checksum is stored, but checksumManuallySet stays false, because only setChecksum
        // sets it.
        this.binaryFieldsConfigured = true;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The size in bytes; -1 when unknown.
     */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
        // Even setting -1 marks the fields as configured, and nothing ever clears the flag once it
        // is set.
        this.binaryFieldsConfigured = true;
    }

    public String getChecksum() {
        return checksum;
    }

    /**
     * Sets the checksum the repository is to keep instead of computing one from the bytes.
     */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
        this.checksumManuallySet = true;
        this.binaryFieldsConfigured = true;
    }

    public boolean isChecksumManuallySet() {
        return checksumManuallySet;
    }

    /**
     * Tells whether size and checksum were given, rather than left for the repository to work
     * out from the stream.
     */
    public boolean isBinaryFieldsConfigured() {
        return binaryFieldsConfigured;
    }

    /**
     * The stream of the bytes, or null.
     */
    public InputStream getValue() {
        return value;
    }

    /**
     * Replacing the stream leaves both flags untouched, so a size or checksum given earlier still
     * stands for the new bytes.
     */
    public void setValue(InputStream value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BinaryValue[name=" + name + ",contentType=" + contentType + ",size=" + size
            + ",checksum=" + checksum + "]";
    }
}
