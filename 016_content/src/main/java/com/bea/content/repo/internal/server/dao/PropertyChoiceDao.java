/*
 * Reads and writes rows of the CM_PROPERTY_CHOICE table through static JDBC helpers built on
 * DaoBase, converting between table columns and PropertyChoiceData objects. Writes bind values
 * through IParameterSetter arrays whose order must match the placeholders in each SQL string, and
 * the insert and update paths check every string value against the repository's column size before
 * binding it. Bulk insert, update and delete feed a Batcher on one connection that finally closes,
 * while single-row operations pass env.getConnection() straight to the DaoBase execute and query
 * helpers. The blob column stays out of the insert, update and row-mapping paths; storeBinary
 * writes it and getPropertyChoiceBytes reads it, both keyed by choice id.
 */
package com.bea.content.repo.internal.server.dao;

import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentHelper;
import com.bea.content.internal.server.common.dbaction.AddBatchAction;
import com.bea.content.internal.server.common.dbaction.Batcher;
import com.bea.content.internal.server.common.dbaction.ExecuteAction;
import com.bea.content.internal.server.common.dbaction.IDatabaseAction;
import com.bea.content.internal.server.common.dbaction.IParameterSetter;
import com.bea.content.internal.server.common.dbaction.IRowDataHandler;
import com.bea.content.internal.server.common.dbaction.SqlStatementAction;
import com.bea.content.internal.server.common.dbaction.paramtypes.BlobSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.DateSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.FloatSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.IntegerSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.NumericSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.SmallIntSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.VarcharSetter;
import com.bea.content.internal.server.dao.DaoBase;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.PropertyChoiceData;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.common.schema.TableSchemaHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * PropertyChoiceData data source.
 */
public class PropertyChoiceDao extends DaoBase
{
    //
    // Schema
    //
    public static final String TABLE_NAME                = "CM_PROPERTY_CHOICE";
    /**
     * Column names used to build every SQL string below; the select lists and
     * getPropertyChoiceFromResultSet read them by position in the order id, default flag,
     * position, definition id, blob metadata, then the typed value columns.
     */
    public static final String COL_ID                    = "PROPERTY_CHOICE_ID";
    public static final String COL_DEFAULT               = "DEFAULT_PROPERTY";
    public static final String COL_PROPERTYDEFINITIONID  = "PROPERTY_DEFINITION_ID";
    public static final String COL_BINARYCONTENTTYPE     = "BLOB_CONTENT_TYPE";
    public static final String COL_BINARYNAME            = "BLOB_FILE_NAME";
    public static final String COL_BINARYSIZE            = "BLOB_FILE_SIZE";
    /**
     * BLOB_VALUE is left out of the insert, update and select lists; only storeBinary writes it
     * and only getPropertyChoiceBytes reads it.
     */
    public static final String COL_BINARYVALUE           = "BLOB_VALUE";
    public static final String COL_BINARYCHECKSUM        = "BLOB_VALUE_CHECKSUM_HEX";
    public static final String COL_BOOLEANVALUE          = "BOOLEAN_VALUE";
    public static final String COL_DATEVALUE             = "DATETIME_VALUE";
    public static final String COL_DOUBLEVALUE           = "DOUBLE_VALUE";
    public static final String COL_LONGVALUE             = "LONG_VALUE";
    public static final String COL_STRINGVALUE           = "TEXT_VALUE";
    public static final String COL_ORDERED_POSITION      = "ORDERED_POSITION";

    /**
     * Matched case-insensitively against the JDBC driver name in the collection update; together
     * with database major version 9 it selects row-by-row execution instead of batching.
     */
    public static final String ORACLE_THIN_DRIVER        = "Oracle JDBC driver";
    /**
     * One shared formatter supplies every localized exception message in this class, including the
     * batch failure text handed to each Batcher.
     */
    private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();

    /**
     * Debug channel for this class; the here() and out() calls trace method entry, exit and the
     * SQL text being run.
     */
    private static final Debug DEBUG = Debug.getInstance(PropertyChoiceDao.class);

    /**
     * Returns a connection from the environment
     *
     * @return      Connection requested
     */
    private static Connection getConnection(RepoEnviron env) throws SQLException, RepositoryException {
        // Delegate used by the batched methods to obtain their single connection; those methods
        // own the returned connection and close it in finally.
        return env.getConnection();
    }

