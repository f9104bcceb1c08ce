/*
 * JSP tag that writes one value into a property of the request's bound profile, creating and
 * binding an anonymous profile when none is bound. Profile, validation and remote failures are
 * rethrown as JspExceptions.
 */
package com.bea.p13n.usermgmt.profile.taglib;

import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

public class SetPropertyTag extends PropertyTag {

  Object value;
  /**
   * Name of the page attribute that receives the status; null or empty skips it.
   */
  String result;

  public int doStartTag()
		throws JspException
  {
		int res = SET_PROPERTY_FAILED;
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		ProfileWrapper profile = SessionHelper.getProfile(request);

        // We always creates profile if it does not exist in session. 
		if (profile == null) {
            try {
                HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
                profile = ProfileFactory.createAnonymousProfile(request, response);
            } catch (Exception e) {
                throw new JspException("Cannot create anonymous profile", e);
      }
        
            // Binding happens only after creation succeeds, so later tags in the request see the
            // same profile.
            SessionHelper.bindProfile(request, profile);
        }

    try {
			profile.setProperty(propertySet, propertyName, value);
			// Any failure leaves by a JspException, so the code stored below is always
			// SET_PROPERTY_OK (217).
			res = SET_PROPERTY_OK;
    } catch(ProfileNotFoundException pe) { 
	    throw new JspException(pe);
		} 
      catch (PropertyValidationException pve) {
        throw new JspException(pve);
      }
      catch(RemoteException re) 
      {
        throw new JspException(re);
      }  


    if (result != null && result.length() > 0)
			pageContext.setAttribute(result, new Integer(res));
    
    return SKIP_BODY;
  }

  public void release() {
        super.release();
		    this.value = null;
		    this.result = null;
 }

  public Object getValue()
  {
 	 return value;
  }

  public void setValue(Object o)
  {
	 this.value = o;
  }     

  /**
   * The String overload lets the value come from a plain attribute string; either overload passes
   * the value straight to setProperty.
   */
  public void setValue(String s) 
  {
	 this.value = s;
  }
  
  public String getResult() {
	return result;
  }

  public void setResult(String s) {
  		this.result = s;
  }

}
