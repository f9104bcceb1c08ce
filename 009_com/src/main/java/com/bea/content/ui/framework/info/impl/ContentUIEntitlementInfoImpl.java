package com.bea.content.ui.framework.info.impl;

import com.bea.content.ui.framework.info.IContentUIEntitlementInfo;
import com.bea.content.ui.framework.info.IContentUIPortletInfo;
import com.bea.p13n.util.debug.Debug;

/**
 * Mutable holder filled in by setters. Every flag starts false and the username null, so an unset
 * object denies every right.
 */
public class ContentUIEntitlementInfoImpl implements IContentUIEntitlementInfo
{
    /**
     * Private debug instance
     */
    private static final Debug debug = Debug.getInstance( IContentUIPortletInfo.class );

    /**
     * Whether the user is logged in or not
     */
    private boolean isLoggedIn = false;
    
    /**
     * Whether or not the user can edit certain
     * portlets or not
     */
    private boolean canEditPortlet = false;
    
    /**
     * Whether or not the user can delete portlets
     */
    private boolean canDeletePortlet = false;
    
    /**
     * Whether or not the user can edit the page
     */
    private boolean canEditPage = false;
    
    /**
     * This is used as an indicator of whether the user
     * can save their portlet changes to the library
     */
    private boolean canSaveToLibrary = false;
    
    /**
     * The current presentation mode (streaming 
     * vs. guest) of the portal
     */
    private boolean isStreaming = false;
    
    /**
     * Indicator of whether the current portlet is
     * a remote portlet or not.
     */
    private boolean isRemotePortlet = false;
    
    /**
     * Indicator of whether the user-added the current
     * portlet or not.
     */
    private boolean isUserAddedPortlet = false;
    
    /**
     * Current user
     */
    private String username = null;
    
    /**
     * Indicator whether the user the correct entitlement
     * to create a library
     */
    private boolean hasCreateLibraryEntitlement = false;
    
    /**
     * Is this a user instance
     */
    private boolean isUserInstance = false;
    
    /**
     * Is this information for a PSA but being
     * retrieved while building a portlet preview
     */
    private boolean isPortletPreview = false;
    
    /**
     * Is this a PSA or not
     */
    private boolean isUserPSA = false;
    
    public void setCanDeletePortlet( boolean canDeletePortlet )
    {
        this.canDeletePortlet = canDeletePortlet;
    }
    
    public void setCanEditPage( boolean canEditPage )
    {
        this.canEditPage = canEditPage;
    }
    
    public void setCanEditPortlet( boolean canEditPortlet )
    {
        this.canEditPortlet = canEditPortlet;
    }
    
    public void setLoggedIn( boolean isLoggedIn )
    {
        this.isLoggedIn = isLoggedIn;
    }
        
    public void setStreaming( boolean isStreaming )
    {
        this.isStreaming = isStreaming;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }    
    
    public void setIsUserInstance( boolean isUserInstance )
    {
        this.isUserInstance = isUserInstance;
    }
    
    public void setIsPortletPreview ( boolean isPortletPreview )
    {
        this.isPortletPreview = isPortletPreview;
    }
    
    public void setIsUserPSA ( boolean isUserPSA )
    {
        this.isUserPSA = isUserPSA;
    }
    
    /**
     * Recomputed on each call: login, streaming mode and edit rights must all be true. With debug
     * on, every call also logs the full state, including calls made through canCreateLibrary.
     */
    public boolean canConfigurePortlet()
    {
        // The default
        boolean rv = false;


        if( (isLoggedIn && isStreaming && canEditPortlet ) )
        {
            rv = true;
        }
        
        if( debug.ON ) 
        {
            // The username may be null here and then prints as "null".
            debug.out("Current portlet configuration rights for user '" + username + "'\n\t" + this.toString() );
        }

        return rv;
    }
    
    /**
     * Returns the stored flag alone, whatever the login or streaming state.
     */
    public boolean canDeletePortlet()
    {
        return canDeletePortlet;
    }

    public boolean canEditPage()
    {
        return canEditPage;
    }

    public boolean canEditPortlet()
    {
        return canEditPortlet;
    }
    
