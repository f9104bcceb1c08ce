// Stand-in for the page-flow tag library class org.apache.beehive.netui.tags.tree.TreeRenderer.
package org.apache.beehive.netui.tags.tree;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.tags.rendering.AbstractRenderAppender;

/**
 * Writes a tree as nested divs: for each shown node its indentation, its expand/collapse link
 * (to the current URL with parameters tree = root's object name and node = the node's name, which
 * TreeCRI handles), its icon, its label (a link when it has selection parameters or selection-link
 * attributes) and its content; the
 * children of expanded nodes follow. Subclasses change the pieces through the render* methods.
 */
public class TreeRenderer {

    /** The request the tree is written for. */
    protected HttpServletRequest _req;

    public TreeRenderer() {
    }

    /**
     * Writes the tree of a root element (or the subtree of any node).
     */
    public void render(AbstractRenderAppender writer, TreeElement node, HttpServletRequest request,
        InheritableState state) {
        _req = request;
        String treeName = null;
        for (TreeElement r = node; r != null; r = r.getParent()) {
            if (r instanceof ITreeRootElement) {
                treeName = ((ITreeRootElement) r).getObjectName();
            }
        }
        renderNode(writer, node, 0, state == null ? new InheritableState() : state, treeName);
    }

    private void renderNode(AbstractRenderAppender writer, TreeElement node, int level, InheritableState state,
        String treeName) {
        AttributeRenderer attrs = new AttributeRenderer();
        attrs.setAttributes(node.getAttributeList());

        renderStartDivPrefix(writer, node);
        writer.append("<div" + attrs.render(AttributeRenderer.DIV) + ">");
        renderStartDivSuffix(writer, node);

        for (int i = 0; i < level; i++) {
            renderSpacerPrefix(writer, node);
            // Indents with an empty padded span for each level; Beehive's renderer draws spacer
            // and vertical-line images from the image root instead. The vertical-line hooks are
            // never called here.
            writer.append("<span style='padding-left:16px'></span>");
            renderSpacerSuffix(writer, node);
        }

        renderConnectionImagePrefix(writer, node);
        TreeElement[] children = node.getChildren();
        boolean expandable = !node.isLeaf() || children.length > 0;
        // Writes a plain "+" or "-" text link; Beehive's renderer shows node expanded and
        // collapsed images here. The image root of InheritableState is never read in this stub.
        if (expandable && treeName != null && _req != null) {
            writer.append("<a href=\"" + escape(_req.getRequestURI() + "?tree=" + treeName + "&node=" + node.getName())
                + "\">" + (node.isExpanded() ? "-" : "+") + "</a>");
        } else {
            writer.append("<span>&nbsp;</span>");
        }
        renderConnectionImageSuffix(writer, node);

        renderItemIcon(writer, node, attrs, state);

        renderSelectionLinkPrefix(writer, node);
        String link = selectionLink(node);
        if (link == null && attrs.render(AttributeRenderer.SELECTION_LINK).length() > 0) {
            link = "#";
        }
        if (link != null && !node.isDisabled()) {
            writer.append("<a href=\"" + escape(link) + "\"" + attrs.render(AttributeRenderer.SELECTION_LINK) + ">");
        }
        renderLabelPrefix(writer, node);
        writer.append(escape(node.getLabel() == null ? "" : node.getLabel()));
        renderLabelSuffix(writer, node);
        if (link != null && !node.isDisabled()) {
            writer.append("</a>");
        }
        renderSelectionLinkSuffix(writer, node);

        renderContent(writer, node);

        renderEndDivPrefix(writer, node);
        writer.append("</div>");
        renderEndDivSuffix(writer, node);

        if (node.isExpanded()) {
            for (TreeElement child : children) {
                renderNode(writer, child, level + 1, state, treeName);
            }
        }
    }

    /**
     * The selection link of a node: the current URL with the node's parameters and its name
     * (parameter "node"), or null when the node has no parameters.
     */
    private String selectionLink(TreeElement node) {
        if (node.getParams().isEmpty() || _req == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(_req.getRequestURI()).append("?node=").append(encode(node.getName()));
        for (Iterator it = node.getParams().entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            Object v = e.getValue();
            Object[] values = v instanceof Object[] ? (Object[]) v : new Object[] {v};
            for (Object value : values) {
                sb.append('&').append(encode(String.valueOf(e.getKey()))).append('=').append(encode(String.valueOf(value)));
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String escape(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ pieces

    protected void renderStartDivPrefix(AbstractRenderAppender writer, TreeElement node) {
    }

    protected void renderStartDivSuffix(AbstractRenderAppender writer, TreeElement node) {
    }

    protected void renderSpacerPrefix(AbstractRenderAppender writer, TreeElement node) {
    }

    protected void renderSpacerSuffix(AbstractRenderAppender writer, TreeElement node) {
    }

    protected void renderVerticalLinePrefix(AbstractRenderAppender writer, TreeElement node) {
    }

    protected void renderVerticalLineSuffix(AbstractRenderAppender writer, TreeElement node) {
    }

    protected void renderConnectionImagePrefix(AbstractRenderAppender writer, TreeElement node) {
    }

    protected void renderConnectionImageSuffix(AbstractRenderAppender writer, TreeElement node) {
    }

    /** Writes the icon of a node (its own, else the tree's item icon), under the icon root. */
    protected void renderItemIcon(AbstractRenderAppender writer, TreeElement node, AttributeRenderer attrs,
        InheritableState state) {
        String icon = node.getIcon() != null ? node.getIcon() : state.getItemIcon();
        if (icon == null) {
            return;
        }
        renderItemIconPrefix(writer, node);
        String root = state.getIconRoot();
        String src = root == null ? icon : root + "/" + icon;
        String alt = node.getLabel() != null && node.isLabelLegalAsAlt() ? node.getLabel() : node.getTitle();
        writer.append("<img src=\"" + escape(src) + "\" alt=\"" + escape(alt) + "\" border=\"0\""
            + attrs.render(AttributeRenderer.ICON) + "/>");
        renderItemIconSuffix(writer, node);
    }

    protected void renderItemIconPrefix(AbstractRenderAppender writer, TreeElement node) {
    }

    protected void renderItemIconSuffix(AbstractRenderAppender writer, TreeElement node) {
    }

    protected void renderSelectionLinkPrefix(AbstractRenderAppender writer, TreeElement node) {
    }

    protected void renderSelectionLinkSuffix(AbstractRenderAppender writer, TreeElement node) {
    }

    protected void renderLabelPrefix(AbstractRenderAppender writer, TreeElement node) {
    }

    protected void renderLabelSuffix(AbstractRenderAppender writer, TreeElement node) {
    }

    /** Writes the content markup of a node, when it has any. */
    protected void renderContent(AbstractRenderAppender writer, TreeElement node) {
        String content = node.getContent();
        if (content != null) {
            renderContentPrefix(writer, node);
            writer.append(content);
            renderContentSuffix(writer, node);
        }
    }

    protected void renderContentPrefix(AbstractRenderAppender writer, TreeElement node) {
    }

    protected void renderContentSuffix(AbstractRenderAppender writer, TreeElement node) {
    }

    protected void renderEndDivPrefix(AbstractRenderAppender writer, TreeElement node) {
    }

    protected void renderEndDivSuffix(AbstractRenderAppender writer, TreeElement node) {
    }
}
