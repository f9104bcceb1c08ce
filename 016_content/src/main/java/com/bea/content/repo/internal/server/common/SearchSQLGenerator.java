/*
 * Turns a repository Search (search paths, an expression tree, sort criteria and a row cap) into
 * SQL text plus an ordered list of bind values, and binds them into a JDBC PreparedStatement.
 * getSearchInfo writes the SELECT, the path filters and the ORDER BY. It then hands the expression
 * to createInfo, which recurses through NOT, AND/OR branches and leaf comparisons. Each leaf is
 * routed by property name to a handler that writes a node-table condition, an object-class count
 * subquery or an EXISTS subquery over the property table. All writers share one StringBuffer and
 * one params list, adding a value whenever they write its '?', so prepare can bind by position.
 */
package com.bea.content.repo.internal.server.common;

import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.expression.CollectionContainsAny;
import com.bea.content.expression.ContainedIn;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.PropertyRef;
import com.bea.content.expression.Search;
import com.bea.content.expression.SortCriteria;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.collection.CollectionContains;
import com.bea.p13n.expression.operator.collection.CollectionContainsAll;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.GreaterThan;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.LessThan;
import com.bea.p13n.expression.operator.comparative.NotEquals;
import com.bea.p13n.expression.operator.logical.LogicalAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiOr;
import com.bea.p13n.expression.operator.logical.LogicalNot;
import com.bea.p13n.expression.operator.logical.LogicalOr;
import com.bea.p13n.expression.operator.string.StringLike;
import com.bea.p13n.util.StringUtils;
import com.bea.p13n.util.debug.Debug;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Instance fields configure table names, property mappings and sorting behaviour. The generating
 * methods only read them and write no instance state, so one configured instance can build many
 * queries.
 */
public class SearchSQLGenerator {
    /**
     * Shared generator made with the no-argument constructor, so its dbProductName is null and
     * addEscapeClause is false: it never writes an ESCAPE clause, even when a caller passes
     * supportsLikeEscapeClause as true.
     */
    public static final SearchSQLGenerator instance;
    private static final Debug debug = Debug.getInstance(SearchSQLGenerator.class);

    /**
     * Operator codes produced by getExpressionType and translated back by getExpressionString and
     * getSQLOperator. Only their distinctness matters; the numeric order does not group them by
     * kind (IN_TYPE is 0xD, LIKE_IGNORE_CASE_TYPE 0xF).
     */
    public static final short NOT_EQUALS_TYPE = 0x1;
    public static final short EQUALS_TYPE = 0x2;
    public static final short GREATER_THAN_TYPE = 0x3;
    public static final short LESS_THAN_TYPE = 0x4;
    public static final short GREATER_OR_EQUALS_TYPE = 0x5;
    public static final short LESS_OR_EQUALS_TYPE = 0x6;
    public static final short LIKE_TYPE = 0x7;
    public static final short LIKE_IGNORE_CASE_TYPE = 0xF;
    public static final short COLLECTION_CONTAINS_TYPE = 0x8;
    public static final short COLLECTION_CONTAINS_ALL_TYPE = 0x9;
    public static final short COLLECTION_CONTAINS_ANY_TYPE = 0xE;
    public static final short IN_TYPE = 0xD;
    public static final short AND_TYPE = 0xA;
    public static final short OR_TYPE = 0xB;
    public static final short NOT_TYPE = 0xC;

    /**
     * Default property-to-column mappings for the node table, and the Java class each predefined
     * property's values must have. Both are unmodifiable and serve as seeds for each instance's
     * own maps.
     */
    public static final Map<String, String> defPropertyColumnMap;
    public static final Map<String, Class> defPropertyTypeMap;
    /**
     * Result of getSearchInfo, later passed to prepare.
     */
    public static class Info {
        public String sql;
        /**
         * Stays -1 until getSearchInfo copies the search's limit; the SQL text itself carries no
         * row limit.
         */
        public long maxReturn = -1;
        /**
         * Bind values in the exact order of the '?' markers in sql. Entries may be NullParameter
         * instances, and prepare turns plain nulls and empty strings into VARCHAR nulls.
         */
        public List params = new LinkedList();
        /**
         * Null unless a sort property has no node-table column while a property table is
         * configured. In that case it holds every criterion of the search, and sql has no ORDER
         * BY, leaving sorting to the caller.
         */
        public SortCriteria[] sortCriteria;
        public String toString() {
            StringBuffer buf = new StringBuffer("SearchSQLGenerator.Info[maxReturn=");
            buf.append(maxReturn);
            buf.append(",sql=\"").append(sql).append("\",params=");
            buf.append(params).append("]");
            return buf.toString();
        }
    }

    /**
     * Placeholder in a params list telling prepare to call setNull with the java.sql.Types code in
     * type, rather than setObject.
     */
    public static class NullParameter {
        public int type;
        public NullParameter(int type) {
            this.type = type;
        }

        public String toString() {
            // Used in debug output and in Info.toString; any code not listed, such as Types.BLOB,
            // prints as null OtherSQLType.
            switch (type) {
                case Types.BIT:                 return "null Bit";
                case Types.BIGINT:              return "null BigInt";
                case Types.LONGVARCHAR:         return "null LongVarchar";
                case Types.CHAR:                return "null Char";
                case Types.DATE:                return "null Date";
                case Types.DECIMAL:             return "null Decimal";
                case Types.DOUBLE:              return "null Double";
                case Types.FLOAT:               return "null Float";
                case Types.INTEGER:             return "null Integer";
                case Types.NUMERIC:             return "null Numeric";
                case Types.REAL:                return "null Real";
                case Types.SMALLINT:            return "null SmallInt";
                case Types.TIME:                return "null Time";
                case Types.TIMESTAMP:           return "null Timestamp";
                case Types.TINYINT:             return "null TinyInt";
                case Types.VARCHAR:             return "null Varchar";
                case Types.BOOLEAN:             return "null Boolean";
            }
            return "null OtherSQLType";
        }
    }

    /**
     * Table names are written into the SQL unquoted. With propertyTable or objectClassTable set to
     * null, searches that need them become no-match conditions or exceptions, depending on
     * failOnNonExplicit.
     */
    public String nodeTable = "CM_NODE";
    public String propertyTable = "CM_PROPERTY_V";
    public String objectClassTable = "CM_OBJECT_CLASS";
    /**
     * Per-instance copies of the defaults, so a caller may add or remove mappings on one
     * generator. A name present in propertyColumnMap is routed to handleExplicitPropertyCompare
     * before any special-name check.
     */
    public Map<String, String> propertyColumnMap = new HashMap<String, String>(defPropertyColumnMap);
    public Map<String, Class> propertyTypeMap = new HashMap<String, Class>(defPropertyTypeMap);
    /**
     * When true, sort criteria without a node-table column are skipped. The SQL then keeps sorting
     * by the mapped ones instead of handing all criteria back in Info.sortCriteria.
     */
    public boolean sortExplicitOnly = false;
    /**
     * Checked where propertyTable or objectClassTable is null; when it is false, the condition
     * written is (1 = 0).
     */
    public boolean failOnNonExplicit = false;  // if query on non-explicit property throw exception otherwise return nothing
    /**
     * SQL function wrapped around a column for case-insensitive LIKE. The pattern itself is
     * upper-cased in Java by toSQLLike, so both sides compare in upper case.
     */
    public String toUpper = "UPPER";

    /**
     * Set only by the one-argument constructor: true unless the product name is mysql in any
     * letter case. An ESCAPE clause is written only when both this and the caller's
     * supportsLikeEscapeClause are true; MySQL already treats backslash as the LIKE escape
     * character.
     */
    private boolean addEscapeClause;
    private String dbProductName;

    public SearchSQLGenerator () {
    }

    /**
     * dbProductName must not be null, since isMySQL calls equalsIgnoreCase on it and would throw
     * NullPointerException.
     */
    public SearchSQLGenerator (String dbProductName) {
        this.dbProductName = dbProductName;
        this.addEscapeClause = !isMySQL();
    }

    
    private boolean isMySQL() {
        return dbProductName.equalsIgnoreCase("mysql");
    }

    static {
        // Properties that get a type but no column (cm_isHierarchy, cm_isContent, cm_objectClass,
        // cm_contentType, cm_binarySize, cm_binaryName) are not node-table columns; createLeafInfo
        // sends them to dedicated handlers by name instead.
        Map<String, String> propertyColumnMap = new HashMap<String, String>();
        Map<String, Class> propertyTypeMap = new HashMap<String, Class>();
        propertyColumnMap.put("cm_uid", "NODE_ID");
        propertyTypeMap.put("cm_uid", String.class);
        propertyColumnMap.put("cm_createdDate", "CM_CREATION_DATE");
        propertyTypeMap.put("cm_createdDate", Timestamp.class);
        propertyColumnMap.put("cm_createdBy", "CREATED_BY");
        propertyTypeMap.put("cm_createdBy", String.class);
        propertyColumnMap.put("cm_modifiedDate", "CM_MODIFIED_DATE");
        propertyTypeMap.put("cm_modifiedDate", Timestamp.class);
        propertyColumnMap.put("cm_nodeName", "NODE_NAME");
        propertyTypeMap.put("cm_nodeName", String.class);
        propertyColumnMap.put("cm_path", "FULL_PATH");
        propertyTypeMap.put("cm_path", String.class);
        propertyColumnMap.put("cm_lifeCycleStatus", "LIFECYCLE_STATUS");
        propertyTypeMap.put("cm_lifeCycleStatus", Number.class);
        propertyTypeMap.put("cm_isHierarchy", Boolean.class);
        propertyTypeMap.put("cm_isContent", Boolean.class);
        propertyTypeMap.put("cm_objectClass", String.class);
        propertyTypeMap.put("cm_contentType", String.class);
        propertyTypeMap.put("cm_binarySize", Number.class);
        propertyTypeMap.put("cm_binaryName", Number.class);
        // Wrapped read-only so the shared defaults cannot change; a put on them throws
        // UnsupportedOperationException.
        defPropertyColumnMap = Collections.unmodifiableMap(propertyColumnMap);
        defPropertyTypeMap = Collections.unmodifiableMap(propertyTypeMap);
        // created only after the default maps exist, since the instance copies them
        instance = new SearchSQLGenerator();
    }


//------------------------------------------------------------------------------------
//
// Query methods

