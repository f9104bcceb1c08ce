/*
 * Shared static helpers for data access classes. Actions run on a connection either leave it open
 * for the caller or close it in a finally block. getQueryData turns sort and filter criteria into
 * ORDER BY and WHERE fragments for one aliased table, keeping only the criteria the
 * PropertyColumnMap can map. It also records, in placeholder order, the filters whose values must
 * be bound. bindFilterParams must then be called with the same map to append one setter per
 * recorded filter, after any setters for placeholders that come earlier in the final SQL.
 */
package com.bea.content.internal.server.dao;

import com.bea.content.RepositoryException;
import com.bea.content.internal.server.common.PropertyColumnMap;
import com.bea.content.internal.server.common.dbaction.ExecuteAction;
import com.bea.content.internal.server.common.dbaction.IDatabaseAction;
import com.bea.content.internal.server.common.dbaction.IParameterSetter;
import com.bea.content.internal.server.common.dbaction.IRowDataHandler;
import com.bea.content.internal.server.common.dbaction.QueryAction;
import com.bea.content.internal.server.common.dbaction.paramtypes.DateSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.IntegerSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.SmallIntSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.VarcharSetter;
import com.bea.content.spi.FilterCriteria;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.SortCriteria;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Base of the data access objects: runs database actions on a connection and turns the sort
 * and filter criteria of a list request into SQL for the properties a table maps to columns.
 */
public class DaoBase {

    private static final Debug DEBUG = Debug.getInstance(DaoBase.class);

    /**
     * The escape character of the LIKE patterns built for filters.
     */
    private static final char LIKE_ESCAPE = '\\';

    /**
     * A pair of objects.
     *
     * @param <A> the type of the first object
     * @param <B> the type of the second object
     */
    protected static class Pair<A, B> {
        /**
         * The fields are public and mutable. No equals or hashCode is defined, so two pairs with
         * equal contents are still different keys.
         */
        public A o1;
        public B o2;

        public Pair(A o1, B o2) {
            this.o1 = o1;
            this.o2 = o2;
        }
    }

    /**
     * The SQL pieces of the criteria of a list request. whereSql holds the filter conditions
     * (without WHERE), orderBySql the whole ORDER BY clause, fromSql a replacement of the from
     * clause (empty when the table itself is enough). queryCriteria holds the criteria the SQL
     * applies; criteria on properties the table does not map are left out.
     */
    public static class QueryData {
        /**
         * The defaults are empty strings, not null, so concatenating all three into a statement
         * adds nothing when no criteria apply.
         */
        public String fromSql = "";
        public String whereSql = "";
        public String orderBySql = "";
        /**
         * Always set by getQueryData. Its sort or filter part is the shared UNSORTED or UNFILTERED
         * constant when nothing was applied.
         */
        public QueryCriteria queryCriteria;
        /**
         * The filters in the order of their placeholders in whereSql.
         */
        List<Filter> filters = new ArrayList<Filter>();
    }

    /**
     * One filter whose value must be bound. A null-valued filter becomes IS NULL with no
     * placeholder, so getQueryData never records it here.
     */
    static class Filter {
        String property;
        FilterMethod method;
        Object value;

        Filter(String property, FilterMethod method, Object value) {
            this.property = property;
            this.method = method;
            this.value = value;
        }
    }

    /**
     * Runs an action on the connection; the connection stays open.
     *
     * @return what the action returns (update count or rows read)
     */
    protected static int doDatabaseAction(IDatabaseAction action, Connection conn)
        throws SQLException, RepositoryException {
        // The connection is not closed here; the caller keeps it and must close it.
        return action.doAction(conn);
    }

    /**
     * Runs an action on the connection, then closes the connection.
     */
    protected static int doDatabaseActionAndCloseConnection(IDatabaseAction action, Connection conn)
        throws SQLException, RepositoryException {
        try {
            return action.doAction(conn);
        } finally {
            // Closing in finally releases the connection whether the action returns or throws.
            JdbcHelper.close(conn);
        }
    }

    /**
     * Runs an insert, update or delete statement, then closes the connection.
     *
     * @return the update count
     */
    protected static int doExecuteActionAndCloseConnection(Connection conn, String sql,
                                                           IParameterSetter[] params)
        throws SQLException, RepositoryException {
        return doDatabaseActionAndCloseConnection(new ExecuteAction(sql, params), conn);
    }

