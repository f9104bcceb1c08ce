package lorraZo.instances.templates.desktops.wizzy;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.forms.wizard.ConflictForm;
import com.bea.jsptools.portal.forms.wizard.SearchBookForm;
import com.bea.jsptools.portal.forms.wizard.SearchFileForm;
import com.bea.jsptools.portal.forms.wizard.SelectMethodForm;
import com.bea.jsptools.portal.forms.wizard.communities.CommunityTemplateMetaBean;
import com.bea.jsptools.portal.forms.wizard.desktops.DesktopBean;
import com.bea.jsptools.portal.forms.wizard.desktops.DesktopDotBean;
import com.bea.jsptools.portal.forms.wizard.desktops.DesktopLibraryBean;
import com.bea.jsptools.portal.forms.wizard.desktops.DesktopSummaryBean;
import com.bea.jsptools.util.PagedResultUtility;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.exception.DuplicateDefinitionException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.DesktopView;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.MenuDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;
import com.bea.portal.tools.portal.desktop.DesktopTemplatesFacade;

import java.io.FileNotFoundException;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.common.wizards.BaseWizardController;

/**
 * This is the wizard controller for the AddDesktopTemplateDialog.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.instances.templates.desktops.wizard.wizard")
@Jpf.Controller(catches = { @Jpf.Catch(type = EntitlementsException.class, path = "nopermission.jsp"),
        @Jpf.Catch(type = NotEntitledException.class, path = "nopermission.jsp"),
        @Jpf.Catch(type = Exception.class, path = "error.jsp") }, messageBundles = { @Jpf.MessageBundle(bundlePath = "wlp.tools.lorraZo.instances.templates.desktops.wizard.wizard") })
public class AddDesktopTemplateWizardController extends BaseWizardController implements Serializable {
    /** Serialization id */
    private static final long serialVersionUID = 1L;

    public static final String DIALOG_ID = "AddDesktopTemplateDialog";

    public static final String ACTION_SELECT_METHOD = "selectMethodAction";

    public static final String ACTION_SEARCH_BOOK = "searchBookAction";

    public static final String ACTION_SEARCH_DOT = "searchDotAction";

    public static final String ACTION_UPDATE_PROPERTIES = "updatePropertiesAction";

    public static final String ACTION_REVIEW = "reviewAction";

    public static final String ACTION_CONFLICT = "conflictAction";

    public static final String ACTION_FINISH = "finishAction";

    // Used as the validationErrorForward action of updatePropertiesAction, so it must stay in step
    // with the name of validateFailAction.
    public static final String ACTION_VALIDATION_FAIL = "validateFailAction";

    public static final String CMD_VALIDATION_FAIL = "validationFalied";

    public static final String CMD_SEARCH_BOOK = "searchBook";

    public static final String CMD_SEARCH_DOT = "searchDot";

    public static final String NO_PERMISSION = "noPermission";

    public static final String ERROR = "error";

    public static final String CONFLICT = "conflict";

    // Page paths are constants so they can be used inside the Jpf annotations. The annotations on
    // selectMethodAction repeat the literal paths instead.
    private static final String PAGE_SELECT_METHOD = "selectMethod.jsp";

    private static final String PAGE_SEARCH_BOOK = "searchBook.jsp";

    private static final String PAGE_SEARCH_DOT = "searchDot.jsp";

    private static final String PAGE_UPDATE_PROPERTIES = "updateProperties.jsp";

    private static final String PAGE_REVIEW = "review.jsp";

    private static final String PAGE_CONFLICT = "conflict.jsp";

    private static final String PAGE_FINISH = "finish.jsp";

    private static final String PAGE_AFTER_FINISH = "afterFinish.jsp";

    // Not serialized, so after the controller is serialized this is null and getDesktopBean throws
    // until a step-2 "next" creates a bean again. It holds either a DesktopLibraryBean or a
    // DesktopDotBean, depending on which search step ran last.
    private transient DesktopBean desktopBean = null;

    /** 
     * This is a control used to execute operations pertaining to desktops 
     * 
     * @common:control
     */
    protected DesktopDefinitionControl desktopDefinitionControl;

    /**
     * This is a control used to execute operations pertaining to look and feels
     *
     * @common:control
     */
    protected LookAndFeelDefinitionControl lookAndFeelDefinitionControl;

    /**
     * This is a control used to execute operations pertaining to shells
     *
     * @common:control
     */
    protected ShellDefinitionControl shellDefinitionControl;

    /**
     * This is a control used to execute operations pertaining to books
     *
     * @common:control
     */
    protected BookDefinitionControl bookDefinitionControl;

    /**
     * This is a control used to execute operations pertaining to menus
     *
     * @common:control
     */
    protected MenuDefinitionControl menuDefinitionControl;

    /**
     * This is a control used to execute operations pertaining to portals
     *
     * @common:control
     */
    protected PortalControl portalControl;

    /**
     * Performs initialization before wizard starts.
     * 
     * @return success
     * @jpf:action
     * @jpf:forward name="success" path="selectMethodAction.do"
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "selectMethodAction.do") })
    public Forward begin() {
        // Starting the wizard clears any bean left from an earlier run, so stale library or dot
        // data is not reused.
        resetAll();

        return createActionForward("success");
    }

    /**
     * Performs initialization before wizard restarts.
     * 
     * @return success
     * @jpf:action
     */
    @Jpf.Action
    protected Forward refresh() {
        // A restart goes through begin, so the same reset applies.
        return createActionForward("begin");
    }

    /**
     * Step 1
     * Method to handle selecting the method for creating the template.
     *
     * @param selectMethodForm This form selects the method by which to add a template.
     *
     * @throws Exception
     * @jpf:action
     * @jpf:forward name="cancel" path="selectMethod.jsp"
     * @jpf:forward name="noOp" path="selectMethod.jsp"
     * @jpf:forward name="searchDot" path="searchDot.jsp"
     * @jpf:action-output name="searchFileForm" type="com.bea.jsptools.portal.forms.wizard.SearchFileForm"
     * @jpf:forward name="searchBook" path="searchBook.jsp"
     * @jpf:action-output name="searchBookForm" type="com.bea.jsptools.portal.forms.wizard.SearchBookForm"
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "cancel", path = "selectMethod.jsp"),
            @Jpf.Forward(name = "noOp", path = "selectMethod.jsp"),
            @Jpf.Forward(name = "searchDot", path = "searchDot.jsp", actionOutputs = { @Jpf.ActionOutput(name = "searchFileForm", type = SearchFileForm.class) }),
            @Jpf.Forward(name = "searchBook", path = "searchBook.jsp", actionOutputs = { @Jpf.ActionOutput(name = "searchBookForm", type = SearchBookForm.class) }) })
    public Forward selectMethodAction(SelectMethodForm selectMethodForm) throws Exception {
        HttpServletRequest outerRequest = getOuterRequest();
        // The wizard command comes from the outer request, not the page-flow request. Values
        // handled across this controller are "next", "prev", "cancel", "search", "showAllFlag" and
        // "finish".
        String cmd = outerRequest.getParameter("wzdCmdKey");
        boolean addedFilteredDotFiles = false;

        // Get facade, which is managed by the resource select dialog.
        DesktopTemplatesFacade facade = getSelectedResource(DesktopTemplatesFacade.class);
        // Every step action begins with this check. With no facade or no portal id, nothing else
        // can be resolved, so the wizard leaves through the "invalidResourceType" forward.
        if (facade == null || facade.getPortalID() == null) {
            // this means our resource select dialog isn't working correctly
            return createActionForward("invalidResourceType");
        }

        Forward f;
        // Check to see if the command is cancel.
        if (this.cancel(cmd)) {
            f = createActionForward("cancel");
        } else {

            // Check if the user clicked "Next".
            if ("next".equals(cmd)) {

                // The user clicked "Next", so get the radio button value
                String method = selectMethodForm.getCreateMethod();

                // see if we are searching books or files
                if (SelectMethodForm.CreateMethod.LIBRARY.toString().equals(method)) {

                    SearchBookForm searchBookForm = new SearchBookForm();
                    // The context is built from the page-flow request here, while searchDotAction
                    // builds it from the outer request.
                    ResourceContext resourceContext = ResourceContext.createResourceContext(getRequest(), false);

                    WebAppSearchCriteria webAppSearchCriteria = new WebAppSearchCriteria(facade.getWebApplicationName());
                    // load the menus
                    searchBookForm.searchForMenus(this.menuDefinitionControl, webAppSearchCriteria, resourceContext);

                    // Only public books are offered, the same as in searchBookAction.
                    BookSearchCriteria bookSearchCriteria = new BookSearchCriteria(facade.getWebApplicationName(), true);
                    bookSearchCriteria.setPublicOnly(true);
                    searchBookForm.setSearchPattern(null);
                    // Preloads the book list with no pattern, so searchBook.jsp first shows every
                    // public book along with the menus loaded above.
                    searchBookForm.searchForBooks(this.bookDefinitionControl, bookSearchCriteria, resourceContext);

                    f = createActionForward("searchBook");
                    f.addActionOutput("searchBookForm", searchBookForm);
                    // Records the action path of the search step taken, as the action name with
                    // ".do" appended, for example "searchBookAction.do".
                    setChosenMethod(ACTION_SEARCH_BOOK + ".do");

                } else if (SelectMethodForm.CreateMethod.DOT_FILE.toString().equals(method)) {
                    SearchFileForm searchFileForm = new SearchFileForm();
                    // Restricts the listing to .portal files from the selected web app only.
                    searchFileForm.setFileExtension(".portal");
                    searchFileForm.setSelectedWebAppName(facade.getWebApplicationName());

                    // clear any previous search pattern
                    searchFileForm.setSearchPattern(null);

                    // preload the files
                    searchFileForm.searchForFiles();

                    f = createActionForward("searchDot");
                    f.addActionOutput("searchFileForm", searchFileForm);
                    addedFilteredDotFiles = true;
                    // Same as the library branch: records "searchDotAction.do" as the chosen
                    // method.
                    this.setChosenMethod(ACTION_SEARCH_DOT + ".do");
                } else {
                    f = createActionForward("noOp");
                }
            } else {
                f = createActionForward("noOp");
            }
        }
        // When DOT_FILE is the chosen radio value but the file search form was not built above
        // (cancel, noOp, or a command other than "next"), an empty searchFileForm is still
        // supplied with the forward.
        if (!addedFilteredDotFiles && SelectMethodForm.CreateMethod.DOT_FILE.toString().equals(selectMethodForm.getCreateMethod())) {
            f.addActionOutput("searchFileForm", new SearchFileForm());
        }
        return f;
    }

    /**
     * Invoke the first step.
     *
     * @return success
     * @jpf:action
     * @jpf:forward name="success" action="selectMethodAction"
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", action = "selectMethodAction") })
    protected Forward view() {
        return createActionForward("success");
    }

    /**
     * Step 2 Option 1.
     * Method to handle using a book from the library.
     *
     * @param searchBookForm This form contains the information for searching books
     *
     * @throws Exception 
     *
     * @jpf:action
     * @jpf:forward name="cancel" path="selectMethod.jsp"
     * @jpf:forward name="prev" path="selectMethod.jsp"
     * @jpf:forward name="next" path="updateProperties.jsp"
     * @jpf:forward name="noOp" path="searchBook.jsp"
     * @jpf:action-output name="searchBookForm" type="com.bea.jsptools.portal.forms.wizard.SearchBookForm"
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "cancel", path = PAGE_SELECT_METHOD),
            @Jpf.Forward(name = "prev", path = PAGE_SELECT_METHOD),
            @Jpf.Forward(name = "next", path = PAGE_UPDATE_PROPERTIES),
            @Jpf.Forward(name = "noOp", path = PAGE_SEARCH_BOOK, actionOutputs = { @Jpf.ActionOutput(name = "searchBookForm", type = SearchBookForm.class) }) })
    public Forward searchBookAction(SearchBookForm searchBookForm) throws Exception {
        HttpServletRequest outerRequest = getOuterRequest();
        String cmd = outerRequest.getParameter("wzdCmdKey");
        boolean searchBookFormAdded = false;

        DesktopTemplatesFacade facade = getSelectedResource(DesktopTemplatesFacade.class);

        if (facade != null && facade.getPortalID() != null) {
            ResourceContext resourceContext = ResourceContext.createResourceContext(getRequest(), false);

            BookSearchCriteria bookSearchCriteria = new BookSearchCriteria(facade.getWebApplicationName(), true);
            bookSearchCriteria.setPublicOnly(true);
            WebAppSearchCriteria webAppSearchCriteria = new WebAppSearchCriteria(facade.getWebApplicationName());

            Forward forward;
            if ("search".equals(cmd)) {
                // search for the book
                searchBookForm.searchForBooks(this.bookDefinitionControl, bookSearchCriteria, resourceContext);

                // add predefined menus too ...
                searchBookForm.searchForMenus(this.menuDefinitionControl, webAppSearchCriteria, resourceContext);

                forward = createActionForward("noOp");
                forward.addActionOutput("searchBookForm", searchBookForm);
                searchBookFormAdded = true;
            } else if ("showAllFlag".equals(cmd)) {

                // set up filter
                searchBookForm.setSearchPattern(null);
                searchBookForm.searchForBooks(this.bookDefinitionControl, bookSearchCriteria, resourceContext);
                searchBookForm.searchForMenus(this.menuDefinitionControl, webAppSearchCriteria, resourceContext);

                forward = createActionForward("noOp");
                forward.addActionOutput("searchBookForm", searchBookForm);

                searchBookFormAdded = true;
            } else if ("prev".equals(cmd)) {
                // Going back supplies an empty search form rather than the current one.
                forward = forwardToPrevious("searchBookForm", new SearchBookForm());

            } else if ("next".equals(cmd)) {

                // update the library model for the next step
                DesktopLibraryBean desktopTemplateLibraryBean = getDesktopLibraryBean();
                if (SearchBookForm.CreateMethod.SEARCH.toString().equals(searchBookForm.getCreateMethod())) {
                    String[] book = searchBookForm.getSelectedBook();
                    // An empty selection re-shows the search page with an error. The pattern is
                    // cleared, so the user sees the full public book list and menus in results
                    // style again.
                    if (book == null || book.length == 0) {
                        String message = ToolsFrameworkUtilities.getMessage("step2.opt1.warning.bookNotSelected",
                                getRequest(), AddDesktopTemplateWizardController.class);
                        Utilities.addErrorMessage(getRequest(), message);

                        // set up filter
                        searchBookForm.setSearchPattern(null);
                        searchBookForm.searchForBooks(this.bookDefinitionControl, bookSearchCriteria, resourceContext);
                        searchBookForm.searchForMenus(this.menuDefinitionControl, webAppSearchCriteria, resourceContext);

                        searchBookForm.setResultsStyle();
                        Forward noOpForward = createActionForward("noOp");
                        noOpForward.addActionOutput("searchBookForm", searchBookForm);
                        searchBookFormAdded = true;
                        return noOpForward;
                    }

                    // Only the first selected book is used. The value must parse as an integer, or
                    // the NumberFormatException reaches the class-level catch and error.jsp.
                    desktopTemplateLibraryBean.setBookDefinitionId(BookDefinitionId.createBookDefinitionId(Integer
                            .parseInt(book[0])));
                    String title = searchBookForm.getTitle(this.bookDefinitionControl,
                            desktopTemplateLibraryBean.getBookDefinitionId(), resourceContext);

                    desktopTemplateLibraryBean.setBookTitle(title);

                    // Only the first selected menu is used, and its value is parsed as an integer
                    // in the same way as the book id.
                    String menuDefinitionId = (searchBookForm.getSelectedMenu() == null) ? null : searchBookForm
                            .getSelectedMenu()[0];
                    desktopTemplateLibraryBean.setMenuDefinitionId((menuDefinitionId == null) ? null : MenuDefinitionId
                            .createMenuDefinitionId(Integer.parseInt(menuDefinitionId)));

                } else {
                    // check if form input is valid
                    String bookTitle = searchBookForm.getTitle();
                    // A title that is null, empty or only whitespace is rejected. The page is
                    // redisplayed in create style with the menus reloaded, but the book list is
                    // not refreshed.
                    if ((bookTitle == null) || (bookTitle.trim().length() < 1)) {
                        String message = ToolsFrameworkUtilities.getMessage("step2.opt1.warning.bookTitle",
                                getRequest(), AddDesktopTemplateWizardController.class);
                        Utilities.addErrorMessage(getRequest(), message);

                        searchBookForm.searchForMenus(this.menuDefinitionControl, webAppSearchCriteria, resourceContext);
                        searchBookForm.setCreateStyle();
                        Forward noOpForward = createActionForward("noOp");
                        noOpForward.addActionOutput("searchBookForm", searchBookForm);
                        return noOpForward;
                    }

                    // this form was blank so create a new book
                    String menuDefinitionId = (searchBookForm.getSelectedMenu() == null) ? null : searchBookForm
                            .getSelectedMenu()[0];
                    desktopTemplateLibraryBean.setBookTitle(searchBookForm.getTitle());
                    desktopTemplateLibraryBean.setBookDescription(searchBookForm.getDescription());
                    desktopTemplateLibraryBean.setMenuDefinitionId((menuDefinitionId == null) ? null : MenuDefinitionId
                            .createMenuDefinitionId(Integer.parseInt(menuDefinitionId)));
                }

                // Shells and look-and-feels are loaded here so that updateProperties.jsp can offer
                // them as choices.
                desktopTemplateLibraryBean.loadShells(this.shellDefinitionControl, webAppSearchCriteria,
                        resourceContext);

                desktopTemplateLibraryBean.loadLookAndFeels(this.lookAndFeelDefinitionControl, webAppSearchCriteria,
                        resourceContext);

                // Each pass through "next" assigns a new desktop path from
                // DesktopPath.createDesktopPath.
                desktopTemplateLibraryBean.setDesktopPath(DesktopPath.createDesktopPath().getPath());

                // update desktop bean for review step
                PortalPath path = facade.getPortalID().getPortalPath();
                // Safe to dereference: getDesktopLibraryBean at the start of this branch has
                // already made desktopBean a DesktopLibraryBean.
                this.desktopBean.setPortalPath(path.getPath());

                // The book selection on the form is cleared once it has been copied into the
                // library bean.
                searchBookForm.setSelectedBook(null);
                forward = createActionForward("next");

            } else if (this.cancel(cmd)) {
                return createActionForward("cancel");
            } else {
                // there is an error
                forward = createActionForward("noOp");
                forward.addActionOutput("searchBookForm", new SearchBookForm());
                searchBookFormAdded = true;
            }

            if ("showAllFlag".equals(cmd) || "search".equals(cmd)) {

                if (!searchBookFormAdded) {
                    forward.addActionOutput("searchBookForm", new SearchBookForm());
                    searchBookFormAdded = true;
                }
            }

            return forward;
        } else {
            return createActionForward("invalidResourceType");
        }
    }

    /**
     * Step 2 Option 2.
     * Method to handle using a .portal file from the community.
     *
     * @param searchFileForm This form searches by a keyword that matches the file name of a .portal file
     *
     * @throws Exception
     * @jpf:action
     * @jpf:forward name="cancel" path="selectMethod.jsp"
     * @jpf:forward name="prev" path="selectMethod.jsp"
     * @jpf:forward name="next" path="updateProperties.jsp"
     * @jpf:forward name="noOp" path="searchDot.jsp"
     * @jpf:action-output name="searchFileForm" type="com.bea.jsptools.portal.forms.wizard.SearchFileForm"
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "cancel", path = PAGE_SELECT_METHOD),
            @Jpf.Forward(name = "prev", path = PAGE_SELECT_METHOD),
            @Jpf.Forward(name = "next", path = PAGE_UPDATE_PROPERTIES),
            @Jpf.Forward(name = "noOp", path = PAGE_SEARCH_DOT, actionOutputs = { @Jpf.ActionOutput(name = "searchFileForm", type = SearchFileForm.class) }) })
    public Forward searchDotAction(SearchFileForm searchFileForm) throws Exception {
        HttpServletRequest outerRequest = getOuterRequest();
        String cmd = outerRequest.getParameter("wzdCmdKey");
        Forward f;

        // get facade, which is managed by the shared resource select dialog
        DesktopTemplatesFacade facade = getSelectedResource(DesktopTemplatesFacade.class);
        if (facade == null || facade.getPortalID() == null) {
            // this means our resource select dialog isn't working correctly
            return createActionForward("invalidResourceType");
        }

        // The web app name is set on every request, so searches always run against the facade's
        // current web app.
        searchFileForm.setSelectedWebAppName(facade.getWebApplicationName());
        if ("search".equals(cmd)) {
            searchFileForm.setFileExtension(".portal");
            searchFileForm.searchForFiles();

            f = createActionForward("noOp");
            f.addActionOutput("searchFileForm", searchFileForm);
        } else if ("showAllFlag".equals(cmd)) {

            // set up filter
            searchFileForm.setFileExtension(".portal");
            searchFileForm.setSearchPattern(null);

            // redo file search
            searchFileForm.searchForFiles();

            f = createActionForward("noOp");
            f.addActionOutput("searchFileForm", searchFileForm);
        } else if ("prev".equals(cmd)) {
            // Going back supplies an empty file search form rather than the current one.
            f = forwardToPrevious("searchFileForm", new SearchFileForm());

        } else if ("next".equals(cmd)) {

            // update the dot model for the next step
            String portalFile = searchFileForm.getSelectedFile();

            // Display user friendly error message if no file is selected

            if (portalFile == null || portalFile.length() == 0) {
                String message = ToolsFrameworkUtilities.getMessage("step2.opt2.warning.fileNotSelected", getRequest(),
                        AddDesktopTemplateWizardController.class);
                Utilities.addErrorMessage(getRequest(), message);

                // The form sent back is a new, empty SearchFileForm, so the typed pattern and
                // earlier results are not shown again.
                Forward noOpForward = createActionForward("noOp");
                noOpForward.addActionOutput("searchFileForm", new SearchFileForm());
                return noOpForward;
            }

            String webappName = facade.getWebApplicationName();
            ResourceContext resourceContext = ResourceContext.createResourceContext(outerRequest, false);

            DesktopDotBean desktopDotBean = this.getDesktopDotBean();
            desktopDotBean.setDotFile(portalFile);
            // The dot bean keeps the file name as selected. The cleaned-up path below is used only
            // to load the desktop view.
            desktopDotBean.setPortalPath(facade.getPortalPath().getPath());

            // cleanup the path to the file
            String fixupPortalFile = CommunityTemplateMetaBean.fixupFile(webappName, portalFile);

            try {
                DesktopView desktopView = this.desktopDefinitionControl.getDesktopViewFromPortalFile(webappName,
                        fixupPortalFile, resourceContext);

                String lookAndFeelMarkupName = desktopView.getLookAndFeelView().getMarkupView().getName();
                LookAndFeelDefinitionId lookAndFeelDefinitionId = this.lookAndFeelDefinitionControl.getLookAndFeelDefinitionId(
                        lookAndFeelMarkupName, webappName, resourceContext);
                LookAndFeelDefinition lookAndFeelDefinition = this.lookAndFeelDefinitionControl.getLookAndFeelDefinition(
                        lookAndFeelDefinitionId, resourceContext);

                String shellMarkupName = desktopView.getShellView().getMarkupView().getName();
                ShellDefinitionId shellDefinitionId = this.shellDefinitionControl.getShellDefinitionId(shellMarkupName,
                        webappName, resourceContext);
                ShellDefinition shellDefinition = this.shellDefinitionControl.getShellDefinition(shellDefinitionId,
                        resourceContext);

                desktopDotBean.setBookTitle(desktopView.getBookView().getTitle());
                desktopDotBean.loadShells(this.shellDefinitionControl, new WebAppSearchCriteria(webappName),
                        resourceContext);
                // When no shell definition is found, the shell list is loaded but no preselection
                // is made. The look-and-feel branch below follows the same rule.
                if (null != shellDefinition) {
                    desktopDotBean
                            .setSelectedShell(new String[] { shellDefinition.getShellDefinitionId().toString(), });
                }
                desktopDotBean.loadLookAndFeels(this.lookAndFeelDefinitionControl,
                        new WebAppSearchCriteria(webappName), resourceContext);
                if (null != lookAndFeelDefinition) {
                    desktopDotBean.setSelectedLookAndFeel(new String[] { lookAndFeelDefinition
                            .getLookAndFeelDefinitionId().toString(), });
                }
                desktopDotBean.setDesktopPath(DesktopPath.createDesktopPath().getPath());
                // The DVT flag is copied from the .portal view and later passed through to the
                // summary bean.
                desktopDotBean.setDVTEnabled(desktopView.isDvt());
            } catch (FileNotFoundException e) {
                String message = ToolsFrameworkUtilities.getMessage("step2.opt1.warning.fileNotFound", getRequest(),
                        AddDesktopTemplateWizardController.class);
                Utilities.addErrorMessage(getRequest(), message);

                Forward noOpForward = createActionForward("noOp");
                noOpForward.addActionOutput("searchFileForm", new SearchFileForm());
                return noOpForward;
            }

            f = createActionForward("next");
        } else if (this.cancel(cmd)) {
            return createActionForward("cancel");
        } else {
            // there is an error
            f = createActionForward("noOp");
            f.addActionOutput("searchFileForm", new SearchFileForm());
        }
        return f;

    }

    /**
     * Step 3
     * Method to handle setting the desktop attributes desktop.
     *
     * @param desktopBean Bean for the desktop
     *
     * @throws Exception
     * @jpf:action
     * @jpf:action. useFormBean="desktopBean"
     * @jpf:forward name="cancel" path="selectMethod.jsp"
     * @jpf:forward name="prev" path="updateProperties.jsp"
     * @jpf:forward name="next" path="review.jsp"
     * @jpf:forward name="finish" path="finish.jsp"
     * @jpf:forward name="noOp" path="updateProperties.jsp"
     * @jpf:validatable-property property="title"
     * @jpf:validate-required message-key="validation.title.required"
     * @jpf:validate-min-length chars="1" message-key="validation.title.minchars"
     * @jpf:validatable-property property="description"
     * @jpf:validate-max-length chars="500" message-key="validation.description.maxchars"
     * @jpf:validation-error-forward name="fail" action="validateFailAction"
     * @jpf:catch type="com.bea.netuix.application.exception.DuplicateDefinitionException" path="conflict.jsp"
     */
    @Jpf.Action(useFormBean = "desktopBean", forwards = { @Jpf.Forward(name = "cancel", path = PAGE_SELECT_METHOD),
            @Jpf.Forward(name = "prev", path = PAGE_UPDATE_PROPERTIES),
            @Jpf.Forward(name = "next", path = PAGE_REVIEW), @Jpf.Forward(name = "finish", path = PAGE_FINISH),
            @Jpf.Forward(name = "noOp", path = PAGE_UPDATE_PROPERTIES) }, catches = { @Jpf.Catch(type = DuplicateDefinitionException.class, path = PAGE_CONFLICT) }, validatableProperties = {
            @Jpf.ValidatableProperty(propertyName = "title", validateRequired = @Jpf.ValidateRequired(messageKey = "validation.title.required"), validateMinLength = @Jpf.ValidateMinLength(chars = 1, messageKey = "validation.title.minchars")),
            @Jpf.ValidatableProperty(propertyName = "description", validateMaxLength = @Jpf.ValidateMaxLength(chars = 500, messageKey = "validation.description.maxchars")) }, validationErrorForward = @Jpf.Forward(name = "fail", action = ACTION_VALIDATION_FAIL))
    public Forward updatePropertiesAction(DesktopBean desktopBean) throws Exception {
        // This runs only after framework validation passes: the title is required with at least 1
        // character, and the description allows at most 500 characters. Failures go to
        // validateFailAction.
        HttpServletRequest outerRequest = getOuterRequest();
        String cmd = outerRequest.getParameter("wzdCmdKey");
        Forward forward;

        // get facade, which is managed by the shared resource select dialog
        DesktopTemplatesFacade facade = getSelectedResource(DesktopTemplatesFacade.class);
        if (facade == null || facade.getPortalID() == null) {
            // this means our resource select dialog isn't working correctly
            return createActionForward("invalidResourceType");
        }

        if ("prev".equals(cmd)) {
            // "prev" returns to the previous page instead of a fixed forward.
            forward = this.getPreviousForward();
        } else if ("next".equals(cmd)) {
            String portalPath = facade.getPortalID().getPortalPath().getPath();
            // On "next" the portal path is refreshed from the facade before the review step.
            desktopBean.setPortalPath(portalPath);
            forward = createActionForward("next");
        } else if ("finish".equals(cmd)) {

            // finish, but go through the conflict state if there is a duplicate
            DesktopSummaryBean desktopSummaryBean = this.createDesktopTemplate(outerRequest, facade, 993);
            forward = createActionForward("finish");
            forward.addActionOutput("desktopSummaryBean", desktopSummaryBean);
        } else if (this.cancel(cmd)) {
            forward = createActionForward("cancel");
        } else {
            // error if we end up here
            forward = createActionForward("noOp");
        }
        return forward;

    }

    /**
     * Step 4
     * Method to handle reviewing previous settings.
     *
     * @throws Exception
     * @jpf:action
     * @jpf:forward name="cancel" path="selectMethod.jsp"
     * @jpf:forward name="prev" path="updateProperties.jsp"
     * @jpf:forward name="next" path="finish.jsp"
     * @jpf:forward name="noOp" path="review.jsp"
     * @jpf:catch type="com.bea.netuix.application.exception.DuplicateDefinitionException" path="conflict.jsp"
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "cancel", path = PAGE_SELECT_METHOD),
            @Jpf.Forward(name = "prev", path = PAGE_UPDATE_PROPERTIES),
            @Jpf.Forward(name = "next", path = PAGE_FINISH), @Jpf.Forward(name = "noOp", path = PAGE_REVIEW) }, catches = { @Jpf.Catch(type = DuplicateDefinitionException.class, path = PAGE_CONFLICT) })
    public Forward reviewAction() throws Exception {
        HttpServletRequest outerRequest = getOuterRequest();
        String cmd = outerRequest.getParameter("wzdCmdKey");

        // get facade, which is managed by the shared resource select dialog
        DesktopTemplatesFacade facade = getSelectedResource(DesktopTemplatesFacade.class);
        if (facade == null || facade.getPortalID() == null) {
            // this means our resource select dialog isn't working correctly
            return createActionForward("invalidResourceType");
        }

        Forward forward;
        if ("prev".equals(cmd)) {
            forward = createActionForward("prev");
        } else if ("next".equals(cmd)) {
            // finish, but go through the conflict state if there is a duplicate
            DesktopSummaryBean desktopSummaryBean = this.createDesktopTemplate(outerRequest, facade, 993);

            forward = createActionForward("next");
            forward.addActionOutput("desktopSummaryBean", desktopSummaryBean);
        } else if (this.cancel(cmd)) {
            forward = createActionForward("cancel");
        } else {
            forward = createActionForward("noOp");
        }
        return forward;
    }

    /**
     * Additional Step
     * Method to handle the file conflict of a desktop template
     *
     * @param conflictForm This form contains the information about what action to take on a file conflict
     *
     * @throws Exception
     * @jpf:action
     * @jpf:forward name="cancel" path="selectMethod.jsp"
     * @jpf:forward name="prev" path="review.jsp"
     * @jpf:forward name="next" path="finish.jsp"
     * @jpf:forward name="noOp" path="conflict.jsp"
     * @jpf:action-output name="desktopSummaryBean" type="com.bea.jsptools.portal.forms.wizard.desktops.DesktopSummaryBean" required="true"
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "cancel", path = PAGE_SELECT_METHOD),
            @Jpf.Forward(name = "prev", path = PAGE_REVIEW),
            @Jpf.Forward(name = "next", path = PAGE_FINISH, actionOutputs = { @Jpf.ActionOutput(name = "desktopSummaryBean", type = DesktopSummaryBean.class, required = true) }),
            @Jpf.Forward(name = "noOp", path = PAGE_CONFLICT) })
    public Forward conflictAction(ConflictForm conflictForm) throws Exception {
        HttpServletRequest outerRequest = getOuterRequest();
        String cmd = outerRequest.getParameter("wzdCmdKey");

        // Get facade, which is managed by the shared resource select dialog.
        DesktopTemplatesFacade facade = getSelectedResource(DesktopTemplatesFacade.class);
        if (facade == null || facade.getPortalID() == null) {
            // this means our resource select dialog isn't working correctly
            return createActionForward("invalidResourceType");
        }

        Forward forward;
        // check to see if the command is cancel.
        if (this.cancel(cmd)) {
            forward = createActionForward("cancel");
        } else {

            // check if the user clicked "Next".
            if ("next".equals(cmd)) {
                // the user clicked "Next", so get the radio button value
                String templateAction = conflictForm.getTemplateAction();

                // see if the user doesn't want to replace the template
                if (ConflictForm.TemplateAction.DONT_REPLACE.toString().equals(templateAction)) {
                    // Each conflict choice retries createDesktopTemplate with its own template
                    // action code. This action declares no DuplicateDefinitionException catch, so
                    // a duplicate raised here falls to the class-level Exception catch and shows
                    // error.jsp.
                    DesktopSummaryBean desktopSummaryBean = this.createDesktopTemplate(outerRequest, facade, 991);

                    forward = createActionForward("next");
                    forward.addActionOutput("desktopSummaryBean", desktopSummaryBean);
                }
                // see if the user doesn't want to replace the xml but does want to replace other template files
                else if (ConflictForm.TemplateAction.DONT_REPLACE_UPDATE_XML.toString().equals(templateAction)) {

                    DesktopSummaryBean desktopSummaryBean = this.createDesktopTemplate(outerRequest, facade, 994);

                    forward = createActionForward("next");
                    forward.addActionOutput("desktopSummaryBean", desktopSummaryBean);
                }
                // see if the user wants to replace the template
                else if (ConflictForm.TemplateAction.REPLACE.toString().equals(templateAction)) {
                    DesktopSummaryBean desktopSummaryBean = this.createDesktopTemplate(outerRequest, facade, 992);

                    forward = createActionForward("next");
                    forward.addActionOutput("desktopSummaryBean", desktopSummaryBean);
                } else {
                    // An unrecognised or missing radio value redisplays the conflict page without
                    // creating anything.
                    forward = createActionForward("noOp");
                }
            } else if ("prev".equals(cmd)) {
                forward = createActionForward("prev");
            } else {
                forward = createActionForward("noOp");
            }
        }
        return forward;
    }

    /**
     * Action to reset the wizard.
     * 
     * @return succeess
     * @jpf:action
     * @jpf:forward name="finish" path="afterFinish.jsp"
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "finish", path = PAGE_AFTER_FINISH) })
    public Forward finishAction() {
        // The bean is released once the wizard completes, so a later getDesktopBean throws until
        // step 2 runs again.
        resetAll();
        return createActionForward("finish");
    }

    /**
     * Method to handle validation failures.
     *
     * @throws Exception
     * @jpf:action
     * @jpf:forward name="cancel" path="selectMethod.jsp"
     * @jpf:forward name="prev" navigate-to="previousPage"
     * @jpf:forward name="next" navigate-to="currentPage"
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "cancel", path = PAGE_SELECT_METHOD),
            @Jpf.Forward(name = "prev", navigateTo = Jpf.NavigateTo.previousPage),
            @Jpf.Forward(name = "next", navigateTo = Jpf.NavigateTo.currentPage) })
    public Forward validateFailAction() throws Exception {
        HttpServletRequest outerRequest = getOuterRequest();
        String cmd = outerRequest.getParameter("wzdCmdKey");

        if ("prev".equals(cmd)) {
            return createActionForward("prev");
        } else if ("next".equals(cmd) || "finish".equals(cmd)) {
            return createActionForward("next");
        } else if (this.cancel(cmd)) {
            return createActionForward("cancel");
        } else {

            return null;
        }
    }

    /**
     * Getter for desktopBean
     * @return This bean contains all desktop data
     */
    public DesktopBean getDesktopBean() {
        // Fails fast rather than creating a bean. Only the step-2 getters create one, so calling
        // this before step 2 "next", after a cancel or reset, or after deserialization throws.
        if (this.desktopBean == null) {
            throw new IllegalStateException("Desktop bean has not bean initialized");
        }
        return this.desktopBean;
    }

    /**
     * Getter for desktopLibraryBean
     * @return This bean contains data from the library
     */
    public DesktopLibraryBean getDesktopLibraryBean() {
        // Lazily creates the bean. If the current bean is a DesktopDotBean (the user switched from
        // the .portal path), the cast fails and the bean is replaced, which discards everything
        // entered earlier.
        if (this.desktopBean == null) {
            this.desktopBean = new DesktopLibraryBean();
        }
        try {
            return (DesktopLibraryBean) this.desktopBean;
        } catch (ClassCastException e) {
            this.desktopBean = new DesktopLibraryBean();
            return (DesktopLibraryBean) this.desktopBean;
        }
    }

    /**
     * Getter for desktopDotBean
     * @return This bean contains data from the community
     */
    public DesktopDotBean getDesktopDotBean() {
        // Mirror of getDesktopLibraryBean. A DesktopLibraryBean left from the library path is
        // replaced by a fresh DesktopDotBean, and its data is lost.
        if (this.desktopBean == null) {
            this.desktopBean = new DesktopDotBean();
        }
        try {
            return (DesktopDotBean) this.desktopBean;
        } catch (ClassCastException e) {
            this.desktopBean = new DesktopDotBean();
            return (DesktopDotBean) this.desktopBean;
        }
    }

    /**
     * Creates a Desktop Template
     *
     * @param request This is the servlet request.  It is used to choose the correct template file
     * @param facade This is the facade for the desktop template that is selected in the resource dialog
     * @param templateAction This number represents which action to take.  Whether to replace the template, etc.
     * @return Returns the desktop summary bean with the desktop path and whether its global or not
     * @throws DuplicateDefinitionException
     * @throws Exception
     */
    protected DesktopSummaryBean createDesktopTemplate(HttpServletRequest request, DesktopTemplatesFacade facade,
            int templateAction) throws DuplicateDefinitionException, Exception {
        // Create Desktop Template
        DesktopBean desktopBean = this.getDesktopBean();
        // The id is built from the web app name plus the portal and desktop paths already stored
        // in the bean. A step-2 "next" must therefore have set both paths before this runs.
        DesktopDefinitionId desktopDefinitionId = DesktopDefinitionId.createDesktopDefinitionId(facade
                .getWebApplicationName(), desktopBean.getPortalPath(), desktopBean.getDesktopPath());

        // The action code and the template flag are set on the bean before createDesktop so they
        // apply to this creation.
        desktopBean.setTemplateAction(templateAction);
        desktopBean.setTemplate(true);

        DesktopSummaryBean bean = desktopBean.createDesktop(this.desktopDefinitionControl, this.portalControl,
                desktopDefinitionId, request);
        // The summary reports the desktop path, the global flag and the DVT flag taken from the
        // bean used to create the desktop.
        bean.setDesktopPath(desktopBean.getDesktopPath());
        bean.setGlobal(desktopBean.isGlobal());
        bean.setDVTEnabled(desktopBean.isDVTEnabled());

        // clear cached data so paged results will get refreshed
        PagedResultUtility.refreshPagedResult(this.getRequest());

        return bean;
    }

    /**
     * Reset the controller so all data can be garbage collected.
     */
    protected void resetAll() {
        // Free the desktop bean after this is done.
        if (this.desktopBean != null) {
            // The bean is reset before the reference is dropped.
            this.desktopBean.reset();
            this.desktopBean = null;
        }
    }

    /**
     * Checks if the command exists to cancel and free up memory.
     * @param cmd The command being utilized
     * @return True if "cancel", False otherwise 
     */
    private boolean cancel(String cmd) {
        boolean result = false;
        // Cancelling has a side effect: it calls resetAll, which drops the desktop bean. Test each
        // command with this at most once per request.
        if ("cancel".equals(cmd)) {
            resetAll();
            result = true;
        }
        return result;
    }
}
