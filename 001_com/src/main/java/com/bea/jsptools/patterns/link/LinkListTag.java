/*
 * Renders a titled fieldset that lists links, each opening a help page in a popup window, or a
 * fallback message when there are no links. doStartTag writes the fieldset, the legend and an
 * inner padded div, fills the div with anchors, and returns EVAL_BODY_INCLUDE so any tag body
 * lands inside that div after the links. doEndTag then closes the div and the fieldset, so the two
 * calls must run as a pair. Write failures are logged, not thrown.
 */
package com.bea.jsptools.patterns.link;

import com.bea.jsptools.laf.SkinImageService;
import com.bea.jsptools.patterns.AbstractTag;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class LinkListTag extends AbstractTag {
    private static final long serialVersionUID = 1L;
    private String title;
    private List links;
    private String noLinksMessage;
    /**
     * Appended directly after the word "padding" in the div's style, so the value must carry its
     * own colon: the default gives style="padding:12px;".
     */
    private String divSize = ":12px;";
    private String anchorClass = "wlp-link";

    public void setDivSize(String divSize) {
        this.divSize = divSize;
    }

    public void setAnchorClass(String aClass) {
        this.anchorClass = aClass;
    }

    public void setLinks(List links) {
        this.links = links;
    }

    public void setTitle(String title) {
        assert title != null : "null title";
        this.title = title;
    }

    public void setNoLinksMessage(String message) {
        assert message != null : "null message";
        this.noLinksMessage = message;
    }

    public int doStartTag() throws JspException {
        JspWriter writer = this.pageContext.getOut();

        try {
            writer.append("<").append("fieldset");
            // The fieldset has a fixed 80% width; the id attribute, when set, is added inside the
            // same opening tag.
            writer.append(" ").append("style").append("=").append("\"").append("width").append(":80%").append("\"").append(" ");
            if (this.getId() != null) {
                writeAttribute("id", this.getId());
            }

            writer.append(">").append("\n");
            writer.append("<").append("legend").append(">").append("\n");

            writer.append(this.title);
            writer.append("</").append("legend").append(">").append("\n");
            writer.append("<").append("div").append(" ").append("style").append("=").append("\"").append("padding").append(this.divSize).append("\"").append(">").append("\n");
            // A null list is treated like an empty one, so both print noLinksMessage in place of
            // anchors.
            int size = this.links == null ? 0 : this.links.size();
            if (size == 0) {
                writer.append(this.noLinksMessage);

            } else {
                HttpServletRequest request = (HttpServletRequest) this.pageContext.getRequest();
                for (int i = 0; i < size; i++) {
                    // Each element must implement ILink; any other type fails this cast.
                    ILink item = (ILink) this.links.get(i);
                    // each link opens its help page in a popup window
                    Map urlParameterMap = item.getUrlParameterMap();
                    // The popup URL is the web application's context path followed by the link's
                    // helpPath parameter, e.g. "/portal" plus "/help/page.jsp" gives
                    // "/portal/help/page.jsp".
                    String urlString = request.getContextPath() + (String) urlParameterMap.get("helpPath");
                    StringBuilder onClick = new StringBuilder();
                    onClick.append("onClick=\"window.open('");
                    onClick.append(urlString);
                    onClick.append("', '', 'height=400,width=500,scrollbars')\"");

                    writer.append("<").append("a").append(" ");
                    // The href is only "#" because navigation happens in the onClick handler built
                    // above, which opens a scrollable 500 by 400 window.
                    writeAttribute("href", "#");
                    writeAttribute("class", anchorClass);
                    writer.append(onClick.toString());
                    writer.append(">");
                    String icon = item.getIcon();
                    if (icon != null) {
                        // The icon name is resolved to an image path in the current skin for this
                        // request.
                        String ipath = SkinImageService.resolve(icon, request);
                        writer.append("<").append("img").append(" ").append("src").append("=").append("\"").append(ipath).append("\"").append(" ");
                        writeAttribute("hspace", "6");
                        String iconA = item.getIconAlt();
                        // A missing alt text becomes an empty alt attribute.
                        if (iconA == null) iconA = "";
                        writer.append("alt").append("=").append("\"").append(iconA).append("\"").append(" ");
                        writer.append("border").append("=").append("\"").append("0").append("\"").append(" ");
                        writer.append("align").append("=").append("\"").append("absbottom").append("\"").append(">");
                    }
                    // The link name follows the optional icon inside the anchor, and each link
                    // ends with a line break.
                    writer.append(item.getName());
                    writer.append("</").append("a").append(">");
                    writer.append("<").append("br").append("/>").append("\n");
                }
            }

        } catch (IOException e) {
            log(e);
        }
        
        // Including the body keeps it inside the still-open div, which doEndTag closes.
        return Tag.EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        try {
            JspWriter writer = this.pageContext.getOut();
            writer.append("</").append("div").append(">").append("\n");
            writer.append("</").append("fieldset").append(">").append("\n");

        } catch (IOException e) {
            log(e);
        }

        return super.doEndTag();
    }
}
