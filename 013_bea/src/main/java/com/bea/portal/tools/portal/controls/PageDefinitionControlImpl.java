/*
 * Implements page-definition operations for portal tools. Each operation validates its arguments,
 * builds a CustomizationContext from the ResourceContext, and forwards to a PageDefinitionManager
 * obtained from the PortalBeanManager singleton. Reads, creation, layout and theme changes, and
 * deletion map almost one to one onto manager calls, and RemoteException is wrapped in
 * ToolsException. Placeholder work follows one pattern: load the page definition, load its layout
 * definition, then turn the caller's integer placeholder index into a placeholder definition id
 * from the layout's array. Lock methods pass that id to a PortalEntitlementManager, while
 * placeable add, move and remove first set the proliferation mode on the customization context.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.MarkupDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.definition.PlaceholderDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PlaceableInstanceId;
import com.bea.netuix.application.identifier.PlacementId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
import com.bea.netuix.application.search.PageSearchCriteria;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.PortalEntitlementManager;
import com.bea.portal.tools.portal.ResourceManager;
import com.bea.portal.tools.portal.util.SecurityPolicyCleanupHelper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * The class declares no instance state besides serialVersionUID; argument checks, customization
 * contexts, desktop views, proliferation mode and placeholder errors all come from the inherited
 * ResourceManager.
 */
