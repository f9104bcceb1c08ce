/*
 * Drives a multi-step page-flow wizard that creates a community from one of three sources: a
 * community template, a book from the library, or a file with a .portal or .community extension.
 * Every action reads the command from the "wzdCmdKey" parameter of the outer request. It looks up
 * the selected CommunitiesFacade and returns "invalidResourceType" when there is no portal, then
 * branches on cancel, prev, next, search, showAllFlag or finish. The source step fills one shared
 * communityInstanceBean through a type-specific getter, and updatePropertiesAction or reviewAction
 * later validates it and calls createCommunityInstance. A DuplicateDefinitionException leads to
 * the conflict page, where conflictAction retries with another template-action code, while begin,
 * finishAction and any cancel clear the bean through resetAll.
 */
package lorraZo.instances.communities.wizzy;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.forms.wizard.ConflictForm;
import com.bea.jsptools.portal.forms.wizard.SearchBookForm;
import com.bea.jsptools.portal.forms.wizard.SearchFileForm;
import com.bea.jsptools.portal.forms.wizard.SelectMethodForm;
import com.bea.jsptools.portal.forms.wizard.communities.CommunityInstanceBean;
import com.bea.jsptools.portal.forms.wizard.communities.CommunityInstanceDotBean;
import com.bea.jsptools.portal.forms.wizard.communities.CommunityInstanceLibraryBean;
import com.bea.jsptools.portal.forms.wizard.communities.CommunityInstanceSummaryBean;
import com.bea.jsptools.portal.forms.wizard.communities.CommunityInstanceTemplateBean;
import com.bea.jsptools.portal.forms.wizard.communities.CommunityTemplateDotBean;
import com.bea.jsptools.portal.forms.wizard.communities.SearchTemplateForm;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.exception.DuplicateDefinitionException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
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
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.community.CommunitiesFacade;
import com.bea.portal.tools.portal.community.CommunitiesID;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.CommunityInvitationControl;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.MenuDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.util.StringUtilities;

import java.io.FileNotFoundException;
import java.text.ParseException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.common.wizards.BaseWizardController;

