/*
 * Collects the portlets that the visitor's group has personalized on a named page but that are not
 * yet on the visitor's current page, and hands them to the JSP as an iterator. doStartTag loads
 * the visitor's portal state and reads the group's page personalization for the page named by
 * pageName. It then filters each portlet on three things: its availability flag, a name match in
 * exists() against the visitor's current page, and a VISIBLE entitlement check. The remaining
 * PortletPersonalization objects go into a page attribute named by id. Any failure is logged and
 * its log id is stored as "logId"; the tag never renders a body.
 */
package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.entitlement.taxonomy.PortletTaxonomy;
import com.bea.portal.entitlement.util.EntitlementHelper;
import com.bea.portal.entitlement.util.EntitlementHelperException;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.model.Identifier;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalState;
import com.bea.portal.model.PortletPersonalization;
import com.bea.portal.model.PortletState;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class GetUnplacedPortletsForUserTag extends RenderBaseTag {

	private static Debug debug =
		Debug.getInstance(
			GetUnplacedPortletsForUserTag.class);
	
	private String pageName = null;
	private String id = null;
	/**
	 * Set at the start of doStartTag and read by exists(), so exists() relies on doStartTag having
	 * loaded it first.
	 */
	private PortalState visitorPortalState = null;
	
	/**
	 * Clears the attribute values and the cached portal state so a pooled tag instance does not
	 * carry them into its next use.
	 */
	public void release() {
		super.release();
		pageName = null;
		visitorPortalState = null;
		id = null;
	}

	public void setPageName(String newPageName)	{
		pageName = newPageName;
	}
	
	//
	// Set the id of the iterator object (used by the tag jsp page)
	//
	public void setId(String newId) {
		id = newId;
	}
	
	//
	// Get the id of the iterator object (used by the tag jsp page)
	//
	public String getId() {
		return id;
	}
	
	public String getPageName()	{
		return pageName;
	}
	
	
	//
	// Start the tag processing.
	//
	// Return SKIP_BODY - this tag has no body
	// 
	public int doStartTag() {
		String logId = null;
		try {
			//
			// Get the portal state for the visitor :
			//
			visitorPortalState = getPortalStateForVisitor();
			
			//
			// Get the identifiers :
			//
			PortalIdentifier portalId = getPortalRequest().getPortal().getIdentifier();
			ProfileIdentity profileId = getIdentity();
			// Builds an identity with a null user part and the visitor's group name, so the
			// personalizations read below belong to the group rather than the user.
			ProfileIdentity groupId = ProfileFactory.createProfileIdentity(null, profileId.getGroupname());

			//
			// Get portlets for this visitor
			//
			PortalManager portalManager = getPortalManager();
			
			// The page name comes from the tag attribute; the portal id comes from the current
			// request.
			PageIdentifier pageId =
				PortalFactory.createPageIdentifier(portalId, pageName);

			ArrayList results = new ArrayList();
				
			PortalPersonalization groupPersonalization =
				portalManager.getPortalPersonalization(groupId, portalId);
			
			PagePersonalization groupPagePersonalization =
				groupPersonalization.getPagePersonalization(pageId);
			Iterator availableGroupPortlets =
				groupPagePersonalization.getPortletPersonalizations();
				
			if (debug.ON) {
				debug.out("**** Portal Id : " +
					((Identifier) portalId).getId());
				debug.out("**** Group Id  : " +
					groupId.getGroupname());
					
				
				debug.out("**** visitor portal state : " +
					visitorPortalState);
				debug.out("**** page name : " +
					pageName);
			}
			
		    while (availableGroupPortlets.hasNext()) {
		      PortletPersonalization portlet = (PortletPersonalization)
		        availableGroupPortlets.next();
		      String portletName =
				((NamedIdentifier) portlet.getPortletIdentifier()).getName();



		      if (debug.ON) {
				debug.out("******* portletName = " +
					portletName + ", placeholder = " +
					(portlet.getPlaceholderIdentifier() == null?"null":
						((NamedIdentifier) portlet.getPlaceholderIdentifier()).getName()));
		      }

		      // isAvailable returns a Boolean: null counts as available, and only an explicit
		      // false skips the portlet. Portlets already on the visitor's current page are
		      // skipped too, so a group page with A, B and C and a visitor page holding B yields
		      // at most A and C.
		      if ((portlet.isAvailable() != null &&
					portlet.isAvailable().booleanValue() == false) ||
					exists(portletName)) {
				continue;
				}
		      
		      // The entitlement resource is identified by portal id, group name, page name and
		      // portlet name.
		      PortletTaxonomy resourceTaxonomy =
		      	new PortletTaxonomy(((Identifier) portalId).getId(),
				groupId.getGroupname(), ((NamedIdentifier) pageId).getName(),
				portletName);

		      String permission = "NOT SET";
		      try {
		        permission = EntitlementHelper.checkEntitlement(
		          "Portlet", resourceTaxonomy, "VISIBLE",
		          getServletRequest());
		        if (debug.ON) {
			      debug.out("Permission = " + permission);
		        }
		      } catch (EntitlementHelperException ehe) {
		        // This JspException is thrown inside the outer try, so the Throwable handler below
		        // catches and logs it rather than passing it to the container.
		        throw new JspException(ehe.getMessage());
		      }
		     
		      // Only the exact string "DENY" removes the portlet; any other returned value keeps
		      // it.
		      if (permission.equals("DENY")) {
		        // PortletTaxonomy not visible
		        continue;
		      }
		     
		      results.add(portlet);
		    }
			
			if (debug.ON) {
				debug.out("Returning iterator of length : " + 
					results.size());
			}
			// The JSP reads the result under the name given by the id attribute; if anything
			// earlier throws, this attribute is not set.
			pageContext.setAttribute(id, results.iterator());
			
		} catch (Throwable exc)	{
			logId =
				CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
			pageContext.setAttribute("logId", logId);
		}
		return SKIP_BODY;
	}

  /**
   * Compares by portlet name only, against the portlet states of the visitor's current page, and
   * returns true on the first match; needs visitorPortalState to be set already.
   */
  private boolean exists(String portletName) throws JspException {
    Iterator it =
      visitorPortalState.getCurrentPageState().getPortletStates();
    while (it.hasNext()) {
      PortletState ps = (PortletState) it.next();
      if (((NamedIdentifier) ps.getPortletIdentifier()).getName().equals(portletName)) {
        return true;
      }
    }
    return false;
  }
}
