/*
 * Page-flow controller for a visitor tool that arranges the contents of a portal book page. begin
 * reads the page and book instance ids from the request, and the JSPs then pull views, locked
 * placeholders, theme and layout lists, and search or browse results through the getters. Most of
 * the work is handed to ContentsHelper together with the portal controls. The flow is long-lived,
 * so the ids, the search criteria, the browse mode and the result count stay on the instance
 * between actions. Actions that change a page rely on begin having set pageInstId, and the search
 * getters read the criteria that search, remote or browse stored.
 */
package welbeTia.contents;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.NavigableInstanceId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PlaceableInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.PageView;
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
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.PageInstanceControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletInstanceControl;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;
import com.bea.welbetia.helpers.ContentSearchType;
import com.bea.welbetia.helpers.ContentsHelper;

import global.internal.AbstractBaseController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import wlp.tools.msgcat.PortalAdminToolsLogger;
import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 * A Controller for VisitorTool administration of book content.
 */
@ResourceBundlePath (bundlePath = "wlp.visitor.welbeTia.contents.ContentsController")
@Jpf.Controller(longLived = true)
public class ContentsController extends AbstractBaseController {
	private static final long serialVersionUID = 1L;

	private static final Debug DEBUG = Debug
	.getInstance(ContentsController.class);

	// Upper bounds passed to ContentsHelper when listing theme and layout definitions.
	private static final int THEME_RESULT_SIZE = 200;
	private static final int LAYOUT_RESULT_SIZE = 200;

	// Control Members
	protected BookInstanceControl bookControl;
	protected PortalControl portalControl;
	protected PageInstanceControl pageControl;
	protected PortletInstanceControl portletControl;
	// getSearchPortletDefinitions uses this control, while getPortletCategoryDefinitions uses
	// portletCategoryDefControl, which has the same type.
	protected PortletCategoryDefinitionControl portletCategoryControl;
	protected LookAndFeelDefinitionControl themeControl;
	protected LayoutDefinitionControl layoutControl;
	protected BookDefinitionControl bookDefControl;
	protected PortletDefinitionControl portletDefControl;
	protected PortletCategoryDefinitionControl portletCategoryDefControl;

	// Shared result limit for remote portlet, category, book and portlet queries.
	private static final int RESULT_SIZE = 200;

	// Set only by begin; when it is null, begin forwards to noBookId.
	protected BookInstanceId bookInstId;

	// Set by begin, changePage and changeLayout; it identifies the page that views, locks and
	// layout or save actions work on.
	protected PageInstanceId pageInstId;

	// changeBrowse flips this between PORTLETS and BOOKS.
	protected ContentSearchType browsePlaceables = ContentSearchType.PORTLETS; // default

	protected ContentSearchType defaultSearchContent = ContentSearchType.PORTLETS;

	// This initializer reads defaultSearchContent, so that field must stay declared above this
	// one.
	protected ContentSearchType searchContent = defaultSearchContent;

	// A null value means no filter; the browse getters rewrite this field, so later searches see
	// the rewritten value.
	protected String searchString = null;

	// Stays -1 until a numeric searchCategory parameter arrives, and is then kept across searches
	// that omit it or send a non-numeric value.
	protected int searchCategory = -1;

	// Total item count of the last book or portlet query, reset to 0 when that query returns no
	// page.
	protected int returnedResults = 0;

	// Read from the visitor state bean on each call, not cached on the controller; getPortalPath
	// works the same way.
	public String getDesktopPath() {
		VisitorStateBean bean = Utilities.getVisitorStateBean(getRequest());
		String desktopPath = bean.getDesktopPath();
		return desktopPath;
	}

	public String getPortalPath() {
		VisitorStateBean bean = Utilities.getVisitorStateBean(getRequest());
		String portalPath = bean.getPortalPath();
		return portalPath;
	}

	public ContentSearchType getBrowsePlaceables() {
		return browsePlaceables;
	}

	public BookInstanceId getBookInstId() {
		return bookInstId;
	}

	public PageInstanceId getPageInstId() {
		return pageInstId;
	}

	public void setPageInstId(PageInstanceId pageInstId) {
		this.pageInstId = pageInstId;
	}

	public String getSearchString() {
		return searchString;
	}

	public int getSearchCategory() {
		return searchCategory;
	}

	public int getReturnedResults() {
		return returnedResults;
	}

