/*
 * Binds a binary stream, or SQL NULL when there is none. The stream is read only when the
 * statement executes, which for a batch means at executeBatch, so it must stay readable until
 * then.
 */
package com.bea.content.internal.server.common.dbaction.paramtypes;

import com.bea.content.internal.server.common.dbaction.IParameterSetter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Binds binary content from a stream; the statement reads the stream when it runs. A null stream
 * binds SQL NULL.
 */
public class BlobSetter implements IParameterSetter {

    private InputStream value;

    public BlobSetter(InputStream value) {
        this.value = value;
    }

    public BlobSetter(byte[] value) {
        // A byte array is wrapped in a stream so both constructors bind the same way; a null array
        // still binds SQL NULL.
        this.value = value == null ? null : new ByteArrayInputStream(value);
    }

    public void setParameter(PreparedStatement ps, int index) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.BLOB);
        } else {
            // The form without a length is used, so the driver reads until end of stream.
            ps.setBinaryStream(index, value);
        }
    }

    @Override
    public String toString() {
        // Prints a fixed placeholder instead of the content, for example in debug output.
        return value == null ? "null" : "<binary>";
    }
}
