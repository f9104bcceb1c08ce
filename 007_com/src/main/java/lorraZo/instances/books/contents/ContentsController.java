/*
 * Serves the page flow that shows and edits the contents of the book instance selected in the
 * tools tree. Each action reads the selected book instance id from the session, and returns the
 * invalidBookInstId forward to index.jsp when the id cannot be parsed. Each action also builds
 * portal and desktop paths from the tree taxonomy before delegating to a BookHelper, PageHelper or
 * SharedActions call. The editing actions and begin declare success forwards to getResources.do,
 * which rebuilds the book view and the add-to-book search. searchForContents sets a one-shot
 * newSearch flag that the next getResources consumes.
 */
package lorraZo.instances.books.contents;

import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.common.BookSearchType;
import com.bea.jsptools.portal.forms.BookResourceForm;
import com.bea.jsptools.portal.forms.PageResourceForm;
import com.bea.jsptools.portal.helpers.BookHelper;
import com.bea.jsptools.portal.helpers.PageHelper;
import com.bea.jsptools.portal.helpers.SharedActions;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.view.BookView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.MenuDefinitionControl;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;
import lorraZo.common.books.BaseBookController;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * <p>Controller for the book contents page flow.  The lookups of available
 * menus, themes, and layouts are overridden here so that they use the
 * controls of this controller.
 * </p>
 */
@Jpf.Controller
public class ContentsController extends BaseBookController {
  private static final long serialVersionUID = 1L;

  /**
   * These controls are handed to the helper calls below; none of them is assigned in this class.
   */
  private PortalControl portalControl;
  private BookInstanceControl bookControl;
  private BookDefinitionControl bookDefControl;
  private PageDefinitionControl pageDefControl;
  /**
   * These protected controls serve only the matching getAvailableMenus, getAvailableThemes and
   * getAvailableLayouts lookups.
   */
  protected MenuDefinitionControl menuControl;
  protected LookAndFeelDefinitionControl themeControl;
  protected LayoutDefinitionControl layoutControl;

  /**
   * Search state kept on the controller between requests. searchType starts as BOOKS and changes
   * in getResources, searchString is set by searchForContents, and newSearch is cleared by the
   * next getResources.
   */
  protected BookSearchType searchType = BookSearchType.BOOKS;
  protected String searchString = "";
  protected boolean newSearch = false;

  /**
   * Returns the add-to-book search type as last set by getResources, or BOOKS if getResources has
   * not changed it.
   */
  public BookSearchType getSearchType() {
    return searchType;
  }

