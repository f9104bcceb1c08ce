/*
 * Response filter that rewrites the self link of a Linked entity to the exact request URI, query
 * string included, so clients see the address they actually called.
 */
package oracle.webcenter.jaxrs.framework.filters;

import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerResponse;
import com.sun.jersey.spi.container.ContainerResponseFilter;

import oracle.webcenter.jaxrs.framework.model.LinkElement;
import oracle.webcenter.jaxrs.framework.model.Linked;
import oracle.webcenter.jaxrs.framework.uri.RestUriBuilder;

public class HypermediaResponseFilter implements ContainerResponseFilter {

    public HypermediaResponseFilter() {
    }

    public ContainerResponse filter( ContainerRequest request,
                                     ContainerResponse response ) {
        final Object entity = response.getEntity();

        // Entities that are not Linked, and Linked ones without a self link, pass through
        // unchanged.
        if ( entity instanceof Linked ) {
            Linked linked = (Linked)entity;
            LinkElement linkElement = linked.getLinkElement( "self" );

            // a call through the REST proxy keeps the self link its resource wrote through the proxy
            if ( linkElement != null && !Boolean.parseBoolean( request.getHeaderValue( RestUriBuilder.IS_PROXY ) ) ) {
                // The link object is changed in place, so the response keeps the same entity.
                linkElement.setHref( request.getRequestUri().toString() );
            }
        }

        return response;
    }
}
