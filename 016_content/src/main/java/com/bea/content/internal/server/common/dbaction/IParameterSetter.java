package com.bea.content.internal.server.common.dbaction;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Binds one value to one placeholder of a prepared statement.
 */
public interface IParameterSetter {

    /**
     * Sets the value at the given 1-based placeholder index.
     *
     * @param ps the statement
     * @param index the placeholder index
     * @throws SQLException on any database error
     */
    void setParameter(PreparedStatement ps, int index) throws SQLException;
}
