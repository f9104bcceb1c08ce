/*
 * Drives a step-by-step import wizard as a Beehive page flow: the user picks a resource kind,
 * searches for a file with that kind's extensions, sets import rules, reviews them and then
 * imports. Each action reads the wizard command from the wzdCmdKey request parameter and returns a
 * named forward, so navigation is decided in code rather than by fixed links. State is carried
 * between requests in the controller's fields. importType is set in selectResourceAction, and
 * importFile and importBean in searchDotAction; setRulesAction and reviewAction then consume them,
 * so the steps must run in order. Cancel, begin and finish clear the import bean, and input errors
 * become Struts ActionMessages that redisplay the current page.
 */
package lorraZo.definitions.library.wizard;

import com.bea.jsptools.portal.forms.wizard.SearchFileForm;
import com.bea.jsptools.portal.forms.wizard.communities.CommunityTemplateMetaBean;
import com.bea.jsptools.portal.forms.wizard.imports.BookImportBean;
import com.bea.jsptools.portal.forms.wizard.imports.FileImportBean;
import com.bea.jsptools.portal.forms.wizard.imports.ImportBean;
import com.bea.jsptools.portal.forms.wizard.imports.SelectResourceForm;
import com.bea.jsptools.portal.helpers.ImportHelper;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.view.BookView;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalDefinitionControl;

import global.internal.AbstractBaseController;

import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.NotLoggedInException;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * XipWizardController is used to import
 *<ul>
 *<li>Portal resource</li>
 *<li>Book resource</li>
 *<li>Page resource</li>
 *</ul>
 * It uses the Definition Controls to load and validate the resources.
 * <p>
 * <pre>
 * Steps:
 * 1  Select the Resource Type - Begin action - selectResource.jsp
 * 2a  Select the file to import - searchDot action - searchDot.jsp
 * 2b  Select rules for import - setRules actions - setRules.jsp
 * 3   Review the selections - review action - review.jsp, notfound.jsp
 * 4   If review finished successfully finish the import - finish action - finish.jsp, afterFinish.jsp
 * </pre>
 * <p>
 * The wizard commands are read from the "wzdCmdKey" request parameter
 * and the transitions are handled manually.
 * <p>
 * There are three types of XipWizard. ImportType indicates the type of
 * the currently selected XipWizard: BOOK, PAGE or PORTAL.
 */
@Jpf.Controller(loginRequired = true,
    catches = {
      @Jpf.Catch(type = NotLoggedInException.class, path = "/login/LoginController.jpf"),
      @Jpf.Catch(
          type = EntitlementsException.class,
          path = "nopermission.jsp"),
      @Jpf.Catch(
          type = NotEntitledException.class,
          path = "nopermission.jsp"),
      @Jpf.Catch(
          type = Exception.class,
          path = "error.jsp")
    },
    messageBundles = {
        @Jpf.MessageBundle(
            bundlePath = "wlp.tools.lorraZo.definitions.library.wizard.wizard"
        )
    }    
)
public class XipWizardController extends AbstractBaseController {

  private static final long serialVersionUID = 1L;

  public static final String DIALOG_ID = "XipDialog";

  // Names of the actions in this flow; each value matches an action method below, and
  // ACTION_VALIDATION_FAIL is the target of the validation error forward on setRulesAction.
  public static final String ACTION_SELECT_RESOURCE = "selectResourceAction";
  public static final String ACTION_SEARCH_DOT = "searchDotAction";
  public static final String ACTION_SET_RULES = "setRulesAction";
  public static final String ACTION_REVIEW = "reviewAction";
  public static final String ACTION_NOTFOUND = "notfoundAction";
  public static final String ACTION_FINISH = "finishAction";
  public static final String ACTION_VALIDATION_FAIL = "validateFailAction";
  
  // Search commands preset into each SearchFileForm; searchDotAction matches the wzdCmdKey value
  // against them to run a pattern search for the right resource kind.
  public static final String CMD_SEARCH_BOOKS = "searchBooks";
  public static final String CMD_SEARCH_PAGES = "searchPages";
  public static final String CMD_SEARCH_PORTALS = "searchPortals";
  
