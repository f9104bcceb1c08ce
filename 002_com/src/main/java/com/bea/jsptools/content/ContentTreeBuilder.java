package com.bea.jsptools.content;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.federated.ContentHelper;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.NoSuchRepositoryConfigException;
import com.bea.content.federated.internal.NodeManagerHelper;
import com.bea.content.folder.Folder;
import com.bea.content.internal.client.common.NestedHelper;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.node.browse.NodeBean;
import com.bea.jsptools.content.node.versions.helpers.VersionHelper;
import com.bea.jsptools.content.node.workspace.browse.myItems.helpers.BrowseMyItemsHelper;
import com.bea.jsptools.content.urn.ContentUrnBuilderFactory;
import com.bea.jsptools.patterns.editor.Editor;
import com.bea.jsptools.patterns.editor.EditorService;
import com.bea.jsptools.patterns.editor.EditorServiceException;
import com.bea.jsptools.patterns.editor.Parameter;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.patterns.tree.XmlHttpBuilder;
import com.bea.jsptools.util.DeepSearchResourceLink;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.content.NodeID;
import com.bea.portal.tools.content.NodeIDBuilder;
import com.bea.portal.tools.content.RepositoryInTypeModeFacade;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.controls.ContentVersionControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.content.repository.RepositoriesID;
import com.bea.portal.tools.content.repository.RepositoriesIDBuilder;
import com.bea.portal.tools.content.repository.RepositoriesInRepoModeID;
import com.bea.portal.tools.content.repository.RepositoriesInRepoModeIDBuilder;
import com.bea.portal.tools.content.repository.RepositoriesInTypeModeID;
import com.bea.portal.tools.content.repository.RepositoriesInTypeModeIDBuilder;
import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.content.repository.RepositoryIDBuilder;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeIDBuilder;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeIDBuilder;
import com.bea.portal.tools.content.type.PropertyDefinitionID;
import com.bea.portal.tools.content.type.PropertyDefinitionIDBuilder;
import com.bea.portal.tools.content.type.TypeFacade;
import com.bea.portal.tools.content.type.TypeID;
import com.bea.portal.tools.content.type.TypeIDBuilder;
import com.bea.portal.tools.content.workflow.WorkflowID;
import com.bea.portal.tools.content.workflow.WorkflowIDBuilder;
import com.bea.portal.tools.content.workflow.WorkflowsFacade;
import com.bea.portal.tools.content.workflow.WorkflowsID;
import com.bea.portal.tools.content.workflow.WorkflowsIDBuilder;
import com.bea.portal.tools.content.workspace.AssignedItemsWorkspaceID;
import com.bea.portal.tools.content.workspace.AssignedItemsWorkspaceIDBuilder;
import com.bea.portal.tools.content.workspace.CheckedOutItemsWorkspaceID;
import com.bea.portal.tools.content.workspace.CheckedOutItemsWorkspaceIDBuilder;
import com.bea.portal.tools.content.workspace.WorkspacesID;
import com.bea.portal.tools.content.workspace.WorkspacesIDBuilder;
import com.bea.portal.tools.da.taxonomy.content.AssignedItemTaxonomy;
import com.bea.portal.tools.da.taxonomy.content.AssignedItemsTaxonomy;
import com.bea.portal.tools.da.taxonomy.content.CheckedOutItemTaxonomy;
import com.bea.portal.tools.da.taxonomy.content.CheckedOutItemsTaxonomy;
import com.bea.portal.tools.da.taxonomy.content.ContentWorkSpaceRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.content.NodeParentTaxonomy;
import com.bea.portal.tools.da.taxonomy.content.NodeTaxonomy;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.StringUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.bea.portlet.PageURL;

import content.util.NodeCapabilityCheck;
import content.util.TypeCapabilityCheck;

