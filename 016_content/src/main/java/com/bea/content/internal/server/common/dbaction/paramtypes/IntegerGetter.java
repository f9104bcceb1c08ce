/*
 * Static reader of one integer column of the current result row.
 */
package com.bea.content.internal.server.common.dbaction.paramtypes;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads an integer column of the current row.
 */
public class IntegerGetter {

    private IntegerGetter() {
    }

    /**
     * @return the value, 0 for SQL NULL
     */
    public static int getValue(ResultSet rs, int column) throws SQLException {
        // A stored 0 and an SQL NULL both come back as 0.
        return rs.getInt(column);
    }
}
