package com.bea.content.repo.internal.server.dao;

import com.bea.content.PathHelper;
import com.bea.content.RepositoryException;
import com.bea.content.internal.server.common.PropertyColumnMap;
import com.bea.content.internal.server.common.dbaction.AddBatchAction;
import com.bea.content.internal.server.common.dbaction.Batcher;
import com.bea.content.internal.server.common.dbaction.IParameterSetter;
import com.bea.content.internal.server.common.dbaction.IRowDataHandler;
import com.bea.content.internal.server.common.dbaction.QueryAction;
import com.bea.content.internal.server.common.dbaction.SqlStatementAction;
import com.bea.content.internal.server.common.dbaction.paramtypes.IntegerGetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.IntegerSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.SmallIntSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.VarcharGetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.VarcharSetter;
import com.bea.content.internal.server.dao.DaoBase;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.TypeData;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.common.schema.TableSchemaHelper;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class TypeDao extends DaoBase {

  private static final Debug DEBUG = Debug.getInstance(TypeDao.class);

  /**
   * The type table name
   */
  public static final String TABLE_NAME = "CM_OBJECT_CLASS";
  /**
   * The type class column name
   */
  public static final String COL_ID = "OBJECT_CLASS_ID";

  /**
   * The type name column name
   */
  public static final String COL_NAME = "OBJECT_CLASS_NAME";

  /**
   * The primary property definition id column name
   */
  public static final String COL_PRIMARYPROPERTYDEFINITIONID = "PRIMARY_PROPERTY_DEFINITION_ID";

  /**
   * The workflow id column name
   */
  public static final String COL_WORKFLOWID = "WORKFLOW_ID";

  /**
   * The path column name
   */
  public static final String COL_PATH = "PATH";

  /**
   * The abstract column name
   */
  public static final String COL_ABSTRACT = "IS_ABSTRACT";

  /**
   * The searchable column name
   */
  public static final String COL_SEARCHABLE = "IS_SEARCHABLE";

  /**
   * The parent id column name
   */
  public static final String COL_PARENTID = "PARENT_OBJECT_CLASS_ID";

  /**
   * The description column name
   */
  public static final String COL_DESCRIPTION = "OBJECT_CLASS_DESCRIPTION";

  /**
   * The creation date column name
   */
  public static final String COL_CREATIONDATE = "CREATION_DATE";

  /**
   * The modified date column name
   */
  public static final String COL_MODIFIEDDATE = "MODIFIED_DATE";

  /**
   * Only these type properties can be filtered and sorted natively through query criteria.
   * Description, searchable, parent and primary property definition are not mapped.
   */
  private static final PropertyColumnMap pcm
    = new PropertyColumnMap()
          .add("name", COL_NAME, PropertyColumnMap.ColumnType.VARCHAR)
          .add("workflowId", COL_WORKFLOWID, PropertyColumnMap.ColumnType.INTEGER)
          .add("path", COL_PATH, PropertyColumnMap.ColumnType.VARCHAR)
          .add("creationDate", COL_CREATIONDATE, PropertyColumnMap.ColumnType.TIMESTAMP)
          .add("modifiedDate", COL_MODIFIEDDATE, PropertyColumnMap.ColumnType.TIMESTAMP)
          .add("abstract", COL_ABSTRACT, PropertyColumnMap.ColumnType.BOOLEAN);

  private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();

   /**
    * Returns the environment's connection unchanged; the caller must close it.
    */
   public static Connection getConnection(RepoEnviron env) throws SQLException, RepositoryException {
       return env.getConnection();
   }

   /**
   * Returns all native filterable/sortable columns for types
   */
  public static Set<String> getNativeSortableFilterableProperties() {
    // The key set of the property map above, so it changes whenever the map does.
    return pcm.getProperties();
  }

   /**
    * A pair of objects.
    *
    * @param <T> the type of first object
    * @param <Q> the type of second object
    */
   private static final class Pair<T, Q>
   {
      public T o1;
      public Q o2;

      public Pair(T o1, Q o2) {
         this.o1 = o1;
         this.o2 = o2;
      }
   }

  /**
   * Builds the input parameteres for the create type statement.
   *
   * @param repoName the repo name
   * @param data     the type data
   * @return the creat input parameters
   */
  private static IParameterSetter[] buildCreateInputParameters(String repoName, TypeData data)
        throws RepositoryException, SQLException {
    List<IParameterSetter> params = new ArrayList<IParameterSetter>();
    Integer typeId = data.getId();

    // TYPE ID
    params.add(new IntegerSetter(data.getId()));
    // TYPE NAME
    String value = data.getName();
    // A null result means the value fits the column. Otherwise the insert is refused here, before
    // any connection is used, and the message reports both sizes.
    TableSchemaHelper.CheckValueResult result = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_NAME, value);
    if( result != null ) {
        throw new RepositoryException(textFormatter.insertUpdateTypeNameStringValueTooLarge(typeId, repoName, result.schemaSize, result.valueSize, value));
    }
    params.add(new VarcharSetter(value));
    // TYPE PATH
    value = data.getPath();
    result = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_PATH, value);
    if( result != null ) {
        throw new RepositoryException(textFormatter.insertUpdateTypePathStringValueTooLarge(typeId, repoName, result.schemaSize, result.valueSize, value));
    }
    params.add(new VarcharSetter(value));
    // TYPE PRIMARY PROPERTY DEFINITION ID
    params.add(new IntegerSetter(data.getPrimaryPropertyDefinitionId()));
    // TYPE PARENT ID
    params.add(new IntegerSetter(data.getParentId()));
    // TYPE DESCRIPTION
    value = data.getDescription();
    result = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_DESCRIPTION, value);
    if( result != null ) {
        throw new RepositoryException(textFormatter.insertUpdateTypeDescriptionStringValueTooLarge(typeId, repoName, result.schemaSize, result.valueSize, value));
    }
    params.add(new VarcharSetter(value));
    // TYPE ABSTRACT
    params.add(new SmallIntSetter(Boolean.valueOf(data.isAbstract())));
    // TYPE SEARCHABLE
    params.add(new SmallIntSetter(Boolean.valueOf(data.isSearchable())));

    return params.toArray(new IParameterSetter[params.size()]);
  }

  /**
   * Creates a type in the database.
   *
   * @param env  the repository environment
   * @param data the data
   * @throws RepositoryException if an error occurs
   */
  public static void create(RepoEnviron env, TypeData data) throws RepositoryException {
    DEBUG.here();
    String repoName = env.getRepositoryId().getName();
    String sql = "insert into " + TABLE_NAME + " (" +
          COL_ID + ", " +
          COL_NAME + ", " +
          COL_PATH + ", " +
          COL_PRIMARYPROPERTYDEFINITIONID + ", " +
          COL_PARENTID + ", " +
          COL_DESCRIPTION + ", " +
          COL_ABSTRACT + ", " +
          COL_SEARCHABLE +
        ") values ( ?, ?, ?, ?, ?, ?, ? , ?)";
    DEBUG.out("SQL=", sql);
    try {
      IParameterSetter[] params = buildCreateInputParameters(repoName,data);
      doExecuteActionAndCloseConnection(env.getConnection(), sql, params);
    } catch ( SQLException sqle ) {
      throw new RepositoryException(textFormatter.typeCreationFailed(data.getName()), sqle);
    }

    DEBUG.here();
  }

  /**
   * Builds the input parameteres for the update type statement.
   *
   * @param repoName the repo name
   * @param data the type data
   * @return the update input parameters
   */
  private static IParameterSetter[] buildUpdateInputParameters(String repoName, TypeData data)
    throws RepositoryException {
    List<IParameterSetter> params = new ArrayList<IParameterSetter>();
    Integer typeId = data.getId();

    // TYPE NAME
    String value = data.getName();
    TableSchemaHelper.CheckValueResult result = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_NAME, value);
    if( result != null ) {
        throw new RepositoryException(textFormatter.insertUpdateTypeNameStringValueTooLarge(typeId, repoName, result.schemaSize, result.valueSize, value));
    }
    params.add(new VarcharSetter(value));
    // TYPE PATH
    value = data.getPath();
    result = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_PATH, value);
    if( result != null ) {
        throw new RepositoryException(textFormatter.insertUpdateTypePathStringValueTooLarge(typeId, repoName, result.schemaSize, result.valueSize, value));
    }
    params.add(new VarcharSetter(value));
    // TYPE PRIMARY PROPERTY DEFINITION ID
    params.add(new IntegerSetter(data.getPrimaryPropertyDefinitionId()));
    // TYPE PARENT ID
    params.add(new IntegerSetter(data.getParentId()));
    // TYPE DESCRIPTION
    value = data.getDescription();
    result = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_DESCRIPTION, value);
    if( result != null ) {
        throw new RepositoryException(textFormatter.insertUpdateTypeDescriptionStringValueTooLarge(typeId, repoName, result.schemaSize, result.valueSize, value));
    }
    params.add(new VarcharSetter(value));
    // TYPE ABSTRACT
    params.add(new SmallIntSetter(Boolean.valueOf(data.isAbstract())));
    // TYPE SEARCHABLE
    params.add(new SmallIntSetter(Boolean.valueOf(data.isSearchable())));
    // TYPE ID
    params.add(new IntegerSetter(data.getId()));

    return params.toArray(new IParameterSetter[params.size()]);
  }

  /**
   * Updates a type in the database.
   *
   * @param env  the repository environment
   * @param data the data
   */
  public static void update(RepoEnviron env, TypeData data) throws RepositoryException {
    DEBUG.here();
    String repoName = env.getRepositoryId().getName();
    String sql = "update " + TABLE_NAME + " set " +
      COL_NAME + " = ?, " +
      COL_PATH + " = ?, " +
      COL_PRIMARYPROPERTYDEFINITIONID + " = ?, " +
      COL_PARENTID + " = ?, " +
      COL_DESCRIPTION + " = ?, " +
      COL_ABSTRACT + " = ?, " +
      COL_SEARCHABLE + " = ? " +
      "where " +
      COL_ID + " = ?";
    DEBUG.out("SQL=", sql);
    try {
      IParameterSetter[] params = buildUpdateInputParameters(repoName, data);
      doExecuteActionAndCloseConnection(env.getConnection(), sql, params);
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.typeUpdateFailed(data.getName()), sqle);
    }

    DEBUG.here();
  }

  /**
   * Deletes a type from the database.
   *
   * @param env the repository environment
   * @param id  the type id
   */
  public static void delete(RepoEnviron env, Integer id) throws RepositoryException {
    DEBUG.here();
    String sql = "delete from " + TABLE_NAME + " where " + COL_ID + " = ?";
    DEBUG.out("SQL=", sql);

    try {
      doExecuteActionAndCloseConnection(env.getConnection(), sql, new IParameterSetter[]{new IntegerSetter(id)});
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.typeDeleteFailed(id.longValue()), sqle);
    }

    DEBUG.here();
  }

  /**
   * Returns a type object for the specified type.
   *
   * @param env the repository environment
   * @param id  the type id
   * @return the type data
   */
  public static TypeData findByPrimaryKey(RepoEnviron env, Integer id) throws RepositoryException {
    DEBUG.here();
    String sql = "select " +
      COL_ID + ", " +
      COL_NAME + ", " +
      COL_PATH + ", " +
      COL_PRIMARYPROPERTYDEFINITIONID + ", " +
      COL_PARENTID + ", " +
      COL_DESCRIPTION + ", " +
      COL_ABSTRACT + ", " +
      COL_SEARCHABLE + ", " +
      COL_WORKFLOWID + ", " +
      COL_CREATIONDATE + ", " +
      COL_MODIFIEDDATE +
      " from " + TABLE_NAME + " where " + COL_ID + " = ?";
    DEBUG.out("SQL=", sql);
    final TypeData[] data = new TypeData[1];
    try {
      doQueryActionAndCloseConnection(env.getConnection(), sql, new IParameterSetter[]{new IntegerSetter(id)}, new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException, RepositoryException {
          data[0] = getTypeFromResultSet(rs);
          // Returning false stops after the first row. If there is no row, null is returned.
          return false;
        }
      });
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.typeFindByPrimaryKeyFailed(id.longValue()), sqle);
    }

    DEBUG.here();
    return data[0];
  }

  /**
   * Returns the type objects for the specified types.
   *
   * @param env the repository environment
   * @param ids the type ids
   * @return the type data
   */
  public static Collection<TypeData> findByPrimaryKeys(RepoEnviron env, Collection<Integer> ids) throws RepositoryException {
    DEBUG.here();
    StringBuilder sqlString = new StringBuilder("select " +
      COL_ID + ", " +
      COL_NAME + ", " +
      COL_PATH + ", " +
      COL_PRIMARYPROPERTYDEFINITIONID + ", " +
      COL_PARENTID + ", " +
      COL_DESCRIPTION + ", " +
      COL_ABSTRACT + ", " +
      COL_SEARCHABLE + ", " +
      COL_WORKFLOWID + ", " +
      COL_CREATIONDATE + ", " +
      COL_MODIFIEDDATE +
      " from " + TABLE_NAME + " where " + COL_ID + " IN (");

      boolean started = false;
      for (Integer id : ids) {
        if (started) {
          sqlString.append(", ");
        }
        // One placeholder per id, for example three ids give "IN ( ?,  ?,  ?)".
        sqlString.append(" ?");
        started = true;
      }

      sqlString.append(")");

    DEBUG.out("SQL=", sqlString.toString());
    IParameterSetter[] params = new IParameterSetter[ids.size()];
    int i = 0;
    // Iterates ids in the same order as the placeholder loop so each id lands on its own
    // placeholder.
    for (Integer id : ids) {
      params[i++] = new IntegerSetter(id);
    }


    final ArrayList<TypeData> results = new ArrayList<TypeData>();
    try {
      doQueryActionAndCloseConnection(env.getConnection(), sqlString.toString(), params, new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException, RepositoryException {
          // Rows come back in database order, and ids with no row are simply absent from the
          // result.
          results.add(getTypeFromResultSet(rs));
          return true;
        }
      });
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.typeFindByPrimaryKeysFailed(), sqle);
    }

    DEBUG.here();
    return results;
  }

  /**
   * Returns a type object for the specified type.
   *
   * @param env  the repository environment
   * @param name the type name
   * @return the type data
   */
  public static TypeData findByName(RepoEnviron env, String name) throws RepositoryException  {
    DEBUG.here();
    String sql = "select " +
      COL_ID + ", " +
      COL_NAME + ", " +
      COL_PATH + ", " +
      COL_PRIMARYPROPERTYDEFINITIONID + ", " +
      COL_PARENTID + ", " +
      COL_DESCRIPTION + ", " +
      COL_ABSTRACT + ", " +
      COL_SEARCHABLE + ", " +
      COL_WORKFLOWID + ", " +
      COL_CREATIONDATE + ", " +
      COL_MODIFIEDDATE +
      " from " + TABLE_NAME + " where " + COL_NAME + " = ?";
    DEBUG.out("SQL=", sql);

    // Check the name
    if (name != null) {
      int columnSize = TableSchemaHelper.getInstance().getRepoStringColumnSize(env.getRepositoryId().getName(), TABLE_NAME, COL_NAME);
      // -1 means the column size is not known, and the check is skipped. A null name skips the
      // check as well.
      if (columnSize != -1) {
        // Names longer than the column could never have been stored, so the lookup is refused
        // before querying.
        if (columnSize < name.length()) {
            throw new RepositoryException(textFormatter.selectTypeNameStringValueTooLarge(
                               env.getRepositoryId().getName(), columnSize, name.length(), name));
        }
      }
    }

    final TypeData[] data = new TypeData[1];
    try {
      doQueryActionAndCloseConnection(env.getConnection(), sql, new IParameterSetter[]{new VarcharSetter(name)}, new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException, RepositoryException {
          data[0] = getTypeFromResultSet(rs);
          return false;
        }
      });
    } catch (SQLException sqle) {
        throw new RepositoryException(textFormatter.typeFindByNameFailed(name), sqle);
    }

    DEBUG.here();
    return data[0];
  }

  /**
   * Determines if this type is being used by any nodes
   *
   * @param env the repository environment
   * @param typeUid the type uid
   * @return whether or not the type has any instances.
   */
  public static boolean hasInstances(RepoEnviron env, Long typeUid) throws RepositoryException {

    // Checks the node table directly for any node of this type.
    String sql = "select 1 from CM_NODE WHERE OBJECT_CLASS_ID= ? ";
    DEBUG.out("SQL=", sql);

    final boolean returnVal[] = new boolean[1];
    try {
      doQueryActionAndCloseConnection(env.getConnection(),
                               sql, new IParameterSetter[]{new IntegerSetter(typeUid)}, new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException, RepositoryException {
          // Any single row proves use, so reading stops at the first one.
          returnVal[0] = true;
          return false;
        }
      });
    } catch (SQLException sqle) {
      throw new RepositoryException(sqle.getMessage(), sqle);
    }

    DEBUG.here();
    return returnVal[0];
  }

  /**
   * Gets all the types in the type hierarchy starting with the specified type.
   *
   * @param env  the environment
   * @param path the path to the type
   * @return the collection of types
   * @throws RepositoryException if the types could not be retrieved
   */
  public static Collection<TypeData> getTypeHierarchy(RepoEnviron env, String path) throws RepositoryException {

    /*
     * Get all the types that start with this type
     */
    final String sql = "select " +
      COL_ID + ", " +
      COL_NAME + ", " +
      COL_PATH + ", " +
      COL_PRIMARYPROPERTYDEFINITIONID + ", " +
      COL_PARENTID + ", " +
      COL_DESCRIPTION + ", " +
      COL_ABSTRACT + ", " +
      COL_SEARCHABLE + ", " +
      COL_WORKFLOWID + ", " +
      COL_CREATIONDATE + ", " +
      COL_MODIFIEDDATE +
      "  from " + TABLE_NAME +
      "  where " + COL_PATH + " like ? escape '\\'" +
          " ORDER BY " + COL_PATH;
    DEBUG.out("SQL=", sql);

    final List<TypeData> results = new ArrayList<TypeData>();
    try {
      // Gets the full path and add the SQL wildcard character
      if (!path.endsWith("/")) {
        path += "/";
      }
      path = escapeLike(path) + "%";

      doQueryActionAndCloseConnection(env.getConnection(),
                               sql, new IParameterSetter[]{new VarcharSetter(path)}, new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException, RepositoryException {
          results.add(getTypeFromResultSet(rs));
          return true;
        }
      });
    } catch (SQLException sqle) {
      throw new RepositoryException(sqle.getMessage(), sqle);
    }

    return results;
  }

  /**
   * Gets the child types of the specified type identified by the query criteria
   *
   * @param env  the repository environment
   * @param parentId the parent id, null for top types.
   * @param queryCriteria the query criteria.
   * @return the query results with the type uids
   */
  public static QueryResult<Integer> getChildTypes(RepoEnviron env, Integer parentId, QueryCriteria queryCriteria) throws RepositoryException {
    assert queryCriteria != null;

    Connection conn = null;
    try {
      conn = env.getConnection();
      final QueryData queryData = getQueryData(queryCriteria, conn, "T", TABLE_NAME, pcm);

      StringBuffer sql = new StringBuffer();
      sql.append("select ").append("T.").append(COL_ID).append(" ");
      sql.append(" from ");
      // A non-empty from clause from the query data replaces the plain table. Both forms use alias
      // "T", which every column reference here relies on.
      if (queryData.fromSql.length() > 0) {
        sql.append(queryData.fromSql);
      }
      else {
        sql.append(TABLE_NAME).append(" T ");
      }

      sql.append(" where ").append("T.").append(COL_PARENTID);
      List<IParameterSetter> params = new ArrayList<IParameterSetter>();
      // SQL "= NULL" never matches, so top types (null parent) need IS NULL and bind no parameter.
      if (parentId != null) {
        sql.append(" = ?");
        params.add(new IntegerSetter(parentId));
      }
      else {
        sql.append(" IS NULL");
      }

      // AND is only needed when the criteria produced filter SQL. Without it the statement ends at
      // the parent condition.
      if (queryData.whereSql.length() > 0) {
        sql.append(" AND ");
      }
      sql.append(queryData.whereSql);
      sql.append(queryData.orderBySql);

      // Filter parameters are appended after the parent id, matching the order of their
      // placeholders in the text built above.
      bindFilterParams(params, queryData, pcm);

      final List<Integer> results = new ArrayList<Integer>();
      doQueryActionAndCloseConnection(conn,
                               sql.toString(),
                               params.toArray(new IParameterSetter[params.size()]),
                               new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException, RepositoryException {
          results.add(rs.getInt(1));
          return true;
        }
      });
      // The returned result carries the criteria from the query data, not the ones passed in.
      return new QueryResult<Integer>(results, queryData.queryCriteria);
    }
    catch (SQLException sqle) {
      throw new RepositoryException(sqle.getMessage(), sqle);
    }
    finally {
      JdbcHelper.close(conn);
    }
  }

  /**
   * Sets the workflow id
   * @param env  the repository environment
   * @param typeUid the type uid
   * @param workflowUid the workflow uid
   * @throws RepositoryException
   */
  public static void setTypeWorkflow(RepoEnviron env, Integer typeUid, Integer  workflowUid) throws RepositoryException {
    String sql = "UPDATE " + TABLE_NAME + " SET " + COL_WORKFLOWID + "= ? " + " WHERE " + COL_ID + " = ?";
    DEBUG.out("SQL=", sql);

    try {
      doExecuteActionAndCloseConnection(env.getConnection(), sql, new IParameterSetter[]{new IntegerSetter(workflowUid), new IntegerSetter(typeUid)});
    } catch (Exception ne) {
      throw new RepositoryException(ne.getMessage(), ne);
    }
    DEBUG.here();

  }

  /**
   * Returns all the type uids declaring the specified workflow id.
   * @param env  the repository environment
   * @param uid The workflow uid
   * @param queryCriteria the query criteria.
   * @return list of type ids.
   * @throws RepositoryException
   */
  public static QueryResult<Integer> getTypeUIDsForWorkflow(RepoEnviron env, Integer uid, QueryCriteria queryCriteria)
        throws RepositoryException {
    DEBUG.here();
    assert queryCriteria != null;

    Connection conn = null;
    try {
      conn = env.getConnection();

      final QueryData queryData = getQueryData(queryCriteria, conn, "T", TABLE_NAME, pcm);

      StringBuffer sql = new StringBuffer();
      sql.append("SELECT ").append("T.").append(COL_ID);
      sql.append(" FROM ");

      if (queryData.fromSql.length() > 0) {
        sql.append(queryData.fromSql);
      }
      else {
        sql.append(TABLE_NAME).append(" T ");
      }

      sql.append(" WHERE ").append("T.").append(COL_WORKFLOWID).append(" = ?");

      if (queryData.whereSql.length() > 0) {
        sql.append(" AND ");
      }
      sql.append(queryData.whereSql);
      sql.append(queryData.orderBySql);

      DEBUG.out("SQL=", sql.toString());

      List<IParameterSetter> params = new ArrayList<IParameterSetter>();
      // The workflow id must be the first parameter, since its placeholder precedes those of the
      // filter SQL.
      params.add(new IntegerSetter(uid));
      bindFilterParams(params, queryData, pcm);

      final List<Integer> typeIdList = new ArrayList<Integer>();
      doQueryActionAndCloseConnection(conn, sql.toString(),
                                      params.toArray(new IParameterSetter[params.size()]),
                                      new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException, RepositoryException {
          typeIdList.add(rs.getInt(COL_ID));
          return true;
        }
      });

      DEBUG.here();
      return new QueryResult<Integer>(typeIdList, queryData.queryCriteria);
    }
    catch (SQLException ne) {
      throw new RepositoryException(ne.getMessage(), ne);
    }
    finally {
      JdbcHelper.close(conn);
    }
  }

  /**
   * Finds all type ids.
   *
   * @param env the repo environment
   * @param queryCriteria the query criteria.
   * @return a list of type ids.
   * @throws RepositoryException if there is an error.
   */
  public static QueryResult<Integer> findAllTypeIds(RepoEnviron env, QueryCriteria queryCriteria)
        throws RepositoryException {
    DEBUG.here();
    assert queryCriteria != null;

    Connection conn = null;
    try {
      conn = env.getConnection();
      final QueryData queryData = getQueryData(queryCriteria, conn, "T", TABLE_NAME, pcm);

      StringBuffer sql = new StringBuffer();
      sql.append("select ").append("T.").append(COL_ID);
      sql.append("  from ");

      if (queryData.fromSql.length() > 0) {
        sql.append(queryData.fromSql);
      }
      else {
        sql.append(TABLE_NAME).append(" T ");
      }

      // With no filter SQL there is no where clause at all, so every type row is returned.
      if (queryData.whereSql.length() > 0) {
        sql.append(" WHERE ");
      }
      sql.append(queryData.whereSql);
      sql.append(queryData.orderBySql);
      DEBUG.out("SQL=", sql);

      List<IParameterSetter> params = new ArrayList<IParameterSetter>();
      bindFilterParams(params, queryData, pcm);

      final List<Integer> results = new ArrayList<Integer>();
      doQueryActionAndCloseConnection(conn,
                               sql.toString(),
                               params.toArray(new IParameterSetter[params.size()]),
                               new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException, RepositoryException {
          results.add(rs.getInt(1));
          return true;
        }
      });

      DEBUG.here();
      return new QueryResult<Integer>(results, queryData.queryCriteria);
    }
    catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.typeFindAll(), sqle);
    }
    finally {
      JdbcHelper.close(conn);
    }
  }


  /**
   * Gets the type data from a result set
   *
   * @param rs the result set
   * @return the type data
   * @throws SQLException if an error occurs
   */
  private static TypeData getTypeFromResultSet(ResultSet rs) throws SQLException {
    TypeData data = new TypeData();

    // Columns are read by position, so this order must match the select lists in findByPrimaryKey,
    // findByPrimaryKeys, findByName and getTypeHierarchy: id, name, path, primary property
    // definition, parent, description, abstract, searchable, workflow, creation date, modified
    // date.
    int n = 1;
    // TYPE ID
    data.setId(rs.getInt(n++));
    // TYPE NAME
    data.setName(rs.getString(n++));
    // TYPE PATH
    data.setPath(rs.getString(n++));
    // TYPE PRIMARY PROPERTY DEFINITION ID
    int primaryId = rs.getInt(n++);
    // getInt returns 0 for SQL NULL, so wasNull is what tells "no primary property definition"
    // apart from id 0.
    if (rs.wasNull()) {
      data.setPrimaryPropertyDefinitionId(null);
    }
    else {
      data.setPrimaryPropertyDefinitionId(primaryId);
    }

    // TYPE PARENT ID
    int parentId = rs.getInt(n++);
    // A null parent marks a top type, which getChildTypes looks up with IS NULL.
    if (rs.wasNull()) {
      data.setParentId(null);
    }
    else {
      data.setParentId(parentId);
    }
    // TYPE DESCRIPTION
    data.setDescription(rs.getString(n++));

    // TYPE ABSTRACT
    data.setAbstract(rs.getBoolean(n++));
    // TYPE SEARCHABLE
    data.setSearchable(rs.getBoolean(n++));
    // WORKFLOW id
    data.setWorkflowId(rs.getInt(n++));
    // Creation Date
    data.setCreationDate(rs.getTimestamp(n++));
    // Modified Date
    data.setModifiedDate(rs.getTimestamp(n));

    return data;
  }

  
  /**
   * Gets the parent workflow UID for the specified location.
   *
   * @param typePath the path where the search begins
   * @param env      the repository environment
   * @return the parent workflow UID
   */
  public static Integer lookupWorkflowId(RepoEnviron env, String typePath) throws RepositoryException {
    List pathList = PathHelper.getPathAsList(typePath);

    StringBuilder sb = new StringBuilder();
    sb.append("SELECT ").append(COL_WORKFLOWID).append(" FROM ")
          .append(TABLE_NAME).append(" WHERE ")
          .append(COL_PATH).append(" IN (");
    for (int i = 0; i < pathList.size(); i++) {
      if (i > 0) {
        sb.append(",");
      }
      sb.append("?");
    }
    sb.append(")");

    // Descending path order puts a longer path before any of its prefixes. So the first row, the
    // only one read, comes from the deepest listed path that has a workflow. Rows with no workflow
    // are excluded, so a null column never wins.
    sb.append(" AND ").append(COL_WORKFLOWID).append(" IS NOT NULL ORDER BY ").append(COL_PATH).append(" DESC");
    
    String sql = sb.toString();

    DEBUG.out("SQL=", sql);

    IParameterSetter[] params = new IParameterSetter[pathList.size()];
    for (int i = 0; i < params.length; i++) {
      params[i] = new VarcharSetter((String) pathList.get(i));
    }

    // Array slot, because the anonymous handler can only assign through a final reference.
    final Integer[] lid = new Integer[1];
    try {
      doQueryActionAndCloseConnection(env.getConnection(), sql, params, new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException, RepositoryException {
          lid[0] = rs.getInt(1);
          return false;
        }
      });
    } catch (Exception ne) {
      throw new RepositoryException(ne.getMessage(), ne);
    }

    DEBUG.here();
    // Stays null when no listed path has a workflow.
    return lid[0];
  }

  /**
   * Checks if the specified workflow is currently in use.
   * @param env the repository environment
   * @param uid the workflow UID to look for
   * @return true if used
   */
  public static boolean isWorkflowInUse(RepoEnviron env, Long uid) throws RepositoryException{

    String sql = "Select 1 from " + TABLE_NAME + " where " + COL_WORKFLOWID + " = ?" ;
    DEBUG.out("SQL=", sql);

    final boolean inUse[] = new boolean[1];
    try {
      doQueryActionAndCloseConnection(
                               env.getConnection(),
                               sql, 
                               new IParameterSetter[]{new IntegerSetter(uid)}, 
                               new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException, RepositoryException {
          // Any single row proves use, so reading stops at the first one.
          inUse[0] = true;
          return false;
        }
      });
    } catch (Exception ne) {
      throw new RepositoryException(ne.getMessage(), ne);
    }
    DEBUG.here();
    return inUse[0];
  }

  /**
   * Updates the paths for each type that is contained with the specified parent path.
   * The paths for each of the child type are recalculated.
   *
   * @param env the repository environment
   * @param parentPath the parent path
   * @param newParentPath the new parent path
   * @throws RepositoryException if there is an error.
   */
  public static void updatePaths(RepoEnviron env, String parentPath, String newParentPath)
      throws RepositoryException {
    DEBUG.here();

    if (DEBUG.ON) {
      DEBUG.out("Parent Path: " + parentPath + " New Parent Path: " + newParentPath);
    }

    Connection conn = null;
    try {
      // Read all the type ids and paths.
      final List< Pair<Long, String> > pathMatches = new ArrayList<Pair<Long, String>>();
      conn = getConnection(env);

      final String sql = "SELECT " + COL_ID+ ", " + COL_PATH + " FROM " + TABLE_NAME + " WHERE " + COL_PATH + " = ? OR " + COL_PATH + " LIKE ? ESCAPE '\\'";

      IRowDataHandler rowDataHandler = new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException {
          int pos = 1;

          long typeId = IntegerGetter.getValue(rs, pos++);
          String fullPath = VarcharGetter.getValue(rs, pos);

          pathMatches.add(new TypeDao.Pair<Long, String>(typeId, fullPath));
          return true;
        }
      };
      
      
      doDatabaseAction(new QueryAction(sql, 
              new IParameterSetter[]{new VarcharSetter(parentPath), new VarcharSetter(escapeLike(parentPath) + "/" + "%")}, 
              rowDataHandler), conn);

      // Update all types
      final String repoName = env.getRepositoryId().getName();
      final String sql1 = "UPDATE " + TABLE_NAME + " SET " + COL_PATH + " = ?" + " WHERE " + COL_ID + " = ?";
      // Used as the batcher's failure message.
      final String BATCH_ERROR_MESSAGE = textFormatter.propertyDefinitionMultipleDeleteFailed();
      Batcher batcher = null;

      try {
          SqlStatementAction da = new AddBatchAction(sql1);

          // Updates go through one prepared statement in batches on the connection the select
          // used.
          batcher = new Batcher(conn, da, BATCH_ERROR_MESSAGE, 100);
          for (Pair<Long, String> pathMatch : pathMatches) {
            long typeId = pathMatch.o1;
            String fullPath = pathMatch.o2;
            if (DEBUG.ON) {
              DEBUG.out("ID: " + typeId + " Full Path: " + fullPath);
            }
            // Everything after the old parent prefix is kept and put behind the new prefix. For
            // example, parent "/a/b", new parent "/x/y" and stored path "/a/b/c/d" give child part
            // "/c/d" and new path "/x/y/c/d". The parent row itself gives an empty child part and
            // becomes just "/x/y".
            String childPath = fullPath.substring(parentPath.length(), fullPath.length());
            String newFullPath = newParentPath + childPath;

            DEBUG.out("Replaced Path: ", fullPath);
            // Check to make sure we don't go over the schema size.
            TableSchemaHelper.CheckValueResult result =
                TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME,
                                                           COL_PATH, newFullPath);
            // The length check runs for each row before it is batched. A too long new path throws,
            // and rows added to the batcher earlier in the loop may already have been sent on the
            // same connection.
            if(result != null) {
              throw new RepositoryException(
                  textFormatter.insertUpdateTypePathStringValueTooLarge(
                      (int) typeId, repoName, result.schemaSize, result.valueSize, newFullPath));
            }

            IParameterSetter[] parms = new IParameterSetter[] {
                new VarcharSetter(newFullPath),
                new IntegerSetter(typeId) };
            batcher.add(parms);
          }
          // Sends the entries still held after the loop, so the final partial batch is not lost.
          batcher.processAnyRemainingItems();

      } finally {
        // The batcher is closed even when a path check throws partway through the loop.
        if (batcher != null) {
            batcher.close();
        }
      }
    }
    catch(SQLException sqle) {
      throw new RepositoryException(sqle);
    }
    finally {
      JdbcHelper.close(conn);
    }
    DEBUG.here();
  }

}
