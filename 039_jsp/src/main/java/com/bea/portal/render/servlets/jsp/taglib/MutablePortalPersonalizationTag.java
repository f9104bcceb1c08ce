/*
 * Abstract base for tags that change a portal personalization: it fetches the mutable portal
 * personalization and the portal identifier from the current HTTP request through
 * UserPersonalizationHelper. The personalization is kept in a field until release, and subclasses
 * call initMutablePortalPersonalization before editing it.
 */
package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.render.servlets.jsp.UserPersonalizationHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base class for all tags that modify PortalPersonalizations.
 * 
 */
public abstract class MutablePortalPersonalizationTag extends TagSupport  {
  private static Debug debug =
    Debug.getInstance(MutablePortalPersonalizationTag.class);

  private MutablePortalPersonalization portalPersonalization = null;
  
  /**
   * Stores the result in the field as well as returning it; the cast assumes pageContext holds an
   * HTTP request.
   */
  protected MutablePortalPersonalization initMutablePortalPersonalization()
	  throws JspException
	{
	  portalPersonalization =
	    UserPersonalizationHelper.getPortalPersonalization(
	      (HttpServletRequest) pageContext.getRequest());

	  if (debug.ON) {
	    debug.out("portalPersonalization = " +
	      ((PortalPersonalization) portalPersonalization).getIdentifier());
	  }

	  return portalPersonalization;
	}

	public PortalIdentifier getPortalIdentifier()
	{
	  // returns null if the identifier cannot be obtained from the request
	  PortalIdentifier portalId = null;
	  // A JspException from the helper is swallowed and leaves portalId null, so callers must
	  // handle a null return.
	  try {
		portalId = UserPersonalizationHelper.getPortalIdentifier(
		  (HttpServletRequest) pageContext.getRequest());
		  }
		  catch (JspException ex) {
	  }
	  return portalId;
	}

  /**
   * Drops the personalization reference so a reused tag instance fetches it again.
   */
  public void release() {
    super.release();
    portalPersonalization = null;
  }  
}
