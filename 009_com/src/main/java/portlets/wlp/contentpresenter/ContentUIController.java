package portlets.wlp.contentpresenter;

import com.bea.apps.ui.util.LoggingUtility;
import com.bea.content.AuthorizationException;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.expression.Search;
import com.bea.content.paging.CMPagedResultFactory;
import com.bea.content.paging.PagedListFactory;
import com.bea.content.ui.ContentPresenterLogger;
import com.bea.content.ui.framework.exception.NodeListException;
import com.bea.content.ui.framework.exception.OrphanedPortletException;
import com.bea.content.ui.framework.info.IContentUIPortletInfo;
import com.bea.content.ui.framework.preferences.ContentUIPreferences;
import com.bea.content.ui.framework.services.ContentManagementService;
import com.bea.content.ui.framework.services.FocusManagementService;
import com.bea.content.ui.framework.services.PortletManagementService;
import com.bea.content.ui.framework.services.SortablePaginationService;
import com.bea.content.ui.framework.services.util.OrderingUtils;
import com.bea.content.ui.framework.services.util.PagedResultCalculator;
import com.bea.content.ui.framework.services.util.SearchBuilder;
import com.bea.content.ui.framework.services.util.SearchConfig;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.window.WindowCapabilities;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portlet.PostbackURL;
import com.oracle.content.spi.ucm.BridgeHelper;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.portlet.PortletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowController;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * An OrphanedPortletException thrown by any action of this flow is routed to
 * handleOrphanedPortletException.
 */
@Jpf.Controller(
    catches={@Jpf.Catch(type=OrphanedPortletException.class, method="handleOrphanedPortletException") },
    forwards={@Jpf.Forward(
        name="mainTemplate"
        , path="/portlets/wlp/contentpresenter/templates/wlp-default/mainPortletTemplate.jsp"
        )}
)
public class ContentUIController extends PageFlowController implements Serializable
{
    private static final long serialVersionUID = 964957427L;

    /* FIELDS */
    /**
     * The Page Size, in the case that we are dealing with a paginated result.
     */
    private int cmDatasourcePageSize;
    /**
     * The datasource, in the case that we are dealing with a paginated result
     * (search or folder contents). 
     */
    private String[] cmDatasource;

    /**
     * The datasource type, such as 'dsTypeQuery', 'dsTypeFolderContents',
     * 'dsTypeSingleNode', 'dsTypeMultiNode' or 'dsTypeContentSelector'.
     */
    private String cmDatasourceType;

    //transient (and declared as NOT serializable) objects that don't serialize... pure UI elements that are init'ed on an as-needed basis.
    private transient SortablePaginationService pageService;
    private transient FocusManagementService    focusService;
    private transient PortletManagementService portletManagementService;

    private Node[] contentSelectorResults;
    private boolean isPortletInDefaultState;
    private boolean isPortletUnconfigurable;
    private Exception exceptionGettingNodes;
    private Locale locale;
    
    /* CONTROLS */
    @Control
    protected com.bea.content.ui.framework.services.ContentManagementService cmService;

    
    protected void onCreate() {}

    protected void onDestroy(HttpSession session) {}
    
    /**
     * Determines whether the specified repository name is one of the
     * configured UCM repositories.
     *
     * @param  repoName  The name of the repository to examine.
     *
     * @return  {@code true} if the specified repository is a configured UCM
     *          repository, or {@code false} otherwise (also when the UCM
     *          classes are not available).
     */
    private boolean isUCMRepository(String repoName)
    {
        boolean isUCMRepo = false;
        //if repoName is an UCMRepository, a UCMRepository's set of repositories will contain repoName
        try
        {
            isUCMRepo = BridgeHelper.getConfiguredUCMRepositories().contains(repoName);
        }
        catch (NoClassDefFoundError e)
        {
            isUCMRepo = false;
        }
        return isUCMRepo;
    }
    
