/*
 * Callers write a CLOB column in steps. First they insert the row with getEmptyClobInitializer.
 * Then they ask getClobLocator for a locator, pass it to setClob, and run the update when setClob
 * returns true. getClob reads the text back. This base returns no locator, so setClob binds the
 * text as a plain string; OracleDatabase overrides the locator steps.
 */
package com.bea.p13n.util.jdbc;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * What differs between databases in the personalization code: how CLOB
 * columns are read and written. {@link DatabaseFactory} gives the one of a
 * connection. This base works for databases whose JDBC driver reads and
 * writes CLOBs as text (e.g. Derby): a CLOB is bound as a string, no locator
 * is needed.
 */
public class Database {

    private final String name;

    /**
     * @param name the database product name the driver reports
     */
    protected Database(String name) {
        this.name = name;
    }

    /** Returns the database product name the driver reports, e.g. "Apache Derby". */
    public String getName() {
        return name;
    }

    /**
     * Returns the value to insert into a CLOB column that is filled later.
     * @return String
     */
    public String getEmptyClobInitializer() {
        // Empty text here; OracleDatabase uses a single space instead.
        return "";
    }

    /**
     * Returns a locator of a CLOB value to write through, or null when the
     * database writes CLOBs by binding them ({@link #setClob} then asks for the
     * statement to run).
     * @param connection the connection
     * @param table the table
     * @param column the CLOB column
     * @param whereClause the condition choosing the row
     * @return Clob, or null
     * @throws SQLException if the database fails
     */
    public Clob getClobLocator(Connection connection, String table, String column,
                               String whereClause) throws SQLException {
        return null;
    }

    /**
     * Sets a CLOB parameter of a statement, through the locator if there is one.
     * @param statement the update statement
     * @param index the parameter index
     * @param locator the locator from {@link #getClobLocator}, or null
     * @param value the text
     * @return true if the statement must still be run to store the text
     * @throws SQLException if the database fails
     */
    public boolean setClob(PreparedStatement statement, int index, Clob locator, String value)
        throws SQLException
    {
        if (locator != null) {
            // Truncating first removes any old text longer than the new text, which writing from
            // position 1 would otherwise leave behind. A null value is stored as empty text.
            locator.truncate(0);
            locator.setString(1, value == null ? "" : value);
            statement.setClob(index, locator);
        } else {
            // With no locator, the value, null included, is bound as given.
            statement.setString(index, value);
        }
        // Both branches return true here, so callers always execute the statement afterwards.
        return true;
    }

    /**
     * Reads a CLOB column as text.
     * @param resultSet the result set on the row
     * @param index the column index
     * @return the text, or null
     * @throws SQLException if the database fails
     */
    public String getClob(ResultSet resultSet, int index) throws SQLException {
        Clob clob = resultSet.getClob(index);
        if (clob == null) {
            return null;
        }
        long length = clob.length();
        // CLOB positions start at 1, and getSubString takes an int length, so a 10-character CLOB
        // is read as getSubString(1, 10).
        return length == 0 ? "" : clob.getSubString(1, (int) length);
    }

    /**
     * Commits the connection's work.
     * @param connection the connection
     * @throws SQLException if the commit fails
     */
    public void commitConnection(Connection connection) throws SQLException {
        // Connection.commit throws SQLException when the connection is in auto-commit mode.
        connection.commit();
    }
}
