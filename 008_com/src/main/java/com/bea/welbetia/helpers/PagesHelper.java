/*
 * Serves the portal tools' page dialogs for the current desktop's primary book. It finds that book
 * and lists public page definitions that match a title search. It also changes a book's or page's
 * theme together with its menu or layout, creates a page and appends it to a book, and saves a
 * batch of book edits. Request parameters named by the constants are parsed into ids and
 * positions, wrapped as ControlAction objects and passed together to PortalControl.executeActions
 * with a ResourceContext. Most failures are logged through PortalWelbeTiaLogger and shown as a
 * localized message via Utilities.reportError, while createPage lets them propagate to its caller.
 * getCurrentBook keeps one BookView per request in a request attribute.
 */
package com.bea.welbetia.helpers;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.Id;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.NavigableInstanceId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
import com.bea.netuix.application.search.PageSearchCriteria;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.actions.BookInstanceAction;
import com.bea.portal.tools.portal.actions.PageInstanceAction;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.portal.controls.PageInstanceControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;

import global.internal.AbstractBaseController;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 * <code>PagesHelper</code> class is used to expose business
 * methods to handle dialog pages, menu and theme properties requests.<br>
 */
@ResourceBundlePath(bundlePath=
                    "com.bea.welbetia.helpers.PagesHelper")
