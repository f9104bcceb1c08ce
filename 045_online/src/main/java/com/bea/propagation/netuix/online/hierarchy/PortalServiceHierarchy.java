/*
 * Builds one web-application node for each webapp that is both registered as a portal webapp and
 * listed among the application's webapps. discoverChildren logs the matched names, then for each
 * one makes sure the static visitor roles exist before building its node. Each node receives the
 * webapp name under ATTR_WEBAPP in both the shared and the private context. If either name lookup
 * fails, the error is logged and no webapp nodes are created.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.manager.persistence.PortalDefinitionManager;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.InstanceNotFoundException;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PortalServiceHierarchy extends ListNodeHierarchy {
	protected InventoryTree inventoryTree = null;
	protected InventoryNode thisNode = null;
	protected static Debug debug = Debug.getInstance(PortalServiceHierarchy.class);
	
	public PortalServiceHierarchy(InventoryTree tree, InventoryNode parent, InventoryNode node) {
		super(parent, node);
		inventoryTree = tree;
		thisNode = node;
	}

	protected void discoverChildren() {
		String type = null;
		InventoryNode node = null;
		clearChildList();

		type = "PF_WEBAPP_NODE";
		Set<String> webappNames = getWebappNames();
		InventoryLogger.debug("The following portal web applications were found:");
		for ( String webappName : webappNames ) {
			InventoryLogger.debug(webappName);
		}
		for ( String webappName : webappNames ) {
			InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());
			childContext.putShared("ATTR_WEBAPP", webappName);
			childContext.putPrivate("ATTR_WEBAPP", webappName);
			// Make sure that static visitor roles are there
			try {
				// A PolicyMgmtAccessException whose cause is set and is not a
				// PolicyExistsException is rethrown and ends discovery. One with no cause, or with
				// an existing-policy cause, is taken to mean the roles already exist, and the node
				// is still built.
				SecurityHelper.createStaticVisitorRoles(webappName);
			} catch (PolicyMgmtAccessException e) {
				if (e.getCause() != null && !(e.getCause() instanceof PolicyExistsException)) {
					throw e;
				}
				InventoryLogger.debug("Static visitory roles for webapp : " + webappName + " seem to be already created");
			}
			node = inventoryTree.buildNode(thisNode, type, webappName + ".WebApp", childContext);
			if(node != null){
				addChild(node);
			}
		}
	}
	
	/**
	 * Returns the intersection of the two name arrays, found by a nested scan: portal webapps {a,
	 * b} and application webapps {b, c} give {b}. The HashSet drops duplicates and has no defined
	 * order, so children may come out in any order. Either lookup failing yields an empty set.
	 */
	protected Set<String> getWebappNames() {
	    String[] allPortalWebapps = null;
	    PortalDefinitionManager portalDefMgr = PortalFrameworkManagerHelper.getPortalDefinitionManager();
	    String[] applicationWebapps = null;
	    try{
	    	allPortalWebapps = portalDefMgr.getPortalWebApps(PortalFrameworkManagerHelper.getMockCustomizationContext());
	    }catch(RemoteException re) {
			InventoryLogger.error("retrieveAllPortalWebappsFailure", re);
			return Collections.emptySet();
		}
	    try{
	        applicationWebapps = ApplicationHelper.getWebAppNames();
	    }catch(InstanceNotFoundException infe) {
			InventoryLogger.error("retrieveApplicationWebappsFailure", infe);
			return Collections.emptySet();
	    }
	    Set<String> result = new HashSet<String>();
	    for (String portalWebapp : allPortalWebapps) {
	        for (String webapp : applicationWebapps) {
	            if (portalWebapp.equals(webapp)) {
	                result.add(portalWebapp);
	                break;
	            }
	        }
	    }
	    return result;
	}

	/**
	 * Webapp nodes are not rebuilt by name; any request returns null.
	 */
	protected InventoryNode getMissingChild(String name) {
		return null;
	}
}
