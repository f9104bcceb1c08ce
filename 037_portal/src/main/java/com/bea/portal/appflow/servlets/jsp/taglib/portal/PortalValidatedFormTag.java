package com.bea.portal.appflow.servlets.jsp.taglib.portal;

import com.bea.p13n.appflow.webflow.servlets.jsp.taglib.WebflowValidatedFormTag;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowConstants;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PageIdentifier;

/**
 * <p>
 * This class is the base class for all web flow form based actions for portals.
 * </p>
 *
 * @see com.bea.portal.appflow.PortalAppflowConstants
 */
public class PortalValidatedFormTag extends WebflowValidatedFormTag implements PortalAppflowConstants {

    private static Debug debug = Debug.getInstance(PortalValidatedFormTag.class);
    protected String pageName = null;

    /**
     * Clean up the class
     */
    public void release() {
        pageName = null;
        super.release();
    }

    /**
     * Gets the web flow namespace
     */
    public String getNamespace() {
        return null;
    }

    /**
     * Gets the extra parameters from the context. This method overrides the
     * parent class to include the 'pageid' parameter.
     */
    public String getExtraParams() {
        String portalParams = "pageid=" + getPageName();

        // Extra parameters are kept only when longer than 3 characters. "a=b" is ignored.
        if (extraParams != null && extraParams.length() > 3) {
            portalParams += ("&" + extraParams);
        }

        return portalParams;
    }

    /**
     * Gets the current page name.
     */
    public String getPageName() {
        if (pageName == null || pageName.length() == 0) {
            PageIdentifier pid = PortalAppflowFactory.getPortalRequest(getHttpServletRequest())
                    .getPortalState().getCurrentPageState().getPageIdentifier();

            if (pid != null) {
                // The cast fails with ClassCastException for identifiers that are not
                // NamedIdentifier.
                pageName = ((NamedIdentifier) pid).getName();
            }
        }
        return pageName;
    }

    /**
     * Allows setting of the page name.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

}