  // Show commands: when searchDotAction receives one of these, it clears the search pattern before
  // searching.
  public static final String CMD_SHOW_BOOKS = "showBooks";
  public static final String CMD_SHOW_PAGES = "showPages";
  public static final String CMD_SHOW_PORTALS = "showsPortals";

  // Forward name that redisplays the current step; it is also the fallback for a missing or
  // unknown command.
  private static final String CMD_NO_OP = "noOp";
  private static final String CMD_SEARCH_DOT = "searchDot";
  
  private static final String PAGE_SELECT_RESOURCE = "selectResource.jsp";
  private static final String PAGE_SEARCH_DOT ="searchDot.jsp";
  private static final String PAGE_SET_RULES = "setRules.jsp";
  private static final String PAGE_REVIEW = "review.jsp";
  private static final String PAGE_NOTFOUND = "notfound.jsp";
  private static final String PAGE_FINISH = "finish.jsp";
  private static final String PAGE_AFTER_FINISH = "afterFinish.jsp";

  // File extensions for each resource kind; a book search accepts two extensions, while pages and
  // portals accept one each.
  private static final String [] BOOK_EXTENSIONS = new String[]{".book",".pinc"};
  private static final String [] PAGE_EXTENSIONS = new String[]{".page"};
  private static final String [] PORTAL_EXTENSIONS = new String[]{".portal"};
  
  

  // Chosen in step 1 and read by later steps to choose the book, page or portal path; being
  // transient, it is not written out if the controller is serialized.
  private transient ImportType importType;

  // Holds the import rules. It is created in searchDotAction, filled from setRules.jsp and read at
  // review; it is transient like importType.
  private transient ImportBean importBean;

  // The file chosen in step 2, imported when the review is confirmed.
  private String importFile;

  private enum ImportType {BOOK, PAGE, PORTAL};

  // Used to load a book view in searchDotAction and to look up portal and desktop definitions in
  // setRulesAction.
  protected DesktopDefinitionControl desktopDefinitionControl;
  protected BookDefinitionControl bookDefinitionControl;
  protected PortalDefinitionControl portalDefinitionControl;


  /**
   * An initial action for the controller.
   * @return a forward to the next action.
   */
  @Jpf.Action(
      forwards = { 
          @Jpf.Forward(
              name = "success",
              path = "selectResourceAction.do")
      })
  public Forward begin() {
    //
    // Reset all instance variables
    //
    resetAll();
    // Forwards to selectResourceAction.do with no wzdCmdKey, so that action takes its no-op branch
    // and renders selectResource.jsp.
    return createActionForward("success");
  }

