/*
 * Stores, loads and deletes XML rule set documents kept as CLOB values in the ENTITLEMENT_RULESET
 * table, keyed by a rule set URI plus the application name decoded from it. SQL text comes from
 * RulesTxHelper's resource bundle by key, and connections come from its data source, which is
 * looked up once and then cached. Storing is an upsert: ruleSetStore calls loadRuleSet on one
 * connection and inserts on RuleSetNotFoundException, otherwise updates. Inserts and updates write
 * the CLOB in two steps through the Database helper, turning auto-commit off around the work.
 * Public methods open and close their own connection; the private helpers use the caller's
 * connection and close only their own statements.
 */
package com.bea.p13n.entitlements.accessdecision.internal;

import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.RuleSetURIUtil;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.rules.internal.RuleException;
import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.internal.AbstractRuleSetRepository;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.Database;
import com.bea.p13n.util.jdbc.DatabaseFactory;

import java.rmi.RemoteException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class JDBCRuleSetRepository extends AbstractRuleSetRepository {
    private static final Debug debug = Debug.getInstance(JDBCRuleSetRepository.class);
    /**
     * Static and shared by all instances, so the CLOB column type is printed once per class load,
     * on the first load with debugging on.
     */
    private static boolean metaDataAlreadyOutput = false;

    /**
     * Table handed to Database.getClobLocator; the column name and WHERE text are built in
     * insertRuleSet and updateRuleSet.
     */
    static final String CLOB_TABLE_NAME = "ENTITLEMENT_RULESET";

    public void ruleSetRemove(String ruleSetURI)
            throws IllegalArgumentException, RuleSetNotFoundException,
                   RuleException, EntitlementsException {
        // removeRuleSet wraps every failure, its own not-found case included, so callers of this
        // method get a RuleException rather than RuleSetNotFoundException.
        removeRuleSet(ruleSetURI);
    }

    public void ruleSetStore(RuleSetArchive archive)
            throws IllegalArgumentException, RuleException,
                   RemoteException, EntitlementsException {
        Connection connection = null;
        try {
            connection = RulesTxHelper.getConnection();
            try {
                // The loaded text is discarded; the call only checks existence. A RuleException
                // here, such as duplicate rows, skips both update and insert and lands in the
                // outer catch.
                loadRuleSet(connection, archive.getUri());
                debug.out("Updating existing ruleset '", archive.getUri());
                updateRuleSet(connection, archive.getUri(), archive.getRuleSet());
            } catch (RuleSetNotFoundException ex) {
                debug.out("Creating new ruleset '", archive.getUri());
                insertRuleSet(connection, archive.getUri(), archive.getRuleSet());
            }
            // When auto-commit was on, insertRuleSet or updateRuleSet already committed and
            // switched it back on, so committing here is only needed for a connection that had
            // auto-commit off.
            if (!connection.getAutoCommit())
                connection.commit();
        } catch (Throwable t) {
            try {
                connection.rollback();
            } catch (Throwable ignore) {
                debug.out("Cannot roll back exception because: ", ignore.toString());
            }
            if (debug.ON)
                t.printStackTrace();
            throw new EntitlementsException("Cannot store ruleset: " + t.toString());
        } finally {
            // Only the connection is closed here; the helpers close their own statements.
            RulesTxHelper.closeResources(null, null, connection);
        }
    }


    public String ruleSetLoad(String ruleSetURI)
            throws RuleSetNotFoundException, RuleException,
                   RemoteException, EntitlementsException {
        Connection connection = null;
        String ruleset  = null;

        // Obtained outside the try, so a connection failure propagates as EntitlementsException
        // without reaching the finally block.
        connection = RulesTxHelper.getConnection();

        try {
            ruleset = loadRuleSet(connection, ruleSetURI);
        } catch (RuleSetNotFoundException rsnfe) {
            try {
                // The read that found nothing is committed, or rolled back if the commit fails, so
                // the transaction ends before the connection is closed.
                connection.commit();
            } catch (Throwable t) {
                try {
                    connection.rollback();
                } catch (Throwable ignore) {
                }
            }
            throw rsnfe;
        } catch (RuleException re) {
            // Callers therefore see RuleSetNotFoundException or EntitlementsException, never
            // RuleException.
            throw new EntitlementsException("Cannot load rule set: " + re.toString());
        } finally {
            RulesTxHelper.closeResources(null, null, connection);
        }
        return ruleset;
    }

    @Override
    public void removeRuleSet(String ruleSetURI)
            throws IllegalArgumentException, RuleSetNotFoundException,
                   RuleException, EntitlementsException {
        PreparedStatement pStmt = null;
        Connection connection = null;
        try {
            connection = RulesTxHelper.getConnection();
            pStmt = RulesTxHelper.getPreparedStatement(connection,"jdbcloader.delete.ruleset");
            pStmt.setString(1, ruleSetURI);
            // The application name decoded from the URI is the second key, matching the pair used
            // by insert and lookup.
            pStmt.setString(2, RuleSetURIUtil.decodeAppName(ruleSetURI));

            // Zero affected rows means no matching row; the thrown RuleSetNotFoundException is
            // caught just below and wrapped like any other failure.
            if (pStmt.executeUpdate() < 1) {
                debug.out("Unable to delete ruleset '", ruleSetURI);
                throw new RuleSetNotFoundException(ruleSetURI, this);
            }

            connection.commit();
            debug.out("Successfully deleted ruleset '", ruleSetURI);
        } catch (Throwable t) {
            try {
                if (connection != null)
                    connection.rollback();
            } catch (SQLException ignore) {
                debug.out("Cannot roll back exception");
            }
            EntitlementsLogger.deleteRuleSetException(ruleSetURI, t);
            throw new RuleException(
                new EntitlementsExceptionTextFormatter().deleteRuleSetException(ruleSetURI), t);
        } finally {
            RulesTxHelper.closeResources(pStmt, null, connection);
        }
    }


    /**
       insertRuleSet inserts a row with an empty clob, then obtains the clob
       locator and writes the ruleset XML into it.  If the connection was in
       auto-commit mode, the work is committed here and auto-commit restored.
     */
    private void insertRuleSet(Connection conn, String ruleSetURI, String ruleSetXml)
            throws RuleException {

        PreparedStatement pStmt = null;
        PreparedStatement updateStmt = null;
        // Records whether this method turned auto-commit off, so commit, rollback and restore
        // happen only for a connection that arrived in auto-commit mode.
        boolean restoreAutoCommit = false;

        try {
            Database database = DatabaseFactory.getInstance(conn);
            // Auto-commit must be off so the empty row, its locator and the CLOB write form one
            // transaction.
            if (conn.getAutoCommit()) {
                conn.setAutoCommit(false);
                restoreAutoCommit = true;
            }
            pStmt = RulesTxHelper.getPreparedStatement(conn, "jdbcloader.insert.empty.ruleset");
            pStmt.setString(1, ruleSetURI);
            pStmt.setString(2, RuleSetURIUtil.decodeAppName(ruleSetURI));
            // The database-specific empty CLOB initializer makes the row hold a CLOB whose locator
            // can be fetched before any content exists.
            pStmt.setString(3, database.getEmptyClobInitializer());
            // Any count other than exactly 1 is logged and reported as a duplicate insert.
            if (pStmt.executeUpdate() != 1) {
                EntitlementsLogger.duplicateRuleSetInserted(ruleSetURI);
                throw new RuleException(
                    new EntitlementsExceptionTextFormatter().duplicateRuleSetInserted(ruleSetURI));
            }

            // Get the Clob Locator for the Clob column.
            Clob clob = database.getClobLocator(conn, CLOB_TABLE_NAME, "RULESET_DOCUMENT",
                                                "RULESET_URI = '" + escapeLiteral(ruleSetURI)  +
                                                "' AND APPLICATION_NAME = '" +
                                                escapeLiteral(RuleSetURIUtil.decodeAppName(ruleSetURI)) + "'");
            debug.out("Got the ClobLocator...");

            // Parameter 1 is the CLOB and 2 and 3 are the URI and application name; the locator
            // query above builds its WHERE clause as literal text instead, so a URI a'b appears
            // there as 'a''b'.
            updateStmt = RulesTxHelper.getPreparedStatement(conn,"jdbcloader.update.ruleset");
            updateStmt.setString(2, ruleSetURI);
            updateStmt.setString(3, RuleSetURIUtil.decodeAppName(ruleSetURI));
            // setClob returns true when the statement still has to run; when it returns false the
            // content was written through the locator and no UPDATE is executed.
            boolean executeRequired = database.setClob(updateStmt, 1, clob, ruleSetXml);
            if (executeRequired) {
                debug.out("Execute Required - no delegate used.");
                updateStmt.executeUpdate();
            }
            debug.out("Clob inserted for ruleset: ", ruleSetURI);

            // Commits through the Database helper, then restores auto-commit; clearing the flag
            // marks the transaction as finished.
            if (restoreAutoCommit) {
                database.commitConnection(conn);
                conn.setAutoCommit(true);
                restoreAutoCommit = false;
            }
        } catch (SQLException ex) {
            EntitlementsLogger.insertRuleSetException(ruleSetURI, ex);
            if (restoreAutoCommit) {
                try { conn.rollback(); } catch (SQLException ignore) { }
                try { conn.setAutoCommit(true); } catch (SQLException ignore) { }
                restoreAutoCommit = false;
            }
            throw new RuleException(
                new EntitlementsExceptionTextFormatter().insertRuleSetException(ruleSetURI), ex);
        } finally {
            // Both statements are closed but the connection is left open for the caller.
            RulesTxHelper.closeResources(pStmt, null, null);
            RulesTxHelper.closeResources(updateStmt, null, null);
        }
    }


    /**
       loadRuleSet pulls back a CLOB object for a ruleset URI, and then creates
       a string out of its contents.
     */
    private String loadRuleSet(Connection conn, String ruleSetURI)
            throws RuleSetNotFoundException, RuleException {
        String output = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            // The query's first column must be the CLOB, since both the metadata trace and getClob
            // read column 1.
            pStmt = RulesTxHelper.getPreparedStatement(conn, "jdbcloader.get.ruleset");
            pStmt.setString(1, ruleSetURI);
            pStmt.setString(2, RuleSetURIUtil.decodeAppName(ruleSetURI));
            rs = pStmt.executeQuery();

            // No row means the URI and application name pair is unknown; ruleSetStore relies on
            // this exception to choose insert.
            if (!rs.next()) {
                debug.out("Unable to locate ruleset '", ruleSetURI);
                throw new RuleSetNotFoundException(ruleSetURI, this);
            }

            if (debug.ON  && !metaDataAlreadyOutput) {
                try {
                    // Set before the metadata read, so a failed read is never retried.
                    metaDataAlreadyOutput = true;
                    ResultSetMetaData meta = rs.getMetaData();
                    debug.out("Clob Column SQL Type: ", meta.getColumnType(1));
                } catch(Exception ex) {
                    debug.out("Exception while accessing Clob metadata", ex);
                }
            }

            Database database = DatabaseFactory.getInstance(conn);
            // The Database helper turns column 1 into a String for the connection's database.
            output = database.getClob(rs, 1);

            // A second matching row is an error rather than being ignored, so one key must map to
            // one row.
            if (rs.next()) {
                EntitlementsLogger.duplicateRuleSet(ruleSetURI);
                throw new RuleException(
                    new EntitlementsExceptionTextFormatter().duplicateRuleSet(ruleSetURI));
            }
        } catch (SQLException ex) {
            EntitlementsLogger.loadRuleSetException(ruleSetURI, ex);
            throw new RuleException(
                new EntitlementsExceptionTextFormatter().loadRuleSetException(ruleSetURI), ex);
        } finally {
            // Statement and result set are closed; the connection stays with the caller.
            RulesTxHelper.closeResources(pStmt, rs, null);
        }
        return output;
    }

    /**
       Update the ruleset with the new one, only doing an UPDATE
       if we really have to.
    */
    private void updateRuleSet(Connection conn, String ruleSetURI, String ruleSetXml)
            throws RuleException {
        PreparedStatement pStmt = null;
        // Same role as in insertRuleSet: set only when auto-commit was on at entry.
        boolean restoreAutoCommit = false;

        try {
            if (conn.getAutoCommit()) {
                conn.setAutoCommit(false);
                restoreAutoCommit = true;
            }
            Database database = DatabaseFactory.getInstance(conn);
            pStmt = RulesTxHelper.getPreparedStatement(conn,"jdbcloader.update.ruleset");
            pStmt.setString(2, ruleSetURI);
            pStmt.setString(3, RuleSetURIUtil.decodeAppName(ruleSetURI));

            // Get the Clob Locator for the Clob column.
            Clob clob = database.getClobLocator(conn, CLOB_TABLE_NAME, "RULESET_DOCUMENT",
                                                "RULESET_URI = '" + escapeLiteral(ruleSetURI)  +
                                                "' AND APPLICATION_NAME = '" +
                                                escapeLiteral(RuleSetURIUtil.decodeAppName(ruleSetURI)) + "'");
            debug.out("Got the ClobLocator...");
            // The update's row count is checked only when setClob says the statement must run.
            boolean executeRequired = database.setClob(pStmt, 1, clob, ruleSetXml);
            if (executeRequired) {
                // An update must touch exactly one row; zero or several are logged as a duplicate
                // update.
                if (pStmt.executeUpdate() != 1) {
                    EntitlementsLogger.duplicateRuleSetUpdated(ruleSetURI);
                    throw new RuleException(
                        new EntitlementsExceptionTextFormatter().duplicateRuleSetUpdated(ruleSetURI));
                } else {
                    if (debug.ON)
                        debug.out("Successfully updated ruleset '", ruleSetURI);
                }
            }
            // Commits through the Database helper and switches auto-commit back on.
            if (restoreAutoCommit) {
                database.commitConnection(conn);
                conn.setAutoCommit(true);
                restoreAutoCommit = false;
            }
        } catch (SQLException ex) {
            EntitlementsLogger.updateRuleSetException(ruleSetURI, ex);
            if (restoreAutoCommit) {
                try { conn.rollback(); } catch (SQLException ignore) { }
                try { conn.setAutoCommit(true); } catch (SQLException ignore) { }
                restoreAutoCommit = false;
            }
            throw new RuleException(
                new EntitlementsExceptionTextFormatter().updateRuleSetException(ruleSetURI), ex);
        } finally {
            RulesTxHelper.closeResources(pStmt, null, null);
        }
    }

    // Doubles single quotes so a value can be embedded in an SQL string literal.
    private static String escapeLiteral(String value) {
        // Null passes through unchanged; O'Neil becomes O''Neil, which reads back as O'Neil inside
        // a quoted SQL literal.
        return value == null ? null : value.replace("'", "''");
    }
}
