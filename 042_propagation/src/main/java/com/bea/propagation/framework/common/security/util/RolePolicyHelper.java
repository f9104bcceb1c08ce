package com.bea.propagation.framework.common.security.util;

import com.bea.p13n.delegation.common.DelegationEntity;
import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.common.security.model.AdminRolesNode;
import com.bea.propagation.framework.common.security.model.GlobalRolePolicyItem;
import com.bea.propagation.framework.common.security.model.MetaAdminRolePolicyItem;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE;
import com.bea.propagation.security.xmlbeans.appScopedRolePolicy.AppScopedRoleDocument;
import com.bea.propagation.security.xmlbeans.globalRolePolicy.GlobalRoleDocument;
import com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP;
import com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS;
import com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT;
import com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER;
import com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS;
import com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
* Builds RolePolicyItem Objects from the XML strings
*
**/
public class RolePolicyHelper {
	protected static Debug  debug = Debug.getInstance(
		  RolePolicyHelper.class);
	/**
	 * Build com.bea.p13n.entitlements.policy.RolePolicyItem from the visitor role XML.
	 *
	 * @param xml XML from which the RolePolicyItem needs to be built.
	 * @return The desired RolePolicyItem Object built from the xml.
	 * @exception Exception Throws Exception in case the XML is invalid.
	 */
	public static RolePolicyItem getVisitorRolePolicyItem(String xml)
		   throws Exception {
		VisitorRoleDocument visitorRoleDoc = null;
		RolePolicyItem rpi = new RolePolicyItem();
		List usersList = new ArrayList();
		List groupsList = new ArrayList();
		// Each builder runs the same steps: parse, read users and groups in document order, then
		// copy the segment fields. A malformed document throws before anything is returned.
		visitorRoleDoc = VisitorRoleDocument.Factory.parse(xml);
		VisitorRoleDocument.VisitorRole visitorRole = visitorRoleDoc.getVisitorRole();
		// The enterprise app name comes from the running application, not the XML; only the web
		// app name is read from the document.
		String entAppName = ApplicationHelper.getNonVersionedAppName();
		String webAppName = visitorRole.getWEBAPP().getName();
		rpi.setEntAppName(entAppName);
		rpi.setWebAppName(webAppName);
		GROUPS groups = visitorRole.getGROUPS();
		GROUP[] groupArray = groups.getGROUPArray();
		for (int i = 0; i < groupArray.length; i++) {
			GROUP group = groupArray[i];
			groupsList.add(group.getName());
			// The check avoids building the message text when debug output is off.
			if (debug.ON) {
				debug.out("group = " + group.getName());
			}
		}
		USERS users = visitorRole.getUSERS();
		USER[] usersArray = users.getUSERArray();
		for (int i = 0; i < usersArray.length; i++) {
			USER	user = usersArray[i];
			usersList.add(user.getName());
			if (debug.ON) {
				debug.out("user = " + user.getName());
			}
		}
		rpi.setPolicyName(visitorRole.getName());
		rpi.setUserList(usersList);
		rpi.setGroupList(groupsList);
		ROLESEGMENT roleSegment = visitorRole.getROLESEGMENT();
		boolean logicalAndFlag = roleSegment.getLOGICALANDFLAG();
		String roleSegmentName = roleSegment.getName();
		String roleSegmentDocString = roleSegment.getSEGMENTDOC();
		// The literal text "null", in any letter case, stands for no segment document and is
		// stored as a Java null.
		if (roleSegmentDocString.equalsIgnoreCase("null")){
			roleSegmentDocString = null;
		}
		rpi.setResourceScope(3);
		// getVisitorRoles lists roles by this same resource id, so the two must stay equal.
		rpi.setResourceId("com_bea_p13n_role_policy_pool");
		rpi.setRoleSegmentName(roleSegmentName);
		rpi.setRoleSegmentLogicalAnd(logicalAndFlag);
		rpi.setRoleSegmentDoc(roleSegmentDocString);
		String description = visitorRole.getDESCRIPTION();
		rpi.setDescription(description);
		return rpi;
	}

	/**
	 * Build com.bea.p13n.entitlements.policy.RolePolicyItem from the application scoped role XML.
	 *
	 * @param xml XML from which the RolePolicyItem needs to be built.
	 * @return The desired RolePolicyItem Object built from the xml.
	 * @exception Exception Throws Exception in case the XML is invalid.
	 */

