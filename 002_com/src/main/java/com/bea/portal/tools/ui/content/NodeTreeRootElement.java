/*
 * Represents the root of a tree of content nodes. It can be built from a node ID or a node facade,
 * each passed straight to the root base class, and a nested factory creates instances for the tree
 * framework.
 */
package com.bea.portal.tools.ui.content;

import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeRootElementFactory;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.NodeID;

public final class NodeTreeRootElement extends ToolsTreeRootElement
{
    private static final long serialVersionUID = 1L;

    public static final class Factory
        extends DefaultToolsTreeRootElementFactory<NodeTreeRootElement>
    {
        public Factory() {
            super(NodeTreeRootElement.class);
        }
    }

    public NodeTreeRootElement(NodeID resourceID) {
        super(resourceID);
    }

    public NodeTreeRootElement(NodeFacade groupFacade) {
        super(groupFacade);
    }
}
