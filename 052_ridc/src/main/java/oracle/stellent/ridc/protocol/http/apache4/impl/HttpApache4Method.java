/*
 * Forwards RIDCHttpMethod calls to one HttpClient 4 request object and to the response it
 * produces. Headers, params, query string and URI are set on the request before execute. execute
 * runs the request on the wrapper's DefaultHttpClient and keeps the HttpResponse, from which
 * status, headers and body are then read. Reading any response value before execute fails, because
 * response is still null.
 */
package oracle.stellent.ridc.protocol.http.apache4.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.http.RIDCHttpHeader;
import oracle.stellent.ridc.common.http.RIDCHttpMethod;
import oracle.stellent.ridc.common.http.impl.RIDCHttpHeaderImpl;
import oracle.stellent.ridc.common.util.HttpUtils;
import oracle.stellent.ridc.common.util.NameValuePair;
import oracle.stellent.ridc.protocol.http.apache4.utils.Apache4Utils;

import org.apache.commons.httpclient.URIException;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

/**
 * Wrapper class of Http Method using HTTPClient 4.x
 *
 * @param <M>
 */
public abstract class HttpApache4Method<M extends HttpRequestBase> implements RIDCHttpMethod
{
  protected M method = null;
  /**
   * Null until execute returns; holds only the most recent response.
   */
  private HttpResponse response;
  protected HttpApache4Client httpClient;

  @Override
  public void addRequestHeader(String name, String value)
  {
    method.addHeader(name, value);
  }

  @Override
  public InputStream getResponseBodyAsStream() throws IOException
  {
    // The stream comes from the response entity, which exists only for responses that carry a
    // body.
    return response.getEntity().getContent();
  }

  @Override
  public RIDCHttpHeader getResponseHeader(String headerName)
  {
    Header[] headers = response.getHeaders(headerName);
    // When a header repeats, only its first occurrence is returned; when it is absent, the result
    // is null.
    if (null != headers && headers.length > 0)
    {
      return new RIDCHttpHeaderImpl(headers[0].getName(), headers[0].getValue());
    }

    return null;
  }

  @Override
  public List<RIDCHttpHeader> getResponseHeaders()
  {
    Header[] allHeaders = response.getAllHeaders();
    return Apache4Utils.convertToRIDCHeaders(allHeaders);
  }

  @Override
  public int getStatusCode()
  {
    return response.getStatusLine().getStatusCode();
  }

  @Override
  public String getStatusLine()
  {
    return response.getStatusLine().toString();
  }

  @Override
  public URI getURI() throws URISyntaxException, URIException
  {
    return method.getURI();
  }

  @Override
  public void releaseConnection()
  {
    // Aborts the request, which releases its connection without reading the rest of the body.
    method.abort();
  }

  @Override
  public void setCookiePolicy(String cookiePolicy)
  {
    HttpClientParams.setCookiePolicy(method.getParams(), cookiePolicy);
  }

  @Override
  public void setFollowRedirects(boolean followRedirects)
  {
    // Sets redirect handling on this request's params only, leaving the client's params unchanged.
    HttpClientParams.setRedirecting(method.getParams(), followRedirects);
  }

  @Override
  public void setRequestHeader(String headerName, String headerValue)
  {
    method.setHeader(headerName, headerValue);
  }

  @Override
  public void setParameter(String param, String value)
  {
    method.getParams().setParameter(param, value);
  }

  @Override
  public void setQueryString(List<NameValuePair> nvpairList)
  {
    // Example: the pairs (a, 1) and (b, "x y") format to "a=1&b=x+y", with names and values
    // url-encoded as UTF-8. HttpUtils.replaceQueryString then puts that string into the request
    // URI in place of its query.
    String formattedString = URLEncodedUtils.format(Apache4Utils.convertNVPair(nvpairList), HTTP.UTF_8);
    URI uri = HttpUtils.replaceQueryString(this.method.getURI(), formattedString);
    this.method.setURI(uri);
  }

  @Override
  public RIDCHttpClient getRidcClient()
  {
    return httpClient;
  }

  @Override
  public int execute() throws IOException
  {
    // The cast holds because HttpApache4Client.getDelegateObject returns its DefaultHttpClient. It
    // is fetched on every call, so a client swapped in by resetState is the one used.
    DefaultHttpClient client = (DefaultHttpClient)this.getRidcClient().getDelegateObject();
    this.response = client.execute(this.method);
    // Returns the same status code that later getStatusCode calls will read from the stored
    // response.
    return response.getStatusLine().getStatusCode();
  }
}
