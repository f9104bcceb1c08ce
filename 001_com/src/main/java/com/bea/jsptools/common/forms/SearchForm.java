/*
 * Form bean for a search request holding a filter method and a search string; both setters pass
 * the incoming value through the inherited trim before storing it, and the getters return the
 * stored value unchanged.
 */
package com.bea.jsptools.common.forms;

import com.bea.portal.tools.pageflow.form.Form;

/**
 * Form used to search.
 *
 */
public class SearchForm extends Form {
    private static final long serialVersionUID = 1L;

    private String filterMethod;
    private String searchString;

    public String getFilterMethod() {
        return filterMethod;
    }

    public void setFilterMethod(String filterMethod) {
        this.filterMethod = this.trim(filterMethod);
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = this.trim(searchString);
    }

}
