package com.bea.portal.entitlement.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.entitlement.taxonomy.PortalTaxonomyBase;
import com.bea.portal.entitlement.util.EntitlementHelper;

import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This tag is used to obtain entitlement objects
 *
 */
public class GetEntitlementTag extends BodyTagSupport
{

	// this is the resource we are querying
	private PortalTaxonomyBase resourceTaxonomy;
	// the resource type
	private String resourceType;
	// list of definitions
	private List entDefList;

	private final static Debug debug = Debug.getInstance(GetEntitlementTag.class);
	
	/**
 	 * Set the resource type we are processing.
 	 * 
 	 * @param aResourceType taxonomy type we are obtaining entitlements on
 	 */
	public void setResourceType( String aResourceType ) {
		resourceType = aResourceType;
	}

	/**
 	 * Get the resource type.
 	 * 
 	 * @return String resource type that entitlements are being processed for
 	 */
	public String getResourceType() {
		return this.resourceType;
	}


	/**
 	 * Set the resource taxonomy we are processing.
 	 * 
 	 * @param aResourceTaxonomy resource taxonomy being processed
 	 */
	public void setResourceTaxonomy( PortalTaxonomyBase aResourceTaxonomy ) {
		resourceTaxonomy = aResourceTaxonomy;
	}

	/**
 	 * Get the resource taxonomy.
 	 * 
 	 * @return PortalTaxonomyBase resource taxonomy being processed
 	 */
	public PortalTaxonomyBase getResourceTaxonomy() {
		return this.resourceTaxonomy;
	}


	/**
	 * This function will retrieve the entitlement objects and then create
	 * the page attribute.
	 */
	public int doStartTag() throws JspException
	{
		if (debug.ON) debug.out("GetEntitlementTag: processing for [" + resourceTaxonomy + "] of type [" + resourceType +"]\n" );

		// Any exception from the helper is printed and replaced by a JspException with no message
		// or cause.
		try {
			// store our entitlement objects
			entDefList = EntitlementHelper.getEntitlement( resourceType, resourceTaxonomy );
			// The helper's list is stored and published as is, so page code sees the same
			// instance.
			if (debug.ON) debug.out("GetEntitlementTag: returned [" + entDefList.size() + "] defs for [" + resourceTaxonomy + "] of type [" + resourceType + "]\n");

		} catch (Exception e ) {
			e.printStackTrace();
			throw new JspException();
		}

		// load the resuls in the return variable
        pageContext.setAttribute(this.id, entDefList );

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
		// The page attribute keeps its own reference; this only drops the handler's.
		entDefList = null;
		resourceTaxonomy = null;
		resourceType = null;
	}

}
