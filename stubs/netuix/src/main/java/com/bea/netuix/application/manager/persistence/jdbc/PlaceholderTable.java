// Stand-in for the portal framework's persistence: the placeholder rows of its database (table PF_PLACEHOLDER_DEFINITION).
package com.bea.netuix.application.manager.persistence.jdbc;

import com.bea.netuix.application.definition.PlaceholderDefinition;
import com.bea.netuix.application.identifier.LayoutDefinitionId;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Writes the placeholders of a registered layout to the table PF_PLACEHOLDER_DEFINITION of the
 * data source portalFrameworkPool, where the program's SQL reads a placeholder's layout and
 * location. Without that data source (no start) nothing is written.
 */
public final class PlaceholderTable {

    private static final Logger LOG = Logger.getLogger(PlaceholderTable.class.getName());

    private PlaceholderTable() {
    }

    public static void store(LayoutDefinitionId layoutId, PlaceholderDefinition[] placeholders) {
        if (placeholders == null || placeholders.length == 0) {
            return;
        }
        DataSource ds;
        try {
            ds = (DataSource) new InitialContext().lookup("portalFrameworkPool");
        } catch (NamingException e) {
            return;
        }
        Connection c = null;
        try {
            c = ds.getConnection();
            PreparedStatement delete = c.prepareStatement(
                "DELETE FROM PF_PLACEHOLDER_DEFINITION WHERE PLACEHOLDER_DEFINITION_ID = ?");
            PreparedStatement insert = c.prepareStatement(
                "INSERT INTO PF_PLACEHOLDER_DEFINITION (PLACEHOLDER_DEFINITION_ID, LAYOUT_DEFINITION_ID, LAYOUT_LOCATION)"
                + " VALUES (?, ?, ?)");
            for (PlaceholderDefinition p : placeholders) {
                delete.setInt(1, p.getPlaceholderDefinitionId().getId());
                delete.executeUpdate();
                insert.setInt(1, p.getPlaceholderDefinitionId().getId());
                insert.setInt(2, layoutId.getId());
                insert.setInt(3, p.getLocation());
                insert.executeUpdate();
            }
            delete.close();
            insert.close();
        } catch (SQLException e) {
            LOG.log(Level.WARNING, "The placeholders of layout " + layoutId + " could not be stored", e);
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (SQLException e) {
                    // nothing left to do
                }
            }
        }
    }
}