    /**
     * Creates new PropertyChoices
     *
     * @param env  RepoEnviron to use for db connection and repository information
     * @param datas PropertyChoices to create
     * @throws RepositoryException If the PropertyChoices can't be created
     */
    public static void insert(RepoEnviron env, Collection<PropertyChoiceData> datas)
        throws RepositoryException {

        // A null collection is a no-op, checked before the repository name is read or a connection
        // is opened; an empty collection still opens a connection and runs the loop zero times.
        if (datas == null) {
            // quick common check
            return;
        }

        // The repository name is passed to each column size check and quoted in its too-large
        // message.
        String repoName = env.getRepositoryId().getName();

        DEBUG.here();

        // Thirteen placeholders in column order; the setters added per item below follow exactly
        // this order, so adding or moving a column means changing both lists together. BLOB_VALUE
        // is absent and is filled afterwards by storeBinary.
        String sql = "insert into " + TABLE_NAME
                    + " (" +
            COL_ID + ", " +
            COL_DEFAULT + ", " +
            COL_ORDERED_POSITION + ", " +
            COL_PROPERTYDEFINITIONID + ", " +
            COL_BINARYCONTENTTYPE + ", " +
            COL_BINARYNAME + ", " +
            COL_BINARYSIZE + ", " +
            COL_BINARYCHECKSUM + ", " +
            COL_BOOLEANVALUE + ", " +
            COL_DATEVALUE + ", " +
            COL_DOUBLEVALUE + ", " +
            COL_LONGVALUE + ", " +
            COL_STRINGVALUE + ")" +
            " values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";

        // Create the batcher
        String BATCH_ERROR_MESSAGE = textFormatter.propertyChoiceMultipleCreationFailed();
        // Declared outside the try so finally can close whichever of the two was created; either
        // may still be null if getConnection fails.
        Connection conn = null;
        Batcher batcher=null;
        try {
            // One connection serves the whole collection; it and the batcher are released in
            // finally even when a size check throws RepositoryException, which the SQLException
            // catch does not intercept.
            conn = getConnection(env);

            SqlStatementAction da = new AddBatchAction(sql);
            // The Batcher is given the connection, the insert action and the failure message; each
            // item's setter array is then passed to it with add.
            batcher = new Batcher(conn, da, BATCH_ERROR_MESSAGE, 100);

            for (PropertyChoiceData data : datas) {
                // These ids are captured only for the too-large error messages; the same values
                // are bound below.
                Integer propertyDefinitionId = data.getPropertyDefinitionId();
                Integer propertyChoiceId = data.getId();
                // setup the parameter setters
                List<IParameterSetter> params = new ArrayList<IParameterSetter>();
                // Booleans such as the default flag are bound with SmallIntSetter and read back
                // with getBoolean; doubles go through FloatSetter and longs through NumericSetter.
                params.add(new IntegerSetter( data.getId()) );
                params.add(new SmallIntSetter(data.isDefaultValue()) );
                params.add(new IntegerSetter(data.getOrderedPosition()) );
                params.add(new IntegerSetter(data.getPropertyDefinitionId()) );
                String stringValue = data.getBinaryContentType();
                // A non-null result means the value exceeds the column's schema size; the
                // exception is thrown before this item reaches the batcher, but items from earlier
                // iterations were already added and this method issues no rollback.
                TableSchemaHelper.CheckValueResult result = TableSchemaHelper.checkRepoStringValueSize(repoName,  TABLE_NAME,  COL_BINARYCONTENTTYPE , data.getBinaryContentType());
                if (result != null) {
                    // string too large
                    throw new RepositoryException(textFormatter.insertUpdatePropertyChoiceBinaryContentTypeStringValueTooLarge(propertyChoiceId, propertyDefinitionId, repoName, result.schemaSize, result.valueSize, stringValue));
                }
                params.add(new VarcharSetter(stringValue) );
                stringValue = data.getBinaryName();
                result = TableSchemaHelper.checkRepoStringValueSize(repoName,  TABLE_NAME,  COL_BINARYNAME , data.getBinaryName());
                if (result != null) {
                    // string too large
                    throw new RepositoryException(textFormatter.insertUpdatePropertyChoiceBinaryNameStringValueTooLarge(propertyChoiceId, propertyDefinitionId, repoName, result.schemaSize, result.valueSize, stringValue));
                }
                params.add(new VarcharSetter(stringValue) );
                // Binary size sits between name and checksum to match the insert column order.
                params.add(new IntegerSetter(data.getBinarySize()) );
                stringValue = data.getBinaryChecksum();
                result = TableSchemaHelper.checkRepoStringValueSize(repoName,  TABLE_NAME,  COL_BINARYCHECKSUM , data.getBinaryChecksum());
                if (result != null) {
                    // string too large
                    throw new RepositoryException(textFormatter.insertUpdatePropertyChoiceBinaryChecksumStringValueTooLarge(propertyChoiceId, propertyDefinitionId, repoName, result.schemaSize, result.valueSize, stringValue));
                }
                params.add(new VarcharSetter(stringValue) );
                params.add(new SmallIntSetter(data.getBooleanValue()) );
                params.add(new DateSetter(data.getDateValue()) );
                params.add(new FloatSetter(data.getDoubleValue()) );
                params.add(new NumericSetter(data.getLongValue()) );
                stringValue = data.getStringValue();
                result = TableSchemaHelper.checkRepoStringValueSize(repoName,  TABLE_NAME,  COL_STRINGVALUE , data.getStringValue());
                if (result != null) {
                    // string too large
                    throw new RepositoryException(textFormatter.insertUpdatePropertyChoiceStringValueStringValueTooLarge(propertyChoiceId, propertyDefinitionId, repoName, result.schemaSize, result.valueSize, stringValue));
                }
                params.add(new VarcharSetter(stringValue) );

                // The list becomes the array form Batcher.add takes; its 13 entries line up
                // one-for-one with the placeholders.
                IParameterSetter[] parms = params.toArray(new IParameterSetter[ params.size()]);
                batcher.add(parms);
            }
            // Called once after every item has been added, before finally closes the batcher and
            // the connection.
            batcher.processAnyRemainingItems();
        }
        catch (SQLException sqle) {
            // Only SQLException is translated into the generic multiple-creation failure;
            // RepositoryException from the size checks propagates unchanged.
            throw new RepositoryException(textFormatter.propertyChoiceMultipleCreationFailed(), sqle);
        } finally {
            if (batcher !=null) {
                // The batcher is closed before the connection it was built on.
                batcher.close();
            }
            com.bea.p13n.util.jdbc.JdbcHelper.close(conn);
        }
        DEBUG.here();
    }

