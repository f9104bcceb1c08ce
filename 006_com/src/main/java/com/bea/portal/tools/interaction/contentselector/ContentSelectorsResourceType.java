/*
 * Defines the one shared resource type for the set of all content selectors. The annotations
 * declare one delegated-administration capability, "Can Manage" under key "can.manage.full.key",
 * and mark the type as a visitor resource. Its namespace URI ends in the plural
 * "content-selectors", while its tree mode is the same "contentSelector" used by the single
 * selector type. The constructor is private, so the static instance from
 * getContentSelectorsResourceType is the only one, and ContentSelectorsIDBuilder hands it to its
 * superclass.
 */
package com.bea.portal.tools.interaction.contentselector;

/**
 * Resource Type for the set of all ContentSelectors
 */
@com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource(
    @com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource.EntitlementClass(
            description = "These are the DA capabilities for Content Selectors"
            , capabilities =
            {
                @com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource.Capability(
                    name = "Can Manage"
                    , key = "can.manage.full.key"
                )
            }
    ))
@com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource
public final class ContentSelectorsResourceType
    extends com.bea.portal.tools.resource.ResourceType
{
    private static final long serialVersionUID = 1L;


    /**
     * Returns the default <code>ContentSelectorsResourceType</code> for the system.
     *
     * @return the default <code>ContentSelectorsResourceType</code> for the system.
     */
    public static ContentSelectorsResourceType getContentSelectorsResourceType()
    {
        return defaultContentSelectorsResourceType;
    }

    /**
     *  "contentSelector"
     */
    public String getTreeMode()
    {
        return TREE_MODE;
    }

    /**
     * Creates a <code>ContentSelectorsResourceType</code>.
     */
    private ContentSelectorsResourceType()
    {
        // The namespace URI alone sets this type apart from the single selector type.
        super(NAMESPACE_URI);
    }

    // Private Constants
    private static final String NAMESPACE_URI = "::interaction:content-selectors";
    private static final String TREE_MODE = "contentSelector";
    // Created once when the class initialises and returned by the static getter.
    private static final ContentSelectorsResourceType defaultContentSelectorsResourceType =
        new ContentSelectorsResourceType();
}
