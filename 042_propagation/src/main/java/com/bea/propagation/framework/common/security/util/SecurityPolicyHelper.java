/*
 * Converts security policies between SecurityPolicyItem objects and an XML form rooted at a
 * SecurityPolicy element, and loads stored policies for a resource subtree. getSecurityPolicyItem
 * parses that XML with the generated XMLBeans types into an item. getXMLDescription writes an item
 * back out, adding a ROLE_DEPENDENCIES section in which the policy's roles are sorted into
 * visitor, admin, app-scoped and global lists. getPoliciesBasedOnRootNode reads policy elements
 * from the persistence manager and keeps one policy per resource id and capability. The helpers
 * share only the static debug switch, which gates the logging and taxonomy audit.
 */
package com.bea.propagation.framework.common.security.util;

import org.apache.commons.lang.StringEscapeUtils;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyElement;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.security.management.rolemapper.RoleSecurityMgmtHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.security.xmlbeans.securityPolicy.GROUP;
import com.bea.propagation.security.xmlbeans.securityPolicy.GROUPS;
import com.bea.propagation.security.xmlbeans.securityPolicy.POLICYUSER;
import com.bea.propagation.security.xmlbeans.securityPolicy.ROLE;
import com.bea.propagation.security.xmlbeans.securityPolicy.ROLES;
import com.bea.propagation.security.xmlbeans.securityPolicy.SecurityPolicyDocument;
import com.bea.propagation.security.xmlbeans.securityPolicy.USER;
import com.bea.propagation.security.xmlbeans.securityPolicy.USERS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Holds only static members, so it is used without creating an instance.
 */
public class SecurityPolicyHelper {
	/**
	 * Every debug.out call and the taxonomy audit run only while debug.ON is set.
	 */
	protected static Debug debug =  Debug.getInstance(SecurityPolicyHelper.class);
	/**
	 * Name of the root element, written as both the opening and closing tag by getXMLDescription.
	 */
	public static final String NODE_NAME = "SecurityPolicy";
	/**
	 * Builds a SecurityPolicyItem from a SecurityPolicy XML
	 * description
	 */
	public static SecurityPolicyItem getSecurityPolicyItem(String xml)
		throws Exception {
		SecurityPolicyDocument securityPolicyDoc = null;
		SecurityPolicyItem spi = new SecurityPolicyItem();
		List usersList = new ArrayList();
		List groupsList = new ArrayList();
		List rolesList = new ArrayList();

		// Malformed XML makes parse throw, and the exception passes straight to the caller. The
		// WEB_APP, CAPABILITY, GROUPS, USERS, ROLES, DESCRIPTION and POLICY_USER elements are then
		// dereferenced without null checks, so each must be present.
		securityPolicyDoc = SecurityPolicyDocument.Factory.parse(xml);
		SecurityPolicyDocument.SecurityPolicy securityPolicy = securityPolicyDoc.getSecurityPolicy();

		// The enterprise application name comes from the running application, not from the XML, so
		// an imported policy is bound to the current application.
		String entAppName = ApplicationHelper.getNonVersionedAppName();
		String webAppName = securityPolicy.getWEBAPP().getName();
		// A policy of no web application is written with the name "null" (see getXMLDescription).
		if (webAppName.equalsIgnoreCase("null")) {
			webAppName = null;
		}

		spi.setResourceId(securityPolicy.getRESOURCEID());
		spi.setEntAppName(entAppName);
		spi.setWebAppName(webAppName);

		spi.setCapability(securityPolicy.getCAPABILITY().getName());

		GROUPS groups = securityPolicy.getGROUPS();

		GROUP[] groupArray = groups.getGROUPArray();
		// Names are collected in document order, and duplicates are kept.
		for (int i=0; i < groupArray.length; i++) {
			GROUP group = groupArray[i];
			groupsList.add(group.getName());
			if (debug.ON)
				debug.out("group = " + group.getName());
		}

		USERS users = securityPolicy.getUSERS();
		
		USER[] usersArray = users.getUSERArray();
		for (int i=0; i < usersArray.length; i++) {
			USER user = usersArray[i];
			usersList.add(user.getName());
			if (debug.ON) 
				debug.out("user = " + user.getName());
		}

		
		ROLES roles = securityPolicy.getROLES();				
		ROLE[] rolesArray = roles.getROLEArray();
		for (int i=0; i < rolesArray.length; i++) {
			ROLE role = rolesArray[i];
			rolesList.add(role.getName());
			if (debug.ON)
				debug.out("role = " + role.getName());
		}

		
		spi.setUserList(usersList);
		spi.setGroupList(groupsList);
		spi.setRoleList(rolesList);

		String aDescription = "";
		aDescription = securityPolicy.getDESCRIPTION().toString();
		spi.setDescription(aDescription);
				
		POLICYUSER policyUser = securityPolicy.getPOLICYUSER();
		// The integer selects the role category used elsewhere in this class: 1 is visitor, 2
		// admin and 3 app-scoped.
		spi.setPolicyUser(policyUser.getValue().intValue());
		if (debug.ON) 
			debug.out("policy user = " + policyUser.getValue().intValue());
		
		return spi;
    }
    
