/*
 * Holds the page-flow actions and helpers that many admin tool controllers share: login and
 * logout, switching the authentication provider, scope or web app, the edit username/password
 * dialog, favorites, search and paging caches, and tree selection. Actions read parameters from
 * the outer request, update session attributes, the TreeStateBean and the PagedResultService
 * cache, and then forward or redirect. Any redirect built from a client-supplied postback URL must
 * pass isLocalRedirect first. Selection state lives in a TreeStateBean: the static getters read it
 * for the current request, and selected() and setSelectedResourceID() update it. Exceptions that
 * actions do not handle go through the class-level catch list, and subclasses must override
 * getCurrentPassword and persistPassword before editSpecial can succeed.
 */
package global;

import com.bea.jsptools.common.ItemGroupForm;
import com.bea.jsptools.common.ItemGroupFormValidationException;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.usermgmt.helpers.UgmUtility;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.SearchCriteriaForm;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.servlets.controls.page.BookBackingContext;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.management.AdminServerNotRunningException;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.controls.UtilitiesControl;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.logger.Logger;
import com.bea.portal.tools.logger.LoggerFactory;
import com.bea.portal.tools.logger.annotations.LoggerAnnotations;
import com.bea.portal.tools.pageflow.form.Form;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portlet.orb.PortletHandle;
import com.bea.portal.tools.portlet.orb.PortletORB;
import com.bea.portal.tools.resource.ResourceException;
import com.bea.portal.tools.resource.ResourceFacade;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.TaxonomyService;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.ui.tree.ResourcePath;
import com.bea.portal.tools.ui.tree.TreeSelectListener;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.StringUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.bea.portlet.PageURL;
import com.bea.portlet.PostbackURL;

import global.internal.AbstractBaseController;
import global.internal.PageFlowHelper;

import java.beans.beancontext.BeanContext;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;
import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.NotLoggedInException;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.MessageResources;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Pageflow controller class used to contain the struts actions that are commonly used across multiple pageflow
 * controllers.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.global.GlobalController")
@Jpf.Controller(catches = {
  @Jpf.Catch(type = NotLoggedInException.class, path = "/login/LoginController.jpf"),
  @Jpf.Catch(type = LoginException.class, path = "/login/LoginController.jpf"),
  @Jpf.Catch(type = ResourceException.class, method = "handleResourceException"),
  @Jpf.Catch(type = Throwable.class, method = "handleGenericException")
})
public class GlobalController extends AbstractBaseController implements Serializable, TreeSelectListener {

	private static final long serialVersionUID = 1L;

	// Holds the same bundle path as the ResourceBundlePath annotation on this class, so a rename
	// must change both.
	public static final String I18N_FILE = "wlp.tools.global.GlobalController";
	
	// Debug statements
  private static final Debug DEBUG = Debug.getInstance(GlobalController.class);

  /** The parameter used to force list pages to refilter every time they are presented. */
  private static final String ATTR_REFILTER_OVERRIDE = "refilterOverride";

  // SPEC Dialog Related Constants
	/** request attribute or request parameter of whether there already is a password or not */
	public static final String ALREADY_HAS_PASSWORD_ATTR = "alreadyHas";

	/** request attribute or request parameter of the current password */
	public static final String CURRENT_PASSWORD_ATTR = "fieldTwo";

	/** bean property name for the current password parameter */
	public static final String CURRENT_PASSWORD_PROPERTY_NAME = "currentFieldTwo";

	/** request attribute or parameter used when accepting null or empty username and password fields */
	public static final String NULL_USERNAME_PASSWORD_ALLOWED = "nullUsernamePasswordAllowed";
	
	/** The id for the div that the edit Special Dialog renders the create username/password input row in.*/
	public static final String EDIT_PASSWORD_DIALOG_ALREADY_HAS_INPUT_ID = "editSpecAlreadyHas";
	
	/** the id of the div that a row with currentPassword as an input is rendered. */
	public static final String EDIT_PASSWORD_DIALOG_CURRENT_PASSWORD_ROW_ID = "editSpecCurrentRow";
	
	/** The id used by the dialog that lets the user edit a username and password for a service */
	public static final String EDIT_PASSWORD_DIALOG_ID = "editSpecialDialog";

	/** request attribute or request parameter used for specifying the title of the edit specials dialog */
	public static final String EDIT_PASSWORD_DIALOG_TITLE_ATTR = "editPasswordDialogTitle";

	/** the id of an input used to store the title for an edit special dialog*/
	public static final String EDIT_PASSWORD_DIALOG_TITLE_INPUT_ID = "editPasswordDialogInput";
	
	/** The id of the span holding the title of the edit password dialog */
	public static final String EDIT_PASSWORD_DIALOG_TITLE_SPAN_ID = "editSpecTitleSpan";
	
	/** used as the id for a html input to hold the service name in the Edit Username/Password dialog */
	public static final String EDIT_PASSWORD_DIALOG_SVC_NAME_INPUT_ID = "editSpecSvcNameInput";
	
	/** used as id for a html input to hold the username for the Edit Username/Password dialog */
	public static final String EDIT_PASSWORD_DIALOG_USERNAME_INPUT_ID = "editSpecUsernameInput";

	/** request attribute or parameter used to store the value of the new password input field */
	public static final String NEW_PASSWORD_ATTR = "fieldThree";

	/** bean property name for the newly choosen password */
	public static final String PASSWORD_PROPERTY_NAME = "magicField";

	/** request attribute or parameter used to store the value of the confirmation of the newly choosen password */
	public static final String RETYPE_NEW_PASSWORD_ATTR = "fieldFour";

	/** request attiribute or parameter used to store the value of the service name whose credential is being edited **/
	public static final String SERVICE_NAME_ATTR = "svcName";

	/** user name attribute or request parameter used when the user of an ATN provider can edit a username */
	public static final String USERNAME_ATTR = "fieldOne";

	/** bean property name for the username property name */
	public static final String USERNAME_PROPERTY_NAME = "username";
	
	/** request attribute or request parameter name used to store a boolean for whether a username/password is a 
	 * consumer credential or not */
	public static final String IS_CONSUMER_CREDENTIAL_ATTR = "isConsumerCredential";
	
	/** the id used for an input to determine whether the svcId is a consumer credential*/
	public static final String IS_CONSUMER_CREDENTIAL_INPUT_ID = "isConsumerCredentialInputId";

  // ---------------------------------------------------------------------------------------
  // Web App selector
  // ---------------------------------------------------------------------------------------
	/** request attribute or request parameter used to change the post back url when a new webapp is selected*/
  public static final String CHANGE_WEB_APP_PBU_ATTR = "changeWebAppPBU";

	/** used as a way to clear webapp seach results */
  public static final String CLEAR_WEB_APP_SEARCH_ATTR = "clearWebAppSearch";
	
	/** used as a way to store the webapp search name */
  public static final String WEB_APP_SEARCH_VALUE_ATTR = "webAppSearchValue";
	
	/** request attribute or request parameter used when a new web app is selected */ 
  public static final String NEW_WEB_APP_ATTR = "newWebApp";
	
	/** 
	 * request attribute or request parameter used when a new web app is selected. This value is used in
	 * cases where the clear parameters flag has been set.
	 */ 
  public static final String CHANGE_WEB_APP_PARAM = "changeWebAppParam";	
  
