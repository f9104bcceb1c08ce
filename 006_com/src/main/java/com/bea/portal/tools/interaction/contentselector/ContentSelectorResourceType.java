/*
 * Defines the one shared resource type for a single content selector, marked by its namespace URI
 * and tree mode. The annotations declare one delegated-administration capability, "Can Manage"
 * under key "can.manage.full.key", and mark the type as a visitor resource. The constructor is
 * private, so the static instance returned by getContentSelectorResourceType is the only one.
 * ContentSelectorIDBuilder passes that instance to its superclass.
 */
package com.bea.portal.tools.interaction.contentselector;

/**
 * Resource Type for ContentSelector
 */
@com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource(
    @com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource.EntitlementClass(
            description = "These are the DA capabilities for a Content Selector"
            , capabilities =
            {
                @com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource.Capability(
                    name = "Can Manage"
                    , key = "can.manage.full.key"
                )
            }
    ))
@com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource
public final class ContentSelectorResourceType
    extends com.bea.portal.tools.resource.ResourceType
{
    private static final long serialVersionUID = 1L;


    /**
     * Returns the default <code>ContentSelectorResourceType</code> for the system.
     *
     * @return the default <code>ContentSelectorResourceType</code> for the system.
     */
    public static ContentSelectorResourceType getContentSelectorResourceType()
    {
        return defaultContentSelectorResourceType;
    }

    /**
     *  "contentSelector"
     */
    public String getTreeMode()
    {
        return TREE_MODE;
    }

    /**
     * Creates a <code>ContentSelectorResourceType</code>.
     */
    private ContentSelectorResourceType()
    {
        // The namespace URI is what sets this type apart from the collection type, which shares
        // its tree mode.
        super(NAMESPACE_URI);
    }

    // Private Constants
    private static final String NAMESPACE_URI = "::interaction:content-selector";
    private static final String TREE_MODE = "contentSelector";
    // Created once when the class initialises and handed out by the static getter.
    private static final ContentSelectorResourceType defaultContentSelectorResourceType =
        new ContentSelectorResourceType();
}