    /**
     * Builds the twelve update parameters: the eleven SET values in SET order followed by the id
     * for the WHERE clause, so the id must stay last. Used by the single-row update; strings are
     * size-checked as in insert and an oversize value aborts before any SQL runs.
     */
    private static IParameterSetter[] buildUpdateInputParms(String repoName, PropertyChoiceData data) throws RepositoryException {
        List<IParameterSetter> parms = new ArrayList<IParameterSetter>();
        Integer propertyDefinitionId = data.getPropertyDefinitionId();
        Integer propertyChoiceId = data.getId();
        // Unlike insert, neither the id nor the property definition id is in the SET list, so an
        // update never moves a choice to another definition.
        parms.add(new SmallIntSetter(data.isDefaultValue()) );
        parms.add(new IntegerSetter(data.getOrderedPosition()) );
        String stringValue = data.getBinaryContentType();
        TableSchemaHelper.CheckValueResult result = TableSchemaHelper.checkRepoStringValueSize(repoName,  TABLE_NAME,  COL_BINARYCONTENTTYPE, data.getBinaryContentType());
        if (result != null) {
            // string too large
            throw new RepositoryException(textFormatter.insertUpdatePropertyChoiceBinaryContentTypeStringValueTooLarge(propertyChoiceId, propertyDefinitionId, repoName, result.schemaSize, result.valueSize, stringValue));
        }
        parms.add(new VarcharSetter(stringValue) );
        stringValue = data.getBinaryName();
        result = TableSchemaHelper.checkRepoStringValueSize(repoName,  TABLE_NAME,  COL_BINARYNAME, data.getBinaryName());
        if (result != null) {
            // string too large
            throw new RepositoryException(textFormatter.insertUpdatePropertyChoiceBinaryNameStringValueTooLarge(propertyChoiceId, propertyDefinitionId, repoName, result.schemaSize, result.valueSize, stringValue));
        }
        parms.add(new VarcharSetter(stringValue) );
        parms.add(new IntegerSetter( data.getBinarySize()) );
        stringValue = data.getBinaryChecksum();
        result = TableSchemaHelper.checkRepoStringValueSize(repoName,  TABLE_NAME,  COL_BINARYCHECKSUM, data.getBinaryChecksum());
        if (result != null) {
            // string too large
            throw new RepositoryException(textFormatter.insertUpdatePropertyChoiceBinaryChecksumStringValueTooLarge(propertyChoiceId, propertyDefinitionId, repoName, result.schemaSize, result.valueSize, stringValue));
        }
        parms.add(new VarcharSetter(stringValue) );
        parms.add(new SmallIntSetter(data.getBooleanValue()) );
        parms.add(new DateSetter(data.getDateValue()) );
        parms.add(new FloatSetter(data.getDoubleValue()) );
        parms.add(new NumericSetter(data.getLongValue()) );
        stringValue = data.getStringValue();
        result = TableSchemaHelper.checkRepoStringValueSize(repoName,  TABLE_NAME,  COL_STRINGVALUE, data.getStringValue());
        if (result != null) {
            // string too large
            throw new RepositoryException(textFormatter.insertUpdatePropertyChoiceStringValueStringValueTooLarge(propertyChoiceId, propertyDefinitionId, repoName, result.schemaSize, result.valueSize, stringValue));
        }
        parms.add(new VarcharSetter(stringValue) );

        // getId() must be non-null here because longValue() is called on it; the id is bound as a
        // Long for the WHERE placeholder.
        parms.add(new IntegerSetter(Long.valueOf(data.getId().longValue())) );

        return parms.toArray(new IParameterSetter[ parms.size()]);
    }


