/*
 * Offers close methods for connections, statements and result sets that accept null and swallow
 * close failures, plus one method that closes all three in dependency order.
 */
package com.bea.p13n.util.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Closes JDBC resources quietly: a null argument is skipped and a failure to
 * close is ignored, so that closing in a finally block never hides the error
 * that got there.
 */
public class JdbcHelper {

    private JdbcHelper() {
    }

    public static void close(Connection connection) {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException ignore) {
                // closing only
            }
        }
    }

    public static void close(Statement statement) {
        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException ignore) {
                // closing only
            }
        }
    }

    public static void close(ResultSet resultSet) {
        if (resultSet != null) {
            try {
                resultSet.close();
            } catch (SQLException ignore) {
                // closing only
            }
        }
    }

    /**
     * Closes the result set, then the statement, then the connection.
     */
    public static void close(ResultSet resultSet, Statement statement, Connection connection) {
        // Closes the result set, then the statement, then the connection, the reverse of creation.
        // Each close is independent, so a failure in one still lets the next run. Any argument may
        // be null; OracleDatabase passes null for the connection.
        close(resultSet);
        close(statement);
        close(connection);
    }
}
