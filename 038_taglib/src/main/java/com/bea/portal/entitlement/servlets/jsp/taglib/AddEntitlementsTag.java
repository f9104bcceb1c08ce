package com.bea.portal.entitlement.servlets.jsp.taglib;

import com.bea.p13n.entitlements.common.Capability;
import com.bea.p13n.entitlements.common.EntitlementDefinition;
import com.bea.p13n.entitlements.common.Role;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This tag builds entitlement definitions from the request parameters,
 * one per role, and adds them to the shared entitlement list.
 *
 */
public class AddEntitlementsTag extends BodyTagSupport
{

	private String	resourceName;
 	private String[] roleNames;
	private String[] capabilityNames;
	/**
	 * Caller-owned list that doStartTag appends one definition per role to and never clears; it
	 * must be non-null before the tag runs.
	 */
	private List entitlementList;

	private final static Debug debug = Debug.getInstance(AddEntitlementsTag.class);
	
	/** 
	 * The roles that we are granting
	 */
	public void setRoleNames( String[] theRoleNames ) {
		roleNames = theRoleNames;
	}

	public String[] getRoleNames() {
		return roleNames;
	}
	
	
	/** 
	 * For each role, we will have multiple capabilities, there
	 * will be one possible entitlement (a list per role)
	 */
	public void setCapabilityNames( String[] theCapabilityNames ) {
		capabilityNames = theCapabilityNames;
	}

	public String[] getCapabilityNames() {
		return capabilityNames;
	}

	/**
 	 * Set the resource in question.
 	 * 
 	 * @param aResourceName resource in question
 	 */
	public void setResourceName( String aResourceName ) {
		resourceName = aResourceName;
	}

	/**
 	 * Get the resource in question.
 	 * 
 	 * @return String resource in question
 	 */
	public String getResourceName() {
		return this.resourceName;
	}


	/**
 	 * Pass a list of added entitlements in the shared scope.
 	 * 
 	 * @param theEntitlementList entitlements to add
 	 */
	public void setEntitlementList( List theEntitlementList ) {
		this.entitlementList = theEntitlementList;
	}

	/**
 	 * Get the entitlements to add
 	 * 
 	 * @return List the list of entitlements to add
 	 */
	public List getEntitlementList() {
		return this.entitlementList;
	}



	/** 
	 * This function will construct a raw entitlement from the 
	 * request parameters and add it to the return collection.
	 */
	public int doStartTag() throws JspException
	{
		if (debug.ON) debug.out("AddEntitlementsTag: processing for " + "entitlementList size [" + entitlementList.size() + "]\n");

		// Get access to the request, cuz the display is per role, we need
		// to look ahead for more info.
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        if (debug.ON) debug.out( "AddEntitlementsTag: processing roles [" + roleNames + "] and capabilities [" + capabilityNames + "]\n");

		// we have multiple roles to process
		String roleName;
		// roleNames and capabilityNames must both be non-null. A role listed twice yields two
		// definitions.
		for ( int i=0; i < roleNames.length; i++ ) {
			// get role
			roleName = roleNames[i];
        	Role role = new Role( roleName );

			// create collection for capabilities (will be one per role)
			ArrayList capabilities = new ArrayList( capabilityNames.length );
			// Each permission is read from the request parameter "role.capability"; for example,
			// role Admin and capability view read parameter "Admin.view".
			String permission;
			// Capabilities whose parameter is missing or empty are skipped, and a role with none
			// left still gets a definition with an empty capability list.
			Capability capability;

			// go thru each of the capabilities
			for ( int j=0; j<capabilityNames.length; j++ ) {

				// find its associated permission (parameter from request)
 				permission = request.getParameter( roleName + "." + capabilityNames[j] );
            	if (debug.ON) { 
					debug.out( "AddEntitlementsTag: processing parm [" + roleName + "." + capabilityNames[j] + "]\n");
					if ( permission != null )
						debug.out( "permission value is [" + permission + "]");
					else 
						debug.out( "permission value is NULL");
				}
		
				// we can only add permission of non zero length
				if ((permission != null) && (permission.length() > 0)) {
					// create new capability and add to collection
					capability = new Capability( capabilityNames[j], permission );
					capabilities.add( capability );
				}
			}
			
			// now based on the role name (assigned), the collection of
			// capabilities based on the taxonomy, and the resource name
			// let's fashion an entitlement
			EntitlementDefinition entDef = new EntitlementDefinition( this.resourceName, role, capabilities);
		
			// add the entitlement to the shared entitlement list
			entitlementList.add( entDef );

			// get ready to process the next role
		}

        if (debug.ON) debug.out("AddEntitlementsTag: returning with entitlementList size [" + entitlementList.size() + "]\n");

		// signal not to duplicate the body or evaluate it further
	    return (SKIP_BODY);
	}

	/**
 	 * signal we are finished
	 */
	public void release() 
	{
		super.release();
		// Dropping the reference keeps a reused handler from appending to the previous caller's
		// list.
		this.entitlementList = null;
		this.resourceName = null;
		this.capabilityNames = null;
		this.roleNames = null;
	}

}
