/*
 * Extends the group listing form with a search query string, a filter method and a groups-in-group
 * search flag. Unlike the inherited string setters, these setters store their values without
 * trimming.
 */
package com.bea.jsptools.usermgmt.forms;

import com.bea.p13n.pagination.FilterMethod;

public class SearchGroupForm extends ListGroupForm {
    
    private static final long serialVersionUID = 1L;

    private String searchGroupQueryString;
    /**
     * Held as the enum's string form and starts as BEGINS_WITH; setFilterMethod stores any string
     * without checking it against FilterMethod.
     */
    private String filterMethod = FilterMethod.BEGINS_WITH.toString();
    private boolean searchGroupsInGroup;

    public String getSearchGroupQueryString() {
        return this.searchGroupQueryString;
    }

    public void setSearchGroupQueryString(String searchGroupQueryString) {
        this.searchGroupQueryString = searchGroupQueryString;
    }

    public String getFilterMethod() {
        return this.filterMethod;
    }

    public void setFilterMethod(String filterMethod) {
        this.filterMethod = filterMethod;
    }

    public boolean isSearchGroupsInGroup() {
        return this.searchGroupsInGroup;
    }

    public void setSearchGroupsInGroup(boolean searchGroupsInGroup) {
        this.searchGroupsInGroup = searchGroupsInGroup;
    }
}
