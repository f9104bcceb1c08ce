/*
 * Abstract UriBuilder that wraps another JAX-RS UriBuilder and forwards each builder call to it.
 * It also carries the servlet request and token manager that subclasses need at build time. Every
 * fluent setter returns this wrapper, not the wrapped builder, so a chain such as path then
 * queryParam then build ends in the subclass's build. It reads the WSRP request parameter and the
 * proxy request header that subclasses use to choose a build strategy, and it names the headers
 * that carry the proxy scheme, host, port, webapp and servlet. The static factory methods are
 * hidden and always throw, so callers obtain builders through the UriService.
 */
package oracle.webcenter.jaxrs.framework.uri;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriBuilderException;

import oracle.webcenter.jaxrs.framework.security.tokenmanager.ITokenManager;

/**
 * Abstract class to build REST specific URLs using a javax.ws.rs.core.UriBuilder.
 */
public abstract class RestUriBuilder extends UriBuilder {

    /* The UriBuilder */
    protected UriBuilder uriBuilder = null;
    /* The request */
    protected HttpServletRequest request = null;
    /* The TokenManager */
    protected ITokenManager tokenManager = null;

    /* RenderRequest Parameter indicating coming from a JCS WSRP request */
    public static final String IS_WSRP = "_isWsrp";
    /* HTTP Header indicating proxy service scheme */
    public static final String PROXY_SCHEME = "X-ORACLE-REST-PROXY-SCHEME";
    /* HTTP Header indicating proxy service host */
    public static final String PROXY_HOST = "X-ORACLE-REST-PROXY-HOST";
    /* HTTP Header indicating proxy service host port */
    public static final String PROXY_PORT = "X-ORACLE-REST-PROXY-PORT";
    /* HTTP Header indicating proxy service webapp */
    public static final String PROXY_WEBAPP = "X-ORACLE-REST-PROXY_WEBAPP";
    /* HTTP Header indicating proxy service servlet */
    public static final String PROXY_SERVLET = "X-ORACLE-REST-PROXY-SERVLET";
    /* HTTP Header indicating proxy service request */
    public static final String IS_PROXY = "X-ORACLE-REST-PROXY-REQUEST";

    /**
     * Constructor.
     * @param uriBuilder The UriBuilder.
     * @param request The HttpServletRequest.
     * @param tokenManager The TokenManager.
     */
    public RestUriBuilder(UriBuilder uriBuilder, HttpServletRequest request, ITokenManager tokenManager) {
        // All three values are stored as given. A null request or token manager is accepted here
        // and only matters once build or the request checks run.
        this.uriBuilder = uriBuilder;
        this.request = request;
        this.tokenManager = tokenManager;
    }

    /**
     * Constructor.
     * @param uriBuilder The UriBuilder.
     */
    public RestUriBuilder(UriBuilder uriBuilder) {
        // Request and token manager stay null; isWSRPRequest and isProxyRequest need setRequest to
        // be called first.
        this.uriBuilder = uriBuilder;
    }

    /**
     * Not supported; use the UriService to obtain a UriBuilder.
     *
     * @param uri the URI.
     * @return never returns.
     * @throws UnsupportedOperationException always.
     */
    public static UriBuilder fromUri(String uri) {
        // Hides the inherited static UriBuilder.fromUri, so a call through RestUriBuilder or a
        // subclass always throws. A call made as UriBuilder.fromUri is unaffected, because static
        // methods are hidden, not overridden.
        throw new UnsupportedOperationException("Operation not supported.  Use the UriService to obtain a " +
                                                "UriBuilder.");
    }

    /**
     * Not supported; use the UriService to obtain a UriBuilder.
     *
     * @param uri the URI.
     * @return never returns.
     * @throws UnsupportedOperationException always.
     */
    public static UriBuilder fromUri(URI uri) {
        // Same as the String overload: it always throws when reached through this class.
        throw new UnsupportedOperationException("Operation not supported.  Use the UriService to obtain a " +
                                                "UriBuilder.");
    }