    /**
     * Prepares a prepared statement using the info structure.
     *
     * @param con Connection containing prepared statement
     * @param info a Info populated by
     *              getSearchInfo(Search, boolean)
     * @return the statement prepared from info.sql with all info.params set
     * @throws SQLException if prepareStatement or setting a parameter throws one
     */
    public PreparedStatement prepare(Connection con, Info info)
        throws SQLException
        {
        debug.out("Preparing: ", info.sql);
        // If prepareStatement throws, there is no statement yet to close, so only the binding loop
        // sits inside the try.
        PreparedStatement stmt = con.prepareStatement(info.sql);
        debug.out("Parameters:");
        try {
            Iterator iterator = info.params.iterator();
            // JDBC parameter indexes start at 1, so i counts alongside the iterator. A params list
            // out of step with the '?' order in info.sql binds values to the wrong markers.
            for (int i = 1; iterator.hasNext(); ++i) {
                Object o = iterator.next();
                // Null and empty strings are both bound as VARCHAR nulls. For example, params
                // ["/docs/%", ""] give setObject(1, "/docs/%") and setNull(2, Types.VARCHAR).
                if (o == null || (o instanceof String && ((String)o).length() <= 0)) {
                    o = new NullParameter(Types.VARCHAR);
                }
                if (debug.ON) debug.out(" " + i + ". \"" + o + "\"");
                if (o instanceof NullParameter) {
                    stmt.setNull(i, ((NullParameter)o).type);
                } else {
                    stmt.setObject(i, o);
                }
            }
            return stmt;
        } catch (SQLException ex) {
            try {
                stmt.close();
            } catch (SQLException ignore) {
            }
            throw ex;
        }
    }


    /**
     * Converts/parses a Search
     * into a SQL query to be executed in the database.
     * The query will take the following form:
     *
     * <pre>
     *  SELECT nt.NODE_ID [, explicit sort columns]
     *  FROM CM_NODE nt
     *  WHERE
     *  ((nt.FULL_PATH LIKE [search path]) OR ...)
     *  AND (search expression as sql)
     *  ORDER BY [explicit sort columns]
     * </pre>
     *
     * The order follows the sort criteria of the search as long as they map
     * to columns of the node table. If a criterion names another property and
     * a property table is available (and sorting is not restricted to explicit
     * properties), no ORDER BY is generated and the sort criteria are handed
     * back in the Info instead.
     *
     * @param params the search expression
     * @param supportsLikeEscapeClause whether the database supports an ESCAPE clause for LIKE
     * @return the Info listing the generated SQL and all.
     */
    public Info getSearchInfo(Search params, boolean supportsLikeEscapeClause)
            throws RepositoryException {
        Info info = new Info();
        // Stays null when no sort criterion maps to a column, in which case no ORDER BY is
        // written.
        StringBuffer sqlOrderBy = null;
        HashSet<String> sortingColumns = new HashSet<String>();
        
        // Builds ORDER BY in criteria order. For example, [cm_modifiedDate descending, cm_nodeName
        // ascending] with the default maps gives ORDER BY CM_NODE.CM_MODIFIED_DATE DESC,
        // CM_NODE.NODE_NAME ASC, and both columns are also added to the select list.
        if (params.getSortCriteria() != null) {
            for (SortCriteria criteria : params.getSortCriteria()) {
                String propName = criteria.propertyName;
                boolean isAscending = criteria.isAscending;
                String colName = propertyColumnMap.get(propName);
                // Unmapped cm_isHierarchy and cm_isContent sort on NODE_TYPE. cm_isContent flips
                // the requested direction, so the two names give opposite NODE_TYPE orders for the
                // same requested direction.
                if (colName == null && propName != null ) {
                    if ("cm_isHierarchy".equals(propName) || "cm_isContent".equals(propName )) {
                        colName = nodeTable + ".NODE_TYPE";
                        if ("cm_isContent".equals(propName)) {
                           isAscending = !isAscending;
                        }
                    }
                } else {
                    // A mapped column is qualified with the node table name, which is also how it
                    // appears in the select list.
                    colName = nodeTable + "." + colName;
                }
                
                // An unmapped, non-boolean property cannot be sorted in SQL. Without a property
                // table, or with sortExplicitOnly, it is just skipped. Otherwise all SQL sorting
                // is abandoned: the ORDER BY and extra select columns built so far are dropped,
                // and every criterion goes back in info.sortCriteria. For example, [cm_nodeName
                // ascending, title descending] yields no ORDER BY and only NODE_ID selected.
                if (colName == null) {
                    if (propertyTable ==null || sortExplicitOnly) {
                        continue;
                    }
                    info.sortCriteria = params.getSortCriteria();
                    sqlOrderBy = null;
                    sortingColumns.clear();
                    break;
                } else {
                    // A set, so a column named twice is selected once, though ORDER BY repeats it;
                    // the extra select columns follow hash order, not criteria order.
                    sortingColumns.add(colName);
                }
                if (sqlOrderBy == null) {
                    sqlOrderBy = new StringBuffer("ORDER BY ");
                } else {
                    sqlOrderBy.append(", ");
                }
                sqlOrderBy.append(colName).append(" ");
                sqlOrderBy.append(isAscending
                        ? "ASC" : "DESC");
            }
        }
        
        info.maxReturn = params.getMaxReturn();

        StringBuffer buf = new StringBuffer("SELECT ");
        
        //select item by default
        buf.append(nodeTable).append(".NODE_ID");
        // Sort columns are selected after NODE_ID, so NODE_ID is always the first result column.
        for (String sortingColumn : sortingColumns) {
            buf.append(", ").append(sortingColumn);
        }
        sortingColumns.clear();

        buf.append(" FROM ").append(nodeTable);

        boolean addedWhere = false;
        // Path filters are written only if cm_path still maps to a column. Each non-null path
        // becomes one LIKE alternative, all ORed inside one parenthesised group, and null paths
        // are ignored.
        String colName = propertyColumnMap.get("cm_path");
        if (colName != null) {
            if (params.getNumSearchPaths()> 0) {
                for (String path : params.getSearchPaths()) {
                    if (path != null) {
                        // Wildcards are translated before the slashes are added, so '*' in a path
                        // becomes '%'. For example, docs/a_b with escape support becomes
                        // /docs/a\_b/% and matches full paths beneath that folder; the path /
                        // becomes /% and matches every node.
                        path = toSQLLike(path, supportsLikeEscapeClause, false);
                        if (!path.startsWith("/"))
                            path = "/" + path;
                        if (!path.endsWith("/"))
                            path = path + "/";
                        path = path + "%";
                        if (!addedWhere) {
                            buf.append(" WHERE (");
                            addedWhere = true;
                        } else {
                            buf.append(" OR ");
                        }
                        buf.append(nodeTable).append('.');
                        buf.append(colName).append(' ');
                        buf.append(getSQLOperator(LIKE_TYPE)).append(" ?");
                        // The path is bound rather than spliced in, so path params come first in
                        // info.params, ahead of any expression values, matching their position in
                        // the SQL.
                        info.params.add(path);
                        if (supportsLikeEscapeClause) {
                            if(addEscapeClause) {
                                buf.append(" ESCAPE '\\'");
                            }
                        }
                    }
                }
                // addedWhere can still be false here when every path was null, and then no WHERE
                // has been written.
                if (addedWhere == true) {
                    buf.append(")");
                }
            }
        }

        Expression expr = params.getExpression();
        StringBuffer sqlExpr = null;
        if (expr != null) {
            // Expression values are appended after the path values in info.params, in the same
            // order as their markers follow the path markers in the text.
            sqlExpr = createInfo(expr, info.params, supportsLikeEscapeClause);
        }
        // An empty translation, as from an AND or OR with no children, adds no condition at all.
        if (sqlExpr != null && sqlExpr.length() > 0) {
            if (addedWhere) {
                buf.append(" AND ");
            } else {
                buf.append(" WHERE ");
            }
            buf.append("(").append(sqlExpr).append(")");
        }
        if (sqlOrderBy != null)
            buf.append(" ").append(sqlOrderBy);

        info.sql = buf.toString();

        if (debug.ON) debug.out("Converted " + params + " to " + info);
        // With debugging on, the last SQL and params are also published to static fields of
        // NewSearchSQLGenerator, which every generator and thread shares.
        if (debug.ON) {
            NewSearchSQLGenerator.externalSQL = info.sql;
            NewSearchSQLGenerator.externalParams = info.params;
        }
        return info;
    }

    /**
     * Convenience form that translates expr into a fresh buffer for getSearchInfo to wrap.
     */
    protected StringBuffer createInfo(Expression expr, List params, boolean supportsLikeEscapeClause)
            throws RepositoryException {
        StringBuffer buf = new StringBuffer();
        createInfo(buf, expr, params, supportsLikeEscapeClause);
        return buf;
    }