  // ---------------------------------------------------------------------------------------
  // Search and Paging
  // ---------------------------------------------------------------------------------------  
	/** the default string used to search by */
	protected static String defaultWildCardSearch = "";
	/** the default filter method used by the search bar */
	protected static FilterMethod defaultFilterMethod = FilterMethod.BEGINS_WITH;

	
	
	
	/**
	 * Marks the given dialog for display and flags each validated property that has server side errors.
	 *
	 * @param dialogId the id of the dialog to show
	 * @param validatedProperties the properties validated on the server
	 * @return the forward name to use
	 */
	protected String toggleDialogForServerSideValidationFailure(String dialogId, String[] validatedProperties) {

    // The dialog flags go on the outer request, where the enclosing page's JSP reads them. The
    // Struts errors are read from the page-flow request, where addActionError calls stored them
    // under Globals.ERROR_KEY.
    HttpServletRequest outerRequest = getOuterRequest();

    //mark the dialog FOR display
    outerRequest.setAttribute("toggleDialog", dialogId);

    //check if there are any error messages
    ActionMessages errors = (ActionMessages) getRequest().getAttribute(
    		org.apache.struts.Globals.ERROR_KEY);

    //if there are error messages, indicate the failure
    if (errors != null) {

      // Stores the dialog id rather than a boolean, so the JSP can tell which dialog failed its
      // server-side checks.
      outerRequest.setAttribute("ssValidationFail", dialogId);

      //iterate over the properties in validatedProperties and if there is an error for any of them
      //put in an attribute that JSP can use
      for (int i = 0; i < validatedProperties.length; i++) {

        //get the errors associated with the property
        Iterator errorsIter = errors.get(validatedProperties[i]);

        //if there is an error associated with this property, mark it
        if (errorsIter.hasNext()) {
          // For example, if validatedProperties contains "username" and Struts holds an error for
          // it, the attribute "usernameSSValFail" is set to "true". Properties with no errors get
          // no attribute at all, not "false", so the JSP must test for presence.
          outerRequest.setAttribute(validatedProperties[i] + "SSValFail", "true");
        }
      }
    }

    // Always "success", whether or not errors were found; the dialog state is carried only by the
    // request attributes set above.
    return "success";
  }
	
  
  // ---------------------------------------------------------------------------------------
  // Login
  // ---------------------------------------------------------------------------------------  
  
  @Jpf.Action(
    forwards = {
      @Jpf.Forward(name = "previousPage", navigateTo = Jpf.NavigateTo.previousPage)
    }
  )
  protected Forward loginCancel() {
    // Cancelling the login page sends the user back to whatever page was shown before it.
    return createActionForward("previousPage");
  }

  // After a successful login this runs the action that ran before the login page again, instead of
  // going to a fixed page.
  @Jpf.Action(
    forwards = {
      @Jpf.Forward(name = "previousAction", navigateTo = Jpf.NavigateTo.previousAction)
    }
  )
  protected Forward loginOK() {
    return createActionForward("previousAction");
  }

  // The success forward redirects to the portal, so the new session id takes effect on a fresh
  // request. The error forward renders the login JSP in the same request, so the exception
  // attribute set below is still visible there.
  @Jpf.Action(
    forwards = {
      @Jpf.Forward(name = "success", path = "/portal.portal", redirect = true),
      @Jpf.Forward(name = "error", path = "/login/login.jsp")
    }
  )
  protected Forward login(LoginForm loginForm) {
    // Starts as "error" and becomes "success" only after every step in the try block completes, so
    // an exception at any step leaves the user on the login page.
    String actionForwardName = "error";

    try {
      // The inherited login throws on bad credentials, which skips the web-app selection and
      // session regeneration below.
      login(loginForm.getUsername(), loginForm.getPassword());
      HttpServletRequest outerRequest = getOuterRequest();

      // When a user logs into the Tools Framework, they are automatically
      // associated with the first web app in the list.
      UtilitiesControl utilities = (UtilitiesControl) getControl(UtilitiesControl.class);
      // The user starts on the first web app in the set's iteration order. If the set is null or
      // empty, no current web app is set at login.
      Set<String> wapps = Utilities.getAvailableWebApps(utilities, outerRequest);
      if (wapps != null && (wapps.size() > 0)) {
        String[] webAppName = wapps.toArray(new String[0]);
        Utilities.setCurrentWebApp(outerRequest.getSession(), webAppName[0]);
      }

      //Invalidate our old session and create a new session
      Authentication.generateNewSessionIDIfRequired(outerRequest);
      // Reached only after the session id has been regenerated, so a success redirect never runs
      // with the session from before login.
      actionForwardName = "success";
    } catch (Exception e) {
      // The exception is logged and then stored on both requests, so the login JSP finds it
      // whether it reads the outer request or the page-flow request.
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
      HttpServletRequest outerRequest = getOuterRequest();
      outerRequest.setAttribute("exception", e);
      getRequest().setAttribute("exception", e);
    }

    return createActionForward(actionForwardName);
  }

  @Jpf.Action
  protected Forward logOut() throws URISyntaxException {
    // Logs out first, so the redirect built below runs without the old identity.
    logout(true);

    HttpServletRequest request = getRequest();
    // When this controller runs inside an include, the servlet include attribute holds the context
    // path; otherwise the request's own context path is used.
    String contextPath = (String) request.getAttribute("javax.servlet.include.context_path");

    if (contextPath == null) {
      contextPath = request.getContextPath();
    }

    if (contextPath == null) {
      // Falls back to an empty string so the URI stays a valid root-relative path. For example, a
      // context of "/tools" gives "/tools/login/LoginController.jpf", and an empty one gives
      // "/login/LoginController.jpf".
      contextPath = "";
    }

    // The second argument asks for a redirect rather than a server-side forward.
    return createLocationForward(new URI(contextPath + "/login/LoginController.jpf"), true);
  }

  /**
   * Clears the TreeStateBean and then reloads the page so that the selected
   * node is no longer displayed after it has been deleted.
   *
   * @return    A forward to the postback URL, or the error forward if it could not be created.
   *
   */
  @Jpf.Action
  protected Forward deletedSelectedNode() {
    // The tree state is cleared before the postback URL is built, so reloading the same page no
    // longer shows the deleted node as selected.
    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();

    // clear the tree state
    TreeStateBean.clearTreeStateBean(request);

    URL pbu = null;
    try {
      // The postback URL points back at the current portal page; wrapping it in java.net.URL is
      // the step that can raise MalformedURLException.
      pbu = new URL(PostbackURL.createPostbackURL(request, getResponse()).toString());
    } catch (MalformedURLException e) {
      // The catalog call logs the failure and returns a message key, which reportError localizes
      // through the tools log localizer bundle; the raw exception text is added as a second
      // message.
      String errorMsgKey = PortalAdminToolsLogger.errorCreatingURL(e);
      ToolsFrameworkUtilities.reportError(
        outerRequest,
        errorMsgKey,
        "wlp.tools.msgcat.PortalAdminToolsLogLocalizer");
      ToolsFrameworkUtilities.addErrorMessage(outerRequest, e.getMessage());
    }

    Forward f;
    // pbu stays null only when URL creation failed above, so the error forward is used only in
    // that case.
    if (pbu != null) {
      f = createLocationForward(pbu);
    } else {
      f = createActionForward("error");
    }

    return f;
  }

  // Message templates for the shared logger; the placeholders follow parameter order, so in
  // selected {0} is the controller, {1} the path, {2} the type and {3} the id.
  protected interface LoggerCatalog extends Logger {
    @LoggerAnnotations.Message(
      severity = LoggerAnnotations.Severity.WARNING,
      message = "Resource exception: {0}."
    )
    public void resourceException(@LoggerAnnotations.Cause Throwable cause);

    @LoggerAnnotations.Message(
      severity = LoggerAnnotations.Severity.DEBUG,
      message = "Controller {0} responding to selected event on resource type {2}: {3} ({1})."
    )
    public void selected(Object controller, ResourcePath path, ResourceType type,
        ResourceID id);
  }
  
  /**
   * Struts Form for a login.
   *
   */
  public static class LoginForm extends Form {

	  /**
	   * Form bean bound from the login page's fields.
	   */
	  private static final long serialVersionUID = 1L;
    /**
     * Kept exactly as set by the setters below, which trim the value first.
     */
    private String username;
    private String password;

    public String getUsername() {
      return username;
    }

