/*
 * Runs repository content searches for a page-flow controller. Each search action first checks the
 * selected resource, then builds a query expression or full-text criteria from request parameters
 * and runs it through ContentSearchControl. The result is stored in the request under a key built
 * from a shared prefix, and getPagedResult and the browse view read it back from there. Subclasses
 * decide whether all repositories are searched and supply repository names and viewable types;
 * otherwise every search is limited to the path "/" plus the repository name. Static helpers give
 * pages property definitions, viewable types and the managed flag, falling back to empty or false
 * values when a repository error occurs.
 */
package content.search;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.FullTextQueryFactory;
import com.bea.content.expression.FullTextSearchFactory;
import com.bea.content.expression.IFullTextSearch;
import com.bea.content.expression.IMetadataQueryParameter;
import com.bea.content.expression.ITextQueryParameter;
import com.bea.content.expression.Search;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.IVersionManager;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.forms.SearchForm;
import com.bea.jsptools.content.helpers.SearchRepoHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.content.controls.ContentSearchControl;
import com.bea.portal.tools.content.repository.RepositoriesFacade;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.resource.ResourceFacade;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.StringUtilities;

import content.BaseContent;

import global.internal.PageFlowHelper;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Base controller for the creation of a control that allows a Webcenter user to
 * search for content items in a repository or repositories, including content repository folders
 * and virtual repositories. This is an abstract base controller class. Implementing
 * search controllers should extend this class.
 * 
 */
@ResourceBundlePath(bundlePath = "wlp.tools.content.repo.browse.browseRepos")
@Jpf.Controller
public abstract class BaseSearchRepoController extends BaseContent {

  /**
   * The class serialization id.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Common prefix for the unique paged result key used to reference the search
   * results in the page flow scope.
   */
  protected static final String SEARCH_RESULTS_PAGED_RESULT_KEY_PREFIX = "repoSearchResults";
  public static final String REPO_NAME_ATTR_KEY = "repoName";
  public static final String ADVANCED_SEARCH_ATTR_KEY = "advSrch";
  
  public static final int MAX_TYPES_RESULT = 250;

  /**
   * Subclasses implement this method to determine whether search all repos is in
   * effect.  In search all repos mode, repository name is ignored but typically code
   * still expects name of repository.  UI code uses the action outputs 
   * to determine which form should get rendered. 
   * @return true if search all repos is in effect.
   */
  protected abstract Boolean isSearchAllRepos();

  /**
   * Subclasses must implement this method to return the viewable content types
   * 
   * @return map of the viewable content types by type id
   */
  protected abstract Map<ID, String> getViewableTypesMap() throws RepositoryException;  

  /**
   * Subclasses must implement this method so that the correct name is looked up from
   * the information that is encapsulated in subclasses specific to the Node or Repository
   * 
   * @return name of Repository
   */
  protected abstract String getRepositoryName();
  
  /**
   * Subclasses must implement this method so that the correct names are looked up from
   * the information that is encapsulated in subclasses specific to the Node or Repository
   * 
   * @return names of Repositories
   */
  protected abstract List<String> getRepositoryNames() throws RepositoryException;
     
