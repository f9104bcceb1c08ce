/*
 * Singleton default UriService that hands out DefaultUriBuilder instances wrapping the builders of
 * the current UriInfo. Each new builder receives the request and token manager stored on the
 * singleton. Every builder it returns therefore adds tokens and applies WSRP or proxy rewriting
 * according to the values set at that moment.
 */
package oracle.webcenter.jaxrs.framework.uri;

import javax.ws.rs.core.UriBuilder;

/**
 * Default UriService Implementation for application.
 * These should be over ridden by a custom implementation for an application to handle different
 * scenarios.
 */
public class DefaultUriService extends UriService {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static UriService ourInstance = new DefaultUriService();

    public static UriService getInstance() {
        return ourInstance;
    }

    private DefaultUriService() {
    }

    /**
     * Gets a new UriBuilder initialized with the URI and associated state of this
     * UriInfo.
     *
     * @return the request URI builder.
     *
     * @throws IllegalStateException if no UriInfo is set.
     */
    @Override
    public RestUriBuilder getRequestUriBuilder() {
        // Fails fast until setUriInfo has been called with a non-null value.
        if (getUriInfo() == null)
            throw new IllegalStateException("No UriInfo set.  Make sure UriInfo is set on UriService " +
                                            "before calling this method.");
        UriBuilder uriBuilder = getUriInfo().getRequestUriBuilder();
        // Passes the stored request and token manager so DefaultUriBuilder.build can add a token
        // and check the WSRP and proxy markers.
        return new DefaultUriBuilder(uriBuilder, getRequest(), getTokenManager());
    }

    /**
     * Gets a new UriBuilder initialized with the absolute path URI and associated state of this
     * UriInfo.
     *
     * @return the absolute path URI builder.
     *
     * @throws IllegalStateException if no UriInfo is set.
     */
    @Override
    public RestUriBuilder getAbsolutePathUriBuilder() {
        if (getUriInfo() == null)
            throw new IllegalStateException("No UriInfo set.  Make sure UriInfo is set on UriService " +
                                            "before calling this method.");
        // Same checks as above, but the builder is rooted at the absolute request path without its
        // query.
        UriBuilder uriBuilder = getUriInfo().getAbsolutePathBuilder();
        return new DefaultUriBuilder(uriBuilder, getRequest(), getTokenManager());
    }

    /**
     * Gets a new UriBuilder initialized with the base URI and associated state of this
     * UriInfo.
     *
     * @return the base URI builder.
     *
     * @throws IllegalStateException if no UriInfo is set.
     */
    @Override
    public RestUriBuilder getBaseUriBuilder() {
        if (getUriInfo() == null)
            throw new IllegalStateException("No UriInfo set.  Make sure UriInfo is set on UriService " +
                                            "before calling this method.");
        // Rooted at the application base URI, for links to other resources.
        UriBuilder uriBuilder = getUriInfo().getBaseUriBuilder();
        return new DefaultUriBuilder(uriBuilder, getRequest(), getTokenManager());
    }
}