    /*
     * Returns the security policies of the given policy user whose resource id
     * starts with the specified root node, one per resource id and capability
     */
    public static List getPoliciesBasedOnRootNode(int policyUser, 
    							String aWebApp, String aRootNode) {
    	List securityPolicyList = new ArrayList();    	   	
    	List policyElements = new ArrayList();
        
        String entAppName = ApplicationHelper.getNonVersionedAppName();   
        
        try {
	    	// Results are filtered again with startsWith below. For root "a/b", an id "a/b/c" is
	    	// kept, while "x/a/b" is dropped even though it contains the root.
	    	policyElements = SecurityHelper.getPersistenceManager().getPolicyElementsForResourceSubString(aRootNode, entAppName, aWebApp, true, policyUser, null);
	    	if (debug.ON)
				debug.out("policy elements: ", policyElements);
	    	
	    	for (int i=0; i < policyElements.size(); i++) {
	    		
	    		PolicyElement aPolicyElement = (PolicyElement) policyElements.get(i);
	    		
	    		String resourceId = aPolicyElement.getResourceId();
        	    if (debug.ON)
					debug.out("resource id: ", resourceId);	

        	    if (resourceId.startsWith(aRootNode)) {
        	    
	        	    String aCapability = aPolicyElement.getCapability();
	        	    	
		    		SecurityPolicyItem aSPI = new SecurityPolicyItem();
		    	    aSPI.setEntAppName(entAppName);
		    	    aSPI.setWebAppName(aWebApp);    
		    	    aSPI.setResourceId(resourceId);
		    	    aSPI.setCapability(aCapability);
		    	    			        	    
		    	    // The full policy is fetched by enterprise app, web app, resource id and
		    	    // capability. Its policy user is then overwritten with the requested value.
		    	    SecurityPolicyItem resultSPI = SecurityPolicyManager.getSecurityPolicy(aSPI);
		    	    resultSPI.setPolicyUser(policyUser);
		    	    		    	    		    	            	    
		    	    if (debug.ON)
						debug.out("Adding security policy: " , printSecurityPolicy(resultSPI));
		    		securityPolicyList.add(resultSPI);
        	    }
        	            	    
	    	}
        } catch (Exception e) {
        	// Any exception ends the loop, but the policies gathered so far still go through
        	// de-duplication and are returned, so the result may be partial or empty.
        	e.printStackTrace();
        }
        
		// iterate through these SPIs and remove redundant policies 
		List result = new ArrayList();
		// Keyed by resource id concatenated with capability, for example "a/b" and "view" give
		// "a/bview". A later item with the same key replaces the earlier one.
		Hashtable resultHash = new Hashtable();
			
		for (int i=0; i< securityPolicyList.size(); i++) {
			SecurityPolicyItem securityPolicyItem = (SecurityPolicyItem) securityPolicyList.get(i);
			resultHash.put(securityPolicyItem.getResourceId() + securityPolicyItem.getCapability(),securityPolicyItem);			
		}
	  			
		// Enumerate the policies and add them to result
		Enumeration resultElements = resultHash.elements();
		while (resultElements.hasMoreElements()) {
			SecurityPolicyItem securityPolicyItem = (SecurityPolicyItem) resultElements.nextElement();
			result.add(securityPolicyItem);
		}

    	return (result);
    }
    
