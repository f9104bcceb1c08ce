package com.bea.jsptools.patterns.xmlhttp;

import com.bea.portal.tools.patterns.ajax.XMLHttpRequestHandler;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The PageForwardXMLHttpRequestHandler is a class that is meant to be used
 * in the Controller architecture in conjunction the XMLHttpServlet. Our controller
 * provides for page movement through <forward/> elements in the
 * Controller class. Each request through the HttpServletDispatcher would
 * be matched against the Url in the <forward/> element. In the case of an
 * XMLHttpRequest, the Url of the request is constant; hence, it would
 * not be possible to use the <forward/> ability of the Controller to move
 * between pages.
 */
public class PageForwardXMLHttpRequestHandler implements XMLHttpRequestHandler
{
	public static final String FORWARD_PAGE = "forwardPage";

	/**
	 * This method will handle the request by performing a servlet request
	 * forward.
	 *
	 * The fowardPage request parameter ("forwardPage") will provide the
	 * webapp relative URL to request dispatch. A page that leaves the webapp
	 * or lies in its WEB-INF or META-INF folder is answered 404.
	 */
	public void processRequest(HttpServletRequest req,
							   HttpServletResponse res) throws IOException
	{
		String parmName = FORWARD_PAGE;
		String forwardPage = req.getParameter(parmName);
		if (forwardPage==null) return;

		try {
			// The page as the container finds it: decoded, without path parameters, relative to
			// this servlet, with doubled slashes and dot segments resolved.
			String page = URLDecoder.decode(forwardPage.replaceFirst("(?s)[?].*", ""), "UTF-8").replaceAll(";[^/]*", "");
			if (!page.startsWith("/")) page = req.getServletPath().replaceFirst("[^/]*$", "") + page;
			page = new URI(null, null, page.replaceAll("/+", "/"), null).normalize().getPath();
			if (page.toUpperCase().matches("/(\\.\\.|WEB-INF|META-INF)(/.*)?")) {
				res.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			RequestDispatcher reqdisp = req.getRequestDispatcher(forwardPage);
			reqdisp.forward(req,res);
		} catch (ServletException se) {
			 ThrowableUtilities.unexpected(se);
		} catch (URISyntaxException use) {
			res.sendError(HttpServletResponse.SC_NOT_FOUND);
		}
	}
}