  // Step 1. On next, this records the chosen resource kind and opens searchDot.jsp with a search
  // form preset for that kind; any other command stays on selectResource.jsp.
  @Jpf.Action(
      forwards = {
          @Jpf.Forward(
              name = "cancel",
              path = PAGE_SELECT_RESOURCE),
          @Jpf.Forward(
              name = "noOp",
              path = PAGE_SELECT_RESOURCE),        
          @Jpf.Forward(
              name = "searchDot",
              path = PAGE_SEARCH_DOT)
      })
  public Forward selectResourceAction(SelectResourceForm selectResourceForm)
  throws Exception{
    Forward actionForward;
    // Sanity check of the cmd.
    // Default to no-op in case of undefined cmd.
    HttpServletRequest httpRequest = getOuterRequest();
    // The command is null on first entry; every comparison below is written constant-first, so a
    // null command falls to the no-op branch instead of throwing.
    String cmd = httpRequest.getParameter("wzdCmdKey");

    // handle cancel
    if (cancel(cmd)) {
      // cancel() has already cleared the import bean before this forward is created.
      actionForward = createActionForward("cancel");
    } else if ("next".equals(cmd)) {
      // If no resource is selected, every equals test below fails and the no-op forward is used.
      SelectResourceForm.Resource resource = selectResourceForm.getSelectedResource();
      //
      // Go to the selected resource wizard
      //
      if (SelectResourceForm.Resource.BOOK.equals(resource)) {
        // Stored for later steps; searchDotAction, setRulesAction and reviewAction all branch on
        // it.
        importType = ImportType.BOOK;
        //
        // Set form values for search box
        //
        SearchFileForm searchFileForm = new SearchFileForm();
        // A fresh form carries only these preset values; the search and show commands are the
        // wzdCmdKey values that searchDotAction recognises for books.
        searchFileForm.setSearchCommand(CMD_SEARCH_BOOKS);
        searchFileForm.setShowCommand(CMD_SHOW_BOOKS);
        searchFileForm.setFileExtensions(BOOK_EXTENSIONS);
        
        actionForward = createActionForward("searchDot");
        // Handed to searchDot.jsp as the action output named searchFileForm.
        actionForward.addActionOutput("searchFileForm", searchFileForm);
      } else if (SelectResourceForm.Resource.PAGE.equals(resource)) {
        importType = ImportType.PAGE;
        //
        // Set form values for search box
        //
        SearchFileForm searchFileForm = new SearchFileForm();
        searchFileForm.setSearchCommand(CMD_SEARCH_PAGES);
        searchFileForm.setShowCommand(CMD_SHOW_PAGES);
        searchFileForm.setFileExtensions(PAGE_EXTENSIONS);
        
        actionForward = createActionForward("searchDot");
        actionForward.addActionOutput("searchFileForm", searchFileForm);
      } else if (SelectResourceForm.Resource.PORTAL.equals(resource)) {
        importType = ImportType.PORTAL;
        //
        // Set form values for search box
        //
        SearchFileForm searchFileForm = new SearchFileForm();
        searchFileForm.setSearchCommand(CMD_SEARCH_PORTALS);
        searchFileForm.setShowCommand(CMD_SHOW_PORTALS);
        searchFileForm.setFileExtensions(PORTAL_EXTENSIONS);
        
        actionForward = createActionForward("searchDot");
        actionForward.addActionOutput("searchFileForm", searchFileForm);
      } else {
        //
        // Invalid resource
        //
        actionForward = createActionForward(CMD_NO_OP);
      }
    } else {
      //
      // Nothing
      //
      actionForward = createActionForward(CMD_NO_OP);
    }

    return actionForward;
  }


