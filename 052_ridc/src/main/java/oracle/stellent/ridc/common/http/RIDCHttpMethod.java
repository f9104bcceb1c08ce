/*
 * Describes one request's life. Callers set headers, parameters, query, cookie policy and
 * redirects, then execute it. They then read the status, headers and body stream, and finally call
 * releaseConnection. getRidcClient leads back to the owning RIDCHttpClient.
 */
package oracle.stellent.ridc.common.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import oracle.stellent.ridc.common.util.NameValuePair;

import org.apache.commons.httpclient.URIException;

/**
 * One HTTP request and, once executed, its response.
 */
public interface RIDCHttpMethod {

    void addRequestHeader(String name, String value);

    void setRequestHeader(String headerName, String headerValue);

    void setParameter(String param, String value);

    void setQueryString(List<NameValuePair> params);

    void setCookiePolicy(String cookiePolicy);

    void setFollowRedirects(boolean followRedirects);

    /**
     * Callers must handle both the java.net URISyntaxException and the commons-httpclient
     * URIException.
     */
    URI getURI() throws URISyntaxException, URIException;

    /**
     * Sends the request.
     *
     * @return the HTTP status code
     */
    int execute() throws IOException;

    int getStatusCode();

    String getStatusLine();

    RIDCHttpHeader getResponseHeader(String headerName);

    List<RIDCHttpHeader> getResponseHeaders();

    InputStream getResponseBodyAsStream() throws IOException;

    /**
     * Gives the connection back (call once the response is read).
     */
    void releaseConnection();

    RIDCHttpClient getRidcClient();

    /**
     * The library's own method object, where the implementation exposes it (else null).
     */
    default Object getDelegateObject() {
        // Implementations that wrap a library method override this; otherwise callers get null and
        // must check for it.
        return null;
    }
}