    public void setUsername(String username) {
      // Trimming at bind time means leading or trailing blanks typed into the username are dropped
      // before login() sees them.
      this.username = trim(username);
    }

    public String getPassword() {
      return password;
    }

    public void setPassword(String password) {
      // The password is trimmed the same way, so a password with leading or trailing spaces
      // reaches login() without them.
      this.password = trim(password);
    }
  }
  
  
  @Jpf.Action
  public Forward addToFavorites(ItemGroupForm igForm) {
  	
  	// Error messages and the exception attribute go on the outer request, where the enclosing page
  	// displays them.
  	HttpServletRequest outerRequest = getOuterRequest();
  	
  	try {
  		// A form that fails validation returns the error forward at once, without looking at its
  		// postback URL.
  		igForm.validate(outerRequest);
  	} catch (ItemGroupFormValidationException e) {
  		Utilities.addErrorMessage(outerRequest, e.getLocalizedMessage());
  		outerRequest.setAttribute("exception", e);
  		return createActionForward("error");
  	}
  	
  	// get the selected item taxonomy
  	String decodedTaxonomy = null;
  	
  	try {
  		// The taxonomy arrives URL-encoded in the form, so it is decoded as UTF-8 before it is
  		// matched against tree nodes.
  		decodedTaxonomy = URLDecoder.decode(igForm.getSelectedTaxonomy(), "UTF-8");
  	} catch (UnsupportedEncodingException e) {
  		PortalAdminToolsLogger.urlDecodingFailed(igForm.getSelectedTaxonomy());
  		outerRequest.setAttribute("exception", e);  
  		return createActionForward("error");
  	}
  	
  	// URLDecoder.decode returns a non-null string for non-null input, so the favorite is skipped
  	// only when decoding produced nothing.
  	if (decodedTaxonomy != null) {
  		// get the item that was clicked on
  		ToolsTreeElement elem = ToolsTreeElement.getRootTreeNode(igForm.getTreeId(), getRequest());
  		
  		// Searches the tree rooted at the form's tree id for the node whose taxonomy equals the
  		// decoded string.
  		ToolsTreeElement clickedNode = elem.findNodeByTaxonomy(decodedTaxonomy);
  		
  		if (clickedNode == null) {
  			// A missing node only adds a localized error message; the user is still sent to the
  			// postback URL when it is usable.
  			String errorMsg = ToolsFrameworkUtilities.getMessage("clicked.node.failed", getRequest(), GlobalController.class);
  			Utilities.addErrorMessage(outerRequest, errorMsg);
  			// The error forward here is only the fallback for when the postback URL is missing,
  			// blank, malformed or not local.
  			return checkPostBackUrl(igForm.getPbu(),createActionForward("error"));
  		}
  		
  		// Adds the node found above to the favorites through Utilities, using the outer request.
  		Utilities.addToFavorites(clickedNode, outerRequest);
  	}
  	// Both a successful add and a skipped one end here; the result is a redirect to the form's
  	// postback URL or, failing that, the error forward.
  	return checkPostBackUrl(igForm.getPbu(), createActionForward("error"));
  }
  
  // Returns a redirect to the decoded postback URL when it is present, well-formed and local to
  // this server; in every other case it returns the fallback forward f.
  private Forward checkPostBackUrl(String pbu, Forward f) {
  	
  	// A null or whitespace-only postback URL means there is nowhere to return to, so the fallback
  	// is used.
  	if ((pbu != null) && (!pbu.trim().equals(""))) {
  		String pbuDecoded = null;
  		
  		try  {
  			// The postback URL is sent URL-encoded, so it is decoded before it is parsed as a URI.
  			pbuDecoded = URLDecoder.decode(pbu, "UTF-8");
  		} catch (UnsupportedEncodingException e1) {
  			PortalAdminToolsLogger.urlEncodingFailed(pbu);
  		}
  		
    	try {
    		URI uri = new URI(pbuDecoded);
    		// Only URIs accepted by isLocalRedirect become redirects; others quietly fall back to
    		// f.
    		if (!isLocalRedirect(uri, getOuterRequest())) {
    			return f;
    		}
  			// Redirects instead of forwarding, so the browser loads the returned page with a new
  			// request.
  			return createLocationForward(uri, true);
  		} catch (URISyntaxException e) {
  			// Text that cannot be parsed as a URI falls back to f instead of raising an error.
  			return f;
  		}
  	} else {
  		return f;
  	}
  }

