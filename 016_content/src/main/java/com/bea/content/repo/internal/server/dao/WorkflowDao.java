/*
 * Stores and reads workflow records in the CM_WORKFLOW table through static methods that inherit
 * their JDBC plumbing from DaoBase. Each method builds a SQL string, wraps its arguments in
 * parameter-setter objects whose order must match the placeholders, and passes both with a
 * connection from the RepoEnviron to a DaoBase execute or query helper. Query results come back
 * through anonymous IRowDataHandler callbacks that write into one-element arrays or lists declared
 * in the enclosing method. Metadata (id, name, comment, dates) and the binary workflow document
 * are handled separately: the finders return records with no document, and updateBinary and
 * getWorkflowDocument write and read it. A workflow named "Default" gets special treatment when
 * listing and when its document is overwritten.
 */
package com.bea.content.repo.internal.server.dao;

import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentHelper;
import com.bea.content.internal.server.common.PropertyColumnMap;
import com.bea.content.internal.server.common.dbaction.IParameterSetter;
import com.bea.content.internal.server.common.dbaction.IRowDataHandler;
import com.bea.content.internal.server.common.dbaction.paramtypes.BlobSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.IntegerSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.VarcharSetter;
import com.bea.content.internal.server.dao.DaoBase;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.WorkflowData;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.common.WorkflowDataList;
import com.bea.content.repo.internal.server.common.schema.TableSchemaHelper;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Holds no instance state; every member is static, so callers use the class directly.
 */
public class WorkflowDao extends DaoBase {
    private static final Debug DEBUG = Debug.getInstance(WorkflowDao.class);

    public static final String TABLE_NAME = "CM_WORKFLOW";

    public static final String COL_WORKFLOW_ID = "WORKFLOW_ID";
    public static final String COL_WORKFLOW_NAME = "WORKFLOW_NAME";
    public static final String COL_WORFKLOW_COMMENT = "WORKFLOW_COMMENT";
    public static final String COL_WORKFLOW_DOCUMENT = "WORKFLOW_DOCUMENT";
    public static final String COL_CREATION_DATE = "CREATION_DATE";
    public static final String COL_MODIFIED_DATE = "MODIFIED_DATE";

    /**
     * Maps the public property names accepted in QueryCriteria to columns and SQL types; only
     * these three properties can be filtered or sorted natively, and getAllWorkflows passes this
     * map to getQueryData and bindFilterParams.
     */
    protected static final PropertyColumnMap pcm = new PropertyColumnMap()
            .add("name",         COL_WORKFLOW_NAME, PropertyColumnMap.ColumnType.VARCHAR)
            .add("creationDate", COL_CREATION_DATE, PropertyColumnMap.ColumnType.TIMESTAMP)
            .add("modifiedDate", COL_MODIFIED_DATE, PropertyColumnMap.ColumnType.TIMESTAMP);

    private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();

    /**
     * Returns the property-name set of pcm, so it always matches what getAllWorkflows can push
     * into SQL.
     */
    public static Set<String> getNativeSortableFilterableProperties() {
        return pcm.getProperties();
    }

