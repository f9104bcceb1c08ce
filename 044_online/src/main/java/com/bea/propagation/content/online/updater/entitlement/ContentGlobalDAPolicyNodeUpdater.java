/*
 * Keeps stored security policies in step with global admin policy instance nodes, following the
 * same path as the non-global admin updater: describer XML is parsed by SecurityPolicyHelper into
 * a SecurityPolicyItem, and SecurityPolicyManager then creates, sets or removes it. Unlike that
 * updater, this class adds no pass checks, so adds and deletes go ahead whenever the framework
 * calls them. Deleting a child clears its subtree through the child's updater before its policy is
 * removed. When debugging is on, each write is followed by a read-back from SecurityPolicyManager
 * to confirm the result. Exceptions from parsing or policy calls are printed, not rethrown.
 */
package com.bea.propagation.content.online.updater.entitlement;

import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

public class ContentGlobalDAPolicyNodeUpdater extends BaseNodeUpdater {

private static final Debug debug = Debug.getInstance(ContentGlobalDAPolicyNodeUpdater.class);
protected InventoryTree tree = null;
protected String callingNodetype = null;
protected InventoryNodeContext context = null;

public ContentGlobalDAPolicyNodeUpdater(InventoryNode node, 
		InventoryTree tree,
		InventoryNodeContext context) {
	super(node);
	this.tree = tree;
	this.callingNodetype=node.getIdentity().getNodeType();
	this.context = context;
}

public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException {

	if(callingNodetype.equals( "SEC_CM_GLOBAL_ADMIN_POLICY_INSTANCE_NODE" ))
	{
		try {
			// The XML fetch sits inside the try, so a describer failure is also caught and printed
			// instead of being thrown.
			String xml = updatedNode.getDescriber().getXml(true).toString();
			SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xml);
			
			if(debug.ON)debug.out("xml for updating a DA policy is: ", xml);

			//update the security policy
			SecurityPolicyManager.setSecurityPolicy(securityPolicyItem);
   
			if(debug.ON)	{
				// The read-back happens only in debug mode and costs one extra policy lookup after
				// each update.
				SecurityPolicyItem testSecurityPolicyItem = SecurityPolicyManager.getSecurityPolicy(securityPolicyItem);
				debug.out("security policy: ",SecurityPolicyHelper.printSecurityPolicy(testSecurityPolicyItem));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return null;
}
   

/** Adds the DA policy described by a global admin policy instance child node.
 *  @param newChild  Child (node) to add.
 *  @return Always null.
 */
public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {
	if(debug.ON)debug.out("Adding DA Policy for: ", newChild.getIdentity());
	if (newChild == null) {
		debug.out("DAPolicyNodeUpdater: ERROR trying to add a null child.");
		return null;
	}
	String childNodeType = newChild.getIdentity().getNodeType();

	if(debug.ON)debug.out("Child Node Type: ", childNodeType);

	//ADD DA POLICY
	if(childNodeType.equals("SEC_CM_GLOBAL_ADMIN_POLICY_INSTANCE_NODE")) {
		addDAPolicy(newChild);
	}
	return null;

		
}
   

  /** Removes the children and the DA policy of a global admin policy instance child node.
   *  @param oldChild  Node (not id) to delete.
   */
   public void deleteChild(InventoryNode oldChild) throws InventoryOperationException {
	
		// Non-global child types return at once, before their children are touched or any policy
		// is removed.
		String childNodeType = oldChild.getIdentity().getNodeType();
	
		//only global admin policy instance nodes are handled
		if (!childNodeType.equals("SEC_CM_GLOBAL_ADMIN_POLICY_INSTANCE_NODE")) {
			return;
		}
		//debug the childNode
	   if(debug.ON)debug.out("Deleting DA Policy for: ", oldChild.getIdentity());
	   if(oldChild == null)
		  return;
		//remove all its children
	   InventoryNodeUpdater updater = oldChild.getUpdater();
	   // Subtree removal comes before the child's own policy removal, the same order the
	   // non-global updater uses.
	   updater.deleteAllChildren();
		 deleteDAPolicy(oldChild);
   }

    
	public void addDAPolicy(InventoryNode newChild)
	{
		try
		{
   			SecurityPolicyItem securityPolicyItem;
   			String xmlDesc = newChild.getDescriber().getXml(false).toString();

   			// No separate catch for an existing policy here: a duplicate create, like any other
   			// failure, lands in the outer catch and is printed.
   			securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xmlDesc);
   
   			if(debug.ON)	{
   				debug.out("xml for adding a node: ", xmlDesc);
   				debug.out("audit: ", SecurityPolicyHelper.auditEntitlementResourceTaxonomy(securityPolicyItem.getResourceId()));
   				debug.out("security policy: ", SecurityPolicyHelper.printSecurityPolicy(securityPolicyItem));
   			}

   			//add the security policy to the db
   			SecurityPolicyManager.createSecurityPolicy(securityPolicyItem);
   
   			if(debug.ON) {	  
   				// A lookup that finds the new policy confirms the create; a null lookup prints
   				// nothing.
   				SecurityPolicyItem testSecurityPolicyItem = SecurityPolicyManager.getSecurityPolicy(securityPolicyItem);

   				if(testSecurityPolicyItem != null) {
   					debug.out("DA Policy added..");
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
		try
		{
   			SecurityPolicyItem securityPolicyItem;
   			String xmlDesc = oldChild.getDescriber().getXml(false).toString();

			securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xmlDesc);

   			if(debug.ON)	{
   				debug.out("xml for deleting a node: ", xmlDesc);
   				debug.out("audit: ", SecurityPolicyHelper.auditEntitlementResourceTaxonomy(securityPolicyItem.getResourceId()));
   				debug.out("security policy: ", SecurityPolicyHelper.printSecurityPolicy(securityPolicyItem));
   			}

   			//check to see if the security policy is in the db
   			if(!SecurityPolicyManager.policyExists(securityPolicyItem)) {
   				// A policy that is already absent ends the call quietly, so deleting the same
   				// child twice does not reach removeSecurityPolicy.
   				if(debug.ON) debug.out("WARNING: DA Policy has already been deleted..");
   				//if not, return
   				return;
   			}
   
   			//if it is delete the security policy
   			SecurityPolicyManager.removeSecurityPolicy(securityPolicyItem);
   
   			//TEST TO MAKE SURE IT WORKED
   			if(debug.ON) {	  
   				// The check is repeated after removal, and the success message appears only once
   				// the policy can no longer be found.
   				if(!SecurityPolicyManager.policyExists(securityPolicyItem)) {
   					debug.out("DA Policy deleted..");   		
   				}
   			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


}
