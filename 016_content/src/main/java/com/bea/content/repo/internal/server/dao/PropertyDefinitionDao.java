/*
 * Writes, changes, removes and reads rows of the CM_PROPERTY_DEFINITION table, turning rows into
 * PropertyDefinitionData objects and back. Every method is static and gets its connection from the
 * RepoEnviron passed in. insert, update and delete queue one parameter array per row on a Batcher
 * driving an AddBatchAction. Before queuing, insert and update check each string field against the
 * repository's column sizes and check the column name against a fixed pattern. Reads use the
 * inherited query helper with an anonymous row handler that fills a final list or a one-element
 * holder, and every full-row select relies on getDefFromResultSet reading columns by position.
 * SQLExceptions are rethrown as RepositoryException, mostly with text from the shared formatter.
 */
package com.bea.content.repo.internal.server.dao;

import com.bea.content.RepositoryException;
import com.bea.content.internal.server.common.dbaction.AddBatchAction;
import com.bea.content.internal.server.common.dbaction.Batcher;
import com.bea.content.internal.server.common.dbaction.IParameterSetter;
import com.bea.content.internal.server.common.dbaction.IRowDataHandler;
import com.bea.content.internal.server.common.dbaction.SqlStatementAction;
import com.bea.content.internal.server.common.dbaction.paramtypes.IntegerSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.SmallIntSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.VarcharSetter;
import com.bea.content.internal.server.dao.DaoBase;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.common.schema.TableSchemaHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @exclude
 */
public class PropertyDefinitionDao extends DaoBase
{
    /**
     * Debug channel for this class; the here() and out() calls trace method entry and exit and
     * print each SQL string as it is built.
     */
    private static final Debug DEBUG = Debug.getInstance(PropertyDefinitionDao.class);

    // Property Definition Table columns
    public static final String TABLE_NAME = "CM_PROPERTY_DEFINITION";
    /**
     * Every SQL string below is built from these names. The order in which a statement lists them
     * must match the order of its parameter setters, or for selects the order getDefFromResultSet
     * reads.
     */
    public static final String COL_ID = "PROPERTY_DEFINITION_ID";
    public static final String COL_NAME = "PROPERTY_NAME";
    public static final String COL_TYPE = "PROPERTY_TYPE";
    public static final String COL_TYPEID = "OBJECT_CLASS_ID";
    public static final String COL_DEFINITIONTYPE = "PROPERTY_DEFINITION_TYPE";
    public static final String COL_NESTEDTYPEID = "NESTED_OBJECT_CLASS_ID";
    public static final String COL_COLUMNNAME = "COLUMN_NAME";
    public static final String COL_DESCRIPTION = "DESCRIPTION";
    public static final String COL_ISREADONLY = "IS_READ_ONLY";
    public static final String COL_ISRESTRICTED = "IS_RESTRICTED";
    public static final String COL_ISMULTIVALUED = "IS_MULTI_VALUED";
    public static final String COL_ISMANDATORY = "IS_MANDATORY";
    public static final String COL_ISSEARCHABLE = "IS_SEARCHABLE";
    /**
     * One shared formatter builds the text of almost every RepositoryException thrown here,
     * including the per-field size errors and the batch failure messages.
     */
    private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();


    /*
    * Obtain a connection.
    */
    private static Connection getConnection(RepoEnviron env)
            throws SQLException, RepositoryException
    {
        // Only insert, update and delete use this wrapper, and each closes the returned connection
        // itself in its finally block through JdbcHelper.close.
        return env.getConnection();
    }

    /**
     * A valid column name must begin with an alphabetic
     * character (p{Alpha}) and be followed by a sequence of alphanumerics
     * and/or underscores ([\p{Alnum}_]). Allow null strings.
     * 
     * @param colName the string to validate
     * @param propertyDefinitionId 
     * @param repoName the Repository to validate against
     * 
     * @throws RepositoryException if colName is not null and does not 
     *                             match the specified pattern
    */
    public static void validateExplicitColumnName(String colName, int propertyDefinitionId, String repoName) throws RepositoryException
    {
        // A null name passes without a check; rows whose column name is null are the ones
        // findAllExplicitPropertyDefinitions leaves out.
        if (colName == null) {
            return;
        }

        // matches() already requires the whole string to fit, and the anchors state it outright.
        // In Java, \p{Alpha} and \p{Alnum} are ASCII-only by default. For example, CUST_NAME1
        // passes, while 1NAME (leading digit), CUST-NAME (hyphen) and names with accented letters
        // fail and throw.
        if (!colName.matches("^\\p{Alpha}[\\p{Alnum}_]*$")) {
            // The definition id and the repository name are passed to the message only to identify
            // which definition failed.
            throw new RepositoryException(
                textFormatter.invalidPropertyDefinitionColumnName(
                colName,
                Integer.valueOf(propertyDefinitionId),
                repoName));
        }
    }