    /**
     * Updates a single PropertyChoice
     *
     * @param env  RepoEnviron to use for db connection and repository information
     * @param data PropertyChoice to update
     */
    public static void update(RepoEnviron env, PropertyChoiceData data) throws RepositoryException {
        DEBUG.here();

        // Eleven SET placeholders and one WHERE placeholder, matching the order produced by
        // buildUpdateInputParms.
        String sql =
                "update " + TABLE_NAME
            + " set "
    		+       COL_DEFAULT +  " = ?, "
    		+       COL_ORDERED_POSITION +  " = ?, "
    		+       COL_BINARYCONTENTTYPE +  " = ?, "
    		+       COL_BINARYNAME +  " = ?, "
    		+       COL_BINARYSIZE +  " = ?, "
    		+       COL_BINARYCHECKSUM +  " = ?, "
    		+       COL_BOOLEANVALUE +  " = ?, "
    		+       COL_DATEVALUE +  " = ?, "
    		+       COL_DOUBLEVALUE +  " = ?, "
    		+       COL_LONGVALUE +  " = ?, "
    		+       COL_STRINGVALUE + " = ?"
    	    + " where " + COL_ID + " = ?";

        DEBUG.out("SQL=",sql);

        String repoName = env.getRepositoryId().getName();
        try {
            // Parameters are built before env.getConnection() is called, so an oversize string
            // fails with RepositoryException without opening a connection.
            IParameterSetter[] parms = buildUpdateInputParms(repoName,data);
            doExecuteActionAndCloseConnection(env.getConnection(), sql, parms);
        } catch (SQLException sqle) {
            // Only SQLException is wrapped here, with the choice id in the message; size-check
            // failures pass through as they are.
            throw new RepositoryException(textFormatter.propertyChoiceUpdateFailed(Long.valueOf(data.getId().longValue())),sqle);
        }
        DEBUG.here();
    }

	/**
	 * Updates many choices on one connection, batching them unless the driver check below selects
	 * row-by-row execution; each item's parameters come from buildUpdateInputParameters.
	 */
	public static void update(RepoEnviron env,Collection<PropertyChoiceData> datas) throws RepositoryException
	{
        DEBUG.here();
        // Read before the null check, so env must be non-null even when datas is null.
        String repoName = env.getRepositoryId().getName();

        if (datas == null) {
            // quick common check
            return;
        }

        String sql = "update " + TABLE_NAME
	              + " set "
	    		+       COL_DEFAULT +  " = ?, "
	    		+       COL_ORDERED_POSITION +  " = ?, "
	    		+       COL_BINARYCONTENTTYPE +  " = ?, "
	    		+       COL_BINARYNAME +  " = ?, "
	    		+       COL_BINARYSIZE +  " = ?, "
	    		+       COL_BINARYCHECKSUM +  " = ?, "
	    		+       COL_BOOLEANVALUE +  " = ?, "
	    		+       COL_DATEVALUE +  " = ?, "
	    		+       COL_DOUBLEVALUE +  " = ?, "
	    		+       COL_LONGVALUE +  " = ?, "
	    		+       COL_STRINGVALUE + " = ?"
        	    + " where " + COL_ID + " = ?";

		// Create the batcher
        String BATCH_ERROR_MESSAGE = textFormatter.propertyChoiceMultipleUpdateFailed();
        Connection conn = null;
        Batcher batcher=null;
        try {
    		conn = getConnection(env);
    		// With the Oracle JDBC driver on major version 9, each update is
    		// executed on its own instead of through a batcher.

    		String driverName = conn.getMetaData().getDriverName();
    		// Driver name and major version are both read from this connection's metadata on every
    		// call.
    		int ver = conn.getMetaData().getDatabaseMajorVersion();

    		// Example: a driver reporting "ORACLE JDBC DRIVER" against a version 9 database takes
    		// this branch because of equalsIgnoreCase, while the same driver against version 10
    		// takes the batched branch.
    		if (driverName.equalsIgnoreCase(ORACLE_THIN_DRIVER) && ver == 9) {
        		for(PropertyChoiceData data : datas) {
           			IParameterSetter[] parms = buildUpdateInputParameters(repoName,data);
           			// Each row gets its own ExecuteAction on the shared connection, which stays
           			// open across iterations and is closed once in finally; batcher stays null on
           			// this path, so finally closes only the connection.
           			IDatabaseAction da = new ExecuteAction(sql, parms);
           			doDatabaseAction(da, conn);
        		}
    		} else {
    			SqlStatementAction da = new AddBatchAction(sql);
    			batcher = new Batcher(conn, da, BATCH_ERROR_MESSAGE, 100);
    			for(PropertyChoiceData data : datas) {
    				// Same setter order as the single-row update, since both bind against the same
    				// SQL shape.
    				IParameterSetter[] parms = buildUpdateInputParameters(repoName,data);
    				batcher.add(parms);
    			}
    			batcher.processAnyRemainingItems();
    		}

    	}  catch (SQLException sqle) {
	            // RepositoryException from a size check bypasses this catch and propagates
	            // unchanged after finally releases resources.
	            throw new RepositoryException(textFormatter.propertyChoiceMultipleUpdateFailed(), sqle);
		} finally {
            if (batcher !=null) {
                batcher.close();
            }
            com.bea.p13n.util.jdbc.JdbcHelper.close(conn);
		}
        DEBUG.here();
	}

