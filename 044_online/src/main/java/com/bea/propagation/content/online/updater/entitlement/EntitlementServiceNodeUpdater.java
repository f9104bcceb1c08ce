package com.bea.propagation.content.online.updater.entitlement;

import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

import java.util.List;

 /**
  * EntitlementServiceNodeUpdater - adds and removes the security policies of its
  * entitlement instance child nodes. Updates of the node itself only log the xml.
  */
public class EntitlementServiceNodeUpdater extends BaseNodeUpdater
{
	protected static Debug debug = Debug.getInstance( EntitlementServiceNodeUpdater.class );

	protected InventoryTree thisTree = null;
	protected InventoryNodeContext thisContext = null;
	protected List thisResourceItemList = null;

	public EntitlementServiceNodeUpdater( InventoryNode thisNode, InventoryTree tree, InventoryNodeContext context )
	{
		super( thisNode );
		this.thisTree = tree;
		this.thisContext = context;
		// The context must not be null. A missing RESOURCE_ITEM_LIST entry leaves the list null,
		// since casting null succeeds.
		this.thisResourceItemList = (List)context.getPrivate("RESOURCE_ITEM_LIST");
	}


	/** 
	 * Only logs the xml description of the given node; nothing is updated.
	 *
	 * @param updatedNode given a node on this same data source with same identity
	 * @return always null.
	 */ 
	public InventoryNode updateNode( InventoryNode updatedNode ) throws InventoryOperationException
	{
		String xml = updatedNode.getDescriber().getXml( true ).toString();

		if( debug.ON )
		{
			debug.out( "xml for update:\n" + xml );
		}

		return null;
	}


	/** 
	 * Adds the entitlement of an entitlement instance child node.
	 *
	 * @param newChild  Child (node) to add.
	 * @return always null.
	 */ 
	public InventoryNode addChild( InventoryNode newChild ) throws InventoryOperationException
	{
		// The assert only fires with assertions enabled. Otherwise a null child fails with a
		// NullPointerException at getIdentity.
		assert newChild != null: "Null child";
		if( debug.ON )
		{
			debug.out( "Node name: " + newChild.getIdentity().getName() +
			"(type: " + newChild.getIdentity().getNodeType() + ")" );
		}
		// Only entitlement instance children create a policy. Other types are accepted without
		// effect.
		if( newChild.getIdentity().getNodeType().equals( "SEC_CM_ENTITLEMENT_INSTANCE_NODE" ) )
		{
			addEntitlement( newChild );
		}
		return null;
	}
	

	protected void addEntitlement( InventoryNode newChild )
	{
		String alternateDefinitionIdBasedTaxonomy = null;
		if( debug.ON )debug.out( "adding an entitlement..");

		try
		{
			//OBTAIN THE SEC XML	
			InventoryNodeDescriber nodeDesc =newChild.getDescriber();
			String xml = nodeDesc.getXml(false).toString();
			if( debug.ON )debug.out( "addEntitlement()::xml for node:\n"+xml );

			if( xml != null )
			{
				//MAKE INTO AN SPI
				SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem( xml );
				if( debug.ON )
				{
					debug.out( "Resource ID for entitlement being added: ", 
					SecurityPolicyHelper.auditEntitlementResourceTaxonomy( 
					securityPolicyItem.getResourceId() ));
				}
				// An existing policy is logged at debug level and not rethrown. A failed create,
				// or anything else such as a parse failure, is logged by the outer catch as
				// entitlementAddFailed.
				try
				{
					SecurityPolicyManager.createSecurityPolicy( securityPolicyItem );
			   }
			  catch (PolicyExistsException pee)
			  {
			  	//swallow exception
			  	InventoryLogger.debug("EntitlementServiceNodeUpdater: Not adding policy as one exists already");
			  }	
			  catch (PolicyCreateException pce)
			  {
			  	throw pce;
			  }
			}
		}
		catch(Exception e)
		{
			InventoryLogger.error("entitlementAddFailed","content_prop", e, 
									new Object[] { newChild.getIdentity().getName() });
			return;
		}

	}

		
	public void deleteChild( InventoryNode oldChild ) throws InventoryOperationException
	{
		assert oldChild != null: "Null child";

		if( debug.ON )debug.out( "Node name: " + oldChild.getIdentity().getName() +
		"(type: " + oldChild.getIdentity().getNodeType() + ")" );

		//remove all its children
		InventoryNodeUpdater updater = oldChild.getUpdater();
		// Children are deleted for every child type, but a policy is removed only for entitlement
		// instance nodes.
		updater.deleteAllChildren();

		if( oldChild.getIdentity().getNodeType().equals( "SEC_CM_ENTITLEMENT_INSTANCE_NODE" ) )
		{
			deleteEntitlement( oldChild );
		}
	}


	protected void deleteEntitlement( InventoryNode oldChild )
	{
		if( debug.ON )debug.out( "deleting an entitlement..");
		try
		{
			//OBTAIN THE SEC XML	
			InventoryNodeDescriber nodeDesc =oldChild.getDescriber();
			String xml = nodeDesc.getXml(false).toString();
			String alternateDefinitionIdBasedTaxonomy = null;
			if( debug.ON )debug.out( "deleteEntitlement()::xml for node:\n"+xml );

			if( xml != null )
			{

				//MAKE INTO AN SPI
				SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem( xml );
				if( debug.ON )
				{
					debug.out( "Resource ID for entitlement being deleted: ", 
					SecurityPolicyHelper.auditEntitlementResourceTaxonomy( 
					securityPolicyItem.getResourceId()) );
				}
				// Remove failures are not caught separately. A missing policy ends in the outer
				// catch as entitlementDeleteFailed.
				SecurityPolicyManager.removeSecurityPolicy( securityPolicyItem );
			}
		}
		catch(Exception e)
		{
			InventoryLogger.error("entitlementDeleteFailed","content_prop", e, 
									new Object[] { oldChild.getIdentity().getName() });
		}
	}
}
