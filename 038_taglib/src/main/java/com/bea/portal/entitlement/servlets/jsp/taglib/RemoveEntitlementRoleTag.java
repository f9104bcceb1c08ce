package com.bea.portal.entitlement.servlets.jsp.taglib;

import com.bea.p13n.entitlements.common.EntitlementDefinition;
import com.bea.p13n.entitlements.common.Role;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.entitlement.taxonomy.PortalTaxonomyBase;
import com.bea.portal.entitlement.util.EntitlementHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Tag used to remove an entitlement role.
 *
 */
public class RemoveEntitlementRoleTag extends BodyTagSupport
{

	// resource taxonomy
	private PortalTaxonomyBase resourceTaxonomy;
	/**
	 * Passed to both the lookup and the removal helper together with resourceTaxonomy.
	 */
	private String resourceType;
	/**
	 * Compared exactly, case included, with each definition's role name; a null value matches
	 * nothing.
	 */
	private String roleName;

	private final static Debug debug = Debug.getInstance(RemoveEntitlementRoleTag.class);
	
	/**
 	 * Set the resource type we are processing.
 	 * 
 	 * @param aResourceType type of resource entitlement being processed
 	 */
	public void setResourceType( String aResourceType ) {
		resourceType = aResourceType;
	}

	/**
 	 * Get the resource type.
 	 * 
 	 * @return String resource type being processed
 	 */
	public String getResourceType() {
		return this.resourceType;
	}


	/**
 	 * Set the resource taxonomy we are processing.
 	 * 
 	 * @param aResourceTaxonomy taxonomy of resource entitlement being processed
 	 */
	public void setResourceTaxonomy( PortalTaxonomyBase aResourceTaxonomy ) {
		resourceTaxonomy = aResourceTaxonomy;
	}

	/**
 	 * Get the resource taxonomy.
 	 * 
 	 * @return PortalTaxonomyBase of resource being processed
 	 */
	public PortalTaxonomyBase getresourceTaxonomy() {
		return this.resourceTaxonomy;
	}


	/**
	 * Set the role name to remove the entitlement from.
	 *
	 * @param aRoleName  name of the role to remove the entitlement from.
	 */
	public void setRoleName( String aRoleName ) {
		this.roleName = aRoleName;
	}

	/**
	 * Get the role name assigned to remove the entitlement from.
	 *
	 * @return roleName  the name of the role to remove the entitlement from.
	 */
	public String getRoleName() {
		return this.roleName;
	}


	/** 
	 * This function will delete the defined entitlement from
	 * entitlement service.
	 */
	public int doStartTag() throws JspException
	{
		if (debug.ON) debug.out("RemoveEntitlementRoleTag: processing for [" + resourceTaxonomy + "] of type [" + resourceType + "] role name [" + roleName + "]\n");

		ArrayList entitlementList = new ArrayList(1);
		Role role = new Role( roleName );
		ArrayList capabilities = new ArrayList(0);
		// resourceTaxonomy must be set, since its identifier is read here before any lookup.
		EntitlementDefinition entDef = new EntitlementDefinition( resourceTaxonomy.getIdentifier(), role, capabilities );

		// this entDef must be the only one in entitlementList
		entitlementList.add( entDef );

		int numRemoved = 0;
		List entList;
		// Get entitlements currently assigned.
		try {
			// The current definitions are read first, and only those whose role name equals
			// roleName are removed.
			entList = EntitlementHelper.getEntitlement( resourceType, resourceTaxonomy );
			if (debug.ON) debug.out("RemoveEntitlementRoleTag: returned [" + entList.size() + "] defs for [" + resourceTaxonomy + "] of type [" + resourceType + "]\n");
 		} catch ( Exception e ) {
			e.printStackTrace();
			throw new JspException();
		}
		
		// process list, which is the defined entitlements
		Iterator entIt = entList.iterator();
		try {
			while ( entIt.hasNext() ) {
 				// A fresh one-element list per definition, so each matching definition is removed
 				// in its own helper call.
 				entitlementList = new ArrayList(1);

				// get the entitlement definition
				entDef = (EntitlementDefinition) entIt.next();
				
				// if this matches the role, then we can remove it
				if ( entDef.getRole().getName().equals( roleName )) {
					entitlementList.add( entDef );
					// remove this entDef
					numRemoved = EntitlementHelper.removeEntitlement( resourceType, resourceTaxonomy, entitlementList );
					// numRemoved holds only the latest call's count and is used just for this log
					// line.
					if (debug.ON) debug.out("RemoveEntitlementRoleTag: modified [" + numRemoved + "] ent def records\n");
				}
			}
			
		} catch (Exception e ) {
			// A failure mid-loop leaves earlier removals in place; the error is printed and
			// replaced by a message-less JspException.
			e.printStackTrace();
			throw new JspException();
		}

		// we have processed the start, but now indicate
		// no further action is needed or body of tag
		// is to be processed
	    return (SKIP_BODY);
	}

	/**
 	 * signal we are finished
	 */
	public void release() 
	{
		super.release();
		this.roleName = null;
		this.resourceTaxonomy = null;
		this.resourceType = null;
	}

}