    // Both early returns skip building focusService and pageService, so the paging actions and
    // getters that use them depend on begin() having run past these checks.
    @Jpf.Action()
    protected Forward begin()
        throws Exception
    {
        try
        {
            this.exceptionGettingNodes = null;
            if( PortletManagementService.isUnconfigurableUserInstance(this.getRequest()))
            {
                this.isPortletUnconfigurable = true;
                return new Forward("mainTemplate");
            }
            this.isPortletUnconfigurable = false;
            ContentUIPreferences prefs = PortletManagementService.getContentUIPreferences(this.getRequest());
            if(prefs.isDefaultConfiguration())
            {
                this.isPortletInDefaultState = true;
                return new Forward("mainTemplate");    
            }
            this.isPortletInDefaultState = false;
        }
        catch(Exception e)
        {
            // A failure in the preference checks is only logged, and begin() continues as if the
            // portlet were configured.
            LoggingUtility.logUncaughtException(e);
        }
        
        this.focusService = new FocusManagementService(this.cmService, null, null);

        this.locale = getRequest().getLocale(); 
        
        ContentUIPreferences cuiPrefs = PortletManagementService.getContentUIPreferences(this.getRequest());
        this.cmDatasource = cuiPrefs.getValues("cmDatasource", null);
        // cmDatasourcePageSize must hold an integer. When it is missing, the "null" default makes
        // parseInt throw NumberFormatException out of begin(), because this line is outside the
        // try.
        this.cmDatasourcePageSize = Integer.parseInt(cuiPrefs.getValue("cmDatasourcePageSize", "null"));
        this.cmDatasourceType = cuiPrefs.getValue("cmDatasourceType", "null");
        // The calculator reads cmDatasourceType, cmDatasource and locale from this controller each
        // time it runs, so later changes to those fields are seen.
        this.pageService = new SortablePaginationService(
                // need to override the calculatePagedResult method to be
                // datasource-type aware.
                new PagedResultCalculator()
                {
                    public PagedResult calculatePagedResult() throws Throwable
                    {
                        if ("dsTypeQuery".equals(cmDatasourceType))
                        {
                            SearchConfig searchConfig = new SearchConfig();

                            searchConfig.fromStringArray(cmDatasource, locale);
                            // The UCM flag has to be on the config before buildSearch, since the
                            // search is built from the config.
                            searchConfig.setUCMRepository(isUCMRepository(searchConfig.getRepositoryName()));
                            Search search = SearchBuilder.buildSearch(searchConfig);
                            // this returns a paged list of Nodes
                            return cmService.getNodesBySearch(search, pageService.getItemsPerPage(), true);
                        }
                        else if( "dsTypeFolderContents".equals( cmDatasourceType ) )
                        {
                            PagedListFactory plf = new PagedListFactory();
                            CMPagedResultFactory cmprf = new CMPagedResultFactory();
                            // An empty result is built first, so a failing getChildren still
                            // returns an empty list. The failure is kept in exceptionGettingNodes
                            // for getGeneratedException().
                            PagedResult returnedPagedResult = cmprf.createPagedResult(cmService
                                    .createContentContext(), plf.createPagedList(cmService
                                    .createContentContext(), Node.class, new ArrayList()));
                            try {
                                returnedPagedResult = cmService.getChildren(cmDatasource[0]);
                            } 
                            catch(Exception e)
                            {
                                ContentPresenterLogger.retrievingNodeError(cmDatasource[0]);
                                exceptionGettingNodes = new NodeListException("There was an error retrieving all of the nodes within the specified list.");
                            }
                            return returnedPagedResult;
                        }
                        else if( "dsTypeSingleNode".equals( cmDatasourceType ) )
                        {
                            // If the lookup fails, the exception is stored as thrown and an empty
                            // one-page result is returned.
                            List<Object> nodeList = new ArrayList<Object>();
                            try
                            {
                                nodeList.add(cmService.getNodeById(cmDatasource[0]));
                            }
                            catch(Exception e)
                            {
                                exceptionGettingNodes = e;
                            }
                            PagedListFactory plf = new PagedListFactory();
                            CMPagedResultFactory cmprf = new CMPagedResultFactory();
                            return cmprf.createPagedResult(cmService
                                    .createContentContext(), plf.createPagedList(cmService
                                    .createContentContext(), Node.class, nodeList));
                        }
                        else if( "dsTypeMultiNode".equals( cmDatasourceType ) )
                        {
                            List<Object> nodeList = new ArrayList<Object>();                            
                            // Nodes keep the order given by the preference values. Missing and
                            // forbidden nodes are dropped silently, while any other exception
                            // leaves calculatePagedResult.
                            List<String> nodeIds = OrderingUtils.getOrderedNodeIdsFromPortletPreferenceValues(cmDatasource);
                            for (String id : nodeIds)
                            {
                                try
                                {
                                    nodeList.add(cmService.getNodeById(id));
                                }
                                catch( NoSuchNodeException nsne )
                                {
                                    // missing nodes are skipped
                                }
                                catch( AuthorizationException ae )
                                {
                                    // nodes the user may not see are skipped
                                }
                            }
                            PagedListFactory plf = new PagedListFactory();
                            CMPagedResultFactory cmprf = new CMPagedResultFactory();
                            return cmprf.createPagedResult(cmService
                                    .createContentContext(), plf.createPagedList(cmService
                                    .createContentContext(), Node.class, nodeList));
                        }
                        else if( "dsTypeContentSelector".equals( cmDatasourceType ) )
                        {
                            List<Object> nodeList = new ArrayList<Object>();
                            // The results come from setContentSelectorResults. A null array yields
                            // an empty list.
                            Node[] contentSelectorResults = getContentSelectorResults();
                            for( int i=0; contentSelectorResults!= null && i < contentSelectorResults.length; i++ )
                            {
                                nodeList.add( getContentSelectorResults()[i] );
                            }
                            PagedListFactory plf = new PagedListFactory();
                            CMPagedResultFactory cmprf = new CMPagedResultFactory();
                            return cmprf.createPagedResult(cmService
                                    .createContentContext(), plf.createPagedList(cmService
                                    .createContentContext(), Node.class, nodeList));
                        }
                        // An unrecognised datasource type, including none at all, yields a null
                        // result.
                        return null;    
                    }
                    
                }
        );
        // set the page size on the pagination service.
        this.pageService.setItemsPerPage(this.cmDatasourcePageSize);
        
        // This runs after setItemsPerPage so the count is taken with the configured page size.
        this.pageService.calculateNumItems();
        return new Forward("mainTemplate");
    }
    
