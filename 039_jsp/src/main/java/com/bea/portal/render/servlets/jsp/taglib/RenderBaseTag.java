package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.appflow.exception.InvalidArgumentException;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.manager.internal.InternalFactory;
import com.bea.portal.manager.internal.PortalStateImpl;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalState;
import com.bea.portal.model.UserPortalState;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base class for all render-tools tags.  This class wraps some common request-scoped operations that JSP taglib
 * tags need.
 *
 *
 */
public abstract class RenderBaseTag extends TagSupport {

  /**
   * Name of both the request attribute and the parameter that carry the page name.
   */
  public static final String PORTAL_PAGE="PORTAL_PAGE";

  // Private class Constants
  private static final RenderExceptionTextFormatter textFormatter =
	new RenderExceptionTextFormatter();

  // Debugging
  private static Debug debug =
	  Debug.getInstance( com.bea.portal.render.servlets.jsp.taglib.RenderBaseTag.class );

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

	if (portalRequest == null) {
	  try {
		portalRequest = PortalAppflowFactory.getPortalRequest(getServletRequest());
	  }
	  catch( InvalidArgumentException iae ) {
		if( debug.ON ) debug.out( "exception("+iae+")" );
		throw new JspException( textFormatter.unableToRetrievePortalRequest(), iae );
	  }
	}
	// A null result from the factory raises an unchecked IllegalStateException rather than a
	// JspException.
	if( portalRequest == null )
	  throw new IllegalStateException( textFormatter.portalRequestNotInitialized() );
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
      // A new manager is created on every call; any failure is wrapped in a JspException.
      portalManager = PortalAppflowHelper.createPortalManager();
    }
    catch (Exception e)
    {
      throw new JspException( textFormatter.errorCreatingPortalManager(), e );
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
	return getPortalRequest().getPortalState();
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
	super.release();
	portalRequest = null;
  }

  /**
   * getPortalStateForVisitor returns PortalState based on the current 
   * page passed in as a request attribute or parameter
   *
   * @return PortalState
   * @exception JspException
   */
  protected PortalState getPortalStateForVisitor() throws JspException {
	// The request attribute wins over the request parameter.
	String pageName = (String)pageContext.getRequest().getAttribute(PORTAL_PAGE);
	if (pageName == null) pageName = pageContext.getRequest().getParameter(PORTAL_PAGE);
	return getPortalStateForVisitor(pageName);
  }

  /**
   * getPortalStateForVisitor returns PortalState based on the given page
   * @param pageName pageName specified as a parameter
   * @return PortalState
   * @exception JspException
   */
  protected PortalState getPortalStateForVisitor(String pageName) throws JspException {
	Portal portal = getPortalRequest().getPortal();
	PortalState newPortalState = InternalFactory.createPortalState(portal);
	PageIdentifier pageId = null;
	// With no page name a null page identifier is passed on to getUserPortalState.
	if (pageName == null)
		pageId = null;
	else 
		pageId = PortalFactory.createPageIdentifier(portal.getIdentifier(), pageName);
	PortalManager manager = getPortalManager();
	try {
		EntitlementRequest entitlementRequest = EntitlementHelper.createEntitlementRequest(getServletRequest());
		// The state built by InternalFactory is cast to PortalStateImpl. A ClassCastException,
		// like any other failure here, ends in the catch below.
		UserPortalState userPortalState = manager.getUserPortalState(getIdentity(), portal.getIdentifier(), pageId, entitlementRequest);
		if (debug.ON) debug.out("***   Retrieved UserPortalState.");
		((PortalStateImpl)newPortalState).setUserPortalState(userPortalState);
	} catch (Exception e) {
		// Only the message is kept in the JspException; the cause is not chained, and the stack
		// trace goes to standard error.
		e.printStackTrace();
		throw new JspException(e.getMessage()); 
	}
	return newPortalState;

  }
}
