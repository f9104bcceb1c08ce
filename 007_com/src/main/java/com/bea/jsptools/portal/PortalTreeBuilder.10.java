package com.bea.jsptools.portal;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.patterns.tree.XmlHttpBuilder;
import com.bea.jsptools.portal.helpers.PortalResourceCountHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PlaceableView;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.taxonomy.portal.BookInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryBooksTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletCategoriesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PageInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletInstanceTaxonomy;
import com.bea.portal.tools.portal.book.BookDefinitionsID;
import com.bea.portal.tools.portal.book.BookDefinitionsIDBuilder;
import com.bea.portal.tools.portal.book.BookID;
import com.bea.portal.tools.portal.book.BookIDBuilder;
import com.bea.portal.tools.portal.controls.PageInstanceControl;
import com.bea.portal.tools.portal.portlet.PortletCategoriesID;
import com.bea.portal.tools.portal.portlet.PortletCategoriesIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletID;
import com.bea.portal.tools.portal.portlet.PortletIDBuilder;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.util.ObjectUtilities;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Builds portal tree nodes: the books and portlets placed on a page, and the library books and
 * portlet categories nodes. Message keys are read from the bundle named here.
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.portal.PortalTreeBuilder")
public class PortalTreeBuilder extends AbstractTreeBuilder implements XmlHttpBuilder
{
    /**
     * Web application name passed to the access checks, the page view lookup and the count helper.
     */
    private String webApp;

    private PortalResourceCountHelper countHelper;

    /**
     * All debug output below runs only when this instance is switched on.
     */
    private static final Debug DEBUG = Debug.getInstance(PortalTreeBuilder.class);

