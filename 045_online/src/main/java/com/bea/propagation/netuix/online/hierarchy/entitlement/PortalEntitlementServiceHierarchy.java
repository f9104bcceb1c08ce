package com.bea.propagation.netuix.online.hierarchy.entitlement;

import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.model.ResourceItem;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

import java.util.List;

/**
 * Implements the logic needed to find the policy instance defined for the corresponding definition.
 * The policy is looked up by the <code>alternateResourceTaxonomy</code>
 * of the corresponding resourceItem when it is set, otherwise by its label-based resource taxonomy.
 * 
 * For example, if you have this definition:
 * <code>
 *    definition-label: "portalTopLevelNode.portal.Portal1.page.Page11.winset.WindowSet111.window.DummyWindow"
 *    web-app-name: "defaultPortalStreamWebapp"
 *    definition-id: "1"
 * </code>
 * And an Entitlement policy defined for such a definition, eg "portalTopLevelNode.portal.Portal1.page.Page11.winset.WindowSet111.window.DummyWindow"
 * You can access that entitlement node taxonomy by an alternate taxonomy that contains the definition-id,
 * that is, by an alternative taxonomy like: "portalTopLevelNode.portal.1.page.1.winset.1.window.1"
 */
public class PortalEntitlementServiceHierarchy extends ListNodeHierarchy
{
  protected InventoryTree inventoryTree = null;

  protected InventoryNode thisNode = null;

  protected List resourceItemList = null;

  protected InventoryNodeContext thisContext = null;

  protected static Debug debug = Debug.getInstance(PortalEntitlementServiceHierarchy.class);

  public PortalEntitlementServiceHierarchy(InventoryTree tree, 
      InventoryNode parent, InventoryNode thisNode, 
      InventoryNodeContext context)
  {
    super(parent, thisNode);
    this.inventoryTree = tree;
    this.thisNode = thisNode;
    this.thisContext = context;
    if(context!=null) {
            // A null context leaves resourceItemList null, and discoverChildren then adds no
            // children.
            this.resourceItemList = (List) context.getPrivate("RESOURCE_ITEM_LIST");
    }    
  }

  protected void discoverChildren()
  {
    String type = null;
    InventoryNode node = null;
    clearChildList();

    InventoryNodeContext childContext = null;
    String rawDefinitionIdBasedTaxonomy = null;
    
    if (this.resourceItemList == null) {
      return;
    }
    
    type = "SEC_PF_ENTITLEMENT_INSTANCE_NODE";
    // Fetched once, since every lookup in the loop uses the same application name.
    String entAppName = ApplicationHelper.getNonVersionedAppName();
    for(int i=0; i<this.resourceItemList.size(); i++)
    {
      ResourceItem ri = (ResourceItem) this.resourceItemList.get(i);
      
      SecurityPolicyItem spi = new SecurityPolicyItem();
      spi.setCapability(ri.getCapability());
      rawDefinitionIdBasedTaxonomy = ri.getAlternateResourceTaxonomy();
      
      // Look up the security policy item by the ID-based alternate taxonomy when it is set
      if(rawDefinitionIdBasedTaxonomy == null || rawDefinitionIdBasedTaxonomy.equals("") ) {
          // Empty and null alternate taxonomies both fall back to the label-based taxonomy.
          spi.setResourceId(ri.getResourceTaxonomy());
      } else {
          spi.setResourceId(rawDefinitionIdBasedTaxonomy);                    
      }         
      
      spi.setWebAppName(ri.getWebApp());
      spi.setEntAppName(entAppName);
      spi.setPolicyUser(1);
      
      SecurityPolicyItem rspi = SecurityPolicyManager.getSecurityPolicy(spi);
      // A resource item with no matching policy yields no child node.
      if(rspi == null) {
        if (debug.ON) {
          debug.out("there is no security policy item for: ", SecurityPolicyHelper.printSecurityPolicy(spi));
            }
      } else {
        // Now set the label-based resource id and proceed with next steps
        if (debug.ON) {
          debug.out("security policy item: ", SecurityPolicyHelper.printSecurityPolicy(rspi));
        }
        // Must run before the node name is built below, which reads this label-based id back from
        // rspi.
        rspi.setResourceId(ri.getResourceTaxonomy());
        
        childContext = new InventoryNodeContext(this.thisNode.getInventoryContext());
        childContext.putPrivate("SECURITY_POLICY_ITEM", rspi);       
        
        // Put even when null, unlike the DA policy hierarchy, which leaves the key out.
        childContext.putPrivate("ID_BASED_ALTERNATE_TAXONOMY", 
                rawDefinitionIdBasedTaxonomy);             
           
        if (debug.ON && (rawDefinitionIdBasedTaxonomy != null)) {
            debug.out("definition ID based taxonomy: ", rawDefinitionIdBasedTaxonomy);
        }
        
        // Same naming as the DA policy nodes with an "Entitlement" suffix, e.g.
        // "...__Themes__T__C__Entitlement". Here '&' is kept as is.
        node = this.inventoryTree.buildNode(this.thisNode, type, 
          rspi.getResourceId().replaceAll("\t", 
                  "__") + 
                  "__" + 
                  ri.getCapability() +
                  "__" +
                  "Entitlement",
             childContext);

        if (node != null)
          addChild(node);
      }
    }
  }

  protected InventoryNode getMissingChild(String name)
  {
    return null;
  }
}
