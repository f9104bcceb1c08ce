/*
 * Tag that makes the named page the current user's home page, in a read-modify-write cycle against
 * the portal manager. It fetches the user's mutable portal personalization for the current portal,
 * builds a page identifier from homePage, sets it and hands the personalization back. Any failure
 * surfaces as a JspTagException with a localized message.
 */
package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortalIdentifier;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * sets user's home page to specified value
 *
 * must be called after portal tag
 * ex:  <portal:setHomePage homePage='Stock Page'>
 *
 */
public class SetHomePageTag extends RenderBaseTag {
    /**
     * Page name, combined with the current portal id to form the page identifier; reset to null in
     * release.
     */
    private String homePage = null;
    private static final RenderExceptionTextFormatter textFormatter
    = new RenderExceptionTextFormatter();

    private static Debug debug = Debug.getInstance(SetHomePageTag.class);

    public void release() {
        homePage = null;
        super.release();
    }

    /**
     *
     * @param homePage String
     */
    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    /**
     *
     * @return String - the name of the page to set as home page
     */
    public String getHomePage() {
        return homePage;
    }

    /**
     *
     * @return int
     * @exception javax.servlet.jsp.JspException
     */
    public int doStartTag() throws JspException {
        MutablePortalPersonalization mpp = null;

        if (debug.ON) {
            debug.out("***** identity = " + getIdentity());
            debug.out("***** portal id = " + getPortalIdentifier());
        }

        try {
            ProfileIdentity id = getIdentity();
            PortalIdentifier portalId = getPortalIdentifier();
            // If this returns null, the next use of mpp throws, and the catch block below turns it
            // into the tag exception.
            mpp = 
                  getPortalManager().getMutablePortalPersonalization(id, portalId);
            PageIdentifier pageId = PortalFactory
                                    .createPageIdentifier(portalId, homePage);
            mpp.setHomePage(pageId);
            // The changed personalization is passed back under the same identity that was used to
            // fetch it.
            getPortalManager().setMutablePortalPersonalization(id, mpp);
        }

        catch (Exception e) {
            if (debug.ON) {
                e.printStackTrace();
            }
            // The original exception is printed only when debug is on and is not attached to the
            // thrown JspTagException.
            throw new JspTagException(textFormatter.errorSettingHomePage());
        }

        if (debug.ON) {
            // Reached only after a successful update.
            debug.out("page to set as home = " + homePage);
        }

        return SKIP_BODY;
    }
}