   /**
	 * Returns an Inventory-Chain complies description of this SecurityPolicy;
	 * 
	 * @param identifier
	 *            the data item's definition name
	 * @param aSecurityPolicyItem
	 *            The SecurityPolicyItem to dump as XML
	 */
    public static String getXMLDescription(String identifier,SecurityPolicyItem aSecurityPolicyItem) {
    	// Passing a null alternate taxonomy leaves the item's resource id unchanged.
    	return(getXMLDescription(identifier,null,aSecurityPolicyItem));
    }
	public static String getXMLDescription( String identifier, String alternateTaxonomy, SecurityPolicyItem aSecurityPolicyItem) {

		List users = new ArrayList();
		List groups = new ArrayList();
		List roles = new ArrayList();

		users = aSecurityPolicyItem.getUserList();
		groups = aSecurityPolicyItem.getGroupList();
		roles = aSecurityPolicyItem.getRoleList();

		if (debug.ON)
			auditEntitlementResourceTaxonomy(aSecurityPolicyItem.getResourceId());
		
		// Only the description goes through escapeXml; the resource id is wrapped in CDATA, and
		// other values are inserted as they are.
		StringBuffer sb = new StringBuffer("<" + NODE_NAME + " name=\""+ identifier + "\" ");
		sb.append("xmlns=\"http://www.bea.com/p13n/management/inventory/security/security-policy/9.0\">\n");

		sb.append("<RESOURCE_ID>")
		   .append("<![CDATA[")
           .append(aSecurityPolicyItem.getResourceId())
           .append("]]>")
           .append("</RESOURCE_ID>");

		// A null web app name is written as "null", which getSecurityPolicyItem turns back into
		// null.
		sb.append("<WEB_APP")
		   .append("  name=\"" + aSecurityPolicyItem.getWebAppName() + "\" ")
		   .append("/>\n");

		sb.append("<CAPABILITY")
		   .append("  name=\"" + aSecurityPolicyItem.getCapability() + "\" ")
		   .append("/>\n");

        sb.append("<USERS>\n");
		for (int i = 0; i < users.size(); i++) {
			String aUser = (String) users.get(i);
			sb.append("    <USER ").append("name= \"")
			   .append(aUser)
			   .append("\" />")
			   .append("\n");
		}
        sb.append("</USERS>\n");

		sb.append("<GROUPS>\n");
		for (int i = 0; i < groups.size(); i++) {
			String aGroup = (String) groups.get(i);
			sb.append("   <GROUP ").append("name= \"")
		       .append(aGroup)
		       .append("\" />")
		       .append("\n");
		}
        sb.append("</GROUPS>\n");
        
		// sort the roles so we are not at the mercy of
		// whatever order came back from persistence manager
		Collections.sort(roles);
       	sb.append("<ROLES>\n");

       	for (int i = 0; i < roles.size(); i++) {
    		String aRole = (String) roles.get(i);
    		sb.append("   <ROLE " )
    		   .append("name= \"")
    		   .append(aRole)
    		   .append("\" />")
    		   .append("\n");
    	}
        sb.append("</ROLES>\n");
        sb.append("<DESCRIPTION>")
          .append(StringEscapeUtils.escapeXml(aSecurityPolicyItem.getDescription()))
		  .append("</DESCRIPTION>")
		  .append("\n");

		sb.append("<POLICY_USER value=\"")
		   .append(aSecurityPolicyItem.getPolicyUser())
		   .append("\" />")
           .append("\n");
		


		if (debug.ON) {
			debug.out("------------------------- SecurityPolicyHelper evaluation {begin}-------------------");
			debug.out("Inventory Node Identifier: ",identifier);
			debug.out("Resource Taxonomy: ", aSecurityPolicyItem.getResourceId());
			debug.out("Alternate Taxonomy (can be null): ", alternateTaxonomy);
		}

		// The caller's item is changed: role dependencies are looked up under the alternate id,
		// while RESOURCE_ID above already holds the original id, and the item keeps the new id
		// after return.
		if ((alternateTaxonomy != null) && (!alternateTaxonomy.isEmpty())) {
		  aSecurityPolicyItem.setResourceId(alternateTaxonomy);
		}
				 
		// get role dependencies
		List<RolePolicyItem> rolePolicyItems = new ArrayList<RolePolicyItem>();
		try {
			rolePolicyItems = SecurityPolicyManager.getSecurityPolicyRoleItems(aSecurityPolicyItem);		
		}
		catch (Exception e) {
			// On failure the empty list stays, so the visitor, admin and app-scoped sections come
			// out empty and only global roles can appear.
			e.printStackTrace();
		}

        sb.append("<ROLE_DEPENDENCIES>\n");

        List visitorRoles = new ArrayList();
        List adminRoles = new ArrayList();
        List appScopedRoles = new ArrayList();
        List globalRoles = new ArrayList();
        
        String roleName = null;
                          
        // extract the visitor, DA and global roles...
        List rolesAccountedFor = new ArrayList(roles);
        
       	// This sets the provider description on the caller's item after its role items were
       	// fetched, so it does not affect this lookup.
       	aSecurityPolicyItem.setProviderDescription(RoleSecurityMgmtHelper.getDefaultProvider());
        for (RolePolicyItem rolePolicyItem : rolePolicyItems) {
        	roleName = rolePolicyItem.getPolicyName();
        	int policyUser = rolePolicyItem.getPolicyUser();
        	
            // only roles without a provider or from the default provider are considered
            if (    
            	( (rolePolicyItem.getProviderDescription()==null) ||
            	  (rolePolicyItem.getProviderDescription().equals(RoleSecurityMgmtHelper.getDefaultProvider())) 
            	) 
            ) {            
	        	// Other policy-user values match no case, and such roles stay in
	        	// rolesAccountedFor. A policy-user 1 role found among the static visitor roles
	        	// also stays there, so it can still be listed as global.
	        	switch (policyUser) {
		    		
	        		case 1 : {
	        			if (!SecurityHelper.getStaticVisitorRoles().contains(roleName)) {
	        				visitorRoles.add(roleName);
	        				// remove drops only the first equal entry. A role item whose name is
	        				// not among the policy's roles is still listed, and the removal does
	        				// nothing.
	        				rolesAccountedFor.remove(roleName);
	        			}
	        			break;		    			
	        		}
		    	
	        		case 2 : {
		    			adminRoles.add(roleName);
		    			rolesAccountedFor.remove(roleName);
		    			break;
	        		}
		    	
	        		case 3 : {
						appScopedRoles.add(roleName);
						rolesAccountedFor.remove(roleName);
						break;
	        		}
		    	
	        	}
            }
        } // end enhanced for loop over RolePolicyItems collection

        for (Object tempRole : rolesAccountedFor) {
            roleName=(String)tempRole;
            // isGlobalRole queries the role manager on each call, so this costs one lookup per
            // leftover role.
            if(isGlobalRole(roleName)) {
                globalRoles.add(roleName); // unscoped global roles, or what we call global roles in capability based UI sec
            }
        }
        
        // brute force code to dump visitorRoles, adminRoles, and appScopedRoles
        Collections.sort(visitorRoles); // sort as best we can, do not really need to, but nice

        sb.append("<VISITOR_ROLES>\n");
        for (int i = 0; i < visitorRoles.size(); i++) {
        	roleName = (String) visitorRoles.get(i);
    		sb.append("   <ROLE " )
    		   .append("name= \"")
    		   .append(roleName)
    		   .append("\" />")
    		   .append("\n");
    	}
        sb.append("</VISITOR_ROLES>\n");

        sb.append("<ADMIN_ROLES>\n");
        for (int i = 0; i < adminRoles.size(); i++) {
        	roleName = (String) adminRoles.get(i);
    		sb.append("   <ROLE " )
    		   .append("name= \"")
    		   .append(roleName)
    		   .append("\" />")
    		   .append("\n");
    	}
        sb.append("</ADMIN_ROLES>\n");

        sb.append("<APP_SCOPED_ROLES>\n");
        for (int i = 0; i < appScopedRoles.size(); i++) {
        	roleName = (String) appScopedRoles.get(i);
    		sb.append("   <ROLE " )
    		   .append("name= \"")
    		   .append(roleName)
    		   .append("\" />")
    		   .append("\n");
    	}
        sb.append("</APP_SCOPED_ROLES>\n");

        sb.append("<GLOBAL_ROLES>\n");
        for (int i = 0; i < globalRoles.size(); i++) {
        	roleName = (String) globalRoles.get(i);
    		sb.append("   <ROLE " )
    		   .append("name= \"")
    		   .append(roleName)
    		   .append("\" />")
    		   .append("\n");
    	}
        sb.append("</GLOBAL_ROLES>\n");
        sb.append("</ROLE_DEPENDENCIES>\n");
        
        if (debug.ON) {
        	debug.out("role dependencies: \n ");
	        debug.out("visitor: \n " + visitorRoles);
	        debug.out("DA: \n " + adminRoles);
	        debug.out("App-scoped: \n " + appScopedRoles);
	        debug.out("Global: \n " + globalRoles);
	        debug.out("------------------------- SecurityPolicyHelper evaluation {end}---------------------\n\n");
        }
		// end getting role names by policyUser
		
		sb.append("</" + NODE_NAME + ">\n");
        return sb.toString();
    }

