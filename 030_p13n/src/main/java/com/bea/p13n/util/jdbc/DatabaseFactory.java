/*
 * Picks the Database class for a connection. Any driver whose product name contains "oracle", in
 * any case, gets OracleDatabase; every other driver gets the base class.
 */
package com.bea.p13n.util.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Gives the {@link Database} of a connection, by the product name its driver
 * reports.
 */
public class DatabaseFactory {

    private DatabaseFactory() {
    }

    /**
     * @param connection an open connection
     * @return Database
     * @throws SQLException if the driver cannot say what database it is
     */
    public static Database getInstance(Connection connection) throws SQLException {
        String name = connection.getMetaData().getDatabaseProductName();
        // This is a substring test, so any name that includes the word qualifies. A null name
        // falls through to the base class.
        if (name != null && name.toLowerCase().indexOf("oracle") >= 0) {
            return new OracleDatabase(name);
        }
        return new Database(name);
    }
}
