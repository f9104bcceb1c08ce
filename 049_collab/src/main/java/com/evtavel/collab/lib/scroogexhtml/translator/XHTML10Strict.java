/*
 * Translator variant for XHTML 1.0 Strict: empty elements end with " />" and paragraph style comes
 * from getCssParagraph.
 */
package com.evtavel.collab.lib.scroogexhtml.translator;

import com.evtavel.collab.lib.scroogexhtml.ParagraphProperties;

/**
 * Output as XHTML 1.0 Strict.
 */
public class XHTML10Strict extends Translator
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
