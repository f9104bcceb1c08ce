/*
 * Variant of the property-reading tag that asks the bound profile for the value as a string.
 * Unlike its parent, it creates no anonymous profile: with none bound it returns null, so nothing
 * is printed and the id attribute is only removed. Lookup failures become JspExceptions.
 */
package com.bea.p13n.usermgmt.profile.taglib;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class GetPropertyAsStringTag extends GetPropertyTag {

	protected Object getProperty() throws JspException 
	{
	    Object result = null;
	    HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		ProfileWrapper profile = SessionHelper.getProfile(req);

		// get property as string from profile
		if (profile != null)
		{
			try {
				result = profile.getPropertyAsString(propertySet, propertyName);
        	}
	        catch (RemoteException pnfe) {
	        	throw new JspException(pnfe);
	        }                                             
	        catch (ProfileNotFoundException pe ) {
				throw new JspException(pe);
	        }
		}
	    return result;
	}
	
}