    /**
     * Inserts one row with the caller's id, name, comment and document; the date columns are not
     * part of the INSERT, and the returned object gets dates from the local clock rather than
     * reading them back from the table.
     */
    public static WorkflowData create(RepoEnviron env, WorkflowData data) throws RepositoryException {
        DEBUG.here();
        final String repoName = env.getRepositoryId().getName();
        final String sql = "INSERT into " + TABLE_NAME +" (WORKFLOW_ID,  WORKFLOW_NAME, WORKFLOW_COMMENT, WORKFLOW_DOCUMENT) VALUES (?, ?, ?, ?)";
        DEBUG.out("SQL=", sql);

        // Used only to identify the workflow in the size-limit error messages.
        Integer workflowId = data.getId();
        List<IParameterSetter> parms = new ArrayList<IParameterSetter>();
        // Setters are added in placeholder order: id, name, comment, document; reordering these
        // lines would bind values to the wrong columns.
        parms.add(new IntegerSetter(data.getId()));
        String stringValue = data.getName();
        // The check returns null when the value fits the column; otherwise it carries the schema
        // size and the actual size, and the insert is rejected before any database work.
        TableSchemaHelper.CheckValueResult result = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME,WorkflowDao.COL_WORKFLOW_NAME, stringValue);
        if (result != null) {
            throw new RepositoryException(textFormatter.insertUpdateWorkflowWorkflowNameStringValueTooLarge(
                    workflowId, repoName, result.schemaSize, result.valueSize, stringValue));
        }
        parms.add(new VarcharSetter(stringValue));
        stringValue = data.getComment();
        result = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME,WorkflowDao.COL_WORFKLOW_COMMENT, stringValue);
        if (result != null) {
            throw new RepositoryException(textFormatter.insertUpdateWorkflowWorkflowCommentStringValueTooLarge(
                    workflowId, repoName, result.schemaSize, result.valueSize, stringValue));
        }
        parms.add(new VarcharSetter(stringValue));
        // The ByteArrayInputStream constructor throws NullPointerException for a null array, and
        // because this line is outside the try block that exception reaches the caller unwrapped.
        parms.add(new BlobSetter(new ByteArrayInputStream(data.getData())));

        IParameterSetter[] aParms = parms.toArray(new IParameterSetter[parms.size()]);
        try {
            doExecuteActionAndCloseConnection(env.getConnection(),
                                        sql,
                                        aParms);
        } catch( Exception e) {
            DEBUG.out(e);
            // Any failure from the helper, including a RepositoryException, is wrapped in a new
            // RepositoryException that keeps the original message and cause.
            throw new RepositoryException(e.getMessage(), e);
        }
        
        DEBUG.here();
        
        // Set only after the insert succeeded; the two separate Date objects can differ by a few
        // milliseconds.
        data.setCreatedDate(new Date());
        data.setModifiedDate(new Date());

        return data;
    }

    /**
     * Deletes by id without checking the affected-row count, so deleting an id that does not exist
     * completes silently.
     */
    public static void delete(RepoEnviron env, final Integer id) throws RepositoryException {
        DEBUG.here();
        final String sql = "DELETE FROM " + TABLE_NAME+" WHERE WORKFLOW_ID = ?";
        DEBUG.out("SQL=", sql);
        try {
            doExecuteActionAndCloseConnection(env.getConnection(),
                                        sql,
                                        new IParameterSetter[] { new IntegerSetter(id) });

            
        } catch (Exception ne) {
            throw new RepositoryException(ne.getMessage(), ne);
        }
        DEBUG.here();
    }

    /**
     * Returns null when no row matches, because result[0] is never assigned; a found record has a
     * null document, which must be loaded with getWorkflowDocument.
     */
    public static WorkflowData findByPrimaryKey(RepoEnviron env, final Integer id) throws RepositoryException {
        DEBUG.here();

        final String sql = "SELECT WORKFLOW_NAME, WORKFLOW_COMMENT, CREATION_DATE, MODIFIED_DATE FROM "+TABLE_NAME + " WHERE WORKFLOW_ID = ?";
        DEBUG.out("SQL=", sql);

        // A one-element array lets the anonymous handler hand a value back, since it can only
        // capture effectively final locals.
        final WorkflowData[] result = new WorkflowData[1];

        try{
            doQueryActionAndCloseConnection(env.getConnection(),
                                            sql,
                                            new IParameterSetter[]{
                                                    new IntegerSetter(id)},
                                            new IRowDataHandler() {
                public boolean processRow(ResultSet rs)
                        throws SQLException, RepositoryException {
                    String name = rs.getString(1);
                    String comment = rs.getString(2);
                    // A NULL date column makes getDate return null and getTime throw
                    // NullPointerException, which the catch below turns into a
                    // RepositoryException.
                    Date createdDate = new Date(rs.getDate(3).getTime());
                    Date modifiedDate = new Date(rs.getDate(4).getTime());
                    result[0] = new WorkflowData(id, name, comment, null, createdDate, modifiedDate);                                
                    // Returning false stops row processing after the first match; getAllWorkflows
                    // returns true to read every row.
                    return false;
                }
            });
        } catch( Exception ne) {
            throw new RepositoryException(ne.getMessage(), ne);
        }

        DEBUG.here();
        return result[0];
    }

    /**
     * Looks a workflow up by exact name and, like findByPrimaryKey, returns null when nothing
     * matches and leaves the document unset.
     */
    public static WorkflowData findByName(RepoEnviron env, final String name) throws RepositoryException {
        DEBUG.here();

        final String sql = "SELECT WORKFLOW_ID, WORKFLOW_COMMENT, CREATION_DATE, MODIFIED_DATE FROM "+TABLE_NAME + " WHERE WORKFLOW_NAME = ?";
        DEBUG.out("SQL=", sql);

        final WorkflowData[] result = new WorkflowData[1];

        try{
            doQueryActionAndCloseConnection(env.getConnection(),
                                            sql,
                                            new IParameterSetter[]{
                                                    new VarcharSetter(name)},
                                            new IRowDataHandler() {
                public boolean processRow(ResultSet rs)
                        throws SQLException, RepositoryException {
                    // getInt returns 0 for SQL NULL, so both a NULL id and a stored id of 0
                    // produce a null id here; id 7 becomes Integer 7.
                    int longId = rs.getInt(1);
                    Integer id = null;
                    if (longId != 0) {
                        id = Integer.valueOf(longId);                    
                    }
                    String comment = rs.getString(2);
                    Date createdDate = new Date(rs.getDate(3).getTime());
                    Date modifiedDate = new Date(rs.getDate(4).getTime());
                    result[0] = new WorkflowData(id, name, comment, null, createdDate, modifiedDate);                                
                    return false;
                }
            });
        } catch( Exception ne) {
            throw new RepositoryException(ne.getMessage(), ne);
        }

        DEBUG.here();
        return result[0];
    }

    /**
     * Reports whether at least one row has this name; SELECT 1 avoids transferring column data,
     * and the flag stays false when the result is empty.
     */
    public static boolean workflowExists(RepoEnviron env, final String name) throws RepositoryException {
        DEBUG.here();

        final String sql = "Select 1 from "+TABLE_NAME+ " where WORKFLOW_NAME = ?";
        DEBUG.out("SQL=", sql);

        final boolean[] exists = new boolean[1];

        try{
            doQueryActionAndCloseConnection(env.getConnection(),
                                            sql,
                                            new IParameterSetter[]{
                                                    new VarcharSetter(name)},
                                            new IRowDataHandler() {
                public boolean processRow(ResultSet rs)
                        throws SQLException, RepositoryException {
                    // Any row is enough to prove existence, so the handler sets the flag and
                    // stops.
                    exists[0] = true;
                    return false;
                }
            });
        } catch( Exception ne) {
            throw new RepositoryException(ne.getMessage(), ne);
        }

        DEBUG.here();
        return exists[0];
    }

    /**
     * Same existence test as the name variant, keyed on the id instead.
     */
    public static boolean workflowExists(RepoEnviron env, final Integer id) throws RepositoryException {
        DEBUG.here();

        final String sql = "Select 1 from "+TABLE_NAME+ " where WORKFLOW_ID = ?";
        DEBUG.out("SQL=", sql);

        final boolean[] exists = new boolean[1];

        try{
            doQueryActionAndCloseConnection(env.getConnection(),
                                            sql,
                                            new IParameterSetter[]{
                                                    new IntegerSetter(id)},
                                            new IRowDataHandler() {
                public boolean processRow(ResultSet rs)
                        throws SQLException, RepositoryException {
                    exists[0] = true;
                    return false;
                }
            });
        } catch( Exception ne) {
            throw new RepositoryException(ne.getMessage(), ne);
        }

        DEBUG.here();
        return exists[0];
    }

    /**
     * Lists workflows matching the criteria; getQueryData turns the criteria into FROM, WHERE and
     * ORDER BY fragments using the alias "W" and the pcm mapping.
     */
    public static QueryResult<WorkflowData> getAllWorkflows(RepoEnviron env, QueryCriteria queryCriteria) throws RepositoryException {
        DEBUG.here();
        // Only an assert; with assertions disabled a null criteria reaches getQueryData.
        assert(queryCriteria != null);
        Connection conn = null;
        try {
            conn = env.getConnection();

            QueryData queryData = getQueryData(queryCriteria, conn, "W", TABLE_NAME, pcm);
            
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT W.").append(COL_WORKFLOW_ID).append(", W.");
            sql.append(COL_WORKFLOW_NAME).append(", W.");
            sql.append(COL_WORFKLOW_COMMENT).append(", W.");
            sql.append(COL_CREATION_DATE).append(", W.");
            sql.append(COL_MODIFIED_DATE).append(" ");
            sql.append("FROM ");
            // When the criteria need no special FROM clause the plain table with alias W is used,
            // so the "W." prefixes in the select list always resolve.
            if (queryData.fromSql.length() > 0) {
            	sql.append(queryData.fromSql);
            } else {
            	sql.append(TABLE_NAME).append(" W ");
            }
            // The WHERE keyword is added only for a non-empty filter; whereSql and orderBySql are
            // appended either way, so an empty fragment adds nothing.
            if( queryData.whereSql.length() > 0) {
                sql.append(" WHERE ");
            }
            sql.append(queryData.whereSql);
            sql.append(queryData.orderBySql);
            
            List<IParameterSetter> parms = new ArrayList<IParameterSetter>();
            // Adds the filter values in the order their placeholders appear in whereSql; the list
            // stays empty when there is no filter.
            bindFilterParams(parms,queryData,pcm);

            DEBUG.out("SQL=", sql);

            final boolean[] isDefaultIncluded = new boolean[1];
            final List<WorkflowData> list = new ArrayList<WorkflowData>();
            doQueryActionAndCloseConnection(conn,
                                            sql.toString(),
                                            parms.toArray(new IParameterSetter[parms.size()]),
                                            new IRowDataHandler() {
                public boolean processRow(ResultSet rs)
                        throws SQLException,
                               RepositoryException {

                    // Unlike findByName, a NULL id is autoboxed from getInt as 0 rather than
                    // mapped to null.
                    Integer id = rs.getInt(1);
                    String name = rs.getString(2);
                    String comment = rs.getString(3);
                    Date createdDate = new Date(rs.getDate(4).getTime());
                    Date modifiedDate = new Date(rs.getDate(5).getTime());

                    list.add(new WorkflowData(id, name, comment, null, createdDate, modifiedDate));
                    // Once a row named exactly "Default" (case-sensitive) is seen the flag stays
                    // true; for rows "A", "Default", "B" it ends true.
                    if( !isDefaultIncluded[0]) {
                       isDefaultIncluded[0] = name.equals("Default");
                    }
                    // Returning true keeps the helper calling this handler for every remaining
                    // row.
                    return true;
                }
            });
            // The list carries whether the Default workflow was among the rows read.
            WorkflowDataList<WorkflowData> lcList = new WorkflowDataList<WorkflowData>(list, isDefaultIncluded[0]);
            DEBUG.here();
            // The result pairs the rows with the criteria object from queryData, not necessarily
            // the caller's instance.
            return new QueryResult<WorkflowData>(lcList, queryData.queryCriteria);
        } catch (SQLException ne) {
            throw new RepositoryException(ne.getMessage(), ne);
        } finally {
            // Closes the connection whether the query succeeded or failed, including when
            // getQueryData throws before the query helper runs.
            JdbcHelper.close(conn);
        }

    }

    /**
     * Updates only name and comment; the document and both date columns are left unchanged, and an
     * unknown id updates nothing without raising an error.
     */
    public static void update(RepoEnviron env, WorkflowData data) throws RepositoryException {
        DEBUG.here();
        final String repoName = env.getRepositoryId().getName();
        final String sql = "UPDATE " + TABLE_NAME + " SET WORKFLOW_NAME= ?, " +
                                                    "WORKFLOW_COMMENT= ? " +
                                                    "WHERE WORKFLOW_ID = ?";
        DEBUG.out("SQL=", sql);
        Integer workflowId = data.getId();
        List<IParameterSetter> parms = new ArrayList<IParameterSetter>();
        String stringValue = data.getName();
        // Applies the same column size checks as create, before any database work.
        TableSchemaHelper.CheckValueResult result = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME,WorkflowDao.COL_WORKFLOW_NAME, stringValue);
        if (result != null) {
            throw new RepositoryException(textFormatter.insertUpdateWorkflowWorkflowNameStringValueTooLarge(
                    workflowId, repoName, result.schemaSize, result.valueSize, stringValue));
        }
        parms.add(new VarcharSetter(stringValue));
        stringValue = data.getComment();
        result = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME,WorkflowDao.COL_WORFKLOW_COMMENT, stringValue);
        if (result != null) {
            throw new RepositoryException(textFormatter.insertUpdateWorkflowWorkflowCommentStringValueTooLarge(
                    workflowId, repoName, result.schemaSize, result.valueSize, stringValue));
        }
        parms.add(new VarcharSetter(stringValue));
        // The id is bound last because WORKFLOW_ID is the final placeholder in the WHERE clause.
        parms.add(new IntegerSetter(data.getId()));

        IParameterSetter[] aParms = parms.toArray(new IParameterSetter[parms.size()]);
        try {
            doExecuteActionAndCloseConnection(env.getConnection(),
                                        sql,
                                        aParms);
            
        } catch( Exception ne) {
            throw new RepositoryException(ne.getMessage(), ne);
        }
        DEBUG.here();
    }

    /**
     * Overwrites the document of the row with this id whatever its name, so this path can replace
     * the Default workflow's document.
     */
    private static void updateBinaryWithDefaultOverride(RepoEnviron env, WorkflowData data, ByteArrayInputStream bi)
            throws RepositoryException, SQLException {

        final String sql = "UPDATE " + TABLE_NAME + " SET WORKFLOW_DOCUMENT= ? WHERE WORKFLOW_ID = ? ";
        DEBUG.out("SQL=", sql);

        // The helper returns the affected-row count, which is how a missing id is detected.
        int result = doExecuteActionAndCloseConnection(env.getConnection(),
        							sql,
                                    new IParameterSetter[] {
                                    		new BlobSetter(bi),
                                    		new IntegerSetter(data.getId())
                                    });

        // Zero rows means no workflow has this id; it is reported with the workflowNotFound
        // message.
        if (result == 0) {
            throw new RepositoryException(textFormatter.workflowNotFound(String.valueOf(data.getId())));
        }
    }

    /**
     * Overwrites the document only when the row is not named "Default"; for id 5 named "Default"
     * the UPDATE matches zero rows and raises the same workflowNotFound error as a missing id.
     */
    private static void updateBinaryWithNonDefaultWorkflowName(RepoEnviron env, WorkflowData data, ByteArrayInputStream bi)
            throws RepositoryException, SQLException {
        final String sql = "UPDATE " + TABLE_NAME + " SET WORKFLOW_DOCUMENT= ? WHERE WORKFLOW_ID = ? AND WORKFLOW_NAME <> ?";
        DEBUG.out("SQL=", sql);

        int result = doExecuteActionAndCloseConnection(env.getConnection(),
									        		sql,
									                new IParameterSetter[] {
									                		new BlobSetter(bi),
									                		new IntegerSetter(data.getId()),
									                		new VarcharSetter("Default")
									                });

        if (result == 0) {
            throw new RepositoryException(textFormatter.workflowNotFound(String.valueOf(data.getId())));
        }
    }

    // If defaultOverride is true then update the Default workflow otherwise update non Default workflow
    // for overriding the Default workflow then set defaultOverride to true.
    public static void updateBinary(RepoEnviron env, WorkflowData data, boolean defaultOverride) throws RepositoryException {
        DEBUG.here();

        try {
            // Built inside the try, so a null document array surfaces as a wrapped
            // RepositoryException here, unlike in create.
            ByteArrayInputStream bi = new ByteArrayInputStream(data.getData());
            if( defaultOverride) {
                updateBinaryWithDefaultOverride(env, data, bi);
            } else {
                updateBinaryWithNonDefaultWorkflowName(env, data, bi);
            }
        } catch( Exception ne) {
            throw new RepositoryException(ne.getMessage(), ne);
        }

        DEBUG.here();
    }

    // Is the workflow referenced anywhere
    public static boolean isWorkflowInUseForNodeType(RepoEnviron env,final Integer id) throws RepositoryException {
        final String nodeQuery = "Select 1 from CM_NODE WHERE WORKFLOW_ID = ? ";
        final String union = " UNION ";
        final String objectClassQuery = "Select 1 from CM_OBJECT_CLASS WHERE WORKFLOW_ID = ? ";
        // Each half of the UNION has its own placeholder, which is why the same id is bound twice
        // below.
        final String sql = nodeQuery + union + objectClassQuery;

        DEBUG.out("SQL=", sql);

        final boolean[] inUse = new boolean[1];
        try{
            doQueryActionAndCloseConnection(env.getConnection(),
                                            sql,
                                            new IParameterSetter[]{ new IntegerSetter(id), new IntegerSetter(id) },
                                            new IRowDataHandler() {
                public boolean processRow(ResultSet rs)
                        throws SQLException, RepositoryException {
                    // The first row from either table proves a reference, so the handler stops
                    // immediately.
                    inUse[0] = true;
                    return false;
                }
            });
        } catch( Exception ne) {
            throw new RepositoryException(ne.getMessage(), ne);
        }

        return inUse[0];
    }

    /**
     * Reads the stored document bytes for one workflow id.
     */
    public static byte[] getWorkflowDocument(RepoEnviron env,final Integer id) throws RepositoryException {
        DEBUG.here();

        final String sql = "SELECT " + COL_WORKFLOW_DOCUMENT + " FROM "+ TABLE_NAME+ " WHERE "+COL_WORKFLOW_ID+" = ?";
        DEBUG.out("SQL=", sql);

        final List<byte[]> list = new ArrayList<byte[] > ();
        try{
            doQueryActionAndCloseConnection(env.getConnection(),
                                            sql,
                                            new IParameterSetter[]{
                                                    new IntegerSetter(id)},
                                            new IRowDataHandler() {
                public boolean processRow(ResultSet rs)
                        throws SQLException, RepositoryException {
                    // getBlob returns null for a NULL document column, and the following call then
                    // throws NullPointerException, which the outer catch wraps.
                    Blob blob = rs.getBlob(1);
                    InputStream tempBytes = null;
                    try {
                        tempBytes = blob.getBinaryStream();
                        // Copies the blob's stream fully into a byte array while the result set is
                        // still open, since the blob may no longer be readable once the helper
                        // finishes.
                        list.add(ContentHelper.toByteArray(tempBytes));
                    } finally {
                        try {
                            if(tempBytes != null) {
                                tempBytes.close();
                            }
                        } catch(Exception e) {
                        }
                    }
                    return false;
                }
            });
        } catch( Exception ne) {
            throw new RepositoryException(ne.getMessage(), ne);
        }

        DEBUG.here();
        // When no row matched the list is empty and get(0) throws IndexOutOfBoundsException; this
        // line is outside the try, so that exception is not converted to a RepositoryException.
        return list.get(0);
    }


}
