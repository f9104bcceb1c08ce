package com.bea.jsptools.content.repo.workflow.details.forms;

import com.bea.portal.tools.pageflow.form.Form;

/**
 * Form with information driving search.
 */
public class SearchForm extends Form {

	private static final long serialVersionUID = 1L;

	/**
	 * The setters store input trimmed. The values are only held here and are not checked against
	 * any list of filter methods.
	 */
	private String filterMethod;
	private String searchString;

	/**
	 * @return Returns the filterMethod.
	 */
	public String getFilterMethod() {
		return filterMethod;
	}

	/**
	 * @param filterMethod
	 *            The filterMethod to set.
	 */
	public void setFilterMethod(String filterMethod) {
		this.filterMethod = trim(filterMethod);
	}

	/**
	 * @return Returns the search string.
	 */
	public String getSearchString() {
		return searchString;
	}

	/**
	 * @param searchString
	 *            The search string to set.
	 */
	public void setSearchString(String searchString) {
		this.searchString = trim(searchString);
	}
}
