/*
 * Adapts a Commons HttpClient 3 client to the RIDCHttpClient interface. Each setter writes into
 * the wrapped client's params, host configuration or HttpState. getGetMethod and getPostMethod
 * hand this wrapper to new method objects, which later execute through getDelegateObject. Cookies,
 * credentials and proxy credentials all live in the one HttpState, so resetState discards them
 * together. A static block registers the "idcAllCookies" cookie spec once per class load, before
 * any request can select it with setCookiePolicy.
 */
package oracle.stellent.ridc.protocol.http.apache3.impl;

import java.util.List;

import oracle.stellent.ridc.RIDCCookie;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.util.StringTools;
import oracle.stellent.ridc.protocol.http.apache3.utils.AllCookieSpec;
import oracle.stellent.ridc.protocol.http.apache3.utils.Apache3Utils;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.cookie.CookiePolicy;

/**
 * Wrapper for HTTPClient
 *
 */

public class HttpApache3Client implements RIDCHttpClient
{
  /**
   * The wrapped client; every method here reads or writes it, and the method objects run their
   * requests through it.
   */
  private HttpClient httpClient = null;



  static {
    // Registers AllCookieSpec under the name "idcAllCookies" so that a request can choose it by
    // that name as its cookie policy.
    CookiePolicy.registerCookieSpec("idcAllCookies", AllCookieSpec.class);
  }

  /**
   * With multithreaded false the client keeps its default connection manager. With true, a
   * MultiThreadedHttpConnectionManager is installed so that one client can serve several threads,
   * and stale checking makes it test a pooled connection before reusing it.
   */
  public HttpApache3Client(boolean multithreaded)
  {
    httpClient = new HttpClient();

    // Multithreading basic preparation
    if(multithreaded)
    {
      MultiThreadedHttpConnectionManager manager = new MultiThreadedHttpConnectionManager();
      manager.getParams().setStaleCheckingEnabled(true);
      httpClient.setHttpConnectionManager(manager);
    }
  }

  @Override
  public void clear()
  {
    // Clears the client-level parameters, which drops settings made here such as the socket
    // timeout and preemptive authentication.
    httpClient.getParams().clear();
  }

  @Override
  public void setSocketTimeout(int socketTimeout)
  {
    httpClient.getParams().setSoTimeout(socketTimeout);
  }

  @Override
  public void setProxy(String proxyHost, int proxyPort, String proxyUsername, String proxyPassword)
  {
    httpClient.getHostConfiguration().setProxy(proxyHost, proxyPort);

    UsernamePasswordCredentials creds = null;
    if(!StringTools.isEmpty(proxyUsername))
    {
      creds = new UsernamePasswordCredentials(proxyUsername, proxyPassword);
    }

    // An empty or null username leaves creds null, and that null is what gets stored as the proxy
    // credentials for any scope.
    httpClient.getState().setProxyCredentials(AuthScope.ANY, creds);
  }

  @Override
  public void setCredentials(String scope, Credentials idcCredentials)
  {
    org.apache.commons.httpclient.Credentials credentials =
      Apache3Utils.getCredentials(idcCredentials);

    // The scope argument is not consulted; the converted credentials are stored under
    // AuthScope.ANY, which matches every host, port and realm.
    httpClient.getState().setCredentials(AuthScope.ANY, credentials);
  }

  @Override
  public void setAuthenticationPreemptive(boolean preemptive)
  {
    httpClient.getParams().setAuthenticationPreemptive(preemptive);
  }

  @Override
  public List<RIDCCookie> getCookies()
  {
    Cookie[] cookies = httpClient.getState().getCookies();
    return Apache3Utils.convert(cookies);
  }

  @Override
  public void addCookie(RIDCCookie cookie)
  {
    // Builds an HttpClient 3 cookie from the RIDC cookie's domain, name, value, path, max age and
    // secure flag.
    Cookie apacheCookie = new Cookie(cookie.getDomain(),
                                     cookie.getName(),
                                     cookie.getValue(),
                                     cookie.getPath(),
                                     cookie.getMaxAge(),
                                     cookie.isSecure());
    httpClient.getState().addCookie(apacheCookie);
  }

  @Override
  public void resetState()
  {
    // Replacing the HttpState drops every cookie, credential and proxy credential at once, while
    // the client's params and proxy host stay in place.
    httpClient.setState(new HttpState());
  }

  @Override
  public HttpApache3GetMethod getGetMethod(String url)
  {
    return new HttpApache3GetMethod(url, this);
  }

  @Override
  public HttpApache3PostMethod getPostMethod(String url)
  {
    return new HttpApache3PostMethod(url, this);
  }

  @Override
  public HttpClient getDelegateObject()
  {
    return this.httpClient;
  }
}
