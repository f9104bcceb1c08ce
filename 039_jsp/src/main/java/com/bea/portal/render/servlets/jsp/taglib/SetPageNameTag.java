/*
 * Tag that sets the display name of a page in the current user's portal personalization. It
 * fetches the portal personalization and creates it through PortalFactory when it is missing, then
 * does the same for the page personalization. It sets the display name and writes the page back
 * into the portal and the portal back to the manager. RemoteException and PortalException are
 * logged, and the log id is stored as the page-scope attribute logId instead of the tag throwing.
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
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalizationIdentifier;

import java.rmi.RemoteException;

import javax.servlet.jsp.JspException;

/**
 * Sets the display name of a page in the user's portal personalization,
 * creating the portal and page personalizations if they do not exist yet.
 */
public class SetPageNameTag extends RenderBaseTag {

    /** debug support */
    private static Debug debug = Debug.getInstance(SetCurrentLayoutForUserTag.class);

    /**
     * New display name to store on the page personalization.
     */
    private String displayName;
    /**
     * Page name, combined with the current portal id to build the lookup identifier.
     */
    private String pageName;

    /**
     * Set the display name for the page
     */
    public void setDisplayName(String theDisplayName)
    {
        this.displayName = theDisplayName;
    }

    /**
     * Get the display name for the page
     */
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * Set the page name used to look up the page
     */
    public void setPageName(String thePageName)
    {
        this.pageName = thePageName;
    }

    /**
     * Get the page name used to look up the page
     */
    public String getPageName()
    {
        return pageName;
    }

      public int doStartTag() throws JspException {
          // Stays null unless one of the catch blocks logs an error.
          String logId = null;
        PortalManager  mgr=this.getPortalManager();
        ProfileIdentity profileId=this.getIdentity();
        PortalIdentifier portalId=this.getPortalIdentifier();
        if(debug.ON)debug.out("Page name : "+pageName+", Display name : "+displayName);
        // Built before the try block, so a failure here is not turned into a logId.
        PageIdentifier pageId=PortalFactory.createPageIdentifier(portalId,pageName);
        if(debug.ON)debug.out("profile Id : "+profileId+", portalId : "+portalId+", pageId : "+pageId);
        try
        {
            MutablePortalPersonalization portalP13n =
                    
                    mgr.getMutablePortalPersonalization(profileId, portalId);
            // When no portal personalization exists yet, one is created and then fetched again
            // from the manager.
            if(portalP13n==null)
            {
                PortalPersonalizationIdentifier portalP13nId=PortalFactory.createPortalPersonalizationIdentifier(profileId,portalId);
                PortalFactory.createPortalPersonalization(portalP13nId);
                portalP13n = 
                        mgr.getMutablePortalPersonalization(profileId, portalId);
            }

            MutablePagePersonalization pageP13n =
                portalP13n.getMutablePagePersonalization(pageId);

            if(debug.ON)debug.out("initial pagep13n : "+pageP13n);
            // Same create-then-refetch pattern, applied to the page personalization inside the
            // portal personalization.
            if(pageP13n==null)
            {
                PagePersonalizationIdentifier pageP13nId = PortalFactory
                .createPagePersonalizationIdentifier(profileId,portalId,pageId);
                PortalFactory.createPagePersonalization(pageP13nId);

                pageP13n = portalP13n.getMutablePagePersonalization(pageId);
            }

            if(debug.ON)debug.out("setting the display name on : "+pageP13n);
            pageP13n.setDisplayName(displayName);
            if(debug.ON)debug.out("displayType : "+pageP13n.getDisplayType()+", mutable : "+pageP13n.isDisplayMutable());
            // The page is put back into the portal personalization first, and then the whole
            // portal personalization is saved, in that order.
            portalP13n.setPagePersonalization(pageP13n);
            mgr.setMutablePortalPersonalization(profileId,portalP13n);
        }
        catch(RemoteException e)
        {
            try
            {
                // Rethrows the wrapped cause so the catch blocks below can choose a logger by its
                // type. If detail is null, throw raises a NullPointerException, which the
                // Throwable clause catches.
                throw e.detail;
            }
            catch(AdminResourceSystemException exc)
            {
                logId =
	           AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(),
                                                                            exc);
                // Exposes the log id in page scope so the surrounding page can refer to the logged
                // error.
                this.pageContext.setAttribute("logId",logId);
            }
            catch(DelegatedAdminSecurityException exc)
            {
                logId =
	           DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(),
		                                                                       exc.getResource(),
			                                                               exc);
                this.pageContext.setAttribute("logId",logId);
            }
            catch(com.bea.portal.admin.IllegalArgumentException exc)
            {
                logId =
	           CommonAdminLogger.illegalArgumentException(exc.getMessage(),
                                                              exc);
                this.pageContext.setAttribute("logId",logId);
            }
            catch(Throwable exc)
            {
                logId =
	           CommonAdminLogger.uncaughtException(exc.getMessage(),
		                                               exc);
                this.pageContext.setAttribute("logId",logId);
            }
        }
        catch(PortalException pe)
        {
            // A PortalException is logged as an uncaught exception, and its log id is stored the
            // same way.
            logId =
	           CommonAdminLogger.uncaughtException(pe.getMessage(),
		                                               pe);
                this.pageContext.setAttribute("logId",logId);
        }
        // Always skips the body. For the caught exception types, the only sign of failure is the
        // logId attribute.
        return SKIP_BODY;
    }

    public void release()
    {
        // Both attributes are cleared so a pooled instance starts empty.
        super.release();
        this.displayName = null;
        this.pageName = null;
    }
}

// vim:ts=4:sw=4:expandtab
