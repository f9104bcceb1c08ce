/*
 * Puts the HTTP library behind one client object that keeps cookies, credentials, proxy and
 * timeout settings. It hands out GET and POST method objects for URLs, which callers then execute
 * and read through RIDCHttpMethod. resetState and clear drop the state and the parameters
 * separately, and getDelegateObject reaches the library's own object.
 */
package oracle.stellent.ridc.common.http;

import java.util.List;

import oracle.stellent.ridc.RIDCCookie;
import oracle.stellent.ridc.auth.Credentials;

/**
 * An HTTP client library as the content server clients use it (implemented over Apache
 * HttpClient 3.1 and 4.x).
 */
public interface RIDCHttpClient {

    void addCookie(RIDCCookie cookie);

    List<RIDCCookie> getCookies();

    /**
     * Drops the client-level parameters.
     */
    void clear();

    /**
     * Drops the state (cookies, credentials).
     */
    void resetState();

    void setAuthenticationPreemptive(boolean preemptive);

    /**
     * @param scope "any" for every host
     */
    void setCredentials(String scope, Credentials credentials);

    void setProxy(String proxyHost, int proxyPort, String proxyUsername, String proxyPassword);

    void setSocketTimeout(int socketTimeout);

    RIDCHttpGetMethod getGetMethod(String url);

    RIDCHttpPostMethod getPostMethod(String url);

    /**
     * The library's own client object.
     */
    Object getDelegateObject();
}
