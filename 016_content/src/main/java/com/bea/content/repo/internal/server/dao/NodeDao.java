/*
 * Maps repository nodes to rows of CM_NODE through static JDBC helpers from DaoBase, and each
 * method gets its own connection from the RepoEnviron. Reads build their SQL from SELECT_COLUMNS
 * under the table alias N and turn each row into a NodeData through getNodeFromResultSet, so that
 * column list and that reader must change together. Methods that take QueryCriteria let
 * getQueryData produce extra FROM, WHERE and ORDER BY text, and bindFilterParams appends its
 * parameters after the method's own ones, in the order of the placeholders in the SQL. Sibling
 * order lives in ORDERED_POSITION, which insert and orderBefore set. FULL_PATH is kept in step
 * with the tree by updatePaths and drives subtree deletes and workflow lookup.
 */
package com.bea.content.repo.internal.server.dao;

import com.bea.content.ConstraintViolationException;
import com.bea.content.IContentContext;
import com.bea.content.PathHelper;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.internal.server.common.PropertyColumnMap;
import com.bea.content.internal.server.common.dbaction.AddBatchAction;
import com.bea.content.internal.server.common.dbaction.Batcher;
import com.bea.content.internal.server.common.dbaction.IParameterSetter;
import com.bea.content.internal.server.common.dbaction.IRowDataHandler;
import com.bea.content.internal.server.common.dbaction.QueryAction;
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
import com.bea.content.repo.internal.client.common.NodeData;
import com.bea.content.repo.internal.client.common.PropertyData;
import com.bea.content.repo.internal.client.common.PropertyValueData;
import com.bea.content.repo.internal.server.common.RepoEnviron;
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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes the rows of CM_NODE: one row per node, holding its place in the tree (parent,
 * full path, position among its siblings), its node type, object class, workflow and lifecycle
 * status, who created and changed it and when, and the values of the properties whose
 * definitions name a column of this table (explicit properties).
 */
public class NodeDao extends DaoBase {

  /**
   * Receives the generated SQL of every statement; only the move message in updatePaths is guarded
   * by DEBUG.ON, because that message is built by string concatenation.
   */
  private static final Debug DEBUG = Debug.getInstance(NodeDao.class);

  /**
   * These names are joined into the SQL text directly, so a renamed column needs changing only
   * here; most queries below prefix them with the alias N.
   */
  public static final String TABLE_NAME = "CM_NODE";
  public static final String COL_ID = "NODE_ID";
  public static final String COL_NAME = "NODE_NAME";
  public static final String COL_PARENTID = "PARENT_NODE_ID";
  public static final String COL_PATH = "FULL_PATH";
  public static final String COL_NODETYPE = "NODE_TYPE";
  public static final String COL_TYPEID = "OBJECT_CLASS_ID";
  public static final String COL_WORKFLOWID = "WORKFLOW_ID";
  public static final String COL_LIFECYCLESTATUS = "LIFECYCLE_STATUS";
  public static final String COL_POSITION = "ORDERED_POSITION";
  public static final String COL_CREATEDBY = "CREATED_BY";
  public static final String COL_CREATIONDATE = "CM_CREATION_DATE";
  public static final String COL_MODIFIEDBY = "MODIFIED_BY";
  public static final String COL_MODIFIEDDATE = "CM_MODIFIED_DATE";

  /**
   * Node types: hierarchy (folder) and content nodes. Any other number asks for both.
   */
  public static final int HIERARCHY = 0;
  public static final int CONTENT = 1;

  /**
   * The most ids put in one IN list.
   */
  private static final int MAX_IN_LIST = 500;

  /**
   * The properties of nodes that can be filtered and sorted natively through query criteria.
   */
  private static final PropertyColumnMap pcm
    = new PropertyColumnMap()
          .add("name", COL_NAME, PropertyColumnMap.ColumnType.VARCHAR)
          .add("path", COL_PATH, PropertyColumnMap.ColumnType.VARCHAR)
          .add("type", COL_NODETYPE, PropertyColumnMap.ColumnType.INTEGER)
          .add("workflowId", COL_WORKFLOWID, PropertyColumnMap.ColumnType.INTEGER)
          .add("createdBy", COL_CREATEDBY, PropertyColumnMap.ColumnType.VARCHAR)
          .add("createdDate", COL_CREATIONDATE, PropertyColumnMap.ColumnType.TIMESTAMP)
          .add("modifiedBy", COL_MODIFIEDBY, PropertyColumnMap.ColumnType.VARCHAR)
          .add("modifiedDate", COL_MODIFIEDDATE, PropertyColumnMap.ColumnType.TIMESTAMP);

  /**
   * The columns every node read selects, in the order getNodeFromResultSet reads them; the last
   * one tells whether the node has children.
   */
  private static final String SELECT_COLUMNS =
      "N." + COL_ID + ", " +
      "N." + COL_NAME + ", " +
      "N." + COL_PARENTID + ", " +
      "N." + COL_PATH + ", " +
      "N." + COL_NODETYPE + ", " +
      "N." + COL_TYPEID + ", " +
      "N." + COL_WORKFLOWID + ", " +
      "N." + COL_LIFECYCLESTATUS + ", " +
      "N." + COL_CREATEDBY + ", " +
      "N." + COL_CREATIONDATE + ", " +
      "N." + COL_MODIFIEDBY + ", " +
      "N." + COL_MODIFIEDDATE + ", " +
      "CASE WHEN EXISTS (SELECT 1 FROM " + TABLE_NAME + " C WHERE C." + COL_PARENTID +
      " = N." + COL_ID + ") THEN 1 ELSE 0 END";

  /**
   * Builds the localized messages of the exceptions thrown below; the class keeps no other shared
   * state.
   */
  private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();

  /**
   * Returns all native filterable/sortable properties of nodes
   */
  public static Set<String> getNativeSortableFilterableProperties() {
    // These are the names pcm maps to columns; the criteria-taking methods pass the same map to
    // getQueryData and bindFilterParams.
    return pcm.getProperties();
  }

