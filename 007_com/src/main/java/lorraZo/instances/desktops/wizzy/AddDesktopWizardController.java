/*
 * Drives a multi-step page flow that creates a portal desktop in one of three ways: from a desktop
 * template, from a library book (an existing one or a newly titled one), or from a .portal file.
 * The step actions read their command from the outer request's "wzdCmdKey" parameter. Most of them
 * first require a PortalFacade as the selected resource, then map the command to a named forward,
 * often attaching the search form as an action output so the JSP can redraw it. The search step's
 * "next" fills the shared desktopBean field with the subtype for the chosen method. The
 * properties, review and conflict steps read that bean through getDesktopBean, so they only work
 * after a successful search step. createDesktop performs the creation, while cancel and
 * finishAction clear the bean and the session.
 */
package lorraZo.instances.desktops.wizzy;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.forms.wizard.ConflictForm;
import com.bea.jsptools.portal.forms.wizard.SearchBookForm;
import com.bea.jsptools.portal.forms.wizard.SearchFileForm;
import com.bea.jsptools.portal.forms.wizard.SelectMethodForm;
import com.bea.jsptools.portal.forms.wizard.communities.CommunityTemplateMetaBean;
import com.bea.jsptools.portal.forms.wizard.communities.SearchTemplateForm;
import com.bea.jsptools.portal.forms.wizard.desktops.DesktopBean;
import com.bea.jsptools.portal.forms.wizard.desktops.DesktopDotBean;
import com.bea.jsptools.portal.forms.wizard.desktops.DesktopLibraryBean;
import com.bea.jsptools.portal.forms.wizard.desktops.DesktopSummaryBean;
import com.bea.jsptools.portal.forms.wizard.desktops.DesktopTemplateBean;
import com.bea.jsptools.util.PagedResultUtility;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.DesktopDefinition;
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
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.util.DesktopType;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalFacade;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.MenuDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.util.StringUtilities;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.common.wizards.BaseWizardController;

/**
 * AddDesktopWizard controller.
 */
@Jpf.Controller(
    catches =
    {
        @Jpf.Catch(type = EntitlementsException.class, path = "nopermission.jsp"),
        @Jpf.Catch(type = NotEntitledException.class, path = "nopermission.jsp"),
        @Jpf.Catch(type = Exception.class, path = "error.jsp")
    },
    messageBundles =
    {
        @Jpf.MessageBundle(bundlePath="wlp.tools.lorraZo.instances.desktops.wizard.wizard")
    }
)

@ResourceBundlePath(bundlePath="wlp.tools.lorraZo.instances.desktops.wizard.wizard")
public class AddDesktopWizardController extends BaseWizardController implements Serializable
{
    // Shared logger; each step action writes the selected resource's URN through it once the
    // facade has been found.
    private static final Debug DEBUG = Debug.getInstance(AddDesktopWizardController.class);
    private static final long serialVersionUID = 1;


    public static final String DIALOG_ID = "AddDesktopTemplateDialog";

    public static final String ACTION_SELECT_METHOD = "selectMethodAction";

    // The three search action names below are stored with a ".do" suffix through setChosenMethod
    // when step 1 moves on, recording which search step the chosen creation method leads to.
    public static final String ACTION_SEARCH_TEMPLATE = "searchTemplateAction";

    public static final String ACTION_SEARCH_BOOK = "searchBookAction";

    public static final String ACTION_SEARCH_DOT = "searchDotAction";

    public static final String ACTION_UPDATE_PROPERTIES = "updatePropertiesAction";

    public static final String ACTION_REVIEW = "reviewAction";

    public static final String ACTION_CONFLICT = "conflictAction";

    public static final String ACTION_FINISH = "finishAction";

    // Named by the validationErrorForward of updatePropertiesAction, so this value must stay equal
    // to the validateFailAction method name.
    public static final String ACTION_VALIDATION_FAIL = "validateFailAction";

    public static final String CMD_VALIDATION_FAIL = "validationFalied";

    public static final String CMD_SEARCH_TEMPLATE = "searchTemplates";

    public static final String CMD_SEARCH_BOOK = "searchBook";

    public static final String CMD_SEARCH_DOT = "searchDot";

    public static final String NO_PERMISSION = "noPermission";

    public static final String ERROR = "error";

    public static final String CONFLICT = "conflict";

    private final static String PAGE_SELECT_METHOD = "selectMethod.jsp";

    private final static String PAGE_SEARCH_TEMPLATES = "searchTemplates.jsp";

    private final static String PAGE_SEARCH_BOOK = "searchBook.jsp";

    private final static String PAGE_SEARCH_DOT = "searchDot.jsp";

    private final static String PAGE_UPDATE_PROPERTIES = "updateProperties.jsp";

    private final static String PAGE_REVIEW = "review.jsp";

    private final static String PAGE_CONFLICT = "conflict.jsp";

    private final static String PAGE_FINISH = "finish.jsp";

    private final static String PAGE_AFTER_FINISH = "afterFinish.jsp";


    // Shared wizard state: holds a DesktopTemplateBean, DesktopLibraryBean or DesktopDotBean
    // depending on the creation method. It is set by the search steps and read by validation and
    // createDesktop. Being transient, Java serialization skips it, so after the controller is
    // deserialized it is null and getDesktopBean throws until a search step sets it again.
    private transient DesktopBean desktopBean; // data obj. contains bean

    // Used to look up an existing desktop by portal and desktop path in validateDesktopInfo, to
    // read a .portal file's view in searchDotAction, and handed to the bean when the desktop is
    // created.
    protected DesktopDefinitionControl desktopDefinitionControl;

    // Resolves look-and-feel ids and definitions for the template and .portal paths, and lists the
    // webapp's choices for the library and .portal beans.
    protected LookAndFeelDefinitionControl lookAndFeelDefinitionControl;

    // Same role as lookAndFeelDefinitionControl, for shells.
    protected ShellDefinitionControl shellDefinitionControl;

    // Lists the public books of the webapp for the library step, both on first display and on
    // every search.
    protected BookDefinitionControl bookDefinitionControl;

    // Lists the menus offered beside the books on the library step.
    protected MenuDefinitionControl menuDefinitionControl;

    // Passed together with desktopDefinitionControl to the bean's own createDesktop.
    protected PortalControl portalControl;

    // Lists desktop templates for step 1 and the template search, and loads the chosen template's
    // definition on "next".
    protected TemplateDefinitionControl templateControl;

    // ----------------------------------------------------- public methods
    /**
     * Reset the pageflow, and display step 1.
     *
     * @jpf:action
     * @jpf:forward name="success" path="selectMethodAction.do"
     */
    @Jpf.Action(forwards =
    { @Jpf.Forward(name = "success", path = "selectMethodAction.do") })
    public Forward begin()
    {
        // Clears the bean but keeps the page flow in the session (false), because the flow goes
        // straight on into selectMethodAction.
        resetAll(false);
        return createActionForward("success");
    }


    /**
     * Refresh display to original step 1.
     *
     * @jpf:action
     */
    @Jpf.Action()
    public Forward refresh()
    {
        // Sends the user back to the start through the forward named "begin" rather than repeating
        // begin's reset here.
        return createActionForward("begin");
    }

