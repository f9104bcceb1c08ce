/*
 * Declares a single search condition as four settable parts: the compared value, the property
 * name, an optional property-set scope and a comparator string such as "==" or "like"; new
 * instances come from CriteriaHome.
 */
package com.soldarex.commerce.foundation.expression;

/**
 * A single condition: a property (in a scope) compared with a value.
 *
 * @see CriteriaImpl
 */
public interface Criteria extends Expression
{
    /** @return the value compared with. */
    public Object getCriteria();

    public void setCriteria(Object criteria);

    /** @return the property name. */
    public String getProperty();

    public void setProperty(String property);

    /** @return the property set (scope), may be null. */
    public String getScope();

    public void setScope(String scope);

    /** @return the comparator, e.g. "==", "like", "contains". */
    public String getComparator();

    public void setComparator(String comparator);
}