  /**
   * Rebuilds the view of the selected book instance and passes it to BookHelper.doShowContents
   * together with the search settings, then adds the available locales to the forward that call
   * returns.
   */
  @Override
  @Jpf.Action(forwards = {
      @Jpf.Forward(name = "success", path = "contents.jsp", actionOutputs = {
          @Jpf.ActionOutput(name = "book", type = BookView.class),
          @Jpf.ActionOutput(name = "sysLocales", type = Map.class) }),
      @Jpf.Forward(name = "invalidBookInstId", path = "index.jsp") })
  public Forward getResources(BookResourceForm form) {

    HttpServletRequest outerRequest = getOuterRequest();
    HttpSession session = getSession();
    //  holds book instance id value
    int bookInstId = 0;

    // The taxonomy of the selected tree node determines the portal and desktop paths passed to
    // every helper call.
    TreeStateBean bean = TreeStateBean.getTreeStateBean(getRequest());
    String portalPath = PortalUtilities.getPortalPath(bean.getSelectedTaxonomy());
    String desktopPath = PortalUtilities.getDesktopPath(bean.getSelectedTaxonomy(), getRequest() );
    String webApp = BookHelper.currentWebApp(session);
    Locale locale = getPortalLocale(outerRequest);
    // The query string, filter method and a portal resource context in the portal locale drive the
    // contents search. The plain context built below is used for the book lookup.
    String queryString = BasePortal.getQueryString(form);
    String filterMethod = BasePortal.getFilterMethod(form);
    ResourceContext contentsSearchContext =
        getPortalResourceContext(locale,outerRequest);
    //  parse the bookInstId from session
    try {
      // A selection that does not parse as a number is logged with the selected node id and sends
      // the user to index.jsp instead of the contents page.
      bookInstId = BookHelper.selectedBookId(session);
    } catch (NumberFormatException ne) {
      PortalAdminToolsLogger.numberFormatException( BookHelper.selectedNodeId( getSession() ), ne );
      return createActionForward("invalidBookInstId");
    }

    // create a BookInstanceId using the BookInstanceId passed
    // get the BookView for this instance
    ResourceContext context =
      ResourceContext.createResourceContext(getRequest(), false);
    BookView view = BookHelper.getBookView(bookControl,
                                    new BookInstanceId(bookInstId),
                                    webApp, portalPath, desktopPath, context);

    // The request parameter wins and is also copied into the form; otherwise the form's stored
    // type is used. With neither present, the previous searchType stays.
    if (outerRequest.getParameter("addToBookSearchType") != null) {
      searchType = BookSearchType.valueOf(outerRequest.getParameter("addToBookSearchType"));
      form.setAddSearchType(outerRequest.getParameter("addToBookSearchType"));
    } else if (form.getAddSearchType() != null) {
      searchType = BookSearchType.valueOf(form.getAddSearchType());
    }

    // This is a read-and-clear step. After searchForContents, the next getResources passes true
    // and a later refresh passes false.
    boolean isNewSearch = newSearch;
    newSearch = false;

    Forward f = BookHelper.doShowContents(view, bookDefControl, pageDefControl,
        contentsSearchContext, locale, queryString, filterMethod, bean.getSelectedTaxonomy(), context, form.getAddSearchCriteria(), searchType, isNewSearch, this);

    // Locales are added to whatever forward the helper returned, whether or not it is the success
    // forward.
    getAvailableLocales(getRequest(), f);
    return f;
  }

  /**
   * Saves the contents of the selected book instance through BookHelper.doUpdateContents, which
   * gets both the book and portal controls.
   */
  @Jpf.Action(forwards = {
      @Jpf.Forward(name = "success", path = "getResources.do"),
      @Jpf.Forward(name = "invalidBookInstId", path = "index.jsp") })
  protected Forward updateContents() {
    HttpSession session = getSession();
    //  holds book instance id value
    int bookInstId = 0;

    TreeStateBean bean = TreeStateBean.getTreeStateBean(getRequest());
    String portalPath = PortalUtilities.getPortalPath(bean.getSelectedTaxonomy());
    String desktopPath = PortalUtilities.getDesktopPath(bean.getSelectedTaxonomy(), getRequest() );
    String webApp = BookHelper.currentWebApp(session);

    //  parse the bookInstId from session
    try {
      bookInstId = BookHelper.selectedBookId(session);
    } catch (NumberFormatException ne) {
      PortalAdminToolsLogger.numberFormatException( BookHelper.selectedNodeId( getSession() ), ne );
      return createActionForward("invalidBookInstId");
    }

    ResourceContext context =
      ResourceContext.createResourceContext(getRequest(), false);
    return BookHelper.doUpdateContents(bookControl, portalControl,
                                       new BookInstanceId(bookInstId),
                                       webApp, portalPath, desktopPath, context);
  }


