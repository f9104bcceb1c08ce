package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PlaceableInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.view.PageView;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Page instance/view level portal controls.
 *
 */
@ControlInterface
public interface PageInstanceControl {

	/**
	 * Returns a view for the page instance specified by
	 * <code>pageInstanceId</code> within the set of portal, desktop and page
	 * identifiers that define the context in which this method will execute.
	 *
	 * @param pageInstanceId
	 *            identifies the page instance
	 * @param webApp
	 *            portal name. Must not be null
	 * @param portalPath
	 *            optional portal path
	 * @param desktopPath
	 *            optional desktop path
	 * @param context
	 *            {@link ResourceContext} to use. Must not be null. The
	 *            ResourceContext.Scope must be set to
	 *            ResourceContext.Scope.INSTANCE.
	 * @return a {@link PageView} for the page instance.
	 * @throws ToolsException
	 */
	public PageView getPageView(final PageInstanceId pageInstanceId,
			final String webApp, final PortalPath portalPath,
			final DesktopPath desktopPath, final ResourceContext context)
			throws ToolsException;

	//
	// Page instance specific methods
	//

	/**
	 * Gets the page instance specified by <code>pageId</code> within the
	 * context described by <code>context</code>.
	 *
	 * @param pageId
	 *            id of the page to get.
	 * @param context
	 *            {@link ResourceContext} describing the current state. The
	 *            ResourceContext.Scope must be set to
	 *            ResourceContext.Scope.INSTANCE.
	 * @return the PageInstance with the given ID.
	 * @throws ToolsException
	 */
	public PageInstance getPageInstance(final PageInstanceId pageId,
			final ResourceContext context) throws ToolsException;

	/**
	 * Change layout for this {@linkplain PageInstance} to that specified by
	 * <code>layoutId</code>. The instance will be modified in the current
	 * context defined by <code>context</code>. See also
	 * {@link DesktopInstanceControl} for information about how proliferated
	 * containers will have page instances inherit changes. Note also that if
	 * the new layout has a different set of placeholders, orphaned portlets will
	 * be placed in the default placeholder. See also {@link LayoutDefinition}.
	 *
	 * @param layoutId
	 *            the {@linkplain LayoutDefinitionId} for the new layout.
	 * @param pageId
	 *            the {@linkplain PageInstanceId} for the page to change layout
	 *            for . Must not be null.
	 * @param webApp
	 *            portal name. Must not be null
	 * @param portalPath
	 *            optional portal path
	 * @param desktopPath
	 *            optional desktop path
	 * @param context
	 *            {@link ResourceContext} to use. Must not be null. The
	 *            ResourceContext.Scope must be set to
	 *            ResourceContext.Scope.INSTANCE.
	 * @return a new {@link PageInstanceId} if the current
	 *         {@linkplain PageInstance} is chrome or the same instance if it's
	 *         already chromeless.
	 * @throws ToolsException
	 * @throws ObjectNotFoundException
	 *             if no such page id exists.
	 */
	public PageInstanceId updatePageInstanceLayout(
			final LayoutDefinitionId layoutId, final PageInstanceId pageId,
			final String webApp, final PortalPath portalPath,
			final DesktopPath desktopPath, final ResourceContext context)
			throws ToolsException, NotEntitledException, ObjectNotFoundException;