public class PagesHelper
    extends BaseHelper
{
    // Static parameters
    // parameters used in doSaveChanges
    public static final String BOOK_TITLE_PARAM = "bookTitle";
    /**
     * The add ids and add positions are multi-valued and read as parallel arrays: the definition
     * id at index i is added at the position at index i, so both must carry the same number of
     * values.
     */
    public static final String CONTENTS_TO_ADD_IDS_PARAM = "contentsToAddIds";
    public static final String CONTENTS_TO_DEL_IDS_PARAM = "contentsToDelIds";
    public static final String CONTENTS_TO_ADD_POS_PARAM = "contentsToAddPos";
    /**
     * Move ids and move positions are also parallel arrays, paired by index exactly like the add
     * parameters.
     */
    public static final String CONTENTS_TO_MOVE_IDS_PARAM = "contentsToMoveIds";
    public static final String CONTENTS_TO_MOVE_POS_PARAM =
        "contentsToMovePos";
    /**
     * Rename ids and rename titles are paired by index; each id may name a book instance or a page
     * instance, and the two kinds are queued in different places in doSaveChanges.
     */
    public static final String CONTENTS_TO_RENAME_IDS_PARAM =
        "contentsToRenameIds";
    public static final String CONTENTS_TO_RENAME_TITLES_PARAM =
        "contentsToRenameTitles";
    /**
     * Single-valued; when it parses to a non-null id, the set-default action is queued after the
     * add, remove, move and book-rename actions.
     */
    public static final String DEFAULT_NAVIGABLE_ID_PARAM = "defaultNavigableId";
    // parameters used in createPage
    public static final String CREATE_PAGE_NAME_PARAM = "createPageName";
    public static final String CREATE_PAGE_DESC_PARAM =
        "createPageDescription";
    public static final String CREATE_PAGE_LAYOUT_ID_PARAM =
        "createPageLayoutId";
    public static final String CREATE_PAGE_DEST_PARAM =
        "createPageDestination";
    // search parameters
    public static final String SEARCH_STRING_PARAM = "searchString";
    public static final String SEARCH_TYPE_PARAM = "searchType";
    // parameters used in doChangeTheme
    public static final String NAVIGABLE_TITLE_PARAM = "navigableTitle";
    /**
     * Parsed with Utilities.parseId; whether the result is a BookInstanceId or a PageInstanceId
     * decides which update runs.
     */
    public static final String NAVIGABLE_ID_PARAM = "navigableId";
    /**
     * Parsed as an int; the value -1 becomes a null ThemeDefinitionId.
     */
    public static final String THEME_ID_PARAM = "themeId";
    /**
     * One integer serves as both a menu definition id and a layout definition id: books use it as
     * a menu, pages as a layout, and -1 yields null for both.
     */
    public static final String MENU_OR_LAYOUT_ID_PARAM = "menuOrLayoutId";
    // attributes to be exposed back to the client

    /**
     * Attribute name to store and retrieve the updated navigable panel index.
     */
    public static final String UPDATED_NAVIGABLE_INDEX_ATTR =
        "updatedNavigableIndex";

    // the corresponding ID for the navigable
    public static final String UPDATED_ID_ATTR = "updatedId";

    /**
     * Request attribute under which getCurrentBook keeps the BookView it loaded, so the cached
     * view lasts only as long as the request.
     */
    private static final String CACHED_CURRENT_BOOK = "cachedCurrentBook";

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Retrieves the current primary book's ID, to be used in processing
     * requests that will operate on the book view.
     * The BookInstanceId is retrieved from the DesktopDefinitionControl's
     * getDesktopView(...) method.
     * If the ID cannot be returned for some reason, a null value is returned.
     */
    public static BookInstanceId getPrimaryBook(DesktopDefinitionControl control,
                                                HttpServletRequest request)
    {
        // The visitor state bean supplies the portal and desktop paths that, with the web app,
        // identify which desktop view to load.
        VisitorStateBean bean = Utilities.getVisitorStateBean(request);
        ResourceContext context = ResourceContext.createResourceContext(request,
                                                                        Utilities.isVisitorMode(
                                                                            request));
        // Stays null unless the desktop view loads, so a ToolsException leads to a null return
        // after the error is reported.
        BookInstanceId returnVal = null;

        try
        {
            DesktopView dview = control.getDesktopView(Utilities.getWebApp(
                                                           request),
                                                       PortalPath.createPortalPath(
                                                           bean.getPortalPath()),
                                                       DesktopPath.createDesktopPath(
                                                           bean.getDesktopPath()),
                                                       context);

            // The primary book is the top-level book view of the desktop, and only its instance id
            // is kept.
            returnVal = dview.getBookView().getBookInstanceId();
        }
        catch (ToolsException e)
        {
            // The error text is built in steps: the "bookResource" name is read from this class's
            // bundle, the logger maps it and the exception to a message key, that key resolves to
            // a localized body, and {0} in the body becomes the resource name. With body "Unable
            // to read {0}." and name "book", the message is "Unable to read book."
            String bookRes = ToolsFrameworkUtilities.getMessage("bookResource",
                                                         request, PagesHelper.class);
            String key = PortalWelbeTiaLogger.readResourceToolsException(bookRes, 
                                                                             e);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message = MessageFormat.format(  body, 
                                                    new Object[] { bookRes });
            // The error goes to the outer request from ScopedServletUtils rather than to the
            // scoped request this helper received.
            Utilities.reportError(  message, 
                                    e, 
                                    ScopedServletUtils.getOuterRequest(request));
        }
        return returnVal;
    }

    /**
     * Retrieves the current book view, to be used in processing
     * requests that will operate on the book view.
     * If a BookView cannot be returned for some reason, a null value
     * is returned.
     */
    public static BookView getCurrentBook(BookInstanceControl bookControl,
                                          BookInstanceId bookId,
                                          String webApp,
                                          String portalPath,
                                          String desktopPath,
                                          ResourceContext context)
    {
        HttpServletRequest request = context.getRequest();
        // The cache key is a fixed name, not the bookId, so a second call in the same request
        // returns the first view whatever arguments it gets.
        BookView book = (BookView) request.getAttribute(CACHED_CURRENT_BOOK);
        if (book != null)
        {
            return book;
        }
        try
        {
            // Reached only on a cache miss; a ToolsException is reported below and leaves book
            // null.
            book =
                    bookControl.getBookView(bookId, webApp,
                            new PortalPath(portalPath),
                            new DesktopPath(desktopPath), context);
        }
        catch (ToolsException e)
        {
            String bookRes = ToolsFrameworkUtilities.getMessage("bookResource",
                                                                request, PagesHelper.class);
            String key =
                    PortalWelbeTiaLogger.readResourceToolsException(
                                                       bookRes, e);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message =
                    MessageFormat.format(body, new Object[] { bookRes });
            Utilities.reportError(message, e, ScopedServletUtils
                    .getOuterRequest(request));
        }

        // Only a loaded view is stored, so after a failed load the next call in the same request
        // tries again.
        if (book != null)
        {
            // safe to cache now
            request.setAttribute(CACHED_CURRENT_BOOK, book);
        }
        return book;
    }

    /**
     * Compiles a paged list of the public page definitions, filtered
     * by title.
     */
    public static Iterator getPageDefinitions(PageDefinitionControl pageDefControl,
                                      PageSearchCriteria criteria,
                                      Locale locale,
                                      HttpServletRequest request,
                                      int resultSize,
                                      String searchString,
                                      FilterMethod method,
                                      boolean caseInsensative)
    {
        SortableFilterablePagedResult results = null;
        Iterator pages = null;
        try
        {
            // Page definitions are read straight from the persistence manager, not through
            // pageDefControl, using a CustomizationContext whose visitor mode follows the
            // request's read mode.
            PageDefinitionManager manager = PortalBeanManager.getInstance().getPageDefinitionManager();
            CustomizationContext cc = new CustomizationContext(locale, request);
            cc.setVisitorMode(Utilities.isVisitorModeForRead(request));
            VisitorStateBean bean = Utilities.getVisitorStateBean(request);
            DesktopDefinitionId did = new DesktopDefinitionId(criteria.getWebAppName(),
                                                      PortalPath.createPortalPath(bean.getPortalPath()),
                                                      DesktopPath.createDesktopPath(bean.getDesktopPath()));
            // Fetches at most resultSize public definitions for the desktop built from the
            // criteria's web app and the visitor state's paths; the third argument is passed as
            // null.
            PageDefinition[] pageDefs = manager.getPublicPageDefinitions(cc, did, null, resultSize);
            // Each element is replaced in place by a wrapper. The list built below by
            // Arrays.asList is backed by this array, so the filter sees wrappers whose titleUpper
            // property it can read.
            for (int i = 0; i < pageDefs.length; i++ )
            {
                pageDefs[i] = new PageDefinitionWrapper(pageDefs[i], request);
            }
            // resultSize is both the fetch limit above and the page size here, so the first page
            // can hold every fetched definition.
            ListPagedResult result = new ListPagedResult(PageDefinition.class,
                                                       Arrays.asList(pageDefs),
                                                       resultSize);
            String filterProperty = "title";
            // The filter property is a bean property name; "titleUpper" resolves only because of
            // the wrapper. For the case-insensitive filter, searchString is upper-cased in the
            // same locale as the titles.
            if (caseInsensative)
            {
                filterProperty = "titleUpper";
                // A null search string stays null and so leads to the unfiltered branch below.
                if (searchString != null)
                {
                    searchString = searchString.toUpperCase(request.getLocale());
                }
            }
            // With a search string the caller's FilterMethod is applied to the chosen property;
            // without one the result is refiltered with FilterMethod.UNFILTERED and a null value.
            if (searchString != null)
            {
                ((SortableFilterablePagedResult) result).reFilter(method, 
                                                                  searchString,
                                                                  filterProperty, 
                                                                  locale);
            }
            else
            {
                ((SortableFilterablePagedResult) result).reFilter(
                                                                  FilterMethod.UNFILTERED,
                                                                  null, 
                                                                  filterProperty, 
                                                                  locale);
            }
            // Only the first page is returned. pages stays null when there is no page and when any
            // exception is caught below, so callers must handle null.
            if (((SortableFilterablePagedResult) result).hasNextPage())
            {
                pages = ((SortableFilterablePagedResult) result).nextPage();
            }
        }
        catch (Exception e)
        {
            // Every exception type lands here and is reported under the "pageResource" name, built
            // the same way as the book error in getPrimaryBook.
            String pageResource = ToolsFrameworkUtilities.getMessage("pageResource",
                                                              request, PagesHelper.class);
            String key = PortalWelbeTiaLogger.readResourceToolsException(pageResource, 
                                                                             e);
            String body = Utilities.getLocalizedBodyMsg(key, request);
            String message = MessageFormat.format(  body, 
                                                    new Object[] { pageResource });
            Utilities.reportError(  message, 
                                    e, 
                                    ScopedServletUtils.getOuterRequest(request));
        }
        return pages;
    }

    /**
     * Rebuilds a PageDefinition from its constructor values and adds the definition id and an
     * upper-cased title, which the case-insensitive search filters on as the "titleUpper"
     * property. The upper-casing uses request.getLocale(), so each wrapper belongs to the request
     * that made it.
     */
    public static class PageDefinitionWrapper
        extends PageDefinition
    {
        /**
         * <hr>
         * Purpose:<hr>
         * Serial Version UID
         */
        private static final long serialVersionUID = 1L;

        public PageDefinitionWrapper(PageDefinition def,
                                     HttpServletRequest request)
        {
            // The id is not among these constructor arguments, so it is copied into its own field
            // below and served by the overridden getter.
            super(def.getLocalizationResource(),
                  def.getMarkupDefinitionId(), 
                  def.getDefinitionLabel(), 
                  def.isHidden(),
                  def.isPublic(),
                  def.getWebAppName(), 
                  def.getLayoutDefinitionId(), 
                  def.getThemeDefinitionId());
            this.pageDefinitionId = def.getPageDefinitionId();
            // titleUpper is computed once from this object's getTitle() in the request locale; a
            // null title stays null and never matches a filter.
            this.titleUpper = this.getTitle();
            if (this.titleUpper != null)
            {
                this.titleUpper =
                    this.titleUpper.toUpperCase(request.getLocale());
            }
        }

        public String getTitleUpper()
        {
            return this.titleUpper;
        }

        /**
         * Needed because the super constructor was not given an id; without the override the
         * wrapper would not return the wrapped definition's id.
         */
        @Override
        public PageDefinitionId getPageDefinitionId()
        {
            return this.pageDefinitionId;
        }

        private String titleUpper;

        private PageDefinitionId pageDefinitionId;
    }

    /**
     * Reads the navigable id, theme id and menu or layout id from the request and updates a book
     * instance or a page instance. It records the updated id and panel index as request
     * attributes. Every outcome, including parse and update failures, returns the "success"
     * forward; failures are reported as errors, not through the forward.
     */
    public static Forward doChangeTheme (BookInstanceControl bookControl, 
                                         PageInstanceControl pageControl,
                                         PortalControl portalControl,
                                         String webApp, 
                                         String portalPath, 
                                         String desktopPath,
                                         ResourceContext context)
    {
        HttpServletRequest request = context.getRequest();
        Forward forward = AbstractBaseController.createActionForward(
                                                                "success");
        String title = request.getParameter(NAVIGABLE_TITLE_PARAM);
        String navigableIdParam = request.getParameter(NAVIGABLE_ID_PARAM);
        String themeIdParam = request.getParameter(THEME_ID_PARAM);
        String menuOrLayoutParam =
            request.getParameter(MENU_OR_LAYOUT_ID_PARAM);
        // Set when any id fails to parse; the update is then skipped and only an error is
        // reported.
        boolean failedIds = false;
        Id navigableId = null;
        int themeId = -1;
        int menuOrLayoutId = -1;

        try
        {
            // Parse the Ids.
            try
            {
                // Integer.parseInt throws NumberFormatException, a subclass of
                // IllegalArgumentException, on a null or non-numeric value. A missing theme or
                // menu or layout parameter therefore sets failedIds, and the -1 defaults reach the
                // update only when the request itself sends "-1".
                navigableId = Utilities.parseId(navigableIdParam);
                themeId = Integer.parseInt(themeIdParam);
                menuOrLayoutId = Integer.parseInt(menuOrLayoutParam);
            }
            catch (IllegalArgumentException e)
            {
                PortalWelbeTiaLogger.reportRequestParamParseError(
                                                                        e);
                failedIds = true;
            }
            if (failedIds)
            {
                // The parse error is reported with no exception attached and with the request as
                // given, not its outer request.
                String pagesError = ToolsFrameworkUtilities.getMessage("updatePagesError",
                                                                request, PagesHelper.class);
                Utilities.reportError(pagesError, null, request);
            }
            else
            {
                // Set up params and do the update.
                Id updatedId = null;
                MenuDefinitionId mdId = null;
                LayoutDefinitionId ldId = null;
                // With menuOrLayoutParam "7", both MenuDefinitionId(7) and LayoutDefinitionId(7)
                // are built, and only the one matching the navigable type is used; "-1" leaves
                // both null.
                if (menuOrLayoutId == -1)
                {
                    mdId = null;
                    ldId = null;
                }
                else
                {
                    mdId = new MenuDefinitionId(menuOrLayoutId);
                    ldId = new LayoutDefinitionId(menuOrLayoutId);
                }
                ThemeDefinitionId tdId = null;
                if (themeId == -1)
                {
                    tdId = null;
                }
                else
                {
                    tdId = new ThemeDefinitionId(themeId);
                }
                // A book instance gets the menu and theme ids; the layout id built above is not
                // used on this path.
                if (navigableId instanceof BookInstanceId)
                {
                    // update the book instance
                    updatedId =
                            bookControl.updateThemeAndMenu(mdId, tdId,
                                    (BookInstanceId) navigableId, webApp,
                                    new PortalPath(portalPath),
                                    new DesktopPath(desktopPath), context);
                }
                else if (navigableId instanceof PageInstanceId)
                {
                    // update the page
                    UpdatePageInstanceThemeAndLayoutAction upitala =
                            new UpdatePageInstanceThemeAndLayoutAction(
                                    pageControl, tdId, ldId,
                                    (PageInstanceId) navigableId, webApp,
                                    portalPath, desktopPath);
                    // A page instance gets the theme and layout ids through one action run by
                    // portalControl; the menu id is not used on this path.
                    ArrayList<ControlAction> actions = new ArrayList<ControlAction>();
                    actions.add(upitala);
                    portalControl.executeActions(actions, context);
                    // Read after executeActions because doAction replaces the action's page id
                    // with the ids the updates return. If the navigable is neither a book nor a
                    // page instance, updatedId stays null.
                    updatedId = upitala.getNewPageInstanceId();
                }

                // The panelIndex parameter is echoed back unchanged, and the updated id is
                // rendered to text, as the attributes returned to the client.
                request.setAttribute(UPDATED_NAVIGABLE_INDEX_ATTR, request
                        .getParameter("panelIndex"));
                request.setAttribute(UPDATED_ID_ATTR, Utilities
                        .renderId(updatedId));
            }
        }
        catch (ToolsException e1)
        {
            // Each known failure type is logged with the localized update action, the book
            // resource name and the submitted title. All failure types end in the same
            // update-pages error message.
            PortalWelbeTiaLogger.cuResourceToolsException(
                                                    getUpdateAction(request),
                                                    getBookResource(request),
                                                    title, e1);
            Utilities.reportError(getUpdatePagesError(request), e1, request);
        }
        catch (NotEntitledException e1)
        {
            PortalWelbeTiaLogger.cuResourceNotEntitledException(
                                                    getUpdateAction(request),
                                                    getBookResource(request),
                                                    title, e1);
            Utilities.reportError(getUpdatePagesError(request), e1, request);
        }
        catch (ObjectNotFoundException e1)
        {
            PortalWelbeTiaLogger.cuResourceObjectNotFoundException(
                                                    getUpdateAction(request),
                                                    getBookResource(request),
                                                    title, e1);
            Utilities.reportError(getUpdatePagesError(request), e1, request);
        }
        catch (Exception e1)
        {
            // Any other exception, including a runtime error from parsing the navigable id, is
            // logged generically and reported with the same message.
            PortalWelbeTiaLogger.generalException(e1);
            Utilities.reportError(getUpdatePagesError(request), e1, request);
        }
        return forward;
    }
    
    /**
     * Looks up the "updatePagesError" text in this class's bundle for the request's locale; the
     * two helpers below do the same for "bookResource" and "updateAction".
     */
    private static String getUpdatePagesError(HttpServletRequest request)
    {
        String message = ToolsFrameworkUtilities.getMessage("updatePagesError",
                                                     request, PagesHelper.class);
        return message;
    }
    
    private static String getBookResource(HttpServletRequest request)
    {
        String message = ToolsFrameworkUtilities.getMessage("bookResource",
                                                     request, PagesHelper.class);
        return message;
    }
    
    private static String getUpdateAction(HttpServletRequest request)
    {
        String message = ToolsFrameworkUtilities.getMessage("updateAction",
                                                     request, PagesHelper.class);
        return message;
    }

    /**
     * Nested class to simplify calling updatePageInstanceTheme and 
     * updatePageInstanceLayout within doChangeTheme.
     */
    private static class UpdatePageInstanceThemeAndLayoutAction
        implements ControlAction
    {
        /**
         * The control that performs both page updates inside doAction.
         */
        private PageInstanceControl pageControl;

        private ThemeDefinitionId themeId;

        private LayoutDefinitionId layoutId;

        /**
         * Starts as the page to update and is overwritten by each update's returned id, so after
         * doAction it names the page instance the updates produced.
         */
        private PageInstanceId pageInstanceId;

        private String webApp;

        /**
         * The path strings are wrapped once at construction and reused for both updates.
         */
        private PortalPath portalPath;

        private DesktopPath desktopPath;

        public UpdatePageInstanceThemeAndLayoutAction(PageInstanceControl pageControl,
                                                      ThemeDefinitionId tdId,
                                                      LayoutDefinitionId ldId,
                                                      PageInstanceId pageId,
                                                      String webApp,
                                                      String portalPath,
                                                      String desktopPath)
        {
            this.pageControl = pageControl;
            this.themeId = tdId;
            this.layoutId = ldId;
            this.pageInstanceId = pageId;
            this.webApp = webApp;
            this.portalPath = new PortalPath(portalPath);
            this.desktopPath = new DesktopPath(desktopPath);
        }

        /**
         * The order matters: the layout update is given the id returned by the theme update, so it
         * acts on the instance that the theme change produced. Null theme or layout ids are passed
         * on as they are.
         */
        public void doAction(ResourceContext context) throws Exception
        {
            this.pageInstanceId =
                    this.pageControl.updatePageInstanceTheme(this.themeId,
                            this.pageInstanceId, this.webApp, this.portalPath,
                            this.desktopPath, context);
            this.pageInstanceId =
                    this.pageControl.updatePageInstanceLayout(this.layoutId,
                            this.pageInstanceId, this.webApp, this.portalPath,
                            this.desktopPath, context);
        }

        public PageInstanceId getNewPageInstanceId()
        {
            return this.pageInstanceId;
        }
    }

    /**
     * Parses the layout id, creates a page definition with the requested title, description and
     * layout, then queues one action that adds it to the book after its current navigables. Unlike
     * the other handlers it catches only the layout parse error; failures from the control calls
     * propagate to the caller.
     */
    public static void createPage(PortalControl portalControl,
                                  PageDefinitionControl pageDefControl,
                                  BookInstanceControl bookInstControl,
                                  BookInstanceId bookId, 
                                  String webApp, Locale locale,
                                  HttpServletRequest request)
        throws Exception, MissingDataException, ToolsException
    {
        // create a page definition with the requested layout, then add
        // that page as a Navigable Instance at the end of the book
        String title = request.getParameter(CREATE_PAGE_NAME_PARAM);
        String description = request.getParameter(CREATE_PAGE_DESC_PARAM);
        String layoutIdParam = request.getParameter(CREATE_PAGE_LAYOUT_ID_PARAM);
        boolean failedIds = false;
        int layoutId = -1;

        try
        {
            // A missing or non-numeric layout id throws NumberFormatException and is treated as a
            // parse failure.
            layoutId = Integer.parseInt(layoutIdParam);
        }
        catch (IllegalArgumentException e)
        {
            PortalWelbeTiaLogger.reportRequestParamParseError(
                                                                    e);
            failedIds = true;
        }

        if (failedIds)
        {
            // On a parse failure nothing is created; the error is reported and the method returns
            // normally.
            Utilities.reportError(getUpdatePagesError(request), null, request);
        }
        else
        {
            ResourceContext ctx =
                    ResourceContext.createResourceContext(request,
                            Utilities.isVisitorMode(request));

            ArrayList<ControlAction> actions = new ArrayList<ControlAction>(1);
            // The definition is created by a direct call, before the action list runs; only adding
            // it to the book goes through executeActions.
            PageDefinition def =
                    pageDefControl.createPageDefinition(title, description,
                            new LayoutDefinitionId(layoutId), false, webApp,
                            ctx);
            VisitorStateBean bean = Utilities.getVisitorStateBean(request);
            PortalPath portalPath =
                    PortalPath.createPortalPath(bean.getPortalPath());
            DesktopPath desktopPath =
                    DesktopPath.createDesktopPath(bean.getDesktopPath());
            // The book view is loaded directly rather than through getCurrentBook's request cache,
            // so the navigable count comes from a fresh load.
            BookView bView =
                    bookInstControl.getBookView(bookId, webApp, portalPath,
                            desktopPath, ctx);
            
            // The current count is passed as the insert position; for a book with 3 navigables the
            // position passed is 3.
            int navCount = bView.getNavigableCount();
            BookInstanceAction addNav = BookInstanceAction.addNavigable(bookInstControl, 
                                                                def.getNavigableDefinitionId(), 
                                                                navCount,
                                                                bookId, 
                                                                webApp, 
                                                                portalPath, 
                                                                desktopPath);
            actions.add(addNav);
            portalControl.executeActions(actions, ctx);
        }
    }

    /**
     * Parses the dialog's id and position arrays, builds one list of book and page actions, and
     * runs them in a single executeActions call. Actions are queued in this order: adds, removes,
     * moves, book renames, default navigable, page renames. The dialog closes after a run that
     * throws nothing, and also after a parse failure.
     */
    public static Forward doSaveChanges(BookInstanceControl bookControl,
                                        PortalControl pControl,
                                        PageInstanceControl pageControl,
                                        BookInstanceId bookId,
                                        String webApp, 
                                        String pPath, 
                                        String dPath,
                                        ResourceContext context)
    {
        // Both paths are wrapped once and shared by every action built below.
        PortalPath portalPath = new PortalPath(pPath);
        DesktopPath desktopPath = new DesktopPath(dPath);

        HttpServletRequest request = context.getRequest();
        Forward forward = AbstractBaseController.createActionForward(
                                                                "success");
        String title = request.getParameter(BOOK_TITLE_PARAM);
        String[] contentsToAddParam = request.getParameterValues(
                                        CONTENTS_TO_ADD_IDS_PARAM);
        String[] contentsToAddPosParam = request.getParameterValues(
                                            CONTENTS_TO_ADD_POS_PARAM);
        String[] contentsToDelParam = request.getParameterValues(
                                            CONTENTS_TO_DEL_IDS_PARAM);
        String[] contentsToMoveParam = request.getParameterValues(
                                            CONTENTS_TO_MOVE_IDS_PARAM);
        String[] contentsToMovePosParam = request.getParameterValues(
                                            CONTENTS_TO_MOVE_POS_PARAM);
        String[] contentsToRenameParam = request.getParameterValues(
                                            CONTENTS_TO_RENAME_IDS_PARAM);
        String[] contentsToRenameTitles = request.getParameterValues(
                                            CONTENTS_TO_RENAME_TITLES_PARAM);
        String defaultNavigableParam = request.getParameter(
                                            DEFAULT_NAVIGABLE_ID_PARAM);
        Id[] contentsToAdd = null;
        int[] contentsToAddPos = null;
        Id[] contentsToDel = null;
        Id[] contentsToMove = null;
        int[] contentsToMovePos = null;
        Id defaultNavigableId = null;
        Id[] contentsToRename = null;
        boolean failedIds = false;

        try
        {
            // Parse the Ids.
            try {
                // Any IllegalArgumentException from any of these parses sets failedIds, and no
                // action is built.
                contentsToAdd = Utilities.parseIds(
                                    contentsToAddParam);
                contentsToAddPos = Utilities.parsePositions(
                                       contentsToAddPosParam);
                contentsToDel = Utilities.parseIds(
                                    contentsToDelParam);
                contentsToMove = Utilities.parseIds(
                                     contentsToMoveParam);
                contentsToMovePos = Utilities.parsePositions(
                                        contentsToMovePosParam);
                contentsToRename = Utilities.parseIds(
                                       contentsToRenameParam);
                defaultNavigableId = Utilities.parseId(
                                         defaultNavigableParam);
            }
            catch (IllegalArgumentException e) {
                PortalWelbeTiaLogger.reportRequestParamParseError(e);
                failedIds = true;
            }
            if (failedIds) {
                // After reporting the parse error, control still reaches closeDialog below.
                Utilities.reportError(getUpdatePagesError(request), null, request);
            }
            else {
                // Set up params and do the update.
                ArrayList<ControlAction> actions = new ArrayList<ControlAction>();
                
                // Add the contents.
                for (int i = 0; i < contentsToAdd.length; i++) {
                    // Additions take definition ids, while removals and moves take instance ids. A
                    // cast that fails or a missing matching position throws and reaches the
                    // general catch before anything runs.
                    actions.add(BookInstanceAction.addNavigable(bookControl,
                                        (NavigableDefinitionId) contentsToAdd[i],
                                        contentsToAddPos[i],
                                        bookId,
                                        webApp,
                                        portalPath,
                                        desktopPath));
                }
                
                // Remove the contents.
                for (int i = 0; i < contentsToDel.length; i++) {
                    // Each removal needs only the instance id; no position is involved.
                    actions.add(BookInstanceAction.removeNavigable(bookControl, 
                                        (NavigableInstanceId) contentsToDel[i],
                                        bookId,
                                        webApp, 
                                        portalPath, 
                                        desktopPath));
                }
                
                // Move the contents.
                for (int i = 0; i < contentsToMove.length; i++) {
                    // contentsToMovePos[i] is the target position for the i-th moved instance,
                    // paired by index.
                    actions.add(BookInstanceAction.moveNavigable(bookControl, 
                                        (NavigableInstanceId) contentsToMove[i], 
                                        contentsToMovePos[i], 
                                        bookId, 
                                        webApp, 
                                        portalPath, 
                                        desktopPath));
                }
                
                // Rename the bookinstances
                for (int i = 0; i < contentsToRename.length; i++) {
                    // Only book instances are renamed in this loop. Page instances are renamed in
                    // a later loop after the default navigable, and other id types are skipped in
                    // both loops.
                    Id id = contentsToRename[i];
                    // A BookDefinitionId throws IllegalStateException, which the general catch
                    // reports, so none of the queued actions run.
                    if (id instanceof BookInstanceId) {
                         actions.add(BookInstanceAction.rename(bookControl, 
                                        contentsToRenameTitles[i], 
                                        (BookInstanceId) contentsToRename[i], 
                                        webApp, 
                                        portalPath, 
                                        desktopPath));
                    }
                    else if (id instanceof BookDefinitionId) {
                        // Book definition ids are an illegal condition here.
                        throw new IllegalStateException();
                    }
                }

                // Set the default navigable id.
                if (defaultNavigableId != null) {
                    // The id is cast to NavigableInstanceId, so it must name an instance already
                    // in the book, not a definition.
                    actions.add(BookInstanceAction.setDefaultNavigable(bookControl, 
                                        (NavigableInstanceId) defaultNavigableId, 
                                        bookId, 
                                        webApp, 
                                        portalPath, 
                                        desktopPath));
                }
                
                // Rename the pageInstances
                for (int index = 0; index < contentsToRename.length; index++) {
                    Id id = contentsToRename[index];
                    // The title at the same index as the id; both rename loops rely on the two
                    // arrays lining up.
                    String newTitle = contentsToRenameTitles[index];
                    if (id instanceof PageInstanceId) {
                        actions.add(PageInstanceAction.rename(pageControl, 
                                            newTitle, 
                                            (PageInstanceId) id, 
                                            webApp, 
                                            portalPath, 
                                            desktopPath));                
                    }
                }
                // Execute the actions.
                pControl.executeActions(actions, context);
            }
            // Skipped when any exception is thrown above, so a failed save leaves the dialog open
            // with the error reported.
            Utilities.closeDialog(request);
        }
        catch (ToolsException e1)
        {
            // Each known failure type is logged with the localized action, the book resource name
            // and the submitted book title, and all end in the same update-pages error.
            PortalWelbeTiaLogger.cuResourceToolsException(
                                                    getUpdateAction(request),
                                                    getBookResource(request),
                                                    title, e1);
            Utilities.reportError(getUpdatePagesError(request), e1, request);
        }
        catch (NotEntitledException e1)
        {
            PortalWelbeTiaLogger.cuResourceNotEntitledException(
                                                    getUpdateAction(request),
                                                    getBookResource(request),
                                                    title, e1);
            Utilities.reportError(getUpdatePagesError(request), e1, request);
        }
        catch (ObjectNotFoundException e1)
        {
            PortalWelbeTiaLogger.cuResourceObjectNotFoundException(getUpdateAction(request),
                                                    getBookResource(request), 
                                                    title, 
                                                    e1);
            Utilities.reportError(getUpdatePagesError(request), e1, request);
        }
        catch (IllegalDependencyException e1)
        {
            PortalWelbeTiaLogger.cuResourceIllegalDependencyException(
                                                    getUpdateAction(request),
                                                    getBookResource(request),
                                                    title, e1);
            Utilities.reportError(getUpdatePagesError(request), e1, request);
        }
        catch (MissingDataException e1)
        {
            PortalWelbeTiaLogger.cuResourceMissingDataException(getUpdateAction(request),
                                                    getBookResource(request), 
                                                    title, 
                                                    e1);
            Utilities.reportError(getUpdatePagesError(request), e1, request);
        }
        catch (DuplicateObjectException e)
        {
            // Handled in the same way as the other typed failures, logged through the
            // duplicate-object entry.
            PortalWelbeTiaLogger.cuResourceDuplicateObjectException(
                                                    getUpdateAction(request),
                                                    getBookResource(request),
                                                    title, e);
            Utilities.reportError(getUpdatePagesError(request), e, request);
        }
        catch (Exception e1)
        {
            // Catches everything else, including the IllegalStateException from the rename loop
            // and any index or cast errors from the queueing loops.
            PortalWelbeTiaLogger.generalException(e1);
            Utilities.reportError(getUpdatePagesError(request), e1, request);
        }
        // The "success" forward is returned in every case; whether the save worked shows only
        // through reported errors and whether the dialog was closed.
        return forward;
    }
}
