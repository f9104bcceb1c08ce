package com.bea.p13n.content.expression;

import antlr.TokenBuffer;

import com.bea.p13n.content.expression.parser.SortByLexer;
import com.bea.p13n.content.expression.parser.SortByParser;

import java.io.Serializable;
import java.io.StringReader;

/**
 * Value object, that represents a "sort by propertyPset/propertyName"
 * expression.
 */
public class SortCriteria
    implements java.lang.Cloneable, java.lang.Comparable, java.io.Serializable {

    /**
     * Name of property set, may be null
     *
     * @current-property
     */
    public String propertySet;

    /**
     * Name of the property.
     *
     * @current-property
     */
    public String propertyName;

	/**
	 * Sort order
	 *
     * @current-property
	 */
    public boolean isAscending = true;

    /**
     * Construct instance of SortCriteria.
     *
     * @param propertySet property set name,
     * @param propertyName property name.
     * @param isAscending true for ascending sort, false for descending.
     */
    public SortCriteria(String propertySet, String propertyName,
                        boolean isAscending) {
        this.propertySet = propertySet;
        this.propertyName = propertyName;
        this.isAscending = isAscending;
    }

    /**
     * Construct instance of SortCriteria with no property set.
     *
     * @param propertyName property name.
     * @param isAscending true for ascending sort, false for descending.
     */
    public SortCriteria(String propertyName, boolean isAscending) {
        this(null, propertyName, isAscending);
    }

    /** 
     * Construct instance of SortCriteria with no property set
     * and an ascending sort order.
     *
     * @param propertyName property name.
     */
    public SortCriteria(String propertyName) {
        this(propertyName, true);
    }

    /**
     * Returns the result of a <code>super.clone()</code>.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
           throw new Error("Cloneable is not cloneable: " + ex.toString());
        }
    }

    /**
     * Comparator implementation for sort criterias.
     *
     * @param o object to compare this with
     * @return negative value if <code>this</code> preceeds <code>o</code>
     *                    in canonical ordering, 0 if they are equal or
     *                    positive value if <code>this</code> follows <code>o</code>
     *                    in canonical ordering.
     */
    public int compareTo(Object o) {
        // Anything that is not a SortCriteria throws ClassCastException; equals relies on that.
        SortCriteria c = (SortCriteria)o;
        int ret = 0;

        // Order is property set, then property name, then direction. A null set or name sorts
        // before a non-null one.
        if (propertySet != null && c.propertySet != null) {
            ret = propertySet.compareTo(c.propertySet);
        }
        else if (propertySet == null) {
            ret = (c.propertySet == null) ? 0 : -1;
        }
        else {
            ret = 1;
        }
        if (ret != 0) return ret;

        if (propertyName != null && c.propertyName != null) {
            ret = propertyName.compareTo(c.propertyName);
        }
        else if (propertyName == null) {
            ret = (c.propertyName == null) ? 0 : -1;
        }
        else {
            ret = 1;
        }
        if (ret != 0) return ret;

        // When set and name match, descending sorts before ascending.
        return isAscending == c.isAscending ? 0 : (isAscending ? 1 : -1);
    }

    /**
     * Determines if two SortCriteria are equal.
     *
     * @param o the other object
     * @return true if both are SortCriteria of the same order expression
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            // Equality means compareTo returns 0, so it agrees with the ordering.
            return compareTo(o) == 0;
        }
        catch (ClassCastException ex) {
            return false;
        }
    }

    /** 
     * Returns consistent hashcode for the sort expression.
     * @return the hashcode
     */
    public int hashCode() {
        // Direction adds 13 or 29. For example, an ascending criteria with null set and name
        // hashes to 13.
        return (propertySet != null ? propertySet.hashCode() : 0) +
               (propertyName != null ? propertyName.hashCode() : 0) +
               (isAscending ? 13 : 29);
    }

    /**
     * Returns the sort criteras derived from parsing the passed in
     * string.
     *
     * @param sortBy the sort expression
     * @return a non-null array, empty if sortBy is null or blank
     * @exception IllegalArgumentException on parsing error
     */
    public static SortCriteria[] getSortCriteria(String sortBy) 
        throws IllegalArgumentException
    {
        // Null or blank input yields an empty array, not an error, and never reaches the parser.
        if (sortBy == null) return (new SortCriteria[0]);
        else {
            sortBy = sortBy.trim();
            if (sortBy.length() <= 0) return (new SortCriteria[0]);
        }
        try {
            SortByLexer lexer =
                new SortByLexer(new StringReader(sortBy));
            TokenBuffer buffer = new TokenBuffer(lexer);
            SortByParser parser = new SortByParser(buffer);
            parser.sortBy();
            // The parsed criteria are read from the parser's list after sortBy() completes.
            return ((SortCriteria[])parser.list.toArray(new SortCriteria[0]));
        }
        catch (IllegalArgumentException ex) {
            // Passed through unchanged, so its message is not wrapped a second time.
            throw ex;
        }
        catch (Exception ex) {
            // Any other lexer or parser failure is reported as IllegalArgumentException, keeping
            // the documented contract.
            throw new IllegalArgumentException(ex.toString());
        }
    }

    /**
     * Returns a string representation for this object.
     *
     * @return the string representation
     */
    public String toString() {
        // Produces, for example, toProperty('set', 'name') ASC; the property set part is left out
        // when null.
        StringBuffer buf = new StringBuffer("toProperty('");
        if (propertySet != null) {
            buf.append(ExpressionHelper.toStringLiteral(propertySet));
            buf.append("', '");
        }
        buf.append(ExpressionHelper.toStringLiteral(propertyName));
        buf.append("')").append(isAscending ? " ASC" : " DESC");
        return buf.toString();
    }
}
