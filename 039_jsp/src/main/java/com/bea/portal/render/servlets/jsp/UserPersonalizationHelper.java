package com.bea.portal.render.servlets.jsp;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalState;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * This is a helper class that contains static methods to support
 * JSP tags related to User Personalization.
 *
 * This class is not intended for public use.
 *
 */
public class UserPersonalizationHelper {

	private static final RenderExceptionTextFormatter textFormatter = new RenderExceptionTextFormatter();
    private static Debug debug = Debug.getInstance(UserPersonalizationHelper.class);

	/**
	 * Get a reference to the User Personalization object
	 * @param request HttpServletRequest object
	 */
	public static MutablePortalPersonalization getPortalPersonalization(HttpServletRequest request) throws JspException {

		// Any failure (manager creation, identity, portal id or the lookup) becomes a JspException
		// with a fixed message; the cause is not attached.
		MutablePortalPersonalization portalPersonalization = null;

		try {
			portalPersonalization =
				getPortalManager(request)
					.getMutablePortalPersonalization(
					getIdentity(request),
					getPortalIdentifier(request)
				);
		} catch (Exception e) {
			throw new JspException(textFormatter.errorGettingMutablePortalPersonalization());
		}

		// portalPersonalization cannot be null from the try block above unless the manager returns
		// null.
		if(debug.ON)
			debug.out("portalPersonalization = " + portalPersonalization.getIdentifier());

		return portalPersonalization;

	}

	/**
	 * Save the User Personalization object
	 * @param portalPersonalization MutablePortalPersonalization object
	 * @param request HttpServletRequest object
	 */
	public static void savePortalPersonalization(
			MutablePortalPersonalization portalPersonalization,
			HttpServletRequest request) throws JspException {

		// Kept outside the try so a manager-creation JspException propagates unchanged. Save
		// failures reuse the same "getting" message text.
		PortalManager portalManager = getPortalManager(request);
		try {
			portalManager.setMutablePortalPersonalization(getIdentity(request), portalPersonalization);
		}catch (Exception e) {
			throw new JspException(textFormatter.errorGettingMutablePortalPersonalization());
		}
	}

	/**
	 * Get a reference to the PortalManager
	 * @param request HttpServletRequest object
	 */
	public static PortalManager getPortalManager(HttpServletRequest request) throws JspException {
		// A new PortalManager is created on every call; creation failures are wrapped with their
		// cause.
		PortalManager portalManager = null;

		try {
			portalManager = PortalAppflowHelper.createPortalManager();
			if(debug.ON)
				debug.out("portalManager = " + portalManager);
		} catch (Exception e) {
			throw new JspException(e);
		}

		return portalManager;

	}

    /**
     * Get a reference to the PortalIdentifier
     * @param request HttpServletRequest object
     */
    public static PortalIdentifier getPortalIdentifier(HttpServletRequest request) throws JspException {
        // The portal id comes from the request's portal context, not from application and web-app
        // names.
        PortalIdentifier portalId = PortalAppflowFactory.getPortalRequest(request).getPortalContext().getPortalIdentifier();

        if(debug.ON)
        	debug.out("portalId = " + portalId);

        return portalId;
    }

    /**
     * Get a reference to the ProfileIdentity
     * @param request HttpServletRequest object
     */
    public static ProfileIdentity getIdentity(HttpServletRequest request) throws JspException {
        // The identity is the one held by the current portal session.
        ProfileIdentity profileId = PortalAppflowFactory.getPortalSession(request).getIdentity();

        if(debug.ON)
        	debug.out("profileId = " + profileId);

        return profileId;
    }

    /**
     * Get a reference to the PortalState object
     * @param request HttpServletRequest object
     */
    public static PortalState getPortalState(HttpServletRequest request) throws JspException {
    	PortalState portalState = PortalAppflowFactory.getPortalRequest(request).getPortalState();

    	if(debug.ON)
    		debug.out("portalState = " + portalState);

    	return portalState;
    }

    /**
     * Get a reference to the PortalRequest object
     * @param request HttpServletRequest object
     */
    public static PortalRequest getPortalRequest(HttpServletRequest request) throws JspException {

        // With debugging on, the parameters are dumped before the portal request is resolved.
        if(debug.ON)
        	showRequest(request);

		PortalRequest portalRequest = PortalAppflowFactory.getPortalRequest(request);

		if(debug.ON)
			debug.out("portalRequest = " + portalRequest);

		return portalRequest;

    }

	/**
	 * Debug-only dump. The servlet API gives each map value as a String[], so values are logged by
	 * the array's toString, not by their contents.
	 */
	private static void showRequest(HttpServletRequest request) {

    	debug.out("request = " + request);

    	Enumeration parameterNames = request.getParameterNames();
    	while(parameterNames.hasMoreElements()){
    		debug.out("parameterName = " + parameterNames.nextElement());
    	}

    	Map parameterMap = request.getParameterMap();
    	Collection parameterValues = parameterMap.values();
    	debug.out("parameterValues.size() = " + parameterValues.size());

    	for(Iterator parameterIter = parameterValues.iterator(); parameterIter.hasNext();){
    		debug.out("parameterValue = " + parameterIter.next());
    	}

    }

	/**
	 * Static helpers only; no instances.
	 */
	private UserPersonalizationHelper(){
    }

}
