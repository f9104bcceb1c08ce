package com.bea.welbetia.helpers;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.Id;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PlaceableInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.entitlements.PortalEntitlementHelper;
import com.bea.netuix.application.manager.persistence.PortletCategoryManager;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManager;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PlaceholderView;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.management.AdminServerNotRunningException;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.actions.BookInstanceAction;
import com.bea.portal.tools.portal.actions.PageInstanceAction;
import com.bea.portal.tools.portal.actions.PortletInstanceAction;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.PageInstanceControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletInstanceControl;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;
import com.bea.welbetia.identifier.PortletEntryId;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.consumer.management.portlet.ProxyPortletManager;
import com.bea.wsrp.consumer.management.portlet.ProxyPortletManagerException;
import com.bea.wsrp.consumer.management.producer.ProducerManager;
import com.bea.wsrp.consumer.management.producer.ProducerManagerException;
import com.bea.wsrp.model.IPortletDescription;
import com.bea.wsrp.model.IServiceDescription;
import com.bea.wsrp.registry.ConnectInfo;
import com.bea.wsrp.registry.RegistryConfig;
import com.bea.wsrp.registry.entries.PortletEntry;
import com.bea.wsrp.registry.find.FindRequest;
import com.bea.wsrp.registry.find.FinderException;
import com.bea.wsrp.registry.find.RegistryFinder;

import global.internal.AbstractBaseController;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;
import org.apache.beehive.netui.util.iterator.ArrayIterator;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 * Helper methods for various content operations.
 *
 */
@ResourceBundlePath(bundlePath="com.bea.welbetia.helpers.ContentsHelper")
public class ContentsHelper extends BaseHelper {

    private static final long serialVersionUID = 1L;

    private static final Debug DEBUG = Debug.getInstance( ContentsHelper.class );

    // request parameters
    public static final String PAGE_TITLE_PARAM = "pageTitle";
    public static final String NEW_PAGE_PARAM = "newPageId";
    public static final String PLACEABLE_TITLE_PARAM = "placeableTitle";

    public static final String PLACEABLE_ID_PARAM = "placeableId";
    public static final String THEME_ID_PARAM = "themeId";
    public static final String LAYOUT_ID_PARAM = "layoutId";

    // request attributes
    public static final String UPDATED_PLACEHOLDER_INDEX_ATTR = "updatedPlaceholderIndex";
    public static final String UPDATED_PLACEABLE_INDEX_ATTR = "updatedPlaceableIndex";
    public static final String UPDATED_ID_ATTR = "updatedId";
    public static final String UPDATED_PAGE_ID_ATTR = "updatedPageId";
    public static final String ADD_PLACEABLE_IDS = "addPlaceableIds";

    public static final String SEARCH_STRING_PARAM = "searchString";
    public static final String SEARCH_TYPE_PARAM = "searchType";
    public static final String SEARCH_CATEGORY_PARAM = "searchCategory";
    public static final String WSDL_URL_PARAM = "wsdlUrl";

    // action form fields
    public static final String ADD_PLACEABLE_POSITIONS = "addPlaceablePositions";
    public static final String ADD_PLACEABLE_PLACEHOLDERS = "addPlaceablePlaceholders";
    public static final String MOVE_PLACEABLE_IDS = "movePlaceableIds";
    public static final String MOVE_PLACEABLE_POSITIONS = "movePlaceablePositions";
    public static final String MOVE_PLACEABLE_PLACEHOLDERS = "movePlaceablePlaceholders";
    public static final String DELETE_PLACEABLE_IDS = "deletePlaceableIds";
    public static final String RENAME_PLACEABLE_IDS = "renamePlaceableIds";
    public static final String RENAME_PLACEABLE_TITLES = "renamePlaceableTitles";

    // request attributes
    private static final String CACHED_BOOK_CONTENTS = "cachedBookContents";
    private static final String CACHED_CURRENT_PAGE = "cachedCurrentPage";
    private static final String CACHED_LOCKED_PLACEHOLDERS = "cachedLockedPlaceholders";

    ///////////////////////////////////////////////////////////////////////////
    // Public canned operations
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Returns the current page.
     * @param pageControl PageInstanceControl instance
     * @param pageId PageInstanceId of the page
     * @param webApp webapp name
     * @param portalPath full path of the current portal
     * @param desktopPath full path of the desktop
     * @param context the resource context
     * @return PageView of the current page
     */
    public static PageView getCurrentPage(PageInstanceControl pageControl, PageInstanceId pageId,
            String webApp, String portalPath, String desktopPath, ResourceContext context) {
        HttpServletRequest request = context.getRequest();
        PageView page = (PageView) request.getAttribute(CACHED_CURRENT_PAGE);
        if (page != null) {
            return page;
        }

        try {
            page = pageControl.getPageView(
                    pageId, webApp, new PortalPath(portalPath),
                    new DesktopPath(desktopPath), context);
            if (page != null) {
                // Only a non-null page is cached. After a reported failure this call returns null,
                // and the next call tries the backend again.
                request.setAttribute(CACHED_CURRENT_PAGE, page);
            }
        } catch (ToolsException te) {
            String pageRes = ToolsFrameworkUtilities.getMessage("pageResource", request, ContentsHelper.class );
            String key = PortalWelbeTiaLogger.readResourceToolsException(pageRes, te);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message = MessageFormat.format(body, new Object [] {pageRes});
            // The error is reported against the outer request, not the scoped request this helper
            // was given.
            Utilities.reportError(message, te, ScopedServletUtils.getOuterRequest(request));
        }
        return page;
    }

