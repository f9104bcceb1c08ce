package com.bea.portal.appflow;

import com.bea.p13n.appflow.webflow.WebflowResponse;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortletIdentifier;

import java.util.Map;

/**
 * This interface represents a session for the Portal Appflow subsystem.
 * Each PortalRequest is associated with a single HTTP request.  A
 * corresponding PortalSession instance may be associated with that
 * request, and a PortalAppflowEvent may be associated with that request.
 * While a PortalRequest is associated with the lifetime of a single HTTP
 * request, the PortalSession will transcend multiple HTTP requests.
 */
public interface PortalSession {

    /**
     * This value is used as a key for setting a PortalSession in an
     * instance of HttpServletRequest or HttpSession.
     */
    public static final String KEY = "portal_appflow_session";

    /**
     * This methods returns the associated user's ProfileIdentity, or null
     * if none exists.
     */
    public ProfileIdentity getIdentity();

    /**
     * This method sets the associated user's ProfileIdentity.
     */
    public void setIdentity(ProfileIdentity identity);

    /**
     * This method returns true if the Portlet with the given Portlet
     * identifier name on the Page with the given Page identifier name is
     * minimized, or null if it has not yet been set.
     */
    public Boolean isPortletMinimized(PageIdentifier pageIdentifier,
                                      PortletIdentifier portletIdentifier);

    /**
     * This method sets the minimize status for the Portlet with the given
     * name on the Page with the given name.
     */
    public void setMinimizedPortlet(PageIdentifier pageIdentifier,
                                    PortletIdentifier portletIdentifier,
                                    boolean isMinimized);

    /**
     * Get a map of minimized portlets for the specified page.
     *
     * @param pageIdentifier the page identifier
     * @return map of minimized portlets for the page keyed by the String
     * PortletIdentifier with a value of true if the portlet is minimized
     */
    public Map getMinimizedPortlets(PageIdentifier pageIdentifier);

    /**
     * Get whether the Page with the given identifier name is in a maximized state.
     */
    public boolean isPortletMaximized(PageIdentifier pageIdentifier);

    /**
     * Set the Portlet with the given Portlet identifier name on the Page
     * with the given Page identifier name to be maximized.
     */
    public void setMaximizedPortlet(PageIdentifier pageIdentifier,
                                     PortletIdentifier portletIdentifier);

    /**
     * Get the maximized Portlet on the Page with the given Page identifier
     * name.
     */
    public PortletIdentifier getMaximizedPortlet(PageIdentifier
                                          pageIdentifier);

    /**
     * Get whether the Page with the given Page identifier name is in an
     * edit state.
     */
    public boolean isPortletEdited(PageIdentifier pageIdentifier);

    /**
     * Set the Portlet to be the Portlet for which the edit state is entered
     * on the Page with the given Page identifier name.
     */
    public void setEditPortlet(PageIdentifier pageIdentifier,
                               PortletIdentifier portletIdentifier);

    /**
     * Get the Portlet for which edit state is entered on the Page with the
     * given Page identifier name.
     */
    public PortletIdentifier getEditPortlet(PageIdentifier pageIdentifier);

    /**
     * Set the WebflowResponse content for the Portlet with the given name
     * on the Page with the given name.
     */
    public void setContentForPortlet(PageIdentifier pageIdentifier,
                                     PortletIdentifier portletIdentifier,
                                     WebflowResponse content);

    /**
     * Get the WebflowResponse content for the Portlet with the given name
     * on the Page with the given name.
     */
    public WebflowResponse getContentForPortlet(PageIdentifier pageIdentifier,
                                                 PortletIdentifier portletIdentifier);

    /**
     * Invalidate the PortalSession.
     */
    public void invalidate();

    /**
     * Return true if auto-login should occur for this session.
     */
    public boolean getDoAutoLogin();

    /**
     * Set to true if auto-login should occur for this session.
     */
    public void setDoAutoLogin(boolean doAutoLogin);

}