	public ContentSearchType getSearchContent() {
		return searchContent;
	}

	// Builds a resource context from the request's visitor mode and lets ContentsHelper look up
	// the view of the page in pageInstId.
	public PageView getCurrentPage() {
		ResourceContext context = ResourceContext.createResourceContext(
				getRequest(), (Utilities.isVisitorMode(getRequest())));

		String webApp = Utilities.getWebApp(getRequest());

		return ContentsHelper.getCurrentPage(pageControl, getPageInstId(),
				webApp, getPortalPath(), getDesktopPath(), context);

	}

	// Returns null when the control throws a ToolsException; the error is reported on the outer
	// request, not the scoped page-flow request.
	public BookView getBookView() {

		HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());

		ResourceContext context = ResourceContext.createResourceContext(
				getRequest(), (Utilities.isVisitorMode(getRequest())));

		String webApp = Utilities.getWebApp(getRequest());

		BookView view = null;

		try {
			view = bookControl.getBookView(bookInstId, webApp, PortalPath
					.createPortalPath(getPortalPath()), DesktopPath
					.createDesktopPath(getDesktopPath()), context);

		} catch (ToolsException e) {
			String key = PortalAdminToolsLogger.toolsException(e);			
			ToolsFrameworkUtilities
			.reportError(request, key, "wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer");
		}

