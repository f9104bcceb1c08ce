/*
 * Runs a query and streams its rows to an IRowDataHandler. The statement and result set exist only
 * for one call, and both are closed in finally in reverse order of opening, even when the handler
 * throws.
 */
package com.bea.content.internal.server.common.dbaction;

import com.bea.content.RepositoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Runs one query and hands each row to a row handler until the rows run out or the handler
 * returns false.
 */
public class QueryAction extends SqlStatementAction {

    private IRowDataHandler handler;

    public QueryAction(String sql, IParameterSetter[] params, IRowDataHandler handler) {
        super(sql, params);
        this.handler = handler;
    }

    /**
     * @return the number of rows handed to the handler
     */
    public int doAction(Connection conn) throws SQLException, RepositoryException {
        PreparedStatement ps = conn.prepareStatement(sql);
        ResultSet rs = null;
        // The count includes the row on which the handler returned false: stopping on the third
        // row returns 3.
        int rows = 0;
        try {
            bind(ps, params);
            rs = ps.executeQuery();
            while (rs.next()) {
                rows++;
                if (!handler.processRow(rs)) {
                    break;
                }
            }
            return rows;
        } finally {
            // rs stays null when binding or executeQuery fails, so only the statement needs
            // closing in that case.
            if (rs != null) {
                rs.close();
            }
            ps.close();
        }
    }
}
