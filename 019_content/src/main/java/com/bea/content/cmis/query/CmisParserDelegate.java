package com.bea.content.cmis.query;

import java.util.Collection;

/**
 * Delegate for the SQL-2 parser.
 * 
 * @param <E> Expression representation type
 * @param <S> ORDER BY representation type
 */
public interface CmisParserDelegate<E, S> {
    // The following methods are callbacks that are made by the parser
    
    /**
     * Register a property or function SELECTed.
     * 
     * If no columns are registered, then all columns should be included. If
     * columns are registered, then only those columns should be included.
     */
    public void registerSelectProperty(PropertyReference pref) throws ParseException;

    /** Register a repository/component queried. */
    public void registerFromType(String queriedName, String id) throws ParseException;
    
    /** Register a column referenced in WHERE clause. */
    public void registerWhereProperty(PropertyReference ref)
            throws ParseException;

    /**
     * Register the search clause of the WHERE clause (AND-ed with all
     * other clauses).
     */
    public void registerSearchCondition(E searchNotation)
            throws ParseException;
    
    /**
     * Register a CONTAINS function.
     */
    public void registerFullText(String propertyName, String fulltext)
            throws ParseException;
    
    /** Register an ORDER BY clause. */
    public void registerOrderBy(String propertyOrRepoName,
            boolean ascending) throws ParseException;

    /**
     * Returns a search expression suitable for passing to a SearchProvider
     * query execution. 
     */
    public E getSearchExpression();

    /**
     * Returns ORDER BY representation for use by SearchManager query execution.
     */
    public S getOrderBy();
    
    /** Return the selected properties. */
    public Collection<PropertyReference> getSelectProperties();

    // The following methods build search expressions for the parser
    /**
     * Combine two search expressions.
     * 
     * @param leftOperand expression representing the left operand to the AND
     * @param rightOperand expression representing the right operand to the AND
     * @return a search notation that would be used for the search provider and
     *         which represent the expression (left AND right)
     */
    public E and(E leftOperand, E rightOperand);

    /** Combine two expressions with OR. */
    public E or(E leftOperand, E rightOperand);

    /** Logical NOT. */
    public E not(E searchNotation);

    /**
     * Build search expression for equality (full).
     * 
     * @param field The name of the field
     * @param value The value
     */
    public E equals(String field, Object value) throws ParseException;

    /**
     * Build search expression for not-equals.
     * 
     * @param field The name of the field
     * @param value The value
     */
    public E notEquals(String field, Object value) throws ParseException;

    /**
     * Build search expression for greater-than.
     * 
     * @param field The name of the field
     * @param value The value
     */
    public E greaterThan(String field, Object value) throws ParseException;

    /**
     * Build search expression for greater-than-or-equals.
     * 
     * @param field The name of the field
     * @param value The value
     */
    public E greaterOrEquals(String field, Object value) throws ParseException;

    /**
     * Build search expression for less-than.
     * 
     * @param field The name of the field
     * @param value The value
     */
    public E lessThan(String field, Object value) throws ParseException;

    /**
     * Build search expression for less-than-or-equals.
     * 
     * @param field The name of the field
     * @param value The value
     */
    public E lessOrEquals(String field, Object value) throws ParseException;

    /**
     * Build search expression for "IN" clause.
     * 
     * @param field The name of the field
     * @param values Collection of values to test
     */
    public E in(String field, Collection<Object> values) throws ParseException;

    /**
     * Build search expression for "NOT IN" clause.
     * 
     * <p>
     * Not to be confused with && and ANY. Multivalued NOT IN is different from
     * not containing ANY value in given list, but it is the same as NOT AND.
     * 
     * @param field The name of the field
     * @param values Collection of values to test
     */
    public E notIn(String field, Collection<Object> values) throws ParseException;

    /**
     * Build search expression for "IS IN ANY" clause.
     * 
     * @param field The name of the field
     * @param values Collection of values to test
     */
    public E anyIn(String field, Collection<Object> values) throws ParseException;

    /**
     * Build search expression for "IS NOT IN ANY" clause.
     * 
     * @param field The name of the field
     * @param values Collection of values to test
     */
    public E anyNotIn(String field, Collection<Object> values)
            throws ParseException;

    /**
     * Build search expression for "LIKE" clause.
     * 
     * @param field The name of the field
     * @param pattern The pattern to use
     */
    public E like(String field, String pattern) throws ParseException;

    /**
     * Build search expression for "IS NULL" clause.
     * 
     * @param field The name of the field
     */
    public E isNull(String field) throws ParseException;

    /**
     * Build search expression for "IS NOT NULL" clause.
     * 
     * @param field The name of the field
     */
    public E notNull(String field) throws ParseException;

    /**
     * Build search expression for "IN_FOLDER" clause.
     * 
     * @param folderId The name of the folder
     * @param value The value
     */
    // XXX: Not a fully-specified field so maybe it should belong to a separate
    // method.
    // (only to be used as a top-level method)
    public E inFolder(String folderId, String value) throws ParseException;

    /**
     * Build search expression for "IN_TREE" clause.
     * 
     * @param folderId The name of the folder
     * @param value The value
     */
    // XXX: Not a fully-specified field so maybe it should belong to a separate
    // method.
    // (only to be used as a top-level method)
    public E inTree(String folderId, String value) throws ParseException;

    /**
     * Build search expression for predicate "ANY".
     * 
     * <p>
     * This is in fact a function rather than a predicate, and its semantic is
     * to translate to: OR of all of the values provided.
     *
     * @param value The value
     * @param field The name of the field
     */
    // XXX: Note different ordering of arguments
    public E equalsAny(Object value, String field) throws ParseException;

    /**
     * Return the field's name of the terms to compare to. The score of the
     * current results will be formed against this.
     */
    public String scoreLhs() throws ParseException;
}
