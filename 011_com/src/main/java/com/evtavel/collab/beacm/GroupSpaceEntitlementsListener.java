package com.evtavel.collab.beacm;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.beacm.impl.CmResourceBundle;
import com.evtavel.collab.log.LogLevel;

import java.util.ArrayList;

/**
 * Provides a static implementation of IEntitlementsListener as well as a factory
 * method to obtain an instance of the listener.
 * <p>
 * This is the GroupSpaceEntitlementsListener.  For nodes backing a root container
 * (or when no item is given) it creates a visitor security policy for the configured
 * role for each capability.  Other items are not entitled by this listener.
 */
public class GroupSpaceEntitlementsListener implements IEntitlementsListener
{
	/**
	 * The name of the default security role used for GroupSpace content.  It is not
	 * used when the listener is created with a custom role name.
	 */
	private static final String DEFAULT_SECURITY_ROLE = "GroupSpaceContentRole";
	
	/**
	 * Private member storing the role name.
	 */
	private String m_sRoleName;
	
	/**
	 * Constructor for the custom listener with a specific role name.
	 * 
	 * @param sRoleName The role name. 
	 */
	public GroupSpaceEntitlementsListener(String sRoleName)
	{
		// Stored as given, without any check; it becomes the single entry in the role list for
		// every policy.
		m_sRoleName = sRoleName;
	}
	
	/**
	 * Creates an instance of GroupSpaceEntitlementsListener and returns
	 * a reference to this instance through IEntitlementsListener.  The default security
	 * role (GroupSpaceContentRole) will be used with this instance.
	 * 
	 * @return A reference to the GroupSpaceEntitlementsListener object.
	 */
	public static IEntitlementsListener getListener()
	{
		return new GroupSpaceEntitlementsListener(DEFAULT_SECURITY_ROLE);
	}

	/**
	 * Creates a custom instance of GroupSpaceEntitlementsListener and returns
	 * a reference to this instance through IEntitlementsListener.
	 * 
	 * @param sRoleName The name of the role that should be used when granting
	 * security at the time of container creation.
	 * @return A reference to the GroupSpaceEntitlementsListener object.
	 */
	public static IEntitlementsListener getListener(String sRoleName)
	{
		return new GroupSpaceEntitlementsListener(sRoleName);
	}
	
	/**
	 * Just calls entitleNode.
	 */
	public void entitleNode(Node dataNode, ContentContext dataNodeContext, com.evtavel.collab.spi.Context collabContext) throws CollaborationException
	{
		// A null item always passes the root-container test below, so this form entitles every
		// node it receives.
		entitleNode(dataNode, null, dataNodeContext, collabContext);
	}


	/**
	 * Does the actual entitlements work.
	 */
	public void entitleNode(Node dataNode, IItem forumOrTopic, ContentContext dataNodeContext, com.evtavel.collab.spi.Context collabContext) throws CollaborationException
	{
		// Only entitle root containers, or nodes given without an item
		boolean bEntitleNode;
		// A null item is entitled and an IRootContainer item is entitled; any other item is left
		// untouched.
		if (forumOrTopic != null) {
			if (forumOrTopic instanceof IRootContainer) {
				bEntitleNode = true;
			}
			else {
				bEntitleNode = false;
			}
		}
		else
			bEntitleNode = true;
		
		if (bEntitleNode) {
			String taxonomy = ContentSecurityHelper.getTaxonomy(dataNode);
			java.util.List<String> gsRoleList = new ArrayList<String>();
			gsRoleList.add(m_sRoleName);
			// Creates one policy per capability for the same role. A failure stops the loop, and
			// policies already created for earlier capabilities stay in place.
			for (int i=0; i<s_capabilities.length; i++) {		//let's go through the permissions and grant them all
				try{
					ContentSecurityHelper.createVisitorSecurityPolicy(dataNodeContext, taxonomy, gsRoleList, s_capabilities[i], null);
				}catch (PolicyExistsException ignore) {
					// An existing policy is only logged, so re-entitling an already entitled node
					// moves on to the remaining capabilities.
					collabContext.getLogger().log(LogLevel.DEBUG, "Policy exists exception in entitlements helper");
				}
				catch (PolicyCreateException pce) {
					// Creation, entitlement and repository failures are all wrapped with the same
					// resource key, so callers cannot tell them apart by key.
					throw new CollaborationException(pce, collabContext,CmResourceBundle.ENTITLE_NODE_EXCEPTION);
				}
				catch (EntitlementsException ee) {
					throw new CollaborationException(ee, collabContext,CmResourceBundle.ENTITLE_NODE_EXCEPTION);
				}
				catch (com.bea.content.RepositoryException ee) {
					throw new CollaborationException(ee, collabContext,CmResourceBundle.ENTITLE_NODE_EXCEPTION);
				}
			}
		}
	}
}