     /**
     * Return the exception that may have been thrown when attempting to retrieve Nodes based on
     * the provided IDs (the Exception may be populated in begin()).
     */
    public Exception getGeneratedException()
        throws Exception
    {
        return this.exceptionGettingNodes;
    }
    
    
    // This queues a mode change to EDIT on the portlet window. Returning null means this action
    // itself forwards nowhere.
    @Jpf.Action(
        forwards={
            @Jpf.Forward(name="success",
                         path="/portlets/wlp/contentpresenter/config/begin.do")}
    )
    protected Forward configurePortlet()
    {
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(getRequest());
        context.setupModeChangeEvent(WindowCapabilities.EDIT.getName());
        return null;
    }
    
    
    @Jpf.Action()
    protected Forward nextPage()
    {
        this.pageService.nextPage();
        return new Forward("mainTemplate");
    }

    @Jpf.Action()
    protected Forward prevPage()
    {
        this.pageService.prevPage();
        return new Forward("mainTemplate");
    }
    
    @Jpf.Action()
    protected Forward firstPage()
    {
        this.pageService.firstPage();
        return new Forward("mainTemplate");
    }
    
    @Jpf.Action()
    protected Forward lastPage()
    {
        this.pageService.lastPage();
        return new Forward("mainTemplate");
    }

