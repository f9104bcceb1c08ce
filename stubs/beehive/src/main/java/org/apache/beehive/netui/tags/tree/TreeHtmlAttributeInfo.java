// Stand-in for the page-flow tag library class org.apache.beehive.netui.tags.tree.TreeHtmlAttributeInfo.
package org.apache.beehive.netui.tags.tree;

import java.io.Serializable;

/**
 * An HTML attribute a tree element adds to its rendering: on the element's div, on its icon, or
 * on its selection link.
 */
public class TreeHtmlAttributeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String attribute;
    private String value;
    private boolean onDiv;
    private boolean onIcon;
    private boolean onSelectionLink;

    public TreeHtmlAttributeInfo() {
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isOnDiv() {
        return onDiv;
    }

    public void setOnDiv(boolean onDiv) {
        this.onDiv = onDiv;
    }

    public boolean isOnIcon() {
        return onIcon;
    }

    public void setOnIcon(boolean onIcon) {
        this.onIcon = onIcon;
    }

    public boolean isOnSelectionLink() {
        return onSelectionLink;
    }

    public void setOnSelectionLink(boolean onSelectionLink) {
        this.onSelectionLink = onSelectionLink;
    }
}
