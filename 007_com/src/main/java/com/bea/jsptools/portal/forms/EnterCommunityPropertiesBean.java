/*
 * Holds the wizard-step state for a community, reusing every desktop property and validation rule
 * from EnterDesktopPropertiesBean and adding access and membership flags plus registration and
 * error page paths. The request first reaches validate, which runs the desktop checks and then the
 * checks on the two pages. The step overrides all three wizard-position flags to false, whereas
 * the desktop bean reports itself as last and finishable. The community fields take the same
 * setter routes as the inherited ones, so flags pass through booleanValue.
 */
package com.bea.jsptools.portal.forms;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.util.Utilities;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds the general properties for a community
 */
@ResourceBundlePath(bundlePath="wlp.tools.lorraZo.definitions.communities.wizard.wizard")
public class EnterCommunityPropertiesBean extends EnterDesktopPropertiesBean implements Cloneable
{
	private static final long serialVersionUID = 1L;

    /**
     * The three flags start as FALSE, so a bean that was never bound from a form still reports
     * false.
     */
    private Boolean restrictAccess = Boolean.FALSE;
    private Boolean restrictMembership = Boolean.FALSE;
    private Boolean allowPersonalPages = Boolean.FALSE;
    private String registrationPage;
    private String errorPage;
	

	/**
	 * @see com.bea.jsptools.portal.forms.EnterDesktopPropertiesBean#validate(javax.servlet.http.HttpServletRequest)
	 */
	@Override
	public boolean validate(HttpServletRequest request)
	{
        boolean result = super.validate(request);
        // The page checks run only after the URI and name have passed. For example, a blank URI
        // with blank pages yields only the desktop error, and the page errors appear on a later
        // submit.
        if(result)
        {
            //--- Verify the registration and error pages
            if(registrationPage == null || registrationPage.trim().equals(""))
            {
                // Both page checks run independently, so a request can collect two errors from a
                // single call.
                result = false;
                Utilities.addErrorMessage(request,
                		ToolsFrameworkUtilities.getMessage("desktopTitleIsRequired", request, getClass()));
            }
            if(errorPage == null || errorPage.trim().equals(""))
            {
                result = false;
                Utilities.addErrorMessage(request,
                		ToolsFrameworkUtilities.getMessage("desktopTitleIsRequired", request, getClass()));
            }
        }
        return result;
	}




	public Boolean getRestrictAccess() 
	{
		return restrictAccess;
	}
	public void setRestrictAccess(Boolean restrictAccess) 
	{
		// Passes false as the fallback to the inherited booleanValue helper, unlike setEditNow in
		// the parent, which uses the one-argument form.
		this.restrictAccess = booleanValue(restrictAccess, Boolean.FALSE.booleanValue());
	}

	public Boolean getRestrictMembership() 
	{
		return restrictMembership;
	}
	public void setRestrictMembership(Boolean restrictMembership) 
	{
		this.restrictMembership = booleanValue(restrictMembership, Boolean.FALSE.booleanValue());
	}

	public Boolean getAllowPersonalPages() 
	{
		return allowPersonalPages;
	}
	public void setAllowPersonalPages(Boolean allowPersonalPages) 
	{
		this.allowPersonalPages = booleanValue(allowPersonalPages, Boolean.FALSE.booleanValue());
	}

	/**
	 * @return the registrationPage
	 */
	public String getRegistrationPage() 
	{
		return registrationPage;
	}



	/**
	 * @param registrationPage the registrationPage to set
	 */
	public void setRegistrationPage(String registrationPage) 
	{
		this.registrationPage = registrationPage;
	}



	/**
	 * @return the errorPage
	 */
	public String getErrorPage() 
	{
		return errorPage;
	}



	/**
	 * @param errorPage the errorPage to set
	 */
	public void setErrorPage(String errorPage) 
	{
		this.errorPage = errorPage;
	}


	/**
	 * @see com.bea.jsptools.portal.forms.EnterDesktopPropertiesBean#getIsFirst()
	 */
	@Override
	public Boolean getIsFirst()
	{
		// Together with getIsLast and getIsFinishable, this overrides the parent's TRUE values, so
		// the community step sits in the middle of its wizard.
		return Boolean.FALSE;
	}


	/**
	 * @see com.bea.jsptools.portal.forms.EnterDesktopPropertiesBean#getIsLast()
	 */
	@Override
	public Boolean getIsLast()
	{
		return Boolean.FALSE;
	}


	/**
	 * @see com.bea.jsptools.portal.forms.EnterDesktopPropertiesBean#getIsFinishable()
	 */
	@Override
	public Boolean getIsFinishable()
	{
		return Boolean.FALSE;
	}


	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		EnterCommunityPropertiesBean clone = (EnterCommunityPropertiesBean) super.clone();
		clone.setBookTitle(this.getBookTitle());
		clone.setDescription(this.getDescription());
		clone.setDesktopName(this.getDesktopName());
		clone.setEditNow(this.getEditNow());
		clone.setLafDefId(this.getLafDefId());
		clone.setLafTitle(this.getLafTitle());
		clone.setPartialUri(this.getPartialUri());
		clone.setShellDefId(this.getShellDefId());
		clone.setShellTitle(this.getShellTitle());

		// The community fields are re-applied through their setters, so the flags go through
		// booleanValue again rather than being assigned directly.
		clone.setAllowPersonalPages(getAllowPersonalPages());
		clone.setErrorPage(this.getErrorPage());
		clone.setRegistrationPage(this.getRegistrationPage());
		clone.setRestrictAccess(this.getRestrictAccess());
		clone.setRestrictMembership(this.getRestrictMembership());

		return clone;
	}
}
