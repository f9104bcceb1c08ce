/*
 * Backs the repository browser page flow: view() reloads repository names into the request cache
 * and redisplays the page, search() filters the cached paged name list, addRepoConnection()
 * validates a new connection's name, connection class and optional credentials before persisting
 * it, and disconnectRepos() removes each selected repository. Add, search and disconnect all end
 * by forwarding to view(), so every path redraws the same JSP. A form that failed validation is
 * kept in an instance field until the next view() hands it back to the page once. Subclasses
 * decide, through resourceTypeIsValid(), whether the selected resource suits the page.
 */
package content.repo.browse;

import com.bea.content.RepositoryException;
import com.bea.content.spi.flexspi.Repository;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.repo.browse.forms.AddRepoForm;
import com.bea.jsptools.content.repo.forms.RepositoryConfigForm;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.security.controls.CredentialMapperControl;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;

import content.BaseContent;

import global.internal.AbstractBaseController;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * Content Repository browser controller: provides means to add and
 * disconnect repositories.
 */
@ResourceBundlePath(bundlePath = BrowseReposBaseController.I18N_FILE)
@Jpf.Controller()
public abstract class BrowseReposBaseController extends BaseContent {

  private static final long serialVersionUID = 1;

  /**
   * Set only by a failed addRepoConnection() and consumed by the next view(), which attaches it as
   * an output form and nulls it, so the entered values reappear exactly once.
   */
  private transient AddRepoForm validationFailedForm;
  /**
   * Passed to every persistRepositoryConfig() call, for both adding and disconnecting.
   */
  protected CredentialMapperControl _credentialMapperControl;

  public static final String ADD_REPO_CONNECTION_DIALOG_ID = "addRepoConnectionDialog";

  public static final String DISCONNECT_REPOS_FORM_TAG_ID = "disconnectReposForm";

  /**
   * Request parameter names read directly from the outer request in addRepoConnection(); the
   * credentials are not taken from AddRepoForm.
   */
  public static final String PASSWORD_ATTR_KEY = "fieldTwo";
  public static final String USERNAME_ATTR_KEY = "fieldOne";
  public static final String VERIFY_PASSWORD_ATTR_KEY = "fieldTwoV";

  /**
   * Field keys for action errors; PASSWORD_PROPERTY_NAME is where a password mismatch is reported.
   */
  public static final String USERNAME_PROPERTY_NAME = "username";
  public static final String PASSWORD_PROPERTY_NAME = "password";

  public static final String I18N_FILE = "wlp.tools.content.repo.browse.browseRepos";

  public static final String SHOW_ALL_FORM_TAG_ID = "showAllForm";
  /**
   * Only the presence of this request parameter matters: any value, even empty, makes search()
   * drop the filter.
   */
  public static final String CLEAR_ALL_SEARCH_ATTR = "clearAllSearch";
  public static final String SEARCH_STRING_ATTR = "searchStr";


  // ----------------------------------------------------------------------------
  // action handling methods
  // ----------------------------------------------------------------------------

