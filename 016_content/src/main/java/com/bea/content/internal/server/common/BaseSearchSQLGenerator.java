/*
 * Supplies the shared pieces for turning a content Search into one SQL query. Expression classes
 * become short type codes, and codes become SQL operators, their negations and message text;
 * search wildcards become LIKE patterns, and system property names map to node columns and value
 * classes. A subclass implements generateSearchInfo to fill a BaseInfo with SQL text and an
 * ordered parameter list. prepare calls it, prepares the text on a JDBC connection and binds each
 * parameter by position. This class only reads logicalNotMode, valueViewName and valueTableName
 * beyond their defaults, so their values come from a subclass.
 */
package com.bea.content.internal.server.common;

import com.bea.content.RepositoryException;
import com.bea.content.expression.CollectionContainsAny;
import com.bea.content.expression.ContainedIn;
import com.bea.content.expression.Search;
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
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base of the generators that turn a content Search into one SQL query over the node table and
 * the property value rows. A subclass builds the SQL into {@link BaseInfo} objects; this class
 * knows the expression types, their SQL operators, LIKE patterns, the node columns that system
 * properties map to, and binds the parameters of the finished query.
 * <p>
 * Expression type codes: 1 not equals, 2 equals, 3 greater than, 4 less than, 5 greater or
 * equals, 6 less or equals, 7 like, 8 contains, 9 contains all, 10 and, 11 or, 12 not, 13 in,
 * 14 contains any, 15 case-insensitive like.
 */
public abstract class BaseSearchSQLGenerator {

    private static final Debug DEBUG = Debug.getInstance(BaseSearchSQLGenerator.class);

    /**
     * The codes are compared as plain shorts everywhere; getExpressionType, getExpressionString,
     * getSQLOperator and getReverseExprType all switch on these same values.
     */
    public static final short NOT_EQUALS_TYPE = 1;
    public static final short EQUALS_TYPE = 2;
    public static final short GREATER_THAN_TYPE = 3;
    public static final short LESS_THAN_TYPE = 4;
    public static final short GREATER_OR_EQUALS_TYPE = 5;
    public static final short LESS_OR_EQUALS_TYPE = 6;
    public static final short LIKE_TYPE = 7;
    public static final short COLLECTION_CONTAINS_TYPE = 8;
    public static final short COLLECTION_CONTAINS_ALL_TYPE = 9;
    public static final short AND_TYPE = 10;
    public static final short OR_TYPE = 11;
    public static final short NOT_TYPE = 12;
    public static final short IN_TYPE = 13;
    public static final short COLLECTION_CONTAINS_ANY_TYPE = 14;
    public static final short LIKE_IGNORE_CASE_TYPE = 15;

    protected static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();

    /**
     * The system properties kept in node columns, and the value class each is searched with.
     * cm_isHierarchy and cm_isContent both read NODE_TYPE; cm_objectClass and
     * cm_objectClassInstance read OBJECT_CLASS_ID and are matched by class name and class path;
     * cm_contentType, cm_binarySize and cm_binaryName are columns of binary property rows.
     */
    private static final Map<String, String> defPropertyColumnMap = new HashMap<String, String>();
    /**
     * Keyed exactly like defPropertyColumnMap, since put always fills both with the same property
     * name.
     */
    private static final Map<String, Class> defPropertyTypeMap = new HashMap<String, Class>();

    static {
        // The last entry maps cm_value to the name cm_value itself with type Object, so any value
        // class matches it.
        put("cm_uid", "NODE_ID", String.class);
        put("cm_parent_uid", "PARENT_NODE_ID", String.class);
        put("cm_createdDate", "CM_CREATION_DATE", Timestamp.class);
        put("cm_createdBy", "CREATED_BY", String.class);
        put("cm_modifiedDate", "CM_MODIFIED_DATE", Timestamp.class);
        put("cm_modifiedBy", "MODIFIED_BY", String.class);
        put("cm_nodeName", "NODE_NAME", String.class);
        put("cm_path", "FULL_PATH", String.class);
        put("cm_lifeCycleStatus", "LIFECYCLE_STATUS", Number.class);
        put("cm_isHierarchy", "NODE_TYPE", Boolean.class);
        put("cm_isContent", "NODE_TYPE", Boolean.class);
        put("cm_objectClass", "OBJECT_CLASS_ID", String.class);
        put("cm_objectClassInstance", "OBJECT_CLASS_ID", String.class);
        put("cm_contentType", "BLOB_CONTENT_TYPE", String.class);
        put("cm_binarySize", "BLOB_FILE_SIZE", Number.class);
        put("cm_binaryName", "BLOB_FILE_NAME", String.class);
        put("cm_value", "cm_value", Object.class);
    }