    /**
     * Not supported; use the UriService to obtain a UriBuilder.
     *
     * @param path the path.
     * @return never returns.
     * @throws UnsupportedOperationException always.
     */
    public static UriBuilder fromPath(String path) {
        // Throws; a RestUriBuilder is only made around an existing builder through its
        // constructors.
        throw new UnsupportedOperationException("Operation not supported.  Use the UriService to obtain a " +
                                                "UriBuilder.");
    }

    /**
     * Not supported; use the UriService to obtain a UriBuilder.
     *
     * @param resource the JAX-RS resource class.
     * @return never returns.
     * @throws UnsupportedOperationException always.
     */
    public static UriBuilder fromResource(Class<?> resource) {
        // Always throws, like the other hidden factories.
        throw new UnsupportedOperationException("Operation not supported.  Use the UriService to obtain a " +
                                                "UriBuilder.");
    }

    /**
     * Sets the HttpServletRequest.
     * @param request The HttpServletRequest.
     */
    public void setRequest(HttpServletRequest request) {
        // Replaces the request that isWSRPRequest, isProxyRequest and subclass build logic read;
        // the wrapped builder is not touched.
        this.request = request;
    }

    /**
     * Sets the TokenManager.
     * @param tokenManager The TokenManager.
     */
    public void setTokenManager(ITokenManager tokenManager) {
        // A null token manager makes DefaultUriBuilder.build skip adding a token.
        this.tokenManager = tokenManager;
    }

    /**
     * Determines whether template variables are accepted.
     */
    public boolean isTemplateEnabled() {
        // Defaults to false; DefaultUriBuilder overrides it to return true. Nothing in this class
        // reads the value.
        return false;
    }

    /**
     * Is this call part of a JCS WSRP call.
     * @return True if part of a JCS WSRP call.
     */
    public boolean isWSRPRequest() {
        // Boolean.parseBoolean returns false for a missing parameter and matches true
        // case-insensitively, so _isWsrp=TRUE counts and _isWsrp=1 does not. Throws
        // NullPointerException if no request is set.
        return Boolean.parseBoolean(request.getParameter(IS_WSRP));
    }

    /**
     * Is the call part of a REST service proxy call.
     * @return True if part of a REST service proxy call.
     */
    public boolean isProxyRequest() {
        // Reads the proxy marker from a header rather than a parameter. The same parseBoolean
        // rules apply, so a missing header means false.
        return Boolean.parseBoolean(request.getHeader(IS_PROXY));
    }

    /**
     * Make a clone of this UriBuilder. The state of the new builder will be set to the current state
     * of this builder.
     *
     * @return a clone of this builder.
     */
    @Override
    public abstract UriBuilder clone();

    /**
     * Initialize the values (and template) of the UriBuilder based on the URI parameter.
     *
     * @param uri the URI to initialize the UriBuilder instance
     * @return the updated UriBuilder
     * @throws IllegalArgumentException
     */
    @Override
    public UriBuilder uri(URI uri) throws IllegalArgumentException {
        // Like every setter below, it forwards to the wrapped builder and returns this wrapper, so
        // the chain stays on RestUriBuilder and ends in its subclass's build.
        this.uriBuilder.uri(uri);
        return this;
    }

    /**
     * Sets the scheme.
     *
     * @param scheme the scheme, passing null will unset the scheme
     * @return the updated UriBuilder
     * @throws IllegalArgumentException if scheme is illegal
     */
    @Override
    public UriBuilder scheme(String scheme) throws IllegalArgumentException {
        // Null unsets the scheme on the wrapped builder; DefaultUriBuilder calls this to apply the
        // proxy scheme header.
        this.uriBuilder.scheme(scheme);
        return this;
    }