    public boolean isLoggedIn()
    {
        return isLoggedIn;
    }
    
    public boolean isStreaming()
    {
        return isStreaming;
    }

    public String getUsername()
    {
        return username;
    }
    
    public boolean getIsUserInstance()
    {
      return isUserInstance;
    }
    
    public boolean getIsPortletPreview()
    {
      return isPortletPreview;
    }
    
    public boolean getIsUserPSA()
    {
      return isUserPSA;
    }
    
    /**
     * If the user can / should be able to save their changes
     * to the library or not.
     */
    public boolean canSaveToLibrary()
    {
        // Returns the stored flag alone; unlike canCreateLibrary it is not combined with login,
        // mode or other rights.
        return this.canSaveToLibrary;
    }
    
    /**
     * Determines whether the user can create a template or not.
     * It will be false if...
     * 
     *      - the user is not logged in,
     *      - they are in guest mode,
     *      - the user cannot edit the portlet,
     *      - they cannot delete the portlet,
     *      - they cannot edit the page,
     *      - they lack the create library entitlement,
     *      - and / or the portlet is remote or user-added.
     */
    public boolean canCreateLibrary()
    {
        // Configure rights come first, so a logged-out user or guest mode never allows library
        // creation, whatever the other flags say.
        boolean canConfigure = this.canConfigurePortlet();
        
        // All conditions must hold. Example: logged in, streaming, with edit, delete, page edit
        // and the entitlement, but a remote portlet, still gives false.
        boolean rv = canConfigure && this.canDeletePortlet && this.canEditPage &&
                        this.hasCreateLibraryEntitlement && 
                        !isRemotePortlet && !isUserAddedPortlet;
                      
        return rv;
    }
    
    public void setCanSaveToLibrary( boolean canSaveToLibrary )
    {
        this.canSaveToLibrary = canSaveToLibrary;
    }
    
    /**
     * Final, so subclasses keep this debug format. The username and the user instance, preview and
     * PSA flags are not included.
     */
    public final String toString()
    {
        StringBuffer rv = new StringBuffer("Current Entitlement Configuration: \n");
        
        rv.append("\tisUserLoggedIn:");
        rv.append(this.isLoggedIn);
        
        rv.append("\n");
        rv.append("\tisStreamingMode: ");
        rv.append(this.isStreaming);
        
        rv.append("\n");
        rv.append("\tcanUserEditPortlet:");
        rv.append(this.canEditPortlet);
        
        rv.append("\n");
        rv.append("\tcanUserDeletePortlet:");
        rv.append(this.canDeletePortlet);
        
        rv.append("\n");
        rv.append("\tcanSaveToLibrary:");
        rv.append(this.canSaveToLibrary);
        
        rv.append("\n");
        rv.append("\thasCreateLibraryEntitlement:");
        rv.append(this.hasCreateLibraryEntitlement);
        
        rv.append("\n");
        rv.append("\tisRemotePortlet:");
        rv.append(this.isRemotePortlet);

        rv.append("\n");
        rv.append("\tcanUserEditPage:");
        rv.append(this.canEditPage);
        
        rv.append("\n");
        rv.append("\tisUserAddedPortlet:");
        rv.append(this.isUserAddedPortlet);
            
        return rv.toString();
    }

    public boolean hasCreateLibraryEntitlement()
    {
        return this.hasCreateLibraryEntitlement;
    }
    
    /**
     * The UI can determine and set this after the current entitlement
     * class is returned.
     * 
     * @param hasCreateLibraryEntitlement
     */
    public void setHasCreateLibraryEntitlement( boolean hasCreateLibraryEntitlement )
    {
        // canCreateLibrary reads this on every call, so setting it after the object is handed out
        // still takes effect.
        this.hasCreateLibraryEntitlement = hasCreateLibraryEntitlement;
    }

    public void setIsUserAddedPortlet( boolean isUserAdded )
    {
        this.isUserAddedPortlet = isUserAdded;
    }

    public boolean getIsRemotePortlet() 
    {
        return isRemotePortlet;
    }

    public void setIsRemotePortlet( boolean isRemotePortlet ) 
    {
        this.isRemotePortlet = isRemotePortlet;
    }
}
