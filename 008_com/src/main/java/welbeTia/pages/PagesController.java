/*
 * Page-flow controller for a dialog that adds pages or books to a portal book, arranges them, and
 * changes the desktop theme. The begin action reads the book instance id and the parent navigable
 * from the request. Because the controller is long-lived, it keeps them in fields that later
 * actions and the JSP-facing getters read. The getters combine that state with the desktop and
 * portal paths from the visitor state bean and delegate to PagesHelper to list book, page, layout
 * and theme definitions. The search, browse and changeBrowse actions rewrite the search string and
 * search-type fields between requests, and saveChanges and changeTheme let PagesHelper pick their
 * forward.
 */
package welbeTia.pages;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.NavigableInstanceId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.search.PageSearchCriteria;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.servlets.entitlements.ControlResource;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.portal.controls.PageInstanceControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;
import com.bea.welbetia.helpers.NavigableTypes;
import com.bea.welbetia.helpers.PageSearchType;
import com.bea.welbetia.helpers.PagesHelper;

import global.internal.AbstractBaseController;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import weblogic.i18n.Localizer;
import weblogic.i18ntools.L10nLookup;

import wlp.tools.msgcat.PortalAdminToolsLogger;
import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 * The control logic for the Pages dialog. This dialog initiates page and theme
 * arranging. It also receives control events from the arrange dialog.
 */
@Jpf.Controller(longLived = true)
public class PagesController extends AbstractBaseController {

    private static final long serialVersionUID = 1L;

    /**
     * Traces the ids and resource strings that begin and getBookControlResource compute.
     */
    private static final Debug DEBUG = Debug.getInstance(PagesController.class);

    /**
     * Page size for theme lists and also for both book-definition lists, so each returns at most
     * 200 entries.
     */
    private static final int THEME_RESULT_SIZE = 200;

    /**
     * Page size for the page-definition lists.
     */
    public static final int NAVIGABLE_RESULT_SIZE = 200;

    // Determines size of layout list
    private static final int LAYOUT_RESULT_SIZE = 200;

    // JPF controls
    protected PortalControl portalControl;

    /**
     * Like the other controls, this one is handed to PagesHelper rather than used here; only
     * bookControl is also called directly, in getBookControlResource.
     */
    protected BookDefinitionControl bookDefControl;

    protected BookInstanceControl bookControl;

    protected LayoutDefinitionControl layoutDefControl;

    protected PageDefinitionControl pageDefControl;

    protected PageInstanceControl pageControl;

    protected LookAndFeelDefinitionControl themeControl;

    protected DesktopDefinitionControl desktopControl;

    /**
     * Written by begin and read by getCurrentBook, getBookControlResource, createPage and
     * saveChanges, so those only see a book after begin has run.
     */
    private BookInstanceId bookInstanceId;

    protected NavigableTypes parentNavigableType;

    /**
     * Filled only when begin found a navigable type; otherwise it keeps whatever value it had from
     * an earlier request.
     */
    protected NavigableInstanceId parentNavigableId;

    protected String searchString;

    /**
     * Flipped between PAGES and BOOKS by changeBrowse to pick what the browse shuttle shows.
     */
    protected PageSearchType browsePages = PageSearchType.PAGES;

    /**
     * Fallback for searchPages when a search or browse request carries no searchType parameter.
     */
    protected PageSearchType defaultSearchPages = PageSearchType.PAGES;

    protected PageSearchType searchPages = PageSearchType.PAGES;

    protected BookInstanceId getBookInstanceId() {
        return bookInstanceId;
    }

    protected void setBookInstanceId(BookInstanceId bookInstanceId) {
        // A null id or one equal to -1 prints the current stack to standard error as a trace of
        // the caller, but the value is still stored.
        if (bookInstanceId == null || bookInstanceId.getId() == -1) {
            Exception e = new Exception();
            e.printStackTrace();
        }
        this.bookInstanceId = bookInstanceId;
    }

    public String getDesktopPath() {
        // Read from the visitor state bean on every call instead of being cached, so it follows
        // the bean for the current request.
        VisitorStateBean bean = Utilities.getVisitorStateBean(getRequest());
        String desktopPath = bean.getDesktopPath();
        return desktopPath;
    }

    public String getPortalPath() {
        VisitorStateBean bean = Utilities.getVisitorStateBean(getRequest());
        String portalPath = bean.getPortalPath();
        return portalPath;
    }

    public NavigableInstanceId getParentNavigableId() {
        return parentNavigableId;
    }

    public String getSearchString() {
        return searchString;
    }

    public PageSearchType getBrowsePages() {
        return browsePages;
    }

    public PageSearchType getSearchPages() {
        return searchPages;
    }

