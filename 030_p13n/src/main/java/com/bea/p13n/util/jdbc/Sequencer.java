/*
 * getNext suspends any transaction on the calling thread, runs increment on its own pooled
 * connection, and then resumes the caller's transaction. increment bumps the named row, creating
 * it at 1 when the update touches no row, and reads the value back. Every sequence shares one
 * table, keyed by name.
 */
package com.bea.p13n.util.jdbc;

import com.bea.p13n.util.JndiHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import weblogic.transaction.TxHelper;

/**
 * Hands out the numbers of a named sequence (1, 2, 3...), kept in the table
 * <code>P13N_SEQUENCER</code> of the data source <code>portalFrameworkPool</code>. A number is
 * taken outside the caller's transaction (it stays taken when that rolls back), so that concurrent
 * transactions do not wait on the sequence row until they end.
 */
public class Sequencer {

    /** JNDI name of the data source holding the sequences. */
    public static final String DATA_SOURCE = "portalFrameworkPool";

    private static final String INCREMENT =
        "UPDATE P13N_SEQUENCER SET CURRENT_VALUE = CURRENT_VALUE + 1 WHERE SEQUENCE_NAME = ?";
    private static final String INSERT =
        "INSERT INTO P13N_SEQUENCER (SEQUENCE_NAME, CURRENT_VALUE) VALUES (?, 1)";
    private static final String SELECT =
        "SELECT CURRENT_VALUE FROM P13N_SEQUENCER WHERE SEQUENCE_NAME = ?";

    private final String name;

    Sequencer(String name) {
        this.name = name;
    }

    /** Returns the name of the sequence. */
    public String getName() {
        return name;
    }

    /**
     * Returns the next number of the sequence.
     * @return long
     * @throws SQLException if the data source is missing or the database fails
     */
    public long getNext() throws SQLException {
        // The lock is on the class, so every Sequencer in this JVM, whatever its sequence name,
        // takes numbers one at a time. The lock does not reach other JVMs.
        synchronized (Sequencer.class) {
            TransactionManager tm = TxHelper.getTransactionManager();
            Transaction suspended;
            try {
                // suspend returns null when the thread has no transaction, and then nothing is
                // resumed below.
                suspended = tm.suspend();
            } catch (Exception e) {
                throw new SQLException("Cannot suspend the transaction: " + e);
            }
            try {
                return increment();
            } finally {
                // Resuming in finally restores the caller's transaction even when increment
                // throws. A failure to resume throws its own SQLException, which replaces any
                // earlier one.
                if (suspended != null) {
                    try {
                        tm.resume(suspended);
                    } catch (Exception e) {
                        throw new SQLException("Cannot resume the transaction: " + e);
                    }
                }
            }
        }
    }

    private long increment() throws SQLException {
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            connection = getDataSource().getConnection();
            statement = connection.prepareStatement(INCREMENT);
            statement.setString(1, name);
            int updated = statement.executeUpdate();
            statement.close();
            // No row updated means the sequence is new, so it is inserted with 1, which is also
            // the first number returned. The first call for "X" inserts ("X", 1) and returns 1;
            // the next call updates the row to 2 and returns 2.
            if (updated == 0) {
                statement = connection.prepareStatement(INSERT);
                statement.setString(1, name);
                statement.executeUpdate();
                statement.close();
            }
            // The value is read back with a separate query, because the UPDATE reports only a row
            // count.
            statement = connection.prepareStatement(SELECT);
            statement.setString(1, name);
            resultSet = statement.executeQuery();
            if (!resultSet.next()) {
                throw new SQLException("Sequence " + name + " not found");
            }
            return resultSet.getLong(1);
        } finally {
            // Each earlier statement was closed before its variable was reassigned, so only the
            // last statement is still open here.
            JdbcHelper.close(resultSet, statement, connection);
        }
    }

    /**
     * Looked up on every call, not cached.
     */
    private static DataSource getDataSource() throws SQLException {
        try {
            return JndiHelper.lookupDataSource(DATA_SOURCE);
        } catch (NamingException e) {
            throw new SQLException("Data source " + DATA_SOURCE + " not found: " + e);
        }
    }
}