	/**
	 * Produces the same twelve setters in the same order as buildUpdateInputParms, eleven SET
	 * values then the id, and serves the collection update; any change to the update SQL has to be
	 * mirrored in both builders.
	 */
	private static IParameterSetter[] buildUpdateInputParameters(String repoName, PropertyChoiceData data) throws RepositoryException {
        List<IParameterSetter> parms = new ArrayList<IParameterSetter>();
        Integer propertyDefinitionId = data.getPropertyDefinitionId();
        Integer propertyChoiceId = data.getId();
        parms.add(new SmallIntSetter(data.isDefaultValue()) );
        parms.add(new IntegerSetter(data.getOrderedPosition()) );
        String stringValue = data.getBinaryContentType();
        TableSchemaHelper.CheckValueResult result = TableSchemaHelper.checkRepoStringValueSize(repoName,  TABLE_NAME,  COL_BINARYCONTENTTYPE, data.getBinaryContentType());
        if (result != null) {
            // string too large
            throw new RepositoryException(textFormatter.insertUpdatePropertyChoiceBinaryContentTypeStringValueTooLarge(propertyChoiceId, propertyDefinitionId, repoName, result.schemaSize, result.valueSize, stringValue));
        }
        parms.add(new VarcharSetter(stringValue) );
        stringValue = data.getBinaryName();
        result = TableSchemaHelper.checkRepoStringValueSize(repoName,  TABLE_NAME,  COL_BINARYNAME, data.getBinaryName());
        if (result != null) {
            // string too large
            throw new RepositoryException(textFormatter.insertUpdatePropertyChoiceBinaryNameStringValueTooLarge(propertyChoiceId, propertyDefinitionId, repoName, result.schemaSize, result.valueSize, stringValue));
        }
        parms.add(new VarcharSetter(stringValue) );
        parms.add(new IntegerSetter( data.getBinarySize()) );
        stringValue = data.getBinaryChecksum();
        result = TableSchemaHelper.checkRepoStringValueSize(repoName,  TABLE_NAME,  COL_BINARYCHECKSUM, data.getBinaryChecksum());
        if (result != null) {
            // string too large
            throw new RepositoryException(textFormatter.insertUpdatePropertyChoiceBinaryChecksumStringValueTooLarge(propertyChoiceId, propertyDefinitionId, repoName, result.schemaSize, result.valueSize, stringValue));
        }
        parms.add(new VarcharSetter(stringValue) );
        parms.add(new SmallIntSetter(data.getBooleanValue()) );
        parms.add(new DateSetter(data.getDateValue()) );
        parms.add(new FloatSetter(data.getDoubleValue()) );
        parms.add(new NumericSetter(data.getLongValue()) );
        stringValue = data.getStringValue();
        result = TableSchemaHelper.checkRepoStringValueSize(repoName,  TABLE_NAME,  COL_STRINGVALUE, data.getStringValue());
        if (result != null) {
            // string too large
            throw new RepositoryException(textFormatter.insertUpdatePropertyChoiceStringValueStringValueTooLarge(propertyChoiceId, propertyDefinitionId, repoName, result.schemaSize, result.valueSize, stringValue));
        }
        parms.add(new VarcharSetter(stringValue) );

        // Bound last because the id placeholder follows all SET placeholders.
        parms.add(new IntegerSetter(Long.valueOf(data.getId().longValue())) );

        return parms.toArray(new IParameterSetter[ parms.size()]);
	}


    /**
     * Deletes a PropertyChoice
     *
     * @param env  RepoEnviron to use for db connection and repository information
     * @param data PropertyChoice to delete
     * @throws RepositoryException If the PropertyChoice can't be deleted
     */
    public static void delete(RepoEnviron env, PropertyChoiceData data) throws RepositoryException {
        DEBUG.here();

        // Deletes by primary key only; the blob stored in that row is removed with it.
        String sql = "delete from " + TABLE_NAME + " where "
                    + COL_ID + " = ?";

        DEBUG.out("SQL=",sql);

        try {
            // A single IntegerSetter binds the choice id; the connection is obtained inline and
            // handed to the helper together with the statement.
            doExecuteActionAndCloseConnection(env.getConnection(), sql, new IParameterSetter[] { new IntegerSetter( data.getId()) });
        } catch (SQLException sqle) {
            throw new RepositoryException(textFormatter.propertyChoiceDeleteFailed(Long.valueOf(data.getId().longValue())),sqle);
        }
        DEBUG.here();
    }