    /**
     * Returns the contents of the current book. The contents are the pages inside the book. Calls to
     * this method do not result in backend access on subsequent calls.
     *
     * @param bookControl BookInstanceControl instance
     * @param instId BookInstanceId of the book to be viewed.
     * @param webApp webapp name
     * @param portalPath full path of the portal to which the book belongs
     * @param desktopPath full path of the desktop to which the book belongs
     * @param context the resource context
     * @return an array of PageView instances that are contained in the current book.
     */
    public static PageView[] getBookContents(BookInstanceControl bookControl, BookInstanceId instId,
            String webApp, String portalPath, String desktopPath, ResourceContext context) {
        HttpServletRequest request = context.getRequest();
        PageView[] contents = (PageView[]) request.getAttribute(CACHED_BOOK_CONTENTS);
        if (contents != null) {
            return contents;
        }

        BookView book = null;
        try {
            book = bookControl.getBookView(instId, webApp, new PortalPath(portalPath),
                    new DesktopPath(desktopPath), context);
        } catch (ToolsException te) {
            String bookRes = ToolsFrameworkUtilities.getMessage("bookResource", request, ContentsHelper.class );
            String key = PortalWelbeTiaLogger.readResourceToolsException(bookRes, te);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message = MessageFormat.format(body, new Object [] {bookRes});
            Utilities.reportError(message, te, ScopedServletUtils.getOuterRequest(request));
        }
        // A failed read leaves book null, so nothing is cached and null is returned.
        if (book != null) {
            contents = book.getPageViews();
            request.setAttribute(CACHED_BOOK_CONTENTS, contents);
        }
        return contents;
    }

    /**
     * Returns the locked placeholder status array for the current page. The array will be of the
     * same size as the number of placeholders in the current page. Calls to this method do not
     * result in backend access on subsequent calls.
     *
     * @param pageControl PageInstanceControl instance
     * @param pageId PageInstanceId of the current page
     * @param webApp webapp name
     * @param portalPath full path of the portal to which the page belongs
     * @param desktopPath full path of the desktop to which the page belongs
     * @param context the resource context
     * @return a boolean array where a true value at an index means that the placeholder at that
     * index is locked.
     */
    public static boolean[] getLockedPlaceholders(PageInstanceControl pageControl,
            PageInstanceId pageId, String webApp, String portalPath, String desktopPath,
            ResourceContext context) {
        HttpServletRequest request = context.getRequest();
        boolean[] lockedPlaceholders = (boolean[]) request.getAttribute(CACHED_LOCKED_PLACEHOLDERS);
        if (lockedPlaceholders != null) {
            return lockedPlaceholders;
        }

        // The success flag keeps a partly filled array out of the cache after a failed lookup, so
        // a later call in the same request tries the backend again. The array returned on failure
        // holds false, meaning unlocked, for the failing index and every index after it.
        boolean success = false;
        PageView page = getCurrentPage(pageControl, pageId, webApp, portalPath, desktopPath, context);
        if (page == null) {
            return new boolean[0];
        }
        PlaceholderView[] placeholders = page.getPlaceholderViews();
        lockedPlaceholders = new boolean[placeholders.length];
        try {
            for (int index = 0; index < placeholders.length; index++) {
                lockedPlaceholders[index] = pageControl.isPlaceholderLocked(placeholders[index]
                        .getLocation(), pageId, webApp, new PortalPath(portalPath),
                        new DesktopPath(desktopPath), context);
            }
            success = true;
        } catch (ToolsException te) {
            String pageResource = ToolsFrameworkUtilities.getMessage("pageResource", request, ContentsHelper.class );
            String key = PortalWelbeTiaLogger.readResourceToolsException(pageResource, te);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message = MessageFormat.format(body, new Object [] {pageResource});
            Utilities.reportError(message, te, ScopedServletUtils.getOuterRequest(request));
        }
        if (success) {
            request.setAttribute(CACHED_LOCKED_PLACEHOLDERS, lockedPlaceholders);
        }
        return lockedPlaceholders;
    }

    /**
     * Changes the theme of the given placeable (a book, together with its menu, or a portlet)
     *
     * @param bookControl BookInstanceControl instance
     * @param portletControl PortletInstanceControl instance
     * @param placeableId PlaceableInstanceId of the placeable whose theme needs to be changed
     * @param themeId the theme definition id of the theme that should be associated with the placeable
     * @param webApp webapp name
     * @param portalPath full path of the portal to which the page of viewing belongs
     * @param desktopPath full path of the desktop to which the page of viewing belongs
     * @param context the resource context
     * @return the success forward
     */
    public static Forward changeTheme(BookInstanceControl bookControl,
            PortletInstanceControl portletControl,
            PlaceableInstanceId placeableId, int themeId,
            String webApp, String portalPath, String desktopPath,
            ResourceContext context, String uniqueId) {

        HttpServletRequest request = context.getRequest();
        // The title comes from the request and is used only in log messages; it may be null.
        String title = request.getParameter(PLACEABLE_TITLE_PARAM);

        ThemeDefinitionId tdId = null;
        // -1 stands for no theme; in that case a null ThemeDefinitionId is passed to both update
        // calls.
        if (themeId != -1) {
            tdId = new ThemeDefinitionId(themeId);
        }

        try {
            PortalPath pPath = new PortalPath(portalPath);
            DesktopPath dPath = new DesktopPath(desktopPath);

            if (placeableId instanceof BookInstanceId) {
                BookInstanceId bookInstanceId = (BookInstanceId)
                ObjectUtilities.implicitCast(placeableId);
                // The book's current menu definition id is read and passed back with the new
                // theme, because updateThemeAndMenu takes both.
                MenuDefinitionId mdId = bookControl.getBookInstance(bookInstanceId,
                context).getMenuDefinitionId();

                bookControl.updateThemeAndMenu( mdId,tdId, bookInstanceId,
                        webApp, pPath, dPath, context);
            }
            else if (placeableId instanceof PortletInstanceId) {
                PortletInstanceId portletInstanceId = (PortletInstanceId)
                ObjectUtilities.implicitCast(placeableId);
                portletControl.updateTheme(tdId, portletInstanceId,
                        webApp, pPath, dPath, context);
            }
            else {
                // This exception is not caught below, so an unknown placeable type escapes this
                // method instead of being reported.
                throw new IllegalStateException("Unknown placeable type");
            }
        } catch (NotEntitledException nee) {
            PortalWelbeTiaLogger.cuResourceNotEntitledException(ToolsFrameworkUtilities.getMessage( "updateAction", request, ContentsHelper.class ), ToolsFrameworkUtilities.getMessage( "placeableResource", request, ContentsHelper.class ), title, nee);
            Utilities.reportError(ToolsFrameworkUtilities.getMessage( "updateChangesError", request, ContentsHelper.class), nee, request);
        } catch (ToolsException te) {
            PortalWelbeTiaLogger.cuResourceToolsException(ToolsFrameworkUtilities.getMessage( "updateAction", request, ContentsHelper.class ), ToolsFrameworkUtilities.getMessage( "placeableResource", request, ContentsHelper.class ), title, te);
            Utilities.reportError(ToolsFrameworkUtilities.getMessage( "updateChangesError", request, ContentsHelper.class), te, request);
        } catch (ObjectNotFoundException onfe) {
            PortalWelbeTiaLogger.cuResourceObjectNotFoundException(ToolsFrameworkUtilities.getMessage( "updateAction", request, ContentsHelper.class ), ToolsFrameworkUtilities.getMessage( "placeableResource", request, ContentsHelper.class ), title, onfe);
            Utilities.reportError(ToolsFrameworkUtilities.getMessage( "updateChangesError", request, ContentsHelper.class), onfe, request);
        }

        return AbstractBaseController.createActionForward ("success");
    }

