package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.definition.PlaceholderDefinition;
import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PlaceableInstanceId;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.identifier.PlacementId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.instance.PlaceableInstance;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManager;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.PortalEntitlementManager;
import com.bea.portal.tools.portal.ResourceManager;
import com.bea.portal.tools.portal.util.SecurityPolicyCleanupHelper;

import java.rmi.RemoteException;

import javax.naming.NamingException;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/*
 *  Controls implementation.
 */
@ControlImplementation(isTransient=true)
public class PageInstanceControlImpl extends ResourceManager 
	implements PageInstanceControl
{

    /**
     * Returns the PageDefinitionManager.
     */
    protected PageDefinitionManager getPageDefinitionManager() throws ToolsException {
    	// Remote, naming and EJB creation failures are all wrapped in ToolsException, the only
    	// checked exception this method declares.
    	try {
    		return PortalBeanManager.getInstance().getPageDefinitionManager();
    	}
        catch(RemoteException re) { throw new ToolsException(re); }
        catch(NamingException ne) { throw new ToolsException(ne); }
        catch(javax.ejb.CreateException ce) { throw new ToolsException(ce); }
    }

    /**
     * Returns the PortalCustomizationManager.
     */
    protected PortalCustomizationManager getPortalCustomizationManager() throws ToolsException {
    	// Remote, naming and EJB creation failures are all wrapped in ToolsException, the only
    	// checked exception this method declares.
    	try {
    		return PortalBeanManager.getInstance().getPortalCustomizationManager();
    	} catch(RemoteException re) { throw new ToolsException(re); }
        catch(NamingException ne) { throw new ToolsException(ne); }
        catch(javax.ejb.CreateException ce) { throw new ToolsException(ce); }
    }    
	

    /**
     * Get a page instance view
     *
     * @param id the resource id
     * @param webApplicationName
     * @param portalPath
     * @param desktopPath
     * @param ctx the resource context information required to process this request
     * @exception ToolsException when there was a system error communicating with the Portal system.
     */
    public PageView getPageView(PageInstanceId id, String webApplicationName,
    		PortalPath portalPath, DesktopPath desktopPath, ResourceContext ctx) throws ToolsException {
        // All arguments are checked before any manager is looked up or any remote call is made.
        checkResourceContext(ctx);
        checkId(ctx, id, "PageInstanceId");
        checkWebApp(ctx, webApplicationName);
        checkPortalPath(ctx, portalPath);
        checkDesktopPath(ctx, desktopPath);
        
        CustomizationContext c = getCustomizationContext(ctx);
        // The web application, portal path and desktop path together form the desktop id. Every
        // desktop-scoped call in this class builds it the same way.
        DesktopDefinitionId ddi = new DesktopDefinitionId(webApplicationName, portalPath, desktopPath);
		try {
			return getPortalCustomizationManager().getPageView(c, ddi, id);
		} catch (RemoteException e) {
			// A remote failure reaches callers only as ToolsException.
			throw new ToolsException(e);
		}        
    }
    
    /**
     * Get a page instance 
     *
     * @param id the resource id
     * @param ctx the resource context information required to process this request
     * @exception ToolsException when there was a system error communicating with the Portal system.
     */
    public PageInstance getPageInstance(PageInstanceId id, ResourceContext ctx) throws ToolsException {
        checkResourceContext(ctx);
        checkId(ctx, id, "PageInstanceId");
        CustomizationContext c = getCustomizationContext(ctx);
        
		try {
			// Unlike getPageView, no desktop id is needed here, because the instance is looked up
			// by its id alone.
			return getPortalCustomizationManager().getPageInstance(c, id);
		} catch (RemoteException e) {
			throw new ToolsException(e);
		}        
    }

    /**
     * Update the layout for a page instance
     *
     * @param layoutId the layout id for the page instance
     * @param id the resource id
     * @param webApplicationName
     * @param portalPath
     * @param desktopPath
     * @param ctx the resource context information required to process this request
     * @exception ToolsException when there was a system error communicating with the Portal system.
     * @exception NotEntitledException if the user is not entitled to perform this operation.
     * @exception ObjectNotFoundException if any of the resources associated with this id are not found in the system.
     */
    public PageInstanceId updatePageInstanceLayout(LayoutDefinitionId layoutId, PageInstanceId id, 
    	String webApplicationName, PortalPath portalPath, DesktopPath desktopPath, ResourceContext ctx) throws ToolsException, NotEntitledException, ObjectNotFoundException {
    	checkResourceContext(ctx);
        checkId(ctx, layoutId, "LayoutDefinitionId");
    	checkId(ctx, id, "PageInstanceId");
        checkWebApp(ctx, webApplicationName);
        checkPortalPath(ctx, portalPath);
        checkDesktopPath(ctx, desktopPath);
        
        CustomizationContext c = getCustomizationContext(ctx);
        
        try {
			PageInstance pageInstance = 
				getPortalCustomizationManager().getPageInstance(c, id);
			// The layout id is only set on the fetched instance. It takes effect through
			// updatePageInstance below.
			pageInstance.setLayoutDefinitionId(layoutId);
			
			PageInstance newPageInstance = getPortalCustomizationManager()
				.updatePageInstance(c, 
					new DesktopDefinitionId(webApplicationName, portalPath, desktopPath),
					pageInstance);
			// The id is taken from the instance returned by the update rather than echoing the id
			// passed in, and callers should use this returned id.
			return newPageInstance.getPageInstanceId();
        } catch (RemoteException e) {
        	throw new ToolsException(e);
        }
    }
    
    /**
     * Update the theme for a page instance
     *
     * @param themeId the theme id to apply to the page instance
     * @param id the resource id
     * @param webApplicationName
     * @param portalPath
     * @param desktopPath
     * @param ctx the resource context information required to process this request
     * @exception ToolsException when there was a system error communicating with the Portal system.
     * @exception NotEntitledException if the user is not entitled to perform this operation.
     * @exception ObjectNotFoundException if any of the resources associated with this id are not found in the system.
     */
    public PageInstanceId updatePageInstanceTheme(ThemeDefinitionId themeId, PageInstanceId id, 
    	String webApplicationName, PortalPath portalPath, DesktopPath desktopPath, ResourceContext ctx) throws ToolsException, NotEntitledException, ObjectNotFoundException 
    {
    	// This overload passes isHidden as false, so changing the theme of a non-public page
    	// through it also clears that page's hidden flag.
    	return updatePageInstanceTheme( themeId,
    	 id, 
    	 webApplicationName,
    	 portalPath,
    	 desktopPath,
    	 false, 
    	 ctx );
    }

        /**
         * Update the theme for a page instance
         *
         * @param themeId the theme id to apply to the page instance
         * @param id the resource id
         * @param webApplicationName
         * @param portalPath
         * @param desktopPath
         * @param isHidden true if the page should be hidden
         * @param ctx the resource context information required to process this request
         * @exception ToolsException when there was a system error communicating with the Portal system.
         * @exception NotEntitledException if the user is not entitled to perform this operation.
         * @exception ObjectNotFoundException if any of the resources associated with this id are not found in the system.
         */
	public PageInstanceId updatePageInstanceTheme(ThemeDefinitionId themeId, PageInstanceId id, 
        	String webApplicationName, PortalPath portalPath, DesktopPath desktopPath, boolean isHidden, ResourceContext ctx) throws ToolsException, NotEntitledException, ObjectNotFoundException {
        checkResourceContext(ctx);
        checkId(ctx, id, "PageInstanceId");
        checkWebApp(ctx, webApplicationName);
        checkPortalPath(ctx, portalPath);
        checkDesktopPath(ctx, desktopPath);
        
        CustomizationContext c = getCustomizationContext(ctx);
        
        try {
			PageInstance pageInstance = 
				getPortalCustomizationManager().getPageInstance(c, id);
			// The theme is only set on the fetched instance. Nothing about the instance is saved
			// until updatePageInstance below.
			pageInstance.setThemeDefinitionId(themeId);

                        // Only change the hidden flag for non-public pages
                        if ( !pageInstance.getPageDefinition().isPublic() )
                        {
                            // The hidden flag is kept on the page definition, not the instance. It
                            // is changed and saved through the definition manager before the
                            // instance update. Public pages skip this block, so isHidden is
                            // ignored for them.
                            PageDefinition bd = getPageDefinitionManager().getPageDefinition(c, pageInstance.getPageDefinition().getPageDefinitionId());
                            bd.setHidden(isHidden);
                            getPageDefinitionManager().updatePageDefinition(c, bd);
                        }
                        
			// The definition change above is already saved by this point. If this update fails,
			// the hidden flag stays changed while the theme does not.
			PageInstance newPageInstance = getPortalCustomizationManager()
				.updatePageInstance(c,
					new DesktopDefinitionId(webApplicationName, portalPath, desktopPath),
					pageInstance);
			// The id is taken from the instance returned by the update, not the id passed in.
			return newPageInstance.getPageInstanceId();		
        } catch (RemoteException e) {
        	throw new ToolsException(e);
        }
     
    }

    /**
     * Change the title for a page instance.
     *
     * @param newTitle the new page instance title
     * @param id the resource id
     * @param webApplicationName
     * @param portalPath
     * @param desktopPath
     * @param ctx the resource context information required to process this request
     * @exception ToolsException when there was a system error communicating with the Portal system.
     * @exception NotEntitledException if the user is not entitled to perform this operation.
     * @exception ObjectNotFoundException if any of the resources associated with this id are not found in the system.
     */
    public PageInstanceId rename(String newTitle, PageInstanceId id, 
    	String webApplicationName, PortalPath portalPath, DesktopPath desktopPath, ResourceContext ctx) throws ToolsException, NotEntitledException, ObjectNotFoundException, MissingDataException {
        checkResourceContext(ctx);
        // The title is required here. Other checks follow the same order as in the other methods.
        checkArgumentNotNull(ctx, newTitle, "title");
        checkId(ctx, id, "PageInstanceId");
        checkWebApp(ctx, webApplicationName);
        checkPortalPath(ctx, portalPath);
        checkDesktopPath(ctx, desktopPath);
        
        DesktopDefinitionId desktopId = 
			new DesktopDefinitionId(webApplicationName, portalPath, desktopPath);

       	CustomizationContext c = getCustomizationContext(ctx);
       	// One manager is fetched and used for both the read and the update.
       	PortalCustomizationManager pcm = getPortalCustomizationManager(); 
        try {
			PageInstance pageInstance = pcm.getPageInstance(c, id);
			// The title is only set on the fetched instance. It is saved by updatePageInstance on
			// the next line.
			pageInstance.setInstanceTitle(newTitle);
			
			PageInstance newInstance = pcm.updatePageInstance(c, desktopId, pageInstance);
	        // The id is taken from the instance returned by the update, not the id passed in.
	        return newInstance.getPageInstanceId();
        } catch (RemoteException e) {
        	throw new ToolsException(e);
        }

    }
    
    /**
     * Add an instance of a defined placeable on a page instance. The page instance
     * must already exist.
     *
     * @param placeableId the placeableId for the placeable
     * @param placeholder the index of the target placeholder
     * @param position the index of the target position of the placeholder
     * @param id the resource id
     * @param webApplicationName
     * @param portalPath
     * @param desktopPath
     * @param ctx the resource context information required to process this request
     * @exception ToolsException when there was a system error communicating with the Portal system.
     * @exception IllegalDependencyException if there is a mismatch between dependencies and collaterals.
     * @exception NotEntitledException if the user is not entitled to perform this operation.
     * @exception ObjectNotFoundException if any of the resources associated with this id are not found in the system.
	 * @exception MissingDataException if required data is not available
     */
    public void addPlaceableToPageInstance(PlaceableDefinitionId placeableId,
    	int placeholder, int position,
    	PageInstanceId id, String webApplicationName, PortalPath portalPath, 
    	DesktopPath desktopPath, ResourceContext ctx) throws ToolsException, IllegalDependencyException, 
        NotEntitledException, MissingDataException, ObjectNotFoundException {
        checkResourceContext(ctx);
        checkArgumentNotNull(ctx, placeableId, "placeableId");
        // placeholder is an index into the layout's placeholder array, and position is the slot
        // within that placeholder.
        checkArgumentPositive(ctx, placeholder, "placeholder");
        checkArgumentPositive(ctx, position, "position");
        checkId(ctx, id, "PageInstanceId");
        checkWebApp(ctx, webApplicationName);
        checkPortalPath(ctx, portalPath);
        checkDesktopPath(ctx, desktopPath);
        
        CustomizationContext c = getCustomizationContext(ctx);
        
        /*
         * Determine the proliferation mode from the context, and set it
         * before making the call to add the placeable.
         */
        c.setProliferationMode(this.getProliferationMode());

        // The proliferation mode must already be on c at this point, because every call below, not
        // just addPlaceable, shares this context.
        try {
        	PageInstance thePage = getPortalCustomizationManager()
        		.getPageInstance(c, id);
    		LayoutDefinitionId ldi = thePage.getLayoutDefinitionId();
    		LayoutDefinition layoutDefinition = getPageDefinitionManager()
    			.getLayoutDefinition(c, ldi);
    		// The placeholders are those of the page's current layout, so a placeholder index
    		// given for an earlier layout may now point elsewhere.
    		PlaceholderDefinition[] placeholderDefinitions = 
    			layoutDefinition.getPlaceholderDefinitions();

    		// A layout with no placeholders cannot take a placeable, so the add goes to
    		// placeholderException instead of the manager.
    		if(placeholderDefinitions.length > 0) {
    			// if attempting to add the placeable to a placeholder that no 
    			// longer exists, assume the placeable is to be added to the 
    			// first placeholder
    			PlaceholderDefinition thePlaceholder = null;
    			// An index past the end of the current layout falls back to the first placeholder
    			// instead of failing, and position is passed on unchanged. For example, with three
    			// placeholders, placeholder index 5 adds to placeholder 0.
    			if (placeholderDefinitions.length > placeholder) {
    				thePlaceholder = placeholderDefinitions[placeholder];
    			} else {
    				thePlaceholder = placeholderDefinitions[0];
    			}
        	    // The desktop id is rebuilt here from the same three path parts that were checked
        	    // above.
        	    getPortalCustomizationManager().addPlaceable(c, 
        			new DesktopDefinitionId(webApplicationName, portalPath, desktopPath),
        			id,
        			placeableId, 
        			thePlaceholder.getPlaceholderDefinitionId(),
        			position);
			} else {
				// This is reached only when the layout defines no placeholders at all. An
				// out-of-range index alone is redirected above and never gets here.
				this.placeholderException(ctx);
			}        		
        } catch (RemoteException e) {
        	throw new ToolsException(e);
        }
    }
    
    /**
     * Move a placeable to the specified page, placeholder and position within the
     * page instance.
     *
     * @param placeableId the placeableId for the placeable
     * @param placeholder the index of the target placeholder
     * @param position the index of the target position of the placeholder
     * @param id the resource id
     * @param webApplicationName
     * @param portalPath
     * @param desktopPath
     * @param ctx the resource context information required to process this request
     * @exception ToolsException when there was a system error communicating with the Portal system.
     * @exception IllegalDependencyException if there is a mismatch between dependencies and collaterals.
     * @exception NotEntitledException if the user is not entitled to perform this operation.
     * @exception ObjectNotFoundException if any of the resources associated with this id are not found in the system.
     */
    public void movePlaceableInPageInstance(PlaceableInstanceId placeableId,
    	int placeholder, int position,
    	PageInstanceId id, String webApplicationName, PortalPath portalPath, 
    	DesktopPath desktopPath, ResourceContext ctx) throws ToolsException, IllegalDependencyException, 
        NotEntitledException, ObjectNotFoundException {
        checkResourceContext(ctx);
        checkArgumentNotNull(ctx, placeableId, "placeableId");
        checkArgumentPositive(ctx, placeholder, "placeholder");
        checkArgumentPositive(ctx, position, "position");
        checkId(ctx, id, "PageInstanceId");
        checkWebApp(ctx, webApplicationName);
        checkPortalPath(ctx, portalPath);
        checkDesktopPath(ctx, desktopPath);
        
        CustomizationContext c = getCustomizationContext(ctx);
        
        /*
         * Determine the proliferation mode from the context, and set it
         * before making the call to move the placeable.
         */
        c.setProliferationMode(this.getProliferationMode());
        
        // This stays null when the page view holds no view for the placeable.
        PlacementId placementId = null;
        
        /*
         * Determine if the position has changed, as well as placement of the provided
         * placeholder from the layout definition ids within the layout definition.
         */
        DesktopDefinitionId ddi = new DesktopDefinitionId(webApplicationName, portalPath, desktopPath);
        // The proliferation mode is already set on c, so the page view read and the move use the
        // same mode.
        try {
			PageView pageView = getPortalCustomizationManager().getPageView(c, ddi, id);       
	        
	        PlaceholderDefinitionId originalPlaceholderId = null;
	        // -1 means no position has been read yet. It stays -1 when the page view holds no view
	        // for this placeable.
	        int originalPosition = -1;
	    	// Only portlet and book instances are supported. Their views carry the current
	    	// placement id, placeholder and position, which are needed both to move and to tell
	    	// whether anything changed.
	    	if(placeableId instanceof PortletInstanceId) {
		        PortletView portletView = pageView.getPortletView((PortletInstanceId) placeableId);
		        if(portletView != null) {		        		        
			        placementId = portletView.getPlacementId();
			        originalPlaceholderId = portletView.getPlaceholderDefinitionId();
			        originalPosition = portletView.getPlaceholderPosition();
		        }	    		
	    	} else if (placeableId instanceof BookInstanceId) {
		        BookView bookView = pageView.getBookView((BookInstanceId)placeableId);
		        if(bookView != null) {
			        placementId = bookView.getPlacementId();
			        originalPlaceholderId = bookView.getPlaceholderDefinitionId();
			        originalPosition = bookView.getPlaceholderPosition();
		        }    		
	    	} else {
	    		// Any other placeable instance type is rejected before any change is made.
	    		throw new IllegalArgumentException();
	    	}
	    	
	    	// The layout comes from the page instance, read separately from the page view above.
	    	PageInstance thePage = getPortalCustomizationManager()
        		.getPageInstance(c, id);
    		LayoutDefinitionId ldi = thePage.getLayoutDefinitionId();
    		LayoutDefinition layoutDefinition = getPageDefinitionManager()
    			.getLayoutDefinition(c, ldi);
    		PlaceholderDefinition[] placeholderDefinitions = 
    			layoutDefinition.getPlaceholderDefinitions();
    		
    		// Unlike the add, an out-of-range index is not redirected to placeholder 0 here. It
    		// goes to placeholderException instead.
    		if(placeholderDefinitions.length > placeholder) {
        		PlaceholderDefinition thePlaceholder = placeholderDefinitions[placeholder];
        		PlaceholderDefinitionId placeholderId = thePlaceholder.getPlaceholderDefinitionId();
	        	
        		// The manager is called only when the placeholder or the position differs.
        		// Dropping a placeable back where it already is makes no call.
        		if(placeableHasMoved(originalPlaceholderId, placeholderId, originalPosition, position)) {
		        	/*
		        	 * Move based on the determined placeholder definition id and the placementId 
		        	 * for the placeableId provided.
		        	 */
		    	    getPortalCustomizationManager().movePlaceable(c, ddi, placementId, id,
		    	    	placeholderId, position);
		        }        		
			} else {
				// if attempting to move the placeable to a placeholder that no 
				// longer exists, throw placeholderException 
				this.placeholderException(ctx);
			}
        
    	} catch (RemoteException e) {
        	throw new ToolsException(e);
        }

    }
    
    
    /**
     * Moves a placeable to a new page instance, placeholder and position
     * within that new page instance. The page and position placeable may also
     * be the same. 
     *
     * @param placeableId the placeableId for the placeable
     * @param placeholder the index of the target placeholder
     * @param position the index of the target position of the placeholder
     * @param fromPageInstanceId the original page id source of the placeable
     * @param toPageInstanceId the new page id destination or target of the placeable
     * @param webApplicationName
     * @param portalPath
     * @param desktopPath
     * @param ctx the resource context information required to process this request
     * @exception ToolsException when there was a system error communicating with the Portal system.
     * @exception IllegalDependencyException if there is a mismatch between dependencies and collaterals.
     * @exception NotEntitledException if the user is not entitled to perform this operation.
     * @exception ObjectNotFoundException if any of the resources associated with this id are not found in the system.
     */
    public void movePlaceable(PlaceableInstanceId placeableId,
    	int placeholder, int position,
    	PageInstanceId fromPageInstanceId, PageInstanceId toPageInstanceId, String webApplicationName, 
    	PortalPath portalPath, DesktopPath desktopPath, ResourceContext ctx) throws ToolsException, IllegalDependencyException, 
        NotEntitledException, ObjectNotFoundException {
        checkResourceContext(ctx);
        checkArgumentNotNull(ctx, placeableId, "placeableId");
        checkArgumentPositive(ctx, placeholder, "placeholder");
        checkArgumentPositive(ctx, position, "position");
        checkId(ctx, toPageInstanceId, "PageInstanceId");
        checkWebApp(ctx, webApplicationName);
        checkPortalPath(ctx, portalPath);
        checkDesktopPath(ctx, desktopPath);
        
        CustomizationContext c = getCustomizationContext(ctx);
        
        /*
         * Determine the proliferation mode from the context, and set it
         * before making the call to move the placeable.
         */
        c.setProliferationMode(this.getProliferationMode());

        // This stays null when the source page view holds no view for the placeable.
        PlacementId currentPlacementId = null;
        /*
         * Determine the current placement of the placeable and the target
         * placeholder from the layout definition of the target page.
         */
        DesktopDefinitionId ddi = new DesktopDefinitionId(webApplicationName, portalPath, desktopPath);
        // The proliferation mode is already set on c, so both reads and the move below use the
        // same mode.
        try {
			// The current placement is read from the source page, while the target placeholder
			// comes from the layout of the target page. The two pages may be the same.
			PageView pageView = getPortalCustomizationManager().getPageView(c, ddi, fromPageInstanceId);       
	        
	    	if(placeableId instanceof PortletInstanceId) {
		        PortletView portletView = pageView.getPortletView((PortletInstanceId) placeableId);
		        if(portletView != null) {		        		        
			        currentPlacementId = portletView.getPlacementId();
		        }	    		
	    	} else if (placeableId instanceof BookInstanceId) {
		        BookView bookView = pageView.getBookView((BookInstanceId)placeableId);
		        if(bookView != null) {
			        currentPlacementId = bookView.getPlacementId();
		        }    		
	    	} else {
	    		// Any other placeable instance type is rejected before the target page is read or
	    		// anything is moved.
	    		throw new IllegalArgumentException();
	    	}
	    	
	    	PageInstance thePage = getPortalCustomizationManager()
        		.getPageInstance(c, toPageInstanceId);
    		LayoutDefinitionId ldi = thePage.getLayoutDefinitionId();
    		LayoutDefinition layoutDefinition = getPageDefinitionManager()
    			.getLayoutDefinition(c, ldi);
    		PlaceholderDefinition[] placeholderDefinitions = 
    			layoutDefinition.getPlaceholderDefinitions();
    		
    		// Unlike movePlaceableInPageInstance, there is no has-moved check here. The manager is
    		// called whenever the index exists, even if the placement is unchanged.
    		if(placeholderDefinitions.length > placeholder) {
        		PlaceholderDefinition thePlaceholder = placeholderDefinitions[placeholder];
        		PlaceholderDefinitionId placeholderId = thePlaceholder.getPlaceholderDefinitionId();
	        	
	        	/*
	        	 * Move based on the determined placeholder definition id and the placementId 
	        	 * for the placeableId provided.
	        	 */
	    	    getPortalCustomizationManager().movePlaceable(c, ddi, currentPlacementId, 
	    	    	toPageInstanceId, placeholderId, position);
			} else {
				// if attempting to move the placeable to a placeholder that no 
				// longer exists, throw placeholderException 
				this.placeholderException(ctx);
			}
        
    	} catch (RemoteException e) {
        	throw new ToolsException(e);
        }

    }
    
    
    /**
     * Remove a placeable from the page instance
     *
     * @param placeableId the placeableId for the placeable to remove
     * @param webApplicationName
     * @param portalPath
     * @param desktopPath
     * @param ctx the resource context information required to process this request
     * @exception ToolsException when there was a system error communicating with the Portal system.
     * @exception NotEntitledException if the user is not entitled to perform this operation.
     * @exception ObjectNotFoundException if any of the resources associated with this id are not found in the system.
	 * @exception MissingDataException if required data is not available
     */
    public void removePlaceableFromPageInstance(PlaceableInstanceId placeableId,
    	String webApplicationName, PortalPath portalPath, DesktopPath desktopPath, ResourceContext ctx) throws ToolsException, 
        NotEntitledException, MissingDataException, ObjectNotFoundException {
        checkResourceContext(ctx);
        checkArgumentNotNull(ctx, placeableId, "placeableId");
        checkWebApp(ctx, webApplicationName);
        checkPortalPath(ctx, portalPath);
        checkDesktopPath(ctx, desktopPath);
        
        /*
        * If a book instance, search all instances, and if a portlet
        * instance, only find the one on this page instance.
        */
        boolean findAllInst = true;
        
        CustomizationContext c = getCustomizationContext(ctx);
        
        /*
         * Determine the proliferation mode from the context, and set it
         * before making the call to remove the placeable.
         */
        c.setProliferationMode(this.getProliferationMode());
        
        // This is always assigned by one of the branches below or the method throws, so it is
        // never null at removal.
        PlaceableInstance placeableInstance = null;
        try {
        	
	    	// Portlet instances are read by their id, and book instances by theirs. Any other type
	    	// is rejected before anything is removed.
	    	if(placeableId instanceof PortletInstanceId) {
	        	placeableInstance = getPortalCustomizationManager()
	        		.getPortletInstance(c, (PortletInstanceId)placeableId);
		        
	    		/*
	    		 For portletInstances, set findAllInst to false
	    		 so that only the portletInstance on the current
	    		 page instance is searched.
	    		 */
	    		findAllInst = false;
	    		
	    	} else if (placeableId instanceof BookInstanceId) {
	        	placeableInstance = getPortalCustomizationManager().getBookInstance(c, (BookInstanceId)placeableId);
	        } else {
	        	throw new IllegalArgumentException();
	        }
		    
	    	// The desktop view is fetched with ctx as passed in, before the web app is set on it.
	    	// ctx is then changed in place, so the caller's context keeps this web application
	    	// after the method returns.
	    	DesktopDefinitionId desktopDefinitionId = new DesktopDefinitionId(webApplicationName, portalPath, desktopPath);
	    	
	    	// retrieve the desktop for entitlement removal
	    	DesktopView desktop = this.getDesktopView(desktopDefinitionId, ctx);     
	    	
	    	/*
	    	 * set the context web application, so we remove the
	    	 * policies at the right scope.
	    	 */
	    	ctx.setWebApp(webApplicationName);
	    	
            // The placeable is removed before its policies are cleaned up. The definition id for
            // the cleanup comes from placeableInstance, which was fetched before removal.
            getPortalCustomizationManager().removePlaceable(
				c, desktopDefinitionId, placeableInstance);
 	    	       
            // Only this one desktop is passed, so the policy search is limited to it. findAllInst
            // then decides between all instances and just this page's instance.
            SecurityPolicyCleanupHelper.findAndRemovePlaceableInstancePolicies(
    	    		placeableInstance.getPlaceableDefinition().getPlaceableDefinitionId(),
    	    		new DesktopView[]{desktop}, findAllInst, ctx );            

     	} catch (RemoteException e) {
        	throw new ToolsException(e);
        }
    }


    /**
     * Checks whether the placeholder is locked at instance or definition scope.
     */
    public boolean isPlaceholderLocked(int placeholder,
    	PageInstanceId pageId, String webApplicationName, PortalPath portalPath, 
    	DesktopPath desktopPath, ResourceContext ctx) throws ToolsException {
        checkResourceContext(ctx);
        checkArgumentPositive(ctx, placeholder, "placeholder");
        checkId(ctx, pageId, "PageInstanceId");
        checkWebApp(ctx, webApplicationName);
        checkPortalPath(ctx, portalPath);
        checkDesktopPath(ctx, desktopPath);
        
        CustomizationContext c = getCustomizationContext(ctx);
        // This stays false unless a policy lookup below finds a policy.
        boolean isLocked = false;        

        try {
        	PageInstance thePage = getPortalCustomizationManager()
        		.getPageInstance(c, pageId);
    		LayoutDefinitionId ldi = thePage.getLayoutDefinitionId();
    		LayoutDefinition layoutDefinition = getPageDefinitionManager()
    			.getLayoutDefinition(c, ldi);
    		PlaceholderDefinition[] placeholderDefinitions = 
    			layoutDefinition.getPlaceholderDefinitions();
    		
    		/*
    		 * First, check to see if the placeholder index exists, and only do 
    		 * this if it does.
    		 */
    		if(placeholder < placeholderDefinitions.length) {

    			DesktopDefinitionId ddi = new DesktopDefinitionId(webApplicationName, portalPath, desktopPath);
    			PageDefinitionId pdi = thePage.getPageDefinitionId();
    					
    			// A new entitlement manager is created per call, so nothing is shared between
    			// calls.
    			PortalEntitlementManager pem = new PortalEntitlementManager();
    			
    			/*
    			 * Second, check to see if the placeholder is locked by looking for
    			 * an instance-scoped placeholder policy first, and failing that,
    			 * then check the definition-scoped placeholder policy.
    			 */						
    			isLocked = pem.doesPlaceholderInstancePolicyExist(ddi, pdi, placeholderDefinitions[placeholder].getPlaceholderDefinitionId());
    			// The definition-scoped lookup runs only when no instance-scoped policy exists.
    			// Finding either one counts as locked.
    			if(!isLocked) {
	    			isLocked = pem.doesPlaceholderDefinitionPolicyExist(webApplicationName, pdi, placeholderDefinitions[placeholder].getPlaceholderDefinitionId());    				
    			}    			
    		} else {
    			this.placeholderException(ctx);
    		}
    	} catch (RemoteException e) {
        	throw new ToolsException(e);
        }

    	// This is false unless one of the two policy lookups found a policy.
    	return isLocked;
    }
    
        /**
         * Checks whether the placeholder is locked at definition scope.
         */
        public boolean isDefinitionPlaceholderLocked(int placeholder,
                PageInstanceId pageId,
                String webApplicationName,
                PortalPath portalPath,
                DesktopPath desktopPath,
                ResourceContext ctx) throws ToolsException 
        {
        checkResourceContext(ctx);
        checkArgumentPositive(ctx, placeholder, "placeholder");
        checkId(ctx, pageId, "PageInstanceId");
        checkWebApp(ctx, webApplicationName);
        checkPortalPath(ctx, portalPath);
        checkDesktopPath(ctx, desktopPath);
        
        CustomizationContext c = getCustomizationContext(ctx);
        // This stays false unless the definition-scoped lookup below finds a policy.
        boolean isLocked = false;        

        try {
        	PageInstance thePage = getPortalCustomizationManager().getPageInstance(c, pageId);
    		LayoutDefinitionId ldi = thePage.getLayoutDefinitionId();
    		LayoutDefinition layoutDefinition = getPageDefinitionManager().getLayoutDefinition(c, ldi);
    		PlaceholderDefinition[] placeholderDefinitions = layoutDefinition.getPlaceholderDefinitions();
    		
    		/*
    		 * First, check to see if the placeholder index exists, and only do 
    		 * this if it does.
    		 */
    		if(placeholder < placeholderDefinitions.length) {

    			DesktopDefinitionId ddi = new DesktopDefinitionId(webApplicationName, portalPath, desktopPath);
    			PageDefinitionId pdi = thePage.getPageDefinitionId();
    					
    			PortalEntitlementManager pem = new PortalEntitlementManager();
    			
    			/*
    			 * Just check to see if the placeholder is locked by looking for
    			 * a definition-scoped placeholder policy.
    			 */						
    			isLocked = pem.doesPlaceholderDefinitionPolicyExist(webApplicationName, pdi, placeholderDefinitions[placeholder].getPlaceholderDefinitionId());    				
    		} else {
    			this.placeholderException(ctx);
    		}
        	} catch (RemoteException e) {
                throw new ToolsException(e);
            }

    	// Only the definition-scoped policy is consulted, so an instance-scoped lock set by
    	// setPlaceholderLock is not reported here.
    	return isLocked;
        }

        /**
         * Locks the placeholder by creating an instance-scoped placeholder policy.
         */
    public void setPlaceholderLock(int placeholder,
    	PageInstanceId pageId, String webApplicationName, PortalPath portalPath, 
    	DesktopPath desktopPath, ResourceContext ctx) throws ToolsException, PolicyCreateException, PolicyExistsException {
        checkResourceContext(ctx);
        checkArgumentPositive(ctx, placeholder, "placeholder");
        checkId(ctx, pageId, "PageInstanceId");
        checkWebApp(ctx, webApplicationName);
        checkPortalPath(ctx, portalPath);
        checkDesktopPath(ctx, desktopPath);
        
        CustomizationContext c = getCustomizationContext(ctx);

        try {
        	PageInstance thePage = getPortalCustomizationManager()
        		.getPageInstance(c, pageId);
    		LayoutDefinitionId ldi = thePage.getLayoutDefinitionId();
    		LayoutDefinition layoutDefinition = getPageDefinitionManager()
    			.getLayoutDefinition(c, ldi);
    		PlaceholderDefinition[] placeholderDefinitions = 
    			layoutDefinition.getPlaceholderDefinitions();
    		/*
    		 * First, check to see if the placeholder index exists, and only do 
    		 * this if it does.
    		 */    		
    		if(placeholder < placeholderDefinitions.length) {

    			DesktopDefinitionId ddi = new DesktopDefinitionId(webApplicationName, portalPath, desktopPath);
    			PageDefinitionId pdi = thePage.getPageDefinitionId();
    					
    			PortalEntitlementManager pem = new PortalEntitlementManager();
    			
    			// This creates the instance-scoped policy, which is the one isPlaceholderLocked
    			// checks first. isDefinitionPlaceholderLocked does not see it.
    			pem.setPlaceholderInstancePolicy(ddi, pdi, placeholderDefinitions[placeholder].getPlaceholderDefinitionId());
    			
    		} else {
    			this.placeholderException(ctx);
    		}
    	} catch (RemoteException e) {
        	throw new ToolsException(e);
        }
    }
    
    /**
     * Unlocks the placeholder by removing its instance-scoped placeholder policy.
     */
    public void removePlaceholderLock(int placeholder,
    	PageInstanceId pageId, String webApplicationName, PortalPath portalPath, 
    	DesktopPath desktopPath, ResourceContext ctx) throws ToolsException, PolicyRemoveException, PolicyNotFoundException {
        checkResourceContext(ctx);
        checkArgumentPositive(ctx, placeholder, "placeholder");
        checkId(ctx, pageId, "PageInstanceId");
        checkWebApp(ctx, webApplicationName);
        checkPortalPath(ctx, portalPath);
        checkDesktopPath(ctx, desktopPath);
        
        CustomizationContext c = getCustomizationContext(ctx);

        try {
        	PageInstance thePage = getPortalCustomizationManager().getPageInstance(c, pageId);
    		LayoutDefinitionId ldi = thePage.getLayoutDefinitionId();
    		LayoutDefinition layoutDefinition = getPageDefinitionManager()
    			.getLayoutDefinition(c, ldi);
    		PlaceholderDefinition[] placeholderDefinitions = 
    			layoutDefinition.getPlaceholderDefinitions();

    		/*
    		 * First, check to see if the placeholder index exists, and only do 
    		 * this if it does.
    		 */    		
    		if(placeholder < placeholderDefinitions.length) {

    			DesktopDefinitionId ddi = new DesktopDefinitionId(webApplicationName, portalPath, desktopPath);
    			PageDefinitionId pdi = thePage.getPageDefinitionId();
    					
    			// This removes only the instance-scoped policy. A definition-scoped policy on the
    			// same placeholder stays, so isPlaceholderLocked can still return true afterwards.
    			PortalEntitlementManager.removePlaceholderInstancePolicy(ddi, pdi, placeholderDefinitions[placeholder].getPlaceholderDefinitionId());    			
    			
    		} else {
    			this.placeholderException(ctx);
    		}  		
    	} catch (RemoteException e) {
        	throw new ToolsException(e);
        }
    }
    
    /**
     * Determines if a placeable instance has changed placeholder id and/or position
     * within a page instance.
     * 
     * @param originalPlaceholderId
     * @param newPlaceholderId
     * @param originalPosition
     * @param newPosition
     * @return true if the placeable has moved
     */
    private boolean placeableHasMoved(PlaceholderDefinitionId originalPlaceholderId, 
    		PlaceholderDefinitionId newPlaceholderId, int originalPosition, 
    		int newPosition) {
    	boolean moved = false;
    	
    	// originalPlaceholderId must not be null, since equals is called on it. The same
    	// placeholder and the same position means not moved. For example, A at 2 to A at 2 gives
    	// false, while A at 2 to A at 3, or A at 2 to B at 2, gives true.
    	if(originalPlaceholderId.equals(newPlaceholderId)) {
    		if(originalPosition != newPosition) {
    			moved = true;
    		}
    	} else {
    		moved = true;
    	}
    	return moved;
    }


}
