package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortletIdentifier;

import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Tag that sets the visibility of a single portlet for the current user.
 *
 */
public class SetPortletVisibilityForUserTag extends MutablePagePersonalizationTag {

    private static final RenderExceptionTextFormatter textFormatter = new RenderExceptionTextFormatter();
    /**
     * The Debug instance is keyed on this class.
     */
    private static Debug debug = Debug.getInstance(SetPortletVisibilityForUserTag.class);
    private String portletName;
    private String portletVisibility;

    /**
     * Set the <code>portletName</code> tag attribute
     * @param thePortletName A String
     */
    public void setPortletName(String thePortletName) {
        this.portletName = thePortletName;
    }

    /**
     * Return the <code>portletName</code> tag attribute
     * @return A String
     */
    public String getPortletName() {
        return this.portletName;
    }


    /**
     * Set the <code>portletVisibility</code> tag attribute
     * to indicate whether or not the portlet is visible.
     * @param theVisibility A String
     */
    public void setPortletVisibility(String theVisibility) {
        this.portletVisibility = theVisibility;
    }

    /**
     * Return the portletVisibility attribute as a String.
     * @return The <code>portletVisibility</code> tag attribute as a String
     */
    public String getPortletVisibility() {
        return this.portletVisibility;
    }

    /**
     * Return the portletVisibility attribute as a boolean.
     * @return The <code>portletVisibility</code> converted as a boolean value
     */
    public boolean isVisible() {
        // Boolean.valueOf gives true only for "true" in any letter case. A null attribute or any
        // other text gives false, which hides the portlet.
        return Boolean.valueOf(this.portletVisibility).booleanValue();

    }

    /**
     * Looks up the named portlet on the current page personalization and
     * sets its visibility.
     * @throws JspException if the portlet personalization cannot be found
     */
    public int doStartTag() throws JspException {
        MutablePortletPersonalization portletPersonalization;
        Iterator allPortletsIterator = null;
        MutablePagePersonalization pagePersonalization;
        pagePersonalization = initMutablePagePersonalization();
		PortalIdentifier portalId = getPortalIdentifier();
		// The identifier pairs the current portal with the portletName attribute. The lookup below
		// returns null when the page has no portlet personalization for it.
		PortletIdentifier portletId = PortalFactory.createPortletIdentifier(portalId, this.portletName);
		portletPersonalization =  pagePersonalization.getMutablePortletPersonalization(portletId);
		if (portletPersonalization != null) { 
			portletPersonalization.setVisible(new Boolean(isVisible()));
			return SKIP_BODY;
		}  
		else {
			// A portlet that cannot be found fails the tag with a JspTagException instead of being
			// skipped.
			throw new JspTagException(textFormatter.unableToSetSelectedPortlets());
		}
    }

    /**
     *  Release all allocated resources.
     */
    public void release() {
        super.release();
        // Attributes are cleared so a reused handler carries no portlet name or visibility into
        // its next use.
        this.portletName = null;
        this.portletVisibility = null;
    }
}
