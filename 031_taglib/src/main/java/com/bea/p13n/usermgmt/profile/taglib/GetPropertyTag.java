/*
 * JSP tag that reads one property of the profile bound to the request, first creating and binding
 * an anonymous profile when none is bound. doStartTag prints the value when no id is given, or
 * stores it as a page attribute named by id. Subclasses change how the value is read by overriding
 * getProperty.
 */
package com.bea.p13n.usermgmt.profile.taglib;

import com.bea.p13n.i18n.UsermgmtLogger;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

public class GetPropertyTag extends PropertyTag {

	public int doStartTag()
		throws JspException
	{
	    Object result = getProperty();
        if (id == null)  // print out
        {
				// A null value prints nothing, not the text "null".
				if (result != null)
				{
				    try {
				        pageContext.getOut().print(result);
				    }
				    catch (Exception e) {
				        throw new JspException(e.toString(), e);
				    }    
				}
        }
        else
        {
			// Removing first means a null value leaves the attribute absent instead of holding a
			// value from an earlier use.
			pageContext.removeAttribute(id);
			if (result != null)
			{
			    pageContext.setAttribute(id, result);
			}
	    }

	    return SKIP_BODY;
	}

	protected Object getProperty() throws JspException 
	{	    
		Object result = null;
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		ProfileWrapper profile = SessionHelper.getProfile(request);
        
        // we always creates profile if it does not exist in session. 
		if (profile == null) {		
		    // With no bound profile, an anonymous one is created and bound, and the property is
		    // then read from it.
		    try {
                HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
		        // The anonymous profile is bound before the read so that later tags in the same
		        // request find it; any failure in creating or binding becomes a JspException.
		        profile = ProfileFactory.createAnonymousProfile(request, response);
                SessionHelper.bindProfile(request, profile);
		    } catch (Exception e) {
		        throw new JspException("Cannot create anonymous profile", e);
		    }
		}
		if (profile != null) {
			try {
				// get property from profile
				result = profile.getProperty(propertySet, propertyName);
        	}
	        catch (RemoteException pnfe) {
    	    	throw new JspException(pnfe);
	        }                                             
	        catch (ProfileNotFoundException pe ) {
				// A missing profile is logged with its identity before being rethrown.
				UsermgmtLogger.profileNotFound(profile.getProfileIdentity().toString(), pe.toString());
				throw new JspException(pe);
	        }
		}
	    
		return result;        
	}

}
