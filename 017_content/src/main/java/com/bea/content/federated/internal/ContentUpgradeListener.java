/*
 * Runs a one-time upgrade of content security policies when the enterprise application starts.
 * postStart switches to the kernel identity and calls postStartInternal, which first looks for a
 * marker policy. If the marker is absent, it rewrites the delegated administration policies under
 * the content, type and repository roots, adds an Anonymous view policy on each virtual
 * repository's content root, and then creates the marker so that later starts skip the work. All
 * three steps run inside one RepositoryManagerThreadLocal scope, and most failures are caught and
 * logged per policy or per step rather than stopping the start.
 */
package com.bea.content.federated.internal;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.NodeCapability;
import com.bea.content.federated.TypeCapability;
import com.bea.content.federated.VirtualRepositoryCapability;
import com.bea.content.federated.i18n.FederatedLogger;
import com.bea.content.federated.internal.delegate.RepositoryManagerThreadLocal;
import com.bea.p13n.delegation.management.DelegationPolicyManagementException;
import com.bea.p13n.delegation.management.DelegationPolicyManager;
import com.bea.p13n.entitlements.common.EntitlementRefException;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyElement;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import weblogic.application.ApplicationException;
import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

public class ContentUpgradeListener extends ApplicationLifecycleListener {

	/**
	 * The capability and resource id below together identify the marker policy; hasUpgradeBeenDone
	 * looks it up and createMarkerPolicy writes it, so both must keep using these same two
	 * constants.
	 */
	public static final String MARKER_CAPABILITY = "MARKER_CAPABILITY";
	public static final String MARKER_TAXONOMY = "content\tMARKER_POLICY";
	
	public static final Debug DEBUG = Debug.getInstance(ContentUpgradeListener.class);
	/**
	 * Obtained once when the class loads; postStart passes it to runAs as both identities.
	 */
	private static final AuthenticatedSubject kernelId = AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
    
    @Override
	public void postStart(ApplicationLifecycleEvent evt)
			throws ApplicationException {
		super.postStart(evt);
		// The whole upgrade runs as the kernel identity rather than as whichever user started the
		// application, and run returns null because no result is used.
		SecurityServiceManager.runAs(kernelId, kernelId, new PrivilegedAction() {
		    @Override
		    public Object run() {
		        postStartInternal();
		        return null;
		    }
		});
	}
    
    @SuppressWarnings("unchecked")
	private void postStartInternal() {
    	DEBUG.out("************ Application started, running content listener ************");
    	DEBUG.out("************ Checking to see if upgrade required ************");
    	DEBUG.out("************ The Current User is : '" + ContentSecurityHelper.getUserName() + "'");
    	
    	// The marker is the only record that the upgrade ran, so if it cannot be read
    	// (hasUpgradeBeenDone swallows the error), the upgrade runs again.
    	if (!hasUpgradeBeenDone()) {
    		DEBUG.out("*!*!*!*!*!* Performing the upgrade *!*!*!*!*!*");
    		try {
    			// scopeEnd sits in the finally block so the thread-local scope is closed even if
    			// one of the three steps throws.
    			RepositoryManagerThreadLocal.scopeBegin();
    			upgradeDAPolicies();
    			createDefaultViewPolicy();
    			// The marker is written last, so the upgrade and default view steps run before it
    			// exists.
    			createMarkerPolicy();
    		} finally {
    			RepositoryManagerThreadLocal.scopeEnd();
    		}
    	}
    	else {
    		DEBUG.out("******* Found marker policy, no need for upgrade.........");
    	}
    }
    
