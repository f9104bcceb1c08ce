package com.bea.jsptools.patterns.tree;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.laf.PortalLookAndFeel;
import com.bea.netuix.laf.Skin;
import com.bea.p13n.pagination.PagedResult;

import org.apache.beehive.netui.tags.rendering.AbstractRenderAppender;
import org.apache.beehive.netui.tags.tree.AttributeRenderer;
import org.apache.beehive.netui.tags.tree.InheritableState;
import org.apache.beehive.netui.tags.tree.TreeElement;
import org.apache.beehive.netui.tags.tree.TreeRenderer;

/**
 * <p>
 * Overrides TreeRenderer for the purpose of implementing a few rendering behaviours
 * </p>
 * <p>
 * Adds the deep search filter icon, pagination links and custom node icons.
 * </p>
 * 
 * @see TreeRenderer
 */

@ResourceBundlePath(bundlePath = "com.bea.jsptools.patterns.tree.toolsTreeRenderer")
public class ToolsTreeRenderer extends TreeRenderer {
    /**
     * Arguments are positional: 1 and 2 are the previous and next onclick scripts, 3 is the range
     * label, 4 and 5 are the next and previous images, 6 and 7 are the previous and next CSS
     * classes, and 8 and 9 are the next and previous labels. The String.format call below must
     * pass them in exactly this order.
     */
    private static final String PAGINATION_UI = "&nbsp;&nbsp;"
    + "<span class='pagination-top'>"
    + "<a href=\"#\" onclick=\"%1$s\" class='%6$s'>"
    + "<img src='%5$s' border='0' style='vertical-align:middle; padding-right: 3px;' alt='%9$s' title='%9$s'/>"
    + "&nbsp;%9$s</a>\n"
    + "<div style='vertical-align:middle; display: inline; border-left: 1px solid rgb(0, 0, 0); border-right: 1px solid rgb(0, 0, 0); background-color: rgb(221, 221, 221); font-weight: bold;'>&nbsp;%3$s&nbsp;</div>&nbsp;\n"
    + "<a href=\"#\" onclick=\"%2$s\" class='%7$s'>\n" + "%8$s&nbsp;"
    + "<img src='%4$s' border='0' style='vertical-align:middle; padding-right: 3px;' alt='%8$s' title='%8$s'/></a>\n"
    + "</span>\n";

    /*
     * Filter message icon
     */
    private static final String DEEP_SEARCH_IMG_UI = "<img style='vertical-align:middle; padding-right: 3px;' src='%1$s' "
        + "alt='%2$s' title='%3$s' />";

    /**
     * Renders the content (aka label text for this node). If the node was filtered by a deep search,
     * a filter icon is appended; for pagination elements the previous/next links are rendered.
     * 
     * @param writer
     *               the writer used to write to. This writer's content
     *               will be output in the <tt>treecontent</tt> role of this
     *               translation.
     * @param node
     *               the element of the tree to print
     */
    protected void renderContent(AbstractRenderAppender writer, TreeElement node) {
        if (node != null) {
            String content = node.getContent();
            // Every node passed to this renderer must be a ToolsTreeElement, because it is cast
            // here without a type check.
            if (((ToolsTreeElement) node).isDeepSearchFiltered()) {
                String filterMessage = ((ToolsTreeElement) node)
                    .getMetaData("deepSrchMsg");
                PortalLookAndFeel plaf = PortalLookAndFeel.getInstance(_req);
                Skin skin = plaf.getSkin();
                String imgSrc = skin.resolveImagePath("wlp-tree-filtered.gif");
                // The same escaped message fills both alt and title. Escaping keeps quotes in the
                // message from ending the single-quoted attribute.
                String filterImg = String.format(DEEP_SEARCH_IMG_UI, imgSrc,
                        escapeAttribute(filterMessage), escapeAttribute(filterMessage));
                // For an item node the filter icon follows the label. For an editor node, which
                // has no content, the icon is the whole content.
                if (content != null) {
                    // item node
                    content = (new StringBuilder(content)).append(filterImg)
                        .toString();
                } else {
                    // editor node
                    content = filterImg;
                }
            }
            // A node with no content and no deep-search filter writes nothing, not even its prefix
            // or suffix.
            if (content != null) {
                renderContentPrefix(writer, node);
                writer.append(content);
                renderContentSuffix(writer, node);
            }
            /*
             * Pagination support
             * Don't show for in deep search mode.
             */
            if (!((ToolsTreeElement) node).isDeepSearchFiltered() &&
                (node instanceof ToolsPaginationElement)) {
                // Pagination links are rendered only for pagination elements that are not
                // deep-search filtered. They are written after the node content.
                ToolsPaginationElement element = (ToolsPaginationElement) node;
                ToolsTreeElement parent = (ToolsTreeElement) element
                    .getParent();
                if (parent != null) {
                    PagedResultService srv = PagedResultService.Factory
                        .getInstance();
                    // The paged result is looked up by the parent's taxonomy string. If there is
                    // none, no links are rendered.
                    PagedResult pr = srv.getPagedResult(_req, parent
                        .getTaxonomy().toString());
                    if (pr == null) {
                        return;
                    }
                    String linkLabels = "%1$s-%2$s";// <first item in the
                                        // page> - <last item in the page>
                    int currentPage = pr.getCurrentPageNumber();
                    int pageSize = pr.getPageSize();
                    // The page number is treated as zero-based. With page size 10, page 0 gives
                    // "1-10" and page 2 gives "21-30". The upper bound is not capped, so a short
                    // last page still shows the full range.
                    String currentLbl = String.format(linkLabels, currentPage
                        * pageSize + 1, currentPage * pageSize + pageSize);
                    boolean hasNext = element.isHasNext();
                    boolean hasPrevious = element.isHasPrevious();
                    // The disabled direction gets "{}", an empty script block, so clicking it does
                    // nothing.
                    String nextUri = hasNext ? element.getNextUri() : "{}";
                    String prevUri = hasPrevious ? element.getPreviousUri()
                        : "{}";

                    // Disabled directions use the disabled image variants and the wlp-disabled
                    // class.
                    String nextImgPath = hasNext ? element
                        .getNextImagePath(_req) : element
                        .getNextImagePathDisabled(_req);
                    String prevImgPath = hasPrevious ? element
                        .getPreviousImagePath(_req) : element
                        .getPreviousImagePathDisabled(_req);
                    String nextClass = hasNext ? "wlp-link" : "wlp-disabled";
                    String prevClass = hasPrevious ? "wlp-link" : "wlp-disabled";
                    String nextLbl = ToolsFrameworkUtilities.getMessage(
                        "next", _req, this.getClass());
                    String prevLbl = ToolsFrameworkUtilities.getMessage(
                        "previous", _req, this.getClass());
                    if (pr != null) {
                        String formatted = String.format(PAGINATION_UI,
                                prevUri, nextUri, currentLbl, nextImgPath,
                                prevImgPath, prevClass, nextClass, nextLbl,
                                prevLbl);
                        writer.append(formatted);
                    }
                }
            }
        }

    }