    /**
     * Sets the scheme specific part.
     *
     * @param ssp the scheme specific part, passing null will unset the scheme specific part
     * @return the updated UriBuilder
     * @throws IllegalArgumentException if ssp is illegal
     */
    @Override
    public UriBuilder schemeSpecificPart(String ssp) throws IllegalArgumentException {
        // Forwarded unchanged; any validation error comes from the wrapped builder.
        this.uriBuilder.schemeSpecificPart(ssp);
        return this;
    }

    /**
     * Sets the user information.
     *
     * @param ui the user information, passing null will unset the user information
     * @return the updated UriBuilder
     */
    @Override
    public UriBuilder userInfo(String ui) {
        // Null unsets the user information on the wrapped builder.
        this.uriBuilder.userInfo(ui);
        return this;
    }

    /**
     * Sets the host.
     *
     * @param host the host
     * @return the updated UriBuilder
     * @throws IllegalArgumentException if host is illegal, such as containing a colon
     */
    @Override
    public UriBuilder host(String host) throws IllegalArgumentException {
        // DefaultUriBuilder calls this to apply the proxy host header.
        this.uriBuilder.host(host);
        return this;
    }

    /**
     * Sets the port.
     *
     * @param port the port, passing -1 will unset the port
     * @return the updated UriBuilder
     * @throws IllegalArgumentException if port is less than -1
     */
    @Override
    public UriBuilder port(int port) throws IllegalArgumentException {
        // Receives the Integer parsed from the proxy port header in DefaultUriBuilder; -1 unsets
        // the port.
        this.uriBuilder.port(port);
        return this;
    }

    /**
     * Sets the URI path of the built URI.
     *
     * @param path the URI path, passing null will unset the path
     * @return the updated UriBuilder
     * @throws IllegalArgumentException
     */
    @Override
    public UriBuilder replacePath(String path) {
        // DefaultUriBuilder calls this with the rewritten proxy path before it builds again.
        this.uriBuilder.replacePath(path);
        return this;
    }

    /**
     * Append a path to the existing path of an UriBuilder.
     *
     * @param path the toString representation of a URI path
     * @return the updated UriBuilder
     * @throws IllegalArgumentException if path is null
     */
    @Override
    public UriBuilder path(String path) throws IllegalArgumentException {
        // Appends to, rather than replaces, the wrapped builder's existing path.
        this.uriBuilder.path(path);
        return this;
    }

    /**
     * Append a path derived from the specified JAX-RS resource class to the existing path of an
     * UriBuilder.
     *
     * @param resource JAX-RS resource class
     * @return the updated UriBuilder
     * @throws IllegalArgumentException if resource is null
     */
    @Override
    public UriBuilder path(Class resource) throws IllegalArgumentException {
        // The path comes from the @Path annotation of the resource class, resolved by the wrapped
        // builder.
        this.uriBuilder.path(resource);
        return this;
    }

    /**
     * Append a path derived from the named JAX-RS resource method in the specified JAX-RS resource
     * class to the existing path of an UriBuilder.
     *
     * @param resource JAX-RS resource class
     * @param method name of the JAX-RS resource method
     * @return the updated UriBuilder
     * @throws IllegalArgumentException if resource is null
     * @throws IllegalArgumentException if method is null
     * @throws IllegalArgumentException if method not found or is ambiguous
     */
    @Override
    public UriBuilder path(Class resource, String method) throws IllegalArgumentException {
        // The wrapped builder looks up the named method on the class and appends its @Path value.
        this.uriBuilder.path(resource, method);
        return this;
    }

    /**
     * Append a path derived from the specified JAX-RS resource method to the existing path of an
     * UriBuilder.
     *
     * @param method JAX-RS resource method
     * @return the updated UriBuilder
     * @throws IllegalArgumentException if method is null
     */
    @Override
    public UriBuilder path(Method method) throws IllegalArgumentException {
        // Appends the method's @Path value as resolved by the wrapped builder.
        this.uriBuilder.path(method);
        return this;
    }

