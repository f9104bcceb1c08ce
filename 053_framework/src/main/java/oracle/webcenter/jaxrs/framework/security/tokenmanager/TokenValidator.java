/*
 * Rejects requests whose servlet request fails the inherited isValid token check, before they
 * reach the resource. The constructor hands the ResourceConfig to AbstractTokenValidator and keeps
 * the injected HttpServletRequest. filter checks that stored request, not the ContainerRequest it
 * receives.
 */
package oracle.webcenter.jaxrs.framework.security.tokenmanager;

import com.sun.jersey.api.core.ResourceConfig;
import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerRequestFilter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

/**
 * Request filter that rejects requests without a valid security token.
 *
 */
public class TokenValidator extends AbstractTokenValidator implements ContainerRequestFilter {
    private HttpServletRequest requestProxy;

    public TokenValidator(@Context ResourceConfig resourceConfig, @Context HttpServletRequest request) throws ServletException  {
        super(resourceConfig);
        this.requestProxy = request;
    }


    /**
     * Do token validation for the call; invalid tokens are answered with 403 Forbidden.
     *
     * @param request The request object for the rest service. This can be used to retrieve any HTTP headers and/or body content
     *
     * @return the ContainerRequest object
     */
    @Override
    public ContainerRequest filter(ContainerRequest request) {
        if (!isValid(this.requestProxy)) {
            Response.ResponseBuilder builder = Response.status(Response.Status.FORBIDDEN);
            // Throwing WebApplicationException ends processing and sends the 403 response as
            // built, with no body.
            throw new WebApplicationException(builder.build());
        }
        // Valid requests continue unchanged.
        return request;
    }
}
