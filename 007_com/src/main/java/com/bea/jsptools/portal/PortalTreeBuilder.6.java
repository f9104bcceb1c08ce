package com.bea.jsptools.portal;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.patterns.tree.XmlHttpBuilder;
import com.bea.jsptools.portal.helpers.PortalResourceCountHelper;
import com.bea.jsptools.portal.helpers.PortletViewWrapper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.taxonomy.portal.LibraryMenusTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletInstancesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.MenuTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PageTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletLibraryInstanceTaxonomy;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.controls.MenuDefinitionControl;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletInstanceControl;
import com.bea.portal.tools.portal.menu.MenuID;
import com.bea.portal.tools.portal.menu.MenuIDBuilder;
import com.bea.portal.tools.portal.menu.MenusID;
import com.bea.portal.tools.portal.menu.MenusIDBuilder;
import com.bea.portal.tools.portal.page.LibraryPortletInstancesID;
import com.bea.portal.tools.portal.page.LibraryPortletInstancesIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletID;
import com.bea.portal.tools.portal.portlet.PortletIDBuilder;
import com.bea.portal.tools.util.ObjectUtilities;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Builds the portal tree nodes for library menus and for the portlets placed on a page. Display
 * text comes from the resource bundle named in the annotation, and webApp scopes the menu search,
 * the access checks and the menu count.
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.portal.PortalTreeBuilder")
public class PortalTreeBuilder extends AbstractTreeBuilder implements XmlHttpBuilder {
    private String webApp;

    private PortalResourceCountHelper countHelper;

