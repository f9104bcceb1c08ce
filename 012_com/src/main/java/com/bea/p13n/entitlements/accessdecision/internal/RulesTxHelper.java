package com.bea.p13n.entitlements.accessdecision.internal;

import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * A helper class to support the persistence of rules logic rule set data
 * in a relational database.
 */
class RulesTxHelper {

    private static final Debug debug = Debug.getInstance(RulesTxHelper.class);

    private static final String loaderBundleName = "entitlements-rules-loader";

    /**
     * Set on the first lookup and used in error messages. It stays null if the bundle lacks the
     * JNDI name key.
     */
    private static String dataSourceName;
    private static DataSource dataSource;
    /**
     * The bundle is loaded during class initialization, so a missing bundle makes the class
     * unusable rather than failing per call.
     */
    private static ResourceBundle resourceBundle =
        ResourceBundle.getBundle(loaderBundleName);

    /**
     * Returns a connection to the rules datasource.
     *
     * @throws EntitlementsException
     *     if the connection cannot be established
     */
    static Connection getConnection() throws EntitlementsException {
        try {
            // Each call returns a new connection that the caller must release, normally through
            // closeResources.
            return getDataSource().getConnection();
        } catch (SQLException ex) {
            EntitlementsLogger.dataSourceConnectionException(dataSourceName, ex);
            throw new EntitlementsException(
                new EntitlementsExceptionTextFormatter()
                    .dataSourceConnectionException(dataSourceName),
                ex);
        }
    }

    /**
     * Returns the prepared statement with the specified ID.
     * The resource bundle supplies the identifier and SQL String.
     *
     * @throws MissingResourceException
     *     if the id cannot be found
     * @throws SQLException
     *     if the prepared statement cannot be retrieved
     */
    static PreparedStatement getPreparedStatement(Connection conn, String key)
            throws MissingResourceException, SQLException {
        // The key names an SQL text in the loader bundle. The caller must close the returned
        // statement.
        return conn.prepareStatement(resourceBundle.getString(key));
    }

    /**
     * Releases any of the specified prepared statement, result set
     * and connection
     */
    static void closeResources(PreparedStatement ps,
                               ResultSet rs,
                               Connection con) {
        // Resources close in order: result set, statement, then connection. Null arguments are
        // skipped, and each failure is swallowed so the later resources still close.
        if ( rs != null ) {
            try {
                rs.close();
            } catch (Throwable t) {
                if ( debug.ON )
                    debug.out("Exception caught closing result set: ", t);
            }
        }
        if ( ps != null ) {
            try {
                ps.close();
            } catch (Throwable t) {
                if ( debug.ON )
                    debug.out("Exception caught closing statement: ", t);
            }
        }
        if ( con != null ) {
            try {
                con.close();
            } catch (Throwable t) {
                if ( debug.ON )
                    debug.out("Exception caught closing connection: ", t);
            }
        }
    }

    /**
     * Return a datasource for this connection helper.
     *
     * @throws EntitlementsException
     *     if the datasource cannot be found
     */
    private static DataSource getDataSource() throws EntitlementsException {
        // The data source is cached only after a successful lookup. A failed lookup leaves it
        // null, so the next call tries again.
        if ( dataSource == null ) {
            try {
                dataSourceName = resourceBundle.getString("datasource.jndi.name");
                dataSource = JndiHelper.lookupDataSource(dataSourceName);
            } catch (MissingResourceException e) {
                throw new EntitlementsException("Missing resource bundle for " +
                                                "Entitlements " +
                                                "RulesTxHelper");
            } catch (NamingException e) {
                EntitlementsLogger.dataSourceMissing(dataSourceName);
                throw new EntitlementsException(
                    new EntitlementsExceptionTextFormatter()
                        .dataSourceMissing(dataSourceName));
            }
        }
        return dataSource;
    }
}
