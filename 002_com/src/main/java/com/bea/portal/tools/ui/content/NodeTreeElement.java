/*
 * Represents a content node as a tools tree element, built from either the node's ID or its
 * facade, and supplies a nested factory that the tree framework uses to create instances of this
 * element type.
 */
package com.bea.portal.tools.ui.content;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeElementFactory;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.NodeID;

/**
 * A treeelement for a node.
 */

public final class NodeTreeElement extends ToolsTreeElement
{
    private static final long serialVersionUID = 1L;

    public static final class Factory
        extends DefaultToolsTreeElementFactory<NodeTreeElement>
    {
        public Factory() {
            super(NodeTreeElement.class);
        }
    }

    public NodeTreeElement(NodeID resourceID) {
        super(resourceID);

    }

    public NodeTreeElement(NodeFacade node) {
        super(node);
    }
    
}
