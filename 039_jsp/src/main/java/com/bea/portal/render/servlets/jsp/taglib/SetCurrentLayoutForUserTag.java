package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.PortalIdentifier;

import javax.servlet.jsp.JspException;

/**
 * Updates the current layout on a Mutable page personalization to the named
 * layout. This requires that the tag be invoked with a valid name.
 */
public class SetCurrentLayoutForUserTag extends MutablePagePersonalizationTag {

    /** debug support */
    private static Debug debug =
            Debug.getInstance(SetCurrentLayoutForUserTag.class);

    private String layoutName;

    /**
     * Set the name of the layout to make current for the page.
     */
    public void setLayoutName(String theLayoutName) {
        layoutName = theLayoutName;
    }

    /**
     * Get the name of the layout to make current for the page.
     */
    public String getLayoutName() {
        return layoutName;
    }

    /**
     * Builds the layout identifier from the current portal and layoutName, then sets it on the
     * mutable page personalization. No save call is made here. The body is skipped.
     */
    public int doStartTag() throws JspException {
        MutablePagePersonalization pagePersonalization =
                initMutablePagePersonalization();
        PortalIdentifier portalId = getPortalIdentifier();
        LayoutIdentifier layoutId = PortalFactory.createLayoutIdentifier(
                portalId, layoutName);

        pagePersonalization.setLayout(layoutId);

        if (debug.ON)
            debug.out("Current layout of page " +
                      pagePersonalization.getIdentifier() + " set to " +
                      layoutId.getName());

        return SKIP_BODY;
    }

    public void release() {
        super.release();
        // Cleared after super.release() so that a pooled instance does not carry the name into its
        // next use.
        this.layoutName = null;
    }
}
