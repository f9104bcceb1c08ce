package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortletPersonalization;

import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Tag that marks the portlets of the current page as selected for the user.
 *
 */
public class SetSelectedPortletsForUserTag extends MutablePagePersonalizationTag {

    private static final RenderExceptionTextFormatter textFormatter = new RenderExceptionTextFormatter();
    private static Debug debug = Debug.getInstance(SetSelectedPortletsForUserTag.class);
    private List portletIds;

    /**
     * Set the <code>portletIds</code> tag attribute
     * Expecting List
     * @param thePortletIds A List
     */
    public void setPortletIds(List thePortletIds) {
        this.portletIds = thePortletIds;
    }

    /**
     * Return the <code>portletIds</code> tag attribute
     * @return A List of portletIds
     */
    public List getPortletIds() {
        return this.portletIds;
    }

    /**
     * Makes the portlets named in portletIds visible and hides the others of the current page;
     * without portletIds every portlet personalization of the page is made visible.
     * @throws JspException if the portlet personalizations cannot be obtained
     */
    public int doStartTag() throws JspException {
        MutablePagePersonalization pagePersonalization;
        MutablePortletPersonalization mutablePortletPersonalization;
        Iterator allPortletsIterator = null;

        pagePersonalization = initMutablePagePersonalization();
        // A null iterator means the page's portlet personalizations could not be obtained.
        allPortletsIterator = pagePersonalization.getMutablePortletPersonalizations();

        if (allPortletsIterator != null) {
            while (allPortletsIterator.hasNext()) {
                mutablePortletPersonalization =
                        (MutablePortletPersonalization)allPortletsIterator.next();
                // A portlet is visible when portletIds names it, or when no portletIds are given.
                mutablePortletPersonalization.setVisible(new Boolean(portletIds == null
                        || portletIds.contains(mutablePortletPersonalization.getPortletIdentifier().getName())));
            }
            return SKIP_BODY;
        }
        else {
            // Only a null iterator fails. A page with no portlets still returns SKIP_BODY.
            throw new JspTagException(textFormatter.unableToSetSelectedPortlets());
        }
    }

    /**
     *  Release all allocated resources.
     */
    public void release() {
        super.release();
        // The list reference is dropped so a reused handler does not keep it.
        this.portletIds = null;
    }
}
