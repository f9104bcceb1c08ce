/*
 * Holds one search string: the setter trims it through Form.trim, and the getter turns an unset
 * value into "", so callers never see null.
 */
package com.bea.portal.tools.pageflow.form;

/**
 * A form holding the text of a search.
 */
public class QueryForm extends Form
{
    private static final long serialVersionUID = 1L;

    private String query;

    /**
     * @return the text searched for; "" when none was entered
     */
    public String getQuery()
    {
        return (query == null) ? "" : query;
    }

    /**
     * @param query the text searched for (trimmed)
     */
    public void setQuery(String query)
    {
        this.query = trim(query);
    }
}