    /**
     * Dumps security policy to string, for debugging...
     * 
     * @param aSecurityPolicyItem The item to print
     * @return A String view of the item
     */
    public static String printSecurityPolicy(SecurityPolicyItem aSecurityPolicyItem){
        // A null item or a null resource id gives "ERROR" instead of throwing.
        if (aSecurityPolicyItem==null){
            return "ERROR";
        }
        if(aSecurityPolicyItem.getResourceId()==null){
            return "ERROR";
        }
        StringBuffer sb=new StringBuffer(aSecurityPolicyItem.getResourceId()).append("\n");
        sb.append("Description: ").append(aSecurityPolicyItem.getDescription()).append("\n");
        sb.append("EntApp: ").append(aSecurityPolicyItem.getEntAppName()).append("\n");
        sb.append("WebApp: ").append(aSecurityPolicyItem.getWebAppName()).append("\n");
        sb.append("Capability: ").append(aSecurityPolicyItem.getCapability()).append("\n");
        sb.append("Roles: ").append(aSecurityPolicyItem.getRoleList()).append("\n");
        sb.append("Groups: ").append(aSecurityPolicyItem.getGroupList()).append("\n");
        sb.append("Users: ").append(aSecurityPolicyItem.getUserList()).append("\n");
        sb.append("PolicyUser: ").append(aSecurityPolicyItem.getPolicyUser()).append("\n");
        return sb.toString();
    }

