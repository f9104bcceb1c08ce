package com.bea.content.cmis.query;

import java.io.Serializable;

/**
 * A helper structure to build up the results of a SELECT clause. Basically a
 * bean.
 */
public class PropertyReference implements Serializable {

    public enum Function {
        NONE, SCORE
    }

    public enum ColumnType {
        EITHER, SINGLE, MULTIPLE
    }

    // Name of data table or inner result, or null if none specified in
    // originating token: qualifier.propName AS alias
    private final String qualifier;

    // Name of alias for this column
    private final String alias;

    // Name of property as used to query the repository. When the property is
    // used in a search expression this will be its name.
    private final String queryName;

    // Function applied to the column
    private final Function function;

    // Column type (used to determine query clause)
    private final ColumnType colType;

    PropertyReference(String nm) {
        this(nm, null);
    }

    // Splits an optional "qualifier." prefix off the name
    PropertyReference(String nm, String alias) {
        // Splits at the first dot: "t.p.q" gives qualifier "t" and queryName "p.q". With no dot
        // the qualifier is null and the whole name is the queryName. nm must not be null.
        this(splitTableNameFromColumn(nm), splitPropNameFromColumn(nm), alias);
    }

    PropertyReference(String qualifier, String queryName, String alias) {
        // Plain column references default to no function and ColumnType.EITHER.
        this(qualifier, queryName, alias, Function.NONE, ColumnType.EITHER);
    }

    PropertyReference(String qualifier, String queryName, String alias,
            Function function, ColumnType columnType) {
        this.qualifier = qualifier;
        this.queryName = queryName;
        this.alias = alias;
        this.function = function;
        this.colType = columnType;
    }

    private static String splitTableNameFromColumn(String col) {
        // Both split helpers use the same first-dot index, so qualifier and queryName always
        // rebuild the original name.
        final int i = col.indexOf('.');
        if (i == -1)
            return null;
        return col.substring(0, i);
    }

    private static String splitPropNameFromColumn(String col) {
        final int i = col.indexOf('.');
        if (i == -1)
            return col;
        return col.substring(i + 1);
    }

    public String getQualifier() {
        return qualifier;
    }

    public String getQueryName() {
        return queryName;
    }

    public String getAliasOrQueryName() {
        // A set alias takes precedence. Otherwise the query name is used as the column label.
        return alias == null ? queryName : alias;
    }

    public boolean isAliased() {
        return alias != null;
    }

    public String getAlias() {
        return alias;
    }

    public Function getFunction() {
        return function;
    }

    public ColumnType getColumnType() {
        return colType;
    }

    @Override
    public String toString() {
        // Null parts print as "null", which tells an unqualified or unaliased reference apart from
        // one with an empty name.
        return "PropertyReference(" + qualifier + "," + queryName + "," + alias
                + "," + function + "," + colType + ")";
    }
}
