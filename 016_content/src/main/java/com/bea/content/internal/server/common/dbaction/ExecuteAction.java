/*
 * Runs one update statement: it prepares a new statement for each call and closes it in finally,
 * even when binding or execution fails.
 */
package com.bea.content.internal.server.common.dbaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Runs one insert, update or delete statement and returns its update count.
 */
public class ExecuteAction extends SqlStatementAction {

    public ExecuteAction(String sql, IParameterSetter[] params) {
        super(sql, params);
    }

    public int doAction(Connection conn) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            bind(ps, params);
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }
}
