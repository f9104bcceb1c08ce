/*
 * Keeps the current thread's request and response in thread-local slots, so that static code can
 * reach them without being passed them. setContext binds a pair and also records the request the
 * server is running on the thread at that moment. getRequest and getResponse compare that record
 * with the server's current request, so a binding left over from an earlier request on a reused
 * thread is passed over. getOuterRequest unwraps whatever getRequest yields.
 */
package com.bea.portal.tools.servlet.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import weblogic.servlet.internal.ServerStartListener;

/**
 * The request and response the current thread works for. Page-flow controllers bind them around
 * each action; elsewhere (views, tags) the request is the one the server runs on this thread.
 */
public final class HttpContext
{
    /**
     * Each thread has its own slots, so requests handled on different threads never see each
     * other's binding.
     */
    private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<HttpServletRequest>();
    private static final ThreadLocal<HttpServletResponse> RESPONSE = new ThreadLocal<HttpServletResponse>();
    /** The request the server ran on the thread when the context was bound. */
    private static final ThreadLocal<HttpServletRequest> SERVER_REQUEST = new ThreadLocal<HttpServletRequest>();

    private HttpContext()
    {
    }

    /**
     * Binds a request and response to the current thread.
     *
     * @param request the request; null unbinds
     * @param response the response; may be null
     */
    public static void setContext(HttpServletRequest request, HttpServletResponse response)
    {
        // A null request clears all three slots, so afterwards getRequest falls back to the
        // server's own request and getResponse gives null.
        if (request == null)
        {
            REQUEST.remove();
            RESPONSE.remove();
            SERVER_REQUEST.remove();
        }
        else
        {
            REQUEST.set(request);
            RESPONSE.set(response);
            // The getters compare this record with the server's current request, so they can tell
            // whether the server has moved on to another request on this thread.
            SERVER_REQUEST.set(ServerStartListener.getCurrentRequest());
        }
    }

    /**
     * @return the request bound to the thread (while the server still runs the request it was
     *         bound in), else the request the server runs on this thread, else null
     */
    public static HttpServletRequest getRequest()
    {
        HttpServletRequest request = REQUEST.get();
        HttpServletRequest serverRequest = ServerStartListener.getCurrentRequest();
        // Example: request A is bound while the server runs S1; later on the same thread the
        // server runs S2, and since S2 is not S1 the result is S2, not A. If the server runs no
        // request (null), A is returned.
        if ((request == null) || ((serverRequest != null) && (serverRequest != SERVER_REQUEST.get())))
        {
            return serverRequest;
        }
        return request;
    }

    /**
     * @return the outer (unscoped) request of {@link #getRequest()}, or null
     */
    public static HttpServletRequest getOuterRequest()
    {
        HttpServletRequest request = getRequest();
        return (request == null) ? null : ScopedServletUtils.getOuterRequest(request);
    }

    /**
     * @return the response bound to the thread (while the server still runs the request it was
     *         bound in), or null
     */
    public static HttpServletResponse getResponse()
    {
        HttpServletRequest serverRequest = ServerStartListener.getCurrentRequest();
        // This is the same staleness test as in getRequest, but a response has no server fallback,
        // so a stale binding yields null.
        if ((serverRequest != null) && (serverRequest != SERVER_REQUEST.get()))
        {
            return null;
        }
        return RESPONSE.get();
    }
}