    protected void createInfo(StringBuffer buf, Expression expr, List params, boolean supportsLikeEscapeClause)
            throws RepositoryException {
        // NOT is checked before the leaf and branch tests and writes 'NOT ' directly in front of
        // the translation of its first sub-expression. Any node that is neither NOT, a valid leaf
        // nor a valid branch is rejected with an exception.
        if (expr instanceof LogicalNot) {
            buf.append("NOT ");
            createInfo(buf, getSubExpression(expr, 0), params, supportsLikeEscapeClause);
        } else if (ExpressionHelper.isValidLeafNode(expr)) {
            createLeafInfo(buf, expr, params, supportsLikeEscapeClause);
        } else if (ExpressionHelper.isValidBranchNode(expr)) {
            createBranchInfo(buf, expr, params, supportsLikeEscapeClause);
        } else {
            throw new RepositoryException(textFormatter.expressionTypeError(expr.getClass().getName()));
        }
    }

    /**
     * These three wrappers turn the IllegalArgumentException from ExpressionHelper into a
     * RepositoryException with the same message and cause, so callers deal with one exception
     * type.
     */
    protected static Expression getSubExpression(Expression expr, int count)
            throws RepositoryException {
        try {
            return ExpressionHelper.getSubExpression(expr, count);
        } catch (IllegalArgumentException ex) {
            throw new RepositoryException(ex.getMessage(), ex);
        }
    }

    /**
     * Left side of a comparison, as a property reference; exception mapping as for
     * getSubExpression.
     */
    protected static PropertyRef getLeftHandSide(Expression expr)
            throws RepositoryException {
        try {
            return ExpressionHelper.getLeftHandSide(expr);
        } catch (IllegalArgumentException ex) {
            throw new RepositoryException(ex.getMessage(), ex);
        }
    }

    /**
     * Right side of a comparison: a single value, a collection or null; exception mapping as for
     * getSubExpression.
     */
    protected static Object getRightHandSide(Expression expr)
            throws RepositoryException {
        try {
            return ExpressionHelper.getRightHandSide(expr);
        } catch (IllegalArgumentException ex) {
            throw new RepositoryException(ex.getMessage(), ex);
        }
    }

    protected void createLeafInfo(StringBuffer buf, Expression expr, List params, boolean supportsLikeEscapeClause)
            throws RepositoryException
            {
        // Validates and normalises the comparison, then routes it by property name; every path
        // writes one condition into buf and adds its bind values to params.
        short exprType = getExpressionType(expr);
        PropertyRef propRef = getLeftHandSide(expr);
        Object o = propRef.getPropertyName();
        // A comparison without a property name is rejected before any SQL is written.
        if (o == null) {
            throw new RepositoryException(textFormatter.nullPropertyTypeInExpression());
        }
        String name = o.toString();
        Object val = getRightHandSide(expr);
        // Empty strings are treated like null from here on, so name == "" takes the
        // null-comparison paths of the handlers.
        if (val instanceof String && ((String)val).length() <=0) {
            val = null;
        }
        // XXX: this null-handling may be suspect.....

        if (exprType == IN_TYPE) {
            // IN is normalised first. A null value or an empty collection can match nothing and
            // writes (1 = 0). A one-element collection becomes EQUALS on that element, so in ["a"]
            // becomes == "a", and a single null element leaves val null. A non-collection value
            // becomes EQUALS on itself.
            if (val == null) {
                buf.append("(1 = 0)");
                return;
            } else if (val instanceof Collection) {
                Collection c = (Collection)val;
                int size = c.size();
                if (size == 0) {
                    buf.append("(1 = 0)");
                    return;
                } else if (size == 1) {
                    exprType = EQUALS_TYPE;
                    val = c.iterator().next();
                }
            } else {
                exprType = EQUALS_TYPE;
            }
        }
        if (val != null) {
            // A collection cannot be an operand of an ordering, LIKE or single CONTAINS
            // comparison; such expressions are rejected rather than translated.
            if (val instanceof Collection) {
                if (exprType == GREATER_THAN_TYPE ||
                    exprType == GREATER_OR_EQUALS_TYPE ||
                    exprType == LESS_THAN_TYPE ||
                    exprType == LESS_OR_EQUALS_TYPE ||
                    exprType == LIKE_TYPE ||
                    exprType == LIKE_IGNORE_CASE_TYPE ||
                    exprType == COLLECTION_CONTAINS_TYPE) {
                    throw new RepositoryException(textFormatter.listNotAllowed(
                        getExpressionString(exprType), name));
                }
            }
        }

        // Routing order: a mapped node-table column wins, then the three special names. Anything
        // else needs the property table; without one, the comparison either throws or writes (1 =
        // 0), depending on failOnNonExplicit.
        String colName = propertyColumnMap.get(name);
        if (colName != null) {
            handleExplicitPropertyCompare(name, exprType, val, supportsLikeEscapeClause, colName, buf, params);
            return;
        } else if (name.equals("cm_isHierarchy")) {
            handleisHierarchyCompare(name, exprType, val, buf, params);
            return;
        } else if (name.equals("cm_isContent")) {
            handleisContentCompare(name, exprType, val, buf, params);
            return;
        } else if (name.equals("cm_objectClass")) {
            handleObjectClassCompare(name, exprType, val, supportsLikeEscapeClause, buf, params);
            return;
        } else if (propertyTable == null) {
            if (failOnNonExplicit) {
                throw new RepositoryException(textFormatter.unknownPropertySearchError(name));
            }
            buf.append("(1 = 0)");
            return;
        }
        // Property values live in property-table rows matched through EXISTS, so contains x is the
        // same as one row equal to x and is turned into EQUALS. containsall and containsany need a
        // collection, and a one-element collection is reduced to EQUALS on its element.
        if (exprType == COLLECTION_CONTAINS_TYPE) {
            exprType = EQUALS_TYPE;
        } else if ((exprType == COLLECTION_CONTAINS_ALL_TYPE ||
                exprType == COLLECTION_CONTAINS_ANY_TYPE) && val != null) {
            if (!(val instanceof Collection)) {
                throw new RepositoryException(textFormatter.invalidSearchValue(
                    getExpressionString(exprType), name, val.getClass().getName()));
            }
            Collection l = (Collection)val;
            if (l.size() == 1) {
                exprType = EQUALS_TYPE;
                val = l.iterator().next();
            }
        }
        // Single-value operators, IN included, go to the binary-column handlers for the three
        // binary names and to the generic property-row handler otherwise. containsall and
        // containsany go to the set handler, where a null value writes (1 = 0).
        if (isLegalSingleValueExpressionType(exprType)) {
            if (name.equals("cm_contentType")) {
                handleContentTypeCompare(name, exprType, val, supportsLikeEscapeClause, buf, params);
            } else if (name.equals("cm_binaryName")) {
                handleBinaryNameCompare(name, exprType, val, supportsLikeEscapeClause, buf, params);
            } else if (name.equals("cm_binarySize")) {
                handleBinarySizeCompare(name, exprType, val, buf, params);
            } else {
                handleImplicitCompare(name, exprType, val, supportsLikeEscapeClause, buf, params);
            }
        } else if (exprType ==  COLLECTION_CONTAINS_ALL_TYPE ||
            exprType ==  COLLECTION_CONTAINS_ANY_TYPE) {
            handleContainsAllOrAnyCompare(name, exprType, val, buf, params);
        }
    }