  /**
   * Gets called when the searchDot.jsp page posts back to searchDotAction.
   * @param searchFileForm bean to manage search form
   * @return a forward to actually go back to wizard flow.
   * @throws Exception
   */
  @Jpf.Action(
      forwards = { 
          @Jpf.Forward(
              name = "cancel",
              path = PAGE_SELECT_RESOURCE),
          @Jpf.Forward(
              name = "prev",
              path = PAGE_SELECT_RESOURCE),
          @Jpf.Forward(
              name = "next",
              path = PAGE_SET_RULES),
          @Jpf.Forward(
              name = CMD_NO_OP,
              path = PAGE_SEARCH_DOT)})
  public Forward searchDotAction(SearchFileForm searchFileForm)
  throws Exception {
    Forward actionForward;

    // Default to no-op in case of undefined cmd.
    HttpServletRequest httpRequest = getOuterRequest();
    String cmd = httpRequest.getParameter("wzdCmdKey");

    // Set before any command is handled, so every search below runs against the web application of
    // the current session.
    searchFileForm.setSelectedWebAppName(Utilities.getCurrentWebApp(this.getSession()));

    // Book pattern search. The extensions are set before the search and again afterwards, along
    // with the commands, so the redisplayed form keeps its book settings.
    if (CMD_SEARCH_BOOKS.equals(cmd)) {
      searchFileForm.setFileExtensions(BOOK_EXTENSIONS);
      searchFileForm.searchForFiles ();
      //
      // Set form values for search box
      //
      searchFileForm.setSearchCommand(CMD_SEARCH_BOOKS);
      searchFileForm.setShowCommand(CMD_SHOW_BOOKS);
      searchFileForm.setFileExtensions(BOOK_EXTENSIONS);
      
      // In this action, noOp maps to searchDot.jsp, so the search results appear on the same page.
      actionForward = createActionForward(CMD_NO_OP);
      actionForward.addActionOutput("searchFileForm", searchFileForm);
    } else if (CMD_SHOW_BOOKS.equals(cmd)) {
      searchFileForm.setFileExtensions(BOOK_EXTENSIONS);
      // Clearing the pattern turns the search into a listing of every file with the book
      // extensions.
      searchFileForm.setSearchPattern(null);
      searchFileForm.searchForFiles ();
      //
      // Set form values for search box
      //
      searchFileForm.setSearchCommand(CMD_SEARCH_BOOKS);
      searchFileForm.setShowCommand(CMD_SHOW_BOOKS);
      searchFileForm.setFileExtensions(BOOK_EXTENSIONS);
      
      actionForward = createActionForward(CMD_NO_OP);
      actionForward.addActionOutput("searchFileForm", searchFileForm);
      
    } else if (CMD_SEARCH_PAGES.equals(cmd) || CMD_SHOW_PAGES.equals(cmd)
        || CMD_SEARCH_PORTALS.equals(cmd) || CMD_SHOW_PORTALS.equals(cmd)) {
      // Pages and portals share one branch, and the pages flag picks the arrays and commands.
      // Example: cmd showsPortals gives pages=false, so the portal extension is used, the pattern
      // is cleared and the portal commands are set.
      boolean pages = CMD_SEARCH_PAGES.equals(cmd) || CMD_SHOW_PAGES.equals(cmd);
      searchFileForm.setFileExtensions(pages ? PAGE_EXTENSIONS : PORTAL_EXTENSIONS);
      if (CMD_SHOW_PAGES.equals(cmd) || CMD_SHOW_PORTALS.equals(cmd)) {
        searchFileForm.setSearchPattern(null);
      }
      searchFileForm.searchForFiles ();
      searchFileForm.setSearchCommand(pages ? CMD_SEARCH_PAGES : CMD_SEARCH_PORTALS);
      searchFileForm.setShowCommand(pages ? CMD_SHOW_PAGES : CMD_SHOW_PORTALS);
      actionForward = createActionForward(CMD_NO_OP);
      actionForward.addActionOutput("searchFileForm", searchFileForm);
    } else if ("prev".equals(cmd)) {
      // Goes back to selectResource.jsp; importType keeps its value until a resource is chosen
      // again.
      actionForward = createActionForward("prev");
    } else if ("next".equals(cmd)) {
      // Next in step 2 requires a selected file; a null or empty name adds
      // step2.warning.fileNotSelected and redisplays searchDot.jsp.
      String selectedFile = searchFileForm.getSelectedFile();
      // Validation - start
      if ((selectedFile == null) || (selectedFile.length() == 0)) {
        ActionMessages errorMessages = new ActionMessages();
        errorMessages.add("search.warning", new ActionMessage(
            "step2.warning.fileNotSelected"));
        // Placing the messages under Globals.ERROR_KEY lets the page's Struts error tags display
        // them.
        getRequest().setAttribute(Globals.ERROR_KEY, errorMessages);
        actionForward = createActionForward(CMD_NO_OP);
        return actionForward;
      }
      // Validation - end
      //
      // Load the book view from the selected file
      //
      String webappName = Utilities.getCurrentWebApp(this.getSession());
      ResourceContext resContext = ResourceContext.createResourceContext(
          httpRequest, 
          false);      
      // Only a book file is loaded here. Pages and portals get an import bean of their rules.
      importFile = selectedFile;
      if (importType!=ImportType.BOOK) {
        // Any earlier bean is replaced, so rules from a previous pass are not carried over. The
        // locale comes from the request; for US English, Locale.toString() gives en_US.
        importBean = new FileImportBean();
        importBean.setLocale(httpRequest.getLocale().toString());
      } else {
        // Reuses an existing BookImportBean, or replaces a missing or non-book bean with a new
        // one.
        BookImportBean bookImportBean = getBookImportBean();

        // The selected name is resolved against the web application before loading; if the file is
        // missing, both the resolved name and the raw name appear in the message.
        String fixupBookFile = CommunityTemplateMetaBean.fixupFile(
            webappName, 
            selectedFile);
        try {
          BookView bookView = bookDefinitionControl.getBookViewFromBookFile(
              fixupBookFile, 
              resContext);
          
          // A null view leaves the bean without a view or locale, but the flow still moves on to
          // setRules.jsp.
          if (bookView != null) {
            bookImportBean.setLocale(bookView.getLocalizationResourceView().getLocale().toString());
            bookImportBean.setImportView(bookView);          
          }
        } catch (FileNotFoundException ignore){
          // Validation - start
          ActionMessages errorMessages = new ActionMessages();
          errorMessages.add("search.warning", 
              new ActionMessage("step2.opt2.warning.fileNotFound",
                  fixupBookFile,
                  selectedFile));
          getRequest().setAttribute(Globals.ERROR_KEY, errorMessages);
          actionForward = createActionForward(CMD_NO_OP);
          return actionForward;
        }
      }
      // Reaching here means a file was chosen and, for books, loaded without a
      // FileNotFoundException; next shows setRules.jsp.
      actionForward = createActionForward("next");
    } else if (cancel(cmd)) {
      actionForward = createActionForward("cancel");
    } else {
      //
      // Default
      //
      actionForward = createActionForward(CMD_NO_OP);
    }
    
    return actionForward;
  }


