package com.bea.content.ui.framework.info;

/**
 * Read-only description of where a portlet's contents come from, whether it is orphaned, and what
 * the user may do with it.
 */
public interface IContentUIPortletInfo
{
    /**
     * Are the contents of the portlet extending the
     * default primary portlet instance
     */
    public boolean extendsDefaultPrimaryInstance();
    
    /**
     * Whether or not the portlet is orphaned
     */
    public boolean isOrphanedPortlet();
    
    /**
     * Will the contents of the portlet extend a 
     * Page or Library
     * 
     * Meaning that, transitively, the preference id
     * will be a page or library one.
     */
    public PortletSourceInfo getPortletSourceInfo();
    
    /**
     * Return the associated Entitlement Info
     * 
     * @return the entitlement info
     */
    public IContentUIEntitlementInfo getEntitlementInfo();
    
    /**
     * Types of resources the portlet can come from
     */
    public static enum PortletSourceInfo
    {
        /**
         * Exactly two sources are defined; adding one means every switch on this type must handle
         * it.
         */
        PAGE,
        LIBRARY
    }
}
