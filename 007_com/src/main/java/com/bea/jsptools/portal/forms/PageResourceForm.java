/*
 * Carries the page-editing form values: the layout, menu and theme definition ids, an
 * edit-contents flag, a hidden flag and a search used when adding content to the page. The search
 * type is stored as a PageSearchType and is exchanged with the form as a string. Null is mapped to
 * PORTLETS in both directions.
 */
package com.bea.jsptools.portal.forms;

import com.bea.jsptools.portal.common.PageSearchType;

/**
 * PageResourceForm is a JavaBean that provides access to 
 * page properties
 */
public class PageResourceForm extends PortalResourceForm
{

	private static final long serialVersionUID = 1L;
	private Integer layoutDefId;
	private Integer menuDefId;
	private Integer themeDefId;
    /**
     * Defaults to TRUE, but the setter stores whatever it is given, including null.
     */
    private Boolean editContents = Boolean.TRUE;
	private String addSearchCriteria;
	private PageSearchType addSearchType;
	/**
	 * Unboxes Boolean.FALSE into the primitive, so hidden can never be null.
	 */
	private boolean hidden = Boolean.FALSE;

	public Integer getMenuDefId()
	{
		return menuDefId;
	}


	public void setMenuDefId(Integer menuDefId)
	{
		this.menuDefId = menuDefId;
	}


	public Integer getLayoutDefId()
	{
		return layoutDefId;
	}


	public void setLayoutDefId(Integer layoutDefId)
	{
		this.layoutDefId = layoutDefId;
	}


	public Integer getThemeDefId()
	{
		return themeDefId;
	}


	public void setThemeDefId(Integer themeDefId)
	{
		this.themeDefId = themeDefId;
	}


	/**
	 * @return the editContents
	 */
	public Boolean getEditContents()
	{
		return editContents;
	}


	/**
	 * @param editContents - the editContents to set
	 */
	public void setEditContents(Boolean editContents)
	{
		this.editContents = editContents;
	}


	public String getAddSearchCriteria()
	{
		return addSearchCriteria;
	}


	public void setAddSearchCriteria(String addSearchCriteria)
	{
		this.addSearchCriteria = trim(addSearchCriteria);
	}


	public String getAddSearchType()
	{
		// With no type set, the form still receives "PORTLETS" as a string.
		String value = PageSearchType.PORTLETS.toString();
		if (addSearchType != null)
			value = addSearchType.toString();
		return value;
	}


	public void setAddSearchType(String addSearchType)
	{
		// A null input selects PORTLETS. Any other value is trimmed and looked up by name, so it
		// must match a constant name exactly.
		if (addSearchType == null)
			this.addSearchType = PageSearchType.PORTLETS;
		else
			this.addSearchType = PageSearchType.valueOf(trim(addSearchType));
	}


	/**
	 * @return the hidden
	 */
	public boolean isHidden()
	{
		return hidden;
	}


	/**
	 * @param hidden - the hidden to set
	 */
	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}
	
}
