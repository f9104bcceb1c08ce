// Stand-in for the page-flow tag library class org.apache.beehive.netui.tags.tree.InheritableState.
package org.apache.beehive.netui.tags.tree;

import java.io.Serializable;

/**
 * Rendering settings of a tree that its elements inherit unless they set their own: where the
 * images and icons are, and the default icons.
 */
public class InheritableState implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imageRoot;
    private String iconRoot;
    private String itemIcon;

    public InheritableState() {
    }

    public String getImageRoot() {
        return imageRoot;
    }

    public void setImageRoot(String imageRoot) {
        this.imageRoot = imageRoot;
    }

    public String getIconRoot() {
        return iconRoot;
    }

    public void setIconRoot(String iconRoot) {
        this.iconRoot = iconRoot;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }
}
