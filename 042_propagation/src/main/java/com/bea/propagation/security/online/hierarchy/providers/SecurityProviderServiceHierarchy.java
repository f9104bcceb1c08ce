/*
 * Lists the security providers configured in the server's default realm and builds one
 * SEC_PROVIDER_INSTANCE_NODE child per provider. The realm is looked up through WebLogic runtime
 * management access under the kernel identity, which is obtained once when the class loads.
 * Discovery first gathers the provider MBeans into one list in a fixed order: authentication
 * providers, authorizers, the adjudicator, auditors, credential mappers, role mappers, then key
 * stores. It then builds the children in a second loop. Each child is named after its provider's
 * class name and keeps that provider MBean in its context under the same name.
 */
package com.bea.propagation.security.online.hierarchy.providers;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

import java.security.AccessController;
import java.util.ArrayList;
import java.util.List;

import weblogic.management.configuration.SecurityConfigurationMBean;
import weblogic.management.provider.ManagementService;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.audit.AuditorMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authorization.AdjudicatorMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.management.security.pk.KeyStoreMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

public class SecurityProviderServiceHierarchy extends ListNodeHierarchy {

	protected InventoryTree inventoryTree = null;
	
	protected InventoryNode thisNode = null;

	protected InventoryNodeContext context = null;

	public SecurityProviderServiceHierarchy(InventoryTree tree, InventoryNode parent,
			InventoryNode thisNode, InventoryNodeContext context) {
		super(parent, thisNode);
		inventoryTree = tree;
		this.thisNode = thisNode;
		// A null context is replaced by one derived from the parent's context and this node's
		// taxonomy, so the parent must then be non-null.
		if (context != null) {
			this.context = context;
		} else {
			this.context = new InventoryNodeContext(parent.getInventoryContext(), thisNode.getIdentity().getTaxonomy());
		}
	}
	
	/**
	 * KernelId for security operations.
	 */
	private static final AuthenticatedSubject kernelId = AccessController.doPrivileged(
			PrivilegedActions.getKernelIdentityAction());
	
	/**
	 * Return the Default Realm of this server.
	 * @return the default security realm
	 */
	private static RealmMBean getRealmMBean() {
		// Walks from runtime access to the domain, its security configuration and then the default
		// realm; an exception here, or a null realm, ends up in discoverChildren's catch.
		SecurityConfigurationMBean scm =
				ManagementService.getRuntimeAccess(kernelId).getDomain().getSecurityConfiguration();

		return  scm.findDefaultRealm();
	}

	/**
	 * We create one node per security provider configured
	 * in the default realm
	 *
	 */
	protected void discoverChildren() {
		String type = null;
		InventoryNode node = null;

		clearChildList();

		type = "SEC_PROVIDER_INSTANCE_NODE";

		// All provider kinds are collected before any node is built, so a failure while reading
		// the realm leaves no children at all.
		List providers = new ArrayList();
		try {
			RealmMBean realmMBean = getRealmMBean();

			AuthenticationProviderMBean[] atnMbeans = realmMBean.getAuthenticationProviders();
			// Each getter may yield null; a null array, or a null adjudicator, just adds nothing.
			if (atnMbeans != null) {
				for (int i = 0; i < atnMbeans.length; i++) {
					AuthenticationProviderMBean atnMbean = atnMbeans[i];
					providers.add(atnMbean);
				}
			}

			AuthorizerMBean[] atzMbeans = realmMBean.getAuthorizers();
			if (atzMbeans != null) {
				for (int i = 0; i < atzMbeans.length; i++) {
					AuthorizerMBean atzMbean = atzMbeans[i];
					providers.add(atzMbean);
				}
			}

			AdjudicatorMBean adjMBean = realmMBean.getAdjudicator();
			if (adjMBean != null) {
				providers.add(adjMBean);
			}

			AuditorMBean[] auditorMBeans = realmMBean.getAuditors();
			if (auditorMBeans != null) {
				for (int i = 0; i < auditorMBeans.length; i++) {
					AuditorMBean auditorMBean = auditorMBeans[i];
					providers.add(auditorMBean);
				}
			}

			CredentialMapperMBean[] credMapperMBeans = realmMBean.getCredentialMappers();
			if (credMapperMBeans != null) {
				for (int i = 0; i < credMapperMBeans.length; i++) {
					CredentialMapperMBean credMapperMBean = credMapperMBeans[i];
					providers.add(credMapperMBean);
				}
			}

			RoleMapperMBean [] roleMapperMbeans = realmMBean.getRoleMappers();
			if (roleMapperMbeans != null) {
				for (int i = 0; i < roleMapperMbeans.length; i++) {
					RoleMapperMBean roleMapperMbean = roleMapperMbeans[i];
					providers.add(roleMapperMbean);
				}
			}

			KeyStoreMBean[] keystoreMbeans = realmMBean.getKeyStores();
			if (keystoreMbeans != null) {
				for (int i = 0; i < keystoreMbeans.length; i++) {
					KeyStoreMBean keystoreMbean = keystoreMbeans[i];
					providers.add(keystoreMbean);
				}

			}

			// The cast relies on each collected MBean type being a ProviderMBean, which supplies
			// the common getProviderClassName.
			for(int i = 0; i < providers.size(); i++){
				ProviderMBean aProviderMBean = (ProviderMBean) providers.get(i);
				String providerClassName = aProviderMBean.getProviderClassName();
				// The class name is both node name and taxonomy step, so two providers of one
				// class, such as two instances of the same authenticator, get the same name.
				InventoryTaxonomy childTaxonomy = new InventoryTaxonomy(thisNode.getIdentity().getTaxonomy(), providerClassName);
				InventoryNodeContext childContext = new InventoryNodeContext(context, childTaxonomy);
				// The private key is the class name itself, so code reading the MBean back must
				// look it up by that same name.
				childContext.putPrivate(providerClassName, aProviderMBean);
				node = inventoryTree.buildNode(thisNode, type, providerClassName, childContext);
				if (node != null) {
					addChild(node);
				}
			}

		} catch (Exception e) {
			// The exception is printed and swallowed; children added before it stay, and later
			// providers get no node.
			e.printStackTrace();
		} 

	}

	/**
	 * Always null, so providers appear only through discovery.
	 */
	protected InventoryNode getMissingChild(String name) {
		return null;
	}

}
