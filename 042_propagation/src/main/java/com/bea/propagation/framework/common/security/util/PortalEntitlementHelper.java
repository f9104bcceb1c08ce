/*
 * Builds an XML string from a list of PolicyByRole entries: one ROLE element per entry, in list
 * order, with a CAPS element that names only the capabilities whose view is granted.
 */
package com.bea.propagation.framework.common.security.util;

import com.bea.propagation.framework.common.security.model.CapabilityView;
import com.bea.propagation.framework.common.security.model.PolicyByRole;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
* Constructs third party context XML to representresources/capability mapping 
* 
**/
public class PortalEntitlementHelper {

	/**
	 *  Construct third party context XML to represent resources/capability 
	 *  mapping.
	 */
	 public static String buildRolesByCapInfo(List policyByRole){
		 StringBuffer sb=new StringBuffer();
		 sb.append("<ROLES> \n");
		 // An empty list still yields the bare wrapper, "<ROLES> \n</ROLES> \n"; any element that
		 // is not a PolicyByRole throws ClassCastException.
		 for(int i=0; i<policyByRole.size(); i++){
			sb.append("    <ROLE");
			PolicyByRole byRole=(PolicyByRole)policyByRole.get(i);
			String aRolename =byRole.getRoleName();
			sb.append(" name =\"" +aRolename+"\">\n");
			Set allCaps=byRole.getAllCapabilities();
			sb.append("        <CAPS>\n");
			Iterator iterator = allCaps.iterator();
			while(iterator.hasNext()){
				String aCap = (String)iterator.next();
				CapabilityView aCapabilityView = byRole.getCapabilityView(aCap); 
				// Capabilities that are not granted are skipped, so a role with none granted still
				// gets an empty CAPS element.
				if(aCapabilityView.isGrant()) {
				sb.append("            <CAP>" + aCap + "</CAP>\n");
				 	}
			}
			sb.append("        </CAPS>\n");
			sb.append("    </ROLE> \n");
		 }
		 sb.append("</ROLES> \n");
		return sb.toString();
	 }
}
