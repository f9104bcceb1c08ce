// Stand-in for the portal framework's API of this name (com.bea.netuix.nf.UIControl).
package com.bea.netuix.nf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A control of a portal's control tree (desktop, look and feel, book, page, layout, placeholder,
 * portlet) with its child controls in document order.
 */
public class UIControl {

    private final List<UIControl> children = new ArrayList<UIControl>();

    /** The child controls, in order. */
    public Iterator getChildren() {
        return children.iterator();
    }

    public void addChild(UIControl child) {
        children.add(child);
    }
}
