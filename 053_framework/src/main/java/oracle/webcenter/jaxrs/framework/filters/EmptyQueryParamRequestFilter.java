package oracle.webcenter.jaxrs.framework.filters;

import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerRequestFilter;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Pattern;

/**
 * When the request contains one of the paging/projection query parameters with
 * an empty value, it is removed from the request URI.
 * E.g. given: http://server/path?startIndex=&a=a
 * would be converted to: http://server/path?a=a
 */
public class EmptyQueryParamRequestFilter implements ContainerRequestFilter {

    /**
     * The character after an empty value is removed with it, e.g. "?startIndex=&a=a" becomes
     * "?a=a".
     */
    private static final String queryParamRegex = "(startIndex|itemsPerPage|projection|visibility)=(&|$|#)";
    public static final Pattern queryParamPattern = Pattern.compile( queryParamRegex );

    public ContainerRequest filter( ContainerRequest containerRequest ) {
        try {
            // Only the request URI is rewritten; the base URI stays as it was.
            containerRequest.setUris( containerRequest.getBaseUri(),
                                      new URI( queryParamPattern.matcher( containerRequest.getRequestUri().
                        toString() ).replaceAll( "" ) ) );
        } catch ( URISyntaxException e ) {
            // keep the original URIs
        }
        return containerRequest;
    }
}
