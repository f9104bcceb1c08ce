/*
 * Exposes portlet definition lookups and edits by delegating to the portlet definition manager
 * bean. Each operation first validates the resource context and identifiers, then derives a
 * customization context from the resource context and passes it to the manager. The update methods
 * read the definition, change one or more properties on it, and write it back with
 * updatePortletDefinition. Deletion also removes security policies tied to the definition's label
 * once the manager call returns. Lookup failures and remote failures are rethrown as
 * ToolsException, so callers handle one checked exception type for infrastructure errors.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManager;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.ResourceManager;
import com.bea.portal.tools.portal.util.SecurityPolicyCleanupHelper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Implementation of the PortletDefinitionControl interface. 
 */
@ControlImplementation(isTransient=true)
public class PortletDefinitionControlImpl extends ResourceManager implements PortletDefinitionControl 
{
	/**
	 * Obtain a reference to the portlet definition manager stateless bean. 
	 */
	protected PortletDefinitionManager getPortletDefinitionManager() throws ToolsException
	{
		// The bean is obtained from the PortalBeanManager singleton on every call and is never
		// cached. RemoteException, NamingException and CreateException are each wrapped in
		// ToolsException.
		try {
			return PortalBeanManager.getInstance().getPortletDefinitionManager();
		}
		catch(RemoteException re) {
			throw new ToolsException(re);
		} 
		catch(NamingException ne) {
			throw new ToolsException(ne);
		} 
		catch(CreateException ce) {
			throw new ToolsException(ce);
		}       
	}	
	
	/**
	 * {@inheritDoc}
	 */
	public void deletePortletDefinition(PortletDefinitionId id, boolean cascade, ResourceContext context)
        throws ObjectInUseException, ToolsException, NotEntitledException, ObjectNotFoundException
	{
		// Validation runs before the bean lookup, so bad input fails without contacting the
		// manager.
		checkResourceContext(context);
		checkId(context, id, "PortletDefinitionId");
		PortletDefinitionManager pdm = getPortletDefinitionManager();
		CustomizationContext customizationContext = getCustomizationContext(context);
		try 
		{	
			// The definition is read before deletion because its label must be passed to policy
			// cleanup afterwards. This read also surfaces ObjectNotFoundException before any
			// delete is attempted.
			PortletDefinition pd = pdm.getPortletDefinition(customizationContext, id);
			String portletDefinitionLabel = pd.getDefinitionLabel();
			
			if (cascade)
			{
				// Desktop views are collected before the cascading delete, so cleanup receives the
				// desktop list as it stood before anything was removed.
				DesktopView[] desktops = getDesktopViews(context);
				pdm.deletePortletDefinitionWithCascade(customizationContext, id);	
				// Policy cleanup runs only after the manager delete returns. If the delete throws,
				// no policies are touched.
				SecurityPolicyCleanupHelper.removePortletDefinitionPolicies(id, portletDefinitionLabel, desktops, context);				
			}
			else
			{    
				pdm.deletePortletDefinition(customizationContext, id);
				// Without cascade, null is passed for the desktops, so cleanup gets no desktop
				// list to work through.
				SecurityPolicyCleanupHelper.removePortletDefinitionPolicies(id, portletDefinitionLabel, null, context);
			}
		}
		catch(RemoteException re) {
			throw new ToolsException(re);
		}
	}
		
	/**
	 * {@inheritDoc}
	 */
	public PortletDefinition clonePortletDefinition (PortletDefinitionId id, ResourceContext context)
		throws NotEntitledException, ToolsException, ObjectNotFoundException
	{
		checkResourceContext(context);
		checkId(context, id, "PortletDefinitionId");
		CustomizationContext customizationContext = getCustomizationContext(context);
		try 
		{	
			// The clone produced by the manager is returned as is. Only a RemoteException is
			// wrapped; entitlement and not-found exceptions propagate unchanged.
			return getPortletDefinitionManager().clonePortletDefinition(customizationContext, id);
		}
		catch(RemoteException re) {
			throw new ToolsException(re);
		}  
	}
	
	/**
	 * {@inheritDoc}
	 */	  
	public void updateTheme (ThemeDefinitionId themeId, PortletDefinitionId portletId, ResourceContext context)
	throws NotEntitledException, ToolsException, ObjectNotFoundException
	{
		checkResourceContext(context);
		checkId(context, portletId, "PortletDefinitionId");
		CustomizationContext customizationContext = getCustomizationContext(context);
		try
		{	
			// This is a read-modify-write sequence using two separate manager lookups. Only
			// portletId is checked, and themeId is stored as given.
			PortletDefinition pd = getPortletDefinitionManager().getPortletDefinition(customizationContext, portletId);
			pd.setThemeDefinitionId(themeId);
			getPortletDefinitionManager().updatePortletDefinition(customizationContext, pd);
		}
		catch(RemoteException re) {
			throw new ToolsException(re);
		}
	}
	  
