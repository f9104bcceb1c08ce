/*
 * Holds the markup that differs between output document types. Subclasses choose how empty
 * elements close and which paragraph tag form they use. Both shared paragraph builders map the
 * alignment through getAlignValue. Each returns a tag that starts with four spaces and ends with a
 * line break and six spaces of indent.
 */
package com.evtavel.collab.lib.scroogexhtml.translator;

import com.evtavel.collab.lib.scroogexhtml.ParagraphProperties;

/**
 * Writes the markup that differs between the output document types: how empty elements
 * close and how paragraph formatting is expressed.
 */
public abstract class Translator implements W3CDocument
{
  /**
   * The end of an empty element: " /&gt;" in XHTML, "&gt;" in HTML.
   */
  public abstract String getCloseEmptyElement();

  /**
   * The text put between a list item tag and its content.
   */
  public String getMargin()
  {
    return "        ";
  }

  /**
   * The opening paragraph tag for the given formatting.
   */
  public abstract String getParagraphStyle(ParagraphProperties pp);

  /**
   * The alignment as a CSS value, or null for the default (left).
   */
  protected static String getAlignValue(ParagraphProperties pp)
  {
    // Left alignment and any unknown value fall to the default branch and return null, so callers
    // write no alignment.
    switch (pp.getAlign())
    {
      case ParagraphProperties.ALIGN_CENTER: return "center";
      case ParagraphProperties.ALIGN_RIGHT: return "right";
      case ParagraphProperties.ALIGN_JUSTIFY: return "justify";
      default: return null;
    }
  }

  /**
   * A paragraph tag with the alignment and indents as a CSS style attribute
   * (twips converted to points).
   */
  protected static String getCssParagraph(ParagraphProperties pp)
  {
    StringBuffer style = new StringBuffer();
    String sAlign = getAlignValue(pp);
    if (null != sAlign)
      style.append("text-align:").append(sAlign).append(";");
    if (0 != pp.getLeftIndent())
      style.append("margin-left:").append(pp.getLeftIndent() / 20).append("pt;");
    if (0 != pp.getRightIndent())
      style.append("margin-right:").append(pp.getRightIndent() / 20).append("pt;");
    if (0 != pp.getFirstIndent())
      style.append("text-indent:").append(pp.getFirstIndent() / 20).append("pt;");
    StringBuffer b = new StringBuffer("    <p");
    // With no alignment and no indents the tag is a bare <p>, with no empty style attribute.
    if (style.length() > 0)
      b.append(" style=\"").append(style).append("\"");
    return b.append(">\r\n      ").toString();
  }

  /**
   * A paragraph tag with the alignment as an align attribute (transitional document types).
   */
  protected static String getAlignParagraph(ParagraphProperties pp)
  {
    String sAlign = getAlignValue(pp);
    StringBuffer b = new StringBuffer("    <p");
    if (null != sAlign)
      b.append(" align=\"").append(sAlign).append("\"");
    // This form writes only the alignment, never the indents.
    return b.append(">\r\n      ").toString();
  }
}