    private static void put(String property, String column, Class type) {
        defPropertyColumnMap.put(property, column);
        defPropertyTypeMap.put(property, type);
    }

    private Search search;
    /**
     * Kept from the constructor; toSQLLike takes this flag as a parameter rather than reading the
     * field.
     */
    protected boolean supportsLikeEscapeClause;
    protected String dbProductName;
    /**
     * Whether LIKE conditions get an ESCAPE clause; not on MySQL, whose backslash is the default.
     */
    protected boolean addEscapeClause;
    /**
     * True while the conditions generated are under an odd number of NOTs.
     */
    protected boolean logicalNotMode;
    /**
     * The SQL function upper-casing both sides of a case-insensitive LIKE.
     */
    protected String toUpper = "UPPER";
    /**
     * The property rows with their whole text (view) and the property value table itself.
     */
    protected String valueViewName;
    /**
     * Neither table name is assigned in this class, so determineTableToUse returns null until a
     * subclass sets them.
     */
    protected String valueTableName;
    /**
     * Property name to node column; explicit properties are added by the caller.
     */
    protected Map<String, String> propertyColumnMap = new HashMap<String, String>(defPropertyColumnMap);
    /**
     * Both maps are per-instance copies of the static defaults, so properties a caller adds to one
     * generator leave the defaults and other generators untouched.
     */
    protected Map<String, Class> propertyTypeMap = new HashMap<String, Class>(defPropertyTypeMap);
    /**
     * The size of the text column of the property value table, -1 when not known.
     */
    protected int textColumnSize = -1;
    /**
     * The SQL and parameters last generated while debugging is on, for inspection.
     */
    public static String externalSQL;
    public static List externalParams;

    protected BaseSearchSQLGenerator(Search search, boolean supportsLikeEscapeClause,
                                     String dbProductName) {
        this.search = search;
        this.supportsLikeEscapeClause = supportsLikeEscapeClause;
        this.dbProductName = dbProductName;
        // True for a null product name and for any name other than "mysql" ignoring case, so
        // "MySQL" gets no ESCAPE clause.
        this.addEscapeClause = dbProductName == null || !dbProductName.equalsIgnoreCase("mysql");
    }

    public Search getSearch() {
        return search;
    }

    public Map<String, String> getPropertyColumnMap() {
        return propertyColumnMap;
    }

    public Map<String, Class> getPropertyTypeMap() {
        return propertyTypeMap;
    }

    public int getTextColumnSize() {
        return textColumnSize;
    }

    public void setTextColumnSize(int textColumnSize) {
        this.textColumnSize = textColumnSize;
    }

    /**
     * Builds the SQL of the search.
     */
    public abstract BaseInfo generateSearchInfo() throws RepositoryException;

    /**
     * Generates the SQL of the search and prepares it on the connection with all parameters
     * bound. A NullParameter binds a typed SQL null; an empty string binds a VARCHAR null.
     */
    public PreparedStatement prepare(Connection con) throws SQLException, RepositoryException {
        // The SQL is generated first, so a RepositoryException from the subclass is thrown before
        // any statement exists to close.
        BaseInfo info = generateSearchInfo();
        String sql = info.getSQL().toString();
        DEBUG.out("Preparing: ", sql);
        PreparedStatement stmt = con.prepareStatement(sql);
        try {
            Iterator<?> it = info.getParams().iterator();
            // JDBC parameters count from 1 and params is bound in list order, so each parameter
            // must sit in the list at the position of its placeholder in the SQL.
            for (int i = 1; it.hasNext(); i++) {
                Object o = it.next();
                // Both null and the empty string become a VARCHAR null, so "" never reaches the
                // database as text.
                if (o == null || (o instanceof String && ((String) o).length() == 0)) {
                    o = new NullParameter(Types.VARCHAR);
                }
                if (DEBUG.ON) {
                    DEBUG.out(" " + i + ". \"" + o + "\"");
                }
                if (o instanceof NullParameter) {
                    stmt.setNull(i, ((NullParameter) o).type);
                } else {
                    stmt.setObject(i, o);
                }
            }
            // On success the caller owns the statement and must close it.
            return stmt;
        } catch (SQLException e) {
            // When binding fails the statement is closed and the original error rethrown; a
            // failure while closing is ignored so it cannot hide that error.
            try {
                stmt.close();
            } catch (SQLException ignore) {
            }
            throw e;
        }
    }

