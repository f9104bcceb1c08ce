package com.bea.portal.entitlement.servlets.jsp.taglib;

import com.bea.p13n.entitlements.common.EntitlementDefinition;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.entitlement.taxonomy.PortalTaxonomyBase;
import com.bea.portal.entitlement.util.EntitlementHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This tag is used to obtain entitlement segments
 *
 */
public class GetEntitlementSegmentsTag extends BodyTagSupport
{

	// this is the resource we are querying
	private PortalTaxonomyBase resourceTaxonomy;
	/**
	 * Passed with resourceTaxonomy to EntitlementHelper.getEntitlement for the DEFINED and
	 * UNDEFINED filters.
	 */
	private String resourceType;

	/**
 	 * Defines how we will be processing the entitlements
 	 * for a specific resource type and taxonomy.  
	 * Valid values are:
	 *    <li> DEFINED - return list of entitlements specicfically assigned 
	 *					 to this resource
	 *    <li> UNDEFINED - return list of entitlements not explicitly 
	 *                       assigned to this resource
	 *    <li> ALL - return all entitlement segments found at the uri
	 */
	private String filter;

	/**
	 * When processing an ALL for all entitlements to a resource,
	 * we need to know where to look for them.  This is the default
	 * location to look into.
	 */
	private String uri;
	/**
	 * Used by ALL and UNDEFINED when no uri attribute was set.
	 */
	private static String defaultUri = "/entitlements/GlobalEntitlements.rls";

	private final static Debug debug = Debug.getInstance(GetEntitlementSegmentsTag.class);
	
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
 	 * @return String resource type
 	 */
	public String getResourceType() {
		return this.resourceType;
	}


	/**
 	 * Set the resource taxonomy we are processing.
 	 * 
 	 * @param aResourceTaxonomy resource entitlements are being processed for
 	 */
	public void setResourceTaxonomy( PortalTaxonomyBase aResourceTaxonomy ) {
		resourceTaxonomy = aResourceTaxonomy;
	}

	/**
 	 * Get the resource taxonomy.
 	 * 
 	 * @return PortalTaxonomyBase resource taxonomy
 	 */
	public PortalTaxonomyBase getResourceTaxonomy() {
		return this.resourceTaxonomy;
	}


	/**
 	 * Set the filter value DEFINED | UNDEFINED | ALL
 	 * 
 	 * @param aFilterName string to filter the entitlements on
 	 */
	public void setFilter( String aFilterName ) {
		filter = aFilterName;
	}

	/**
 	 * Get the filter.
 	 * 
 	 * @return String filter type for entitlements
 	 */
	public String getFilter() {
		return this.filter;
	}


	/**
 	 * Set the uri to be processed.
 	 * 
 	 * @param aUri uri to be used for processing all entitlement segments.
 	 */
	public void setUri( String aUri ) {
		this.uri = aUri;
	}

	/**
 	 * Get the uri being used
 	 * 
 	 * @return String uri to be processed
 	 */
	public String getUri() {
		return this.uri;
	}

	/**
	 * Depending on the filter value, get all the appropriate
	 * entitlements.
	 */
	public int doStartTag() throws JspException
	{
		ArrayList segmentList;

		if (debug.ON) debug.out("GetEntitlementSegmentsTag: processing for [" + resourceTaxonomy + "] of type [" + resourceType + "]" + " with filter [" + filter + "]\n");

		// filter must be non-null and match one of the three names exactly, case included; any
		// other value ends the tag with a JspException.
		if ( filter.equals("DEFINED") ) {
			segmentList = getDefinedEntitlementSegments();
		} else if ( filter.equals("UNDEFINED") ) {
			segmentList = getUndefinedEntitlementSegments();
		} else if ( filter.equals("ALL") ) {
			segmentList = getAllEntitlementSegments();
		} else {
			throw new JspException();
		}

		// load the result in the return variable
        pageContext.setAttribute(this.id, segmentList );

		// we have processed the start, but now indicate
		// no further action is needed or body of tag
		// is to be processed
	    return (SKIP_BODY);
	}


