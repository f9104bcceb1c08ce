package com.bea.propagation.netuix.online.hierarchy.entitlement;

import com.bea.p13n.delegation.common.DelegatedAdminSecurityPolicyItem;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.model.ResourceItem;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

import java.util.List;

/**
 * Implements the logic needed to find the DA policy instance defined
 * for the corresponding definition. The policy is looked up by the <code>alternateResourceTaxonomy</code>
 * of the corresponding resourceItem when it is set, otherwise by its label-based resource taxonomy.
 * 
 * For example, if you have this definition:
 * <code>
 *    definition-label: "portalTopLevelNode.portal.Portal1.page.Page11.winset.WindowSet111.window.DummyWindow"
 *    web-app-name: "defaultPortalStreamWebapp"
 *    definition-id: "1"
 * </code>
 * And a DA Policy node defined for such a definition, eg "portalTopLevelNode.portal.Portal1.page.Page11.winset.WindowSet111.window.DummyWindow"
 * You can access the DA Policy node taxonomy by an alternate taxonomy that contains the definition-id,
 * that is, by an alternative taxonomy like: "portalTopLevelNode.portal.1.page.1.winset.1.window.1"
 */
public class PortalDAPolicyServiceHierarchy extends ListNodeHierarchy {
  protected InventoryTree inventoryTree = null;

  protected InventoryNode thisNode = null;

  protected List resourceItemList = null;

  protected InventoryNodeContext context = null;

    protected static Debug debug = Debug.getInstance(PortalEntitlementServiceHierarchy.class);

    public PortalDAPolicyServiceHierarchy(InventoryTree tree, 
         InventoryNode parent, InventoryNode thisNode, 
         InventoryNodeContext context) {
        super(parent, thisNode);

        this.inventoryTree = tree;
        this.thisNode = thisNode;
               
        // A null context leaves resourceItemList null, and discoverChildren then adds no children.
        if(context!=null) {
           this.context = context;           

           this.resourceItemList = (List)context.getPrivate("RESOURCE_ITEM_LIST");
        }
    }

    /**
     * Implements the base abstract method that discover children
     */
    protected void discoverChildren() {
        String type = null;
        InventoryNode node = null;

        clearChildList();

        type = "SEC_PF_ADMIN_POLICY_INSTANCE_NODE";
        
        InventoryNodeContext childContext = null;
        String rawDefinitionIdBasedTaxonomy = null;
                
        if (this.resourceItemList == null) {
            return;
        }
        
        for (int i=0; i<this.resourceItemList.size(); i++) {
            ResourceItem ri = (ResourceItem)this.resourceItemList.get(i);
            String definitionLabelBasedTaxonomy = ri.getResourceTaxonomy();
            
            String alternateResourceTaxonomy = ri.getAlternateResourceTaxonomy();
            // Lookup key is the alternate taxonomy when non-null and non-empty, else the
            // label-based taxonomy.
            SecurityPolicyItem spi = new DelegatedAdminSecurityPolicyItem(
                             ri.getWebApp(),
                             (alternateResourceTaxonomy == null || alternateResourceTaxonomy.equals("") ? 
                                     ri.getResourceTaxonomy() : alternateResourceTaxonomy),
                             ri.getCapability(), null, null);
            
            SecurityPolicyItem rspi = SecurityPolicyManager.getSecurityPolicy(spi);
            
            // A resource item with no matching policy yields no child node.
            if (rspi == null) {
                if (debug.ON) debug.out("there is no security policy item for: ", 
                   SecurityPolicyHelper.printSecurityPolicy(spi));
            }
            else {
                if (debug.ON) debug.out("security policy item: ", 
                        SecurityPolicyHelper.printSecurityPolicy(rspi));
                
                // The returned item's resource id is overwritten with the label-based taxonomy, so
                // the child sees the label form while the id-based form travels separately.
                rspi.setResourceId(definitionLabelBasedTaxonomy);
                
                childContext = new InventoryNodeContext(this.thisNode.getInventoryContext());
                childContext.putPrivate("SECURITY_POLICY_ITEM", rspi);     
                
                // Pass along the id-based alternateResourceTaxonomy of the corresponding portal object, if any
                rawDefinitionIdBasedTaxonomy = ri.getAlternateResourceTaxonomy();
                // Unlike the entitlement hierarchy, the key is left out entirely when there is no
                // alternate taxonomy.
                if (rawDefinitionIdBasedTaxonomy != null) {
                    childContext.putPrivate("ID_BASED_ALTERNATE_TAXONOMY", 
                            rawDefinitionIdBasedTaxonomy);
                }
                
                // Tabs become "__", e.g. "portalTopLevelNode\tlibrary\tThemes\tT" with capability
                // C gives "portalTopLevelNode__library__Themes__T__C__DAPolicy". The '&'
                // replacement then covers the whole identifier, capability included.
                String identifier = definitionLabelBasedTaxonomy.replaceAll(
                        "\t", "__")
                        + "__" 
                        + ri.getCapability()
                        + "__"
                        + "DAPolicy";
                
                // Replace ampersand with 'And'
                identifier = identifier.replaceAll("&", "And");

                node = this.inventoryTree.buildNode(this.thisNode, type,
                        identifier, childContext);
                if (node != null) {
                    addChild(node);
                }                
            }   
        }
    }

    protected InventoryNode getMissingChild(String name) {        
        return null;
    }
}
