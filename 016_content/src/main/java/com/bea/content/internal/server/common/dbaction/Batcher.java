/*
 * Sends rows for one statement in fixed-size groups. Each add binds one row through the action;
 * for an AddBatchAction the rows are counted and the batch runs each time the count reaches
 * batchSize. Any other action runs at once inside doAction, and pending stays 0. The expected
 * order is add calls, then processAnyRemainingItems, then close. With batchSize 100 and 250 rows,
 * batches run at rows 100 and 200, and processAnyRemainingItems sends the last 50.
 */
package com.bea.content.internal.server.common.dbaction;

import com.bea.content.RepositoryException;
import com.bea.p13n.util.debug.Debug;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Collects rows for one statement and runs them in batches of a given size on one connection.
 * The connection stays open; the caller closes it.
 */
public class Batcher {

    private static final Debug DEBUG = Debug.getInstance(Batcher.class);

    private Connection conn;
    private SqlStatementAction action;
    private String errorMessage;
    private int batchSize;
    /**
     * Rows added to the current batch but not yet sent.
     */
    private int pending;

    /**
     * @param conn the connection the statement runs on
     * @param action the statement, usually an {@link AddBatchAction}
     * @param errorMessage the message of the exception thrown when a batch fails
     * @param batchSize the number of rows sent at once
     */
    public Batcher(Connection conn, SqlStatementAction action, String errorMessage, int batchSize) {
        this.conn = conn;
        this.action = action;
        this.errorMessage = errorMessage;
        // A size below 1 becomes 1, so every row is sent as soon as it is added.
        this.batchSize = batchSize < 1 ? 1 : batchSize;
    }

    /**
     * Adds one row; when the batch is full it is run.
     */
    public void add(IParameterSetter[] params) throws SQLException, RepositoryException {
        action.setParams(params);
        action.doAction(conn);
        if (action instanceof AddBatchAction) {
            pending++;
            if (pending >= batchSize) {
                runBatch();
            }
        }
    }

    /**
     * Runs the rows added since the last batch was sent.
     */
    public void processAnyRemainingItems() throws SQLException, RepositoryException {
        if (pending > 0) {
            runBatch();
        }
    }

    private void runBatch() throws SQLException, RepositoryException {
        int rows = pending;
        // Reset before running, so after a failed batch processAnyRemainingItems will not run
        // those rows again.
        pending = 0;
        try {
            ((AddBatchAction) action).executeBatch();
            if (DEBUG.ON) {
                DEBUG.out("Ran batch of " + rows + " row(s): " + action.getSql());
            }
        } catch (BatchUpdateException e) {
            // The chained next exception, when there is one, becomes the cause; otherwise the
            // batch exception itself does. Other SQLExceptions pass through unchanged.
            SQLException next = e.getNextException();
            throw new RepositoryException(errorMessage, next != null ? next : e);
        }
    }

    /**
     * Releases the statement; rows not yet sent are dropped.
     */
    public void close() {
        // Only an AddBatchAction holds a statement between calls. A failure while closing is
        // logged, not thrown, so close can run in cleanup code.
        if (action instanceof AddBatchAction) {
            try {
                ((AddBatchAction) action).close();
            } catch (SQLException e) {
                DEBUG.out("Closing batch statement failed: ", e);
            }
        }
    }
}
