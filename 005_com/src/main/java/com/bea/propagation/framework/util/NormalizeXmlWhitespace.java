package com.bea.propagation.framework.util;

import com.bea.p13n.util.debug.Debug;

import java.util.StringTokenizer;

/**
  Removes extra whitespace, including embedded CRLFs, tabs etc, from XML
  prior to creating an archive.
  Results in smaller archives.
 */

public class NormalizeXmlWhitespace {
  // logger
  private static final Debug debug = Debug.getInstance(NormalizeXmlWhitespace.class);

  /**
   * Tabs, CR, LF and form feeds are removed, not replaced, while plain spaces stay: "<a>\n  <b/>"
   * becomes "<a>  <b/>".
   */
  public static String normalizeForXmlExport(String xml) {
    StringBuilder normalized = new StringBuilder(xml.length());

    StringTokenizer tokenizer = new StringTokenizer(xml, "\t\n\r\f");
    while (tokenizer.hasMoreTokens()) {
      normalized.append(tokenizer.nextToken());
    }
    return normalized.toString();

  }
}
