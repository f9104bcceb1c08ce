/*
 * Turns admin policy instance child nodes of a propagation inventory tree into stored security
 * policies. Each child's describer gives XML, SecurityPolicyHelper parses it into a
 * SecurityPolicyItem, and SecurityPolicyManager creates, sets or removes that item. canAddChild
 * and canDeleteChild let additions and deletions through to the base checks only on pass 4 and
 * block every other pass. Deleting a child first clears its subtree through the child's own
 * updater, then removes the child's policy. Failures of the policy calls are caught and logged or
 * printed, not passed to the caller.
 */
package com.bea.propagation.content.online.updater.entitlement;

import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

import java.util.List;

public class ContentDAPolicyNodeUpdater extends BaseNodeUpdater {

private static final Debug debug = Debug.getInstance(ContentDAPolicyNodeUpdater.class);
protected InventoryTree tree = null;
protected String callingNodetype = null;
protected InventoryNodeContext context = null;
/**
 * Filled from the context's private "RESOURCE_ITEM_LIST" entry only when that entry exists;
 * otherwise it stays null.
 */
protected List thisResourceItemList = null;
protected String idBasedAlternateTaxonomy = null;


public ContentDAPolicyNodeUpdater(InventoryNode node, 
		InventoryTree tree,
		InventoryNodeContext context) {
	super(node);
	this.tree = tree;
	// Taken once from the node this updater was built for, so updateNode acts only when that node,
	// not the updated one, has the admin policy instance type.
	this.callingNodetype=node.getIdentity().getNodeType();
	this.context = context;
	
	if(context.getPrivate("RESOURCE_ITEM_LIST") != null )
	{
		this.thisResourceItemList = (List)context.getPrivate("RESOURCE_ITEM_LIST");
	}
}

/**
 * For pass 4 the result is whatever the base class reports; for any other pass, for example pass
 * 1, a new issues object with a single BLOCKED_UPDATER entry is returned.
 */
public InventoryOperationIssues canAddChild(InventoryNode newChild, ResolverElections items, int pass)
{
	InventoryOperationIssues issues = new InventoryOperationIssues();

	if( pass == 4 )
	{
		issues = super.canAddChild(newChild, items, pass);
	}
	else
	{
		final String problem = "Portal DA policy does not add on the first pass.";
		issues.addIssue( "BLOCKED_UPDATER", problem );
	}

	return issues;
}

/**
 * Same pass rule as canAddChild: only pass 4 reaches the base checks, so the policy removal in
 * deleteChild is held back to that pass.
 */
public InventoryOperationIssues canDeleteChild(InventoryNode oldChild, ResolverElections items, int pass)
{
	InventoryOperationIssues issues = new InventoryOperationIssues();

	if( pass == 4 )
	{
		issues = super.canDeleteChild( oldChild, items, pass );
	}
	else
	{
		final String problem = "Portal DA policy does not delete until pass 4.";
		issues.addIssue( "BLOCKED_UPDATER", problem );
	}

	return issues;
}


/**
 * Describer XML is taken with getXml(true) here, while add and delete use getXml(false). The
 * result is null in every case, and a parse or set failure is only printed.
 */
public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException {

	
	if(callingNodetype.equals( "SEC_CM_ADMIN_POLICY_INSTANCE_NODE" ))
	{
      	String xml = updatedNode.getDescriber().getXml(true).toString();
         if(debug.ON)debug.out("xml for update:\n"+xml);
         
         SecurityPolicyItem spi;
         try {
            //get security policy item from xml
            spi = SecurityPolicyHelper.getSecurityPolicyItem(xml);

            if(debug.ON) debug.out("updating:",SecurityPolicyHelper.printSecurityPolicy(spi));
   
            //update the security policy
            SecurityPolicyManager.setSecurityPolicy(spi);
         } catch (Exception e) {
            e.printStackTrace();
         }
	}
	return null;
}

/** Adds the DA policy described by an admin policy instance child node.
 *  @param newChild  Child (node) to add.
 *  @return Always null.
 */
public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {
	if(debug.ON)debug.out("Adding DA Policy for: ", newChild.getIdentity());
	if (newChild == null) {
		debug.out("DAPolicyNodeUpdater: ERROR trying to add a null child.");
		return null;
	}
	// Children of any other type fall through and nothing is created for them.
	String childNodeType = newChild.getIdentity().getNodeType();

	if(debug.ON)debug.out("Child Node Type: ", childNodeType);

	//ADD DA POLICY
	if(childNodeType.equals("SEC_CM_ADMIN_POLICY_INSTANCE_NODE")) 
	{
		addDAPolicy(newChild);
	}	
	return null;

		
}
   