    /**
    * Insert a row into the Property Definition table
    * @param env         object containing repository and connection information
    * @param  datas      list of data objects representing property definitions to store
    *
    * @throws RepositoryException              if an error occurs
    */
    public static void insert(RepoEnviron env, Collection<PropertyDefinitionData> datas)
        throws RepositoryException
    {
        // A null collection does nothing and opens no connection. An empty one still opens a
        // connection and a batcher but queues no rows.
        if (datas == null)
            return;

        DEBUG.here();
        // The repository name is needed both to look up column sizes in the checks below and to
        // fill the error messages.
        String repoName = env.getRepositoryId().getName();
        // Thirteen placeholders, filled in the order the loop builds its params list: id first,
        // then name through searchable, in the same order as this column list. A new column must
        // be added here and at the matching position in the loop.
        String sql   = "insert into "+
            TABLE_NAME + " (" +
            COL_ID + ", " +
            COL_NAME + ", " +
            COL_TYPE + ", " +
            COL_TYPEID + ", " +
            COL_DEFINITIONTYPE + ", " +
            COL_NESTEDTYPEID + ", " +
            COL_COLUMNNAME + ", " +
            COL_DESCRIPTION + ", " +
            COL_ISREADONLY + ", " +
            COL_ISRESTRICTED + ", " +
            COL_ISMULTIVALUED + ", " +
            COL_ISMANDATORY + ", " +
            COL_ISSEARCHABLE +
            ") values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
        // Message handed to the batcher; the catch block below calls the same formatter method
        // again to build the text for an SQLException.
        String  BATCH_ERROR_MESSAGE = textFormatter.propertyDefinitionMultipleCreationFailed();
        Connection      conn     = null;
        Batcher         batcher  = null;
        try {
            conn = getConnection(env);
            SqlStatementAction action = new AddBatchAction(sql);
            // One batcher on one connection receives every definition in the collection, each as
            // an array of setters in placeholder order.
            batcher = new Batcher(conn, action, BATCH_ERROR_MESSAGE,
                                  100);

            // Each pass validates one definition and queues its thirteen parameters. A
            // RepositoryException thrown partway leaves the loop at once, without wrapping; rows
            // queued earlier have already been handed to the batcher, and the finally block still
            // closes the batcher and the connection.
            for (PropertyDefinitionData data : datas) {
                // typeId and propertyDefinitionId are kept only to identify the definition in
                // error messages.
                Integer typeId = data.getTypeId();
                Integer propertyDefinitionId = data.getId();
                List<IParameterSetter> params = new ArrayList<IParameterSetter>();
                // The id is widened to a Long for IntegerSetter, so getId() must return a non-null
                // value. update sets this same value last, for its WHERE clause.
                params.add(new IntegerSetter(Long.valueOf(data.getId().longValue())));
                String name = data.getName();
                // A non-null result means the name is longer than this repository's column allows.
                // Its schemaSize and valueSize both go into the message, so the caller sees the
                // limit and the actual length.
                TableSchemaHelper.CheckValueResult nameResult =
                    TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_NAME, name);
                if (nameResult != null) {
                    throw new RepositoryException(
                        textFormatter.insertUpdatePropertyDefinitionNameStringValueTooLarge(
                        propertyDefinitionId,
                        typeId,
                        repoName,
                        nameResult.schemaSize,
                        nameResult.valueSize,
                        name));
                }
                
                // Name, type, type id, definition type and nested type id fill placeholders two to
                // six, in the same order as the column list.
                params.add(new VarcharSetter(name));
                params.add(new SmallIntSetter(data.getType()));
                params.add(new IntegerSetter(data.getTypeId()));
                params.add(new SmallIntSetter(data.getDefinitionType()));
                params.add(new IntegerSetter(data.getNestedTypeId()));

                // The column name gets two checks: its form, through validateExplicitColumnName,
                // which lets null through, and then its length against COL_COLUMNNAME.
                String columnName = data.getColumnName();
                validateExplicitColumnName(columnName, propertyDefinitionId, repoName);
                 TableSchemaHelper.CheckValueResult columnNameResult =
                    TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_COLUMNNAME, columnName);
                if (columnNameResult != null) {
                    throw new RepositoryException(
                        textFormatter.insertUpdatePropertyDefinitionColumnNameStringValueTooLarge(
                        propertyDefinitionId,
                        typeId,
                        repoName,
                        columnNameResult.schemaSize,
                        columnNameResult.valueSize,
                        columnName));
                }

                params.add(new VarcharSetter(columnName));
                // The description only gets the length check; its content has no pattern rule.
                String description = data.getDescription();
                TableSchemaHelper.CheckValueResult descriptionResult =
                    TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_DESCRIPTION, description);
                if (descriptionResult != null) {
                    throw new RepositoryException(
                        textFormatter.insertUpdatePropertyDefinitionDescriptionStringValueTooLarge(
                        propertyDefinitionId,
                        typeId,
                        repoName,
                        descriptionResult.schemaSize,
                        descriptionResult.valueSize,
                        description));
                }

