/*
 * Abstract holder of the UriInfo, servlet request and token manager that subclasses use to create
 * builders for the request URI, its absolute path, or the application base. The three values are
 * set through plain setters, normally by the injectable provider just before the service is handed
 * out. They must be in place before any of the builder getters is called.
 */
package oracle.webcenter.jaxrs.framework.uri;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import oracle.webcenter.jaxrs.framework.security.tokenmanager.ITokenManager;

/**
 * Default Uri Service for building REST specific URLs.
 */
public abstract class UriService {

    /**
     * Stays null until setUriInfo is called; DefaultUriService throws IllegalStateException while
     * it is still null.
     */
    private UriInfo uriInfo = null;
    /**
     * Passed to each builder, which uses it for the session, WSRP and proxy checks.
     */
    private HttpServletRequest request = null;
    /**
     * May be null, in which case the builders add no token.
     */
    private ITokenManager tokenManager = null;

    /**
     * Obtain the UriInfo object set for the UriService.
     * @return The UriInfo object.
     */
    public UriInfo getUriInfo() {
        return uriInfo;
    }

    /**
     * Obtain the HttpServletRequest object set for the UriService.
     * @return The HttpServletRequest object.
     */
    public HttpServletRequest getRequest() {
        return request;
    }

    /**
     * Obtain the ITokenManager object set for the UriService.
     * @return The ITokenManager object.
     */
    public ITokenManager getTokenManager() {
        return tokenManager;
    }

    /**
     * Sets the UriInfo object set for the UriService.
     * @param uriInfo The UriInfo object.
     */
    public void setUriInfo(UriInfo uriInfo) {
        this.uriInfo = uriInfo;
    }

    /**
     * Sets the HttpServletRequest object.
     * @param request The HttpServletRequest.
     */
    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    /**
     * Sets the ITokenManager object.
     * @param tokenManager The ITokenManager.
     */
    public void setTokenManager(ITokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }

    /**
     * Determines whether template variables are accepted.
     */
    public boolean isTemplateEnabled() {
        // Defaults to false and DefaultUriService does not override it, while DefaultUriBuilder's
        // method of the same name returns true.
        return false;
    }

    /**
     * Gets a new UriBuilder initialized with the URI and associated state of this
     * UriInfo.
     *
     * @return the request URI builder.
     *
     * @throws IllegalStateException if not called from an incoming HTTP request.
     */
    public abstract UriBuilder getRequestUriBuilder() throws IllegalStateException;

    /**
     * Gets a new UriBuilder initialized with the absolute path URI and associated state of this
     * UriInfo.
     *
     * @return the absolute path URI builder.
     *
     * @throws IllegalStateException if not called from an incoming HTTP request.
     */
    public abstract UriBuilder getAbsolutePathUriBuilder() throws IllegalStateException;


    /**
     * Gets a new UriBuilder initialized with the base URI and associated state of this
     * UriInfo.
     *
     * @return the base URI builder.
     *
     * @throws IllegalStateException if not called from an incoming HTTP request.
     */
    public abstract UriBuilder getBaseUriBuilder() throws IllegalStateException;
}