@ControlImplementation(isTransient = true)
public class PageDefinitionControlImpl extends ResourceManager implements
		PageDefinitionControl {

	private static final long serialVersionUID = 1L;

	/**
	 * Looks up the manager from the PortalBeanManager singleton on every call rather than caching
	 * it, so a method that calls this several times performs several lookups. Remote, naming and
	 * EJB creation failures all surface as ToolsException with the original cause attached.
	 */
	protected PageDefinitionManager getPageDefinitionManager() throws ToolsException {
		try
		{
			return PortalBeanManager.getInstance()
					.getPageDefinitionManager();
		}
		catch (RemoteException re)
		{
			throw new ToolsException(re);
		}
		catch (NamingException ne)
		{
			throw new ToolsException(ne);
		}
		catch (CreateException ce)
		{
			throw new ToolsException(ce);
		}
	}

	@Override
	public SortableFilterablePagedResult<PageDefinition> getPageDefinitions(int pageSize, PageSearchCriteria criteria, ResourceContext context)
			throws ToolsException {
		checkResourceContext(context);
		// The criteria object is checked for null, but pageSize is handed to the manager without
		// any range check.
		checkArgumentNotNull(context, criteria, "PageSearchCriteria");

		CustomizationContext customizationContext = getCustomizationContext(context);

		try
		{
			return getPageDefinitionManager().getPageDefinitions(customizationContext, criteria, pageSize);
		}
		catch (RemoteException e)
		{
			throw new ToolsException(e);
		}
	}

	@Override
	public PageDefinition getPageDefinition(PageDefinitionId id, ResourceContext context)
			throws ToolsException {
		checkResourceContext(context);
		checkId(context, id, "PageDefinitionId");

		CustomizationContext customizationContext = getCustomizationContext(context);

		try
		{
			return getPageDefinitionManager().getPageDefinition(customizationContext, id);
		}
		catch (RemoteException e)
		{
			throw new ToolsException(e);
		}
	}

	@Override
	public PageDefinition getPageDefinition(String definitionLabel, String webAppName, ResourceContext context)
			throws ToolsException {
		// Unlike the id-based lookup, neither the label nor the web app name is checked here
		// before the call; null when no page has the label.
		checkResourceContext(context);
		CustomizationContext customizationContext = getCustomizationContext(context);

		try
		{
			return getPageDefinitionManager().getPageDefinition(customizationContext, definitionLabel, webAppName);
		}
		catch (ObjectNotFoundException e)
		{
			// A missing label is reported as null rather than as an exception, and
			// getPageView(String, String, ...) relies on this to return null as well.
			return null;
		}
		catch (RemoteException e)
		{
			throw new ToolsException(e);
		}
	}

	@Override
	public PageView getPageView(PageDefinitionId id, ResourceContext context)
			throws ToolsException {
		checkResourceContext(context);
		checkId(context, id, "PageDefinitionId");

		CustomizationContext customizationContext = getCustomizationContext(context);

		try
		{
			return getPageDefinitionManager().getPageView(customizationContext, id);
		}
		catch (RemoteException e)
		{
			throw new ToolsException(e);
		}
	}

	@Override
	public PageView getPageView(String definitionLabel, String webAppName, ResourceContext context)
			throws ToolsException {
		// Resolves the label to an id through the label lookup and then reuses the id-based view
		// lookup, so both overloads build the view from the same manager call.
		PageDefinition pageDefinition = getPageDefinition(definitionLabel,
				webAppName, context);
		if (pageDefinition == null) {
			return null;
		}
		return getPageView(pageDefinition.getPageDefinitionId(), context);
	}

	@Override
	public void deletePageDefinition(PageDefinitionId id, boolean cascadeDelete,
			ResourceContext context) throws ToolsException, NotEntitledException,
			ObjectNotFoundException, ObjectInUseException {
		checkResourceContext(context);
		checkId(context, id, "PageDefinitionId");
		PageDefinitionManager pdm = getPageDefinitionManager();
		CustomizationContext customizationContext = getCustomizationContext(context);

		try
		{
			PageDefinition pd = pdm.getPageDefinition(customizationContext, id);

			// A null definition ends the method quietly, so nothing is deleted and no policies are
			// touched.
			if (null == pd)
				return;

			// The label is captured while the definition is still loaded, because the policy
			// cleanup after the delete takes it alongside the id.
			String pageDefinitionLabel = pd.getDefinitionLabel();

			if (cascadeDelete)
			{
				// Desktop views are gathered before the cascade delete runs, so the list handed to
				// policy cleanup is read as it stood before the delete; the non-cascade branch
				// passes null instead of a desktop list.
				DesktopView[] desktops = getDesktopViews(context);
				pdm.deletePageDefinitionWithCascade(customizationContext, id);
				SecurityPolicyCleanupHelper.removePageDefinitionPolicies(id,
						pageDefinitionLabel, desktops, context);
			}
			else
			{
				pdm.deletePageDefinition(customizationContext, id);
				SecurityPolicyCleanupHelper.removePageDefinitionPolicies(id,
						pageDefinitionLabel, null, context);
			}
		}
		catch (RemoteException e)
		{
			throw new ToolsException(e);
		}
	}

	@Override
	public PageDefinition createPageDefinition(String title, String description, LayoutDefinitionId layoutId, boolean isPublic, String webapp,
 ResourceContext context)
			throws NotEntitledException, MissingDataException, ToolsException {
		// Delegates with isHidden false, so pages created through this overload are never hidden.
		return createPageDefinition(title, description, layoutId, false, isPublic, webapp, context);
	}

	@Override
	public PageDefinition createPageDefinition(String title,
			String description, LayoutDefinitionId layoutId, boolean isHidden,
			boolean isPublic, String webapp, ResourceContext context)
			throws NotEntitledException, MissingDataException, ToolsException {
		checkResourceContext(context);
		checkId(context, layoutId, "LayoutDefinitionId");
		checkArgumentNotNull(context, title, "title");
		checkWebApp(context, webapp);

		CustomizationContext customizationContext = getCustomizationContext(context);
		// Title and description are stored as a LocalizationResource under the context's primary
		// locale only, the markup id is fixed to MARKUP_PAGE_ID, and the two remaining object
		// arguments are passed as null.
		PageDefinition pd = new PageDefinition(
				new LocalizationResource(context.getPrimaryLocale(), title,
						description), MarkupDefinition.MARKUP_PAGE_ID, null,
				isHidden, isPublic, webapp, layoutId, null);

		try {
			return getPageDefinitionManager().createPageDefinition(
					customizationContext, pd);
		} catch (RemoteException e) {
			throw new ToolsException(e);
		}
	}

	/**
	 * Changes the LayoutDefinition of the PageDefinition.
	 */
	@Override
	public void updatePageDefinitionLayout(LayoutDefinitionId layoutId,
			PageDefinitionId pageId, ResourceContext context)
			throws ToolsException, NotEntitledException, ObjectNotFoundException {
		checkResourceContext(context);
		checkId(context, layoutId, "LayoutDefinitionId");
		checkId(context, pageId, "PageDefinitionId");
		CustomizationContext customizationContext = getCustomizationContext(context);

		try {
			// Read-modify-write: the full definition is fetched, only its layout id is changed,
			// and the whole object is written back, so other fields keep their stored values.
			// Unlike the placeable methods, no proliferation mode is set on the context here.
			PageDefinition pd = getPageDefinitionManager().getPageDefinition(
					customizationContext, pageId);
			pd.setLayoutDefinitionId(layoutId);
			getPageDefinitionManager().updatePageDefinition(
					customizationContext, pd);
		} catch (RemoteException e) {
			throw new ToolsException(e);
		}
	}

	@Override
	public void updatePageDefinitionTheme(ThemeDefinitionId themeId,
			PageDefinitionId pageId, ResourceContext context)
			throws ToolsException, NotEntitledException, ObjectNotFoundException {
		// Passing false means a theme change through this overload also clears the page's hidden
		// flag, whatever it was before.
		updatePageDefinitionTheme(themeId, pageId, false, context);
	}

	@Override
	public void updatePageDefinitionTheme(ThemeDefinitionId themeId,
			PageDefinitionId pageId, boolean isHidden, ResourceContext context)
			throws ToolsException, NotEntitledException, ObjectNotFoundException {
		checkResourceContext(context);
		// Only the page id is validated; themeId is handed to the definition as given.
		checkId(context, pageId, "PageDefinitionId");

		CustomizationContext customizationContext = getCustomizationContext(context);

		try
		{
			PageDefinition pd = getPageDefinitionManager().getPageDefinition(customizationContext,
					pageId);
			// The theme and the hidden flag are overwritten in the same update, so a caller that
			// wants to keep a page hidden must pass isHidden true.
			pd.setThemeDefinitionId(themeId);
			pd.setHidden(isHidden);
			getPageDefinitionManager().updatePageDefinition(customizationContext, pd);
		}
		catch (RemoteException e)
		{
			throw new ToolsException(e);
		}
	}

	@Override
	public void addPlaceableToPageDefinition(PlaceableDefinitionId placeableId,
			int placeholder, int position, PageDefinitionId pageId,
			ResourceContext context) throws ToolsException,
			DuplicateObjectException, IllegalDependencyException,
			NotEntitledException, MissingDataException, ObjectNotFoundException {
		checkResourceContext(context);
		checkId(context, pageId, "PageDefinitionId");
		checkArgumentNotNull(context, placeableId, "PlaceableDefinitionId");
		// Both indexes go through checkArgumentPositive here; the upper bound of placeholder is
		// only known after the layout is loaded below.
		checkArgumentPositive(context, placeholder, "placeholder");
		checkArgumentPositive(context, position, "position");

		CustomizationContext customizationContext = getCustomizationContext(context);

		// Proliferation mode is set on the context before any manager call, so the page read, the
		// layout read and the add all run under the same mode.
		customizationContext.setProliferationMode(getProliferationMode());
		try {
			PageDefinition thePage = getPageDefinitionManager()
					.getPageDefinition(customizationContext, pageId);
			LayoutDefinitionId ldi = thePage.getLayoutDefinitionId();

			// find the "placeholderId" of this layoutDefinition
			LayoutDefinition layoutDefinition = getPageDefinitionManager()
					.getLayoutDefinition(customizationContext, ldi);
			PlaceholderDefinition[] placeholderDefinitions = layoutDefinition
					.getPlaceholderDefinitions();
			if (placeholderDefinitions.length > 0) {
				PlaceholderDefinition thePlaceholder = null;
				// An index past the end of the layout's placeholders falls back to the first
				// placeholder instead of failing. With three placeholders, index 2 selects the
				// third, while index 5 selects index 0. Only a layout with no placeholders at all
				// reaches placeholderException.
				if (placeholderDefinitions.length > placeholder) {
					thePlaceholder = placeholderDefinitions[placeholder];
				} else {
					thePlaceholder = placeholderDefinitions[0];
				}
				getPageDefinitionManager().addPlaceable(customizationContext,
						pageId, placeableId,
						thePlaceholder.getPlaceholderDefinitionId(), position);
			} else {
				placeholderException(context);
			}
		} catch (RemoteException e) {
			throw new ToolsException(e);
		}
	}

	@Override
	public boolean isPlaceholderLocked(int placeholder, PageDefinitionId pageId, String webApp,
	        ResourceContext context) throws ToolsException
	{
		checkResourceContext(context);
		checkId(context, pageId, "PageDefinitionId");
		checkArgumentPositive(context, placeholder, "placeholder");
		checkWebApp(context, webApp);

		CustomizationContext customizationContext = getCustomizationContext(context);

		try
		{
			PageDefinition thePage = getPageDefinitionManager().getPageDefinition(customizationContext, pageId);
			LayoutDefinitionId ldi = thePage.getLayoutDefinitionId();

			// find the "placeholderId" of this layoutDefinition
			LayoutDefinition layoutDefinition = getPageDefinitionManager().getLayoutDefinition(customizationContext, ldi);
			PlaceholderDefinition[] placeholderDefinitions =
			        layoutDefinition.getPlaceholderDefinitions();
			// Unlike addPlaceableToPageDefinition, an out-of-range index has no fallback here.
			// With three placeholders, only indexes 0 to 2 reach the entitlement check; any other
			// index goes to placeholderException, and false is returned if that call returns
			// normally.
			if (placeholder < placeholderDefinitions.length)
			{
				// The lock is a placeholder definition policy keyed by web app, page definition id
				// and the placeholder definition id taken from the layout, so the caller's integer
				// index only serves to pick that id.
				PortalEntitlementManager pem = new PortalEntitlementManager();
				return pem.doesPlaceholderDefinitionPolicyExist(webApp, pageId,
				        placeholderDefinitions[placeholder].getPlaceholderDefinitionId());
			}
			else
			{
				placeholderException(context);
				return false;
			}
		}
		catch (RemoteException e)
		{
			throw new ToolsException(e);
		}
	}

	@Override
	public void setPlaceholderLock(int placeholder, PageDefinitionId pageId, String webApp,
	        ResourceContext context)
					throws ToolsException, PolicyCreateException, PolicyExistsException
	{
		checkResourceContext(context);
		checkId(context, pageId, "PageDefinitionId");
		checkArgumentPositive(context, placeholder, "placeholder");
		checkWebApp(context, webApp);

		CustomizationContext customizationContext = getCustomizationContext(context);

		try
		{
			PageDefinition thePage = getPageDefinitionManager().getPageDefinition(customizationContext, pageId);
			LayoutDefinitionId ldi = thePage.getLayoutDefinitionId();

			// find the "placeholderId" of this layoutDefinition
			LayoutDefinition layoutDefinition = getPageDefinitionManager().getLayoutDefinition(customizationContext, ldi);
			PlaceholderDefinition[] placeholderDefinitions =
			        layoutDefinition.getPlaceholderDefinitions();
			// Same index rule as isPlaceholderLocked: the index must be below the layout's
			// placeholder count, otherwise no policy is created and placeholderException handles
			// the request.
			if (placeholder < placeholderDefinitions.length)
			{
				PortalEntitlementManager pem = new PortalEntitlementManager();
				pem.setPlaceholderDefinitionPolicy(webApp, pageId,
				        placeholderDefinitions[placeholder].getPlaceholderDefinitionId());
			}
			else
			{
				placeholderException(context);
			}
		}
		catch (RemoteException e)
		{
			throw new ToolsException(e);
		}
	}

	@Override
	public void removePlaceholderLock(int placeholder, PageDefinitionId pageId, String webApp,
	        ResourceContext context)
					throws ToolsException, PolicyRemoveException, PolicyNotFoundException
	{
		checkResourceContext(context);
		checkId(context, pageId, "PageDefinitionId");
		checkArgumentPositive(context, placeholder, "placeholder");
		checkWebApp(context, webApp);

		CustomizationContext customizationContext = getCustomizationContext(context);

		try
		{
			PageDefinition thePage = getPageDefinitionManager().getPageDefinition(customizationContext, pageId);
			LayoutDefinitionId ldi = thePage.getLayoutDefinitionId();

			// find the "placeholderId" of this layoutDefinition
			LayoutDefinition layoutDefinition = getPageDefinitionManager().getLayoutDefinition(customizationContext, ldi);
			PlaceholderDefinition[] placeholderDefinitions =
			        layoutDefinition.getPlaceholderDefinitions();
			// Targets the policy keyed by the same web app, page and placeholder definition id
			// that setPlaceholderLock uses; an index at or beyond the placeholder count reaches
			// placeholderException instead.
			if (placeholder < placeholderDefinitions.length)
			{
				PortalEntitlementManager pem = new PortalEntitlementManager();
				pem.removePlaceholderDefinitionPolicy(webApp, pageId,
				        placeholderDefinitions[placeholder].getPlaceholderDefinitionId());
			}
			else
			{
				placeholderException(context);
			}
		}
		catch (RemoteException e)
		{
			throw new ToolsException(e);
		}
	}

	@Override
	public void movePlaceableInPageDefinition(PlaceableInstanceId placeableId,
			int placeholder, int position, PageDefinitionId pageId,
			ResourceContext context) throws ToolsException,
			NotEntitledException, ObjectNotFoundException {
		checkResourceContext(context);
		checkId(context, pageId, "PageDefinitionId");
		checkArgumentNotNull(context, placeableId, "PlaceableInstanceId");
		checkArgumentPositive(context, placeholder, "placeholder");
		checkArgumentPositive(context, position, "position");

		CustomizationContext customizationContext = getCustomizationContext(context);

		// we are modifying the PageDefinition here
		customizationContext.setProliferationMode(getProliferationMode());

		try {
			PageView pageView = getPageDefinitionManager().getPageView(
					customizationContext, pageId);
			// The placement is resolved from the page view before the page definition is read,
			// since the manager's movePlaceable takes a PlacementId rather than the placeable
			// instance id.
			PlacementId placementId = getPlacementId(pageView, placeableId);

			PageDefinition thePage = getPageDefinitionManager()
					.getPageDefinition(customizationContext, pageId);
			LayoutDefinitionId ldi = thePage.getLayoutDefinitionId();

			// find the "placeholderId" of this layoutDefinition
			LayoutDefinition layoutDefinition = getPageDefinitionManager()
					.getLayoutDefinition(customizationContext, ldi);
			PlaceholderDefinition[] placeholderDefinitions = layoutDefinition
					.getPlaceholderDefinitions();
			// An index at or beyond the layout's placeholder count skips the move entirely and
			// raises nothing, unlike the add and lock methods.
			if (placeholderDefinitions.length > placeholder) {
				PlaceholderDefinition thePlaceholder = placeholderDefinitions[placeholder];
				getPageDefinitionManager().movePlaceable(
						customizationContext, placementId,
						thePlaceholder.getPlaceholderDefinitionId(), position);
			}
		} catch (RemoteException e) {
			throw new ToolsException(e);
		}
	}

	/**
	 * Maps a portlet or book instance id to its placement on the page by comparing integer ids
	 * against the view's portlet or book views in array order. The first match wins, no match
	 * gives null, and any other placeable type throws IllegalArgumentException.
	 */
	private PlacementId getPlacementId(PageView pageView,
			PlaceableInstanceId placeableId) {
		if (placeableId instanceof PortletInstanceId) {
			int portletInstanceId = ((PortletInstanceId) placeableId).getId();
			PortletView[] portletViews = pageView.getPortletViews();
			for (int i = 0; i < portletViews.length; i++) {
				if (portletViews[i].getPortletInstanceId().getId() == portletInstanceId) {
					return portletViews[i].getPlacementId();
				}
			}
			return null;
		} else if (placeableId instanceof BookInstanceId) {
			int bookInstanceId = ((BookInstanceId) placeableId).getId();
			BookView[] bookViews = pageView.getBookViews();
			for (int i = 0; i < bookViews.length; i++) {
				if (bookViews[i].getBookInstanceId().getId() == bookInstanceId) {
					return bookViews[i].getPlacementId();
				}
			}
			return null;
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public void removePlaceableFromPageDefinition(
			PlaceableInstanceId placeableId, PageDefinitionId pageId,
			ResourceContext context) throws ToolsException,
			NotEntitledException, ObjectNotFoundException {
		checkResourceContext(context);
		checkId(context, pageId, "PageDefinitionId");
		checkArgumentNotNull(context, placeableId, "PlaceableInstanceId");

		CustomizationContext customizationContext = getCustomizationContext(context);

		// we are modifying the PageDefinition here
		customizationContext.setProliferationMode(getProliferationMode());

		try {
			PageView pageView = getPageDefinitionManager().getPageView(
					customizationContext, pageId);
			PlacementId placementId = getPlacementId(pageView, placeableId);
			// A placeable that is not on the page yields a null placement, which is routed to
			// placeholderException.
			if(placementId == null) {
				placeholderException(context);
			}

			getPageDefinitionManager().removePlaceable(customizationContext,
					placementId);

		} catch (RemoteException e) {
			throw new ToolsException(e);
		}
	}
}
