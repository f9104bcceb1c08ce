package com.bea.portal.appflow.internal;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalContext;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.PortalIdentifier;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

/**
 * This class is an implementation of the {@link PortalContext} interface.
 */
public class PortalContextImpl implements PortalContext {

    private static Debug debug = Debug.getInstance(PortalContextImpl.class);

    public static final String DEFAULT_BUNDLE_NAME =
            "com/bea/portal/appflow/portal-context";

    protected PortalIdentifier portalId;

    /**
     * Creates a new PortalContextImpl based on the {@link ServletContext}
     * that represents the Portal.
     */
    public PortalContextImpl(ServletContext servletContext) {
        // The portal identity comes from the application name and the web application name of this
        // servlet context.
        String appName = ApplicationHelper.getApplicationName();
        String webAppName = ApplicationHelper.getWebAppName(servletContext);
        portalId = PortalFactory.createPortalIdentifier(appName, webAppName);
        if ( debug.ON ) {
            debug.out("Successfully created: "+this);
        }
    }

    /**
     * Reurns the {@link PortalIdentifier} for the this PortalContext.
     */
    public PortalIdentifier getPortalIdentifier() {
        return portalId;
    }

    /**
     * Returns the value of the specified property from the default
     * portal context resource bundle.
     *
     * @param propertyKey     The key for the property we
     *                        are looking for.
     * @param type            If Boolean, the value is converted to a
     *                        Boolean; otherwise the String is returned.
     * @return returnValue    The value as a String or Boolean, or null
     *                        if it is not found.
     */
    public Object getPortalProperty(String propertyKey, Class type) {

	Object returnValue = null;
	ResourceBundle bundle = null;
	String value = null;

	try {
	    // The bundle is looked up on every call, not cached in this object.
	    bundle =
		ResourceBundle.getBundle(DEFAULT_BUNDLE_NAME);

	    // getString throws MissingResourceException for an unknown key, as getBundle does for a
	    // missing bundle. Both end in the catch below and yield null.
	    value = bundle.getString(propertyKey);


	    if ( value != null ) {
		// A null type or any type other than Boolean returns the raw String.
		if ( type == null ) {
		    returnValue = value;
		} else if ( type.equals(Boolean.class) ) {
		    // new Boolean(String) yields true only for "true" in any case. For example, "TRUE"
		    // gives true, while "yes" or "1" give false.
		    returnValue = new Boolean(value);
		} else {
		    returnValue = value;
		}
	    }
	} catch ( MissingResourceException mre ) {
	    // if the property is not found, then return the null
	    returnValue = null;
	}
	return returnValue;
    }

    /**
     * Returns a String representation of this PortalContextImpl.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("PortalContext[portalId = "+portalId+"]");
        return buffer.toString();
    }
}
