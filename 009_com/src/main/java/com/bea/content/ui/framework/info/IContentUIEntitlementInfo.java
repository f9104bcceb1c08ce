package com.bea.content.ui.framework.info;

/**
 * Read-only view of what the current user may do with a portlet and its page; how each answer is
 * reached is left to implementations.
 */
public interface IContentUIEntitlementInfo
{
    /**
     * Whether or not configuration mode should be accessible
     * to the current logged in user.
     */
    public boolean canConfigurePortlet();
    
    /**
     * Whether or not edit mode should be accessible
     * to the current logged in user.
     */
    public boolean canEditPortlet();
    
    /**
     * Whether or not the user can delete the portlet
     */
    public boolean canDeletePortlet();
    
    /**
     * Whether or not the user can edit the containing page
     */
    public boolean canEditPage();
    
    /**
     * Whether or not the user can save to the library
     */
    public boolean canSaveToLibrary();
    
    /**
     * Whether or not a library template instance can be created
     */
    public boolean canCreateLibrary();
}
