/*
 * Builds a map from page name to display name for the pages a visitor could still add to their
 * portal. A page qualifies when it appears in the group's portal personalization, does not already
 * appear in the visitor's portal state, is marked available, and its VISIBLE entitlement is not
 * denied. For each group page, doStartTag calls exists to scan the visitor's page states and
 * isPageEntitled to query the entitlement helper. The map is stored under the tag's id. Remote and
 * portal failures are logged and exposed as "logId" instead of being thrown.
 */
package com.bea.portal.visitor.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.entitlement.taxonomy.PortalPageTaxonomy;
import com.bea.portal.entitlement.util.EntitlementHelper;
import com.bea.portal.entitlement.util.EntitlementHelperException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.Identifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PageState;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalScopedObject;
import com.bea.portal.model.PortalState;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

public class GetAvailablePagesTag
   extends VisitorBaseTag {
    private static Debug debug =
	Debug.getInstance(GetAvailablePagesTag.class);

    public void release() {
	super.release();
    }
    
    public int doStartTag()
	throws JspException {
	String logId = null;
	// Keyed by page name, so pages come back in no particular order and a repeated name keeps the
	// last display name put.
	HashMap availablePagesMap = new HashMap();
	try {
	    PortalPersonalization groupPortalP13n = getPortalManager().
		getPortalPersonalization(getGroupIdentity(),
					 getPortalIdentifier());
	    Iterator groupPages = groupPortalP13n.getPagePersonalizations();
	    PortalState portalState = getPortalStateForVisitor();
	    portalState.getPageStates();
	    while (groupPages.hasNext()) {
		PagePersonalization pageP13n = (PagePersonalization) groupPages.next();
		String pageName = pageP13n.getPageIdentifier().getName();
		boolean exists = false;
		boolean pageEntitled = false;
		// getPageStates is called again for every group page because exists advances the iterator
		// it is given up to the match or to its end.
		exists = exists(pageName, portalState.getPageStates());
		pageEntitled = isPageEntitled(pageName);
		if (debug.ON) {
		    debug.out("Page name is : " + pageName);
		    debug.out("exists = " + exists);
		    debug.out("pageEntitled = " + pageEntitled);
		}
		boolean available = false;
		// isAvailable returns a Boolean, and a null value counts as not available.
		if (pageP13n.isAvailable() != null) available = pageP13n.isAvailable().booleanValue();          
		// Example: a group page "news" that is available and entitled is still left out when the
		// visitor's state already holds a page named "news".
		if (!exists && pageEntitled && available) {
		    availablePagesMap.put(pageName, pageP13n.getDisplayName());
		}
	    }
	    // The map is published even when it is empty, so the page can rely on the attribute after
	    // a successful lookup.
	    pageContext.setAttribute(id, availablePagesMap);
	}
	catch (RemoteException e) {
	    Throwable cause = e.detail;
	    try {
		// Unwraps the remote exception's detail so the catches below can dispatch on the
		// server-side exception type; a null detail ends up in the Throwable branch.
		throw cause; 
	    } catch (AdminResourceSystemException exc) {
		logId= AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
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
	}
	catch(PortalException pe){ 
	    logId= CommonAdminLogger.uncaughtException(pe.getMessage(), pe);
	    pageContext.setAttribute("logId", logId); 
	}
	return SKIP_BODY;
    }

    /**
     * Asks for the VISIBLE capability on a PortalPage resource identified by portal id, group name
     * and page name; any answer other than "DENY" counts as entitled. Entitlement failures become
     * a JspException, which the handlers in doStartTag do not catch.
     */
    private boolean isPageEntitled(String pageName) throws JspException {
	// The portal id here comes from the portal on the current request, not from
	// getPortalIdentifier as used in doStartTag.
	String portalId = ((Identifier) ((PortalScopedObject) getPortalRequest().getPortal()).getPortalIdentifier()).getId();
	String groupName = getGroupIdentity().getGroupname();
	PortalPageTaxonomy resourceTaxonomy = new PortalPageTaxonomy(portalId, groupName, pageName);
	String permission = null;
	try {
	    permission = EntitlementHelper.checkEntitlement("PortalPage", resourceTaxonomy, "VISIBLE", getServletRequest());
	    if (debug.ON) debug.out("Permission =  "+permission);
	    if (permission.equals("DENY")) {
		return false;
	    }
	    else {
		return true;
	    }
	} catch ( EntitlementHelperException ehe ) {
	    throw new JspException( ehe.getMessage() );
	}
    }

    /**
     * Linear scan with an exact, case-sensitive name comparison; a null name or a null iterator
     * counts as not present.
     */
    private boolean exists(String pageName, Iterator iterator) {
	PageState pageState;
	
	if (pageName == null) return false;
	if (iterator == null) return false;
	while (iterator.hasNext()) {
	    pageState = (PageState) iterator.next();
	    if (pageState.getPageIdentifier().getName().equals(pageName)) {
		return true;
	    }
	}
	return false;
    }    
}