    /**
     * Writes a condition directly on a node-table column; for example, cm_nodeName == "x" becomes
     * (CM_NODE.NODE_NAME = ?) with param x.
     */
    protected void handleExplicitPropertyCompare(String name, short exprType, Object val,
        boolean supportsLikeEscapeClause, String colName, StringBuffer buf, List params)
        throws RepositoryException {

        // Contains operators have no meaning on a single-valued column and are rejected.
        if (!isLegalSingleValueExpressionType(exprType)) {
            throw new RepositoryException(textFormatter.invalidExpressionForProperty(
                getExpressionString(exprType), name));
        }
        // Every mapped column needs an entry in propertyTypeMap; a missing one is raised as
        // InternalError, an Error rather than a RepositoryException.
        Class cl = propertyTypeMap.get(name);
        if (cl == null) {
            throw new InternalError(textFormatter.getClassError(name));
        }
        // The value, or each non-null element of a collection, must be an instance of the declared
        // class, and LIKE is allowed only on String-typed columns.
        verifyIsInstance(name, val, cl);
        if ((exprType == LIKE_TYPE || exprType == LIKE_IGNORE_CASE_TYPE) && cl != String.class) {
            throw new RepositoryException(textFormatter.invalidOperatorAgainstProperty(
                getExpressionString(exprType), cl.getName(), name));
        }

        // colName here is the raw map value, so this branch serves properties mapped to NODE_ID,
        // such as cm_uid by default; node ids are compared as numbers.
        if ("NODE_ID".equals(colName)) {
            // LIKE on the id is not passed to SQL. A null pattern matches nothing, and a pattern
            // made only of '*' and '?' matches every node. Any other pattern with a wildcard
            // matches none, and a plain pattern becomes equality. For example, "*" gives (1 = 1),
            // "12*" gives (1 = 0), and "12" becomes = 12.
            if ((exprType == LIKE_TYPE || exprType == LIKE_IGNORE_CASE_TYPE)) {
                if (val == null) {
                    buf.append("(1 = 0)");
                    return;
                }
                String pattern = (String)val;
                if (pattern.indexOf('*') >= 0 || pattern.indexOf('?') >= 0) {
                    char ch = '\0';
                    int len = pattern.length();
                    for (int i = 0; i < len; ++i) {
                        ch = pattern.charAt(i);
                        if (ch != '*' && ch != '?') {
                            buf.append("(1 = 0)");
                            return;
                        }
                    }
                    buf.append("(1 = 1)");
                    return;
                }
                exprType = EQUALS_TYPE;
            }
            if (val != null) {
                // Each element is parsed as a Long, and nulls and non-numeric elements are
                // dropped, so ["5", "x", null] becomes [5]. A list with nothing left matches
                // nothing.
                if (val instanceof Collection) {
                    Collection c = (Collection)val;
                    Collection<Long> newc = new ArrayList<Long>();
                    for (Iterator it = c.iterator(); it.hasNext(); ) {
                        val = it.next();
                        if (val == null) {
                            continue;
                        }
                        try {
                            newc.add(Long.valueOf(val.toString()));
                        } catch (NumberFormatException ignore) {
                        }
                    }
                    if (newc.size() <= 0) {
                        buf.append("(1 = 0)");
                        return;
                    }
                    val = newc;
                } else {                    
                    // A single non-numeric id can equal no node: cm_uid == "abc" writes (1 = 0),
                    // while != "abc" writes (1 = 1) because every id differs from it.
                    try {
                        val = Long.valueOf(val.toString());
                    } catch (NumberFormatException ex) {
                        if(exprType != NOT_EQUALS_TYPE)
                            buf.append("(1 = 0)");
                        else
                            buf.append("(1 = 1)");
                        return;
                    }
                }
            }
        }
        // By here only IN keeps a collection; any other operator with a list, such as != [a, b],
        // matches nothing.
        if (exprType != IN_TYPE && val != null && val instanceof Collection) {
            buf.append("(1 = 0)");
            return;
        }
        buf.append("(");
        // upper-case the column for a case-insensitive like
        if (exprType == LIKE_IGNORE_CASE_TYPE)
        {
            buf.append(toUpper).append('(');
        }
        buf.append(nodeTable);
        buf.append('.').append(colName);
       if (exprType == LIKE_IGNORE_CASE_TYPE)
        {
            buf.append(')');
        }

        buf.append(' ');
        
        // A null value becomes IS NOT NULL for != and IS NULL for every other operator, including
        // ordering and LIKE. For String columns other than NODE_ID, a comparison with the same
        // operator against a VARCHAR null is ORed in, e.g. (CM_NODE.NODE_NAME IS NULL OR
        // CM_NODE.NODE_NAME = ?).
        if (val == null) {
            if (exprType == NOT_EQUALS_TYPE)
                buf.append("IS NOT NULL");
            else
                buf.append("IS NULL");
            if (!"NODE_ID".equals(colName) && cl.equals(String.class)) {
                buf.append(" OR ").append(nodeTable).append(".");
                buf.append(colName).append(' ');
                buf.append(getSQLOperator(exprType));
                buf.append(" ?");
                params.add(new NullParameter(Types.VARCHAR));
            }
        } else {
            // For example, cm_createdBy != "x" writes (CM_NODE.CREATED_BY IS NULL OR
            // CM_NODE.CREATED_BY <> ?) with param x.
            if (exprType == NOT_EQUALS_TYPE) {
                buf.append("IS NULL OR ").append(nodeTable); //String "!= some string" should return nodes with null values
                buf.append(".").append(colName).append(' ');
            }
            buf.append(getSQLOperator(exprType));
            // One marker per element, in iteration order. Ids are already Longs, and other columns
            // bind nulls as typed NullParameters that getParameter chooses from the declared
            // class.
            if (exprType == IN_TYPE && val instanceof Collection) {
                Iterator it = ((Collection)val).iterator();
                buf.append(" (");
                boolean printComma = false;
                while (it.hasNext()) {
                    if (printComma) {
                        buf.append(", ");
                    } else {
                        printComma = true;
                    }
                    buf.append("?");
                    val = it.next();
                    if ("NODE_ID".equals(colName)) {
                        params.add(val != null  ? val : new NullParameter(Types.NUMERIC));
                    } else {
                        params.add(getParameter(val, cl));
                    }
                }
                buf.append(")");
            } else {
                buf.append(" ?");
                // LIKE values go through toSQLLike for wildcard mapping, escaping and, for the
                // ignore-case form, upper-casing to match the toUpper-wrapped column.
                if (exprType == LIKE_TYPE || exprType == LIKE_IGNORE_CASE_TYPE) {
	                val = toSQLLike(val, supportsLikeEscapeClause, exprType == LIKE_IGNORE_CASE_TYPE);
                    if (supportsLikeEscapeClause) {
                        if(addEscapeClause) {
                            buf.append(" ESCAPE '\\'");
                        }
                    }
                }
                params.add(val);
            }
        }
        buf.append(')');
    }

    /**
     * Both name handlers delegate to handleisHierarchyOrContentCompare; the name argument alone
     * decides whether the code is inverted.
     */
    protected void handleisHierarchyCompare(String name, short exprType, Object val, StringBuffer buf, List params)
            throws RepositoryException {
        handleisHierarchyOrContentCompare(name, exprType, val, buf, params);
    }

    protected void handleisContentCompare(String name, short exprType, Object val, StringBuffer buf, List params)
            throws RepositoryException {
        handleisHierarchyOrContentCompare(name, exprType, val, buf, params);
    }

    /**
     * Compares NODE_TYPE against literal codes with no bind values. A true cm_isHierarchy is
     * written as 0 and false as 1, and cm_isContent uses the inverse. For example, cm_isContent ==
     * true writes CM_NODE.NODE_TYPE = 1.
     */
    protected void handleisHierarchyOrContentCompare(String name, short exprType, Object val, StringBuffer buf, List params)
            throws RepositoryException {

        // A null value matches nothing, whatever the operator, and is checked before the operator
        // is validated; only ==, != and in are accepted.
        if (val == null) {
            buf.append("(1 = 0)");
            return;
        } else if (exprType != EQUALS_TYPE && exprType != NOT_EQUALS_TYPE && exprType != IN_TYPE) {
            throw new RepositoryException(textFormatter.invalidSearchOperator(getExpressionString(exprType), name));
        }

        // A list with == or != matches nothing. With in, an empty list matches nothing, and
        // otherwise each element becomes one literal in NODE_TYPE IN (...).
        if (val instanceof Collection && exprType != IN_TYPE) {
            buf.append("(1 = 0)");
            return;
        } else if (exprType == IN_TYPE && val instanceof Collection) {
            Iterator it = ((Collection)val).iterator();
            if (!it.hasNext()) {
                buf.append("(1 = 0)");
                return;
            }
            buf.append(nodeTable);
            buf.append(".NODE_TYPE ").append(getSQLOperator(exprType));
            buf.append(" (");
            boolean printComma = false;
            while (it.hasNext()) {
                int checkVal = 0;
                val = it.next();
                // Truth of each element: a Boolean as is, a Number true when non-zero, a String
                // through Boolean.valueOf, so only "true" in any case is true; other types throw.
                // A null element is written as 0xFFFF, which the cm_isContent inversion then turns
                // into 0.
                if (val == null) {
                    checkVal = 0xFFFF;
                } else if (val instanceof Boolean) {
                    checkVal = ((Boolean)val).booleanValue() ? 0 : 1;
                } else if (val instanceof Number) {
                    checkVal = ((Number)val).intValue() != 0 ? 0 : 1;
                } else if (val instanceof String) {
                    checkVal = Boolean.valueOf((String)val).booleanValue() ? 0 : 1;
                } else {
                    throw new RepositoryException(textFormatter.classValueMismatchError(name,
                        Boolean.class.getName(), val.getClass().getName()));
                }
                if (name.equals("cm_isContent")) {
                    if (checkVal == 0)
                        checkVal = 1;
                    else
                        checkVal = 0;
                }
                if (printComma) {
                    buf.append(", ");
                } else {
                    printComma = true;
                }
                buf.append(checkVal);
            }
            buf.append(")");
        } else {
            // Same conversion for a single value; for example, cm_isHierarchy != true is written
            // as CM_NODE.NODE_TYPE <> 0.
            int checkVal = 0;
            if (val instanceof Boolean) {
                checkVal = ((Boolean)val).booleanValue() ? 0 : 1;
            } else if (val instanceof Number) {
                checkVal = ((Number)val).intValue() != 0 ? 0 : 1;
            } else if (val instanceof String) {
                checkVal = Boolean.valueOf((String)val).booleanValue() ? 0 : 1;
            } else {
                throw new RepositoryException(textFormatter.classValueMismatchError(name,
                    Boolean.class.getName(), val.getClass().getName()));
            }
            if (name.equals("cm_isContent")) {
                if (checkVal == 0)
                    checkVal = 1;
                else
                    checkVal = 0;
            }
            buf.append(nodeTable);
            buf.append(".NODE_TYPE ").append(getSQLOperator(exprType));
            buf.append(" ").append(checkVal);
        }
    }

