/*
 * Concrete RestUriBuilder whose build turns the wrapped JAX-RS builder's output into the URL the
 * client should call. Before building, it appends a token query parameter when a token manager is
 * set. It then picks one of three shapes: a WSRP resource-rewrite string when the request carries
 * the WSRP marker, a URL rebased onto proxy scheme, host, port, webapp and servlet headers, or the
 * plain built URI. Each build call changes the wrapped builder, so repeated calls on one instance
 * add further query parameters.
 */
package oracle.webcenter.jaxrs.framework.uri;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import oracle.webcenter.jaxrs.framework.security.tokenmanager.ITokenManager;

/**
 * The default UriBuilder for building REST urls.
 */
public class DefaultUriBuilder extends RestUriBuilder {

    /**
     * Leaves request and token manager null, so setRequest must be called before build, which
     * reads the request for the WSRP and proxy checks.
     */
    public DefaultUriBuilder(UriBuilder uriBuilder) {
        super(uriBuilder);
    }

    public DefaultUriBuilder(UriBuilder uriBuilder, HttpServletRequest request,
                             ITokenManager tokenManager) {
        super(uriBuilder, request, tokenManager);
    }

    @Override
    public UriBuilder clone() {
        // The wrapped builder is cloned so later path or query changes on the copy leave this
        // builder alone. The request and token manager references are shared with the copy.
        UriBuilder uri = uriBuilder.clone();
        return new DefaultUriBuilder(uri, request, tokenManager);
    }

    @Override
    public boolean isTemplateEnabled() {
        // Overrides the base default of false.
        return true;
    }

    /**
     * Builds REST urls using the default implementation, but adds security token parameters if using
     * a TokenManager. If in a portal environment scenario (WSRP) will build URLs to go through the
     * WSRP renderer. If this request is a REST service proxy request, this method will build the url
     * to go through that proxy.
     *
     * @param values The values to build the URI with.
     *
     * @return The REST URI.
     *
     * @throws IllegalArgumentException if values are null.
     * @throws UriBuilderException if a URI could not be built from this builder.
     */
    @Override
    public URI build(Object... values) {

        if (tokenManager != null) {
            // Makes sure an HTTP session exists, creating one if needed, before the token is
            // created.
            request.getSession(true);
            String tokenName = tokenManager.getName();
            String token = tokenManager.createToken(request, -1);
            uriBuilder.queryParam(tokenName, token);
        }

        // Handle building URIs using JCS WSRP rendered link..
        if (isWSRPRequest()) {
            // Marks the built URL so that requests made through it are again recognized as WSRP
            // requests and keep using the WSRP rewriting
            uriBuilder.queryParam(IS_WSRP, true);
            URI uri = uriBuilder.build(values);
            // Requires the built URI to have a scheme. The result becomes wsrp-secureURL, so the
            // rewritten link keeps https when the original used it.
            boolean secure = uri.getScheme().equals("https");
            String rewriteVal = uri.toString();

            try {
                // The real URL is UTF-8 URL-encoded into wsrp-url, and the current session id is
                // embedded. The whole string is returned as a relative URI for the portal to
                // rewrite.
                rewriteVal = "wsrp_rewrite?wsrp-urlType=resource&wsrp-secureURL=" + secure + "&wsrp-url=" +
                             URLEncoder.encode(uri.toString(), "UTF-8") +
                             "&wsrp-requiresRewrite=true&wsrp-sessionID=" + request.getSession().getId() +
                             "&wsrp-resourceID=&wsrp-resourceState=&wsrp-resourceCacheability=/wsrp_rewrite";
            } catch (UnsupportedEncodingException e) {
                // The Java platform is required to support UTF-8, so this branch is not expected
                // to run. If it does, the error is returned as a 500 response.
                Response response =
                    Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
                throw new WebApplicationException(response);
            }

            return URI.create(rewriteVal);
        }
        // Handle building URLs using proxy information in a proxy call..
        else if (isProxyRequest()) {
            String scheme = request.getHeader(PROXY_SCHEME);
            String host = request.getHeader(PROXY_HOST);
            String port = request.getHeader(PROXY_PORT);
            String webapp = request.getHeader(PROXY_WEBAPP);
            String servlet = request.getHeader(PROXY_SERVLET);

            URI uri = uriBuilder.build(values);

            String oldPath = uri.getPath();

            // Replaces the first match of the context path with the proxy webapp; for example,
            // /app/rest/items with context /app and header /proxy becomes /proxy/rest/items.
            // replaceFirst treats the context and servlet paths as regular expressions.
            if (webapp != null)
                oldPath = oldPath.replaceFirst(request.getContextPath(), webapp);
            if (servlet != null)
                oldPath = oldPath.replaceFirst(request.getServletPath(), servlet);

            uriBuilder.replacePath(oldPath);
            if (scheme != null)
                uriBuilder.scheme(scheme);
            if (port != null)
                uriBuilder.port(Integer.valueOf(port));
            if (host != null)
                uriBuilder.host(host);

            uri = uriBuilder.build(values);
            // Builds again from the rewritten path plus any proxy scheme, port and host. A missing
            // header leaves that part of the original URI in place.
            return uriBuilder.build(values);

        }
        // Otherwise, handle normal building of the URI..
        else
            return uriBuilder.build(values);
    }

}
