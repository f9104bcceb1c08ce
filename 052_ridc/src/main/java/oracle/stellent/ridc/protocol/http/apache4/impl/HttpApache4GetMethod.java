/*
 * Creates an HttpClient 4 GET request for a URL and ties it to the client wrapper that will
 * execute it; everything else comes from HttpApache4Method.
 */
package oracle.stellent.ridc.protocol.http.apache4.impl;

import oracle.stellent.ridc.common.http.RIDCHttpGetMethod;

import org.apache.http.client.methods.HttpGet;

public class HttpApache4GetMethod extends HttpApache4Method<HttpGet> implements RIDCHttpGetMethod
{
  public HttpApache4GetMethod(String url, HttpApache4Client httpApache4Client)
  {
    super();
    method = new HttpGet(url);
    httpClient = httpApache4Client;
  }
}
