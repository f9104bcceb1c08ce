/*
 * Static reader of one character column of the current result row; the class has no instances.
 */
package com.bea.content.internal.server.common.dbaction.paramtypes;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads a character column of the current row.
 */
public class VarcharGetter {

    private VarcharGetter() {
    }

    /**
     * @return the value, null for SQL NULL
     */
    public static String getValue(ResultSet rs, int column) throws SQLException {
        // The text is returned with no trimming or conversion.
        return rs.getString(column);
    }
}
