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
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.PortalConstants;
import com.bea.propagation.netuix.online.util.ResourceTaxonomyHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Service hierarchy for global entitlement security policies. It accepts the following
 * conditions on its Inventory Node Context:
 * 
 * <code>
 *        InventoryNode	parentNode	is a Security Policy Service node type (Global)
 *        
 *        String: private context "ATTR_WEBAPP" webappName
 * </code>
 * 
 * The webappName is the name of the Portal application that you are working with.
 * In this hierarchy builder, a child node of type
 * SEC_PF_GLOBAL_ENTITLEMENT_INSTANCE_NODE will be added for each global resource
 * type and capability that has a security policy.
 */	
public class PortalGlobalEntitlementServiceHierarchy extends ListNodeHierarchy {
   
   /**
     * Debug Class instance
     */
    protected static Debug debug = 
   		Debug.getInstance(PortalGlobalEntitlementServiceHierarchy.class);

	/**
	 * The enclosing InventoryTree
	 */
    protected InventoryTree inventoryTree = null;
	/**
	 * The InventoryNode that is building its children. 
	 * (Should be the same as the object returned by the superclass' thisNode)
	 */
    protected InventoryNode node = null; 
	/**
	 * The parent of the InventoryNode that is building its children. 
	 * (Should be the same as the object returned by the
	 *  superclass' parentNode)
	 */   
    protected InventoryNode parentNode = null;
    
	/**
	 * The name of the Web Application
	 */
	protected String webappName = null;
	
	/**
	 * The InventoryNodeContext for this Hierarchy building
	 */
	protected InventoryNodeContext context = null;

    /**
     * The constructor that gets called by the framework during a scan.
	 * This just sets some members for later use.
     *
     * @param 	tree 		 		The enclosing InventoryTree
     * @param 	parent 				the parent InventoryNode
     * @param 	thisNode 			the InventoryNode that is building its children.
     * @param 	context 			the InventoryNodeContext for this Hierarchy building
     */    
    public PortalGlobalEntitlementServiceHierarchy(InventoryTree tree, InventoryNode parent,
			                        InventoryNode thisNode,
									InventoryNodeContext context) {
		// The superclass gets the parent and this node first. The tree, both nodes and the context
		// are kept for discoverChildren.
		super(parent, thisNode);
		
		if (this.debug.ON) this.debug.here();
		
		this.inventoryTree = tree;
		this.node = thisNode;
		this.parentNode = parent;
		this.context = context;
			
		// When there is no context, or no ATTR_WEBAPP in it, webappName stays null and that null
		// is passed to every definition lookup. A null context is replaced by one derived from the
		// parent's inventory context, so parent must then be non-null.
		if (context != null) {
			Object webappObj = context.getPrivate("ATTR_WEBAPP");
			if (webappObj != null) {
				this.webappName = webappObj.toString();
				
				if (this.debug.ON) this.debug.out("Context: ", context.getPrivate("ATTR_WEBAPP"));
			}
		}
		else this.context = new InventoryNodeContext(parent.getInventoryContext());
    }

