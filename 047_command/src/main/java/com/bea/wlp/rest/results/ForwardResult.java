/*
 * Answers a request by forwarding it to another path of the web application through the request's
 * dispatcher, or with a 404 naming that path when no dispatcher is given.
 */
package com.bea.wlp.rest.results;

import com.bea.wlp.rest.command.RestContext;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * An answer made by another resource of the web application: the request is forwarded to its
 * path (query parameters included).
 */
public class ForwardResult extends RestResult {

    private final String uri;

    public ForwardResult(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void execute(RestContext restContext) throws IOException, ServletException {
        RequestDispatcher rd = restContext.getRequest().getRequestDispatcher(uri);
        // getRequestDispatcher returns null when the container cannot make a dispatcher for the
        // path, so a 404 is sent instead of a forward.
        if (rd == null) {
            restContext.getResponse().sendError(HttpServletResponse.SC_NOT_FOUND, uri);
            return;
        }
        // The target resource writes the answer on the same request and response, which must not
        // be committed yet, or forward throws IllegalStateException.
        rd.forward(restContext.getRequest(), restContext.getResponse());
    }
}
