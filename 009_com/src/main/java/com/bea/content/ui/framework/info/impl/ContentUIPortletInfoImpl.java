/*
 * Holds what the content UI knows about one portlet: whether it extends the default primary
 * instance, whether it is orphaned, its page or library source, its entitlement object, a
 * preference id carried only for transport, and display snapshots of the current and parent
 * portlet instances. Callers fill it through setters and read it through the IContentUIPortletInfo
 * getters. The two instance setters turn netuix instance and definition objects into
 * PortletInstanceInfo snapshots at call time rather than keeping those objects. The entitlement
 * object must be set before toString is called.
 */
package com.bea.content.ui.framework.info.impl;

import com.bea.content.ui.framework.info.IContentUIEntitlementInfo;
import com.bea.content.ui.framework.info.IContentUIPortletInfo;
import com.bea.content.ui.framework.portal.PortletDelegate;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.instance.PortletInstance;

import java.util.Date;

public class ContentUIPortletInfoImpl implements IContentUIPortletInfo
{
    /**
     * Whether the portlet extends the default primary instance
     */
    private boolean extendsDefaultPrimaryInstance = false;
    
    /**
     * Source (page or library) of the portlet
     */
    private PortletSourceInfo portletSourceInfo = null;
    
    /**
     * Indicator of whether the portlet is orphaned or not
     */
    private boolean isOrphaned = false;
    
    /**
     * Entitlement information for the portlet
     */
    private IContentUIEntitlementInfo entitlementInfo = null;
    
    /**
     * The page or library preference id,
     * only meant for transport.
     */
    private String portletPreferencesId;
    
    /**
     * Information about the current portlet instance
     */
    private PortletInstanceInfo currentInstanceInfo;
    
    /**
     * Information about the parent portlet instance
     */
    private PortletInstanceInfo parentInstanceInfo;
    
    public PortletInstanceInfo getCurrentPortletInstanceInfo()
    {
        return currentInstanceInfo;
    }

    /**
     * Builds a new snapshot and replaces any earlier one. When currentInstance is non-null, pd is
     * dereferenced as well, so it must then be non-null too.
     */
    public void setCurrentPortletInstanceInfo
    (   PortletInstance currentInstance, 
        PortletDefinition pd, 
        String selectedThemeDescription 
    )
    {
        this.currentInstanceInfo = new PortletInstanceInfo( currentInstance, pd, selectedThemeDescription );
    }

    public PortletInstanceInfo getParentPortletInstanceInfo()
    {
        return parentInstanceInfo;
    }

    /**
     * Works like setCurrentPortletInstanceInfo but fills the parent slot. Both slots stay null
     * until their setter runs, so getters may return null.
     */
    public void setParentPortletInstanceInfo
    ( 
            PortletInstance parentInstance, PortletDefinition pd, 
            String selectedThemeDescription 
    )
    {
        this.parentInstanceInfo = new PortletInstanceInfo
                                (   
                                    parentInstance, pd,
                                    selectedThemeDescription
                                 );
    }
    
    /**
     * Returns null until setPortletEntitlementInfo has been called, since the field starts out
     * null.
     */
    public IContentUIEntitlementInfo getEntitlementInfo()
    {
        return this.entitlementInfo;
    }

	public String getPortletPreferencesId()
	{
		return portletPreferencesId;
	}

	public void setPortletPreferencesId(String portletPreferencesId)
	{
		this.portletPreferencesId = portletPreferencesId;
	}

	/**
	 * Returns null until a source is set, unlike the boolean flags, which default to false.
	 */
	public PortletSourceInfo getPortletSourceInfo()
    {
	    return portletSourceInfo;
    }

	public boolean extendsDefaultPrimaryInstance()
	{
	    return extendsDefaultPrimaryInstance;
	}

	public void setExtendsDefaultPrimaryInstance(boolean isDefaultPrimaryInstance)
	{
	    this.extendsDefaultPrimaryInstance = isDefaultPrimaryInstance;
	}

	public void setPortletSourceInfo(PortletSourceInfo portletSourceInfo)
    {
        this.portletSourceInfo = portletSourceInfo;
    }

