/*
 * Forwards the RIDCHttpMethod operations to one wrapped HttpClient 3 method, converting headers,
 * URIs and query parameters between RIDC and Apache types. Subclass constructors must set
 * apacheMethod and ridcClient. execute then runs the request on the client owned by ridcClient.
 * After that, status, headers and body are read from the same method object, and releaseConnection
 * hands the connection back.
 */
package oracle.stellent.ridc.protocol.http.apache3.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.http.RIDCHttpHeader;
import oracle.stellent.ridc.common.http.RIDCHttpMethod;
import oracle.stellent.ridc.common.http.impl.RIDCHttpHeaderImpl;
import oracle.stellent.ridc.common.util.NameValuePair;
import oracle.stellent.ridc.protocol.http.apache3.utils.Apache3Utils;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.StatusLine;
import org.apache.commons.httpclient.URIException;

/**
 * Abstract class implementing the RIDCHttpMethod interface
 *
 * @param <M>
 */
public abstract class HttpApache3Method<M extends HttpMethodBase> implements RIDCHttpMethod
{
  /**
   * Set by the subclass constructor and null until then, so every delegating call needs a fully
   * constructed subclass.
   */
  protected M apacheMethod = null;
  protected HttpApache3Client ridcClient;

  @Override
  public void releaseConnection()
  {
    apacheMethod.releaseConnection();
  }

  @Override
  public M getDelegateObject()
  {
    return apacheMethod;
  }

  @Override
  public int getStatusCode()
  {
    return apacheMethod.getStatusCode();
  }

  @Override
  public URI getURI() throws URISyntaxException, URIException
  {
    org.apache.commons.httpclient.URI uri = apacheMethod.getURI();
    // Converts through the string form to get a java.net.URI; a string that java.net.URI rejects
    // raises URISyntaxException.
    return new URI(uri.toString());
  }

  @Override
  public InputStream getResponseBodyAsStream() throws IOException
  {
    return apacheMethod.getResponseBodyAsStream();
  }

  @Override
  public void setRequestHeader(String headerName, String headerValue)
  {
    apacheMethod.setRequestHeader(headerName, headerValue);
  }

  @Override
  public RIDCHttpHeader getResponseHeader(String headerName)
  {
    Header responseHeader = apacheMethod.getResponseHeader(headerName);
    // Returns null, rather than an empty header, when the response has no header of that name.
    if (responseHeader != null)
    {
      return new RIDCHttpHeaderImpl(responseHeader.getName(), responseHeader.getValue());
    }

    return null;
  }

  @Override
  public void setQueryString(List<NameValuePair> params)
  {
    // Converts the RIDC pairs to HttpClient pairs; the resulting query string replaces any query
    // already on the request.
    apacheMethod.setQueryString(Apache3Utils.convert(params));
  }

  @Override
  public List<RIDCHttpHeader> getResponseHeaders()
  {
    Header[] responseHeaders = apacheMethod.getResponseHeaders();
    return Apache3Utils.convertToRIDCHeaders(responseHeaders);
  }

  @Override
  public String getStatusLine()
  {
    StatusLine statusLine = apacheMethod.getStatusLine();
    // Needs a response: before execute the status line is null and toString cannot be called on
    // it.
    return statusLine.toString();
  }

  @Override
  public void setFollowRedirects(boolean followRedirects)
  {
    apacheMethod.setFollowRedirects(followRedirects);
  }

  @Override
  public void addRequestHeader(String name, String value)
  {
    apacheMethod.addRequestHeader(name, value);
  }

  @Override
  public void setCookiePolicy(String cookiePolicy)
  {
    // Per-request params take precedence over the client's, so a policy name such as
    // "idcAllCookies" applies only to this request.
    apacheMethod.getParams().setCookiePolicy(cookiePolicy);
  }

  @Override
  public void setParameter(String param, String value)
  {
    apacheMethod.getParams().setParameter(param, value);
  }

  @Override
  public RIDCHttpClient getRidcClient()
  {
    return ridcClient;
  }

  @Override
  public int execute() throws IOException
  {
    // The cast holds because HttpApache3Client returns its HttpClient from getDelegateObject.
    // executeMethod returns the status code and leaves the response on apacheMethod.
    HttpClient httpClient = (HttpClient)this.getRidcClient().getDelegateObject();
    return httpClient.executeMethod(apacheMethod);
  }
}