    /**
     * Append path segments to the existing path of an UriBuilder.
     *
     * @param segments the URI path segments, each segment may contain unescaped templates
     * @return the updated UriBuilder
     * @throws IllegalArgumentException if segments are null or contain null segment
     */
    @Override
    public UriBuilder segment(String... segments) throws IllegalArgumentException {
        // Each argument is appended as one path segment, and the wrapped builder encodes a slash
        // inside a segment instead of splitting it.
        this.uriBuilder.segment(segments);
        return this;
    }

    /**
     * Sets the matrix parameters of the last path segment.
     *
     * @param matrix the matrix parameters, may contain unescaped templates
     * @return the updated UriBuilder
     * @throws IllegalArgumentException if matrix is null
     */
    @Override
    public UriBuilder replaceMatrix(String matrix) throws IllegalArgumentException {
        // Replaces only the matrix parameters of the last path segment.
        this.uriBuilder.replaceMatrix(matrix);
        return this;
    }

    /**
     * Append matrix parameter to the existing path of an UriBuilder. If multiple
     * matrix parameters with the same name are added, the newly added parameter
     * is appended to the list of values for the existing parameter with the given
     * name.
     *
     * @param name matrix parameter name
     * @param values matrix parameter value(s), each object will be converted to
     * a String using its toString() method, may contain unescaped
     * templates
     * @return the updated UriBuilder
     * @throws IllegalArgumentException if name or values are null
     */
    @Override
    public UriBuilder matrixParam(String name, Object... values) throws IllegalArgumentException {
        // Values for a repeated name accumulate rather than replace.
        this.uriBuilder.matrixParam(name, values);
        return this;
    }

    /**
     * Replaces the matrix parameters with the specified name if there exists any
     * using the specified values. If no matrix parameters with the same name
     * exists, a new matrix parameter is added using the specified values.
     *
     * @param name parameter name
     * @param values parameter value(s), each object will be converted to
     * a String using its toString() method, passing null or
     * an empty array will remove all matrix parameters with
     * the specified name, may contain unescaped templates
     * @return the updated UriBuilder
     * @throws IllegalArgumentException if name is null
     */
    @Override
    public UriBuilder replaceMatrixParam(String name, Object... values)
    throws IllegalArgumentException {
        // Passing no values removes every matrix parameter with that name.
        this.uriBuilder.replaceMatrixParam(name, values);
        return this;
    }

    /**
     * Sets the query of the built URI.
     *
     * @param query the query string, may contain unescaped templates matching
     * URI template variables, passing null will
     * unset the query
     * @return the updated UriBuilder
     * @throws IllegalArgumentException
     */
    @Override
    public UriBuilder replaceQuery(String query) throws IllegalArgumentException {
        // The token and WSRP marker are appended later, inside DefaultUriBuilder.build, so
        // replacing the query here does not remove them from the built URI.
        this.uriBuilder.replaceQuery(query);
        return this;
    }

    /**
     * Append query parameters to the existing query of an UriBuilder. If multiple
     * query parameters with the same name are added, the newly added parameter
     * is appended to the list of values for the existing parameter with the given
     * name.
     *
     * @param name parameter name
     * @param values parameter value(s), each object will be converted to
     * a String using its toString() method, may contain unescaped
     * templates
     * @return the updated UriBuilder
     * @throws IllegalArgumentException if name or values are null
     */
    @Override
    public UriBuilder queryParam(String name, Object... values) throws IllegalArgumentException {
        // DefaultUriBuilder also calls this on the wrapped builder to add the token and WSRP
        // marker. Repeated names add values; for example, two calls with page give page=1&page=2.
        this.uriBuilder.queryParam(name, values);
        return this;
    }