		return view;
	}

	// Builds one edit ControlResource for the current page's definition label and desktop id, for
	// an entitlement check. If the page lookup fails, the error is reported and an empty list
	// comes back.
	public List getPageControlResource() {

		List<ControlResource> resources = new ArrayList<ControlResource>();

		HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());

		ResourceContext context = ResourceContext.createResourceContext(
				getRequest(), (Utilities.isVisitorMode(getRequest())));
		try {
			PageInstance pageInstance = pageControl.getPageInstance(
					getPageInstId(), context);

			DEBUG.out("pageInstace: ", pageInstance);

			VisitorStateBean bean = Utilities.getVisitorStateBean(getRequest());
			String desktopId = bean.getDesktopId();

			String appResource = ControlResource.createAppResourceId(
					desktopId, pageInstance.getPageDefinition()
					.getDefinitionLabel(), "Page");

			DEBUG.out("appResource: ", appResource);

			String libResource = ControlResource.createLibraryResourceId(
					"Page", desktopId , pageInstance
					.getPageDefinition().getDefinitionLabel());

			DEBUG.out("libResource: ", libResource);

			String appName = ApplicationHelper.getVersionedAppName();
			String webApp = ApplicationHelper.getWebAppName(getRequest());

			ControlResource editResource = new ControlResource(appName, webApp,
					appResource, libResource, "edit");

			DEBUG.out("editResource: ", editResource);

			resources.add(editResource);

		} catch (ToolsException e) {
			String key = PortalAdminToolsLogger.toolsException(e);			
			ToolsFrameworkUtilities
			.reportError(request, key, "wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer");
		}

		return resources;

	}

	// Debug-only step: when debugging is on, it fetches the book instance with visitor mode forced
	// to true and only logs whether it was found, ignoring any failure. The pages themselves come
	// from ContentsHelper under the request's real visitor mode.
	public PageView[] getBookContents() {

		ResourceContext context = ResourceContext.createResourceContext(
				getRequest(), (Utilities.isVisitorMode(getRequest())));

		String webApp = Utilities.getWebApp(getRequest());

		if (DEBUG.isOn()) {
			DEBUG.out("bookInstId = " + bookInstId);
			try {
				BookInstance bi = bookControl.getBookInstance(bookInstId,
						ResourceContext.createResourceContext(getRequest(),
						true));
				if (bi != null) {
					DEBUG.out("Found book instance: "
							+ bi.getBookInstanceId());
				} else {
					DEBUG.out("Book Instance not found.");
				}
			} catch (ToolsException e) {
				// Ignore if get the error here
			}
		}
		PageView[] pages = ContentsHelper.getBookContents(bookControl,
				bookInstId, webApp, getPortalPath(), getDesktopPath(), context);

		if (DEBUG.isOn()) {
			if (pages != null) {
				DEBUG.out("views.length = " + pages.length);
			} else {
				DEBUG.out("No views found");
			}
		}

		return pages;
	}

	// ContentsHelper returns the flags for the page in pageInstId.
	public boolean[] getLockedPlaceholders() {

		ResourceContext context = ResourceContext.createResourceContext(
				getRequest(), (Utilities.isVisitorMode(getRequest())));

		String webApp = Utilities.getWebApp(getRequest());

		boolean[] locked = ContentsHelper.getLockedPlaceholders(pageControl,
				getPageInstId(), webApp, getPortalPath(), getDesktopPath(),
				context);

		return locked;

	}

	// Theme and layout lists are requested per call for the current web app, capped at 200 each.
	public Iterator getThemeDefinitions() {

		HttpServletRequest request = getRequest();

		Iterator themes = ContentsHelper.getThemeDefinitions(themeControl,
				Utilities.getWebApp(request), request, THEME_RESULT_SIZE);

		return themes;
	}

	public Iterator getLayoutDefinitions() {

		HttpServletRequest request = getRequest();

		Iterator layouts = ContentsHelper.getLayoutDefinitions(layoutControl,
				Utilities.getWebApp(request), request.getLocale(), request,
				LAYOUT_RESULT_SIZE);

		return layouts;

	}

	@Jpf.Action(forwards = { 
			@Jpf.Forward(
					name = "success", 
					path = "dialog.jsp"
			),
			@Jpf.Forward(
					name = "noBookId", 
					path = "unavailable.jsp"
			),
			@Jpf.Forward(
					name = "error", 
					path = "/welbeTia/errors/error.jsp"
			)
	} )
	public Forward begin() {

		// The forward starts as error. A NumberFormatException while parsing either id stores the
		// exception under visitorException and leaves through error. The page id is applied before
		// the book id is parsed, so a bad book id still leaves pageInstId updated.
		HttpServletRequest request = getRequest();

		Forward forward = createActionForward("error");

		try {
			PageInstanceId pageIdz = Utilities.getPageInstanceId(request);
			DEBUG.out("pageId: ", pageIdz);
			this.setPageInstId(pageIdz);
		} catch (NumberFormatException e) {
			PortalWelbeTiaLogger.reportRequestParamParseError(e);
			request.setAttribute("visitorException", e);
			return createActionForward("error");
		}

		try {
			bookInstId = Utilities.getBookInstanceId(request);
			DEBUG.out("bookId: ", bookInstId);
		} catch (NumberFormatException nfe) {
			PortalWelbeTiaLogger.reportRequestParamParseError(nfe);
			request.setAttribute("visitorException", nfe);
			return createActionForward("error");
		}

		// A missing id, as opposed to an unparseable one, leads to unavailable.jsp through
		// noBookId.
		if ((pageInstId == null) || (bookInstId == null)) {
			forward = createActionForward("noBookId");
		} else {
			forward = createActionForward("success");
		}

		return forward;
	}

	@Jpf.Action(forwards = @Jpf.Forward(
			name = "success", 
			path = "arrange.jsp"
	)
	)
	public Forward changePage() {
		HttpServletRequest request = getRequest();
		String newPage = request.getParameter("newPageId");

		Forward forward = createActionForward("success");

		NavigableInstanceId newId = null;

		if (newPage != null) {
			try {
				newId = (NavigableInstanceId) Utilities.parseId(newPage);
			} catch (IllegalArgumentException e) {
				PortalWelbeTiaLogger.reportRequestParamParseError(e);
			}
		}
		if (newId != null) {
			if (newId instanceof PageInstanceId) {
				setPageInstId((PageInstanceId) newId);
			}
		}

		return forward;
	}

	@Jpf.Action(forwards = @Jpf.Forward(
			name = "success", 
			path = "add_search.jsp"
	)
	)
	public Forward search() {

		setSearchCriteria();

		return createActionForward("success");
	}

	@Jpf.Action(forwards = @Jpf.Forward(
			name = "success", 
			path = "add_remote.jsp"
	)
	)
	public Forward remote() {

		setSearchCriteria();

		return createActionForward("success");
	}

	@Jpf.Action(forwards = @Jpf.Forward(
			name = "success", 
			path = "add_browse.jsp"
	)
	)
	public Forward browse() {

		setSearchCriteria();

		return createActionForward("success");
	}

	// searchString is overwritten even when the parameter is absent, so it becomes null.
	// searchType must match a ContentSearchType constant name exactly, because Enum.valueOf throws
	// IllegalArgumentException for any other name and nothing here catches it. An absent type
	// falls back to PORTLETS.
	private void setSearchCriteria() {

		HttpServletRequest request = getRequest();

		searchString = request.getParameter("searchString");

		String searchCategoryVal = request.getParameter("searchCategory");

		try {
			if (searchCategoryVal != null) {
				searchCategory = Integer.parseInt(searchCategoryVal);
			}
		} catch (NumberFormatException nfe) {
			// Swallow exception - the previous category stays.
		}

		String searchType = request.getParameter("searchType");

		if (searchType == null) {
			searchContent = defaultSearchContent;
		} else {
			searchContent = Enum.valueOf(ContentSearchType.class,
					searchType);
		}

	}

	@Jpf.Action(forwards = @Jpf.Forward(
			name = "success", 
			path = "arrange.jsp"
	)
	)
	public Forward changeTheme() {

		HttpServletRequest request = getRequest();

		String placeableParam = request.getParameter("placeableId");
		String themeParam = request.getParameter("themeId");

		// Placeable ID has format of placeableid_uniqueid
		String[] fragments = placeableParam.split("_");

		placeableParam = fragments[0] + "_" + fragments[1];
		String uniqueId = fragments[2];

		PlaceableInstanceId placeableId = null;
		int themeId = -1;

		try {
			placeableId = (PlaceableInstanceId) Utilities
			.parseId(placeableParam);
			// NumberFormatException extends IllegalArgumentException, so a non-numeric themeId is
			// caught here too and leaves themeId at -1.
			themeId = Integer.parseInt(themeParam);
		} catch (IllegalArgumentException e) {
			PortalWelbeTiaLogger.reportRequestParamParseError(e);
		}

		String webApp = Utilities.getWebApp(request);

		return ContentsHelper.changeTheme(bookControl, portletControl,
				placeableId, themeId, webApp, getPortalPath(),
				getDesktopPath(), ResourceContext.createResourceContext(
						request, (Utilities
								.isVisitorMode(getRequest()))),
								uniqueId);
	}

	@Jpf.Action(forwards = @Jpf.Forward(
			name = "success", 
			path = "arrange.jsp"
	)
	)
	public Forward changeLayout() {

		ResourceContext context = ResourceContext.createResourceContext(
				getRequest(), (Utilities.isVisitorMode(getRequest())));

		String webApp = Utilities.getWebApp(getRequest());

		Forward forward = ContentsHelper.changeLayout(pageControl,
				getPageInstId(), webApp, getPortalPath(), getDesktopPath(),
				context);

		// Read after the helper call because the helper sets it. If the attribute is absent,
		// pageInstId becomes null.
		PageInstanceId tmpPageInstId = (PageInstanceId) getRequest()
		.getAttribute("updatedPageId");

		setPageInstId(tmpPageInstId);

		return forward;

	}

	@Jpf.Action(forwards = @Jpf.Forward(
			name = "success", 
			path = "add_browse.jsp"
	)
	)
	public Forward changeBrowse() {

		// reset search string
		searchString = null;

		if (browsePlaceables.equals(ContentSearchType.PORTLETS)) {

			browsePlaceables = ContentSearchType.BOOKS;

		} else if (browsePlaceables.equals(ContentSearchType.BOOKS)) {

			browsePlaceables = ContentSearchType.PORTLETS;

		} else { // default
			browsePlaceables = ContentSearchType.PORTLETS;
		}

		return createActionForward("success");
	}

	@Jpf.Action(forwards = @Jpf.Forward(
			name = "success", 
			path = "../pages/PagesController.jpf"
	)
	)
	public Forward editBook() {
		return createActionForward("success");
	}

	@Jpf.Action(forwards = @Jpf.Forward(
			name = "success", 
			path = "arrange.jsp"
	)
	)
	public Forward saveChanges() {

		HttpServletRequest request = getRequest();

		String portalPath = getPortalPath();
		String desktopPath = getDesktopPath();
		String webApp = Utilities.getWebApp(request);
		ResourceContext resourceContext = ResourceContext
		.createResourceContext(request, Utilities
				.isVisitorMode(request));
		// The community is identified by a desktop definition built from web app, portal path and
		// desktop path.
		CommunityURI communityURI = CommunityURI
		.createCommunityURI(DesktopDefinitionId
				.createDesktopDefinitionId(webApp,
						portalPath,
						desktopPath));
		CommunityContext communityContext = CommunityContext
		.getCommunityContext(request,
				communityURI);
		if (null != communityContext) {
			resourceContext.setCommunityAdmin(communityContext
					.getMembership());
		}

		return ContentsHelper.saveChanges(pageControl, bookControl,
				portletControl, portalControl, getPageInstId(), webApp,
				portalPath, desktopPath, resourceContext, getResponse());
	}

	// Uses the stored searchString as is, including null.
	public Iterator getRemotePortlets() {
		return ContentsHelper.getRemoteContents(getRequest(), searchString,
				RESULT_SIZE);
	}

	// Category definitions are localized using the request locale.
	public Iterator getPortletCategoryDefinitions() {

		HttpServletRequest request = getRequest();

		Locale locale = request.getLocale();
		String webApp = Utilities.getWebApp(request);

		Iterator categoryDefs = ContentsHelper.getPortletCategoryDefinitions(
				portletCategoryDefControl, webApp, locale, request,
				RESULT_SIZE);

		return categoryDefs;
	}

	// A blank searchString is normalized to null and written back to the field, and then book
	// names are matched with BEGINS_WITH. When there is no page this returns null and sets
	// returnedResults to 0; otherwise returnedResults takes the total count and the first page is
	// returned.
	public Iterator getBrowseBookDefinitions() {

		Iterator books = null;

		HttpServletRequest request = getRequest();

		String webApp = Utilities.getWebApp(request);

		BookSearchCriteria searchCriteria = new BookSearchCriteria(webApp,
				true);

		// Make certain we do not have an empty string search
		searchString = ((searchString != null) && (!searchString.trim()
				.equals(""))) ? searchString : null;

		PagedResult results = ContentsHelper.getBookDefinitions(bookDefControl,
				searchCriteria, request, RESULT_SIZE, searchString,
				FilterMethod.BEGINS_WITH, true);

		if (results.hasNextPage()) {
			returnedResults = results.getTotalItemCount();
			books = results.nextPage();
		} else { // reset count
			returnedResults = 0;
		}

		return books;

	}

	// Keeps only the first character of the search and writes it back, so "Weather" becomes "W"
	// and later searches in this flow also see "W". A blank or null search becomes null.
	public Iterator getBrowsePortletDefinitions() {

		HttpServletRequest request = getRequest();

		Locale locale = request.getLocale();
		String webApp = Utilities.getWebApp(request);

		Iterator portlets = null;

		// browse by the first character only; a blank search becomes null
		searchString = (searchString == null)
		|| (searchString.trim().length() == 0) ? null : searchString
				.substring(0, 1);

		portlets = ContentsHelper.getPortletDefinitionsBrowsed(webApp, locale,
				request, RESULT_SIZE, searchString);

		return portlets;
	}

	// Matches with CONTAINS on the stored searchString, which may be null, and returns null when
	// no page comes back.
	public Iterator getSearchBookDefinitions() {

		HttpServletRequest request = getRequest();

		String webApp = Utilities.getWebApp(request);

		Iterator books = null;

		BookSearchCriteria criteria = new BookSearchCriteria(webApp, true);

		PagedResult results = ContentsHelper.getBookDefinitions(bookDefControl,
				criteria, request, RESULT_SIZE, searchString,
				FilterMethod.CONTAINS, false);

		if (results.hasNextPage()) {
			returnedResults = results.getTotalItemCount();
			books = results.nextPage();
		} else { // reset count
			returnedResults = 0;
		}

		return books;
	}

	// Starts from an empty iterator, so callers never get null here, and both a null result and an
	// empty result leave it in place. searchCategory is passed along to filter by category.
	public Iterator getSearchPortletDefinitions() {

		HttpServletRequest request = getRequest();

		Locale locale = request.getLocale();
		String webApp = Utilities.getWebApp(request);

		Iterator portlets = Collections.emptyList().iterator();

		PagedResult results = ContentsHelper.getPortletDefinitionsSearched(
				portletDefControl, portletCategoryControl, webApp, locale,
				request, RESULT_SIZE, searchString, FilterMethod.CONTAINS,
				searchCategory);

		if ((results != null) && results.hasNextPage()) {
			returnedResults = results.getTotalItemCount();
			portlets = results.nextPage();
		} else { // reset count
			returnedResults = 0;
		}

		return portlets;
	}
}