    /**
     * Deletes PropertyChoices
     *
     * @param env  RepoEnviron to use for db connection and repository information
     * @param choices ids of the PropertyChoices to delete
     * @throws RepositoryException If the PropertyChoices can't be deleted
     */
    public static void delete(RepoEnviron env, Collection<Integer> choices)
        throws RepositoryException {

        // One parameterized delete is reused for every id; each id becomes a one-element setter
        // array added to the batcher.
        String sql = "delete from " + TABLE_NAME + " where "
                    + COL_ID + " = ?";

        // Create the batcher
        String BATCH_ERROR_MESSAGE = textFormatter.propertyChoiceMultipleDeleteFailed();
        Connection conn = null;
        Batcher batcher=null;
        try {
            conn = getConnection(env);

            SqlStatementAction da = new AddBatchAction(sql);
            batcher = new Batcher(conn, da, BATCH_ERROR_MESSAGE, 100);

            // An empty collection adds nothing, but processAnyRemainingItems is still called and
            // resources are still closed.
            for (Integer id : choices) {
                IParameterSetter[] parms = { new IntegerSetter(id) };
                batcher.add(parms);
            }
            batcher.processAnyRemainingItems();
        }
        catch (SQLException sqle) {
            throw new RepositoryException(textFormatter.propertyChoiceMultipleDeleteFailed(), sqle);
        } finally {
            if (batcher !=null) {
                batcher.close();
            }
            com.bea.p13n.util.jdbc.JdbcHelper.close(conn);
        }
    }

    /**
     * Deletes all choices for the given type
     *
     * @param env  RepoEnviron to use for db connection and repository information
     * @param id   ID of the type whose choices are deleted
     * @throws RepositoryException If the PropertyChoices can't be deleted
     */
    public static void deleteForType(RepoEnviron env, Integer id) throws RepositoryException
    {
        DEBUG.here();

        // The id is an object class id: the subquery collects every property definition of that
        // class from CM_PROPERTY_DEFINITION, and all choices of those definitions are deleted.
        // Example: if class 7 owns definitions 10 and 11, choices with definition id 10 or 11 are
        // removed and choices of other classes stay.
        String sql = "delete from " + TABLE_NAME + " where "
        + COL_PROPERTYDEFINITIONID + " in (select " + COL_PROPERTYDEFINITIONID + " from " + "CM_PROPERTY_DEFINITION" + " where OBJECT_CLASS_ID = ?)";
        DEBUG.out("SQL=",sql);
        try {
            doExecuteActionAndCloseConnection(env.getConnection(), sql,  new IParameterSetter[] { new IntegerSetter(id) });
        } catch (SQLException sqle) {
            throw new RepositoryException(textFormatter.propertyChoiceDeleteForTypeFailed(Long.valueOf(id.longValue())), sqle);
        }
        DEBUG.here();
    }

    /**
     * Finds all PropertyChoices by class id
     *
     * @param env  RepoEnviron to use for db connection and repository information
     * @param id ID of the owning ClassDefinition
     * @return List of PropertyChoiceData for that owning class
     * @throws RepositoryException If the property choices can't be found
     */
    public static Collection<PropertyChoiceData> findByType(RepoEnviron env, Integer id) throws RepositoryException {
        DEBUG.here();

        // Joins choices to their property definitions and filters on the owning class id; there is
        // no ORDER BY, so rows come back in whatever order the database returns. The select list
        // follows the column order getPropertyChoiceFromResultSet reads.
        String sql =
            "select pc." + COL_ID + ", "
            + "pc." + COL_DEFAULT + ", "
            + "pc." + COL_ORDERED_POSITION + ", "
            + "pc." + COL_PROPERTYDEFINITIONID + ", "
            + "pc." + COL_BINARYCONTENTTYPE + ", "
            + "pc." + COL_BINARYNAME + ", "
            + "pc." + COL_BINARYSIZE + ", "
            + "pc." + COL_BINARYCHECKSUM + ", "
            + "pc." + COL_BOOLEANVALUE + ", "
            + "pc." + COL_DATEVALUE + ", "
            + "pc." + COL_DOUBLEVALUE + ", "
            + "pc." + COL_LONGVALUE + ", "
            + "pc." + COL_STRINGVALUE + " "
            + " from "
            + TABLE_NAME + " pc, "
            + "CM_PROPERTY_DEFINITION" + " pd "
            + " where "
            + "pc." + COL_PROPERTYDEFINITIONID + " = " + "pd." + COL_PROPERTYDEFINITIONID
            + " and pd." + "OBJECT_CLASS_ID" + " = ?";

        DEBUG.out("SQL=",sql);
        // Final so the anonymous handler can add to it; the result is an empty list, not null,
        // when no rows match.
        final List<PropertyChoiceData> results = new ArrayList<PropertyChoiceData>();
        try {
            doQueryActionAndCloseConnection(env.getConnection(), sql, new IParameterSetter[] { new IntegerSetter(id) }, new IRowDataHandler() {
                    // Maps each row it receives and returns true, unlike the single-row handlers
                    // later in this class, which return false.
                    public boolean processRow(ResultSet rs) throws SQLException, RepositoryException {
                        results.add(getPropertyChoiceFromResultSet(rs));
                        return true;
                    }
            });

        } catch (SQLException e) {
            throw new RepositoryException(textFormatter.propertyChoiceFindByTypeIdFailed(Long.valueOf(id.longValue())),e);
        }
        DEBUG.here();
        return results;
    }