    /**
     * This is the setter for the value that getEntitlementInfo returns, even though its name
     * differs from the getter.
     */
    public void setPortletEntitlementInfo( IContentUIEntitlementInfo entitlementInfo )
	{
	    this.entitlementInfo = entitlementInfo;
	}
	
	public final String toString()
	{
	    StringBuffer rv = new StringBuffer("Current Portlet Configuration: \n");
	    
	    rv.append("\textendsDefaultPrimaryInstance:" + this.extendsDefaultPrimaryInstance + "\n");
	    rv.append("\tisOrphanedPortlet:" + this.isOrphaned + "\n");
	    rv.append("\tportletSourceInfo:" + portletSourceInfo + "\n");
	    // Needs entitlementInfo to be set; with a null entitlement object, this dereference throws
	    // NullPointerException. The appended text is the multi-line dump from the entitlement
	    // object's own toString.
	    rv.append(this.entitlementInfo.toString());
	    
	    return rv.toString();
	}

    public boolean isOrphanedPortlet()
    {
        return isOrphaned;
    }

    public void setIsOrphaned( boolean value )
    {
        this.isOrphaned = value;
    }
    
    /**
     * Read-only snapshot of display values for one portlet instance and its primary definition. It
     * has getters only, so its values are fixed once it is built.
     */
    public static class PortletInstanceInfo
    {
        /**
         * "Unavailable" is the value shown for each text field when the snapshot was built without
         * an instance.
         */
        private String portletInstanceId = "Unavailable";
        private String portletInstanceType = "Unavailable";
        private String portletInstanceLabel = "Unavailable";
        private String portletThemeInfo = "Unavailable";
        private String portletTitle = "Unavailable";
        private String portletDesc = "Unavailable";
        private String primaryDefId = "Unavailable";
        private String primaryDefLabel = "Unavailable";
        
        /**
         * Creation and modified dates
         */
        private Date creationDate = null;
        /**
         * The dates default to null rather than "Unavailable", so callers must check them for
         * null.
         */
        private Date modifiedDate = null;
        
        /**
         * Copies the display information of the given portlet instance
         * and its primary definition; values stay "Unavailable" when
         * no instance is given.
         * 
         * @param pi the portlet instance
         * @param pd the primary portlet definition
         * @param themeDescription the theme description
         */
        protected PortletInstanceInfo
        (   
            PortletInstance pi, PortletDefinition pd, 
            String themeDescription
        ) 
        {
            // With a null instance, nothing is copied: the strings stay "Unavailable", the dates
            // stay null, and both themeDescription and pd are ignored, so pd may then be null.
            if( null != pi ) 
            {
                this.portletTitle = pi.getTitle();
                this.portletDesc = pi.getDescription();
                this.portletThemeInfo = themeDescription;
                this.portletInstanceId = pi.getPortletInstanceId().toString();
                // The type string comes from PortletDelegate and not from the instance directly.
                this.portletInstanceType = PortletDelegate.portletInstanceTypeToString( pi );
                this.portletInstanceLabel = pi.getInstanceLabel();
                
                // The definition's id and label sit next to the instance values, so one snapshot
                // describes both the instance and its primary definition.
                this.primaryDefId = pd.getPortletDefinitionId().toString();
                this.primaryDefLabel = pd.getDefinitionLabel();
                
                this.creationDate = pi.getCreatedDate();
                this.modifiedDate = pi.getModifiedDate();
            }
        }
        
        /**
         * Returns null when the snapshot was built without an instance.
         */
        public Date getCreationDate()
        {
            return creationDate;
        }
        
        public Date getModifiedDate()
        {
            return modifiedDate;
        }
        
        public String getPortletDescription() 
        {
            return portletDesc;
        }

        public String getPortletTitle() 
        {
            return portletTitle;
        }
        
        public String getPortletThemeInfo() 
        {
            return portletThemeInfo;
        }

        public String getPortletInstanceLabel() 
        {
            return portletInstanceLabel;
        }

        public String getPortletInstanceId() 
        {
            return portletInstanceId;
        }
        
        public String getPortletInstanceType() 
        {
            return portletInstanceType;
        }
        
        public String getPrimaryDefinitionId()
        {
            return primaryDefId;
        }
        
        public String getPrimaryDefinitionLabel()
        {
            return primaryDefLabel;
        }
    }
}
