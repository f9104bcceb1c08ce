package com.bea.portal.tools.patterns.ajax;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers one kind of the console's XMLHttpRequests (see
 * {@link com.bea.portal.tools.patterns.ajax.servlet.XMLHttpRequestServlet}).
 */
public interface XMLHttpRequestHandler
{
    /**
     * @param request the request
     * @param response where to write the answer
     * @throws IOException the answer could not be written
     */
    public void processRequest(HttpServletRequest request, HttpServletResponse response) throws IOException;
}