    /**
     * Validate method. No real validation in this class anyway.
     *
     * @param selectMethodForm the form bean
     *
     * @jpf:action
     * @jpf:forward name="cancel" path="selectMethod.jsp"
     * @jpf:forward name="noOp" path="selectMethod.jsp"
     * @jpf:forward name="searchTemplates" path="searchTemplates.jsp"
     *               actionOutputs="{@jpf:action-output name=
     *               &quot;searchTemplateForm&quot;, type=
     *               &quot;com.bea.jsptools.portal.forms.wizard.
     *               communities.SearchTemplateForm&quot;}"
     * @jpf:forward name="searchDot" path="searchDot.jsp"
     *               actionOutputs="{@jpf:action-output name=
     *               &quot;searchFileForm&quot;, type=
     *               &quot;com.bea.jsptools.portal.forms.wizard.
     *               SearchFileForm&quot;}"
     * @jpf:forward name="searchBook" path="searchBook.jsp"
     *               actionOutputs="{@jpf:action-output name=
     *               &quot;searchBookForm&quot;, type=
     *               &quot;com.bea.jsptools.portal.forms.wizard.
     *               SearchBookForm&quot;}"
     */
    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "cancel", path = "selectMethod.jsp"),
        @Jpf.Forward(name = "noOp", path = "selectMethod.jsp"),
        @Jpf.Forward(name = "searchTemplates", path = "searchTemplates.jsp",
            actionOutputs = 
            { 
                @Jpf.ActionOutput(
                    name = "searchTemplateForm",
                    type = SearchTemplateForm.class)
            }),
        @Jpf.Forward(name = "searchDot", path = "searchDot.jsp",
            actionOutputs =
            @Jpf.ActionOutput(name = "searchFileForm",
                type = SearchFileForm.class)),
        @Jpf.Forward(name = "searchBook", path = "searchBook.jsp",
            actionOutputs =
            @Jpf.ActionOutput(name = "searchBookForm",
                type = SearchBookForm.class))
            
    })
    public Forward selectMethodAction(SelectMethodForm selectMethodForm) throws Exception
    {
        // Stays null until a branch below picks a forward; every branch of the if/else chain
        // assigns it before the fallback step near the end adds outputs to it.
        Forward f = null;
        HttpServletRequest outerRequest = getOuterRequest();
        String cmd = outerRequest.getParameter("wzdCmdKey");
        // These flags record whether a filled search form was already attached, so the fallback at
        // the end adds an empty one only when none was.
        boolean addedFilteredDotFiles = false;
        boolean addedSearchTemplateForm = false;

        // Every later step depends on a portal being the selected resource; any other resource
        // type ends the action at once with "invalidResourceType".
        PortalFacade facade = getSelectedResource(PortalFacade.class);
        if (facade == null)
        {
            return createActionForward("invalidResourceType");
        }
        else
        {
            DEBUG.out("facade.getResourceID ().getResourceURN () = ",
                facade.getResourceID().getResourceURN());
        }
        // Cancel is tested first here; cancel() also resets the bean and removes the flow from the
        // session before the "cancel" forward is built.
        if (cancel(cmd))
        {
            f = createActionForward("cancel");
        }
        else if ("next".equals(cmd))
        {
            // The choice from step 1 is compared with each CreateMethod's toString(); an unknown
            // or missing choice falls through to "noOp" and redraws step 1.
            String method = selectMethodForm.getCreateMethod();

            if (SelectMethodForm.CreateMethod.TEMPLATE.toString().equals(method))
            {
                // Template path: searches for normal desktops flagged as templates, scoped to this
                // webapp and the portal's path and including global templates, with no title
                // filter so every template is listed on first display.
                ResourceContext resourceContext = ResourceContext.createResourceContext(getRequest(), false);
                DesktopSearchCriteria desktopSearchCriteria = new DesktopSearchCriteria(facade.getWebapp());
                desktopSearchCriteria.setDesktopType(DesktopType.DesktopTypeValue.NORMAL);
                desktopSearchCriteria.setTemplate(true);
                desktopSearchCriteria.setPortalPaths(new PortalPath[]
                     { PortalPath.createPortalPath(facade.getPortalPath().getPath()) });
                desktopSearchCriteria.setGlobalTemplate(true);
                desktopSearchCriteria.setTitleFilterMethod(FilterMethod.UNFILTERED);

                SearchTemplateForm searchTemplateForm = new SearchTemplateForm();
                searchTemplateForm.searchForDesktopTemplates(templateControl,
                    desktopSearchCriteria, resourceContext);

                // The filled form goes out as the searchTemplates page's output, and
                // searchTemplateAction.do is recorded as the chosen method.
                f = createActionForward("searchTemplates");
                f.addActionOutput("searchTemplateForm", searchTemplateForm);
                addedSearchTemplateForm = true;
                setChosenMethod(AddDesktopWizardController.ACTION_SEARCH_TEMPLATE + ".do");

            }
            else if (SelectMethodForm.CreateMethod.LIBRARY.toString().equals(method))
            {
                // Library path: menus are loaded first, then books limited to public ones with the
                // search pattern cleared, so the page opens showing every public book of the
                // webapp.
                SearchBookForm searchBookForm = new SearchBookForm();

                ResourceContext resourceContext = ResourceContext.createResourceContext(getRequest(), false);
                WebAppSearchCriteria webAppSearchCriteria = new WebAppSearchCriteria(facade.getWebapp());
                searchBookForm.searchForMenus(menuDefinitionControl, webAppSearchCriteria, resourceContext);

                BookSearchCriteria bookSearchCriteria = new BookSearchCriteria(facade.getWebapp(), true);
                bookSearchCriteria.setPublicOnly(true);
                searchBookForm.setSearchPattern(null);
                searchBookForm.searchForBooks(bookDefinitionControl, bookSearchCriteria, resourceContext);

                f = createActionForward("searchBook");
                f.addActionOutput("searchBookForm", searchBookForm);
                setChosenMethod(AddDesktopWizardController.ACTION_SEARCH_BOOK + ".do");
            }
            else if (SelectMethodForm.CreateMethod.DOT_FILE.toString().equals(method))
            {
                // .portal path: lists files with the .portal extension in the portal's webapp,
                // with no pattern so all of them appear.
                SearchFileForm searchFileForm = new SearchFileForm();
                searchFileForm.setFileExtension(".portal");
                searchFileForm.setSelectedWebAppName(facade.getWebapp());
                searchFileForm.setSearchPattern(null);
                searchFileForm.searchForFiles();

                f = createActionForward("searchDot");
                f.addActionOutput("searchFileForm", searchFileForm);
                addedFilteredDotFiles = true;
                setChosenMethod(AddDesktopWizardController.ACTION_SEARCH_DOT + ".do");
            }
            else
            {
                // A "next" with a create method none of the three branches recognizes just redraws
                // step 1.
                f = createActionForward("noOp");
            }
        }
        else
        {
            f = createActionForward("noOp");
        }

        // When the method is .portal or template but no filled form was attached (for example on
        // cancel or any command other than "next"), an empty form is attached to whatever forward
        // was chosen. At most one of these two branches can apply, since the create method equals
        // at most one value.
        if (addedFilteredDotFiles == false && SelectMethodForm.CreateMethod.DOT_FILE.toString().equals(
            selectMethodForm.getCreateMethod()))
        {
            f.addActionOutput("searchFileForm", new SearchFileForm());
        }

        else if (addedSearchTemplateForm == false && SelectMethodForm.CreateMethod.TEMPLATE.toString().equals(
            selectMethodForm.getCreateMethod()))
        {
            f.addActionOutput("searchTemplateForm", new SearchTemplateForm());
        }

        return f;
    }

    /**
     * Search and act on desktop search template. Possible actions are search,
     * show all flag, next, and prev. If "next", get desktop template
     * definition id and use in further processing.
     *
     * @param searchTemplateForm
     *
     * @jpf:action
     * @jpf:forward name="cancel" path="selectMethod.jsp"
     * @jpf:forward name="prev" path="selectMethod.jsp"
     * @jpf:forward name="next" path="updateProperties.jsp"
     * @jpf:forward name="noOp" path="searchTemplates.jsp"
     *               actionOutputs="{@jpf:action-output name=
     *               &quot;searchTemplateForm&quot;, type=
     *               &quot;com.bea.jsptools.portal.forms.wizard.
     *               communities.SearchTemplateForm&quot;}"
     */
    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "cancel", path = "selectMethod.jsp"),
        @Jpf.Forward(name = "prev", path = "selectMethod.jsp"),
        @Jpf.Forward(name = "next", path = "updateProperties.jsp"),
        @Jpf.Forward(name = "noOp", path = "searchTemplates.jsp",
            actionOutputs =
                { 
                    @Jpf.ActionOutput(
                        name = "searchTemplateForm",
                        type = SearchTemplateForm.class)
                })
    })
    public Forward searchTemplateAction(SearchTemplateForm searchTemplateForm)
        throws Exception
    {
        // Default is to redraw the template search page; the "next" branch replaces it only when
        // the template label parses to an id.
        Forward forward = createActionForward("noOp");
        HttpServletRequest outerRequest = getOuterRequest();
        ResourceContext resourceContext = ResourceContext.createResourceContext(outerRequest, false);
        // The resource context used for the template search and the template loads in this action
        // carries the single capability string "Use Definition".
        resourceContext.setDaCapabilities(new String[] { "Use Definition" });
        String cmd = outerRequest.getParameter("wzdCmdKey");
        boolean searchTemplateFormAdded = false;
        
        PortalFacade facade = 
            getSelectedResource(PortalFacade.class);
        if (facade == null)
        {
            return createActionForward("invalidResourceType");
        }
        else
        {
            DEBUG.out("facade.getResourceID ().getResourceURN () = ",
                facade.getResourceID().getResourceURN());
        }
        
        // The portal path is read once and used both to scope the template search and as the
        // template bean's portal path.
        PortalPath path = facade.getPortalPath();
        String portalPath = path.getPath();
        
        // Show-all rebuilds the same unfiltered criteria as step 1 and reruns the search into the
        // submitted form, so the criteria carry no title filter.
        if ("showAllFlag".equals(cmd))
        {
            DesktopSearchCriteria desktopSearchCriteria = new DesktopSearchCriteria(facade.getWebapp());
            desktopSearchCriteria.setDesktopType(DesktopType.DesktopTypeValue.NORMAL);
            desktopSearchCriteria.setTemplate(true);
            desktopSearchCriteria.setPortalPaths(new PortalPath[]
                 { PortalPath.createPortalPath(portalPath) });
            desktopSearchCriteria.setGlobalTemplate(true);
            desktopSearchCriteria.setTitleFilterMethod(FilterMethod.UNFILTERED);

            searchTemplateForm.searchForDesktopTemplates(templateControl,
                desktopSearchCriteria, resourceContext);

            forward = createActionForward("noOp");
            forward.addActionOutput("searchTemplateForm", searchTemplateForm);
            searchTemplateFormAdded = true;
        }
        else if ("search".equals(cmd))
        {
            // Search builds the same scope as show-all and then adds a title filter taken from the
            // submitted search pattern.
            DesktopSearchCriteria desktopSearchCriteria = new DesktopSearchCriteria(facade.getWebapp());
            desktopSearchCriteria.setDesktopType(DesktopType.DesktopTypeValue.NORMAL);
            desktopSearchCriteria.setTemplate(true);
            desktopSearchCriteria.setPortalPaths(new PortalPath[]
                 { PortalPath.createPortalPath(portalPath) });
            desktopSearchCriteria.setGlobalTemplate(true);
            desktopSearchCriteria.setTitleFilterMethod(FilterMethod.UNFILTERED);
            // CONTAINS replaces the UNFILTERED method set on the line before, so the results are
            // templates whose title contains the pattern, for example "Sales" matching "Sales
            // Portal Template".
            desktopSearchCriteria.setTitleFilterMethod(FilterMethod.CONTAINS);
            desktopSearchCriteria.setTitle(searchTemplateForm.getSearchPattern());

            searchTemplateForm.searchForDesktopTemplates(templateControl,
                desktopSearchCriteria, resourceContext);

            forward = createActionForward("noOp");
            forward.addActionOutput("searchTemplateForm", searchTemplateForm);
            searchTemplateFormAdded = true;
        }
        else if ("prev".equals(cmd))
        {
            // Going back to step 1 attaches an empty template form; forwardToPrevious comes from
            // the base wizard controller.
            forward = forwardToPrevious("searchTemplateForm", new SearchTemplateForm());
        }
        else if ("next".equals(cmd))
        {
            // A template must be picked before moving on; otherwise a localized warning is added
            // to the request and the search page is redrawn.
            String selectedTemplate = searchTemplateForm.getSelectedTemplate();
            if (StringUtilities.isNullOrEmpty(selectedTemplate))
            {
                String message = ToolsFrameworkUtilities.getMessage(
                    "step2.opt1.warning.templateNotSelected", getRequest(),
                    AddDesktopWizardController.class);
                Utilities.addErrorMessage(getRequest(), message);
                return createActionForward("noOp");
            }
            // The id is built from the form's label, not from selectedTemplate; parseId expects a
            // tab-separated portal path and desktop path. A label that yields null leaves the
            // forward at the "noOp" set at the top, so the search page is shown again.
            DesktopDefinitionId desktopTemplateDefinitionId =
                parseId(searchTemplateForm.getLabel(), facade.getWebapp());
            if (desktopTemplateDefinitionId != null)
            {
                // The template's look-and-feel, shell and book ids seed the new desktop's defaults
                // in the template bean.
                DesktopDefinition desktopTemplateDefinition =
                    (DesktopDefinition) templateControl.getDesktopTemplate(
                        desktopTemplateDefinitionId, resourceContext);

                // getDesktopTemplateBean creates or replaces the shared bean, so choosing a
                // template discards a library or .portal bean left from an earlier pass.
                DesktopTemplateBean desktopTemplateBean = getDesktopTemplateBean();
                desktopTemplateBean.setDesktopTemplateDefinitionId(desktopTemplateDefinitionId);
                desktopTemplateBean.setPortalPath(portalPath);

                LookAndFeelDefinitionId lookAndFeelDefinitionId = desktopTemplateDefinition.
                    getLookAndFeelDefinitionId();
                LookAndFeelDefinition lookAndFeelDefinition =
                    lookAndFeelDefinitionControl.getLookAndFeelDefinition(
                        lookAndFeelDefinitionId, resourceContext);

                ShellDefinitionId shellDefinitionId = desktopTemplateDefinition.
                    getShellDefinitionId();
                ShellDefinition shellDefinition =
                    shellDefinitionControl.getShellDefinition(
                        shellDefinitionId, resourceContext);

                BookDefinitionId bookDefinitionId = desktopTemplateDefinition.
                    getBookDefinitionId();

                // loadShells and loadLookAndFeels are given the template's own definitions, and
                // each one's id string is preselected as a one-element array, so the properties
                // page starts with the template's shell and look and feel chosen.
                desktopTemplateBean.setBookTitle(bookDefinitionId, resourceContext);
                desktopTemplateBean.loadShells(shellDefinition);
                desktopTemplateBean.setSelectedShell(new String[]
                     { shellDefinition.getShellDefinitionId().toString() });
                desktopTemplateBean.loadLookAndFeels(lookAndFeelDefinition);
                desktopTemplateBean.setSelectedLookAndFeel(new String[]
                     { lookAndFeelDefinition.getLookAndFeelDefinitionId().
                             toString() });
                // The desktop URL is built from the outer request, the response and the webapp,
                // and the DVT flag is copied from the template definition.
                desktopTemplateBean.setUrl(outerRequest, getResponse(), facade.getWebapp());
                desktopTemplateBean.setDVTEnabled(desktopTemplateDefinition.isDvt());

                forward = createActionForward("next");
            }
        }
        else if(cancel(cmd))
        {
            return createActionForward("cancel");
        }
        else
        {
            forward = createActionForward("noOp");
            forward.addActionOutput ("searchTemplateForm", new SearchTemplateForm());
            searchTemplateFormAdded = true;
        }

        if (!searchTemplateFormAdded &&
            ("search".equals(cmd) || "showAllFlag".equals(cmd)))
        {
            forward.addActionOutput ("searchTemplateForm", new SearchTemplateForm());
        }
        return forward;
    }

    /**
     * Transform the value of the label tag into the DesktopDefinitionId
     *
     * @param label
     * @param webapp
     * @return
     * @throws UnsupportedEncodingException
     */
    private DesktopDefinitionId parseId(String label, String webapp)
        throws UnsupportedEncodingException
    {
        // Decodes the label as UTF-8 URL text and splits it on tab: the first part is the portal
        // path, the second the desktop path, and any further parts are ignored. For example
        // "main%09home" decodes to "main", a tab and "home", and yields an id for this webapp,
        // portal "main" and desktop "home".
        String delimiter = "\t";
        String decoded = URLDecoder.decode(label, "UTF-8");
        String[] elements = decoded.split("\t");

        DesktopDefinitionId id = null;
        // Fewer than two parts gives null. For example "main%09" decodes to "main" plus a tab, and
        // split drops the trailing empty string, leaving one element. A malformed escape makes
        // URLDecoder throw IllegalArgumentException.
        if (elements != null && elements.length > 1)
        {
            String portalPath = elements[0];
            String desktopPath = elements[1];
            id = new DesktopDefinitionId(webapp,
                    PortalPath.createPortalPath(portalPath),
                    DesktopPath.createDesktopPath(desktopPath));
        }
        return id;
    }

    /**
     * Search and act on portal search book. Possible actions are search,
     * showAllFlag, next, and prev. Set up DesktopLibraryBean for use in other
     * forms next.
     *
     * @param searchBookForm
     *
     * @jpf:action
     * @jpf:forward name="cancel" path="selectMethod.jsp"
     * @jpf:forward name="prev" path="selectMethod.jsp"
     * @jpf:forward name="next" path="updateProperties.jsp"
     * @jpf:forward name="noOp" path="searchBook.jsp"
     *               actionOutputs="{@jpf:action-output name=
     *               &quot;searchBookForm&quot;, type=
     *               &quot;com.bea.jsptools.portal.forms.wizard.
     *               SearchBookForm&quot;}"
     */
    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "cancel", path = "selectMethod.jsp"),
        @Jpf.Forward(name = "prev", path = "selectMethod.jsp"),
        @Jpf.Forward(name = "next", path = "updateProperties.jsp"),
        @Jpf.Forward(name = "noOp", path = "searchBook.jsp",
            actionOutputs =
                { 
                    @Jpf.ActionOutput(
                        name = "searchBookForm",
                        type = SearchBookForm.class)
                })

    })
    public Forward searchBookAction(SearchBookForm searchBookForm) throws Exception
    {
        // Handles the library step's commands against the same shared bean that the other search
        // steps fill.
        HttpServletRequest outerRequest = getOuterRequest();
        String cmd = outerRequest.getParameter("wzdCmdKey");
        boolean searchBookFormAdded = false;
        
        PortalFacade facade = 
            getSelectedResource(PortalFacade.class);
        if (facade == null)
        {
            return createActionForward("invalidResourceType");
        }
        else
        {
            DEBUG.out("facade.getResourceID ().getResourceURN () = ",
                facade.getResourceID().getResourceURN());
        }

        // The criteria are built once for every command: books are limited to public ones in this
        // webapp, and menus come from the same webapp.
        ResourceContext resourceContext = ResourceContext.createResourceContext(getRequest(), false);
        BookSearchCriteria bookSearchCriteria = new BookSearchCriteria(facade.getWebapp(), true);
        bookSearchCriteria.setPublicOnly(true);
        WebAppSearchCriteria webAppSearchCriteria = new WebAppSearchCriteria(facade.getWebapp());
        
        Forward forward;
        // Search keeps the form's pattern, so the book list is narrowed by it, while show-all
        // clears the pattern first. Both reload the menus as well, since the page shows menus
        // beside the books.
        if ("search".equals(cmd))
        {
            searchBookForm.searchForBooks(bookDefinitionControl, bookSearchCriteria, resourceContext);
            searchBookForm.searchForMenus(menuDefinitionControl, webAppSearchCriteria, resourceContext);

            forward = createActionForward("noOp");
            forward.addActionOutput("searchBookForm", searchBookForm);
            searchBookFormAdded = true;
        }
        else if ("showAllFlag".equals(cmd))
        {
            searchBookForm.setSearchPattern(null);
            searchBookForm.searchForBooks(bookDefinitionControl, bookSearchCriteria, resourceContext);
            searchBookForm.searchForMenus(menuDefinitionControl, webAppSearchCriteria, resourceContext);

            forward = createActionForward("noOp");
            forward.addActionOutput("searchBookForm", searchBookForm);
            searchBookFormAdded = true;
        }
        else if ("prev".equals(cmd))
        {
            // Back to step 1 with an empty book form as output.
            forward = forwardToPrevious("searchBookForm", new SearchBookForm());
        }
        else if ("next".equals(cmd))
        {
            // Creates or replaces the shared bean as a DesktopLibraryBean before either kind of
            // book choice is handled.
            DesktopLibraryBean desktopLibraryBean = getDesktopLibraryBean();

            // SEARCH means an existing book was picked from the list; any other value means a new
            // book is to be described by the typed title and description.
            if (SearchBookForm.CreateMethod.SEARCH.toString().equals(
                searchBookForm.getCreateMethod()))
            {
                String[] book = searchBookForm.getSelectedBook();
                // With no book picked, the warning is added, the full public book list and the
                // menus are reloaded, and the form switches to its results style, so the page
                // returns in list mode showing the error.
                if (book == null || book.length == 0)
                {
                    String message = ToolsFrameworkUtilities.getMessage(
                        "step2.opt2.warning.bookNotSelected", getRequest(),
                        AddDesktopWizardController.class);
                    Utilities.addErrorMessage(getRequest(), message);

                    searchBookForm.setSearchPattern(null);
                    searchBookForm.searchForBooks(bookDefinitionControl,
                        bookSearchCriteria, resourceContext);
                    searchBookForm.searchForMenus(menuDefinitionControl,
                        webAppSearchCriteria, resourceContext);
                    searchBookForm.setResultsStyle();

                    Forward noOpForward = createActionForward("noOp");
                    noOpForward.addActionOutput("searchBookForm", searchBookForm);
                    searchBookFormAdded = true;

                    return noOpForward;
                }
                // Only the first selected entry is used, and it must be a decimal number: "42"
                // gives book id 42, while a non-numeric value throws NumberFormatException, which
                // the controller-level catch sends to error.jsp.
                BookDefinitionId bookDefinitionId = BookDefinitionId.createBookDefinitionId(
                    Integer.parseInt(book[0]));
                desktopLibraryBean.setBookDefinitionId(bookDefinitionId);
                desktopLibraryBean.setBookTitle(bookDefinitionId, resourceContext);

                // The menu is optional: no selection leaves the menu id null, otherwise the first
                // entry is parsed as an integer in the same way as the book id.
                String menuDefinitionId = (searchBookForm.getSelectedMenu() == null) ?
                    null : searchBookForm.getSelectedMenu()[0];
                desktopLibraryBean.setMenuDefinitionId((menuDefinitionId == null) ? null : MenuDefinitionId.
                    createMenuDefinitionId(Integer.parseInt(menuDefinitionId)));
            }
            else
            {
                // New-book path: a title that is null, empty or only spaces (length below 1 after
                // trim) is rejected, the menus are reloaded and the form switches to its create
                // style.
                String bookTitle = searchBookForm.getTitle();
                if (bookTitle == null || bookTitle.trim().length() < 1)
                {
                    String message = ToolsFrameworkUtilities.getMessage(
                            "step2.opt2.warning.bookTitle", getRequest(),
                            AddDesktopWizardController.class);
                    Utilities.addErrorMessage(getRequest(), message);

                    searchBookForm.searchForMenus(menuDefinitionControl,
                        webAppSearchCriteria, resourceContext);
                    searchBookForm.setCreateStyle();

                    Forward noOpForward = createActionForward("noOp");
                    noOpForward.addActionOutput("searchBookForm", searchBookForm);

                    return noOpForward;
                }

                String menuDefinitionId = (searchBookForm.getSelectedMenu() == null) ?
                    null : searchBookForm.getSelectedMenu()[0];

                // Title and description are copied as typed; no book id is set on this path.
                desktopLibraryBean.setBookTitle(searchBookForm.getTitle());
                desktopLibraryBean.setBookDescription(searchBookForm.getDescription());
                desktopLibraryBean.setMenuDefinitionId((menuDefinitionId == null) ? null : MenuDefinitionId.
                    createMenuDefinitionId(Integer.parseInt(menuDefinitionId)));
            }
            // Both paths then load all shells and looks and feels of the webapp as the choices on
            // the properties page.
            desktopLibraryBean.loadShells(shellDefinitionControl, webAppSearchCriteria, resourceContext);
            desktopLibraryBean.loadLookAndFeels(lookAndFeelDefinitionControl, webAppSearchCriteria, resourceContext);

            // The portal path and title are written through the desktopBean field, which holds the
            // same library bean that getDesktopLibraryBean just stored there.
            PortalPath path = facade.getPortalPath();
            desktopBean.setPortalPath(path.getPath());
            desktopLibraryBean.setUrl(outerRequest, getResponse(), facade.getWebapp());
            desktopBean.setPortalTitle(facade.getWebapp(), resourceContext);

            // Clears the picked book on the form once it has been copied into the bean.
            searchBookForm.setSelectedBook(null);

            forward = createActionForward("next");
        }
        else if(cancel(cmd))
        {
            return createActionForward("cancel");
        }
        else
        {
            forward = createActionForward("noOp");
            forward.addActionOutput ("searchBookForm", new SearchBookForm());
            searchBookFormAdded = true;
        }
        if (("showAllFlag".equals(cmd) || "search".equals(cmd)) && !searchBookFormAdded)
        {
            forward.addActionOutput ("searchBookForm", new SearchBookForm());
            searchBookFormAdded = true;
        }
        return forward;
    }

    /**
     * Search and act on portal .portal search file. Possible actions are
     * search, showAllFlag, prev, and next. If 'next', get desktopDotBean and
     * set up for other forms.
     *
     * @param searchFileForm
     *
     * @jpf:action
     * @jpf:forward name="cancel" path="selectMethod.jsp"
     * @jpf:forward name="prev" path="selectMethod.jsp"
     * @jpf:forward name="next" path="updateProperties.jsp"
     * @jpf:forward name="noOp" path="searchDot.jsp"
     *               actionOutputs="{@jpf:action-output name=
     *               &quot;searchFileForm&quot;, type=
     *               &quot;com.bea.jsptools.portal.forms.wizard.
     *               SearchFileForm&quot;}"
     */
    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "cancel", path = "selectMethod.jsp"),
        @Jpf.Forward(name = "prev", path = "selectMethod.jsp"),
        @Jpf.Forward(name = "next", path = "updateProperties.jsp"),
        @Jpf.Forward(name = "noOp", path = "searchDot.jsp",
            actionOutputs =
                { 
                    @Jpf.ActionOutput(
                        name = "searchFileForm",
                        type = SearchFileForm.class)
                })
    })
    public Forward searchDotAction(SearchFileForm searchFileForm) throws Exception
    {
        // Handles the .portal file step; the file's own shell and look and feel become the
        // defaults on the properties page.
        Forward f;

        HttpServletRequest outerRequest = getOuterRequest();
        String cmd = outerRequest.getParameter("wzdCmdKey");

        PortalFacade facade = 
            getSelectedResource(PortalFacade.class);
        if (facade == null)
        {
            return createActionForward("invalidResourceType");
        }
        else
        {
            DEBUG.out("facade.getResourceID ().getResourceURN () = ",
                facade.getResourceID().getResourceURN());
        }
        
        // The webapp is set on the submitted form before any command, so every file search below
        // is confined to the portal's webapp.
        searchFileForm.setSelectedWebAppName(facade.getWebapp());

        if ("search".equals(cmd))
        {
            // Search keeps the typed pattern and show-all clears it; both force the .portal
            // extension.
            searchFileForm.setFileExtension(".portal");
            searchFileForm.searchForFiles();

            f = createActionForward("noOp");
            f.addActionOutput("searchFileForm", searchFileForm);
        }
        else if ("showAllFlag".equals(cmd))
        {
            searchFileForm.setFileExtension(".portal");
            searchFileForm.setSearchPattern(null);
            searchFileForm.searchForFiles();

            f = createActionForward("noOp");
            f.addActionOutput("searchFileForm", searchFileForm);
        }
        else if ("prev".equals(cmd))
        {
            f = forwardToPrevious("searchFileForm", new SearchFileForm());
        }
        else if ("next".equals(cmd))
        {
            // A file must be picked; otherwise a warning is added and an empty form is sent back
            // to the search page.
            String portalFile = searchFileForm.getSelectedFile();

            if (portalFile == null || portalFile.length() == 0)
            {
                String message = ToolsFrameworkUtilities.getMessage(
                    "step2.opt3.warning.fileNotSelected", getRequest(),
                    AddDesktopWizardController.class);
                Utilities.addErrorMessage(getRequest(), message);

                Forward noOpForward = createActionForward("noOp");
                noOpForward.addActionOutput("searchFileForm", new SearchFileForm());
                return noOpForward;
            }

            String webappName = facade.getWebapp();
            ResourceContext resourceContext = ResourceContext.createResourceContext(outerRequest, false);

            // Creates or replaces the shared bean as a DesktopDotBean, then records the file name,
            // the portal path and the portal title on it.
            DesktopDotBean desktopDotBean = getDesktopDotBean();
            desktopDotBean.setDotFile(portalFile);

            desktopBean.setPortalPath(facade.getPortalPath().getPath());
            desktopBean.setPortalTitle(webappName, resourceContext);

            // The selected name is passed through fixupFile before the file is read, while the
            // bean keeps the name exactly as selected.
            String fixupPortalFile = CommunityTemplateMetaBean.fixupFile(webappName, portalFile);
            try
            {
                // The desktop view parsed from the file supplies the markup names of its look and
                // feel and of its shell; each name is turned into a definition id for this webapp
                // and then into the definition.
                DesktopView desktopView = desktopDefinitionControl.
                    getDesktopViewFromPortalFile(webappName, fixupPortalFile,
                    resourceContext);

                String lookAndFeelMarkupName = desktopView.getLookAndFeelView().
                    getMarkupView().getName();
                LookAndFeelDefinitionId lookAndFeelDefinitionId =
                    lookAndFeelDefinitionControl.getLookAndFeelDefinitionId(
                        lookAndFeelMarkupName, webappName, resourceContext);
                LookAndFeelDefinition lookAndFeelDefinition =
                    lookAndFeelDefinitionControl.getLookAndFeelDefinition(
                        lookAndFeelDefinitionId, resourceContext);

                String shellMarkupName = desktopView.getShellView().getMarkupView().getName();
                ShellDefinitionId shellDefinitionId =
                    shellDefinitionControl.getShellDefinitionId(
                        shellMarkupName, webappName, resourceContext);
                ShellDefinition shellDefinition =
                    shellDefinitionControl.getShellDefinition(
                        shellDefinitionId, resourceContext);

                // Unlike the template path, all of the webapp's shells and looks and feels are
                // loaded as choices, and the file's own ones are preselected only when found.
                desktopDotBean.setBookTitle(desktopView.getBookView().getTitle());
                desktopDotBean.loadShells(shellDefinitionControl,
                    new WebAppSearchCriteria(webappName), resourceContext);
                // A missing definition is tolerated here: the selection is simply left unset.
                if (null != shellDefinition)
                {
                    desktopDotBean.setSelectedShell(new String[]
                         { shellDefinition.getShellDefinitionId().toString() });
                }
                desktopDotBean.loadLookAndFeels(lookAndFeelDefinitionControl,
                    new WebAppSearchCriteria(webappName), resourceContext);
                if (null != lookAndFeelDefinition)
                {
                    desktopDotBean.setSelectedLookAndFeel(new String[]
                                               	{ lookAndFeelDefinition.getLookAndFeelDefinitionId().toString() });
                }
                desktopDotBean.setUrl(outerRequest, getResponse(), facade.getWebapp());
                desktopDotBean.setDVTEnabled(desktopView.isDvt());
            }
            catch (FileNotFoundException e)
            {
                // A file that cannot be read is reported with the "fileNotFound" warning and an
                // empty form rather than going to error.jsp; other exceptions still reach the
                // controller-level catches.
                String message = ToolsFrameworkUtilities.getMessage(
                    "step2.opt2.warning.fileNotFound", getRequest(),
                    AddDesktopWizardController.class);
                Utilities.addErrorMessage(getRequest(), message);

                Forward noOpForward = createActionForward("noOp");
                noOpForward.addActionOutput("searchFileForm", new SearchFileForm());
                return noOpForward;
            }
            f = createActionForward("next");
        }
        else if(cancel(cmd))
        {
            return createActionForward("cancel");
        }
        else
        {
            f = createActionForward("noOp");
            f.addActionOutput ("searchFileForm", new SearchFileForm());
        }
        return f;
    }

    /**
     * Update properties based on form submission. Allow user to go to next or
     * back.
     *
     * @param desktopBean filled in from form
     *
     * @jpf:action useFormBean="desktopBean"
     * @jpf:forward name="cancel" path="selectMethod.jsp"
     * @jpf:forward name="prev" path="updateProperties.jsp"
     * @jpf:forward name="next" path="review.jsp"
     * @jpf:forward name="finish" path="finish.jsp"
     * @jpf:forward name="noOp" path="updateProperties.jsp"
     * @jpf:catch className="com.bea.netuix.application.exception.
     *              DuplicateDefinitionException" path="conflict.jsp"
     * @jpf:validatable-property propertyName="title"
     *          validateRequired="true"
     *          validateRequiredMessageKey="validation.title.required"
     *          validateMinLength="1"
     *          validateMinLengthMessageKey="validation.title.minchars"
     * @jpf:validatable-property propertyName="desktopPath"
     *          validateRequired="true"
     *          validateRequiredMessageKey="validation.desktop.required"
     *          validateMinLength="1"
     *          validateMinLengthMessageKey="validation.desktop.minchars"
     * @jpf:validatable-property propertyName="description"
     *          validateMaxLength="500"
     *          validateMaxLengthMessageKey="validation.description.maxchars"
     */
    @Jpf.Action(
        useFormBean = "desktopBean",
        forwards =
        {
            @Jpf.Forward(name = "cancel", path = "selectMethod.jsp"),
            @Jpf.Forward(name = "prev", path = "updateProperties.jsp"),
            @Jpf.Forward(name = "next", path = "review.jsp"),
            @Jpf.Forward(name = "finish", path = "finish.jsp"),
            @Jpf.Forward(name = "noOp", path = "updateProperties.jsp")
        },
        catches =
        {
            @Jpf.Catch(
                type = DuplicateDefinitionException.class,
                path = "conflict.jsp")
        },
        validatableProperties =
        {
            @Jpf.ValidatableProperty(
                propertyName = "title",
                validateRequired =
                @Jpf.ValidateRequired(
                    messageKey = "validation.title.required"),
                validateMinLength =
                    @Jpf.ValidateMinLength(chars = 1,
                        messageKey = "validation.title.minchars")),
            @Jpf.ValidatableProperty(
                propertyName = "description",
                validateMaxLength =
                @Jpf.ValidateMaxLength(chars = 500,
                    messageKey = "validation.description.maxchars")),
            @Jpf.ValidatableProperty(
                propertyName = "desktopPath",
                validateRequired =
                @Jpf.ValidateRequired(
                    messageKey = "validation.desktop.required"),
                validateMinLength =
                    @Jpf.ValidateMinLength(chars = 1,
                        messageKey =
                            "validation.desktop.minchars"))
        },
        validationErrorForward = @Jpf.Forward(name = "fail",
            action = ACTION_VALIDATION_FAIL)
    )
    public Forward updatePropertiesAction(DesktopBean desktopBean) throws Exception
    {
        // Annotation validation runs before this body: title and desktopPath are required with at
        // least one character, and description may have at most 500 characters, so 501 fail. A
        // failure goes to validateFailAction instead of here.
        HttpServletRequest outerRequest = getOuterRequest();
        String cmd = outerRequest.getParameter("wzdCmdKey");

        PortalFacade facade = 
            getSelectedResource(PortalFacade.class);
        if (facade == null)
        {
            return createActionForward("invalidResourceType");
        }
        else
        {
            DEBUG.out("facade.getResourceID ().getResourceURN () = ",
                facade.getResourceID().getResourceURN());
        }

        // Back uses the base controller's previous forward, which covers whichever of the three
        // search steps led here.
        if ("prev".equals(cmd))
        {
        	return getPreviousForward();
        }
        else if ("next".equals(cmd))
        {
        	// "next" first checks that no desktop already exists at the chosen paths; on a clash
        	// the same page is redrawn with the error.
        	Forward errorForward = validateDesktopInfo(desktopBean,
                outerRequest, facade);
        	if(null != errorForward)
        	{
        		return errorForward;
        	}

	        return createActionForward("next");
        }

        else if ("finish".equals(cmd))
        {
            // "finish" runs the same check and then creates the desktop at once, skipping the
            // review page, and sends the summary to finish.jsp.
            Forward errorForward = validateDesktopInfo(desktopBean,
                outerRequest, facade);
        	if(null != errorForward)
        	{
        		return errorForward;
        	}

            // 993 is the same template action code that reviewAction passes on "next". A
            // DuplicateDefinitionException thrown while creating goes to conflict.jsp through this
            // action's catch.
            DesktopSummaryBean desktopSummaryBean = createDesktop(
                outerRequest, 993,
                facade.getWebapp());
            Forward forward = createActionForward("finish");
            forward.addActionOutput("desktopSummaryBean", desktopSummaryBean);
            return forward;
        }
        else if(cancel(cmd))
        {
            return createActionForward("cancel");
        }
        return createActionForward("noOp");
    }

    private Forward validateDesktopInfo(DesktopBean desktopBean,
        HttpServletRequest outerRequest, PortalFacade facade) throws ToolsException
    {
        // Looks up a desktop by webapp, portal path and desktop path with a fresh resource
        // context; any definition found means the paths are already taken. A null return means the
        // input passed, and a non-null forward is what the caller must return.
        String webapp = facade.getWebapp();

        DesktopDefinition desktopDefinition =
            desktopDefinitionControl.getDesktopDefinition(
                webapp, new PortalPath(desktopBean.getPortalPath()),
                new DesktopPath(desktopBean.getDesktopPath()),
                ResourceContext.createResourceContext(outerRequest, false));

    	if (desktopDefinition != null)
    	{
            String message = ToolsFrameworkUtilities.getMessage(
        		"validation.unique.desktop", getRequest(),
                AddDesktopWizardController.class);
            Utilities.addErrorMessage(getRequest(), message);
            return createActionForward("noOp");
    	}

        // On success the session bean's URL and portal title are refreshed through getDesktopBean,
        // which throws IllegalStateException if no search step has set a bean.
        ResourceContext resourceContext = ResourceContext.createResourceContext(getRequest(), false);
    	getDesktopBean().setUrl(outerRequest, getResponse(), webapp);
        getDesktopBean().setPortalTitle(webapp, resourceContext);
        return null;
    }


    /**
     * Get review.jsp properties from desktopBean in session. Display for user
     * to review.
     *
     * @jpf:action
     * @jpf:forward name="cancel" path="selectMethod.jsp"
     * @jpf:forward name="prev" path="updateProperties.jsp"
     * @jpf:forward name="next" path="finish.jsp"
     * @jpf:forward name="noOp" path="review.jsp"
     * @jpf:catch className="com.bea.netuix.application.exception.
     * 				  DuplicateDefinitionException" path="conflict.jsp"
     */
    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "cancel", path = "selectMethod.jsp"),
        @Jpf.Forward(name = "prev", path = "updateProperties.jsp"),
        @Jpf.Forward(name = "next", path = "finish.jsp"),
        @Jpf.Forward(name = "noOp", path = "review.jsp")
    },
        catches =
        {
            @Jpf.Catch(
                type = DuplicateDefinitionException.class,
                path = "conflict.jsp")
        }
    )
    public Forward reviewAction() throws Exception
    {
        // Lets the user confirm the values held in the session bean before the desktop is created.
        HttpServletRequest outerRequest = getOuterRequest();
        String cmd = outerRequest.getParameter("wzdCmdKey");
        PortalFacade facade = 
            getSelectedResource(PortalFacade.class);
        if (facade == null)
        {
            return createActionForward("invalidResourceType");
        }
        else
        {
            DEBUG.out("facade.getResourceID ().getResourceURN () = ",
                facade.getResourceID().getResourceURN());
        }
        if ("prev".equals(cmd))
        {
            // Back returns to the properties page.
            return createActionForward("prev");
        }
        else if ("next".equals(cmd))
        {
            // Creates the desktop from the session bean; a duplicate raises
            // DuplicateDefinitionException, which this action's catch turns into conflict.jsp.
            DesktopSummaryBean desktopSummaryBean = 
                createDesktop(outerRequest, 993,
                    facade.getWebapp());
            Forward forward = createActionForward("next");
            forward.addActionOutput("desktopSummaryBean", desktopSummaryBean);
            return forward;
        }
        else if(cancel(cmd))
        {
            return createActionForward("cancel");
        }
        return createActionForward("noOp");
    }

    /**
     * Present user with action choices.
     *
     * @param conflictForm
     *
     * @jpf:action
     * @jpf:forward name="cancel" path="selectMethod.jsp"
     * @jpf:forward name="prev" path="review.jsp"
     * @jpf:forward name="next" path="finish.jsp"
     *               actionOutputs="{@jpf:action-output name=
     *               &quot;desktopSummaryBean&quot;, type=&quot;
     *               com.bea.jsptools.portal.forms.wizard.desktops.
     *               DesktopSummaryBean&quot;,required=&quot;true&quot;}"
     * @jpf:forward name="noOp" path="conflict.jsp"
     */
    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "cancel", path = "selectMethod.jsp"),
        @Jpf.Forward(name = "prev", path = "review.jsp"),
        @Jpf.Forward(name = "next", path = "finish.jsp",
            actionOutputs =
            { 
                @Jpf.ActionOutput(
                    name = "desktopSummaryBean",
                    type = DesktopSummaryBean.class,
                    required = true)
            }),
        @Jpf.Forward(name = "noOp", path = "conflict.jsp")
    })
    public Forward conflictAction(ConflictForm conflictForm) throws Exception
    {
        // Reached after a duplicate definition during creation; the user's choice decides which
        // code createDesktop receives.
        Forward forward;
        HttpServletRequest outerRequest = getOuterRequest();
        String cmd = outerRequest.getParameter("wzdCmdKey");
        PortalFacade facade = 
            getSelectedResource(PortalFacade.class);
        if (facade == null)
        {
            return createActionForward("invalidResourceType");
        }
        else
        {
            DEBUG.out("facade.getResourceID ().getResourceURN () = ",
                facade.getResourceID().getResourceURN());
        }
        // Cancel is tested first here, as in step 1.
        if(cancel(cmd))
        {
            forward = createActionForward("cancel");
        }
        else if ("next".equals(cmd))
        {
            // Each of the three conflict choices calls createDesktop with its own code (991, 994
            // or 992), which createDesktop sets on the bean as its template action before
            // creating.
            String templateAction = conflictForm.getTemplateAction();
            
            if (ConflictForm.TemplateAction.DONT_REPLACE.toString().equals(
                templateAction))
            {
                DesktopSummaryBean desktopSummaryBean =
                    createDesktop(outerRequest, 991,
                        facade.getWebapp());
                
                forward = createActionForward("next");
                forward.addActionOutput("desktopSummaryBean", desktopSummaryBean);
            }
            else if (ConflictForm.TemplateAction.DONT_REPLACE_UPDATE_XML.toString().equals(
                templateAction))
            {
                DesktopSummaryBean desktopSummaryBean =
                    createDesktop(outerRequest, 994,
                        facade.getWebapp());
                
                forward = createActionForward("next");
                forward.addActionOutput("desktopSummaryBean", desktopSummaryBean);
            }
            else if (ConflictForm.TemplateAction.REPLACE.toString().equals(
                templateAction))
            {
                DesktopSummaryBean desktopSummaryBean =
                  createDesktop(outerRequest, 992,
                      facade.getWebapp());
              
                forward = createActionForward("next");
                forward.addActionOutput("desktopSummaryBean", desktopSummaryBean);
            }
            else
            {
                // An unrecognized or missing choice redraws the conflict page without creating
                // anything.
                forward = createActionForward("noOp");
            }
        }
        else if ("prev".equals(cmd))
        {
            forward = createActionForward("prev");
        }
        else
        {
            forward = createActionForward("noOp");
        }
        return forward;
    }

    /**
     * Display final success message. Reset everything.
     *
     * @jpf:action
     * @jpf:forward name="finish" path="afterFinish.jsp"
     */
    @Jpf.Action(forwards =
        @Jpf.Forward(name = "finish", path = "afterFinish.jsp"))
    public Forward finishAction()
    {
        // Clears the bean and removes the flow from the session, so the next run starts from an
        // empty state.
        resetAll();
        return createActionForward("finish");
    }


    /**
     *
     * @jpf:action
     * @jpf:forward name="cancel" path="selectMethod.jsp"
     * @jpf:forward name="prev" navigateTo="previousPage"
     * @jpf:forward name="next" navigateTo="currentPage"
     */
    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "cancel", path = "selectMethod.jsp"),
        @Jpf.Forward(name = "prev", navigateTo = Jpf.NavigateTo.previousPage),
        @Jpf.Forward(name = "next", navigateTo = Jpf.NavigateTo.currentPage)
    })
    public Forward validateFailAction() throws Exception
    {
        // Reached when annotation validation fails on updatePropertiesAction. next and finish redraw the
        // current page so the errors show, and prev goes to the page before it.
        Forward forward = null;
        HttpServletRequest outerRequest = getOuterRequest();
        String cmd = outerRequest.getParameter("wzdCmdKey");
        if ("prev".equals(cmd))
        {
            return createActionForward("prev");
        }
        else if ("next".equals(cmd) || "finish".equals(cmd))
        {
            return createActionForward("next");
        }
        else if(cancel(cmd))
        {
            return createActionForward("cancel");
        }
        return forward;
    }


    /**
     * Inherit commons logic's view() method
     *
     * @jpf:action
     * @jpf:forward name="success" action="selectMethodAction"
     */
    @Jpf.Action(forwards =
        @Jpf.Forward(name = "success", action = "selectMethodAction"))
    protected Forward view()
    {
        // Forwards to selectMethodAction as this flow's view entry point.
        return createActionForward("success");
    }

    // ------------------------------------------ bean accessors and helpers
    /**
     * Get desktop bean.
     *
     * @return desktopBean
     */
    public DesktopBean getDesktopBean()
    {
        // Unlike the typed getters below, this one never creates a bean: it throws
        // IllegalStateException when no search step has set one, so validation and creation fail
        // at once if reached first.
        if (desktopBean == null)
        {
            throw new IllegalStateException("Desktop bean has not bean initialized");
        }
        return desktopBean;
    }

    /**
     * Get desktop template bean.
     *
     * @return desktopBean
     */
    public DesktopTemplateBean getDesktopTemplateBean()
    {
        // Creates a template bean when none exists. If the field holds another subtype, the failed
        // cast is caught and a new template bean replaces it, dropping the old bean's data. An
        // existing template bean is returned unchanged.
        if (desktopBean == null)
        {
            desktopBean = new DesktopTemplateBean();
        }

        try
        {
            return (DesktopTemplateBean) desktopBean;
        }
        catch (ClassCastException e)
        {
            desktopBean = new DesktopTemplateBean();
            return (DesktopTemplateBean) desktopBean;
        }
    }

    /**
     * Get desktop library bean.
     *
     * @return desktopBean
     */
    public DesktopLibraryBean getDesktopLibraryBean()
    {
        // Same rule as getDesktopTemplateBean, for the library bean.
        if (desktopBean == null)
        {
            desktopBean = new DesktopLibraryBean();
        }

        try
        {
            return (DesktopLibraryBean) desktopBean;
        }
        catch (ClassCastException e)
        {
            desktopBean = new DesktopLibraryBean();
            return (DesktopLibraryBean) desktopBean;
        }
    }

    /**
     * Get desktop .portal bean.
     *
     * @return desktopBean
     */
    public DesktopDotBean getDesktopDotBean()
    {
        // Same rule as getDesktopTemplateBean, for the .portal bean.
        if (desktopBean == null)
        {
            desktopBean = new DesktopDotBean();
        }

        try
        {
            return (DesktopDotBean) desktopBean;
        }
        catch (ClassCastException e)
        {
            desktopBean = new DesktopDotBean();
            return (DesktopDotBean) desktopBean;
        }
    }

    /**
     * Create the desktop.
     *
     * @param request
     * @param templateAction
     * @param webapp
     * @return
     * @throws DuplicateDefinitionException
     * @throws Exception
     */
    protected DesktopSummaryBean createDesktop(HttpServletRequest request,
        int templateAction, String webapp)
        throws DuplicateDefinitionException, Exception
    {
        // Reads the session bean, builds the id from the webapp and the bean's portal and desktop
        // paths, stores templateAction on the bean, and lets the bean perform the creation with
        // the desktop and portal controls. The bean must already hold both paths, set by the
        // search and properties steps.
        DesktopBean desktopBean = getDesktopBean();

        DesktopDefinitionId desktopDefinitionId = DesktopDefinitionId.
            createDesktopDefinitionId(webapp, desktopBean.getPortalPath(),
                desktopBean.getDesktopPath());
        desktopBean.setTemplateAction(templateAction);
        DesktopSummaryBean bean = desktopBean.createDesktop(desktopDefinitionControl,
            portalControl, desktopDefinitionId ,request);

        // Add the new desktop to any PagedInstanceBeans.
        PagedResultUtility.refilterPagedResultForSelectedNode(getRequest());

        return bean;
    }

    /**
     * Reset the desktopBean and set it to null.
     *
     * @param removeFromSession
     * 				whether the pageflow is also removed from the session
     */
    protected void resetAll(boolean removeFromSession)
    {
        // Calls reset on the bean before dropping the reference; a null bean is skipped, so
        // calling this twice is harmless.
        if (desktopBean != null)
        {
            desktopBean.reset();
            desktopBean = null;
        }

        if (removeFromSession)
        {
            // remove() is inherited from the base controller; as the parameter describes, it takes
            // the page flow out of the session.
            remove();
        }
    }

    /**
     * Set the desktopBean to null.
     *
     */
    protected void resetAll()
    {
        // Full reset, used on finish and cancel.
        resetAll(true);
    }

    /**
     * Cancel step action helper.
     *
     * @param cmd
     * @return
     */
    private boolean cancel(String cmd)
    {
       // Tests for the "cancel" command and, as a side effect, performs the full reset before
       // reporting true, so callers only need to build the cancel forward. Any other value,
       // including null, returns false with nothing changed.
       boolean result = false;
       if("cancel".equals(cmd))
       {
           resetAll();
           result = true;
       }
       return result;
    }
}
