/*
 * Looks up two kinds of portal framework data: the layout id and location of a placeholder
 * definition, and the default desktop instance for a desktop definition. Both public methods
 * follow the same sequence. First isTransactionRequired decides whether a user transaction must
 * wrap the work, and if so it is begun. Then a connection is taken from the lazily cached data
 * source and the query runs. In the finally block the transaction is committed before JDBC
 * resources are closed. The data source and the transaction-required flag are static caches shared
 * by every call, and the checked failures caught here are logged and leave a null result.
 */
package com.bea.propagation.netuix.online.util;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopInstanceId;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.instance.internal.DesktopInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.jdbc.DesktopInstanceDelegate;
import com.bea.netuix.application.manager.persistence.jdbc.JdbcDelegateHelper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.MockRequest;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.transaction.NotSupportedException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * InventoryDbServices provides database lookups on the portal framework data source
 * for placeholder definitions and default desktop instances.
 */
public class InventoryDbServices
{
    protected static Debug debug = Debug.getInstance(InventoryDbServices.class);

    /**
     * JNDI name that getDataSource passes to JndiHelper.lookupDataSource.
     */
    private static final String PORTAL_FRAMEWORK_POOL = "portalFrameworkPool";

    // Non-NULL user names of the desktop instances for a WEBAPP/PORTAL_PATH/DESKTOP_PATH.
    private static final String SQL_USERS_FOR_DESKTOPDEFN =
        "select USER_NAME from PF_DESKTOP_INSTANCE where WEBAPP_NAME = ? and PORTAL_PATH = ? and DESKTOP_PATH = ? and USER_NAME is not null";

    /**
     * Column order matters: getPlaceholderInfoForPlacement reads the layout id as column 1 and the
     * location as column 2.
     */
    private static final String SQL_LOCATION_FOR_PLACEHOLDERDEFN =
        "select LAYOUT_DEFINITION_ID, LAYOUT_LOCATION from PF_PLACEHOLDER_DEFINITION where PLACEHOLDER_DEFINITION_ID = ?";

    /**
     * Probe query used only by isTransactionRequired; its result is never read.
     */
    private static final String SQL_NOOP = "select count(*) from SEQUENCER";

    /**
     * Filled on first use by getDataSource; stays null if the lookup fails, so the next call tries
     * the lookup again.
     */
    private static DataSource _dataSource = null;
    /**
     * Null means not yet probed. It is set only when the probe succeeds (false) or fails with
     * error code 0 (true); the other failure paths return true without caching, so those calls
     * probe again.
     */
    private static Boolean _txnRequired = null;

