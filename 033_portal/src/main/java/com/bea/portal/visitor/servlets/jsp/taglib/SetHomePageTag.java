/*
 * Sets the current user's home page for this portal: it loads the user's mutable portal
 * personalization, points its home page at the page named by homePage, and saves it back through
 * the portal manager. Any failure in these steps ends the tag with a JspTagException carrying a
 * localized message.
 */
package com.bea.portal.visitor.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.VisitorExceptionTextFormatter;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortalIdentifier;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
* A tag to set the user's home page of the portal
*/

public class SetHomePageTag extends VisitorBaseTag {

   private String homePage = null;

   private static final VisitorExceptionTextFormatter textFormatter = new VisitorExceptionTextFormatter();

   private static Debug debug = Debug.getInstance(SetHomePageTag.class);

   public void release() {
      homePage = null;
      super.release();
   }

   public void setHomePage(String homePage) {
      this.homePage = homePage;
   }      

   public String getHomePage() {
      return homePage;
   }      

   public int doStartTag() throws JspException {
      MutablePortalPersonalization mpp = null;
      if (debug.ON) {
         debug.out("***** identity = " + getIdentity());
         debug.out("***** portal id = " + getPortalIdentifier());
      }
      try {
         ProfileIdentity id = getIdentity();
         PortalIdentifier portalId = getPortalIdentifier();
         mpp = getPortalManager().getMutablePortalPersonalization(id,portalId);
         PageIdentifier pageId = PortalFactory.createPageIdentifier(portalId, homePage);
         mpp.setHomePage(pageId);
         getPortalManager().setMutablePortalPersonalization(id, mpp);
      } catch (Exception e) {
         if (debug.ON) {
            e.printStackTrace();
         }
         throw new JspTagException(textFormatter.errorSettingHomePage());
      }

      // Reached only after a successful save, since any failure has already thrown above.
      if (debug.ON) {
         debug.out("page to set as home = " + homePage);
      }
      return SKIP_BODY;
   }
}
