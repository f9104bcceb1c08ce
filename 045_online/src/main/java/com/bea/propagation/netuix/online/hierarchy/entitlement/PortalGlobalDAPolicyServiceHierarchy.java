package com.bea.propagation.netuix.online.hierarchy.entitlement;

import com.bea.p13n.delegation.common.DelegatedAdminSecurityPolicyItem;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.PortalConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Service hierarchy for global DA security policies. It accepts the following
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
 * SEC_PF_GLOBAL_ADMIN_POLICY_INSTANCE_NODE will be added for each global resource
 * and capability that has a security policy.
 */	
public class PortalGlobalDAPolicyServiceHierarchy extends ListNodeHierarchy {
   
   /**
     * Debug Class instance
     */
    protected static Debug debug = 
   		Debug.getInstance(PortalGlobalDAPolicyServiceHierarchy.class);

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
    public PortalGlobalDAPolicyServiceHierarchy(InventoryTree tree, InventoryNode parent,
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
		// is passed as the web application to every policy lookup. A null context is replaced by
		// one derived from the parent's inventory context, so parent must then be non-null.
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
	 * SEC_PF_GLOBAL_ADMIN_POLICY_INSTANCE_NODE for each Security Policy associated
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
		String aResourceId = "";
		
		// the type of nodes to build 
		type = "SEC_PF_GLOBAL_ADMIN_POLICY_INSTANCE_NODE";

		// One try covers every lookup. The first exception stops discovery, children already added
		// stay, and the failure is logged instead of thrown.
		try {
			/**
			 * Root Resource: portalTopLevelNode
			 */
			// capabilities
			aResourceId = "portalTopLevelNode";
			// Children follow the order of each capability array, and an empty array adds none for
			// that resource.
			caps = PortalConstants.DA_GLOBAL_ROOT_CAPS;
			capabilityNames = Arrays.asList(caps);
			for (int i = 0; i < capabilityNames.size(); i++) {
				// create a node for each capability
				aCapability = (String)capabilityNames.get(i);
				// A null result means no delegated administration policy exists for this resource
				// and capability, so no child is built.
				spi = getSecurityPolicy(webappName, aResourceId, aCapability);
				if (spi != null) {
					// prepare a context and build a new node
					childContext = new InventoryNodeContext(thisNode.getInventoryContext());
					childContext.putPrivate("SECURITY_POLICY_ITEM", spi);

					// Child names turn tab separators into double underscores and append the
					// capability. For example, portalTopLevelNode, tab, library with capability X
					// gives portalTopLevelNode__library__X.
					node = inventoryTree.buildNode(thisNode, type, 
						aResourceId.replaceAll("\t","__") + "__" + aCapability,
						childContext);
					// buildNode may return null, and that child is then skipped without logging.
					if (node != null) {
						addChild(node);
						if (this.debug.ON) debug.out("Added a DA security policy for library: ", 
							SecurityPolicyHelper.printSecurityPolicy(spi));
					}
				}

			}

			/**
			 * Library
			 */
			 // capabilities
			aResourceId = "portalTopLevelNode\tlibrary";
			caps = PortalConstants.DA_GLOBAL_LIBRARY_ROOT_CAPS;
			capabilityNames = Arrays.asList(caps);

			for (int i = 0; i < capabilityNames.size(); i++) {
				// create a node for each capability
				aCapability = (String)capabilityNames.get(i);

				spi = getSecurityPolicy(webappName, aResourceId, aCapability);
				if (spi != null) {
					// prepare a context and build a new node
					childContext = new InventoryNodeContext(thisNode.getInventoryContext());
					childContext.putPrivate("SECURITY_POLICY_ITEM", spi);

					node = inventoryTree.buildNode(thisNode, type, 
						aResourceId.replaceAll("\t","__") + "__" + aCapability,
						childContext);
					if (node != null) {
						addChild(node);
						if (this.debug.ON) debug.out("Added a DA security policy for library: ", 
							SecurityPolicyHelper.printSecurityPolicy(spi));
					}
				}

			}

			/**
			 * Library objects -
			 * Library > Shells
			 * Library > Themes
			 * Library > Menus
			 * Library > Layouts
			 * Library > Look & Feels
			 */
			String [] resourceIds = new String [] {
				"portalTopLevelNode\tlibrary\tShells",
				"portalTopLevelNode\tlibrary\tThemes",
				"portalTopLevelNode\tlibrary\tMenus",
				"portalTopLevelNode\tlibrary\tLayouts",
				"portalTopLevelNode\tlibrary\tLook & Feels"
			};
			
			// These five library folders all use the same capability set, giving at most five
			// times its length in children.
			for (int i = 0; i < resourceIds.length; i++) {

				// capabilities
				aResourceId = resourceIds[i];
				caps = PortalConstants.DA_CAN_MANAGE_USE_DEFINITION;
				capabilityNames = Arrays.asList(caps);
				for (int j = 0; j < capabilityNames.size(); j++) {

					// create a node for each capability
					aCapability = (String)capabilityNames.get(j);

					spi = getSecurityPolicy(webappName, aResourceId, aCapability);
					if (spi != null) {
						// prepare a context and build a new node
						childContext = new InventoryNodeContext(thisNode.getInventoryContext());
						childContext.putPrivate("SECURITY_POLICY_ITEM", spi);
						node = inventoryTree.buildNode(thisNode, type, 
							aResourceId.replaceAll("\t","__") + "__" + aCapability,
							childContext);
						if (node != null) {
							addChild(node);
							if (this.debug.ON) debug.out("Added a DA security policy for global node: ", 
								SecurityPolicyHelper.printSecurityPolicy(spi));
						}
					}

				}

			}
			
			/**
			 * Library objects with "can create" capabilities -
			 * Library > Books
			 * Library > Pages
			 * Library > Portlet Categories
			 * Library > All Portlets
			 */
			resourceIds = new String [] {
				"portalTopLevelNode\tlibrary\tBooks",
				"portalTopLevelNode\tlibrary\tPages",
				"portalTopLevelNode\tlibrary\tPortlet Categories",
				"portalTopLevelNode\tlibrary\tAll Portlets"
			};
			
			// These four library folders share the create and remove capability set.
			for (int i = 0; i < resourceIds.length; i++) {
				// capabilities
				aResourceId = resourceIds[i];
				caps = PortalConstants.DA_CAN_MANAGE_CREATE_REMOVE_INSTANCES;
				capabilityNames = Arrays.asList(caps);
				for (int j = 0; j < capabilityNames.size(); j++) {

					// create a node for each capability
					aCapability = (String)capabilityNames.get(j);
					spi = getSecurityPolicy(webappName, aResourceId, aCapability);
					if (spi != null) {
						// prepare a context and build a new node
						childContext = new InventoryNodeContext(thisNode.getInventoryContext());
						childContext.putPrivate("SECURITY_POLICY_ITEM", spi);
						node = inventoryTree.buildNode(thisNode, type, 
							aResourceId.replaceAll("\t","__") + "__" + aCapability,
							childContext);
						if (node != null) {
							addChild(node);
							if (this.debug.ON) debug.out("Added a DA security policy for global node: ", 
								SecurityPolicyHelper.printSecurityPolicy(spi));
						}
					}

				}

			}
			
			/**
			 * For portal:
			 */
			 // capabilities
			aResourceId = "portalTopLevelNode\tportal";
			// The portal resource is checked for one fixed capability only. Its child is named
			// portalTopLevelNode__portal__Can Manage, space included.
			aCapability = "Can Manage";
			spi = getSecurityPolicy(webappName, aResourceId, aCapability);
			if (spi != null) {
				// prepare a context and build a new node
				childContext = new InventoryNodeContext(thisNode.getInventoryContext());
				childContext.putPrivate("SECURITY_POLICY_ITEM", spi);

				node = inventoryTree.buildNode(thisNode, type, 
					aResourceId.replaceAll("\t","__") + "__" + aCapability,
					childContext);
				if (node != null) {
					addChild(node);
					if (this.debug.ON) debug.out("Added a DA security policy for global node: ", 
						SecurityPolicyHelper.printSecurityPolicy(spi));
				}
			}
			
		}
		catch (Exception e) {
			// The log arguments are this node's taxonomy and node type.
			InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME,
        		e, new Object [] {thisNode.getIdentity().getTaxonomy(),thisNode.getIdentity().getNodeType() });	
        }    
    }
    
	
	// Looks up the delegated administration policy for the given resource and capability
	private SecurityPolicyItem getSecurityPolicy(String aWebAppName,
									String aResourceId,
    								String aCapability) {

		// This is a lookup key of web application, resource id and capability, with an empty list
		// and a null last argument. The manager returns the stored policy or null.
		DelegatedAdminSecurityPolicyItem aDASecurityPolicyItem = new DelegatedAdminSecurityPolicyItem
		 (aWebAppName, aResourceId, aCapability, new ArrayList(), null);
		
		return SecurityPolicyManager.getSecurityPolicy(aDASecurityPolicyItem);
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