    /**
     * This marker is a dummy policy that we create once the up grade has been done.
     * It allows us to test to see if we should do the upgrade the next time we load this app.  
     * 
     * @return whether the marker policy exists
     */
    private boolean hasUpgradeBeenDone() {
    	
    	// Builds a lookup key from the current application name, the marker resource id and
    	// capability, with no web application and the same policy user value 2 that
    	// getSecurityPolicies assigns.
    	SecurityPolicyItem dspi = new SecurityPolicyItem();
		dspi.setEntAppName(SecurityHelper.getApplicationName());
		dspi.setWebAppName(null);
		dspi.setResourceId(MARKER_TAXONOMY);
		dspi.setCapability(MARKER_CAPABILITY);
		dspi.setPolicyUser(2);
		
		boolean isDone = false;
		PolicyElement policyElement = new PolicyElement(dspi);
        // Any exception from the persistence lookup leaves isDone false, so an unreadable store is
        // treated as "not upgraded yet".
        try {
        	isDone = SecurityHelper.getPersistenceManager().policyExists(policyElement,
		        dspi.getPolicyUser(), new ContentContext().getP13nContextHandler());
        }
        catch (Exception e) {}
		
		if(DEBUG.ON) {
			if (isDone)
				DEBUG.out("MARKER POLICY was found");
			else
				DEBUG.out("MARKER POLICY was not found");
		}
		return isDone;
    }
    
    /**
     * Creates a dummy policy which allows us to test whether the upgrade has already been done
     */
    private void createMarkerPolicy() { 
    	
    	try {
    		
			DEBUG.out("Creating marker policy.........");
			// The marker is a delegated administration policy granting the marker capability to
			// the Admin role on the marker resource id.
			ContentSecurityHelper.createDAPolicy(new ContentContext(), 
					MARKER_TAXONOMY, 
					Arrays.asList("Admin"), MARKER_CAPABILITY);
			
			DEBUG.out("marker policy successfully created.");
			
		} catch (DelegationPolicyManagementException e) {
			// Failures in the other three cases are logged through FederatedLogger but not
			// rethrown, so application start continues without a marker and the upgrade runs again
			// next time.
			FederatedLogger.upgradeListenerMarkerPolicyCreateFailure(e);
		} catch (EntitlementsException e) {
			FederatedLogger.upgradeListenerMarkerPolicyCreateFailure(e);
		} catch (EntitlementRefException e) {
			// Expected to fail once under Zero Downtime Architecture, so this is
			// only logged at debug level.
			DEBUG.out("The attempt to persist the MARKER_POLICY is expected to fail once if using Zero Downtime Architecture");
			
			if (DEBUG.ON)
				DEBUG.out(e);
		} catch (RepositoryException e) {
			FederatedLogger.upgradeListenerMarkerPolicyCreateFailure(e);
		}
    }
    
    /**
     * Upgrades the delegated administration policies of the content, type and repository roots.
     */
    private void upgradeDAPolicies() {
    	
    	// Run for root starting with content, type, repository...
    	upgradePolicies("content");
    	// Each root is processed independently; getSecurityPolicies selects policies whose
    	// resource id starts with the root name, a tab and "Virtual Content Repository".
    	upgradePolicies("type");
    	upgradePolicies("repository");
    }
    
    /**
     * Creates a default view policy for each VR giving the
     * Anonymous role the view capability.
     */
    private void createDefaultViewPolicy() {
    	try {
			// Each repository name yields its "content" root taxonomy. A failure anywhere in
			// listing repositories or creating a policy, other than EntitlementRefException, ends
			// the loop and is only logged by the outer catch.
			List repoNames = ContentManagerFactory.getVirtualRepositoryManager().getRepositoryNames(new ContentContext());
			for (Iterator iter = repoNames.iterator(); iter.hasNext();) {
				String repoName = (String) iter.next();
				String taxonomy = ContentSecurityHelper.getRootTaxonomy(repoName, "content");
				
				DEBUG.out("*** Creating view policy for taxonomy :", taxonomy);
				ArrayList<String> roles = new ArrayList<String>();
				// Only the Anonymous role is granted, and it receives the visitor (not delegated)
				// VIEW capability.
				roles.add("Anonymous");
				try {
					ContentSecurityHelper.createVisitorSecurityPolicy(new ContentContext(), 
						taxonomy, roles, NodeCapability.VIEW.getVisitorCapabilityName(), null);
				}
				catch (EntitlementRefException e) {
					// Expected to fail once under Zero Downtime Architecture, so this is
					// only logged at debug level.
					DEBUG.out("The attempt to persist the default view policy is expected to fail once if using Zero Downtime Architecture");
					
					if (DEBUG.ON)
						DEBUG.out(e);
				}
			}
    	}
    	catch (Exception e) {
    		DEBUG.out("error : ", e.getMessage());
    		DEBUG.out(e);
    	}
    }
    