/**
 * This class controls the Add Community Wizard
 *
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.instances.communities.wizard.wizard")
@Jpf.Controller(
	catches = {
		@Jpf.Catch(type = EntitlementsException.class, path = "nopermission.jsp"),
		@Jpf.Catch(type = NotEntitledException.class, path = "nopermission.jsp"),
		@Jpf.Catch(type = Exception.class, path = "error.jsp")
	},
	messageBundles = {
	    @Jpf.MessageBundle(bundlePath= "wlp.tools.lorraZo.instances.communities.wizard.wizard")
	}
)
public class AddCommunityWizardController extends BaseWizardController
{
    
    // Each action that resolves a facade logs its resource URN here before branching on the
    // command.
    private static final Debug DEBUG = Debug.getInstance(AddCommunityWizardController.class);
    private static final long serialVersionUID = 1L;

    public static final String DIALOG_ID = "AddCommunityDialog";
    
    // Wizard Actions
    public static final String ACTION_SELECT_METHOD = "selectMethodAction";
    // selectMethodAction appends ".do" to the three search action names and passes the result, for
    // example "searchTemplateAction.do", to setChosenMethod.
    public static final String ACTION_SEARCH_TEMPLATE = "searchTemplateAction";
    public static final String ACTION_SEARCH_BOOK = "searchBookAction";
    public static final String ACTION_SEARCH_DOT = "searchDotAction";
    public static final String ACTION_UPDATE_PROPERTIES = "updatePropertiesAction";
    public static final String ACTION_REVIEW = "reviewAction";
    public static final String ACTION_CONFLICT = "conflictAction";
    public static final String ACTION_FINISH = "finishAction";
    // Target of updatePropertiesAction's validationErrorForward, so any failed field rule on the
    // properties page is routed to validateFailAction.
    public static final String ACTION_VALIDATION_FAIL = "validateFailAction";
    
    // Wizard Action Commands
    public static final String CMD_ERROR = "error";
    // These three values are forward names returned by selectMethodAction; they are not compared
    // against the wzdCmdKey parameter.
    public static final String CMD_SEARCH_TEMPLATES = "searchTemplates";
    public static final String CMD_SEARCH_BOOK = "searchBook";
    public static final String CMD_SEARCH_DOT = "searchDot";
    
    // Wizard Action Forwards
    public static final String NO_PERMISSION = "noPermission";
    public static final String ERROR = "error";
    
	// Wizard Pages
    private static final String PAGE_SELECT_METHOD = "selectMethod.jsp";
    private static final String PAGE_SEARCH_TEMPLATES = "searchTemplates.jsp";    
    private static final String PAGE_SEARCH_BOOK = "searchBook.jsp";
    private static final String PAGE_SEARCH_DOT = "searchDot.jsp";
    private static final String PAGE_UPDATE_PROPERTIES = "updateProperties.jsp";  
    private static final String PAGE_REVIEW = "review.jsp";    
    private static final String PAGE_CONFLICT = "conflict.jsp";    
    private static final String PAGE_FINISH = "finish.jsp";    
    // Reached only through the "finish" forward of finishAction, after the shared bean has been
    // reset.
    private static final String PAGE_AFTER_FINISH = "afterFinish.jsp";  
	// Used as the "error" forward of reviewAction; the controller-level catch for Exception also
	// targets error.jsp.
	private static final String PAGE_ERROR = "error.jsp";   

	// The properties of the community being created
    private transient CommunityInstanceBean communityInstanceBean;
    
    // None of these controls is assigned in this class; they are handed to the search forms and
    // instance beans, which run the actual searches, lookups and creation.
    protected CommunityManagerControl communityManagerControl;
    protected CommunityInvitationControl communityInvitationControl;
    protected DesktopDefinitionControl desktopDefinitionControl;
    protected LookAndFeelDefinitionControl lookAndFeelDefinitionControl;
    protected ShellDefinitionControl shellDefinitionControl;
    protected BookDefinitionControl bookDefinitionControl;
    protected MenuDefinitionControl menuDefinitionControl;
    protected PortalControl portalControl;
    protected TemplateDefinitionControl templateControl;

    
    
    /**
     * Action to start the Wizard
     *
     * @return the Forward 
     */
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(
                name = "success",
                action = ACTION_SELECT_METHOD
            )
        }
    )
    public Forward begin( ){
        // Clears any bean left by an earlier run, so the source step builds a fresh one of the
        // type the user picks.
        resetAll();
		// "success" names another action, selectMethodAction, not a page, so the first screen is
		// prepared by that action.
		return createActionForward("success");
    }
    
    @Jpf.Action
    public Forward refresh(){
        // Returns the forward named "begin" and touches no state itself.
        return createActionForward("begin");
    }    

    // First step. The "next" command runs an initial search for the chosen creation method and
    // returns it on the matching search page, together with the select form. The command is
    // recorded through setChosenMethod. cancel, prev, an unknown method or any other command
    // redisplay selectMethod.jsp. When the page is redisplayed with DOT_FILE or TEMPLATE chosen
    // but no search has run, an empty form of the matching type is attached under the same output
    // name.
    @Jpf.Action( 
        forwards = {
            @Jpf.Forward(
                name = "cancel",
                path = PAGE_SELECT_METHOD
            ),
        	@Jpf.Forward(
        			name = "noOp",
        			path = PAGE_SELECT_METHOD
            ),
            @Jpf.Forward(
                name = CMD_SEARCH_TEMPLATES,
                path = PAGE_SEARCH_TEMPLATES,
                actionOutputs = {
                    @Jpf.ActionOutput(
                        name = "searchTemplateForm",
                        type = SearchTemplateForm.class
                    )
                }
            ),
            @Jpf.Forward(
                name = CMD_SEARCH_DOT,
                path = PAGE_SEARCH_DOT,
                actionOutputs = {
                    @Jpf.ActionOutput(
                        name = "searchFileForm",
                        type = SearchFileForm.class
                    )
                }
            ),
            @Jpf.Forward(
                name = CMD_SEARCH_BOOK,
                path = PAGE_SEARCH_BOOK,
                actionOutputs = {
                    @Jpf.ActionOutput(
                        name = "searchBookForm",
                        type = SearchBookForm.class
                    )
                }
            )
        }
    )
    public Forward selectMethodAction (SelectMethodForm selectMethodForm)
    	throws Exception
    {
    	HttpServletRequest outerRequest = getOuterRequest();
        // A null command matches no branch below and falls through to the "noOp" forward.
        String cmd = outerRequest.getParameter("wzdCmdKey");
        boolean addedFilteredDotFiles = false;
        boolean addedSearchTemplateForm = false;
        
        // get the portal resource only once.
    	CommunitiesFacade facade = getSelectedResource(CommunitiesFacade.class);
    	// The facade is fetched once and reused by every branch; without a portal ID none of the
    	// searches can be scoped, so the action stops here.
    	if ((facade == null) || (facade.getPortalID() == null)) {
    		return createActionForward("invalidResourceType");
    	}
    	DEBUG.out("facade.getResourceID ().getResourceURN () = ",
    			facade.getResourceID().getResourceURN());

        Forward f;
        
        // cancel() also calls resetAll, so cancelling from this page discards any bean already
        // built.
        if (cancel(cmd)) {
            f = createActionForward("cancel");
        }
        else if ("next".equals(cmd)) {
            String method = selectMethodForm.getCreateMethod();

            // The template criteria are scoped to the facade's web application and portal path.
            // They ask for localized titles, include global templates, keep expired communities
            // and leave titles unfiltered, so the first template page lists every match.
            if (SelectMethodForm.CreateMethod.TEMPLATE.toString().equals(method)) {
            	ResourceContext resourceContext = ResourceContext
    					.createResourceContext(getRequest(), false);
 
            	CommunitySearchCriteria communitySearchCriteria = new CommunitySearchCriteria(
            			facade.getWebApplicationName());
    			communitySearchCriteria.setLocalize(true);
    			communitySearchCriteria.setPortalPaths(new PortalPath[] { PortalPath
    					.createPortalPath(facade.getPortalPath().getPath()) });
    			communitySearchCriteria.setTemplate(true);
    			communitySearchCriteria.setGlobalTemplate(true);
    			communitySearchCriteria.setIgnoreExpiredCommunities(false);
            	communitySearchCriteria.setTitleFilterMethod(FilterMethod.UNFILTERED);
            	SearchTemplateForm searchTemplateForm = new SearchTemplateForm();
            	// The search fills the new form with its results; the form is then handed to the
            	// page as the "searchTemplateForm" action output.
            	searchTemplateForm.searchForCommunityTemplates(templateControl, communitySearchCriteria, resourceContext);

                f = createActionForward(CMD_SEARCH_TEMPLATES);
                f.addActionOutput("searchTemplateForm", searchTemplateForm);
                // Marks the template form as attached so the fallback at the end of the method
                // does not replace it with an empty one.
                addedSearchTemplateForm = true;
                setChosenMethod(ACTION_SEARCH_TEMPLATE + ".do");
            }
            else if (SelectMethodForm.CreateMethod.LIBRARY.toString().equals(method)) {
                // The library path loads menus, public books, shells and look-and-feels up front,
                // so the book page opens with every list already filled.
                SearchBookForm searchBookForm = new SearchBookForm();

            	ResourceContext resourceContext = ResourceContext
				.createResourceContext(getRequest(), false);

		WebAppSearchCriteria webAppSearchCriteria = new WebAppSearchCriteria(
			facade.getWebApplicationName());

            	searchBookForm.searchForMenus(menuDefinitionControl, webAppSearchCriteria, resourceContext);
            	BookSearchCriteria bookSearchCriteria = new BookSearchCriteria(facade.getWebApplicationName(), true);
                bookSearchCriteria.setPublicOnly(true);
                // A null pattern makes the first book search return all public books in the web
                // application rather than a filtered subset.
                searchBookForm.setSearchPattern(null);
            	searchBookForm.searchForBooks(bookDefinitionControl, bookSearchCriteria, resourceContext);
    	        // This getter may create the shared bean, or replace one of another subtype,
    	        // before shells and look-and-feels are loaded into it.
    	        CommunityInstanceLibraryBean communityInstanceLibraryBean = getCommunityInstanceLibraryBean();
    	        communityInstanceLibraryBean.loadShells(shellDefinitionControl,
                    webAppSearchCriteria, resourceContext);
    	        communityInstanceLibraryBean.loadLookAndFeels(lookAndFeelDefinitionControl, webAppSearchCriteria, resourceContext);
                f = createActionForward(CMD_SEARCH_BOOK);
                f.addActionOutput("searchBookForm", searchBookForm);
                setChosenMethod(ACTION_SEARCH_BOOK + ".do");
            }
            else if (SelectMethodForm.CreateMethod.DOT_FILE.toString().equals(method)) {
            	SearchFileForm searchFileForm = new SearchFileForm();
            	
        		// Only files ending in .portal or .community are offered; searchDotAction repeats
        		// this filter on every later search.
        		searchFileForm.setFileExtensions(new String[] { ".portal",
        				".community" });
        	
        		// The file search is scoped to the facade's web application, and the null pattern
        		// makes the first listing include all matching files.
        		searchFileForm.setSelectedWebAppName(facade.getWebApplicationName());
            	searchFileForm.setSearchPattern(null);
            	searchFileForm.searchForFiles();
                f = createActionForward(CMD_SEARCH_DOT);
                f.addActionOutput("searchFileForm", searchFileForm);
                addedFilteredDotFiles = true;
                setChosenMethod(ACTION_SEARCH_DOT + ".do");
            }
            else {
                // A create method that matches none of the three known values keeps the user on
                // the selection page.
                f = createActionForward("noOp");
            }
        }
        else {
            f = createActionForward("noOp");
        }
        
        // The select form is attached on every path so the page shows the user's current choice
        // again.
        f.addOutputForm(selectMethodForm);
        // Only DOT_FILE and TEMPLATE get this fallback. For example, cancel with TEMPLATE selected
        // leaves addedSearchTemplateForm false, so an empty SearchTemplateForm is attached.
        if (!addedFilteredDotFiles &&
            SelectMethodForm.CreateMethod.DOT_FILE.toString().equals(selectMethodForm.getCreateMethod()))
        {
            f.addActionOutput("searchFileForm", new SearchFileForm());
        }
        else if (!addedSearchTemplateForm &&
                SelectMethodForm.CreateMethod.TEMPLATE.toString().equals(selectMethodForm.getCreateMethod()))
        {
            f.addActionOutput("searchTemplateForm", new SearchTemplateForm());
        }
        return f;
    }


    // Template step. showAllFlag lists every template and search filters titles containing the
    // form's pattern. prev returns to method selection, and next turns the selected template into
    // a template-backed instance bean and moves to the properties page. The "noOp" forward
    // redisplays the template search page.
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
                path = PAGE_UPDATE_PROPERTIES
            ),
			@Jpf.Forward(
				name = "noOp",
				path = PAGE_SEARCH_TEMPLATES,
				actionOutputs = {
					@Jpf.ActionOutput(
						name = "searchTemplateForm",
						type = SearchTemplateForm.class
					)
				}
			)
        }
    )    
    public Forward searchTemplateAction(SearchTemplateForm searchTemplateForm)
    	throws Exception
    {
    	Forward forward = createActionForward("noOp");
    	HttpServletRequest outerRequest = getOuterRequest();
    	ResourceContext resourceContext = ResourceContext.createResourceContext(outerRequest, false);
    	// One context, built from the outer request with the "Use Definition" capability, serves
    	// both the searches and the template lookup in this action.
    	resourceContext.setDaCapabilities(new String[] { "Use Definition"});
        String cmd = outerRequest.getParameter("wzdCmdKey");
        boolean searchTemplateFormAdded = false;
        
        // get the portal resource only once.
        CommunitiesFacade facade = getSelectedResource(CommunitiesFacade.class);
        if ((facade == null) || (facade.getPortalID() == null)) {
            return createActionForward("invalidResourceType");
        }
        DEBUG.out("facade.getResourceID ().getResourceURN () = ",
                facade.getResourceID().getResourceURN());
        // Portal path is taken from the facade's portal ID and reused by both searches and by the
        // template bean on "next".
        String portalPath = facade.getPortalID().getPortalPath().getPath();
        // Same criteria as the first search in selectMethodAction, so "show all" restores the full
        // unfiltered list.
        if ("showAllFlag".equals(cmd)) {
        	CommunitySearchCriteria communitySearchCriteria = new CommunitySearchCriteria(
        			facade.getWebApplicationName());
			communitySearchCriteria.setLocalize(true);
			communitySearchCriteria.setPortalPaths(new PortalPath[] { PortalPath
					.createPortalPath(portalPath) });
			communitySearchCriteria.setTemplate(true);
			communitySearchCriteria.setGlobalTemplate(true);
			communitySearchCriteria.setIgnoreExpiredCommunities(false);
        	communitySearchCriteria.setTitleFilterMethod(FilterMethod.UNFILTERED);

        	searchTemplateForm.searchForCommunityTemplates(templateControl, communitySearchCriteria, resourceContext);

        	forward = createActionForward("noOp");
        	forward.addActionOutput("searchTemplateForm", searchTemplateForm);
           	searchTemplateFormAdded = true;
        }
        else if ("search".equals(cmd)) {
        	CommunitySearchCriteria communitySearchCriteria = new CommunitySearchCriteria(
        			facade.getWebApplicationName());
			communitySearchCriteria.setLocalize(true);
			communitySearchCriteria.setPortalPaths(new PortalPath[] { PortalPath
					.createPortalPath(portalPath) });
			communitySearchCriteria.setTemplate(true);
			communitySearchCriteria.setGlobalTemplate(true);
			communitySearchCriteria.setIgnoreExpiredCommunities(false);
        	// CONTAINS matching on the user's pattern; for example the pattern "team" keeps
        	// templates whose title contains "team".
        	communitySearchCriteria.setTitleFilterMethod(FilterMethod.CONTAINS);
        	communitySearchCriteria.setTitle(searchTemplateForm.getSearchPattern());
        	searchTemplateForm.searchForCommunityTemplates(templateControl, communitySearchCriteria, resourceContext);

        	forward = createActionForward("noOp");
        	forward.addActionOutput("searchTemplateForm", searchTemplateForm);
           	searchTemplateFormAdded = true;
        }
        else if ("prev".equals(cmd)) {
        	// forwardToPrevious receives an empty form under the "searchTemplateForm" name, so the
        	// earlier page has an object to bind even though the current results are dropped.
        	forward = forwardToPrevious("searchTemplateForm", new SearchTemplateForm());
        }
        else if ("next".equals(cmd)) {
        	String selectedTemplate = searchTemplateForm.getSelectedTemplate();
			// With no template selected, a localized warning is added to the request and the user
			// stays on the search page.
			if (StringUtilities.isNullOrEmpty(selectedTemplate)) {
				String message = ToolsFrameworkUtilities
						.getMessage("step2.opt1.warning.templateNotSelected", getRequest(), AddCommunityWizardController.class);
	            Utilities.addErrorMessage(getRequest(),message);
	            return createActionForward("noOp");
			}
			// The template id comes from the selected template string.
			// A non-numeric value throws NumberFormatException, which the controller-level catch
			// sends to error.jsp.
			int id = Integer.parseInt(selectedTemplate);

            // For example, the selection "42" parses to 42 and becomes the definition id passed to
            // the template control.
            CommunityDefinitionId communityDefinitionId = CommunityDefinitionId
					.createCommunityDefinitionId(id);
            // If the lookup returns null, forward keeps its initial "noOp" value and the user
            // stays on the template page.
            CommunityDefinition communityDefinition = (CommunityDefinition) templateControl.getCommunityTemplate(communityDefinitionId, resourceContext);
			if (communityDefinition != null) {
				// The getter guarantees the shared bean is a template bean, replacing a bean of
				// another subtype. initialize runs first, then portal path, URL and template id
				// are set on top of the values it copied.
				CommunityInstanceTemplateBean communityInstanceTemplateBean = getCommunityInstanceTemplateBean();
				communityInstanceTemplateBean.initialize(communityDefinition);	
			    communityInstanceTemplateBean.setPortalPath(portalPath);
			    communityInstanceTemplateBean.setUrl(outerRequest, getResponse(), facade.getWebApplicationName());
	            communityInstanceTemplateBean.setCommunityTemplateDefinitionId(communityDefinitionId);			        
			    forward = createActionForward("next");
			} // else do nothing and go back to searchTemplates.jsp (default forward)
        }
        else if (cancel(cmd)) {
            return createActionForward("cancel");
        }
        else { // Stay where we are.
        	// Unknown commands stay on the page with an empty template form attached.
        	forward = createActionForward("noOp");
            forward.addActionOutput("searchTemplateForm", new SearchTemplateForm());
            searchTemplateFormAdded = true;
        }
        if (!searchTemplateFormAdded
        		&& ("search".equals(cmd) || "showAllFlag".equals(cmd))) {
            forward.addActionOutput("searchTemplateForm", new SearchTemplateForm());
        }  
        return forward;
    }



	/**
	 * Search for books in specified web application individually or all.
	 */
	@Jpf.Action(forwards = { 
		@Jpf.Forward(
			name = "cancel", 
			path = PAGE_SELECT_METHOD), 
		@Jpf.Forward(
			name = "prev", 
			path = PAGE_SELECT_METHOD), 
		@Jpf.Forward(
			name = "next", 
			path = PAGE_UPDATE_PROPERTIES), 
		@Jpf.Forward(
			name = "noOp", 
			path = PAGE_SEARCH_BOOK, 
			actionOutputs = { 
				@Jpf.ActionOutput(
					name = "searchBookForm", 
					type = SearchBookForm.class) }) })
	public Forward searchBookAction(SearchBookForm searchBookForm) throws Exception {

		// Book step. search and showAllFlag rerun the book and menu searches, and next records
		// either an existing book selection or a new book title before loading shells and
		// look-and-feels. prev returns to method selection. Every "noOp" redisplays searchBook.jsp
		// with a form attached.
		HttpServletRequest outerRequest = getOuterRequest();
		String cmd = outerRequest.getParameter("wzdCmdKey");
		
        boolean searchBookFormAdded = false;
		
		// get the portal resource only once.
		CommunitiesFacade facade = getSelectedResource(CommunitiesFacade.class);
		if ((facade == null) || (facade.getPortalID() == null)) {
			return createActionForward("invalidResourceType");
		}
		DEBUG.out("facade.getResourceID ().getResourceURN () = ",
				facade.getResourceID().getResourceURN());

    	// The context here is built from getRequest(), whereas the template and file steps build
    	// theirs from the outer request.
    	ResourceContext resourceContext = ResourceContext
        .createResourceContext(getRequest(), false);

        // Both criteria objects are built once per request and shared by every search branch
        // below; book results are limited to public books.
        BookSearchCriteria bookSearchCriteria = new BookSearchCriteria(facade.getWebApplicationName(), true);
        bookSearchCriteria.setPublicOnly(true);
        WebAppSearchCriteria webAppSearchCriteria = new WebAppSearchCriteria(
   			 facade.getWebApplicationName());
        
        Forward forward;
        // "search" keeps the pattern already bound to the form, while "showAllFlag" clears it
        // first so every public book is listed.
        if ("search".equals(cmd)) {
        	searchBookForm.searchForBooks(bookDefinitionControl, bookSearchCriteria, resourceContext);
        	searchBookForm.searchForMenus(menuDefinitionControl, webAppSearchCriteria, resourceContext);
        	forward = createActionForward("noOp");
      	    forward.addActionOutput("searchBookForm", searchBookForm);
      	   searchBookFormAdded = true;
        } else if ("showAllFlag".equals(cmd)) {
          	searchBookForm.setSearchPattern(null);
           	searchBookForm.searchForBooks(bookDefinitionControl, bookSearchCriteria, resourceContext);
        	searchBookForm.searchForMenus(menuDefinitionControl, webAppSearchCriteria, resourceContext);
        	forward = createActionForward("noOp");
      	    forward.addActionOutput("searchBookForm", searchBookForm);
      	   searchBookFormAdded = true;
        } else if ("prev".equals(cmd)) {
            forward = forwardToPrevious("searchBookForm", new SearchBookForm());
        } else if ("next".equals(cmd)) {
   	        CommunityInstanceLibraryBean communityInstanceLibraryBean = getCommunityInstanceLibraryBean();
    	    // In SEARCH mode the user picks an existing book. Any other mode creates a new book
    	    // from the entered title and description.
    	    if (SearchBookForm.CreateMethod.SEARCH.toString().equals(searchBookForm.getCreateMethod())) {
    	    	String[] book = searchBookForm.getSelectedBook();
    	    	// A missing or empty selection reruns the full book and menu searches and switches
    	    	// the form to its results style before staying on the page.
    	    	if ((book == null) || (book.length == 0)) {
    				String message = ToolsFrameworkUtilities
						.getMessage("step2.opt2.warning.bookNotSelected", getRequest(), AddCommunityWizardController.class);
                    Utilities.addErrorMessage(getRequest(), message);
				    searchBookForm.setSearchPattern(null);
                 	searchBookForm.searchForBooks(bookDefinitionControl, bookSearchCriteria, resourceContext);
                 	searchBookForm.searchForMenus(menuDefinitionControl, webAppSearchCriteria, resourceContext);
				    searchBookForm.setResultsStyle();
            	    forward = createActionForward("noOp");
              	    forward.addActionOutput("searchBookForm", searchBookForm);
              	    return forward;
    	    	}
    	    	// Only the first selected id is used; for example {"17","23"} records book 17. A
    	    	// non-numeric id throws NumberFormatException, which the controller-level catch
    	    	// sends to error.jsp.
    	    	communityInstanceLibraryBean.setBookDefinitionId(BookDefinitionId.createBookDefinitionId(Integer.parseInt(book[0])));
               	String[] menu = searchBookForm.getSelectedMenu();
       	        // A menu is optional; no selection leaves the menu id null, and otherwise only the
       	        // first entry is parsed.
       	        String menuDefinitionId = (menu == null)? null : menu[0];
    	    	communityInstanceLibraryBean.setMenuDefinitionId((menuDefinitionId == null)? null : MenuDefinitionId.createMenuDefinitionId(Integer.parseInt(menuDefinitionId)));
    	    } else {
               	String search = searchBookForm.getTitle();
            	// A title that is null or only whitespace, such as "   ", trims to length 0 and is
            	// rejected. Only the menus are reloaded, and the form switches to its create
            	// style.
            	if ((search == null) || (search.trim().length() < 1)) {
    				String message = ToolsFrameworkUtilities
						.getMessage("step2.opt2.warning.bookTitle", getRequest(), AddCommunityWizardController.class);
                    Utilities.addErrorMessage(getRequest(), message);
                   	searchBookForm.searchForMenus(menuDefinitionControl, webAppSearchCriteria, resourceContext);
    				searchBookForm.setCreateStyle();
            	    forward = createActionForward("noOp");
              	    forward.addActionOutput("searchBookForm", searchBookForm);
              	    searchBookFormAdded = true;
              	    return forward;
            	}
               	String[] menu = searchBookForm.getSelectedMenu();
       	        String menuDefinitionId = (menu == null)? null : menu[0];
    	        communityInstanceLibraryBean.setBookTitle(searchBookForm.getTitle());	
       	        communityInstanceLibraryBean.setBookDescription(searchBookForm.getDescription());
    	        communityInstanceLibraryBean.setMenuDefinitionId((menuDefinitionId == null)? null : MenuDefinitionId.createMenuDefinitionId(Integer.parseInt(menuDefinitionId)));
    	    }
		    // Both modes share this tail, which sets the portal path and URL and loads the shells
		    // and look-and-feels that the properties page offers.
		    String portalPath = facade.getPortalID().getPortalPath().getPath();
	        communityInstanceLibraryBean.setPortalPath(portalPath);
	        communityInstanceLibraryBean.setUrl(outerRequest, getResponse(), facade.getWebApplicationName());
	        communityInstanceLibraryBean.loadShells(shellDefinitionControl,
                    webAppSearchCriteria, resourceContext);
	        communityInstanceLibraryBean.loadLookAndFeels(lookAndFeelDefinitionControl, webAppSearchCriteria, resourceContext);
	        // Clearing the selection means a later return to this page starts with no book chosen.
	        searchBookForm.setSelectedBook(null);
	        forward = createActionForward("next");
	    } else if (cancel(cmd)) {
		    return createActionForward("cancel");
		} else {
			// Unknown commands stay on the book page with an empty form attached.
			forward = createActionForward("noOp");
	        forward.addActionOutput("searchBookForm", new SearchBookForm());
           	searchBookFormAdded = true;
		}
        if (("showAllFlag".equals(cmd) || "search".equals(cmd))
        		&& !searchBookFormAdded) {
            forward.addActionOutput("searchBookForm", new SearchBookForm());
            searchBookFormAdded = true;
        }
		return forward;
	}


    // File step. The selected .portal or .community file is read as a desktop view. Its
    // look-and-feel and shell are resolved to definitions in the web application, then preloaded
    // and preselected on a file-backed instance bean before the properties page is shown.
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
                    path = PAGE_UPDATE_PROPERTIES
                ),
 			@Jpf.Forward(
 				name = "noOp",
 				path = PAGE_SEARCH_DOT,
 				actionOutputs = {
 					@Jpf.ActionOutput(
 						name = "searchFileForm",
 						type = SearchFileForm.class
 					)
 				}
 			)
 	}
    )
	public Forward searchDotAction(SearchFileForm searchFileForm) throws Exception
	{
		HttpServletRequest outerRequest = getOuterRequest();
		
		String cmd = outerRequest.getParameter("wzdCmdKey");

		// get the portal resource only once.
		CommunitiesFacade facade = getSelectedResource(CommunitiesFacade.class);
		if ((facade == null) || (facade.getPortalID() == null)) {
			return createActionForward("invalidResourceType");
		}
		DEBUG.out("facade.getResourceID ().getResourceURN () = ",
				facade.getResourceID().getResourceURN());

		Forward f;
		// The web application name is set on every request, before any branch, so each file search
		// stays scoped to the facade's web application.
		searchFileForm.setSelectedWebAppName(facade.getWebApplicationName());

		if ("search".equals(cmd)) {
			searchFileForm
					.setFileExtensions(new String[] { ".portal", ".community" });
			searchFileForm.searchForFiles();

			f = createActionForward("noOp");
			f.addActionOutput("searchFileForm", searchFileForm);
		} else if ("showAllFlag".equals(cmd)) {
			searchFileForm
					.setFileExtensions(new String[] { ".portal", ".community" });
			// showAllFlag clears the pattern before searching, while "search" keeps the pattern
			// the user entered.
			searchFileForm.setSearchPattern(null);
			searchFileForm.searchForFiles();
			f = createActionForward("noOp");
			f.addActionOutput("searchFileForm", searchFileForm);
		} else if ("prev".equals(cmd)) {
			f = forwardToPrevious("searchFileForm", new SearchFileForm());
		} else if ("next".equals(cmd)) {
			String portalFile = searchFileForm.getSelectedFile();
			// A null or empty selection returns a warning and an empty file form without touching
			// the instance bean.
			if ((portalFile == null) || (portalFile.length() == 0)) {
				String message = ToolsFrameworkUtilities
						.getMessage("step2.opt3.warning.fileNotSelected", getRequest(), AddCommunityWizardController.class);
				Utilities.addErrorMessage(getRequest(),message);
				f = createActionForward("noOp");
				f.addActionOutput("searchFileForm", new SearchFileForm());
				return f;
			}
			String webappName = facade.getWebApplicationName();
			ResourceContext resourceContext = ResourceContext
					.createResourceContext(outerRequest, false);

			CommunityInstanceDotBean communityInstanceDotBean = getCommunityInstanceDotBean();
			// The bean keeps the file path as selected; the path adjusted by fixupFile is used
			// only to read the desktop view.
			communityInstanceDotBean.setDotFile(portalFile);
			
			String fixupPortalFile = CommunityTemplateDotBean.fixupFile(webappName, portalFile);
			String lookAndFeelMarkupName;
			LookAndFeelDefinitionId lookAndFeelDefinitionId;
			LookAndFeelDefinition lookAndFeelDefinition;
			String shellMarkupName;
			ShellDefinitionId shellDefinitionId;
			ShellDefinition shellDefinition;
			PortalID pid;

			// The desktop view's markup names are mapped to look-and-feel and shell definitions of
			// the same web application. Each is loaded as the single entry in its list and
			// selected by its id.
			try {
				DesktopView desktopView = desktopDefinitionControl
						.getDesktopViewFromPortalFile(webappName, fixupPortalFile, resourceContext);
				lookAndFeelMarkupName = desktopView.getLookAndFeelView().getMarkupView()
					.getName();
				lookAndFeelDefinitionId = lookAndFeelDefinitionControl.getLookAndFeelDefinitionId(
						lookAndFeelMarkupName, webappName, resourceContext);
				lookAndFeelDefinition = lookAndFeelDefinitionControl.getLookAndFeelDefinition(
						lookAndFeelDefinitionId, resourceContext);
				shellMarkupName = desktopView.getShellView().getMarkupView().getName();
				shellDefinitionId = shellDefinitionControl.getShellDefinitionId(
						shellMarkupName, webappName, resourceContext);
				shellDefinition = shellDefinitionControl.getShellDefinition(shellDefinitionId,
						resourceContext);
				communityInstanceDotBean.loadShells(shellDefinition);
				communityInstanceDotBean
						.setSelectedShell(new String[] { shellDefinition
								.getShellDefinitionId().toString() });
				communityInstanceDotBean.loadLookAndFeels(lookAndFeelDefinition);
				communityInstanceDotBean
						.setSelectedLookAndFeel(new String[] { lookAndFeelDefinition
								.getLookAndFeelDefinitionId().toString() });		
				pid = facade.getPortalID();
				String portalPath = pid.getPortalPath().getPath();
				communityInstanceDotBean.setPortalPath(portalPath);
				communityInstanceDotBean.setUrl(outerRequest, getResponse(), facade.getWebApplicationName());
			} catch (FileNotFoundException e) {
				String message = ToolsFrameworkUtilities
						.getMessage("step2.opt3.warning.fileNotFound", getRequest(), AddCommunityWizardController.class);
				Utilities.addErrorMessage(getRequest(),message);
				f = createActionForward("noOp");
				f.addActionOutput("searchFileForm", new SearchFileForm());
				return f;
			}
			
			f = createActionForward("next");
		} else if (cancel(cmd)) {
			return createActionForward("cancel");
		} else {
			f = createActionForward("noOp");
			f.addActionOutput("searchFileForm", new SearchFileForm());
		}
		return f;
	}


    // Properties step, bound through useFormBean to the controller's communityInstanceBean, so
    // posted values land on the bean the source step built. Field rules are a required title, a
    // description of at most 500 characters and a required desktop path of at most 40 characters,
    // plus registration and error URIs of 4 to 255 characters. Rule failures go to
    // validateFailAction, and a duplicate definition raised during creation shows conflict.jsp.
    @Jpf.Action(
        useFormBean = "communityInstanceBean",
        forwards = { 
            @Jpf.Forward(
                name = "cancel",
                path = PAGE_SELECT_METHOD
            ),
            @Jpf.Forward(
                name = "prev",
                path = PAGE_UPDATE_PROPERTIES
            ),
            @Jpf.Forward(
                name = "next",
                path = PAGE_REVIEW
            ),
            @Jpf.Forward(
                name = "finish",
                path = PAGE_FINISH
            ),  
            @Jpf.Forward(
                name = "noOp",
                path = PAGE_UPDATE_PROPERTIES
            )
        },  
        catches = {
                @Jpf.Catch(
                        type = DuplicateDefinitionException.class,
                        path = PAGE_CONFLICT
                     )
            },
        validatableProperties = {
            @Jpf.ValidatableProperty(
                    propertyName = "title",
                    validateRequired = @Jpf.ValidateRequired (
                                            messageKey = "validation.title.required"
                                         ),
                    validateMinLength = @Jpf.ValidateMinLength (
                                            chars = 1,
                                            messageKey = "validation.title.minchars"
                                        )
            ),
            @Jpf.ValidatableProperty(
                    propertyName = "description",
                    validateMaxLength = @Jpf.ValidateMaxLength(
                                            chars = 500,
                                            messageKey = "validation.description.maxchars"

                                        )
            ),
            @Jpf.ValidatableProperty(
                    propertyName = "desktopPath",
                    validateRequired = @Jpf.ValidateRequired (
                                            messageKey = "validation.partialurl.required"
                                        ),

                    validateMaxLength = @Jpf.ValidateMaxLength (
                                            chars = 40,
                                            messageKey = "validation.partialurl.maxchars"
                                        )
            ),
            @Jpf.ValidatableProperty(
                    propertyName = "registrationUri",
                    validateRequired = @Jpf.ValidateRequired (
                                            messageKey = "validation.registrationUri.required"
                                        ),
                    validateMinLength = @Jpf.ValidateMinLength (
                                            chars = 4,
                                            messageKey = "validation.registrationUri.minchars"
                                        ),
                    validateMaxLength = @Jpf.ValidateMaxLength (
                                            chars = 255,
                                            messageKey = "validation.registrationUri.maxchars"
                                        )
            ),
            @Jpf.ValidatableProperty(
                    propertyName = "errorUri",
                    validateRequired = @Jpf.ValidateRequired (
                                            messageKey = "validation.errorUri.required"
                                        ),
                    validateMinLength = @Jpf.ValidateMinLength (
                                            chars = 4,
                                            messageKey = "validation.errorUri.minchars"
                                        ),
                    validateMaxLength = @Jpf.ValidateMaxLength (
                                            chars = 255,
                                            messageKey = "validation.errorUri.maxchars"
                                        )
            )
        },
        validationErrorForward = @Jpf.Forward(
                                        action = ACTION_VALIDATION_FAIL,
                                        name = "fail"
                                      )
    )
    public Forward updatePropertiesAction(CommunityInstanceBean communityInstanceBean)
    	throws Exception
    {
		HttpServletRequest outerRequest = getOuterRequest();
		String cmd = outerRequest.getParameter("wzdCmdKey");
		CommunitiesFacade facade =getSelectedResource (CommunitiesFacade.class);
		if (facade == null || facade.getPortalID() == null)
            return createActionForward("invalidResourceType");
    	DEBUG.out("facade.getResourceID ().getResourceURN () = ", facade.getResourceID ().getResourceURN ());
        if ("prev".equals(cmd)) {
            // prev uses the base class's previous forward, not this action's "prev" forward, which
            // points back at the properties page itself.
            return getPreviousForward();
        }
        else if ("next".equals(cmd)) {
            // "next" only checks that the desktop path is still free and then goes to the review
            // page; nothing is created yet.
            Forward errorForward = validateDesktopInfo(communityInstanceBean, outerRequest, facade);
            if (null != errorForward) {
                return errorForward;
            }
            
            return createActionForward("next");
        }
        else if ("finish".equals(cmd)) {
            // "finish" skips the review page, so it repeats the uniqueness check and the
            // expiration check that reviewAction does before creating the community.
            Forward errorForward = validateDesktopInfo(communityInstanceBean, outerRequest, facade);
            if (null != errorForward) {
                return errorForward;
            }
            
            // The expiration date is read from the raw request parameter rather than from the
            // bound form, and setExpiration parses it; a ParseException becomes a format warning.
            String expirationDate = outerRequest.getParameter("expirationDate");
            try {
                getCommunityInstanceBean().setExpiration(expirationDate);
                Date date = getCommunityInstanceBean().getExpirationDate();
                // A null date is accepted. Otherwise the date must be strictly later than now, so
                // a date equal to the current instant (compareTo 0) is rejected as too soon.
                if (date != null && date.compareTo(new Date(System.currentTimeMillis())) <= 0) {
                    String message = ToolsFrameworkUtilities.getMessage("validation.expirationDate.tosoon",
                            getRequest(), AddCommunityWizardController.class);
                    Utilities.addErrorMessage(getRequest(),message);
                    return createActionForward("noOp");
                }
            } catch (ParseException pe) {
                String message = ToolsFrameworkUtilities.getMessage("validation.expirationDate.invalidformat",
                        getRequest(), AddCommunityWizardController.class);
                Utilities.addErrorMessage(getRequest(),message);
                return createActionForward("noOp");
            }
            // Creation uses template action 993, the same code reviewAction passes; a
            // DuplicateDefinitionException here is caught by this action and shows conflict.jsp.
            CommunityInstanceSummaryBean communityInstanceSummaryBean = createCommunityInstance(outerRequest, facade, 993);
            Forward forward = createActionForward("finish");
            forward.addActionOutput("communityInstanceSummaryBean", communityInstanceSummaryBean);
            return forward; 	
        }
        else if (cancel(cmd)) {
            return createActionForward("cancel");
        }
        else {
            return createActionForward("noOp");
        }
    }


    // Looks for an existing desktop at the bean's portal path and desktop path in the facade's web
    // application. If one exists, an error message is added and a "noOp" forward is returned,
    // which redisplays the calling action's own page. Otherwise the bean's URL is set and null is
    // returned, which tells the caller to continue.
    private Forward validateDesktopInfo (CommunityInstanceBean communityInstanceBean,
            HttpServletRequest request, CommunitiesFacade facade) throws ToolsException {
        
        String webapp = facade.getWebApplicationName();
        DesktopDefinition desktopDefinition = desktopDefinitionControl.getDesktopDefinition(webapp, 
                new PortalPath(communityInstanceBean.getPortalPath()), new DesktopPath(communityInstanceBean.getDesktopPath()), ResourceContext.createResourceContext(request, false));
        if (desktopDefinition != null) {
            String message = ToolsFrameworkUtilities
                    .getMessage("validation.unique.desktop", getRequest(), AddCommunityWizardController.class);
            Utilities.addErrorMessage(getRequest(),message);
            return createActionForward("noOp");
        } else {
            communityInstanceBean.setUrl(request, getResponse(), facade.getWebApplicationName());
        }
        return null;
        
    }
    
    // Review step, bound to the same communityInstanceBean. "next" repeats the expiration check
    // and creates the community with template action 993. A duplicate definition sends the user to
    // conflict.jsp, and "noOp" redisplays review.jsp.
    @Jpf.Action(
        useFormBean = "communityInstanceBean",
        forwards = { 
            @Jpf.Forward(
                name = "cancel",
                path = PAGE_SELECT_METHOD
            ),
            @Jpf.Forward(
                name = "prev",
                path = PAGE_UPDATE_PROPERTIES
            ),
            @Jpf.Forward(
                name = "next",
                path = PAGE_FINISH
            ),   
            @Jpf.Forward(
                    name = "error",
                    path = PAGE_ERROR
                ),
            @Jpf.Forward(
                name = "noOp",
                path = PAGE_REVIEW
            )
        },
        catches = {
                @Jpf.Catch(
                        type = DuplicateDefinitionException.class,
                        path = PAGE_CONFLICT
                     )
             }
    )    
    public Forward reviewAction(CommunityInstanceBean communityInstanceBean)
    	throws Exception
    {
		HttpServletRequest outerRequest = getOuterRequest();
		String cmd = outerRequest.getParameter("wzdCmdKey");	
		CommunitiesFacade facade =getSelectedResource (CommunitiesFacade.class);
		if (facade == null || facade.getPortalID() == null)
            return createActionForward("invalidResourceType");
    	DEBUG.out("facade.getResourceID ().getResourceURN () = ", facade.getResourceID ().getResourceURN ());
        if ("prev".equals(cmd)) {
            // Goes back to the properties page; no values on the bean are changed.
            return createActionForward("prev");
        }
        else if ("next".equals(cmd)) {
            // Same rule as in updatePropertiesAction: a null date passes, a date at or before now
            // is rejected, and an unparseable value produces the format warning.
            String expirationDate = outerRequest.getParameter("expirationDate");
            try {
                getCommunityInstanceBean().setExpiration(expirationDate);
                Date date = getCommunityInstanceBean().getExpirationDate();
                if (date != null && date.compareTo(new Date(System.currentTimeMillis())) <= 0) {
                    String message = ToolsFrameworkUtilities.getMessage("validation.expirationDate.tosoon",
                             getRequest(), AddCommunityWizardController.class);
                    Utilities.addErrorMessage(getRequest(),message);
                    return createActionForward("noOp");
                }
            } catch (ParseException pe) {
                String message = ToolsFrameworkUtilities.getMessage("validation.expirationDate.invalidformat",getRequest(), AddCommunityWizardController.class);
                Utilities.addErrorMessage(getRequest(), message);
                return createActionForward("noOp");
            }
            // The summary bean returned by creation is attached for finish.jsp under the name
            // "communityInstanceSummaryBean".
            CommunityInstanceSummaryBean communityInstanceSummaryBean = createCommunityInstance(outerRequest, facade, 993);
            Forward forward = createActionForward("next");
            forward.addActionOutput("communityInstanceSummaryBean", communityInstanceSummaryBean);
            return forward; 	
        }
        else if (cancel(cmd)) {
            return createActionForward("cancel");
        }
        else {
            return createActionForward("noOp");
        }
    }    
    
    // Conflict step, reached after a DuplicateDefinitionException. The user's choice picks the
    // template action code for a second creation attempt with the same bean. The "next" forward
    // declares the summary bean as a required output, which each successful branch supplies.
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
                        @Jpf.ActionOutput(
                            name = "communityInstanceSummaryBean",
                            type = CommunityInstanceSummaryBean.class,
                            required = true
                        )
                    }
            ),
            @Jpf.Forward(
                    name = "noOp",
                    path = PAGE_CONFLICT
                    )
            }
    )    
    public Forward conflictAction(ConflictForm conflictForm)
    	throws Exception 
    {     
		HttpServletRequest outerRequest = getOuterRequest();
		String cmd = outerRequest.getParameter("wzdCmdKey");	
		CommunitiesFacade facade =getSelectedResource (CommunitiesFacade.class);
		if (facade == null || facade.getPortalID() == null)
            return createActionForward("invalidResourceType");
    	DEBUG.out("facade.getResourceID ().getResourceURN () = ",
				facade.getResourceID ().getResourceURN ());
   	  Forward f;
        // cancel is checked first, so a cancel command resets the bean regardless of the conflict
        // choice.
        if (cancel(cmd)) {
            f = createActionForward("cancel");     
        }  
        else if ("next".equals(cmd)) {
        	String templateAction = conflictForm.getTemplateAction();
        	// Mapping of choices to codes: DONT_REPLACE passes 991, DONT_REPLACE_UPDATE_XML passes
        	// 994 and REPLACE passes 992.
        	if (ConflictForm.TemplateAction.DONT_REPLACE.toString().equals(templateAction)) {
        		CommunityInstanceSummaryBean communityInstanceSummaryBean = createCommunityInstance(outerRequest, facade, 991);
                f = createActionForward("next");
                f.addActionOutput("communityInstanceSummaryBean", communityInstanceSummaryBean);
            }
            else if (ConflictForm.TemplateAction.DONT_REPLACE_UPDATE_XML.toString().equals(templateAction)) {
        		CommunityInstanceSummaryBean communityInstanceSummaryBean = createCommunityInstance(outerRequest, facade, 994);
                f = createActionForward("next");
                f.addActionOutput("communityInstanceSummaryBean", communityInstanceSummaryBean);
            }
            else if (ConflictForm.TemplateAction.REPLACE.toString().equals(templateAction)) {
        		CommunityInstanceSummaryBean communityInstanceSummaryBean = createCommunityInstance(outerRequest, facade, 992);
                f = createActionForward("next");
                f.addActionOutput("communityInstanceSummaryBean", communityInstanceSummaryBean);
            }
            else {
                // A choice matching none of the three values keeps the user on the conflict page
                // without creating anything.
                f = createActionForward("noOp");
            }
        } 
        else if ("prev".equals(cmd)) {
            // Returns to the review page with the bean unchanged.
            f = createActionForward("prev");       
        } else {
            f = createActionForward("noOp");
        }
        
        return f;
    }


    // Final step: discards the shared bean so a later run starts clean, and shows the after-finish
    // page.
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(
                name = "finish",
                path = PAGE_AFTER_FINISH
            )
        }
    )
    public Forward finishAction()
    {
        resetAll();
        return createActionForward("finish");
    }	
    
    
    // Target of the properties page's validation failures. "prev" goes to the previous page, while
    // "next" and "finish" both return to the current page so the field errors are shown. cancel
    // resets the bean. Any other command returns null, so no forward is chosen here.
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
                  )
             }
    )    
    public Forward validateFailAction() throws Exception
    {
		HttpServletRequest outerRequest = getOuterRequest();
		String cmd = outerRequest.getParameter("wzdCmdKey");		
        
        if ("prev".equals(cmd)) {
            return createActionForward("prev"); 	
        }
        else if ("next".equals(cmd) || "finish".equals(cmd)) {
            return createActionForward("next");
        }
        else if (cancel(cmd)) {
            return createActionForward("cancel");
        }
        else {
            return null;
        }    
    }
    
    // Enters the first step without calling resetAll, unlike begin, so an existing bean is kept.
    @Jpf.Action(
            forwards = {
                @Jpf.Forward(
                    name = "success",
                    action = ACTION_SELECT_METHOD

                )
            }
        )
    protected Forward view() {
        return createActionForward("success");
    }

	// Read-only access to the shared bean. It throws IllegalStateException when no source step has
	// created one yet or after resetAll has cleared it; it never creates a bean.
	public CommunityInstanceBean getCommunityInstanceBean() {
        if (communityInstanceBean == null) {
            throw new IllegalStateException ("Community instance bean has not bean initialized");
        }
	    return communityInstanceBean;
	}
	
	// Lazily creates a template bean with the request's calendar date-time format. If the shared
	// bean is another subtype, the cast fails and the bean is replaced by a new template bean,
	// dropping the values of the old one. For example, choosing the library and then going back to
	// pick a template discards the library bean.
	public CommunityInstanceTemplateBean getCommunityInstanceTemplateBean() {
	    HttpServletRequest outerRequest = getOuterRequest();
        if (communityInstanceBean == null) {
            communityInstanceBean = new CommunityInstanceTemplateBean(ToolsFrameworkUtilities.getCalendarDateTimeFormat(getRequest(), getClass().getClassLoader()), outerRequest);
        }
	    try {
	    	return (CommunityInstanceTemplateBean) communityInstanceBean;
	    } catch (ClassCastException e) {
	    	communityInstanceBean = new CommunityInstanceTemplateBean(ToolsFrameworkUtilities.getCalendarDateTimeFormat(getRequest(), getClass().getClassLoader()), outerRequest);
	    	return (CommunityInstanceTemplateBean) communityInstanceBean;
	    }
	}

	// Same create-or-replace rule as the template getter, for the library subtype;
	// selectMethodAction and searchBookAction both rely on it to load shells and look-and-feels.
	public CommunityInstanceLibraryBean getCommunityInstanceLibraryBean() {
        HttpServletRequest outerRequest = getOuterRequest();
        if (communityInstanceBean == null) {
            communityInstanceBean = new CommunityInstanceLibraryBean(ToolsFrameworkUtilities.getCalendarDateTimeFormat(getRequest(), getClass().getClassLoader()), outerRequest);
        }
	    try {
	    	return (CommunityInstanceLibraryBean) communityInstanceBean;
	    } catch (ClassCastException e) {
	    	communityInstanceBean = new CommunityInstanceLibraryBean(ToolsFrameworkUtilities.getCalendarDateTimeFormat(getRequest(), getClass().getClassLoader()), outerRequest);
	    	return (CommunityInstanceLibraryBean) communityInstanceBean;
	    }
	}
	
	// Same create-or-replace rule for the file-backed subtype, used only by searchDotAction.
	public CommunityInstanceDotBean getCommunityInstanceDotBean() {
        HttpServletRequest outerRequest = getOuterRequest();
        if (communityInstanceBean == null) {
            communityInstanceBean = new CommunityInstanceDotBean(ToolsFrameworkUtilities.getCalendarDateTimeFormat(getRequest(), getClass().getClassLoader()), outerRequest);
        }
	    try {
	    	return (CommunityInstanceDotBean) communityInstanceBean;
	    } catch (ClassCastException e) {
	    	communityInstanceBean = new CommunityInstanceDotBean(ToolsFrameworkUtilities.getCalendarDateTimeFormat(getRequest(), getClass().getClassLoader()), outerRequest);
	    	return (CommunityInstanceDotBean) communityInstanceBean;
	    }
	}
    
    // Sets the template action code first, then builds the desktop id from the web application,
    // portal path and the bean's desktop path. It delegates creation to the bean, which needs the
    // desktop, community manager and portal controls. A DuplicateDefinitionException propagates to
    // the calling action's catch, and conflictAction calls this again with the same bean and
    // another code.
    protected CommunityInstanceSummaryBean createCommunityInstance(HttpServletRequest request, CommunitiesFacade facade, int templateAction)
            throws DuplicateDefinitionException, Exception {
        String portalPath = facade.getPortalID().getPortalPath().getPath();
        CommunityInstanceBean communityInstanceBean = getCommunityInstanceBean();
        communityInstanceBean.setTemplateAction(templateAction);
        DesktopDefinitionId desktopDefinitionId =
            DesktopDefinitionId.createDesktopDefinitionId(
                    facade.getWebApplicationName(),
                    portalPath,
                    communityInstanceBean.getDesktopPath()
            );
        return communityInstanceBean.createCommunity(desktopDefinitionControl, communityManagerControl, portalControl, desktopDefinitionId, request);               
    }
    
    // Resets the bean and then drops it, so the next type-specific getter builds a new one; when
    // no bean exists this does nothing.
    protected void resetAll(){
        if (communityInstanceBean != null) {
            communityInstanceBean.reset();
            communityInstanceBean = null;
        }
    }
    
    // Returns true only for the exact command "cancel", and null returns false. Checking it also
    // resets the shared bean, so calling it is not free of side effects.
    private boolean cancel(String cmd) {
        boolean result = false;
        if ("cancel".equals(cmd)) {
            resetAll();
            result = true;
        }
        return result;
    }
    
}
