/*
 * Drives a multi-page wizard that builds a community template from a .ctmeta descriptor, an
 * existing or new library book, or a .portal file. Every action reads the wzdCmdKey parameter of
 * the outer request and maps commands such as next, prev, search, showAllFlag, cancel and finish
 * to named forwards. On next, a search action creates the typed bean held in
 * communityTemplateBean, which the two metadata pages then edit and validate. updateMeta2Action or
 * reviewAction then passes the bean to createCommunityTemplate. A DuplicateDefinitionException
 * routes to the conflict page, whose action retries with the chosen resolution; begin,
 * finishAction and cancel clear the bean.
 */
package lorraZo.instances.templates.communities.wizzy;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.forms.wizard.ConflictForm;
import com.bea.jsptools.portal.forms.wizard.SearchBookForm;
import com.bea.jsptools.portal.forms.wizard.SearchFileForm;
import com.bea.jsptools.portal.forms.wizard.SelectMethodForm;
import com.bea.jsptools.portal.forms.wizard.communities.CommunityTemplateBean;
import com.bea.jsptools.portal.forms.wizard.communities.CommunityTemplateDotBean;
import com.bea.jsptools.portal.forms.wizard.communities.CommunityTemplateLibraryBean;
import com.bea.jsptools.portal.forms.wizard.communities.CommunityTemplateMetaBean;
import com.bea.jsptools.portal.forms.wizard.communities.CommunityTemplateSummaryBean;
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
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.DesktopView;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.community.CommunityTemplatesFacade;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.MenuDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;

import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.GenericValidator;
import org.apache.commons.validator.ValidatorAction;
import org.apache.commons.validator.util.ValidatorUtils;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

import lorraZo.common.wizards.BaseWizardController;

