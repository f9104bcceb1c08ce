package com.bea.content.internal.server.common.dbaction;

import com.bea.content.RepositoryException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * One unit of work against a connection.
 */
public interface IDatabaseAction {

    /**
     * Runs the action on the given connection; the connection is not closed here.
     *
     * @return the update count for statements that change rows, else the number of rows read
     */
    int doAction(Connection conn) throws SQLException, RepositoryException;
}
