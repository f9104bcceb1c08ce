/*
 * Looks up the visitor group's personalization for one page of the current portal and resolves
 * each layout identifier listed on that page to its layout definition. The resulting list is
 * published in page scope under the tag's id. The page name must be set through setPageName before
 * doStartTag runs. Remote and portal failures are logged rather than thrown, and the log id is
 * exposed as the page attribute "logId"; only a missing layout list aborts the tag with an
 * exception.
 */
package com.bea.portal.visitor.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.i18n.VisitorExceptionTextFormatter;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.model.LayoutDefinition;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/** This tag takes a page name and stores the list of layout definitions
    available on that page for the visitor's group
**/

public class GetAvailableLayoutsForUserTag
   extends VisitorBaseTag {
    /**
     * Supplies the localized message for the one failure this tag throws, a page with no layout
     * list.
     */
    private static final VisitorExceptionTextFormatter textFormatter =
	new VisitorExceptionTextFormatter();
    private static Debug debug =
	Debug.getInstance(GetAvailableLayoutsForUserTag.class);

    /**
     * Filled from the tag attribute through setPageName and cleared in release so a reused tag
     * instance starts empty.
     */
    String pageName=null;
    private List availableLayouts;
    /**
     * Holds definitions in the same order as availableLayouts; it is replaced with a new list on
     * each lookup so results from an earlier use are never appended to.
     */
    private List layoutDefinitions = new ArrayList();

    public int doStartTag()
	throws JspException {
	String logId = null;
	if (debug.ON) debug.out("pageName="+pageName);
	PortalManager mgr = getPortalManager();
	ProfileIdentity profileId = getGroupIdentity();
	PortalIdentifier portalId = getPortalIdentifier();
	PageIdentifier pageId = PortalFactory.createPageIdentifier(portalId, pageName);
	try {
	    // This is the group's personalization, not the individual visitor's; a null result, or a
	    // null page personalization below, returns without setting any attribute or raising an
	    // error.
	    PortalPersonalization portalP13n = mgr.getPortalPersonalization(profileId,
									    portalId);
	    if (portalP13n != null) {
		PagePersonalization pageP13n =
		    portalP13n.getPagePersonalization(pageId);
		if (pageP13n != null) {
		    availableLayouts = pageP13n.getLayouts();
		    if (availableLayouts != null ) {
			layoutDefinitions = new ArrayList();
			// The index loop keeps order, so the layout at position j of the page gives the
			// definition at position j; an empty layout list publishes an empty list.
			for (int j=0; j<availableLayouts.size(); j++) {
			    LayoutIdentifier layoutId = (LayoutIdentifier)availableLayouts.get(j);
			    LayoutDefinition layoutDef = portalP13n.getLayout(layoutId);
			    // Whatever getLayout returns is added unchecked, including null.
			    layoutDefinitions.add(layoutDef);
			    if (debug.ON) debug.out("Added layout "+layoutDef);
			}
			pageContext.setAttribute(id,
						 layoutDefinitions);  
		    }
		    else {
			// This exception is neither a RemoteException nor a PortalException, so the handlers
			// below let it propagate to the JSP container.
			throw new JspTagException(textFormatter.unableToReturnAvailableLayouts());
		    }
		}
	    }
}
	catch (RemoteException e) {
	    // The detail field carries the exception wrapped by the remote call; rethrowing it lets
	    // the nested catches dispatch on its real type, and a null detail makes the throw raise a
	    // NullPointerException that lands in the final Throwable branch.
	    Throwable cause = e.detail;
	    try {
		throw cause; 
	    } catch (AdminResourceSystemException exc) {
		logId= AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
		// The error is swallowed here, so the page can only detect the failure by checking for the
		// "logId" attribute.
		pageContext.setAttribute("logId", logId);
	    } catch (DelegatedAdminSecurityException exc) {
		logId= DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(),	exc.getResource(), exc);
		pageContext.setAttribute("logId", logId);
	    } catch (com.bea.portal.admin.IllegalArgumentException exc) {
		logId= CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
		pageContext.setAttribute("logId", logId);
	    } catch (Throwable exc) {
		logId= CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
		pageContext.setAttribute("logId", logId);
	    }
	} catch (PortalException pe) { 
	    logId= CommonAdminLogger.uncaughtException(pe.getMessage(), pe);
	    pageContext.setAttribute("logId", logId);
	}
	// The body is never evaluated; results are consumed only through page attributes.
	return SKIP_BODY;
    }

    public void setPageName(String name) {
	pageName = name;
    }

    public String getPageName() {
	return pageName;
    }

    /**
     * Clears per-use state because containers may pool and reuse tag instances across pages.
     */
    public void release(){
	super.release();
	pageName = null;
	availableLayouts = null;
    }
}