    /**
     * Tests the names of object-class rows linked through the node's OBJECT_CLASS_ID with a count
     * subquery. For example, cm_objectClass == "Doc" writes (1 <= (SELECT
     * count(...OBJECT_CLASS_NAME) FROM CM_OBJECT_CLASS WHERE ...OBJECT_CLASS_ID =
     * CM_NODE.OBJECT_CLASS_ID AND ...OBJECT_CLASS_NAME = ?)) with param Doc.
     */
    protected void handleObjectClassCompare(String name, short exprType, Object val, boolean supportsLikeEscapeClause,
                                            StringBuffer buf, List params)
            throws RepositoryException {
        // Without an object-class table the property cannot be searched; failOnNonExplicit picks
        // between an exception and (1 = 0).
        if (objectClassTable == null) {
            if (failOnNonExplicit) {
                throw new RepositoryException(textFormatter.unknownPropertySearchError(name));
            }
            buf.append("(1 = 0)");
            return;
        }
        if (val == null) {
            handleObjectClassNullCompare(name, exprType, buf, params);
            return;
        }
        // A list is only meaningful with in; any other operator with a list matches nothing.
        if (val instanceof Collection && exprType != IN_TYPE) {
            buf.append("(1 = 0)");
            return;
        }
        // For !=, a node with no object-class row also matches. A 0 = count(...) test is therefore
        // ORed in front, and the whole condition gets an extra pair of parentheses that is closed
        // at the end.
        if (exprType == NOT_EQUALS_TYPE) {
            buf.append("((0 = (SELECT count(");
            buf.append(objectClassTable).append(".OBJECT_CLASS_NAME) FROM ");
            buf.append(objectClassTable).append(" WHERE ");
            buf.append(objectClassTable).append(".OBJECT_CLASS_ID = ");
            buf.append(nodeTable).append(".OBJECT_CLASS_ID)) OR ");
        }

        buf.append("(1 <= (SELECT count(");
        buf.append(objectClassTable).append(".OBJECT_CLASS_NAME) FROM ");
        buf.append(objectClassTable).append(" WHERE ");
        buf.append(objectClassTable).append(".OBJECT_CLASS_ID = ");
        buf.append(nodeTable).append(".OBJECT_CLASS_ID");
        buf.append(" AND ");
        if (exprType == LIKE_IGNORE_CASE_TYPE)
        {
            buf.append(toUpper).append('(');
        }

        buf.append(objectClassTable).append(".OBJECT_CLASS_NAME");
        if (exprType == LIKE_IGNORE_CASE_TYPE)
        {
            buf.append(')');
        }

        buf.append(" ").append(getSQLOperator(exprType));
        // Each list element is bound as its toString, with nulls bound as VARCHAR nulls, in
        // iteration order.
        if (exprType == IN_TYPE && val instanceof Collection) {
            buf.append(" (");
            Iterator it = ((Collection)val).iterator();
            boolean printComma = false;
            while (it.hasNext()) {
                if (printComma) {
                    buf.append(", ");
                } else {
                    printComma = true;
                }
                buf.append("?");
                val = it.next();
                if (val != null) {
                    params.add(val.toString());
                } else {
                    params.add(new NullParameter(Types.VARCHAR));
                }
            }
            buf.append(")");
        } else {
            buf.append(" ?");
            if (exprType == LIKE_TYPE || exprType == LIKE_IGNORE_CASE_TYPE) {
                val = toSQLLike(val, supportsLikeEscapeClause, exprType == LIKE_IGNORE_CASE_TYPE);
                if (supportsLikeEscapeClause) {
                    if (addEscapeClause) {
                        buf.append(" ESCAPE '\\'");
                    }
                }
            }
            // Single values are also bound as strings, after any LIKE conversion.
            params.add(val.toString());
        }
        buf.append("))");
        if (exprType == NOT_EQUALS_TYPE) {
            buf.append(")");
        }
    }

    /**
     * Comparisons with null: >= and <= are written as always true and in as never true. == becomes
     * a node with no object-class row, and every other operator a node with at least one.
     */
    protected void handleObjectClassNullCompare(String name, short exprType, StringBuffer buf, List params)
            throws RepositoryException {
        // not null clause
        if (exprType == GREATER_OR_EQUALS_TYPE || exprType == LESS_OR_EQUALS_TYPE) {
            buf.append("(1 = 1)");
        } else if (exprType == IN_TYPE) {
            buf.append("(1 = 0)");
            return;
        } else {
            String countStr = (exprType == EQUALS_TYPE) ? "0 =" : "1 <=";
            buf.append("(").append(countStr).append(" (SELECT count(");
            buf.append(objectClassTable).append(".OBJECT_CLASS_NAME) FROM ");
            buf.append(objectClassTable).append(" WHERE ");
            buf.append(objectClassTable).append(".OBJECT_CLASS_ID = ");
            buf.append(nodeTable).append(".OBJECT_CLASS_ID))");
        }
    }

    protected void handleContentTypeCompare(String name, short exprType, Object val, boolean supportsLikeEscapeClause,
                                            StringBuffer buf, List params)
            throws RepositoryException {
        handleContentTypeOrBinaryNameCompare(name, exprType, val, supportsLikeEscapeClause, buf, params);
    }

    protected void handleBinaryNameCompare(String name, short exprType, Object val, boolean supportsLikeEscapeClause,
                                           StringBuffer buf, List params)
            throws RepositoryException {
        handleContentTypeOrBinaryNameCompare(name, exprType, val, supportsLikeEscapeClause, buf, params);
    }

    /**
     * Tests a column of the node's binary property rows through EXISTS. PROPERTY_NAME is not
     * restricted, so any BINARY row of the node can satisfy it. cm_binaryName uses BLOB_FILE_NAME;
     * cm_contentType, like any other name passed in, uses BLOB_CONTENT_TYPE.
     */
    protected void handleContentTypeOrBinaryNameCompare(String name, short exprType, Object val,
                                                        boolean supportsLikeEscapeClause, StringBuffer buf, List params)
            throws RepositoryException {

        String colName = "BLOB_CONTENT_TYPE";

        if (name.equals("cm_binaryName")) {
            colName = "BLOB_FILE_NAME";
        }

        if (val == null) {
            handleContentTypeOrBinaryNameNullCompare(colName, exprType, buf, params);
            return;
        }
        // Only in accepts a list; otherwise a list matches nothing.
        if (val instanceof Collection && exprType != IN_TYPE) {
            buf.append("(1 = 0)");
            return;
        }
        buf.append("(exists (SELECT 1 FROM ").append(propertyTable);
        buf.append(" WHERE ").append(propertyTable);
        buf.append(".NODE_ID = ").append(nodeTable);
        buf.append(".NODE_ID AND ");
        buf.append(propertyTable).append(".");
        buf.append("PROPERTY_TYPE = ").append(PropertyDefinition.BINARY);
        buf.append(" AND ");
        // not null clause
        if (exprType == NOT_EQUALS_TYPE) {
            // The IS NULL alternative opened here is closed just before the final parentheses, so
            // != also matches binary rows whose column is null.
            buf.append("(").append(propertyTable).append(".");
            buf.append(colName).append(" IS NULL OR ");
        }

        if (exprType == LIKE_IGNORE_CASE_TYPE)
        {
            buf.append(toUpper).append('(');
        }
        buf.append(propertyTable).append('.').append(colName);
        if (exprType == LIKE_IGNORE_CASE_TYPE)
        {
            buf.append(')');
        }

        buf.append(' ').append(getSQLOperator(exprType));

        if (exprType == IN_TYPE && val instanceof Collection) {
            buf.append(" (");
            boolean printComma = false;
            Iterator it = ((Collection)val).iterator();
            while (it.hasNext()) {
                if (printComma) {
                    buf.append(", ");
                } else {
                    printComma = true;
                }
                buf.append("?");
                val = it.next();
                if (val != null) {
                    params.add(val.toString());
                } else {
                    params.add(new NullParameter(Types.VARCHAR));
                }
            }
            buf.append(")");
        } else {
            buf.append(" ?");
            if (exprType == LIKE_TYPE || exprType == LIKE_IGNORE_CASE_TYPE) {
                val = toSQLLike(val, supportsLikeEscapeClause, exprType == LIKE_IGNORE_CASE_TYPE);
                if (supportsLikeEscapeClause) {
                    if(addEscapeClause) {
                        buf.append(" ESCAPE '\\'");
                    }
                }
            }
            // Values are bound as strings, so a non-string operand is compared by its toString.
            params.add(val.toString());
        }
        if (exprType == NOT_EQUALS_TYPE)
            buf.append(")");
        buf.append("))");
    }

    /**
     * Null comparisons follow the object-class pattern for >=, <= and in. == tests for a BINARY
     * row of the node whose column is null, and other operators for one whose column is not null;
     * a node with no BINARY row matches neither.
     */
    protected void handleContentTypeOrBinaryNameNullCompare(String colName, short exprType, StringBuffer buf, List params)
        throws RepositoryException {
        if (exprType == GREATER_OR_EQUALS_TYPE || exprType == LESS_OR_EQUALS_TYPE) {
            buf.append("(1 = 1)");
        } else if (exprType == IN_TYPE) {
            buf.append("(1 = 0)");
            return;
        } else {
            buf.append("(exists (SELECT 1 FROM ").append(propertyTable);
            buf.append(" WHERE ").append(propertyTable);
            buf.append(".NODE_ID = ").append(nodeTable);
            buf.append(".NODE_ID AND ");
            buf.append(propertyTable).append(".PROPERTY_TYPE = ");
            buf.append(PropertyDefinition.BINARY);
            buf.append(" AND ").append(propertyTable).append(".");
            buf.append(colName);
            buf.append((exprType == EQUALS_TYPE) ? " IS NULL" : " IS NOT NULL");
            buf.append("))");
        }
    }