	/**
	 * Sets the {@linkplain ThemeDefinition} for the {@linkplain PageInstance}
	 * identified by <code>pageInstanceId</code> within the context described by
	 * <code>context</code>.
	 * <p>
	 * If a {@linkplain PageInstance} has proliferation enabled then the chrome
	 * type of it's {@linkplain ThemeDefinition} will not be relevant and calls
	 * to this method with a {@linkplain ThemeDefinition} with a chrome type of
	 * {@link ThemeDefinition#CHROME_SOLID} will be treated as having a chrome
	 * type of {@link ThemeDefinition#CHROME_DEFAULT}.
	 * <p>
	 * If the given theme specifies hidden portlet chrome and the page instance
	 * has proliferation enabled then all portlet instances in the page will be
	 * made chromeless.
	 *
	 * @param themeId
	 *            id for the new theme definition.
	 * @param pageInstanceId
	 *            {@linkplain PageInstanceId} for this page instance.
	 * @param webApp
	 *            portal name. Must not be null
	 * @param portalPath
	 *            optional portal path
	 * @param desktopPath
	 *            optional desktop path
	 * @param context
	 *            {@link ResourceContext} to use. Must not be null. The
	 *            ResourceContext.Scope must be set to
	 *            ResourceContext.Scope.INSTANCE.
	 * @return new page instance id, if the page is chrome. Otherwise, returns
	 *         the same id
	 * @throws ToolsException
	 * @throws NotEntitledException
	 * @throws ObjectNotFoundException
	 */
	public PageInstanceId updatePageInstanceTheme(final ThemeDefinitionId themeId,
			final PageInstanceId pageInstanceId, final String webApp,
			final PortalPath portalPath, final DesktopPath desktopPath,
			final ResourceContext context) throws ToolsException,
			NotEntitledException, ObjectNotFoundException;

	/**
	 * Refer to {@link #updatePageInstanceTheme(ThemeDefinitionId, PageInstanceId, String, PortalPath, DesktopPath, ResourceContext)}.
	 * This method is the same other than it supports marking a page <code>isHidden</code>
	 * and therefore possibly being chromeless.
	 *
	 * @param themeId
	 * @param pageInstanceId
	 * @param webApp
	 * @param portalPath
	 * @param desktopPath
	 * @param isHidden
	 * @param context
	 * @throws ToolsException
	 * @throws NotEntitledException
	 * @throws ObjectNotFoundException
	 */
	public PageInstanceId updatePageInstanceTheme(final ThemeDefinitionId themeId,
			final PageInstanceId pageInstanceId, final String webApp,
			final PortalPath portalPath, final DesktopPath desktopPath,
			final boolean isHidden, final ResourceContext context) throws ToolsException,
			NotEntitledException, ObjectNotFoundException;

	/**
	 * Add the specified placeable definition to the page instance specified by
	 * <code>pageInstanceId</code>.
	 *
	 * @param placeableId
	 *            id of the placeable to add.
	 * @param placeholderId
	 *            id of the placeholder that the placeable will be added to.
	 * @param position
	 *            position of the placeable within the placeholder.
	 * @param pageInstanceId
	 *            id of the page instance that the placeable will be added to.
	 *            Must not be null.
	 * @param webApp
	 *            portal name. Must not be null
	 * @param portalPath
	 *            optional portal path
	 * @param desktopPath
	 *            optional desktop path
	 * @param context
	 *            {@link ResourceContext} to use. Must not be null. The
	 *            ResourceContext.Scope must be set to
	 *            ResourceContext.Scope.INSTANCE.
	 * @throws IllegalDependencyException
	 * @throws NotEntitledException
	 * @throws MissingDataException
	 * @throws ToolsException
	 * @throws ObjectNotFoundException
	 */
	public void addPlaceableToPageInstance(
			final PlaceableDefinitionId placeableId, final int placeholderId,
			final int position, final PageInstanceId pageInstanceId,
			final String webApp, final PortalPath portalPath,
			final DesktopPath desktopPath, final ResourceContext context)
			throws ToolsException, IllegalDependencyException,
			NotEntitledException, MissingDataException, ObjectNotFoundException;

