package com.bea.jsptools.portal;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.patterns.tree.XmlHttpBuilder;
import com.bea.jsptools.portal.helpers.PortalResourceCountHelper;
import com.bea.jsptools.portal.urn.PortalUrnBuilderFactory;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.ToolsResourceLink;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.util.DesktopType;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.taxonomy.portal.BookInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopDefinitionTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalsTaxonomy;
import com.bea.portal.tools.portal.book.BookID;
import com.bea.portal.tools.portal.book.BookIDBuilder;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionID;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionIDBuilder;
import com.bea.portal.tools.portal.portal.PortalsID;
import com.bea.portal.tools.portal.portal.PortalsIDBuilder;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Builds the portal branches of the admin tree: the portals folder, the desktops under a portal,
 * and the primary book of a desktop. Each node is added only if the user may manage it or a
 * delegation policy exists on it; in the second case it is shown disabled.
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.portal.PortalTreeBuilder")
public class PortalTreeBuilder extends AbstractTreeBuilder implements
        XmlHttpBuilder {

    /**
     * Web application name passed to every access check and control lookup in this class.
     */
    private String webApp;
    private PortalResourceCountHelper countHelper;
    
    /**
     * A helper method that allows you to return a deep-search call-back for any Portlet Definition.
     */
    public static String getPortletDefinitionSubmitDeepSearchCall(int portletDefId, String portletTitle) {
        // Resolves to the portlet library taxonomy constant; the page label below works out to
        // "portalPortletDefDetails".
        String taxonomy = new StringBuilder(PortalConstants.TAX_LIB_PORTLETS).toString();
        String pageLabel =  new StringBuilder("portalPortletDef").append("Details").toString();
        ResourceUrnBuilder<Integer> urnBuilder = PortalUrnBuilderFactory.getPortletDefinitionIdWrapperUrnBuilder();
        String urn = urnBuilder.getUrn(portletDefId);
        ToolsResourceLink link = getToolsResourceLink(urn, taxonomy, pageLabel, portletDefId, portletTitle);
        // Request and response come from HttpContext rather than parameters, so this is meant to
        // be called while a request is being served.
        String url = link.generateLink(HttpContext.getRequest(), HttpContext.getResponse());
        return url;
    }
    
    /**
     * The node id is stored as the decimal string of the integer, e.g. 42 becomes "42".
     */
    private static ToolsResourceLink getToolsResourceLink(String urn, String taxonomy, String pageLabel, int nodeId, String nodeTitle) {
        ToolsResourceLink link = new ToolsResourceLink();
        link.setNodeId(String.valueOf(nodeId));
        link.setTitle(nodeTitle);
        link.setResourceUrn(urn);
        link.setTaxonomy(taxonomy);
        link.setPortalLabel(pageLabel);
        return link;
    }
    
    private void buildPortalsNode(ToolsTreeElement parentElement, TreeStateBean tsBean, HttpServletRequest request) {
        
        // Fixed id, so only one portals folder node exists under the root.
        String childNodeId = "portal";

        PortalRootTaxonomy parentTaxonomy = (PortalRootTaxonomy)parentElement.getTaxonomyBuilder();
        PortalsTaxonomy childNodeTax = new PortalsTaxonomy(parentTaxonomy);
        
        PortalsIDBuilder pidb = new PortalsIDBuilder();
        PortalsID portalsID = pidb.createResourceID();
        
        // The management policy is checked first; a policy lookup is made only when that fails,
        // and it only decides whether a disabled node is shown.
        boolean hasAdminAccess = DelegationUtility.isAccessAllowed(childNodeTax.toString(), "Can Manage", this.webApp, request);
        boolean policyOnNode = false;
        if (!hasAdminAccess) {
            policyOnNode = DelegationUtility.policyExistsOnNode(childNodeTax.toString(), request);
        }
        
        // With neither management rights nor a policy the node is left out entirely, along with
        // everything below it.
        if (hasAdminAccess || policyOnNode) {
        
            ToolsTreeElement childElement = new ToolsTreeElement(portalsID, childNodeId, getMessage(request, "portalNode"), childNodeTax, "portalPortalBook");
            parentElement.addChild(childElement);
            childElement.setPopupId("popupPortalCat");
            
            if (hasAdminAccess) {
                setTreeIcon(childElement, "wlp-folder-portal-16.gif", request);
                childElement.addMetaData("lgIconUrl", "wlp-folder-portal-24.gif");
                childElement.addMetaData("alt", getMessage(request, "portalsNodeType"));
                childElement.addMetaData("title", getMessage(request, "portalsNodeType"));
                
            } else {
                setTreeIcon(childElement, "wlp-folder-portal-disabled-16.gif", request);
                childElement.addMetaData("lgIconUrl", "wlp-folder-portal-disabled-24.gif");
                childElement.addMetaData("alt", getMessage(request, "portalsNodeTypeDis"));
                childElement.addMetaData("title", getMessage(request, "portalsNodeTypeDis"));
                childElement.setDisabled(true);
            }
            
            // An expandable node is made only when at least one portal definition exists. With
            // zero, the leaf and expand settings stay as the element was created.
            int count = countHelper.getPortalDefinitionCount(this.webApp, request.getLocale(), request);
            
            if (count > 0) {
                childElement.setLeaf(false);
                childElement.setExpandOnServer(true);
            }
            
            childElement.addMetaData("resourceType", "PortalPortals");
            
            // Runs after all metadata is set so the saved open or selected state applies to the
            // finished node.
            checkNodeState(childElement, tsBean);
            
            String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
            handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, childElement, request);
        }
    }
    
    /**
     * Prefix match against the library template roots; the taxonomy must not be null.
     */
    private boolean isGlobalTemplateTaxonomy(String taxonomy) {
        boolean isGlobalCommunityTemplate = taxonomy.startsWith(PortalConstants.TAX_LIB_TEMPLATES_COMMUNITY);
        boolean isGlobalDesktopTemplate = taxonomy.startsWith(PortalConstants.TAX_LIB_TEMPLATES_DESKTOP);
        return isGlobalCommunityTemplate || isGlobalDesktopTemplate;
    }
    
    /**
     * Create a tree node representing the primary book of the desktop
     * represented by <code>parentElement</code>.
     * 
     * @param parentElement
     * @param tsBean
     */
    private void buildPrimaryBook(ToolsTreeElement parentElement, TreeStateBean tsBean, HttpServletRequest request) {
        // Checked only when assertions are enabled; without them a null parent fails on the next
        // call.
        assert parentElement != null : "parent cannot be null";

        DesktopDefinitionControl desktopControl = null;
        
        ResourceID resourceID = parentElement.getResourceID();
        DesktopPath desktopPath = PortalUtilities.getDesktopPath(resourceID);
        PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
        ResourceContext context = getResourceContext(request);
        
        // Without both paths the desktop view cannot be looked up, so no book node is added.
        if (desktopPath == null || portalPath == null) {
            return;
        }
                
        try {
            desktopControl = getDesktopControl();
            DesktopView dView = desktopControl.getDesktopView(this.webApp, portalPath, desktopPath, context);
            BookView bView = dView.getBookView();

            // The book instance id doubles as the tree node id, e.g. id 7 gives "7".
            String childNodeId = "" + bView.getBookInstanceId().getId();

            DesktopTaxonomy parentTaxonomy = (DesktopTaxonomy)parentElement.getTaxonomyBuilder();
            BookInstanceTaxonomy childNodeTax = new BookInstanceTaxonomy(parentTaxonomy, bView.getBookInstanceId());
            
            boolean hasAdminAccess = DelegationUtility.isAccessAllowed(childNodeTax, "Can Manage", this.webApp, request);
            boolean policyOnNode = false;
            if (!hasAdminAccess) {
                policyOnNode = DelegationUtility.policyExistsOnNode(childNodeTax, request);
            }
            
            if (hasAdminAccess || policyOnNode) {
            
                BookIDBuilder bidb = new BookIDBuilder();
                bidb.setBookInstanceId(bView.getBookInstanceId());
                // Marks this as the desktop's primary book. The portal and desktop paths below tie
                // the ID to this desktop.
                bidb.setPrimary(true);
                setUpDesktopParentedResourceIDBuilder(bidb, portalPath.getPath(), desktopPath.getPath(), request);
                
                BookID bookInstID = bidb.createResourceID();
                ToolsTreeElement childElement = new ToolsTreeElement(bookInstID, childNodeId, bView.getTitle(), childNodeTax, "portalBookInstDetails");
                parentElement.addChild(childElement);
                
                if (hasAdminAccess) {
                    setTreeIcon(childElement, "wlp-book-16.gif", request);
                    childElement.addMetaData("lgIconUrl", "wlp-book-24.gif");
                    childElement.addMetaData("alt", getMessage(request, "bookNodeType"));
                    childElement.addMetaData("title", getMessage(request, "bookNodeType"));
                    
                } else {
                    setTreeIcon(childElement, "wlp-book-disabled-16.gif", request);
                    childElement.addMetaData("lgIconUrl", "wlp-book-disabled-24.gif");
                    childElement.addMetaData("alt", getMessage(request, "bookNodeTypeDis"));
                    childElement.addMetaData("title", getMessage(request, "bookNodeTypeDis"));
                    childElement.setDisabled(true);
                }

                // The book is expandable only if it holds sub-books or pages, e.g. 0 books and 3
                // pages gives 3, so it can be opened.
                int count = bView.getBookCount() + bView.getPageCount();
                if (count > 0) {
                    childElement.setLeaf(false);
                    childElement.setExpandOnServer(true);
                }

                childElement.addMetaData("type", "BK");
                childElement.addMetaData("resourceType", "PortalBookInstance");
                childElement.addMetaData("resourceDefinitionLabel", bView.getBookDefinition().getDefinitionLabel());
                childElement.addMetaData("resourceInstanceLabel", bView.getBookDefinition().getDefinitionLabel());
                // Tab-separated portal path then desktop path, e.g. "sales\thome".
                childElement.addMetaData("desktopId", portalPath.getPath() + "\t" + desktopPath.getPath());
                
                checkNodeState(childElement, tsBean);
                
                String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
                handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, childElement, request);
            }
        } catch (ControlFactoryException e) {
            // A control that cannot be created is reported as unexpected and logged; no child node
            // is added.
            ThrowableUtilities.unexpected(e);
            PortalAdminToolsLogger.beansInstantiateException(DesktopDefinitionControl.class.getName(), e);
            return;
        } catch (ToolsException e) {
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources(parentElement.getNodeId(), e);
            return;
        } finally {
            // Runs on every exit path. desktopControl is still null if getDesktopControl threw.
            removeControlFromContext(desktopControl);
        }
    }

    /**
     * Joins five parts with tabs: TAX_PORTAL, portal path, "portalTemplates", type, node id. For
     * portal "sales", node "12" and desktop templates this gives TAX_PORTAL +
     * "\tsales\tportalTemplates\tportalDesk_templates\t12". A null argument is appended as the
     * text "null".
     */
    public final static String getTemplateTaxonomy(String portalPath, String nodeId, String type) {
        StringBuilder taxonomy = new StringBuilder().append(PortalConstants.TAX_PORTAL)
            .append("\t")
            .append(portalPath)
            .append("\t")
            .append("portalTemplates")
            .append("\t")
            .append(type)
            .append("\t")
            .append(nodeId);
        return taxonomy.toString();
    }
    
    public final static String getCommunityTemplateTaxonomy(String portalPath, String nodeId) {
        return getTemplateTaxonomy(portalPath, nodeId, "portalComm_templates");
    }
    
    public final static String getDesktopTemplateTaxonomy(String portalPath, String nodeId) {
        return getTemplateTaxonomy(portalPath, nodeId, "portalDesk_templates");
    }
    
    /**
     * Add any desktops for the portal at the tree node <code>parent</code>.
     * 
     * @param parent
     */
    @SuppressWarnings("unchecked")
    private void buildDesktops(ToolsTreeElement parent, boolean didStaticDeepSearch, TreeStateBean tsBean, HttpServletRequest request) {
        assert parent != null : "parent node cannot be null";

        DesktopDefinitionControl desktopControl = null;
        PortalTaxonomy parentTaxonomy = (PortalTaxonomy)parent.getTaxonomyBuilder();
        String parentTaxonomyString = parentTaxonomy.toString();

        ResourceID resourceID = parent.getResourceID();
        PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
        
        ResourceContext resourceContext = getResourceContext(request);

        try {
            desktopControl = getDesktopControl();

            PagedResultService prService = PagedResultService.Factory.getInstance();

            // The paged result is kept under the parent's taxonomy string. A fetch happens only
            // when nothing is stored yet.
            PagedResult<DesktopDefinition> desktopsPR = prService.getPagedResult(request, parentTaxonomyString);

            if (desktopsPR == null) {
                // we need to fetch the data

                DesktopSearchCriteria criteria = new DesktopSearchCriteria(this.webApp);
                // Only normal desktops of this one portal, ten per page.
                criteria.setDesktopType(DesktopType.DesktopTypeValue.NORMAL);
                criteria.setPortalPaths(new PortalPath[] { portalPath });
                desktopsPR = desktopControl.getDesktopDefinitions(10, criteria, resourceContext);
                // Stored under the same key read above, so the next lookup with this key finds it
                // and does not query again.
                prService.setPagedResult(request, parentTaxonomyString, desktopsPR);
            }

            // add elements
            Iterator<DesktopDefinition> currentPage = Utilities.getCurrentPage(desktopsPR);
            // With no current page, neither children nor pagination elements are added.
            if (currentPage == null) {
                return;
            }
            
            // A desktop matches the deep-search target when its desktop taxonomy node id equals
            // the target id.
            DeepSearchHelper deepSearchHelper = new DeepSearchHelper() {
                public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId, String deepSearchTaxonomy, HttpServletRequest request) {
                    boolean found = false;
                    DesktopDefinition desktopDef = (DesktopDefinition)potentialNode;
                    DesktopDefinitionId desktopDefId = desktopDef.getDesktopDefinitionId();
                    String potentialNodeId = DesktopTaxonomy.getDesktopTaxonomyNodeId(desktopDefId, PortalTreeBuilder.this.webApp);
                    if (potentialNodeId.equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }

                public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy, HttpServletRequest request) throws Exception {
                    DesktopDefinitionControl desktopControl = (DesktopDefinitionControl)controlBean;
                    ResourceContext resourceContext = getResourceContext(request);
                    final String webApp = Utilities.getCurrentWebApp(request.getSession ());
                    // Paths come from the parent's resourceID captured from the enclosing method,
                    // and the web app comes from the session.
                    PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
                    DesktopPath desktopPath = PortalUtilities.getDesktopPath(resourceID);
                    return desktopControl.getDesktopDefinition(webApp, portalPath, desktopPath, resourceContext);
                }
            };
            
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true; // default behavior
            
            try {
                // Skipped when the caller has already done a static deep search for this node.
                if (!didStaticDeepSearch) {
                    DeepSearchInfo deepSearchInfo = deepSearch(parent, (ControlBean) desktopControl, parent.getTaxonomy().toString(), desktopsPR, deepSearchHelper, request);
                    if (deepSearchInfo != null && deepSearchInfo.isDeepSearchEnabled()) {
                        // The deep-search iterator replaces the normal page. This unchecked cast
                        // is why the method suppresses warnings.
                        currentPage = (Iterator<DesktopDefinition>) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                        needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                        deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                    }
                }
            } catch (Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            }
            
            // The forward and aft pagination elements share one flag, so they are either both
            // added or both left out around the children.
            if (needToCreatePaginationElement) {
                parent.createForwardPaginationElement(desktopsPR);
            }
            
            while (currentPage.hasNext()) {
                DesktopDefinition def = currentPage.next();

                DesktopDefinitionId defId = def.getDesktopDefinitionId();
                DesktopPath dpath = defId.getDesktopPath();
                String nodeId = dpath.getPath();
                // Built per desktop from the parent portal taxonomy; the same object drives the
                // access check and the node.
                DesktopDefinitionTaxonomy taxonomy = new DesktopDefinitionTaxonomy(parentTaxonomy, defId, this.webApp);
                
                boolean hasAdminAccess = DelegationUtility.isAccessAllowed(taxonomy, "Can Manage", this.webApp, request);
                boolean policyOnNode = false;
                if (!hasAdminAccess) {
                    policyOnNode = DelegationUtility.policyExistsOnNode(taxonomy.toString(), request);
                }
                
                if (hasAdminAccess || policyOnNode) {
    
                    String nodeLabel = def.getLocalizationResource().getTitle();
                    
                    String editorPage = new StringBuffer("portalDesktopsBook").append("Details").toString();
        
                    DesktopDefinitionIDBuilder didb = new DesktopDefinitionIDBuilder();
                    didb.setDesktopDefinitionId(defId);
                    DesktopDefinitionID desktopDefID = didb.createResourceID();
                    
                    ToolsTreeElement childElement = new ToolsTreeElement(desktopDefID, nodeId, nodeLabel, taxonomy, editorPage);
                    parent.addChild(childElement);
                    
                    childElement.addMetaData("type", "D");
                    
                    if (hasAdminAccess) {
                        setTreeIcon(childElement, "wlp-desktop-16.gif", request);
                        childElement.addMetaData("lgIconUrl", "wlp-desktop-24.gif");
                        childElement.addMetaData("alt", getMessage(request, "desktopNodeType"));
                        childElement.addMetaData("title", getMessage(request, "desktopNodeType"));
                        
                    } else {
                        setTreeIcon(childElement, "wlp-desktop-disabled-16.gif", request);
                        childElement.addMetaData("lgIconUrl", "wlp-desktop-disabled-24.gif");
                        childElement.addMetaData("alt", getMessage(request, "desktopNodeTypeDis"));
                        childElement.addMetaData("title", getMessage(request, "desktopNodeTypeDis"));
                        childElement.setDisabled(true);
                    }
        
                    // Desktops are always expandable, unlike the portals folder and the book,
                    // which check a count first.
                    childElement.setLeaf(false);
                    childElement.setExpandOnServer(true);
                    
                    childElement.addMetaData("resourceType", "PortalDesktopDefinition");
                    // Same tab-separated portal and desktop key as on book nodes.
                    childElement.addMetaData("desktopId", portalPath.getPath() + "\t" + dpath.getPath());
                    
                    checkNodeState(childElement, tsBean);
                    
                    handleChildOfFilteredParent(parent, deepSearchTaxonomy, childElement, request);
                }
            }
            
            if (needToCreatePaginationElement) {
                parent.createAftPaginationElement(desktopsPR);
            }
        } catch (ControlFactoryException e) {
            ThrowableUtilities.unexpected(e);
            PortalAdminToolsLogger.beansInstantiateException(DesktopDefinitionControl.class.getName(), e);
            return;
        } catch (ToolsException e) {
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources(parent.getNodeId(), e);
            return;
        } finally {
            removeControlFromContext(desktopControl);
        }
    }
}