    /**
     * Upgrades the DA security policies below the given resource root: each policy is
     * removed and recreated on the taxonomy of its node or type with the converted
     * capabilities. Policies whose node or type no longer exists are removed.
     * 
     */
    @SuppressWarnings("unchecked")
	private void upgradePolicies(String resourceRoot) {
    	
    	DEBUG.out("** Getting policies for ResourceRoot :", resourceRoot);
    	// Each item is a policy with its role list already filled in, at most one per resource id
    	// and capability pair.
    	List<SecurityPolicyItem> list = 
    		this.getSecurityPolicies(resourceRoot + "\t" + "Virtual Content Repository");
    	
	    for(Iterator<SecurityPolicyItem> it=list.iterator(); it.hasNext();) {
	    	SecurityPolicyItem si = it.next();
	    	String resourceId = si.getResourceId();
	    	String taxonomy = null;
	    	StringBuilder sb = new StringBuilder();
	    	// Joins the roles for the debug line only; for roles A and B this gives "A,B," with a
	    	// trailing comma.
	    	for (int j=0; j < si.getRoleList().size(); j++) {
	    		sb.append(si.getRoleList().get(j)).append(",");
	    		
	    	}
	    	String roleString = sb.toString();
	    	if (DEBUG.ON)
	    		DEBUG.out("* Updating Policy : '" + resourceId + "', capability :" + si.getCapability() + 
	    			", roles :" +  roleString);
	    	
	    	// determine the taxonomy the policy is retargeted to
	    	String[] tokens = resourceId.split("\t");
	    	
	    	DEBUG.out("Number of tokens :", tokens.length);
	    	// A resource id of at most three tab-separated tokens, such as "a\tb\tc", is reused
	    	// unchanged as the new taxonomy. Longer ids are treated as ending in a node or type id
	    	// that must be resolved.
	    	if (tokens.length <= 3) {
	    		taxonomy = resourceId;
	    	}
	    	else {
	    		//the last token is the node id if this is a node.
	    		String lastToken = tokens[tokens.length-1];
	    		
	    		// The id is given a leading slash before parsing, so a last token "123" is parsed
	    		// as "/123", while "/123" is used unchanged.
	    		if (!lastToken.startsWith("/"))
	    			lastToken = "/" + lastToken;
	    		DEBUG.out("The Last Token is : ", lastToken);
	    		
	    		ID id = ID.fromString(lastToken);
	    		DEBUG.out("Node/type Id for new policy :", id);
	    		try {
	    			
		    		// Only the content root resolves the id as a node and derives the taxonomy
		    		// from its federated path. Both the type and repository roots resolve it as an
		    		// object class.
		    		if (resourceRoot.equals("content")) {
		    			Node node = ContentManagerFactory.getNodeManager().
		    	        	getNodeByUUID(new ContentContext(), id);
		    			DEBUG.out("Found node, path :", node.getPath());
		    			taxonomy = ContentSecurityHelper.getTaxonomyForFederatedPath(node.getPath());
		    		}
		    		else {
		    			ObjectClass objectClass = ContentManagerFactory.getTypeManager().getType(new ContentContext(), id);
		    			taxonomy = ContentSecurityHelper.getTaxonomy(objectClass);
		    		}
	    			
	    		} catch (NoSuchNodeException ne) {
	    			if (DEBUG.ON)
	    				DEBUG.out("Node : " + id + ", does not exist, deleting security policy.");
	    			// Node does not exist! Delete the policy.
		        	try {
			        	// A policy whose node no longer exists is removed; only a failed removal
			        	// skips to the next policy.
			        	DelegationPolicyManager.removeDelegationPolicy(
			        			null, resourceId, si.getCapability(), 
			        			new ContentContext().getP13nContextHandler());
		        	}
		        	catch (Exception e) {
		        		DEBUG.out("error removing policy : ", e.getMessage());
		        		DEBUG.out(e);
		        		continue;
		        	}
	    		} catch (NoSuchObjectClassException ne) {
	    			if (DEBUG.ON)
	    				DEBUG.out("ObjectClass : " + id + ", does not exist, deleting security policy.");
	    			// Type does not exist! Delete the policy.
		        	try {
			        	DelegationPolicyManager.removeDelegationPolicy(
			        			null, resourceId, si.getCapability(),
			        			new ContentContext().getP13nContextHandler());
		        	}
		        	catch (Exception e) {
		        		DEBUG.out("error removing policy : ", e.getMessage());
		        		DEBUG.out(e);
		        		continue;
		        	}
	    		} catch (RepositoryException e) {
	    			// Any other repository failure skips this policy and leaves it unchanged.
	    			DEBUG.out("error removing policy : ", e.getMessage());
	        		DEBUG.out(e);
	        		continue;
	    		}
	    	}
	    	// An unrecognized capability yields null, and the policy is skipped before removal, so
	    	// it stays in place unchanged.
	    	String[] newCapabilities = convertCapability(resourceRoot, si.getCapability());
	    	if (newCapabilities == null)
	    		continue;
	    	if (DEBUG.ON)
	    		DEBUG.out("* New taxonomy : '" + taxonomy + "', capability :" + Arrays.toString(newCapabilities)); 
	    	try {
	        	// The old policy is removed before its replacements are created; if removal
	        	// throws, none of the new capabilities are created.
	        	DelegationPolicyManager.removeDelegationPolicy(null, resourceId, si.getCapability(),
	        			new ContentContext().getP13nContextHandler());
	        	
		        for(String capability : newCapabilities) {
		        	try {
		        		// hasUpgradeBeenDone is checked again before each creation, so a marker
		        		// present at this point prevents new policies from being created.
		        		if(!hasUpgradeBeenDone()) {
			  	        	ContentSecurityHelper.createDAPolicy(new ContentContext(), 
				        			taxonomy, si.getRoleList(), capability);
	  	        	 	}
		        	} catch (DelegationPolicyManagementException pe) {
		        		// An existing identical policy is only logged; any other cause is rethrown
		        		// and caught by the outer catch, which skips the remaining capabilities
		        		// for this policy.
		        		if (pe.getCause() != null && pe.getCause() instanceof PolicyExistsException){
		        			if (DEBUG.ON)
		        				DEBUG.out("Policy already exists for : " + taxonomy + ", capability :" + capability);
		        		} else {
		        		    throw pe;
		        		}
		        	}
		        }// end for
	    	} catch (Exception e) {
	    		DEBUG.out("error removing policy : ", e.getMessage());
	    		DEBUG.out(e);
	    	}
	    }
    }  