    /**
     * This is the method that gets called by the framework to allow the Hierarchy
	 * to discover its children.  This implementation just adds a child of type
	 * SEC_PF_GLOBAL_ENTITLEMENT_INSTANCE_NODE for each Security Policy associated
	 * with a Portal Framework Global resource.
     */
    protected void discoverChildren() {
    	// This local shadows the node field, so the field keeps referring to the node building its
    	// children.
    	InventoryNode node = null;
    	String type = null;
		String[] caps = null;
		List capabilityNames = null;
		InventoryNodeContext childContext = null;
		String aCapability = "";
    
		SecurityPolicyItem spi;
		
		// the type of nodes to build 
		type = "SEC_PF_GLOBAL_ENTITLEMENT_INSTANCE_NODE";
		
		// One try covers all six resource types in order Library, Book, Page, Portlet,
		// PortletCategory, LookAndFeel. The first exception skips every later type and is logged
		// instead of thrown.
		try {


			/**
			 * For portaldefinition: Library
			 */
			caps = PortalConstants.LIBRARY_CAPS;
			capabilityNames = Arrays.asList(caps);
			

			// Children follow the order of each capability array, and an empty array adds none for
			// that type.
			for (int i = 0; i < capabilityNames.size(); i++) {
				// create a node for each capability
				aCapability = (String)capabilityNames.get(i);

				// The Library lookup passes the LIBRARY_TYPE constant, while its child name uses
				// the literal prefix Library.
				spi = getSecurityPolicy(aCapability, PortalConstants.LIBRARY_TYPE);
				if (spi != null) {
					// prepare a context and build a new node
					childContext = new InventoryNodeContext(thisNode.getInventoryContext());
					childContext.putPrivate("SECURITY_POLICY_ITEM", spi);

					// Child names are a type prefix plus the capability, e.g. Book with capability
					// X gives Book__X. Unlike the delegated administration names, they carry no
					// resource path.
					node = inventoryTree.buildNode(thisNode, type, 
						"Library__" + aCapability,
						childContext);
					if (node != null) {
						addChild(node);
						// Only the library block logs added policies.
						if (this.debug.ON) debug.out("Added a security policy for library: ", 
							SecurityPolicyHelper.printSecurityPolicy(spi));
					}
				}

			}


			/**
			 * For portaldefinition: Book
			 */
			caps = PortalConstants.BOOK_CAPS;
			capabilityNames = Arrays.asList(caps);
			

			for (int i = 0; i < capabilityNames.size(); i++) {
				// create a node for each capability
				aCapability = (String)capabilityNames.get(i);

				// A null policy means nothing is stored for this capability, so no child is built;
				// a null from buildNode is skipped too.
				spi = getSecurityPolicy(aCapability, "Book");
				if (spi != null) {
					// prepare a context and build a new node
					childContext = new InventoryNodeContext(thisNode.getInventoryContext());
					childContext.putPrivate("SECURITY_POLICY_ITEM", spi);

					node = inventoryTree.buildNode(thisNode, type, 
						"Book__" + aCapability,
						childContext);
					if (node != null) addChild(node);
				}
			}

			/**
			 * For portaldefinition: Page
			 */
			caps = PortalConstants.PAGE_CAPS;
			capabilityNames = Arrays.asList(caps);
			
			for (int i = 0; i < capabilityNames.size(); i++) {
				// create a node for each capability
				aCapability = (String)capabilityNames.get(i);

				spi = getSecurityPolicy(aCapability, "Page");
				if (spi != null) {
					// prepare a context and build a new node
					childContext = new InventoryNodeContext(thisNode.getInventoryContext());
					childContext.putPrivate("SECURITY_POLICY_ITEM", spi);

					node = inventoryTree.buildNode(thisNode, type, 
						"Page__" + aCapability,
						childContext);
					if (node != null) addChild(node);
				}

			}

			/**
			 * For portaldefinition: Portlet
			 */
			caps = PortalConstants.PORTLET_CAPS;
			capabilityNames = Arrays.asList(caps);
			
			for (int i = 0; i < capabilityNames.size(); i++) {
				// create a node for each capability
				aCapability = (String)capabilityNames.get(i);

				spi = getSecurityPolicy(aCapability, "Portlet");
				if (spi != null) {
					// prepare a context and build a new node
					childContext = new InventoryNodeContext(thisNode.getInventoryContext());
					childContext.putPrivate("SECURITY_POLICY_ITEM", spi);

					node = inventoryTree.buildNode(thisNode, type, 
						"Portlet__" + aCapability,
						childContext);
					if (node != null) addChild(node);
				}

			}

			/**
			 * For portaldefinition: PortletCategory
			 */
			caps = PortalConstants.PORTLET_CATEGORY_CAPS;
			capabilityNames = Arrays.asList(caps);
			
			for (int i = 0; i < capabilityNames.size(); i++) {
				// create a node for each capability
				aCapability = (String)capabilityNames.get(i);

				spi = getSecurityPolicy(aCapability, "PortletCategory");
				if (spi != null) {
					// prepare a context and build a new node
					childContext = new InventoryNodeContext(thisNode.getInventoryContext());
					childContext.putPrivate("SECURITY_POLICY_ITEM", spi);

					node = inventoryTree.buildNode(thisNode, type, 
						"PortletCategory__" + aCapability,
						childContext);
					if (node != null) addChild(node);
				}

			}

			/**
			 * For portaldefinition: LookAndFeel
			 */
			caps = PortalConstants.LOOK_AND_FEEL_CAPS;
			capabilityNames = Arrays.asList(caps);
			
			for (int i = 0; i < capabilityNames.size(); i++) {
				// create a node for each capability
				aCapability = (String)capabilityNames.get(i);

				spi = getSecurityPolicy(aCapability, "LookAndFeel");
				if (spi != null) {
					// prepare a context and build a new node
					childContext = new InventoryNodeContext(thisNode.getInventoryContext());
					childContext.putPrivate("SECURITY_POLICY_ITEM", spi);

					node = inventoryTree.buildNode(thisNode, type, 
						"LookAndFeel__" + aCapability,
						childContext);
					if (node != null) addChild(node);
				}

			}
		}     		
		catch (Exception e) {
			// The log arguments are this node's taxonomy and node type.
			InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME,
        		e, new Object [] {thisNode.getIdentity().getTaxonomy(),thisNode.getIdentity().getNodeType() });	
        }    
    }
    
	// Looks up the policy for the given capability on the library definition of the resource type
	private SecurityPolicyItem getSecurityPolicy(String aCapability, String aResourceType) {
		// The policy key's capability, resource id and web application come from the returned
		// item, not from the arguments. A null item raises an exception that discoverChildren
		// catches, ending discovery of the remaining types.
		ResourceItem aResourceItem = ResourceTaxonomyHelper.getDefinitionResourceItem(webappName,
																						aResourceType,
																						null,
																						aCapability);

		// The enterprise application part of the key is the non-versioned application name.
		String entAppName = ApplicationHelper.getNonVersionedAppName();
		SecurityPolicyItem spi = new SecurityPolicyItem();
		spi.setCapability(aResourceItem.getCapability());
		spi.setResourceId(aResourceItem.getResourceTaxonomy());
		spi.setWebAppName(aResourceItem.getWebApp());
		spi.setEntAppName(entAppName);
		spi.setPolicyUser(1);


		// Returns null when no policy is stored, which makes the caller skip the child.
		SecurityPolicyItem rspi = SecurityPolicyManager.getSecurityPolicy(spi);
		return rspi;
	}
	
	
    /**
     * This is the method that gets called by the framework to allow the Hierarchy
	 * to build a missing child.  This implementation does not build nodes for missing
	 * children.
     */
    protected InventoryNode getMissingChild(final java.lang.String name) {

        // Children exist only through discoverChildren, so a name not found there is never
        // rebuilt.
        return null;

    }
}
