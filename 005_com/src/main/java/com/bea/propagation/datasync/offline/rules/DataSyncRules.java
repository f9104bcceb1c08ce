/*
 * Finds a node's dependencies by serializing the inherited current node's description to XML and
 * passing that text, with the node's taxonomy and type, to a rules XML parser. The parser's
 * dependency list is returned unchanged.
 */
package com.bea.propagation.datasync.offline.rules;

import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.rules.BaseRules;
import com.bea.propagation.framework.rules.datasync.P13nRulesXmlParser;

public class DataSyncRules extends BaseRules{
    /**
     * @return The InventoryNodeRelationshipList representing this node's relationships
     * with other nodes
     */
    protected InventoryNodeRelationshipList discoverDependencies() {
        InventoryNodeDescriber describer = thisNode.getDescriber();

        InventoryTaxonomy dependentTaxonomy = thisNode.getIdentity().getTaxonomy();
        String dependentType = thisNode.getIdentity().getNodeType();

        // getXml(true) is converted to a String because the parser is built from the XML text
        // rather than from the describer itself.
        String xml = describer.getXml(true).toString();
        P13nRulesXmlParser parser = new P13nRulesXmlParser(dependentTaxonomy, dependentType, xml);
        InventoryNodeRelationshipList dependencyList = parser.getDependencies();
        return dependencyList;
    }


}
