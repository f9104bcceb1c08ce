/*
 * Maps a node to its object class by returning node.getObjectClass(), and reports ObjectClass as
 * the mapped type.
 */
package com.bea.content.nodemappers;

import com.bea.content.Node;
import com.bea.content.ObjectClass;

public class NodeToObjectClassMapper implements NodeMapper{
    public Object mapNode(Node node) throws NodeMapperException {
        return node.getObjectClass();
    }

    public Class getMappedType() {
        return ObjectClass.class;
    }
}
