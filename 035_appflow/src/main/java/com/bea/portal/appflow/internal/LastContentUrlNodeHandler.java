package com.bea.portal.appflow.internal;

import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.webflow.PresentationNodeHandler;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.PortalAppflowExceptionTextFormatter;

import javax.servlet.http.HttpServletRequest;

/** 
 * Presentation node handler that returns the page name stored
 * on the request as the URL to display.
 */
public class LastContentUrlNodeHandler implements PresentationNodeHandler {

    /**
     * Holds the namespace, origin, event and identifiers exactly as given. There is no validation,
     * and any field may be null.
     */
    private static final PortalAppflowExceptionTextFormatter
	    textFormatter = new PortalAppflowExceptionTextFormatter();

    private static Debug debug = Debug.getInstance(LastContentUrlNodeHandler.class);

    protected final static String PAGE_NAME   = "page-name";

    /**
     * returns the URL to display
     */
    public Object getURL(HttpServletRequest request)
	    throws ConfigurationException {

	String retURL = null;

	retURL = (String) request.getAttribute(PAGE_NAME);

	// A missing page name raises ConfigurationException, so callers never receive a null URL.
	if ( retURL == null ) {
	    debug.out("Page name is NULL");
	    throw new ConfigurationException(
		    textFormatter.attributeIsNull(PAGE_NAME));
	}        

	return ( retURL );
    }
}
