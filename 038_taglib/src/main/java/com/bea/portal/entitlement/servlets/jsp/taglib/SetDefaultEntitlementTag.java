package com.bea.portal.entitlement.servlets.jsp.taglib;

import com.bea.p13n.entitlements.common.Capability;
import com.bea.p13n.entitlements.common.EntitlementDefinition;
import com.bea.p13n.entitlements.common.Role;
import com.bea.p13n.entitlements.resource.EntitlementResource;
import com.bea.p13n.entitlements.resource.EntitlementResourceException;
import com.bea.p13n.entitlements.resource.EntitlementResourceService;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.entitlement.taxonomy.PortalTaxonomyBase;
import com.bea.portal.entitlement.util.EntitlementHelper;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Sets default entitlements for one role on one resource. Attributes arrive through the setters
 * below, and the tag body is never evaluated.
 */
public class SetDefaultEntitlementTag extends BodyTagSupport
{
    private String roleName;
    private PortalTaxonomyBase resourceTaxonomy;
    private String resourceType;

    // static variables:
    //     debug - used for debugging
    //
    private static Debug debug = Debug.getInstance(com.bea.portal.entitlement.servlets.jsp.taglib.SetDefaultEntitlementTag.class);

    /**
     * Sets the type of resource being affected
     */
    public void setResourceType(String aResourceType)
    {
        resourceType = aResourceType;
    }

    /**
     * gets the type of resource being affected
     * @return String
     */
    public String getResourceType()
    {
        return resourceType;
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
     * Sets the role name
     */
    public void setRoleName(String aRoleName)
    {
        roleName = aRoleName;
    }

    /**
     * Gets the role name
     */
    public String getRoleName()
    {
        return roleName;
    }

    /**
     * Grants the role every capability of the resource type with the
     * resource type's default permission, and stores a success flag
     * in the pageContext under the tag id.
     */
     public int doStartTag()
        throws javax.servlet.jsp.JspException
    {

        boolean success = false;
        int numSet = 0;

        if (debug.ON) {
        	debug.out("SetDefaultEntitlementTag: processing for role name [" + roleName + "]\n");
        }

        ArrayList entitlementList = new ArrayList(1);
        // A null roleName is passed into the Role unchanged; the debug line above prints it as
        // "null".
        Role role = new Role(roleName);
        EntitlementResource entResource;
        try {
            // If the resource group lookup fails, the error becomes a bare JspException with no
            // cause attached. The stack trace printed here is the only record of the original
            // error.
            entResource = EntitlementResourceService.getInstance().getResourceGroup(resourceType);
        } catch (EntitlementResourceException ere) {
        	ere.printStackTrace();
            throw new JspException();
        }
        // Every capability is granted this same default permission. For example, a group with
        // three capability names yields one definition holding three Capability objects, each with
        // this permission.
        String permission = entResource.getDefaultPermission();
        Iterator it = entResource.getResourceCapabilitySet().iterator();
        ArrayList capabilities = new ArrayList(entResource.getResourceCapabilitySet().size());
        int i = 0;
        Capability capability = null;
        String capName;

        while (it.hasNext()) {
            // Elements of the capability set are cast to String. Any other element type throws
            // ClassCastException, which is outside both try blocks and is not wrapped.
            capName = (String) it.next();
            capability = new Capability(capName, permission);
            capabilities.add(capability);
        }
        // One definition is built, keyed by the taxonomy identifier. A null resourceTaxonomy
        // throws NullPointerException here, before anything is written.
        EntitlementDefinition entDef = new EntitlementDefinition(resourceTaxonomy.getIdentifier(), role, capabilities);
        entitlementList.add(entDef);

        int numRemoved = 0;

        // Any failure from the set operation becomes a JspException, and the success flag below is
        // never stored.
        try {
            // perform the set operation
            numSet = EntitlementHelper.setEntitlement(resourceType, resourceTaxonomy, entitlementList);

            if (debug.ON) {
            	debug.out("SetDefaultEntitlementTag: modified [" + numSet + "] ent def records\n");
            }
        }
        catch (Exception e) {
        	e.printStackTrace();
            throw new JspException();
        }

        // place the success flag into the pageContext
        //

        success = true;
        // This line is reached only after a successful set, so the stored value is always true. A
        // failure shows up as an exception, not as false. The tag needs an id, because PageContext
        // rejects a null attribute name.
        pageContext.setAttribute(id, new Boolean(success));
        return SKIP_BODY;
    }

    /**
     * Releases all resources and nulls out all fields
     */
    public void release()
    {
        // Clears the attributes so a pooled handler does not carry values into its next use.
        super.release();
        roleName = null;
        resourceTaxonomy = null;
        resourceType = null;
    }
}