  /**
  * <P>Updates the default element in the contents book.</P>
  */
 @Jpf.Action(forwards = {
     @Jpf.Forward(name = "success", path = "getResources.do"),
     @Jpf.Forward(name = "invalidBookInstId", path = "index.jsp") })
 protected Forward updateDefaultElement() {
   HttpSession session = getSession();
   //  holds book instance id value
   int bookInstId = 0;

   TreeStateBean bean = TreeStateBean.getTreeStateBean(getRequest());
   String portalPath = PortalUtilities.getPortalPath(bean.getSelectedTaxonomy());
   String desktopPath = PortalUtilities.getDesktopPath(bean.getSelectedTaxonomy(), getRequest() );
   String webApp = BookHelper.currentWebApp(session);

   //  parse the bookInstId from session
   try {
     bookInstId = BookHelper.selectedBookId(session);
   } catch (NumberFormatException ne) {
     PortalAdminToolsLogger.numberFormatException( BookHelper.selectedNodeId( getSession() ), ne );
     return createActionForward("invalidBookInstId");
   }

   ResourceContext context =
     ResourceContext.createResourceContext(getRequest(), false);
   // Only the book control is passed here; the portal control used by the update and remove
   // actions is not needed.
   return BookHelper.doUpdateDefaultElement(bookControl,
       new BookInstanceId(bookInstId), webApp, portalPath, desktopPath, context);
 }

  /**
   * <P>Removes contents from the contents book</P>
   */
  @Jpf.Action(forwards = {
      @Jpf.Forward(name = "success", path = "getResources.do"),
      @Jpf.Forward(name = "invalidBookInstId", path = "index.jsp") })
  protected Forward removeContents() {
    HttpSession session = getSession();
    //  holds book instance id value
    int bookInstId = 0;

    TreeStateBean bean = TreeStateBean.getTreeStateBean(getRequest());
    String portalPath = PortalUtilities.getPortalPath(bean.getSelectedTaxonomy());
    String desktopPath = PortalUtilities.getDesktopPath(bean.getSelectedTaxonomy(), getRequest() );
    String webApp = BookHelper.currentWebApp(session);

    //  parse the bookInstId from session
    try {
      bookInstId = BookHelper.selectedBookId(session);
    } catch (NumberFormatException ne) {
      PortalAdminToolsLogger.numberFormatException( BookHelper.selectedNodeId( getSession() ), ne );
      return createActionForward("invalidBookInstId");
    }

    ResourceContext context =
      ResourceContext.createResourceContext(getRequest(), false);
    // Removal uses the same book and portal controls, instance id and paths as updateContents.
    return BookHelper.doRemoveContents(bookControl, portalControl,
                                       new BookInstanceId(bookInstId),
                                       webApp, portalPath, desktopPath, context);
  }

 /**
  * Entry action that shows the contents by forwarding to getResources.do.
  */
 @Jpf.Action(forwards = @Jpf.Forward(name = "success", path = "getResources.do"))
 public Forward begin() {
   return createActionForward("success");
 }

/**
 * Stores the criteria and marks the next getResources call as a new search. The results themselves
 * are produced there, not here.
 */
@Jpf.Action(forwards = @Jpf.Forward(name = "success", path = "getResources.do"))
public Forward searchForContents(BookResourceForm form) {
  searchString = form.getAddSearchCriteria();
  newSearch = true;
  return createActionForward("success");
}