  // Accepts only URIs that stay on the server that received the request: references with no scheme
  // and no authority, or http/https URIs whose host matches the request's server name.
  private static boolean isLocalRedirect(URI uri, HttpServletRequest request) {
    // Opaque URIs, whose scheme-specific part does not start with a slash (as in "mailto:x"), are
    // never treated as local.
    if (uri.isOpaque()) {
      return false;
    }
    String scheme = uri.getScheme();
    // Without an authority, only references with no scheme are accepted. For example,
    // "/portal.portal" or "page.jsp" gives true, while "http:/x" has a scheme but no host and
    // gives false.
    if (uri.getRawAuthority() == null) {
      return scheme == null;
    }
    // With an authority, the scheme must be absent, http or https, and the host must equal the
    // request's server name, ignoring case. The port is not compared, so "//Host:8080/p" on a
    // server named "host" gives true, and a URI naming any other host gives false.
    return (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
        && uri.getHost() != null && uri.getHost().equalsIgnoreCase(request.getServerName());
  }
  
  /**
   * Action to set the current security realm's ATN provider or configured version.
   * @throws Exception
   */
  @Jpf.Action
  public Forward setAtnAction() throws Exception {

    // The postback URL is required; without it the action throws, and the generic exception
    // handler takes over.
    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();
    String pbu = outerRequest.getParameter("pbu");
    if (pbu == null) {
      throw new Exception("Missing the post back url.");
    }
    // Decoded before use; in the user and group editor cases it is replaced below by a page URL.
    String decodedPbu = URLDecoder.decode(pbu, "UTF-8");

    // A valid result has exactly two entries, display name then version, which go into the
    // session. A null or differently sized result is only logged, and the old session values stay.
    String[] atnInfo = Utilities.getAtnVersion(outerRequest);
    if (atnInfo != null && atnInfo.length == 2) {
      String displayName = atnInfo[0];
      String version = atnInfo[1];
      outerRequest.getSession().setAttribute("atnProviderName", displayName);
      outerRequest.getSession().setAttribute("atnVersion", version);
    } else {
      // this should not happen
      PortalAdminToolsLogger.missingAtnId();
    }

    // Clears the selection, clears every cached paged result, then writes the cleared bean back,
    // so lists and tree state built for the previous provider are not shown again.
    TreeStateBean tsBean = TreeStateBean.getTreeStateBean(outerRequest);
    tsBean.clear();

    PagedResultService prs = PagedResultService.Factory.getInstance();
    prs.clear(outerRequest);

    TreeStateBean.setTreeStateBean(outerRequest, tsBean);

    //get the required atn provider for determining security go's. 
    AtnProviderDescription desc = UgmUtility.getSelectedDescription(outerRequest);
    // Debug output only; desc can be null and is handled below.
    if(DEBUG.ON){DEBUG.out("desc = " + desc);}
    
    //calculate security go's if is group or user editor
    String selectedEditor = Utilities.getSelectedEditorName(outerRequest);
    // Only the user and group editors get a computed target page; every other editor is returned
    // to the decoded postback URL.
    if ("userEditor".equals(selectedEditor) || 
    		"groupEditor".equals(selectedEditor)) {
      
    	//set conditions based on the atn provider
      PageURL url = PageURL.createPageURL(request, getResponse());
      // A null description makes the provider unreadable and the group tree disabled, so both
      // editors fall back to the no-tree page.
      boolean isAtnReadable = desc != null && UgmUtility.isOperationPossible(desc, "Read User/Group");
      boolean isGroupTreeDisabled = desc == null || UgmUtility.isGroupTreeDisabled(desc); 

      //what kind of editor are we using? group editor or user editor?
      //based on the value, set the label of the pagedurl object. 
  	  if ("groupEditor".equals(selectedEditor)) {
  		  // The group editor shows its tree page only when users and groups can be read and the
  		  // group tree is enabled. For example, a readable provider with the tree disabled gets
  		  // "groupEditor_noTreePage".
  		  if (isAtnReadable && !isGroupTreeDisabled) { 
       	  url.setPageLabel("groupEditor_treePage"); //group editor tree page 
       	} else {
       	  url.setPageLabel("groupEditor_noTreePage");	//group editor no tree page
       	}
  	  } else if ("userEditor".equals(selectedEditor)) {
  		  // The user editor depends on readability alone, and it picks between the same two page
  		  // labels as the group editor.
  		  if (!isAtnReadable) {
    			url.setPageLabel("groupEditor_noTreePage");
    		} else {
    			url.setPageLabel("groupEditor_treePage");
    		}	
  		}

      // construct the URL.
      // redirect to the appropriate tree page.
      decodedPbu = url.toString();
    }

    // The target, whether it came from the postback URL or from a page URL, must pass
    // isLocalRedirect, or the action throws instead of redirecting.
    URI target = new URI(decodedPbu);
    if (!isLocalRedirect(target, outerRequest)) {
      throw new Exception("Invalid post back url.");
    }
    // Redirects to the page that was checked above.
    return createLocationForward(target);
  }

  @Jpf.Action(
      forwards = {
        @Jpf.Forward(name = "noNodeSelected", path = "deletedSelectedNode.do")
      }
    )
    public Forward setScopeAction() throws Exception {

    // The scope is a numeric id passed as a request parameter.
    HttpServletRequest outerRequest = getOuterRequest();
    String scope = outerRequest.getParameter("selectedScope");
    if (scope != null) {
      // Stored in the session before parsing, and the parse throws NumberFormatException for text
      // that is not a number; the generic exception handler then handles it. Scope 1 is the one
      // that also sets the current web app.
      outerRequest.getSession().setAttribute("ventSelectedAppScope", scope);

      // If the scope selected was 'Web Apps', set the selected Web App at this point.
      if (Integer.parseInt(scope) == 1) {
        // Only scope 1 reads a scope value; if the value is missing, the current web app is left
        // as it was.
        String scopeVal = outerRequest.getParameter("selectedScopeValue");
        if (scopeVal != null) {
        Utilities.setCurrentWebApp(outerRequest.getSession(), scopeVal);
        }
      }
    } else {
      // this is odd, there should always be a scope id passed in as request param except for startup
      PortalAdminToolsLogger.missingScopeId();
    }
    // clear the Search cache on the Ventures side
    outerRequest.getSession().setAttribute("ventUpdateScope", "true");
    // Runs after the session flag is set, so the role provider is looked up again with the new
    // scope in place.
    UgmUtility.getSelectedRoleProvider(true, outerRequest);

    // clear PagedResult
    PagedResultService.Factory.getInstance().clear(outerRequest);
    // Cached lists and the selection both belong to the old scope, so both are cleared before the
    // page is shown again.
    clearTreeStateBean();

    // Goes through deletedSelectedNode, which clears the tree state once more and reloads the page
    // at its postback URL.
    return createActionForward("noNodeSelected");
  }

  
  /**
   * Action to allow the user to set the current web-app.
   *
   * @throws Exception
   */
  @Jpf.Action
  public Forward changeWebApp() throws Exception {

    // The new web app is stored and the paged results are cleared before the postback URL is
    // checked, so a request with a missing or invalid postback URL still changes the web app.
    HttpServletRequest outerRequest = getOuterRequest();
    String newWebApp = outerRequest.getParameter(NEW_WEB_APP_ATTR);

    // set the new name into the session attribute
    Utilities.setCurrentWebApp(outerRequest.getSession(), newWebApp);

    // clear PagedResult
    PagedResultService.Factory.getInstance().clear(outerRequest);

    // Uses its own parameter name for the postback URL, not the "pbu" used by setAtnAction.
    String pbu = outerRequest.getParameter(CHANGE_WEB_APP_PBU_ATTR);

    if (pbu == null) {
      throw new Exception("Missing the post back url.");
    }

    // Decoded as UTF-8 before it is parsed as a URI.
    String decodedPbu = URLDecoder.decode(pbu, "UTF-8");

    TreeStateBean tsb = TreeStateBean.getTreeStateBean(outerRequest);
    // Drops the tree selection, since it belonged to the previous web app.
    tsb.clear();

    URI target = new URI(decodedPbu);
    // Only a postback URL that passes isLocalRedirect is followed; any other makes the action
    // throw.
    if (!isLocalRedirect(target, outerRequest)) {
      throw new Exception("Invalid post back url.");
    }
    return createLocationForward(target);
  }

  
  /**
   * Struts action method used to Edit a Service's Magic Field. If username and password fields are not supported, this
   * action should not be used. This method will
   * do nothing if there is a name mismatch between what the user entered in the first password field and what they
   * entered in the second password field. Also it will check to see if the user entered the correct current password in
   * the current password field
   * against what is already stored. Finally, the method depends on the child class's implementation of
   * getCurrentPassword and persistPassword.
   *
   * @return ActionForward telling calling PFC where to go next
   */
  @Jpf.Action(
    forwards = {
      @Jpf.Forward(name = "success", path = "begin.do"),
      @Jpf.Forward(name = "validationError", path = "toggleSpecialDialog.do")
    }
  )
  protected Forward editSpecial() {

    // Error messages go on the outer request, and the values echoed back to the dialog go on the
    // page-flow request.
    HttpServletRequest request = getRequest();
    HttpServletRequest outerRequest = getOuterRequest();

    // Each failed check overwrites this value, so the last failure wins. For example, if a
    // non-admin is refused ("error") and the two new passwords also differ, the result is
    // "validationError".
    String returnValue = "success";

    String serviceName = outerRequest.getParameter(SERVICE_NAME_ATTR);
    // Boolean.parseBoolean returns false for a missing parameter and for anything but "true" in
    // any case.
    Boolean alreadyHasPassword =
        java.lang.Boolean.parseBoolean(outerRequest.getParameter(ALREADY_HAS_PASSWORD_ATTR));
    String username = outerRequest.getParameter(USERNAME_ATTR);
    String currentPasswordParam = outerRequest.getParameter(CURRENT_PASSWORD_ATTR);
    String newPassword = outerRequest.getParameter(NEW_PASSWORD_ATTR);
    String retypeNewPassword = outerRequest.getParameter(RETYPE_NEW_PASSWORD_ATTR);

    // With this flag true, all three field checks below are skipped, and blank values are stored
    // as null.
    Boolean nullUsernamePasswordAllowed = java.lang.Boolean.parseBoolean(
        outerRequest.getParameter(NULL_USERNAME_PASSWORD_ALLOWED));

    // Stays true only if every check passes; it alone decides whether persistPassword runs.
    boolean valid = true;

    // verify username is non-empty or non-null
    if (!nullUsernamePasswordAllowed && ((username == null) || username.trim().equals(""))) {
      // The error is keyed by USERNAME_PROPERTY_NAME, which toggleSpecialDialog lists, so the
      // username field is flagged when the dialog reopens.
      String usernameDisplayName = ToolsFrameworkUtilities.getMessage("username",
          request, GlobalController.class);
      PageFlowUtils.addActionError(outerRequest, USERNAME_PROPERTY_NAME,
          "error.required", usernameDisplayName);
      returnValue = "validationError";
      valid = false;
    }

    // if alreadyHasPassword (magicField) is set then verify that the There exists a current password
    // to compare
    if (alreadyHasPassword) {
      // Stays null unless the lookup below succeeds, and is only read inside the admin-role
      // branch.
      String currentPassword = null;
      AuthenticatedSubject authenticatedSubject = null;
      // get the kernel identity

      PrivilegedAction<AuthenticatedSubject> privilegedAction =
        PrivilegedActions.getKernelIdentityAction();

      // only users in the admin role may proceed
      if (DelegationUtility.isAdminRole(request)) {
        // The kernel identity is fetched only for callers in the admin role; the subject is used
        // just as a non-null gate for the password check below.
        authenticatedSubject = AccessController.doPrivileged(privilegedAction);
      } else {
        // A caller outside the admin role gets a reported PolicyMgmtAccessException and an "error"
        // result, and the stored password is never read.
        String msg = ToolsFrameworkUtilities.getMessage("must.be.in.admin.role", request, GlobalController.class);
        PolicyMgmtAccessException e = new PolicyMgmtAccessException(msg);
        Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
        returnValue = "error";
        valid = false;
      }

      if (authenticatedSubject != null) {
        try {
          // get the current password
          currentPassword = getCurrentPassword(serviceName);

          // verify that another magicField was entered correctly
          if (!nullUsernamePasswordAllowed) {
            // The typed current password must match the stored one; a mismatch is keyed to
            // CURRENT_PASSWORD_PROPERTY_NAME, so that field is flagged when the dialog reopens.
            if (!Utilities.nonEmptyStringsMatch(currentPassword, currentPasswordParam)) {
              PageFlowUtils.addActionError(outerRequest, CURRENT_PASSWORD_PROPERTY_NAME,
                  "error.mismatch.current.password");
              returnValue = "validationError";
              valid = false;
            }
          }
        } catch (EntitlementsException e) {
          // Each checked exception from the lookup is reported with its stack trace and ends in
          // "error" and an invalid state.
          Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
          returnValue = "error";
          valid = false;
        } catch (AdminServerNotRunningException e) {
          Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
          returnValue = "error";
          valid = false;
        } catch (OperationNotSupportedException e) {
          Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
          returnValue = "error";
          valid = false;
        } // catch

      } // if
    } // if

    // verify that another magicField was entered correctly
    if (!nullUsernamePasswordAllowed) {
      // The new password and its retyped copy are compared; the error is keyed to
      // PASSWORD_PROPERTY_NAME so that field is flagged.
      if (!Utilities.nonEmptyStringsMatch(newPassword, retypeNewPassword)) {
        PageFlowUtils.addActionError(outerRequest, PASSWORD_PROPERTY_NAME,
            "error.mismatch.passwords");
        returnValue = "validationError";
        valid = false;
      }
    }

    if (valid) {
      // we should be able to store their values now
      try {

        // treat a blank username and/or password as null
        if(nullUsernamePasswordAllowed) {
          // When blanks are allowed, whitespace-only values become null. For example, "  " becomes
          // null, while "bob" and null are kept as they are; the new password is treated the same
          // way.
          username = (username == null || username.trim().length() >= 1) ? username : null;
          newPassword = (newPassword == null || newPassword.trim().length() >= 1) ?
                      newPassword : null;
        }

        // Runs only when all checks passed; the base implementation throws
        // UnsupportedOperationException, so a subclass must override it.
        persistPassword(username, newPassword, serviceName);
      } catch (OperationNotSupportedException e) {
        Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);

        // A failure while saving yields "error" and does not put the entered values back for the
        // dialog.
        returnValue = "error";
      } catch (EntitlementsException e) {
        Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
        returnValue = "error";
      } // catch

    } else {
      // pass the entered values back to the dialog
      request.setAttribute(ALREADY_HAS_PASSWORD_ATTR, alreadyHasPassword);
      // On validation failure the service name, username, already-has flag and dialog title are
      // echoed back so the dialog can refill itself; the password fields are never echoed.
      request.setAttribute(USERNAME_ATTR, username);
      request.setAttribute(SERVICE_NAME_ATTR, serviceName);
      String dialogTitle = outerRequest.getParameter(EDIT_PASSWORD_DIALOG_TITLE_ATTR);
      request.setAttribute(EDIT_PASSWORD_DIALOG_TITLE_ATTR, dialogTitle);
    }

    // "success" goes to begin.do and "validationError" goes to toggleSpecialDialog.do, which
    // reopens the dialog with the failing fields flagged.
    return createActionForward(returnValue);
  }

