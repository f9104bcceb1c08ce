package com.bea.jsptools.portal;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.patterns.tree.XmlHttpBuilder;
import com.bea.jsptools.portal.urn.PortalUrnBuilderFactory;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.ToolsResourceLink;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.taxonomy.portal.BookDefinitionTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.CommunitiesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.CommunityDefinitionTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryBooksTaxonomy;
import com.bea.portal.tools.portal.book.BookDefinitionID;
import com.bea.portal.tools.portal.book.BookDefinitionIDBuilder;
import com.bea.portal.tools.portal.community.CommunityDefinitionID;
import com.bea.portal.tools.portal.community.CommunityDefinitionIDBuilder;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.util.ObjectUtilities;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Builds the nodes in the tree that can be expanded for Portal. The class uses
 * Taxonomies to build the navigation structure. Using Taxonomies, it can build
 * the children from the parent, even allowing for deep search.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.portal.PortalTreeBuilder")
public class PortalTreeBuilder extends AbstractTreeBuilder implements XmlHttpBuilder {

    private String webApp;
      
    /**
     * Build Community definitions.
     *
     * @param parent           The parent tree node, which should represent all
     *                         Community definitions.
     * @param bean             The tree state used to set the state of each
     *                         child node.
     * @param request
     */
    private void buildCommunityDefinitions( ToolsTreeElement parent,
                                      TreeStateBean bean, HttpServletRequest request ) {

        CommunityManagerControl  communityMgrControl = null;
        // The parent must carry a CommunitiesTaxonomy builder, or this cast throws
        // ClassCastException.
        CommunitiesTaxonomy     parentTaxonomy      =
                                (CommunitiesTaxonomy) parent.getTaxonomyBuilder();
        // This string is the cache key for the paged result and the key for deep search.
        String parentTaxonomyString = parentTaxonomy.toString();

        ResourceID communityResourceID = parent.getResourceID();
        try {           
            communityMgrControl = getCommunityControl( );

            PagedResult<CommunityDefinition> communityDefPR = null;
            PagedResultService prService = PagedResultService.Factory.getInstance();

            communityDefPR = prService.getPagedResult( request, parentTaxonomyString );           
                      
            // The result is looked up by the parent's taxonomy string first. The control is
            // queried only when nothing is stored under that key, so later page requests reuse the
            // same paged result.
            if( communityDefPR == null ){
                ResourceContext resourceContext = getResourceContext( request );

                CommunitySearchCriteria criteria = new CommunitySearchCriteria
                                                                           ( webApp );
                criteria.setLocalize( true );
                //scope the query to the selected Portal Path node in the tree
                PortalPath portalPath = PortalUtilities.getPortalPath( communityResourceID );
                // This limits the query to the portal path of the selected node.
                criteria.setPortalPaths( new PortalPath[]{ portalPath } );
                
                // This asks for pages of 10 community definitions.
                communityDefPR = communityMgrControl.getCommunities( 10,criteria,
                                                                     resourceContext            );
                // Only a non-empty result is kept in the per-request cache. An empty one is
                // closed, its cache entry is cleared and the reference is nulled, so the next
                // expansion queries again, and the null check below ends this call without adding
                // children.
                if( false == Utilities.isEmptyPagedResult( communityDefPR ) ){
                    prService.setPagedResult( request, parentTaxonomyString, communityDefPR );
                }
                else {
                    prService.clearPagedResults( request, parentTaxonomyString );
                    if( communityDefPR != null ){
                        communityDefPR.close();
                    }
                    communityDefPR = null;
                }
            }

            Iterator<CommunityDefinition> currentPage = Utilities.getCurrentPage( communityDefPR );
            if( currentPage == null ) {
                // no community definitions to display
                return;
            }

            AbstractTreeBuilder.DeepSearchHelper deepSearchHelper = 
                new AbstractTreeBuilder.DeepSearchHelper() {                     
                    public boolean isDeepSearchNode( Object potentialNode, 
                        String deepSearchTargetNodeId, String deepSearchTaxonomy,
                        HttpServletRequest request ) {
                        boolean found = false;
                        CommunityDefinition communityDef = 
                            (CommunityDefinition)potentialNode;
                        DesktopDefinitionId desktopDefId = 
                            communityDef.getDesktopDefinitionId();
                        // The match is on the desktop taxonomy node id built with the field
                        // webApp. It is compared with equals, so a null target never matches.
                        String potentialNodeId = 
                            DesktopTaxonomy.getDesktopTaxonomyNodeId( 
                                                desktopDefId, webApp );
                        if( potentialNodeId.equals( deepSearchTargetNodeId ) ){
                            found = true;
                        }
                        
                        return found;
                    }
                    
                    public Object getNode( ControlBean controlBean, 
                                           String nodeId, 
                                           String deepSearchTaxonomy, 
                                           HttpServletRequest request )
                            throws Exception {
                        CommunityManagerControl communityMgrControl = 
                            (CommunityManagerControl)controlBean;
                        ResourceContext resourceContext = 
                            getResourceContext( request );
                        // This local webApp comes from the session and shadows the field, so the
                        // lookup uses the session's web app rather than the builder's.
                        String webApp = Utilities.getCurrentWebApp
                                           ( request.getSession() );
                        // Both paths come from the parent node's resource ID, not from nodeId.
                        PortalPath portalPath = 
                            PortalUtilities.getPortalPath( 
                                communityResourceID );
                        DesktopPath desktopPath = 
                            PortalUtilities.getDesktopPath( 
                                communityResourceID  );
                        
                        return communityMgrControl.getCommunity( webApp, 
                            portalPath, desktopPath, true, resourceContext );
                    }
                };
            
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            // A deep-search failure is logged and swallowed. The tree then falls back to the
            // ordinary current page with both pagination elements.
            try {
                DeepSearchInfo deepSearchInfo = deepSearch( parent, 
                    (ControlBean) communityMgrControl, parentTaxonomyString, 
                    communityDefPR, deepSearchHelper, request );
                if( deepSearchInfo != null && 
                    deepSearchInfo.isDeepSearchEnabled() ) {
                    // When deep search is enabled, its iterator replaces the current page, and it
                    // decides whether pagination elements are drawn.
                    currentPage = (Iterator)
                        ObjectUtilities.implicitCast( 
                            deepSearchInfo.getDeepSearchIterator() );
                    needToCreatePaginationElement = 
                        deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = 
                        deepSearchInfo.getDeepSearchTaxonomy();
                }
            }
            catch( Exception e ) {
                PortalAdminToolsLogger.deepSearchException(e);
            }
                                      
            // The forward element is created before any child is added and the aft element after
            // the loop. Both use the same paged result.
            if( needToCreatePaginationElement ) {                                      
                parent.createForwardPaginationElement( communityDefPR );
            }
                                      
            // iterate over the objects of the current page
            while( currentPage.hasNext() ) {

                CommunityDefinition communityDef =  currentPage.next();
                
                //do system filtering, it happens here...
                DesktopDefinitionId desktopDefId = communityDef.getDesktopDefinitionId();
                // One taxonomy serves both the access check and the child element, so the checked
                // node and the displayed node are the same.
                CommunityDefinitionTaxonomy taxonomy = new CommunityDefinitionTaxonomy( parentTaxonomy, desktopDefId, webApp );
                // A node is listed if the user can manage it, or if some policy exists on it. The
                // policy lookup runs only when access is missing.
                boolean hasAdminAccess = DelegationUtility.isAccessAllowed( taxonomy, "Can Manage", webApp, request );
                boolean policyOnNode = false;
                //if there's no admin access, look to see if there's a policy on the node...
                if( ! hasAdminAccess ) {
                    policyOnNode = DelegationUtility.policyExistsOnNode( taxonomy.toString(), request );
                }
                //if there's neither admin access nor a specific policy in place, then filter this object out...
                if( ! hasAdminAccess && ! policyOnNode ) {
                    // Entries with neither access nor a policy are skipped. They get no element,
                    // so a page can show fewer than ten nodes.
                    continue;
                }                
                
                DesktopPath desktopPath = desktopDefId.getDesktopPath();
                // The tree node id is the desktop path alone, so it must be unique among the
                // children of this parent.
                String treeNodeId = desktopPath.getPath();
                
                CommunityDefinitionIDBuilder cidb = new CommunityDefinitionIDBuilder();
                cidb.setCommunityDefinitionId( communityDef.getCommunityDefinitionId() );
                cidb.setDesktopDefinitionId( communityDef.getDesktopDefinitionId() );
                CommunityDefinitionID communityDefID = cidb.createResourceID();
                
                ToolsTreeElement childElement =
                    new ToolsTreeElement( communityDefID, treeNodeId,
                                          communityDef.getLocalizationResource().getTitle(), taxonomy,
                                          "portalCommunitiesDetailsPage" );
                parent.addChild( childElement );

                childElement.addMetaData( "resourceType", "PortalCommunityDefinition" );
                // The portal path and desktop path are joined by a tab, for example "/p1" + "\t" +
                // "/d1" gives "/p1\td1".
                childElement.addMetaData( "desktopId",
                                          ( communityDef.getDesktopDefinitionId().getPortalPath().getPath() + "\t" +
                                            communityDef.getDesktopDefinitionId().getDesktopPath().getPath() ) );
                if( hasAdminAccess ) {
                    setTreeIcon( childElement, "wlp-community-16.gif", request );
                    childElement.addMetaData( "lgIconUrl", "wlp-community-24.gif" );
                    childElement.addMetaData( "alt", getMessage( request, "communityNodeType" ) );
                    childElement.addMetaData( "title", getMessage( request, "communityNodeType" ) );
                }
                else {                
                    setTreeIcon( childElement, "wlp-community-disabled-16.gif", request );
                    childElement.addMetaData( "lgIconUrl", "wlp-community-disabled-24.gif" );
                    childElement.addMetaData( "alt", getMessage( request, "communityNodeTypeDis" ) );
                    childElement.addMetaData( "title", getMessage( request, "communityNodeTypeDis" ) );
                    childElement.setDisabled( true );
                }
                childElement.addMetaData( "type", "CY" );
                // Communities are expandable containers whose children are built on the server.
                childElement.setExpandOnServer( true );
                childElement.setLeaf( false );
                
                checkNodeState( childElement, bean );
                handleChildOfFilteredParent( parent, deepSearchTaxonomy, childElement, request );
            }
            if( needToCreatePaginationElement ) {            
                parent.createAftPaginationElement(communityDefPR);
            }            
        }
        catch (ControlFactoryException e) {
            PortalAdminToolsLogger.beansInstantiateException(CommunityManagerControl.class.getName(), e );
            return;
        }
        catch( ToolsException e ) {
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources( getMessage( request, "portalCommunitiesDisplay" ), e );
            return;
        }
        finally {
            // This runs on every exit, including the early returns. communityMgrControl is still
            // null if getting the control failed.
            removeControlFromContext(communityMgrControl);
        }

    }

