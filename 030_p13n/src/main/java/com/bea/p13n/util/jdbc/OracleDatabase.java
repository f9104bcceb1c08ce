/*
 * Overrides the CLOB steps of Database for Oracle. Rows are inserted with a one-space placeholder.
 * The locator is fetched with SELECT ... FOR UPDATE, which locks the row within the current
 * transaction so setClob can write through it.
 */
package com.bea.p13n.util.jdbc;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * An Oracle database: CLOB values are written through a locator selected
 * for update.
 */
public class OracleDatabase extends Database {

    protected OracleDatabase(String name) {
        super(name);
    }

    public String getEmptyClobInitializer() {
        // Oracle stores an empty string as NULL, which would leave no CLOB to lock and write
        // through; a space gives a real value.
        return " ";
    }

    public Clob getClobLocator(Connection connection, String table, String column,
                               String whereClause) throws SQLException {
        // The plain form is the parameterised one with no bind values, so whereClause must then
        // contain no '?'.
        return getClobLocatorForAdBucket(connection, table, column, whereClause, new String[0]);
    }

    /**
     * Returns the locator of a CLOB value, the row chosen by a condition with parameters.
     * @param connection the connection
     * @param table the table
     * @param column the CLOB column
     * @param whereClause the condition, with '?' for each parameter
     * @param bindVars the parameter values, in order
     * @return Clob, or null if no row matches
     * @throws SQLException if the database fails
     */
    public Clob getClobLocatorForAdBucket(Connection connection, String table, String column,
                                          String whereClause, String[] bindVars)
        throws SQLException
    {
        // Table, column and condition are joined into the SQL text as given; only bindVars are
        // passed as parameters.
        PreparedStatement statement = connection.prepareStatement(
            "SELECT " + column + " FROM " + table + " WHERE " + whereClause + " FOR UPDATE");
        ResultSet resultSet = null;
        try {
            for (int i = 0; i < bindVars.length; i++) {
                statement.setString(i + 1, bindVars[i]);
            }
            resultSet = statement.executeQuery();
            // Only the first matching row is used. The Clob is taken before the result set and
            // statement are closed in finally. The connection is left open, because the locator
            // and the row lock belong to it.
            return resultSet.next() ? resultSet.getClob(1) : null;
        } finally {
            JdbcHelper.close(resultSet, statement, null);
        }
    }
}
