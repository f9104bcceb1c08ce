/*
 * Saves the order and visibility of pages into the current user's portal personalization.
 * doStartTag loads one mutable portal personalization and walks pageUserList first, making those
 * pages visible, then pageGroupList, hiding those pages. Both lists share one running index, so
 * user pages are ordered ahead of group pages. updatePage creates or changes each page
 * personalization inside that object, and the object is written back once at the end. Remote and
 * portal failures are not thrown; they are logged, and the log id is stored under "logId" in the
 * page context.
 */
package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.internal.InternalFactory;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag that stores the visibility and order of the selected pages.
**/
public class SetSelectedPagesTag extends RenderBaseTag {

    /**
     * Names of pages that are hidden; a page named here with no personalization yet is skipped by
     * updatePage.
     */
    private List pageGroupList=null;
    /**
     * Names of pages that are made visible, ordered ahead of the group pages; both list attributes
     * must be set, because doStartTag iterates them without a null check.
     */
    private List pageUserList=null;

    /**
     * constructor
     **/
    public SetSelectedPagesTag() {}

    /**
     * Release all allocated resources.
     **/
    public void release() {

	this.pageGroupList=null;
	this.pageUserList=null;

	super.release();
    }

    /**
     * Set the <code>pageGroupList</code> tag attribute
     * Expecting List of Strings
     * @param pageGroupList list of page names
     **/
    public void setPageGroupList(List pageGroupList) {
	 this.pageGroupList=pageGroupList;
    }

    /**
     * Return the <code>pageGroupList</code> tag attribute
     **/
    public List getPageGroupList() {
	return pageGroupList;
    }

    /**
     * Set the <code>pageUserList</code> tag attribute
     * Expecting List of Strings
     * @param pageUserList list of page names
     **/
    public void setPageUserList(List pageUserList) {
	 this.pageUserList=pageUserList;
    }

    /**
     * Return the <code>pageUserList</code> tag attribute
     **/
    public List getPageUserList() {
	return pageUserList;
    }

    /**
     * Iterate over each page and save its visibility 
     * flag and selection index to the portal personalization.
     * @throws JspException
     */
    public int doStartTag() throws JspException {

	try {
	    ProfileIdentity identity = getIdentity();
	    PortalIdentifier portalId = getPortalIdentifier();

	    // One counter for both loops: with user list [A, B] and group list [C], A gets index 0, B
	    // gets 1 and C gets 2.
	    int index = 0;	
	    // Every updatePage call changes this single object, and nothing is stored until the write
	    // after both loops.
	    MutablePortalPersonalization mpp = getPortalManager().getMutablePortalPersonalization (getIdentity(), getPortalIdentifier());

	    for ( Iterator pageUserIter = pageUserList.iterator(); pageUserIter.hasNext(); ) {
	        // Pages in the user list are made visible
		String pageName = (String) pageUserIter.next();
		updatePage(mpp,identity,portalId,pageName,true,index++);
	    }

	    for ( Iterator pageGroupIter = pageGroupList.iterator(); pageGroupIter.hasNext(); ) {
	        // Pages in the group list are hidden
		String pageName = (String) pageGroupIter.next();
		updatePage(mpp,identity,portalId,pageName,false,index++);
	    }

	    if (debug.ON)
		debug.out ("Persisting the updated portal p13n object");
	    // A single save of all page changes; if an exception is raised before this line, none of
	    // the in-memory changes are written.
	    getPortalManager().setMutablePortalPersonalization (identity, mpp);

	}
       	catch (RemoteException e) {
           try {
               // Rethrows the cause wrapped in the RemoteException, so that the catches below can
               // choose a logger by the cause's type.
               throw e.detail;
           }
           catch(AdminResourceSystemException exc) {
           		String logId =
                   	AdminResourceManagerLogger.adminResourceSystemException (exc.getMessage(),exc);
               pageContext.setAttribute("logId", logId);
           }
           catch(DelegatedAdminSecurityException exc) {
               String logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(
                   exc.getUsername(), exc.getResource(), exc);
               pageContext.setAttribute("logId", logId);
           }
           catch(com.bea.portal.admin.IllegalArgumentException exc) {
              String logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(),exc);
              pageContext.setAttribute("logId", logId);
          }
           catch(Throwable exc) {
               String logId = 
               	CommonAdminLogger.uncaughtException(exc.getMessage(),exc);
               pageContext.setAttribute("logId",  logId);
           }
       	}
       	catch (PortalException pe) {
           String logId = CommonAdminLogger.uncaughtException(pe.getMessage(), pe);
           pageContext.setAttribute("logId",  logId);
       	}
        // The tag returns SKIP_BODY even after an error, so the page must check "logId" to notice
        // a failure.
        return SKIP_BODY;
    }

    /**
     * Looks up the page's existing personalization by portal and page name. A visible page without
     * one gets a new personalization built from the user identity, portal and page. A hidden page
     * without one is left alone, but its index number is still used up in the caller.
     */
    protected void updatePage ( MutablePortalPersonalization mpp, ProfileIdentity identity, PortalIdentifier portalId, String pageName, boolean visible, int index ) {
	PageIdentifier pageId = InternalFactory.createPageIdentifier (portalId ,pageName);

	// see if this page is user customized	
	MutablePagePersonalization mutablePagePersonalization = mpp.getMutablePagePersonalization(pageId);
	if (mutablePagePersonalization==null && visible) {
	    // create a new page p13n for this group
	    if (debug.ON)
		debug.out ("Creating a new page p13n for this group - page name = "+pageName);
	    PagePersonalizationIdentifier pageP13nId = InternalFactory.createPagePersonalizationIdentifier (identity, portalId, pageId);
	    mutablePagePersonalization = InternalFactory.createPagePersonalization (pageP13nId);
	}
	if (mutablePagePersonalization!= null) {
	    if (debug.ON)
		debug.out ("Modifying page ("+pageName+"), setting visible="+visible+" and index="+index);
	    mutablePagePersonalization.setVisible (new Boolean(visible));
	    mutablePagePersonalization.setIndex(index);
	    if (debug.ON)
		debug.out ("Add this page p13n object to portal: "+mutablePagePersonalization);
	    // Puts the new or changed page personalization back into the portal personalization; it is
	    // persisted only by the caller's later save.
	    mpp.setPagePersonalization((PagePersonalization)mutablePagePersonalization);
	}
    }

    private static Debug debug = Debug.getInstance ( SetSelectedPagesTag.class );
}
