/*
 * Creates a GET request for a URL and ties it to the client wrapper whose HttpClient will execute
 * it; all other behaviour comes from HttpApache3Method.
 */
package oracle.stellent.ridc.protocol.http.apache3.impl;

import oracle.stellent.ridc.common.http.RIDCHttpGetMethod;

import org.apache.commons.httpclient.methods.GetMethod;

/**
 * Wrapper class of GetMethod
 *
 */
public class HttpApache3GetMethod extends HttpApache3Method<GetMethod> implements RIDCHttpGetMethod
{

  public HttpApache3GetMethod(String url, HttpApache3Client httpApache3Client)
  {
    super();
    this.apacheMethod = new GetMethod(url);
    this.ridcClient = httpApache3Client;
  }

}
