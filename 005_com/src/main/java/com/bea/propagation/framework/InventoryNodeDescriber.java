package com.bea.propagation.framework;

import java.util.Properties;

/**
 * This interface defines all of the ways an inventory node can describe itself
 * as an XML object. Each node is also responsible for its own parsing since
 * each node knows about the children and their taxonomy. By creating an XML
 * object instead of a string, the framework can easily navigate the in-memory
 * XML document tree.
 */
public interface InventoryNodeDescriber {

    /**
     * Constructs an XML node using the supplied properties.
     * @param properties The properties used to build the XML node.
     * @return The descriptor object.
     */
    InventoryNodeXml getXml(Properties properties);

    /**
     * Constructs an XML node using the toString value as the name of the node and using
     * the children.
     * @param includeChildren If true the children are included. Creates a recursive tree XML version of
     * the complete inventory tree.
     * @return The descriptor object.
     */
    InventoryNodeXml getXml(boolean includeChildren);

    /**
     * Sets the inventory locator for this object.
     * @param inventoryLocator
     */
    public void setInventoryLocator(InventoryLocator inventoryLocator);

    /**
     * Returns the locator supplied through setInventoryLocator. Its value before any set is left
     * to the implementation.
     */
    public InventoryLocator getInventoryLocator();
    
    /**
     * Constructs an XML node using the specified node name.
     * @param nodeName The name of the XML node. If null, the inventory object's name is used.
     * @param includeChildren If true any children are included.
     * @return The descriptor object.
     */
    InventoryNodeXml getXmlWithChildren(String nodeName, boolean includeChildren);
}
