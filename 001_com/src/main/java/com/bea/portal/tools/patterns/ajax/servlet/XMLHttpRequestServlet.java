/*
 * Dispatches AJAX requests to handler objects built once at start-up. init reads every servlet
 * init parameter as a handler name and class name, instantiates each class through the thread
 * context class loader, and keeps the instances in a map that doGet reads on each request. POST is
 * handled the same way as GET, and a missing or unknown handler name gets a 404. One handler
 * instance serves all requests, so handlers are shared between threads.
 */
package com.bea.portal.tools.patterns.ajax.servlet;

import com.bea.portal.tools.patterns.ajax.XMLHttpRequestHandler;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers the console's XMLHttpRequests: the request parameter "handler" names the handler, and
 * each init parameter of the servlet registers one (name = handler name, value = a class
 * implementing {@link XMLHttpRequestHandler} with a no-argument constructor). The servlet is
 * mapped to {@link #SERVLET_PATH}.
 */
public class XMLHttpRequestServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;

    /** The path the servlet is mapped to in the web application. */
    public static final String SERVLET_PATH = "/xmlHttpRequest";

    /** The request parameter naming the handler. */
    public static final String HANDLER_PARAM = "handler";

    private final Map<String, XMLHttpRequestHandler> handlers = new ConcurrentHashMap<String, XMLHttpRequestHandler>();

    /**
     * @param request the current request
     * @return the URL path of the servlet
     */
    public static String getServletPath(HttpServletRequest request)
    {
        // For example, context path "/console" gives "/console/xmlHttpRequest", which pages can
        // use as the request URL.
        return request.getContextPath() + SERVLET_PATH;
    }

    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        for (Enumeration<?> e = config.getInitParameterNames(); e.hasMoreElements();)
        {
            String name = (String) e.nextElement();
            // Surrounding white space in the class name is dropped, so values laid out on separate
            // lines in the deployment descriptor still load.
            String className = config.getInitParameter(name).trim();
            try
            {
                Class<?> c = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
                // asSubclass throws ClassCastException for a class that does not implement the
                // handler interface. That, a missing class or a failing constructor each stops the
                // servlet from starting, with the handler name and class in the message.
                handlers.put(name, c.asSubclass(XMLHttpRequestHandler.class).newInstance());
            }
            catch (Exception ex)
            {
                throw new ServletException("Cannot make the XMLHttpRequest handler " + name + " (" + className + ")", ex);
            }
        }
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        String name = request.getParameter(HANDLER_PARAM);
        XMLHttpRequestHandler handler = (name == null) ? null : handlers.get(name);
        if (handler == null)
        {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "No XMLHttpRequest handler " + name);
            return;
        }
        // no-cache is set before the handler runs, so it precedes any body the handler writes and
        // keeps browsers from reusing an earlier answer to the same URL.
        response.setHeader("Cache-Control", "no-cache");
        handler.processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        doGet(request, response);
    }
}