    public static String auditEntitlementResourceTaxonomy(String aResourceId) {
    	
    	// Splits on tabs, and consecutive tabs yield no empty tokens. For example, "a\tb" gives
    	// "\n[a]\n[b]".
    	StringTokenizer st = new StringTokenizer(aResourceId,"\t");
        StringBuffer sb = new StringBuffer();
        	
        while( st.hasMoreElements()) {
        	sb.append("\n[").append(st.nextElement()).append("]");    
        } // end of while loop, write out array of tokens which should map 1-1 to ui sec taxonomy
      
    	return sb.toString();    	
    } // end auditEntitlementResourceTaxonomy
    
  protected static boolean isGlobalRole( String aRoleName ) {
    boolean aResutlt = false;
    
    // Only row 0 of the returned table is read, so it must have at least one row.
    Object[][] resourceRoles = RolePolicyManager.listRolesForResource(P13nResource.GLOBAL_ROLE_SCOPE,"" ,"" , "");
    // Starts at column 1, so column 0 is never compared. For row {x, "r1", "r2"}, "r1" matches,
    // while a name equal only to x does not.
    for(int k = 1, j=resourceRoles[0].length; k < j; k++) {
      if(((String) resourceRoles[0][k]).equals(aRoleName)) {
        aResutlt = true;
        break;
      }
    }
    
   return(aResutlt);
  }

}
