/*
 * Translator variant for XHTML Basic 1.0: empty elements end with " />" and paragraph style comes
 * from getCssParagraph.
 */
package com.evtavel.collab.lib.scroogexhtml.translator;

import com.evtavel.collab.lib.scroogexhtml.ParagraphProperties;

/**
 * Output as XHTML Basic 1.0.
 */
public class XHTMLBasic10 extends Translator
{
  public String getCloseEmptyElement()
  {
    return " />";
  }

  public String getParagraphStyle(ParagraphProperties pp)
  {
    return getCssParagraph(pp);
  }
}
