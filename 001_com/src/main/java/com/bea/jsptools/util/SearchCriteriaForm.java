package com.bea.jsptools.util;

import com.bea.portal.tools.pageflow.form.Form;

/**
 * This form is used to hold the search criteria that users specify in the
 * find panel on every webflow tool.
 */
public class SearchCriteriaForm extends Form {
    private static final long serialVersionUID = 1L;

    private String queryString;
    private String whereMap;
    private int localizationLocaleId;

    public SearchCriteriaForm() {
        super();
        // -1 is the unset value, and it is also the default passed to intValue when an Integer is
        // set.
        this.localizationLocaleId = -1;
    }
    
	/**
	 * @return  Returns the localizationLocaleId (Integer).
	 * @uml.property  name="localizationLocaleId"
	 */
    public Integer getLocalizationLocaleId() {
        // Autoboxed, so this never returns null.
        return this.localizationLocaleId;
    }

	/**
	 * @param localizationLocaleId  The localizationLocaleId (Integer) to set,
	 * @uml.property  name="localizationLocaleId"
	 */
    public void setLocalizationLocaleId(Integer localizationLocaleId) {
        this.localizationLocaleId = intValue(localizationLocaleId, -1);
    }
    
    /**
     * @param localizationLocaleId  The localizationLocaleId (String) to set.
     */
    public void setLocalizationLocaleId(String localizationLocaleId) {
    	// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text.
    	this.localizationLocaleId = Integer.parseInt(localizationLocaleId);
    }
    
	/**
	 * @return  Returns the queryString.
	 * @uml.property  name="queryString"
	 */
    public String getQueryString() {
        // the queryString field may be null; in this case a blank
        // string is returned instead of null
        if (queryString == null) {
            // Replaces null in the field itself, so the form keeps "" after the first read.
            queryString = "";
        }
        return queryString;
    }

    /**
     * @param queryString  The queryString to set.
     * @uml.property  name="queryString"
     */
    public void setQueryString(String queryString) {
        this.queryString = trim(queryString);
    }
    
    /**
     * @return  Returns the whereMap.
     * @uml.property  name="whereMap"
     */
    public String getWhereMap() {
        return whereMap;
    }

    /**
     * @param whereMap The whereMap to set.
     * @uml.property  name="whereMap"
     */
    public void setWhereMap(String whereMap) {
        this.whereMap = trim(whereMap);
    }
}