    public List getBookControlResource() {
        // The list holds at most one entry, the edit resource for the current book.
        List<ControlResource> resources = new ArrayList<ControlResource>();
        // Errors are reported on the outer request, while the resource context below is built from
        // the scoped request.
        HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());
        ResourceContext context = ResourceContext.createResourceContext(getRequest(),
                Utilities.isVisitorMode(getRequest()));
        try {
            BookInstance bookInstance = bookControl.getBookInstance(getBookInstanceId(), context);
            DEBUG.out("pageInstace: ", bookInstance);
            VisitorStateBean bean = Utilities.getVisitorStateBean(getRequest());
            String desktopId = bean.getDesktopId();
            // Both ids come from the desktop id, the book definition label and the type "Book",
            // but the two factory calls take these arguments in different orders.
            String appResource = ControlResource.createAppResourceId(desktopId, bookInstance.getBookDefinition()
                    .getDefinitionLabel(), "Book");
            DEBUG.out("appResource: ", appResource);
            String libResource = ControlResource.createLibraryResourceId("Book", desktopId, bookInstance
                    .getBookDefinition().getDefinitionLabel());
            DEBUG.out("libResource: ", libResource);
            String appName = ApplicationHelper.getVersionedAppName();
            String webApp = ApplicationHelper.getWebAppName(getRequest());
            // Binds the app and library resource ids to the "edit" action under the versioned
            // application and web-app names.
            ControlResource editResource = new ControlResource(appName, webApp, appResource, libResource, "edit");
            DEBUG.out("editResource: ", editResource);
            resources.add(editResource);
        } catch (ToolsException e) {
            // On a lookup failure the error is reported and the empty list is returned, so callers
            // get no edit resource.
            String key = PortalAdminToolsLogger.toolsException(e);
            ToolsFrameworkUtilities.reportError(request, key, "wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer");
        }
        return resources;
    }

    public BookView getCurrentBook() {
        ResourceContext context = ResourceContext.createResourceContext(getRequest(),
                Utilities.isVisitorMode(getRequest()));
        String portalPath = getPortalPath();
        String desktopPath = getDesktopPath();
        String webApp = Utilities.getWebApp(getRequest());
        // Resolves the stored book id against the current web app, portal and desktop paths.
        return PagesHelper.getCurrentBook(bookControl, getBookInstanceId(), webApp, portalPath, desktopPath, context);
    }

    public Iterator getBrowseBookDefinitions() {
        HttpServletRequest request = getRequest();
        String webApp = Utilities.getWebApp(request);
        BookSearchCriteria criteria = new BookSearchCriteria(webApp);
        criteria.setPublicOnly(true);
        // A blank or whitespace-only string such as "  " becomes null and is written back to the
        // field, so later reads also see no filter.
        searchString = (searchString != null && !searchString.trim().equals("")) ? searchString : null;
        PagedResult res = PagesHelper.getBookDefinitions(bookDefControl, criteria, getRequest(), THEME_RESULT_SIZE,
                searchString, FilterMethod.BEGINS_WITH, true);
        Iterator i = null;
        // Only the first page of results is returned, and the result is null when there is no
        // result or no page.
        if (res != null && res.hasNextPage()) {
            i = res.nextPage();
        }
        return i;
    }

    public Iterator getSearchBookDefinitions() {
        HttpServletRequest request = getRequest();
        String webApp = Utilities.getWebApp(request);
        BookSearchCriteria criteria = new BookSearchCriteria(webApp);
        criteria.setPublicOnly(true);
        // Matches names that contain the search string instead of beginning with it, and the
        // string is passed as the request supplied it, without the blank-to-null step.
        PagedResult res = PagesHelper.getBookDefinitions(bookDefControl, criteria, getRequest(), THEME_RESULT_SIZE,
                searchString, FilterMethod.CONTAINS, true);
        Iterator i = null;
        if (res != null && res.hasNextPage()) {
            i = res.nextPage();
        }
        return i;
    }

    public Iterator getBrowsePageDefinitions() {
        HttpServletRequest request = getRequest();
        Locale locale = request.getLocale();
        String webApp = Utilities.getWebApp(request);
        PageSearchCriteria criteria = new PageSearchCriteria(webApp, true);
        // Same blank-to-null normalisation as the browse-books list, also stored back into the
        // field.
        searchString = (searchString != null && !searchString.trim().equals("")) ? searchString : null;
        Iterator result = PagesHelper.getPageDefinitions(pageDefControl, criteria, locale, request,
                NAVIGABLE_RESULT_SIZE, searchString, FilterMethod.BEGINS_WITH, true);
        return result;
    }

    public Iterator getSearchPageDefinitions() {
        HttpServletRequest request = getRequest();
        Locale locale = request.getLocale();
        String webApp = Utilities.getWebApp(request);
        PageSearchCriteria criteria = new PageSearchCriteria(webApp, true);
        // Unlike the browse variant, this criteria object is also limited to public definitions.
        criteria.setPublicOnly(true);
        Iterator page = PagesHelper.getPageDefinitions(pageDefControl, criteria, locale, request, NAVIGABLE_RESULT_SIZE,
                searchString, FilterMethod.CONTAINS, false);
        return page;
    }

    public Iterator getLayoutDefinitions() {
        HttpServletRequest request = getRequest();
        Locale locale = request.getLocale();
        String webApp = Utilities.getWebApp(request);
        // Layout list, capped at 200 entries and localised with the request locale.
        return PagesHelper.getLayoutDefinitions(layoutDefControl, webApp, locale, request, LAYOUT_RESULT_SIZE);
    }

    public Iterator getThemeDefinitions() {
        HttpServletRequest request = getRequest();
        String webApp = Utilities.getWebApp(request);
        return PagesHelper.getThemeDefinitions(themeControl, webApp, request, THEME_RESULT_SIZE);
    }

    /**
     * Start action for the dialog.
     * 
     * Reads the book id and the parent navigable from the request. Has
     * forwards to dialog.jsp, unavailable.jsp and error.jsp.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "dialog.jsp"),
            @Jpf.Forward(name = "noBookId", path = "unavailable.jsp"),
            @Jpf.Forward(name = "error", path = "/welbeTia/errors/error.jsp") })
    public Forward begin() {
        // Order matters: the book id and the parent navigable are read first, then the dialog is
        // opened only when a book id exists.
        HttpServletRequest request = getRequest();
        try {
            setBookInstanceId(Utilities.getBookInstanceId(request));
            DEBUG.out("bookInstanceId: " + getBookInstanceId());
            parentNavigableType = Utilities.getNavigableType(request);
            DEBUG.out("parentNavigableType: " + parentNavigableType);
            // The parent id is looked up only for a known navigable type, because that type
            // selects how it is parsed.
            if (parentNavigableType != null) {
                parentNavigableId = Utilities.getParentNavigableId(request, parentNavigableType);
                DEBUG.out("parentNavigableId: " + parentNavigableId);
            }
        } catch (NumberFormatException e) {
            // A malformed numeric request parameter is logged and stored as visitorException for
            // the error page.
            PortalWelbeTiaLogger.reportRequestParamParseError(e);
            request.setAttribute("visitorException", e);
            return createActionForward("error");
        }
        // With no book id the dialog cannot work on anything, so the visitor is sent to the
        // unavailable page and the dialog is not opened.
        if (getBookInstanceId() == null) {
            return createActionForward("noBookId");
        }
        try {
            Utilities.openDialog(request);
        } catch (UnsupportedEncodingException e) {
            // Decoding failures while opening the dialog are reported the same way as parse
            // failures.
            PortalWelbeTiaLogger.reportDecodingError(e);
            request.setAttribute("visitorException", e);
            return createActionForward("error");
        }
        return createActionForward("success");
    }

    /**
     * Changes the theme of the desktop.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "arrange.jsp") })
    public Forward changeTheme() {
        HttpServletRequest request = getRequest();
        String portalPath = getPortalPath();
        String desktopPath = getDesktopPath();
        String webApp = Utilities.getWebApp(request);
        // PagesHelper performs the theme change and returns the forward itself, using a resource
        // context built for visitor or admin mode.
        return PagesHelper.doChangeTheme(bookControl, pageControl, portalControl, webApp, portalPath, desktopPath,
                ResourceContext.createResourceContext(request, Utilities.isVisitorMode(getRequest())));
    }

    /**
     * Creates page using type and name of selected page
     * definition/instance/book.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "arrange.jsp"),
            @Jpf.Forward(name = "error", path = "add_browse.jsp") })
    public Forward createPage() {
        // The outer request supplies the locale, web app and selection parameters for page
        // creation, not the scoped page-flow request.
        HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());
        Locale locale = request.getLocale();
        String webApp = Utilities.getWebApp(request);
        // Success is assumed, and the forward is switched to error only if creation throws.
        Forward f = createActionForward("success");
        try {
            PagesHelper.createPage(portalControl, pageDefControl, bookControl, getBookInstanceId(), webApp, locale,
                    request);
        } catch (Exception e) {
            String key = PortalWelbeTiaLogger.exceptionCreatingPage(e);
            // The message is localised with the scoped request's locale from the catalog that the
            // logger key belongs to.
            Localizer loc = L10nLookup.getLocalizer(getRequest().getLocale(),
                    "wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer");
            // The message body is formatted with no arguments, and the result is placed on the
            // scoped request for add_browse.jsp.
            String body = MessageFormat.format(loc.getBody(key), new Object[0]);
            getRequest().setAttribute("visitorErrorMessage", body);
            f = createActionForward("error");
        }
        return f;
    }

    /**
     * Toggles between books and page navigators in the shuttle.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "add_browse.jsp") })
    public Forward changeBrowse() {
        // Switching views clears the filter so the new list starts unfiltered.
        searchString = null;
        // PAGES and BOOKS swap, and any other type falls back to PAGES.
        if (browsePages.equals(PageSearchType.PAGES)) {
            browsePages = PageSearchType.BOOKS;
        } else if (browsePages.equals(PageSearchType.BOOKS)) {
            browsePages = PageSearchType.PAGES;
        } else {
            browsePages = PageSearchType.PAGES;
        }
        return createActionForward("success");
    }

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "add_search.jsp") })
    public Forward search() {
        // Shares criteria parsing with browse, and the two differ only in the page they forward
        // to.
        setSearchCriteria();
        return createActionForward("success");
    }

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "add_browse.jsp") })
    public Forward browse() {
        setSearchCriteria();
        return createActionForward("success");
    }

    private void setSearchCriteria() {
        HttpServletRequest request = getRequest();
        // A missing parameter sets searchString to null, clearing any earlier filter.
        searchString = request.getParameter("searchString");
        String searchType = request.getParameter("searchType");
        if (searchType == null) {
            searchPages = defaultSearchPages;
        } else {
            // The parameter must match a PageSearchType constant name exactly, for example
            // "BOOKS"; any other value makes Enum.valueOf throw IllegalArgumentException.
            searchPages = Enum.valueOf(PageSearchType.class, searchType);
        }
    }

    /**
     * Passes control to the arrange page for the shuffler code that actually
     * adds the pages.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "arrange.jsp") })
    public Forward addPages() {
        // No server work happens here; the arrange page performs the additions.
        return createActionForward("success");
    }

    /**
     * Do changes from the arrange dialog (pages, layout, capacity) and flush
     * them.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "arrange.jsp"),
            @Jpf.Forward(name = "returnToParent", path = "../contents/ContentsController.jpf"),
            @Jpf.Forward(name = "noBookId", path = "unavailable.jsp"),
            @Jpf.Forward(name = "error", path = "/welbeTia/errors/error.jsp") })
    public Forward saveChanges() {
        HttpServletRequest request = getRequest();
        String portalPath = getPortalPath();
        String desktopPath = getDesktopPath();
        String webApp = Utilities.getWebApp(request);
        ResourceContext resourceContext = ResourceContext.createResourceContext(request,
                Utilities.isVisitorMode(request));
        // When the desktop belongs to a community, pass the community membership on as admin
        CommunityURI communityURI = CommunityURI.createCommunityURI(DesktopDefinitionId.createDesktopDefinitionId(
                webApp, portalPath, desktopPath));
        CommunityContext communityContext = CommunityContext.getCommunityContext(request, communityURI);
        if (null != communityContext) {
            // Membership is attached only when a community context exists for the request, and
            // otherwise the save runs with the plain resource context.
            resourceContext.setCommunityAdmin(communityContext.getMembership());
        }
        // PagesHelper applies and flushes the arrange changes for the stored book and chooses
        // among the declared forwards.
        return PagesHelper.doSaveChanges(bookControl, portalControl, pageControl, getBookInstanceId(), webApp,
                portalPath, desktopPath, resourceContext);
    }

    /**
     * Leaves the arrange dialog without saving and returns to the contents
     * dialog.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "../contents/ContentsController.jpf") })
    public Forward cancelChanges() {
        // Performs no work and only forwards back to the contents dialog.
        return createActionForward("success");
    }

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "../contents/ContentsController.jpf") })
    public Forward editContents() {
        return createActionForward("success");
    }

    /**
     * Re-enters begin through begin.do, so the book id and navigable are read again from the
     * request.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
    public Forward editPages() {
        return createActionForward("success");
    }

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
    public Forward editPrimaryBook() {
        HttpServletRequest request = getRequest();
        // The primary book is resolved through the desktop control from the current request and
        // may be null.
        BookInstanceId bInstId = PagesHelper.getPrimaryBook(desktopControl, getRequest());
        if (bInstId != null) {
            // The id is stored as a decimal string, for example 42 becomes "42", and nothing is
            // set when no primary book was found.
            request.setAttribute("bookId", "" + bInstId.getId());
        }
        return createActionForward("success");
    }
}