    /**
     * Gets the layout definition id and the location of the placeholder definition
     * for use in computing the actual placement location.
     *
     * @param placeholderDefinitionId the placeholder to calculate the location of
     * @return the layout id and the location of the given placeholder (null if unable to be determined)
     */
    public static PlaceholderDefnVO getPlaceholderInfoForPlacement(PlaceholderDefinitionId placeholderDefinitionId)
    {
        // Debug output is built only when debugging is switched on, avoiding the string
        // concatenation otherwise.
        if (debug.ON)
        {
            debug.out("PlaceholderDefinitionId=" + placeholderDefinitionId);
        }

        PlaceholderDefnVO placeholderInfo = null;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        UserTransaction txn = null;

        try
        {
            // The transaction is begun before getConnection so that the query runs inside it.
            if (isTransactionRequired())
            {
                txn = getUserTransaction();
                txn.begin();
            }

            connection = getConnection();
            preparedStatement = connection.prepareStatement(SQL_LOCATION_FOR_PLACEHOLDERDEFN);
            // Binds the placeholder id to the single parameter of
            // SQL_LOCATION_FOR_PLACEHOLDERDEFN.
            JdbcDelegateHelper.setId(preparedStatement, 1, placeholderDefinitionId);
            resultSet = preparedStatement.executeQuery();

            // Only the first row is read; with no matching row placeholderInfo stays null and null
            // is returned.
            if (resultSet.next())
            {
                // For example, a row (12, 3) yields a VO with LayoutDefinitionId 12 and location
                // 3.
                placeholderInfo =
                  new PlaceholderDefnVO(new LayoutDefinitionId(resultSet.getInt(1)), resultSet.getInt(2));

                if (debug.ON)
                {
                    debug.out("Found placeholder definition: " + placeholderInfo);
                }
            }
        }
        catch (SQLException e)
        {
            InventoryLogger.error(
                                  "InventoryDbServices: getLocationForPlaceholderDefinition() failed: " +
                                  e.getMessage() + " [sql: errorcode=" + e.getErrorCode() + ", state=" + e.getSQLState() +
                                  "]",
                                  e);
        }
        catch (SystemException se)
        {
            InventoryLogger.error(
                                  "InventoryDbServices: getLocationForPlaceholderDefinition() transaction failed: " +
                                  se.getMessage() + ", error code=" + se.errorCode,
                                  se);
        }
        catch (NotSupportedException nse)
        {
            InventoryLogger.error(
                                  "InventoryDbServices: getLocationForPlaceholderDefinition() transaction failed: " +
                                  nse.getMessage() + ", error code=" + nse.getCause(),
                                  nse);
        }
        finally
        {
            // Runs in finally, so the commit happens whether or not the query succeeded; a commit
            // failure is only logged and does not change the result.
            if (txn != null)
            {
                try
                {
                    txn.commit();
                }
                catch (Exception e)
                {
                    InventoryLogger.error(
                                          "InventoryDbServices: getLocationForPlaceholderDefinition() transaction failed to commit: " +
                                          e.getMessage(),
                                          e);
                }
            }

            JdbcHelper.close(resultSet, preparedStatement, connection);
        }

        return placeholderInfo;
    }

