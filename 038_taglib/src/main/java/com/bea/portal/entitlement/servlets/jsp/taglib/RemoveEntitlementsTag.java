package com.bea.portal.entitlement.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.entitlement.taxonomy.PortalTaxonomyBase;
import com.bea.portal.entitlement.util.EntitlementHelper;

import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Tag used to remove an entitlement list.
 *
 */
public class RemoveEntitlementsTag extends BodyTagSupport
{

	private String	resourceType;
	/**
	 * Caller-supplied definitions passed to the helper unchanged; must be non-null when debug
	 * output is on, since its size is logged.
	 */
	private List entitlementList;
	private PortalTaxonomyBase resourceTaxonomy;

	private final static Debug debug = Debug.getInstance(RemoveEntitlementsTag.class);
	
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
 	 * Set the entitlements that should be removed.
 	 * 
 	 * @param theEntitlementList entitlements to be removed
 	 */
	public void setEntitlementList( List theEntitlementList ) {
		this.entitlementList = theEntitlementList;
	}

	/**
 	 * Get the entitlement list.
 	 * 
 	 * @return List entitlements to be removed
 	 */
	public List getEntitlementList() {
		return this.entitlementList;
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
	public PortalTaxonomyBase getResourceTaxonomy() {
		return this.resourceTaxonomy;
	}

	
	/** 
	 * This function will delete the defined entitlements from
	 * the entitlement service.
	 */
	public int doStartTag() throws JspException
	{

		// need to indicate the success to the caller
		boolean success = false;
		// Only logged. Because a failed removal throws before the attribute is set, the page
		// variable is TRUE whenever it exists.
		int numRemoved = 0;

		if (debug.ON) debug.out("RemoveEntitlementsTag: processing for [" + resourceType + "] and ent def size [" + entitlementList.size() + "]\n");

		// The whole list is removed in a single helper call, along with the resource type and
		// taxonomy.
		try {
			// remove these entitlements
			numRemoved = EntitlementHelper.removeEntitlement( resourceType, resourceTaxonomy, entitlementList );
			if (debug.ON) debug.out("RemoveEntitlementsTag: modified [" + numRemoved + "] ent def records\n");
		} catch (Exception e ) {
			// On failure no page attribute is set; the cause is printed and a message-less
			// JspException is thrown.
			e.printStackTrace();
			throw new JspException();
		}
		
		// at this point we were successfull
		success = true;

		// set success bit back to page
        pageContext.setAttribute(this.id, new Boolean( success ) );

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
		this.entitlementList = null;
		this.resourceType = null;
	}

}