    /**
     * Runs a query, handing each row to the handler, then closes the connection.
     */
    protected static void doQueryActionAndCloseConnection(Connection conn, String sql,
                                                          IParameterSetter[] params,
                                                          IRowDataHandler handler)
        throws SQLException, RepositoryException {
        // The count the action returns is dropped; rows reach the caller only through the handler.
        doDatabaseActionAndCloseConnection(new QueryAction(sql, params, handler), conn);
    }

    /**
     * Builds the SQL of the criteria for the table known by the given alias. Sort keys and
     * filters on properties the map does not hold are left out, as are filters the column type
     * cannot apply (only equality applies to non-character columns).
     *
     * @param queryCriteria the criteria of the request
     * @param conn the connection the query will run on
     * @param alias the alias of the table in the query
     * @param tableName the table
     * @param pcm the properties the table maps to columns
     */
    protected static QueryData getQueryData(QueryCriteria queryCriteria, Connection conn,
                                            String alias, String tableName, PropertyColumnMap pcm) {
        // Fills the three SQL pieces and the applied criteria in one pass over the sort keys and
        // one over the filters.
        QueryData data = new QueryData();
        // A null criteria object is treated as no sorting and no filtering.
        SortCriteria sort = queryCriteria == null ? null : queryCriteria.sortCriteria();
        FilterCriteria filter = queryCriteria == null ? null : queryCriteria.filterCriteria();

        // Starts as the UNSORTED constant, so a request with no sort reports none in the applied
        // criteria.
        SortCriteria appliedSort = SortCriteria.UNSORTED;
        StringBuilder orderBy = new StringBuilder();
        if (sort != null && !sort.isUnsorted()) {
            appliedSort = new SortCriteria();
            for (int i = 0; i < sort.size(); i++) {
                String property = sort.getPropertyName(i);
                // A key on an unmapped property is skipped without an error, and it does not
                // appear in the applied criteria either.
                if (!pcm.contains(property)) {
                    continue;
                }
                // The first mapped key opens the clause and later keys follow after commas. With
                // alias n and properties mapped to C1 ascending and C2 descending, this gives "
                // ORDER BY n.C1 ASC, n.C2 DESC".
                orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ", ");
                orderBy.append(alias).append('.').append(pcm.getColumn(property));
                orderBy.append(sort.isAscending(i) ? " ASC" : " DESC");
                // appliedSort records only the keys that reached the SQL, in the same order.
                appliedSort.add(property, sort.isAscending(i));
            }
            // When every key was skipped, orderBy is still empty and the new criteria object is
            // replaced by the shared UNSORTED constant.
            if (appliedSort.isUnsorted()) {
                appliedSort = SortCriteria.UNSORTED;
            }
        }

        // Filters follow the same pattern as sorting: start from UNFILTERED and build a fresh
        // criteria object only when filters were asked for.
        FilterCriteria appliedFilter = FilterCriteria.UNFILTERED;
        StringBuilder where = new StringBuilder();
        if (filter != null && !filter.isUnfiltered()) {
            appliedFilter = new FilterCriteria();
            for (int i = 0; i < filter.size(); i++) {
                String property = filter.getPropertyName(i);
                FilterMethod method = filter.getFilterMethod(i);
                Object value = filter.getValue(i);
                // getCondition decides both whether the filter applies and its SQL text; null
                // means the filter is dropped.
                String condition = getCondition(alias, property, method, value, pcm);
                if (condition == null) {
                    continue;
                }
                // Conditions are joined only with AND, so every applied filter must hold for a row
                // to match.
                if (where.length() > 0) {
                    where.append(" AND ");
                }
                where.append(condition);
                // A null value produced IS NULL with no placeholder, so only non-null values are
                // queued. This keeps data.filters aligned with the question marks in whereSql.
                if (value != null) {
                    data.filters.add(new Filter(property, method, value));
                }
                // Null-valued filters are still recorded here, so the applied criteria match every
                // condition in the SQL.
                appliedFilter.add(property, method, value);
            }
            if (appliedFilter.isUnfiltered()) {
                appliedFilter = FilterCriteria.UNFILTERED;
            }
        }

