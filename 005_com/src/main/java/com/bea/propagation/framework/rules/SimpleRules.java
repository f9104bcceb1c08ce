package com.bea.propagation.framework.rules;

import com.bea.propagation.framework.InventoryNodeRelationshipList;

/**
 * Class that represents the dependencies of a SimpleTemplateNode, which is a node built
 * to represent no resources at all. It is used to group resources so that they have a higher
 * level taxonomy than service names.
 */
public class SimpleRules
        extends BaseNodeRules {

    public SimpleRules() {
    }

    /**
     * Simple nodes do not have any dependencies, node types will
     * make them what they like.
     *
     * @return an empty relationship list
     */
    protected InventoryNodeRelationshipList discoverDependencies() {
        // A new empty list is built on every call, so a simple node never reports dependencies and
        // no list is shared between nodes.
        InventoryNodeRelationshipList nrl = new InventoryNodeRelationshipList();

        return (nrl);
    }


}