	public static RolePolicyItem getAppScopedRolePolicyItem(String xml)
		   throws Exception {
		AppScopedRoleDocument appScopedRoleDoc = null;
		RolePolicyItem rpi = new RolePolicyItem();
		List usersList = new ArrayList();
		List groupsList = new ArrayList();
		appScopedRoleDoc = AppScopedRoleDocument.Factory.parse(xml);
		AppScopedRoleDocument.AppScopedRole appScopedRole = appScopedRoleDoc.getAppScopedRole();
		// No web app name is set here, unlike the visitor role builder.
		String entAppName = ApplicationHelper.getNonVersionedAppName();
		rpi.setEntAppName(entAppName);
		com.bea.propagation.security.xmlbeans.appScopedRolePolicy.GROUPS groups = appScopedRole.getGROUPS();
		com.bea.propagation.security.xmlbeans.appScopedRolePolicy.GROUP[] groupArray = groups.getGROUPArray();
		for (int i = 0; i < groupArray.length; i++) {
			com.bea.propagation.security.xmlbeans.appScopedRolePolicy.GROUP group = groupArray[i];
			groupsList.add(group.getName());
			if (debug.ON) {
				debug.out("group = " + group.getName());
			}
		}
		com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS users = appScopedRole.getUSERS();
		com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER[] usersArray = users.getUSERArray();
		for (int i = 0; i < usersArray.length; i++) {
			com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER	user = usersArray[i];
			usersList.add(user.getName());
			if (debug.ON) {
				debug.out("user = " + user.getName());
			}
		}
		rpi.setPolicyName(appScopedRole.getName());
		rpi.setUserList(usersList);
		rpi.setGroupList(groupsList);
		com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT roleSegment = appScopedRole.getROLESEGMENT();
		boolean logicalAndFlag = roleSegment.getLOGICALANDFLAG();
		String roleSegmentName = roleSegment.getName();
		String roleSegmentDocString = roleSegment.getSEGMENTDOC();
		if (roleSegmentDocString.equalsIgnoreCase("null")){
			roleSegmentDocString = null;
		}
		rpi.setResourceScope(5);
		// getAppScopedRoles lists roles by this same resource id, so the two must stay equal.
		rpi.setResourceId("com_bea_p13n_appl_role_policy_pool");
		rpi.setPolicyUser(3);
		rpi.setRoleSegmentName(roleSegmentName);
		rpi.setRoleSegmentLogicalAnd(logicalAndFlag);
		rpi.setRoleSegmentDoc(roleSegmentDocString);
		String description = appScopedRole.getDESCRIPTION();
		rpi.setDescription(description);
		return rpi;
	}