    /**
     * Changes the layout of the page being viewed
     *
     * @param pageControl PageInstanceControl instance
     * @param pageId PageInstanceId of the page whose layout needs to be changed
     * @param webApp webapp name
     * @param portalPath full path of the portal to which the page of viewing belongs
     * @param desktopPath full path of the desktop to which the page of viewing belongs
     * @param context the resource context
     * @return the success forward
     */
    public static Forward changeLayout(PageInstanceControl pageControl, PageInstanceId pageId,
            String webApp, String portalPath, String desktopPath,
            ResourceContext context) {
        HttpServletRequest request = context.getRequest();
        Forward forward = AbstractBaseController.createActionForward("success");

        String title = request.getParameter(PAGE_TITLE_PARAM);
        String layoutIdParam = request.getParameter(LAYOUT_ID_PARAM);

        try {
            PageInstanceId newInstId = null;
            boolean failedId = false;
            int layoutId = -1;
            try{
                // A missing parameter or non-numeric text makes parseInt throw
                // NumberFormatException. That is an IllegalArgumentException, so it is caught
                // here.
                layoutId = Integer.parseInt(layoutIdParam);
            } catch (IllegalArgumentException e) {
                PortalWelbeTiaLogger.reportRequestParamParseError(e);
                failedId = true;
            }
            if(!failedId){
                newInstId = pageControl.updatePageInstanceLayout(new LayoutDefinitionId(layoutId),
                        pageId, webApp,new PortalPath(portalPath), new DesktopPath(desktopPath), context);
                // The page instance id returned by the update is published under
                // UPDATED_PAGE_ID_ATTR for later use in the request.
                request.setAttribute(UPDATED_PAGE_ID_ATTR, newInstId);
            } else {
                // A parse failure has no throwable to pass, so null is reported.
                Utilities.reportError(ToolsFrameworkUtilities.getMessage( "updateChangesError", request, ContentsHelper.class), null, request);
            }
        } catch (ToolsException te) {
            PortalWelbeTiaLogger.cuResourceToolsException(ToolsFrameworkUtilities.getMessage( "updateAction", request, ContentsHelper.class ), ToolsFrameworkUtilities.getMessage( "pageResource", request, ContentsHelper.class ), title, te);
            Utilities.reportError(ToolsFrameworkUtilities.getMessage( "updateChangesError", request, ContentsHelper.class), te, request);
        } catch (NotEntitledException nee) {
            PortalWelbeTiaLogger.cuResourceNotEntitledException(ToolsFrameworkUtilities.getMessage( "updateAction", request, ContentsHelper.class ), ToolsFrameworkUtilities.getMessage( "pageResource", request, ContentsHelper.class ), title, nee);
            Utilities.reportError(ToolsFrameworkUtilities.getMessage( "updateChangesError", request, ContentsHelper.class), nee, request);
        } catch (ObjectNotFoundException e) {
            PortalWelbeTiaLogger.cuResourceObjectNotFoundException(ToolsFrameworkUtilities.getMessage( "updateAction", request, ContentsHelper.class ), ToolsFrameworkUtilities.getMessage( "pageResource", request, ContentsHelper.class ), title, e);
            Utilities.reportError(ToolsFrameworkUtilities.getMessage( "updateChangesError", request, ContentsHelper.class), e, request);
        }
        return forward;
    }

