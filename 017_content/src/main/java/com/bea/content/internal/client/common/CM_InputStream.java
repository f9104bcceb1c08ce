/*
 * InputStream that opens its JDBC resources only on the first read or skip. It looks up the data
 * source by JNDI name, runs one query for the BLOB column and then delegates to the column's
 * binary stream. The connection, statement and result set stay open while the caller reads. close
 * releases them, and so does a failed lookup or query. The constructor with a property id
 * addresses one row. Without an id, the node's rows for the name are ordered by ordered position
 * and only the first is read. Once the stream is closed, every read throws.
 */
package com.bea.content.internal.client.common;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * The bytes of a binary property of the database repository, read from the data source when
 * first read (not when made), so a node can be handed out without its binaries. The
 * connection is held until the stream is closed.
 */
public class CM_InputStream extends InputStream {

    /**
     * Used when a property id is given; in() binds node id, property name and property id to the
     * three parameters in that order.
     */
    private static final String SELECT_BY_ID =
        "SELECT BLOB_VALUE FROM CM_PROPERTY WHERE NODE_ID = ? AND PROPERTY_NAME = ? AND PROPERTY_ID = ?";
    /**
     * Used when no property id is given; several rows may match, and the ORDER BY makes the row
     * with the lowest ordered position the one that is read.
     */
    private static final String SELECT_BY_NAME =
        "SELECT BLOB_VALUE FROM CM_PROPERTY WHERE NODE_ID = ? AND PROPERTY_NAME = ? ORDER BY ORDERED_POSITION";

    private final String dataSourceName;
    private final String propertyName;
    private final Long propertyId;
    private final int nodeId;

    /**
     * Held from the first read until close, because the stream taken from the result set is read
     * through them; release() closes them and sets them to null.
     */
    private Connection connection;
    private PreparedStatement statement;
    private ResultSet resultSet;
    private InputStream in;
    /**
     * Set first in close, so that a read after close throws instead of opening a new connection.
     */
    private boolean closed;

    /**
     * The bytes of the property value of the given id.
     *
     * @param dataSourceName the JNDI name of the repository's data source
     */
    public CM_InputStream(String dataSourceName, String propertyName, Long propertyId, int nodeId) {
        this.dataSourceName = dataSourceName;
        this.propertyName = propertyName;
        this.propertyId = propertyId;
        this.nodeId = nodeId;
    }

    /**
     * The bytes of the (first) value of the node's property of the given name.
     */
    public CM_InputStream(String dataSourceName, String propertyName, int nodeId) {
        this(dataSourceName, propertyName, null, nodeId);
    }

    private InputStream in() throws IOException {
        if (closed) {
            throw new IOException("Stream closed");
        }
        // The query runs once per stream; later reads, skips and available() reuse the open
        // stream.
        if (in == null) {
            try {
                DataSource ds = (DataSource) new InitialContext().lookup(dataSourceName);
                connection = ds.getConnection();
                statement = connection.prepareStatement(propertyId == null ? SELECT_BY_NAME : SELECT_BY_ID);
                statement.setInt(1, nodeId);
                statement.setString(2, propertyName);
                if (propertyId != null) {
                    statement.setLong(3, propertyId.longValue());
                }
                resultSet = statement.executeQuery();
                // When no row matches, the resources opened so far are released before throwing,
                // so a failed first read leaves no connection open.
                if (!resultSet.next()) {
                    release();
                    throw new IOException("No binary value " + propertyName + " of node " + nodeId);
                }
                in = resultSet.getBinaryStream(1);
                // A null BLOB column is served as an empty stream, so read returns -1 instead of
                // failing.
                if (in == null) {
                    in = new java.io.ByteArrayInputStream(new byte[0]);
                }
            } catch (NamingException e) {
                // Each failure path releases what was opened so far and rethrows as an IOException
                // that keeps the cause.
                release();
                throw new IOException("Data source " + dataSourceName + " not found", e);
            } catch (SQLException e) {
                release();
                throw new IOException("Cannot read binary value " + propertyName + " of node " + nodeId, e);
            }
        }
        return in;
    }

    @Override
    public int read() throws IOException {
        return in().read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return in().read(b, off, len);
    }

    @Override
    public long skip(long n) throws IOException {
        return in().skip(n);
    }

    @Override
    public int available() throws IOException {
        // Reports 0 before the first read rather than opening a connection just to answer.
        return in == null ? 0 : in.available();
    }

    @Override
    public void close() throws IOException {
        closed = true;
        try {
            if (in != null) {
                in.close();
            }
        } finally {
            // Runs in finally, so the JDBC resources are released even when closing the column
            // stream throws.
            release();
        }
    }

    /**
     * Closes the result set, the statement and the connection in that order, each in its own try
     * so one failure does not leave the others open. It then sets them to null, so a second call
     * does nothing.
     */
    private void release() {
        try {
            if (resultSet != null) {
                resultSet.close();
            }
        } catch (SQLException e) {
            // closing anyway
        }
        try {
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException e) {
            // closing anyway
        }
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            // closing anyway
        }
        resultSet = null;
        statement = null;
        connection = null;
    }
}