  // Step 2b. useFormBean binds the posted form to the importBean field, so setRules.jsp edits the
  // bean created in searchDotAction. The locale is required, must be at least two characters and
  // must match the mask: en, en_US and en_US_POSIX pass, while EN and en_us fail. A failed check
  // goes to validateFailAction, and an ObjectNotFoundException goes to notfound.jsp.
  @Jpf.Action(
      useFormBean = "importBean",
      forwards = {
          @Jpf.Forward(
              name = "cancel",
              path = PAGE_SELECT_RESOURCE),
          @Jpf.Forward(
              name = "prev",
              path = PAGE_SEARCH_DOT),
          @Jpf.Forward(
              name = "next",
              path = PAGE_REVIEW),
          @Jpf.Forward(
              name = CMD_NO_OP,
              path = PAGE_SET_RULES)
      },
      validatableProperties = {
          @Jpf.ValidatableProperty(
              propertyName = "locale",
              validateRequired = @Jpf.ValidateRequired(
                  messageKey = "validation.locale.required"),
              validateMinLength = @Jpf.ValidateMinLength(
                  chars = 2,
                  messageKey = "validation.locale.minchars"),
              validateMask = @Jpf.ValidateMask(
                  regex = "^[a-z][a-z]((_[A-Z][A-Z])?|((_[A-Z][A-Z])(_[a-zA-Z0-9]+)))$",
                  messageKey = "validation.locale.format")
          )
      },
      validationErrorForward = @Jpf.Forward(
          name = "fail",
          action = ACTION_VALIDATION_FAIL),
      catches = {
          @Jpf.Catch(
              type = ObjectNotFoundException.class,
              path = PAGE_NOTFOUND)
      })  
  public Forward setRulesAction(ImportBean importBean)
  throws Exception {
    //
    // Perform sanity check on cmd.
    //
    HttpServletRequest httpRequest = getOuterRequest();
    String cmd = httpRequest.getParameter("wzdCmdKey");

    if ("prev".equals(cmd)) {
      // Only a book import goes back to searchDot.jsp, with a freshly preset search form; any
      // other kind stays on setRules.jsp.
      if (importType==ImportType.BOOK) {
        SearchFileForm searchFileForm = new SearchFileForm();
        //
        // Set form values for search box
        //
        searchFileForm.setSearchCommand(CMD_SEARCH_BOOKS);
        searchFileForm.setShowCommand(CMD_SHOW_BOOKS);
        searchFileForm.setFileExtensions(BOOK_EXTENSIONS);
        
        Forward forward = createActionForward("prev");
        forward.addActionOutput("searchFileForm", searchFileForm);        
        return forward;
      }
      return createActionForward(CMD_NO_OP);
    } else if ("next".equals(cmd)) {
      String webapp = Utilities.getCurrentWebApp(this.getSession());
      // getImportBean throws IllegalStateException if the bean has been cleared; the
      // controller-level catch for Exception sends that to error.jsp.
      getImportBean().setWebapp(webapp);

      ResourceContext resContext = ResourceContext.createResourceContext(
          getRequest(), 
          false);      
      // The library scope skips the target checks. Any other scope needs an existing portal and
      // desktop, and the visitor scope also needs a user name. Example: a portal path of two
      // spaces fails the trimmed length check and redisplays setRules.jsp with
      // validation.portal.notfound.
      if (!"library".equals(importBean.getScope())) {
        //
        // Validate portalPath
        //
        if ((importBean.getPortalPath()==null) || 
            (importBean.getPortalPath().trim().length()<1)) {
          ActionMessages errorMessages = new ActionMessages();
          errorMessages.add("identifier", 
              new ActionMessage("validation.portal.notfound"));
          getRequest().setAttribute(Globals.ERROR_KEY, errorMessages);
          return createActionForward("noOp");
        }
        PortalPath portalPath = PortalPath.createPortalPath(importBean.getPortalPath());
        PortalDefinition portalDefinition = portalDefinitionControl.getPortalDefinition (
            webapp, 
            portalPath, 
            resContext); 
        // A portal the control cannot find is reported with the same message as an empty path.
        if (portalDefinition==null) {
          ActionMessages errorMessages = new ActionMessages();
          errorMessages.add("identifier", 
              new ActionMessage("validation.portal.notfound"));
          getRequest().setAttribute(Globals.ERROR_KEY, errorMessages);
          return createActionForward("noOp");
        }            
        //
        // Validate desktopPath
        //
        if ((importBean.getDesktopPath()==null) || 
            (importBean.getDesktopPath().trim().length()<1)) {
          ActionMessages errorMessages = new ActionMessages();
          errorMessages.add("identifier", 
              new ActionMessage("validation.desktop.notfound"));
          getRequest().setAttribute(Globals.ERROR_KEY, errorMessages);
          return createActionForward("noOp");
        }
        DesktopPath desktopPath = DesktopPath.createDesktopPath(importBean.getDesktopPath());
        // The desktop is looked up inside the portal named by the bean, so both paths must agree.
        DesktopDefinition desktopDefinition = desktopDefinitionControl.getDesktopDefinition (
            webapp, 
            PortalPath.createPortalPath(importBean.getPortalPath()), 
            desktopPath, 
            resContext); 
        if (desktopDefinition==null) {
          ActionMessages errorMessages = new ActionMessages();
          errorMessages.add("identifier", 
              new ActionMessage("validation.desktop.notfound"));
          getRequest().setAttribute(Globals.ERROR_KEY, errorMessages);
          return createActionForward("noOp");
        }            
        //
        // Validate visitor?
        //
        if ("visitor".equals(importBean.getScope())) {
          // The visitor scope also requires a non-blank user name, checked after trimming.
          String username = importBean.getUsername();
          if ((username==null) || 
              (username.trim().length()<1)) {
            ActionMessages errorMessages = new ActionMessages();
            errorMessages.add("identifier", 
                new ActionMessage("validation.visitor.notfound"));
            getRequest().setAttribute(Globals.ERROR_KEY, errorMessages);
            return createActionForward("noOp");
          }            
        }
      }
      // The summary is built only after every check has passed, and review.jsp then shows it.
      getImportBean().updateSummary(resContext);
      return createActionForward("next");

    } else if (cancel(cmd)) {
      return createActionForward("cancel");
    } else {
      return createActionForward(CMD_NO_OP);
    }
  }

