package com.bea.portal.appflow.servlets.jsp.taglib.portal;

import com.bea.p13n.appflow.webflow.servlets.jsp.taglib.CreateWebflowURLTag;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowConstants;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PageIdentifier;

import java.net.URLEncoder;

/**
 * <p>
 * This class is the base class for all web flow URL based actions for portals.
 * </p>
 *
 * @see com.bea.portal.appflow.PortalAppflowConstants
 */
public class CreatePortalURLTag extends CreateWebflowURLTag implements PortalAppflowConstants {

    private static Debug debug = Debug.getInstance(CreatePortalURLTag.class);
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
        // URL-encoded with the platform default charset. A null page name makes URLEncoder.encode
        // throw NullPointerException.
        String portalParams = "pageid=" + URLEncoder.encode(getPageName());

        // Only values longer than 3 characters are appended. "a=b" is dropped, while "a=bc" gives
        // "pageid=home&a=bc".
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
                // Assumes every page identifier is a NamedIdentifier. Any other type throws
                // ClassCastException.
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