  /**
   * Forwards to the browse action.
   * 
   * @return The action forward.
   */
  @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "browse.do") })
  protected Forward view() {
    // Sends the user to browse.do. Like every forward in this class, it names view as the refresh
    // action.
    InternalForward forward = createActionForward("success");
    forward.setRefreshAction("view");
    return forward;
  }

  /**
   * Clears the search results and forwards to the search page.
   * 
   * @return The action forward.
   */
  @Jpf.Action(forwards = { @Jpf.Forward(name = "success", 
          path = "searchRepos.jsp",
          actionOutputs = { @Jpf.ActionOutput(name = "viewableTypes", type = Map.class),
                            @Jpf.ActionOutput(name = "searchAllRepos",        type = Boolean.class),
                            @Jpf.ActionOutput(name = "renderManagedRepoSearchUI", type = Boolean.class),
                            @Jpf.ActionOutput(name = "repoName", type = String.class) 
                          })
                          })
  public Forward clearSearch() {
    HttpServletRequest request = getRequest();
    // Builds an empty result with page size 10. implicitCast types the raw empty list as
    // List<Node> so it fits the generic ListPagedResult.
    PagedResult<Node> emptySearchResult = new ListPagedResult<Node>(
      Node.class, (List<Node>) ObjectUtilities.implicitCast(Collections.emptyList()),
      10);
    // Uses the same prefix and request key that the searches use, so this empty result replaces
    // any earlier search result the results view would read.
    String pagedResultKey = getPagedResultKey(SEARCH_RESULTS_PAGED_RESULT_KEY_PREFIX, request);
    PagedResultService.Factory.getInstance().setPagedResult(request, pagedResultKey, emptySearchResult);
    
    InternalForward forward =  null;
    try {
      // The search page outputs may need repository calls. If one throws RepositoryException, the
      // status message is set and the "error" forward is returned instead.
      forward = setupActionOutputs();
    } catch (RepositoryException e) {
      setStatusMsgForRepositoryException(e);
      forward = createActionForward("error");
      forward.setRefreshAction("view");
    }
    return forward;
  }

  @Jpf.Action(forwards = { @Jpf.Forward(name = "success", 
                                        path = "searchRepos.jsp",
                           actionOutputs = { @Jpf.ActionOutput(name = "viewableTypes", type = Map.class),
                                             @Jpf.ActionOutput(name = "searchAllRepos", type = Boolean.class),
                                             @Jpf.ActionOutput(name = "renderManagedRepoSearchUI", type = Boolean.class),
                                             @Jpf.ActionOutput(name = "repoName", type = String.class),
                                             @Jpf.ActionOutput(name = "repoNames", type = List.class)
                                           }),
                           @Jpf.Forward(name = "error", path = "searchRepos.jsp")  })
  public Forward browse() {
    InternalForward forward =  null;
    try {
      // Shares its output setup and error handling with clearSearch, but does not reset the stored
      // search result.
      forward = setupActionOutputs();
    } catch (RepositoryException e) {
      setStatusMsgForRepositoryException(e);
      forward = createActionForward("error");
      forward.setRefreshAction("view");
    }
    return forward;
  }
  
  /**
   * In all-repositories mode, repoName is "" and the managed flag is true when any repository is
   * managed. Otherwise the subclass must return a non-empty name; if it does not, the managed
   * check is skipped and the invalidResourceType forward is returned. The success forward carries
   * the five outputs that searchRepos.jsp declares.
   */
  protected InternalForward setupActionOutputs() throws RepositoryException {
    String repoName = null;
    Boolean renderManagedRepoSearchUI = null;
    // The checks run with a new content context that has the delegated admin role set on it.
    ContentContext contentContext = 
      ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
    ContentRepositoryControl repoControl = 
      (ContentRepositoryControl)getControl(ContentRepositoryControl.class);

    
    //
    // Is the resource type valid?
    //
    boolean resourceTypeIsValid = true;
    
    if (isSearchAllRepos()) {
      repoName = "";
      renderManagedRepoSearchUI = repoControl.isAnyRepositoryManaged(contentContext); 
    } else {
      repoName = getRepositoryName();
      if (!StringUtilities.isNullOrEmpty(repoName)) {
        renderManagedRepoSearchUI = repoControl.isRepositoryManaged(contentContext, repoName);
      } else {
        // A missing repository name counts as an invalid resource. No managed-repository lookup is
        // made for it.
        resourceTypeIsValid = false;
      }  
    }
    
    InternalForward forward;
    
    //
    // If the resource type is not valid, forward to the
    // invalid resource type action.
    //
    if (resourceTypeIsValid) {
      forward = createActionForward("success");
      forward.addActionOutput("searchAllRepos", isSearchAllRepos());
      forward.addActionOutput("viewableTypes",  getViewableTypesMap());
      forward.addActionOutput("repoName",       repoName);
      // The repository names come from the subclass in both modes. The code does not tie them to
      // repoName.
      forward.addActionOutput("repoNames",      getRepositoryNames());
      forward.addActionOutput("renderManagedRepoSearchUI", renderManagedRepoSearchUI);
    } else {
      forward = createActionForward("invalidResourceType");
    }

    // Both the success and the invalidResourceType forwards get view as their refresh action.
    forward.setRefreshAction("view");
    return forward;
  }
  
  @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "browse.do"),
                           @Jpf.Forward(name = "error", path = "browse.do")  })
  public Forward searchName(SearchForm form) {
    // The search text and the operator come from the outer request, not from the page-flow
    // request.
    HttpServletRequest outerRequest = getOuterRequest();
    
    //
    // If the resource is not valid, forward to the
    // invalid resource type action.
    //
    if (isSearchAllRepos()) {
      // In all-repositories mode the selected resource must be a RepositoriesFacade. Otherwise
      // either a repository facade or a node facade will do.
      RepositoriesFacade repositoriesFacade = getSelectedResource(RepositoriesFacade.class);
      if (repositoriesFacade == null) {
        return createActionForward("invalidResourceType");
      }
    } else {
      ResourceFacade repositoryFacade = (ResourceFacade)getSelectedResource(RepositoryFacade.class);
      if (repositoryFacade == null) {
        NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);
        if (nodeFacade == null) {
          return createActionForward("invalidResourceType");
        }
      }
    }

    String returnValue = "success";
    // Builds one string clause on the node-name property. For example, with operator "startswith"
    // and text "rep", the clause is toProperty('cm_nodeName') like 'rep*', assuming escaping
    // leaves plain letters unchanged. When nameSearchOptions is absent, buildExpresion returns ""
    // and that empty expression is searched.
    String expr  = buildExpresion("cm_nodeName", 
                                  outerRequest.getParameter("nameSearchOptions"), 
                                  outerRequest.getParameter("nameSearchText"), 
                                  PropertyDefinition.STRING);
    try {
      // Passes nameOnly as true. When the published/new filter applies in executeMetaDataSearch,
      // this keeps every node that the status boxes would otherwise drop.
      executeMetaDataSearch(expr,true);
    } catch (RepositoryException e) {
      returnValue = "error";
      setStatusMsgForRepositoryException(e);
    }
    // A failed search still goes to browse.do, through the "error" forward, after the status
    // message is set.
    InternalForward forward = createActionForward(returnValue);
    forward.setRefreshAction("view");
    return forward;
  }
  
  public boolean getIsUCMRepository() {
    // Lets pages read, through a bean-style getter, whether the current repository name counts as
    // UCM according to BaseContent.
    return BaseContent.isUCMRepository(getRepositoryName());
  }

  @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "browse.do"),
                           @Jpf.Forward(name = "error", path = "browse.do")  })
  public Forward searchAdvanced(SearchForm form) {
    //
    // If the resource is not valid, forward to the
    // invalid resource type action.
    //
    if (isSearchAllRepos()) {
      // Checks the selected resource the same way searchName does, and rejects the request before
      // any request parameters are read.
      RepositoriesFacade repositoriesFacade = getSelectedResource(RepositoriesFacade.class);
      if (repositoriesFacade == null) {
        return createActionForward("invalidResourceType");
      }
    } else {
      RepositoryFacade repositoryFacade = getSelectedResource(RepositoryFacade.class);
      if (repositoryFacade == null) {
        NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);
        if (nodeFacade == null) {
          return createActionForward("invalidResourceType");
        }
      }
    }

    HttpServletRequest outerRequest = getOuterRequest();

    String returnValue = "success";
    String expr = "";
    
    // A fulltext value of "true" runs a full-text search. Any other non-empty value runs a
    // metadata query. If the parameter is absent or empty, no search runs and "success" is
    // returned, so the previously stored result stays in place.
    String fullTextParam = outerRequest.getParameter("fulltext");
    if (!StringUtilities.isNullOrEmpty(fullTextParam)) {
      if (fullTextParam.equals("true")) {
        //if this was a full text search build the full text expression and execute the search
        expr = outerRequest.getParameter("inputFullText");
        try {
          executeFullTextSearch(expr);
        } catch (RepositoryException e) {
          setStatusMsgForRepositoryException(e);
          returnValue = "error";
        }
      } else {
        //this was an advanced search so generate the expression and execute the query
        try {
          String advQueryTextParam = outerRequest.getParameter("advancedQueryText");
          // A typed advanced query text takes priority and is used word for word. The form fields
          // are turned into an expression only when that text is empty.
          if (!StringUtilities.isNullOrEmpty(advQueryTextParam)) {
            expr = advQueryTextParam;
          } else {
            expr = this.generateExpression(outerRequest, form);
          }
          // Passes nameOnly as false. Under the status filter, nodes are then kept only when they
          // match a checked status box.
          executeMetaDataSearch(expr,false);
        } catch (RepositoryException e) {
          setStatusMsgForRepositoryException(e);
          returnValue = "error";
        } catch (ParseException e) {
          //catch exception if the date value could not be parsed
          setStatusMsgForRepositoryException(e);
          // A ParseException comes from reading the date field in generateExpression. It is
          // reported through the same status-message helper as repository errors.
          returnValue = "error";
        }
      }
    }
    InternalForward forward =  createActionForward(returnValue);
    forward.setRefreshAction("view");
      
    return forward;
  }

  public static PagedResult<Node> getPagedResult(HttpServletRequest request) 
  {
    // Reads back what clearSearch or a search stored. The key must come from the same prefix and
    // an equivalent request for the lookup to find it.
    String key = getPagedResultKey(SEARCH_RESULTS_PAGED_RESULT_KEY_PREFIX, request);
    return PagedResultService.Factory.getInstance().getPagedResult(request, key);
  }
  
  private void executeMetaDataSearch(String query, boolean nameOnly) throws RepositoryException {
    //construct parameters and execute the query
    int pageSize = 10;
    HttpServletRequest request = getRequest();
    
    ContentContext contentContext = 
      ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
    // Without a search path the query runs across every repository. That is the all-repositories
    // mode.
    Search search = new Search(query);
    if (!isSearchAllRepos()) {
      String repositoryName = getRepositoryName();
      search.setSearchPath("/" + repositoryName);
    }
    
    ContentSearchControl contentSearch = (ContentSearchControl)getControl(ContentSearchControl.class);
    // Asks for 10 results per page. The status filter below reuses the same page size.
    SortableFilterablePagedResult<Node> result = 
      contentSearch.search(contentContext, search, pageSize);
   
    // Results are filtered by status only for a managed repository, or in all-repositories mode
    // when any repository is managed.
    if (dealWithPublishedAndNewParams()) {
      HttpServletRequest outerRequest = getOuterRequest();
      String publishBoxParam = outerRequest.getParameter("publishBox");
      String newBoxParam = outerRequest.getParameter("newBox");
      // When both boxes are "true" the filter is skipped, because every status would be kept.
      // Otherwise the result is rebuilt from the nodes that pass the filter.
      if (!"true".equals(publishBoxParam) || !"true".equals(newBoxParam)) {
        List<Node> nodes = new ArrayList<Node>();
        // If neither box parameter is present and this is not a name search, the loop is skipped.
        // The stored result is then an empty list.
        if (publishBoxParam != null || newBoxParam != null || nameOnly) {
          IVersionManager versionManager = ContentManagerFactory.getVersionManager();
          // Walks every page of the search result and fetches each node's current version status,
          // one version-manager call per node. For example, with publishBox "true" and newBox
          // absent, a node at status 4 is kept and a node at status 2 is dropped. In a name
          // search, the node at status 2 is kept as well through the nameOnly branch.
          while (result.hasNextPage()) {
            Iterator<Node> iterator = result.nextPage();
            while (iterator.hasNext()) {
              Node node = iterator.next();
              int status = versionManager.getNode(contentContext, node.getId()).getCurrentVersion().getStatus();
              //published nodes (status 4) when published items are requested
              if ("true".equals(publishBoxParam) && status == 4) {
                nodes.add(node);
              }
              //nodes with a lower status when new items are requested
              else if ("true".equals(newBoxParam) && status < 4) {
                nodes.add(node);
              }
              else if (nameOnly)
                nodes.add(node);
            }
          }
        }
        // The kept nodes become an in-memory paged result. This replaces the sortable and
        // filterable search result.
        result = new ListPagedResult<Node>(Node.class, nodes, pageSize);
      }
    }
    
    String pagedResultKey = getPagedResultKey(SEARCH_RESULTS_PAGED_RESULT_KEY_PREFIX, request);
    // Stores the result under the same key that getPagedResult and clearSearch use.
    PagedResultService.Factory.getInstance().setPagedResult(request, pagedResultKey, result);
  }
  
  private boolean dealWithPublishedAndNewParams()  throws RepositoryException {
    // Makes the same managed-repository decision that setupActionOutputs makes for
    // renderManagedRepoSearchUI, so the filter applies only when the managed search UI was shown.
    boolean dealWithPublishedAndNewParams = false;
    //See if search is on ALL repositories or a managed repository
    if (isSearchAllRepos()) {
      ContentContext contentContext = 
        ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
      ContentRepositoryControl repoControl = 
        (ContentRepositoryControl)getControl(ContentRepositoryControl.class);
      dealWithPublishedAndNewParams = repoControl.isAnyRepositoryManaged(contentContext);
    } else {
      String repoName = getRepositoryName();
      ContentRepositoryControl repoControl = 
        (ContentRepositoryControl)getControl(ContentRepositoryControl.class);
      ContentContext contentCtxt = 
        ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
      // Unlike setupActionOutputs, this does not check the repository name for null or empty
      // before the managed lookup.
      dealWithPublishedAndNewParams = repoControl.isRepositoryManaged(contentCtxt, repoName);
    }
    return dealWithPublishedAndNewParams;
    
  }
  
  private void executeFullTextSearch(String text) throws RepositoryException {
    //construct parameters and execute the query

    HttpServletRequest request = getRequest();

    ContentContext contentContext = 
      ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
    // Combines a text-equals criterion on the document text with a metadata-contains criterion on
    // property name "*", both using the same search text.
    ITextQueryParameter textCriteria        = 
      FullTextQueryFactory.getTextQuery().buildEquals(text);
    IMetadataQueryParameter metadataCriteria = 
      FullTextQueryFactory.getMetadataQuery().buildContains("*", new String[] { text });
    
    IFullTextSearch expression              =  
      FullTextSearchFactory.buildFullTextSearch(metadataCriteria, textCriteria, true);
    // The positional arguments are annotated inline. Only the full-text expression restricts the
    // search.
    Search search = new Search(null,                 // no object class restriction
                               -1,                    // don't care about versionStatus
                               null,                  // don't care about metadata
                               expression,            // set full text criteria
                               true);                 // get back not only the name but full properties set
    if(!isSearchAllRepos()) {
      String repositoryName = getRepositoryName();
      search.setSearchPath("/" + repositoryName);
    }

    ContentSearchControl contentSearch = (ContentSearchControl)getControl(ContentSearchControl.class);
    SortableFilterablePagedResult<Node> result = 
      contentSearch.search(contentContext, search, 10);
   
    String pagedResultKey = getPagedResultKey(SEARCH_RESULTS_PAGED_RESULT_KEY_PREFIX, request);
    PagedResultService.Factory.getInstance().setPagedResult(request, pagedResultKey, result);
   }
  
  
  // builds a single query clause; the property name and the value are escaped as string literals
  private String buildExpresion(String lhs, String operator, String value, int dataType) {
    // Returns "" when the operator is null or is not one of the eight recognised names. Callers
    // then join or search an empty clause.
    String expr = "";
    // Reads the calendar date-time pattern before the null check, so it is read even when no
    // clause is built. It is embedded in toDate clauses so the repository parses the value with
    // the same pattern the UI uses.
    String dateTimePattern = ToolsFrameworkUtilities
      .getCalendarDateTimeFormat(getRequest(), getClass().getClassLoader());
    if (operator == null) {
        return expr;
    }
    
    // The value is always escaped. The property name is escaped only when present, and a null name
    // would be concatenated as the text "null".
    String escapedValue = ExpressionHelper.toStringLiteral(value);
    if (lhs != null) {
      lhs = ExpressionHelper.toStringLiteral(lhs);
    }
    
    // data types 0, 1 and 2 compare unquoted, 4 compares as a date, others as quoted text
    if (operator.equals("equals")) {
        // equals, notequals, greater and less follow the same shape per data type and differ only
        // in the comparison sign.
        switch (dataType) {
        case PropertyDefinition.BOOLEAN:
        case PropertyDefinition.LONG:
        case PropertyDefinition.DOUBLE:
            expr = "toProperty('" + lhs + "')" + 
                   " = " + 
                   escapedValue;
            break;
        // A date clause looks like toProperty('p') = toDate('<pattern>','<value>'). The value must
        // already be in that pattern, which generateExpression ensures by reformatting it.
        case PropertyDefinition.DATE:
            expr = "toProperty('" + lhs + "')" + 
                   " = " + 
                   "toDate('" + dateTimePattern + "','" + 
                   escapedValue + "')";
            break;
        default:
            expr = "toProperty('" + lhs + "')" + 
                   " = '" + 
                   escapedValue +
                   "'";
        }
    } else if (operator.equals("notequals")) {
        switch (dataType) {      
        case PropertyDefinition.BOOLEAN:
        case PropertyDefinition.LONG:
        case PropertyDefinition.DOUBLE:
            expr = "toProperty('" + lhs + "')" + 
                   " != " + 
                   escapedValue;
            break;
        case PropertyDefinition.DATE:
            expr = "toProperty('" + lhs + "')" + 
                   " != " + 
                   "toDate('" + dateTimePattern + "','" + 
                   escapedValue + "')";
            break;
        default:
            expr = "toProperty('" + lhs + "')" + 
                   " != '" + 
                   escapedValue +
                   "'";
        }
    } else if (operator.equals("contains")) {
        // The text operators ignore the data type and use like with '*' wildcards. For example,
        // contains "docs" gives like '*docs*', startswith gives 'docs*' and endswith gives
        // '*docs'.
        switch (dataType) {
        default:
            expr = "toProperty('" + lhs + "')" + 
                   " like '*" + 
                   escapedValue + 
                   "*'";
            break;
        }
    } else if (operator.equals("startswith")) {
        switch (dataType) {
            default:   
                expr = "toProperty('" + lhs + "')" + 
                       " like '" + 
                       escapedValue + 
                       "*'";
                break;
        }       
    } else if (operator.equals("endswith")) {
        switch (dataType) {
            default:   
                expr = "toProperty('" + lhs + "')" + 
                       " like '*" + 
                       escapedValue + 
                       "'";
                break;
        }
    } else if (operator.equals("doesnotcontain")) {
        switch (dataType) {
        default:
            // Negates the contains form by wrapping the whole like clause in !( ).
            expr = "!(toProperty('" + lhs + "')" + 
                   " like '*" + 
                   escapedValue + 
                   "*')";
            break;
        }
    } else if (operator.equals("greater")) {
        switch (dataType) {
        case PropertyDefinition.BOOLEAN:
        case PropertyDefinition.LONG:
        case PropertyDefinition.DOUBLE:
            expr = "toProperty('" + lhs + "')" + 
                   " > " + 
                   escapedValue;
            break;
        case PropertyDefinition.DATE:
                  expr = "toProperty('" + lhs + "')" + 
                         " > " + 
                         "toDate('" + dateTimePattern + "','" +
                         escapedValue + 
                         "')";
                  break;
        default:
            expr = "toProperty('" + lhs + "')" + 
                   " > '" + 
                   escapedValue + 
                   "'";
            break;
        }
    } else if (operator.equals("less")) {
        switch (dataType) {
        case PropertyDefinition.BOOLEAN:
        case PropertyDefinition.LONG:
        case PropertyDefinition.DOUBLE:
            expr = "toProperty('" + lhs + "')" + 
                   " < " + 
                   escapedValue;
            break;
        case PropertyDefinition.DATE:
            expr = "toProperty('" + lhs + "')" + 
                   " < " + 
                   "toDate('" + dateTimePattern + "','" + 
                   escapedValue + 
                   "')";
            break;
        default:
            expr = "toProperty('" + lhs + "')" + 
                   " < '" + 
                   escapedValue + 
                   "'";
            break;
        }
    }
    return expr;
  }

  /**
   * Builds the advanced query from form fields in a fixed order: type and properties, date,
   * creator, binary, content path. Non-empty parts are joined with one operator chosen by ANDOR.
   * For example, with ANDOR "AND", a Book type and creator "ann", the result is (cm_objectClass =
   * 'Book') && toProperty('<creator prop>') = 'ann'.
   */
  private String generateExpression(HttpServletRequest request, SearchForm form) throws RepositoryException, ParseException {

    String expr = "";
    String join = " || ";
    // Only the exact value "AND" gives " && ". Absent, empty or any other value keeps " || ".
    String andOrParam = request.getParameter("ANDOR");
    
    if (!StringUtilities.isNullOrEmpty(andOrParam)) {
        if (andOrParam.equals("AND")) {
            join = " && ";
        }
    }
    
    // check type
    String paramQuery = handleTypeParams(request);
    if (!StringUtilities.isNullOrEmpty(paramQuery)) {
      // Only the type part is wrapped in parentheses, so its inner " && (...)" and " || " stay
      // grouped when other criteria are joined on.
      expr = "(" + paramQuery + ")";
    }
    
    // check date
    String dateCalendarParam = form.getDateValue();
    if (!StringUtilities.isNullOrEmpty(dateCalendarParam)) {
      if (expr.length() > 0) {
        expr += join;
      }
      String dateTimePattern = ToolsFrameworkUtilities
        .getCalendarDateTimeFormat(getRequest(), 
                                   getClass().getClassLoader());
      // Reads the date with the browser's locale and writes it back with the server's default
      // locale in the same pattern. toDate therefore receives server-locale text. An unparseable
      // date throws ParseException to searchAdvanced.
      DateFormat formatBrowser = new SimpleDateFormat(dateTimePattern, getRequest().getLocale());
      DateFormat formatServer = new SimpleDateFormat(dateTimePattern);
      Date tempDate = formatBrowser.parse(dateCalendarParam);
      StringBuffer sb = new StringBuffer();
      formatServer.format(tempDate, sb, new FieldPosition(0));
      expr += buildExpresion(request.getParameter("crmo_date"),
                             request.getParameter("crmo_options"),
                             sb.toString(),
                             PropertyDefinition.DATE);
    }
    
    // check creator
    String cmCreatorTextParam = request.getParameter("cm_creator_text");
    if (!StringUtilities.isNullOrEmpty(cmCreatorTextParam) ) {
      if (expr.length() > 0) {
        expr += join;
      }
      // The property to compare is named by the cm_creator parameter. The match is always a string
      // equality.
      expr += buildExpresion(request.getParameter("cm_creator"), 
                             "equals", 
                             cmCreatorTextParam, 
                             PropertyDefinition.STRING);
    }
    
    // check Input Binary
    String inputBinaryTextParam = request.getParameter("inputBinaryText");
    if (!StringUtilities.isNullOrEmpty(inputBinaryTextParam)) {
      if (expr.length() > 0) {
        expr += join;
      }
      String value = inputBinaryTextParam;
      int dataType = PropertyDefinition.STRING;
      // Only the cm_binarySize choice is treated as a number. Every other binary property compares
      // as a string.
      if (request.getParameter("inputBinarySelect").equals("cm_binarySize")) {
        dataType = PropertyDefinition.LONG;
      }
      // binary size is entered in kilobytes
      if (dataType == PropertyDefinition.LONG) {
        // The size is entered in kilobytes and stored as bytes. For example, "1.5" gives 1.5 *
        // 1024 = 1536, and "0.001" gives 1.024, which the int cast truncates to 1. A non-numeric
        // value throws NumberFormatException.
        double v = Double.parseDouble(value); 
        int val = (int)(v * 1024);
        value = String.valueOf(val);
      }
      expr += buildExpresion(request.getParameter("inputBinarySelect"), 
                             request.getParameter("inputBinaryOptions"), 
                             value, 
                             dataType);
    }
    
    // check contentPath    
    String contentPathTextParam = request.getParameter("contentPathText");
    if (!StringUtilities.isNullOrEmpty(contentPathTextParam)) {
      if (expr.length() > 0) {
        expr += join;
      }
      // The content path is always compared as a string, using the operator from
      // contentPathOptions.
      expr += buildExpresion("cm_path", 
                             request.getParameter("contentPathOptions"), 
                             contentPathTextParam, 
                             PropertyDefinition.STRING);
    }
    
    // no criteria was entered
    if (expr.isEmpty()) {
      // With no criteria, falls back to the creator property not equal to '' (a string
      // comparison), so the search is not sent empty.
      expr = buildExpresion(request.getParameter("cm_creator"), "notequals", "", PropertyDefinition.STRING);
    }
        
    return expr;
  }
  
  /**
   * Returns "" when no type is selected or when the single selection is "any". Callers treat "" as
   * no type restriction.
   */
  private String handleTypeParams(HttpServletRequest request){
    String expr = "";
    String join = " || ";

    String andOrParam = request.getParameter("ANDOR");
    
    if (!StringUtilities.isNullOrEmpty(andOrParam)) {
      if (andOrParam.equals("AND")) {
        join = " && ";
      }
    }
    
    // Should instances of subtypes match as well?
    boolean subtype = false;
    // When inputSubTypeCheck is "true", the clause uses cm_objectClassInstance instead of
    // cm_objectClass.
    String inputSubTypeCheckParam = request.getParameter("inputSubTypeCheck");
    if (!StringUtilities.isNullOrEmpty(inputSubTypeCheckParam)) {
      if (inputSubTypeCheckParam.equals("true")) {
        subtype = true;
      }
    }
    
    // Each typeList value contributes only the text after its last "//". For example, "abc//Book"
    // yields Book, which is then escaped and quoted.
    String[] values = request.getParameterValues("typeList");
    if (values == null) {
      return expr;
    } 
    
    // has multiple values
    if (values.length > 1) {
      // With several types, each one becomes an equality clause and the clauses are joined by " ||
      // " whatever ANDOR says. "any" entries are skipped, and property criteria are not read at
      // all.
      for (int i = 0; i < values.length; i++) {
        String idName = values[i];
        if (idName.equals("any")) continue;
        
        int pos = idName.lastIndexOf("//");
        String typeName = idName.substring(pos+2);
        String escapedTypeName = ExpressionHelper.toStringLiteral(typeName);
        expr += (subtype ? "cm_objectClassInstance = " : "cm_objectClass = ") + "'" + escapedTypeName + "'";
        // should not add || if it's the last item
        if (i+1 < values.length) {
          expr += " || ";
        }
        
      }
    } else if (values.length == 1) { // has single values
      if (values[0].equals("any")) { // select ALL
        return expr;
      }
      
      int pos = values[0].lastIndexOf("//");
      String typeName = values[0].substring(pos + 2);
      String escapedTypeName = ExpressionHelper.toStringLiteral(typeName);
      expr += (subtype ? "cm_objectClassInstance = " : "cm_objectClass = ") + "'" + escapedTypeName + "'";
      int i = 0;
      String val = null;
      String inner = "";
      // A do-while loop, so index 0 is always read. A single type selection therefore needs
      // propDefType_0 to be an integer, or parseInt throws.
      do {
        // lhs = propertyDefinition
        String lhs = request.getParameter("propDefName_"+i);
        // operator = comparison operator
        String operator = request.getParameter("propDefOperator_"+i);
        // type = metadata type
        int dataType = Integer.parseInt(request.getParameter("propDefType_"+i));
        // rhs = rightHandSide
        val = request.getParameter("propDefTextValue_"+i);
        // A boolean property with no text value falls back to its separate boolean input,
        // propDefBooleanValue_i.
        if ((val == null || val.length() == 0) && dataType == PropertyDefinition.BOOLEAN) {        
          val = request.getParameter("propDefBooleanValue_"+i);
        }
        // Rows with an empty value are skipped. Only non-empty clauses add a join, so a skipped or
        // unrecognised row leaves no dangling operator.
        if (val != null && val.length() > 0) {
          String clause = buildExpresion(lhs, operator, val, dataType);
          if (inner.length() > 0 && clause.length() > 0) {
            inner += join;
          }
          inner += clause;
        }
        // Is there a next property?
        i++;
      } while (!StringUtilities.isNullOrEmpty(request.getParameter("propDefType_"+i)));
      
      // Add all if defined into parens
      if (inner.length() > 0) {
        // Property criteria always bind to the type clause with " && ". For example, type Book
        // with title contains "java" gives cm_objectClass = 'Book' && (toProperty('title') like
        // '*java*').
        expr += " && (" + inner + ")";
      }
    } // values.length == 1
    
    return expr;
  }

  /**
   * A public helper method that gets the property definitions for a node type.
   * 
   * @param typeId the id resource type to get the properties for.
   * @param request the HTTP servlet request.
   * @return the property definitions for the resource type.
   */
  public static PropertyDefinition[] getPropertyDefinitions(ID typeId, HttpServletRequest request)
  {
    PropertyDefinition[] propertyDefs = null;
    try 
    {
      // A repository error is recorded as a status message on the given request and is not thrown.
      // Callers get an empty array, never null.
      propertyDefs = SearchRepoHelper.getPropertyDefinitions(typeId);
    } catch (RepositoryException e) 
    {
      setStatusMsgForRepositoryException(request, e);
    }
    if (propertyDefs == null)
    {
      propertyDefs = new PropertyDefinition[0];
    }
    return propertyDefs;
  }
  

   /**
   * A public helper method that gets the map of viewable types
   * @param repositoryName the name of the repository.
   * @param request the HTTP servlet request.
   * @return the map of viewable types
   */
  public static Map<ID, String> getViewableTypesMap(String repositoryName, HttpServletRequest request) {
    Map<ID, String> viewableTypesMap = null;
    try 
    {
      // On a repository error or a null result, an empty map is returned and the status message is
      // left on the request.
      viewableTypesMap = SearchRepoHelper.getViewableTypesMap(repositoryName);
    } catch (RepositoryException e) 
    {
      setStatusMsgForRepositoryException(request, e);
    }
    
    if (viewableTypesMap == null) {
      viewableTypesMap = Collections.emptyMap();
    }
    
    return viewableTypesMap;
  }
  
  /**
   * A public helper method that checks whether a repository is managed.
   * @param repositoryName the name of the repository.
   * @param request the HTTP servlet request.
   * @return true if the repository is managed.
   */
  public static Boolean isRepositoryManaged(String repositoryName, HttpServletRequest request) {
    // Starts as false, so a repository error reports the repository as unmanaged after recording
    // the status message.
    Boolean repoIsManaged = false;
    ContentRepositoryControl repoControl = null;
    try 
    {
      // Creates a fresh control with the application's context class loader, because a static
      // method has no page-flow control of its own.
      repoControl =
        (ContentRepositoryControl)PageFlowHelper.createControl(ApplicationHelper.getContextClassLoader(), 
                                                            ContentRepositoryControl.class);

      ContentContext contentCtxt = 
        ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

      repoIsManaged = repoControl.isRepositoryManaged(contentCtxt, repositoryName);

    } catch (RepositoryException e) 
    {
      setStatusMsgForRepositoryException(request, e);
    } finally {
      if(repoControl != null) {
        try {
          // The control is always destroyed once created. A failure to destroy it is only logged
          // and does not change the returned value.
          PageFlowHelper.destroyControl(repoControl);
        } catch (ControlFactoryException e) {
          PortalAdminToolsLogger.beansDestroyException(repoControl.getClass().getName(), e);
        }
      }
    }
    return repoIsManaged;
  }
  
}