  // Reached from notfound.jsp after a definition lookup threw ObjectNotFoundException; it only
  // allows going back to setRules.jsp or cancelling.
  @Jpf.Action(
      forwards = { 
          @Jpf.Forward(
              name = "cancel",
              path = PAGE_SELECT_RESOURCE),
          @Jpf.Forward(
              name = "prev",
              path = PAGE_SET_RULES),
          @Jpf.Forward(
              name = CMD_NO_OP,
              path = PAGE_NOTFOUND)})
  public Forward notfoundAction()
  throws Exception {
    //
    // Perform sanity check on cmd.
    //
    HttpServletRequest httpRequest = getOuterRequest();
    String cmd = httpRequest.getParameter("wzdCmdKey");
    
    if ("prev".equals(cmd)) {
      return createActionForward("prev");
    } else if (cancel(cmd)) {
      return createActionForward("cancel");
    } else {
      return createActionForward(CMD_NO_OP);
    }
  }
    
  // Step 3. Next imports the chosen file into the library (existing definitions are replaced, or
  // kept when the rules do not modify definitions) and goes to finish.jsp.
  @Jpf.Action(
      forwards = { 
          @Jpf.Forward(
              name = "cancel",
              path = PAGE_SELECT_RESOURCE),
          @Jpf.Forward(
              name = "prev",
              path = PAGE_SET_RULES),
          @Jpf.Forward(
              name = "next",
              path = PAGE_FINISH),
          @Jpf.Forward(
              name = CMD_NO_OP,
              path = PAGE_REVIEW)})
  public Forward reviewAction()
  throws Exception {
    //
    // Perform sanity check on cmd.
    //
    HttpServletRequest httpRequest = getOuterRequest();
    String cmd = httpRequest.getParameter("wzdCmdKey");

    if ("prev".equals(cmd)) {
      return createActionForward("prev");
    } else if ("next".equals(cmd)) {
      // The rules decide which of two option codes is passed through to ImportHelper; the codes
      // are not interpreted in this class.
      String option = getImportBean().modifyDefinitions() ? "992" : "991";
      // Each kind uses its own helper, always with a one-element array holding the file chosen in
      // step 2; any type other than BOOK or PAGE takes the portal branch.
      if (importType == ImportType.BOOK) {
        ImportHelper.importBooks(getRequest(), new String[] {importFile}, option);
      } else if (importType == ImportType.PAGE) {
        ImportHelper.importPages(getRequest(), new String[] {importFile}, option);
      } else {
        // A portal file is first read with getDotPortal and then imported, passing a one-element
        // array holding "0".
        ImportHelper.importDotPortal(getRequest(), ImportHelper.getDotPortal(getRequest(), importFile),
            new String[] {"0"}, option);
      }
      // Reaching finish.jsp means the helper returned without throwing; an exception goes to
      // error.jsp through the controller catches.
      return createActionForward("next");
    } else if (cancel(cmd)) {
      return createActionForward("cancel");
    } else {
      //
      // Default
      //
      return createActionForward(CMD_NO_OP);
    }

  }