	/**
	 * Move placeable specified by <code>placeableId</code> to the specified
	 * placeholder and position within the context described by the given
	 * <code>context</code> {@link ResourceContext}.
	 * <p>
	 * This is a proliferation aware call.
	 *
	 * @param placeableId
	 *            {@linkplain PlaceableInstanceId} for the placeable to be moved.
	 * @param placeholderId
	 *            id for the placeholder that the placeable will be moved to.
	 * @param position
	 *            position for the placeable within the new placeholder.
	 * @param pageInstanceId
	 *            id for the page instance that the placeable will be moved to.
	 *            Must not be null.
	 * @param webApp
	 *            portal name. Must not be null
	 * @param portalPath
	 *            optional portal path
	 * @param desktopPath
	 *            optional desktop path
	 * @param context
	 *            {@link ResourceContext} to use. Must not be null. The
	 *            ResourceContext.Scope must be set to
	 *            ResourceContext.Scope.INSTANCE.
	 * @throws IllegalDependencyException
	 * @throws NotEntitledException
	 * @throws ToolsException
	 * @throws ObjectNotFoundException
	 */
	public void movePlaceableInPageInstance(
			final PlaceableInstanceId placeableId, final int placeholderId,
			final int position, final PageInstanceId pageInstanceId,
			final String webApp, final PortalPath portalPath,
			final DesktopPath desktopPath, final ResourceContext context)
			throws ToolsException, IllegalDependencyException,
			NotEntitledException, ObjectNotFoundException;

	/**
	 * Move placeable specified by <code>placeableId</code> to the specified
	 * placeholder and position within the context described by the given
	 * <code>context</code> {@link ResourceContext}.
	 * <p>
	 * This is a proliferation aware call.
	 *
	 * @param placeableId
	 *            {@linkplain PlaceableInstanceId} for the placeable to be moved.
	 * @param placeholderId
	 *            id for the placeholder that the placeable will be moved to.
	 * @param position
	 *            position for the placeable within the new placeholder.
	 * @param fromPageInstanceId
	 *            id for the current page.
	 * @param toPageInstanceId
	 *            id for the page instance that the placeable will be moved to.
	 *            Must not be null.
	 * @param webApp
	 *            portal name. Must not be null
	 * @param portalPath
	 *            optional portal path
	 * @param desktopPath
	 *            optional desktop path
	 * @param context
	 *            {@link ResourceContext} to use. Must not be null. The
	 *            ResourceContext.Scope must be set to
	 *            ResourceContext.Scope.INSTANCE.
	 * @throws IllegalDependencyException
	 * @throws NotEntitledException
	 * @throws ToolsException
	 * @throws ObjectNotFoundException
	 */
    public void movePlaceable(final PlaceableInstanceId placeableId,
            final int placeholderId,
            final int position,
            final PageInstanceId fromPageInstanceId,
            final PageInstanceId toPageInstanceId,
            final String webApp,
            final PortalPath portalPath,
            final DesktopPath desktopPath,
            final ResourceContext context)
            throws ToolsException,
                    IllegalDependencyException,
                    NotEntitledException,
                    ObjectNotFoundException;

	/**
	 * Rename the page represented by the given {@linkplain PageInstance id}
	 *
	 * @param newName
	 *            name to rename the page to.
	 * @param pageInstanceId
	 *            id represding the pageinstance to be renamed. Must not be null,
	 *            but does not have to be instantiated; this is a proliferation-
	 *            aware operation.
	 * @param webApp
	 *            portal name. Must not be null
	 * @param portalPath
	 *            optional portal path
	 * @param desktopPath
	 *            optional desktop path
	 * @param context
	 *            {@link ResourceContext} to use. Must not be null. The
	 *            ResourceContext.Scope must be set to
	 *            ResourceContext.Scope.INSTANCE.
	 * @throws ToolsException
	 * @throws NotEntitledException
	 * @throws MissingDataException
	 * @throws ObjectNotFoundException
	 */
	public PageInstanceId rename(final String newName, final PageInstanceId pageInstanceId,
			final String webApp, final PortalPath portalPath,
			final DesktopPath desktopPath, final ResourceContext context)
			throws ToolsException, NotEntitledException,
			ObjectNotFoundException, MissingDataException;

