/*
 * Tag that moves a portlet on the current user's page to a named placeholder at a given position.
 * It gets the mutable page personalization from the base class and builds the portlet and
 * placeholder identifiers from the current portal and page. It then sets both values on that
 * portlet's personalization. A portlet missing from the page, or an index that is not an integer,
 * raises a JspTagException with a localized message.
 */
package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortletIdentifier;

import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Tag support for positioning a portlet in a named placeholder at a given
 * index.
 */
public class SetPlaceholderForUserTag extends MutablePagePersonalizationTag {
    private static final RenderExceptionTextFormatter textFormatter
            = new RenderExceptionTextFormatter();

    /** debug support */
    private static Debug debug = Debug.getInstance(SetPlaceholderForUserTag.class);

    /**
     * Combined with the current portal id to find the portlet on the page.
     */
    private String portletName;
    /**
     * Combined with the current page id to form the placeholder identifier.
     */
    private String placeholderName;
    /**
     * Kept as a string and parsed only in doStartTag, so a bad value fails there and not when the
     * attribute is set.
     */
    private String placeholderIndex;

    public void setPortletName(String thePortletName) {
        portletName = thePortletName;
    }

    public String getPortletName() {
        return portletName;
    }

    public void setPlaceholderName(String thePlaceholderName) {
        placeholderName = thePlaceholderName;
    }

    public String getPlaceholderName() {
        return placeholderName;
    }

    public void setPlaceholderIndex(String thePlaceholderIndex) {
        placeholderIndex = thePlaceholderIndex;
    }

    public String getPlaceholderIndex() {
        return placeholderIndex;
    }

    public int doStartTag() throws JspException {
        Iterator allPortletsIterator = null;
        MutablePagePersonalization pagePersonalization =
                initMutablePagePersonalization();

        PortalIdentifier portalId = getPortalIdentifier();
        PortletIdentifier portletId = PortalFactory.createPortletIdentifier(
                portalId, portletName);
        PageIdentifier pageId = getPageIdentifier();
        PlaceholderIdentifier placeholderId =
                PortalFactory.createPlaceholderIdentifier(pageId,
                placeholderName);
        // Returns the portlet's personalization within this page; null means the portlet is not on
        // the page and leads to the else branch.
        MutablePortletPersonalization portletPersonalization =
                pagePersonalization.
                     getMutablePortletPersonalization(portletId);

        if (portletPersonalization != null) {
            // Set before the index is parsed, so a bad index still leaves the new placeholder on
            // the personalization object when the tag throws.
            portletPersonalization.setPlaceholderIdentifier(placeholderId);

            Integer placeholderIndexValue = null;

            try {
                // For example, "2" becomes 2, while "two", " 2" or a null attribute throw
                // NumberFormatException.
                placeholderIndexValue = new Integer(placeholderIndex);
                portletPersonalization.setPlaceholderIndex(placeholderIndexValue);
            } catch (NumberFormatException ex) {
                throw new JspTagException(textFormatter.invalidPlaceholderIndex());
            }
        } else {
            // Raised when the portlet is not on this page.
            throw new JspTagException(textFormatter.unableToSetSelectedPortlets());
        }

        return SKIP_BODY;
    }

    public void release() {
        // All three attributes are cleared so a pooled instance does not reuse them.
        super.release();
        this.portletName = null;
        this.placeholderName = null;
        this.placeholderIndex = null;
    }
}