  // Hook for editSpecial to read the stored password of a service; this base version always throws
  // UnsupportedOperationException.
  protected String getCurrentPassword(String serviceName)
        throws EntitlementsException, OperationNotSupportedException {
      throw new UnsupportedOperationException();
    }

    // Hook for editSpecial to save the username and password; this base version always throws
    // UnsupportedOperationException.
    protected void persistPassword(String username, String password, String serviceName) throws
        OperationNotSupportedException,
        EntitlementsException {
      throw new UnsupportedOperationException();
    }
    
    
    // Reopens the edit username/password dialog after a failed server-side check; it is reached
    // from editSpecial's validationError forward.
    @Jpf.Action(
        forwards = {
          @Jpf.Forward(name = "success", path = "begin.do")
        }
      )
      protected Forward toggleSpecialDialog() {
        //these attributes/parameters will have to be validated on the server
        String[] validatedProperties = {USERNAME_PROPERTY_NAME, CURRENT_PASSWORD_PROPERTY_NAME, PASSWORD_PROPERTY_NAME};

        // The three property names match the keys editSpecial uses for its errors, so each failing
        // field gets its "SSValFail" flag.
        String returnValue = toggleDialogForServerSideValidationFailure(EDIT_PASSWORD_DIALOG_ID, validatedProperties);

        return createActionForward(returnValue);
      }

    



    // Static so that code without a controller instance can call it; it therefore finds the outer
    // request through the given request. The catalog call logs the message and returns a key that
    // reportError localizes with the attribute name as its argument.
    protected static void setStatusMsgForNullAttribute (String attributeName, HttpServletRequest request) {
		String errorMsgKey = PortalAdminToolsLogger.nullAttribute(attributeName);
		HttpServletRequest outerRequest = getOuterRequest(request);
		ToolsFrameworkUtilities.reportError(outerRequest, errorMsgKey, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
		new Object[]{attributeName});
	}
    
    // Logs through the message catalog and reports the returned key, localized with the attribute
    // name, on this controller's outer request.
    protected void setStatusMsgForAttributeShouldNotBePresent (String attributeName, HttpServletRequest request) {
    	String errorMsgKey = PortalAdminToolsLogger.attributeShouldNotBePresent(attributeName);
    	HttpServletRequest outerRequest = getOuterRequest();
    	ToolsFrameworkUtilities.reportError(outerRequest, errorMsgKey, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
    	new Object[]{attributeName});
    }

    // Same pattern as the other status messages, with both the attribute name and its string form
    // passed as message arguments.
    protected void setStatusMsgForAttributeNotRecognized (String attributeName, String attributeToString, HttpServletRequest request) {
    	String errorMsgKey = PortalAdminToolsLogger.attributeValueNotRecognized(attributeName, attributeToString);
    	HttpServletRequest outerRequest = getOuterRequest();
    	ToolsFrameworkUtilities.reportError(outerRequest, errorMsgKey, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
    	new Object[]{attributeName, attributeToString});
    }


