package com.bea.p13n.mail;

/**
 * This class is used to store results from a JSP or servlet.
 *
 */
public class ServletResults implements java.io.Serializable {
  /**
   * Plain public fields, returned by getJSPResults.
   */
  public String contentType;
  public String charset;
  public String content;
}