    /**
     * Finds all PropertyChoices by property definition id, ordered by position
     *
     * @param env  RepoEnviron to use for db connection and repository information
     * @param id ID of the owning PropertyDefinition
     * @return List of PropertyChoiceData for that property definition
     * @throws RepositoryException If the property choices can't be found
     */
    public static Collection<PropertyChoiceData> findByPropertyDefinition(RepoEnviron env, Integer id) throws RepositoryException {
        DEBUG.here();

        // No alias is needed since there is no join; ORDER BY ordered position gives the list its
        // display order. Example: stored positions 2, 0, 1 come back as 0, 1, 2.
        String sql =
            "select " + COL_ID + ", "
            + COL_DEFAULT + ", "
            + COL_ORDERED_POSITION + ", "
            + COL_PROPERTYDEFINITIONID + ", "
            + COL_BINARYCONTENTTYPE + ", "
            + COL_BINARYNAME + ", "
            + COL_BINARYSIZE + ", "
            + COL_BINARYCHECKSUM + ", "
            + COL_BOOLEANVALUE + ", "
            + COL_DATEVALUE + ", "
            + COL_DOUBLEVALUE + ", "
            + COL_LONGVALUE + ", "
            + COL_STRINGVALUE + " "
            + " from "
            + TABLE_NAME
            + " where "
            + COL_PROPERTYDEFINITIONID + " = ? "
            + "ORDER BY " + COL_ORDERED_POSITION;

        DEBUG.out("SQL=",sql);
        final List<PropertyChoiceData> results = new ArrayList<PropertyChoiceData>();
        try {
            doQueryActionAndCloseConnection(env.getConnection(), sql, new IParameterSetter[] { new IntegerSetter(id) }, new IRowDataHandler() {
                 public boolean processRow(ResultSet rs) throws SQLException, RepositoryException {
                     results.add(getPropertyChoiceFromResultSet(rs));
                     return true;
                 }
            });

        } catch (SQLException e) {
            // The failure message reuses the find-by-type text, filled with the property
            // definition id.
            throw new RepositoryException(textFormatter.propertyChoiceFindByTypeIdFailed(Long.valueOf(id.longValue())),e);
        }
        DEBUG.here();
        return results;
    }

    /**
     * Returns the binary bytes for a Property Choice
     *
     * @param env  RepoEnviron to use for db connection and repository information
     * @param id   PropertyChoice id
     * @param shouldStream boolean value to indicate if a stream should be returned instead.
     * If this is set to true then a binary stream will be returned.
     *
     * @return     InputStream of bytes requested
     */
    public static InputStream getPropertyChoiceBytes(RepoEnviron env, final Integer id,
                                                     final boolean shouldStream) throws RepositoryException {
        DEBUG.here();

        String sql = "select " + COL_BINARYVALUE + " from "
                    + TABLE_NAME + " where "
                    + COL_ID + " = ?";

        DEBUG.out("SQL=",sql);
        // One-element arrays let the anonymous handler pass results out, since it can only capture
        // final locals; is[0] stays null when no row matches or the blob column is null, and that
        // null is what the method returns.
        final InputStream[] is = new InputStream[1];
        final InputStream[] tempIs = new InputStream[1];
        try {
            doQueryActionAndCloseConnection(env.getConnection(), sql, new IParameterSetter[] { new IntegerSetter(id) }, new IRowDataHandler() {
                public boolean processRow(ResultSet rs) throws SQLException, RepositoryException {
                    Blob blob = rs.getBlob(1);
                    if (blob != null) {
                        if (shouldStream) {
                           // Returns the blob's own stream without copying it.
                           is[0] = blob.getBinaryStream();
                        }
                        else {
                           tempIs[0] = blob.getBinaryStream();
                           // Copies the whole blob into memory and returns a ByteArrayInputStream
                           // over the copy; the source stream is kept in tempIs so finally can
                           // close it.
                           is[0] = new ByteArrayInputStream(ContentHelper.toByteArray(tempIs[0]));
                        }
                    }
                    return false;
                }
            });
        } catch (SQLException sqle) {
            throw new RepositoryException(textFormatter.propertyChoiceRetrievingBytesFailed(Long.valueOf(id.longValue())), sqle);
        } finally {
           // Closing the source stream is best effort; any exception is swallowed so it cannot
           // replace the returned result or an earlier RepositoryException.
           try {
              if (tempIs[0] != null) {
                 tempIs[0].close();
              }
           } catch (Exception e) {
              // ignore
           }

        }
        DEBUG.here();
        return is[0];
    }

