/*
 * Adapts an HttpClient 4 DefaultHttpClient to the RIDCHttpClient interface. Cookies go in its
 * cookie store, credentials in its credentials provider, and proxy and timeout in its params. The
 * constructor registers the "idcAllCookies" cookie spec factory so that requests can choose it by
 * name. Preemptive authentication is a request interceptor placed at the front of the chain,
 * sending Basic credentials on the first request instead of waiting for a challenge. Method
 * objects execute through getDelegateObject, so after resetState replaces the client, later
 * requests use the new one.
 */
package oracle.stellent.ridc.protocol.http.apache4.impl;

import java.io.IOException;
import java.util.List;

import oracle.stellent.ridc.RIDCCookie;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.util.StringTools;
import oracle.stellent.ridc.protocol.http.apache4.utils.Apache4Utils;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Wrapper for HTTPClient
 *
 */

public class HttpApache4Client implements RIDCHttpClient
{
  /**
   * Replaced wholesale by resetState; a reference taken earlier keeps pointing at the old client.
   */
  DefaultHttpClient client = null;

  public HttpApache4Client()
  {
    client = new DefaultHttpClient();
    client.getCookieSpecs().register("idcAllCookies", new Apache4CookieSpecFactory());
  }

  @Override
  public void addCookie(RIDCCookie cookie)
  {
    // Only the name, value, domain, path and secure flag are copied; the RIDC cookie's max age is
    // not set on the HttpClient 4 cookie.
    BasicClientCookie aCookie = new BasicClientCookie(cookie.getName(),
                                                      cookie.getValue());
    aCookie.setDomain(cookie.getDomain());
    aCookie.setPath(cookie.getPath());
    aCookie.setSecure(cookie.isSecure());
    this.client.getCookieStore().addCookie(aCookie);
  }

  @Override
  public void clear()
  {
    // Drops the current parameter object, together with the proxy and socket timeout it held.
    this.client.setParams(null);
  }

  @Override
  public List<RIDCCookie> getCookies()
  {
    List<Cookie> aCookies = this.client.getCookieStore().getCookies();
    return Apache4Utils.convert(aCookies);
  }

  @Override
  public void resetState()
  {
    // A fresh client starts with an empty cookie store, an empty credentials provider, default
    // params and no interceptors added through this wrapper.
    this.client = new DefaultHttpClient();
  }

  /**
   * Runs before each request. When the target has no auth scheme yet and the credentials provider
   * holds credentials for the target host and port, it installs BasicScheme with those
   * credentials, so the credentials go out without a prior 401 round trip.
   */
  HttpRequestInterceptor preemptiveAuthHandler = new HttpRequestInterceptor()
  {
    @Override
    public void process(HttpRequest request, HttpContext context)
      throws HttpException, IOException
    {
      AuthState authState = (AuthState)context.getAttribute(ClientContext.TARGET_AUTH_STATE);
      CredentialsProvider credsProvider =
        (CredentialsProvider)context.getAttribute(ClientContext.CREDS_PROVIDER);
      HttpHost targetHost = (HttpHost)context.getAttribute(ExecutionContext.HTTP_TARGET_HOST);

      // If no auth scheme has been initialized yet
      if (authState.getAuthScheme() == null)
      {
        // Example: a target of host "server" and port 80 looks up scope (server, 80), which
        // matches credentials stored under AuthScope.ANY or under host "server" with any port.
        AuthScope authScope = new AuthScope(targetHost.getHostName(),
                                            targetHost.getPort());
        // Obtain credentials matching the target host
        org.apache.http.auth.Credentials creds = credsProvider.getCredentials(authScope);
        // If found, generate BasicScheme preemptively
        if (creds != null)
        {
          authState.setAuthScheme(new BasicScheme());
          authState.setCredentials(creds);
        }
      }
    }
  };

  @Override
  public void setAuthenticationPreemptive(boolean authPremptive)
  {
    if (authPremptive)
    {
      // Index 0 puts this interceptor ahead of the ones already registered, so the auth state is
      // prepared before the built-in interceptors run.
      client.addRequestInterceptor(preemptiveAuthHandler, 0);
    } else
    {
      // Removes every interceptor of this anonymous class from the client.
      client.removeRequestInterceptorByClass(preemptiveAuthHandler.getClass());
    }
  }

  @Override
  public void setCredentials(String scope, oracle.stellent.ridc.auth.Credentials idcCredentials)
  {

    AuthScope authScope = null;
    // Only "any", in any letter case, maps to AuthScope.ANY; any other scope is used as a host
    // name on any port.
    if ("any".equalsIgnoreCase(scope))
    {
      authScope = AuthScope.ANY;
    } else
    {
      // Example: the scope "server" becomes host "server" with any port and any realm.
      authScope = new AuthScope(scope, AuthScope.ANY_PORT);
    }

    org.apache.http.auth.Credentials apacheCredentials =
      Apache4Utils.convertCredentials(idcCredentials);

    client.getCredentialsProvider().setCredentials(authScope, apacheCredentials);
  }

  @Override
  public void setProxy(String proxyHost, int proxyPort, String proxyUsername, String proxyPassword)
  {
    HttpHost hcProxyHost = new HttpHost(proxyHost, proxyPort);
    if (!StringTools.isEmpty(proxyUsername))
    {
      // Proxy credentials are keyed by the proxy's own host and port; an empty or null username
      // stores nothing.
      client.getCredentialsProvider().setCredentials(new AuthScope(proxyHost, proxyPort),
                                                     new UsernamePasswordCredentials(proxyUsername,
                                                                                     proxyPassword));
    }

    // Routes every later request from this client through the proxy.
    client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, hcProxyHost);
  }

  @Override
  public void setSocketTimeout(int socketTimeout)
  {
    HttpConnectionParams.setSoTimeout(client.getParams(), socketTimeout);
  }

  @Override
  public HttpApache4GetMethod getGetMethod(String url)
  {
    return new HttpApache4GetMethod(url, this);
  }

  @Override
  public HttpApache4PostMethod getPostMethod(String url)
  {
    return new HttpApache4PostMethod(url, this);
  }

  @Override
  public DefaultHttpClient getDelegateObject()
  {
    return this.client;
  }
}
