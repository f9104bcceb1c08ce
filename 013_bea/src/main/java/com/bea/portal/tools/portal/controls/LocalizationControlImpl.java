/*
 * Carries out the localization operations by first validating arguments with the inherited
 * ResourceManager checks, then forwarding to a LocalizationManager fetched from PortalBeanManager
 * on every call. Remote, naming and EJB-creation failures are wrapped in ToolsException. The
 * list-style queries wrap the manager's arrays in a ListPagedResult with the caller's page size,
 * using an empty list when the array is null or empty. The update by id and locale reads every
 * resource for the intersection, edits the one whose locale matches and writes it back, throwing
 * ObjectNotFoundException when none matches.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.localization.definition.LocalizationLocale;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.localization.identifier.LocalizationLocaleId;
import com.bea.netuix.application.localization.manager.persistence.LocalizationManager;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.ResourceManager;
import com.bea.portal.tools.util.ObjectUtilities;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation( isTransient=true )
public class LocalizationControlImpl extends ResourceManager implements LocalizationControl {

	/*
	 * Localization Manager
	 */
	private LocalizationManager getLocalizationManager() throws ToolsException {
		// No manager reference is cached in a field, so each operation repeats this lookup. The
		// three lookup failures all surface as ToolsException with the original exception
		// attached.
		try {
			return PortalBeanManager.getInstance().getLocalizationManager();
		} catch (java.rmi.RemoteException re ) {
			throw new ToolsException(re);
		} catch (javax.naming.NamingException ne ) {
			throw new ToolsException(ne);
		} catch (javax.ejb.CreateException ce ) {
			throw new ToolsException(ce);
		}
	}
	
	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#getLocalizationResources(com.bea.netuix.application.localization.identifier.LocalizationIntersectionId, com.bea.portal.tools.common.ResourceContext)
	 */
	public LocalizationResource[] getLocalizationResources(LocalizationIntersectionId id, ResourceContext context)
			throws ToolsException {
		
		// reasonable paramters
		checkResourceContext( context );
		// Validation runs before the manager lookup, so bad arguments fail without contacting the
		// manager.
		checkId( context, id, "LocalizationIntersectionId" );

		LocalizationResource[] resources = null;
		try {
			// The manager's array is returned unchanged, including null if the manager returns
			// null.
			resources = getLocalizationManager().getLocalizationResources(id);
		} catch (java.rmi.RemoteException e) {
			throw new ToolsException(e);
		}

		return resources;
	}

	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#getLocalizationResources(int, com.bea.netuix.application.localization.identifier.LocalizationIntersectionId, com.bea.portal.tools.common.ResourceContext)
	 */
	public SortableFilterablePagedResult<LocalizationResource> getLocalizationResources(int pageSize, LocalizationIntersectionId id,
			ResourceContext context) throws ToolsException {
		checkResourceContext( context );
		checkId( context, id, "LocalizationIntersectionId" );
		
		LocalizationResource[] resources = null;
		try {
			resources = getLocalizationManager().getLocalizationResources(id);
		} catch (java.rmi.RemoteException e) {
			throw new ToolsException(e);
		}
		
		// implicitCast gives the raw Collections.EMPTY_LIST the element type needed here. For a
		// null or zero-length array this immutable empty list is kept, so the result is a paged
		// view of zero elements.
		List<LocalizationResource> resourcesAsCollection = ObjectUtilities.implicitCast(Collections.EMPTY_LIST);
		if( resources != null && resources.length > 0 ) {
				// Arrays.asList wraps the array as a fixed-size list backed by it; the elements
				// are not copied.
				resourcesAsCollection = Arrays.asList(resources);
		}

		// pageSize is passed to ListPagedResult without any range check in this method.
		return new ListPagedResult<LocalizationResource>( LocalizationResource.class, resourcesAsCollection, pageSize );

	}
	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#getLocalizationLocales(int, com.bea.portal.tools.common.ResourceContext)
	 */
	public SortableFilterablePagedResult<LocalizationLocale> getLocalizationLocales(int pageSize, ResourceContext context)
		throws ToolsException
	{
		checkResourceContext( context );
		
		// Defaults to the empty list and is replaced only when the manager returns a non-empty
		// array, the same as the paged resource query.
		List<LocalizationLocale> resourcesAsCollection = ObjectUtilities.implicitCast(Collections.EMPTY_LIST);
		LocalizationLocale[] locales = null;
		try {
			locales = getLocalizationManager().getLocalizationLocales();
		} catch (java.rmi.RemoteException e) {
			throw new ToolsException(e);
		}
		if( locales != null && locales.length > 0 ) {
			resourcesAsCollection = Arrays.asList(locales);
		}

		return new ListPagedResult<LocalizationLocale>( LocalizationLocale.class, resourcesAsCollection, pageSize );
	}
	
	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#getLocale(com.bea.netuix.application.localization.identifier.LocalizationLocaleId, com.bea.portal.tools.common.ResourceContext)
	 */
	public Locale getLocale(LocalizationLocaleId id, ResourceContext context)
		throws ToolsException {
		// Both the context and the locale id are checked before the context's primary locale is
		// read below.
		checkResourceContext( context );
		checkId( context, id, "LocalizationLocaleId" );
		
		// assign to the default locale
		Locale returnLocale = context.getPrimaryLocale();
		
		// If the manager finds no locale for the id and returns null, the context's primary locale
		// set above is returned. For example, an unknown id with a primary locale of en_US yields
		// en_US instead of null.
		LocalizationLocale llocale = null;
		try {
			llocale = getLocalizationManager().getLocalizationLocale(id);
		} catch (java.rmi.RemoteException e) {
			throw new ToolsException(e);
		}
		
		if( llocale != null ) {
			returnLocale = llocale.getLocale();
		}
		return returnLocale;
	}
	
	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#addLocalizationResource(com.bea.netuix.application.localization.identifier.LocalizationIntersectionId, java.util.Locale, java.lang.String, java.lang.String, java.lang.String, java.lang.String, com.bea.portal.tools.common.ResourceContext)
	 */
	public void addLocalizationResource(LocalizationIntersectionId id,
							            Locale locale,
							            String title,
							            String description,
							            String type,
							            String appName, ResourceContext context) throws ToolsException, MissingDataException,ObjectNotFoundException{
		checkResourceContext( context );
		checkId( context, id, "LocalizationIntersectionId" );
		// The Locale and all four strings must be non-null. Empty strings are not rejected by this
		// method.
		checkArgumentNotNull( context, locale, "Locale" );
		checkArgumentNotNull( context, title, "title" );
		checkArgumentNotNull( context, description, "description" );
		checkArgumentNotNull( context, type, "type" );
		checkArgumentNotNull( context, appName, "appName" );
		
		// The manager is fetched only after every argument check has passed.
		LocalizationManager manager = getLocalizationManager();
		
		// add a new resource
		LocalizationResource resource = new LocalizationResource( locale, title, description, type, appName);
		try {
			manager.addLocalizationResource(resource, id);			
		} catch (java.rmi.RemoteException e) {
			throw new ToolsException(e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#updateLocalizationResource(com.bea.netuix.application.localization.identifier.LocalizationIntersectionId, java.util.Locale, java.lang.String, java.lang.String, com.bea.portal.tools.common.ResourceContext)
	 */
	public void updateLocalizationResource(LocalizationIntersectionId id,
							            Locale locale,
							            String title,
							            String description, ResourceContext context) throws ToolsException, MissingDataException,ObjectNotFoundException{
		checkResourceContext( context );
		checkId( context, id, "LocalizationIntersectionId" );
		checkArgumentNotNull( context, locale, "Locale" );
		checkArgumentNotNull( context, title, "title" );
		checkArgumentNotNull( context, description, "description" );
		
		LocalizationManager manager = getLocalizationManager();
		
		// update only if found
		LocalizationResource resource  = null;
		try {
			// Scans the resources for the intersection in array order and stops at the first one
			// whose locale equals the argument, so later matches are never edited. Locale.equals
			// needs an exact match, so a stored en_US resource does not match a requested en.
			LocalizationResource[] allResources = manager.getLocalizationResources(id);
			for (LocalizationResource lr : allResources ) {
		    	if (lr.getLocalizationLocale().getLocale().equals(locale)) {
					lr.setTitle(title);
					lr.setDescription(description);
					
					resource = lr;
					break;
				}
			}
			// Only the matched resource, with its new title and description, is written back. If
			// nothing matched, ObjectNotFoundException is thrown. Only RemoteException is caught
			// here, so that exception propagates to the caller.
			if (resource != null) {
				manager.updateLocalizationResource(resource);				
			}else{
				throw new ObjectNotFoundException();
			}
			
		} catch (java.rmi.RemoteException e) {
			throw new ToolsException(e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#updateLocalizationResource(com.bea.netuix.application.localization.definition.LocalizationResource, com.bea.portal.tools.common.ResourceContext)
	 */
	public void updateLocalizationResource(LocalizationResource resource, ResourceContext context) 
		throws ToolsException, MissingDataException,ObjectNotFoundException{
		checkResourceContext( context );
		checkArgumentNotNull( context, resource, "LocalizationResource" );

		LocalizationManager manager = getLocalizationManager();
		
		// update the resource
		try {
			// The whole resource object goes straight to the manager. There is no existence check
			// here, unlike the update by id and locale.
			manager.updateLocalizationResource(resource);				
		} catch (java.rmi.RemoteException e) {
			throw new ToolsException(e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#deleteLocalizationResource(com.bea.netuix.application.localization.identifier.LocalizationLocaleId, com.bea.netuix.application.localization.identifier.LocalizationIntersectionId, com.bea.portal.tools.common.ResourceContext)
	 */
	public void deleteLocalizationResource(LocalizationLocaleId localeId, LocalizationIntersectionId intersectId, ResourceContext context) throws ToolsException, ObjectNotFoundException 
	{
		checkResourceContext( context );
		checkId( context, localeId, "LocalizationLocaleId" );
		checkId( context, intersectId, "LocalizationIntersectionId" );

		LocalizationManager manager = getLocalizationManager();
		
		// delete
		try {
			// The resource to delete is identified only by the pair of locale id and intersection
			// id.
			manager.deleteLocalizationResource(localeId, intersectId);
		} catch (java.rmi.RemoteException e) {
			throw new ToolsException(e);
		}
	}

	
	
}
