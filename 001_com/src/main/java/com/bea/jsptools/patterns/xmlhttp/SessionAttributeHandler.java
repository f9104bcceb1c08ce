package com.bea.jsptools.patterns.xmlhttp;

import com.bea.jsptools.patterns.tree.ToolsPaginationElement;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.patterns.ajax.XMLHttpRequestHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Set the specified attribute in the session to the specified value; only the attributes that
 * the console reads from the session and never sets itself may be set, any other key is
 * answered 403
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

	/**
	 * The attributes a client may set: the path that page urls take (see
	 * Utilities.buildPageUrlWithUriOverride) and the tree's pagination image paths.
	 */
	private static final Set<String> CLIENT_KEYS = new HashSet<String>(Arrays.asList("requestURI",
		ToolsPaginationElement.ATTR_NEXT_IMG_PATH, ToolsPaginationElement.ATTR_PREV_IMG_PATH,
		ToolsPaginationElement.ATTR_NEXT_IMG_PATH_DISABLED, ToolsPaginationElement.ATTR_PREV_IMG_PATH_DISABLED));

	private static final Debug DEBUG = Debug.getInstance(SessionAttributeHandler.class);
	
	public void processRequest(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		String key = ("" + request.getParameter(ATTRIBUTE_KEY)).trim();
		String value = ("" + request.getParameter(ATTRIBUTE_VALUE)).trim();

		assert (key!=null);
		assert (value!=null);

		if (DEBUG.ON)
		{
			DEBUG.out("key: " + key + " , value: " + value);
		}

		if (!CLIENT_KEYS.contains(key))
		{
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}

		request.getSession().setAttribute(key, value);
	}

}