    /**
     * Gets the default desktop instance.
     *
     * @param desktopDefinitionId the default desktop's DesktopDefinitionId
     * @return the default desktop instance or null
     */
    public static DesktopInstanceInternal getDefaultDesktopInstance(DesktopDefinitionId desktopDefinitionId)
    {
        // Never assigned, so getDesktopInstanceId is always called with a null user name; that is
        // how this method asks for the default instance rather than a user's.
        String username = null;
        DesktopInstanceInternal desktop = null;
        DesktopInstanceId desktopId = null;
        Connection connection = null;
        UserTransaction txn = null;

        try
        {
            // Built from getLocale and a MockRequest standing in for a live request; it is created
            // before the transaction, so a failure here means no transaction is begun.
            CustomizationContext cc = new CustomizationContext(getLocale(), new MockRequest());

            if (isTransactionRequired())
            {
                txn = getUserTransaction();
                txn.begin();
            }

            connection = getConnection();
            // Two steps on the same connection: resolve the instance id for the definition and
            // null user, then load that instance with the customization context.
            desktopId = DesktopInstanceDelegate.getDesktopInstanceId(connection, desktopDefinitionId, username);
            desktop = DesktopInstanceDelegate.getDesktopInstance(connection, cc, desktopId);
        }
        catch (SystemException se)
        {
            InventoryLogger.error("InventoryDbServices: getDefaultDesktopInstance() transaction failed: " +
                                  se.getMessage() + ", error code=" + se.errorCode,
                                  se);
        }
        catch (NotSupportedException nse)
        {
            InventoryLogger.error("InventoryDbServices: getDefaultDesktopInstance() transaction failed: " +
                                  nse.getMessage() + ", error code=" + nse.getCause(),
                                  nse);
        }
        catch (Exception e)
        {
            // Catches every other exception from the lookup, including runtime ones, so this
            // method reports failure only by returning null.
            InventoryLogger.error("InventoryDbServices: getDefaultDesktopInstance() failed: " + e.getMessage(), e);
        }
        finally
        {
            if (txn != null)
            {
                try
                {
                    txn.commit();
                }
                catch (Exception e)
                {
                    InventoryLogger.error("InventoryDbServices: getDefaultDesktopInstance() transaction failed to commit: " +
                                          e.getMessage(),
                                          e);
                }
            }
            // Only the connection is opened in this method, so only it is closed.
            JdbcHelper.close(connection);
        }

        return desktop;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Gets a JDBC connection from data source.
     *
     * @return the connection
     */
    private static Connection getConnection()
    {
        Connection connection = null;

        try
        {
            // On SQLException the error is logged and null is returned to the caller.
            connection = getDataSource().getConnection();
        }
        catch (SQLException e)
        {
            InventoryLogger.error("InventoryDbServices: getConnection() failed: " + e.getMessage(), e);
        }

        return connection;
    }

    /**
     * Gets the portal framework data source.
     *
     * @return the data source
     */
    private static DataSource getDataSource()
    {
        // The JNDI lookup happens only while the cache is empty; after one success every later
        // call reuses the same DataSource.
        if (_dataSource == null)
        {
            try
            {
                _dataSource = JndiHelper.lookupDataSource(PORTAL_FRAMEWORK_POOL);
            }
            catch (Exception e)
            {
                InventoryLogger.error("InventoryDbServices: getDataSource() failed: " + e.getMessage(), e);
            }
        }
        return _dataSource;
    }

    /**
     * Gets the transaction from JNDI.
     *
     * @return the transaction or null
     */
    private static UserTransaction getUserTransaction()
    {
        UserTransaction userTransaction = null;

        try
        {
            // Standard JNDI name of the container's UserTransaction; a fresh lookup is made on
            // every call and null is returned if it fails.
            userTransaction = (UserTransaction) new InitialContext().lookup("java:comp/UserTransaction");
        }
        catch (Exception e)
        {
            InventoryLogger.error("InventoryDbServices: getUserTransaction() failed: " + e.getMessage(), e);
        }
        return userTransaction;
    }

    /**
     * Decides whether queries need a wrapping user transaction by running SQL_NOOP on a connection
     * outside any transaction and reading how it fails.
     */
    private static boolean isTransactionRequired()
    {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        if (_txnRequired == null)
        {
            try
            {
                // Uses the data source directly rather than getConnection, so an SQLException here
                // is handled by the probe logic below instead of being logged and swallowed.
                connection = getDataSource().getConnection();

                /**
                 * Issue a no-op query without a transaction; an SQLException with error code 0
                 * means a wrapping transaction is required.
                 */
                preparedStatement = connection.prepareStatement(SQL_NOOP);
                resultSet = preparedStatement.executeQuery();
                // The probe ran without a transaction, so false is cached for all later calls.
                _txnRequired = new Boolean(false);

                if (debug.ON)
                {
                    debug.out("No transaction required.");
                }
            }
            catch (SQLException sqle)
            {
                // A nonzero error code is treated as an unrelated failure: true is returned as the
                // safe assumption but not cached, so the next call probes again.
                if (sqle.getErrorCode() != 0)
                {
                    InventoryLogger.warning(
                                            "PortalFrameworkIdentityHelper: isTransactionRequired() connection test caused exception: " +
                                            sqle.getMessage() + " [sql: errorcode=" + sqle.getErrorCode() + ", state=" +
                                            sqle.getSQLState() + "], assuming true: ",
                                            sqle);
                    return true;
                }

                // Error code 0 is taken as the sign that a transaction is required, and that
                // answer is cached.
                _txnRequired = new Boolean(true);

                if (debug.ON)
                {
                    debug.out("Transaction is required.");
                }
            }
            catch (Exception e)
            {
                InventoryLogger.warning("InventoryDbServices: isTransactionRequired() failed: " + e.getMessage() +
                                        ", assuming true: ",
                                        e);
                // Any non-SQL failure, such as a null data source, also returns true without
                // caching.
                return true;
            }
            finally
            {
                // Runs on every path, including the early returns above, so the probe connection
                // is always released.
                JdbcHelper.close(resultSet, preparedStatement, connection);
            }
        }

        // Unboxes the cached flag; reached only when the cache was already set or was set just
        // above.
        return _txnRequired;
    }

    /**
     * Locale for the CustomizationContext in getDefaultDesktopInstance; always Locale.US.
     */
    protected static Locale getLocale()
    {
        return Locale.US;
    }

}