    /**
     * Size comparisons on BLOB_FILE_SIZE of the node's BINARY rows, built like the content-type
     * case but with values bound as given rather than as strings.
     */
    protected void handleBinarySizeCompare(String name, short exprType, Object val, StringBuffer buf, List params)
            throws RepositoryException {
        if (val == null) {
            handleBinarySizeNullCompare(name, exprType, buf, params);
            return;
        }
        // The type check runs before the LIKE check, so a string LIKE operand fails as a class
        // mismatch rather than as an invalid operator.
        verifyIsInstance(name, val, Number.class);
        if ((exprType == LIKE_TYPE || exprType == LIKE_IGNORE_CASE_TYPE)) {
            throw new RepositoryException(textFormatter.invalidSearchOperator(
                getExpressionString(exprType), name));
        }
        if (val instanceof Collection && exprType != IN_TYPE) {
            buf.append("(1 = 0)");
            return;
        }
        String colName = "BLOB_FILE_SIZE";
        buf.append("(exists (SELECT 1 FROM ").append(propertyTable);
        buf.append(" WHERE ").append(propertyTable);
        buf.append(".NODE_ID = ").append(nodeTable);
        buf.append(".NODE_ID AND ");
        buf.append(propertyTable).append(".");
        buf.append("PROPERTY_TYPE = ").append(PropertyDefinition.BINARY);
        buf.append(" AND ");
        // not null clause
        if (exprType == NOT_EQUALS_TYPE) {
            buf.append("(").append(propertyTable).append(".");
            buf.append(colName).append(" IS NULL OR ");
        }
        buf.append(propertyTable).append('.');
        buf.append(colName).append(' ');
        buf.append(getSQLOperator(exprType));
        if (exprType == IN_TYPE && val instanceof Collection) {
            buf.append(" (");
            boolean printComma = false;
            Iterator it = ((Collection)val).iterator();
            while (it.hasNext()) {
                if (printComma) {
                    buf.append(", ");
                } else {
                    printComma = true;
                }
                buf.append("?");
                val = it.next();
                // Null list elements are bound as NUMERIC nulls.
                params.add(val != null ? val
                    : new NullParameter(Types.NUMERIC));
            }
            buf.append(" )");
        } else {
            buf.append(" ?");
            params.add(val);
        }
        if (exprType == NOT_EQUALS_TYPE)
            buf.append(")");
        buf.append("))");
    }

    /**
     * Null comparisons as for content type: >= and <= are always true and in never. == needs a
     * BINARY row with a null size, and other operators need one with a non-null size.
     */
    protected void handleBinarySizeNullCompare(String name, short exprType, StringBuffer buf, List params)
            throws RepositoryException {
        if (exprType == GREATER_OR_EQUALS_TYPE || exprType == LESS_OR_EQUALS_TYPE) {
            buf.append("(1 = 1)");
        } else if (exprType == IN_TYPE) {
            buf.append("(1 = 0)");
            return;
        } else {
            buf.append("(exists (SELECT 1 FROM ").append(propertyTable);
            buf.append(" WHERE ").append(propertyTable);
            buf.append(".NODE_ID = ").append(nodeTable);
            buf.append(".NODE_ID AND ");
            buf.append(propertyTable).append(".PROPERTY_TYPE = ");
            buf.append(PropertyDefinition.BINARY);
            buf.append(" AND ").append(propertyTable).append(".");
            buf.append("BLOB_FILE_SIZE");
            buf.append((exprType == EQUALS_TYPE) ? " IS NULL"
                : " IS NOT NULL");
            buf.append("))");
        }
    }

    /**
     * Generic case for names stored as rows of the property table. The node matches if a row with
     * its NODE_ID, the property name (bound first) and a suitable PROPERTY_TYPE satisfies the
     * comparison; the value column is chosen from the value's Java type.
     */
    protected void handleImplicitCompare(String name, short exprType, Object val, boolean supportsLikeEscapeClause,
                                         StringBuffer buf, List params) throws RepositoryException {
        // Only Boolean, Number, String, Timestamp and collections are accepted; a java.util.Date
        // that is not a Timestamp is rejected here.
        if (val != null && 
            !(val instanceof Collection) &&
            !(val instanceof Boolean) &&
            !(val instanceof String) &&
            !(val instanceof Number) &&
            !(val instanceof Timestamp)) {
            throw new RepositoryException(textFormatter.classValueMismatchError(name,
                "Boolean, Number, String, Timestamp", val.getClass().getName()));
        }
        String sqlOp;

        // This parenthesis is closed at the very end; early exits inside the in branch append the
        // closing one themselves.
        buf.append("(");
        if (val == null) {
            handleImplicitNullCompare(name, exprType, buf, params);
        } else {
            if (exprType == IN_TYPE && val instanceof Collection) {
                Iterator it = ((Collection)val).iterator();
                String colName = null;
                int propType = PropertyDefinition.UNDEFINED;
                int sqlType = -1;
                // Picks the value column from the non-null elements; elements of different kinds,
                // such as [1, "a"], match nothing. Numbers all map to DOUBLE_VALUE here, which the
                // check below treats as numeric.
                while (it.hasNext()) {
                    Object o = it.next();
                    if (o == null) {
                        continue;
                    }
                    String valueColumn;
                    if (o instanceof Boolean) {
                        valueColumn = "BOOLEAN_VALUE";
                        propType = PropertyDefinition.BOOLEAN;
                        sqlType = Types.NUMERIC;
                    } else if (o instanceof Number) {
                        valueColumn = "DOUBLE_VALUE";
                        propType = PropertyDefinition.DOUBLE;
                        sqlType = Types.NUMERIC;
                    } else if (o instanceof Timestamp) {
                        valueColumn = "DATETIME_VALUE";
                        propType = PropertyDefinition.DATE;
                        sqlType = Types.TIMESTAMP;
                    } else {
                        valueColumn = "TEXT_VALUE";
                        propType = PropertyDefinition.STRING;
                        sqlType = Types.VARCHAR;
                    }
                    if (colName == null) {
                        colName = valueColumn;
                    } else if (!valueColumn.equals(colName)) {
                        // also closes the parenthesis opened above
                        buf.append("(1 = 0))");
                        return;
                    }
                }
                // A list of only nulls matches nothing; the extra parenthesis closes the one
                // opened above.
                if (colName == null) {
                    buf.append("(1 = 0))");
                    return;
                }

                buf.append("exists (SELECT 1 FROM ").append(propertyTable);
                buf.append(" WHERE ").append(propertyTable);
                buf.append(".NODE_ID = ").append(nodeTable);
                buf.append(".NODE_ID AND ");
                buf.append(propertyTable).append(".");
                buf.append("PROPERTY_NAME").append(" = ? AND ");
                params.add(name);
                // Numeric lists are tested against both LONG and DOUBLE rows, so the list is bound
                // twice: in [1, 2.5] on rank gives params [rank, 1, 2.5, 1, 2.5].
                if (propType == PropertyDefinition.LONG || propType == PropertyDefinition.DOUBLE) {
                    // numbers may be stored as long or as double values
                    sqlOp = getSQLOperator(exprType);
                    buf.append("((").append(propertyTable);
                    buf.append(".PROPERTY_TYPE = ").append(PropertyDefinition.LONG);
                    buf.append(" AND ").append(propertyTable);
                    buf.append(".").append("LONG_VALUE").append(" ");
                    buf.append(sqlOp).append(" (");
                    it = ((Collection)val).iterator();
                    boolean printComma = false;
                    while (it.hasNext()) {
                        if (printComma) {
                            buf.append(", ");
                        } else {
                            printComma = true;
                        }
                        buf.append("?");
                        Object o = it.next();
                        // Nulls in the list still get a marker and are bound as typed nulls of the
                        // list's kind.
                        params.add(o != null ? o : new NullParameter(sqlType));
                    }
                    buf.append(")) OR (");
                    buf.append(propertyTable).append(".PROPERTY_TYPE = ");
                    buf.append(PropertyDefinition.DOUBLE).append(" AND ");
                    buf.append(propertyTable).append('.').append("DOUBLE_VALUE").append(' ');
                    buf.append(sqlOp).append(" (");
                    it = ((Collection)val).iterator();
                    printComma = false;
                    while (it.hasNext()) {
                        if (printComma) {
                            buf.append(", ");
                        } else {
                            printComma = true;
                        }
                        buf.append("?");
                        Object o = it.next();
                        params.add(o != null ? o : new NullParameter(sqlType));
                    }
                    buf.append(")))");
                } else {
                    // Non-numeric lists use one value column and one PROPERTY_TYPE; Boolean
                    // elements are written as literal 1 or 0 instead of markers.
                    buf.append(propertyTable).append(".");
                    buf.append("PROPERTY_TYPE = ").append(propType);
                    buf.append(" AND ");
                    buf.append(propertyTable).append(".").append(colName);
                    buf.append(" ").append(getSQLOperator(exprType));
                    buf.append(" (");
                    it = ((Collection)val).iterator();
                    boolean printComma = false;
                    while (it.hasNext()) {
                        if (printComma) {
                            buf.append(", ");
                        } else {
                            printComma = true;
                        }
                        Object o = it.next();
                        if (propType == PropertyDefinition.BOOLEAN && o instanceof Boolean) {
                            buf.append(((Boolean)o).booleanValue() ? 1 : 0);
                        } else {
                            buf.append("?");
                            params.add(o != null ? o : new NullParameter(sqlType));
                        }
                    }
                    buf.append(")");
                }
                buf.append(")");
            } else {
                // LIKE turns the operand into a string first, so a numeric LIKE searches
                // TEXT_VALUE rather than the numeric columns.
                if (exprType == LIKE_TYPE || exprType == LIKE_IGNORE_CASE_TYPE) {
                    val = val.toString();
                }
                buf.append("exists (SELECT 1 FROM ").append(propertyTable);
                buf.append(" WHERE ").append(propertyTable);
                buf.append(".NODE_ID = ").append(nodeTable);
                buf.append(".NODE_ID AND ");
                buf.append(propertyTable).append(".");
                buf.append("PROPERTY_NAME").append(" = ? AND ");
                params.add(name);
                // A single number is compared against LONG and DOUBLE rows and bound twice: rank >
                // 3 gives params [rank, 3, 3]. For !=, each side also accepts a null value column.
                if (val instanceof Number) {
                    sqlOp = getSQLOperator(exprType);
                    buf.append("((").append(propertyTable);
                    buf.append(".PROPERTY_TYPE = ").append(PropertyDefinition.LONG);
                    buf.append(" AND ");
                    // not null clause
                    if (exprType == NOT_EQUALS_TYPE) {
                        buf.append("(").append(propertyTable);
                        buf.append(".").append("LONG_VALUE").append(" IS NULL OR ");
                    }
                    buf.append(propertyTable).append(".");
                    buf.append("LONG_VALUE");
                    buf.append(" ").append(sqlOp).append(" ?");
                    params.add(val);
                    if (exprType == NOT_EQUALS_TYPE)
                        buf.append(")");
                    buf.append(") OR (");
                    buf.append(propertyTable).append(".PROPERTY_TYPE = ");
                    buf.append(PropertyDefinition.DOUBLE).append(" AND ");
                    // not null clause
                    if (exprType == NOT_EQUALS_TYPE) {
                        buf.append("(").append(propertyTable);
                        buf.append(".").append("DOUBLE_VALUE").append(" IS NULL OR ");
                    }
                    buf.append(propertyTable).append('.');
                    buf.append("DOUBLE_VALUE");
                    buf.append(' ').append(sqlOp).append(" ?");
                    params.add(val);
                    if (exprType == NOT_EQUALS_TYPE)
                        buf.append(")");
                    buf.append("))");
                } else {
                    String colName;
                    int propType = PropertyDefinition.UNDEFINED;

                    // Other values: a Boolean uses BOOLEAN_VALUE and is written as a literal, so
                    // flag == true becomes ...BOOLEAN_VALUE =1. A Timestamp uses DATETIME_VALUE,
                    // and anything else is compared as text in TEXT_VALUE.
                    if (val instanceof Boolean) {
                        colName = "BOOLEAN_VALUE";
                        propType = PropertyDefinition.BOOLEAN;
                    } else if (val instanceof Timestamp) {
                        colName = "DATETIME_VALUE";
                        propType = PropertyDefinition.DATE;
                    } else {
                        colName = "TEXT_VALUE";
                        propType = PropertyDefinition.STRING;
                        val = val.toString();
                    }

                    buf.append(propertyTable).append(".");
                    buf.append("PROPERTY_TYPE = ").append(propType);
                    buf.append(" AND ");
                    // not null clause
                    if (exprType == NOT_EQUALS_TYPE) {
                        buf.append("(").append(propertyTable); 
                        buf.append(".").append(colName).append(" IS NULL OR ");
                    }

                    if (exprType == LIKE_IGNORE_CASE_TYPE)
                    {
                        buf.append(toUpper).append('(');
                    }

                    buf.append(propertyTable).append(".").append(colName);

                    if (exprType == LIKE_IGNORE_CASE_TYPE)
                    {
                        buf.append(')');
                    }

                    buf.append(" ").append(getSQLOperator(exprType));
                    if (propType == PropertyDefinition.BOOLEAN && val instanceof Boolean) {
                        buf.append(((Boolean)val).booleanValue() ? 1 : 0);
                    } else {
                        buf.append(" ?");
                        // For LIKE the string goes through toSQLLike; with the ignore-case form,
                        // both the column and the pattern end up in upper case.
                        if (exprType == LIKE_TYPE || exprType == LIKE_IGNORE_CASE_TYPE) {
                            val = toSQLLike(val, supportsLikeEscapeClause, exprType == LIKE_IGNORE_CASE_TYPE);
                            if (supportsLikeEscapeClause) {
                                if (addEscapeClause) {
                                    buf.append(" ESCAPE '\\'");
                                }
                            }
                        }
                        params.add(val);
                    }
                    if (exprType == NOT_EQUALS_TYPE)
                        buf.append(")");
                }
                buf.append(")");
            }
        }
        buf.append(")");
    }