  /**
   * Checks that the node table can be read.
   */
  public static void ping(RepoEnviron env) throws RepositoryException {
    // The row this key matches, if any, is ignored by the handler, so success only shows that the
    // statement ran against the table.
    String sql = "select " + COL_ID + " from " + TABLE_NAME + " where " + COL_ID + " = ?";
    try {
      doQueryActionAndCloseConnection(env.getConnection(), sql,
                                      new IParameterSetter[]{new IntegerSetter(-1)},
                                      new IRowDataHandler() {
        public boolean processRow(ResultSet rs) {
          return false;
        }
      });
    } catch (SQLException sqle) {
      // A SQLException from the query is reported as a connection error, not as a failure of any
      // particular node.
      throw new RepositoryException(textFormatter.getConnectionError(), sqle);
    }
  }

  /**
   * Inserts the node row. The node goes after its siblings; the values of the explicit
   * properties are written to their columns.
   *
   * @param env the repository environment
   * @param data the node, with its id and path set
   * @param explProps the properties kept in columns of this table
   */
  public static void insert(RepoEnviron env, NodeData data, List<PropertyData> explProps)
    throws RepositoryException {
    DEBUG.here();
    // One timestamp serves both dates when the caller left them null, so a new node's creation and
    // modification dates are then equal.
    Timestamp now = new Timestamp(System.currentTimeMillis());
    StringBuilder columns = new StringBuilder(
        COL_ID + ", " + COL_NAME + ", " + COL_PARENTID + ", " + COL_PATH + ", " +
        COL_NODETYPE + ", " + COL_TYPEID + ", " + COL_WORKFLOWID + ", " + COL_LIFECYCLESTATUS + ", " +
        COL_POSITION + ", " + COL_CREATEDBY + ", " + COL_CREATIONDATE + ", " + COL_MODIFIEDBY + ", " +
        COL_MODIFIEDDATE);
    // Thirteen placeholders, one per column above; each explicit property appends a column and a
    // placeholder in step, so columns, values and params keep the same order.
    StringBuilder values = new StringBuilder("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
    Connection conn = null;
    try {
      // The same connection serves the position lookup and the insert, and
      // doExecuteActionAndCloseConnection closes it.
      conn = env.getConnection();
      // New nodes go last among their siblings: with children at positions 1, 2 and 5 the node
      // gets 6; with no children getLastPosition gives 0 and the node gets 1. A null parent means
      // the top level.
      int position = getLastPosition(conn, data.getParentId()) + 1;

      List<IParameterSetter> params = new ArrayList<IParameterSetter>();
      params.add(new IntegerSetter(data.getId()));
      params.add(new VarcharSetter(data.getName()));
      params.add(new IntegerSetter(data.getParentId()));
      params.add(new VarcharSetter(data.getPath()));
      params.add(new SmallIntSetter(data.getType()));
      params.add(new IntegerSetter(data.getTypeId()));
      params.add(new IntegerSetter(data.getWorkflowId()));
      params.add(new SmallIntSetter(data.getWorkflowStatus()));
      params.add(new IntegerSetter(position));
      params.add(new VarcharSetter(data.getCreatedBy()));
      // A date the caller supplies is written as given; only a null date is replaced by now.
      params.add(new DateSetter(data.getCreateDate() != null ? data.getCreateDate() : now));
      params.add(new VarcharSetter(data.getModifiedBy()));
      params.add(new DateSetter(data.getModifiedDate() != null ? data.getModifiedDate() : now));
      if (explProps != null) {
        for (PropertyData property : explProps) {
          columns.append(", ").append(property.getExplicitColumn());
          values.append(", ?");
          // getExplicitSetter picks the setter type from the property type and writes NULL when
          // the property has no value.
          params.add(getExplicitSetter(property));
        }
      }
      // The explicit column names come from property.getExplicitColumn and are joined into the SQL
      // text, not bound as parameters.
      String sql = "insert into " + TABLE_NAME + " (" + columns + ") values (" + values + ")";
      DEBUG.out("SQL=", sql);
      doExecuteActionAndCloseConnection(conn, sql, params.toArray(new IParameterSetter[params.size()]));
      // The call above closed the connection; clearing the reference keeps the finally block from
      // closing it a second time.
      conn = null;
      // The dates written for null fields are copied back only after the insert succeeded, so the
      // caller's NodeData then matches the stored row.
      if (data.getCreateDate() == null) {
        data.setCreateDate(now);
      }
      if (data.getModifiedDate() == null) {
        data.setModifiedDate(now);
      }
    } catch (SQLException sqle) {
      // a node of that name made under the same parent since the caller's check
      if ("23505".equals(sqle.getSQLState())) {
        // SQLState 23505 is the standard code for a unique-constraint violation, and it is
        // reported as NodeExistsException; every other SQL error becomes a plain
        // RepositoryException.
        throw new com.bea.content.NodeExistsException(textFormatter.nodeCreationFailed(data.getName()), sqle);
      }
      throw new RepositoryException(textFormatter.nodeCreationFailed(data.getName()), sqle);
    } finally {
      // After a successful insert conn is null here; on any failure the connection is closed here.
      JdbcHelper.close(conn);
    }
    DEBUG.here();
  }

  /**
   * Writes the node's name, parent, path, types, workflow, status and who changed it when; the
   * values of the explicit properties are written to their columns.
   */
  public static void update(RepoEnviron env, NodeData data, List<PropertyData> explProps)
    throws RepositoryException {
    DEBUG.here();
    // A modification date the caller supplies is written as is; the current time is used only when
    // it is null.
    Timestamp modified = data.getModifiedDate() != null
        ? data.getModifiedDate() : new Timestamp(System.currentTimeMillis());
    // Position, creator and creation date are not in this statement, so an update never moves a
    // node among its siblings; only orderBefore changes positions.
    StringBuilder sql = new StringBuilder("update " + TABLE_NAME + " set " +
        COL_NAME + " = ?, " +
        COL_PARENTID + " = ?, " +
        COL_PATH + " = ?, " +
        COL_NODETYPE + " = ?, " +
        COL_TYPEID + " = ?, " +
        COL_WORKFLOWID + " = ?, " +
        COL_LIFECYCLESTATUS + " = ?, " +
        COL_MODIFIEDBY + " = ?, " +
        COL_MODIFIEDDATE + " = ?");
    List<IParameterSetter> params = new ArrayList<IParameterSetter>();
    params.add(new VarcharSetter(data.getName()));
    params.add(new IntegerSetter(data.getParentId()));
    params.add(new VarcharSetter(data.getPath()));
    params.add(new SmallIntSetter(data.getType()));
    params.add(new IntegerSetter(data.getTypeId()));
    params.add(new IntegerSetter(data.getWorkflowId()));
    params.add(new SmallIntSetter(data.getWorkflowStatus()));
    params.add(new VarcharSetter(data.getModifiedBy()));
    params.add(new DateSetter(modified));
    if (explProps != null) {
      for (PropertyData property : explProps) {
        // Explicit columns come after the fixed ones and before the WHERE clause, and their
        // setters are added in the same order.
        sql.append(", ").append(property.getExplicitColumn()).append(" = ?");
        params.add(getExplicitSetter(property));
      }
    }
    sql.append(" where ").append(COL_ID).append(" = ?");
    // The id setter is added last to match the final placeholder, the one in the WHERE clause.
    params.add(new IntegerSetter(data.getId()));
    DEBUG.out("SQL=", sql);
    try {
      int rows = doExecuteActionAndCloseConnection(env.getConnection(), sql.toString(),
                                                   params.toArray(new IParameterSetter[params.size()]));
      // No changed row means no node has this id. This exception is not a SQLException, so the
      // catch below lets it pass unwrapped.
      if (rows == 0) {
        throw new RepositoryException(textFormatter.noSuchNodeError(String.valueOf(data.getId())));
      }
      // The NodeData receives the written date only after the update succeeded.
      data.setModifiedDate(modified);
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.nodeFindByIdFailed(data.getId()), sqle);
    }
    DEBUG.here();
  }