    /**
     * Adds a "Portlets" folder under parentElement for one page and fills it with one child per
     * portlet view, at most one page of results at a time. Returns without adding anything when
     * the cached result has no current page. Only ControlFactoryException is caught here; any
     * other ToolsException thrown by the page control reaches the caller.
     */
    private void buildPortletLibraryInstances(
        PageTaxonomy pageTaxonomy,
        ToolsTreeElement parentElement,
        PageDefinition pageDef,
        PageDefinitionControl pageControl,
        TreeStateBean tsBean,
        ResourceContext context,
        HttpServletRequest request )
        throws ToolsException {

        // Use PagedResultService to get PagedResult.  PagedResult can be
        // one of the following:
        // 1. null if we've restored from a bookmark, but haven't expanded
        //    the backing node yet.
        // 2. Have previously created PagedResult for this node and we're
        //    just paginating the child nodes.
        // 3. This is initial expansion of node and we need to create a new
        //    PagedResult.
        PagedResultService prService = PagedResultService.Factory
            .getInstance();

        LibraryPortletInstancesTaxonomy folderTaxonomy =
            new LibraryPortletInstancesTaxonomy( pageTaxonomy );
        // The cache key is the folder taxonomy string, the same key used when storing below. Later
        // requests for this folder therefore page through the stored list instead of reloading the
        // page view.
        ListPagedResult<PortletViewWrapper> portletViewsPR =
            (ListPagedResult<PortletViewWrapper>) ObjectUtilities.implicitCast ( prService
                .getPagedResult( request, folderTaxonomy.toString() ) );

        // Check if PagedResult was obtained from PagedResultService
        if ( portletViewsPR == null ) {
            PageDefinitionId pageDefId = pageDef.getPageDefinitionId();
            PageView pageView = pageControl.getPageView( pageDefId, context );
            PortletView[] portletViews = pageView.getPortletViews();
            List<PortletViewWrapper> list =
                new ArrayList<PortletViewWrapper>();

            for ( PortletView pv : portletViews ) {
                list.add( new PortletViewWrapper( pv ) );
            }

            // The list is split into pages of 10, so 23 portlet views give pages of 10, 10 and 3.
            portletViewsPR =
                new ListPagedResult<PortletViewWrapper>(
                    PortletViewWrapper.class,
                    list,
                    10 );

            // Check if newly referenced PagedResult needs to be added to session
            if ( null != portletViewsPR ) {
                prService.setPagedResult(
                    request, folderTaxonomy.toString(), portletViewsPR );
            }
        }

        // Get current page of PortletViewWrapper objects
        Iterator<PortletViewWrapper> currentPage = Utilities.getCurrentPage( portletViewsPR );
        ToolsTreeElement folderElement = null;

        // currentPage can be null if we've previously restored this portion
        // of the tree from bookmark data, but have not expanded the backing
        // node yet.
        if (null == currentPage) {
            // Leaving here happens before the folder node is created and before any control is
            // acquired, so the parent gets no "Portlets" child and nothing needs releasing.
            return;
        }

        LibraryPortletInstancesIDBuilder lpidb =
            new LibraryPortletInstancesIDBuilder();
        LibraryPortletInstancesID portletsID = lpidb.createResourceID();

        folderElement = new ToolsTreeElement( portletsID,
           "Portlets",
            getMessage( request, "pagePortletsDisplay" ),
            folderTaxonomy,
            "portalPagePortletsResourcesBook" );
        parentElement.addChild( folderElement );

        setTreeIcon( folderElement, "wlp-folder-portlet-16.gif", request );
        folderElement.addMetaData( "lgIconUrl", "wlp-folder-portlet-24.gif" );
        folderElement.addMetaData(
            "alt", getMessage( request, "pagePortletsNodeType" ) );
        folderElement.addMetaData(
            "title", getMessage( request, "pagePortletsNodeType" ) );
        folderElement.addMetaData(
            "portletsPageId",
            Integer.toString( pageDef.getPageDefinitionId().getId() ) );
        folderElement.setLeaf( false );
        folderElement.setExpandOnServer( true );

        // Deep search compares tree node ids with the portlet instance id written as a decimal
        // string. This is the same format as nodeId in the loop below, and getNode parses it back
        // with Integer.parseInt.
        AbstractTreeBuilder.DeepSearchHelper deepSearchHelper =
            new AbstractTreeBuilder.DeepSearchHelper() {
                public boolean isDeepSearchNode(
                    Object potentialNode,
                    String deepSearchTargetNodeId,
                    String deepSearchTaxonomy,
                    HttpServletRequest request ) {

                    boolean found = false;

                    PortletViewWrapper potentialPortletView = (PortletViewWrapper)potentialNode;
                    PortletInstance portletInst = potentialPortletView.getPortletView().getPortletInstance();
                    PortletInstanceId portletInstId = portletInst.getPortletInstanceId();
                    String potentialNodeId = Integer.toString( portletInstId.getId() );

                    if ( potentialNodeId.equals( deepSearchTargetNodeId ) ) {
                        found = true;
                    }

                    return found;
                }
                
                public Object getNode( 
                    ControlBean controlBean,
                    String nodeId,
                    String deepSearchTaxonomy,
                    HttpServletRequest request ) throws Exception {

                    PortletViewWrapper deepSearchChildNode = null;

                    PortletInstanceControl portletInstanceControl = 
                        (PortletInstanceControl)controlBean;
                
                    int portletInstIdId = Integer.parseInt( nodeId );
                    PortletInstanceId portletInstId = new PortletInstanceId( portletInstIdId );

                    // The outer instance is named explicitly because this code runs inside the
                    // anonymous helper.
                    ResourceContext resourceContext = PortalTreeBuilder.this.getResourceContext(request);
                
                    deepSearchChildNode = new PortletViewWrapper( 
                        portletInstanceControl.getPortletView( 
                            portletInstId, 
                            resourceContext ) );

                    return deepSearchChildNode;
                }
            };

        // Iterate over each PortletInstance from a PageView that belong to Page
        // that is a child of the parent node
        PortletInstanceControl portletInstanceControl = null;
        
        try {
            portletInstanceControl = getPortletInstanceControl ();

            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;

            // A failure during deep search is only logged. The ordinary current page is then
            // rendered, with pagination elements and no deep search taxonomy.
            try {
                DeepSearchInfo deepSearchInfo = deepSearch( 
                    folderElement, 
                    (ControlBean)portletInstanceControl, 
                    folderTaxonomy.toString(), 
                    portletViewsPR,
                    deepSearchHelper,
                    request );

                // When deep search is active it replaces the iterator, may suppress pagination,
                // and supplies the taxonomy that handleChildOfFilteredParent receives for every
                // child.
                if ( ( null != deepSearchInfo ) && 
                    ( deepSearchInfo.isDeepSearchEnabled() ) ) {

                    currentPage = ObjectUtilities.implicitCast ( deepSearchInfo.getDeepSearchIterator() );
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }
            }
            catch( Exception e ) {
                PortalAdminToolsLogger.deepSearchException( e );
            }

            // The forward element is added before the children and the aft element after them.
            // Both depend on the same flag, so they always appear together or not at all.
            if ( needToCreatePaginationElement ) {
                folderElement.createForwardPaginationElement( portletViewsPR );
            }

            while ( currentPage.hasNext() ) {
                PortletViewWrapper child = currentPage.next();

                PortletInstance portletInst =
                    child.getPortletView().getPortletInstance();
                PortletDefinition portletDef =
                    portletInst.getPortletDefinition();

                PortletInstanceId portletInstId = portletInst.getPortletInstanceId();
                String nodeId = Integer.toString( portletInstId.getId() );

                PortletLibraryInstanceTaxonomy portletTaxonomy
                    = new PortletLibraryInstanceTaxonomy(
                        folderTaxonomy,
                        portletInstId );

                PortletIDBuilder piidb = new PortletIDBuilder();
                piidb.setPortletInstanceId( portletInst.getPortletInstanceId() );
                // The resource id combines the instance id with the page id, so the same portlet
                // instance placed on two pages gets two distinct ids.
                piidb.setPageDefinitionId( pageDef.getPageDefinitionId() );
                PortletID portletID = piidb.createResourceID();

                ToolsTreeElement childPortletElement =
                    new ToolsTreeElement(
                        portletID,
                        nodeId,
                        portletInst.getLocalizationResource().getTitle(),
                        portletTaxonomy,
                        "portalPagePortletLibraryInstanceBook" );

                folderElement.addChild( childPortletElement );

                childPortletElement.addMetaData( "type", "PT" ); 
                childPortletElement.addMetaData( "resourceType", "PortalPortletInstance" );
                childPortletElement.addMetaData( "resourceInstanceLabel", portletInst.getInstanceLabel() );
                childPortletElement.addMetaData( "resourceDefinitionLabel", portletDef.getDefinitionLabel() );

                // A non-null producer handle marks the portlet as remote and selects the remote
                // icon and message key.
                if ( child.getPortletView().getProducerHandle() != null ) {
                    setTreeIcon( childPortletElement, "wlp-portlet-remote-16.gif", request );
                    childPortletElement.addMetaData( "lgIconUrl", "wlp-portlet-remote-24.gif" );
                    childPortletElement.addMetaData(
                        "alt",
                        getMessage( request, "portletRemoteNodeType" ) );
                    childPortletElement.addMetaData(
                        "title",
                        getMessage( request, "portletRemoteNodeType" ) );
                }
                else {
                    setTreeIcon( childPortletElement, "wlp-portlet-16.gif", request );
                    childPortletElement.addMetaData( "lgIconUrl", "wlp-portlet-24.gif" );
                    childPortletElement.addMetaData(
                        "alt",
                        getMessage( request, "portletNodeType" ) );
                    childPortletElement.addMetaData(
                        "title",
                        getMessage( request, "portletNodeType" ) );
                }
                
                checkNodeState( childPortletElement, tsBean );

                handleChildOfFilteredParent( folderElement, deepSearchTaxonomy, childPortletElement, request );
            }

            if ( needToCreatePaginationElement ) {
                folderElement.createAftPaginationElement( portletViewsPR );
            }
            // The folder's own state is checked only after all of its children have been added.
            checkNodeState( folderElement, tsBean );

            // The folder is passed through the same filtered-parent handling as its children,
            // using the same deep search taxonomy.
            handleChildOfFilteredParent( parentElement, deepSearchTaxonomy, folderElement, request );
        }
        catch ( ControlFactoryException e ) {
            PortalAdminToolsLogger.beansInstantiateException(
                PageDefinitionControl.class.getName(),
                e );
        }
        finally {
            // This runs on every exit from the try, including when getting the control failed; in
            // that case the argument is still null.
            removeControlFromContext(portletInstanceControl);
        }
    }