    // Static like setStatusMsgForNullAttribute and reached the same way; the message takes no
    // arguments.
    protected static void setStatusMsgForNullTreeStateBean (HttpServletRequest request) {
		String errorMsgKey = PortalAdminToolsLogger.nullTreeStateBean();
		HttpServletRequest outerRequest = getOuterRequest(request);
		ToolsFrameworkUtilities.reportError(outerRequest, errorMsgKey, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer");
	}

    // Reports a missing bean by name on this controller's outer request.
    protected void setStatusMsgForBeanNotFound (String beanName, HttpServletRequest request) {
		String errorMsgKey = PortalAdminToolsLogger.beanNotFound(beanName);
		HttpServletRequest outerRequest = getOuterRequest();
		ToolsFrameworkUtilities.reportError(outerRequest, errorMsgKey, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
		new Object[]{beanName});
	}

   protected void setStatusMsgForDescriptorBeanPersistenceException
			(String serviceName, Exception exception, HttpServletRequest request)
		{
			// Besides the localized message, this also adds the raw exception text and stores the
			// exception on the outer request, so a later checkForException on that request
			// rethrows it.
			String errorMsgKey =
			  PortalAdminToolsLogger.descriptorBeanPersistenceException(serviceName, exception);
			HttpServletRequest outerRequest = getOuterRequest();
			ToolsFrameworkUtilities.reportError(outerRequest, errorMsgKey, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
			new Object[]{serviceName});
			ToolsFrameworkUtilities.addErrorMessage(outerRequest, exception.getMessage());
			outerRequest.setAttribute("exception", exception);
		}

   
   /**
    * convenience method to get the search string parameter from the SearchCriteriaForm
    * @param srch the search form; may be null
    * @return the query string, or the default wildcard search if none is set
    *
    */
   
   protected static String getQueryString(SearchCriteriaForm srch){
     // Falls back to the default wildcard when the form is null or its query string is null or
     // empty.
     String search = defaultWildCardSearch;
     if (srch != null && !StringUtilities.isNullOrEmpty(srch.getQueryString())) {
       search = srch.getQueryString();
     }
     return search;
   }

   /**
    * convenience method to get the filter method from the searbhCriteriaForm
    * @param srch the search form; may be null
    * @return the filter method, or the default filter method if none is set
    *
    */
   
   protected static String getFilterMethod(SearchCriteriaForm srch){
     // The form's where-map is used only when both it and the query string are non-empty;
     // otherwise the default's string form is used. For example, a where-map with an empty query
     // gives the default.
     String filterMethod = defaultFilterMethod.toString();
     if (srch != null &&
         !StringUtilities.isNullOrEmpty(srch.getWhereMap()) &&
         !StringUtilities.isNullOrEmpty(srch.getQueryString())) {
       filterMethod = srch.getWhereMap();
     }
     if (srch != null) {
       // The chosen method is written back into the form, so the form shows the method that was
       // actually applied.
       srch.setWhereMap(filterMethod);
     }
     return filterMethod;
   }

   
   /**
    * Method must be called from all actions that might cause a page label change in the current page.
    * @param pageLabel
    *
    */
   
		  protected void setupPageChangeEvent(String pageLabel){
		    // Does nothing when the outer request has no book backing context.
		    BookBackingContext bbc = BookBackingContext.getBookBackingContext(getOuterRequest());
		    if (bbc != null) {
		      bbc.setupPageChangeEvent(pageLabel);
		    }
		  }

		  
		  
		  /**
		   * Convenience method to get the query list pagedResult from the session for the WebApp Query results.
		   * @param request
		   * @return the web app names paged result
		   *
		   */
		  
		  
		  public static PagedResult<String> getWebAppNamesPagedResult(HttpServletRequest request) {
		    // Locale and parameters come from the outer request, while the cache lookup uses the
		    // request that was passed in.
		    HttpServletRequest outerRequest = getOuterRequest(request);
		    Locale locale = outerRequest.getLocale();

		    // Fixed cache key, so every caller shares the same cached web-app list.
		    final String KEY = "webAppNames";
		    // try to get the query pagedResult from the pagedResultService
		    PagedResult<String> webAppNamesPagedResult =
		        PagedResultService.Factory.getInstance().getPagedResult(request, KEY);

		    // else create a new queryPagedResult
		    if (webAppNamesPagedResult == null) {

		      UtilitiesControl utilitiesControl = null;

		      // Built only when the cache has no entry. The names come from a UtilitiesControl
		      // created with the application's context class loader, and they are paged ten to a
		      // page.
		      try {
		        // retrieve the WebApps in the current Application scope
		        utilitiesControl = (UtilitiesControl) PageFlowHelper.createControl(
		            ApplicationHelper.getContextClassLoader(), UtilitiesControl.class);

		        Set<String> webAppNamesSet = Utilities.getAvailableWebApps(utilitiesControl, request);

		        // A null set becomes an empty set, so an application with no web apps yields an
		        // empty paged result instead of null.
		        if (webAppNamesSet == null) {
		          // return empty list.
		          webAppNamesSet = Collections.emptySet();
		        }

		        List<String> webAppNamesList = new ArrayList<String>(webAppNamesSet);
		        webAppNamesPagedResult =
		            new ListPagedResult<String> (String.class, webAppNamesList, 10);
		      } catch (Exception e) {
		        // On failure the error is reported and the paged result stays null.
		        Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
		      } finally {

		        // Runs only when the control was created; it detaches the control from its bean
		        // context, whether or not building the list succeeded.
		        if (utilitiesControl != null) {
		          BeanContext beanContext = ((ControlBean) utilitiesControl).getBeanContext();

		          if (beanContext != null) {
		            beanContext.remove(utilitiesControl);
		          }
		        }
		      } // finally
		    } // if

		    // A search value refilters by names beginning with it, using the "title" property and
		    // the request locale.
		    String searchValue = outerRequest.getParameter(WEB_APP_SEARCH_VALUE_ATTR);

		    // For now, we only need to filter them BEGINS_WITH reqs.
		    if (searchValue != null) {

		      @SuppressWarnings("unchecked")
		      FilterablePagedResult<String> fpr = (FilterablePagedResult<String>)webAppNamesPagedResult;
		      // The cast assumes the paged result is filterable; ListPagedResult is the type
		      // created above.
		      fpr.reFilter(FilterMethod.BEGINS_WITH, searchValue,
		          "title", locale);

		      // force the dialog to open
		      outerRequest.setAttribute("toggleDialog", "treeChangeWebApp");
		    }

		    // Clearing runs after searching, so when both parameters are present the list ends up
		    // unfiltered.
		    String clearSearch = outerRequest.getParameter(CLEAR_WEB_APP_SEARCH_ATTR);
		    if (clearSearch != null) {

		      @SuppressWarnings("unchecked")
		      FilterablePagedResult<String> fpr = (FilterablePagedResult<String>)webAppNamesPagedResult;
		      fpr.reFilter(FilterMethod.UNFILTERED, null,
		          null, null);

		    }

		    return webAppNamesPagedResult;
		  } // getWebAppNamesPagedResult


		    /**
		     * Derives the key string to use with PagedResultService; currently the prefix itself.
		     *
		     * @param prefix  The general prefix to use as the base.
	     * @return  The full key to use.
	     */
	    public static String getPagedResultKey(String prefix, HttpServletRequest request) {
	        // Returns the prefix unchanged and does not use the request; the get and set cache
	        // helpers below all derive their keys here, so a stored result is read back under the
	        // same key.
	        return prefix;
	    }

		    /**
		     * Conveniance method to facilitate getting the correct type of pagedResult.
		     *
		     * @param request
		     * @param key
		     * @return The cached PagedResult.
		     */

		    public static <T> PagedResult<T> getPagedResult(HttpServletRequest request, String key) {
		        //if the query results were previously created, try to get the previous results
		        return PagedResultService.Factory.getInstance().getPagedResult(request, getPagedResultKey(key, request));
		    } // getPagedResult


		    /**
		     * Conveniance method to facilitate setting the correct type of pagedResult.
		     *
		     * @param request
		     * @param pr PagedResult to store in the cache
		     */
		    
		    public static <T> void setPagedResult(HttpServletRequest request, String key, PagedResult<T> pr) {
		        // Stores under the same derived key that getPagedResult reads.
		        PagedResultService.Factory.getInstance().setPagedResult(request, getPagedResultKey(key, request), pr);
		    } // setPagedResult

		    /**
		     * Conveniance method to facilitate getting the correct type of pagedResult.
		     *
		     * @param request
		     * @param scopeName
		     * @param key
		     * @return The cached PagedResult.
		     */
		    
		    public static <T> PagedResult<T> getScopedPagedResult(HttpServletRequest request,
		            String scopeName, String key) {
		        // Scoped variant; the key is derived the same way and the scope name is passed
		        // through.
		        return PagedResultService.Factory.getInstance().getScopedPagedResult(request,
		            scopeName, getPagedResultKey(key, request));
		    }

		    /**
		     * Conveniance method to facilitate setting the correct type of pagedResult.
		     *
		     * @param request
		     * @param scopeName
		     * @param key
		     * @param pr PagedResult to store in the cache.
		     */
		    
		    public static <T> void setScopedPagedResult(HttpServletRequest request, String scopeName,
		            String key, PagedResult<T> pr) {
		        // Stores under the same scope name and derived key that getScopedPagedResult
		        // reads.
		        PagedResultService.Factory.getInstance().setScopedPagedResult(request, scopeName,
		            getPagedResultKey(key, request), pr);

		    }

		    
		    
		    /**
		     * Get a Message from a ResourceBundle using the given key and locale
		     *
		     * @param key The key used to find the message.
		     * @param bundleName The bundle to use. If null, the default bundle will be used.
		     * @param request The request to use as a source for the locale.
		     * @return The desired message.
		     */
		    
		    
		    protected String getMessage(String key, String bundleName, HttpServletRequest request) {
		        // A null bundle name selects the controller's default message resources.
		        MessageResources msgResources;

		        if (bundleName != null) {
		            msgResources = getMessageResources(bundleName);
		        } else {
		            msgResources = getMessageResources();
		        }

		        // The message is chosen for the locale of the given request.
		        return msgResources.getMessage(request.getLocale(), key);
		    } // getMessage

		    // ---------------------------------------------------------------------------------------
		    // Re-filtering
		    // ---------------------------------------------------------------------------------------    
		    
		    /**
		     * By setting this attribute on the request will force all list pages to refilter every time they are
		     * presented. This is useful in cases where you are not calling the controller that is associated with a
		     * given list, since that controller will not refilter by default. By setting the refilterOverride
		     * attribute to true the list controller WILL refilter.
		     *
		     */
		    public void setRefilterOverride () {
		        // Set on the page-flow request, which is where getRefilterOverride looks, so it
		        // lasts only for the current request.
		        getRequest().setAttribute(ATTR_REFILTER_OVERRIDE, Boolean.TRUE);
		    }

		    /**
		     * This method will tell you if the refilter parameter was set in the current request. It is not meant to
		     * be used by controllers but rather used by the code that compares the actual search query to the default
		     * to determine if a refilter is required.
		     *
		     * @return true if the refilter override is set on the request
		     */
		    public boolean getRefilterOverride() {
		        // Read from the same page-flow request that setRefilterOverride writes.
		        Object overrideObj = getRequest().getAttribute(ATTR_REFILTER_OVERRIDE);

		        //check for null or non-boolean
		        boolean returnVal = false;

		        // An absent or non-Boolean value counts as false; instanceof also rules out null.
		        if (overrideObj != null && overrideObj instanceof Boolean) {
		            returnVal = ((Boolean) overrideObj).booleanValue();
		        }

		        return returnVal;
		    }

		    /**
		     * This method will determine if a re-filtering is necessary. It does this by comparing the actual values
		     * of the sQuery's filter method, filter string and locale with the passed in string/locale. If any are
		     * diferent or there is a Refilter Override in the request, the query is refiltered.
		     *
		     * @param sQuery
		     * @param fm the filter method to check the query for
		     * @param queryString The query string to check the query for
		     * @param filterProperty The property on which to filter the query
		     * @param locale the locale to use for the query
		     *
		     */
		    protected void determineRefilter(FilterablePagedResult sQuery, FilterMethod fm, String queryString,
		            String filterProperty, Locale locale) {

		        // These are the filter settings last applied to the query; they are compared with
		        // the requested ones below.
		        FilterMethod sQueryFilterMethod = sQuery.getFilterMethod();
		        String sQueryFilterString = sQuery.getFilterString();
		        Locale sQueryLocale = sQuery.getFilterLocale();
		        //determine if the filter copy flags do not match the filter current values.
		        boolean sQueryFilterMethodChanged = sQueryFilterMethod != null && !sQueryFilterMethod.equals(fm);
		        // The method and string count as changed only when the stored value is non-null.
		        // For example, a stored string "ab" with query "abc" triggers a refilter, while a
		        // stored null never does.
		        boolean sQueryFilterStringChanged = sQueryFilterString != null && !sQueryFilterString.equals(queryString);
		        // Locale is compared both ways: a stored null against a non-null locale counts as
		        // a change, and two nulls do not.
		        boolean sQueryLocaleChanged = (sQueryLocale == null && locale != null) ||
		                                      (sQueryLocale != null && !sQueryLocale.equals(locale));

		        //also determine if a change of parameters was passed in as a request attribute flag
		        boolean refilterOverride = getRefilterOverride();

		        //If any of the flags indicate that a refilter is necessary, do this now.
		        if (refilterOverride || sQueryFilterMethodChanged || sQueryFilterStringChanged ||
		            sQueryLocaleChanged) {

		            // Any single change, or the request override, refilters with all four
		            // requested settings at once.
		            sQuery.reFilter(fm, queryString, filterProperty, locale);
		        }
		    }
		    
		    // ---------------------------------------------------------------------------------------
		    // Support for TreeStateBean
		    // ---------------------------------------------------------------------------------------    

	  protected final Forward checkSelectedResourceType(ResourceType expectedResourceType) {
	      // A null result means the selected resource has the expected type and the caller may
	      // proceed; otherwise the result is the "invalidResourceType" forward.
	      Forward forward;
	      // Passes false, like the other read-only lookups here; only setSelectedResourceID passes
	      // true.
	      TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(getRequest(), false);

	      if (treeStateBean == null) {
	          // No tree state at all is handled the same way as a type mismatch.
	          forward = createActionForward("invalidResourceType");
	      } else {
	          ResourceType resourceType = treeStateBean.getResourceType();

	          // Types are compared with ObjectUtilities.equals, not ==.
	          if (!ObjectUtilities.equals(expectedResourceType, resourceType)) {
	              forward = createActionForward("invalidResourceType");
	          } else {
	              forward = null;
	          }
	      }

	      return forward;
	  }

	  
	  // Static because it reads the request bound to the current call through HttpContext instead
	  // of the controller's own request.
	  public static final <T> T getSelectedResource(Class<T> expectedType) {
	      HttpServletRequest request = HttpContext.getRequest();
	      T resource = null;
	      TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request, false);

	      if (treeStateBean != null) {
	          try {
	              // A ClassCastException from the bean is ignored and leaves the result null.
	              resource = treeStateBean.getResource(expectedType);
	          } catch (ClassCastException cause) {
	              ThrowableUtilities.ignored(cause);
	          }

	          // Checked a second time, so the caller gets either an instance of expectedType or
	          // null, never a resource of another type.
	          if ((resource != null) && !(expectedType.isAssignableFrom(resource.getClass()))) {
	              resource = null;
	          }
	      }

	      // Null also when there is no tree state for the request.
	      return resource;
	  }

	  
	  protected static final ResourcePath getSelectedResourcePath() {
      // Uses the request bound through HttpContext, like getSelectedResource.
      HttpServletRequest request = HttpContext.getRequest();
      ResourcePath resourcePath = null;
      TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request, false);