	/**
	 * Removes the {@linkplain Placeable} specified by <code>placeableId</code>
	 * from the current {@linkplain PageInstance}. Uses the
	 * {@linkplain ResourceContext}
	 * <p>
	 * If the ResourceContext.getProliferationMode() is true, the placeable is
	 * removed from all {@linkplain PageInstance}s and {@linkplain Placeable}
	 * will be hidden using
	 * {@linkplain PlaceholderModificationInstance#addHiddenPortlet(com.bea.netuix.application.identifier.PlacementId)}
	 * and {@linkplain PlaceholderModificationInstance#addHiddenBook(com.bea.netuix.application.identifier.PlacementId)}
	 * for composite pages, as appropriate.
	 *
	 * @param placeableId
	 *            {@link PlaceableInstanceId}. MUST not be null.
	 * @param webApp
	 *            portal name. Must not be null
	 * @param portalPath
	 *            optional portal path
	 * @param desktopPath
	 *            optional desktop path
	 * @param context
	 *            {@linkplain ResourceContext} to use. Must not be null. The
	 *            ResourceContext.Scope must be set to
	 *            ResourceContext.Scope.INSTANCE.
	 * @throws ToolsException
	 * @throws NotEntitledException
	 * @throws MissingDataException
	 * @throws ObjectNotFoundException
	 */
	public void removePlaceableFromPageInstance(
			final PlaceableInstanceId placeableId, final String webApp,
			final PortalPath portalPath, final DesktopPath desktopPath,
			final ResourceContext context) throws ToolsException,
			NotEntitledException, MissingDataException,
			ObjectNotFoundException;

	/**
	 * Determine if the prescribed placeholder has a policy on placeholder
	 * modification attached to it.
	 *
	 * @param placeholder
	 *            The placeholder in which to check for an attached policy. Must
	 *            be a positive integer.
	 * @param pageInstanceId
	 *            The page instance whose placeholders to inspect.
	 * @param webApp
	 *            portal name. Must not be null
	 * @param portalPath
	 *            optional portal path
	 * @param desktopPath
	 *            optional desktop path
	 * @param context
	 *            {@link ResourceContext} to use. Must not be null. The
	 *            ResourceContext.Scope must be set to
	 *            ResourceContext.Scope.INSTANCE.
	 * @return true only if the prescribed placeholder has the policy on
	 *         placeholder modification.
	 * @see {@link DesktopInstanceControl#isPlaceholderLocked(int, DesktopInstanceId, String, DesktopPath, ResourceContext)
	 *      isPlaceholderLocked} for similar methods for
	 *         {@linkplain DesktopInstance}s,
	 *         {@linkplain PageDefinitionControl#isPlaceholderLocked(int, PageDefinitionId, String, ResourceContext)
	 *         isPlaceholderLocked} for similar methods for
	 *         {@linkplain PageDefinition}s, and
	 *         {@linkplain DesktopDefinitionControl#isPlaceholderLocked(int, DesktopDefinitionId, String, ResourceContext)
	 *         isPlaceholderLocked} for similar methods for
	 *         {@linkplain DesktopDefinition}s.
	 */
	public boolean isPlaceholderLocked(final int placeholder,
			final PageInstanceId pageInstanceId, final String webApp,
			final PortalPath portalPath, final DesktopPath desktopPath,
			final ResourceContext context) throws ToolsException;

	/**
	 * Determine if the prescribed placeholder of the page's {@linkplain PageDefinition}
	 * has a policy on placeholder modification attached to it.
	 *
	 * @param placeholder
	 * @param pageInstanceId
	 * @param webApp
	 * @param portalPath
	 * @param desktopPath
	 * @param context
	 * @throws ToolsException
	 */
    public boolean isDefinitionPlaceholderLocked(final int placeholder,
            final PageInstanceId pageInstanceId, final String webApp,
            final PortalPath portalPath, final DesktopPath desktopPath,
            final ResourceContext context)
            throws ToolsException;

