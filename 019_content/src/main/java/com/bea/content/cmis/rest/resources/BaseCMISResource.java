package com.bea.content.cmis.rest.resources;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.internal.ContentContextHelper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;

import oracle.webcenter.jaxrs.framework.service.RestService;
import oracle.webcenter.jaxrs.framework.uri.UriService;

/**
 * Resources for CMIS REST binding should use @Context @RestService uriService to 
 * set injection point that will be called when this class is instantiate. Then
 * the getUriService() method can be safely used.
 */
public abstract class BaseCMISResource 
{
    private static final Debug debug = Debug.getInstance(BaseCMISResource.class);

    private UriService uriService;
    private HttpServletRequest httpRequest;
    
    /**
     * Injection point called when the resource is created. getUriService returns null if this
     * never ran.
     */
    @RestService
    public void setUriService(UriService uriService)
    {
        debug.out(uriService);
        this.uriService = uriService;
    }
    
    @Context
    public void setHttpRequest(HttpServletRequest httpRequest)
    {
        debug.out(httpRequest);
        this.httpRequest = httpRequest;
    }

    public HttpServletRequest getHttpRequest()
    {
        debug.out(httpRequest);
        return httpRequest;
    }

    /**
     * Builds the context from the injected request on every call instead of caching it. It depends
     * on setHttpRequest having run first.
     */
    public ContentContext getContentContext() throws RepositoryException {
        debug.out("content context for request", httpRequest);
        return ContentContextHelper.getDefaultContentContext(httpRequest);
    }

    public UriService getUriService()
    {
        debug.out(uriService);
        return uriService;
    }
}
