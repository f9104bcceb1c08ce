package com.bea.content.ui.framework.services;

import com.bea.content.Node;
import com.bea.content.ui.framework.services.util.NodeFetcher;

import java.io.Serializable;

/**
 * This service maintains selected and targeted node state
 *
 */
public class FocusManagementService implements Serializable {

    private Node selectedNode;

    private Node targetedNode;

    private NodeFetcher nodeFetcher;

    private static final long serialVersionUID = 1L;

    /**
     * Either default may be null, and nothing here checks it.
     */
    public FocusManagementService(NodeFetcher nodeFetcher, Node defaultSelected, Node defaultTargeted) {
        this.nodeFetcher = nodeFetcher;
        this.selectedNode = defaultSelected;
        this.targetedNode = defaultTargeted;
    }

    /**
     *  Gets the current value of Selected Node
     */
    public Node getSelectedNode() {
        return selectedNode;
    }

    /**
     * Sets the current value of Selected Node
     *
     * @param selectedNode
     */
    public void setSelectedNode(Node selectedNode) {
        this.selectedNode = selectedNode;
        // Selecting a node also targets it; setting the target alone leaves the selection as it
        // was.
        setTargetedNode(selectedNode);
    }

    /**
     * Sets the current value of Selected Node by it's String ID
     *
     * @param nodeId
     */
    public void setSelectedNode(String nodeId) throws Throwable {
        // The fetch happens before any field changes, so if it throws, both nodes keep their
        // previous values.
        Node node = this.nodeFetcher.getNodeById(nodeId);
        this.selectedNode = node;
        setTargetedNode(node);
    }

    /**
     * Gets the current value of Targeted Node
     */
    public Node getTargetedNode() {
        return targetedNode;
    }

    /**
     * Sets the current value of Targeted Node
     *
     * @param targetedNode
     */
    public void setTargetedNode(Node targetedNode) {
        this.targetedNode = targetedNode;
    }

    /**
     * Sets the current value of Targeted Node by it's String ID.
     *
     * @param nodeId
     */
    public void setTargetedNode(String nodeId) throws Throwable {
        this.targetedNode = this.nodeFetcher.getNodeById(nodeId);
    }

    /**
     * Clears the selected and targeted nodes.
     *
     * @throws Throwable
     */
    public void resetNodes() throws Throwable {
        // Both getters return null until a node is set again.
        this.selectedNode = null;
        this.targetedNode = null;
    }

}