    /**
     * Null comparisons for property rows: >= and <= are always true and in never. == needs a row
     * for the name whose six value columns are all null, and other operators need a row with at
     * least one non-null. A node with no row for the name matches neither, so == null does not
     * find nodes lacking the property. The caller supplies the surrounding parentheses.
     */
    protected void handleImplicitNullCompare(String name, short exprType, StringBuffer buf, List params)
            throws RepositoryException {
        if (exprType == GREATER_OR_EQUALS_TYPE || exprType == LESS_OR_EQUALS_TYPE) {
            buf.append("(1 = 1)");
        } else if (exprType == IN_TYPE) {
            buf.append("(1 = 0)");
            return;
        } else { 
            buf.append("exists (SELECT 1 FROM ").append(propertyTable);
            buf.append(" WHERE ").append(propertyTable);
            buf.append(".NODE_ID = ").append(nodeTable);
            buf.append(".NODE_ID AND ");
            buf.append(propertyTable).append(".");
            buf.append("PROPERTY_NAME").append(" = ? AND ");
            buf.append("(");
            params.add(name);
            String op = (exprType == EQUALS_TYPE) ? " IS NULL" : " IS NOT NULL";
            String logOp = (exprType == EQUALS_TYPE) ? " AND " : " OR ";
            buf.append(propertyTable).append(".").append("BOOLEAN_VALUE");
            buf.append(op).append(logOp);
            buf.append(propertyTable).append(".").append("DATETIME_VALUE");
            buf.append(op).append(logOp);
            buf.append(propertyTable).append(".").append("LONG_VALUE");
            buf.append(op).append(logOp);
            buf.append(propertyTable).append(".").append("DOUBLE_VALUE");
            buf.append(op).append(logOp);
            buf.append(propertyTable).append(".").append("TEXT_VALUE");
            buf.append(op).append(logOp);
            buf.append(propertyTable).append(".").append("BLOB_FILE_NAME");
            buf.append(op).append("))");
        }
    }

    /**
     * Set comparisons over the node's rows for the property: containsany needs one row whose value
     * is in the list, and containsall needs at least as many matching rows as the list has
     * elements.
     */
    protected void handleContainsAllOrAnyCompare(
        String name, short exprType, Object val, StringBuffer buf, List params)
            throws RepositoryException {
        if (val == null) {
            buf.append("(1 = 0)");
            return;
        } else if (!(val instanceof Collection)) {
            throw new RepositoryException(textFormatter.classValueMismatchError(name,
                Collection.class.getName(), val.getClass().getName()));
        }
        Collection l = (Collection)val;
        // With an empty list, containsall is trivially true and containsany is false.
        if (l.size() <= 0) {
            if (exprType == COLLECTION_CONTAINS_ALL_TYPE) {
                buf.append("(1 = 1)");
            } else {
                buf.append("(1 = 0)");
            }
            return;
        }
        Iterator iterator = l.iterator();
        String colName = null;
        int propType = PropertyDefinition.UNDEFINED;
        int sqlType = -1;
        // Any null element makes the whole comparison match nothing. Here Long is told apart from
        // other numbers, so [1L, 2.5] mixes LONG_VALUE and DOUBLE_VALUE and also matches nothing.
        while (iterator.hasNext()) {
            Object o = iterator.next();
            if (o == null) {
                buf.append("(1 = 0)");
                return;
            }
            String valueColumn;
            if (o instanceof Boolean) {
                valueColumn = "BOOLEAN_VALUE";
                propType = PropertyDefinition.BOOLEAN;
                sqlType = Types.NUMERIC;
            } else if (o instanceof Long) {
                valueColumn = "LONG_VALUE";
                propType = PropertyDefinition.LONG;
                sqlType = Types.NUMERIC;
            } else if (o instanceof Number) {
                valueColumn = "DOUBLE_VALUE";
                propType = PropertyDefinition.DOUBLE;
                sqlType = Types.NUMERIC;
            } else if (o instanceof Timestamp) {
                valueColumn = "DATETIME_VALUE";
                propType = PropertyDefinition.DATE;
                sqlType = Types.TIMESTAMP;
            } else {
                valueColumn = "TEXT_VALUE";
                propType = PropertyDefinition.STRING;
                sqlType = Types.VARCHAR;
            }
            if (colName == null) {
                colName = valueColumn;
            } else if (!valueColumn.equals(colName)) {
                // values of mixed types never match
                buf.append("(1 = 0)");
                return;
            }
        }
        buf.append('(');
        // Example: containsall ["a", "b"] on tags writes (2 <= (SELECT COUNT(*) FROM CM_PROPERTY_V
        // WHERE ... PROPERTY_NAME = ? AND ... PROPERTY_TYPE = <STRING code> AND
        // CM_PROPERTY_V.TEXT_VALUE in (?, ?))) with params [tags, a, b]. The count is of rows, so
        // a list repeating a value, such as ["a", "a"], needs two matching rows.
        if(exprType == COLLECTION_CONTAINS_ALL_TYPE) {
            buf.append(l.size()).append(" <= (");
            buf.append("SELECT COUNT(*) FROM ");
        } else {
            buf.append("exists (SELECT 1 FROM ");
        }
        buf.append(propertyTable).append(" ");
        buf.append("WHERE ").append(propertyTable).append(".");
        buf.append("NODE_ID").append(" = ");
        buf.append(nodeTable).append(".");
        buf.append("NODE_ID").append(" AND ");
        buf.append(propertyTable).append(".").append("PROPERTY_NAME");
        buf.append(" = ? AND ");
        params.add(name);
        buf.append(propertyTable).append(".PROPERTY_TYPE = ");
        buf.append(propType).append(" AND ");
        buf.append(propertyTable).append(".").append(colName);
        buf.append(" in (");
        iterator = l.iterator();
        boolean printComma = false;
        while (iterator.hasNext()) { 
            if (printComma) {
                buf.append(", ");
            } else {
                printComma = true;
            }
            val = iterator.next();
            // Boolean elements are written as literal 1 or 0; all others are bound.
            if (propType == PropertyDefinition.BOOLEAN && val instanceof Boolean) {
                buf.append(((Boolean)val).booleanValue() ? 1 : 0);
            } else {
                buf.append('?');
                params.add(val != null ? val : new NullParameter(sqlType));
            }
        }
        buf.append(")))");
    }