	/**
 	 * Get the defined segments.
 	 * 
 	 * @return ArrayList segments defined for this resource
 	 */
	private ArrayList getDefinedEntitlementSegments() throws JspException{
		// make a call to helper to get entitlement segments
		try {
			List entDefList = EntitlementHelper.getEntitlement( resourceType, resourceTaxonomy );
			// Segments here are role names, one per definition in helper order, so a role with
			// several definitions appears several times.
			ArrayList segmentList = new ArrayList( entDefList.size() );

			if (debug.ON) debug.out("GetEntitlementSegmentsTag: returned [" + entDefList.size() + "] defs for [" + resourceTaxonomy + "] of type [" + resourceType + "]\n");

			// convert the list of defs into a list of segments
			// segments will be the role names
			Iterator entIt = entDefList.iterator();
			EntitlementDefinition entDef;
			while ( entIt.hasNext() ) {
				entDef = (EntitlementDefinition) entIt.next();
				segmentList.add( entDef.getRole().getName() );
			}
			return segmentList;
		} catch (Exception e ) {
			// The cause is printed but not attached, and the JspException thrown carries no
			// message.
			e.printStackTrace();
			throw new JspException();
		}
	}

	/**
 	 * Get all the segments.
 	 * 
 	 * @return ArrayList all segments found at the uri
 	 */
	private ArrayList getAllEntitlementSegments( ) throws JspException {
		// The default is written back into the field, so it stays until release or a later setUri.
		if ( uri == null ) {
			// don't define a URI, then set default
			uri = defaultUri;
		}
		if (debug.ON) debug.out("GetEntitlementSegmentsTag: processing for uri [" + uri + "]\n");
		ArrayList segmentList;
		try {
			List roleNames = EntitlementHelper.getEntitlementSegments( uri );
			// Copied into a list owned by this tag, so later changes to the helper's list do not
			// reach the page.
			segmentList = new ArrayList( roleNames );
		} catch ( Exception e ) {
			e.printStackTrace();
			throw new JspException();
		}
		if (debug.ON) debug.out("GetEntitlementSegmentsTag: returned segmentList of size [" + segmentList.size() + "]\n");
		return segmentList;
	}

	/**
 	 * Get the undefined segments (i.e.. not defined).
 	 * 
 	 * @return ArrayList segments not defined for this resource
 	 */
	private ArrayList getUndefinedEntitlementSegments( ) throws JspException {
		// Both lookups always run, and a failure in either ends the tag with a JspException.
		List allSegmentList = getAllEntitlementSegments();
		List definedSegmentList = getDefinedEntitlementSegments();
		ArrayList segmentList = new ArrayList( allSegmentList.size() );
		// iterate thru all of the segments, if it is not
		// in the defined list, add it to the undefined list
		Iterator allIterator = allSegmentList.iterator();
		String entSegName;
		if (debug.ON) debug.out("GetEntitlementSegmentsTag: allSegList size [" + allSegmentList.size() + "]\n" + "defSegList size [" + definedSegmentList.size() + "]\n");
		while ( allIterator.hasNext() ) {
			entSegName = (String) allIterator.next();
			// Membership is a linear search, so the cost grows with the product of both sizes.
			// Order and duplicates of the ALL list are kept; for example, ALL [A, B, C] with
			// defined [B] yields [A, C].
			if (! definedSegmentList.contains( entSegName)) {
				segmentList.add( entSegName );
			}
		}
		if (debug.ON) debug.out("GetEntitlementSegmentsTag: undefSegList size [" + segmentList.size() + "]\n");
		return segmentList;
	}



	/**
 	 * signal we are finished
	 */
	public void release() 
	{
		super.release();
		this.filter = null;
		this.resourceTaxonomy = null;
		this.resourceType = null;
		// Clearing uri also drops any default written by getAllEntitlementSegments.
		this.uri = null;
	}

}