    /**
     * Maps an old capability name, compared case-insensitively, to its new delegated capabilities.
     * "can manage" depends on the root: four node capabilities for content, five type capabilities
     * for type, and repository MANAGE for any other root.
     */
    private String[] convertCapability(String resourceRoot, String origCap) {
    	String[] capabilities = null;
    	if (origCap.equalsIgnoreCase("can manage")) {
    		if (resourceRoot.equals("content")) {
	    		capabilities = new String[4];
	    		capabilities[0] = NodeCapability.CREATE.getDelegatedCapabilityName();
	    		capabilities[1] = NodeCapability.UPDATE.getDelegatedCapabilityName();
	    		capabilities[2] = NodeCapability.DELETE.getDelegatedCapabilityName();
	    		capabilities[3] = NodeCapability.VIEW.getDelegatedCapabilityName();
    		}
    		else if(resourceRoot.equals("type")) {
    			capabilities = new String[5];
	    		capabilities[0] = TypeCapability.CREATE.getDelegatedCapabilityName();
	    		capabilities[1] = TypeCapability.UPDATE.getDelegatedCapabilityName();
	    		capabilities[2] = TypeCapability.DELETE.getDelegatedCapabilityName();
	    		capabilities[3] = TypeCapability.VIEW.getDelegatedCapabilityName();
	    		capabilities[4] = TypeCapability.INSTANTIATE.getDelegatedCapabilityName();
    		}
    		else {
    			capabilities = new String[1];
    			capabilities[0] = VirtualRepositoryCapability.MANAGE.getDelegatedCapabilityName();
    		}
    	} else if (origCap.equalsIgnoreCase("can publish")) {
    		// "can publish" and "can delete" always map to node capabilities, whatever the root.
    		capabilities = new String[1];
    		capabilities[0] = NodeCapability.PUBLISH.getDelegatedCapabilityName();
    	}
    	else if (origCap.equalsIgnoreCase("can delete")) {
    		capabilities = new String[1];
    		capabilities[0] = NodeCapability.DELETE.getDelegatedCapabilityName();
    	}
    	
    	// Null for any other capability name; upgradePolicies skips such policies.
    	return capabilities;
    }
   
    
    /**
     * Returns a list security policy items for a given taxonomyStart resourceId.
     * 
     * @param taxonomyStart resource id prefix
     * @return list of security policy items
     */
    private List<SecurityPolicyItem> getSecurityPolicies(String taxonomyStart) {
    	
    	List<SecurityPolicyItem> securityPolicyList = new ArrayList<SecurityPolicyItem> ();
        try { 
        	// The lookup is by substring in the persistence store, so the startsWith test below
        	// narrows the result to ids that begin with taxonomyStart.
        	List policyElements = SecurityHelper
					.getPersistenceManager()
					.getPolicyElementsForResourceSubString(
							taxonomyStart,
							SecurityHelper.getApplicationName(),
							null, true, 2,
							null);
        	
        	if (DEBUG.ON)
        		DEBUG.out("policy elements size : ", policyElements.size());
        	for (int i = 0; i < policyElements.size(); i++) {
        		
        		PolicyElement aPolicyElement = (PolicyElement) policyElements
        			.get(i);
        	
				String resourceId = aPolicyElement.getResourceId();
				
				if (DEBUG.ON)
					DEBUG.out("* original resource id: ", resourceId + ", capability :" + aPolicyElement.getCapability());
				
				if (resourceId.startsWith(taxonomyStart)) {
				
					String aCapability = aPolicyElement.getCapability();
					SecurityPolicyItem aSPI = new SecurityPolicyItem();
					aSPI.setEntAppName(aPolicyElement.getEntAppName());
					aSPI.setWebAppName(null);
					aSPI.setResourceId(resourceId);
					aSPI.setCapability(aCapability);
					
					// The stored policy is reloaded so the item carries its role list, and then
					// the policy user is set to 2.
					SecurityPolicyItem resultSPI = SecurityPolicyManager.getSecurityPolicy(aSPI);
					resultSPI.setPolicyUser(2);
					securityPolicyList.add(resultSPI);			
				}
			} 
        } catch (Exception e) {
        	// If loading fails partway, the items collected so far are still deduplicated and
        	// returned.
        	DEBUG.out("Exception in getting policy list : ", e.getMessage());
        	e.printStackTrace();
		}
		List<SecurityPolicyItem> result = new ArrayList<SecurityPolicyItem>();
		// Keyed by resource id followed by capability, so duplicates collapse and the last one
		// added wins. The result follows Hashtable enumeration order, not the store's order.
		java.util.Hashtable<String, SecurityPolicyItem> resultHash = new java.util.Hashtable<String, SecurityPolicyItem>();
		for (int i = 0; i < securityPolicyList.size(); i++) {
			SecurityPolicyItem securityPolicyItem = securityPolicyList.get(i);
			resultHash.put(securityPolicyItem.getResourceId() + securityPolicyItem.getCapability(), securityPolicyItem);
		}
		
		Enumeration<SecurityPolicyItem> elements = resultHash.elements();
		while (elements.hasMoreElements()) {
			SecurityPolicyItem securityPolicyItem = elements.nextElement();
			result.add(securityPolicyItem);
		}
		return result;
    }
}