    /**
     * Build Book Definitions
     *
     * @param parent           The parent tree node, which should represent all
     *                         Book definitions.
     * @param bean             The tree state used to set the select state of
     *                         each child node.
     * @param request
     */
    private void buildBookDefinitions(ToolsTreeElement parent, TreeStateBean bean,
                                      HttpServletRequest request ) {

        // The parent must carry a LibraryBooksTaxonomy builder, or this cast throws
        // ClassCastException.
        LibraryBooksTaxonomy    parentTaxonomy =
                                (LibraryBooksTaxonomy) parent.getTaxonomyBuilder();
        BookDefinitionControl   bookControl = null;

        try {
            bookControl = getBookDefinitionControl( );

            PagedResult<BookDefinition> bookDefPR = null;
            PagedResultService prService = PagedResultService.Factory.getInstance();

            bookDefPR = prService.getPagedResult( request, parentTaxonomy.toString() );           
            ResourceContext resourceContext = getResourceContext( request );
            
            if( bookDefPR == null ){
          
                BookSearchCriteria criteria = new BookSearchCriteria( webApp );
                // Only public book definitions are listed.
                criteria.setPublicOnly(true);
                
                bookDefPR = bookControl.getBookDefinitions( 10,criteria, resourceContext );
                // Unlike the community branch, whatever comes back is stored, including an empty
                // result.
                prService.setPagedResult( request, parentTaxonomy.toString(), bookDefPR );
            }

            Iterator<BookDefinition> currentPage = Utilities.getCurrentPage( bookDefPR );
            if( currentPage == null ){
                // no book definitions to display
                return;
            }

            AbstractTreeBuilder.DeepSearchHelper deepSearchHelper = 
                new AbstractTreeBuilder.DeepSearchHelper() {                     
                    public boolean isDeepSearchNode( Object potentialNode, 
                        String deepSearchTargetNodeId, String deepSearchTaxonomy,
                        HttpServletRequest request ) {
                        boolean found = false;
                        BookDefinition bookDef = 
                            (BookDefinition)potentialNode;
                        BookDefinitionId bookDefId = 
                            bookDef.getBookDefinitionId();
                        // The node id is the book definition id in decimal, the same form used for
                        // nodeId in the loop below. getNode parses it back, for example "42" to
                        // 42.
                        String potentialNodeId = 
                            Integer.toString( bookDefId.getId() );
                        if( potentialNodeId.equals( deepSearchTargetNodeId ) ){
                            found = true;
                        }
                        
                        return found;
                    }
                    
                    public Object getNode( ControlBean controlBean, 
                                           String nodeId, 
                                           String deepSearchTaxonomy, 
                                           HttpServletRequest request )
                            throws Exception {
                        BookDefinitionControl control = 
                            (BookDefinitionControl)controlBean;
                        // A nodeId that is not a decimal int makes parseInt throw. That exception
                        // propagates out of getNode.
                        BookDefinitionId bookDefId = 
                            new BookDefinitionId( Integer.parseInt( nodeId ) );
                        ResourceContext resourceContext = 
                            getResourceContext( request );
                        
                        return control.getBookDefinition( bookDefId, 
                                                          resourceContext );
                    }
                };
            
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            try {
                DeepSearchInfo deepSearchInfo = deepSearch( parent, 
                    (ControlBean) bookControl, parent.getTaxonomy().toString(), 
                    bookDefPR, deepSearchHelper, request );
                if( deepSearchInfo != null && 
                    deepSearchInfo.isDeepSearchEnabled() ) {
                    currentPage = (Iterator)
                        ObjectUtilities.implicitCast( 
                            deepSearchInfo.getDeepSearchIterator() );
                    needToCreatePaginationElement = 
                        deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = 
                        deepSearchInfo.getDeepSearchTaxonomy();
                }
            }
            catch( Exception e ) {
                PortalAdminToolsLogger.deepSearchException(e);
            }
            
            if( needToCreatePaginationElement ) {
                parent.createForwardPaginationElement( bookDefPR );
            }

            // iterate over the objects of the current page
            while( currentPage.hasNext() ) {

                BookDefinition bookDef = currentPage.next();
                BookDefinitionId bookDefId = bookDef.getBookDefinitionId();
                String nodeId = Integer.toString( bookDefId.getId() );
                BookDefinitionTaxonomy taxonomy = new BookDefinitionTaxonomy( parentTaxonomy, bookDefId );
                BookDefinitionIDBuilder bidb = new BookDefinitionIDBuilder();
                bidb.setBookDefinitionId( bookDefId );
                BookDefinitionID bookDefinitionID = bidb.createResourceID();
                ToolsTreeElement elem =
                    new ToolsTreeElement( bookDefinitionID, nodeId,
                                          bookDef.getLocalizationResource().getTitle(), taxonomy,
                                          "portalBookDefDetails" );
                parent.addChild( elem );
                elem.setPopupId( "popupBookDef" );                
                setTreeIcon( elem, "wlp-book-16.gif", request );
                elem.addMetaData( "resourceType", "PortalBookDefinition" );                
                elem.addMetaData( "resourceDefinitionLabel",
                                  bookDef.getDefinitionLabel() );
                elem.addMetaData( "lgIconUrl",
                                  "wlp-book-24.gif" );
                elem.addMetaData( "alt",
                                  getMessage( request, "bookNodeType" ) );
                elem.addMetaData( "title",
                                  getMessage( request, "bookNodeType" ) );
                // Book nodes restore only the select state, while community nodes use
                // checkNodeState.
                checkNodeSelectState( elem, bean );
                handleChildOfFilteredParent( parent, deepSearchTaxonomy, elem, 
                                             request );
            }
            
            if( needToCreatePaginationElement ) {
                parent.createAftPaginationElement(bookDefPR);
            }            
        }
        catch( ControlFactoryException e ) {
            PortalAdminToolsLogger.beansInstantiateException(BookDefinitionControl.class.getName(), e);
            return;
        }
        catch( ToolsException e ) {
            PortalAdminToolsLogger.readDefinitionToolsException( getMessage( request, "bookDisplay" ), e );
            return;
        }
        finally {
            removeControlFromContext(bookControl);
        }
    }

