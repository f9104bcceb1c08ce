package com.bea.p13n.authentication.servlets.jsp.taglib;

import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Logout tag with no tag body and the optional attributes
 * "invalidateSessions" and "removeProfile".
 */
public class LogoutTag extends TagSupport {

  private static final Debug debug = Debug.getInstance(LogoutTag.class);

  /**
   * These defaults match the values restored in release(), so an unset attribute behaves the same
   * on a fresh or released instance.
   */
  private boolean invalidateSessions = true;
  private boolean removeProfile = false;

  public int doStartTag() throws JspException {
    HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
    if (debug.ON) {
      debug.out("invalidateSessions:", invalidateSessions);
      debug.out("removeProfile:", removeProfile);
    }
    // Logout runs before the profile is removed, and both steps use the same request object.
    Authentication.logout(request, invalidateSessions);

    if (removeProfile)
      SessionHelper.removeProfile(request);
    
    return SKIP_BODY;
  }

  /**
   * Cleans up fields
   *
   */
  public void release() {
    super.release();
    invalidateSessions = true;
    removeProfile = false;
  }

  /**
   * LogoutTag's invalidateSessions attribute setter.
   *
   * @param value If set to "false", invalidateSessions will be set to false, 
   *  otherwise it will be set to true
   */
  public void setInvalidateSessions(String value) {
    // Only the exact, case-sensitive string "false" turns invalidation off. Null, "False" or any
    // other text keeps it on.
    if ( (value != null) && "false".equals(value) )
      invalidateSessions = false;
    else
      invalidateSessions = true;
  }
  
  /**
   * LogoutTag's invalidateSessions property setter.
   *
   * @param value the new value of invalidateSessions
   */
  public void setInvalidateSessions(boolean value) {
    invalidateSessions = value;
  }

  /**
   * LogoutTag's removeProfile attribute setter.
   *
   * @param value If set to "true", removeProfile will be set to true, 
   *  otherwise it will be set to false
   */
  public void setRemoveProfile(String value) {
    // Only the exact string "true" enables profile removal. Null, "TRUE" or anything else leaves
    // it off.
    if ( (value != null) && "true".equals(value) )
      removeProfile = true;
    else
      removeProfile = false;
  }

  /**
   * LogoutTag's removeProfile property setter.
   *
   * @param value the new value of removeProfile
   */
  public void setRemoveProfile(boolean value) {
    removeProfile = value;
  }

}