	/**
	 * Build MetaAdminRolePolicyItem Objects which contain theRolePolicyItems from
	 * the DARolesNode XML.
	 *
	 * @param xml XML from which the RolePolicyItems need to be built.
	 * @return AdminRolesNode holding the MetaAdminRolePolicyItems mapped against the name of the role.
	 * @exception Exception Throws Exception in case the XML is invalid.
	 */
	public static AdminRolesNode getAdminRolesNode(String xml)
		   throws Exception {
		// Each DARole becomes a MetaAdminRolePolicyItem keyed by role name; a later role with the
		// same name replaces an earlier one. The hierarchy XML and inherit flag apply to the whole
		// node.
		DARolesNodeDocument			adminRolesNodeDoc = null;
		AdminRolesNode				arn = new AdminRolesNode();
		MetaAdminRolePolicyItem 	metaRpi = new MetaAdminRolePolicyItem();
		RolePolicyItem				rpi = new RolePolicyItem();
		Hashtable					madrpi = new Hashtable();
		String						hierarchy = null;
		Hashtable					metaInfo;
		boolean 					parentInheritFlag = false;
		List						usersList = new ArrayList();
		List						groupsList = new ArrayList();
		adminRolesNodeDoc = DARolesNodeDocument.Factory.parse(xml);
		DARolesNodeDocument.DARolesNode adminRolesNode = adminRolesNodeDoc.getDARolesNode();
		String entAppName = ApplicationHelper.getNonVersionedAppName();
		arn.setEntAppName(entAppName);
		// set the delegation hierachy xml
		hierarchy = adminRolesNode.getDARoleHierarchy().getHIERARCHYXML();
		arn.setDaHierarchy(hierarchy);
		// set the parentInherit flag
		parentInheritFlag = adminRolesNode.getAdminRoleParentInherit().getFLAG();
		arn.setParentInheritFlag(parentInheritFlag);
		// set the rolePolicyItems
		DARole[] daRoles = adminRolesNode.getDARoles().getDARoleArray();
		for (int i = 0; i < daRoles.length; i++) {
			// Fresh item, lists and wrapper per role, so no role shares collections with another.
			rpi = new RolePolicyItem();
			usersList = new ArrayList();
			groupsList = new ArrayList();
			rpi.setEntAppName(entAppName);
			// Admin role items never carry a web app name.
			rpi.setWebAppName(null);
			metaRpi = new MetaAdminRolePolicyItem();
			DARole daRole = daRoles[i];
			com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP[] groupArray = daRole.getGROUPS().getGROUPArray();
			for (int j = 0; j < groupArray.length; j++) {
				com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP group = groupArray[j];
				groupsList.add(group.getName());
				if (debug.ON) {
					debug.out("group = " + group.getName());
				}
			}
			com.bea.propagation.security.xmlbeans.adminRolePolicy.USER[] usersArray = daRole.getUSERS().getUSERArray();
			for (int k = 0; k < usersArray.length; k++) {
				com.bea.propagation.security.xmlbeans.adminRolePolicy.USER	user = usersArray[k];
				usersList.add(user.getName());
				if (debug.ON) {
					debug.out("user = " + user.getName());
				}
			}
			rpi.setPolicyName(daRole.getName());
			rpi.setUserList(usersList);
			rpi.setGroupList(groupsList);
			com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT roleSegment = daRole.getROLESEGMENT();
			boolean logicalAndFlag = roleSegment.getLOGICALANDFLAG();
			String roleSegmentName = roleSegment.getName();
			String roleSegmentDocString = roleSegment.getSEGMENTDOC();
			if (roleSegmentDocString.equalsIgnoreCase("null")){
				roleSegmentDocString = null;
			}
			// Fixed scope, policy user and pool id for every admin role, unlike the visitor and
			// app-scoped builders.
			rpi.setResourceScope(2);
			rpi.setPolicyUser(2);
			rpi.setResourceId("com_bea_p13n_admin_role_policy_pool");
			rpi.setRoleSegmentName(roleSegmentName);
			rpi.setRoleSegmentLogicalAnd(logicalAndFlag);
			rpi.setRoleSegmentDoc(roleSegmentDocString);
			String description = daRole.getDESCRIPTION();
			rpi.setDescription(description);
			// Meta info is a Hashtable, so a missing name or value makes put throw
			// NullPointerException; a repeated name keeps the last value.
			metaInfo = new Hashtable();
			NAMEVALUE[] nameValues = daRole.getMETAINFO().getNAMEVALUEArray();
			for (int m = 0; m < nameValues.length; m++) {
				NAMEVALUE nameValue = nameValues[m];
				String name = nameValue.getNAME();
				String value = nameValue.getVALUE();
				metaInfo.put(name, value);
			}
			metaRpi.setRolePolicyItem(rpi);
			metaRpi.setMetaMap(metaInfo);
			// A role without a name also throws here, since Hashtable takes no null keys.
			madrpi.put(daRole.getName(), metaRpi);
		}
		arn.setMetaAdminItems(madrpi);
		return arn;
	}

	/**
	 * Look up the set of role that are marked visitor role for the web app
	 * installation.
	 *
	 * @param aWebApp The installation of the desired web app name.
	 * The installation name of the web app should be the same as the name of the web
	 * app itself.
	 * @return Returns the set of roles that have been traged as visitor role.
	 */
	public static Set getVisitorRoles(String aWebApp) {
		// Only row 0 of the result is read and its first entry is skipped; every later entry is
		// added as a role.
		Object resourceRoles[][] = RolePolicyManager.listRolesForResource(
								 P13nResource.LEAF_ROLE_SCOPE,
								 ApplicationHelper.getNonVersionedAppName(),
								 aWebApp,
								 "com_bea_p13n_role_policy_pool");
		// The TreeSet keeps the roles in natural order with duplicates dropped; callers get a
		// read-only view.
		Set roles = new TreeSet();
		int j = resourceRoles[0].length;
		for (int k = 1; k < j; k++) {
			roles.add(resourceRoles[0][k]);
		}
		return Collections.unmodifiableSet(roles);

	}