/**
 * AddCommunityTemplateWizardController is the controller for the add
 * community template wizzy.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.instances.templates.communities.wizard.wizard")
@Jpf.Controller(
        catches =
        {
                @Jpf.Catch(type = EntitlementsException.class, path="nopermission.jsp"),
                @Jpf.Catch(type = NotEntitledException.class, path="nopermission.jsp"),
                @Jpf.Catch(type = Exception.class, path="error.jsp")
        },
        messageBundles =
        {
                @Jpf.MessageBundle(bundlePath="wlp.tools.lorraZo.instances.templates.communities.wizard.wizard")
        },
        customValidatorConfigs = "/lorraZo/instances/templates/communities/wizzy/customrules.xml"
)
public class AddCommunityTemplateWizardController  extends BaseWizardController {

    // If an instance is serialized, the fields marked transient below are skipped and come back
    // null. The bean in progress and both saved search forms are then lost, and the fallbacks in
    // the prev branches and the typed getters take over.
    private static final long serialVersionUID = 1L;

    // dialog constants
    public static final String DIALOG_ID = "AddCommunityTemplateDialog";

    // action constants
    public static final String ACTION_SELECT_METHOD = "selectMethodAction";
    // Action names are static final String constants so they can appear in @Jpf annotation
    // attributes, which accept only compile-time constant expressions. ACTION_SELECT_METHOD and
    // ACTION_VALIDATION_FAIL are used that way. The chosen-method strings passed to
    // setChosenMethod are written out as literals such as "searchMetaAction.do", so renaming an
    // action means changing both.
    public static final String ACTION_SEARCH_META = "searchMetaAction";
    public static final String ACTION_SEARCH_BOOK = "searchBookAction";
    public static final String ACTION_SEARCH_DOT = "searchDotAction";
    public static final String ACTION_UPDATE_META1 = "updateMeta1Action";
    public static final String ACTION_UPDATE_META2 = "updateMeta2Action";
    public static final String ACTION_REVIEW = "reviewAction";
    public static final String ACTION_CONFLICT = "conflictAction";
    public static final String ACTION_FINISH = "finishAction";
    // Both metadata actions name this constant as their validationErrorForward action. Renaming
    // validateFailAction therefore requires changing this value too, or validation failures will
    // target an action that does not exist.
    public static final String ACTION_VALIDATION_FAIL = "validateFailAction";

    public static final String CMD_VALIDATION_FAIL = "validationFalied";
    public static final String CMD_SEARCH_META = "searchMeta";
    public static final String CMD_SEARCH_BOOK = "searchBook";
    public static final String CMD_SEARCH_DOT = "searchDot";

    // status constants
    public static final String NO_PERMISSION = "noPermission";
    public static final String ERROR = "error";
    public static final String CONFLICT = "conflict";

    // page constants
    private static final String PAGE_SELECT_METHOD = "selectMethod.jsp";
    // Every page constant is used as a forward path in the @Jpf annotations, and several forwards
    // share a page. For example, the cancel, prev and noOp forwards of selectMethodAction all
    // render PAGE_SELECT_METHOD, and every action's cancel forward returns to it.
    private static final String PAGE_SEARCH_META = "searchMeta.jsp";
    private static final String PAGE_SEARCH_BOOK = "searchBook.jsp";
    private static final String PAGE_SEARCH_DOT = "searchDot.jsp";
    private static final String PAGE_UPDATE_META1 = "updateMeta1.jsp";
    private static final String PAGE_UPDATE_META2 = "updateMeta2.jsp";
    private static final String PAGE_REVIEW = "review.jsp";
    private static final String PAGE_CONFLICT = "conflict.jsp";
    private static final String PAGE_FINISH = "finish.jsp";
    private static final String PAGE_AFTER_FINISH = "afterFinish.jsp";

    // Holds the template being built across pages. One of the three typed getters creates it
    // lazily and replaces it when a different subtype is requested. resetAll drops it. The
    // metadata actions bind it as their form bean through useFormBean, which refers to this field
    // by name.
    private transient CommunityTemplateBean communityTemplateBean;
    // Holds the last search form from either the .ctmeta or the .portal path; both paths write
    // this one field. A prev from either search page re-shows whichever file search ran last.
    // resetAll does not clear it.
    private transient SearchFileForm savedSearchFileForm;
    // Holds the last book search form, written by selectMethodAction and the search and
    // showAllFlag branches of searchBookAction. The prev branch of searchBookAction hands it back
    // to the select page, or hands back an empty form if none was stored.
    private transient SearchBookForm savedSearchBookForm;

    // Controls
    protected DesktopDefinitionControl desktopDefinitionControl;
    // The desktop control loads desktop views from .portal files and is passed to createCommunity.
    // The shell and look-and-feel controls resolve ids and fill the selection lists. The book and
    // menu controls back the library search. communityManagerControl and portalControl are only
    // handed on to createCommunity.
    protected CommunityManagerControl communityManagerControl;
    protected LookAndFeelDefinitionControl lookAndFeelDefinitionControl;
    protected ShellDefinitionControl shellDefinitionControl;
    protected BookDefinitionControl bookDefinitionControl;
    protected MenuDefinitionControl menuDefinitionControl;
    protected PortalControl portalControl;

    /**
     * begin()
     * <p/>
     * The "entry-point" action.
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = "success", path = ACTION_SELECT_METHOD + ".do"),
            }
    )
    public Forward begin() {
        // Clearing the bean first means a restarted wizard never carries template values from an
        // earlier run. The saved search forms are kept, though, because resetAll does not touch
        // them.
        resetAll();
        return createActionForward("success");
    }

    /**
     * refresh()
     * <p/>
     * Restarts the wizard by forwarding to the begin action.
     */
    @Jpf.Action()
    protected Forward refresh() {
        // Sends the request to the begin action, which resets the bean. This action declares no
        // forwards of its own.
        return createActionForward("begin");
    }

    /**
     * The selectMethod Action.
     * <p/>
     * This action is the main entry point for the wizard. It qualifies the
     * selected resource and forwards to the search page of the chosen create method.
     * <p/>
     * Sets up "next" forward chain for hyperlink and button navigation.
     *
     * @param selectMethodForm The SelectMethodForm form
     */
    @Jpf.Action(
            forwards =
            {
                    @Jpf.Forward(
                            name = "cancel",
                            path = PAGE_SELECT_METHOD
                    ),
                    @Jpf.Forward(
                            name = "noOp",
                            path = PAGE_SELECT_METHOD
                    ),
                    @Jpf.Forward(
                            name = "searchMeta",
                            path = PAGE_SEARCH_META,
                            actionOutputs = {
                                    @Jpf.ActionOutput(name = "searchFileForm", type = SearchFileForm.class),
                            }
                    ),
                    @Jpf.Forward(
                            name = "searchDot",
                            path = PAGE_SEARCH_DOT,
                            actionOutputs = {
                                    @Jpf.ActionOutput(name = "searchDotFileForm", type = SearchFileForm.class)
                            }

                    ),
                    @Jpf.Forward(
                            name = "searchBook",
                            path = PAGE_SEARCH_BOOK,
                            actionOutputs = {
                                    @Jpf.ActionOutput(name = "searchBookForm", type = SearchBookForm.class)
                            }
                    )
            }
    )
    public Forward selectMethodAction(SelectMethodForm selectMethodForm) throws Exception {
        // Get the outer servlet request
        HttpServletRequest outerRequest = getOuterRequest();

        // The command comes from the outer request parameter, not from the posted form. A missing
        // parameter gives null, and null fails every comparison below, so it ends in noOp.
        String cmd = outerRequest.getParameter("wzdCmdKey");
        boolean addedFilteredDotFiles = false;
        boolean addedSearchFileForm = false;

        // Get the selected resource
        CommunityTemplatesFacade facade = 
                getSelectedResource(CommunityTemplatesFacade.class );

        // A valid facade with a portal ID is needed to find the web application for every search.
        // The check runs before the command is examined, so even a cancel needs a selected
        // resource.
        if (facade == null || facade.getPortalID() == null)
            return createActionForward("invalidResourceType");

        Forward f;
        // Cancel processing
        if (cancel(cmd))
        {
            // cancel() returns true only for the literal "cancel" and clears the bean as a side
            // effect. The select page is then shown again with no template in progress.
            f = createActionForward("cancel");
        }
        else if ("next".equals(cmd))
        {
            // Save off the selected create method
            String method = selectMethodForm.getCreateMethod();

            // The posted create method is compared against each enum's string form. Any other
            // value, including null, leads to noOp and does not record a chosen method.
            if (SelectMethodForm.CreateMethod.METADATA.toString().equals(method))
            {
                // Search/filter .ctmeta files
                SearchFileForm searchFileForm = new SearchFileForm();
                // The initial listing runs with a null search pattern, the same setting the
                // showAllFlag command uses on the search page, and with the web application taken
                // from the facade.
                searchFileForm.setFileExtension(".ctmeta");
                searchFileForm.setSearchPattern(null);
                searchFileForm.setSelectedWebAppName(facade.getWebApplicationName());
                searchFileForm.searchForFiles( );

                // Save the search form
                savedSearchFileForm = searchFileForm;

                // Forward to the searchMeta page
                f = createActionForward("searchMeta");
                // The form is both sent as action output and kept in savedSearchFileForm. The
                // searchMeta page receives it now, and a later prev from that page can return it.
                f.addActionOutput("searchFileForm", searchFileForm);
                // Marks the form as sent, so the block after the branches does not attach a
                // second, empty searchFileForm under the same name.
                addedSearchFileForm = true;

                // Records the search action for the chosen method as a .do path. The path matches
                // ACTION_SEARCH_META with ".do" appended.
                setChosenMethod("searchMetaAction.do");
            }
            else if (SelectMethodForm.CreateMethod.LIBRARY.toString().equals(method))
            {
                // Search/filter book and menu definitions
                SearchBookForm searchBookForm = new SearchBookForm();
                // Both the menu search and the book search share this context, which is built from
                // the inner request rather than the outer one.
                ResourceContext resourceContext =
                        ResourceContext.createResourceContext( getRequest( ), false );

                // Menus are searched with criteria that carry only the web application name. No
                // pattern is reset for this search.
                WebAppSearchCriteria webAppSearchCriteria
                        = new WebAppSearchCriteria(facade.getWebApplicationName());
                searchBookForm.searchForMenus(menuDefinitionControl,
                        webAppSearchCriteria, resourceContext);

                // Books are searched with criteria built from the web application name and a true
                // flag, narrowed further by setPublicOnly(true). searchBookAction builds the same
                // criteria, so both list the same set.
                BookSearchCriteria bookSearchCriteria
                        = new BookSearchCriteria(facade.getWebApplicationName(), true);
                bookSearchCriteria.setPublicOnly(true);
                searchBookForm.setSearchPattern(null);
                searchBookForm.searchForBooks(bookDefinitionControl,
                        bookSearchCriteria,resourceContext);

                // Save the search form
                savedSearchBookForm = searchBookForm;

                // Forward to this controller instance
                f = createActionForward("searchBook");
                // The output name matches the ActionOutput declared on the searchBook forward,
                // which is how searchBook.jsp finds the form.
                f.addActionOutput("searchBookForm", searchBookForm);

                setChosenMethod("searchBookAction.do");
            }
            else if (SelectMethodForm.CreateMethod.DOT_FILE.toString().equals(method))
            {
                // Search/filter .portal files
                SearchFileForm searchFileForm= new SearchFileForm();
                searchFileForm.setFileExtension(".portal");
                searchFileForm.setSelectedWebAppName(facade.getWebApplicationName());
                searchFileForm.setSearchPattern(null);
                searchFileForm.searchForFiles( );

                // Save the search form
                savedSearchFileForm = searchFileForm;

                // Forward to this controller instance
                f = createActionForward("searchDot");
                // The .portal path publishes its form as searchDotFileForm rather than
                // searchFileForm, matching the name declared on the searchDot forward and used by
                // searchDotAction.
                f.addActionOutput("searchDotFileForm", searchFileForm);
                // Marks the dot form as sent, so the block after the branches adds no empty
                // replacement.
                addedFilteredDotFiles = true;

                setChosenMethod("searchDotAction.do");
            }
            else
            {
                // An unrecognised create method leaves the user on the select page and sets no
                // chosen method.
                f = createActionForward("noOp");
            }
        }
        else
        {
            // Any command other than cancel or next, such as a null wzdCmdKey on a plain
            // redisplay, just re-shows the select page.
            f = createActionForward("noOp");
        }

        // Add the .portal file search form if not already added as an output
        if (addedFilteredDotFiles == false &&
                SelectMethodForm.CreateMethod.DOT_FILE.toString().equals(selectMethodForm.getCreateMethod()))
        {
            // Reached when DOT_FILE is selected but no dot search ran, for example on noOp or
            // cancel. An empty form under the name the dot search page expects is attached, so
            // that name is always present as an action output.
            f.addActionOutput("searchDotFileForm", new SearchFileForm());
        }
        else if (addedSearchFileForm == false &&
                SelectMethodForm.CreateMethod.METADATA.toString().equals(selectMethodForm.getCreateMethod()))
        {
            // Does the same for METADATA when no .ctmeta search ran in this request. After a
            // METADATA next, addedSearchFileForm is already true and nothing is added.
            f.addActionOutput("searchFileForm", new SearchFileForm());
        }

        return f;
    }

    /**
     * view( ) convenience action that forwards to the select method action.
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = "success", action = ACTION_SELECT_METHOD )
            }
    )
    protected Forward view() {
        return createActionForward("success");
    }

    /**
     * The searchMeta Action.
     * <p/>
     * This action is used to handle changes made by the user to the searchMeta.jsp page
     *
     * @param searchFileForm The SearchFileForm form
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "cancel",
                            path = PAGE_SELECT_METHOD
                    ),
                    @Jpf.Forward(
                            name = "prev",
                            path = PAGE_SELECT_METHOD
                    ),
                    @Jpf.Forward(
                            name = "next",
                            path = PAGE_UPDATE_META1
                    ),
                    @Jpf.Forward(
                            name = "noOp",
                            path = PAGE_SEARCH_META,
                            actionOutputs = {
                                    @Jpf.ActionOutput(name = "searchFileForm", type = SearchFileForm.class),
                            }
                    )
            }
    )
    public Forward searchMetaAction(SearchFileForm searchFileForm) throws Exception {
        // Get the servlet request
        HttpServletRequest outerRequest = getOuterRequest();

        // As in selectMethodAction, navigation comes from the outer request's wzdCmdKey, while the
        // SearchFileForm carries only the pattern and selection posted from searchMeta.jsp.
        String cmd = outerRequest.getParameter("wzdCmdKey");
        boolean searchFileFormAdded = false;

        // Get the selected resource
        CommunityTemplatesFacade facade = 
                getSelectedResource( CommunityTemplatesFacade.class );

        // The guard runs before any command is read, so even a cancel from this page returns
        // invalidResourceType when the facade or its portal ID is missing.
        if (facade == null || facade.getPortalID() == null)
            return createActionForward("invalidResourceType");

        // The posted form is given the facade's web application name on every request, so searches
        // and selections always refer to the currently selected web application, whatever the page
        // posted.
        searchFileForm.setSelectedWebAppName(facade.getWebApplicationName());

        Forward f;
        // The search command keeps the posted pattern and only forces the .ctmeta extension, so
        // the user's pattern narrows the listing. showAllFlag below differs only in clearing the
        // pattern first.
        if ("search".equals(cmd))
        {
            // Force fileExtension
            searchFileForm.setFileExtension(".ctmeta");
            searchFileForm.searchForFiles( );

            // Save the search form info
            savedSearchFileForm = searchFileForm;

            f = createActionForward("noOp");
            f.addActionOutput("searchFileForm", searchFileForm);
            searchFileFormAdded = true;
        }
        else if ("showAllFlag".equals(cmd))
        {
            // Force fileExtension
            searchFileForm.setFileExtension(".ctmeta");
            searchFileForm.setSearchPattern(null);
            searchFileForm.searchForFiles( );

            savedSearchFileForm = searchFileForm;

            f = createActionForward("noOp");
            f.addActionOutput("searchFileForm", searchFileForm);
            searchFileFormAdded = true;
        }
        else if ("prev".equals(cmd))
        {
            // Returns to the previous page with the last saved file search. If none exists, for
            // example after the transient field was lost, it uses an empty form so the page still
            // receives one.
            f = forwardToPrevious( "searchFileForm",
                    (savedSearchFileForm != null) ? savedSearchFileForm : new SearchFileForm() );
        }
        else if ("next".equals(cmd))
        {
            // On next, a descriptor must be chosen. The file name is later combined with the web
            // application name to locate the .ctmeta descriptor.
            String ctmetaFile = searchFileForm.getSelectedFile();
            // A null or empty selection adds a localized error and re-shows the page with the
            // user's own form, so the listing and pattern stay visible.
            if (ctmetaFile == null || ctmetaFile.length() == 0)
            {
                // User hit next without selecting a metadata file
                String message = ToolsFrameworkUtilities.getMessage(
                        "step2.opt1.warning.fileNotSelected",
                        getRequest(),
                        AddCommunityTemplateWizardController.class );
                Utilities.addErrorMessage( getRequest(), message );
                Forward noOpForward = createActionForward("noOp");
                noOpForward.addActionOutput("searchFileForm", searchFileForm);
                searchFileFormAdded = true;
                return noOpForward;
            }

            String webappName = facade.getWebApplicationName();
            ResourceContext resourceContext = ResourceContext.createResourceContext( outerRequest, false );
            CommunityTemplateMetaBean communityTemplateMetaBean = getCommunityTemplateMetaBean();
            // The descriptor path is the web application name, then "#/", then the selected file.
            // For example, "portalApp" and "ctmeta/sales.ctmeta" give
            // "portalApp#/ctmeta/sales.ctmeta". The typed getter has already replaced any bean of
            // another subtype.
            communityTemplateMetaBean.loadDescriptor(webappName + "#/" + ctmetaFile);

            // Resolve the community's .portal file within the web application
            String portalFile = CommunityTemplateMetaBean.fixupFile(
                    webappName, communityTemplateMetaBean.getCommunityDotFile() );

            // Validate the *.portal file by loading its desktop view
            try
            {
                // Loading the desktop view from the descriptor's .portal file checks that the file
                // exists. It also yields the markup names used below to preselect a shell and a
                // look and feel.
                DesktopView desktopView = desktopDefinitionControl.getDesktopViewFromPortalFile(
                        webappName, portalFile, resourceContext );

                // Resolve the look and feel definition
                String lookAndFeelMarkupName = desktopView.getLookAndFeelView().getMarkupView().getName();
                // Each markup name is turned into a definition id and then a definition. The
                // definition's own id string becomes the preselected entry, and the shell follows
                // the same two steps.
                LookAndFeelDefinitionId lookAndFeelDefinitionId =
                        lookAndFeelDefinitionControl.getLookAndFeelDefinitionId( lookAndFeelMarkupName, webappName, resourceContext );
                LookAndFeelDefinition lookAndFeelDefinition =
                        lookAndFeelDefinitionControl.getLookAndFeelDefinition( lookAndFeelDefinitionId, resourceContext );

                // Resolve the shell definition
                String shellMarkupName = desktopView.getShellView().getMarkupView().getName();
                ShellDefinitionId shellDefinitionId =
                        shellDefinitionControl.getShellDefinitionId( shellMarkupName, webappName, resourceContext );
                ShellDefinition shellDefinition =
                        shellDefinitionControl.getShellDefinition( shellDefinitionId, resourceContext );

                // Load the next page with the details
                communityTemplateMetaBean.loadShells(shellDefinitionControl,
                        new WebAppSearchCriteria(webappName), resourceContext);
                // The selection setters take arrays, so the single resolved shell is wrapped in a
                // one-element array. The look and feel below is handled the same way.
                String[] selectedShell = {shellDefinition.getShellDefinitionId().toString()};
                communityTemplateMetaBean.setSelectedShell(selectedShell);

                communityTemplateMetaBean.loadLookAndFeels(lookAndFeelDefinitionControl,
                        new WebAppSearchCriteria(webappName), resourceContext);
                String[] selectedLookAndFeel = {lookAndFeelDefinition.getLookAndFeelDefinitionId().toString()};
                communityTemplateMetaBean.setSelectedLookAndFeel(selectedLookAndFeel);
            }
            catch(FileNotFoundException e)
            {
                // Unable to find the *.portal file
                String message = ToolsFrameworkUtilities.getMessage(
                        "step2.opt1.warning.fileNotFound",
                        getRequest(),
                        AddCommunityTemplateWizardController.class );
                // Only FileNotFoundException is handled here, by showing a message and staying on
                // the page. Any other failure propagates to the controller-level catches, which
                // send entitlement errors to nopermission.jsp and everything else to error.jsp.
                Utilities.addErrorMessage( getRequest(), message );
                Forward noOpForward = createActionForward("noOp");
                noOpForward.addActionOutput("searchFileForm", searchFileForm);
                searchFileFormAdded = true;
                return noOpForward;
            }

            // Validation complete.  Forward to the next page.
            f = createActionForward("next");
        }
        else
        {
            // Any command not handled above is checked for cancel. Otherwise the page is re-shown
            // with a fresh empty form, which drops the posted pattern and results.
            if (cancel(cmd))
            {
                return createActionForward("cancel");
            }
            f = createActionForward("noOp");
            f.addActionOutput("searchFileForm", new SearchFileForm() );
            searchFileFormAdded = true;
        }

        if (searchFileFormAdded == false &&
                ("search".equals(cmd) || "showAllFlag".equals(cmd)))
        {
            // Don't carry forward the pattern or filelist
            f.addActionOutput("searchFileForm", new SearchFileForm() );
        }

        return f;
    }

    /**
     * searchBookAction
     * <p/>
     * This action is used to set up and respond to 2 Views:  1. searching for books/search results  2. editing
     * the next step's book form.
     * <p/>
     * <p/>
     * Sets up "next" forward chain for hyperlink and button navigation.
     *
     * @param searchBookForm The SearchBookForm form
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "cancel",
                            path = PAGE_SELECT_METHOD
                    ),
                    @Jpf.Forward(
                            name = "prev",
                            path = PAGE_SELECT_METHOD
                    ),
                    @Jpf.Forward(
                            name = "next",
                            path = PAGE_UPDATE_META1
                    ),
                    @Jpf.Forward(
                            name = "noOp",
                            path = PAGE_SEARCH_BOOK,
                            actionOutputs = {
                                    @Jpf.ActionOutput(name = "searchBookForm", type = SearchBookForm.class)
                            }
                    )
            }
    )
    public Forward searchBookAction(SearchBookForm searchBookForm)
            throws Exception {
        // Starts as null. Every branch below assigns it or returns early, so it is never returned
        // as null.
        Forward forward = null;

        // Get the servlet request
        HttpServletRequest outerRequest = getOuterRequest();

        String cmd = outerRequest.getParameter("wzdCmdKey");
        boolean searchBookFormAdded = false;

        // Get the selected resource
        CommunityTemplatesFacade facade = 
                getSelectedResource( CommunityTemplatesFacade.class );

        if (facade == null || facade.getPortalID() == null)
            return createActionForward("invalidResourceType");

        // The context and both criteria are built before the command is examined because the
        // search, showAllFlag and next branches, including both error paths of next, all reuse
        // them.
        ResourceContext resourceContext =
                ResourceContext.createResourceContext( getRequest(), false );
        BookSearchCriteria bookSearchCriteria
                = new BookSearchCriteria(facade.getWebApplicationName(), true);
        bookSearchCriteria.setPublicOnly(true);
        WebAppSearchCriteria webAppSearchCriteria
                = new WebAppSearchCriteria(facade.getWebApplicationName());

        // search reruns both the book and the menu searches with the posted pattern and stores the
        // form, so a later prev can return it.
        if ("search".equals(cmd))
        {
            searchBookForm.searchForBooks(bookDefinitionControl,
                    bookSearchCriteria, resourceContext);
            searchBookForm.searchForMenus(menuDefinitionControl,
                    webAppSearchCriteria, resourceContext);

            savedSearchBookForm = searchBookForm;

            forward = createActionForward("noOp");
            forward.addActionOutput("searchBookForm", searchBookForm);
            searchBookFormAdded = true;
        }
        else if ("showAllFlag".equals(cmd))
        {
            // showAllFlag differs from search only in clearing the pattern before both searches
            // run.
            searchBookForm.setSearchPattern(null);
            searchBookForm.searchForBooks(bookDefinitionControl,
                    bookSearchCriteria, resourceContext);
            searchBookForm.searchForMenus(menuDefinitionControl,
                    webAppSearchCriteria, resourceContext);

            savedSearchBookForm = searchBookForm;

            forward = createActionForward("noOp");
            forward.addActionOutput("searchBookForm", searchBookForm);
            searchBookFormAdded = true;
        }
        else if ("prev".equals(cmd))
        {
            // Returns to the previous page with the last stored book search, or with a new empty
            // form if none was stored.
            forward = forwardToPrevious( "searchBookForm",
                    (savedSearchBookForm != null) ? savedSearchBookForm : new SearchBookForm() );
        }
        else if ("next".equals(cmd))
        {
            // Creates the library bean, or replaces a metadata or dot bean left from another
            // create method, so the values set below land on a CommunityTemplateLibraryBean.
            CommunityTemplateLibraryBean communityTemplateLibraryBean =
                    getCommunityTemplateLibraryBean();

            // Only the SEARCH create method reuses an existing book. Every other value, including
            // null, is handled as creating a new book from a title, description and optional menu.
            if (SearchBookForm.CreateMethod.SEARCH.toString().equals(
                    searchBookForm.getCreateMethod()))
            {
                // If searching for existing book, get its ID and its menu's ID
                String[] book = searchBookForm.getSelectedBook();
                // With no book chosen, the user stays on the page. Both lists are rebuilt with the
                // pattern cleared, and setResultsStyle keeps the results view showing.
                if (book == null || book.length == 0)
                {
                    // User did not select a book
                    String message = ToolsFrameworkUtilities.getMessage(
                            "step2.opt4.warning.bookNotSelected",
                            getRequest(),
                            AddCommunityTemplateWizardController.class );
                    Utilities.addErrorMessage( getRequest(), message );

                    // Update the lists of menus and books
                    searchBookForm.setSearchPattern(null);
                    searchBookForm.searchForBooks(bookDefinitionControl,
                            bookSearchCriteria, resourceContext);
                    searchBookForm.searchForMenus(menuDefinitionControl,
                            webAppSearchCriteria, resourceContext);
                    searchBookForm.setResultsStyle();

                    Forward noOpForward = createActionForward("noOp");
                    noOpForward.addActionOutput("searchBookForm", searchBookForm);
                    return noOpForward;
                }

                // Only the first selected entry is used, parsed as an integer id; "42" gives the
                // book definition id 42. A non-numeric value raises NumberFormatException, which
                // the controller-level catch sends to error.jsp.
                BookDefinitionId bookDefinitionId =
                        BookDefinitionId.createBookDefinitionId(Integer.parseInt(book[0]));

                communityTemplateLibraryBean.setBookDefinitionId(bookDefinitionId);

                // The menu is optional. A null selection array leaves selectedMenu null, and the
                // book is then stored with a null menu id.
                String selectedMenu = null;
                if (searchBookForm.getSelectedMenu() != null)
                    selectedMenu = searchBookForm.getSelectedMenu()[0];

                MenuDefinitionId menuDefinitionId = (selectedMenu == null) ? null :
                        MenuDefinitionId.createMenuDefinitionId(Integer.parseInt(selectedMenu));

                communityTemplateLibraryBean.setMenuDefinitionId(menuDefinitionId);
            }
            else
            {
                // The user is creating a new book

                // Book title is required
                String bookTitle = searchBookForm.getTitle();
                // The title is trimmed before the length check, so a whitespace-only title such as
                // "   " is rejected just like a missing one. The untrimmed title is what gets
                // stored later.
                if (bookTitle == null || bookTitle.trim().length() < 1)
                {
                    // User did not enter a book title
                    String message = ToolsFrameworkUtilities.getMessage(
                            "step2.opt4.warning.bookTitle",
                            getRequest(),
                            AddCommunityTemplateWizardController.class );
                    // Only the menu list is rebuilt on this path, because the create view needs
                    // menus but not book results.
                    Utilities.addErrorMessage( getRequest(), message );

                    // Update the list of menus
                    searchBookForm.searchForMenus(menuDefinitionControl,
                            webAppSearchCriteria, resourceContext);
                    searchBookForm.setCreateStyle();                     // Keep user on "Create" div

                    Forward noOpForward = createActionForward("noOp");
                    noOpForward.addActionOutput("searchBookForm", searchBookForm);
                    searchBookFormAdded = true;
                    return noOpForward;
                }

                // The first selected menu id is taken as a string and parsed when stored. When
                // nothing is selected, the bean's menu id is set to null.
                String menuDefinitionId = null;
                if (searchBookForm.getSelectedMenu() == null)
                    menuDefinitionId = null;
                else
                    menuDefinitionId = searchBookForm.getSelectedMenu()[0];

                communityTemplateLibraryBean.setBookTitle(searchBookForm.getTitle());
                communityTemplateLibraryBean.setBookDescription(searchBookForm.getDescription());
                communityTemplateLibraryBean.setMenuDefinitionId((menuDefinitionId == null) ? null :
                        MenuDefinitionId.createMenuDefinitionId(Integer.parseInt(menuDefinitionId)));
            }

            // Prepare lists
            communityTemplateLibraryBean.loadShells(shellDefinitionControl,
                    webAppSearchCriteria, resourceContext);
            // The library path loads the shell and look-and-feel lists for the next page but
            // preselects neither, unlike the metadata and .portal paths, which preselect from the
            // desktop view.
            communityTemplateLibraryBean.loadLookAndFeels(lookAndFeelDefinitionControl,
                    webAppSearchCriteria, resourceContext);
            // The book selection is cleared on the search form only after its id has been copied
            // into the bean.
            searchBookForm.setSelectedBook(null);

            // Forward to the next page
            forward =  createActionForward("next");
        }
        else
        {
            // As on the other search pages, an unknown command that is not cancel re-shows the
            // page with an empty SearchBookForm.
            if (cancel(cmd))
            {
                return createActionForward("cancel");
            }
            forward = createActionForward("noOp");
            forward.addActionOutput("searchBookForm", new SearchBookForm() );
            searchBookFormAdded = true;
        }

        // On a search refresh, supply a fresh form if none was added yet
        if (("showAllFlag".equals(cmd) || "search".equals(cmd)) &&
                searchBookFormAdded == false)
        {
            forward.addActionOutput("searchBookForm", new SearchBookForm() );
            searchBookFormAdded = true;
        }

        return forward;
    }

    /**
     * searchDotAction
     * <p/>
     * This action handles changes made by the user to the searchDot.jsp page
     *
     * @param searchFileForm The SearchFileForm form
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "cancel",
                            path = PAGE_SELECT_METHOD
                    ),
                    @Jpf.Forward(
                            name = "prev",
                            path = PAGE_SELECT_METHOD
                    ),
                    @Jpf.Forward(
                            name = "next",
                            path = PAGE_UPDATE_META1
                    ),
                    @Jpf.Forward(
                            name = "noOp",
                            path = PAGE_SEARCH_DOT,
                            actionOutputs = {
                                    @Jpf.ActionOutput(name = "searchDotFileForm", type = SearchFileForm.class)
                            }
                    )
            }
    )
    public Forward searchDotAction( SearchFileForm searchFileForm ) throws Exception {
        // Get the servlet request
        HttpServletRequest outerRequest = getOuterRequest();

        // The command is read from the outer request. Unlike the other search actions, this one
        // keeps no flag of which forms were added, because every branch either attaches its own
        // form or returns.
        String cmd = outerRequest.getParameter("wzdCmdKey");

        // Get the selected resource
        CommunityTemplatesFacade facade = 
                getSelectedResource( CommunityTemplatesFacade.class );

        if (facade == null || facade.getPortalID() == null)
            return createActionForward("invalidResourceType");

        // The form is given the facade's web application name on every request, so .portal
        // searches stay within the selected web application.
        searchFileForm.setSelectedWebAppName(facade.getWebApplicationName());

        Forward f;
        // search forces the .portal extension and keeps the posted pattern. showAllFlag below also
        // clears the pattern. Both store the form for a later prev.
        if ("search".equals(cmd))
        {
            // Force File extension *.portal
            searchFileForm.setFileExtension(".portal");
            searchFileForm.searchForFiles( );

            // Save the search form info
            savedSearchFileForm = searchFileForm;

            f = createActionForward("noOp");
            f.addActionOutput("searchDotFileForm", searchFileForm);
        }
        else if ("showAllFlag".equals(cmd))
        {
            // Force File extension *.portal
            searchFileForm.setFileExtension(".portal");
            searchFileForm.setSearchPattern(null);
            searchFileForm.searchForFiles( );

            // Save the search form info
            savedSearchFileForm = searchFileForm;

            f = createActionForward("noOp");
            f.addActionOutput("searchDotFileForm", searchFileForm);
        }
        else if ("prev".equals(cmd))
        {
            f = forwardToPrevious( "searchDotFileForm",
                    (savedSearchFileForm != null) ? savedSearchFileForm : new SearchFileForm() );
        }
        else if ("next".equals(cmd))
        {
            String portalFile = searchFileForm.getSelectedFile();
            // A missing selection shows an error, but the page gets a new empty form. Unlike the
            // metadata path, the previous listing and pattern are not shown again.
            if (portalFile == null || portalFile.length() == 0)
            {
                // User hit next without selecting a *.portal file
                String message = ToolsFrameworkUtilities.getMessage(
                        "step2.opt5.warning.fileNotSelected",
                        getRequest(),
                        AddCommunityTemplateWizardController.class );
                Utilities.addErrorMessage( getRequest(), message );
                Forward noOpForward = createActionForward("noOp");
                noOpForward.addActionOutput("searchDotFileForm", new SearchFileForm());
                return noOpForward;
            }

            String webappName = facade.getWebApplicationName();
            ResourceContext resourceContext = ResourceContext.createResourceContext( outerRequest, false );
            CommunityTemplateDotBean communityTemplateDotBean = getCommunityTemplateDotBean();
            // The selected path is stored on the bean as chosen, before it is checked. The
            // fixed-up path computed next is only used to load the desktop view.
            communityTemplateDotBean.setDotFile(portalFile);

            // Resolve the .portal file within the web application
            String fixupPortalFile = CommunityTemplateDotBean.fixupFile( webappName, portalFile );

            // Validate the *.portal file
            try
            {
                // The same check as the metadata path: loading the desktop view proves the .portal
                // file exists and supplies the shell and look-and-feel markup names.
                DesktopView desktopView = desktopDefinitionControl.getDesktopViewFromPortalFile(
                        webappName, fixupPortalFile, resourceContext );

                // Resolve the look and feel definition
                String lookAndFeelMarkupName = desktopView.getLookAndFeelView().getMarkupView().getName();
                LookAndFeelDefinitionId lookAndFeelDefinitionId =
                        lookAndFeelDefinitionControl.getLookAndFeelDefinitionId( lookAndFeelMarkupName, webappName, resourceContext );
                LookAndFeelDefinition lookAndFeelDefinition =
                        lookAndFeelDefinitionControl.getLookAndFeelDefinition( lookAndFeelDefinitionId, resourceContext );

                // Resolve the shell definition
                String shellMarkupName = desktopView.getShellView().getMarkupView().getName();
                ShellDefinitionId shellDefinitionId =
                        shellDefinitionControl.getShellDefinitionId( shellMarkupName, webappName, resourceContext );
                ShellDefinition shellDefinition =
                        shellDefinitionControl.getShellDefinition( shellDefinitionId, resourceContext);

                // Fill in the lists on the next page
                communityTemplateDotBean.loadShells(shellDefinitionControl,
                        new WebAppSearchCriteria(webappName), resourceContext);
                // A null shell definition is skipped, so this step preselects no shell. The look
                // and feel below gets the same guard.
                if (null != shellDefinition) {
                    communityTemplateDotBean.setSelectedShell(new String[]{shellDefinition.getShellDefinitionId().toString()});
                }

                communityTemplateDotBean.loadLookAndFeels(lookAndFeelDefinitionControl,
                        new WebAppSearchCriteria(webappName), resourceContext);
                if (null != lookAndFeelDefinition) {
                    communityTemplateDotBean.setSelectedLookAndFeel(new String[]{lookAndFeelDefinition.getLookAndFeelDefinitionId().toString()});
                }
            }
            catch(FileNotFoundException e)
            {
                // Unable to find the *.portal file
                String message = ToolsFrameworkUtilities.getMessage(
                        "step2.opt1.warning.fileNotFound",
                        getRequest(),
                        AddCommunityTemplateWizardController.class );
                // This path reuses the metadata page's file-not-found message key and re-shows the
                // page with an empty dot form.
                Utilities.addErrorMessage( getRequest(), message );
                Forward noOpForward = createActionForward("noOp");
                noOpForward.addActionOutput("searchDotFileForm", new SearchFileForm());
                return noOpForward;
            }

            // Validation complete.  Forward to the next page.
            f = createActionForward("next");
        }
        else
        {
            // An unrecognised command that is not cancel re-shows the .portal search page with an
            // empty form.
            if (cancel(cmd))
            {
                return createActionForward("cancel");
            }
            f = createActionForward("noOp");
            f.addActionOutput("searchDotFileForm", new SearchFileForm() );
        }
        return f;
    }

    /**
     * updateMeta1Action
     * <p/>
     * for second screen in wizard.  no action to do in this method.
     * <p/>
     * Just set itself to 'use form bean' so to allow validation of the form.
     *
     * @param cb The CommunityTemplateBean
     *
     */
    @Jpf.Action(
            useFormBean = "communityTemplateBean",
            forwards =
                    {
                            @Jpf.Forward(
                                    name = "cancel",
                                    path = PAGE_SELECT_METHOD
                            ),
                            @Jpf.Forward(
                                    name = "prev",
                                    path = PAGE_UPDATE_META1
                            ),
                            @Jpf.Forward(
                                    name = "next",
                                    path = PAGE_UPDATE_META2
                            ),
                            @Jpf.Forward(
                                    name = "noOp",
                                    path = PAGE_UPDATE_META1
                            ),
                    },
            validatableProperties =
                    {
                            @Jpf.ValidatableProperty(
                                    propertyName = "title.value",
                                    validateRequired = @Jpf.ValidateRequired( messageKey = "validation.title.required" ),
                                    validateMinLength = @Jpf.ValidateMinLength( chars = 1, messageKey = "validation.title.minchars")
                            ),
                            @Jpf.ValidatableProperty(
                                    propertyName = "description.value",
                                    validateMaxLength = @Jpf.ValidateMaxLength( chars = 500, messageKey = "validation.description.maxchars")
                            ),
                    },
            validationErrorForward = @Jpf.Forward(
                    name = "fail",
                    action = ACTION_VALIDATION_FAIL
            )
    )
    public Forward updateMeta1Action(CommunityTemplateBean cb) {
        // Get the servlet request
        HttpServletRequest outerRequest = getOuterRequest();
        // Beehive runs the declared validations on communityTemplateBean before this body, so
        // reaching it means the title is present and the description has at most 500 characters. A
        // failure goes to validateFailAction instead, even for prev or cancel.
        String cmd = outerRequest.getParameter("wzdCmdKey");

        // prev uses the base wizard's previous forward, so the user returns to whichever search
        // page led here rather than to a fixed page.
        if ("prev".equals(cmd))
            return getPreviousForward();

        if ("next".equals(cmd))
            return createActionForward("next");
        else if (cancel(cmd))
            return createActionForward("cancel");

        return createActionForward("noOp");
    }

    /**
     * updateMeta2Action
     * <p/>
     * Handles the second metadata page: on 'next' it checks the expiration
     * date before going to the review page, on 'finish' it creates the
     * community template.
     * <p/>
     * Uses the form bean so the form is validated.
     *
     * @param cb The CommunityTemplateBean
     *
     */
    @Jpf.Action(
            useFormBean = "communityTemplateBean",
            forwards = {
                    @Jpf.Forward(
                            name = "cancel",
                            path = PAGE_SELECT_METHOD
                    ),
                    @Jpf.Forward(
                            name = "prev",
                            path = PAGE_UPDATE_META1
                    ),
                    @Jpf.Forward(
                            name = "next",
                            path = PAGE_REVIEW
                    ),
                    @Jpf.Forward(
                            name = "noOp",
                            path = PAGE_UPDATE_META2
                    ),
                    @Jpf.Forward(
                            name = "finish",
                            path = PAGE_FINISH
                    ),
            },
            catches = {
                    @Jpf.Catch(
                            type = DuplicateDefinitionException.class,
                            path = PAGE_CONFLICT
                    ),
            },
            validatableProperties =
                    {
                            @Jpf.ValidatableProperty(
                                    propertyName = "registrationUri.value",
                                    validateRequired = @Jpf.ValidateRequired( messageKey = "validation.registrationUri.required"),
                                    validateMinLength = @Jpf.ValidateMinLength( chars = 4, messageKey = "validation.registrationUri.minchars" ),
                                    validateMaxLength = @Jpf.ValidateMaxLength( chars = 255, messageKey = "validation.registrationUri.maxchars" )
                            ),
                            @Jpf.ValidatableProperty(
                                    propertyName = "errorUri.value",
                                    validateRequired = @Jpf.ValidateRequired( messageKey = "validation.errorUri.required" ),
                                    validateMinLength = @Jpf.ValidateMinLength( chars = 4, messageKey = "validation.errorUri.minchars" ),
                                    validateMaxLength = @Jpf.ValidateMaxLength( chars = 255, messageKey = "validation.errorUri.maxchars" )
                            ),
                            @Jpf.ValidatableProperty(
                                    propertyName = "callbackClass.value",
                                    validateMaxLength = @Jpf.ValidateMaxLength( chars = 255, messageKey = "validation.callbackclass.maxchars" ),
                                    validateCustomRules =
                                            @Jpf.ValidateCustomRule( rule="customRuleCallbackClass", messageKey = "validation.callbackclass.realclass")
                            )
                    },
            validationErrorForward = @Jpf.Forward(
                    name = "fail",
                    action = ACTION_VALIDATION_FAIL
            )
    )
    public Forward updateMeta2Action(CommunityTemplateBean cb)
            throws Exception {

        // Get the servlet request
        HttpServletRequest outerRequest = getOuterRequest();

        // Get the selected resource
        CommunityTemplatesFacade facade = 
                getSelectedResource( CommunityTemplatesFacade.class );

        // The declared validations have passed by this point. registrationUri and errorUri are
        // present with 4 to 255 characters, and callbackClass has at most 255 characters and
        // passes customRuleCallbackClass from customrules.xml. The expiration date is not among
        // them and is checked by hand on next.
        if (facade == null || facade.getPortalID() == null)
            return createActionForward("invalidResourceType");

        String cmd = outerRequest.getParameter("wzdCmdKey");

        // prev goes to the first metadata page through the declared forward, not through the base
        // wizard's previous-page handling.
        if ("prev".equals(cmd))
            return createActionForward("prev");

        if ("next".equals(cmd))
        {
            // Try to set the community template expiration date from the supplied strings
            String expirationDate = outerRequest.getParameter("expirationDate");
            try
            {
                // The raw expirationDate parameter is applied to the bean's expiration value. A
                // string that does not parse throws ParseException, which is caught below and
                // reported as an invalid format.
                getCommunityTemplateBean().getExpiration().setValue(expirationDate);

                // If the expiration date is set, ensure it is in the future
                java.util.Date date = getCommunityTemplateBean().getExpiration().getDate();
                // When no date results, the template gets no expiration and the future-date check
                // is skipped.
                if (date != null)
                {
                    java.util.Date currentDate = new java.util.Date(System.currentTimeMillis());
                    // compareTo returns zero or less for the current instant or any past instant.
                    // A date one minute ago gives a negative result, so the page is shown again
                    // with the tosoon message.
                    if (date.compareTo(currentDate) <= 0)
                    {
                        // Can't have an expiration date that is not in the future
                        String message = ToolsFrameworkUtilities.getMessage(
                                "validation.expirationDate.tosoon",
                                getRequest(),
                                AddCommunityTemplateWizardController.class );
                        Utilities.addErrorMessage( getRequest(), message );
                        return createActionForward("noOp");
                    }
                }
            }
            catch (ParseException pe)
            {
                // Could not set the expiration date because the date string was invalid
                String message = ToolsFrameworkUtilities.getMessage(
                        "validation.expirationDate.invalidformat",
                        getRequest(),
                        AddCommunityTemplateWizardController.class );
                Utilities.addErrorMessage( getRequest(), message );
                return createActionForward("noOp");
            }

            // Only a valid future date or no date at all reaches the review page.
            return createActionForward("next");
        }

        // finish creates the template straight from this page, skipping review. If creation throws
        // DuplicateDefinitionException, this action's catch sends the user to conflict.jsp.
        if ("finish".equals(cmd))
        {
            // Complete the process if not canceled
            CommunityTemplateSummaryBean communityTemplateSummaryBean =
                    createCommunityTemplate(outerRequest, facade, 993);

            // The summary returned by createCommunityTemplate is published under the name
            // communityTemplateSummaryBean for the finish page.
            Forward forward = createActionForward("finish");
            forward.addActionOutput("communityTemplateSummaryBean", communityTemplateSummaryBean);
            return forward;
        }

        if (cancel(cmd))
        {
            return createActionForward("cancel");
        }

        return createActionForward("noOp");
    }

    /**
     * reviewAction
     * <p/>
     * Creates the community template when the user confirms the review page
     * and passes the summary bean on to the finish page.
     *
     * @throws DuplicateDefinitionException
     */

    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "cancel",
                            path = PAGE_SELECT_METHOD
                    ),
                    @Jpf.Forward(
                            name = "prev",
                            path = PAGE_UPDATE_META2
                    ),
                    @Jpf.Forward(
                            name = "next",
                            path = PAGE_FINISH
                    ),
                    @Jpf.Forward(
                            name = "noOp",
                            path = PAGE_REVIEW
                    ),
            },
            catches = {
                    @Jpf.Catch(
                            type = DuplicateDefinitionException.class,
                            path = PAGE_CONFLICT
                    ),
            }
    )
    public Forward reviewAction()
            throws Exception {

        // Get the servlet request
        HttpServletRequest outerRequest = getOuterRequest();

        // review.jsp posts no form, so the command parameter alone decides the outcome. The bean
        // filled on the earlier pages is what gets created.
        String cmd = outerRequest.getParameter("wzdCmdKey");

        // Get the selected resource
        CommunityTemplatesFacade facade = 
                getSelectedResource( CommunityTemplatesFacade.class );

        if (facade == null || facade.getPortalID() == null)
            return createActionForward("invalidResourceType");

        if ("prev".equals(cmd))
            return createActionForward("prev");

        // Confirming the review creates the template with the same code, 993, that
        // updateMeta2Action uses on finish. A duplicate is routed to conflict.jsp by this action's
        // catch.
        if ("next".equals(cmd))
        {
            // Complete the process if not cancelled
            CommunityTemplateSummaryBean communityTemplateSummaryBean =
                    createCommunityTemplate(outerRequest, facade, 993);

            Forward forward = createActionForward("next");
            forward.addActionOutput("communityTemplateSummaryBean", communityTemplateSummaryBean);
            return forward;
        }

        // cancel is only checked after prev and next, so both of those win over it. Any other
        // command keeps the review page shown.
        if (cancel(cmd))
        {
            return createActionForward("cancel");
        }
        return createActionForward("noOp");
    }

    /**
     * conflictAction
     * <p/>
     * Handles the conflict page shown after a DuplicateDefinitionException.
     * On 'next' the template is created according to the conflict resolution
     * chosen in the form (don't replace, don't replace but update the XML, or replace).
     *
     * @param cf The ConflictForm formbean
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "cancel",
                            path = PAGE_SELECT_METHOD
                    ),
                    @Jpf.Forward(
                            name = "prev",
                            path = PAGE_REVIEW
                    ),
                    @Jpf.Forward(
                            name = "next",
                            path = PAGE_FINISH,
                            actionOutputs = {
                                    @Jpf.ActionOutput(name = "communityTemplateSummaryBean",
                                            type = CommunityTemplateSummaryBean.class,
                                            required = true),
                            }
                    ),
                    @Jpf.Forward(
                            name = "noOp",
                            path = PAGE_CONFLICT
                    ),
            }
    )
    public Forward conflictAction(ConflictForm cf)
            throws Exception {

        // Get the servlet request
        HttpServletRequest outerRequest = getOuterRequest();

        String cmd = outerRequest.getParameter("wzdCmdKey");

        // Get the selected resource
        CommunityTemplatesFacade facade = 
                getSelectedResource( CommunityTemplatesFacade.class );

        if (facade == null || facade.getPortalID() == null)
            return createActionForward("invalidResourceType");

        Forward forward;
        // Here cancel is checked first. cancel() clears the bean, so a later create attempt would
        // fail in getCommunityTemplateBean until a search page creates a new bean.
        if (cancel(cmd))
        {
            forward = createActionForward("cancel");
        }
        else if ("next".equals(cmd))
        {
            CommunityTemplateSummaryBean communityTemplateSummaryBean = null;
            // The chosen resolution picks the code passed to createCommunityTemplate: DONT_REPLACE
            // gives 991, DONT_REPLACE_UPDATE_XML gives 994 and REPLACE gives 992. A null or
            // unrecognised choice re-shows the conflict page.
            String templateAction = cf.getTemplateAction();
            if (ConflictForm.TemplateAction.DONT_REPLACE.toString().equals(templateAction))
            {
                communityTemplateSummaryBean =
                        createCommunityTemplate(outerRequest, facade, 991);

                forward = createActionForward("next");
                forward.addActionOutput("communityTemplateSummaryBean", communityTemplateSummaryBean);
            }
            else if (ConflictForm.TemplateAction.DONT_REPLACE_UPDATE_XML.toString().equals(templateAction))
            {
                communityTemplateSummaryBean =
                        createCommunityTemplate(outerRequest, facade, 994);

                forward = createActionForward("next");
                forward.addActionOutput("communityTemplateSummaryBean", communityTemplateSummaryBean);
            }
            else if (ConflictForm.TemplateAction.REPLACE.toString().equals(templateAction))
            {
                communityTemplateSummaryBean =
                        createCommunityTemplate(outerRequest, facade, 992);

                forward = createActionForward("next");
                forward.addActionOutput("communityTemplateSummaryBean", communityTemplateSummaryBean);
            }
            else
            {
                forward = createActionForward("noOp");
            }
        }
        else if ("prev".equals(cmd))
        {
            // prev returns to review.jsp, where confirming again retries creation with code 993.
            forward = createActionForward("prev");
        }
        else
        {
            forward = createActionForward("noOp");
        }

        return forward;
    }

    /**
     * finishAction
     * <p/>
     * This action is the "end" of the wizard processing. In it we:
     * 1. Reset the wizard state.
     * 2. Go to afterFinish.jsp.
     */
    @Jpf.Action(
            forwards =
                    {
                            @Jpf.Forward(
                                    name = "finish",
                                    path = PAGE_AFTER_FINISH
                            ),
                    }
    )
    public Forward finishAction() {
        // Clearing the bean here means any later create or form binding needs a new pass through a
        // search page, which makes a fresh bean through one of the typed getters.
        resetAll();
        return createActionForward("finish");
    }

    /**
     * validateFailAction
     * <p/>
     * Target of the validation error forwards. Navigation commands
     * ('prev', 'next', 'cancel') are routed to their pages; any other
     * command yields no forward.
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "cancel",
                            path = PAGE_SELECT_METHOD
                    ),
                    @Jpf.Forward(
                            name = "prev",
                            navigateTo = Jpf.NavigateTo.previousPage
                    ),
                    @Jpf.Forward(
                            name = "next",
                            navigateTo = Jpf.NavigateTo.currentPage
                    ),

            }
    )
    public Forward validateFailAction()
            throws Exception {

        HttpServletRequest outerRequest = getOuterRequest();

        String cmd = outerRequest.getParameter("wzdCmdKey");

        // prev navigates to the page shown before the failed one and next re-shows the current
        // page. The validation errors recorded by the framework are then available to that page.
        if ("prev".equals(cmd))
            return createActionForward("prev");

        if ("next".equals(cmd))
            return createActionForward("next");
        else if (cancel(cmd))
            return createActionForward("cancel");

        // Any other command, including null or search, returns null rather than one of the
        // declared forwards.
        return null;
    }

    // This strict getter never creates a bean. It throws IllegalStateException after begin, cancel
    // or finish, or before any search page reached next. createCommunityTemplate and
    // updateMeta2Action depend on it.
    public CommunityTemplateBean getCommunityTemplateBean() {
        if (communityTemplateBean == null)
            throw new IllegalStateException("Community template bean has not bean initialized");

        return communityTemplateBean;
    }

    public CommunityTemplateLibraryBean getCommunityTemplateLibraryBean() {
        // Get the servlet request
        HttpServletRequest outerRequest = getOuterRequest();
        // The calendar date format is worked out from the outer request on every call, but it is
        // only used when a new bean has to be built.
        String dateFormat = ToolsFrameworkUtilities.getCalendarDateTimeFormat(
                outerRequest, getClass().getClassLoader());

        if (communityTemplateBean == null)
        {
            communityTemplateBean = new CommunityTemplateLibraryBean(dateFormat, outerRequest);
        }

        try
        {
            // If the field holds another subtype, such as a metadata bean from an earlier attempt,
            // the cast throws ClassCastException. The bean is then replaced by a fresh library
            // bean, so switching the create method discards the values entered so far.
            return (CommunityTemplateLibraryBean) communityTemplateBean;
        }
        catch (ClassCastException e)
        {
            communityTemplateBean = new CommunityTemplateLibraryBean(dateFormat, outerRequest);
            return (CommunityTemplateLibraryBean) communityTemplateBean;
        }
    }

    public CommunityTemplateMetaBean getCommunityTemplateMetaBean() {
        // Get the servlet request
        HttpServletRequest outerRequest = getOuterRequest();
        String dateFormat = ToolsFrameworkUtilities.getCalendarDateTimeFormat(
                outerRequest, getClass().getClassLoader());

        if (communityTemplateBean == null)
        {
            communityTemplateBean = new CommunityTemplateMetaBean(dateFormat, outerRequest);
        }

        try
        {
            // Same swap rule as the library getter: a library or dot bean left in the field is
            // replaced by a fresh CommunityTemplateMetaBean, dropping its values.
            return (CommunityTemplateMetaBean) communityTemplateBean;
        }
        catch (ClassCastException e)
        {
            communityTemplateBean = new CommunityTemplateMetaBean(dateFormat, outerRequest);
            return (CommunityTemplateMetaBean) communityTemplateBean;
        }
    }

    public CommunityTemplateDotBean getCommunityTemplateDotBean() {
        // Get the servlet request
        HttpServletRequest outerRequest = getOuterRequest();
        String dateFormat = ToolsFrameworkUtilities.getCalendarDateTimeFormat(
                outerRequest, getClass().getClassLoader());

        if (communityTemplateBean == null)
        {
            communityTemplateBean = new CommunityTemplateDotBean(dateFormat, outerRequest);
        }

        try
        {
            // Same swap rule: any bean of another subtype is replaced by a new
            // CommunityTemplateDotBean built with the current date format and request.
            return (CommunityTemplateDotBean) communityTemplateBean;
        }
        catch (ClassCastException e)
        {
            communityTemplateBean = new CommunityTemplateDotBean(dateFormat, outerRequest);
            return (CommunityTemplateDotBean) communityTemplateBean;
        }
    }

    protected CommunityTemplateSummaryBean createCommunityTemplate(
            HttpServletRequest request,
            CommunityTemplatesFacade facade,
            int templateAction)
            throws DuplicateDefinitionException, Exception {
        String currentWebapp = facade.getWebApplicationName();
        String portalPath = facade.getPortalID().getPortalPath().getPath();
        // The desktop definition id is built from the facade's web application, its portal path
        // and the path returned by DesktopPath.createDesktopPath(). createCommunity then receives
        // this id.
        String desktopPath = DesktopPath.createDesktopPath().getPath();

        DesktopDefinitionId desktopDefinitionId = DesktopDefinitionId.createDesktopDefinitionId(
                currentWebapp, portalPath, desktopPath);

        // The local variable hides the field but refers to the same object. Going through the
        // strict getter means a missing bean fails with IllegalStateException before anything is
        // created.
        CommunityTemplateBean communityTemplateBean = getCommunityTemplateBean();

        // The code is stored on the shared bean before creation. After a conflict retry with
        // REPLACE, the bean keeps 992 until another call sets a new code.
        communityTemplateBean.setTemplateAction(templateAction);

        // Any exception from createCommunity, including DuplicateDefinitionException, is not
        // caught here and reaches the calling action's catches.
        return communityTemplateBean.createCommunity(desktopDefinitionControl,
                        communityManagerControl,
                        portalControl,
                        desktopDefinitionId,
                        request );
    }

    protected void resetAll() {
        // The null check lets resetAll run any number of times, for example begin followed by
        // cancel. The bean's own reset runs before the reference is dropped.
        if (communityTemplateBean != null)
        {
            communityTemplateBean.reset();
            communityTemplateBean = null;
        }
    }

    private boolean cancel(String cmd)
    {
        boolean result = false;
        // Only the exact string "cancel" matches. A null command returns false without resetting
        // anything.
        if ("cancel".equals(cmd))
        {
            resetAll();
            result = true;
        }

        return result;
    }

    // METHODS USED BY CUSTOM VALIDATION RULES

    /**
     * validateCallbackClass checks that the supplied callback class can be
     * loaded and has a public no-argument constructor, without initializing
     * or instantiating it. Its parameters match the format of other
     * FieldChecks callbacks.
     */
    public static boolean validateCallbackClass(Object bean,
            ValidatorAction va,
            Field field,
            ActionMessages errors,
            HttpServletRequest request, ServletContext servletContext) {

        String classname;

        // When the validator passes a form object, the value is read from the field's property. A
        // String bean is taken as the class name itself, and a null bean leaves the name null.
        if (bean != null && !(bean instanceof String)) {
            classname = ValidatorUtils.getValueAsString(
                    bean, field.getProperty());

        } else {
            classname = (String) bean;
        }


        // If value has been set, then lets try to load the
        // supplied class and message the user if necc.
        if (! GenericValidator.isBlankOrNull(classname)) {
            // A blank or null name skips every check and the method returns true at the end, so
            // the callback class is optional.
            try {
                // Passing false loads the class without running its static initializers.
                // Resolution uses this controller's class loader, so a class that loader cannot
                // see is reported as not found.
                Class clazz = Class.forName(classname, false,
                        AddCommunityTemplateWizardController.class.getClassLoader());
                // Types that cannot be instantiated are rejected with the instance message. For
                // example, "java.lang.Runnable" is an interface, and "java.util.AbstractList" is
                // abstract.
                if (clazz.isInterface() || clazz.isArray() || clazz.isPrimitive()
                        || Modifier.isAbstract(clazz.getModifiers())) {
                    throw new InstantiationException(classname);
                }
                Constructor ctor;
                try {
                    // getDeclaredConstructor with no arguments finds a no-argument constructor of
                    // any visibility. A class that only has, say, a String constructor fails here
                    // with the instance message.
                    ctor = clazz.getDeclaredConstructor();
                } catch (NoSuchMethodException e) {
                    throw new InstantiationException(classname);
                }
                // Visibility is checked after the constructor is found. A public class with a
                // private no-argument constructor gets the private message, while
                // "java.util.ArrayList" passes and returns true.
                if (!Modifier.isPublic(clazz.getModifiers())
                        || !Modifier.isPublic(ctor.getModifiers())) {
                    throw new IllegalAccessException(classname);
                }
                return true;
            } catch (ClassNotFoundException e) {
                // Each failure adds one message under the field's key and returns false. A
                // misspelled class name ends here with the classnotfound message.
                errors.add(field.getKey(),
                        new ActionMessage("validation.callbackclass.classnotfound"));
                return false;
            } catch (InstantiationException e) {
                errors.add(field.getKey(),
                        new ActionMessage("validation.callbackclass.instance"));
                return false;
            } catch (IllegalAccessException e) {
                errors.add(field.getKey(),
                        new ActionMessage("validation.callbackclass.private"));
                return false;
            } catch (ClassCastException e) {
                errors.add(field.getKey(),
                        new ActionMessage("validation.callbackclass.notimplement"));
                return false;
            }
        }

        return true;
    }
}
