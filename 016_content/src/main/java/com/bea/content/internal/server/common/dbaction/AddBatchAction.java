/*
 * Collects many parameter rows into one batch on a single prepared statement. The statement is
 * created on the first doAction call, and later calls only bind and add a row. Batcher calls
 * setParams, then doAction for each row, then executeBatch, then close.
 */
package com.bea.content.internal.server.common.dbaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Adds rows to a batch of one prepared statement; a {@link Batcher} drives it. The statement is
 * prepared on first use and kept until {@link #close()}.
 */
public class AddBatchAction extends SqlStatementAction {

    /**
     * Stays open between calls so that every row goes into the same batch; it is null before first
     * use and after close.
     */
    private PreparedStatement ps;

    public AddBatchAction(String sql) {
        super(sql, null);
    }

    /**
     * Adds the current parameters to the batch.
     *
     * @return 0, nothing has run yet
     */
    public int doAction(Connection conn) throws SQLException {
        if (ps == null) {
            ps = conn.prepareStatement(sql);
        }
        bind(ps, params);
        ps.addBatch();
        return 0;
    }

    /**
     * Runs the rows batched so far.
     *
     * @return the update counts, one per row
     */
    public int[] executeBatch() throws SQLException {
        if (ps == null) {
            // With no statement there are no rows, so an empty array stands in for a batch that
            // never ran.
            return new int[0];
        }
        return ps.executeBatch();
    }

    public void close() throws SQLException {
        if (ps != null) {
            try {
                ps.close();
            } finally {
                // Cleared in finally, so a later doAction prepares a new statement even if closing
                // the old one threw.
                ps = null;
            }
        }
    }
}