  /** Removes the children and the DA policy of an admin policy instance child node.
   *  @param oldChild  Node (not id) to delete.
   */
   public void deleteChild(InventoryNode oldChild) throws InventoryOperationException {
	
		// For children that are not admin policy instances this returns before anything else, so
		// their subtrees are left untouched.
		String childNodeType = oldChild.getIdentity().getNodeType();
	
		//only admin policy instance nodes are handled
		if (!childNodeType.equals("SEC_CM_ADMIN_POLICY_INSTANCE_NODE")) {
			return;
		}
		
		//debug the childNode
	   if(debug.ON)debug.out("Deleting DA Policy for: ", oldChild.getIdentity());
	   if(oldChild == null)
		  return;
		//remove all its children
	   InventoryNodeUpdater updater = oldChild.getUpdater();
	   // Children go first, through the child's own updater, and the child's own policy is removed
	   // only after that.
	   updater.deleteAllChildren();
		 deleteDAPolicy(oldChild);
		   

    }

    
public void addDAPolicy(InventoryNode newChild)
{
	if(debug.ON)debug.out("adding an DA Policy..");
	try
	{
		//OBTAIN THE SEC XML	
		InventoryNodeDescriber nodeDesc = newChild.getDescriber();
		String xml = nodeDesc.getXml(false).toString();
		if(debug.ON)debug.out("addDAPolicy()::xml for node:\n"+xml);
		
		if( xml != null )
		{
			//MAKE INTO AN SPI
			SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xml);
			if(debug.ON)
			{
				debug.out( "Resource ID for DA policy being added: ", 
				SecurityPolicyHelper.auditEntitlementResourceTaxonomy( 
				securityPolicyItem.getResourceId() ));
			}
			// An existing policy is treated as done, so adding the same child twice leaves one
			// policy. A create failure is written only at debug level, and the method carries on.
			try
			{
				SecurityPolicyManager.createSecurityPolicy( securityPolicyItem );
			}
			catch (PolicyExistsException pee)
			{
				InventoryLogger.debug("ContentDAPolicyNodeUpdater: Not adding policy as one exists already");
			}
			catch (PolicyCreateException pce)
			{
				InventoryLogger.debug("ContentDAPolicyNodeUpdater: Policy create exception",pce);	
			}
		}
	}
		catch(Exception e)
		{
			e.printStackTrace();
		}
}

public void deleteDAPolicy(InventoryNode oldChild)
{
	String alternateDefinitionIdBasedTaxonomy = null;
	if(debug.ON)debug.out("deleting an DA Policy..");
	//OBTAIN THE SEC XML	
	InventoryNodeDescriber nodeDesc = oldChild.getDescriber();
	String xml = nodeDesc.getXml(false).toString();
	if(debug.ON)debug.out("deleteDAPolicy()::xml for node:\n"+xml);

	try
	{
		if( xml == null )
		{
			return;
		}
	
		//MAKE INTO AN SPI
		SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xml);
		if(debug.ON)
		{
			debug.out( "Resource ID for DA policy being deleted: ", 
			SecurityPolicyHelper.auditEntitlementResourceTaxonomy( 
				securityPolicyItem.getResourceId() ));
		}

		// A null parse result is reported as an error with the child's name rather than as a
		// removal attempt.
		if( securityPolicyItem != null )
		{
			try
			{
				SecurityPolicyManager.removeSecurityPolicy(securityPolicyItem);
			} 
			catch( PolicyNotFoundException pnfe )
			{
				// Not-found and remove failures become warnings that carry the child's node type.
				// Any other exception reaches the outer catch and is printed.
				InventoryLogger.warning("deleteSecurityPolicyFailed","content_prop", 
				pnfe, new Object[] { oldChild.getIdentity().getNodeType() });
			}
			catch( PolicyRemoveException pre )
			{
				InventoryLogger.warning("deleteSecurityPolicyFailed","content_prop", 
				pre, new Object[] { oldChild.getIdentity().getNodeType() });
			}
		}
		else
		{
			InventoryLogger.error("deleteSecurityPolicyNotFound","content_prop", 
				new Object[] {oldChild.getIdentity().getName()});
		}
	}
		catch(Exception e)
		{
			e.printStackTrace();
		}
}


}
