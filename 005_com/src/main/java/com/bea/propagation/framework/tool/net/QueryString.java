/*
 * Accumulates URL-encoded name=value pairs, joined by ampersands, for use as a URL query string.
 */
package com.bea.propagation.framework.tool.net;

import java.net.URLEncoder;

public class QueryString 
{
  private StringBuilder queryString = new StringBuilder();
  
  /**
   * Add a parameter to the query string to pass to a URL.  The name and
   * value are URL encoded.
   */
  public void addParameter(Object name, Object value)
  {
    // An ampersand is added only once a pair is already present, so the first pair has none.
    if (!queryString.toString().trim().equals(""))
    {
      queryString.append("&");
    }
    queryString.append(URLEncoder.encode(name.toString()));
    queryString.append("=");
    queryString.append(URLEncoder.encode(value.toString()));
  }
  
  public String toString()
  {
    return queryString.toString();
  }
}
