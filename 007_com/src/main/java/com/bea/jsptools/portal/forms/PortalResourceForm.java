/*
 * Base form for portal resources, holding the description, title and id shared by the page,
 * localization, navigables and other resource forms. Setters normalize their input: text through
 * trim and the id through intValue. validate enforces the single common rule, a non-empty title.
 * Subclasses such as LocalizationResourceForm call it first and then add their own errors to the
 * same collection.
 */
package com.bea.jsptools.portal.forms;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.util.SearchCriteriaForm;
import com.bea.portal.tools.util.StringUtilities;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.ExpressionMessage;
import org.apache.beehive.netui.pageflow.Validatable;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * PortalResourceForm is a JavaBean that provides a generic access 
 * to the common portals resources properties.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.portal.forms.PortalResourceForm")
public class PortalResourceForm extends SearchCriteriaForm implements Validatable
{
	private static final long serialVersionUID = 1L;

    private String description;
	private String title;
	private Integer id;


	/**
	 * Get the resource's description.
	 * @return The resource's description.
	 */
	public String getDescription() 
	{
		return description;
	}
	/**
	 * Set the resource's description.
	 * @param description - The resource's description.
	 */
	public void setDescription(String description) 
	{
		this.description = trim(description);
	}
	
	public String getTitle() 
	{
		return title;
	}
	public void setTitle(String title) 
	{
		this.title = trim(title);
	}

	public Integer getId() 
	{
		return id;
	}
	public void setId(Integer id) 
	{
		// The id goes through the inherited intValue helper instead of being stored as given.
		this.id = intValue(id);
	}

	/**
	 * @see org.apache.beehive.netui.pageflow.Validatable#validate(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest, org.apache.struts.action.ActionMessages)
	 */
	public void validate(ActionMapping actionMapping, HttpServletRequest request,
			ActionMessages errors)
	{
        // The stored title has already been trimmed by setTitle, so this emptiness test applies to
        // the trimmed value.
        if(StringUtilities.isNullOrEmpty(title))
		{
			// The localized label comes from this class's bundle and is recorded under the "title"
			// property, so the page can show it next to that field.
			String title = ToolsFrameworkUtilities.getMessage("title", request, PortalResourceForm.class);
			errors.add("title", new ExpressionMessage(title));
		}
		
	}

}