    /**
     * Stores a binary into a LOB field for the PropertyChoice identified
     *
     * @param env  RepoEnviron to use for db connection and repository information
     * @param id   PropertyChoice id
     */
    public static void storeBinary(RepoEnviron env, Integer id, InputStream bytes) throws RepositoryException {
        DEBUG.here();

        // A null stream leaves the column untouched and opens no connection.
        if (bytes == null) {
            // check for null bytes and return
            return;
        }

        String sql = "update " + TABLE_NAME + " set " + COL_BINARYVALUE + " = ? where " + COL_ID + " = ?";
        DEBUG.out("SQL=",sql);
        try {
            // The stream is bound as the blob value and the id as the key; an update matching no
            // row changes nothing, so the choice must already have been inserted.
            doExecuteActionAndCloseConnection(env.getConnection(), sql, new IParameterSetter[] {
                                                  new BlobSetter(bytes),
                                                  new IntegerSetter(id) });
        }
        catch(Exception e) {
            // Every exception type, including RepositoryException from obtaining the connection,
            // is wrapped in a new RepositoryException naming the id.
            throw new RepositoryException(textFormatter.storeBinaryPropertyChoiceError(id.longValue()), e);
        }
        finally {
            // The caller's stream is closed here on success or failure, so callers must not reuse
            // it; close errors are ignored.
            try {
                if (bytes != null) {
                    bytes.close();
                }
            }
            catch (Exception e) {
                // ignore
            }
        }
        DEBUG.here();
    }

    // helper method -- gets the PropertyChoiceData from the result set
    private static PropertyChoiceData getPropertyChoiceFromResultSet(ResultSet rs) throws SQLException {
        PropertyChoiceData data = new PropertyChoiceData();
        // JDBC columns are 1-based; n advances after each read, so the reads must follow the
        // select-list order exactly.
        int n = 1;

        data.setId(rs.getInt(n++));
        // Default flag, position and definition id are read as primitives without a wasNull check,
        // so a database null becomes false or 0.
        data.setDefaultValue(rs.getBoolean(n++));
        data.setOrderedPosition(rs.getInt(n++));
        data.setPropertyDefinitionId(rs.getInt(n++));
        data.setBinaryContentType(rs.getString(n++));
        data.setBinaryName(rs.getString(n++));

        // wasNull tells whether the value was not set in the database;
        // for primitive types JDBC returns 0 (or false) for a null value.
        int binarySize = rs.getInt(n++);
        // Example: a null BLOB_FILE_SIZE reads as 0 with wasNull true and becomes null, whereas a
        // stored 0 stays 0.
        if (rs.wasNull()) {
           data.setBinarySize(null);
        } else {
           data.setBinarySize(binarySize);
        }

        data.setBinaryChecksum(rs.getString(n++));

        boolean booleanValue = rs.getBoolean(n++);
        if (rs.wasNull()) {
           data.setBooleanValue(null);
        } else {
           data.setBooleanValue(booleanValue);
        }

        // getTimestamp already returns null for a null column, so no wasNull check is needed.
        data.setDateValue(rs.getTimestamp(n++));

        double doubleValue = rs.getDouble(n++);
        if ( rs.wasNull() ) {
           data.setDoubleValue(null);
        } else {
           data.setDoubleValue(doubleValue);
        }

        long longValue = rs.getLong(n++);
        if ( rs.wasNull() ) {
           data.setLongValue(null);
        } else {
           data.setLongValue(longValue);
        }

        // The last column uses n without incrementing; adding a column after it requires n++ here.
        data.setStringValue(rs.getString(n));

        DEBUG.here();
        return data;
    }

   /**
    * Verify if the specified PropertyChoice exists
    *
    * @param env  RepoEnviron to use for db connection and repository information
    * @param id   The ID of the PropertyChoice to be checked
    *
    * @return True if the specified PropertyChoice exists
    */
   public static boolean propertyChoiceExists(RepoEnviron env, Integer id) throws RepositoryException
   {
      DEBUG.here();
      DEBUG.out("PropertyChoiceDao.propertyChoiceExists called, id=", id);

      // Selecting a constant fetches no column data; only whether a row comes back matters.
      String sql = "Select 1 from " + TABLE_NAME + " where " + COL_ID + " = ?";

      DEBUG.out("SQL=",sql);

      boolean exists = checkPropertyChoiceExists(env, sql, new IParameterSetter[] { new IntegerSetter(id)});

      DEBUG.here();

      return exists;
   }

   /**
    * Check if a PropertyChoice with the specified SQL, which is used to identify the PropertyChoice,
    * exists.
    *
    * @param sql         A SQL statement used for checking if PropertyChoice exists.
    * @param inputParams Input parameters
    *
    * @param env  RepoEnviron to use for db connection and repository information
    * @return True if a PropertyChoice with the specified SQL exists
    */

   private static boolean checkPropertyChoiceExists(RepoEnviron env,
                                                    String sql,
                                                    IParameterSetter[] inputParams) throws RepositoryException
   {
      // Starts false, so a query returning no rows yields false; the handler sets it on the first
      // row it sees and returns false.
      final boolean[] exists = new boolean[1];
      try
      {
         doQueryActionAndCloseConnection(env.getConnection(), sql, inputParams, new IRowDataHandler() {
                    public boolean processRow(ResultSet rs) throws SQLException {
                        exists[0] = true;
                        return false;
                    }
         });

      }
      catch (Exception ne)
      {
         // Every exception, including a RepositoryException, is rewrapped in a new
         // RepositoryException carrying the original message and cause.
         throw new RepositoryException(ne
            .getMessage(), ne);
      }
      return exists[0];
   }
}
