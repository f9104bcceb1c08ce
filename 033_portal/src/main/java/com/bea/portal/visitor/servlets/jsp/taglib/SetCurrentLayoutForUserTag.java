package com.bea.portal.visitor.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalizationIdentifier;

import javax.servlet.jsp.JspException;

/**
* Tag to set the current layout of a page for the user
*/

public class SetCurrentLayoutForUserTag extends VisitorBaseTag {

   private static Debug debug = Debug.getInstance(SetCurrentLayoutForUserTag.class);

   private String layoutName;
   private String pageName;
   
   // Property: LayoutName
   public void setLayoutName(String theLayoutName) {
      this.layoutName = theLayoutName;
   }

   public String getLayoutName() {
      return this.layoutName;
   }

   // Property: PageName
   public void setPageName(String name) {
      this.pageName = name;
   }
   
   public String getPageName() {
      return this.pageName;
   }

   // startTag handler
   public int doStartTag() throws JspException {

      String logId = null;

      // Get the portal manager
      PortalManager mgr = this.getPortalManager();

      // Get the profile identity
      ProfileIdentity profileId = this.getIdentity();
                  
      // Get the portal identifier
      PortalIdentifier portalId = this.getPortalIdentifier();

      // Get the page identifier to set current
      PageIdentifier pageId = PortalFactory.createPageIdentifier(portalId, this.pageName);               
      
      // mgr, profileId, portalId and pageId are obtained before this try block, so anything thrown
      // while getting them is not caught by these handlers.
      try {

         // Get or create the MutablePortalPersonalization object   
         MutablePortalPersonalization portalP13n = mgr.getMutablePortalPersonalization(profileId, portalId);
         // If the user has no portal personalization yet, one is created from its identifier and
         // used directly.
         if (portalP13n == null) {
            PortalPersonalizationIdentifier portalP13nId = PortalFactory.createPortalPersonalizationIdentifier(profileId, portalId);
            portalP13n = PortalFactory.createPortalPersonalization(portalP13nId);
         }
	   
         // Get or create the MutablePagePersonalisation object	     
         MutablePagePersonalization pageP13n = portalP13n.getMutablePagePersonalization(pageId);                                                   
         // Likewise, a missing page personalization is created from its identifier and used
         // directly.
         if (pageP13n == null) {
            PagePersonalizationIdentifier pageP13nId = PortalFactory.createPagePersonalizationIdentifier(profileId, portalId, pageId);
		 	
	     pageP13n = PortalFactory.createPagePersonalization(pageP13nId);
         }

         // create the layoutId
         LayoutIdentifier layoutId = PortalFactory.createLayoutIdentifier(portalId, this.layoutName);                         	

         // Set the layout id & name with the value supplied
         pageP13n.setLayout(layoutId);
         
         // Add the MutablePagePersonalisation to the MutablePortalPersonalisation & 
         //   set this in the PortalManager
         portalP13n.setPagePersonalization((PagePersonalization)pageP13n);         
         mgr.setMutablePortalPersonalization(profileId, portalP13n);
         
         // This is reached only when the save above returned without an exception.
         if (debug.ON) {
            debug.out("Current layout of page " + pageP13n.getIdentifier() + " set to " + layoutId.getName()); 
         }

      } catch (java.rmi.RemoteException e) {
         // Rethrowing the wrapped cause lets the logger match its type. Each handler stores the
         // log id as the "logId" page attribute, and the tag still skips its body.
         try {
            throw e.detail;
         } catch (com.bea.portal.admin.AdminResourceSystemException exc) {
            logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
            pageContext.setAttribute("logId", logId);
         } catch (com.bea.portal.admin.DelegatedAdminSecurityException exc) {
            logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(), exc);
            pageContext.setAttribute("logId", logId);
         } catch (com.bea.portal.admin.IllegalArgumentException exc) {
            logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
            pageContext.setAttribute("logId", logId);
         } catch (Throwable exc) {
            logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
            pageContext.setAttribute("logId", logId);
         }
      } catch (PortalException pe) {
         logId = CommonAdminLogger.uncaughtException(pe.getMessage(), pe);
         pageContext.setAttribute("logId", logId);
      }

      return SKIP_BODY;
      
   } // end doStartTag()

   public void release() {
      super.release();
      this.layoutName = null;
      this.pageName = null;
      return;
   }   
   
} // end class