        data.whereSql = where.toString();
        data.orderBySql = orderBy.toString();
        // The returned criteria describe what the SQL really does, which can be fewer keys and
        // filters than were requested.
        data.queryCriteria = new QueryCriteria(appliedSort, appliedFilter);
        if (DEBUG.ON) {
            DEBUG.out("Criteria " + queryCriteria + " on " + tableName + ": where [" + data.whereSql
                      + "] order [" + data.orderBySql + "]");
        }
        return data;
    }

    /**
     * @return the condition of one filter, null when it cannot be applied in SQL
     */
    private static String getCondition(String alias, String property, FilterMethod method,
                                       Object value, PropertyColumnMap pcm) {
        // Unmapped properties, and a missing or UNFILTERED method, give no condition.
        if (!pcm.contains(property) || method == null || method == FilterMethod.UNFILTERED) {
            return null;
        }
        String column = alias + "." + pcm.getColumn(property);
        // A null value can only be tested with IS NULL. Any method other than EQUALS with a null
        // value drops the filter.
        if (value == null) {
            return method == FilterMethod.EQUALS ? column + " IS NULL" : null;
        }
        PropertyColumnMap.ColumnType type = pcm.getType(property);
        // Equality applies to every column type; its value is bound later through a placeholder.
        if (method == FilterMethod.EQUALS) {
            return column + " = ?";
        }
        // Pattern methods apply only to character columns. For example, CONTAINS on an INTEGER
        // column returns null and the filter is dropped.
        if (type == PropertyColumnMap.ColumnType.VARCHAR
                && (method == FilterMethod.BEGINS_WITH || method == FilterMethod.ENDS_WITH
                    || method == FilterMethod.CONTAINS)) {
            // The ESCAPE clause names the backslash that escapeLike inserts, so the escaped values
            // that bindFilterParams binds match literally.
            return column + " LIKE ? ESCAPE '" + LIKE_ESCAPE + "'";
        }
        return null;
    }

    /**
     * Adds the setters of the filter values of the query data, in the order of their
     * placeholders.
     */
    protected static void bindFilterParams(List<IParameterSetter> params, QueryData queryData,
                                           PropertyColumnMap pcm) {
        // Walks the filters in the order getQueryData recorded them, which is their placeholder
        // order, and appends exactly one setter for each. The map must be the one used to build
        // the query data, or the types may not match the conditions.
        for (Filter filter : queryData.filters) {
            PropertyColumnMap.ColumnType type = pcm.getType(filter.property);
            Object value = filter.value;
            // Only the four listed column types add a setter. getQueryData only records filters
            // whose property the map contains.
            switch (type) {
            case VARCHAR:
                // For EQUALS the text is bound unchanged; the pattern methods escape it first. For
                // example, CONTAINS with 50%_off binds %50\%\_off%.
                String s = String.valueOf(value);
                if (filter.method == FilterMethod.BEGINS_WITH) {
                    s = escapeLike(s) + "%";
                } else if (filter.method == FilterMethod.ENDS_WITH) {
                    s = "%" + escapeLike(s);
                } else if (filter.method == FilterMethod.CONTAINS) {
                    s = "%" + escapeLike(s) + "%";
                }
                params.add(new VarcharSetter(s));
                break;
            case INTEGER:
                // Numbers are narrowed with intValue. Any other value is parsed from its text, so
                // text such as abc throws NumberFormatException.
                params.add(new IntegerSetter(value instanceof Number
                    ? Integer.valueOf(((Number) value).intValue()) : Integer.valueOf(String.valueOf(value))));
                break;
            case BOOLEAN:
                // A non-Boolean value is parsed from its text. Only true, in any letter case,
                // gives 1; any other text gives 0.
                params.add(new SmallIntSetter(value instanceof Boolean
                    ? (Boolean) value : Boolean.valueOf(String.valueOf(value))));
                break;
            case TIMESTAMP:
                // toDate accepts a date, a calendar, milliseconds since the epoch, or timestamp
                // text.
                params.add(new DateSetter(toDate(value)));
                break;
            }
        }
    }

    private static Date toDate(Object value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof Calendar) {
            return ((Calendar) value).getTime();
        }
        if (value instanceof Number) {
            // A Number is taken as milliseconds since the epoch, so 0 is the epoch itself.
            return new Date(((Number) value).longValue());
        }
        // Any other value must be text in the JDBC timestamp form yyyy-[m]m-[d]d hh:mm:ss[.f...];
        // anything else throws IllegalArgumentException.
        return Timestamp.valueOf(String.valueOf(value));
    }

    /**
     * Escapes the LIKE wildcards of a value so it matches literally.
     */
    protected static String escapeLike(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 8);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // The escape character itself is escaped too, so a backslash in the value still
            // matches literally; a_b becomes a\_b.
            if (c == '%' || c == '_' || c == LIKE_ESCAPE) {
                sb.append(LIKE_ESCAPE);
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
