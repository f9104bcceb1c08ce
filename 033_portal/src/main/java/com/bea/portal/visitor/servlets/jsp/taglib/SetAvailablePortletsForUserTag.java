/*
 * Saves one user's placement of portlets on a single page of the portal. Each "name:placeholder"
 * entry in portletNames either puts the portlet into the named placeholder, visible and next in
 * that placeholder's order, or takes it off the page and clears it from the session's maximized
 * and edit slots. doStartTag reads the user's mutable portal personalization from the portal
 * manager and edits the page personalization in memory. It then passes the edited entries to the
 * page and writes the whole portal personalization back in one call. Remote and portal failures
 * are logged, and their log id is left in the page attribute "logId".
 */
package com.bea.portal.visitor.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortletIdentifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class SetAvailablePortletsForUserTag extends VisitorBaseTag {

   /**
    * Entries are Strings of the form portletName:placeholder, or portletName:unpositioned to hide
    * the portlet; they are read by position, so their order sets the order within each
    * placeholder.
    */
   private Vector portletNames;
   /**
    * Name of the one page whose portlet personalizations are rewritten; it is combined with the
    * tag's portal identifier to build the page identifier.
    */
   private String pageName; 

   private static Debug debug = Debug.getInstance(SetAvailablePortletsForUserTag.class);
  
   public void setPageName(String name) {
      this.pageName = name;
   }
   
   public String getPageName() {
      return this.pageName;
   }

   public void setPortletNames(Vector thePortletNames) {
      this.portletNames = thePortletNames;
   }

   public Vector getPortletNames() {
      return this.portletNames;
   } 

   public int doStartTag() throws JspException {

      int currentPortlet;
      String value, portletName, placeholder;
      int comma;

      String logId = null;
      // Read before the try block, so portletNames must be set and non-null before the tag starts.
      int numPortlets = portletNames.size();
      PortalIdentifier portalId;
      PageIdentifier pageIdentifier;
      PortletIdentifier availablePortlet = null;
      PlaceholderIdentifier placeholderIdentifier;
      MutablePagePersonalization pagePersonalization = null;

      Integer theOrder = null;
      // Maps a placeholder name to the last index handed out in it, so portlets sharing a
      // placeholder get 0, 1, 2 in list order.
      HashMap portletOrder = new HashMap();

      if (debug.ON) {
         debug.out("We are trying to set " + numPortlets + " portlets as available");
      }
      // Collects the edited personalizations, which are passed to the page as its portlet
      // personalizations once the loop ends.
      List availablePortlets = new ArrayList(numPortlets);

      try {
         // Get PortalManager
         PortalManager mgr = this.getPortalManager();
         ProfileIdentity profileIdentity = this.getIdentity();

         // There is only one page that has portlets we want to modify. 
         pageIdentifier = PortalFactory.createPageIdentifier(this.getPortalIdentifier(),
                                          pageName);

         // Retrieve the portal p13n object from the Portal Manager
         MutablePortalPersonalization portalP13n = mgr.getMutablePortalPersonalization(profileIdentity,
                                                                                                                    this.getPortalIdentifier());             

         pagePersonalization = portalP13n.getMutablePagePersonalization(pageIdentifier);
         MutablePortletPersonalization portletPersonalization;

         // Only an existing page personalization is edited; if the user has none for this page,
         // nothing is changed or saved and the tag ends without a log id.
         if(pagePersonalization != null) {  
            portalId = this.getPortalIdentifier();

            for (currentPortlet = 0; currentPortlet < numPortlets; currentPortlet++)
            { 
               // each entry has the form "portletName:placeholder"
               value = (String)portletNames.elementAt(currentPortlet);
               // Splits at the first colon: "news:left" gives portlet "news" and placeholder
               // "left"; each entry needs a colon for this split to work.
               comma = value.indexOf(":");
               portletName = value.substring(0, comma);
               placeholder = value.substring(comma + 1);

               availablePortlet = PortalFactory.createPortletIdentifier(portalId, portletName);
               portletPersonalization = pagePersonalization.getMutablePortletPersonalization(availablePortlet);

               // The literal placeholder "unpositioned" marks a portlet to hide rather than naming
               // a real placeholder.
               if(!placeholder.equals("unpositioned")) { 
                  placeholderIdentifier = PortalFactory.createPlaceholderIdentifier(pageIdentifier, placeholder);
                  portletPersonalization.setPlaceholderIdentifier(placeholderIdentifier);
                  portletPersonalization.setVisible(new Boolean(true));

                  // get the appropriate index for this portlet
                  theOrder = (Integer)portletOrder.get(placeholder);
                  // The first portlet in a placeholder gets 0 and later ones the previous value
                  // plus one; for a:left, b:right, c:left the indexes are 0, 0 and 1, and hidden
                  // entries take no index.
                  if(theOrder == null) {
                     theOrder = new Integer(0);
                  }
                  else {
                     theOrder = new Integer(theOrder.intValue() + 1);
                  }
                  portletPersonalization.setPlaceholderIndex(theOrder);
                  // Stores the index just used so the next portlet in this placeholder continues
                  // from it.
                  portletOrder.put(placeholder, theOrder);
               }
               else { // remove from view
                  // A hidden portlet loses its placeholder and is also cleared from the session,
                  // so the session no longer names it as maximized or being edited on this page.
                  portletPersonalization.setPlaceholderIdentifier(null);
                  portletPersonalization.setVisible(new Boolean(false));
                  this.unsetMaximizedAndEditable(pageIdentifier, availablePortlet); 
               }
           
               // Both positioned and hidden portlets are added, so hidden ones stay in the list
               // with visible set to false.
               availablePortlets.add(portletPersonalization);
            } // end for

            // Writes go from inner to outer: the portlet list onto the page, the page onto the
            // portal personalization, and last the portal personalization to the manager for this
            // profile.
            pagePersonalization.setPortletPersonalizations(availablePortlets);
            portalP13n.setPagePersonalization(pagePersonalization);          
            mgr.setMutablePortalPersonalization(profileIdentity, portalP13n);
         }

      } catch (java.rmi.RemoteException e) {
         try {
            // Rethrows the remote exception's wrapped cause so the catch clauses below can pick a
            // logger by its type; any cause not matched falls to the Throwable clause.
            throw e.detail;
         } catch (com.bea.portal.admin.AdminResourceSystemException exc) {
            logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
            pageContext.setAttribute("logId", logId);
         } catch (com.bea.portal.admin.DelegatedAdminSecurityException exc) {
            logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(),exc.getResource(), exc);
            pageContext.setAttribute("logId", logId);
         } catch (com.bea.portal.admin.IllegalArgumentException exc) {
            logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
            pageContext.setAttribute("logId", logId);
         } catch (Throwable exc) {
            logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
            pageContext.setAttribute("logId", logId);
         }
      } catch (PortalException pe) {
         // Portal exceptions are logged like an unmatched remote cause; none of these failures
         // propagate, and the page only gets a log id in "logId".
         logId = CommonAdminLogger.uncaughtException(pe.getMessage(), pe);
         pageContext.setAttribute("logId", logId);
      }

      // The body is never evaluated; the tag acts only through its side effects.
      return SKIP_BODY;

   } // end doStartTag()

   /**
    * Clears this portlet from the session's maximized and edit slots for the given page, and
    * leaves a slot untouched when another portlet holds it.
    */
   private void unsetMaximizedAndEditable(PageIdentifier pageId, PortletIdentifier portletId) {

      if (debug.ON) {
         debug.out("Making sure page: " + pageId + " portlet " + portletId + " are not max or edit");
      }
      HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
      // The portal session is read from the request and saved back through PortalAppflowHelper
      // after each change, at most twice per call.
      PortalSession portalSession = PortalAppflowFactory.getPortalSession(request);

      PortletIdentifier maxPortletId = portalSession.getMaximizedPortlet(pageId);
      // equals against an empty (null) slot is false, so an empty slot is left alone.
      if (portletId.equals(maxPortletId)) {
         portalSession.setMaximizedPortlet(pageId, null);
         PortalAppflowHelper.updatePortalSession(request, portalSession);
      }

      PortletIdentifier editPortletId = portalSession.getEditPortlet(pageId);
      if (portletId.equals(editPortletId)) {
         portalSession.setEditPortlet(pageId, null);
         PortalAppflowHelper.updatePortalSession(request, portalSession);
      }
      
   }

   /**
    * Clears both attributes so a reused handler instance does not carry values over from its
    * previous use.
    */
   public void release() {
      super.release();
      this.portletNames = null;
      this.pageName = null;
      return;
   }
   
}
