package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.appflow.exception.InvalidArgumentException;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalState;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Base class for render-tools body tags.  This class wraps some common request-scoped operations that JSP taglib
 * tags need.
 *
 *
 */
public abstract class RenderBodyTag extends BodyTagSupport {

  // Private class Constants
  private static final RenderExceptionTextFormatter textFormatter =
	new RenderExceptionTextFormatter();

  // Debugging
  private static Debug debug =
	  Debug.getInstance( com.bea.portal.render.servlets.jsp.taglib.RenderBodyTag.class );

  /**
   * Looked up once per page request and cleared in setPageContext() and release().
   */
  private PortalRequest portalRequest = null;

  /**
   * getPortalRequest
   *
   * @return PortalRequest
   * @exception JspException
   */
  protected PortalRequest getPortalRequest() throws JspException {

	// Unlike RenderBaseTag, this has no null check afterwards, so callers may receive null.
	if (portalRequest == null) {
	  try {
		portalRequest = PortalAppflowFactory.getPortalRequest(getServletRequest());
	  }
	  catch( InvalidArgumentException iae ) {
		if( debug.ON ) debug.out( "exception("+iae+")" );
		throw new JspException( textFormatter.unableToRetrievePortalRequest(), iae );
	  }
	  if( debug.ON ) { }
	}
	return portalRequest;
  }

  /**
   * getPortalManager
   *
   * @return PortalManager
   * @exception JspException
   */
  protected PortalManager getPortalManager() throws JspException
  {
    PortalManager portalManager = null;

    try
    {
      portalManager = PortalAppflowHelper.createPortalManager();
    }
    catch (Exception e)
    {
      // The exception is wrapped without the formatted error text used by RenderBaseTag.
      throw new JspException( e );
    }

	return portalManager;
  }

  /**
   * getPortalIdentifier
   *
   * @return PortalIdentifier
   * @exception JspException
   */
  protected PortalIdentifier getPortalIdentifier() throws JspException {
	return getPortalRequest().getPortalContext().getPortalIdentifier();
  }

  /**
   * getIdentity
   *
   * @return ProfileIdentity
   * @exception JspException
   */
  protected ProfileIdentity getIdentity() throws JspException {
	return getPortalRequest().getPortalSession().getIdentity();
  }

  /**
   * getPortalState
   *
   * @return PortalState
   * @exception JspException
   */
  protected PortalState getPortalState() throws JspException {
	PortalState state = getPortalRequest().getPortalState();
    if( debug.ON ) { }
	return state;
  }

  /**
   * getServletRequest
   *
   * @return HttpServletRequest
   */
  protected HttpServletRequest getServletRequest() {
	// Assumes an HTTP request; any other request type causes a ClassCastException.
	return (HttpServletRequest) pageContext.getRequest();
  }

  /**
   * setPageContext
   *
   * @param pc the page context of the current use of this tag
   */
  public void setPageContext(PageContext pc) {
	super.setPageContext(pc);
	portalRequest = null;
  }

  /**
   * release
   */
  public void release() {
	// Clearing the cached request keeps a pooled tag instance from reusing the request of an
	// earlier page.
	super.release();
	portalRequest = null;
  }

}