    /**
     * Saves all the pending changes to the page. Input args are the id and title of the page
     * being edited followed by the four sets of arrays sent with the request. The four sets of
     * arrays are as follows:
     * <ol>
     * <li>the set of input arrays describing the placeable objects being added to the page. They are
     * the ids of the objects, and the target placeholder and position index specified.
     * <li>the set of input arrays describing the placeable objects being moved in the page
     * <li>the set of input arrays describing the placeable objects being deleted in the page
     * <li>the set of input arrays describing the placeable objects being renamed in the page
     * </ol>
     *
     * @param pageControl PageInstanceControl instance
     * @param bookControl BookInstanceControl instance
     * @param portletControl PortletInstanceControl instance
     * @param portalControl PortalControl instance
     * @param pageId PageInstanceId of the page to edit
     * @param webApp webapp name
     * @param portalPath full path of the portal to which the page of viewing belongs
     * @param desktopPath full path of the desktop to which the page of viewing belongs
     * @param context the resource context
     * @return the success forward
     */
    public static Forward saveChanges(PageInstanceControl pageControl,
            BookInstanceControl bookControl,
            PortletInstanceControl portletControl,
            PortalControl portalControl,
            PageInstanceId pageId,      // id of the page being edited
            String webApp,              // webapp name
            String portalPath,          // full path of the current portal
            String desktopPath,         // full path of this desktop
            ResourceContext context, HttpServletResponse response) {

        HttpServletRequest request = context.getRequest();

        String pageTitle = request.getParameter(PAGE_TITLE_PARAM); // used for error reporting only
        String[] addPlaceableIds = request.getParameterValues(ADD_PLACEABLE_IDS);
        if (DEBUG.isOn() && addPlaceableIds != null)
            DEBUG.out("addPlaceableIds: ", Arrays.asList(addPlaceableIds));
        String[] addPlaceablePlaceholders = request.getParameterValues(ADD_PLACEABLE_PLACEHOLDERS);
        String[] addPlaceablePositions = request.getParameterValues(ADD_PLACEABLE_POSITIONS);
        String[] movePlaceableIds = request.getParameterValues(MOVE_PLACEABLE_IDS);
        String[] movePlaceablePlaceholders = request.getParameterValues(MOVE_PLACEABLE_PLACEHOLDERS);
        String[] movePlaceablePositions = request.getParameterValues(MOVE_PLACEABLE_POSITIONS);
        String[] deletePlaceableIds = request.getParameterValues(DELETE_PLACEABLE_IDS);
        String[] renamePlaceableIds = request.getParameterValues(RENAME_PLACEABLE_IDS);
        String[] renamePlaceableTitles = request.getParameterValues(RENAME_PLACEABLE_TITLES);

        ArrayList<ControlAction> actions = new ArrayList<ControlAction>();

        // Parsing only queues actions; nothing reaches the backend until executeActions below. Any
        // exception thrown while queuing, such as a NumberFormatException from a bad position or
        // an IllegalArgumentException from an unknown id, lands in the catch blocks before any
        // action runs, so a malformed request saves nothing.
        try {
            // parse the incoming placeables to be added and queue the corresponding actions
            if (addPlaceableIds != null && addPlaceablePlaceholders != null &&
                    addPlaceablePositions != null) {
                parsePlaceables(addPlaceableIds, addPlaceablePositions, addPlaceablePlaceholders,
                        actions, true, pageControl, pageId, webApp, portalPath, desktopPath, context.getRequest(), response);
            }

            // parse the delete placeables and make the changes accordingly
            if (deletePlaceableIds != null) {
                parseDeletePlaceables(deletePlaceableIds, actions, pageControl, pageId, webApp,
                        portalPath, desktopPath);
            }

            // parse the placeables being moved
            if (movePlaceableIds != null && movePlaceablePlaceholders != null &&
                    movePlaceablePositions != null) {
                parsePlaceables(movePlaceableIds, movePlaceablePositions,
                        movePlaceablePlaceholders, actions, false, pageControl, pageId, webApp,
                        portalPath, desktopPath, context.getRequest(), response);
            }

            // now, change the titles of all the placeables being renamed
            if (renamePlaceableIds != null && renamePlaceableTitles != null) {
                // Ids and titles are paired by index, so their counts must match.
                if (renamePlaceableIds.length != renamePlaceableTitles.length) {
                    throw new IllegalArgumentException("Invalid request data");
                }
                int renameLength = renamePlaceableIds.length;
                Id[] ids = Utilities.parseIds(renamePlaceableIds);
                for (int index = 0; index < renameLength; index++) {
                    Id id = ids[index];
                    String title = renamePlaceableTitles[index];

                    if (id instanceof BookInstanceId) {
                        actions.add(BookInstanceAction.rename(bookControl, title,
                                (BookInstanceId) id, webApp,
                                new PortalPath(portalPath), new DesktopPath(desktopPath)));
                    }
                    else if (id instanceof PortletInstanceId) {
                        // A portlet title is changed on a fetched instance and saved as a
                        // whole-instance update. A book gets a dedicated rename action instead.
                        PortletInstance pi = portletControl.getPortletInstance(
                                (PortletInstanceId) id, context);
                        pi.setTitle(title);
                        // get the VisitorStateBean to get the current portal and desktop path
                        VisitorStateBean bean = Utilities.getVisitorStateBean(request);
                        // The desktop definition id is built from the paths in the
                        // VisitorStateBean, not from the portalPath and desktopPath arguments.
                        DesktopDefinitionId did = new DesktopDefinitionId(
                                webApp, PortalPath.createPortalPath(bean.getPortalPath()),
                                DesktopPath.createDesktopPath(bean.getDesktopPath()));

                        actions.add(PortletInstanceAction.updatePortletInstance(
                                        portletControl, pi, did));
                    }
                    else {
                        throw new IllegalArgumentException("Unknown placeable type");
                    }
                }
            }
            // execute all the actions, using the portal control
            portalControl.executeActions(actions, context);

            // the changes have been saved, close the dialog box
            Utilities.closeDialog(request);

        } catch (ToolsException te) {
            PortalWelbeTiaLogger.cuResourceToolsException(ToolsFrameworkUtilities.getMessage( "updateAction", request, ContentsHelper.class ), ToolsFrameworkUtilities.getMessage( "pageResource", request, ContentsHelper.class ), pageTitle, te);
            Utilities.reportError(ToolsFrameworkUtilities.getMessage( "updateChangesError", request, ContentsHelper.class), te, request);
        } catch (NotEntitledException nee) {
            PortalWelbeTiaLogger.cuResourceNotEntitledException(ToolsFrameworkUtilities.getMessage( "updateAction", request, ContentsHelper.class ), ToolsFrameworkUtilities.getMessage( "pageResource", request, ContentsHelper.class ), pageTitle, nee);
            Utilities.reportError(ToolsFrameworkUtilities.getMessage( "updateChangesError", request, ContentsHelper.class), nee, request);
        } catch (ObjectNotFoundException e) {
            PortalWelbeTiaLogger.cuResourceObjectNotFoundException(ToolsFrameworkUtilities.getMessage( "updateAction", request, ContentsHelper.class ), ToolsFrameworkUtilities.getMessage( "pageResource", request, ContentsHelper.class ), pageTitle, e);
            Utilities.reportError(ToolsFrameworkUtilities.getMessage( "updateChangesError", request, ContentsHelper.class), e, request);
        } catch (IllegalDependencyException e) {
            PortalWelbeTiaLogger.cuResourceIllegalDependencyException(ToolsFrameworkUtilities.getMessage( "updateAction", request, ContentsHelper.class ), ToolsFrameworkUtilities.getMessage( "pageResource", request, ContentsHelper.class ), pageTitle, e);
            Utilities.reportError(ToolsFrameworkUtilities.getMessage( "updateChangesError", request, ContentsHelper.class), e, request);
        } catch (MissingDataException e) {
            PortalWelbeTiaLogger.cuResourceMissingDataException(ToolsFrameworkUtilities.getMessage( "updateAction", request, ContentsHelper.class ), ToolsFrameworkUtilities.getMessage( "pageResource", request, ContentsHelper.class ), pageTitle, e);
            Utilities.reportError(ToolsFrameworkUtilities.getMessage( "updateChangesError", request, ContentsHelper.class), e, request);
        } catch (DuplicateObjectException e) {
            PortalWelbeTiaLogger.cuResourceDuplicateObjectException(ToolsFrameworkUtilities.getMessage( "updateAction", request, ContentsHelper.class ), ToolsFrameworkUtilities.getMessage( "pageResource", request, ContentsHelper.class ), pageTitle, e);
            Utilities.reportError(ToolsFrameworkUtilities.getMessage( "updateChangesError", request, ContentsHelper.class), e, request);
        } catch (Exception e) {
            PortalWelbeTiaLogger.generalException(e);
            Utilities.reportError(ToolsFrameworkUtilities.getMessage( "updateChangesError", request, ContentsHelper.class), e, request);
        }

        // The forward is "success" even after a reported error; callers learn of failures only
        // through reportError.
        return AbstractBaseController.createActionForward ("success");
    }

