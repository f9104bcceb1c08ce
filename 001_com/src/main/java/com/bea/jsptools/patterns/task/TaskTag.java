package com.bea.jsptools.patterns.task;

import com.bea.jsptools.patterns.AbstractTag;
import com.bea.jsptools.patterns.link.ILink;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.laf.PortalLookAndFeel;
import com.bea.portlet.PageURL;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * This tag is used for rendering a task list.
 */
public class TaskTag extends AbstractTag {

    private static final long serialVersionUID = 1L;

    public static final String TITLE = "title";

    public static final String EDITOR = "editor";

    // tag attribute, the links to be used
    private List links;

    // tag attribute, the text of the title
    private String title;

    // tag attribute, message to be rendered if the links is null or empty
    private String noLinksMessage;

    /**
     * These defaults are used when the matching tag attributes are not set.
     */
    private String divClass = "border-color-color4 wlp-box-titlebar-gray";

    private String anchorClass = "bullet-link";

    private String hSpace = "6";

    /**
     * Default constructor
     */
    public TaskTag() {
        super();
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
        noLinksMessage = message;
    }

    public void setDivClass(String divClass) {
        this.divClass = divClass;
    }

    public void setAnchorClass(String aClass) {
        this.anchorClass = aClass;
    }

    public void sethSpace(String hSpace) {
        this.hSpace = hSpace;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
     */
    @Override
    public int doEndTag() throws JspException {
        JspWriter writer;
        writer = pageContext.getOut();
        try {
            // render the title in a div, followed by one anchor with an icon
            // per link
            writer.append("<").append("div").append(" ");
            writeAttribute("class", divClass);
            if(getId() != null)
            	writeAttribute("id", getId());
            writer.append(">").append("\n");
            // If the title was never set, append writes the text "null".
            writer.append(title);
            writer.append("</").append("div").append(">").append("\n");

            // render the links given as tag attribute
            int size = (links == null) ? 0 : links.size();
            // Both a null and an empty list render noLinksMessage. If no message was set, append
            // writes the text "null".
            if (size == 0) {
                writer.append(noLinksMessage);
            } else {
                HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

                // add the bullets
                for (int i = 0; i < size; i++) {
                    // Each element must be an ILink, otherwise the cast throws ClassCastException.
                    ILink item = (ILink) links.get(i);

                    // Use the helper method to build the link.
                    PageURL purl =
                        Utilities.buildPageUrl(
                            request,
                            (HttpServletResponse) pageContext.getResponse(),
                            item.getUrlParameterMap());

                    // add the icon reference
                    String icon = (item.getIcon() == null) ? "" : item.getIcon();

                    // get the skin info
                    PortalLookAndFeel plaf =
                        PortalLookAndFeel.getInstance(
                            (HttpServletRequest) pageContext.getRequest());
                    // A link without an icon resolves an empty image path.
                    String ipath = plaf.getSkin().resolveImagePath(icon);

                    // create the anchor and its icon
                    writer.append("<").append("a").append(" ").append("href").append(
                        "=").append("\"").append(purl.toString()).append("\"").append(" ");
                    writer.append("class").append("=").append("\"").append(anchorClass).append(
                        "\"").append(">");

                    writer.append("<").append("img").append(" ").append("src")
                        .append("=").append("\"").append(ipath).append("\"").append(" ");
                    writer.append("alt").append("=").append("\"")
                        .append(item.getIconAlt()).append("\"").append(" ");
                    writer.append("border").append("=").append("\"").append("0").append(
                        "\"").append(" ");
                    writer.append("hspace").append("=").append("\"").append(hSpace)
                        .append("\"").append(">");

                    // add the label
                    writer.append(item.getName());

                    // close the anchor
                    writer.append("</").append("a").append(">").append("\n");

                }
            }
        } catch (IOException e) {
            // A write failure is only logged and the remaining markup is skipped, so the page may
            // hold a partial list.
            log(e);
        }

        // The rest of the page is evaluated whether or not the writes above succeeded.
        return Tag.EVAL_PAGE;
    }
}
