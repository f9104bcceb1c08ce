package com.bea.jsptools.portal.forms;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.wizard.WizardBean;
import com.bea.jsptools.util.Utilities;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

/**
 * EnterDesktopPropertiesBean is a JavaBean that provides a 
 * maintenance point for desktop properties.
 */
@ResourceBundlePath(bundlePath="wlp.tools.lorraZo.definitions.desktops.wizard.wizard")
public class EnterDesktopPropertiesBean extends WizardBean implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1L;

    private String desktopName;
	private String description;
	private String partialUri;
	private Integer shellDefId;
	private Integer lafDefId;
    /**
     * Starts as true, so a new desktop is marked for editing unless the form says otherwise.
     */
    private Boolean editNow = true;

	private String shellTitle;
	private String lafTitle;
    private String bookTitle;

    public String getShellTitle() {
		return shellTitle;
	}
	public void setShellTitle(String shellTitle) {
		// All string setters here store the trimmed value rather than the raw input.
		this.shellTitle = trim(shellTitle);
	}
	public String getLafTitle() {
		return lafTitle;
	}
	public void setLafTitle(String lafTitle) {
		this.lafTitle = trim(lafTitle);
	}
    public String getBookTitle() {
        return bookTitle;
    }
    public void setBookTitle(String bookTitle) {
        this.bookTitle = trim(bookTitle);
    }
	
	
	/**
	 * Get the description for the desktop.
	 * @return The desktop description.
	 */
	public String getDescription() 
	{
		return description;
	}
	/**
	 * Set the description for the desktop.
	 * @param description - The desktop description.
	 */
	public void setDescription(String description) 
	{
		this.description = trim(description);
	}



	/**
	 * Get the desktop name.
	 * @return The desktop name.
	 */
	public String getDesktopName() 
	{
		return desktopName;
	}
	/**
	 * Set the desktop name.
	 * @param title - The desktop name.
	 */
	public void setDesktopName(String title) 
	{
		this.desktopName = trim(title);
	}


	/**
	 * @return the editNow
	 */
	public Boolean getEditNow() 
	{
		return editNow;
	}
	/**
	 * @param editNow - the editNow to set
	 */
	public void setEditNow(Boolean editNow) 
	{
		this.editNow = booleanValue(editNow);
	}


    /**
	 * Get the desktop's look and feel definition id.
	 * @return The desktop's look and feel definition id.
	 */
	public Integer getLafDefId() 
	{
		return lafDefId;
	}
	/**
	 * Set the desktop's look and feel definition id.
	 * @param lafDefId - The desktop's look and feel definition id.
	 */
	public void setLafDefId(Integer lafDefId) 
	{
		// Both definition ids go through intValue instead of being stored directly.
		this.lafDefId = intValue(lafDefId);
	}
	/**
	 * Get the desktop's URI.
	 * @return The desktop's URI.
	 */
	public String getPartialUri() 
	{
		return partialUri;
	}
	/**
	 * Set the desktop's URI.
	 * @param uri - The desktop's URI.
	 */
	public void setPartialUri(String uri) 
	{
		this.partialUri = trim(uri);
	}
	/**
	 * Get the desktop's shell theme id.
	 * @return The desktop's shell theme id.
	 */
	public Integer getShellDefId() 
	{
		return shellDefId;
	}
	/**
	 * Set the desktop's shell theme id.
	 * @param shellDefId - The desktop's shell theme id.
	 */
	public void setShellDefId(Integer shellDefId) 
	{
		this.shellDefId = intValue(shellDefId);
	}


	/**
	 * @see com.bea.jsptools.patterns.wizard.WizardBean#validate(javax.servlet.http.HttpServletRequest)
	 */
	@Override
	public boolean validate(HttpServletRequest request)
	{
		boolean result = true;
		if(partialUri == null || partialUri.trim().equals(""))
		{
			result = false;
			Utilities.addErrorMessage(request, 
					ToolsFrameworkUtilities.getMessage("desktopUriRequired", request, getClass()));
		}
		
		if(desktopName == null || desktopName.trim().equals(""))
		{
			result = false;
			Utilities.addErrorMessage(request,
					ToolsFrameworkUtilities.getMessage("desktopTitleIsRequired", request, getClass()));
		}

		return result;
	}
	
	/**
	 * Marks this step as the final, finishable step of the desktop wizard and never the first.
	 */
	public Boolean getIsFirst()
	{
		return Boolean.FALSE;
	}

	public Boolean getIsLast()
	{
		return Boolean.TRUE;
	}

	public Boolean getIsFinishable()
	{
		return Boolean.TRUE;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		EnterDesktopPropertiesBean clone = new EnterDesktopPropertiesBean();
		clone.setBookTitle(this.getBookTitle());
        clone.setDescription(this.getDescription());
		clone.setDesktopName(this.getDesktopName());
		clone.setEditNow(this.getEditNow());
		clone.setLafDefId(this.getLafDefId());
		clone.setLafTitle(this.getLafTitle());
		clone.setPartialUri(this.getPartialUri());
		clone.setShellDefId(this.getShellDefId());
		clone.setShellTitle(this.getShellTitle());
		return clone;
	}
}