  /**
 *  Create a new page and add it to the Contents book
 */
@Jpf.Action(forwards = {
    @Jpf.Forward(name = "success", path = "getResources.do"),
    @Jpf.Forward(name = "invalidBookInstId", path = "index.jsp") })
protected Forward createNewPage(PageResourceForm form) {

  // The new page is created in the request's browser locale, whereas getResources uses the portal
  // locale.
  HttpServletRequest request = getRequest();
  HttpSession session = getSession();
  //  get locale
  Locale locale = request.getLocale();

  //  holds book instance id value
  int bookInstId = -1;

  TreeStateBean bean = TreeStateBean.getTreeStateBean(request);
  String portalPath = PortalUtilities.getPortalPath(bean.getSelectedTaxonomy());
  String desktopPath = PortalUtilities.getDesktopPath(bean.getSelectedTaxonomy(), getRequest() );
  // This action takes the web app from PageHelper, while the other actions use BookHelper.
  String webApp = PageHelper.currentWebApp(session);

  //  parse the bookInstanceId from the session
  try {
    // The id is parsed before the page is created, so an invalid selection returns early and
    // creates nothing.
    bookInstId = BookHelper.selectedBookId(session);
  } catch (NumberFormatException exp) {
    PortalAdminToolsLogger.numberFormatException( BookHelper.selectedNodeId( getSession() ), exp );
    return createActionForward("invalidBookInstId");
  }

  PageDefinitionId pageDefId = SharedActions.createPrivatePage(form, locale,  pageDefControl,  request);

  // The new page definition id is added as a navigable of the selected book instance, and the
  // helper's forward is returned unchanged.
  return BookHelper.addNavigableToBookInstance(bookControl,
      new BookInstanceId(bookInstId), pageDefId, webApp, portalPath,
      desktopPath, ResourceContext.createResourceContext(request, false));
}

/**
 * <P>Create a new book and add it to the Contents book</P>
 */
@Jpf.Action(forwards = {
    @Jpf.Forward(name = "success", path = "getResources.do"),
    @Jpf.Forward(name = "invalidBookInstId", path = "index.jsp") })
protected Forward createNewBook(BookResourceForm form) {

  HttpServletRequest request = getRequest();
  HttpSession session = getSession();
  Forward returnForward;
  //  get locale
  Locale locale = request.getLocale();

  //  holds book instance id value
  int bookInstId = -1;

  TreeStateBean bean = TreeStateBean.getTreeStateBean(request);
  String portalPath = PortalUtilities.getPortalPath(bean.getSelectedTaxonomy());
  String desktopPath = PortalUtilities.getDesktopPath(bean.getSelectedTaxonomy(), getRequest() );
  String webApp = PageHelper.currentWebApp(session);

  //  parse the bookInstanceId from the session
  try {
    bookInstId = BookHelper.selectedBookId(session);
  } catch (NumberFormatException exp) {
    PortalAdminToolsLogger.numberFormatException( BookHelper.selectedNodeId( getSession() ), exp );
    return createActionForward("invalidBookInstId");
  }

  // Same order as createNewPage: the instance id is checked first, then a private book definition
  // is created and added to that instance.
  BookDefinitionId bookDefId = SharedActions.createPrivateBook(form, locale, bookDefControl, request);

  returnForward = BookHelper.addNavigableToBookInstance(bookControl,
      new BookInstanceId(bookInstId), bookDefId, webApp, portalPath,
      desktopPath, ResourceContext.createResourceContext(request, false) );

  // Unlike createNewPage, this action attaches the submitted form to the returned forward as an
  // output form.
  returnForward.addOutputForm(form);
  return returnForward;
  }

  /**
   * <P>Fetches all available Menus for use in the Contents book,
   *    using this controller's menu control.</P>
   *
   * @return    Map of menu names
   */
  public Map getAvailableMenus() {
    // Menus are looked up for the session's current web app in the request locale.
    Map returnMap = BookHelper.getAvailableMenus(menuControl,
                               Utilities.getCurrentWebApp(getSession()),
                               getRequest().getLocale(),
                               getRequest());

    return returnMap;
  }


  /**
   * <P>Fetches all available Themes for use in the Contents book,
   *    using this controller's theme control.</P>
   *
   * @return    Map of theme names
   */
  public Map getAvailableThemes() {
    // The theme lookup takes a resource context built from the request instead of a locale.
    Map returnMap = BookHelper.getAvailableThemes(themeControl,
        Utilities.getCurrentWebApp(getSession()), ResourceContext.createResourceContext(getRequest(), false));
    return returnMap;
  }

  /**
   * <P>Fetches all available Layouts for use in the Contents book,
   *    using this controller's layout control.</P>
   *
   * @return    Map of layout names
   */
  public Map getAvailableLayouts() {
    // Layouts come from PageHelper for the current web app in the request locale.
    Map returnMap = PageHelper.getAvailableLayouts(layoutControl,
        Utilities.getCurrentWebApp(getSession()), getRequest().getLocale(), getRequest());
    return returnMap;
  }
}
