/*
 * Writes HTML 4.01 Strict markup: empty elements close with a plain >, and paragraph formatting
 * goes into CSS.
 */
package com.evtavel.collab.lib.scroogexhtml.translator;

import com.evtavel.collab.lib.scroogexhtml.ParagraphProperties;

/**
 * Output as HTML 4.01 Strict.
 */
public class HTML401Strict extends Translator
{
  public String getCloseEmptyElement()
  {
    return ">";
  }

  public String getParagraphStyle(ParagraphProperties pp)
  {
    return getCssParagraph(pp);
  }
}
