package com.bea.portal.entitlement.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.entitlement.taxonomy.PortalTaxonomyBase;
import com.bea.portal.entitlement.util.EntitlementHelper;

import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Writes a caller-supplied list of entitlement definitions to one resource. The tag body is never
 * evaluated.
 */
public class SetEntitlementsTag extends BodyTagSupport
{
    private List entitlementList;
    private String resourceType;
    private PortalTaxonomyBase resourceTaxonomy;

    // static variables:
    //     debug - used for debugging
    //
    private static Debug debug = Debug.getInstance(com.bea.portal.entitlement.servlets.jsp.taglib.SetEntitlementsTag.class);

    /**
     * Sets the type of resource being affected
     */
    public void setResourceType(String aResourceType)
    {
        resourceType = aResourceType;
    }

    /**
     * Gets the type of resource being affected
     * @return String
     */
    public String getResourceType()
    {
        return resourceType;
    }

    /**
     * Sets the entitlement list
     */
    public void setEntitlementList(List theEntitlementList)
    {
        entitlementList = theEntitlementList;
    }

    /**
     * Gets the entitlement list
     */
    public List getEntitlementList()
    {
        return entitlementList;
    }

    /**
     * Sets the resource taxonomy
     */
    public void setResourceTaxonomy(PortalTaxonomyBase aResourceTaxonomy)
    {
        resourceTaxonomy = aResourceTaxonomy;
    }

    /**
     * Gets the resource taxonomy
     */
    public PortalTaxonomyBase getResourceTaxonomy()
    {
        return resourceTaxonomy;
    }

    /**
     * Applies the entitlement list to the resource and stores a success
     * flag in the pageContext under the tag id.
     */
     public int doStartTag()
        throws javax.servlet.jsp.JspException
    {

        boolean success = false;
        int numSet = 0;

        if (debug.ON) {
        	// The list size is read outside the try block. With debugging on, a null list throws
        	// NullPointerException here, and it is not wrapped.
        	debug.out("SetEntitlementsTag: processing for [" + resourceType + "] and ent def size [" + entitlementList.size() + "]\n");
        }

        // Any failure becomes a bare JspException, and the flag is not stored. The printed stack
        // trace is the only record of the cause.
        try {
            // perform the set operation
            numSet = EntitlementHelper.setEntitlement(resourceType, resourceTaxonomy, entitlementList);

            if (debug.ON) {
            	debug.out("SetEntitlementsTag: modified [" + numSet + "] ent def records\n");
            }
        }
        catch (Exception e) {
        	e.printStackTrace();
            throw new JspException();
        }

        // place the success flag into the pageContext
        //

        success = true;
        // The stored value is always true. A failure is reported only by the exception. The tag
        // needs a non-null id.
        pageContext.setAttribute(id, new Boolean(success));
        return SKIP_BODY;
    }

    /**
     * Releases all resources and nulls out all fields
     */
    public void release()
    {
        // Clears the attributes so a pooled handler starts clean.
        super.release();
        entitlementList = null;
        resourceTaxonomy = null;
        resourceType = null;
    }
}