	/**
	 * {@inheritDoc}
	 */
	public void updateCache (boolean isCacheable, int cacheTime, PortletDefinitionId id, ResourceContext context)
	throws ToolsException, NotEntitledException, ObjectNotFoundException
	{
		checkResourceContext(context);
		checkId(context, id, "PortletDefinitionId");
		// cacheTime is validated before anything is read, so an invalid value leaves the stored
		// definition untouched.
		checkArgumentPositive(context, cacheTime, "cacheTime");
		CustomizationContext customizationContext = getCustomizationContext(context);
		try 
		{	
			PortletDefinition pd = getPortletDefinitionManager().getPortletDefinition(customizationContext, id);
			// Both cache settings are changed on the same fetched object, so a single update call
			// persists them together.
			pd.setRenderCacheable(isCacheable);
	        pd.setCacheExpires(cacheTime);
	        getPortletDefinitionManager().updatePortletDefinition(customizationContext, pd);        
		}
		catch(RemoteException re) {
			throw new ToolsException(re);
		}
	}
	  
	/**
	 * {@inheritDoc}
	 */
	public void updateTitleAndDescription (String title, String description, PortletDefinitionId id, ResourceContext context)
	throws NotEntitledException, ToolsException, ObjectNotFoundException
	{  
		checkResourceContext(context);
		checkId(context, id, "PortletDefinitionId");
		CustomizationContext customizationContext = getCustomizationContext(context);
		try 
		{
	        PortletDefinition pd = getPortletDefinitionManager().getPortletDefinition(customizationContext, id);
	        // The localization resource is changed in place and then set back on the definition
	        // before the update. That way the definition carries the new title and description
	        // regardless of how the getter shares its resource.
	        LocalizationResource lr = pd.getLocalizationResource();
	        lr.setTitle(title);
	        lr.setDescription(description);
	        pd.setLocalizationResource(lr);
	        getPortletDefinitionManager().updatePortletDefinition(customizationContext, pd);
		}
		catch(RemoteException re) {
			throw new ToolsException(re);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setForkRender(boolean multithread, PortletDefinitionId id, ResourceContext context)
	throws ToolsException, NotEntitledException, ObjectNotFoundException
	{
		checkResourceContext(context);
		checkId(context, id, "PortletDefinitionId");
		CustomizationContext customizationContext = getCustomizationContext(context);
		try 
		{
	        PortletDefinition pd = getPortletDefinitionManager().getPortletDefinition(customizationContext, id);
	        // The multithread flag becomes the definition's fork-render setting and takes effect
	        // only after the update call below.
	        pd.setForkRender(multithread);
	        getPortletDefinitionManager().updatePortletDefinition(customizationContext, pd);
		}
		catch(RemoteException re) {
			throw new ToolsException(re);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public PortletDefinition getPortletDefinition(PortletDefinitionId id, ResourceContext context)
		throws ToolsException 
	{
		checkResourceContext(context);
		// This read-only lookup declares only ToolsException; any other failure from the manager
		// is not caught here.
		checkId(context, id, "PortletDefinitionId");
		CustomizationContext customizationContext = getCustomizationContext(context);
		try 
		{
			return getPortletDefinitionManager().getPortletDefinition(customizationContext, id);
		}
		catch(RemoteException re) {
			throw new ToolsException(re);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public SortableFilterablePagedResult<PortletDefinition> getPortletDefinitions(int pageSize,
    		WebAppSearchCriteria criteria, ResourceContext context) throws ToolsException 
    {
		checkResourceContext(context);
		// Only criteria is checked for null. pageSize goes to the manager unchecked, and paging
		// and sorting are left to the returned result.
		checkArgumentNotNull(context, criteria, "WebAppSearchCriteria");
		CustomizationContext customizationContext = getCustomizationContext(context);
		try 
		{
			return getPortletDefinitionManager().getPortletDefinitions(customizationContext, criteria, pageSize);
		}
		catch(RemoteException re) {
			throw new ToolsException(re);
		}
    }

	/**
	 * {@inheritDoc}
	 */
    public PortletView getPortletView(PortletDefinitionId id, ResourceContext context)
    	throws ToolsException 
    {
    		checkResourceContext(context);
    		checkId(context, id, "PortletDefinitionId");
    		try {
    			// The customization context is built inline here, with the same validation order
    			// as the other methods.
    			return getPortletDefinitionManager().getPortletView(getCustomizationContext(context), id);
    		}
    		catch(RemoteException re) {
    			throw new ToolsException(re);
    		}
    }  
}