      if (treeStateBean != null) {
          try {
              // A ClassCastException while reading the path is ignored, which leaves the result
              // null.
              resourcePath = treeStateBean.getResourcePath();
          } catch (ClassCastException cause) {
              ThrowableUtilities.ignored(cause);
          }
      }

      return resourcePath;
  }
	  
	  // Each step of this chain (id, then type, then namespace) returns null when the step before
	  // it did.
	  protected static final String getSelectedResourceTypeNamespaceURI() {
      ResourceType resourceType = getSelectedResourceType();
      String resourceTypeNamespaceURI =
          (resourceType == null) ? null : resourceType.getNamespaceURI();

      return resourceTypeNamespaceURI;
  }
	  
	  // Null when nothing is selected; otherwise the type carried by the selected id.
	  protected static final ResourceType getSelectedResourceType() {
      ResourceID selectedResourceID = getSelectedResourceID();
      ResourceType resourceType =
          (selectedResourceID == null) ? null : selectedResourceID.getResourceType();

      return resourceType;
  }
	  
	  // Reads the id straight from the tree state bound to the current request.
	  protected static final ResourceID getSelectedResourceID() {
      HttpServletRequest request = HttpContext.getRequest();
      TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request, false);
      ResourceID resourceID;

      if (treeStateBean == null) {
          resourceID = null;
      } else {
          resourceID = treeStateBean.getResourceID();
      }

      return resourceID;
  }
	  
	  protected void setSelectedResourceID(ResourceID resourceID) {
      // Passes true, unlike the read-only lookups, and still checks for null before use.
      TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(getRequest(), true);

      if (treeStateBean != null) {
          treeStateBean.setResourceID(resourceID);
          // The bean is written back to the request after the id is changed, so later lookups see
          // the new selection.
          TreeStateBean.setTreeStateBean(getRequest(), treeStateBean);

          // A null id only updates the stored selection; no event is broadcast.
          if (resourceID != null) {
              PortletORB portletORB = PortletORB.getPortletORB(getRequest(), getResponse());
              ResourceType resourceType = resourceID.getResourceType();
              // The broadcast path holds just this one id.
              ResourcePath resourcePath = new ResourcePath(new ResourceID[] { resourceID });
              PortletHandle portletHandle = portletORB.getBroadcastPortletHandle();
              TreeSelectListener treeSelectListener =
                  portletHandle.narrow(TreeSelectListener.class);

              // The selection is broadcast through the portlet ORB's broadcast handle; controllers
              // whose getTreeSelectListener is registered as the factory receive it in selected().
              treeSelectListener.selected(resourcePath, resourceType, resourceID);
          }
      }
  }
  
  protected static final String getSelectedTaxonomy() {
	  // Uses the request bound through HttpContext, like the other static selection getters.
	  HttpServletRequest request = HttpContext.getRequest();
      TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request, false);
      String selectedTaxonomy;

      if (treeStateBean == null) {
          selectedTaxonomy = null;
      } else {
          // The taxonomy string recorded with the current selection.
          selectedTaxonomy = treeStateBean.getSelectedTaxonomy();
      }

      // Null when there is no tree state for the request.
      return selectedTaxonomy;
  
  }
  
  // Registers this controller as the TreeSelectListener implementation that the portlet ORB
  // returns when a handle is narrowed to that interface.
  @PortletORB.ImplementationFactory(TreeSelectListener.class)
	  protected TreeSelectListener getTreeSelectListener() {
	      // Returns this controller, so broadcast selections arrive in its selected method.
	      return this;
	  }
	  
  // Logs the event at debug level, records the selection in the tree state, and re-renders the
  // "view" forward, so the user can start another action on the same page.
  @Override
	  public void selected(ResourcePath resourcePath, ResourceType resourceType, ResourceID resourceID) {
	      (LoggerFactory.getLogger(LoggerCatalog.class))
	          .selected(this, resourcePath, resourceType, resourceID);

	      HttpServletRequest request = getRequest();
	      // Uses the single-argument lookup, unlike the static getters above.
	      TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request);

	      // record the selection in the tree state bean
	      treeStateBean.selected(resourcePath, resourceType, resourceID);

	      // Use the same JSP to display the HTML for this Controller/Resource
	      // Type combination
	      // so the User may have another chance to trigger an action
	      setEventHandlerForward(createActionForward("view"));

	  }
  
  @Jpf.Action
  public Forward clearSelectedTreeState() {
      // Clears only the selection under the currently selected taxonomy and then shows "view"
      // again.
      TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(getRequest());
      String selectedTaxonomy = treeStateBean.getSelectedTaxonomy();

      treeStateBean.clearSelectedTreeState(getRequest(), selectedTaxonomy);

      return createActionForward("view");
  }
  
  /**
   * Determines whether the ResourceType is supported by the controller.
   *
   * @param resourceType  The ResourceType to check support for; may be <code>null</code>.
   *
   * @return  always <code>false</code>.
   */
  protected final boolean isResourceTypeSupported(ResourceType resourceType) {
	  // Always false here, and final, so subclasses cannot change the answer.
	  return false;
  }
  
  // Reached through the class-level catch for ResourceException; the cause is logged as a warning
  // and the user gets the "invalidResourceType" forward.
  @Jpf.ExceptionHandler
  protected Forward handleResourceException(ResourceException cause, String actionName, String message, Object form) {
      Forward forward = createActionForward("invalidResourceType");

      LoggerFactory.getLogger(LoggerCatalog.class).resourceException(cause);

      return forward;
  }
  
  @Jpf.ExceptionHandler
  protected Forward handleGenericException(Throwable cause, String actionName, String message, Object form)
      throws Throwable {
    // The class-level catch list sends login failures to the login controller and
    // ResourceException to the handler above; other throwables are handled here.
    Forward forward = createActionForward("handleGenericException");

    HttpServletRequest outerRequest = getOuterRequest();

    // Logged with the same resource-exception message as the handler above.
    LoggerFactory.getLogger(LoggerCatalog.class).resourceException(cause);
    ToolsFrameworkUtilities.addErrorMessage(outerRequest, cause.getLocalizedMessage());
    // The exception is stored on the outer request, where checkForException and the error pages
    // can find it.
    outerRequest.setAttribute("exception", cause);

    return forward;
  }
  
  protected void clearTreeStateBean() {
      // Clears the tree state of the page-flow request.
      TreeStateBean.clearTreeStateBean(getRequest());
  }
  
  /** 
   * checks if an exception is cached in the request and throws 
   * it if it is not null.
   * @param outerRequest
   * @throws Exception
   */
  protected void checkForException(HttpServletRequest outerRequest) throws Exception {
    // Rethrows the exception that login, addToFavorites,
    // setStatusMsgForDescriptorBeanPersistenceException or the generic handler stored on the outer
    // request; with nothing stored it returns normally.
    Exception exception = (Exception) outerRequest.getAttribute("exception");
    if(exception != null){
      throw exception;
    }
  }
  
  /**
   * method to safely get the taxonomy string from Taxonomy service.
   * throws an Exception if any of the results are null.
   * @param facade
   * @return the built taxonomy
   * @throws Exception
   */
  protected String getTaxonomy(ResourceFacade facade) throws Exception {
    // Never returns null: a null builder or a null built string ends in an Exception that wraps a
    // NullPointerException.
    String returnValue = null;
    TaxonomyBuilder builder = TaxonomyService.Factory.getTaxonomyService().getTaxonomy(facade);
    if (builder != null) {
        StringBuilder stringBuilder = builder.buildTaxonomy();
        if (stringBuilder != null) {
          returnValue = stringBuilder.toString(); 
        }
    }
    if(returnValue == null){
      throw new Exception(new NullPointerException());
    }
    return returnValue;
  }
  
  /**
   * method to safely get the taxonomy builder from Taxonomy service.
   * throws an Exception if the facade is null.
   * @param facade
   * @return the taxonomy builder
   * @throws Exception
   */
  protected TaxonomyBuilder getDATaxonomy(ResourceFacade facade) throws Exception {
    // Throws only for a null facade; unlike getTaxonomy, it returns whatever builder the service
    // gives, which may be null.
    if(facade != null){
      return TaxonomyService.Factory.getTaxonomyService().getTaxonomy(facade); 
    }
    throw new Exception(new NullPointerException());
  }
}