	/**
	 * Look up the set of role that are marked as app scoped role for the web app
	 * installation.
	 *
	 * @return Returns the set of roles that have been traged as application scoped role.
	 */
	public static Set getAppScopedRoles() {
		// Passes an empty web app name where getVisitorRoles passes the caller's web app; result
		// handling is the same.
		Object resourceRoles[][] = RolePolicyManager.listRolesForResource(
								 P13nResource.LEAF_ROLE_SCOPE,
								 ApplicationHelper.getNonVersionedAppName(),
								 "",
								 "com_bea_p13n_appl_role_policy_pool");
		Set roles = new TreeSet();
		int j = resourceRoles[0].length;
		for (int k = 1; k < j; k++) {
			roles.add(resourceRoles[0][k]);
		}
		return Collections.unmodifiableSet(roles);

	}

	/**
	 * Build GlobalRolePolicyItem from the Global role XML.
	 *
	 * @param xml XML from which the GlobalRolePolicyItem needs to be built.
	 * @return The desired GlobalRolePolicyItem Object built from the xml.
	 * @exception Exception Throws Exception in case the XML is invalid.
	 */
	public static GlobalRolePolicyItem getGlobalRolePolicyItem(String xml)
		   throws Exception {
		GlobalRoleDocument globalRoleDoc = null;
		globalRoleDoc = GlobalRoleDocument.Factory.parse(xml);
		GlobalRoleDocument.GlobalRole globalRole = globalRoleDoc.getGlobalRole();
		String roleName = globalRole.getName();
		String expression = globalRole.getENTITLEMENTEXPRESSION();
		// A literal "null" expression in any letter case becomes a Java null in the returned item.
		if (expression.equalsIgnoreCase("null")){
			expression = null;
		}
		if (debug.ON) {
			debug.out("Role name:" + roleName);
			debug.out("Role expr:" + expression);
		}
		return new GlobalRolePolicyItem(roleName, expression);
	}

	/**
	 * Get the taxonomy for the role. The role hierarchy used is that
	 * of the delegation hierarchy.
	 * If the role is unknown to the delegation hierarchy, the role itself is returned.
	 * Otherwise each valid immediate delegator up the chain is prepended,
	 * separated by the delimiter.
	 */
	public static final String getTaxonomyForRole (String aRole,
												   String delimiter,
												   DelegationHierarchy aDelegationHierarchy,
												   P13nContextHandler context) {
		// Example: with delimiter "/", role C delegated by B, and B by A where A has no valid
		// delegator, the result is "A/B/C". A null role gives an empty string.
		StringBuffer buffer = new StringBuffer();
		getTaxonomyForRole(aRole, delimiter, aDelegationHierarchy, buffer, context);
		return buffer.toString();
	}

	/**
	 * Walks up the delegators, prepending each name and its delimiter, so the buffer reads from
	 * the top of the chain down to the starting role.
	 */
	private static final void getTaxonomyForRole (String aRoleName,
													  String delimiter,
													  DelegationHierarchy aDelegationHierarchy,
													  StringBuffer buffer,
													  P13nContextHandler context) {
		// A null role leaves the buffer as it is.
		if (aRoleName == null){
			return;
		}
		else if (buffer == null) {
			throw new NullPointerException ("No valid instance of a string buffer");
		}
		else {
			DelegationEntity de = aDelegationHierarchy.getDelegationEntity(aRoleName);
			// A role unknown to the hierarchy ends the chain the same way as one with no
			// delegator: only its own name is prepended.
			if (de == null) {
				// we do not know anything about this role,
				// hence return itself
				buffer.insert(0, aRoleName);
				return;
			}
			else {
				String parent = de.getValidImmediateDelegator();
				if (parent == null) {
					// we have no further entries to process
					buffer.insert(0, aRoleName);
					return;
				}
				else {
					// Name first, then the delimiter in front of it, so the parent's name lands
					// just before the delimiter.
					buffer.insert(0, aRoleName);
					buffer.insert(0, delimiter);
					getTaxonomyForRole(parent,
									   delimiter,
									   aDelegationHierarchy,
									   buffer,
									   context);
				}
			}
		}
	}
}