    /**
     * Adds one child per menu definition of webApp under parent, one page at a time. The parent's
     * taxonomy builder must be a LibraryMenusTaxonomy, otherwise the cast throws. Control and
     * tools failures are logged and not rethrown, so the parent may be left with no new children.
     */
    private void buildMenuDefinitions(
        ToolsTreeElement parent,
        TreeStateBean bean,
        HttpServletRequest request ) {
        MenuDefinitionControl menuControl = null;
        ToolsTreeElement elem = null;

        LibraryMenusTaxonomy parentTaxonomy =
            (LibraryMenusTaxonomy) parent.getTaxonomyBuilder();
        String parentTaxonomyString = parentTaxonomy.toString();

        try {
            menuControl = getMenuControl();

            // Use PagedResultService to get PagedResult.  PagedResult can be
            // one of the following:
            // 1. null if we've restored from a bookmark, but haven't expanded
            //    the backing node yet.
            // 2. Have previously created PagedResult for this node and we're
            //    just paginating the child nodes.
            // 3. This is initial expansion of node and we need to create a new
            //    PagedResult.
            PagedResultService prService = PagedResultService.Factory
                .getInstance();
            // The cache is keyed by the parent taxonomy string, so each menus folder keeps its own
            // paging position.
            PagedResult<MenuDefinition> menusPR =
                prService.getPagedResult( request, parentTaxonomyString );

            ResourceContext resourceContext = getResourceContext( request );
            // Check if PagedResult was obtained from PagedResultService
            if ( menusPR == null ) {
                // Menus are fetched 10 per page, limited to webApp.
                menusPR =
                    menuControl.getMenuDefinitions( 
                        10, 
                        new WebAppSearchCriteria( webApp ), 
                        resourceContext );

                // Add newly referenced PagedResult to session
                prService.setPagedResult(
                    request, parentTaxonomyString, menusPR );
            }

            // Get current page of MenuDefinition objects
            Iterator<MenuDefinition> currentPage = Utilities.getCurrentPage(menusPR);

            // currentPage can be null if we've previously restored this portion
            // of the tree from bookmark data, but have not expanded the backing
            // node yet.
            if ( null == currentPage )
                return;

            // Matching uses the menu definition id as a decimal string, the same format as nodeId
            // in the loop, and getNode parses it back into a MenuDefinitionId.
            AbstractTreeBuilder.DeepSearchHelper deepSearchHelper =
                new AbstractTreeBuilder.DeepSearchHelper() {
                public boolean isDeepSearchNode(
                    Object potentialNode,
                    String deepSearchTargetNodeId,
                    String deepSearchTaxonomy,
                    HttpServletRequest request ) {

                    boolean found = false;

                    MenuDefinition menuDef = (MenuDefinition)potentialNode;
                    MenuDefinitionId menuDefId = menuDef.getMenuDefinitionId();

                    String potentialNodeId = Integer.toString (menuDefId.getId());

                    if ( potentialNodeId.equals( deepSearchTargetNodeId ) ) {
                        found = true;
                    }

                    return found;
                }

                public Object getNode( 
                    ControlBean controlBean,
                    String nodeId,
                    String deepSearchTaxonomy,
                    HttpServletRequest request ) throws Exception {

                    MenuDefinitionControl control = (MenuDefinitionControl)controlBean;

                    MenuDefinitionId menuDefId = new MenuDefinitionId( Integer.parseInt( nodeId ) );
                    ResourceContext resourceContext = PortalTreeBuilder.this.getResourceContext( request );

                    return control.getMenuDefinition( menuDefId, resourceContext );
                }
            };

            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;

            // Deep search errors are only logged, and the current page is rendered as usual.
            try {
                DeepSearchInfo deepSearchInfo = deepSearch( 
                    parent, 
                    (ControlBean)menuControl, 
                    parentTaxonomyString, 
                    menusPR, 
                    deepSearchHelper, 
                    request );

                if ( ( null != deepSearchInfo ) && 
                    ( deepSearchInfo.isDeepSearchEnabled() ) ) {

                    currentPage = ObjectUtilities.implicitCast ( deepSearchInfo.getDeepSearchIterator() );
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }
            }
            catch( Exception e ) {
                PortalAdminToolsLogger.deepSearchException( e );
            }

            if ( needToCreatePaginationElement ) {
                parent.createForwardPaginationElement( menusPR );
            }

            while ( currentPage.hasNext() ) {
                MenuDefinition menuDef = currentPage.next();
                MenuDefinitionId menuDefId = menuDef.getMenuDefinitionId();
                String nodeId = Integer.toString( menuDefId.getId() );

                MenuTaxonomy taxonomy =
                    new MenuTaxonomy( parentTaxonomy, menuDefId );

                MenuIDBuilder midb = new MenuIDBuilder();
                midb.setMenuDefinitionId( menuDefId );
                MenuID menuID = midb.createResourceID();

                elem =
                    new ToolsTreeElement(
                        menuID,
                        nodeId,
                        (menuDef.getLocalizationResource ()).getTitle (),
                        taxonomy,
                        "portalmenuResourcesBook" );


                parent.addChild( elem );

                setTreeIcon( elem, "wlp-menu-16.gif", request );
                elem.addMetaData( "lgIconUrl", "wlp-menu-24.gif" );
                elem.addMetaData(
                    "alt", getMessage( request, "menuNodeType" ) );
                elem.addMetaData(
                    "title", getMessage( request, "menuNodeType" ) );

                checkNodeSelectState( elem, bean );

                handleChildOfFilteredParent( parent, deepSearchTaxonomy, elem, request );
            }

            if ( needToCreatePaginationElement ) {
                parent.createAftPaginationElement( menusPR );
            }
        }
        catch ( ControlFactoryException e ) {
            PortalAdminToolsLogger.beansInstantiateException( MenuDefinitionControl.class.getName(), e );
        }
        catch ( ToolsException e ) {
           PortalAdminToolsLogger.toolsExceptionGettingPortalResources(
                    getMessage( request, "menuDisplay" ), e );
        }
        finally {
            // This also runs after the early return above, so the menu control is released on that
            // path too.
            removeControlFromContext(menuControl);
        }
    }

