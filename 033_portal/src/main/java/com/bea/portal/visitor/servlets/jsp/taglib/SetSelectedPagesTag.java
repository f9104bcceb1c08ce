/*
 * Saves which pages the current user sees in this portal, and in what order. doStartTag loads the
 * user's mutable portal personalization once and passes it with each page name to updatePage,
 * selected pages first and then available ones. It saves the personalization to the portal manager
 * once at the end. updatePage finds or creates that page's personalization, sets its visibility
 * and, for visible pages, its position, and puts it back on the portal personalization. Remote and
 * portal failures are logged, and their log id is stored in the page attribute "logId" instead of
 * being thrown.
 */
package com.bea.portal.visitor.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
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

import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;

/**
* A tag to set which pages are selected (visible) for the user, and their order
*/

public class SetSelectedPagesTag extends VisitorBaseTag {

   /**
    * Names of pages the user could show but has not chosen; each is marked not visible.
    */
   private List availablePages = null;
   /**
    * Names of pages to show, in display order; a page's position in this list becomes its index.
    */
   private List selectedPages = null;

   private static Debug debug = Debug.getInstance(SetSelectedPagesTag.class);

   public void release() {
      availablePages = null;
      selectedPages = null;
      super.release();
   }

   public void setAvailablePages(List availablePages) {
      this.availablePages = availablePages;
   }      

   public List getAvailablePages() {
      return availablePages;
   }      

   public void setSelectedPages(List selectedPages) {
      this.selectedPages = selectedPages;
   }      

   public List getSelectedPages() {
      return selectedPages;
   }      

   public int doStartTag() throws JspException {         
      try {
          ProfileIdentity identity = getIdentity();
          PortalIdentifier portalId = getPortalIdentifier();

          // Set the selected pages on the portal level

          int index = 0;

          // Get the MutablePortalPersonalization
          MutablePortalPersonalization mpp = 
             getPortalManager().getMutablePortalPersonalization(getIdentity(),getPortalIdentifier());

          // Iterate through selected pages
          for (Iterator selectedIter = selectedPages.iterator();
               selectedIter.hasNext();) {
             // index runs on across both loops: with selected [Home, News] and available [Sports],
             // Home gets 0 and News 1, while Sports is passed 2, which updatePage does not apply
             // because that page is not visible.
             String  pageName = (String)selectedIter.next();

             // Set the page visible, & set the index
             updatePage(mpp, identity, portalId, pageName, true, index++);
          }

          // Iterate through available pages
          for (Iterator availIter = availablePages.iterator();
               availIter.hasNext();) {
             String  pageName = (String)availIter.next();

             //  Set the page not visible
             updatePage(mpp, identity, portalId, pageName, false, index++);
          }
              
          // Persist updated MutablePortalPesonalization p13n object.
          if (debug.ON) {
             debug.out("Persisting the updated portal p13n object");
          }
          // Nothing is stored until this single call, after every page has been updated in memory.
          getPortalManager().setMutablePortalPersonalization(identity, mpp);          
      } catch (java.rmi.RemoteException e) {
         try {
            // The wrapped cause is rethrown only to choose a logger by its type; causes that match
            // none of the clauses go to the Throwable clause.
            throw e.detail;
         } catch (com.bea.portal.admin.AdminResourceSystemException exc) {
            String logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
            pageContext.setAttribute("logId", logId);
         } catch (com.bea.portal.admin.DelegatedAdminSecurityException exc) {
            String logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(), exc);
            pageContext.setAttribute("logId", logId);
         } catch (com.bea.portal.admin.IllegalArgumentException exc) {
            String logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
            pageContext.setAttribute("logId", logId);
         } catch (Throwable exc) {
            String logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
            pageContext.setAttribute("logId", logId);
         }
      } catch (PortalException pe) {
         String logId = CommonAdminLogger.uncaughtException(pe.getMessage(), pe);
         pageContext.setAttribute("logId", logId);
      }
      // Returns SKIP_BODY after a logged failure as well as after success, so the body is never
      // evaluated.
      return SKIP_BODY;
   }

   /**
    * Changes only the in-memory portal personalization passed in; the caller persists it
    * afterwards.
    */
   protected void updatePage(MutablePortalPersonalization mpp, ProfileIdentity identity, PortalIdentifier portalId, String pageName, boolean visible, int index) {
     // Set visible & index
      PageIdentifier pageId = InternalFactory.createPageIdentifier(portalId, pageName);

      // Get MutablePagePersonalization for a page, in this portal
      Object mutablePagePersonalization = mpp.getMutablePagePersonalization(pageId);

      // if the page doesn't have personalization define yet, and it's
      // selected for use, create it.
      if ((null == mutablePagePersonalization) && visible) {
         if (debug.ON) {
            debug.out("Creating a new page p13n for this group - page name = " + pageName);
         }
         // A missing personalization is created only for a visible page; for a hidden page with
         // none, nothing is created and nothing is set.
         PagePersonalizationIdentifier pageP13nId = InternalFactory.createPagePersonalizationIdentifier(identity, portalId, pageId);
         mutablePagePersonalization = InternalFactory.createPagePersonalization(pageP13nId);
      } 

      // did we get one?
      if (null != mutablePagePersonalization) {
         // let's set the persisted values
         if (debug.ON) {
            debug.out("Modifying page (" + pageName + "), setting visible=" + visible + " and index=" + index);
         }
         ((MutablePagePersonalization)mutablePagePersonalization).setVisible(new Boolean(visible));  
         // The index is written only for visible pages, so hidden pages keep whatever index they
         // already had.
         if (visible) {
            ((MutablePagePersonalization)mutablePagePersonalization).setIndex(index);
         }
         
         // Add the MutablePagePersonalization object to the MutablePortalPersonalization object
         if (debug.ON) {
            debug.out("Add this page p13n object to portal: " + mutablePagePersonalization);
          }
          // Puts the new or edited page personalization back on the portal personalization; this
          // is the step that adds a newly created one to it.
          mpp.setPagePersonalization((PagePersonalization)mutablePagePersonalization);          
      }
   }
}