    /**
     * Renders the node icon.
     * 
     * @param abstractRenderAppender
     *               the writer used to write to. This writer's content
     *               will be output in the <tt>icon</tt> role of this
     *               translation.
     * @param treeElement
     *               the element of the tree to print
     */
    protected void renderItemIcon(AbstractRenderAppender abstractRenderAppender,
            TreeElement treeElement, AttributeRenderer attributeRenderer,
            InheritableState inheritableState) {
        if (treeElement instanceof ToolsTreeElement) {
            ToolsTreeElement element = (ToolsTreeElement) treeElement;
            String imageUi = "<img style='padding-right: 3px;' src='%1$s' style='vertical-align:text-top' border='0' alt='%2$s' title='%3$s'/>";
            // When no image path is resolved for the node's look-and-feel image name, no icon is
            // written.
            String imageName = AbstractTreeBuilder.getTreeImagePath(element
                .getLafImageName(), _req);
            if (imageName != null) {
                String imagePath = inheritableState.getImageRoot() + "/"
                    + imageName;
                String altTitle = element.getMetaData("alt");
                // alt falls back to the label when it is null or blank. title falls back only when
                // it is null, so an empty title is kept as empty.
                if (altTitle == null || altTitle.trim().length() == 0)
                    altTitle = treeElement.getLabel();
                String imgTitle = element.getMetaData("title");
                if (imgTitle == null)
                    imgTitle = treeElement.getLabel();
                String formatted = String.format(imageUi, imagePath, escapeAttribute(altTitle),
                        escapeAttribute(imgTitle));
                abstractRenderAppender.append(formatted);
            }
        }
    }

    /**
     * Escapes the five characters that could break out of a single- or double-quoted HTML
     * attribute. For example, it's "x" becomes it&#39;s &quot;x&quot;. A null value is returned
     * unchanged.
     */
    private static String escapeAttribute(String value) {
        if (value == null)
            return null;
        // The buffer starts at the input length and grows when entities are added.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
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

    /**
     * Overriden to not render anything prior to the node icon.
     */
    protected void renderItemIconPrefix(AbstractRenderAppender writer,
            TreeElement istest) {
        // do nothing
    }

    /**
     * Overriden to not render anything after the node icon.
     */
    protected void renderItemIconSuffix(AbstractRenderAppender writer,
            TreeElement node) {
        // do nothing
    }

    /**
     * Renders spacing after the connection image.
     */
    //Overriden to add another space after the image
    protected void renderConnectionImageSuffix(AbstractRenderAppender writer, TreeElement node) {
        // An empty padded span adds extra space after the connection image.
        writer.append("<span style='padding:2px;'></span>");
    }

    /**
     * Overriden to not render anything prior to the selection links
     */
    protected void renderSelectionLinkPrefix(AbstractRenderAppender writer,
            TreeElement istest) {
        // do nothing
    }
}