  /**
   * Deletes the node row.
   */
  public static void delete(RepoEnviron env, Integer id) throws RepositoryException {
    // Only the row with this id is removed; rows below it stay, and cascadeDelete removes those. A
    // missing id changes no rows and raises nothing.
    String sql = "delete from " + TABLE_NAME + " where " + COL_ID + " = ?";
    DEBUG.out("SQL=", sql);
    try {
      doExecuteActionAndCloseConnection(env.getConnection(), sql, new IParameterSetter[]{new IntegerSetter(id)});
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.noSuchNodeError(String.valueOf(id)), sqle);
    }
  }

  /**
   * Deletes the rows of every node below the given path, then the node itself.
   */
  public static void cascadeDelete(RepoEnviron env, Integer id, String path) throws RepositoryException {
    // The ESCAPE clause names a single backslash as the LIKE escape character for the pattern that
    // escapeLike builds below.
    String sql = "delete from " + TABLE_NAME + " where " + COL_PATH + " like ? escape '\\'";
    DEBUG.out("SQL=", sql);
    try {
      // The appended '/%' makes only strict descendants match. For /a/b it deletes /a/b/c and
      // /a/b/c/d, but neither /a/b itself nor a sibling /a/bc.
      doExecuteActionAndCloseConnection(env.getConnection(), sql,
                                        new IParameterSetter[]{new VarcharSetter(escapeLike(path) + "/%")});
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.noSuchNodeError(String.valueOf(id)), sqle);
    }
    // The node's own row is deleted by id afterwards, in a separate statement with its own
    // connection.
    delete(env, id);
  }

  /**
   * @return the node, without its properties, or null when there is no node with this id
   */
  public static NodeData findByPrimaryKey(RepoEnviron env, Integer id) throws RepositoryException {
    // SELECT_COLUMNS refers to the alias N, also inside its child-exists subquery, so every query
    // that uses it must alias the table as N.
    String sql = "select " + SELECT_COLUMNS + " from " + TABLE_NAME + " N where N." + COL_ID + " = ?";
    DEBUG.out("SQL=", sql);
    // A one-element array lets the anonymous handler hand its result back; it stays null when no
    // row matches.
    final NodeData[] data = new NodeData[1];
    try {
      doQueryActionAndCloseConnection(env.getConnection(), sql, new IParameterSetter[]{new IntegerSetter(id)},
                                      new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException {
          data[0] = getNodeFromResultSet(rs);
          // Returning false stops reading after the first row.
          return false;
        }
      });
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.nodeFindByIdFailed(id), sqle);
    }
    return data[0];
  }

  /**
   * @return the node at the path, without its properties, or null when there is none
   */
  public static NodeData findByPath(RepoEnviron env, String path) throws RepositoryException {
    String sql = "select " + SELECT_COLUMNS + " from " + TABLE_NAME + " N where N." + COL_PATH + " = ?";
    DEBUG.out("SQL=", sql);
    // Same holder pattern as findByPrimaryKey: null means no row has exactly this path.
    final NodeData[] data = new NodeData[1];
    try {
      doQueryActionAndCloseConnection(env.getConnection(), sql, new IParameterSetter[]{new VarcharSetter(path)},
                                      new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException {
          data[0] = getNodeFromResultSet(rs);
          // Only the first row with this path is read.
          return false;
        }
      });
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.nodeFindByPathFailed(path), sqle);
    }
    return data[0];
  }

  /**
   * Reads the nodes with the given ids; ids without a node are left out. The criteria filter
   * and sort natively where they name node columns.
   */
  public static QueryResult<NodeData> findByPrimaryKeys(RepoEnviron env, Set<Integer> ids,
                                                        QueryCriteria queryCriteria)
    throws RepositoryException {
    final List<NodeData> results = new ArrayList<NodeData>();
    QueryCriteria applied = queryCriteria;
    Connection conn = null;
    try {
      conn = env.getConnection();
      // getQueryData is called once, and its SQL fragments are reused for every batch of ids
      // below.
      QueryData queryData = getQueryData(queryCriteria, conn, "N", TABLE_NAME, pcm);
      // The result reports the criteria getQueryData returned, not the ones passed in; with no ids
      // at all this is still what comes back, with an empty list.
      applied = queryData.queryCriteria;
      Iterator<Integer> it = ids.iterator();
      while (it.hasNext()) {
        List<IParameterSetter> params = new ArrayList<IParameterSetter>();
        StringBuilder in = new StringBuilder();
        // Ids go into IN lists of at most MAX_IN_LIST each. For example, 1,200 ids run as three
        // queries of 500, 500 and 200, all on the one connection.
        while (it.hasNext() && params.size() < MAX_IN_LIST) {
          // Each id gets its own placeholder, and only the first has no leading comma.
          in.append(in.length() == 0 ? "?" : ", ?");
          params.add(new IntegerSetter(it.next()));
        }
        StringBuilder sql = new StringBuilder("select ").append(SELECT_COLUMNS).append(" from ");
        // When the criteria bring their own FROM text it replaces the plain table, and it must
        // still define the alias N that the WHERE clause uses.
        sql.append(queryData.fromSql.length() > 0 ? queryData.fromSql : TABLE_NAME + " N ");
        sql.append(" where N.").append(COL_ID).append(" in (").append(in).append(")");
        if (queryData.whereSql.length() > 0) {
          sql.append(" AND ").append(queryData.whereSql);
        }
        // The ordering applies within each batch. Later batches are appended after earlier ones,
        // so with more than MAX_IN_LIST ids the list is sorted batch by batch.
        sql.append(queryData.orderBySql);
        // Filter parameters follow this batch's id placeholders, matching their place after the IN
        // list in the SQL. A fresh params list per batch keeps them from accumulating.
        bindFilterParams(params, queryData, pcm);
        DEBUG.out("SQL=", sql);
        doDatabaseAction(new QueryAction(sql.toString(), params.toArray(new IParameterSetter[params.size()]),
                                         new IRowDataHandler() {
          public boolean processRow(ResultSet rs) throws SQLException {
            results.add(getNodeFromResultSet(rs));
            // Every row is read; an id with no node simply produces no row.
            return true;
          }
        }), conn);
      }
    } catch (SQLException sqle) {
      throw new RepositoryException(sqle.getMessage(), sqle);
    } finally {
      JdbcHelper.close(conn);
    }
    return new QueryResult<NodeData>(results, applied);
  }

  /**
   * Reads the children of a node (or the nodes at the top when the parent is null) of the given
   * node type, in their order unless the criteria sort them.
   */
  public static QueryResult<NodeData> getChildren(RepoEnviron env, Integer parentId, int nodeType,
                                                  QueryCriteria queryCriteria)
    throws RepositoryException {
    // Starting at 0 with numItems -1 reads every child without a limit.
    return getChildren(env, parentId, nodeType, 0, -1, queryCriteria);
  }

  /**
   * Reads numItems children of a node starting at position startPos (0 is the first) of the
   * children the criteria select; numItems below 0 reads all the rest.
   */
  public static QueryResult<NodeData> getChildrenByRange(RepoEnviron env, IContentContext ctx,
                                                         Integer parentId, int startPos, int numItems,
                                                         QueryCriteria queryCriteria)
    throws RepositoryException {
    // The node type -1 is neither HIERARCHY nor CONTENT, so children of both types are counted and
    // returned.
    return getChildren(env, parentId, -1, startPos, numItems, queryCriteria);
  }

  /**
   * Builds one query for the children and pages through its rows in the handler: rows before
   * startPos are skipped, then rows are kept until numItems are held.
   */
  private static QueryResult<NodeData> getChildren(RepoEnviron env, Integer parentId, int nodeType,
                                                   final int startPos, final int numItems,
                                                   QueryCriteria queryCriteria)
    throws RepositoryException {
    final List<NodeData> results = new ArrayList<NodeData>();
    Connection conn = null;
    try {
      conn = env.getConnection();
      QueryData queryData = getQueryData(queryCriteria, conn, "N", TABLE_NAME, pcm);
      List<IParameterSetter> params = new ArrayList<IParameterSetter>();
      StringBuilder sql = new StringBuilder("select ").append(SELECT_COLUMNS).append(" from ");
      sql.append(queryData.fromSql.length() > 0 ? queryData.fromSql : TABLE_NAME + " N ");
      // parentCondition adds the parent's parameter first, when there is one, so it precedes the
      // node type and filter parameters in both the SQL and the list.
      sql.append(" where ").append(parentCondition("N", parentId, params));
      // Any other value, such as -1, leaves the node type unfiltered.
      if (nodeType == HIERARCHY || nodeType == CONTENT) {
        sql.append(" AND N.").append(COL_NODETYPE).append(" = ?");
        params.add(new SmallIntSetter(nodeType));
      }
      if (queryData.whereSql.length() > 0) {
        sql.append(" AND ").append(queryData.whereSql);
      }
      bindFilterParams(params, queryData, pcm);
      if (queryData.orderBySql.length() > 0) {
        sql.append(queryData.orderBySql);
      } else {
        // Without a criteria sort the children come in their stored order, and the id breaks ties
        // between equal positions.
        sql.append(" ORDER BY N.").append(COL_POSITION).append(", N.").append(COL_ID);
      }
      DEBUG.out("SQL=", sql);
      // Counts every row read, including the skipped ones.
      final int[] row = new int[1];
      doDatabaseAction(new QueryAction(sql.toString(), params.toArray(new IParameterSetter[params.size()]),
                                       new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException {
          // Paging happens while reading. With startPos 2 and numItems 3, rows 0 and 1 are skipped
          // and rows 2, 3 and 4 are kept; after the third is added the handler returns false and
          // reading stops.
          if (row[0]++ < startPos) {
            return true;
          }
          results.add(getNodeFromResultSet(rs));
          return numItems < 0 || results.size() < numItems;
        }
      }), conn);
      return new QueryResult<NodeData>(results, queryData.queryCriteria);
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.nodeFindByIdFailed(parentId), sqle);
    } finally {
      JdbcHelper.close(conn);
    }
  }

  /**
   * @return the ids of the children of the given node type, in their order
   */
  public static Collection<Integer> getChildrenAsNodeIds(RepoEnviron env, Integer parentId, int nodeType)
    throws RepositoryException {
    List<IParameterSetter> params = new ArrayList<IParameterSetter>();
    // Only ids are selected, in the same order getChildren uses when no criteria sort them:
    // position, then id.
    StringBuilder sql = new StringBuilder("select N." + COL_ID + " from " + TABLE_NAME + " N where ");
    sql.append(parentCondition("N", parentId, params));
    if (nodeType == HIERARCHY || nodeType == CONTENT) {
      sql.append(" AND N.").append(COL_NODETYPE).append(" = ?");
      params.add(new SmallIntSetter(nodeType));
    }
    sql.append(" ORDER BY N.").append(COL_POSITION).append(", N.").append(COL_ID);
    return queryIds(env, sql.toString(), params);
  }

  /**
   * @return the ids of the nodes of the given object class
   */
  public static Collection<Integer> getNodeIdsByTypeId(RepoEnviron env, int typeId) throws RepositoryException {
    // Ordered by id, not by place in the tree.
    String sql = "select " + COL_ID + " from " + TABLE_NAME + " where " + COL_TYPEID + " = ? order by " + COL_ID;
    List<IParameterSetter> params = new ArrayList<IParameterSetter>();
    params.add(new IntegerSetter(typeId));
    return queryIds(env, sql, params);
  }

  /**
   * @return whether the node (or, for null, the repository) has children
   */
  public static boolean hasChildren(RepoEnviron env, Integer id) throws RepositoryException {
    List<IParameterSetter> params = new ArrayList<IParameterSetter>();
    // For a null id parentCondition selects top-level rows, so the answer is whether the
    // repository has any node at the top.
    String sql = "select 1 from " + TABLE_NAME + " N where " + parentCondition("N", id, params);
    return exists(env, sql, params);
  }

  /**
   * True when a row with this id exists; reading stops at the first row.
   */
  public static boolean nodeExists(RepoEnviron env, Integer id) throws RepositoryException {
    List<IParameterSetter> params = new ArrayList<IParameterSetter>();
    params.add(new IntegerSetter(id));
    return exists(env, "select 1 from " + TABLE_NAME + " where " + COL_ID + " = ?", params);
  }

  /**
   * @return whether the parent (or, for null, the top of the repository) has a child of this name
   */
  public static boolean nodeExistsByName(RepoEnviron env, String name, Integer parentId)
    throws RepositoryException {
    List<IParameterSetter> params = new ArrayList<IParameterSetter>();
    // The parent condition is built first so that its parameter, if any, comes before the name
    // parameter, as in the SQL.
    String parent = parentCondition("N", parentId, params);
    params.add(new VarcharSetter(name));
    return exists(env, "select 1 from " + TABLE_NAME + " N where " + parent + " AND N." + COL_NAME + " = ?", params);
  }

  /**
   * Compares the full path exactly, without LIKE, so the path needs no escaping.
   */
  public static boolean nodeExistsAtPath(RepoEnviron env, String path) throws RepositoryException {
    List<IParameterSetter> params = new ArrayList<IParameterSetter>();
    params.add(new VarcharSetter(path));
    return exists(env, "select 1 from " + TABLE_NAME + " where " + COL_PATH + " = ?", params);
  }

  /**
   * True when at least one node has this object class.
   */
  public static boolean nodeExistsUsingType(RepoEnviron env, Integer typeId) throws RepositoryException {
    List<IParameterSetter> params = new ArrayList<IParameterSetter>();
    params.add(new IntegerSetter(typeId));
    return exists(env, "select 1 from " + TABLE_NAME + " where " + COL_TYPEID + " = ?", params);
  }

  /**
   * @return whether any node uses any of the object classes; false for none given
   */
  public static boolean nodeExistsUsingTypes(RepoEnviron env, Collection<Integer> typeIds)
    throws RepositoryException {
    // Null and an empty collection both give false without a query, which also keeps an empty IN
    // list out of the SQL.
    if (typeIds == null || typeIds.isEmpty()) {
      return false;
    }
    Iterator<Integer> it = typeIds.iterator();
    while (it.hasNext()) {
      List<IParameterSetter> params = new ArrayList<IParameterSetter>();
      StringBuilder in = new StringBuilder();
      // Type ids are checked in batches of MAX_IN_LIST, and each batch runs through exists on its
      // own connection.
      while (it.hasNext() && params.size() < MAX_IN_LIST) {
        in.append(in.length() == 0 ? "?" : ", ?");
        params.add(new IntegerSetter(it.next()));
      }
      // The first batch with a match ends the search; later batches are not queried.
      if (exists(env, "select 1 from " + TABLE_NAME + " where " + COL_TYPEID + " in (" + in + ")", params)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Changes the path of the node at oldPath and of every node below it: the old path at their
   * start is replaced by the new one. For example, moving /a/b to /x/b makes /a/b/c into /x/b/c.
   *
   * @param nodeName the name of the node being moved
   * @param oldPath the node's full path before the move
   * @param newPath the node's full path after the move
   */
  public static void updatePaths(RepoEnviron env, String nodeName, String oldPath, String newPath)
    throws RepositoryException {
    DEBUG.here();
    // The message is concatenated only when debugging is on; nodeName serves no other purpose in
    // this method.
    if (DEBUG.ON) {
      DEBUG.out("Moving " + nodeName + " from " + oldPath + " to " + newPath);
    }
    Connection conn = null;
    Batcher batcher = null;
    try {
      conn = env.getConnection();
      // All matching rows are read before any update, so the query has finished before updates
      // start on the same connection, and every new path is built from the old path as read.
      final List<Pair<Integer, String>> matches = new ArrayList<Pair<Integer, String>>();
      // Matches the node itself by exact path and its descendants by the pattern path plus '/%',
      // so a sibling such as /a/bc does not move with /a/b.
      String sql = "select " + COL_ID + ", " + COL_PATH + " from " + TABLE_NAME +
          " where " + COL_PATH + " = ? or " + COL_PATH + " like ? escape '\\'";
      doDatabaseAction(new QueryAction(sql,
          new IParameterSetter[]{new VarcharSetter(oldPath), new VarcharSetter(escapeLike(oldPath) + "/%")},
          new IRowDataHandler() {
            public boolean processRow(ResultSet rs) throws SQLException {
              matches.add(new Pair<Integer, String>(Integer.valueOf(rs.getInt(1)), rs.getString(2)));
              return true;
            }
          }), conn);

      SqlStatementAction da = new AddBatchAction(
          "update " + TABLE_NAME + " set " + COL_PATH + " = ? where " + COL_ID + " = ?");
      // The Batcher receives each row's update with its two parameters in the order of the
      // placeholders: new path, then id.
      batcher = new Batcher(conn, da, textFormatter.illegalNodeMoveError(), 100);
      for (Pair<Integer, String> match : matches) {
        // The old prefix is cut off by its length and the new one put in front. With oldPath /a/b
        // (length 4), the match /a/b/c gives suffix /c and path /x/b/c; the node's own path has an
        // empty suffix and becomes newPath.
        String path = newPath + match.o2.substring(oldPath.length());
        batcher.add(new IParameterSetter[]{new VarcharSetter(path), new IntegerSetter(match.o1)});
      }
      // Called after the loop for the updates still queued, so the last partial group of rows is
      // written too.
      batcher.processAnyRemainingItems();
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.illegalNodeMoveError(), sqle);
    } finally {
      // The batcher is closed before the connection it uses.
      if (batcher != null) {
        batcher.close();
      }
      JdbcHelper.close(conn);
    }
  }

  /**
   * Returns the ids of the nodes that name the workflow themselves.
   */
  public static QueryResult<Integer> getNodeUIDsForWorkflow(RepoEnviron env, Integer workflowId,
                                                            QueryCriteria queryCriteria)
    throws RepositoryException {
    Connection conn = null;
    try {
      conn = env.getConnection();
      // The criteria fragments are built for alias N, which the WHERE clause below also uses.
      QueryData queryData = getQueryData(queryCriteria, conn, "N", TABLE_NAME, pcm);
      StringBuilder sql = new StringBuilder("select N.").append(COL_ID).append(" from ");
      sql.append(queryData.fromSql.length() > 0 ? queryData.fromSql : TABLE_NAME + " N ");
      // Only nodes whose own column holds this workflow match. Nodes that would get it from an
      // ancestor, as getWorkflowId resolves it, are not returned.
      sql.append(" where N.").append(COL_WORKFLOWID).append(" = ?");
      if (queryData.whereSql.length() > 0) {
        sql.append(" AND ").append(queryData.whereSql);
      }
      sql.append(queryData.orderBySql);
      List<IParameterSetter> params = new ArrayList<IParameterSetter>();
      // The workflow parameter comes first, matching its placeholder ahead of the filter
      // conditions.
      params.add(new IntegerSetter(workflowId));
      bindFilterParams(params, queryData, pcm);
      DEBUG.out("SQL=", sql);
      final List<Integer> ids = new ArrayList<Integer>();
      doDatabaseAction(new QueryAction(sql.toString(), params.toArray(new IParameterSetter[params.size()]),
                                       new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException {
          ids.add(Integer.valueOf(rs.getInt(1)));
          return true;
        }
      }), conn);
      return new QueryResult<Integer>(ids, queryData.queryCriteria);
    } catch (SQLException sqle) {
      throw new RepositoryException(sqle.getMessage(), sqle);
    } finally {
      JdbcHelper.close(conn);
    }
  }

  /**
   * Returns the workflow of the nearest node on the path that names one: the node itself, else
   * its parent, and so on up.
   *
   * @param nodePath absolute path of the node
   * @return the workflow id, or null when no node on the path names a workflow
   */
  public static Integer getWorkflowId(RepoEnviron env, String nodePath) throws RepositoryException {
    // getPathAsList supplies the paths to look up, and each becomes one placeholder in the IN
    // list; a null or empty list means there is nothing to look up.
    List<String> paths = PathHelper.getPathAsList(nodePath);
    if (paths == null || paths.isEmpty()) {
      return null;
    }
    StringBuilder sql = new StringBuilder("select " + COL_WORKFLOWID + " from " + TABLE_NAME +
                                          " where " + COL_PATH + " in (");
    List<IParameterSetter> params = new ArrayList<IParameterSetter>();
    for (String path : paths) {
      sql.append(params.isEmpty() ? "?" : ", ?");
      params.add(new VarcharSetter(path));
    }
    // the longest path, the nearest node, comes first
    sql.append(") and ").append(COL_WORKFLOWID).append(" is not null order by ").append(COL_PATH).append(" desc");
    DEBUG.out("SQL=", sql);
    final Integer[] id = new Integer[1];
    try {
      doQueryActionAndCloseConnection(env.getConnection(), sql.toString(),
                                      params.toArray(new IParameterSetter[params.size()]),
                                      new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException {
          // Only the first row is kept. Because an ancestor's path is a prefix of its descendant's
          // path, it sorts earlier; with descending order /a/b comes before /a, so the first row
          // belongs to the nearest node.
          id[0] = Integer.valueOf(rs.getInt(1));
          return false;
        }
      });
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.nodeFindByPathFailed(nodePath), sqle);
    }
    return id[0];
  }

  /**
   * Sets (or, with null, clears) the workflow the node names.
   */
  public static void setNodeWorkflow(RepoEnviron env, Integer nodeId, Integer workflowId)
    throws RepositoryException {
    // Only the workflow column changes; the modification date and other columns stay as they are.
    String sql = "update " + TABLE_NAME + " set " + COL_WORKFLOWID + " = ? where " + COL_ID + " = ?";
    DEBUG.out("SQL=", sql);
    try {
      int rows = doExecuteActionAndCloseConnection(env.getConnection(), sql,
          new IParameterSetter[]{new IntegerSetter(workflowId), new IntegerSetter(nodeId)});
      // No updated row means no node has this id.
      if (rows == 0) {
        throw new RepositoryException(textFormatter.noSuchNodeError(String.valueOf(nodeId)));
      }
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.nodeFindByIdFailed(nodeId), sqle);
    }
  }

  /**
   * Moves a child before another child of the same parent, or after all children when dest is
   * null, and numbers the children again in their new order.
   */
  public static void orderBefore(RepoEnviron env, Integer parentId, Integer srcId, Integer destId)
    throws RepositoryException {
    // Reads the children of both types in their current order: position, then id.
    List<Integer> children = new ArrayList<Integer>(getChildrenAsNodeIds(env, parentId, -1));
    // Both nodes must be children of this parent. The source is checked first, so an unknown
    // source is the one reported even when the destination is also unknown.
    if (!children.contains(srcId)) {
      throw new ConstraintViolationException(textFormatter.noSuchNodeError(String.valueOf(srcId)));
    }
    if (destId != null && !children.contains(destId)) {
      throw new ConstraintViolationException(textFormatter.noSuchNodeError(String.valueOf(destId)));
    }
    // srcId is an Integer, so this calls List.remove(Object) and removes that element, not the
    // entry at that index.
    children.remove(srcId);
    if (destId == null) {
      children.add(srcId);
    } else {
      // The destination's index is taken after the source was removed, so the source lands
      // directly before it: [4, 7, 9] with src 9 and dest 4 becomes [4, 7], then [9, 4, 7].
      children.add(children.indexOf(destId), srcId);
    }
    Connection conn = null;
    Batcher batcher = null;
    try {
      conn = env.getConnection();
      SqlStatementAction da = new AddBatchAction(
          "update " + TABLE_NAME + " set " + COL_POSITION + " = ? where " + COL_ID + " = ?");
      batcher = new Batcher(conn, da, textFormatter.noSuchNodeError(String.valueOf(srcId)), 100);
      // Every child is renumbered from 1 in list order, which also closes any gaps, so a later
      // insert continues after the last number written here.
      int position = 1;
      for (Integer child : children) {
        batcher.add(new IParameterSetter[]{new IntegerSetter(position++), new IntegerSetter(child)});
      }
      batcher.processAnyRemainingItems();
    } catch (SQLException sqle) {
      throw new RepositoryException(sqle.getMessage(), sqle);
    } finally {
      if (batcher != null) {
        batcher.close();
      }
      JdbcHelper.close(conn);
    }
  }

  /**
   * Fills the values of the node's explicit properties from their columns. Each property comes in
   * with one value naming its column (and carrying its id); the value read replaces it.
   *
   * @return the same properties, now with their values
   */
  public static Collection<PropertyData> getValuesForExplicitProperties(RepoEnviron env,
                                                                        final Collection<PropertyData> properties,
                                                                        Integer nodeId)
    throws RepositoryException {
    // values and owners are parallel lists: entry i holds a value and the property it belongs to,
    // and both correspond to column i + 1 of the query.
    final List<PropertyValueData> values = new ArrayList<PropertyValueData>();
    final List<PropertyData> owners = new ArrayList<PropertyData>();
    StringBuilder columns = new StringBuilder();
    for (PropertyData property : properties) {
      for (PropertyValueData value : property.getValues()) {
        // Values that name no column are skipped and keep whatever they hold.
        if (value.getExplicitPropertyColumn() == null) {
          continue;
        }
        columns.append(columns.length() == 0 ? "" : ", ").append(value.getExplicitPropertyColumn());
        values.add(value);
        owners.add(property);
      }
    }
    // With no columns to read no query runs, and the properties come back untouched.
    if (values.isEmpty()) {
      return properties;
    }
    // One select reads all the needed columns from the node's row.
    String sql = "select " + columns + " from " + TABLE_NAME + " where " + COL_ID + " = ?";
    DEBUG.out("SQL=", sql);
    try {
      doQueryActionAndCloseConnection(env.getConnection(), sql, new IParameterSetter[]{new IntegerSetter(nodeId)},
                                      new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException, RepositoryException {
          for (int i = 0; i < values.size(); i++) {
            // The owning property's type decides how the column is read; ResultSet columns count
            // from 1, hence i + 1.
            readExplicitValue(rs, i + 1, owners.get(i).getType(), values.get(i));
          }
          return false;
        }
      });
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.findExplicitByNodeError(nodeId), sqle);
    }
    // The values were filled in place, and the same collection is returned. When the node has no
    // row the handler never runs and the values stay as they were.
    return properties;
  }

  /**
   * Reads one explicit column into a value, by property type.
   */
  private static void readExplicitValue(ResultSet rs, int column, int type, PropertyValueData value)
    throws SQLException, RepositoryException {
    switch (type) {
    case PropertyDefinition.BOOLEAN:
      // wasNull must be checked right after the get, because the primitive getters return false or
      // 0 for SQL NULL.
      boolean b = rs.getBoolean(column);
      value.setBooleanValue(rs.wasNull() ? null : Boolean.valueOf(b));
      break;
    case PropertyDefinition.LONG:
      long l = rs.getLong(column);
      value.setLongValue(rs.wasNull() ? null : Long.valueOf(l));
      break;
    case PropertyDefinition.DOUBLE:
      double d = rs.getDouble(column);
      value.setDoubleValue(rs.wasNull() ? null : Double.valueOf(d));
      break;
    case PropertyDefinition.DATE:
      Timestamp t = rs.getTimestamp(column);
      Calendar cal = null;
      if (t != null) {
        // A Timestamp becomes a GregorianCalendar in the default time zone; NULL stays a null
        // Calendar.
        cal = new GregorianCalendar();
        cal.setTime(t);
      }
      value.setDateValue(cal);
      break;
    case PropertyDefinition.BINARY:
      Blob blob = rs.getBlob(column);
      InputStream bytes = null;
      if (blob != null) {
        // The bytes are read from the blob while the row is still open, before the connection is
        // closed, and handed on as an in-memory stream.
        bytes = new ByteArrayInputStream(blob.getBytes(1, (int) blob.length()));
      }
      value.setBinaryValue(bytes);
      break;
    default:
      // Any other property type is read as a string.
      value.setStringValue(rs.getString(column));
      break;
    }
  }

  /**
   * @return the setter of the value of an explicit property, by property type
   */
  private static IParameterSetter getExplicitSetter(PropertyData property) {
    // Only the single value from getValue is written; a null value writes NULL whatever the column
    // type.
    PropertyValueData value = property.getValue();
    switch (property.getType()) {
    case PropertyDefinition.BOOLEAN:
      // Booleans are written through SmallIntSetter into a small integer column.
      return new SmallIntSetter(value == null ? null : value.getBooleanValue());
    case PropertyDefinition.LONG:
      return new NumericSetter(value == null ? null : value.getLongValue());
    case PropertyDefinition.DOUBLE:
      return new FloatSetter(value == null ? null : value.getDoubleValue());
    case PropertyDefinition.DATE:
      return new DateSetter(value == null ? null : value.getDateValue());
    case PropertyDefinition.BINARY:
      return new BlobSetter(value == null ? null : value.getBinaryValue());
    default:
      return new VarcharSetter(value == null ? null : value.getStringValue());
    }
  }

  /**
   * @return the condition selecting the children of the parent (the top nodes for null); its
   *         parameter, if any, is added
   */
  private static String parentCondition(String alias, Integer parentId, List<IParameterSetter> params) {
    // For null no parameter is added, so the caller's list still has one entry per placeholder.
    if (parentId == null) {
      return alias + "." + COL_PARENTID + " IS NULL";
    }
    params.add(new IntegerSetter(parentId));
    return alias + "." + COL_PARENTID + " = ?";
  }

  /**
   * @return the highest position among the children of the parent, 0 when it has none
   */
  private static int getLastPosition(Connection conn, Integer parentId) throws SQLException, RepositoryException {
    List<IParameterSetter> params = new ArrayList<IParameterSetter>();
    // MAX over no rows is NULL, which getInt reads as 0, so a parent without children yields 0.
    String sql = "select max(N." + COL_POSITION + ") from " + TABLE_NAME + " N where " +
        parentCondition("N", parentId, params);
    final int[] last = new int[1];
    // Runs on the caller's connection and leaves it open for the insert that follows.
    doDatabaseAction(new QueryAction(sql, params.toArray(new IParameterSetter[params.size()]),
                                     new IRowDataHandler() {
      public boolean processRow(ResultSet rs) throws SQLException {
        last[0] = rs.getInt(1);
        return false;
      }
    }), conn);
    return last[0];
  }

  private static boolean exists(RepoEnviron env, String sql, List<IParameterSetter> params)
    throws RepositoryException {
    DEBUG.out("SQL=", sql);
    // Stops at the first row; found stays false when no row comes back.
    final boolean[] found = new boolean[1];
    try {
      doQueryActionAndCloseConnection(env.getConnection(), sql,
                                      params.toArray(new IParameterSetter[params.size()]),
                                      new IRowDataHandler() {
        public boolean processRow(ResultSet rs) {
          found[0] = true;
          return false;
        }
      });
    } catch (SQLException sqle) {
      throw new RepositoryException(sqle.getMessage(), sqle);
    }
    return found[0];
  }

  private static Collection<Integer> queryIds(RepoEnviron env, String sql, List<IParameterSetter> params)
    throws RepositoryException {
    DEBUG.out("SQL=", sql);
    // Reads every row and keeps the ids in the order the SQL returns them.
    final List<Integer> ids = new ArrayList<Integer>();
    try {
      doQueryActionAndCloseConnection(env.getConnection(), sql,
                                      params.toArray(new IParameterSetter[params.size()]),
                                      new IRowDataHandler() {
        public boolean processRow(ResultSet rs) throws SQLException {
          ids.add(Integer.valueOf(rs.getInt(1)));
          return true;
        }
      });
    } catch (SQLException sqle) {
      throw new RepositoryException(sqle.getMessage(), sqle);
    }
    return ids;
  }

  /**
   * Reads a node row selected with SELECT_COLUMNS; its property list is left empty.
   */
  private static NodeData getNodeFromResultSet(ResultSet rs) throws SQLException {
    NodeData data = new NodeData();
    // n walks the columns in SELECT_COLUMNS order, so adding or moving a column there means
    // changing this sequence too.
    int n = 1;
    data.setId(Integer.valueOf(rs.getInt(n++)));
    data.setName(rs.getString(n++));
    int parentId = rs.getInt(n++);
    // Parent, object class and workflow ids may be NULL and become null here; the other int
    // columns read as 0 for NULL.
    data.setParentId(rs.wasNull() ? null : Integer.valueOf(parentId));
    data.setPath(rs.getString(n++));
    data.setType(rs.getInt(n++));
    int typeId = rs.getInt(n++);
    data.setTypeId(rs.wasNull() ? null : Integer.valueOf(typeId));
    int workflowId = rs.getInt(n++);
    data.setWorkflowId(rs.wasNull() ? null : Integer.valueOf(workflowId));
    data.setWorkflowStatus(rs.getInt(n++));
    data.setCreatedBy(rs.getString(n++));
    data.setCreateDate(rs.getTimestamp(n++));
    data.setModifiedBy(rs.getString(n++));
    data.setModifiedDate(rs.getTimestamp(n++));
    // The last column is the CASE over the child-exists subquery: 1 when some row names this node
    // as its parent.
    data.setHasChildren(rs.getInt(n) != 0);
    return data;
  }
}
