/*
 * Supplies the one resource type object for a single portal shell, under the namespace
 * "::portal:shell". ShellIDBuilder builds every shell ID with the object from
 * getShellResourceType. The constructor is private and the instance is made once, so all callers
 * share the same object.
 */
package com.bea.portal.tools.portal.shell;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Defines the portal shell resource type. 
 * 
 * @see ShellID
 */
@VisitorResource

@DAResource(@DAResource.EntitlementClass(   description = "These are the DA capabilities for a Portal Shell",
                                 capabilities = { @DAResource.Capability(name = "Can Manage", key = "manage.definition.key"),
                                                  @DAResource.Capability(name = "Use Definition", key = "use.definition.key") }))

public final class ShellResourceType extends ResourceType {
    
    private static final long serialVersionUID = 1L;
    public static final String NAMESPACE_URI = "::portal:shell";
    // Built during class initialization, which the JVM runs once under its own lock, so
    // getShellResourceType never has to create or synchronize anything.
    private static final ShellResourceType defaultShellResourceType = new ShellResourceType();

    /**
     * Gets the shell resource type
     * 
     * @return the shell resource type
     */
    public static ShellResourceType getShellResourceType() {
        return defaultShellResourceType;
    }

    private ShellResourceType() {
        super(NAMESPACE_URI);
    }
}
