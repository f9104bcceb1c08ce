// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.jdbc.JdbcDelegateHelper).
package com.bea.netuix.application.manager.persistence.jdbc;

import com.bea.netuix.application.identifier.Id;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Helpers for SQL about portal objects.
 */
public final class JdbcDelegateHelper {

    private JdbcDelegateHelper() {
    }

    /**
     * Sets the number of the id (or SQL NULL) as a statement parameter.
     */
    public static void setId(PreparedStatement statement, int index, Id id) throws SQLException {
        if (id == null) {
            statement.setNull(index, Types.INTEGER);
        } else {
            statement.setInt(index, id.getId());
        }
    }
}
