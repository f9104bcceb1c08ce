package com.bea.propagation.content.online.updater.entitlement;

import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

/**
 * Handles the children of the global entitlement service node: it creates or removes a security
 * policy only for children of type SEC_CM_GLOBAL_ENTITLEMENT_INSTANCE_NODE and accepts every other
 * child type without acting.
 */
public class GlobalEntitlementServiceNodeUpdater extends BaseNodeUpdater {

	/** Debug Object for this class */
	protected static Debug debug =                                                                                                             Debug.getInstance ( GlobalEntitlementServiceNodeUpdater.class );

	/** Tree that is target of the update operation */
	protected InventoryTree thisTree = null;
	
	/** 
	 * Constructor
	 * @param thisNode The node to be updated
	 */
	public GlobalEntitlementServiceNodeUpdater ( InventoryNode thisNode ) {
		super ( thisNode );
        if ( debug.ON ) debug.out("GlobalEntitlementServiceNodeUpdater: constructor()");
        
	} // GlobalEntitlementServiceNodeUpdater()

	/** 
	 * Constructor
	 * @param thisNode The node to be updated
	 * @param tree The tree that is the target of the update operation
	 */
	public GlobalEntitlementServiceNodeUpdater ( InventoryNode thisNode, InventoryTree tree ) {
		super ( thisNode );
		// thisTree is set only by this constructor; the one-argument constructor leaves it null.
		this.thisTree = tree;
	} // GlobalEntitlementServiceNodeUpdater/2
	
	/**
	 *  Called for a node of this type that also exists in the target of the
	 *  current update operation. Only logs the node's xml; nothing is changed.
	 *  @param updatedNode The node that is in the target of the update operation
	 *  @return Always null
	 *  @throws InventoryOperationException If an error occurs
	 */
	@Override
	public InventoryNode updateNode ( InventoryNode updatedNode ) throws InventoryOperationException {
		
		// The xml is built even when debug output is off, so getXml is always called on an update.
		String xml = updatedNode.getDescriber().getXml( true ).toString();
		if ( debug.ON ) debug.out( "xml for update:\n" + xml );
		return null;
		
	} // updateNode/1
	
	/**
	 *  Adds a child object to this node given the inventoryNode of the child object.
	 *  For global entitlement instance nodes the entitlement is created.
	 *  @param newChild The node to be added
	 *  @return Always null
	 *  @throws InventoryOperationException If an error occurs
	 */
	@Override
	public InventoryNode addChild ( InventoryNode newChild ) throws InventoryOperationException {
		// Parameter should always exist..
		assert newChild != null : "Null child";
		if ( debug.ON ) debug.out( "Node name: " + newChild.getIdentity().getName() +
			                     "(type: " + newChild.getIdentity().getNodeType() + ")" );

		// Any other node type is ignored and null is still returned.
		if ( newChild.getIdentity().getNodeType().equals("SEC_CM_GLOBAL_ENTITLEMENT_INSTANCE_NODE") ) {
			addEntitlement(newChild);
		}
		return null;
	}// addChild/1

	/**
	 *	Handles adding the added entitlement
	 *	@param newChild A GlobalEntitlementDefNode from source
	 */
	protected void addEntitlement( InventoryNode newChild) {

		if ( debug.ON ) debug.out( "adding an entitlement.." );

		// Every exception, including one from a missing describer, is logged under
		// entitlementAddFailed and not rethrown, so the caller never sees the failure.
		try{

			InventoryNodeDescriber nodeDesc = newChild.getDescriber();
            String xml = nodeDesc.getXml(false).toString();

			if ( debug.ON ) debug.out( "addEntitlement()::xml for node:\n" + xml );

			if (xml != null) {
				// The policy is rebuilt from the node's xml and then created on this server.
				SecurityPolicyItem spi = SecurityPolicyHelper.getSecurityPolicyItem(xml);
				if ( debug.ON ) debug.out( "adding:", SecurityPolicyHelper.printSecurityPolicy(spi) );
				SecurityPolicyManager.createSecurityPolicy(spi);
			}
			
		} catch (Exception e) {
			InventoryLogger.error ( "entitlementAddFailed", "content_prop", e, new Object[] {newChild.getIdentity().getName()}  );
		}
		
	} // addEntitlement/1
	
	/**
	 *  Deletes the given child node after deleting all of its children.
	 *  For global entitlement instance nodes the entitlement is removed.
	 *  @param oldChild The node to be deleted from the target of the operation
	 *  @throws InventoryOperationException If an error occurs
	 */
	@Override
	public void deleteChild ( InventoryNode oldChild ) throws InventoryOperationException {
		
		// Parameter should always exist..
		assert oldChild != null : "Null child";
		if ( debug.ON ) debug.out( "Node name: " + oldChild.getIdentity().getName() +
			                     "(type: " + oldChild.getIdentity().getNodeType() + ")" );

        // make sure that all the children of the given node are deleted
        InventoryNodeUpdater updater = oldChild.getUpdater();
		// The children go first, so they are removed before this node's own entitlement.
		updater.deleteAllChildren();

		if ( oldChild.getIdentity().getNodeType().equals("SEC_CM_GLOBAL_ENTITLEMENT_INSTANCE_NODE") ) {
			deleteEntitlement(oldChild);
		}
		
	} // deleteChild/1

	/**
	 * Delete an entitlement from current machine. Failures are logged and otherwise ignored.
	 * @param oldChild A GlobalEntitlementDefNode from source being deleted.
	 */
	protected void deleteEntitlement(InventoryNode oldChild) {

		if ( debug.ON ) debug.out( "deleting an entitlement.." );

		try{
            InventoryNodeDescriber nodeDesc = oldChild.getDescriber();
            String xml = nodeDesc.getXml(false).toString();

			if ( debug.ON ) debug.out( "delete()::xml for node:\n" + xml );

			if (xml != null)
			{
				SecurityPolicyItem spi = SecurityPolicyHelper.getSecurityPolicyItem(xml);
				if ( debug.ON ) debug.out( "deleting:", SecurityPolicyHelper.printSecurityPolicy(spi) );

				// The stored policy is fetched only to be printed when debug is on; the removal
				// below uses the item parsed from xml, not this lookup result.
				SecurityPolicyItem resultSpi = SecurityPolicyManager.getSecurityPolicy(spi);
				if ( debug.ON ) SecurityPolicyHelper.printSecurityPolicy(resultSpi);

				SecurityPolicyManager.removeSecurityPolicy(spi);
			}

		} catch (Exception e) {
			InventoryLogger.error ( "entitlementDeleteFailed", "content_prop", e, new Object[] {oldChild.getIdentity().getName()}  );
		}
	} // deleteEntitlement/1
}