  @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "browseRepos.jsp"),
      @Jpf.Forward(name = "error", path = "browseRepos.jsp") })
  protected Forward view() {
    HttpServletRequest req = getOuterRequest();
    String returnValue = "success";

    // Checked before any repository work, so an unsuitable resource never triggers the name
    // lookup.
    if (!resourceTypeIsValid()) return createActionForward("invalidResourceType");

    try {
      ContentRepositoryControl contentRepoControl = (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
      // The returned names are discarded; the call fills the cache that
      // BrowseReposController.getNamesPagedResult() later reads, and a RepositoryException
      // switches the forward to "error" with a status message.
      ContentTreeBuilder.getRepoNames(contentRepoControl, req, ContentTreeBuilder.RepositoryRetrieveCapabilityCheck.NONE); // just loading for caching
    } catch (RepositoryException e) {
      returnValue = "error";
      setStatusMsgForRepositoryException(e);
    }

    AbstractBaseController.InternalForward fwd = createActionForward(returnValue);
    fwd.setRefreshAction("view"); // need to keep this action called when user requests a refresh (F5)
    // Redisplays the rejected add-connection form once, then clears it so a later refresh shows an
    // empty dialog.
    if (validationFailedForm != null) {
      fwd.addOutputForm(validationFailedForm);
      validationFailedForm = null;
    }
    return fwd;
  }

  /**
   * Implemented by children controllers to determine, at the top of the
   * view() action, whether the context's resource type is what they expect.
   *
   * @return the value
   */
  protected abstract boolean resourceTypeIsValid();


  @Jpf.Action()
  protected Forward search(AddRepoForm form) {
    HttpServletRequest request = getRequest();
    HttpServletRequest req = getOuterRequest();
    String clearAllSearch = req.getParameter(CLEAR_ALL_SEARCH_ATTR);

    FilterMethod filterMethod;

    // Filter choice: clearAllSearch present gives UNFILTERED and ignores the query; otherwise a
    // query of "abc" gives CONTAINS on "abc", while a null or blank query such as "  " falls back
    // to UNFILTERED with a null search string.
    if (clearAllSearch != null) {
      filterMethod = FilterMethod.UNFILTERED;
    } else {
      filterMethod = FilterMethod.CONTAINS;
    }

    String searchString = null;

    if (filterMethod != FilterMethod.UNFILTERED) {
      searchString = form.getQuery();
      // if query is null or empty just do an UNFILTERED search
      if (searchString == null || searchString.trim().equals("")) {
        filterMethod = FilterMethod.UNFILTERED;
        searchString = null;
      }
    }

    PagedResult<String> repoNamesPagedResult = null;
    try {
      ContentRepositoryControl contentRepoControl = (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
      repoNamesPagedResult = ContentTreeBuilder.createRepoNamesPagedResult(contentRepoControl, getRequest());
    } catch (RepositoryException e) {
      setStatusMsgForRepositoryException(e);
    }
    // A RepositoryException leaves the result null, so the cache keeps its previous contents and
    // view() shows the status message set above.
    if (repoNamesPagedResult != null) {
      ((FilterablePagedResult) (Object) repoNamesPagedResult).reFilter(filterMethod, searchString, "name", request.getLocale());
      // The filtered result is written back so view() and getNamesPagedResult() page over the
      // narrowed list.
      ContentTreeBuilder.setCachedRepoNamesPagedResult(repoNamesPagedResult, request);
    }
    AbstractBaseController.InternalForward fwd = createActionForward("view");
    return fwd;
  }

  @Jpf.Action(validationErrorForward = @Jpf.Forward(name = "decValidationError", path = "toggleAddRepoConnectionDialog.do"), forwards = {
      @Jpf.Forward(name = "success", action = "view"), @Jpf.Forward(name = "error", action = "view"),
      @Jpf.Forward(name = "validationError", path = "toggleAddRepoConnectionDialog.do") })
  protected Forward addRepoConnection(AddRepoForm form) {
    String returnValue = "success";
    HttpServletRequest request = getRequest();
    HttpServletRequest req = getOuterRequest();
    // Checks do not stop at the first failure; each adds its own field error and clears valid, so
    // the user sees every problem in one pass.
    boolean valid = true;
    boolean needToSetAlias = false;
    String username = req.getParameter(USERNAME_ATTR_KEY);
    String password = req.getParameter(PASSWORD_ATTR_KEY);
    String verifyPassword = req.getParameter(VERIFY_PASSWORD_ATTR_KEY);

    String repoName = form.getName();
    if (repoName == null || repoName.trim().equals("")) {
      String msgName = ToolsFrameworkUtilities.getMessage("name", request, BrowseReposBaseController.class);
      PageFlowUtils.addActionError(req, "name", "error.required", msgName);
      returnValue = "validationError";
      valid = false;
    }

    boolean connectionClassErrorThrown = false;
    String connectionClass = form.getConnectionClass();
    if (connectionClass == null || connectionClass.trim().equals("")) {
      String msgConnectionClass = ToolsFrameworkUtilities.getMessage("connection.class", request,
          BrowseReposBaseController.class);
      PageFlowUtils.addActionError(req, "connectionClass", "error.required", msgConnectionClass);
      returnValue = "validationError";
      valid = false;
      connectionClassErrorThrown = true;
    }
    String errMsg = "Class.isAssignable error";
    // The class test runs only when a class name was given, so a blank field yields just the
    // "required" error.
    if (!connectionClassErrorThrown) {
      try {
        // Loaded with initialize set to false, so static initializers of the named class are not
        // run just to validate it.
        Class clazz = Class.forName(connectionClass, false, Thread.currentThread().getContextClassLoader());

        if (null != clazz
            && (!Repository.class.isAssignableFrom(clazz) && !com.bea.content.spi.Repository.class
                .isAssignableFrom(clazz))) {
          // Thrown when the class implements neither the flexspi nor the plain SPI Repository
          // interface; the catch below recognises it by this exact message.
          throw new Exception(errMsg);
        }
      } catch (ClassNotFoundException cnfe) {
        PageFlowUtils.addActionError(req, "connectionClass", "connectionClass.notFound");
        returnValue = "validationError";
        valid = false;
      } catch (Exception e) {
        if (e.getMessage().equals(errMsg)) {
          PageFlowUtils.addActionError(req, "connectionClass", "connectionClass.invalid");
          returnValue = "validationError";
          valid = false;
        }
      }
    }

    // Credentials are optional: if both password fields are blank no alias is stored, but if
    // either has text both must pass Utilities.nonEmptyStringsMatch.
    if ((password != null && !password.trim().equals("")) || (verifyPassword != null && !verifyPassword.trim().equals(""))) {
      if (!Utilities.nonEmptyStringsMatch(password, verifyPassword)) {
        PageFlowUtils.addActionError(req, PASSWORD_PROPERTY_NAME, "error.mismatch.passwords");
        returnValue = "validationError";
        valid = false;
        needToSetAlias = false;
      } else {
        needToSetAlias = true;
      }
    }

    if (valid) {
      ContentRepositoryControl contentRepoControl = (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
      if (needToSetAlias) {
        // Action code 0 is used for both add branches; credentials are trimmed before storage.
        persistRepositoryConfig(form, username.trim(), password.trim(), 0, contentRepoControl, _credentialMapperControl);
      } else {
        persistRepositoryConfig(form, null, null, 0, contentRepoControl, _credentialMapperControl);
      }
      // Cleared only after persisting, so a successful add leaves no values in the form.
      form.clear();
    } else {
      // Kept for view() to redisplay; the "validationError" forward reopens the dialog through
      // toggleAddRepoConnectionDialog.
      validationFailedForm = form;
    }

    return createActionForward(returnValue);
  }

  @Jpf.Action(forwards = { @Jpf.Forward(name = "success", action = "view") })
  protected Forward toggleAddRepoConnectionDialog() {

    // Fields whose server-side errors should keep the add dialog open; the helper picks the
    // forward name from them.
    String[] validatedProperties = new String[] { "connectionClass", "name", "password", "username" };

    String returnValue = toggleDialogForServerSideValidationFailure(ADD_REPO_CONNECTION_DIALOG_ID, validatedProperties);

    return createActionForward(returnValue);

  }


  /**
   * This action is for disconnecting (removing) the
   * repositories selected by the user
   */
  @Jpf.Action(forwards = { @Jpf.Forward(name = "success", action = "view"),
      @Jpf.Forward(name = "error", action = "view"), @Jpf.Forward(name = "validationError", action = "view") })
  protected Forward disconnectRepos() {

    HttpServletRequest request = getRequest();
    HttpServletRequest req = getOuterRequest();
    String returnValue = "success";

    String[] repoNames = req.getParameterValues("disconnectRepo");
    // With nothing selected an error message is added and no repository is touched, but the page
    // still returns to view().
    if (repoNames == null || repoNames.length < 1) {
      // Show: "There are no repositories selected to be disconnected." if
      // none of the repositories were selected by the user
      String statusMsg = ToolsFrameworkUtilities.getMessage("disconnect.repos.none.to.disconnect.message", request,
          this.getClass());
      ToolsFrameworkUtilities.addErrorMessage(req, statusMsg);

      returnValue = "validationError";
    } else {
      ContentRepositoryControl contentRepoControl = (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
      RepositoryConfigForm repoConfigForm;
      for (String repoName : repoNames) {
        // 2 selects the disconnect action of persistRepositoryConfig
        repoConfigForm = new RepositoryConfigForm(repoName);
        // Each name is handled with its own call, in request order.
        persistRepositoryConfig(repoConfigForm, null, null, 2, contentRepoControl, this._credentialMapperControl);
      }
    }
    return createActionForward(returnValue);

  }

  /**
   * Convenience method indicating whether repo can be deleted.  Normally this would return true
   *
   * @param repositoryName
   * @return true or false
   */
  public static boolean isRemovable(String repositoryName) {
    // Every repository name is reported as removable; the argument is not inspected.
    boolean isRemovable = true;
    return isRemovable;
  }

}