    /**
	 * Add a policy on placeholder modification to the prescribed placeholder of
	 * this page.
	 *
	 * @param placeholder
	 *            The placeholder on which to set the granting the policy on
	 *            placeholder modification. Must be a positive integer.
	 * @param pageInstanceId
	 *            The page instance whose placeholder's policy scheme should be
	 *            modified. Must not be null.
	 * @param webApp
	 *            portal name. Must not be null
	 * @param portalPath
	 *            optional portal path
	 * @param desktopPath
	 *            optional desktop path
	 * @param context
	 *            {@link ResourceContext} to use. Must not be null. The
	 *            ResourceContext.Scope must be set to
	 *            ResourceContext.Scope.INSTANCE.
	 * @throws ToolsException
	 * @throws PolicyCreateException
	 * @throws PolicyExistsException
	 * @see {@link DesktopInstanceControl#setPlaceholderLock(int, DesktopInstanceId, String, DesktopPath, ResourceContext)
	 *      setPlaceholderLock} for similar methods for
	 *         {@linkplain DesktopInstance}s,
	 *         {@linkplain PageDefinitionControl#setPlaceholderLock(int, PageDefinitionId, String, ResourceContext)
	 *         setPlaceholderLock} for similar methods for
	 *         {@linkplain PageDefinition}s, and
	 *         {@linkplain DesktopDefinitionControl#setPlaceholderLock(int, DesktopDefinitionId, String, ResourceContext)
	 *         setPlaceholderLock} for similar methods for
	 *         {@linkplain DesktopDefinition}s.
	 */
	public void setPlaceholderLock(final int placeholder,
			final PageInstanceId pageInstanceId, final String webApp,
			final PortalPath portalPath, final DesktopPath desktopPath,
			final ResourceContext context) throws ToolsException,
			PolicyCreateException, PolicyExistsException;

	/**
	 * Removes a policy on placeholder modification from the prescribed
	 * placeholder of this page.
	 *
	 * @param placeholder
	 *            The placeholder that will have the policy on placeholder
	 *            modification removed. Must be a positive integer.
	 * @param pageInstanceId
	 *            The page id that will have the policy on placeholder
	 *            modification removed from a placeholder on it. Must not be
	 *            null.
	 * @param webApp
	 *            portal name. Must not be null
	 * @param portalPath
	 *            optional portal path
	 * @param desktopPath
	 *            optional desktop path
	 * @param context
	 *            {@link ResourceContext} to use. Must not be null. The
	 *            ResourceContext.Scope must be set to
	 *            ResourceContext.Scope.INSTANCE.
	 * @throws ToolsException
	 * @throws PolicyRemoveException
	 * @throws PolicyNotFoundException
	 * @see {@link DesktopInstanceControl#removePlaceholderLock(int, DesktopInstanceId, String, DesktopPath, ResourceContext)
	 *      removePlaceholderLock} for similar methods for
	 *         {@linkplain DesktopInstance}s,
	 *         {@linkplain PageDefinitionControl#removePlaceholderLock(int, PageDefinitionId, String, ResourceContext)
	 *         removePlaceholderLock} for similar methods for
	 *         {@linkplain PageDefinition}s, and
	 *         {@linkplain DesktopDefinitionControl#removePlaceholderLock(int, DesktopDefinitionId, String, ResourceContext)
	 *         removePlaceholderLock} for similar methods for
	 *         {@linkplain DesktopDefinition}s.
	 */
	public void removePlaceholderLock(final int placeholder,
			final PageInstanceId pageInstanceId, final String webApp,
			final PortalPath portalPath, final DesktopPath desktopPath,
			final ResourceContext context) throws ToolsException,
			PolicyRemoveException, PolicyNotFoundException;
}
