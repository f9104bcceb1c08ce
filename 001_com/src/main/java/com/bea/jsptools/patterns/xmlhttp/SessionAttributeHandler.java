/*
 * Stores a string session attribute whose name and value come from the attributeKey and
 * attributeValue request parameters.
 */
package com.bea.jsptools.patterns.xmlhttp;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.patterns.ajax.XMLHttpRequestHandler;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Set the specified attribute in the session to the specified value
 **/
public class SessionAttributeHandler implements XMLHttpRequestHandler
{
	/**
	 * Get the attribute to set from the "attributeKey" parameter
	 */
	public static final String ATTRIBUTE_KEY = "attributeKey";

	/**
	 * Get the value that the specified attribute will be set to.
	 */
	public static final String ATTRIBUTE_VALUE = "attributeValue";

	private static final Debug DEBUG = Debug.getInstance(SessionAttributeHandler.class);
	
	public void processRequest(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		// Concatenating with an empty string turns a missing parameter into the text null, so key
		// and value are never null here; both are trimmed of surrounding whitespace.
		String key = ("" + request.getParameter(ATTRIBUTE_KEY)).trim();
		String value = ("" + request.getParameter(ATTRIBUTE_VALUE)).trim();

		assert (key!=null);
		assert (value!=null);

		if (DEBUG.ON)
		{
			DEBUG.out("key: " + key + " , value: " + value);
		}

		// getSession() creates a session when none exists, so this call always has a session to
		// write into.
		request.getSession().setAttribute(key, value);
	}

}
