/*
 * Supplies the one resource type object for the shell library, under the namespace
 * "::portal:shells". ShellsIDBuilder builds library IDs with it. ShellsTaxonomyService recognises
 * a library ID by comparing that ID's type with this object using equals, so all of these callers
 * rely on getShellsResourceType returning this same instance.
 */
package com.bea.portal.tools.portal.shell;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Defines the portal shells (portal shell library) resource type. 
 * 
 * @see ShellsID
 */
@VisitorResource

@DAResource(@DAResource.EntitlementClass(   description = "These are the DA capabilities for the Portal Shells",
                                 capabilities = { @DAResource.Capability(name = "Can Manage", key = "manage.definition.key"),
                                                  @DAResource.Capability(name = "Use Definition", key = "use.definition.key") }))

public final class ShellsResourceType extends ResourceType {

	private static final long serialVersionUID = 1L;
	public static final String NAMESPACE_URI = "::portal:shells";
    // Created once when the class initializes, and the private constructor keeps other code from
    // making more.
    private static final ShellsResourceType defaultShellsResourceType = new ShellsResourceType();

    /**
     * Gets the shells library resource type
     * 
     * @return the shells library resource type
     */
    public static ShellsResourceType getShellsResourceType() {
        return defaultShellsResourceType;
    }

    private ShellsResourceType() {
        super(NAMESPACE_URI);
    }
}
