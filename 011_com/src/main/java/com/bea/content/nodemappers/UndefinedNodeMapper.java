/*
 * A mapper that rejects every node by throwing NodeMapperException and reports a null mapped type.
 */
package com.bea.content.nodemappers;

import com.bea.content.Node;

public class UndefinedNodeMapper implements NodeMapper{
    public Object mapNode(Node node) throws NodeMapperException {
        throw new NodeMapperException("UndefinedNodeMapper");
    }

    public Class getMappedType() {
        return null;
    }
}