    // Each of these reads the preferences of the given request on every call and returns null when
    // the key is unset.
    public String getStoredTemplateName(HttpServletRequest request) throws PortletException
    {
        return PortletManagementService.getContentUIPreferences(request).getValue("dtTemplateName", null);
    }
    
    public String getStoredTemplateGroupName(HttpServletRequest request) throws PortletException
    {
        return PortletManagementService.getContentUIPreferences(request).getValue("dtGroupName", null);
    }
    
    public String getStoredTemplateViewName(HttpServletRequest request) throws PortletException
    {
        return PortletManagementService.getContentUIPreferences(request).getValue("dtViewName", null);
    }

    public boolean getIsPortletInDefaultState()
    {
        return this.isPortletInDefaultState;
    }
    
    public boolean getIsPortletUnconfigurable()
    {
        return this.isPortletUnconfigurable;
    }

    
    public Iterator getPage()
    {
        return this.pageService.getPage();
    }
    
    public boolean getHasNextPage()
    {
        return this.pageService.getHasNextPage();
    }
    
    public boolean getHasPrevPage()
    {
        return this.pageService.getHasPrevPage();
    }

    public int getNumPages()
    {
        return this.pageService.getNumPages();
    }

    public int getNumItems()
    {
        return this.pageService.getNumItems();
    }

    public int getPageNumber()
    {
        return this.pageService.getPageNumber();
    }

    public int getItemsPerPage()
    {
        return this.pageService.getItemsPerPage();
    }

    public void setItemsPerPage(int itemsPerPage)
    {
        this.pageService.setItemsPerPage(itemsPerPage);
    }

    public Node getSelectedNode()
    {
        return focusService.getSelectedNode();
    }

    public Node getTargetNode()
    {
        return focusService.getTargetedNode();
    }

    public Node getNodeById( String contentId )
        throws Throwable
    {
        if( contentId == null )
        {
            return null;
        }
        return cmService.getNodeById( contentId );
    }

    public SortableFilterablePagedResult<Node> getChildren( String parentId )
        throws Throwable
    {
        if( parentId == null )
        {
            return null;
        }
        return cmService.getChildren( parentId );
    }

    public SortableFilterablePagedResult<Node> getTopNodeIds()
        throws Throwable
    {
        // Lists the children of the fixed "/WLP Repository" node.
        return cmService.getChildren( new ID("/WLP Repository") );            
    }
 
    
    public String getTemplateNameSpace()
    {
        // Only the single-node type uses the single namespace; every other type, and none, uses
        // the multiple one.
        if( "dsTypeSingleNode".equals( cmDatasourceType ) )
            return "wlp-content-presenter-single";
        else
            return "wlp-content-presenter-multiple";
    }

    public boolean getIsDatasourceTypeContentSelector()
    {
        return "dsTypeContentSelector".equals(cmDatasourceType);
    }

    /**
     * Convenience method to be used in JSP
     * @param node to be tested
     * @param request
     * @return a boolean indicating whether or not a node is virtual.
     * @throws Throwable
     */
    public boolean isVirtualNode(Node node, HttpServletRequest request) throws Throwable
    {
        return this.cmService.isVirtualNode(node, request);
    }

    // For a content selector, the first datasource value is the selector name. For every other
    // type this returns null.
    public String getContentSelectorName()
    {
        if( this.getIsDatasourceTypeContentSelector() )
            return this.cmDatasource[0];
        else
            return null;
    }
    
    /**
     * Will retrieve the nodes that were specified by the specified ContentSelector
     */
    public Node[] getContentSelectorResults()
    {
        return contentSelectorResults;
    }

    /**
     * Will set the Node array
     * @param contentSelectorResults
     */
    public void setContentSelectorResults(Node[] contentSelectorResults)
    {
        // A reload happens only when the node ids differ. Because null arrays never compare equal,
        // passing null always reloads. This needs pageService, so begin() must have built it.
        if( !areNodeArraysEqual(this.contentSelectorResults, contentSelectorResults) )
        {
            this.contentSelectorResults = contentSelectorResults;
            //force other related data to be reloaded
            //JPF automatically calls setters during the loading stage, but getters
            //are not invoked until the 'render' stage => so we will also invoke the getter
            this.pageService.resetPagedResult();
            this.pageService.getPagedResult();
            this.pageService.calculateNumItems();
        }
    }
    
