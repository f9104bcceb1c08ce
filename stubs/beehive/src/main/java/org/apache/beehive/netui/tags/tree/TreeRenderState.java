// Stand-in for the page-flow tag library class org.apache.beehive.netui.tags.tree.TreeRenderState.
package org.apache.beehive.netui.tags.tree;

import java.io.Serializable;

/**
 * What the tree tag keeps between renderings of a tree (held by the tree's root element).
 */
public class TreeRenderState implements Serializable {
    private static final long serialVersionUID = 1L;

    public TreeRenderState() {
    }
}
