/*
 * Renders Beehive NetUI tree nodes with a reduced layout. The prefix and suffix hooks for spacers,
 * vertical lines, connection images, selection links, item icon prefix, label prefix, content and
 * the start div prefix write nothing, so TreeRenderer's calls to them add no markup. The item icon
 * becomes a single img tag whose path joins the inheritable state's icon root with the node's or
 * default icon, followed by a space. Label suffixes add a space, and the div hooks add line breaks
 * so the emitted HTML stays line-separated.
 */
package com.bea.content.ui.framework.tree;

import org.apache.beehive.netui.tags.rendering.AbstractRenderAppender;
import org.apache.beehive.netui.tags.tree.AttributeRenderer;
import org.apache.beehive.netui.tags.tree.InheritableState;
import org.apache.beehive.netui.tags.tree.TreeElement;
import org.apache.beehive.netui.tags.tree.TreeRenderer;

public class ContentUITreeRenderer extends TreeRenderer
{
  protected void renderSpacerPrefix(AbstractRenderAppender writer, TreeElement node)
  {
  }

  protected void renderSpacerSuffix(AbstractRenderAppender writer, TreeElement node)
  {
  }

  protected void renderVerticalLinePrefix(AbstractRenderAppender writer, TreeElement node)
  {
  }

  protected void renderVerticalLineSuffix(AbstractRenderAppender writer, TreeElement node)
  {
  }

  protected void renderConnectionImagePrefix(AbstractRenderAppender writer, TreeElement node)
  {
  }

  protected void renderConnectionImageSuffix(AbstractRenderAppender writer, TreeElement node)
  {
  }

  protected void renderSelectionLinkPrefix(AbstractRenderAppender writer, TreeElement node)
  {
  }

  protected void renderSelectionLinkSuffix(AbstractRenderAppender writer, TreeElement node)
  {
  }

  protected void renderItemIconPrefix(AbstractRenderAppender writer, TreeElement node)
  {
  }

  /**
   * Example: with icon root images and no node icon, the path is images/ plus the state's item
   * icon; a node icon doc.gif gives images/doc.gif.
   */
  protected void renderItemIcon(AbstractRenderAppender writer, TreeElement node, AttributeRenderer attrs, InheritableState state)
  {
    renderItemIconPrefix(writer, node);

    String icon = node.getIcon();
    if (icon == null) {
      icon = state.getIconRoot() + "/" + state.getItemIcon();
    }
    else
    {
      icon = state.getIconRoot() + "/" + icon;
    }

    if (icon != null)
    {
      String alt = null;

      String label = node.getLabel();
      // The label serves as alt text only when the node marks it legal for that use; otherwise the
      // node's title is used.
      if ((label != null) && (node.isLabelLegalAsAlt()))
      {
        alt = label;
      } else {
        alt = node.getTitle();
      }

      // The alt text comes from node labels or titles, so it is escaped before going into the
      // single-quoted attribute; for example, It's becomes It&#39;s.
      writer.append("<img src='" + icon + "' alt='" + escapeAttribute(alt) + "' border='0' style='vertical-align: text-bottom;'/>");

      renderItemIconSuffix(writer, node);
    }
  }

  // Escapes text for use inside a quoted HTML attribute
  private static String escapeAttribute(String value)
  {
    // A null value passes through unchanged.
    if (value == null) {
      return null;
    }
    // The ampersand must be replaced first, so the entities added later are not escaped again. For
    // example, "<" becomes "&lt;", not "&amp;lt;".
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
      .replace("'", "&#39;").replace("\"", "&quot;");
  }

  protected void renderItemIconSuffix(AbstractRenderAppender writer, TreeElement node)
  {
    // The space keeps the icon apart from whatever the tree renderer writes next.
    writer.append(" ");
  }

  protected void renderLabelPrefix(AbstractRenderAppender writer, TreeElement node)
  {
  }

  protected void renderLabelSuffix(AbstractRenderAppender writer, TreeElement node)
  {
    writer.append(" ");
  }

  protected void renderContentPrefix(AbstractRenderAppender writer, TreeElement node)
  {
  }

  protected void renderContentSuffix(AbstractRenderAppender writer, TreeElement node)
  {
  }

  protected void renderStartDivPrefix(AbstractRenderAppender writer, TreeElement node)
  {
  }

  protected void renderStartDivSuffix(AbstractRenderAppender writer, TreeElement node)
  {
    writer.append("\n");
  }

  protected void renderEndDivPrefix(AbstractRenderAppender writer, TreeElement node)
  {
    // A newline plus indentation puts the closing div on its own indented line.
    writer.append("\n   ");
  }

  protected void renderEndDivSuffix(AbstractRenderAppender writer, TreeElement node)
  {
    writer.append("\n");
  }
}
