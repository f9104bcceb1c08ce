/*
 * Holds one sort key and reads lists of keys from the sort string form. getSortCriteria walks the
 * string with ExpressionParser, key by key, until no comma follows; toString writes a key back in
 * the toProperty form. Keys are ordered, compared and hashed on all three fields together, so two
 * keys are equal only when set, name and direction all match. The fields are public and mutable,
 * so a key held in a sorted or hashed collection must not be changed in place.
 */
package com.bea.content.expression;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One sort key of a search: a property (optionally of a property set), ascending or
 * descending. A sort string lists keys separated by commas, most significant first, each a
 * property name or <code>toProperty('name')</code> / <code>toProperty('set', 'name')</code>
 * optionally followed by ASC or DESC (or :asc / :desc): <code>cm_modifiedDate DESC, cm_nodeName</code>.
 */
public class SortCriteria implements Cloneable, Comparable<Object>, Serializable {

    private static final long serialVersionUID = 1L;

    public String propertySet;

    public String propertyName;

    public boolean isAscending = true;

    public SortCriteria(String propertySet, String propertyName, boolean isAscending) {
        this.propertySet = propertySet;
        this.propertyName = propertyName;
        this.isAscending = isAscending;
    }

    public SortCriteria(String propertyName, boolean isAscending) {
        this(null, propertyName, isAscending);
    }

    public SortCriteria(String propertyName) {
        this(propertyName, true);
    }

    /**
     * The sort keys of a sort string; none for a null or blank string.
     *
     * @throws IllegalArgumentException when the string cannot be read
     */
    public static SortCriteria[] getSortCriteria(String sortBy) throws IllegalArgumentException {
        // Blank means only whitespace; an empty array is returned rather than null, so callers
        // such as Search.getSortCriteria have a non-null array to cache.
        if (sortBy == null || sortBy.trim().length() == 0) {
            return new SortCriteria[0];
        }
        List<SortCriteria> list = new ArrayList<SortCriteria>();
        ExpressionParser p = new ExpressionParser(sortBy);
        while (true) {
            // ref[0] is the property set and ref[1] the property name of the key just read.
            String[] ref = p.propertyReference();
            boolean asc = true;
            // The result is ignored, so a colon before the direction is allowed but not needed.
            p.symbol(":"); // the content functions' form: name:asc, email:asc,displayName:desc
            // No direction word leaves the key ascending. Example: "cm_modifiedDate DESC,
            // cm_nodeName" gives cm_modifiedDate descending, then cm_nodeName ascending.
            if (p.keyword("DESC") || p.keyword("DESCENDING")) {
                asc = false;
            } else if (p.keyword("ASC") || p.keyword("ASCENDING")) {
                asc = true;
            }
            list.add(new SortCriteria(ref[0], ref[1], asc));
            // A comma means another key follows; anything else ends the list.
            if (!p.symbol(",")) {
                break;
            }
        }
        // Reached only once the loop has stopped after a key with no comma behind it.
        p.end();
        return list.toArray(new SortCriteria[list.size()]);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e.toString());
        }
    }

    /**
     * Orders by property set, property name, then direction (descending first); null sets and
     * names first.
     */
    public int compareTo(Object o) {
        SortCriteria c = (SortCriteria) o;
        int r = compare(propertySet, c.propertySet);
        if (r != 0) {
            return r;
        }
        r = compare(propertyName, c.propertyName);
        if (r != 0) {
            return r;
        }
        // With the same set and name, descending sorts first, so ascending compared with
        // descending gives 1.
        return isAscending == c.isAscending ? 0 : (isAscending ? 1 : -1);
    }

    private static int compare(String a, String b) {
        if (a == null) {
            // Null sorts before any string and two nulls are equal, so a key without a set comes
            // before one with a set.
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }

    @Override
    public boolean equals(Object o) {
        // Defined through compareTo, so equals and the ordering always agree.
        return o instanceof SortCriteria && compareTo(o) == 0;
    }

    @Override
    public int hashCode() {
        // Sums the field hashes and adds 13 or 29 for the direction, so equal keys get equal
        // hashes and keys differing only in direction get different ones.
        return (propertySet != null ? propertySet.hashCode() : 0) + (propertyName != null ? propertyName.hashCode() : 0)
            + (isAscending ? 13 : 29);
    }

    @Override
    public String toString() {
        // Always the toProperty form, with the set only when one is given: toProperty('set',
        // 'name') ASC or toProperty('name') DESC.
        StringBuilder buf = new StringBuilder("toProperty('");
        if (propertySet != null) {
            buf.append(ExpressionHelper.toStringLiteral(propertySet)).append("', '");
        }
        buf.append(ExpressionHelper.toStringLiteral(propertyName));
        return buf.append("')").append(isAscending ? " ASC" : " DESC").toString();
    }
}