    public short getExpressionType(Expression expr) throws RepositoryException {
        // A null expression is rejected here, so callers walking the tree get a
        // RepositoryException rather than a NullPointerException.
        if (expr == null) {
            throw new RepositoryException(textFormatter.nullExpressionError());
        }
        // The tests run in this order and the first match wins, so a class passing more than one
        // instanceof gets the earliest code. StringLike splits into two codes by its case flag,
        // and the multi-way And and Or share the binary codes.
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
            return ((StringLike) expr).isCaseInsensitiveMatch() ? LIKE_IGNORE_CASE_TYPE : LIKE_TYPE;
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
        }
        // Any other expression class is reported by its class name.
        throw new RepositoryException(textFormatter.expressionTypeError(expr.getClass().getName()));
    }

    /**
     * @return the operator as written in a search expression, for messages
     */
    public String getExpressionString(short type) throws RepositoryException {
        // Both LIKE codes print as "like", so the message does not show case-insensitivity; an
        // unknown code throws.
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
     * @return the SQL operator of a comparison, with a space on each side; contains compares one
     *         value row for equality
     */
    public static String getSQLOperator(short type) throws RepositoryException {
        // Only comparison codes have an operator, so AND, OR, NOT and contains-all throw. Contains
        // compares one value row with " = ", while IN and contains-any both become " IN " over a
        // list.
        switch (type) {
        case NOT_EQUALS_TYPE:
            return " <> ";
        case EQUALS_TYPE:
        case COLLECTION_CONTAINS_TYPE:
            return " = ";
        case GREATER_THAN_TYPE:
            return " > ";
        case LESS_THAN_TYPE:
            return " < ";
        case GREATER_OR_EQUALS_TYPE:
            return " >= ";
        case LESS_OR_EQUALS_TYPE:
            return " <= ";
        case LIKE_TYPE:
        case LIKE_IGNORE_CASE_TYPE:
            return " LIKE ";
        case IN_TYPE:
        case COLLECTION_CONTAINS_ANY_TYPE:
            return " IN ";
        }
        throw new RepositoryException(textFormatter.expressionTypeError(String.valueOf(type)));
    }

    /**
     * @return the comparison that holds exactly when the given one does not (used under NOT);
     *         LIKE, IN and the contains operators are negated where their SQL is written
     */
    protected short getReverseExprType(short type) {
        // Swaps each comparison with its complement: NOT (size > 5) becomes size <= 5, and NOT
        // (size < 5) becomes size >= 5. Every other code comes back unchanged.
        switch (type) {
        case NOT_EQUALS_TYPE:
            return EQUALS_TYPE;
        case EQUALS_TYPE:
            return NOT_EQUALS_TYPE;
        case GREATER_THAN_TYPE:
            return LESS_OR_EQUALS_TYPE;
        case LESS_OR_EQUALS_TYPE:
            return GREATER_THAN_TYPE;
        case LESS_THAN_TYPE:
            return GREATER_OR_EQUALS_TYPE;
        case GREATER_OR_EQUALS_TYPE:
            return LESS_THAN_TYPE;
        default:
            return type;
        }
    }

    /**
     * A negative comparison with a value also holds where there is no value at all: "color !=
     * red" finds the nodes whose color is not set. The caller then ORs in an IS NULL test.
     */
    protected boolean shouldAddNullClause(short exprType, Object val) {
        // There is no IS NULL test for a null value or a list. Examples: != with "red" gives true,
        // == with "red" gives false, and like with "r*" gives true only when logicalNotMode is
        // set.
        if (val == null || val instanceof Collection) {
            return false;
        }
        return exprType == NOT_EQUALS_TYPE
            || (logicalNotMode && (exprType == LIKE_TYPE || exprType == LIKE_IGNORE_CASE_TYPE));
    }

    /**
     * Text is compared in the view, which holds the whole text of a value; numbers, dates and
     * flags are compared in the value table itself.
     */
    protected String determineTableToUse(short exprType, Object val) {
        // Examples: a LIKE always uses the view, and so does a null value; a Long 5 uses the
        // table. The list [1, "a"] uses the view because one element is text, while [1, 2] and an
        // empty list use the table.
        if (exprType == LIKE_TYPE || exprType == LIKE_IGNORE_CASE_TYPE) {
            return valueViewName;
        }
        if (val == null || val instanceof String) {
            return valueViewName;
        }
        if (val instanceof Collection) {
            for (Object o : (Collection<?>) val) {
                if (o == null || o instanceof String) {
                    return valueViewName;
                }
            }
        }
        return valueTableName;
    }

    /**
     * Removes the DISTINCT of a query used as a derived table, where rows are joined on node id
     * and duplicates do not matter.
     */
    protected String removeDistinct(String table) {
        return StringUtils.replaceGlobal(table, "SELECT DISTINCT ", "SELECT ");
    }

    /**
     * Turns a search pattern (* any characters, ? one character) into a LIKE pattern. SQL's own
     * wildcards in the pattern are escaped first when the database supports an escape clause.
     */
    public String toSQLLike(String like, boolean supportsLikeEscapeClause, boolean caseInsensitive) {
        // Upper-casing comes first, matching the other side, which the toUpper function wraps for
        // a case-insensitive LIKE.
        if (caseInsensitive) {
            like = like.toUpperCase();
        }
        if (supportsLikeEscapeClause) {
            // Backslashes are doubled before any are added, or the escapes for % and _ would be
            // doubled too. % and _ are escaped before * and ? are converted, so the wildcards made
            // from those stay live; "50%_off*" becomes "50\%\_off%".
            like = StringUtils.replaceGlobal(like, "\\", "\\\\");
            like = StringUtils.replaceGlobal(like, "%", "\\%");
            like = StringUtils.replaceGlobal(like, "_", "\\_");
        } else {
            // Without an escape clause a literal % cannot be written, so it becomes _ and matches
            // any one character, and a literal _ stays a wildcard; "a%b" then also matches "axb".
            like = like.replace('%', '_');
        }
        // Example: "a?b*" becomes "a_b%".
        like = like.replace('*', '%');
        like = like.replace('?', '_');
        return like;
    }

    /**
     * Checks that a value (or each element of a list) is of the given class; nulls pass.
     */
    protected void verifyIsInstance(String name, Object val, Class<?> cl) throws RepositoryException {
        // A null value, an empty collection and null elements all pass, and the collection object
        // itself is not checked against cl. Example: cm_binarySize with Number.class throws for
        // the value "12" but passes [1, null].
        if (val == null) {
            return;
        }
        if (val instanceof Collection) {
            for (Object o : (Collection<?>) val) {
                if (o != null && !cl.isInstance(o)) {
                    throw new RepositoryException(textFormatter.classValueMismatchError(name,
                        cl.getName(), o.getClass().getName()));
                }
            }
        } else if (!cl.isInstance(val)) {
            throw new RepositoryException(textFormatter.classValueMismatchError(name, cl.getName(),
                val.getClass().getName()));
        }
    }

    /**
     * A SQL null parameter with the java.sql.Types code it is bound with.
     */
    public static class NullParameter {
        /**
         * A java.sql.Types code handed to setNull; prepare uses VARCHAR for nulls and empty
         * strings.
         */
        public int type;

        public NullParameter(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "null(" + type + ")";
        }
    }

    /**
     * One test of a column against a value with an expression type. A condition may carry
     * sub-conditions, joined by the key of the map, that are ANDed with it.
     */
    public static class Condition {
        private final BaseSearchSQLGenerator generator;
        private final String column;
        private final short exprType;
        private final Object value;
        /**
         * Null until it is set; toString then leaves it out.
         */
        private Map subConditionMap;

        public Condition(BaseSearchSQLGenerator generator, String column, short exprType, Object value) {
            this.generator = generator;
            this.column = column;
            this.exprType = exprType;
            this.value = value;
        }

        public BaseSearchSQLGenerator getGenerator() {
            return generator;
        }

        public String getColumn() {
            return column;
        }

        public short getExprType() {
            return exprType;
        }

        public Object getValue() {
            return value;
        }

        public Map getSubConditionMap() {
            return subConditionMap;
        }

        public void setSubConditionMap(Map subConditionMap) {
            this.subConditionMap = subConditionMap;
        }

        @Override
        public String toString() {
            return column + " " + exprType + " " + value + (subConditionMap == null ? "" : " " + subConditionMap);
        }
    }

    /**
     * The SQL under construction: the conditions, the finished statement and its parameters in
     * the order of their placeholders.
     */
    public abstract static class BaseInfo {
        protected final BaseSearchSQLGenerator generator;
        protected StringBuffer sql = new StringBuffer();
        protected StringBuffer conditionBuf = new StringBuffer();
        /**
         * Bound by position in prepare, so entries must follow the order of their placeholders;
         * null and "" entries are bound as SQL null.
         */
        protected List<Object> params = new ArrayList<Object>();
        /**
         * Where the last table entry of the from clause starts.
         */
        protected int fromBufAliasPosition;

        protected BaseInfo(BaseSearchSQLGenerator generator) {
            this.generator = generator;
        }

        /**
         * Returns the live buffer, not a copy; prepare sends its current text to the database.
         */
        public StringBuffer getSQL() {
            return sql;
        }

        public StringBuffer getConditionBuf() {
            return conditionBuf;
        }

        public List<Object> getParams() {
            return params;
        }

        public int getFromBufAliasPosition() {
            return fromBufAliasPosition;
        }

        /**
         * Adds a table to the from clause under a new alias.
         *
         * @return the alias
         */
        protected abstract String nextAlias(String aliasTable);

        /**
         * Builds the where clause from the joins and the conditions.
         */
        protected abstract void generateWhereClause();

        /**
         * Builds the statement.
         */
        protected abstract void generateSQL();

        @Override
        public String toString() {
            return sql + " " + params;
        }
    }
}