    /**
     * Adds the "Menus" folder only when the user can manage library menus in webApp or a
     * delegation policy exists on the menus node. The policy check runs only when admin access is
     * missing.
     */
    private void buildLibraryMenuNode(
        TreeStateBean tsBean,
        ToolsTreeElement parentElement,
        HttpServletRequest request ) {
        boolean hasAdminAccess = DelegationUtility.isAccessAllowed(
            PortalConstants.TAX_LIB_MENU, "Can Manage", webApp, request );
        boolean policyOnNode = false;
        
        if ( !hasAdminAccess ) {
            policyOnNode = DelegationUtility.policyExistsOnNode(
                PortalConstants.TAX_LIB_MENU, request );
        }
        
        if ( hasAdminAccess || policyOnNode ) {
            LibraryMenusTaxonomy taxonomy = new LibraryMenusTaxonomy();

            MenusIDBuilder midb = new MenusIDBuilder();
            MenusID menusID = midb.createResourceID();

            ToolsTreeElement menuElement = new ToolsTreeElement(
                menusID,
                "Menus",
                getMessage( request, "menuDisplay" ),
                taxonomy,
                "portalportletMenusPortletBook" );
            parentElement.addChild( menuElement );

            menuElement.setPopupId( "categoryPopupId" );
            // Users who see the node only because of a policy get the disabled icons and the "Dis"
            // message key.
            if ( hasAdminAccess ) {
                setTreeIcon( menuElement, "wlp-folder-menu-16.gif", request );
                menuElement.addMetaData( "lgIconUrl", "wlp-folder-menu-24.gif" );
                menuElement.addMetaData(
                    "alt", getMessage( request, "menusNodeType" ) );
                menuElement.addMetaData(
                    "title", getMessage( request, "menusNodeType" ) );
            }
            else {
                setTreeIcon(
                    menuElement, "wlp-folder-menu-disabled-16.gif", request );
                menuElement.addMetaData(
                    "lgIconUrl", "wlp-folder-menu-disabled-24.gif" );
                menuElement.addMetaData(
                    "alt", getMessage( request, "menusNodeTypeDis" ) );
                menuElement.addMetaData(
                    "title", getMessage( request, "menusNodeTypeDis" ) );
            }

            // The node is made expandable only for a positive count. With 0 menus, setLeaf and
            // setExpandOnServer are not called, so the node keeps the defaults of
            // ToolsTreeElement.
            int count = countHelper.getMenuDefinitionCount(
                webApp,
                request.getLocale(),
                request );

            if ( count > 0 ) {
                menuElement.setLeaf( false );
                menuElement.setExpandOnServer( true );
            }

            checkNodeState( menuElement, tsBean );

            // This node is not built from a paged list, so the deep search taxonomy comes from the
            // parent element rather than from deepSearch.
            String deepSearchTaxonomy = getDeepSearchTaxonomy( parentElement, request );
            handleChildOfFilteredParent( parentElement, deepSearchTaxonomy, menuElement, request );
        }
    }
}