import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.beehive.controls.api.bean.ControlBean;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;
import org.apache.beehive.netui.tags.tree.TreeElement;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/*
 * Builds the content tree. It adds the root node, and in response to every expand
 * request it builds the appropriate next level of nodes. Which nodes need to be built
 * is determined from 2 things: the taxonomy of the parent node that is being expanded,
 * and the tree mode.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.content.Content")
public class ContentTreeBuilder extends AbstractTreeBuilder
        implements XmlHttpBuilder, ContentConstants
{

    /**
     * Serialized with the tree builder. The transient cache field is excluded from this.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Tells whether the RepositoryRetrieveCapability needs to be checked.
     * The capability rights, NODE or TYPE, depends on the mode is Content mode
     * or Type mode.<br>
     * @see buildRepositories
     */
    public enum RepositoryRetrieveCapabilityCheck {NODE, TYPE, NONE};


    /**
     * The Debug object used for this class.
     */
    private static final Debug debug = Debug.getInstance(ContentTreeBuilder.class);

    /**
     * Name of the system property and of the repository configuration property
     * that decides whether Node.hasChildren() is used to determine leaf nodes.
     * <p>
     *   i.e. -Dpublic.wlp.tools.content.useHasChildrenInTree=true
     * </p>
     */
    private static final String ALWAYS_USE_HAS_CHILDREN_PROP_NAME = "public.wlp.tools.content.useHasChildrenInTree";
    
    /**
     * Value of the system property; when set it decides for all repositories
     * whether Node.hasChildren() is used. <code>null</code> when the property is not set.
     */
    private static final Boolean ALWAYS_USE_HAS_CHILDREN;
    
    static {
        // A SecurityException while reading the property is treated the same as the property being
        // absent. ALWAYS_USE_HAS_CHILDREN stays null, and the decision is left to each
        // repository's configuration.
        Boolean alwaysUseHasChildrenProp = null;
        try {
            String val = System.getProperty(ALWAYS_USE_HAS_CHILDREN_PROP_NAME);
            if (val != null) {
                // Only the exact, case-sensitive value "true" gives TRUE; any other value set
                // gives FALSE. Because the field is then non-null, it overrides all repository
                // configuration.
                alwaysUseHasChildrenProp = "true".equals(val);
            }
        }
        catch (SecurityException ex) {
            //ignore
        }
        // Read once when the class loads. Changing the system property afterwards has no effect.
        ALWAYS_USE_HAS_CHILDREN = (alwaysUseHasChildrenProp);
    }


    /**
     * Repository implementation classes for which Node.hasChildren() is used
     * when neither the system property nor the repository configuration decides.
     */
    private static final String[] ALWAYS_USE_HAS_CHILDREN_SPI_CLASSES = new String[] {
        "com.oracle.content.spi.ucm.RepositoryImpl",
    };

    /**
     * Separates the repository name from the node uid in a workspace item tree node id.
     */
    private static final String WORKSPACE_ITEM_NODE_ID_DELIMITER = "__WsNoDe__";

    /**
     * The runtime cache for _showWorkflowStatusIconsInContentNodeTree.
     */
    private transient Boolean _showWorkflowStatusIconsInContentNodeTree = null;
    
    /**
     * This method returns a full link including query string to the
     * content landing page using tree mode modeContentRepo.
     *
     * @param request  The HttpServletRequest
     * @param response  The HttpServletResponse
     * @return String  The link to the content repositories portal page
     */
    public static String getModeContentInRepoViewLink(HttpServletRequest request,
                                                      HttpServletResponse response)
    {
        // The four mode links share the label "content_landingPage" and differ only in their
        // TREE_MODE value.
        String contentLandingPageLabel = new StringBuilder("content").append("_landingPage").toString();

        PageURL purl = PageURL.createPageURL(request, response, contentLandingPageLabel);
        purl.addParameter("TREE_MODE", "modeContentRepo");

        return purl.toString();
    }

    /**
     * This method returns a full link including query string to the
     * content landing page using tree mode modeContentWorkspace.
     *
     * @param request  The HttpServletRequest
     * @param response  The HttpServletResponse
     * @return String  The link to the content workspace portal page
     */
    public static String getModeContentInWorkspaceViewLink(HttpServletRequest request,
                                                   HttpServletResponse response)
    {

        String contentLandingPageLabel = new StringBuilder("content").append("_landingPage").toString();

        PageURL purl = PageURL.createPageURL(request, response, contentLandingPageLabel);
        purl.addParameter("TREE_MODE", "modeContentWorkspace");

        return purl.toString();
    }


    /**
     * This method returns a full link including query string to the
     * content landing page using tree mode modeType.
     *
     * @param request  The HttpServletRequest
     * @param response  The HttpServletResponse
     * @return String  The link to the types portal page
     */
    public static String getModeTypeLink(HttpServletRequest request,
                                         HttpServletResponse response)
    {

        String contentLandingPageLabel = new StringBuilder("content").append("_landingPage").toString();
        
        PageURL purl = PageURL.createPageURL(request, response, contentLandingPageLabel);
        purl.addParameter("TREE_MODE", "modeType");

        return purl.toString();
    }

    /**
     * This returns the Type popup link for all the content repositories.
     * The link is for popup menu by clicking on the virtual content
     * repository root node.
     *
     * @return String  The link to the type repositories portal page
     */
    public static String getModeTypePopupLinkForRepo()
    {
        return new StringBuilder().append(Utilities.getPopupSubmitResourceCall("Virtual Content Repository",
            "browseTypesFromRepoPage", "modeType")).toString();
    }


    /**
     * This method returns a full link including query string to the
     * content landing page using tree mode modeRepo.
     *
     * @param request  The HttpServletRequest
     * @param response  The HttpServletResponse
     * @return String  The link to the repositories portal page
     */
    public static String getModeRepoLink(HttpServletRequest request,
                                         HttpServletResponse response)
    {
        String contentLandingPageLabel = new StringBuilder("content").append("_landingPage").toString();
        
        PageURL purl = PageURL.createPageURL(request, response, contentLandingPageLabel);
        purl.addParameter("TREE_MODE", "modeRepo");

        return purl.toString();
    }

    /**
     * This returns the repository details popup link for all the content repositories.
     * The link is for popup menu by clicking on the virtual content
     * repository root node.
     *
     * @return String  The link to the repository details portal page
     */
    public static String getModeRepoPopupLinkForRepo()
    {
        return new StringBuilder().append(Utilities.getPopupSubmitResourceCall("Virtual Content Repository",
            "repoDetailsPage", "modeRepo")).toString();
    }


    /**
     * Given the portal page label, build the full URL including the query string
     * pointing to that portal page, and return it.
     *
     * @param pageDefinitionLabel  The page definition label
     * @param request              The HttpServletRequest
     * @param response             The HttpServletResponse
     * @return String  The full URL including query string pointing to the given
     *         pageDefinitionLabel portal page
     */
    public static String getLinkForTreePage(String pageDefinitionLabel,
                                            HttpServletRequest request,
                                            HttpServletResponse response)
    {
        // The assert runs only when assertions are enabled. Otherwise a null label is handled by
        // the equals checks below and reported as unrecognized.
        assert (pageDefinitionLabel != null);
        // if page label is not known, a broken link will be provided
        String href = "#";

        // Only the two content modes have tree pages here. Any other label is reported, and the
        // link falls back to "#".
        if ("content_treePage_modeContentRepo".equals(pageDefinitionLabel))
            href = getModeContentInRepoViewLink(request, response);
        else if ("content_treePage_modeContentWorkspace".equals(pageDefinitionLabel))
            href = getModeContentInWorkspaceViewLink(request, response);
        else {
            String msgTemplate =
                ToolsFrameworkUtilities.getMessage("unrecognized.page.template", request,
                    ContentTreeBuilder.class);
            String msg = MessageFormat.format(msgTemplate, pageDefinitionLabel);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
        }

        return href;
    }

    /**
     * Create the root tree element here.
     * <p/>
     * Depending on the tree mode, the appropriate root node is built.
     *
     * @param request  The HttpServletRequest
     * @throws Exception in case there is an exception while building the aggregate
     */
    public ToolsTreeRootElement getRootImpl(HttpServletRequest request) throws Exception
    {
        String mode = Utilities.getTreeMode(request);
        String editorPage = null;

        /* Identifies the appropriate DA  type */
        String daType = null;

        // An unrecognized mode leaves editorPage and daType null and falls through to the
        // content-mode root below.
        if (mode.equals("modeRepo")) {
            editorPage = "browseReposPage";
            daType = "repository";
        }
        else if ( mode.equals("modeContentRepo")) {
            editorPage = "browseReposFromRootInContentModePage";
            daType = "content";
        }
        else if ( mode.equals("modeContentWorkspace")) {
            editorPage = "browseMyWorkspacePage";
            daType = "content";
        }
        else if ( mode.equals("modeType")) {
            editorPage = "browseTypesFromVirtualRepoPage";
            daType = "type";
        }

        ToolsTreeRootElement root = null;

        String daTax = null;

        if (!mode.equals("modeContentWorkspace")) {
            if ( mode.equals("modeRepo") ) {
                RepositoriesInRepoModeID repositoriesID = new RepositoriesInRepoModeIDBuilder().
                    createResourceID();
                root = createToolsTreeRootElement(repositoriesID);
            }
            else  if ( mode.equals("modeType") ) {
                RepositoriesInTypeModeID repositoriesID = new RepositoriesInTypeModeIDBuilder().
                    createResourceID();
                root = createToolsTreeRootElement(repositoriesID);
            } else {
                RepositoriesID repositoriesID = new RepositoriesIDBuilder().
                    createResourceID();
                root = createToolsTreeRootElement(repositoriesID);
            }

            root.setEditorPage(editorPage);

            /* adds the  DA node type */
            root.addMetaData("nodeType", "TYPE_ROOT");

            /* adds the taxonomy for that level */
            daTax = ContentSecurityHelper.getRootTaxonomy(null, daType);
        }
        else {
            WorkspacesID workspacesID = new WorkspacesIDBuilder().
            createResourceID();
            root = createToolsTreeRootElement(workspacesID);
            root.setEditorPage(editorPage);
            root.addMetaData("nodeType", "TYPE_WS");
            daTax = ContentSecurityHelper.getRootTaxonomy(null, daType);
        }

        boolean accessAllowed = false;


        /* checks access */
        ContentContext daContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        try {
            // Repository mode requires "Can Manage" at the root; all other modes require
            // "can_view". If the check fails with an exception, access stays false and the root is
            // rendered disabled.
            if ( mode.equals("modeRepo") ) {
                accessAllowed = ContentSecurityHelper.checkCapability(daContext, daTax, "Can Manage");
            } else {
                accessAllowed = ContentSecurityHelper.checkCapability(daContext, daTax, "can_view");
            }
        } catch (RepositoryException e) {
            String message = e.getLocalizedMessage();
            PortalAdminToolsLogger.repositoryException(message, e);
            Utilities.addErrorMessage(request, message);
            request.setAttribute("exception", e);
        }

        badgeTreeNode(root, !accessAllowed, request);

        boolean hasChildren = false;

        // The workspace root has two fixed folders, so it is expanded on the client. The
        // repository roots are expanded on the server.
        if (mode.equals("modeContentWorkspace")) {
            hasChildren = true; // workspace always has two folders
            root.setExpandOnServer(false);
        } else {
            root.setExpandOnServer(true);
        }

        root.setLeaf(false);

        // begin set initial expanded/collapsed state of the root node
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);

        // Only the workspace root's taxonomy is recorded as expanded in the tree state. The later
        // setExpanded call applies to every mode.
        if (hasChildren) {
            root.setExpanded(true);
            tsBean.addExpandedNode(root.getTaxonomy().toString());
            TreeStateBean.setTreeStateBean(request, tsBean);
        }

        // begin restore /select /State
        root.setExpanded(true);
        checkNodeSelectState(root, tsBean);
        // end restore /select /State
        
        return root;
    }

    /**
     * Builds children for the treeElement. Appends the newly built children to this
     * treeElement.
     *
     * @param treeElement  The treeElement
     * @param request      The HttpServletRequest
     */
    public void createTreeElement(TreeElement treeElement,
                                  HttpServletRequest request)
    {
        // The tree mode decides which builder runs. The taxonomy level inside each builder decides
        // what is built.
        validateCreateTreeElementArgs(treeElement, request);
        TaxonomyBuilder tax = ((ToolsTreeElement)treeElement).getTaxonomyBuilder();

        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);

        // The scope is reset to 0 and stored back before any builder reads the tree state.
        tsBean.setScope(0);
        TreeStateBean.setTreeStateBean(request, tsBean);

        String mode = Utilities.getTreeMode(request);

        try {
            if (mode.equals("modeRepo"))
                treeElement = buildRepositoryTree((ToolsTreeElement)treeElement, request, tax);
            else if (mode.equals("modeType"))
                treeElement = buildTypeTree((ToolsTreeElement)treeElement, request, tax);
            else if (mode.equals("modeContentRepo"))
                treeElement = buildContentTree((ToolsTreeElement)treeElement, request, tax);
            else if (mode.equals("modeContentWorkspace"))
                treeElement = buildWorkspaceTree((ToolsTreeElement)treeElement, request, tax);
            else {
                String msgTemplate =
                        ToolsFrameworkUtilities.getMessage("unrecognized.tree.mode.template", request,
                                                           ContentTreeBuilder.class);
                String msg = MessageFormat.format(msgTemplate, mode);
                Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
            }
        }
        catch (RepositoryException e) {
            String message = e.getLocalizedMessage();
            PortalAdminToolsLogger.repositoryException(message,e);
            Utilities.addErrorMessage(request,message);
            request.setAttribute("exception", e);
        }    
        catch (Exception e) {
            ThrowableUtilities.ignored(e);
        }                 
    }


    /**
     * builds subtree for Repository mode. Based on the Level, the appropriate
     * subtree is launched.
     *
     * @param treeElement  The parent tree element to which to add children
     * @param request      The HttpServletRequest
     * @param parentTaxonomy The TaxonomyBuilder for the parent tree element
     * @return the parent tree element <code>treeElement</code> to which the
     *         children were added
     * @throws Exception in case there is an exception while building the aggregate
     */
    protected TreeElement buildRepositoryTree(ToolsTreeElement treeElement,
                                              HttpServletRequest request,
                                              TaxonomyBuilder parentTaxonomy)
            throws Exception
    {
        // determine current taxonomy level.
        int level = parentTaxonomy.getTaxonomyLevel();

        String noConnAttributeStr = null;
        String repoName = null;
        boolean repoIsManaged = false;

        // The managed flag is needed only at levels 1 and 2. If the control cannot be created, the
        // flag stays false and no workflow folder or workflows are built.
        if (level > 0)
        {     // building repository tree
            // Get the repository name of treeElement
            String treeElementTaxonomy = treeElement.getTaxonomy().toString();	
        	repoName = getRepositoryName(treeElementTaxonomy);
        	
        	ContentContext daContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
            ContentRepositoryControl repoControl = null;
            try {                	
            	repoControl = getRepoControl();
            	repoIsManaged = repoControl.isRepositoryManaged(daContext, repoName);
            }
            catch (ControlFactoryException e) {
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            }
            finally {
               removeControlFromContext(repoControl);
            }
        }
        
        // Level 0 lists every repository, with no capability filter, because repository mode
        // manages repositories rather than content.
        if (level == 0)
        {     // building repositories
            try {
              treeElement = buildRepositories(treeElement, request, parentTaxonomy, 
            		RepositoryRetrieveCapabilityCheck.NONE);
            }
            catch (ToolsException e) {
                PortalAdminToolsLogger.toolsException(e);
            }
        }
        else if (level == 1) { // building workflows folder
            // noConn is set only on unreachable repositories. A missing value parses as false,
            // meaning reachable.
            noConnAttributeStr = treeElement.getMetaData("noConn");
            boolean noConn = Boolean.parseBoolean(noConnAttributeStr);
            boolean canConnectToRepo = !noConn;
            
            // The workflows folder appears only for reachable, managed repositories.
            if (canConnectToRepo && repoIsManaged)
                treeElement = buildWorkflowsFolder(treeElement, request, parentTaxonomy);
        }            
        else if (level == 2) { //building workflow
             // A repository failure while listing workflows is logged, and the folder stays
             // without children.
             if (repoIsManaged) {
                 try {
                    treeElement = buildWorkflows(treeElement, request, parentTaxonomy);
                 }
                 catch (RepositoryException e) {
                    PortalAdminToolsLogger.repositoryException(e.getLocalizedMessage(), e);
                 }
             }
        } else {
            String msg =
                ToolsFrameworkUtilities.getMessage("tree.builder.recursed.too.deeply", request,
                                                    ContentTreeBuilder.class);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
        }

        return treeElement;
    }


    protected ToolsTreeElement buildTypeTree(ToolsTreeElement treeElement,
                                              HttpServletRequest request,
                                              TaxonomyBuilder parentTaxonomy)
            throws Exception
    {
        String noConnAttributeStr = null;
        // determine current taxonomy level.
        int level = parentTaxonomy.getTaxonomyLevel();
        // Type mode lists only repositories that allow type retrieval. Level 1 lists a
        // repository's types, and level 2 lists a type's properties.
        if (level == 0)
        {     // building repositories
            treeElement = buildRepositories(treeElement, request, parentTaxonomy,
            		RepositoryRetrieveCapabilityCheck.TYPE);
        }
        else if (level == 1)
        {     // building types
            noConnAttributeStr = treeElement.getMetaData("noConn");
            boolean noConn = Boolean.parseBoolean(noConnAttributeStr);
            boolean canConnectToRepo = !noConn;

            if (canConnectToRepo) {
                treeElement = buildTypeNodes(treeElement, request, parentTaxonomy);
            }
        }
        else if (level == 2)  // building properties
        {
            treeElement = buildTypePropertiesNodes(treeElement, request, parentTaxonomy);
        }
        else
        {
            String msg =
                ToolsFrameworkUtilities.getMessage("tree.builder.recursed.too.deeply", request,
                                                    ContentTreeBuilder.class);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
        }

        return treeElement;
    }  // buildTypeTree()


    /**
     * builds subtree for Content mode. Based on the Level, the appropriate
     * subtree is launched.
     *
     * @param treeElement  The parent tree element to which to add children
     * @param request      The HttpServletRequest
     * @param parentTaxonomy  The TaxonomyBuilder for the parent tree element
     * @return the parent tree element <code>treeElement</code> to which the
     *         children were added
     * @throws Exception in case there is an exception while building the aggregate
     */
    protected ToolsTreeElement buildContentTree(ToolsTreeElement treeElement,
                                              HttpServletRequest request,
                                              TaxonomyBuilder parentTaxonomy)
            throws Exception
    {
        // determine current taxonomy level.
        int level = parentTaxonomy.getTaxonomyLevel();

        String noConnAttributeStr = null;

        // Content mode lists only repositories that allow node retrieval. Every deeper level lists
        // content nodes, so the else branch is reached only for a negative level.
        if (level == 0)
        {     // building repositories
            treeElement =
                buildRepositories(treeElement, request, parentTaxonomy,
                		RepositoryRetrieveCapabilityCheck.NODE);
        }
        else if (level >= 1)
        {     // building nodes
            noConnAttributeStr = treeElement.getMetaData("noConn");
            boolean noConn = Boolean.parseBoolean(noConnAttributeStr);
            boolean canConnectToRepo = !noConn;

            if (canConnectToRepo) {
                TaxonomyBuilder nodeParentTax = parentTaxonomy;
                treeElement = buildContentNodes(treeElement, request,
                        nodeParentTax);
            }
        }
        else
        {
            String msg =
                ToolsFrameworkUtilities.getMessage("tree.builder.recursed.too.deeply", request,
                                                    ContentTreeBuilder.class);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
        }

        return treeElement;
    }  // buildContentTree()


    /**
     * builds subtree for Workspace mode. Based on the level, the appropriate
     * subtree is launched.
     *
     * @param treeElement The parent tree element to which to add children
     * @param request     The HttpServletRequest
     * @param parentTaxonomy The TaxonomyBuilder for the parent tree element
     * @return the parent tree element <code>treeElement</code> to which the
     *         children were added
     * @throws Exception in case there is an exception while building the aggregate
     */
    protected ToolsTreeElement buildWorkspaceTree(ToolsTreeElement treeElement,
                                                  HttpServletRequest request,
                                                  TaxonomyBuilder parentTaxonomy)
            throws Exception
    {
        // determine current taxonomy level.
        int level = parentTaxonomy.getTaxonomyLevel();

        // Level 0 is the workspace root with its two fixed folders. Level 1 is either folder's
        // items.
        if (level == 0) {       // building working items folders
            treeElement = buildWorkspaceItemsFolders(treeElement, request);
        }
        else if (level == 1) { // building working items
            try {
                treeElement = buildWorkspaceItems(treeElement, request, parentTaxonomy);
            }
            catch (Exception e) {
                ThrowableUtilities.ignored(e);
            }
        }
        else {
            String msg =
                ToolsFrameworkUtilities.getMessage("tree.builder.recursed.too.deeply", request,
                                                    ContentTreeBuilder.class);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
        }

        return treeElement;
    }  // buildWorkspaceTree()


    /**
     * builds workspace items folders. Adds two folders to the treeElement node:
     * 1. Checked-Out Item Folder, 2. Assigned Items Folder.
     *
     * @param treeElement The parent tree element to which to add children
     * @param request     The HttpServletRequest
     * @return the parent tree element <code>treeElement</code> to which the
     *         children were added
     * @throws Exception in case there is an exception while building the aggregate
     */
    protected ToolsTreeElement buildWorkspaceItemsFolders(ToolsTreeElement treeElement, HttpServletRequest request)
        throws Exception
    {
        // Adds a Checked-Out Items Folder
        CheckedOutItemsWorkspaceID checkedOutItemsWorkspaceID =
            new CheckedOutItemsWorkspaceIDBuilder().createResourceID();
        // Each folder is added and badged before its leaf state is known. If the version control
        // cannot be created, the checked-out folder remains without leaf state and the assigned
        // folder is never added.
        ToolsTreeElement checkedOutItemsFolderElement = createToolsTreeElement(checkedOutItemsWorkspaceID);

        checkedOutItemsFolderElement.addMetaData("nodeType", "TYPE_WS_CO");

        treeElement.addChild(checkedOutItemsFolderElement);
        badgeTreeNode(checkedOutItemsFolderElement, false, request);

        ContentVersionControl vControl = null;

        try {
            vControl = getContentVersionControl();

            // hasWorkingItems fills the working-node cache for each folder. Expanding a folder
            // later reuses that list instead of querying again.
            boolean hasCheckedOutItems = hasWorkingItems("TYPE_WS_CO", vControl, request);

            checkedOutItemsFolderElement.setLeaf(!hasCheckedOutItems);
            checkedOutItemsFolderElement.setExpandOnServer(true);

            TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);

            // The folders have fixed taxonomies, so their expanded and selected state survives
            // across requests.
            checkNodeState(checkedOutItemsFolderElement, tsBean);

            String deepSearchTaxonomy = getDeepSearchTaxonomy(treeElement, request);
            handleChildOfFilteredParent(treeElement, deepSearchTaxonomy,
                                        checkedOutItemsFolderElement, request);

            // Adds an Assigned Items Folder
            AssignedItemsWorkspaceID assignedItemsWorkspaceID =
                new AssignedItemsWorkspaceIDBuilder().createResourceID();

            ToolsTreeElement assignedItemsFolderElement = createToolsTreeElement(assignedItemsWorkspaceID);
            assignedItemsFolderElement.addMetaData("nodeType", "TYPE_WS_ASGN");

            treeElement.addChild(assignedItemsFolderElement);
            badgeTreeNode(assignedItemsFolderElement, false, request);

            boolean hasAssignedItems = hasWorkingItems("TYPE_WS_ASGN", vControl, request);

            assignedItemsFolderElement.setLeaf(!hasAssignedItems);
            assignedItemsFolderElement.setExpandOnServer(true);

            checkNodeState(assignedItemsFolderElement, tsBean);

            handleChildOfFilteredParent(treeElement, deepSearchTaxonomy,
                                        assignedItemsFolderElement, request);
        }
        catch (ControlFactoryException e) {
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            return treeElement;
        }
        finally {
            if (vControl != null) { removeControlFromContext(vControl); }
        }

        return treeElement;
    }  // buildWorkspaceItemsFolders()


    /**
     * builds workspace items:
     * 1. Checked-Out Items (VirtualNode) -> treeNodes
     * 2. Assigned Items (VirtualNode) -> treeNodes
     *
     * @param treeElement The parent tree element to which to add children
     * @param request     The HttpServletRequest
     * @return the parent tree element <code>treeElement</code> to which the
     *         children were added
     * @throws Exception in case there is an exception while building the aggregate
     */
    protected ToolsTreeElement buildWorkspaceItems(ToolsTreeElement treeElement,
                                                   HttpServletRequest request,
                                                   TaxonomyBuilder parentTaxonomy)
            throws Exception
    {
        // The folder's nodeType decides the list: TYPE_WS_CO gives checked-out items, and
        // TYPE_WS_ASGN gives assigned items. Any other type throws before any control is created.
        String parentType = treeElement.getMetaData("nodeType");

        // VirtualNode is not a content node. Retrieve the corresponding content node (via getNodeByUUID() API)
        // when building this treeNode as a Content Node.

        if (!"TYPE_WS_ASGN".equals(parentType) &&
            !"TYPE_WS_CO".equals(parentType)) {

            String msgTemplate =
                ToolsFrameworkUtilities.getMessage("unrecognized.working.item.type.template", request,
                                                   ContentTreeBuilder.class);
            String msg = MessageFormat.format(msgTemplate, parentType);
            throw new ToolsException(msg);
        }

        ContentVersionControl versionControlBean = null;
        ContentNodeControl nodeControlBean = null;
        PagedResult<VirtualNode> myItemsPR = null;
        Iterator<VirtualNode> currentPage = null;

        try {
            versionControlBean = getContentVersionControl();
            nodeControlBean    = getContentNodeControl();

            myItemsPR = setupWorkingNodesPagedResult(parentType, versionControlBean, request);

            // setupWorkingNodesPagedResult can return null only for an unrecognized type, which
            // was rejected above.
            if (myItemsPR == null) {
                return treeElement;
            }

            currentPage = Utilities.getCurrentPage(myItemsPR);

            if (currentPage == null) {
                return treeElement;
            }

            DeepSearchHelper deepSearchHelper =
                new DeepSearchHelper()
            {
                public boolean isDeepSearchNode(Object potentialNode,
                                                String deepSearchTargetNodeId,
                                                String deepSearchTaxonomy,
                                                HttpServletRequest request)
                {
                    boolean found = false;
                    VirtualNode workspaceItem = (VirtualNode)potentialNode;
                    ID workspaceItemId = workspaceItem.getId();
                    String repoName = workspaceItemId.getRepositoryName();
                    String uid = workspaceItemId.getUid();

                    // Workspace items are matched on the composite repository-and-uid id, because
                    // a uid alone does not identify the repository.
                    String workspaceItemTreeNodeId =
                        getWorkspaceItemTreeNodeId(repoName, uid);

                    if (workspaceItemTreeNodeId.equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }

                public Object getNode(ControlBean controlBean,
                                      String nodeId,
                                      String deepSearchTaxonomy,
                                      HttpServletRequest request)
                        throws Exception
                {
                    ContentVersionControl versionControlBean =
                        (ContentVersionControl) controlBean;

                    ContentContext daContext =
                        ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

                    ID deepSearchChildNodeId =
                        ContentTreeBuilder.getNodeIdFromWorkspaceItemTreeNodeId(nodeId);
		
                    return versionControlBean.getVirtualNode(daContext, deepSearchChildNodeId);
                }
            };

            DeepSearchInfo deepSearchInfo =
                deepSearch(treeElement, (ControlBean)versionControlBean,
                           parentTaxonomy.toString(), myItemsPR,
                           deepSearchHelper, request);

            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;

            if ((deepSearchInfo != null) && deepSearchInfo.isDeepSearchEnabled()) {
                currentPage = (Iterator<VirtualNode>) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
            }

            TreeStateBean treeState = TreeStateBean.getTreeStateBean(request);

            String workspaceItemType = null;

            if ("TYPE_WS_ASGN".equals(parentType)) {
                workspaceItemType = "TYPE_WS_ASGN_NODE";
            }
            else if ("TYPE_WS_CO".equals(parentType)) {
                workspaceItemType = "TYPE_WS_CO_NODE";
            }

            if (needToCreatePaginationElement) {
                treeElement.createForwardPaginationElement(myItemsPR);
            }

            ContentContext daContext =
                ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

            while (currentPage.hasNext())
            {
                VirtualNode vNode = currentPage.next();
                ID vNodeID = vNode.getId();

                // Retrieve the corresponding content node to obtain additional information,
                // for example, node id, node name, node path, ...
                Node node = nodeControlBean.getNodeByUUID(daContext, vNodeID);

                // node could be null if this workspace item corresponds to a node
                // that cannot be resolved.
                if (node != null)
                {
                    String repoName = node.getId().getRepositoryName();
                    // The element id is the composite id. The displayed label is the node name, so
                    // two items with the same name stay distinct.
                    String nodeId = getWorkspaceItemTreeNodeId(repoName, vNode.getId().getUid());

                    ContentWorkSpaceRootTaxonomy rootTax = new ContentWorkSpaceRootTaxonomy();
                    Object itemTaxonomy = null;

                    if (workspaceItemType.equals("TYPE_WS_ASGN_NODE")) {
                        AssignedItemsTaxonomy folderTax = new AssignedItemsTaxonomy(rootTax);
                        itemTaxonomy = new AssignedItemTaxonomy(folderTax, repoName, vNode);

                    }
                    else {
                        CheckedOutItemsTaxonomy folderTax = new CheckedOutItemsTaxonomy(rootTax);
                        itemTaxonomy = new CheckedOutItemTaxonomy(folderTax, repoName, vNode);
                    }

                    // Construct the NodeID
                    NodeID nodeID = new NodeIDBuilder().setNodePath(node.getPath()).createResourceID();

                    ToolsTreeElement childElement = new ToolsTreeElement(nodeID, nodeId, node.getName(),
                                                                         (TaxonomyBuilder)itemTaxonomy,
                                                                         "contentNodeSummaryWorkspacePage");

                    // Workspace items are tested and badged as belonging to a managed repository.
                    if (!nodeControlBean.isHierarchyNode(node, true, request)) {
                        childElement.addMetaData("nodeType", "TYPE_CONTENT");
                    }
                    else {
                        childElement.addMetaData("nodeType", "TYPE_HIERARCHY");
                    }

                    childElement.addMetaData("contentRepo", repoName);
                    childElement.addMetaData("contentUid", node.getId().getUid());
                    childElement.addMetaData("nodePath", node.getPath());
                    childElement.addMetaData("wsItemType", workspaceItemType);

                    badgeContentNode(childElement, childElement.getMetaData("nodeType"), node, true, false, daContext);
                    // Workspace items are always leaves and are never expanded on the server.
                    childElement.setLeaf(true);
                    childElement.setExpandOnServer(false);

                    checkNodeState(childElement, treeState);

                    handleChildOfFilteredParent(treeElement, deepSearchTaxonomy, childElement, request);

                    treeElement.addChild(childElement);
                }
            }

            if (needToCreatePaginationElement) {
                treeElement.createAftPaginationElement(myItemsPR);
            }
        }
        catch (IOException e) {
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            return treeElement;
        }
        catch (ClassNotFoundException e) {
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            return treeElement;
        }
        finally {
            if (null != versionControlBean) {
                removeControlFromContext(versionControlBean);
            }
            if (nodeControlBean != null) {
                removeControlFromContext(nodeControlBean);
            }
        }

        return treeElement;
    } // buildWorkspaceItems



    /**
     * Synthesize a workspace item tree node id from the parts provided.  'ID' type
     * resources and their toString() are not sufficient in this case, because they do not contain
     * the repository.
     * @param repoName the repository name
     * @param nodeUid the node uid
     * @return the constructed node id
     */
    public static String getWorkspaceItemTreeNodeId(String repoName, String nodeUid)
    {
        // Builds the composite id read back by getNodeIdFromWorkspaceItemTreeNodeId. For example,
        // repository "repoA" and uid "42" give "repoA__WsNoDe__42". The round trip holds only
        // while neither part contains the delimiter.
        return new StringBuilder(repoName).append(WORKSPACE_ITEM_NODE_ID_DELIMITER).append(nodeUid).toString();
    }



    /**
     * Given a workspace item tree node id constructed by <code>getWorkspaceItemTreeNodeId</code>,
     * create the equivalent ID resource.
     * @param treeNodeId the tree node id
     * @return the ID resource
     */
    public static ID getNodeIdFromWorkspaceItemTreeNodeId(String treeNodeId)
    {
        // The delimiter is used as a regular expression by split(). It has no metacharacters, so
        // it matches literally. Example: "repoA__WsNoDe__42" becomes ID("repoA", "42"). The input
        // must contain the delimiter, or parts[1] is out of range. If the uid itself contains the
        // delimiter, only the text up to its next occurrence is kept.
        String [] parts = treeNodeId.split(WORKSPACE_ITEM_NODE_ID_DELIMITER);

        return new ID(parts[0], parts[1]);
    }



    /**
     * Will set the "Working Nodes" PagedResult in the page flow scoped cache.  If the PagedResult
     * already exists in the cache, simply get the reference to the PagedResult.
     * @param parentType the type, TYPE_WS, TYPE_WS_ASGN or TYPE_WS_CO
     * @param versionControlBean the ContentVersionControl bean
     * @param request the current <code>HttpServletRequest</code>
     * @return the Working Nodes PagedResult
     */
    public static PagedResult<VirtualNode> setupWorkingNodesPagedResult(
        String parentType,
        ContentVersionControl versionControlBean,
        HttpServletRequest request)
      throws RepositoryException
    {
        // Results are cached per folder type and reused on every expansion until they are
        // refreshed or cleared.
        PagedResult<VirtualNode> myItemsPR = getCachedWorkingNodesPagedResult(parentType, request);

        if (myItemsPR == null) {
            myItemsPR = createWorkingNodesPagedResult(parentType, versionControlBean, request);
            setCachedWorkingNodesPagedResult(parentType, myItemsPR, request);
        }
        return myItemsPR;
    }


    /**
     * Will re-set the "Working Nodes" PagedResults in the page flow scoped cache.
     * @param versionControlBean the ContentVersionControl bean
     * @param request the current <code>HttpServletRequest</code>
     */
    public static void refreshWorkingNodesPagedResults(
        ContentVersionControl versionControlBean,
        HttpServletRequest request)
      throws RepositoryException
    {
        // TYPE_WS is passed false, so its cached result, if any, is left unchanged. Only the
        // assigned and checked-out results are rebuilt.
        refreshWorkingNodesPagedResultsForType(
            "TYPE_WS", false, versionControlBean, request);

        refreshWorkingNodesPagedResultsForType(
            "TYPE_WS_ASGN", true, versionControlBean, request);

        refreshWorkingNodesPagedResultsForType(
            "TYPE_WS_CO", true, versionControlBean, request);

        // The bulk-update and version caches are cleared rather than refreshed. They are rebuilt
        // on next use.
        BrowseMyItemsHelper.clearAllCachedBulkUpdatePagedResults(request);

        VersionHelper.clearAllVersionsPagedResults(request);
    }

    /**
     * Will refresh the various components of the PagedResult: UnderlyingCollection, Sort, Filter, PageSize
     * @param type the type of the Working Nodes PagedResult to be refreshed
     * @param createIfNotExist boolean False, nothing is refreshed
     * @param versionControlBean
     * @param request
     * @exception RepositoryException
     */
    private static void refreshWorkingNodesPagedResultsForType(String type, boolean createIfNotExist,
                                                               ContentVersionControl versionControlBean,
                                                               HttpServletRequest request)
      throws RepositoryException
    {
        PagedResult<VirtualNode> currentPR = getCachedWorkingNodesPagedResult(type, request);

        // only refresh a PagedResult that is already cached
        if (currentPR != null && createIfNotExist) {
            FilterMethod currentFilterMethod = null;
            String currentFilterString = null, currentFilterProperty = null;

            int currentPageSize = 10;
            boolean needToRefilterNewPR = false;
            boolean needToSortNewPR = false;
            SortOrder currentSortOrder = null;
            String currentSortProperty = null;
            Locale currentSortLocale = null;

            // Page number and page size are captured before the cached result is cleared. They are
            // then carried over to the rebuilt result.
            int saveCurrentPage = currentPR.getCurrentPageNumber();
            currentPageSize = currentPR.getPageSize();

            // The old entry is removed before the new result is built. If creation throws, the
            // cache is left empty for this type, and the next setupWorkingNodesPagedResult call
            // creates it again.
            clearCachedWorkingNodesPagedResult(type, request);

            // The instanceof checks mean a result without filter or sort support is rebuilt with
            // only its page size and page restored.
            if (currentPR instanceof FilterablePagedResult) {
                currentFilterMethod = ((FilterablePagedResult)currentPR).getFilterMethod();
                if (currentFilterMethod != null
                    && !currentFilterMethod.equals(FilterMethod.UNFILTERED))
                {
                    needToRefilterNewPR = true;
                    currentFilterString = ((FilterablePagedResult)currentPR).getFilterString();
                    currentFilterProperty = ((FilterablePagedResult)currentPR).getFilterProperty();
                }
            }

            if (currentPR instanceof SortablePagedResult) {
                currentSortOrder = ((SortablePagedResult)currentPR).getSortOrder();
                if (currentSortOrder != null
                    && !SortOrder.UNSORTED.equals(currentSortOrder))
                {
                    needToSortNewPR = true;
                    currentSortOrder = ((SortablePagedResult)currentPR).getSortOrder();
                    currentSortProperty = ((SortablePagedResult)currentPR).getSortProperty();
                    currentSortLocale = ((SortablePagedResult)currentPR).getSortLocale();
                }
            }

            // createWorkingNodesPagedResult applies the default name sort first. A saved user sort
            // then replaces it through reSort.
            PagedResult<VirtualNode> newPR =
                createWorkingNodesPagedResult(type, versionControlBean, request);

            if (newPR.getPageSize() != currentPageSize) {
                newPR.resize(currentPageSize);
            }

            if (needToRefilterNewPR) {
                ((FilterablePagedResult)newPR).reFilter(
                    currentFilterMethod, currentFilterString, currentFilterProperty,
                    request.getLocale());
            }

            if (needToSortNewPR) {
                ((SortablePagedResult)newPR).reSort(currentSortOrder, currentSortProperty, currentSortLocale);
            }

            // Initialize the new PR to its desired page before caching it.
            Utilities.initializeToDesiredPage(newPR, saveCurrentPage);
            setCachedWorkingNodesPagedResult(type, newPR, request);
        }
    }


    /**
     * Will clear all content-node related cached "Working Nodes" PagedResults.
     * @param request the current <code>HttpServletRequest</code>
     */
    private static void clearWorkingNodesPagedResults(HttpServletRequest request)
    {
        clearCachedWorkingNodesPagedResult("TYPE_WS", request);
        clearCachedWorkingNodesPagedResult("TYPE_WS_ASGN", request);
        clearCachedWorkingNodesPagedResult("TYPE_WS_CO", request);
        BrowseMyItemsHelper.clearAllCachedBulkUpdatePagedResults(request);
    }


    /**
     * Returns the "Working Nodes" paged result for MyWorkspace, Assigned, or Checked Out items
     * @param parentType the type, TYPE_WS, TYPE_WS_ASGN or TYPE_WS_CO
     * @param versionControlBean the ContentVersionControl bean
     * @param request the current <code>HttpServletRequest</code>
     * @return the assigned, checked-out, or my workspace Working Nodes PagedResult
     */
    public static PagedResult<VirtualNode> createWorkingNodesPagedResult(
        String parentType,
        ContentVersionControl versionControlBean,
        HttpServletRequest request)
      throws RepositoryException
    {
        PagedResult<VirtualNode> workingNodesPR =
            createUnsortedWorkingNodesPagedResult(parentType, versionControlBean);

        // sort
        Locale locale = request.getLocale();
        // New results are sorted ascending by name in the request locale before they are cached.
        sortUsingDefaultSortProperty(workingNodesPR, locale);
        return workingNodesPR;
    }


    public static PagedResult<VirtualNode> createUnsortedWorkingNodesPagedResult(
        String parentType,
        ContentVersionControl versionControlBean)
      throws RepositoryException
    {
        ContentContext daContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        PagedResult<VirtualNode> workingNodesPR = null;

        // Any type other than the three known ones returns null.
        if ("TYPE_WS".equals(parentType)) {
            workingNodesPR = versionControlBean.getWorkingNodes(daContext);
        }
        else if ("TYPE_WS_CO".equals(parentType)) {
            workingNodesPR = versionControlBean.getCheckedOutNodes(daContext);
        }
        else if ("TYPE_WS_ASGN".equals(parentType)) {
            workingNodesPR = versionControlBean.getOnlyAssignedNodes(daContext);
        }

        return workingNodesPR;
    }


    /**
     * Obtains the "Working Nodes" paged result from the page flow scoped cache
     * @param request the current <code>HttpServletRequest</code>
     * @return the Working Nodes PagedResult
     */
    public static PagedResult<VirtualNode> getCachedWorkingNodesPagedResult(String parentType, HttpServletRequest request)
    {
        String key = getWorkingNodesPagedResultKey(parentType, request);
        return PagedResultService.Factory.getInstance().getPagedResult(request, key);
    }



    /**
     * Stores the "Working Nodes" paged result in the page flow scoped cache
     * @param parentType the type, TYPE_WS, TYPE_WS_ASGN or TYPE_WS_CO
     * @param pagedResult the Working Nodes PagedResult to store
     * @param request the current <code>HttpServletRequest</code>
     */
    public static void setCachedWorkingNodesPagedResult(String parentType,
                                                        PagedResult<VirtualNode> pagedResult,
                                                        HttpServletRequest request)
    {
        String key = getWorkingNodesPagedResultKey(parentType, request);
        PagedResultService.Factory.getInstance().setPagedResult(request, key, pagedResult);
    }

    public static void clearCachedWorkingNodesPagedResult(String parentType, HttpServletRequest request)
    {
        String key = getWorkingNodesPagedResultKey(parentType, request);
        PagedResultService.Factory.getInstance().clearPagedResults(request, key);
    }

    /**
     * Gets the key for the "Working Nodes" paged result in the page flow scoped cache.
     * @param parentType the type, TYPE_WS, TYPE_WS_ASGN or TYPE_WS_CO
     * @param request the current <code>HttpServletRequest</code>
     * @return the cache key
     */
    private static String getWorkingNodesPagedResultKey(String parentType, HttpServletRequest request)
    {
        // Examples: "My Workspace", "My Workspace\tAssigned Items" and "My Workspace\tChecked-Out
        // Items". An unrecognized type is reported but still maps to the plain "My Workspace" key.
        StringBuilder key = new StringBuilder("My Workspace");

        if ("TYPE_WS_ASGN".equals(parentType)) {
            key.append("\t").append("Assigned Items");
        }
        else if ("TYPE_WS_CO".equals(parentType)) {
            key.append("\t").append("Checked-Out Items");
        }
        else if (!"TYPE_WS".equals(parentType)) {
            String msgTemplate = ToolsFrameworkUtilities.getMessage("unrecognized.working.item.type.template", request,
                                                                    ContentTreeBuilder.class);
            String msg = MessageFormat.format(msgTemplate, parentType);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
        }

        return key.toString();
    }


    /**
     * builds type nodes. From the repoName encoded in the given parentTaxonomy,
     * it retrieves the types for that repository, and builds the corresponding tree
     * elements.
     *
     * @param treeElement    The parent tree element to which add the children
     * @param request        The HttpServletRequest
     * @param parentTaxonomy The TaxonomyBuilder for the parent tree element
     * @return the parent tree element <code>treeElement</code> to which the
     *         children were added
     * @throws Exception in case there is an exception while building the tree
     */
    protected ToolsTreeElement buildTypeNodes(ToolsTreeElement treeElement,
                                              HttpServletRequest request,
                                              TaxonomyBuilder parentTaxonomy)
            throws Exception
    {
        // fetch repo name
        String repoName = getRepositoryName(parentTaxonomy.toString());

        // A taxonomy under "My Workspace", or one with only one part, has no repository name and
        // is rejected here.
        if (repoName == null) {
            String msgTemplate =
                ToolsFrameworkUtilities.getMessage("null.argument.template", request, ContentTreeBuilder.class);
            String msg = MessageFormat.format(msgTemplate, "repoName");
            throw new IllegalArgumentException(msg);
        }

        ContentTypeControl typeControl = null;

        try {
            typeControl = getContentTypeControl();
            
            ContentContext daContext =
                ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

            // The types list is cached per repository, with a page size of 10, sorted ascending by
            // name.
            PagedResult<ObjectClass> typesPR = setupTypesPagedResult(repoName, typeControl, request);
            Iterator<ObjectClass> currentPage = Utilities.getCurrentPage(typesPR);
            
            if (currentPage == null) {
                return treeElement;
            }

            DeepSearchHelper deepSearchHelper =
                new DeepSearchHelper()
            {
                public boolean isDeepSearchNode(Object potentialNode,
                                                String deepSearchTargetNodeId,
                                                String deepSearchTaxonomy,
                                                HttpServletRequest request)
                {
                    boolean found = false;
                    ObjectClass type = (ObjectClass)potentialNode;

                    // Types are matched for deep search by exact name.
                    if (type.getName().equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }

                public Object getNode(ControlBean controlBean,
                                      String nodeId,
                                      String deepSearchTaxonomy,
                                      HttpServletRequest request)
                        throws Exception
                {
                    ContentTypeControl typeControl = (ContentTypeControl) controlBean;

                    ContentContext daContext = 
                            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

                    return typeControl.getType(daContext, repoName, nodeId);
                }
            };

            DeepSearchInfo deepSearchInfo =
                deepSearch(treeElement, (ControlBean)typeControl,
                           parentTaxonomy.toString(), typesPR,
                           deepSearchHelper, request);

            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            if ((deepSearchInfo != null) && deepSearchInfo.isDeepSearchEnabled()) {
                currentPage = (Iterator<ObjectClass>) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
            }

            TreeStateBean treeState = TreeStateBean.getTreeStateBean(request);

            if (needToCreatePaginationElement) {
                treeElement.createForwardPaginationElement(typesPR);
            }

            // The expanding element must carry a RepositoryInTypeModeFacade. Its resource ID
            // becomes the parent of every type ID.
            RepositoryInTypeModeFacade repositoryFacade =
                treeElement.getResource(RepositoryInTypeModeFacade.class);

            RepositoryInTypeModeID repositoryID =
                repositoryFacade.getResourceID();

            ObjectClass oc = null;

            while (currentPage.hasNext()) {
                oc = currentPage.next();
                
                String typeName = oc.getName();
                String daTax = ContentSecurityHelper.getTaxonomy(oc);
                // Access is checked per type, against that type's own delegated-administration
                // taxonomy.
                boolean hasDeleteAccess = 
                        ContentSecurityHelper.checkCapability(daContext, daTax, "can_delete");
                boolean hasUpdateAccess = 
                        ContentSecurityHelper.checkCapability(daContext, daTax, "can_update");

                TypeID typeID = new TypeIDBuilder().
                    setRepositoryInTypeModeID(repositoryID).
                    setTypeName(typeName).
                    createResourceID();


                ToolsTreeElement childElement = createToolsTreeElement(typeID);

                treeElement.addChild(childElement);
                childElement.addMetaData("nodeDATax", daTax);

                
                // Both rights give the full popup, and one right gives the matching reduced popup.
                // With neither right, no popup is set and the type is display-only.
                if (hasDeleteAccess && hasUpdateAccess) {
                    childElement.setPopupId("popupTypeNode");
                }
                else if (hasDeleteAccess) {
                    childElement.setPopupId("popupTypeDeleteNode");
                }
                else if (hasUpdateAccess) {
                    childElement.setPopupId("popupTypeUpdateNode");
                }

                childElement.addMetaData("contentRepo", repoName);
                    
                boolean hasTypeProperties = oc.hasPropertyDefinitions();
                // A type without property definitions is a leaf and cannot be expanded.
                childElement.setLeaf(!hasTypeProperties);

                checkNodeState(childElement, treeState);

                handleChildOfFilteredParent(treeElement, deepSearchTaxonomy, childElement, request);
            }

            if (needToCreatePaginationElement) {
                treeElement.createAftPaginationElement(typesPR);
            }
        }
        finally {
            if (typeControl != null) {
                removeControlFromContext(typeControl);
            }
        }
        return treeElement;
    }


    /**
     * Will set the types PagedResult in the page flow scoped cache.  If the PagedResult
     * already exists in the cache, simply get the reference to the PagedResult.
     * @param repoName the repository name
     * @param typeControl the ContentTypeControl bean
     * @param request the current <code>HttpServletRequest</code>
     * @return the types PagedResult
     */
    public static PagedResult<ObjectClass> setupTypesPagedResult(
        String repoName,
        ContentTypeControl typeControl,
        HttpServletRequest request)
      throws RepositoryException
    {
        PagedResult<ObjectClass> pagedResult = getCachedTypesPagedResult(repoName, request);

        if (pagedResult == null) {
            pagedResult = createTypesPagedResult(repoName, typeControl, request);
            setCachedTypesPagedResult(repoName, pagedResult, request);
        }

        return pagedResult;
    }


    /**
     * Will refresh the types PagedResult in the page flow scoped cache.
     * @param repoName the repository name
     * @param typeControl the ContentTypeControl bean
     * @param request the current <code>HttpServletRequest</code>
     * @return the types PagedResult
     */
    public static PagedResult<ObjectClass> refreshTypesPagedResult(
        String repoName,
        ContentTypeControl typeControl,
        HttpServletRequest request)
      throws RepositoryException
    {
        PagedResult<ObjectClass> currentPR = getCachedTypesPagedResult(repoName, request);
        FilterMethod currentFilterMethod = null;
        String currentFilterString = null, currentFilterProperty = null;
        int currentPageSize = 10;
        boolean needToRefilterNewPR = false;
        boolean needToSortNewPR = false;
        SortOrder currentSortOrder = null;
        String currentSortProperty = null;
        Locale currentSortLocale = null;

        // Without a cached result, the rebuilt list starts on page 0 with a page size of 10.
        int saveCurrentPage = 0;

        if (currentPR != null) {
            saveCurrentPage = currentPR.getCurrentPageNumber();
            currentPageSize = currentPR.getPageSize();

            clearCachedTypesPagedResult(repoName, request);

            // These casts assume the cached result supports filtering and sorting.
            // createTypesPagedResult must keep returning such a result.
            currentFilterMethod = ((FilterablePagedResult)currentPR).getFilterMethod();
            if (currentFilterMethod != null
                && !currentFilterMethod.equals(FilterMethod.UNFILTERED))
            {
                needToRefilterNewPR = true;
                currentFilterString = ((FilterablePagedResult)currentPR).getFilterString();
                currentFilterProperty = ((FilterablePagedResult)currentPR).getFilterProperty();
            }

            currentSortOrder = ((SortablePagedResult)currentPR).getSortOrder();
            if (currentSortOrder != null
                && !SortOrder.UNSORTED.equals(currentSortOrder))
            {
                needToSortNewPR = true;
                currentSortProperty = ((SortablePagedResult)currentPR).getSortProperty();
                currentSortLocale = ((SortablePagedResult)currentPR).getSortLocale();
            }
        }

        PagedResult<ObjectClass> newPR = createTypesPagedResult(repoName, typeControl, request);

        if (newPR.getPageSize() != currentPageSize) {
            newPR.resize(currentPageSize);
        }

        if (needToRefilterNewPR) {
            ((FilterablePagedResult)newPR).reFilter(
                currentFilterMethod, currentFilterString, currentFilterProperty,
                request.getLocale());
        }

        if (needToSortNewPR) {
            ((SortablePagedResult)newPR).reSort(currentSortOrder, currentSortProperty, currentSortLocale);
        }

        Utilities.initializeToDesiredPage(newPR, saveCurrentPage);

        setCachedTypesPagedResult(repoName, newPR, request);

        return newPR;
    }


    /**
     * Creates the types PagedResult to be stored as part of the page flow scoped cache
     * @param repoName the repository name
     * @param typeControl the ContentTypeControl bean
     * @param request the current <code>HttpServletRequest</code>
     * @return the types PagedResult
     */
    public static PagedResult<ObjectClass> createTypesPagedResult(
        String repoName,
        ContentTypeControl typeControl,
        HttpServletRequest request)
        throws RepositoryException
    {
        /* builds the context */
            ContentContext daContext = 
                ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        // Only types viewable in the delegated-administration context are listed, 10 per page.
        PagedResult<ObjectClass> pr = typeControl.getViewableTypes(daContext, repoName, 10);

        // sort
        Locale locale = request.getLocale();
        sortUsingDefaultSortProperty(pr, locale);

        return pr;
    }


    /**
     * Obtains the types paged result from the page flow scoped cache
     * @param repoName the repository name
     * @param request the current <code>HttpServletRequest</code>
     * @return the types PagedResult
     */
    public static PagedResult<ObjectClass> getCachedTypesPagedResult(String repoName, HttpServletRequest request)
    {
        return PagedResultService.Factory.getInstance().getPagedResult(
            request, getTypesPagedResultKey(repoName));
    }


    /**
     * Stores the types paged result in the page flow scoped cache
     * @param repoName the repository name
     * @param pagedResult the types PagedResult
     * @param request the current <code>HttpServletRequest</code>
     */
    public static void setCachedTypesPagedResult(String repoName, PagedResult<ObjectClass> pagedResult,
                                                 HttpServletRequest request)
    {
        PagedResultService.Factory.getInstance().setPagedResult(
            request, getTypesPagedResultKey(repoName), pagedResult);
    }


    private static void clearCachedTypesPagedResult(String repoName, HttpServletRequest request)
    {
        PagedResultService.Factory.getInstance().clearPagedResults(
            request, getTypesPagedResultKey(repoName));
    }

    /**
     * Gets the key for the types paged result in the page flow scoped cache
     * @param repoName the repository name
     * @return the cache key
     */
    private static String getTypesPagedResultKey(String repoName)
    {
        // Example: repository "repoA" gives "Virtual Content Repository\trepoA".
        return new StringBuilder("Virtual Content Repository").append("\t").append(repoName).toString();
    }

    
    /**
     * builds type properties nodes. From the given parentTaxonomy,
     * it retrieves the properties for that type, and builds the corresponding tree
     * elements.
     *
     * @param treeElement    The parent tree element to which add the children
     * @param request        The HttpServletRequest
     * @param parentTaxonomy The TaxonomyBuilder for the parent tree element
     * @return the parent tree element <code>treeElement</code> to which the
     *         children were added
     * @throws Exception in case there is a problem building the aggregate and its children
     */
    protected ToolsTreeElement buildTypePropertiesNodes(ToolsTreeElement treeElement,
                                                        HttpServletRequest request,
                                                        TaxonomyBuilder parentTaxonomy)
            throws Exception
    {

        String repoName = getRepositoryName(parentTaxonomy.toString());

        if (repoName == null) {
            String msgTemplate =
                ToolsFrameworkUtilities.getMessage("null.argument.template", request, ContentTreeBuilder.class);
            String msg = MessageFormat.format(msgTemplate, "repoName");
            throw new IllegalArgumentException(msg);
        }

        // The type name is the last part of the type element's taxonomy.
        String typeName = getNodeId(parentTaxonomy.toString());

        if (typeName == null) {
            String msgTemplate =
                ToolsFrameworkUtilities.getMessage("null.argument.template", request, ContentTreeBuilder.class);
            String msg = MessageFormat.format(msgTemplate, "typeName");
            throw new IllegalArgumentException(msg);
        }

        String rootTaxonomy = ContentSecurityHelper.getRootTaxonomy(repoName, "type");
        // Example: root taxonomy R and type "Article" give "R\tArticle". This single taxonomy is
        // checked once, and the result applies to every property of the type.
        String typeDATax =  new StringBuilder(rootTaxonomy).
                 append("\t").append(typeName).toString();

        /* builds the context */
        ContentContext daContext = 
                ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        boolean hasUpdateAccess = 
                ContentSecurityHelper.checkCapability(daContext, typeDATax, "can_update");

        
        ContentTypeControl typeControl = null;
        PagedResult<PropertyDefinition> propertiesPagedResult = null;

        try {
            typeControl = getContentTypeControl();
            propertiesPagedResult = setupTypePropertiesPagedResult(repoName, typeName, typeControl, request);
            Iterator<PropertyDefinition> currentPage = Utilities.getCurrentPage(propertiesPagedResult);

            if (currentPage == null) {
                return treeElement;
            }

            DeepSearchHelper deepSearchHelper =
                new DeepSearchHelper()
            {
                public boolean isDeepSearchNode(Object potentialNode,
                                                String deepSearchTargetNodeId,
                                                String deepSearchTaxonomy,
                                                HttpServletRequest request)
                {
                    boolean found = false;
                    PropertyDefinition pd = (PropertyDefinition)potentialNode;
                    String propertyName = pd.getName();

                    if (propertyName.equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }

                public Object getNode(ControlBean controlBean,
                                      String nodeId,
                                      String deepSearchTaxonomy,
                                      HttpServletRequest request)
                        throws RepositoryException
                {
                    ContentContext daContext =
                        ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

                    ObjectClass type =
                        ((ContentTypeControl)controlBean).getType(daContext, repoName, typeName);

                    return type.getPropertyDefinition(nodeId);
                }
            };

            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;

            try {
                DeepSearchInfo deepSearchInfo =
                    deepSearch(treeElement, (ControlBean)typeControl,
                               parentTaxonomy.toString(), propertiesPagedResult,
                               deepSearchHelper, request);

                if ((deepSearchInfo != null) && deepSearchInfo.isDeepSearchEnabled()) {
                    currentPage = (Iterator<PropertyDefinition>) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }
            }
            catch (Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            }

            TreeStateBean treeState = TreeStateBean.getTreeStateBean(request);

            if (needToCreatePaginationElement) {
                treeElement.createForwardPaginationElement(propertiesPagedResult);
            }

            // The expanding element must carry a TypeFacade. Its TypeID becomes the parent of
            // every property ID.
            TypeFacade typeFacade = treeElement.getResource(TypeFacade.class);
            TypeID typeID = typeFacade.getResourceID();
            PropertyDefinition pd = null;

            while (currentPage.hasNext()) {
                pd = currentPage.next();
                String propertyType = null;
                
                // The eight branches cover every combination of multi-valued (M) or single (S)
                // with restricted (R) or unrestricted (U). Within each pair, the primary variant
                // is tested first.
                if (pd.isPrimary() && pd.isMultiValued() && pd.isRestricted()) {
                    propertyType = "TYPE_MR_PRIMARY_PROP";
                }
                else if (pd.isMultiValued() && pd.isRestricted()) {
                    propertyType = "TYPE_MR_PROP";
                }
                else if (pd.isPrimary() && pd.isMultiValued() && !pd.isRestricted()) {
                    propertyType = "TYPE_MU_PRIMARY_PROP";
                }
                else if (pd.isMultiValued() && !pd.isRestricted()) {
                    propertyType = "TYPE_MU_PROP";
                }
                else if (pd.isPrimary() && !pd.isMultiValued() && pd.isRestricted()) {
                    propertyType = "TYPE_SR_PRIMARY_PROP";
                }
                else if (!pd.isMultiValued() && pd.isRestricted()) {
                    propertyType = "TYPE_SR_PROP";
                }
                else if (pd.isPrimary() && !pd.isMultiValued() && !pd.isRestricted()) {
                    propertyType = "TYPE_SU_PRIMARY_PROP";
                }
                else if (!pd.isMultiValued() && !pd.isRestricted()) {
                    propertyType = "TYPE_SU_PROP";
                }
                else {
                    String msgTemplate =
                        ToolsFrameworkUtilities.getMessage("unrecognized.property.type.template", request, ContentTreeBuilder.class);
                    String msg = MessageFormat.format(msgTemplate, Integer.valueOf(pd.getPropertyDefinitionType()));
                    Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
                }

                String newNodeId = pd.getName();

                PropertyDefinitionID propertyDefinitionID =
                    new PropertyDefinitionIDBuilder().
                    setTypeID(typeID).
                    setPropertyName(newNodeId).
                    createResourceID();

                ToolsTreeElement childElement = createToolsTreeElement(propertyDefinitionID);
                
                treeElement.addChild(childElement);
                // Properties carry the type's taxonomy, not one of their own.
                childElement.addMetaData("nodeDATax", typeDATax);
                childElement.addMetaData("nodeType", propertyType);
                badgeTreeNode(childElement, false, request);

                childElement.addMetaData("contentRepo", repoName);
                childElement.addMetaData("contentTypeVal", typeName);

                // The property popup is offered only with update access on the type. Otherwise
                // properties are display-only.
                if (hasUpdateAccess) {
                    childElement.setPopupId("popupPropertyNode");
                }

                checkNodeState(childElement, treeState);

                handleChildOfFilteredParent(treeElement, deepSearchTaxonomy, childElement, request);
            } // while

            if (needToCreatePaginationElement) {
                treeElement.createAftPaginationElement(propertiesPagedResult);
            }
        }
        catch (ControlFactoryException e) {
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            return treeElement;
        }
        finally {
            if (typeControl != null) {
                removeControlFromContext(typeControl);
            }
        }
        return treeElement;
    }  // buildTypePropertiesNodes()


    /**
     * Will set the type properties PagedResult in the page flow scoped cache.  If the PagedResult
     * already exists in the cache, simply get the reference to the PagedResult.
     * @param repoName the repository name
     * @param typeName the type name
     * @param contentTypeControl the ContentTypeControl bean from which to get property definitions
     * @param request the current <code>HttpServletRequest</code>
     * @return the type properties PagedResult
     */
    public static PagedResult<PropertyDefinition> setupTypePropertiesPagedResult(
        String repoName,
        String typeName,
        ContentTypeControl contentTypeControl,
        HttpServletRequest request)
      throws RepositoryException
    {
        // The properties list is cached per repository and type pair.
        PagedResult<PropertyDefinition> pagedResult =
            getCachedTypePropertiesPagedResult(repoName, typeName, request);

        if (pagedResult == null) {
            pagedResult = createTypePropertiesPagedResult(repoName, typeName, contentTypeControl, request);
            setCachedTypePropertiesPagedResult(repoName, typeName, pagedResult, request);
        }

        return pagedResult;
    }


    /**
     * Will re-set the type properties PagedResult in the page flow scoped cache.
     * @param repoName the repository name
     * @param typeName the type name
     * @param contentTypeControl the ContentTypeControl bean from which to get property definitions
     * @param request the current <code>HttpServletRequest</code>
     * @return the type properties PagedResult
     */
    public static PagedResult<PropertyDefinition> refreshTypePropertiesPagedResult(
        String repoName,
        String typeName,
        ContentTypeControl contentTypeControl,
        HttpServletRequest request)
      throws RepositoryException
    {
        PagedResult<PropertyDefinition> currentPR =
            getCachedTypePropertiesPagedResult(repoName, typeName, request);

        FilterMethod currentFilterMethod = null;
        String currentFilterString = null, currentFilterProperty = null;
        int currentPageSize = 10;
        boolean needToRefilterNewPR = false;
        boolean needToSortNewPR = false;
        SortOrder currentSortOrder = null;
        String currentSortProperty = null;
        Locale currentSortLocale = null;
        int saveCurrentPage = 0;

        if (currentPR != null) {
            saveCurrentPage = currentPR.getCurrentPageNumber();
            currentPageSize = currentPR.getPageSize();

            clearCachedTypePropertiesPagedResult(repoName, typeName, request);

            currentFilterMethod = ((FilterablePagedResult)currentPR).getFilterMethod();
            if (currentFilterMethod != null
                && !currentFilterMethod.equals(FilterMethod.UNFILTERED))
            {
                needToRefilterNewPR = true;
                currentFilterString = ((FilterablePagedResult)currentPR).getFilterString();
                currentFilterProperty = ((FilterablePagedResult)currentPR).getFilterProperty();
            }

            currentSortOrder = ((SortablePagedResult)currentPR).getSortOrder();
            if (currentSortOrder != null
                && !SortOrder.UNSORTED.equals(currentSortOrder))
            {
                needToSortNewPR = true;
                currentSortProperty = ((SortablePagedResult)currentPR).getSortProperty();
                currentSortLocale = ((SortablePagedResult)currentPR).getSortLocale();
            }
        }

        PagedResult<PropertyDefinition> newPR =
            createTypePropertiesPagedResult(repoName, typeName, contentTypeControl, request);

        if (newPR.getPageSize() != currentPageSize) {
            newPR.resize(currentPageSize);
        }

        if (needToRefilterNewPR) {
            ((FilterablePagedResult)newPR).reFilter(
                currentFilterMethod, currentFilterString, currentFilterProperty,
                request.getLocale());
        }

        if (needToSortNewPR) {
            ((SortablePagedResult)newPR).reSort(currentSortOrder, currentSortProperty, currentSortLocale);
        }

        // Initialize the new PR to its desired page before caching it.
        Utilities.initializeToDesiredPage(newPR, saveCurrentPage);
        setCachedTypePropertiesPagedResult(repoName, typeName, newPR, request);
        return newPR;
    }

    
    /**
     * Returns the type properties PagedResult
     * @param repoName the repository name
     * @param typeName the type name
     * @param contentTypeControl the contentTypeControl bean from which to retrieve the ObjectClass
     *        and thus get the property definitions.
     * @param request the current <code>HttpServletRequest</code>
     * @return the type properties PagedResult
     * @throws RepositoryException
     */
    public static PagedResult<PropertyDefinition> createTypePropertiesPagedResult(
        final String repoName,
        final String typeName,
        ContentTypeControl contentTypeControl,
        final HttpServletRequest request)
      throws RepositoryException 
    {
        /* builds the context */
        ContentContext daContext = 
                ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        ObjectClass type = contentTypeControl.getType(daContext, repoName, typeName);
        PropertyDefinition[] allDefs = type.getPropertyDefinitions();
        
        // Only the top-level property definitions are shown; nested ones are removed.
        Collection<PropertyDefinition> topLevelDefs = NestedHelper.removeNestedPropertyDefinitions(allDefs);
        
        PagedResult<PropertyDefinition> pr = 
                new ListPagedResult(PropertyDefinition.class, (List)topLevelDefs, 10);
        
        // sort
        Locale locale = request.getLocale();
        sortUsingDefaultSortProperty(pr, locale);

        return pr;
    }


    /**
     * Obtains the type properties paged result from the page flow scoped cache
     * @param repoName the repository name
     * @param typeName the type name
     * @param request the current <code>HttpServletRequest</code>
     * @return the type properties PagedResult
     */
    public static PagedResult<PropertyDefinition> getCachedTypePropertiesPagedResult(
        String repoName,
        String typeName,
        HttpServletRequest request)
    {
        return PagedResultService.Factory.getInstance().
            getPagedResult(request, getTypePropertiesPagedResultKey(repoName, typeName));
    }


    /**
     * Stores the properties paged result in the page flow scoped cache
     * @param repoName the repository name
     * @param typeName the type name
     * @param request the current <code>HttpServletRequest</code>
     */
    public static void setCachedTypePropertiesPagedResult(
        String repoName,
        String typeName,
        PagedResult<PropertyDefinition> pagedResult,
        HttpServletRequest request)
    {
        PagedResultService.Factory.getInstance().setPagedResult(
            request, getTypePropertiesPagedResultKey(repoName, typeName), pagedResult);
    }


    public static void clearCachedTypePropertiesPagedResult(
        String repoName,
        String typeName,
        HttpServletRequest request)
    {
        PagedResultService.Factory.getInstance().clearPagedResults(
            request, getTypePropertiesPagedResultKey(repoName, typeName));
    }


    /**
     * Gets the key for the type properties paged result in the page flow scoped cache
     * @param repoName the repository name
     * @param typeName the type name
     * @return the cache key
     */
    private static String getTypePropertiesPagedResultKey(String repoName, String typeName)
    {
        // Example: repository "repoA" and type "Article" give "Virtual Content
        // Repository\trepoA\tArticle".
        return new StringBuilder("Virtual Content Repository").
            append("\t").append(repoName).
            append("\t").append(typeName).
            toString();
    }


    /**
     * Returns the ContentWorkflowControl bean
     * @return the ContentWorkflowControl bean
     * @throws ControlFactoryException
     */
    public static ContentWorkflowControl getContentWorkflowControl()
        throws ControlFactoryException
    {
        return createControl(ContentWorkflowControl.class);
    }


    /**
     * Returns the ContentRepositoryControl bean
     * @return the ContentRepositoryControl bean
     * @throws ControlFactoryException
     */
    public static ContentRepositoryControl getRepoControl()
        throws ControlFactoryException
    {
        return createControl(ContentRepositoryControl.class);
    }


    /**
     * Returns the ContentVersionControl bean
     * @return the ContentVersionControl bean
     * @throws ControlFactoryException
     */
    public static ContentVersionControl getContentVersionControl()
        throws ControlFactoryException
    {
        return createControl(ContentVersionControl.class);
    }


    /**
     * Returns the ContentNodeControl bean
     * @return the ContentNodeControl bean
     * @throws ControlFactoryException
     */
    public static ContentNodeControl getContentNodeControl()
        throws ControlFactoryException
    {
        return createControl(ContentNodeControl.class);
    }


    /**
     * Returns the ContentTypeControl bean
     * @return the ContentTypeControl bean
     * @throws ControlFactoryException
     */
    public static ContentTypeControl getContentTypeControl()
        throws ControlFactoryException
    {
        return createControl(ContentTypeControl.class);
    }

    /**
     * builds content nodes. From the given parentTaxonomy,
     * it retrieves the children for that node, and builds the corresponding tree
     * elements.
     *
     * @param treeElement  The parent tree element to which to add children
     * @param request      The HttpServletRequest
     * @param parentTaxonomy The TaxonomyBuilder for the parent tree element
     * @return the parent tree element <code>treeElement</code> to which the
     *         children were added
     * @throws Exception in case there is a problem getting to the node needed to build its children
     */
    protected ToolsTreeElement buildContentNodes(ToolsTreeElement treeElement,
                                                 HttpServletRequest request,
                                                 TaxonomyBuilder parentTaxonomy)
            throws Exception
    {
        ContentRepositoryControl repoControl = null;
        ContentNodeControl nodeControlBean = null;
        String parentTaxonomyString = parentTaxonomy.toString();

        try {
            // The parent node is identified by repository name and uid.
            String parentUid = treeElement.getMetaData("contentUid");
            String repositoryName = treeElement.getMetaData("contentRepo");

            ID parentID = new ID();
            parentID.setRepositoryName(repositoryName);

            // Without contentUid the ID names only the repository. This is the case when a
            // repository element is expanded, and the repository's top-level nodes are listed.
            if (parentUid != null) {
              parentID.setUid(parentUid);
            }

            nodeControlBean = getContentNodeControl();
            // The paged result is cached under the parent taxonomy string itself. Two elements
            // with the same taxonomy share one list.
            PagedResult<Node> contentPR = setupContentNodesPagedResult(
                parentTaxonomy.toString(), parentID, nodeControlBean, request);

            if (contentPR == null) {
                return treeElement;
            }

            Iterator currentPage = null;

            try {
                // A runtime repository failure while reading the current page leaves currentPage
                // null. The element then gets no children.
                currentPage = Utilities.getCurrentPage(contentPR);
            }
            catch (RepositoryRuntimeException e) {
                // A failure while reading the current page leaves the node without children.
                ThrowableUtilities.ignored(e);
            }

            if (currentPage == null) {
                return treeElement;
            }

            DeepSearchHelper deepSearchHelper =
                new DeepSearchHelper()
            {
                public boolean isDeepSearchNode(Object potentialNode,
                                                String deepSearchTargetNodeId,
                                                String deepSearchTaxonomy,
                                                HttpServletRequest request)
                {
                    boolean found = false;
                    Node n = (Node) potentialNode;

                    if (n.getName().equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }

                public Object getNode(ControlBean controlBean,
                                      String nodeId,
                                      String deepSearchTaxonomy,
                                      HttpServletRequest request)
                        throws Exception
                {
                    // The deep-search target is found by name under this parent. Example: parent
                    // "Virtual Content Repository\trepoA\tf1" and nodeId "doc" give the path
                    // "/repoA/f1/doc".
                    String deepSearchChildNodeTaxonomy =
                        new StringBuilder(parentTaxonomyString).append("\t").append(nodeId).toString();

                    String deepSearchChildNodePath = getNodePath(deepSearchChildNodeTaxonomy);

                    ContentNodeControl nodeControl = (ContentNodeControl)controlBean;

                    ContentContext daContext =
                        ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

                    return nodeControl.getNode(daContext, deepSearchChildNodePath);
                }
            };

            DeepSearchInfo deepSearchInfo =
                 deepSearch(treeElement, (ControlBean)nodeControlBean,
                            parentTaxonomy.toString(), contentPR,
                            deepSearchHelper, request);

            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;

            if ((deepSearchInfo != null) && deepSearchInfo.isDeepSearchEnabled()) {
                currentPage = deepSearchInfo.getDeepSearchIterator();
                needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
            }

            ContentContext daContext =
                ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

            // Verify whether the node tree item belongs to a managed repository
            repoControl = getRepoControl();

            boolean repoIsManaged =
                repoControl.isRepositoryManaged(daContext, repositoryName);

            // The forward pagination element is added before the children and the aft one after
            // them, so the controls surround the page. Deep search can suppress both.
            if (needToCreatePaginationElement) {
                treeElement.createForwardPaginationElement(contentPR);
            }

            while (currentPage.hasNext()) {

                Node contentNode = (Node) currentPage.next();
                String daTax = ContentSecurityHelper.getTaxonomy(contentNode);

                boolean disableNode = false;
                // Nodes of this class are listed but rendered disabled, and their popup is still
                // chosen from daTax.
                if (contentNode instanceof NodeManagerHelper.DisabledDANode) {
                    disableNode = true;
                }

                // The anonymous parent returns the expanding element's taxonomy string unchanged
                // as its own. NodeTaxonomy extends that string with this node.
                NodeTaxonomy contentNodeTreeTaxonomy =
                    new NodeTaxonomy(
                        new NodeParentTaxonomy(parentTaxonomy) {

                            private static final long serialVersionUID = 1L;

                            @Override
                            public StringBuilder buildTaxonomy() {
                                return new StringBuilder(parentTaxonomy.toString());
                            }

                            @Override
                            public String getLeafTaxonomy() {return null;}
                            }, contentNode);

                ToolsTreeElement childElement = null;

                // Construct the NodeID
                NodeID nodeID = new NodeIDBuilder().setNodePath(contentNode.getPath()).createResourceID();

                // repoIsManaged is fetched once per expansion and passed to every child. It
                // decides both the hierarchy test and the badging path.
                if (!nodeControlBean.isHierarchyNode(contentNode, repoIsManaged, request)) {
                    childElement = new ToolsTreeElement(nodeID, contentNode.getName(), contentNode.getName(),
                                                        contentNodeTreeTaxonomy,
                                                        "contentNodeSummaryPage");
                    childElement.addMetaData("nodeType", "TYPE_CONTENT");
                    // The popup is chosen from the node's delegated-administration taxonomy.
                    // Content and hierarchy nodes start from different base popups.
                    childElement.setPopupId(ContentPopupBuilder.getPopupId("popupContentNode", daTax, daContext));
                    badgeContentNode(childElement, "TYPE_CONTENT", contentNode,
                                     repoIsManaged, disableNode, daContext);

                    if (debug.ON) {
                        debug.out("created node: " + contentNode.getName() + ", with type " +
                                    "TYPE_CONTENT");
                    }
                }
                else {
                    childElement = new ToolsTreeElement(nodeID, contentNode.getName(), contentNode.getName(),
                                                        contentNodeTreeTaxonomy,
                                                        "browseNodesFromHNodePage");
                    childElement.addMetaData("nodeType", "TYPE_HIERARCHY");
                    childElement.setPopupId(ContentPopupBuilder.getPopupId("popupHierarchyNode", daTax, daContext));
                    
                    badgeContentNode(childElement, "TYPE_HIERARCHY", contentNode,
                                     repoIsManaged, disableNode, daContext);

                    if (debug.ON) {
                        debug.out("created node: " + contentNode.getName() + ", with type " +
                                    "TYPE_HIERARCHY");
                    }
                }

                // The repository name is taken from the parent taxonomy rather than from the
                // parent's contentRepo metadata. For a repository element, that metadata is never
                // set in buildRepositories.
                childElement.addMetaData("contentRepo",
                    getRepositoryName(parentTaxonomy.toString()));

                childElement.addMetaData("contentUid",
                                         contentNode.getId().getUid());
                childElement.addMetaData("nodeDATax", daTax);

                // Leaf detection has two paths. If useHasChildren is true, one Node.hasChildren()
                // call is made. Otherwise the child's own children are fetched through the
                // paged-result cache. That fetch costs a repository read per child, but it leaves
                // the child's list cached for when it is expanded.
                boolean useHasChildren =
                    determineUseHasChildren(daContext, repoControl,
                        childElement.getMetaData("contentRepo"));

                if (debug.ON)
                    debug.out("Node["+contentNode.getPath()+"] useHasChildren:"+useHasChildren);

                boolean isLeaf; 
                if (useHasChildren)
                    isLeaf = !contentNode.hasChildren();
                else 
                    isLeaf = !hasContentNodes(childElement.getTaxonomy().toString(), contentNode.getId(), nodeControlBean, request);

                childElement.setLeaf(isLeaf);
                childElement.setExpandOnServer(true);

                // The tree state is re-read for every child, so each checkNodeState sees the
                // latest session value.
                TreeStateBean treeState = TreeStateBean.getTreeStateBean(request);

                checkNodeState(childElement, treeState);

                handleChildOfFilteredParent(treeElement, deepSearchTaxonomy, childElement, request);

                // The child is added only after its leaf and state flags are set. In the other
                // builders, the child is added before its metadata.
                treeElement.addChild(childElement);
            }

            if (needToCreatePaginationElement) {
                treeElement.createAftPaginationElement(contentPR);
            }
        }
        finally {
            if (nodeControlBean != null) {
                removeControlFromContext(nodeControlBean);
            }
            if (repoControl != null) {
                removeControlFromContext(repoControl);
            }
        }
        return treeElement;
    }  // buildContentNodes()


    /**
     * Decides whether Node.hasChildren() is used to determine leaf nodes: first from the
     * system property, then from the repository configuration, then from the repository class.
     */
    private boolean determineUseHasChildren(
        ContentContext daContext, ContentRepositoryControl repoControl, String repoName)
      throws AuthorizationException, NoSuchRepositoryConfigException, RepositoryException
    {
        // The order of precedence is: the system property, then the per-repository configuration
        // property, then the class list. The first one that gives an answer wins. Only the exact
        // string "true" enables hasChildren; "TRUE" or "yes" count as false.
        if (ALWAYS_USE_HAS_CHILDREN != null) { return ALWAYS_USE_HAS_CHILDREN; }

        // This is called once per child element, so the repository configuration is looked up once
        // per node shown.
        IRepositoryConfig repoConfig =
            repoControl.getPublicRepositoryConfig(daContext, repoName);

        if (repoConfig != null) {
            String val = repoConfig.getProperties().getProperty(ALWAYS_USE_HAS_CHILDREN_PROP_NAME);
            if (val != null) {
                return "true".equals(val);
            }
        }

        // A missing configuration, or one without a class name, falls through to false.
        String clName = (repoConfig != null) ? repoConfig.getClassName() : null;
        if (clName != null) {
            for (String s: ALWAYS_USE_HAS_CHILDREN_SPI_CLASSES)
            {
                if (clName.equals(s))
                {
                    return true;
                }
            }
        }

        return false;
    }



    /**
     * Will set the Content Nodes PagedResult in the page flow scoped cache.  If the PagedResult
     * already exists in the cache, simply get the reference to the PagedResult.
     * @param parentElementTaxonomy used as the cache key
     * @param parentID the ID resource of the parent node
     * @param nodeControlBean the ContentNodeControl bean
     * @param request the current <code>HttpServletRequest</code>
     * @return the content nodes PagedResult
     */
    public static PagedResult<Node> setupContentNodesPagedResult(
        String parentElementTaxonomy,
        ID parentID,
        ContentNodeControl nodeControlBean,
        HttpServletRequest request)
      throws RepositoryException
    {
        PagedResult<Node> contentPR = getCachedContentNodesPagedResult(parentElementTaxonomy, request);
        boolean dirtyCache = false;

        if (contentPR == null) {
            ContentContext daContext =
                ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

            contentPR = createContentNodesPagedResult(parentElementTaxonomy, parentID, nodeControlBean, daContext);
            dirtyCache = true;
        }

        // The retired filter is a session-wide flag, not a per-node one. Every content-node paged
        // result is brought into line with it on each access, whether it came from the cache or
        // was just created.
        Boolean filterOutRetiredNodesBool = (Boolean)request.getSession().getAttribute("fltr_retired");
        if (filterOutRetiredNodesBool == null) {
            filterOutRetiredNodesBool = Boolean.FALSE;
        }

        // The paged result must implement FilterablePagedResult, because the casts here are
        // unguarded. Turning the retired filter on replaces any other filter the result carried.
        // Turning it off clears all filtering, because unfilterRetiredNodes resets to UNFILTERED.
        if (contentPR != null) {
            boolean retiredNodesAreFilteredOut = retiredNodesAreFilteredOut((FilterablePagedResult)contentPR);

            // The session flag is compared against the filter currently on the result. dirtyCache
            // becomes true only when one of the two differs, so an unchanged cached result is not
            // written back.
            if (filterOutRetiredNodesBool == true) {

                if (retiredNodesAreFilteredOut == false) {
                    contentPR = filterOutRetiredNodes((FilterablePagedResult)contentPR);
                    dirtyCache = true;
                }
            }           
            else {

                if (retiredNodesAreFilteredOut == true) {
                    contentPR = unfilterRetiredNodes((FilterablePagedResult)contentPR);
                    dirtyCache = true;
                }
            }    
        }

        // A newly created result is stored even when the retired filter did not change it. A
        // cached result is stored again only when its filter was switched.
        if (dirtyCache) {
            setCachedContentNodesPagedResult(parentElementTaxonomy, contentPR, request);
        }

        return contentPR;
    }


    public static PagedResult<Node> refreshContentNodesPagedResult(
        String parentTaxonomy,
        ID parentID,
        ContentNodeControl nodeControlBean,
        HttpServletRequest request)
      throws RepositoryException
    {
        // Without a cached result, the rebuilt list starts on page 0 with a page size of 10.
        PagedResult<Node> currentPR = getCachedContentNodesPagedResult(parentTaxonomy, request);
        FilterMethod currentFilterMethod = null;
        String currentFilterString = null, currentFilterProperty = null;
        int currentPageSize = 10;
        boolean needToRefilterNewPR = false;
        boolean needToSortNewPR = false;
        SortOrder currentSortOrder = null;
        String currentSortProperty = null;
        Locale currentSortLocale = null;

        int saveCurrentPage = 0;

        if (currentPR != null) {
            saveCurrentPage = currentPR.getCurrentPageNumber();
            currentPageSize = currentPR.getPageSize();
            
            // The old entry is removed first, so a failed rebuild leaves no entry. The next setup
            // call then creates one.
            clearCachedContentNodesPagedResult(parentTaxonomy, request);

            // The current filter, including the retired filter, is reapplied to the rebuilt result
            // as it was.
            currentFilterMethod = ((FilterablePagedResult)currentPR).getFilterMethod();
            if (currentFilterMethod != null
                && !currentFilterMethod.equals(FilterMethod.UNFILTERED))
            {
                needToRefilterNewPR = true;
                currentFilterString = ((FilterablePagedResult)currentPR).getFilterString();
                currentFilterProperty = ((FilterablePagedResult)currentPR).getFilterProperty();
            }
            
            currentSortOrder = ((SortablePagedResult)currentPR).getSortOrder();
            if (currentSortOrder != null
                && !SortOrder.UNSORTED.equals(currentSortOrder))
            {
                needToSortNewPR = true;
                currentSortProperty = ((SortablePagedResult)currentPR).getSortProperty();
                currentSortLocale = ((SortablePagedResult)currentPR).getSortLocale();
            }    
        }

        ContentContext daContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        PagedResult<Node> newPR =
            createContentNodesPagedResult(parentTaxonomy, parentID, nodeControlBean, daContext); 

        if (newPR.getPageSize() != currentPageSize) {
            newPR.resize(currentPageSize);
        }

        if (needToRefilterNewPR) {
            ((FilterablePagedResult)newPR).reFilter(
                currentFilterMethod, currentFilterString, currentFilterProperty,
                request.getLocale());
        }

        if (needToSortNewPR) {
            ((SortablePagedResult)newPR).reSort(currentSortOrder, currentSortProperty, currentSortLocale);
        }

        // Initialize the new PR to its desired page before caching it.
        Utilities.initializeToDesiredPage(newPR, saveCurrentPage);
        setCachedContentNodesPagedResult(parentTaxonomy, newPR, request);

        // Whenever a content node PR is refreshed, also clear out Version and Working Nodes PR
        // since the content node could have been deleted.
        clearWorkingNodesPagedResults(request);
        VersionHelper.clearAllVersionsPagedResults(request);

        return newPR;
    }

    
    /**
     * Creates the content nodes PagedResult to be stored as part of the page flow scoped cache
     * @param parentElementTaxonomy the taxonomy of the parent tree element
     * @param parentID the ID resource of the parent node
     * @param nodeControlBean the ContentNodeControl bean
     * @param context the ContentContext
     * @return the content nodes PagedResult
     */
    public static PagedResult<Node> createContentNodesPagedResult(
        String parentElementTaxonomy,
        ID parentID,
        ContentNodeControl nodeControlBean,
        ContentContext context)
        throws RepositoryException
    {
        PagedResult<Node> pr = nodeControlBean.getNodesWithNestedDACheck(context, parentID);


        // Falls back to the thread-bound request when the context carries none. This lets the
        // method work for callers that build the context without a request.
        HttpServletRequest request = context.getRequest();
	if (request == null) {
          request = HttpContext.getRequest();
	}	
        // sort  
        Locale locale = request.getLocale();
        // Content children are sorted through the folder-aware overload. Every other list in this
        // class uses the plain name sort.
        sortUsingDefaultSortProperty(context, parentID, pr, locale);
        
        return pr;
    }
    

    /**
     * Obtains the content nodes paged result from the page flow scoped cache
     * @param parentTaxonomy the taxonomy of the parent tree element, used as the cache key
     * @param request the current <code>HttpServletRequest</code>
     * @return the content nodes PagedResult
     */
    public static PagedResult<Node> getCachedContentNodesPagedResult(
        String parentTaxonomy,
        HttpServletRequest request)
    {
        return PagedResultService.Factory.getInstance().getPagedResult(request, parentTaxonomy);
    }

    
    /**
     * Stores the content nodes paged result in the page flow scoped cache
     * @param parentTaxonomy the taxonomy of the parent tree element, used as the cache key
     * @param pagedResult the content nodes PagedResult
     * @param request the current <code>HttpServletRequest</code>
     */
    public static void setCachedContentNodesPagedResult(
        String parentTaxonomy,
        PagedResult<Node> pagedResult,
        HttpServletRequest request)
    {
        PagedResultService.Factory.getInstance().setPagedResult(request, parentTaxonomy, pagedResult);
    }

    private static void clearCachedContentNodesPagedResult(String parentTaxonomy, HttpServletRequest request)
    {
        PagedResultService.Factory.getInstance().clearPagedResults(request, parentTaxonomy);
    }


    /**
     * Adds the workflow base node.
     *
     * @param treeElement  The parent tree element to which to add the children
     * @param request      The HttpServletRequest
     * @param parentTax The TaxonomyBuilder for the parent tree element
     * @return the parent tree element <code>treeElement</code> to which the
     *         children were added
     * @throws Exception in case there is a problem getting to the node needed to build its children
     */
    protected ToolsTreeElement buildWorkflowsFolder(ToolsTreeElement treeElement,
                                                    HttpServletRequest request,
                                                    TaxonomyBuilder parentTax)
            throws Exception
    {
        String repoName = getRepositoryName(parentTax.toString());
        
        ContentContext daContext = 
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
        String daTax = 
            ContentSecurityHelper.getRootTaxonomy(repoName, "workflow");
        // Create and view are checked against the repository's workflow root taxonomy.
        boolean hasCreateAccess = 
            ContentSecurityHelper.checkCapability(daContext, daTax, "can_create");
        boolean hasViewAccess = 
            ContentSecurityHelper.checkCapability(daContext, daTax, "can_view");
    
        RepositoryInRepoModeID repositoryID =
            new RepositoryInRepoModeIDBuilder().
            setRepositoryName(repoName).
            createResourceID();

        WorkflowsID workflowsID =
            new WorkflowsIDBuilder().
            setRepositoryInRepoModeID(repositoryID).
            createResourceID();

        ToolsTreeElement childElement = createToolsTreeElement(workflowsID);
                
        treeElement.addChild(childElement);

        // Render the node disabled when the user has neither create nor view access.
        if (!hasCreateAccess && !hasViewAccess) {
            childElement.setDisabled(true);
            setTreeIcon(childElement, "wlp-folder-workflow-disabled-16.gif", request);
        }

        // Only create access gives the folder a popup.
        if (hasCreateAccess) {
            childElement.setPopupId("popupWorkflows");
        }
   
        childElement.addMetaData("contentRepo", repoName);
        childElement.addMetaData("nodeDATax", daTax);
 
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        // The folder is always expanded and recorded in the tree state, so its workflows are
        // listed together with the repository.
        childElement.setExpanded(true);
        tsBean.addExpandedNode(childElement.getTaxonomy().toString());
        TreeStateBean.setTreeStateBean(request, tsBean);

        checkNodeState(childElement, tsBean);
 
        String deepSearchTaxonomy = getDeepSearchTaxonomy(treeElement, request);  
        handleChildOfFilteredParent(treeElement, deepSearchTaxonomy, childElement, request);

        return treeElement;
    }  // buildWorkflowsFolder()


    /**
     * Builds the workflows [leaf] nodes.
     *
     * @param treeElement  The parent tree element to which to add the children
     * @param request      The HttpServletRequest   
     * @param parentTax The TaxonomyBuilder for the parent tree element
     * @return the parent tree element <code>treeElement</code> to which the
     *         children were added
     * @throws Exception in case there is a problem getting the workflows needed to build the children
     */
    protected ToolsTreeElement buildWorkflows(ToolsTreeElement treeElement,
                                               HttpServletRequest request,
                                               TaxonomyBuilder parentTax)
            throws Exception
    {
        String repoName = getRepositoryName(parentTax.toString());
            
        ContentWorkflowControl workflowControl = null;

        try {                
            workflowControl = getContentWorkflowControl();
            
            PagedResult<Workflow> workflowsPagedResult =
                setupWorkflowsPagedResult(repoName, workflowControl, request);
            
            if (workflowsPagedResult == null) {
                return treeElement;
            }

            Iterator currentPage = Utilities.getCurrentPage(workflowsPagedResult);

            if (currentPage == null) {
                return treeElement;
            }

            DeepSearchHelper deepSearchHelper =
                new DeepSearchHelper()
            {
                public boolean isDeepSearchNode(Object potentialNode,
                                                String deepSearchTargetNodeId,
                                                String deepSearchTaxonomy,
                                                HttpServletRequest request)
                {
                    boolean found = false;
                    String workflowName = ((Workflow)potentialNode).getName();

                    // Workflows are matched for deep search by exact name.
                    if (workflowName.equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }

                public Object getNode(ControlBean controlBean,
                                      String nodeId,
                                      String deepSearchTaxonomy,
                                      HttpServletRequest request)
                        throws RepositoryException
                {
                    ContentContext daContext =
                    ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
                    return ((ContentWorkflowControl)controlBean).getWorkflow(daContext, repoName, nodeId);
                }
            };

            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;

            try {
                String parentTaxonomy = treeElement.getTaxonomy().toString();

                DeepSearchInfo deepSearchInfo =
                    deepSearch(treeElement, (ControlBean)workflowControl,
                               parentTaxonomy, workflowsPagedResult,
                               deepSearchHelper, request);

                if ((deepSearchInfo != null) && deepSearchInfo.isDeepSearchEnabled()) {
                    currentPage = deepSearchInfo.getDeepSearchIterator();
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }
            }
            catch (Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            }

            TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);

             if (needToCreatePaginationElement) {
                treeElement.createForwardPaginationElement(workflowsPagedResult);
            }

            ContentContext daContext = 
                ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
             
            // The expanding element must carry a WorkflowsFacade. Its repository ID becomes the
            // parent of every workflow ID.
            WorkflowsFacade workflowsFacade = treeElement.getResource(WorkflowsFacade.class);
            RepositoryInRepoModeID repositoryID = workflowsFacade.getRepositoryInRepoModeID();
             
            while (currentPage.hasNext()) {
                Workflow flow = (Workflow)currentPage.next();

                String daTax = ContentSecurityHelper.getTaxonomy(flow);
                boolean deleteAccess = ContentSecurityHelper.checkCapability(daContext, daTax, "can_delete");
                boolean updateAccess = ContentSecurityHelper.checkCapability(daContext, daTax, "can_update");    
                String name = flow.getName();

                WorkflowID workflowID =
                    new WorkflowIDBuilder().
                    setRepositoryInRepoModeID(repositoryID).
                    setWorkflowName(name).
                    createResourceID();

                ToolsTreeElement childElement = createToolsTreeElement(workflowID);
                treeElement.addChild(childElement);

                // Both rights give the full popup, delete alone gives the delete popup, and update
                // alone gives the rename popup. With neither right, no popup is set.
                if (deleteAccess && updateAccess) {
                childElement.setPopupId("popupWorkflowNode");
                }
                else if (deleteAccess) {
                    childElement.setPopupId("popupDeleteWorkflowNode");
                }
                else if (updateAccess) {
                    childElement.setPopupId("popupRenameWorkflowNode");
                }
                    
                childElement.addMetaData("contentRepo", repoName);
                childElement.addMetaData("nodeDATax", daTax);

                checkNodeState(childElement, tsBean);

                handleChildOfFilteredParent(treeElement, deepSearchTaxonomy, childElement, request);
            }
            
            if (needToCreatePaginationElement) {
               treeElement.createAftPaginationElement(workflowsPagedResult);
            }
        }
        catch (ControlFactoryException e) {
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            return treeElement;
        }
        finally {
            if (workflowControl != null) { 
                removeControlFromContext(workflowControl);
            }
        }
  
        return treeElement;
    }  // buildWorkflows()

        
    /** 
     * builds the repository nodes, one for each repository name returned for
     * the given capability check.
     *
     * @param treeElement      The parent tree element to which to add the children
     * @param request          The HttpServletRequest  
     * @param parentTaxonomy   The TaxonomyBuilder for the parent tree element
     * @param check            RepositoryRetrieveCapabilityCheck
     * @return the parent tree element <code>treeElement</code> to which the
     *         children were added
     * @throws ToolsException in case there is a problem building the aggregate and its children
     */
    protected ToolsTreeElement buildRepositories(ToolsTreeElement treeElement,
                                                 HttpServletRequest request,
                                                 TaxonomyBuilder parentTaxonomy, 
                                                 RepositoryRetrieveCapabilityCheck check)
            throws ToolsException
    {
        String treeMode = Utilities.getTreeMode(request);
        ContentRepositoryControl repoControl = null;
        PagedResult<String> repoPR = null;

        try {
            repoControl = getRepoControl();
            repoPR = getRepoNames(repoControl, request, check);

            if (repoPR == null) {
                return treeElement;
            }

            Iterator currentPage = Utilities.getCurrentPage(repoPR);

            if (currentPage == null) {
                return treeElement;
            }

            DeepSearchHelper deepSearchHelper =
                new DeepSearchHelper()
            {
                public boolean isDeepSearchNode(Object potentialNode,
                                                String deepSearchTargetNodeId,
                                                String deepSearchTaxonomy,
                                                HttpServletRequest request)
                {
                    boolean found = false;
                    String repoConfigName = (String)potentialNode;

                    // Repository entries are matched by exact configuration name.
                    if (repoConfigName.equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }

                public Object getNode(ControlBean controlBean,
                                      String nodeId,
                                      String deepSearchTaxonomy,
                                      HttpServletRequest request)
                        throws Exception
                {
                    // Repository entries are plain names, so the "node" found by deep search is
                    // the requested name itself.
                    return nodeId;
                }
            };

            DeepSearchInfo deepSearchInfo =
                deepSearch(treeElement, (ControlBean)repoControl,
                           parentTaxonomy.toString(), repoPR,
                           deepSearchHelper, request);


            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;

            if ((deepSearchInfo != null) && deepSearchInfo.isDeepSearchEnabled()) {
                currentPage = deepSearchInfo.getDeepSearchIterator();
                needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
            }

            TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
            String editorPage = null;
            String repoName = null;
            String daType = null;

            if (treeMode.equals("modeRepo")) {
                editorPage = "repoDetailsPage";
                daType = "repository";
            }
            else if (treeMode.equals("modeContentRepo")) {
                editorPage = "browseNodesFromRepoInContentModePage";
                daType = "content";
            }
            else if (treeMode.equals("modeType")) {
                editorPage = "browseTypesFromRepoPage";
                daType = "type";
            }
            else {
                // Only the three repository-based modes reach here. Any other mode is reported and
                // continues with a null editor page and a null taxonomy type.
                String msgTemplate =
                        ToolsFrameworkUtilities.getMessage("unrecognized.tree.mode.template", request,
                                                            ContentTreeBuilder.class);
                String msg = MessageFormat.format(msgTemplate, treeMode);
                Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
            }

            if (needToCreatePaginationElement) {
                treeElement.createForwardPaginationElement(repoPR);
            }

            while (currentPage.hasNext()) {

                String extraLabelText = null;

                repoName = (String)currentPage.next();

                // Each repository is pinged on every expansion of the root, whether or not its
                // list came from the cache.
                boolean canConnect = pingRepository(repoName, repoControl);

                // An unreachable repository keeps its node, with a "cannot connect" label. The
                // noConn metadata then stops the mode builders from expanding it.
                if (!canConnect) {
                    extraLabelText = ToolsFrameworkUtilities.getMessage("cannot.connect", 
                                                                request, ContentTreeBuilder.class);
                }

                String daTax = 
                    ContentSecurityHelper.getRootTaxonomy(repoName, daType);

                /* builds the context */

                ContentContext daContext = 
                    ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
              
                boolean accessAllowed = false;
                String capability = null;

                try {
                    
                    // Admin role grants access without any capability check. Delegated roles are
                    // asked through DelegationService with the raw taxonomy. All other roles go
                    // through checkCapability.
                    if (ContentSecurityHelper.isAdminRole()) {
                        accessAllowed = true;
                    }
                    else {
                        // Repository mode requires "Can Manage"; content and type modes require
                        // only "can_view".
                        if (treeMode.equals("modeRepo")) {
                            capability = "Can Manage";
                        } else {
                            capability = "can_view";
                        }

                        if (ContentSecurityHelper.isDelegatedSecurityRole(daContext)) {

                            try {
                                accessAllowed = DelegationService.isAccessAllowed
                                    (null, daTax, capability, daContext.getP13nContextHandler());
                            }
                            catch (EntitlementsException ee) {
                                String message = ee.getLocalizedMessage();
                                PortalAdminToolsLogger.repositoryException(message, ee);
                                Utilities.addErrorMessage(request, message);
                                request.setAttribute("exception", ee);
                            }        
                        }
                        else {
                            accessAllowed = ContentSecurityHelper.checkCapability(daContext, daTax, capability);
                        }
                    }
                } catch (RepositoryException e) {
                    String message = e.getLocalizedMessage();
                    PortalAdminToolsLogger.repositoryException(message, e);
                    Utilities.addErrorMessage(request, message);
                    request.setAttribute("exception", e);
                }
                 
                
                ToolsTreeElement childElement = null;
                if (treeMode.equals("modeRepo")) {
                    RepositoryInRepoModeID repositoryID =
                        new RepositoryInRepoModeIDBuilder().
                        setRepositoryName(repoName).
                        createResourceID();

                    childElement = createToolsTreeElement(repositoryID);
                }
                else if (treeMode.equals("modeType")) {
                    RepositoryInTypeModeID repositoryID =
                        new RepositoryInTypeModeIDBuilder().
                        setRepositoryName(repoName).
                        createResourceID();

                    childElement = createToolsTreeElement(repositoryID);
                }
                else {
                    RepositoryID repositoryID =
                        new RepositoryIDBuilder().
                        setRepositoryName(repoName).
                        createResourceID();

                    childElement = createToolsTreeElement(repositoryID);
                }

                treeElement.addChild(childElement);
                childElement.setEditorPage(editorPage);
                
                if (extraLabelText != null) {
                    childElement.setContent(extraLabelText);            
                }

                if (!canConnect) {
                    childElement.addMetaData("noConn", "true");
                }

                badgeTreeNode(childElement, !accessAllowed, request);


                // Only content-repository mode stores the taxonomy and picks a popup. Repository
                // and type modes leave the popup unset here.
                if (!treeMode.equals("modeRepo")) {
                    if (treeMode.equals("modeContentRepo")) {
                        childElement.addMetaData("nodeDATax", daTax);

                        /* The popup depends on type, repository and node-create access */
                        String typeTax = ContentSecurityHelper.getRootTaxonomy(repoName, "type");
                        boolean typeAccess = ContentSecurityHelper.checkCapability(daContext, typeTax, "can_view");

                        String repoTax = ContentSecurityHelper.getRootTaxonomy(repoName, "repository");
                        boolean repositoryAccess = ContentSecurityHelper.checkCapability(daContext, repoTax, "Can Manage");   

                        String contentTax = ContentSecurityHelper.getRootTaxonomy(repoName, "content");
                        boolean createNodeAccess = ContentSecurityHelper.checkCapability(daContext, contentTax, "can_create");    
		                      	
                        // Popups are chosen by access: type view, repository manage, and node
                        // create. The "MinusPaste" variants are used when node create is missing.
                        // Without type view and without repository manage, no popup is set.
                        if (typeAccess && repositoryAccess && createNodeAccess) {
                            childElement.setPopupId("popupRepoInContent");
                        }
                        else if (typeAccess && repositoryAccess && !createNodeAccess) {
                            childElement.setPopupId("popupRepoInContentMinusPaste");
                        }
                        else if (typeAccess && createNodeAccess) {
                            childElement.setPopupId("popupManageTypesRepoInContent");
                        }
                        else if (typeAccess && !createNodeAccess) {
                            childElement.setPopupId("popupManageTypesRepoInContentMinusPaste");
                        }
                        else if (repositoryAccess && createNodeAccess) {
                            childElement.setPopupId("popupManageRepositoryRepoInContent");
                        }
                        else if (repositoryAccess && !createNodeAccess) {
                            childElement.setPopupId("popupManageRepositoryRepoInContentMinusPaste");
                        } 
                    }
                }

                // Every repository is marked expanded and recorded in the tree state. Its children
                // are built on the server on the next render.
                childElement.setLeaf(false);
                childElement.setExpanded(true);
                tsBean.addExpandedNode(childElement.getTaxonomy().toString());
                TreeStateBean.setTreeStateBean(request, tsBean);
                childElement.setExpandOnServer(true);

                checkNodeState(childElement, tsBean);

                handleChildOfFilteredParent(treeElement, deepSearchTaxonomy, childElement, request);
            }

            if (needToCreatePaginationElement) {
                treeElement.createAftPaginationElement(repoPR);
            }
        }
        catch (IOException e) {
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            return treeElement;
        }
        catch (ClassNotFoundException e) {
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            return treeElement;
        }
        catch (Exception e) {
            throw new ToolsException(e);
        }
        finally {
            // Runs even when getRepoControl failed, so it receives a null control in that case.
            removeControlFromContext(repoControl);
        }
        
        return treeElement;
    }  // buildRepositories()


    /**
     * Given an ID or a Node taxonomy, this method extracts the repository name of the
     * ID or the node, which is the second part in the taxonomy. Returns null for
     * workspace taxonomies and for taxonomies with only one part.
     *
     * @param parentTaxonomy  The id or node taxonomy
     * @return String  The repository name of the id or node
     */
    public static String getRepositoryName(String parentTaxonomy)
    {
        String repoName = null;

        // Splits on tab; trailing empty parts are dropped by split(). Example: "Virtual Content
        // Repository\trepoA\tf1" gives "repoA". "My Workspace\t..." gives null, and so does a
        // taxonomy with a single part.
        String[] taxes = parentTaxonomy.split("\t");

        if ((taxes.length > 0) && !(taxes[0].equals("My Workspace")) && taxes.length > 1) {
            repoName = taxes[1];
        }

        return repoName;
    }


    /**
     * Given the taxonomy for a workflow node, this method extracts the workflow name.
     *
     * @param parentTaxonomy The given workflow taxonomy
     * @return the workflow name contained in the given taxonomy
     */
    protected static String getWorkflowName(String parentTaxonomy)
    {
        String name = null;
        // The workflow name is the fourth tab-separated part. Example: "a\tb\tc\td" gives "d".
        // Fewer than four parts gives null.
        String[] taxes = parentTaxonomy.split("\t");

        if (taxes.length > 3) {
            name = taxes[3];
        }

        return name;
    }


    /**
     * Given a taxonomy, this method extracts its last part, e.g. the type name.
     *
     * @param taxonomy  The given taxonomy
     * @return String  The last part of the taxonomy
     */
    protected static String getNodeId(String taxonomy)
    {
        String nodeId = null;
        // Returns the last tab-separated part. Example: "Virtual Content
        // Repository\trepoA\tArticle" gives "Article". The taxonomy must have at least one
        // non-empty part; a string of only tabs splits into an empty array.
        String[] taxes = taxonomy.split("\t");

        nodeId = taxes[taxes.length - 1];

        return nodeId;
    }


    /**
     * Returns the node path for the given tree taxonomy.
     * The node path is built by dropping the first part of the taxonomy
     * and joining the remaining parts with "/".
     *
     * @param treeTaxonomy The tree taxonomy of the node
     * @return the node path
     */
    public static String getNodePath(String treeTaxonomy)
    {
        // The first part, the root label, is dropped and the rest are joined with "/". Example:
        // "Virtual Content Repository\trepoA\tf1\tdoc" gives "/repoA/f1/doc". A single-part
        // taxonomy gives "/".
        String[] taxes = treeTaxonomy.split("\t");

        StringBuffer parentNodePath = new StringBuffer("/");

        for (int i = 1; i < taxes.length; i++) {

            parentNodePath.append(taxes[i]);

            if (i < taxes.length - 1) { parentNodePath.append("/"); }
        }

        return parentNodePath.toString();
    }
    
    
    public static String getSubmitDeepSearchUrlForNode(Node node, HttpServletRequest request) 
        throws ControlFactoryException, RepositoryException
    {
      
        ContentContext contentContext = 
           ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
      
        // The link always targets content-repository mode, whatever the current tree mode.
        String treeMode = "modeContentRepo";
      
        String nodeTaxonomy = getTreeTaxonomy(node.getPath());
  
        
        String repoName = node.getId().getRepositoryName();
        ContentRepositoryControl repoControlBean = null;
        ContentNodeControl nodeControlBean = null;
        String pageLabel = "";
        try {
            repoControlBean = getRepoControl();
            boolean repoIsManaged = repoControlBean.isRepositoryManaged(contentContext, repoName);
            nodeControlBean = getContentNodeControl();
            // The target page depends on the node: hierarchy nodes open the browse page, and
            // content items open the summary page.
            if(nodeControlBean.isHierarchyNode(node, repoIsManaged, request)) {
                pageLabel = "browseNodesFromHNodePage";                
            } else {
                pageLabel = "contentNodeSummaryPage";
            }
        } finally {
            if(repoControlBean != null) {
                removeControlFromContext(repoControlBean);
            } 
            if(nodeControlBean != null) {
                removeControlFromContext(nodeControlBean);
            }
        }
        
        ResourceUrnBuilder<NodeBean> builder = ContentUrnBuilderFactory.getNodeResourceUrn();
        String urn = builder.getUrn(new NodeBean(node, null));
        
        DeepSearchResourceLink link  = new DeepSearchResourceLink();
        link.setResourceUrn(urn);
        link.setTaxonomy(nodeTaxonomy);
        link.setPortalLabel(pageLabel);
        link.setTreeMode(treeMode);
        
        // The link is built against the thread-bound request and response, not against the request
        // passed in.
        String returnUrl = link.generateLink(HttpContext.getRequest(),HttpContext.getResponse());
        return returnUrl;
      
    }
    
    /**
     * This is the reverse of getNodePath for the content root. Example: "/repoA/f1/doc" gives
     * "Virtual Content Repository\trepoA\tf1\tdoc".
     */
    public static String getTreeTaxonomy(String nodePath) 
    {
        StringBuffer treeTaxonomy = new StringBuffer("Virtual Content Repository").append("\t");

        // remove leading /
        String rootlessNodePath = nodePath.replaceFirst("/", "");

        String[] pathElements = rootlessNodePath.split("/");

        for (int i = 0; i < pathElements.length; i++) {

            treeTaxonomy.append(pathElements[i]);

            if (i < pathElements.length - 1) { treeTaxonomy.append("\t"); }
        }

        return treeTaxonomy.toString();
    }



    /**
     * Badging a tree node
     *
     * @param treeElement  ToolsTreeElement
     * @param disableNode  set to disable
     * @param request      The Http Servlet Request
     */
    protected void badgeTreeNode(ToolsTreeElement treeElement,
                                 boolean disableNode,
                                 HttpServletRequest request)
    {
        String smallIconUrl = null;
        String largeIconUrl = null;
        String alt = null;

        if (disableNode) {
            treeElement.setDisabled(true);
        }

        // Without a nodeType, only the disabled flag is applied and no icon or text metadata is
        // set.
        String nodeType = treeElement.getMetaData("nodeType");
        if (nodeType == null) {
            return;
        }
        
        if (nodeType.equals("TYPE_REPO")) {
            String noConnAttributeStr = treeElement.getMetaData("noConn");
            boolean cannotConnect = Boolean.parseBoolean(noConnAttributeStr);

            if (cannotConnect) {
                smallIconUrl = "wlp-repo-error-16.gif";
                largeIconUrl = "wlp-repo-error-24.gif";
                alt = ToolsFrameworkUtilities.getMessage("content.repository.cannot.connect", request,
                                                          ContentTreeBuilder.class);
            }
            else if (disableNode) {
                smallIconUrl = "wlp-repo-disabled-16.gif";
                largeIconUrl = "wlp-repo-disabled-24.gif";
                alt = ToolsFrameworkUtilities.getMessage("content.repository", request,
                                                          ContentTreeBuilder.class);
            }
            else {
                smallIconUrl = "wlp-repo-16.gif";
                largeIconUrl = "wlp-repo-24.gif";
                alt = ToolsFrameworkUtilities.getMessage("content.repository", request,
                                                          ContentTreeBuilder.class);
            }
        }
        else if (nodeType.equals("TYPE_ROOT")) {
            if (disableNode) {
                smallIconUrl = "wlp-virtualrepo-disabled-16.gif";
                largeIconUrl = "wlp-virtualrepo-24.gif";
                alt = ToolsFrameworkUtilities.getMessage("top.level.taxonomy", request,
                                                          ContentTreeBuilder.class);
            }
            else {
                smallIconUrl = "wlp-virtualrepo-disabled-16.gif";
                largeIconUrl = "wlp-virtualrepo-24.gif";
                alt = ToolsFrameworkUtilities.getMessage("top.level.taxonomy", request,
                                                          ContentTreeBuilder.class);
            }
        }
        else if (nodeType.equals("TYPE_WS")) {
            smallIconUrl = "wlp-workspace-16.gif";
            largeIconUrl = "wlp-workspace-24.gif";
            alt = ToolsFrameworkUtilities.getMessage("top.level.taxonomy.workspace", request,
                                                      ContentTreeBuilder.class);
        }
        else if (nodeType.equals("TYPE_WS_CO")) {
            smallIconUrl = "wlp-folder-16.gif";
            largeIconUrl = "wlp-folder-24.gif";
            alt = ToolsFrameworkUtilities.getMessage("checked.out.items.node.label", request,
                                                      ContentTreeBuilder.class);
        }
        else if (nodeType.equals("TYPE_WS_ASGN")) {
            smallIconUrl = "wlp-folder-16.gif";
            largeIconUrl = "wlp-folder-24.gif";
            alt = ToolsFrameworkUtilities.getMessage("assigned.items.node.label", request,
                                                      ContentTreeBuilder.class);
        }
        else if (nodeType.equals("TYPE_MR_PRIMARY_PROP")) {
            smallIconUrl = "wlp-mr-primary-prop-16.gif";
            largeIconUrl = "wlp-mr-primary-prop-24.gif";
            alt = ToolsFrameworkUtilities.getMessage("content.type.mr.primary.prop", request,
                                                      ContentTreeBuilder.class);
        }
        else if (nodeType.equals("TYPE_MR_PROP")) {
            smallIconUrl = "wlp-mr-prop-16.gif";
            largeIconUrl = "wlp-mr-prop-24.gif";
            alt = ToolsFrameworkUtilities.getMessage("content.type.mr.prop", request,
                                                     ContentTreeBuilder.class);
        }
        else if (nodeType.equals("TYPE_MU_PRIMARY_PROP")) {
            smallIconUrl = "wlp-mu-primary-prop-16.gif";
            largeIconUrl = "wlp-mu-primary-prop-24.gif";
            alt = ToolsFrameworkUtilities.getMessage("content.type.mu.primary.prop", request,
                                                     ContentTreeBuilder.class);
        }
        else if (nodeType.equals("TYPE_MU_PROP")) {
            smallIconUrl = "wlp-mu-prop-16.gif";
            largeIconUrl = "wlp-mu-prop-24.gif";
            alt = ToolsFrameworkUtilities.getMessage("content.type.mu.prop", request,
                                                     ContentTreeBuilder.class);
        }
        else if (nodeType.equals("TYPE_SR_PRIMARY_PROP")) {
            smallIconUrl = "wlp-sr-primary-prop-16.gif";
            largeIconUrl = "wlp-sr-primary-prop-24.gif";
            alt = ToolsFrameworkUtilities.getMessage("content.type.sr.primary.prop", request,
                                                     ContentTreeBuilder.class);
        }
        else if (nodeType.equals("TYPE_SR_PROP")) {
            smallIconUrl = "wlp-sr-prop-16.gif";
            largeIconUrl = "wlp-sr-prop-24.gif";
            alt = ToolsFrameworkUtilities.getMessage("content.type.sr.prop", request,
                                                     ContentTreeBuilder.class);
        }
        else if (nodeType.equals("TYPE_SU_PRIMARY_PROP")) {
            smallIconUrl = "wlp-su-primary-prop-16.gif";
            largeIconUrl = "wlp-su-primary-prop-24.gif";
            alt = ToolsFrameworkUtilities.getMessage("content.type.su.primary.prop", request,
                                                     ContentTreeBuilder.class);
        }
        else if (nodeType.equals("TYPE_SU_PROP")) {
            smallIconUrl = "wlp-su-prop-16.gif";
            largeIconUrl = "wlp-su-prop-24.gif";
            alt = ToolsFrameworkUtilities.getMessage("content.type.su.prop", request,
                                                     ContentTreeBuilder.class);
        }
        else {
            // An unrecognized type is reported, and the element still receives null icon and text
            // metadata below.
            String msgTemplate =
                ToolsFrameworkUtilities.getMessage("unrecognized.node.type.template", request,
                                                    ContentTreeBuilder.class);
            String msg = MessageFormat.format(msgTemplate, nodeType);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
        }

        // The tooltip title always repeats the alt text.
        String title = alt;

        setTreeIcon(treeElement, smallIconUrl, request);
        treeElement.addMetaData("alt", alt);
        treeElement.addMetaData("title", title);
        treeElement.addMetaData("lgIconUrl", largeIconUrl);
    }


    /**
     * Badging a tree content node
     *
     * @param treeElement   ToolsTreeElement
     * @param nodeType      The node type
     * @param contentNode   The content node
     * @param repoIsManaged whether the repository is managed
     * @param disableNode   set to disable
     * @param daContext     The ContentContext
     * @throws RepositoryException
     */
    protected void badgeContentNode(ToolsTreeElement treeElement,
                                    String nodeType,
                                    Node contentNode,
                                    boolean repoIsManaged,
                                    boolean disableNode,
                                    ContentContext daContext)
            throws RepositoryException
    {
        String smallIconUrl = null;
        String largeIconUrl = null;
        String alt = null;
        String title = null;

        // The workflow-status setting matters only for managed repositories, which delegate
        // entirely to badgeManagedContentNode. For unmanaged repositories, the setting only adds
        // the retired icon for content items.
        boolean showWorkflowStatusIconsInContentNodeTree =
            getShowWorkflowStatusIconsInContentNodeTree(daContext.getRequest());

        if (showWorkflowStatusIconsInContentNodeTree) {
            if (repoIsManaged) {
                badgeManagedContentNode(treeElement, nodeType, contentNode,
                                        disableNode, daContext);
                return;
            }
            else {
                if (nodeType.equals("TYPE_CONTENT")) {
                    if (disableNode) {
                        smallIconUrl = "wlp-content-disabled-16.gif";
                        largeIconUrl = "wlp-content-disabled-24.gif";
                        alt = ToolsFrameworkUtilities.getMessage("content.item.dis",
                            daContext.getRequest(), ContentTreeBuilder.class);
                    }
                    else {
                        boolean isRetired = contentNode.isRetired();
                        if (isRetired) {
                            smallIconUrl = "wlp-content-retired-16.gif";
                            largeIconUrl = "wlp-content-retired-24.gif";
                            alt = ToolsFrameworkUtilities.getMessage( "content.item.retired",
                                   daContext.getRequest(), 
                                   ContentTreeBuilder.class);
                        }
                        else {
                           smallIconUrl = "wlp-content-16.gif";
                           largeIconUrl = "wlp-content-24.gif";
                           alt = ToolsFrameworkUtilities.getMessage("content.item", 
                               daContext.getRequest(), ContentTreeBuilder.class);
                        }
                    }
                }
                else if (nodeType.equals("TYPE_HIERARCHY")) {
                    if (disableNode) {
                        smallIconUrl = "wlp-folder-disabled-16.gif";
                        largeIconUrl = "wlp-folder-disabled-24.gif";
                        alt = ToolsFrameworkUtilities.getMessage("content.folder.dis", 
                            daContext.getRequest(), ContentTreeBuilder.class);
                    }
                    else {
                       smallIconUrl = "wlp-folder-16.gif";
                       largeIconUrl = "wlp-folder-24.gif";
                       alt = ToolsFrameworkUtilities.getMessage("content.folder", 
                           daContext.getRequest(), ContentTreeBuilder.class);
                    }
                }
                else {
                    String msgTemplate =
                        ToolsFrameworkUtilities.getMessage("unrecognized.node.type.template", 
                        daContext.getRequest(), ContentTreeBuilder.class);
                    String msg = MessageFormat.format(msgTemplate, nodeType);
                    Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), 
                        daContext.getRequest());
                }
            }
        }   
        else { // don't need to pay attention to the workflow status 
            
            if (nodeType.equals("TYPE_CONTENT")) {
                if (disableNode) {
                        smallIconUrl = "wlp-content-disabled-16.gif";
                        largeIconUrl = "wlp-content-disabled-24.gif";
                        alt = ToolsFrameworkUtilities.getMessage("content.item.dis", 
                        daContext.getRequest(), ContentTreeBuilder.class);
                }
                else {
                  smallIconUrl = "wlp-content-16.gif";
                  largeIconUrl = "wlp-content-24.gif";
                  alt = ToolsFrameworkUtilities.getMessage("content.item", 
                      daContext.getRequest(), ContentTreeBuilder.class);
                }        
            }
            else if (nodeType.equals("TYPE_HIERARCHY")) {
               if (disableNode) {
                    smallIconUrl = "wlp-folder-disabled-16.gif";
                    largeIconUrl = "wlp-folder-disabled-24.gif";
                    alt = ToolsFrameworkUtilities.getMessage("content.folder.dis", 
                          daContext.getRequest(), ContentTreeBuilder.class);
               }
               else {
                  smallIconUrl = "wlp-folder-16.gif";
                  largeIconUrl = "wlp-folder-24.gif";
                  alt = ToolsFrameworkUtilities.getMessage("content.folder", 
                        daContext.getRequest(), ContentTreeBuilder.class);
               }
            }
            else {
                String msgTemplate =
                    ToolsFrameworkUtilities.getMessage("unrecognized.node.type.template", 
                    daContext.getRequest(), ContentTreeBuilder.class);
                String msg = MessageFormat.format(msgTemplate, nodeType);
                Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), 
                    daContext.getRequest());
            }

        }   // end don't need to pay attention to workflow status

        title = alt;

        setTreeIcon(treeElement, smallIconUrl, daContext.getRequest());
        treeElement.addMetaData("alt", alt);
        treeElement.addMetaData("title", title);
        treeElement.addMetaData("lgIconUrl", largeIconUrl);

        // The disabled flag is applied after the icon metadata. badgeManagedContentNode sets it
        // itself, which is why that branch returns early.
        if (disableNode) {
            treeElement.setDisabled(true);
        }
    }


    protected void badgeManagedContentNode(ToolsTreeElement treeElement,
                                           String nodeType,
                                           Node contentNode,
                                           boolean disableNode,
                                           ContentContext daContext)
        throws RepositoryException
    {
        String smallIconUrl = null;
        String largeIconUrl = null;
        String alt = null;
        String title = null;
        VirtualNode vNode = null; 
        boolean isLocked = false;
   
        // A disabled node gets the disabled icon straight away. No virtual node is looked up, so
        // neither lock nor workflow status is shown.
        if (disableNode) {
                treeElement.setDisabled(true);
                if (nodeType.equals("TYPE_CONTENT")) {
                    smallIconUrl = "wlp-content-disabled-16.gif";
                    largeIconUrl = "wlp-content-disabled-24.gif";
                    alt = ToolsFrameworkUtilities.getMessage("content.item.dis", 
                          daContext.getRequest(), ContentTreeBuilder.class);
                }
                else if (nodeType.equals("TYPE_HIERARCHY")) {
                    smallIconUrl = "wlp-folder-disabled-16.gif";
                    largeIconUrl = "wlp-folder-disabled-24.gif";
                    alt = ToolsFrameworkUtilities.getMessage("content.folder.dis", 
                          daContext.getRequest(), ContentTreeBuilder.class);    
                } 
                else {
                   String msgTemplate =
                     ToolsFrameworkUtilities.getMessage("unrecognized.node.type.template", 
                    daContext.getRequest(), ContentTreeBuilder.class);
                   String msg = MessageFormat.format(msgTemplate, nodeType);
                   Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), 
                       daContext.getRequest());    
                }
        }
        else {  
          // Try to get the node locked status...
          ContentVersionControl versionControlBean = null;

          // NoSuchNodeException and AuthorizationException leave vNode null and the node unlocked.
          // The node is then badged from its retired and new state only.
          try {
              versionControlBean = getContentVersionControl();
              vNode = versionControlBean.getVirtualNode(daContext, contentNode.getId()); 
              isLocked = vNode.isLocked(); 
          }
          catch (NoSuchNodeException e) {
              ThrowableUtilities.ignored(e);
          }
          catch (AuthorizationException e) {
              ThrowableUtilities.ignored(e);
          }
          catch (ControlFactoryException e) {
              // If the version control cannot be created, this is logged and badging continues as
              // if no virtual node exists.
              PortalAdminToolsLogger.beansInstantiateException(
                ContentVersionControl.class.getName(), e);
          }
          finally {
              if (versionControlBean != null) {
                  removeControlFromContext(versionControlBean);
              }
          }

        }   
        
        
        // vNode is non-null whenever isLocked is true, because isLocked is set only after
        // getVirtualNode returns.
        if (!disableNode && isLocked) {  // yes, we have the status...
          String username = vNode.getAssignedToUser();  
          // This text is shown in place of the date when the current version's date cannot be
          // read.
          String lastModifiedDateString = "Not Authorized";

          try {
              Version version = vNode.getCurrentVersion();
              Date lastModifiedDate = version.getModifiedDate().getTime();
            
              ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(
                daContext.getRequest(), ContentTreeBuilder.class);
      
              // A resource bundle loaded without a language reports an empty locale. In that case
              // the JVM default locale formats the date instead.
              Locale locale = resourceBundle.getLocale();
              if ((locale == null) || (locale.toString().equals(""))) {
                  locale = Locale.getDefault();
              }
              
              // The date is formatted in long style and the time in medium style in that locale.
              DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG,  
                  DateFormat.MEDIUM, locale);
              
              lastModifiedDateString = dateFormat.format(lastModifiedDate);
 
          }
          catch (RepositoryRuntimeException e) {
              ThrowableUtilities.ignored(e);    
          }

          if (nodeType.equals("TYPE_CONTENT") 
                 || nodeType.equals("TYPE_HIERARCHY")) {
              String altTemplate =
                   ToolsFrameworkUtilities.getMessage("content.item.checkedout.template", 
                   daContext.getRequest(), ContentTreeBuilder.class);
              // The template receives the assigned user as {0} and the formatted last-modified
              // date, or "Not Authorized", as {1}.
              alt = MessageFormat.format(altTemplate, username, lastModifiedDateString); 
          }

          if (nodeType.equals("TYPE_CONTENT")) {
              smallIconUrl = "wlp-content-checkedout-16.gif";
              largeIconUrl = "wlp-content-checkedout-24.gif";
          }
          else if (nodeType.equals("TYPE_HIERARCHY")) {
              smallIconUrl = "wlp-folder-checkedout-16.gif";
              largeIconUrl = "wlp-folder-checkedout-24.gif";
          }
          else {
              String msgTemplate =
                   ToolsFrameworkUtilities.getMessage("unrecognized.node.type.template", 
                   daContext.getRequest(), ContentTreeBuilder.class);
              String msg = MessageFormat.format(msgTemplate, nodeType);
              Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), 
                  daContext.getRequest());    
          }
      }
      else if (!disableNode) {    // we don't have the status...
          if (nodeType.equals("TYPE_CONTENT")) {
              boolean isRetired = contentNode.isRetired();
            
              boolean isRejected = false;
             
              if (isRetired) {
                       smallIconUrl = "wlp-content-retired-16.gif";
                       largeIconUrl = "wlp-content-retired-24.gif";
                       alt = ToolsFrameworkUtilities.getMessage("content.item.retired", 
                             daContext.getRequest(), ContentTreeBuilder.class);
              }
              else {        
                 // A node without a virtual node cannot be rejected. Only the retired and new
                 // checks apply to it.
                 if (vNode != null) {
                     Version currentVersion = vNode.getCurrentVersion();

                     // status 3 marks a rejected version
                     if (3 == currentVersion.getStatus()) {
                          isRejected = true;
                     } 
                 }
                 if (isRejected) {
                      smallIconUrl = "wlp-content-rej-16.gif";
                      largeIconUrl = "wlp-content-rej-24.gif";
                      alt = ToolsFrameworkUtilities.getMessage("content.item.rejected", 
                            daContext.getRequest(), ContentTreeBuilder.class);
                 }  
              }

              if (!isRetired && !isRejected) {
                 boolean isNew = false;
                  
                 // isANewContentNode is told whether a virtual node was found. A missing virtual
                 // node is passed in rather than looked up again.
                 boolean hasAVirtualNode = false;
                 
                 if (vNode != null) {
                     hasAVirtualNode = true;
                 }
                 ContentNodeControl nodeControl = null;
                 
                 isNew = false;
   
                 try {
                     nodeControl = getContentNodeControl();

                     isNew = nodeControl.isANewContentNode(
                         daContext, contentNode.getId(), hasAVirtualNode);
                 }
                 catch (ControlFactoryException e) {
                     // If the node control cannot be created, isNew stays false and the plain
                     // content icon is used.
                     PortalAdminToolsLogger.beansInstantiateException(
                       ContentNodeControl.class.getName(), e);
                 }
                 finally {
                     if (nodeControl != null) {
                         removeControlFromContext(nodeControl);
                     }
                 }

        
                 if (isNew) {
                        smallIconUrl = "wlp-content-draft-16.gif";
                        largeIconUrl = "wlp-content-draft-24.gif";
                        alt = ToolsFrameworkUtilities.getMessage("content.item.new", 
                              daContext.getRequest(), ContentTreeBuilder.class);
                 }
                 else {
                        smallIconUrl = "wlp-content-16.gif";
                        largeIconUrl = "wlp-content-24.gif";
                        alt = ToolsFrameworkUtilities.getMessage("content.item", 
                              daContext.getRequest(), ContentTreeBuilder.class);
                 }
              }  // end normal case
          }    
          else if (nodeType.equals("TYPE_HIERARCHY")) {
              smallIconUrl = "wlp-folder-16.gif";
              largeIconUrl = "wlp-folder-24.gif";
              alt = ToolsFrameworkUtilities.getMessage("content.folder", 
                    daContext.getRequest(), ContentTreeBuilder.class);
          }
          else {
              String msgTemplate =
                   ToolsFrameworkUtilities.getMessage("unrecognized.node.type.template", 
                   daContext.getRequest(), ContentTreeBuilder.class);
              String msg = MessageFormat.format(msgTemplate, nodeType);
              Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), 
                  daContext.getRequest());    
          }
          
      }  // end we don't have the status
      
      title = alt;

      setTreeIcon(treeElement, smallIconUrl, daContext.getRequest());
      treeElement.addMetaData("alt", alt);
      treeElement.addMetaData("title", title);
      treeElement.addMetaData("lgIconUrl", largeIconUrl);        
   }


    private static FilterablePagedResult<Node> filterOutRetiredNodes(
        FilterablePagedResult<Node> nodePR)
    {
        // Changes the given result in place and returns the same instance.
        // retiredNodesAreFilteredOut recognises exactly this filter form: EQUALS, property
        // "retired", string "false".
        nodePR.reFilter(FilterMethod.EQUALS, "false", "retired",
                        null);   // locale not needed
        return nodePR;
    }


    private static FilterablePagedResult<Node> unfilterRetiredNodes(
        FilterablePagedResult<Node> nodePR)
    {
        nodePR.reFilter(FilterMethod.UNFILTERED, null, null,
                        null);   // locale not needed
        return nodePR;
    }


    /**
     * Returns true only for the exact filter set by filterOutRetiredNodes. Any other filter,
     * including a user filter on another property, counts as not filtered.
     */
    private static boolean retiredNodesAreFilteredOut(
        FilterablePagedResult<Node> nodePR)
    {
        boolean retiredNodesAreFilteredOut = false;

        FilterMethod filterMethod = nodePR.getFilterMethod();

        if (FilterMethod.EQUALS.equals(filterMethod)) {
            String filterProperty = nodePR.getFilterProperty();
            String filterString = nodePR.getFilterString();

            if ("retired".equals(filterProperty) && "false".equals(filterString)) {
                retiredNodesAreFilteredOut = true;
            }
        }

        return retiredNodesAreFilteredOut;
    }


    /*
     * Determines if the currently selected tree item will have to be deselected
     * due to a tree filtering change.  For content mode, we will check the filter
     * flag remembered for content node filtering and compare it against the retired
     * state of the currently selected node.  If the filter flag implies that retired
     * items should be filtered out and the selected node is retired, it needs to
     * be deselected.
     *
     * Returns true if the selected node will have to be deselected; false otherwise;
     */
    public boolean prepareToFilterTree(HttpServletRequest request)
        throws ToolsException
    {
        // Returns true only in content-repository mode, and only when retired filtering is on and
        // the selected node is retired. In every other mode it returns false without reading the
        // tree state.
        boolean willRemoveSelectedNode = false;

        String treeMode = Utilities.getTreeMode(request);

        if("modeContentRepo".equals(treeMode)) {
            // The session flag is updated from the request first. The check below then uses the
            // new filter setting rather than the previous one.
            handleContentNodeFilterFlags(request);

            Boolean filterOutRetiredNodes =
                (Boolean)request.getSession().getAttribute("fltr_retired");

            if (filterOutRetiredNodes == null) {
                filterOutRetiredNodes = false;
            }

            if (filterOutRetiredNodes) {
                TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
                String selectedNodeTaxonomy = tsBean.getSelectedTaxonomy();

                if (selectedNodeTaxonomy != null) {
                    String[] taxes = selectedNodeTaxonomy.split("\t");

                    // Three or more parts means the selection is a node below a repository: root,
                    // repository, node. Example: "Virtual Content Repository\trepoA\tdoc" maps to
                    // "/repoA/doc". A selected root or repository is never deselected.
                    if (taxes.length >= 3) {
                        String selectedNodePath = getNodePath(selectedNodeTaxonomy);

                        ContentContext daContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
                        ContentNodeControl nodeControlBean = null;

                        try {
                            nodeControlBean = getContentNodeControl();

                            Node node = nodeControlBean.getNode(daContext, selectedNodePath);

                            if (node.isRetired()) {
                                willRemoveSelectedNode = true;
                            }
                        }
                        catch (RepositoryException e) {
                            // Repository and control-creation failures are wrapped in
                            // ToolsException, so the caller cannot tell them apart by type.
                            throw new ToolsException(e);
                        }    
                        catch (ControlFactoryException e) {
                            throw new ToolsException(e);
                        }    
                        finally {
                            if (nodeControlBean  != null) {
                                removeControlFromContext(nodeControlBean);
                            }
                        }
                    }
                }
            }
        }

        return willRemoveSelectedNode;
    }


    /**
     * Each parameter is read from the scoped request first, then from the outer request. This lets
     * the flags reach this builder whether they were posted to the scoped page flow or to the
     * enclosing page.
     */
    private static void handleContentNodeFilterFlags(HttpServletRequest request)
    {
        String resetFilterFlagsStr = request.getParameter("reset_node_fltrs");

        if (resetFilterFlagsStr == null) {
            HttpServletRequest outerRequest = ScopedServletUtils.getOuterRequest(request);
            resetFilterFlagsStr = outerRequest.getParameter("reset_node_fltrs");
        }

        // Boolean.parseBoolean ignores case and treats null as false. Flags change only when
        // reset_node_fltrs is "true" in some case.
        boolean resetFilterFlags = Boolean.parseBoolean(resetFilterFlagsStr);

        if (resetFilterFlags) {
            String filterOutRetiredNodesStr = request.getParameter("fltr_retired");

            if (filterOutRetiredNodesStr == null) {
                HttpServletRequest outerRequest = ScopedServletUtils.getOuterRequest(request);
                filterOutRetiredNodesStr = outerRequest.getParameter("fltr_retired");
            }

            // When the reset is requested but fltr_retired is missing, the flag resolves to false.
            // That turns retired filtering off.
            boolean filterOutRetiredNodes = Boolean.parseBoolean(filterOutRetiredNodesStr);

            HttpSession session = request.getSession();

            Boolean origFilterOutRetiredNodesBool =
                (Boolean)session.getAttribute("fltr_retired");

            if (origFilterOutRetiredNodesBool == null) {
                origFilterOutRetiredNodesBool = Boolean.FALSE;
            }

            // The primitive is compared with the unboxed session value. The attribute is written
            // only when the value actually changes.
            if (filterOutRetiredNodes != origFilterOutRetiredNodesBool) {
                session.setAttribute("fltr_retired", filterOutRetiredNodes);
            }
        }
    }

    /**
     * The result is kept per builder instance for every later request. The editor selected on the
     * first call therefore decides it.
     */
    private boolean getShowWorkflowStatusIconsInContentNodeTree(HttpServletRequest request)
    {
        if(_showWorkflowStatusIconsInContentNodeTree == null) { 
            String editorName = Utilities.getSelectedEditorName(request);
            Editor editor = null;
            try {
                editor = 
                        EditorService.Factory.getInstance(request.getSession().getServletContext()).getEditor(editorName);
            } catch (EditorServiceException e) {
                // ignore
                ThrowableUtilities.ignored(e);
            }
            
            if (null != editor) {            
                Parameter[] editorParameters = editor.getParameter().toArray(new Parameter[0]);            
                for (Parameter param: editorParameters) {                
                    if ("showWorkflowStatusIconsInContentNodeTree".equals (param.getName())) {
                        _showWorkflowStatusIconsInContentNodeTree = Boolean.valueOf(param.getValue());
                        break;
                    }
                }
            }
        }

        return Boolean.TRUE.equals(_showWorkflowStatusIconsInContentNodeTree);
    }

    /**
     * Returns a set of the property names corresponding to the node image
     * constants defined in {@code ContentConstants}.
     * @return a set of names of a subset of {@code ContentConstants#ICON_*}
     * @see #buildNodeImageNames(String, Class[]) 
     */
    @Override
    protected Set<String> getNodeImageNames()
    {
        // The pattern accepts constant names beginning with ICON_, optionally preceded by HEADER_.
        // Example: "HEADER_ICON_X" and "ICON_X" match, and "X_ICON" does not.
        return buildNodeImageNames ("(?:HEADER_)?ICON_.+", new Class<?>[] { ContentConstants.class});
    }


    /**
     * Pings the given repository.
     * @param repoName the repository name
     * @param repoControl the ContentRepositoryControl bean
     * @return true if the repository answered with status 0
     */
    protected boolean pingRepository(String repoName, ContentRepositoryControl repoControl)
    {
        boolean pingSuccessful = false;

        try {
            // Only status 0 counts as reachable. Any exception is reported as unexpected and also
            // counts as unreachable.
            int status = repoControl.pingRepository(repoName);

            if (0 == status) {
                pingSuccessful = true;
            }
        }
        catch (NoSuchRepositoryConfigException e) {
            ThrowableUtilities.unexpected(e);
        }
        catch (RepositoryException e) {
            ThrowableUtilities.unexpected(e);
        }
        catch (Exception e) {
            ThrowableUtilities.unexpected(e);
        }

        return pingSuccessful;
    }


    /**
     * Will set the repository names PagedResult in the page flow scoped cache.  If the PagedResult
     * already exists in the cache, simply get the reference to the PagedResult.
     * @param repoControl the ContentRepositoryControl bean
     * @param request the current <code>HttpServletRequest</code>
     * @param check which retrieval capability a repository must have to be listed
     * @return the repository names PagedResult
     */
    public static PagedResult<String> getRepoNames(ContentRepositoryControl repoControl,
                                                   HttpServletRequest request,
                                                   RepositoryRetrieveCapabilityCheck check)
        throws RepositoryException
    {
        // The cache key is the same for all three capability checks. The session keeps, under the
        // same name, the check that built the entry: a NODE or TYPE check rebuilds an entry built by
        // another check, while NONE reuses whatever entry is cached.
        String key = getReposPagedResultKey();
        PagedResult<String> pagedResult = PagedResultService.Factory.getInstance().getPagedResult(request, key);

        // The check argument is validated only after the cache lookup. A null check throws even
        // when a list is already cached.
        if (check == null) {
            String msgTemplate =
                ToolsFrameworkUtilities.getMessage("null.argument.template", request, ContentTreeBuilder.class);
            String msg = MessageFormat.format(msgTemplate, "check");
            throw new IllegalArgumentException(msg);
        }

        if (check != RepositoryRetrieveCapabilityCheck.NONE && check != request.getSession().getAttribute(key)) {
            pagedResult = null;
        }

        if (pagedResult == null) {
            ContentContext daContext =
                ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

            List<String> repoNames = new ArrayList<String>();
            List<String> repoNamesTemp = repoControl.getRepositoryNames(daContext);

            // NODE keeps repositories that allow node retrieval, and TYPE keeps those that allow
            // type retrieval. NONE keeps every name, through the default branch.
            for (String repoName : repoNamesTemp) {
                switch (check) {
                    case NODE: {
                        NodeCapabilityCheck nodeCapabilityCheck = NodeCapabilityCheck.getInstance();
                        if (nodeCapabilityCheck.getRetrieval(repoName)) {
                            repoNames.add(repoName);
                        }
                        break;
                    }
                    case TYPE: {
                        TypeCapabilityCheck typeCapabilityCheck = TypeCapabilityCheck.getInstance();
                        if (typeCapabilityCheck.getRetrieval(repoName)) {
                            repoNames.add(repoName);
                        }
                        break;
                    }
                    default: {
                        repoNames.add(repoName);
                        break;
                    }
                }
            }

            // The filtered names are wrapped in a list-backed paged result with a page size of 10,
            // then sorted ascending by name in the request locale.
            pagedResult = new ListPagedResult(String.class, repoNames, 10);

            // sort
            Locale locale = request.getLocale();
            sortUsingDefaultSortProperty(pagedResult, locale);

            PagedResultService.Factory.getInstance().setPagedResult(request, key, pagedResult);
            request.getSession().setAttribute(key, check);
        }

        return pagedResult;
    }


    /**
     * Will refresh the repository names PagedResult in the page flow scoped cache.
     * @param repoControl the ContentRepositoryControl bean
     * @param request the current <code>HttpServletRequest</code>
     * @return the repository names PagedResult
     */
    public static PagedResult<String> refreshReposPagedResult(
        ContentRepositoryControl repoControl,
        HttpServletRequest request)
      throws RepositoryException
    {
        PagedResult<String> currentPR = getCachedRepoNamesPagedResult(request);
        FilterMethod currentFilterMethod = null;
        String currentFilterString = null, currentFilterProperty = null;
        int currentPageSize = 10;
        boolean needToRefilterNewPR = false;
        boolean needToSortNewPR = false;
        SortOrder currentSortOrder = null;
        String currentSortProperty = null;
        Locale currentSortLocale = null;

        int saveCurrentPage = 0;

        if (currentPR != null) {
            saveCurrentPage = currentPR.getCurrentPageNumber();
            currentPageSize = currentPR.getPageSize();

            clearCachedReposPagedResult(request);

            currentFilterMethod = ((FilterablePagedResult)currentPR).getFilterMethod();
            if (currentFilterMethod != null
                && !currentFilterMethod.equals(FilterMethod.UNFILTERED))
            {
                needToRefilterNewPR = true;
                currentFilterString = ((FilterablePagedResult)currentPR).getFilterString();
                currentFilterProperty = ((FilterablePagedResult)currentPR).getFilterProperty();
            }

            currentSortOrder = ((SortablePagedResult)currentPR).getSortOrder();
            if (currentSortOrder != null
                && !SortOrder.UNSORTED.equals(currentSortOrder))
            {
                needToSortNewPR = true;
                currentSortProperty = ((SortablePagedResult)currentPR).getSortProperty();
                currentSortLocale = ((SortablePagedResult)currentPR).getSortLocale();
            }
        }

        // The rebuilt list comes from createRepoNamesPagedResult, which applies no capability
        // check. After a refresh, every repository name is listed whichever check built the
        // original.
        PagedResult<String> newPR = createRepoNamesPagedResult(repoControl, request);

        if (newPR.getPageSize() != currentPageSize) {
            newPR.resize(currentPageSize);
        }

        if (needToRefilterNewPR) {
            ((FilterablePagedResult)newPR).reFilter(
                currentFilterMethod, currentFilterString, currentFilterProperty,
                request.getLocale());
        }

        if (needToSortNewPR) {
            ((SortablePagedResult)newPR).reSort(currentSortOrder, currentSortProperty, currentSortLocale);
        }

        Utilities.initializeToDesiredPage(newPR, saveCurrentPage);

        setCachedRepoNamesPagedResult(newPR, request);

        return newPR;
    }


    /**
     * Creates the repository names PagedResult to be stored as part of the page flow scoped cache
     * @param repoControl the ContentRepositoryControl bean
     * @param request the current <code>HttpServletRequest</code>
     * @return the repository names PagedResult
     */
    public static PagedResult<String> createRepoNamesPagedResult(
        ContentRepositoryControl repoControl,
        HttpServletRequest request)
      throws RepositoryException
    {
        ContentContext daContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        PagedResult<String> pr = repoControl.getRepositoryNames(daContext, 10);

        // sort
        Locale locale = request.getLocale();
        sortUsingDefaultSortProperty(pr, locale);

        return pr;
    }


    public static PagedResult<String> getCachedRepoNamesPagedResult(HttpServletRequest request)
    {
        String key = getReposPagedResultKey();
        return PagedResultService.Factory.getInstance().getPagedResult(request, key);
    }


    public static void setCachedRepoNamesPagedResult(PagedResult<String> pagedResult,
                                                     HttpServletRequest request)
    {
        String key = getReposPagedResultKey();
        PagedResultService.Factory.getInstance().setPagedResult(request, key, pagedResult);
    }


    private static void clearCachedReposPagedResult(HttpServletRequest request)
    {
        String key = getReposPagedResultKey();
        PagedResultService.Factory.getInstance().clearPagedResults(request, key);
    }


    private static String getReposPagedResultKey()
    {
        return "Virtual Content Repository";
    }


    /**
     * Will set the workflows PagedResult in the page flow scoped cache.  If the PagedResult
     * already exists in the cache, simply get the reference to the PagedResult.
     * @param repoName the repository name
     * @param workflowControl the ContentWorkflowControl bean
     * @param request the current <code>HttpServletRequest</code>
     * @return the workflows PagedResult
     */
    public static PagedResult<Workflow> setupWorkflowsPagedResult(
        String repoName,
        ContentWorkflowControl workflowControl,
        HttpServletRequest request)
      throws RepositoryException
    {
        PagedResult<Workflow> wfPagedResult = getCachedWorkflowsPagedResult(repoName, request);

        if (wfPagedResult == null) {
            wfPagedResult = createWorkflowsPagedResult(repoName, workflowControl, request);
            setCachedWorkflowsPagedResult(repoName, wfPagedResult, request);
        }

        return wfPagedResult;
    }


    /**
     * Will refresh the workflows PagedResult in the page flow scoped cache.
     * @param repoName the repository name
     * @param workflowControl the ContentWorkflowControl bean
     * @param request the current <code>HttpServletRequest</code>
     * @return the workflows PagedResult
     */
    public static PagedResult<Workflow> refreshWorkflowsPagedResult(
        String repoName,
        ContentWorkflowControl workflowControl,
        HttpServletRequest request)
      throws RepositoryException
    {
        PagedResult<Workflow> currentPR = getCachedWorkflowsPagedResult(repoName, request);
        FilterMethod currentFilterMethod = null;
        String currentFilterString = null, currentFilterProperty = null;
        int currentPageSize = 10;
        boolean needToRefilterNewPR = false;
        boolean needToSortNewPR = false;
        SortOrder currentSortOrder = null;
        String currentSortProperty = null;
        Locale currentSortLocale = null;

        int saveCurrentPage = 0;

        if (currentPR != null) {
            saveCurrentPage = currentPR.getCurrentPageNumber();
            currentPageSize = currentPR.getPageSize();

            clearCachedWorkflowsPagedResult(repoName, request);

            currentFilterMethod = ((FilterablePagedResult)currentPR).getFilterMethod();
            if (currentFilterMethod != null
                && !currentFilterMethod.equals(FilterMethod.UNFILTERED))
            {
                needToRefilterNewPR = true;
                currentFilterString = ((FilterablePagedResult)currentPR).getFilterString();
                currentFilterProperty = ((FilterablePagedResult)currentPR).getFilterProperty();
            }

            currentSortOrder = ((SortablePagedResult)currentPR).getSortOrder();
            if (currentSortOrder != null
                && !SortOrder.UNSORTED.equals(currentSortOrder))
            {
                needToSortNewPR = true;
                currentSortProperty = ((SortablePagedResult)currentPR).getSortProperty();
                currentSortLocale = ((SortablePagedResult)currentPR).getSortLocale();
            }
        }

        PagedResult<Workflow> newPR = createWorkflowsPagedResult(repoName, workflowControl, request);

        if (newPR.getPageSize() != currentPageSize) {
            newPR.resize(currentPageSize);
        }

        if (needToRefilterNewPR) {
            ((FilterablePagedResult)newPR).reFilter(
                currentFilterMethod, currentFilterString, currentFilterProperty,
                request.getLocale());
        }

        if (needToSortNewPR) {
            ((SortablePagedResult)newPR).reSort(currentSortOrder, currentSortProperty, currentSortLocale);
        }

        Utilities.initializeToDesiredPage(newPR, saveCurrentPage);

        setCachedWorkflowsPagedResult(repoName, newPR, request);

        return newPR;
    }


    /**
     * Creates the workflows PagedResult to be stored as part of the page flow scoped cache
     * @param repoName the repository name
     * @param workflowControl the ContentWorkflowControl bean
     * @param request the current <code>HttpServletRequest</code>
     * @return the workflows PagedResult
     */
    public static PagedResult<Workflow> createWorkflowsPagedResult(
        String repoName,
        ContentWorkflowControl workflowControl,
        HttpServletRequest request)
      throws RepositoryException
    {
        ContentContext daContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        // All workflows of the repository are listed, 10 per page, sorted ascending by name.
        PagedResult<Workflow> pr = workflowControl.getAllWorkflows(daContext, repoName, 10);

        // sort
        Locale locale = request.getLocale();
        sortUsingDefaultSortProperty(pr, locale);

        return pr;
    }


    public static PagedResult<Workflow> getCachedWorkflowsPagedResult(String repoName, HttpServletRequest request)
    {
        return PagedResultService.Factory.getInstance().getPagedResult(
            request, getWorkflowsPagedResultKey(repoName));
    }


    public static void setCachedWorkflowsPagedResult(String repoName,
                                                     PagedResult<Workflow> wfPagedResult,
                                                     HttpServletRequest request)
    {
        PagedResultService.Factory.getInstance().setPagedResult(
            request, getWorkflowsPagedResultKey(repoName), wfPagedResult);
    }


    public static void clearCachedWorkflowsPagedResult(String repoName, HttpServletRequest request)
    {
        PagedResultService.Factory.getInstance().clearPagedResults(
            request, getWorkflowsPagedResultKey(repoName));
    }


    private static String getWorkflowsPagedResultKey(String repoName)
    {
        // Example: repository "repoA" gives "Virtual Content Repository\trepoA\tWorkflows".
        return new StringBuilder("Virtual Content Repository").
            append("\t").append(repoName).
            append("\t").append("Workflows").
            toString();
    }


    private boolean hasContentNodes(String parentTaxonomy, ID parentID, ContentNodeControl control,
                                    HttpServletRequest request)
        throws RepositoryException
    {
        boolean hasContentNodes = false;

        // This goes through the cache, so the list it fetches is the one later shown when the node
        // is expanded. The current retired filter is applied before emptiness is tested.
        PagedResult<Node> pr = setupContentNodesPagedResult(parentTaxonomy, parentID, control, request);

        if (!Utilities.isEmpty(pr)) {
            hasContentNodes = true;
        }

        return hasContentNodes;
    }


    private boolean hasWorkingItems(String type, ContentVersionControl vControl, HttpServletRequest request)
        throws RepositoryException
    {
        boolean hasWorkingItems = false;

        // Same caching as hasContentNodes: the fetched list serves the folder's later expansion.
        PagedResult<VirtualNode> pr = setupWorkingNodesPagedResult(type, vControl, request);

        if (!Utilities.isEmpty(pr)) {
            hasWorkingItems = true;
        }

        return hasWorkingItems;
    }


    /**
     * Sorts the PagedResult ascending by name, if it is sortable.
     */
    private static void sortUsingDefaultSortProperty(PagedResult pr, Locale locale)
    {
        // Results that are not sortable are left in their natural order.
        if (pr instanceof SortablePagedResult) {
            SortablePagedResult spr = (SortablePagedResult)pr;
            spr.reSort(SortOrder.ASCENDING, "name", locale);
        }
    }


    /**
     * Sorts the children of a folder by the folder's view property, or ascending by name
     * when the parent is a repository or the folder has no view property.
     */
    private static void sortUsingDefaultSortProperty(ContentContext context, ID parentId,
                                                     PagedResult pr, Locale locale)
        throws RepositoryException
    {
        String sortByName = "name";
        SortOrder order = SortOrder.ASCENDING;

        // A parent ID without a uid is a repository root, which has no folder view property, so
        // the sort is ascending by name. For a folder, its view property, if set, names the sort.
        if (!StringUtilities.isNullOrEmpty(parentId.getUid())) {
            String folderViewProperty = ContentHelper.getViewPropertyValueForFolder(context, parentId);

            if (!StringUtilities.isNullOrEmpty(folderViewProperty)) {
                sortByName = folderViewProperty;
                Folder.Choice choice = Folder.Choice.getChoice(sortByName);

                // ORDERED_POSITION clears order and locale, so the sort follows the stored
                // positions. MODIFIED_DATE and NODE_NAME map to their sort names, keep ascending
                // order and keep the locale. Any other choice sorts ascending by the raw view
                // property value.
                switch (choice) {
                    case ORDERED_POSITION:
                        order = null;
                        locale = null;
                        sortByName = choice.getSortName();
                        break;
                    case MODIFIED_DATE:
                    case NODE_NAME:
                        sortByName = choice.getSortName();
                        break;
                    default:
                        break;
                }
            }
        }

        // This cast is unguarded, unlike the two-argument overload. The result from
        // getNodesWithNestedDACheck must be sortable.
        SortablePagedResult spr = (SortablePagedResult)pr;
        spr.reSort(order, sortByName, locale);
    }
}