  // Step 4. Clears the import bean so a later run starts afresh, then shows afterFinish.jsp.
  @Jpf.Action(
      forwards = { 
          @Jpf.Forward(
              name = "finish",
              path = PAGE_AFTER_FINISH)
      })
  public Forward finishAction() {
    resetAll();
    return createActionForward("finish");
  }

  // Target of setRulesAction's validation error forward. prev returns to the previous page, next
  // redisplays the current page with its validation messages, and cancel clears the bean and shows
  // selectResource.jsp.
  @Jpf.Action(
      forwards = { 
          @Jpf.Forward(
              name = "cancel",
              path = PAGE_SELECT_RESOURCE),
          @Jpf.Forward(name="prev", navigateTo=Jpf.NavigateTo.previousPage),
          @Jpf.Forward(name="next", navigateTo=Jpf.NavigateTo.currentPage)
      }
  )
  public Forward validateFailAction()
  throws Exception {
    HttpServletRequest httpRequest = getOuterRequest();
    String cmd = httpRequest.getParameter("wzdCmdKey");
    if ("prev".equals(cmd)) {
      return createActionForward("prev");
    } else if ("next".equals(cmd)) {
      return createActionForward("next");
    } else if (cancel(cmd)) {
      return createActionForward("cancel");
    }
    else
    {
      return null;
    }
  }  
  
  /**
   * Gets the current BookImportBean.  If none exists yet, it creates one.
   * @return the current import bean as a BookImportBean.
   */
  public BookImportBean getBookImportBean() {
    // A missing bean, or one that is not a BookImportBean, is replaced by a new BookImportBean,
    // so the cast always holds.
    if (!(importBean instanceof BookImportBean)) {
      importBean = new BookImportBean();
    }
    return (BookImportBean)importBean;
  }  

  /**
   * Gets the current ImportBean.
   * @return the current import bean.
   * @throws IllegalStateException if no import bean has been created yet.
   */
  public ImportBean getImportBean() {
    if (importBean==null) {
      throw new IllegalStateException("Import bean has not bean initialized");
    }
    return importBean;
  }  

  // Clears only the import bean; importType and importFile keep their values until the next pass
  // sets them again.
  protected void resetAll() {
    if (importBean!=null) importBean = null;
  }

  // Returns true only for the exact command "cancel" (a null command gives false). As a side
  // effect it clears the import bean, so any action that checks it discards the current rules.
  private boolean cancel(String cmd) {
    boolean result = false;
    if ("cancel".equals(cmd)) {
      resetAll();
      result = true;
    }
    return result;
  }
  
}