                params.add(new VarcharSetter(description));
                // The five flags fill the last five placeholders in column-list order, each
                // written through SmallIntSetter; getDefFromResultSet reads them back with
                // getBoolean.
                params.add(new SmallIntSetter(data.isReadOnly()));
                params.add(new SmallIntSetter(data.isRestricted()));
                params.add(new SmallIntSetter(data.isMultiValued()));
                params.add(new SmallIntSetter(data.isMandatory()));
                params.add(new SmallIntSetter(data.isSearchable()));

                // Batcher.add takes an array, so the list is copied into one sized to exactly the
                // parameters added, thirteen here.
                IParameterSetter[] parms = new IParameterSetter[params.size()];
                params.toArray(parms);
                
                batcher.add(parms);
            }
            
            // Called once, after every definition has been queued, for rows the batcher holds but
            // has not yet run. It must come before close() in the finally block.
            batcher.processAnyRemainingItems();
            
        } catch (java.sql.SQLException sqle) {
            // Only SQLException is wrapped here. Size and column-name errors are already
            // RepositoryExceptions and propagate as thrown.
            throw new RepositoryException(
                textFormatter.propertyDefinitionMultipleCreationFailed(),
                sqle);
        } finally {
            // The batcher is still null if getConnection or the batcher setup threw, so it is
            // closed only when it exists. The connection goes to JdbcHelper.close either way.
            if (batcher != null) {
                batcher.close();
            }
            JdbcHelper.close(conn);
        }
        DEBUG.here();
    }

    /**
    * Update a row in the Property Definition table
    * @param env         object containing repository and connection information
    * @param  datas      list of data objects representing property definitions to store
    *
    * @throws RepositoryException              if an error occurs
    */
    public static void update(RepoEnviron env, Collection<PropertyDefinitionData> datas)
        throws RepositoryException
    {
        DEBUG.here();
        
        String repoName = env.getRepositoryId().getName();
        // Twelve SET placeholders and then the id in the WHERE clause, thirteen in all. The loop
        // fills them in exactly this order, so here the id is added last, while insert adds it
        // first.
        String sql = "update " + TABLE_NAME + " set "+
            COL_NAME + " = ?, " +
            COL_TYPE + " = ?, " +
            COL_TYPEID + " = ?, " +
            COL_DEFINITIONTYPE + " = ?, " +
            COL_NESTEDTYPEID + " = ?, " +
            COL_COLUMNNAME + " = ?, " +
            COL_DESCRIPTION + " = ?, " +
            COL_ISREADONLY + " = ?, " +
            COL_ISRESTRICTED + " = ?, " +
            COL_ISMULTIVALUED + " = ?, " +
            COL_ISMANDATORY + " = ?, " +
            COL_ISSEARCHABLE + " = ? " +
            "where " + COL_ID + " = ?";

        String  BATCH_ERROR_MESSAGE = textFormatter.propertyDefinitionMultipleUpdateFailed();
        Connection      conn     = null;
        Batcher         batcher  = null;
        try {
            conn = getConnection(env);
            SqlStatementAction action = new AddBatchAction(sql);
            batcher = new Batcher(conn, action, BATCH_ERROR_MESSAGE,
                                  100);

            // Each definition passes the same size and column-name checks as in insert before its
            // parameters are queued.
            for (PropertyDefinitionData data : datas) {
                Integer typeId = data.getTypeId();
                Integer propertyDefinitionId = data.getId();
                List<IParameterSetter> params = new ArrayList<IParameterSetter>();
                String name = data.getName();
                TableSchemaHelper.CheckValueResult nameResult =
                    TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_NAME, name);
                if (nameResult != null) {
                    throw new RepositoryException(
                        textFormatter.insertUpdatePropertyDefinitionNameStringValueTooLarge(
                        propertyDefinitionId,
                        typeId,
                        repoName,
                        nameResult.schemaSize,
                        nameResult.valueSize,
                        name));
                }
                // Placeholders one to five: name, type, type id, definition type, nested type id.
                params.add(new VarcharSetter(name));
                params.add(new SmallIntSetter(data.getType()));
                params.add(new IntegerSetter(data.getTypeId()));
                params.add(new SmallIntSetter(data.getDefinitionType()));
                params.add(new IntegerSetter(data.getNestedTypeId()));

                String columnName = data.getColumnName();
                validateExplicitColumnName(columnName, propertyDefinitionId, repoName);
                 TableSchemaHelper.CheckValueResult columnNameResult =
                    TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_COLUMNNAME, columnName);
                if (columnNameResult != null) {
                    throw new RepositoryException(
                        textFormatter.insertUpdatePropertyDefinitionColumnNameStringValueTooLarge(
                        propertyDefinitionId,
                        typeId,
                        repoName,
                        columnNameResult.schemaSize,
                        columnNameResult.valueSize,
                        columnName));
                }
                params.add(new VarcharSetter(columnName));
                String description = data.getDescription();
                TableSchemaHelper.CheckValueResult descriptionResult =
                    TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_DESCRIPTION, description);
                if (descriptionResult != null) {
                    throw new RepositoryException(
                        textFormatter.insertUpdatePropertyDefinitionDescriptionStringValueTooLarge(
                        propertyDefinitionId,
                        typeId,
                        repoName,
                        descriptionResult.schemaSize,
                        descriptionResult.valueSize,
                        description));
                }
                params.add(new VarcharSetter(description));
                params.add(new SmallIntSetter(data.isReadOnly()));
                params.add(new SmallIntSetter(data.isRestricted()));
                params.add(new SmallIntSetter(data.isMultiValued()));
                params.add(new SmallIntSetter(data.isMandatory()));
                params.add(new SmallIntSetter(data.isSearchable()));
                // The id comes last because it fills the WHERE placeholder. Adding it earlier
                // would shift every value into the wrong column and use the searchable flag as the
                // key.
                params.add(new IntegerSetter(Long.valueOf(data.getId().longValue())));

                IParameterSetter[] parms = new IParameterSetter[params.size()];
                params.toArray(parms);
                
                batcher.add(parms);
            }
            
            // Runs whatever the batcher still holds; it must run before close() in the finally
            // block.
            batcher.processAnyRemainingItems();
            
        } catch (java.sql.SQLException sqle) {
            throw new RepositoryException(
                textFormatter.propertyDefinitionMultipleUpdateFailed(),
                sqle);
        } finally {
            if (batcher != null) {
                batcher.close();
            }
            JdbcHelper.close(conn);
        }
        DEBUG.here();
    }

    /**
    * Delete a row(s) from the Property Definition table
    * @param env     object containing repository and connection information
    * @param defs    the list of definition Id's
    *
    * @throws RepositoryException
    */
    public static void delete(RepoEnviron env, Collection<Integer> defs)
        throws RepositoryException
    {
        // One DELETE per id, all sent through a single batcher. An id that matches no row deletes
        // nothing and is not reported by this method.
        String sql = "delete from " + TABLE_NAME + " where "+ COL_ID + " = ?";
        String  BATCH_ERROR_MESSAGE = textFormatter.propertyDefinitionMultipleDeleteFailed();
        Connection      conn     = null;
        Batcher         batcher  = null;
        try {
            conn = getConnection(env);
            SqlStatementAction action = new AddBatchAction(sql);
            batcher = new Batcher(conn, action, BATCH_ERROR_MESSAGE,
                                  100);

            // Each id becomes a one-element parameter array for the single placeholder. A
            // duplicate id queues the same DELETE twice, and the second one matches nothing.
            for (Integer id : defs) {
                IParameterSetter[]  parms = {
                    new IntegerSetter(id)
                };
                batcher.add(parms);
            }
            batcher.processAnyRemainingItems();
        } catch (java.sql.SQLException sqle) {
            throw new RepositoryException(
                textFormatter.propertyDefinitionMultipleDeleteFailed(),
                sqle);
        } finally {
            if (batcher != null) {
                batcher.close();
            }
            JdbcHelper.close(conn);
        }
    }

    // delete properties for a type
    public static void deleteForType(RepoEnviron env, Integer id)
        throws RepositoryException
    {
        DEBUG.here();
        // Removes every definition whose owning type is id, in a single statement rather than a
        // batch.
        String sql = "delete from " +
                     TABLE_NAME +
                     " where " + COL_TYPEID + " = ?";
        DEBUG.out("SQL=", sql);

        IParameterSetter[] parms = new IParameterSetter[] {
            new IntegerSetter(id)
        };


        try
        {
            // The connection goes straight to the inherited helper, and this method has no finally
            // block of its own to close it.
            doExecuteActionAndCloseConnection(env.getConnection(), sql, parms);
        } catch (java.sql.SQLException sqle) {
            // The type id is widened to a Long only for the message text.
            throw new RepositoryException(
                textFormatter.propertyDefinitionDeleteForTypeFailed(Long.valueOf(id.longValue())),
                sqle);
        }
        DEBUG.here();
    }

    /**
    * Retrieve a property definition by primary key.
    * @param  env      object containing repository and connection information
    * @param  id    the Id of the definition
    *
    * @throws RepositoryException
    */
    public static PropertyDefinitionData findByPrimaryKey(RepoEnviron env, Integer id)
        throws RepositoryException
    {
        DEBUG.here();

        // The select order differs from the insert order: id, name, type, column name,
        // description, four flags, type id, nested type id, definition type, searchable. This is
        // the exact order getDefFromResultSet reads by position.
        String sql = "select " +
                        COL_ID + ", " + 
                        COL_NAME + ", " + 
                        COL_TYPE + ", " + 
                        COL_COLUMNNAME + ", " + 
                        COL_DESCRIPTION + ", " + 
                        COL_ISREADONLY + ", " + 
                        COL_ISRESTRICTED + ", " + 
                        COL_ISMULTIVALUED + ", " + 
                        COL_ISMANDATORY + ", " + 
                        COL_TYPEID + ", " + 
                        COL_NESTEDTYPEID + ", " + 
                        COL_DEFINITIONTYPE + ", " + 
                        COL_ISSEARCHABLE + 
                    " from " +
                    TABLE_NAME +
                    " where "+ COL_ID + " = ?";
        DEBUG.out("SQL=", sql);

        IParameterSetter[] parms = new IParameterSetter[] {
            new IntegerSetter(id)
        };
        // The anonymous handler can capture only final locals, so a one-element array carries its
        // result out. It stays null when no row matches, and that null is what the method returns.
        final PropertyDefinitionData[] data = new PropertyDefinitionData[1];

        // Get a row; there will be at most one.
        try
        {
            doQueryActionAndCloseConnection(env.getConnection(), sql, parms,
                new IRowDataHandler() {
                    public boolean processRow(ResultSet rs)
                        throws SQLException, RepositoryException
                    {
                        // Returning false after the first row stops the read; the query filters on
                        // COL_ID, so a second row is not expected.
                        data[0] = getDefFromResultSet(rs);
                        // done, return false
                        return( false );
                    }
                }
            );
        } catch (java.sql.SQLException sqle) {
            throw new RepositoryException(
                textFormatter.propertyDefinitionFindByIdFailed(Long.valueOf(id.longValue())),
                sqle);
        }
        DEBUG.here();
        // null when no definition has this id.
        return data[0];
    }

    /**
    * Retrieve  a property definitions for a type.
    * @param  env      object containing repository and connection information
    * @param  typeId    the Id of the type
    *
    * @return Collection<PropertyDefinitionData> list of found Definitions
    *
    * @throws RepositoryException
    */
    public static Collection<PropertyDefinitionData> findByType(RepoEnviron env, Integer typeId)
        throws RepositoryException
    {

        DEBUG.here();

        // Same columns in the same order as findByPrimaryKey, plus ORDER BY id, so callers get a
        // type's definitions in ascending id order.
        String sql = "select " +
                     COL_ID + ", " + 
                     COL_NAME + ", " + 
                     COL_TYPE + ", " + 
                     COL_COLUMNNAME + ", " + 
                     COL_DESCRIPTION + ", " + 
                     COL_ISREADONLY + ", " + 
                     COL_ISRESTRICTED + ", " + 
                     COL_ISMULTIVALUED + ", " + 
                     COL_ISMANDATORY + ", " + 
                     COL_TYPEID + ", " + 
                     COL_NESTEDTYPEID + ", " + 
                     COL_DEFINITIONTYPE + ", " + 
                     COL_ISSEARCHABLE + 
                     " from "  + TABLE_NAME + " where "+ COL_TYPEID +" = ? ORDER BY " + COL_ID;
        DEBUG.out("SQL=", sql);

        IParameterSetter[] parms = new IParameterSetter[] {
            new IntegerSetter(typeId)
        };
        // Final so the handler can add to it. A type with no definitions yields this empty list,
        // never null.
        final List<PropertyDefinitionData> list = new ArrayList<PropertyDefinitionData>();

        try
        {
            doQueryActionAndCloseConnection(env.getConnection(), sql, parms,
                new IRowDataHandler() {
                    public boolean processRow(ResultSet rs)
                        throws SQLException, RepositoryException
                    {
                        list.add(getDefFromResultSet(rs));
                        // Returning true asks for the next row, so every matching row is
                        // collected.
                        return true;
                    }
                }
            );
        } catch (java.sql.SQLException sqle) {
            throw new RepositoryException(
                textFormatter.propertyDefinitionFindByTypeIdFailed(Long.valueOf(typeId.longValue())),
                sqle);
        }
        DEBUG.here();
        return list;
    }

    /**
    * Retrieve the set of types (type Id's) whose nested type is one of the
    * types specified in thids arg
    * @param  env     object containing repository and connection information
    * @param  typeIds the list of type Ids
    *
    * @return Collection<Integer> the list of type Ids
    *
    * @throws RepositoryException
    */
    public static Collection<Integer> findByNestedTypeIds(RepoEnviron env, Collection<Integer> typeIds)
        throws RepositoryException
    {
        DEBUG.here();
        // an empty IN ( ) list is not valid SQL
        if (typeIds.size() == 0) {
            return new ArrayList<Integer>();
        }
        // Build up the '?, ?, ..' string representing the
        // typeIds collection
        int size = typeIds.size();
        StringBuffer paramList = new StringBuffer();
        // For three ids this builds "?, ?, ?": a comma is added only once the buffer is non-empty,
        // so none comes before the first mark.
        for (int i = 0; i < size; i++) {
            if (paramList.length() != 0)
                paramList.append(", ");
            paramList.append("?");
        }
          // Selects only the owning type id. There is no DISTINCT, so a type with two properties
          // nested on listed types appears twice. There is no ORDER BY, so the order is up to the
          // database.
          String sql = "select " + COL_TYPEID +
                " from " + TABLE_NAME +
                " where " + COL_NESTEDTYPEID + " IN ( " + paramList + " )";
        DEBUG.out("SQL=", sql);

        // Build up the array that matches the '?, ?, ..' string and
        // that represents the incoming list of typeIds
        IParameterSetter[] params = new IParameterSetter[typeIds.size()];
        int i = 0;
        for (Integer id : typeIds) {
            // Setters are placed in the collection's iteration order; all are compared within the
            // same IN list, so that order does not change which rows match.
            params[i++] = new IntegerSetter(id);
        }

        final List<Integer> list = new ArrayList<Integer>();

        // Gather the set of typeId's that have the input types
        try
        {
            doQueryActionAndCloseConnection(env.getConnection(), sql, params,
                new IRowDataHandler() {
                    public boolean processRow(ResultSet rs)
                        throws SQLException, RepositoryException
                    {
                        // Column 1 is the only selected column, COL_TYPEID, read as the owning
                        // type's id.
                        list.add(Integer.valueOf(rs.getInt(1)));
                        return( true );
                    }
                }
            );
        } catch (java.sql.SQLException sqle) {
            throw new RepositoryException(
                textFormatter.propertyDefinitionFindByNestedTypeIdsFailed(),
                sqle);
        }
        DEBUG.here();
        return list;

    }

    /**
    * Populate a PropertyDefinitionData from the provided result set
    * @param  rs    the result rs from the database
    *
    * @return PropertyDefinitionData the PropertyDefinitionData populated from rs
    *
    * @throws SQLException
    */
    private static PropertyDefinitionData getDefFromResultSet(ResultSet rs)
        throws SQLException
    {
        // Reads by position, so every caller's SELECT must list exactly these thirteen columns in
        // this order. n is incremented after each read, so adding a column means adding one read
        // at the matching place.
        PropertyDefinitionData data = new PropertyDefinitionData();
        int n = 1;
        data.setId(rs.getInt(n++));
        data.setName(rs.getString(n++));

        int propDefType = rs.getInt(n++);
        data.setType(propDefType);

        data.setColumnName(rs.getString(n++));
        data.setDescription(rs.getString(n++));
        // The flags, written as small integers, are read back as booleans through getBoolean.
        data.setReadOnly(rs.getBoolean(n++));
        data.setRestricted(rs.getBoolean(n++));
        data.setMultiValued(rs.getBoolean(n++));
        data.setMandatory(rs.getBoolean(n++));
        data.setTypeId(rs.getInt(n++));

        // getInt returns 0 for SQL NULL, so the boxed value alone cannot tell a missing nested
        // type from id 0. wasNull must be called right after this read, before any other column is
        // read, to decide.
        Integer nestedTypeId = rs.getInt(n++);
        if (rs.wasNull())
        {
            // explicitly set nested type ID to null when the column is null
            data.setNestedTypeId(null);
        }
        else
        {
            data.setNestedTypeId(nestedTypeId);
        }

        // The definition type is read after the nested type id even though insert writes it
        // before; the SELECT lists follow this read order, not the insert order.
        data.setDefinitionType(rs.getInt(n++));
        
        data.setSearchable(rs.getBoolean(n));

        // last column, so don't increment n
        return data;
    }

    /**
     * Retrieve all explicitly-mapped property definitions for a repository
     * @param env  object containing repository and connection information
     * @return collection of PropertyDefinitionData
     * @throws RepositoryException
     */
    public static Collection<PropertyDefinitionData> findAllExplicitPropertyDefinitions(RepoEnviron env)
            throws RepositoryException
    {
        DEBUG.here();

        // No parameters: any row with a non-null column name, for any type, counts as explicitly
        // mapped. The columns are listed in the order getDefFromResultSet needs.
        String sql = "select " +
                     COL_ID + ", " +
                     COL_NAME + ", " +
                     COL_TYPE + ", " +
                     COL_COLUMNNAME + ", " +
                     COL_DESCRIPTION + ", " +
                     COL_ISREADONLY + ", " +
                     COL_ISRESTRICTED + ", " +
                     COL_ISMULTIVALUED + ", " +
                     COL_ISMANDATORY + ", " +
                     COL_TYPEID + ", " +
                     COL_NESTEDTYPEID + ", " +
                     COL_DEFINITIONTYPE + ", " +
                     COL_ISSEARCHABLE +
                     " from "  + TABLE_NAME + " where "
                               + COL_COLUMNNAME + " IS NOT NULL";
        DEBUG.out("SQL=", sql);

        // Empty setter array, because this statement has no placeholders.
        IParameterSetter[] parms = new IParameterSetter[]{};
        final List<PropertyDefinitionData> list = new ArrayList<PropertyDefinitionData>();

        try
        {
            doQueryActionAndCloseConnection(env.getConnection(), sql, parms,
                new IRowDataHandler()
                {
                    public boolean processRow(ResultSet rs)
                        throws SQLException, RepositoryException
                    {
                        list.add(getDefFromResultSet(rs));
                        return true;
                    }
                }
            );
        }
        catch (java.sql.SQLException sqle)
        {
            throw new RepositoryException(textFormatter.propertyDefinitionFindAllExplicitFailed(), sqle);
        }
        DEBUG.here();
        return list;
    }
    
     /**
    * return true if propert defs exist for a object type then
    * @param  env      object containing repository and connection information
    * @param  typeId    type whose props we want to check 
    *
    * @return true if at least one definition exists for the type
    *
    * @throws RepositoryException
    */
    public static boolean hasDefinitions(RepoEnviron env, Integer typeId)
        throws RepositoryException
    {
        // select 1 only tests whether a row exists; no column values are read.
        String sql = "select 1 from "  + TABLE_NAME + " WHERE "
                                       + COL_TYPEID + " = ? ";
       
        DEBUG.out("SQL=", sql);

        IParameterSetter[] parms = new IParameterSetter[] {
            new IntegerSetter(typeId)
        };
        
        final boolean[] returnVal = new boolean[1];
        
        // Put a list holder that needs to be final into the 
        // anonymous class by jamming a single element array into 
        // local values...
        try {
            doQueryActionAndCloseConnection(env.getConnection(), sql, parms,
                new IRowDataHandler() {
                    public boolean processRow(ResultSet rs)
                        throws SQLException, RepositoryException
                    {
                        // The first row answers the question, so the flag is set and false stops
                        // the read. With no rows, the holder keeps Java's default of false.
                        returnVal[0] = true;
                        return false;
                    }
                }
            );
        } catch (java.sql.SQLException sqle) {
            // Unlike most methods here, this reuses the driver's own message instead of formatter
            // text.
            throw new RepositoryException(sqle.getMessage(), sqle);
        }
        
       return returnVal[0]; 
    }
    
     /**
    * return true if embeded object is present.
    * @param  env      object containing repository and connection information
    * @param  typeId    type whose props we want to check 
    *
    * @return true if the type has at least one nested property definition
    *
    * @throws RepositoryException
    */
    public static boolean hasNested(RepoEnviron env, Integer typeId)
        throws RepositoryException
    {
        // Matches only this type's rows that point at a nested type. A type with only plain
        // properties gives false here, while hasDefinitions gives true for it.
        String sql = "select 1 from "  + TABLE_NAME + " WHERE "
                                      + COL_TYPEID + " = ? AND "
                                      + COL_NESTEDTYPEID + " IS NOT NULL";
       
       
        DEBUG.out("SQL=", sql);

        IParameterSetter[] parms = new IParameterSetter[] {
            new IntegerSetter(typeId)
        };
        
        final boolean[] returnVal = new boolean[1];
        
        // Put a list holder that needs to be final into the 
        // anonymous class by jamming a single element array into 
        // local values...
        try {
            doQueryActionAndCloseConnection(env.getConnection(), sql, parms,
                new IRowDataHandler() {
                    public boolean processRow(ResultSet rs)
                        throws SQLException, RepositoryException
                    {
                        // Same early stop as hasDefinitions: one matching row is enough to return
                        // true.
                        returnVal[0] = true;
                        return false;
                    }
                }
            );
        } catch (java.sql.SQLException sqle) {
            throw new RepositoryException(sqle.getMessage(), sqle);
        }
        
       return returnVal[0]; 
    }

    /**
    * Retrieve  a property definitions for types.
    * @param  env      object containing repository and connection information
    * @param  typeIds   the list of type ids
    *
    * @return Collection<PropertyDefinitionData> list of found Definitions
    *
    * @throws RepositoryException
    */
    public static Collection<PropertyDefinitionData> findByTypeIds(RepoEnviron env, Collection<Integer> typeIds)
        throws RepositoryException
    {

        DEBUG.here();
        
        // Returns at once on an empty list, because IN ( ) with no values is not valid SQL. The
        // new list is empty and never null.
        if (typeIds.size() == 0) {
            return new ArrayList<PropertyDefinitionData>();
        }

        // Build up the '?, ?, ..' string representing the
        // typeIds collection
        int size = typeIds.size();
        StringBuffer paramList = new StringBuffer();
        // Builds one question mark per id, with ", " between them: two ids give "?, ?".
        for (int i = 0; i < size; i++) {
            if (paramList.length() != 0)
                paramList.append(", ");
            paramList.append("?");
        }

        // Same column list and order as the other full-row selects, but with no ORDER BY. Unlike
        // findByType, rows from several types come back in whatever order the database returns.
        String sql = "select " +
                     COL_ID + ", " + 
                     COL_NAME + ", " + 
                     COL_TYPE + ", " + 
                     COL_COLUMNNAME + ", " + 
                     COL_DESCRIPTION + ", " + 
                     COL_ISREADONLY + ", " + 
                     COL_ISRESTRICTED + ", " + 
                     COL_ISMULTIVALUED + ", " + 
                     COL_ISMANDATORY + ", " + 
                     COL_TYPEID + ", " + 
                     COL_NESTEDTYPEID + ", " + 
                     COL_DEFINITIONTYPE + ", " + 
                     COL_ISSEARCHABLE + 
                    " from "  + TABLE_NAME + " where "+ COL_TYPEID +" IN ( " + paramList + " )";
        DEBUG.out("SQL=", sql);

        // Build up the array that matches the '?, ?, ..' string and
        // that represents the incoming list of typeIds
        IParameterSetter[] params = new IParameterSetter[typeIds.size()];
        int i = 0;
        for (Integer id : typeIds) {
            // One setter per id in iteration order, matching the number of question marks built
            // above; a duplicate id just repeats a value in the IN list.
            params[i++] = new IntegerSetter(id);
        }
        final List<PropertyDefinitionData> list = new ArrayList<PropertyDefinitionData>();

        try
        {
            doQueryActionAndCloseConnection(env.getConnection(), sql, params,
                new IRowDataHandler() {
                    public boolean processRow(ResultSet rs)
                        throws SQLException, RepositoryException
                    {
                        // Each row becomes one definition, and returning true reads every row, so
                        // all definitions of all listed types are collected.
                        list.add(getDefFromResultSet(rs));
                        return true;
                    }
                }
            );
        } catch (java.sql.SQLException sqle) {
            throw new RepositoryException(
                textFormatter.propertyDefinitionFindByTypeIdsFailed(),
                sqle);
        }
        DEBUG.here();
        return list;
    }

}