    ///////////////////////////////////////////////////////////////////////////
    // parsing and utils
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Parses the information and adds to the actions list an add or move action for each
     * placeable definition id and/or instance id, into the specified placeholder index and
     * position index. The ids, positions and placeholders share the same index.
     *
     * @param ids
     *            string array of placeable ids (either defn or instance ids depending on the "add"
     *            parameter value).
     * @param positions
     *            string array of positions into which the corresponding placeable is added.
     * @param placeholders
     *            string array of placeholders into which the corresponding placeable is added.
     * @param add
     *            if this is an add operation (= true) or a move operation (= false)
     * @param actions
     *            list receiving the corresponding add or move control actions.
     */
    public static void parsePlaceables(String[] ids,
            String[] positions,
            String[] placeholders,
            ArrayList<ControlAction> actions,
            boolean add,
            PageInstanceControl control,
            PageInstanceId pageId,
            String webApp, String portalPath, String desktopPath
            , HttpServletRequest request, HttpServletResponse response) {

        if ((ids.length != positions.length) &&
            (ids.length != placeholders.length)) {
            throw new IllegalArgumentException("Invalid request data");
        }

        // ids, positions and placeholders are read at the same index. A non-numeric position or
        // placeholder throws NumberFormatException out of this method.
        for (int index = 0; index < ids.length; index++) {
            Id id = Utilities.parseId(ids[index]);
            int position = Integer.parseInt(positions[index]);
            int placeholder = Integer.parseInt(placeholders[index]);
            if (id instanceof PlaceableDefinitionId && add) {
                actions.add(PageInstanceAction.addPlaceableToPageInstance(control,
                    (PlaceableDefinitionId) id, placeholder, position, pageId, webApp,
                    new PortalPath(portalPath), new DesktopPath(desktopPath)));
            }
            else if (id instanceof PlaceableInstanceId && !add) {
                actions.add(PageInstanceAction.movePlaceableInPageInstance(control,
                    (PlaceableInstanceId) id, placeholder, position, pageId, webApp, new PortalPath(
                         portalPath), new DesktopPath(desktopPath)));
            }
            else if (id instanceof PortletEntryId) {
                PortletEntryId pid = (PortletEntryId) id;

                // The webapp for the producer lookup comes from the request, while the queued
                // action uses the webApp argument.
                String webapp = Utilities.getWebApp(request);
                
                ProducerManager manager = ProducerManager.Factory.getAdapter();
                ProxyPortletManager proxyManager = ProxyPortletManager.Factory.getAdapter();

                // -1 means no proxy portlet was created. Either no producer offered a portlet with
                // this handle, or creation failed and was already reported. In both cases no add
                // action is queued and the rest of the save goes on.
                int defId = -1;
                try {
                    defId = getProxyPortletDefinition(manager, pid, webapp, request, response, proxyManager, defId);
                    if (defId != -1) {
                        actions.add(PageInstanceAction.addPlaceableToPageInstance(control, 
                                new PortletDefinitionId(defId),
                                placeholder, position, pageId, webApp, new PortalPath(
                                        portalPath), new DesktopPath(desktopPath)));
                    }
                } catch (ProducerManagerException pme) {
                    String key = PortalWelbeTiaLogger.producerManagerException(pme);
                    String message = Utilities.getLocalizedBodyMsg(key, request);
                    Utilities.reportError(message, pme, ScopedServletUtils.getOuterRequest(request));
                }
            }
            else {
                throw new IllegalArgumentException("Invalid placeable");
            }
        }
    }

	/**
	 * Scans the producers registered in webapp for the entry's WSDL, in the order they are
	 * returned. It creates a proxy portlet for the first offered portlet whose handle equals the
	 * entry's handle. Returns the new definition id, or the defId passed in when nothing matched
	 * or creation failed. Each producer visited costs one service description fetch.
	 */
	private static int getProxyPortletDefinition(ProducerManager manager,
			PortletEntryId pid, String webapp, HttpServletRequest request,
			HttpServletResponse response, ProxyPortletManager proxyManager,
			int defId) throws ProducerManagerException {
		ProducerInfo[] pInfos = manager.getProducersByWsdl(pid.getWsdl(), webapp);
		for (ProducerInfo producerInfo : pInfos)
		{
		    IServiceDescription sDescr = manager.getProducerServiceDescription(producerInfo.getProducerHandle(), 
		            webapp, request, response, request.getSession().getServletContext());
		    List<IPortletDescription> portlets = sDescr.getOfferedPortlets();
		    boolean found = false;
		    for (IPortletDescription iPortletDescription : portlets)
            {
                String portletDescriptionHandle = iPortletDescription.getHandle();
                if (portletDescriptionHandle != null && portletDescriptionHandle.equals(pid.getHandle()))
                {
                    try
                    {
                        defId = proxyManager.createProxyPortlet(producerInfo.getProducerHandle(),
                                iPortletDescription,
                                request.getLocale(), request, webapp);
                        found = true;
                    } catch (ProxyPortletManagerException e)
                    {
                        // A failed creation is reported but leaves found false, so the outer loop
                        // goes on to the next producer with the same WSDL.
                        String key = PortalWelbeTiaLogger.proxyPortletManagerException(e);
                        String message = Utilities.getLocalizedBodyMsg(key, request);
                        Utilities.reportError(message, e, ScopedServletUtils.getOuterRequest(request));
                    }
                    // Only the first portlet with a matching handle in a producer is tried.
                    break;
                }
            }
		    // Stops at the first producer that yields a proxy portlet.
		    if (found)
		    {
		        break;
		    }
        }
		return defId;
	}