    /**
     * Replaces the query with the specified name if there exists any using the
     * specified values. If no query parameters with the same name exists, a
     * new query parameter is added using the specified values.
     *
     * @param name parameter name
     * @param values parameter value(s), each object will be converted to
     * a String using its toString() method, passing null or
     * an empty array will remove all query parameters with
     * the specified name, may contain unescaped templates
     * @return the updated UriBuilder
     * @throws IllegalArgumentException if name is null
     */
    @Override
    public UriBuilder replaceQueryParam(String name, Object... values)
    throws IllegalArgumentException {
        // Use this instead of queryParam when a parameter must hold a single value, for example
        // turning an existing page=1 into page=2.
        this.uriBuilder.replaceQueryParam(name, values);
        return this;
    }

    /**
     * Sets the URI fragment of the built URI.
     *
     * @param fragment the URI fragment, may contain unencoded templates matching
     * URI template variables, passing null will unset the fragment
     * @return the updated UriBuilder
     */
    @Override
    public UriBuilder fragment(String fragment) {
        // Null unsets the fragment on the wrapped builder.
        this.uriBuilder.fragment(fragment);
        return this;
    }

    /**
     * Build a URI using the supplied parameters, each encoded using
     * it's associated compatible media type encoder.
     *
     *
     * @param values the template parameter name and value pair, each name and value
     * will be converted to a String using its toString() method
     * @return the URI built from this UriBuilder
     * @throws IllegalArgumentException if value is null or zero length, or
     * a template parameter doesn't have a corresponding value
     * @throws UriBuilderException if a URI could not be built from this builder.
     */
    @Override
    public URI buildFromMap(Map<String, ? extends Object> values)
    throws IllegalArgumentException, UriBuilderException {
        // Delegates straight to the wrapped builder. DefaultUriBuilder overrides only
        // build(Object...), so map-based builds skip the token, WSRP and proxy handling.
        return this.uriBuilder.buildFromMap(values);
    }

    /**
     * Build a URI using the supplied encoded parameters, each encoded using
     * it's associated compatible media type if necessary.
     *
     * @param values the template parameter name and value pair, each name and value
     * will be converted to a String using its toString() method
     * @return the URI built from this UriBuilder
     * @throws IllegalArgumentException if value is null or zero length, or
     * a template parameter doesn't have a corresponding value
     * @throws UriBuilderException if a URI could not be built from this builder.
     */
    @Override
    public URI buildFromEncodedMap(Map<String, ? extends Object> values)
    throws IllegalArgumentException, UriBuilderException {
        // Also plain delegation, so encoded map builds get no token or rewriting from
        // DefaultUriBuilder.
        return this.uriBuilder.buildFromEncodedMap(values);
    }

    /**
     * Build a URI using the supplied parameters, each encoded using
     * it's associated compatible media type encoder.
     *
     * @param values the template parameter values, each value will be converted
     * to a String using its toString() method
     * @return the URI built from this UriBuilder
     * @throws IllegalArgumentException if values is null, or zero length,
     * contains null or zero length value, or a template
     * parameter doesn't have a corresponding value
     * @throws UriBuilderException if a URI could not be built from this builder.
     */
    @Override
    public URI build(Object... values) throws IllegalArgumentException, UriBuilderException {
        // The base behaviour is plain delegation. DefaultUriBuilder replaces it to add the token
        // and apply WSRP or proxy rewriting.
        return this.uriBuilder.build(values);
    }

    /**
     * Build a URI using the supplied encoded parameters, each encoded using
     * it's associated compatible media type if necessary.
     *
     *
     * @param values the template parameter values, each value will be converted
     * to a String using its toString() method
     * @return the URI built from this UriBuilder
     * @throws IllegalArgumentException if values is null, or zero length,
     * contains null or zero length value, or a template
     * parameter doesn't have a corresponding value
     * @throws UriBuilderException if a URI could not be built from this builder.
     */
    @Override
    public URI buildFromEncoded(Object... values) throws IllegalArgumentException, UriBuilderException {
        // Plain delegation that DefaultUriBuilder does not override, so encoded builds get none of
        // the token or rewrite handling.
        return this.uriBuilder.buildFromEncoded(values);
    }

}