    /**
     * Joins the translations of all children with AND or OR. More than one child is wrapped in
     * parentheses, one child is written bare, and no children write nothing. For example, AND(a,
     * b, c) gives (a AND b AND c).
     */
    protected void createBranchInfo(StringBuffer buf, Expression expr, List params, boolean supportsLikeEscapeClause)
            throws RepositoryException
            {
        short exprType = getExpressionType(expr);
        String logical;
        // Only AND and OR are branches here; any other code reaching this point is rejected.
        if (exprType == AND_TYPE) {
            logical = " AND ";
        } else if (exprType == OR_TYPE) {
            logical = " OR ";
        } else {
            throw new RepositoryException(textFormatter.branchExpressionError(expr.getClass().getName()));
        }
        int numKids = expr.getSubExpressionCount();
        if (numKids <= 0) {
            return;
        }

        if (numKids > 1) {
            buf.append('(');
        }
        for (int i = 0; i < numKids; ++i) {
            if (i != 0) {
                buf.append(logical);
            }
            createInfo(buf, getSubExpression(expr, i), params, supportsLikeEscapeClause);
        }
        if (numKids > 1) {
            buf.append(')');
        }
    }


    /**
     * Maps an expression to its code by an instanceof chain, so the first matching test wins and
     * subclasses of a listed class get that class's code. StringLike splits into the two LIKE
     * codes by its case-insensitive flag.
     */
    public short getExpressionType(Expression expr)
            throws RepositoryException {
        if (expr == null) {
            throw new RepositoryException(textFormatter.nullExpressionError());
        }
        if (expr instanceof NotEquals) {
            return NOT_EQUALS_TYPE;
        } else if (expr instanceof Equals) {
            return EQUALS_TYPE;
        } else if (expr instanceof GreaterThan) {
            return GREATER_THAN_TYPE;
        } else if (expr instanceof LessThan) {
            return LESS_THAN_TYPE;
        } else if (expr instanceof GreaterOrEquals) {
            return GREATER_OR_EQUALS_TYPE;
        } else if (expr instanceof LessOrEquals) {
            return LESS_OR_EQUALS_TYPE;
        } else if (expr instanceof StringLike) {
            if(((StringLike)expr).isCaseInsensitiveMatch())
            {
                return LIKE_IGNORE_CASE_TYPE;
            }
            return LIKE_TYPE;
        } else if (expr instanceof CollectionContains) {
            return COLLECTION_CONTAINS_TYPE;
        } else if (expr instanceof CollectionContainsAll) {
            return COLLECTION_CONTAINS_ALL_TYPE;
        } else if (expr instanceof CollectionContainsAny) {
            return COLLECTION_CONTAINS_ANY_TYPE;
        } else if (expr instanceof ContainedIn) {
            return IN_TYPE;
        } else if (expr instanceof LogicalAnd || expr instanceof LogicalMultiAnd) {
            return AND_TYPE;
        } else if (expr instanceof LogicalOr || expr instanceof LogicalMultiOr) {
            return OR_TYPE;
        } else if (expr instanceof LogicalNot) {
            return NOT_TYPE;
        } else {
            throw new RepositoryException(textFormatter.expressionTypeError(expr.getClass().getName()));
        }
    }

    /**
     * Operator text used in the exception messages built by this class; both LIKE codes read like,
     * and an unknown code throws.
     */
    public String getExpressionString(short type)
            throws RepositoryException {
        switch (type) {
            case IN_TYPE:
                return "in";
            case NOT_EQUALS_TYPE:
                return "!=";
            case EQUALS_TYPE:
                return "==";
            case GREATER_THAN_TYPE:
                return ">";
            case LESS_THAN_TYPE:
                return "<";
            case GREATER_OR_EQUALS_TYPE:
                return ">=";
            case LESS_OR_EQUALS_TYPE:
                return "<=";
            case LIKE_TYPE:
            case LIKE_IGNORE_CASE_TYPE:
                return "like";
            case COLLECTION_CONTAINS_TYPE:
                return "contains";
            case COLLECTION_CONTAINS_ALL_TYPE:
                return "containsall";
            case COLLECTION_CONTAINS_ANY_TYPE:
                return "containsany";
            case AND_TYPE:
                return "&&";
            case OR_TYPE:
                return "||";
            case NOT_TYPE:
                return "not";
        }
        throw new RepositoryException(textFormatter.expressionTypeError(String.valueOf(type)));
    }

    /**
     * Operators that compare one property with one value. IN counts because the single-value
     * handlers expand its list; the contains codes do not count.
     */
    public boolean isLegalSingleValueExpressionType(short type) {
        return
            type == EQUALS_TYPE ||
            type == NOT_EQUALS_TYPE ||
            type == GREATER_THAN_TYPE ||
            type == LESS_THAN_TYPE ||
            type == GREATER_OR_EQUALS_TYPE ||
            type == LESS_OR_EQUALS_TYPE ||
            type == LIKE_TYPE ||
            type == LIKE_IGNORE_CASE_TYPE ||
            type == IN_TYPE;
    }

    /**
     * SQL operator for each single-value code. The contains and logical codes have none and throw,
     * so callers turn contains into EQUALS or handle it before asking.
     */
    public String getSQLOperator(short type)
            throws RepositoryException {
        switch (type) {
            case NOT_EQUALS_TYPE:
                return "<>";
            case EQUALS_TYPE:
                return "=";
            case GREATER_THAN_TYPE:
                return ">";
            case LESS_THAN_TYPE:
                return "<";
            case GREATER_OR_EQUALS_TYPE:
                return ">=";
            case LESS_OR_EQUALS_TYPE:
                return "<=";
            case LIKE_TYPE:
            case LIKE_IGNORE_CASE_TYPE:
                return "LIKE";
            case IN_TYPE:
                return "IN";
        }
        throw new RepositoryException(textFormatter.expressionTypeError(String.valueOf(type)));
    }

    /**
     * Converts a wildcard pattern to SQL LIKE syntax in a fixed order: upper-case for ignore-case,
     * then neutralise SQL wildcards already in the text, then map '*' to '%' and '?' to '_'.
     * Escaping comes first, so the translated wildcards are not escaped.
     */
    public String toSQLLike(String like, boolean supportsLikeEscapeClause, boolean caseInsensitive) {
        if (caseInsensitive)
        {
            like = like.toUpperCase();
        }
        // With escape support, literal % and _ are escaped with backslash, so 50%_off* becomes
        // 50\%\_off%. Without it, a literal % only becomes the one-character wildcard _, and _
        // stays a wildcard, so 50%off* becomes 50_off%.
        if (supportsLikeEscapeClause) {
            like = StringUtils.replaceGlobal(like, "%", "\\%");
            like = StringUtils.replaceGlobal(like, "_", "\\_");
        } else {
            like = like.replace('%', '_');
        }

        if (like.indexOf('*') >= 0) {
            like = like.replace('*', '%');
        }
        if (like.indexOf('?') >= 0) {
            like = like.replace('?', '_');
        }
        return like;
    }

    /**
     * Object form: null stays null, and non-strings such as numbers are passed through unchanged.
     */
    public Object toSQLLike(Object obj, boolean supportsLikeEscapeClause, boolean caseInsensitive) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof String) {
            return toSQLLike((String)obj, supportsLikeEscapeClause, caseInsensitive);
        } else {
            return obj;
        }
    }

    /**
     * A null value, and null elements of a collection, always pass; the first element of the wrong
     * class throws.
     */
    private void verifyIsInstance(String name, Object val, Class cl)
            throws RepositoryException {
        if (val == null) return;
        if (val instanceof Collection) {
            for (Iterator it = ((Collection)val).iterator(); it.hasNext(); ) {
                val = it.next();
                if (val != null && !cl.isInstance(val)) {
                    throw new RepositoryException(textFormatter.classValueMismatchError(name,
                        cl.getName(), val.getClass().getName()));
                }
            }
        } else {
            if (!cl.isInstance(val)) {
                throw new RepositoryException(textFormatter.classValueMismatchError(name,
                    cl.getName(), val.getClass().getName()));
            }
        }
    }

    /**
     * Gives a null the SQL type matching the declared class so prepare can call setNull with it;
     * non-null values are returned unchanged. java.sql.Date is tested before the java.util.Date
     * catch-all, so it gets DATE rather than TIMESTAMP. An unlisted class such as Boolean gives a
     * plain null, which prepare binds as a VARCHAR null.
     */
    private Object getParameter(Object val, Class cl) {
        if (val == null && cl != null) {
            if (cl == String.class) {
                return new NullParameter(Types.VARCHAR);
            } else if (cl == Long.class || cl == Integer.class) {
                return new NullParameter(Types.INTEGER);
            } else if (cl == Double.class || cl == Float.class) {
                return new NullParameter(Types.FLOAT);
            } else if (Number.class.isAssignableFrom(cl)) {
                return new NullParameter(Types.NUMERIC);
            } else if (cl == Date.class) {
                return new NullParameter(Types.DATE);
            } else if (cl == Time.class) {
                return new NullParameter(Types.TIME);
            } else if (cl == Timestamp.class || java.util.Date.class.isAssignableFrom(cl)) {
                return new NullParameter(Types.TIMESTAMP);
            } else {
                return null;
            }
        }
        return val;
    }

    /**
     * Static initialisers run in textual order, so this field is still null while the static block
     * above creates instance; constructors must not use it.
     */
    private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();


}
