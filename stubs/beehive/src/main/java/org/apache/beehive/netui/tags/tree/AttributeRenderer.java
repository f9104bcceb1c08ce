// Stand-in for the page-flow tag library class org.apache.beehive.netui.tags.tree.AttributeRenderer.
package org.apache.beehive.netui.tags.tree;

import java.util.List;

/**
 * Writes the HTML attributes of a tree element (its TreeHtmlAttributeInfo list) at a place of its
 * rendering.
 */
public class AttributeRenderer {

    /** Where in an element's rendering the attributes go. */
    public static final int DIV = 0;
    public static final int ICON = 1;
    public static final int SELECTION_LINK = 2;

    private List attributes;

    public AttributeRenderer() {
    }

    /** Uses the attributes of an element (a list of TreeHtmlAttributeInfo, may be null). */
    public void setAttributes(List attributes) {
        this.attributes = attributes;
    }

    /** The attributes for a place, as HTML (each with a leading space). */
    public String render(int place) {
        StringBuilder sb = new StringBuilder();
        if (attributes == null) {
            return "";
        }
        for (Object o : attributes) {
            TreeHtmlAttributeInfo a = (TreeHtmlAttributeInfo) o;
            boolean here = place == DIV ? a.isOnDiv() : place == ICON ? a.isOnIcon() : a.isOnSelectionLink();
            if (here && a.getAttribute() != null) {
                sb.append(' ').append(a.getAttribute()).append("=\"").append(TreeRenderer.escape(a.getValue())).append('"');
            }
        }
        return sb.toString();
    }
}
