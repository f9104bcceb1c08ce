package com.bea.jsptools.portal;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.patterns.tree.XmlHttpBuilder;
import com.bea.jsptools.portal.helpers.wsrp.ProducerManagerControl;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalsTaxonomy;
import com.bea.portal.tools.portal.DesktopParentedResourceIDBuilder;
import com.bea.portal.tools.portal.LibraryID;
import com.bea.portal.tools.portal.LibraryIDBuilder;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.MenuDefinitionControl;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.portal.controls.PageInstanceControl;
import com.bea.portal.tools.portal.controls.PortalDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletInstanceControl;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionIDBuilder;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Builds the portal tree nodes for the portals list and the library node. Labels and tooltips come
 * from the resource bundle named here. Nodes the user may neither manage nor reach through a
 * descendant policy are left out of the tree.
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.portal.PortalTreeBuilder")
public class PortalTreeBuilder 
    extends AbstractTreeBuilder	
	implements XmlHttpBuilder {

    /**
     * Web application used to scope portal searches, delegation checks and portal IDs in this
     * builder. Null makes setUpDesktopParentedResourceIDBuilder do nothing.
     */
    private String webApp;

    /**
     * Adds one page of portal children under the portals node, with pagination elements around
     * them when needed. Control creation failures, ToolsException and ObjectNotFoundException are
     * logged and end the build with whatever children were already added. The control is always
     * released in the finally block.
     */
    private void buildPortals( ToolsTreeElement parent, 
							   TreeStateBean g3Node,
							   HttpServletRequest request ) {
        PortalDefinitionControl portalControl = null;
        ResourceContext resourceContext = getResourceContext(request);
        ResourceID parentResourceID = parent.getResourceID();
        try {
            portalControl = getPortalDefinitionControl();
            PagedResultService prService = PagedResultService.Factory.getInstance();
            PagedResult<PortalDefinition> portalsPR = 
                prService.<PortalDefinition>getPagedResult(request, parent.getTaxonomy().toString());
            // The paged result is kept per request under the parent's taxonomy string. The control
            // is queried only when nothing is stored yet, with a page size of 10. Later calls for
            // the same taxonomy page through the stored result.
            if( portalsPR == null ) {
                portalsPR = portalControl.getPortalDefinitions(10,
															   new WebAppSearchCriteria(webApp),
															   resourceContext );
				prService.setPagedResult(request, parent.getTaxonomy().toString(), portalsPR);
			}
                
            Iterator<PortalDefinition> currentPage = Utilities.getCurrentPage(portalsPR);
            // With no current page, no children and no pagination elements are added. The finally
            // block still releases the control.
            if (currentPage == null) return;
            // Deep search matches a candidate portal to the target node by exact, case-sensitive
            // equality of portal path strings.
            DeepSearchHelper deepSearchHelper = new DeepSearchHelper() {
                    public boolean isDeepSearchNode(Object potentialNode,  
				                        	        String deepSearchTargetNodeId, 
							                        String deepSearchTaxonomy, 
							                        HttpServletRequest request) {
                        boolean found = false;
                        PortalDefinition portalDef = (PortalDefinition)potentialNode;
                        PortalPath portalPath = portalDef.getPortalPath();
                        String potentialNodeId = portalPath.getPath();
                        if (potentialNodeId.equals(deepSearchTargetNodeId))
                            found = true;
                        return found;
                    }
                    
                    // Called by deepSearch with the control passed to it. The lookup uses the
                    // portal path of the parent's resource ID and this builder's webApp.
                    public Object getNode(ControlBean bean, String id, String taxonomy, HttpServletRequest request) throws Exception {
                        PortalDefinitionControl control = (PortalDefinitionControl)bean;
                        ResourceContext resourceContext = getResourceContext(request);
                        PortalPath portalPath = PortalUtilities.getPortalPath(parentResourceID);
                        return control.getPortalDefinition(webApp, portalPath, resourceContext);
                    }
                };
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            // A failing deep search is only logged. The normal current page is then used, with
            // pagination elements and no deep search taxonomy.
            try {
                DeepSearchInfo deepSearchInfo = this.deepSearch(parent, (ControlBean)portalControl, parent.getTaxonomy().toString(), portalsPR, deepSearchHelper, request);
                if (deepSearchInfo != null && deepSearchInfo.isDeepSearchEnabled()) {
                    // When deep search is active, its iterator replaces the normal page, and it
                    // decides whether pagination elements are drawn.
                    currentPage = (Iterator<PortalDefinition>)ObjectUtilities.<Object>implicitCast(deepSearchInfo.getDeepSearchIterator());
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }
            }
            catch (Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            }

            // The forward element is added before the children and the aft element after them.
            // Both depend on the same flag, so they appear together or not at all.
            if( needToCreatePaginationElement )
                parent.createForwardPaginationElement(portalsPR);
                    
            PortalsTaxonomy parentTaxonomy = (PortalsTaxonomy)parent.getTaxonomyBuilder();
            while( currentPage.hasNext() ) {
                PortalDefinition pd = currentPage.next();
                PortalPath pathTmp = pd.getPortalPath();
                String key = pathTmp.getPath();
                PortalTaxonomy portalTaxonomy = new PortalTaxonomy(parentTaxonomy, pd);
                PortalIDBuilder pidb = new PortalIDBuilder();
                pidb.setPortalPath(pathTmp);
                pidb.setWebapp(webApp);
                PortalID portalID = pidb.createResourceID();

                // The policy lookup runs only when manage access is denied. A portal with only a
                // policy on it, such as one granting rights on a descendant, is still shown but
                // disabled.
                boolean hasAdminAccess = DelegationUtility.isAccessAllowed(portalTaxonomy, "Can Manage", webApp, request);

                boolean policyOnNode = false;
				if (hasAdminAccess == false)
				    policyOnNode = DelegationUtility.policyExistsOnNode(portalTaxonomy, request);

                //filter node if user has neither rights on it or a descendant
				if (hasAdminAccess == false && policyOnNode == false)
				    continue;

				// The portal path is the node key, and it is also stored as "desktopId" metadata
				// below.
				ToolsTreeElement portalsNode = new ToolsTreeElement(portalID, key, pd.getLocalizationResource().getTitle(), portalTaxonomy, "portalPortalsInstBook");
                parent.addChild(portalsNode);
                portalsNode.addMetaData("type", "P");
                portalsNode.setLeaf(false);
                portalsNode.setExpandOnServer(true);
                portalsNode.addMetaData("resourceType", "PortalPortalDefinition");
                portalsNode.addMetaData("desktopId", pd.getPortalPath().getPath());

			    if (hasAdminAccess)
                {
                    setTreeIcon(portalsNode, "wlp-portal-16.gif", request);
                    portalsNode.addMetaData("lgIconUrl", "wlp-portal-24.gif");
				    portalsNode.addMetaData("alt", getMessage(request, "portalNodeType"));
                    portalsNode.addMetaData("title", getMessage(request, "portalNodeType"));
                }
				else
                {
                    setTreeIcon(portalsNode, "wlp-portal-disabled-16.gif", request);
                    portalsNode.addMetaData("lgIconUrl", "wlp-portal-disabled-24.gif");
				    portalsNode.addMetaData("alt", getMessage(request, "portalNodeTypeDis"));
                    portalsNode.addMetaData("title", getMessage(request, "portalNodeTypeDis"));
				    portalsNode.setDisabled(true);
                }
                checkNodeState(portalsNode, g3Node);
                // Runs last, after the node's state has been applied from the tree state bean.
                handleChildOfFilteredParent(parent, deepSearchTaxonomy, portalsNode, request);
            }
            if (needToCreatePaginationElement)
                parent.createAftPaginationElement(portalsPR);
        } catch( ControlFactoryException cfe ) {
            ThrowableUtilities.unexpected(cfe);
            PortalAdminToolsLogger.beansInstantiateException(
                                                             PortalDefinitionControl.class.getName(), cfe);
            return;
        } catch( ToolsException te ) {
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources(
				getMessage(request, "portalNode"), te);
            return;
        } catch( ObjectNotFoundException ve ) {
            PortalAdminToolsLogger.objectNotFoundExceptionGettingPortalResources(
				getMessage(request, "portalNode"));
            return;
        }
        finally {
        	// Runs on every exit, including the early return for an empty page. The value is null
        	// if the control could not be created.
        	this.removeControlFromContext(portalControl);
        }
    }

    /**
     * Adds the fixed "library" node under the portal root. The same access and policy filter is
     * used as for portals, here keyed on the taxonomy string.
     */
    private void buildLibraryNode( ToolsTreeElement parentElement, 
                                   TreeStateBean tsBean,
                                   HttpServletRequest request ) {
        String nodeId          = "library";
        PortalRootTaxonomy parentTaxonomy = (PortalRootTaxonomy)parentElement.getTaxonomyBuilder();
        LibraryTaxonomy libraryTaxonomy = new LibraryTaxonomy(parentTaxonomy);

        boolean hasAdminAccess = DelegationUtility.isAccessAllowed(libraryTaxonomy.toString(), "Can Manage", webApp, request);
        boolean policyOnNode = false;

        if (hasAdminAccess == false)
            policyOnNode = DelegationUtility.policyExistsOnNode(libraryTaxonomy.toString(), request);

        //filter node if user has neither rights on it or a descendant
        if( hasAdminAccess == false && policyOnNode == false )
            return;

        LibraryIDBuilder idb   = new LibraryIDBuilder();
        LibraryID resourceID   = idb.createResourceID();
        ToolsTreeElement portletPortlet = new ToolsTreeElement( resourceID, 
                                                                nodeId, 
                                                                getMessage(request, "libNode"),
                                                                libraryTaxonomy,
                                                                "portalportletLibraryPortletBook" );
        parentElement.addChild( portletPortlet );
        portletPortlet.setPopupId( "popupMenuLib" );
        portletPortlet.addMetaData( "resourceType", "::portal:library" );
        // The stored state is applied before the leaf and expand flags are set. Those flags do not
        // depend on it.
        checkNodeState(portletPortlet, tsBean);

        portletPortlet.setLeaf( false );
        portletPortlet.setExpandOnServer( true );
		// Without manage access, only the icons and text change. This node is not marked disabled.
		if (hasAdminAccess)
        {
            setTreeIcon(portletPortlet, "wlp-library-16.gif", request);
            portletPortlet.addMetaData("lgIconUrl", "wlp-library-24.gif");
		    portletPortlet.addMetaData("alt", getMessage(request, "libraryNodeType"));
            portletPortlet.addMetaData("title", getMessage(request, "libraryNodeType"));
        } 
        else 
        {
            setTreeIcon(portletPortlet, "wlp-library-disabled-16.gif", request);
            portletPortlet.addMetaData("lgIconUrl", "wlp-library-disabled-24.gif");
		    portletPortlet.addMetaData("alt", getMessage(request, "libraryNodeTypeDis"));
            portletPortlet.addMetaData("title", getMessage(request, "libraryNodeTypeDis"));
        }

        // No deep search runs here. The library node reuses whatever deep search taxonomy the
        // parent already has for this request.
        String deepSearchTaxonomy = this.getDeepSearchTaxonomy(parentElement, request);
        handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, portletPortlet, request);
    }
    
    /**
     * Makes sure a root portlet category exists for webApp and creates one named "root" if the
     * lookup reports none. All failures are logged or reported through the request, never thrown.
     */
    private void checkPortletCategoryRoot(HttpServletRequest request) {
        ResourceContext resourceContext = getResourceContext(request);
        PortletCategoryDefinitionControl control = null;
        try {
            control = getPortletCategoryControl();
            control.getRootCategory(webApp, resourceContext);
        } catch(ObjectNotFoundException e) {
            // no root category yet, so create one
            try {
                // The control is non-null here, because only getRootCategory can raise
                // ObjectNotFoundException.
                ResourceContext context = getResourceContext(request);
                control.createRootCategory("root", "Category root node", webApp, context );
            } catch(Exception ee) {
                Utilities.reportErrorAndLogStackTrace(ee.getLocalizedMessage(), ee, request);
            }
        } catch (ControlFactoryException e) {
        	PortalAdminToolsLogger.beansInstantiateException(PortletCategoryDefinitionControl.class.getName(), e);
        } catch (Exception e) {
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
        } finally {
        	removeControlFromContext(control);
        }
    }

    /**
     * Helper method that does guts of setting up the builder object 
     * that is used to create IDs for this parent.
     *
     * @param builder           the builder being setup
     * @param portalPath        string portal path
     * @param desktopPath       string desktop path
     * @param request           the current request context
     */
    private void setUpDesktopParentedResourceIDBuilder(DesktopParentedResourceIDBuilder builder,
                                                       String portalPath, 
                                                       String desktopPath,
                                                       HttpServletRequest request) {
        // If any argument or webApp is null, or either path is empty, the builder is left
        // unchanged.
        if (null != builder && null != webApp && null != portalPath && portalPath.length() > 0 && null != desktopPath && desktopPath.length() > 0) {
            
            DesktopDefinitionIDBuilder desktopDefinitionIDBuilder = new DesktopDefinitionIDBuilder();
            desktopDefinitionIDBuilder.setDesktopPath(desktopPath);
            desktopDefinitionIDBuilder.setPortalPath(PortalPath.createPortalPath(portalPath));
            PortalIDBuilder portalIDBuilder = new PortalIDBuilder();
            portalIDBuilder.setPortalPath(PortalPath.createPortalPath(portalPath));
            // The portal ID takes its web app from the session, not from the webApp field.
            // getSession() creates a session if none exists.
            portalIDBuilder.setWebapp(Utilities.getCurrentWebApp(request.getSession()));
            // The same PortalID instance is given to both the desktop definition ID and the target
            // builder, so the two stay consistent.
            PortalID portalID = portalIDBuilder.createResourceID();
            desktopDefinitionIDBuilder.setPortalID(portalID);
            
            builder.setDesktopDefinitionID(desktopDefinitionIDBuilder.createResourceID());
            builder.setPortalID(portalID);
            // getSession(false) does not create a session. By this point, line 284 has already
            // made sure one exists.
            builder.setWebApp(Utilities.getCurrentWebApp(request.getSession(false)));
        }
    }

    /**
     * Each control below is created on first use by its getter and then reused for the life of
     * this builder. A getter that throws leaves its field null, so the next call tries again.
     */
    private TemplateDefinitionControl _templateControl = null;
    private LookAndFeelDefinitionControl _themeControl = null;
    private ShellDefinitionControl _shellControl = null;
    private ProducerManagerControl _producerControl = null;
    private PageDefinitionControl _pageDefControl = null;
    private PageInstanceControl _pageInstControl = null;
    private MenuDefinitionControl _menuControl = null;
    private PortletInstanceControl _portletInstControl = null;
    private LayoutDefinitionControl _layoutControl = null;
    private CommunityManagerControl _commControl = null;
    private BookDefinitionControl _bookDefControl = null;
    private BookInstanceControl _bookInstControl = null;
    private PortletDefinitionControl _portletDefControl = null;
    private PortletCategoryDefinitionControl   _portletCatControl = null;
    private DesktopDefinitionControl _desktopControl = null;
    private PortalDefinitionControl _portalDefControl = null;

    private TemplateDefinitionControl getTemplateControl() throws ControlFactoryException {
        if( null == _templateControl ) {
            _templateControl = 
                (TemplateDefinitionControl)createControl( TemplateDefinitionControl.class );
        }
        return _templateControl;
    }

    private LookAndFeelDefinitionControl getThemeControl() throws ControlFactoryException {
        if( null == _themeControl ) {
            _themeControl = 
                (LookAndFeelDefinitionControl)createControl( LookAndFeelDefinitionControl.class );
        }
        return _themeControl;
    }

    private ShellDefinitionControl getShellControl() throws ControlFactoryException {
        if( null == _shellControl ) {
            _shellControl = 
                (ShellDefinitionControl)createControl( ShellDefinitionControl.class );
        }
        return _shellControl;
    }

    private ProducerManagerControl getProducerControl() throws ControlFactoryException {
        if( null == _producerControl ) {
            _producerControl = 
                (ProducerManagerControl)createControl( ProducerManagerControl.class );
        }
        return _producerControl;
    }

    private PageDefinitionControl getPageDefinitionControl() throws ControlFactoryException {
        if( null == _pageDefControl ) {
            _pageDefControl = 
                (PageDefinitionControl)createControl( PageDefinitionControl.class );
        }
        return _pageDefControl;
    }

    private PageInstanceControl getPageInstanceControl() throws ControlFactoryException {
        if( null == _pageInstControl ) {
            _pageInstControl = 
                (PageInstanceControl)createControl( PageInstanceControl.class );
        }
        return _pageInstControl;
    }

    private MenuDefinitionControl getMenuControl() throws ControlFactoryException {
        if( null == _menuControl ) {
            _menuControl = 
                (MenuDefinitionControl)createControl( MenuDefinitionControl.class );
        }
        return _menuControl;
    }

    private PortletInstanceControl getPortletInstanceControl() 
         throws ControlFactoryException {

        if( null == _portletInstControl ) {
            _portletInstControl = 
                (PortletInstanceControl)createControl( PortletInstanceControl.class );
        }
        return _portletInstControl;
    }

    private LayoutDefinitionControl getLayoutControl() throws ControlFactoryException {
        if( null == _layoutControl ) {
            _layoutControl = 
                (LayoutDefinitionControl)createControl( LayoutDefinitionControl.class );
        }
        return _layoutControl;
    }

    private CommunityManagerControl getCommunityControl() throws ControlFactoryException {
        if( null == _commControl ) {
            _commControl =
                (CommunityManagerControl)createControl( CommunityManagerControl.class );
        }
        return _commControl;
    }

    private BookDefinitionControl getBookDefinitionControl() 
            throws ControlFactoryException {
        if( null == _bookDefControl ) {
            _bookDefControl =
                (BookDefinitionControl) createControl( BookDefinitionControl.class );
        }
        return _bookDefControl;
    }

    private BookInstanceControl getBookInstanceControl() 
            throws ControlFactoryException {
        if( null == _bookInstControl ) {
            _bookInstControl =
                (BookInstanceControl) createControl( BookInstanceControl.class );
        }
        return _bookInstControl;
    }

    private PortletDefinitionControl getPortletDefinitionControl()
            throws ControlFactoryException {
        if( null == _portletDefControl ) {
            _portletDefControl =
                (PortletDefinitionControl) createControl( PortletDefinitionControl.class );
        }
        return _portletDefControl;
    }

    private PortletCategoryDefinitionControl getPortletCategoryControl()
            throws ControlFactoryException {
        if ( null == _portletCatControl ) {
            _portletCatControl = (PortletCategoryDefinitionControl) createControl( PortletCategoryDefinitionControl.class );
        }
        return _portletCatControl;
    }

    private PortalDefinitionControl getPortalDefinitionControl()
            throws ControlFactoryException {
        if( null == _portalDefControl ) {
            _portalDefControl =
                (PortalDefinitionControl) createControl( PortalDefinitionControl.class );
        }
        return _portalDefControl;
    }

    private DesktopDefinitionControl getDesktopControl()
            throws ControlFactoryException {
        if( null == _desktopControl ) {
            _desktopControl =
                (DesktopDefinitionControl) createControl( DesktopDefinitionControl.class );
        }
        return _desktopControl;
    }
}