    /**
     * Adds one tree element per book or portlet view on the current page of a page node. It also
     * adds the pagination elements and applies deep search when one is requested.
     */
    private void buildPlaceableViews(ToolsTreeElement parent,
                                     TreeStateBean bean,
                                     HttpServletRequest request)
    {
        PageInstanceControl pageControl = null;
        // Initialize the contents list
        PagedResult<PlaceableView> placeableViewsPR = null;

        String parentNodeId = parent.getNodeId();
        PageInstanceTaxonomy parentTaxonomy =
                (PageInstanceTaxonomy) parent.getTaxonomyBuilder();
        String parentTaxonomyString = parentTaxonomy.toString();
        ResourceID resourceID = parent.getResourceID();
        PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
        DesktopPath desktopPath = PortalUtilities.getDesktopPath(resourceID);

        try {
            PagedResultService prService = PagedResultService.Factory.getInstance();
            // Node ids of pages are "PG" followed by the page instance id. Any other prefix throws
            // an IllegalArgumentException that none of the catch clauses below handle, so it
            // reaches the caller after the finally block runs.
            if (!parentNodeId.startsWith("PG")) {
                String errorMsg = getMessage(request, "invalidNodeId");
                throw(new IllegalArgumentException(errorMsg));
            }

            // Get info on the parent
            pageControl = getPageInstanceControl();
            PageView pageView = getPageView(resourceID, parentNodeId, pageControl, request);

            // The paged result is cached in the request, keyed by the taxonomy string. The page
            // view is asked for a new result, 10 views per page, only when nothing is cached yet.
            placeableViewsPR =
                    prService.getPagedResult(request, parent.getTaxonomy().toString());
            if (placeableViewsPR == null) {

                placeableViewsPR =
                        pageView.getPagedPlaceableViews(10,
                                                        parent.getTaxonomy().toString());
                // A null result is never cached, so the next request asks the page view again.
                if (placeableViewsPR != null) {
                    prService.setPagedResult(request,
                                             parent.getTaxonomy().toString(),
                                             placeableViewsPR);
                }
            }

            // Get the results from the list as an iterator - only the current page
            Iterator<PlaceableView> currentPage = Utilities.getCurrentPage(placeableViewsPR);
            // With no current page the method returns before any pagination element or child is
            // created. The finally block still releases the control.
            if (currentPage == null) {
                return;
            }

            // Set up the deep search helper object for dealing with nodes
            // that have parents that need to be filtered.
            DeepSearchHelper deepSearchHelper = new DeepSearchHelper() {
                // Builds the node id the tree uses for a book ("BK" plus the instance id) or a
                // portlet ("PT" plus the instance id) and compares it with the target id.
                public boolean isDeepSearchNode(Object potentialNode,
                                                String deepSearchTargetNodeId,
                                                String deepSearchTaxonomy,
                                                HttpServletRequest request)
                {
                    boolean found = false;
                    PlaceableView placeableView = (PlaceableView) potentialNode;

                    // Compute the node id for the potential node
                    String potentialNodeId = null;
                    if (potentialNode instanceof BookView) {
                        BookInstance bookInst =
                                ((BookView) placeableView).getBookInstance();
                        BookInstanceId bookInstId = bookInst.getBookInstanceId();
                        potentialNodeId =
                                new StringBuilder("BK")
                                .append(bookInstId.getId()).toString();
                    } else if (potentialNode instanceof PortletView) {
                        PortletInstance portletInst =
                                ((PortletView) placeableView).getPortletInstance();
                        PortletInstanceId portletInstId = portletInst.getPortletInstanceId();
                        potentialNodeId =
                                new StringBuilder("PT")
                                        .append(portletInstId.getId()).toString();
                    } else {
                        // Unknown kind of placeable view
                        String msgTemplate =
                                getMessage(request, "unrecognizedPlaceableView");
                        String msg = MessageFormat.format(msgTemplate,
                                                          potentialNode.getClass().getName());
                        Utilities.reportErrorAndLogStackTrace(msg,
                                                              new ToolsException(msg),
                                                              request);
                    }

                    // See if the node ids match
                    if (potentialNodeId.equals(deepSearchTargetNodeId)) {
                        found = true;
                    }

                    return(found);
                }

                // Turns a node id back into a view on the parent page. Ids with neither prefix
                // give null. A non-numeric id after the prefix makes parseInt throw.
                public Object getNode(ControlBean controlBean,
                                      String nodeId,
                                      String deepSearchTaxonomy,
                                      HttpServletRequest request)
                        throws Exception
                {
                    Object o = null;
                    // Get the page view for the parent of this placeable view
                    // and get the book/portlet view.
                    PageInstanceControl control = (PageInstanceControl) controlBean;
                    // The parent page is looked up again through the control that was passed in,
                    // using the enclosing page node id.
                    PageView parentPage = getPageView(resourceID,
                                                      parentNodeId,
                                                      control,
                                                      request);

                    // Take apart the node id and find the instance id
                    if (nodeId.startsWith("BK")) {
                        // Get the BookInstanceId from the node id
                        String bookInstIdString =
                                nodeId.substring("BK".length());
                        // The text after the prefix must be a decimal int, e.g. "BK42" gives book
                        // instance id 42.
                        int bookInstIdInt = Integer.parseInt(bookInstIdString);
                        BookInstanceId bookInstanceId = new BookInstanceId(bookInstIdInt);
                        o = parentPage.getBookView(bookInstanceId);
                    } else if (nodeId.startsWith("PT")) {
                        // Get the PortletInstanceId from the node id
                        String portletInstIdString =
                                nodeId.substring("PT".length());
                        int portletInstIdInt = Integer.parseInt(portletInstIdString);
                        PortletInstanceId portletInstanceId =
                                new PortletInstanceId(portletInstIdInt);
                        o = parentPage.getPortletView(portletInstanceId);
                    }

                    return(o);
                }
            };

            // This stays null unless deep search is enabled. It is passed to
            // handleChildOfFilteredParent for every child.
            String deepSearchTaxonomy = null;

            // Indicate if this builder is responsible for creating the
            // pagination elements (in the case of deepSearch, this builder
            // does not create the elements)
            boolean needToCreatePaginationElement = true;

            // Check for a deep-search request.
            try {
                // A failed deep search is logged and otherwise ignored. The children then come
                // from the normal current page and the pagination elements are still created.
                DeepSearchInfo deepSearchInfo =
                        deepSearch(parent,
                                   (ControlBean) pageControl,
                                   parentTaxonomyString,
                                   placeableViewsPR,
                                   deepSearchHelper,
                                   request);

                // When deep search is enabled, the iterator is replaced by the deep search
                // iterator. In that case the deep search decides whether this builder creates the
                // pagination elements.
                if (deepSearchInfo != null && deepSearchInfo.isDeepSearchEnabled()) {
                    // reset (if necessary) this node's contents list to point to
                    // a node that is a child of this node be an ancestor of the
                    // search target node.

                    // Raw iterator: the deep search iterator may hold views of
                    // different types.
                    currentPage =
                            (Iterator) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }
            } catch (Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            }

            // Create a forward pagination element if necessary
            if (needToCreatePaginationElement) {
                // The forward element is created before the loop adds any child. The aft element
                // is created after the loop.
                parent.createForwardPaginationElement(placeableViewsPR);
            }

            // Logs the page before the children are built. The matching block after the loop logs
            // it again.
            if (DEBUG.isOn()) {
                DEBUG.out(pageView);
                if (pageView != null) {
                    DEBUG.out("###############Begin Page View title: ", pageView.getTitle());
                    DEBUG.out("###############Begin Page View id: ", pageView.getPageInstance().getPageInstanceId());
                }
            }
            while (currentPage.hasNext()) {
                // Get the next child
                PlaceableView child = currentPage.next();

                ToolsTreeElement childElement = null;
                if (DEBUG.isOn()) {
                    DEBUG.out(child.getTitle());
                    DEBUG.out(child.getPlaceableInstance().getPlaceableInstanceId());
                    DEBUG.out("------------------------------------");
                }

                if (child instanceof BookView) {
                    // Is book
                    BookInstance bookInst = ((BookView) child).getBookInstance();
                    BookDefinition bookDef = bookInst.getBookDefinition();
                    BookInstanceId bookInstId = bookInst.getBookInstanceId();

                    // Get node id
                    String nodeId =
                            new StringBuilder("BK")
                            .append(bookInstId.getId()).toString();

                    BookInstanceTaxonomy taxonomy =
                            new BookInstanceTaxonomy(parentTaxonomy, bookInstId);

                    // A book is shown if the user has "Can Manage" on its taxonomy or if a policy
                    // exists directly on that node. A book with neither is not added to the tree.
                    boolean hasAdminAccess =
                            DelegationUtility.isAccessAllowed(taxonomy,
                                                              "Can Manage",
                                                              webApp,
                                                              request);

                    // If we do not have admin permission, see if we have an direct
                    // policy on the node so we know if the node should be hidden
                    boolean policyOnNode = false;
                    // The direct-policy lookup is made only when admin access is missing, because
                    // admin access alone is enough to show the node.
                    if (!hasAdminAccess) {
                        policyOnNode = DelegationUtility.policyExistsOnNode(taxonomy, request);
                    }

                    if (hasAdminAccess || policyOnNode) {
                        BookIDBuilder bidb = new BookIDBuilder();

                        bidb.setBookInstanceId(bookInstId);
                        setUpDesktopParentedResourceIDBuilder(bidb,
                                                              portalPath.getPath(),
                                                              desktopPath.getPath(),
                                                              request);

                        BookID bookID = bidb.createResourceID();

                        childElement = new ToolsTreeElement(bookID,
                                                            nodeId,
                                                            bookDef.getLocalizationResource()
                                                            .getTitle(),
                                                            taxonomy,
                                                            "portalBookInstDetails");

                        // The child is attached to its parent before its leaf state, metadata and
                        // icon are set.
                        parent.addChild(childElement);


                        // Set leaf-ness of the book, and icon based on admin-ness
                        PagedResult childNav = ((BookView) child)
                                .getPagedNavigableViews(
                                        1,
                                        childElement.getTaxonomy().toString());
                        if (childNav != null && childNav.hasNextPage()) {
                            childElement.setLeaf(false);
                            childElement.setExpandOnServer(true);
                        }
                        childElement.addMetaData("type", "BK");
                        
                        // Add the resource type metadata
                        childElement.addMetaData("resourceType",
                                                 "PortalBookInstance");
                        // Both labels are read from the book definition.
                        childElement.addMetaData("resourceInstanceLabel",
                                                 bookDef.getDefinitionLabel());
                        childElement.addMetaData("resourceDefinitionLabel",
                                                 bookDef.getDefinitionLabel());
                        // Set the desktop id.
                        childElement.addMetaData("desktopId",
                                portalPath.getPath() +
                                "\t" +
                                desktopPath.getPath());

                        // A user with only a direct policy sees the book with the disabled icon
                        // and labels, and the element is marked disabled.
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
                            // Disable
                            childElement.setDisabled(true);
                        }
                    }

                } else if (child instanceof PortletView) {

                    // Is portlet
                    PortletInstance portletInst = ((PortletView) child).getPortletInstance();
                    PortletDefinition portletDef = portletInst.getPortletDefinition();
                    PortletInstanceId portletInstId = portletInst.getPortletInstanceId();

                    // Create tree element
                    String nodeId =
                            new StringBuilder("PT")
                            .append(portletInstId.getId()).toString();

                    // Portlets get no access check here; every portlet view on the current page is
                    // added.
                    PortletInstanceTaxonomy taxonomy =
                            new PortletInstanceTaxonomy(parentTaxonomy, portletInstId);

                    PortletIDBuilder pidb = new PortletIDBuilder();

                    pidb.setPortletInstanceId(portletInstId);
                    setUpDesktopParentedResourceIDBuilder(pidb,
                                                          portalPath.getPath(),
                                                          desktopPath.getPath(),
                                                          request);

                    PortletID portletID = pidb.createResourceID();

                    childElement = new ToolsTreeElement(portletID,
                                                        nodeId,
                                                        portletDef.getLocalizationResource()
                                                                .getTitle(),
                                                        taxonomy,
                                                        "portalPortletInstDetails");
                    // As with books, the element is attached before its metadata and icon are set.
                    parent.addChild(childElement);


                    childElement.addMetaData("type", "PT");
                    
                    // Add the resource type metadata
                    childElement.addMetaData("resourceType",
                                             "PortalPortletInstance");
                    childElement.addMetaData("resourceInstanceLabel",
                                             portletInst.getInstanceLabel());
                    childElement.addMetaData("resourceDefinitionLabel",
                                             portletDef.getDefinitionLabel());
                    // Set the desktop id.
                    childElement.addMetaData("desktopId",
                        portalPath.getPath() +
                        "\t" +
                        desktopPath.getPath());

                    // Normal or remote portlet ?
                    if (((PortletView) child).getProducerHandle() != null) {
                        // Its remote
                        setTreeIcon(childElement, "wlp-portlet-remote-16.gif", request);
                        childElement.addMetaData("lgIconUrl", "wlp-portlet-remote-24.gif");
                        childElement.addMetaData("alt", getMessage(request, "portletRemoteNodeType"));
                        childElement.addMetaData("title", getMessage(request, "portletRemoteNodeType"));

                    } else {
                        setTreeIcon(childElement, "wlp-portlet-16.gif", request);
                        childElement.addMetaData("lgIconUrl", "wlp-portlet-24.gif");
                        childElement.addMetaData("alt", getMessage(request, "portletNodeType"));
                        childElement.addMetaData("title", getMessage(request, "portletNodeType"));
                    }
                }

                // Set the child's state
                checkNodeState(childElement, bean);

                // If this is an ancestor of the filtered node,
                // take care of it.
                handleChildOfFilteredParent(parent,
                                            deepSearchTaxonomy,
                                            childElement,
                                            request);
            }
            if (DEBUG.isOn()) {
                DEBUG.out(pageView);
                if (pageView != null) {
                    DEBUG.out("###############End Page View title: ", pageView.getTitle());
                    DEBUG.out("###############End Page View id: ", pageView.getPageInstance().getPageInstanceId());
                }
            }
            // Create a backward pagination element if necessary
            if (needToCreatePaginationElement) {
                // Uses the same flag and paged result as the forward element, so the two are
                // always created together or not at all.
                parent.createAftPaginationElement(placeableViewsPR);
            }
        } catch (IOException e) {
            // instantiate failure
            PortalAdminToolsLogger.beansInstantiateIOException
                    (PageInstanceControl.class.getName());
        } catch (ControlFactoryException e) {
            PortalAdminToolsLogger.beansInstantiateException
                    (PageInstanceControl.class.getName(), e);
        } catch (ToolsException e) {
            // Can't get the page view
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources
                    (getMessage(request, "pageDisplay"), e);
        } finally {
            // Runs on every path, including the IllegalArgumentException and any runtime exception
            // not caught above, so the control taken from getPageInstanceControl is always handed
            // back.
            removeControlFromContext(pageControl);
        }
    }

    /**
     * Precondition: treeNodeId is "PG" followed by a decimal int, e.g. "PG15" gives page instance
     * id 15. Otherwise substring or parseInt throws before the control is called.
     */
    private PageView getPageView(ResourceID resourceID,
                                 String treeNodeId,
                                 PageInstanceControl pageControl,
                                 HttpServletRequest request)
            throws ToolsException
    {
        // Take apart the node id and find the instance id
        String pageInstIdString =
                treeNodeId.substring("PG".length());
        int pageInstId = Integer.parseInt(pageInstIdString);
        ResourceContext resourceContext = getResourceContext(request);

        PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
        DesktopPath desktopPath = PortalUtilities.getDesktopPath(resourceID);

        // The page is looked up in this builder's webApp, under the portal and desktop taken from
        // the resource id.
        return(pageControl.getPageView(new PageInstanceId(pageInstId),
                                       webApp,
                                       portalPath,
                                       desktopPath,
                                       resourceContext));
    }

    /**
     * Adds the library books node to the tree.
     */
    private void buildLibraryBookNode(TreeStateBean tsBean,
                                      ToolsTreeElement parentElement,
                                      HttpServletRequest request)
    {
        // Same visibility rule as for book instances: "Can Manage", or else a policy directly on
        // the library books node.
        boolean hasAdminAccess =
                DelegationUtility.isAccessAllowed(PortalConstants.TAX_LIB_BOOKS,
                                                  "Can Manage",
                                                  webApp,
                                                  request);

        // If we do not have admin permission, see if we have an direct
        // policy on the node so we know if the node should be hidden
        boolean policyOnNode = false;
        if (!hasAdminAccess) {
            policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_BOOKS, request);
        }

        // Without access or a direct policy, no books node is added and the filtered-parent
        // handling is skipped.
        if (hasAdminAccess || policyOnNode) {
            LibraryBooksTaxonomy taxonomy = new LibraryBooksTaxonomy();
            BookDefinitionsIDBuilder bidb = new BookDefinitionsIDBuilder();
            BookDefinitionsID bookDefinitionsID = bidb.createResourceID();
            // The node id is the fixed string "Books", while the display text comes from the
            // resource bundle.
            ToolsTreeElement booksElement =
                    new ToolsTreeElement(bookDefinitionsID,
                                         "Books",
                                         getMessage(request, "bookDisplay"),
                                         taxonomy,
                                         "portalbookCategoryEditorBook");
            parentElement.addChild(booksElement);


            // Admin gif, or non admin gif
            if (hasAdminAccess) {
                setTreeIcon(booksElement, "wlp-folder-book-16.gif", request);
                booksElement.addMetaData("lgIconUrl", "wlp-folder-book-24.gif");
                booksElement.addMetaData("alt", getMessage(request, "booksNodeType"));
                booksElement.addMetaData("title", getMessage(request, "booksNodeType"));
            } else {
                setTreeIcon(booksElement, "wlp-folder-book-disabled-16.gif", request);
                booksElement.addMetaData("lgIconUrl", "wlp-folder-book-disabled-24.gif");
                booksElement.addMetaData("alt", getMessage(request, "booksNodeTypeDis"));
                booksElement.addMetaData("title", getMessage(request, "booksNodeTypeDis"));
            }

            // The count is used only for leaf-ness. With zero definitions the node stays a leaf
            // and is not expanded on the server.
            int numChildren =
                    countHelper.getBookDefinitionCount(webApp,
                                                       request.getLocale(),
                                                       request);
            if (numChildren > 0) {
                booksElement.setLeaf(false);
                booksElement.setExpandOnServer(true);
            }

            // We need a popup to do things on this node
            booksElement.setPopupId("popupBookCat");

            // Add the resource type metadata
            booksElement.addMetaData("resourceType",
                                     "PortalBookDefinition");

            // Set the child's state
            checkNodeState(booksElement, tsBean);

            // If this is an ancestor of the filtered node,
            // take care of it.
            String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
            // The deep search taxonomy is looked up from the parent element, because this node is
            // not built inside a deep search.
            handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, booksElement, request);
        }
    }
    
    /**
     * Adds the library portlet categories node.
     *
     * @param tsBean       The tree state bean.
     * @param parentElement The parent element the node is to added to.
     */
    private void buildLibraryPortletCategoriesNode(TreeStateBean tsBean,
                                                   ToolsTreeElement parentElement,
                                                   HttpServletRequest request)
    {
        // Same visibility rule, applied to the library portlet categories taxonomy.
        boolean hasAdminAccess =
                DelegationUtility.isAccessAllowed(PortalConstants.TAX_LIB_CATEGORIES,
                                                  "Can Manage",
                                                  webApp,
                                                  request);

        // If we do not have admin permission, see if we have an direct
        // policy on the node so we know if the node should be hidden
        boolean policyOnNode = false;
        if (!hasAdminAccess) {
            policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_CATEGORIES, request);
        }

        if (hasAdminAccess || policyOnNode) {
            LibraryPortletCategoriesTaxonomy taxonomy =
                    new LibraryPortletCategoriesTaxonomy();
            PortletCategoriesIDBuilder pidb =
                    new PortletCategoriesIDBuilder();
            PortletCategoriesID portletCategoriesID = pidb.createResourceID();
            ToolsTreeElement pCatElement =
                    new ToolsTreeElement(portletCategoriesID,
                                         "Portlet Categories",
                                         getMessage(request, "portletCategoryDisplay"),
                                         taxonomy,
                                         "portalportletPortletCategoriesPortletBook");
            parentElement.addChild(pCatElement);

            // Admin gif, or non admin gif
            if (hasAdminAccess) {
                setTreeIcon(pCatElement, "wlp-folder-portlet-16.gif", request);
                pCatElement.addMetaData("lgIconUrl", "wlp-folder-portlet-24.gif");
                pCatElement.addMetaData("alt", getMessage(request, "portletCategoriesNodeType"));
                pCatElement.addMetaData("title", getMessage(request, "portletCategoriesNodeType"));
            } else {
                setTreeIcon(pCatElement, "wlp-folder-portlet-disabled-16.gif", request);
                pCatElement.addMetaData("lgIconUrl", "wlp-folder-portlet-disabled-24.gif");
                pCatElement.addMetaData("alt", getMessage(request, "portletCategoriesNodeTypeDis"));
                pCatElement.addMetaData("title", getMessage(request, "portletCategoriesNodeTypeDis"));
            }


            // Popup menu for this node
            pCatElement.setPopupId("categoryPopupId");

            // Called before the root sub-category count is read below.
            checkPortletCategoryRoot(request);


            // Only a positive count makes the node expandable on the server.
            int count =
                    countHelper.getRootSubCategoryCount(webApp, request.getLocale(), request);

            if (count > 0) {
                pCatElement.setLeaf(false);
                pCatElement.setExpandOnServer(true);
            }

            // Add the resource type metadata
            pCatElement.addMetaData("resourceType",
                                    "PortalPortletCategoryDefinition");

            // Set the child's state
            checkNodeState(pCatElement, tsBean);

            // If this is an ancestor of the filtered node,
            // take care of it.
            String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
            handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, pCatElement, request);
        }
    }
}
