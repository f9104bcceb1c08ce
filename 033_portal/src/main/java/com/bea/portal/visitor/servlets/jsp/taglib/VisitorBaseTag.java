package com.bea.portal.visitor.servlets.jsp.taglib;

import com.bea.p13n.appflow.exception.InvalidArgumentException;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.usermgmt.UserManagerConstants;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.i18n.VisitorExceptionTextFormatter;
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
 * The intent of this class is to provide a convenience base class for
 * all tags that are used to display a portal to any user.<br>
 * This class provides methods to get the information
 * required to understand how to display a portal to a specified
 * user. Requires user identity, the portal unique identifier, and page identifier.
 * 
 * This is abstract so derived classes must provide some functionality
 */
public abstract class VisitorBaseTag extends TagSupport {

  /**
   * This is the parameter expected to be placed onto the request that indicates
   * which page out of a portal is to be displayed.
   */
  public static final String PORTAL_PAGE = "PORTAL_PAGE";
  private static final VisitorExceptionTextFormatter textFormatter =
    new VisitorExceptionTextFormatter();
  private PortalRequest portalRequest = null;
  private static Debug debug = Debug.getInstance(VisitorBaseTag.class);

  /**
   * Create a portal manager object.
   */
  protected PortalManager getPortalManager() throws JspException {
    PortalManager portalManager = null;
    try {
      portalManager = PortalAppflowHelper.createPortalManager();
    } catch (Exception e) {

      throw new JspException(textFormatter.errorGettingPortalManager(), e);
    }
    return portalManager;
  }

  /**
   * Get the portal identifer for the current portal.
   */
  protected PortalIdentifier getPortalIdentifier() throws JspException {
    // Looks the portal request up again on every call instead of using the cached one.
    return PortalAppflowFactory
      .getPortalRequest(getServletRequest())
      .getPortalContext()
      .getPortalIdentifier();
  }

  /**
   * Get the profile identity of the current user of the portal.
   */
  protected ProfileIdentity getIdentity() throws JspException {
    return PortalAppflowFactory
      .getPortalRequest(getServletRequest())
      .getPortalSession()
      .getIdentity();
  }

  /**
   * Get the profile identity for the group of users the current user is part of.
   */
  protected ProfileIdentity getGroupIdentity() throws JspException {
    ProfileIdentity userId = getIdentity();
    String groupName = userId.getGroupname();
    // Users without a group fall back to the everyone group.
    if (groupName == null) {
      groupName = UserManagerConstants.EVERYONE_USERGROUP_NAME;
    }
    if (debug.ON) {
      debug.out(
        new StringBuffer()
          .append("Using groupname: ")
          .append(groupName)
          .append(" for group identity")
          .toString());
    }
    // The group identity has a null user name and only the group name.
    return ProfileFactory.createProfileIdentity(null, groupName);
  }

  /**
   * Get the servlet request for the current application flow.
   */
  protected HttpServletRequest getServletRequest() {
    // Assumes an HTTP request; any other request type throws ClassCastException here.
    return (HttpServletRequest) super.pageContext.getRequest();
  }

  /**
   * Get the portal request for the current application flow.
   */
  protected PortalRequest getPortalRequest() throws JspException {
    // Cached per tag instance so repeated calls within one request hit the factory only once;
    // setPageContext() and release() clear it so a reused tag never sees the previous request.
    if (portalRequest == null) {
      try {
        portalRequest =
          PortalAppflowFactory.getPortalRequest((HttpServletRequest) super.pageContext.getRequest());
      } catch (InvalidArgumentException iae) {
        if (debug.ON) {
          debug.out(new StringBuffer().append("exception(").append(iae).append(")").toString());
        }
        throw new JspException(textFormatter.errorGettingPortalRequest(), iae);
      }
    }
    // The factory may return null without throwing; that case is reported as an unchecked
    // IllegalStateException rather than a JspException.
    if (portalRequest == null) {
      throw new IllegalStateException(textFormatter.portalRequestNotInitialized());
    }
    return portalRequest;
  }

  /**
   * Release this tag so it can be re-used.
   */
  public void release() {
    super.release();
    // Drops the cached portal request so the next use of this tag looks it up again from its own
    // page context.
    this.portalRequest = null;
  }

  /**
   * Set the page context for this use of the tag and drop any cached portal request.
   */
  public void setPageContext(PageContext pageContext) {
    super.setPageContext(pageContext);
    this.portalRequest = null;
  }

  /**
   * Get the portal state for the portal, page and user given the current
   * application flow state.
   */
  protected PortalState getPortalStateForVisitor() throws JspException {
    // A request attribute takes precedence over the request parameter of the same name; if neither
    // is set, the page name stays null.
    String pageName = (String) super.pageContext.getRequest().getAttribute(PORTAL_PAGE);
    if (pageName == null) {
      pageName = super.pageContext.getRequest().getParameter(PORTAL_PAGE);
    }
    return getPortalStateForVisitor(pageName);
  }

  /**
   * Get the portal state for the portal, page and user given the current
   * application flow state.
   * @param pageName - the name of the page used in the portal.
   */
  protected PortalState getPortalStateForVisitor(String pageName) throws JspException {
    // setup a portal state
    Portal portal = getPortalRequest().getPortal();
    // Filled in below through a cast to PortalStateImpl; if the factory returned another type, the
    // ClassCastException is caught and rethrown as a JspException.
    PortalState newPortalState = InternalFactory.createPortalState(portal);

    PageIdentifier pageId = null;
    // A null page name yields a null page identifier, which is passed on to the manager as "no
    // specific page".
    if (pageName == null) {
      // no specific page requested
      pageId = null;
    } else {
      // specific page of the portal
      pageId = PortalFactory.createPageIdentifier(portal.getIdentifier(), pageName);
    }

    PortalManager manager = getPortalManager();

    // Every exception in this block, runtime ones included, becomes a JspException carrying only
    // the original message.
    try {
      // create an entitlementRequest via the EntitlementHelper
      EntitlementRequest entitlementRequest =
        EntitlementHelper.createEntitlementRequest(getServletRequest());

      UserPortalState userPortalState =
        manager.getUserPortalState(
          getIdentity(),
          portal.getIdentifier(),
          pageId,
          entitlementRequest);
      if (debug.ON) {
        debug.out("***   Retrieved UserPortalState.");
      }
      ((PortalStateImpl) newPortalState).setUserPortalState(userPortalState);
    } catch (Exception e) {
      e.printStackTrace();
      throw new JspException(e.getMessage());
    }
    return newPortalState;
  }
}
