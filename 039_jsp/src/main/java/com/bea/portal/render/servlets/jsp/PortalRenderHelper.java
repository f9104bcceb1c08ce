package com.bea.portal.render.servlets.jsp;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PageState;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalState;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.SkinDefinition;
import com.bea.portal.model.SkinIdentifier;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Page- and portal-level lookups for the page being rendered, built on the request accessors in
 * RenderHelper. Failures reach JSP callers as JspException.
 */
public class PortalRenderHelper extends RenderHelper {

    private static final RenderExceptionTextFormatter textFormatter = new RenderExceptionTextFormatter();
    /**
     * debug.ON gates most of the tracing below.
     */
    private static Debug debug = Debug.getInstance(PortalRenderHelper.class);

    /**
     * Gives the caller the name of the Portlet that is in maximized
     * mode in the current page.  If no portlet is in maximized
     * mode, this method returns null.
     * @return the name of the Portlet that is maximized.  If no portlet
     * is maximized, null is returned.
     */
    public static PortletIdentifier getMaximizedPortlet(HttpServletRequest request) throws JspException {
        // The session is fetched only for the identity-hash trace further down. The maximized
        // portlet itself comes from the current PageState.
        PortalSession portalSession = PortalAppflowFactory.getPortalRequest(request).getPortalSession();
        // Both this and getPageState read getCurrentPageState(). So a null page identifier comes
        // with a null page state, and the early return keeps the trace lines from dereferencing
        // it.
        PageIdentifier pageIdentifier = getPageIdentifier(request);
        PageState pageState = getPageState(request);
        // Having no current page means no maximized portlet, not an error.
        if (pageState == null) {
            if(debug.ON)
                debug.out("the PageState object is NULL; returning no maximized portlet");
            return null;
        }

        PortletIdentifier portletIdentifier = pageState.getMaximizedPortlet();

        if(debug.ON) {
            debug.out("getting maximized portlet from PageState object: " + pageState);
            debug.out("portalSession identity hash code: " + System.identityHashCode(portalSession));
        }

        if(portletIdentifier != null){
            if(debug.ON)
                debug.out("Page [" + pageIdentifier.getName() + "] " +
                          "has a the [" + portletIdentifier.getName() + "] maximized");
        }
        else{
            if(debug.ON)
                debug.out("No portlets maximized for " + pageIdentifier.getName());

        }
        return portletIdentifier;
    }


   /**
     * Gives the caller the name of the Portlet that is in edit
     * mode in the current page.  If no portlet is in edit
     * mode, this method returns null.
     * @return the name of the Portlet that is in edit mode.  If no portlet
     * is in edit mode, null is returned.
     */
    public static PortletIdentifier getEditPortlet(HttpServletRequest request) throws JspException {
        // The session is fetched but not otherwise used here. The edited portlet comes from the
        // current PageState.
        PortalSession portalSession = PortalAppflowFactory.getPortalRequest(request).getPortalSession();
        PageIdentifier pageIdentifier = getPageIdentifier(request);
        PageState pageState = getPageState(request);
        // Having no current page means no edited portlet, not an error.
        if (pageState == null) {
            if(debug.ON)
                debug.out("the PageState object is NULL; returning no edited portlet");
            return null;
        }

        PortletIdentifier portletIdentifier = pageState.getEditedPortlet();

        if(portletIdentifier != null){
            if(debug.ON)
                debug.out("Page [" + pageIdentifier.getName() + "] " +
                          "has a the [" + portletIdentifier.getName() + "] in edit mode");
        }
        else{
            if(debug.ON)
                debug.out("No portlets in edit mode for " + pageIdentifier.getName());
        }

        return portletIdentifier;
    }

    /**
     * Gives the caller the name of the currently selected Skin.
     * @return the name of the currently selected Skin.
     */
    public static SkinIdentifier getSelectedSkin(HttpServletRequest request) throws JspException {
        // The skin is resolved in this order: the request's PortalState, then the user's
        // personalization, then the personalization for the user's group name alone, then the
        // portal's default configuration.
        SkinIdentifier skinIdentifier = null;
        PortalState portalState = null;
        try {
            PortalRequest portalRequest = PortalAppflowFactory.getPortalRequest(request);
            portalState = portalRequest.getPortalState();
        } catch (Exception ignore) {
            debug.out("Portal state not in the request need to get it the hard way...");
            portalState = null;
        }

        if (portalState != null) {
            SkinDefinition skinDef = portalState.getSelectedSkin();
        	skinIdentifier = skinDef.getIdentifier();
        } else {
            try {
	            PortalManager portalManager = PortalAppflowHelper.createPortalManager();
	            ServletContext context = ApplicationHelper.getServletContext(request);
	            String webAppName = ApplicationHelper.getWebAppName(context);
	            String eAppName = ApplicationHelper.getApplicationName();

	            // the portalId contains the webAppName and eAppName
	            PortalIdentifier portalId = PortalFactory.createPortalIdentifier(eAppName, webAppName);
				// request.getSession() creates a session if none exists. Without this attribute,
				// the personal and group lookups are skipped and only the portal default is used.
				PortalSession portalSession = (PortalSession)request.getSession().getAttribute("portal_appflow_session");
				if(portalSession!=null){
                	ProfileIdentity identity = portalSession.getIdentity();

				    PortalPersonalization portalP13n =
						portalManager.getPortalPersonalization(identity, portalId);

		    	    skinIdentifier = portalP13n.getSelectedSkin();
					if (skinIdentifier == null) {
						// No skin is set for this identity, so retry with an identity built from a
						// null first argument and the same group name.
						identity = ProfileFactory.createProfileIdentity(null, identity.getGroupname());
				    	portalP13n = portalManager.getPortalPersonalization(identity, portalId);
          				skinIdentifier = portalP13n.getSelectedSkin();
					}
                	debug.out("skinIdentifier: " + skinIdentifier);
				}

	            if (skinIdentifier == null) {
	            	// This is the last fallback; the portal default configuration supplies the
	            	// skin.
	            	Portal portal = portalManager.getPortal(null, portalId);
	            	skinIdentifier = portal.getDefaultConfiguration().getSelectedSkin();
	            }
            } catch (Exception e) {
                e.printStackTrace();
				// String.valueOf turns a still-null skin into the text "null" in the message; the
				// cause is kept.
				throw new JspException(textFormatter.failedToGetSkinIdentifier(String.valueOf(skinIdentifier)), e);
            }
        }
        return skinIdentifier;
    }

}