    /**
     * Creates PlaceableInstanceIds from the specified string array and adds the
     * corresponding deletion control actions to the specified list.
     *
     * @param ids
     *            string array of placeable instance ids.
     * @param actions
     *            list receiving the corresponding delete control actions.
     */
    public static void parseDeletePlaceables(String[] ids,
            ArrayList<ControlAction> actions,
            PageInstanceControl control,
            PageInstanceId pageId,
            String webApp, String portalPath, String desktopPath) {
        // Only instance ids can be deleted. Any other id throws, which aborts the whole save.
        for (int index = 0; index < ids.length; index++) {
            Id id = Utilities.parseId(ids[index]);

            if (id instanceof PlaceableInstanceId) {
                actions.add(PageInstanceAction.removePlaceableFromPageInstance(control,
                        (PlaceableInstanceId) id,
                        webApp, new PortalPath(portalPath), new DesktopPath(desktopPath)));
            }
            else {
                throw new IllegalArgumentException("Invalid placeable");
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Portlets
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Returns the portlet definitions of the webapp. If the search string is non-empty, the
     * definitions are searched with the search string followed by a wildcard.
     *
     * @param webApp the webapp name
     * @param locale the locale id
     * @param request the current http servlet request
     * @param resultSize the number of entries per page
     * @param searchString if non-empty, should branch the list in case of a search
     * @return Iterator with PortletDefinition elements
     */
    public static Iterator getPortletDefinitionsBrowsed(String webApp, Locale locale,
            HttpServletRequest request, int resultSize,
            String searchString) {
        PortletDefinitionManager manager = null;
        PortletDefinition [] defs = null;
        try {
            manager = PortalBeanManager.getInstance().getPortletDefinitionManager();
            CustomizationContext cc = new CustomizationContext( request );
            cc.setVisitorMode(Utilities.isVisitorModeForRead(request));

            // A null, empty or whitespace-only search string lists all definitions. Otherwise the
            // untrimmed string gets a trailing wildcard: "news" becomes "news*".
            if (searchString != null && searchString.trim().length() != 0) {
                String wildCardSearch = searchString + '*';
                defs = manager.searchPortletDefinitions( cc,  webApp,  wildCardSearch,  resultSize);
            } else {
                defs = manager.getPortletDefinitions( cc,  webApp,  null, resultSize);
            }
        } catch (EntitlementsException e) {
            String portletResource = ToolsFrameworkUtilities.getMessage( "portletResource", request, ContentsHelper.class );
            String key = PortalWelbeTiaLogger.readResourceEntitlementsException(portletResource, e);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message = MessageFormat.format(body, new Object [] {portletResource});
            Utilities.reportError(message, e, ScopedServletUtils.getOuterRequest(request));
        } catch (AdminServerNotRunningException e) {
            String portletResource = ToolsFrameworkUtilities.getMessage( "admin.server.not.running.exception", request, ContentsHelper.class );
            String key = PortalWelbeTiaLogger.adminServerNotRunning(e);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message = MessageFormat.format(body, new Object [] {portletResource});
            Utilities.reportError(message, e, ScopedServletUtils.getOuterRequest(request));
        } catch (NamingException e) {
            String portletResource = ToolsFrameworkUtilities.getMessage( "portletResource", request, ContentsHelper.class );
            String key = PortalWelbeTiaLogger.readResourceNamingException(portletResource, e);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message = MessageFormat.format(body, new Object [] {portletResource});
            Utilities.reportError(message, e, ScopedServletUtils.getOuterRequest(request));
        } catch (RemoteException e) {
            String portletResource = ToolsFrameworkUtilities.getMessage( "portletResource", request, ContentsHelper.class );
            String key = PortalWelbeTiaLogger.readResourceRemoteException(portletResource, e);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message = MessageFormat.format(body, new Object [] {portletResource});
            Utilities.reportError(message, e, ScopedServletUtils.getOuterRequest(request));
        } catch (CreateException e) {
            String portletResource = ToolsFrameworkUtilities.getMessage( "portletResource", request, ContentsHelper.class );
            String key = PortalWelbeTiaLogger.readResourceCreateException(portletResource, e);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message = MessageFormat.format(body, new Object [] {portletResource});
            Utilities.reportError(message, e, ScopedServletUtils.getOuterRequest(request));
        }
        // After any reported exception defs stays null, and the method returns null rather than an
        // empty iterator.
        ArrayIterator iterator = null;
        if (defs != null) {
            iterator = new ArrayIterator(defs);
        }
        return iterator;
    }

    /**
     * Checks if the visitor has an entitlement to every category of the given portlet definition
     *
     * @param request the current http servlet request
     *
     */
    public static boolean checkCategoryEntitlements(HttpServletRequest request, PlaceableDefinitionId defId) {
        PortletCategoryManager manager = null;
        try {
            manager = PortalBeanManager.getInstance().getPortletCategoryManager();
            CustomizationContext cc = new CustomizationContext( request );
            cc.setVisitorMode(Utilities.isVisitorModeForRead(request));
            
            // Ids other than portlet definition ids are not checked and count as entitled. The
            // manager lookup above still runs first, so its failures are reported even for those
            // ids.
            if (!(defId instanceof PortletDefinitionId))
                return true;
            PortletCategoryDefinitionId[] categoryIds = manager.
                    getAllPortletDefinitionCategories(
                    cc, (PortletDefinitionId) defId);

            // check to see if each of these categories is entitled
            if (categoryIds == null)
                return true;
            // A single category the visitor is not entitled to, shown by the filter returning
            // null, is enough to return false.
            for (int i = 0; i < categoryIds.length; i++) {
                if (PortalEntitlementHelper.filterPortletCategoryDefinitionId(
                            cc, categoryIds[i]) == null) {
                    return false;
                }
            }
            return true;
        } catch (EntitlementsException e) {
            String portletResource = ToolsFrameworkUtilities.getMessage( "portletResource", request, ContentsHelper.class );
            String key = PortalWelbeTiaLogger.readResourceEntitlementsException(portletResource, e);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message = MessageFormat.format(body, new Object [] {portletResource});
            Utilities.reportError(message, e, ScopedServletUtils.getOuterRequest(request));
        } catch (NamingException e) {
            String portletResource = ToolsFrameworkUtilities.getMessage( "portletResource", request, ContentsHelper.class );
            String key = PortalWelbeTiaLogger.readResourceNamingException(portletResource, e);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message = MessageFormat.format(body, new Object [] {portletResource});
            Utilities.reportError(message, e, ScopedServletUtils.getOuterRequest(request));
        } catch (RemoteException e) {
            String portletResource = ToolsFrameworkUtilities.getMessage( "portletResource", request, ContentsHelper.class );
            String key = PortalWelbeTiaLogger.readResourceRemoteException(portletResource, e);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message = MessageFormat.format(body, new Object [] {portletResource});
            Utilities.reportError(message, e, ScopedServletUtils.getOuterRequest(request));
        } catch (CreateException e) {
            String portletResource = ToolsFrameworkUtilities.getMessage( "portletResource", request, ContentsHelper.class );
            String key = PortalWelbeTiaLogger.readResourceCreateException(portletResource, e);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message = MessageFormat.format(body, new Object [] {portletResource});
            Utilities.reportError(message, e, ScopedServletUtils.getOuterRequest(request));
        }
        // Reached only after a reported exception, so a failed check counts as entitled.
        return true;
    }

    /**
     * Returns the portlet definitions either of the given category or of the whole webapp,
     * filtered by title with the search string when one is given.
     *
     * @param portletDefControl the portlet definition control used when no category is given
     * @param portletCategoryDefControl the portlet category definition control used when a
     * category is given
     * @param webApp the webapp name
     * @param locale the locale id
     * @param request the current http servlet request
     * @param resultSize the number of entries per page
     * @param searchString if non-null, the string to filter by
     * @param method the filter method
     * @param searchCategory if > 0, searches within the specified category
     * @return PagedResult with PortletDefinition elements
     */
    public static PagedResult getPortletDefinitionsSearched(PortletDefinitionControl portletDefControl,
        PortletCategoryDefinitionControl portletCategoryDefControl,
        String webApp, Locale locale,
        HttpServletRequest request, int resultSize,
        String searchString, FilterMethod method, int searchCategory) {
        SortableFilterablePagedResult results = null;
        String filterString = "title";

        // getLocales returns a raw Enumeration. It is cast and copied into a list so the context
        // carries every locale the request accepts, in order.
        ResourceContext context = ResourceContext.createResourceContext(Collections.list((Enumeration<Locale>) ObjectUtilities.implicitCast(request.getLocales())), request, Utilities.isVisitorModeForRead(request));

        // Only a positive category id searches within a category; 0 and negative values search the
        // whole webapp.
        if (searchCategory > 0) {
            try {
                results = portletCategoryDefControl.getPortletDefinitions(
                    resultSize, new PortletCategoryDefinitionId(searchCategory),
                    context);
                if (searchString != null) {
                    filterString = "TITLE";
                }
            } catch (ToolsException te) {
                String pCatResource = ToolsFrameworkUtilities.getMessage( "portletCategoryResource", request, ContentsHelper.class );
                String key = PortalWelbeTiaLogger.readResourceToolsException(pCatResource, te);
                String body = Utilities.getLocalizedBodyMsg(key, request);
                String message = MessageFormat.format(body, new Object [] {pCatResource});
                Utilities.reportError(message, te, ScopedServletUtils.getOuterRequest(request));
            }
        } else {
                // search through the whole place
            filterString = "TITLE";
            WebAppSearchCriteria criteria = new WebAppSearchCriteria(webApp);

            // A failure here is ignored without a report, unlike in the category branch; the
            // method then returns null.
            try {
                results = portletDefControl.getPortletDefinitions(resultSize,
                        criteria, context);
            } catch (ToolsException te) {
                // quietly ignore
                ThrowableUtilities.ignored(te);
            }
        }

        // The filter field is "TITLE" except in the category branch with no search string, where
        // it stays "title". With no search string the results are refiltered as UNFILTERED.
        if (results != null) {
            if (searchString != null)
                results.reFilter(method, searchString, filterString, locale);
            else
                results.reFilter(FilterMethod.UNFILTERED, null, filterString, locale);
        }
        return results;
    }

    /**
     * Wrapper class that has a new field that is title toupper case to preserve locale.
     */
    public static class PortletDefinitionWrapper extends PortletDefinition {

        private static final long serialVersionUID = 1L;
        // the toupper case title
        private String titleUpper;

        // the portlet definition Id of this wrapper
        private PortletDefinitionId portletDefinitionId;

        public PortletDefinitionWrapper(PortletDefinition def, HttpServletRequest request) {
            super(def.getLocalizationResource(), def.getMarkupDefinitionId(),
                def.getDefinitionLabel(), def.getBackingFile(),
                def.getDefinitionLabel(), def.getInstanceLabel(),
                def.isForkable(), def.isPublic(), def.getThemeDefinitionId(),
                def.getTitlebarOrientation(), def.isDefaultMinimized(),
                def.isRenderCacheable(),
                def.getCacheExpires(), def.isForkRender(), def.getPortletFile(),
                def.isDeleted(), def.getHelpUri(),
                def.getEditUri(), def.getWebAppName());

            // save away the id and the locale-aware toupper case title
            portletDefinitionId = def.getPortletDefinitionId();
            // getTitle is read after the superclass constructor has copied the definition.
            // Upper-casing uses the request locale, as String.toUpperCase(Locale) does. For
            // example, in a Turkish locale "title" becomes "TİTLE" with a dotted capital I. A null
            // title stays null.
            titleUpper = getTitle();
            if (titleUpper != null) {
                titleUpper = titleUpper.toUpperCase(request.getLocale());
            }
        }

        public String getTitleUpper() {
            return titleUpper;
        }

        /**
         * The id is kept in this field because it is not among the superclass constructor
         * arguments.
         */
        public PortletDefinitionId getPortletDefinitionId() {
            return portletDefinitionId;
        }
    }

    public static Iterator getPortletCategoryDefinitions(
            PortletCategoryDefinitionControl portletCategoryDefControl,
            String webApp, Locale locale, HttpServletRequest request,
            int resultSize) {
        SortableFilterablePagedResult results = null;
        Iterator categories = null;
        ArrayList<PortletCategoryDefinition> prunedCategories = new ArrayList<PortletCategoryDefinition>();
        ResourceContext context = ResourceContext.createResourceContext(request, Utilities.isVisitorModeForRead(request));

        try {
            /* Now filter out the root category - no one should see this folder in the portlet
             * browse tree.
             */
            PortletCategoryDefinition rootCategory = portletCategoryDefControl
                    .getRootCategory(webApp, context);
            final int rootId = rootCategory.getPortletCategoryDefinitionId()
                    .getId();

            /* For this use case ignore the paged result and configure it to return a large number;
             * only the first page of up to 200 categories is read.
             */
            results = portletCategoryDefControl.getCategories(200,
                            new WebAppSearchCriteria(webApp), context);
            // If there is no first page, categories stays null and the method returns null rather
            // than an empty iterator. The same happens after a reported or ignored exception.
            if (results.hasNextPage()) {
                categories = results.nextPage();
                while (categories.hasNext()) {
                    PortletCategoryDefinition pcd = (PortletCategoryDefinition) categories
                            .next();
                    // The root category is dropped by id comparison; it is the only one removed.
                    if (pcd.getPortletCategoryDefinitionId().getId() != rootId)
                        prunedCategories.add(pcd);
                }
                // The pruned copy is what the caller iterates, so it stays usable after the paged
                // result is closed in the finally block.
                categories = prunedCategories.iterator();
            }
        } catch (ToolsException te) {
            String pCatResource = ToolsFrameworkUtilities.getMessage( "portletCategoryResource", request, ContentsHelper.class );

            String key = PortalWelbeTiaLogger.readResourceToolsException(pCatResource, te);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message = MessageFormat.format(body, new Object [] {pCatResource});
            Utilities.reportError(message, te, ScopedServletUtils.getOuterRequest(request));
        } catch (ObjectNotFoundException onfe) {
            // A missing root category is ignored, and the method then returns null.
            ThrowableUtilities.ignored(onfe);
        } finally {
            // The paged result is closed on every path, including after an exception.
            if (results != null) {
                results.close();
            }
        }
        return categories;
    }

    /**
     * Returns the list of WSRP portlets that will go into the search results list of remote
     * producers or the list of available remote producers. If the search string is non-empty,
     * then the resultant set is further reduced in size to only contain entries that match
     * the specified search string
     *
     * @param request
     *            the current http servlet request
     * @param searchString
     *            the String to search for
     * @param resultSize
     *            How many results will be displayed. Results set will be truncated if it exceeds this size.
     * @return a Iterator of PortletEntry objects
     */
    public static Iterator getRemoteContents(HttpServletRequest request,  String searchString, int resultSize)
    {
        RegistryFinder finder = RegistryFinder.Factory.getInstance();
        FindRequest findByName = new FindRequest();
        FindRequest findByKeyword = new FindRequest();
        // Both queries are limited to producers added to the request's webapp.
        findByName.doFilterByAddedProducer(Utilities.getWebApp(request));
        findByKeyword.doFilterByAddedProducer(Utilities.getWebApp(request));

        String localSearchString = searchString;
        // With no search string, only the name query gets a pattern, "%". The keyword query still
        // runs, with no keywords.
        if (localSearchString == null || localSearchString.equals("")) {
            findByName.addName("%");
        }
        else {
            // The search string is split on single spaces. For example, "weather map" gives the
            // keywords [weather, map] and the name patterns "%weather%" and "%map%". Two spaces in
            // a row yield an empty token, which becomes the pattern "%%".
            String[] tokens = localSearchString.split(" ");
            findByKeyword.addKeywords(Arrays.asList(tokens));
            for (String token : tokens)
            {
                String key = token.trim();
                if (token != null) {
                    findByName.addName("%" + key + "%");
                }
            }
        }

        RegistryConfig info = finder.getDefaultRegistryConfig(request.getSession().getServletContext());

        Set returnSet = Collections.emptySet();
        // Without a default registry config the result is an empty iterator.
        if (info != null) {
            ConnectInfo ci = info.getConnectInfo();
            // Both finder calls share this ConnectInfo and its limit of resultSize.
            ci.setMaxResults(resultSize);
            // Name matches are added first, so once the limit is reached they take precedence over
            // keyword matches. Adding past resultSize throws LimitExceededException, which ends
            // the filling but keeps what was already added.
            BoundedSet<PortletEntry> portletSet = new BoundedSet<PortletEntry>(resultSize);
            try
            {
                List<PortletEntry> byNameList = finder.findPortlets(findByName, ci);
                List<PortletEntry> byKeywordList = finder.findPortlets(findByKeyword, ci);
                try {
                    if (byNameList != null) {
                        for ( PortletEntry portletEntryFromName : byNameList )
                        {
                            portletSet.add(portletEntryFromName);
                        }
                    }

                    if (byKeywordList != null) {
                        for ( PortletEntry portletEntryFromKeyword : byKeywordList )
                        {
                           // Keyword results are checked by handle against the set, so an entry
                           // found by both queries is kept once. Name results are added without
                           // that check.
                           if (!setContains(portletSet.getSet(), portletEntryFromKeyword)) {
                                portletSet.add(portletEntryFromKeyword);
                            }
                        }
                    }
                } catch (BoundedSet.LimitExceededException e) {
                    ThrowableUtilities.ignored(e);
                }
                
                Set portletEntries = portletSet.getSet();
                
                if (portletEntries != null) returnSet = portletEntries;
                
            } catch (FinderException fe) {
                // A finder failure on either query discards all results, including those already
                // found by name; the method then returns an empty iterator.
                String key = PortalWelbeTiaLogger.finderException(fe);
                String body = Utilities.getLocalizedBodyMsg(key, request);
                Utilities.reportError(body, fe, request);
            }
        }

        return returnSet.iterator();
    }
    

	/**
	 * Returns true if the given set holds an entry with the same handle as e.
	 */
	public static boolean setContains(Set<PortletEntry> s, PortletEntry e) {
		// Linear scan comparing handles, run once for every keyword entry. The handle of e must
		// not be null.
		boolean contains = false;
		for (PortletEntry portletEntry : s) {
			if (e.getHandle().equals(portletEntry.getHandle()))
				contains = true;
		}
		return contains;
	}
}