    /**
     * Will determine if the node arrays have the same number of objects
     * and if they all refer to the same Content Object (the order of the node array is important)
     * @param nodeArray1
     * @param nodeArray2
     * @return true if ID's are the same
     */
    private boolean areNodeArraysEqual(Node[] nodeArray1, Node[] nodeArray2)
    {
        // Arrays are equal only when both are non-null, of equal length, and hold matching ids at
        // every position. Two null arrays count as different, and every element must be non-null.
        if( nodeArray1 != null && nodeArray2 != null && nodeArray1.length == nodeArray2.length )
        {
            for( int i=0; i<nodeArray1.length; i++ )
            {
                if( !nodeArray1[i].getId().equals(nodeArray2[i].getId()))
                    return false;
            }
            return true;
        }
        else
            return false;
    }
       
    @Deprecated
    //Now handled by the revertPreviewMode() method
    @Jpf.Action()
    protected Forward deleteOrphanedPortlet()
        throws java.lang.Exception
    {
        //delete the preview portlet instance
        PortletManagementService.deletePreviewPortletInstance(getRequest());
        
        // The redirect makes the browser request the portal page again, now without the deleted
        // preview instance.
        PostbackURL url = PostbackURL.createPostbackURL(this.getRequest(), this.getResponse());
        Forward rv = new Forward(new URL(url.toString()));
        rv.setRedirect(true);
        return rv;
    }
    
    @Jpf.Action()
    protected Forward revertPreviewMode()
        throws java.lang.Exception
    {
        //delete the preview portlet instance
        PortletManagementService.deletePreviewPortletInstance(getRequest());
        
        PostbackURL url = PostbackURL.createPostbackURL(this.getRequest(), this.getResponse());
        Forward rv = new Forward(new URL(url.toString()));
        rv.setRedirect(true);
        return rv;
    }
      
    @Jpf.ExceptionHandler (
                forwards={
                    @Jpf.Forward(name="orphanedPortletPage", path="orphanedPortlet.jsp")}
    )
    //if an OrphanedPortletException is thrown from any page flow action, the user is re-directed
    //to this exception handler, with the ability to delete the preview portlet instance or not 
    protected Forward handleOrphanedPortletException(OrphanedPortletException ex, String actionName, String message, Object form ) 
    {
        return new Forward("orphanedPortletPage");
    }
    
    /**
     * Called before an action method is invoked; verifies that the
     * portlet is not orphaned.
     */
    protected synchronized void beforeAction()
    throws Exception
    {
        super.beforeAction();

        //verify that the portlet is not an orphaned portlet (i.e. the parent portlet it wires to is no longer present)
        try
        {
            IContentUIPortletInfo portletInfo = PortletManagementService.getContentUIPortletInfo(getRequest());
            if (portletInfo.isOrphanedPortlet())
                throw new OrphanedPortletException();
        }
        catch (IllegalStateException e)
        {
            ContentPresenterLogger.portletStateWarning(getPortletInstanceLabel(getRequest()), e.getMessage());
        }
    }
    
    /**
     * This will get the label for this portlet instance
     * @param request
     * @return The label of this portlet instance, or "Unavailable" if not found
     */
    private String getPortletInstanceLabel(HttpServletRequest request)
    {
        // Any failure reading the label leaves "Unavailable", so logging never fails because of
        // it.
        String rv = "Unavailable";
        try
        {
            rv = PortletBackingContext.getPortletBackingContext(request).getInstanceLabel();
        }
        catch( Throwable t )
        {
            //in here so that something wonky doesn't just show up to a user.
            //instead use 'Unavailable' as the string to display
        }
        return rv;
    }
}
