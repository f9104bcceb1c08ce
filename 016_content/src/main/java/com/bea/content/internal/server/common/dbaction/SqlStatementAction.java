/*
 * Shared base for actions built from SQL text and an array of parameter setters. Subclasses
 * prepare the SQL and call bind; params can be changed between runs so one action can serve many
 * rows.
 */
package com.bea.content.internal.server.common.dbaction;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Base of the actions that run one SQL text through a prepared statement with bound parameters.
 */
public abstract class SqlStatementAction implements IDatabaseAction {

    protected String sql;
    protected IParameterSetter[] params;

    protected SqlStatementAction(String sql, IParameterSetter[] params) {
        this.sql = sql;
        this.params = params;
    }

    public String getSql() {
        return sql;
    }

    public IParameterSetter[] getParams() {
        return params;
    }

    /**
     * Batcher calls this before each doAction so that one action object binds a new row each time.
     */
    public void setParams(IParameterSetter[] params) {
        this.params = params;
    }

    /**
     * Binds the given setters to the statement in order, starting at placeholder 1.
     */
    public static void bind(PreparedStatement ps, IParameterSetter[] params) throws SQLException {
        // A null array binds nothing, for SQL with no placeholders.
        if (params == null) {
            return;
        }
        for (int i = 0; i < params.length; i++) {
            // JDBC placeholders start at 1, so three setters fill placeholders 1, 2 and 3 in array
            // order.
            params[i].setParameter(ps, i + 1);
        }
    }
}
