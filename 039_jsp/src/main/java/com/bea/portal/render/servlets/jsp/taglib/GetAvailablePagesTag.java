/*
 * Publishes, under the tag's id, the pages of the user's portal that have no visible page
 * personalization. doStartTag loads the portal and its personalization through the portal manager,
 * collects the personalizations marked visible, then keeps each portal page whose name matches
 * none of them. RemoteException and PortalException failures are logged, and the returned log id
 * is stored in the page context as "logId". In that case nothing is published and the body is
 * skipped.
 */
package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.Page;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalPersonalization;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Tag to expose the pages of the portal that are not among the user's
 * visible page personalizations. The list is published under the name given by id.
 *
 */
public class GetAvailablePagesTag extends RenderBaseTag {
  //~ Static fields/initializers ---------------------------------------

  private static final RenderExceptionTextFormatter textFormatter = new RenderExceptionTextFormatter();

  private static Debug debug =
    Debug.getInstance(GetAvailablePagesTag.class);

  //~ Methods ----------------------------------------------------------

  /**
   * Release all resources related to this tag.
   */
  public void release() {
    super.release();
  }

  /**
   * Process the start tag. Failures while loading the portal are logged and
   * their log id is stored in the page context as "logId".
   *
   * @throws JspException An error occured while processing this tag.
   */
  public int doStartTag() throws JspException {
  	// These start as null so that, after a failure is logged, the check below can tell that
  	// loading did not finish.
  	Portal portal = null;
  	PortalPersonalization portalP13n = null;
  	String logId = null; // used to store the i18n logId in the page context
    try {
    	portal = getPortalManager().getPortal(getIdentity(), getPortalIdentifier());
    	if (portal == null) {
    	  throw new JspTagException(textFormatter.errorRetrievingPortal(getIdentity().toString()));
    	} 
    	portalP13n = getPortalManager().getPortalPersonalization(getIdentity(), getPortalIdentifier());
    	if (portalP13n == null) {
    	  throw new JspTagException(textFormatter.errorRetrievingPortalPersonalization(getIdentity().toString()));
    	}
    } catch (RemoteException e) {
      try { 
        // Rethrowing the wrapped cause lets the catch clauses below pick a logger by its type; if
        // detail is null, throwing it raises a NullPointerException, which the Throwable clause
        // logs.
        throw e.detail;
      } catch (AdminResourceSystemException ex) {
        logId = AdminResourceManagerLogger.adminResourceSystemException(ex.getMessage(), ex);
        pageContext.setAttribute("logId", logId);
      } catch (DelegatedAdminSecurityException ex) {
        logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(ex.getUsername(), ex.getResource(), ex);
        pageContext.setAttribute("logId", logId);
      } catch (com.bea.portal.admin.IllegalArgumentException ex) {
        logId = CommonAdminLogger.illegalArgumentException(ex.getMessage(), ex);
        pageContext.setAttribute("logId", logId);
      } catch (Throwable ex) {
        logId = CommonAdminLogger.uncaughtException(ex.getMessage(), ex);
        pageContext.setAttribute("logId", logId);
      } 
    } catch (PortalException pe) {
      // The JspTagExceptions thrown above for a null portal or personalization are not
      // PortalExceptions, so they escape to the caller instead of being logged here.
      logId = CommonAdminLogger.uncaughtException(pe.getMessage(), pe);
      pageContext.setAttribute("logId", logId);
    }
    // nothing to list when the portal could not be loaded
    if (portal == null || portalP13n == null) {
      return SKIP_BODY;
    }
    List allPageList = portal.getPages();
    List selectedPageList = new ArrayList();
    Iterator pagesIt = portalP13n.getPagePersonalizations();
    while(pagesIt.hasNext()) {
   	  PagePersonalization pageP13n = (PagePersonalization)pagesIt.next();
   	  // A null visibility counts as not visible, so that page's name is left out of the selected
   	  // list and the page itself can appear in the result.
   	  if(pageP13n.isVisible() != null) {
	    if(pageP13n.isVisible().booleanValue()) selectedPageList.add(pageP13n);
	   }
    }
    List pageList = new ArrayList();
    if (debug.ON) {
      debug.out("allPageList size = " + allPageList.size());
      debug.out("selectedPageList size = " + selectedPageList.size());
    }
    if ((allPageList != null) && (selectedPageList != null)) {
	  String pageDefName = null, pageP13nName = null;
	  boolean isSelected = false;
	  
	  // Each portal page is compared by name against every visible personalization, so the cost is
	  // pages times selections; for pages A, B, C with only B visible, the result is [A, C].
	  for(int i = 0; i < allPageList.size(); i++) { 
		pageDefName = ((NamedIdentifier)((Page)allPageList.get(i)).getIdentifier()).getName();
	        for(int k = 0; k < selectedPageList.size(); k++) {
		      pageP13nName = ((NamedIdentifier)((PagePersonalization)selectedPageList.get(k)).getPageIdentifier()).getName();
	              if (debug.ON) {
	                debug.out("allPageList[" + i + "] = " + pageDefName);
                        debug.out("selectedPageList[" + k + "] = " + pageP13nName);
	              }
		      if(pageP13nName.equals(pageDefName)) {
		            isSelected = true;
		            break;
	              }
		}
		if(!isSelected) {
		    pageList.add(allPageList.get(i));
	        }
		// Resetting the flag keeps a match for one page from carrying over to the next page.
		isSelected = false;
	  }
	  // When every page is already visible, the list is empty and no attribute is set, so the id
	  // attribute keeps whatever value it had before.
	  if(pageList.size() != 0) {
		pageContext.setAttribute(id, pageList);
        }
    }
    return SKIP_BODY;
  }
}
