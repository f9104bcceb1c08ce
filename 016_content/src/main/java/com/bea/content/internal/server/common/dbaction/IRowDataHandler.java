package com.bea.content.internal.server.common.dbaction;

import com.bea.content.RepositoryException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Receives the rows of a query, one call per row.
 */
public interface IRowDataHandler {

    /**
     * Handles the current row of the result set.
     *
     * @param rs the result set, positioned on the row
     * @return true to go on with the next row, false to stop reading
     */
    boolean processRow(ResultSet rs) throws SQLException, RepositoryException;
}