    /**
     * Generates a deep search link for the book definition with the specified 
     * <code>bookDefId</code>.
     * @param bookDefId The book definition ID that should be the target of the 
     *                  deep search link.
     * @param bookTitle Used for generating the link's label.
     * @return A String that represents a deep search link for the book 
     *                  definition.
     */
    public static String getBookDefinitionSubmitDeepSearchCall( int bookDefId, 
                                                                String bookTitle ) {
        String taxonomy = new StringBuilder( PortalConstants.TAX_LIB_BOOKS ).
                                             toString();                                                                                 
        // This yields "portalBookDefDetails", the same page label given to book nodes in
        // buildBookDefinitions.
        String pageLabel = new StringBuilder( "portalBookDef" ).
                                    append( "Details" ).toString();

        ResourceUrnBuilder<Integer> urnBuilder =
            PortalUrnBuilderFactory.getBookDefinitionIdWrapperUrnBuilder();
        // The URN is derived from the integer id alone. The title only labels the link.
        String urn = urnBuilder.getUrn( bookDefId );
        ToolsResourceLink link =
            getToolsResourceLink( urn, taxonomy, pageLabel, bookDefId, bookTitle );
        // This reads the request and response bound to the current thread by HttpContext, so it
        // must run while a request is being served.
        String url = link.generateLink( HttpContext.getRequest(), HttpContext.getResponse() );
        return url;
    }
    
}
