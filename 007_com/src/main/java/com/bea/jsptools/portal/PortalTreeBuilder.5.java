package com.bea.jsptools.portal;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.patterns.tree.XmlHttpBuilder;
import com.bea.jsptools.portal.helpers.PortalResourceCountHelper;
import com.bea.jsptools.portal.helpers.wsrp.ProducerManagerControl;
import com.bea.jsptools.portal.urn.PortalUrnBuilderFactory;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.ToolsResourceLink;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.search.PageSearchCriteria;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPagesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryRemoteProducersTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PageTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.ProducerTaxonomy;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.portal.page.PageDefinitionID;
import com.bea.portal.tools.portal.page.PageDefinitionIDBuilder;
import com.bea.portal.tools.portal.page.PageDefinitionsID;
import com.bea.portal.tools.portal.page.PageDefinitionsIDBuilder;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducerID;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducerIDBuilder;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducersID;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducersIDBuilder;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.consumer.management.producer.ProducerManagerException;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Builds trees for Portal Tools.
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.portal.PortalTreeBuilder")
public class PortalTreeBuilder extends AbstractTreeBuilder implements XmlHttpBuilder {
           
    private String webApp;
    private PortalResourceCountHelper countHelper;

    /**
     * Adds one child element per remote producer on the current page under the given Remote
     * Producers element, framed by pagination elements unless deep search decides otherwise. The
     * element's taxonomy builder must be a LibraryRemoteProducersTaxonomy or the cast fails.
     */
    private void buildRemoteProducerDefinitions(ToolsTreeElement ttElement, TreeStateBean tsBean, HttpServletRequest req) {
        
        Iterator<ProducerInfo> pageIterator = null;
        String deepSearchTaxonomy = null;
        boolean needToCreatePaginationElement = true;
        ProducerManagerControl producerControl = null;
        LibraryRemoteProducersTaxonomy parentTaxonomy = (LibraryRemoteProducersTaxonomy)ttElement.getTaxonomyBuilder();
        AbstractTreeBuilder.DeepSearchHelper deepSearchHelper = new AbstractTreeBuilder.DeepSearchHelper() {
            // A producer matches the deep search target when the string form of its id equals the
            // target node id.
            public boolean isDeepSearchNode(Object originalChildObj, String dstk_nodeId, String dstk_taxonomy, HttpServletRequest request) {
                boolean found = false;
                ProducerInfo producerInfo = (ProducerInfo)originalChildObj;
                String id = String.valueOf(producerInfo.getId());
                if (id.equals(dstk_nodeId)) {
                    found = true;
                }
                return found;
            }
            
            public Object getNode(ControlBean controlBean, String deepSearchTargetNodeId, String deepSearchTaxonomy, HttpServletRequest request) 
                                                                                        throws Exception {
                ProducerInfo deepSearchChildNode = null;
                // Any other control type yields null instead of a producer.
                if ((controlBean != null) && (controlBean instanceof ProducerManagerControl)) {
                    ProducerManagerControl control = (ProducerManagerControl) controlBean;
                    deepSearchChildNode = 
                        control.getProducer(deepSearchTargetNodeId, webApp);
                }
                return deepSearchChildNode;
            }
        };

        try {
            producerControl = getProducerControl();           

            PagedResultService service = PagedResultService.Factory.getInstance();
            // The paged result is kept by the service under the parent taxonomy string, so
            // producers are fetched with a page size of 10 only when nothing is stored yet. Later
            // builds reuse the stored result and page through the same set.
            PagedResult<ProducerInfo> producersPR = (PagedResult<ProducerInfo>) service.getPagedResult(req, parentTaxonomy.toString());
            if (producersPR == null) {
                producersPR = producerControl.getProducers(req, webApp, 10);
                service.setPagedResult(req, parentTaxonomy.toString(), producersPR);
            }
            // A null page means there is nothing to show; the whole block is skipped and no
            // pagination elements are created.
            pageIterator = (Iterator<ProducerInfo>) Utilities.getCurrentPage(producersPR);

            if (pageIterator != null) {
                try {
                    // A deep search failure is only logged, so the normal page iterator and
                    // pagination stay in effect.
                    DeepSearchInfo deepSearchInfo = 
                        deepSearch(ttElement, (ControlBean)producerControl, ttElement.getTaxonomy().toString(), producersPR,
                                   deepSearchHelper, req);
                    // When deep search is enabled, its iterator replaces the current page, and it
                    // decides whether pagination elements are shown.
                    if ((deepSearchInfo != null) && (deepSearchInfo.isDeepSearchEnabled())) {
                        pageIterator = (Iterator<ProducerInfo>) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                        needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                        deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                    }
                } catch (Exception e) {
                    PortalAdminToolsLogger.deepSearchException(e);
                } 
                // The forward element is added before the children and the aft element after them,
                // so the pagination elements frame the page of children.
                if (needToCreatePaginationElement) {
                   ttElement.createForwardPaginationElement(producersPR);
                }
                while (pageIterator.hasNext()) {
                    ProducerInfo info = (ProducerInfo) pageIterator.next();
                    // the producer handle serves as both node id and display name
        			String nodeId = info.getProducerHandle();
        			String nodeName = info.getProducerHandle();                      
                    ProducerTaxonomy taxonomy = new ProducerTaxonomy(parentTaxonomy, info);
                    WSRPProducerIDBuilder pidb = new WSRPProducerIDBuilder();
                    pidb.setProducerHandle(nodeId);
                    WSRPProducerID wsrpProducerID = pidb.createResourceID();
                    // Book shown when a producer node is selected.
                    String bookDefinition = "portalWsrpProducerBook"; 
                    ToolsTreeElement childElement = 
                        new ToolsTreeElement(wsrpProducerID, nodeId, nodeName, taxonomy, bookDefinition);
                    ttElement.addChild(childElement);
                    setTreeIcon(childElement, "wlp-portletproducer-16.gif", req);
                    childElement.addMetaData("lgIconUrl", "wlp-portletproducer-24.gif");
                    childElement.addMetaData("alt", getMessage(req, "producerNodeType"));
                    childElement.addMetaData("title", getMessage(req, "producerNodeType"));
                    checkNodeSelectState(childElement, tsBean);
                    handleChildOfFilteredParent(ttElement, deepSearchTaxonomy, childElement, req);
                }
                if (needToCreatePaginationElement) {
                   ttElement.createAftPaginationElement(producersPR);
                }
           }
        } catch (ControlFactoryException e) {
            PortalAdminToolsLogger.beansInstantiateException(ProducerManagerControl.class.getName(), e);
        } catch (ProducerManagerException pme) {
            PortalAdminToolsLogger.readDefinitionProducerManagerException(getMessage(req, "producerBean"));
        }
        finally { 
            // Runs on every path, including the logged failures, so the control is always handed
            // back.
            removeControlFromContext(producerControl); 
        }
    }


    /**
     * Creates the <code>Remote Producers</code> node under the given library element,
     * if the user may manage it or a policy exists on it. <br>
     *
     * @param tsBean the tree state bean
     * @param ttLibraryWsrpElement the parent element of the new node
     * @param req the current request
     */
    private void buildLibraryRemoteProducersNode(TreeStateBean tsBean, ToolsTreeElement ttLibraryWsrpElement, HttpServletRequest req) {
        // check if party has admin access
        boolean hasAdminAccess = 
            DelegationUtility.isAccessAllowed(PortalConstants.TAX_LIB_WSRP,
                                              "Can Manage", webApp, req);
        // The delegation policy is only looked up when admin access is missing; either one is
        // enough to show the node.
        boolean policyOnNode = false;
        if (!hasAdminAccess) {
            policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_WSRP, req);
        }
        if (hasAdminAccess || policyOnNode) {
            LibraryRemoteProducersTaxonomy taxonomy = new LibraryRemoteProducersTaxonomy();
            WSRPProducersIDBuilder pidb = new WSRPProducersIDBuilder();
            WSRPProducersID wsrpResourcesID = pidb.createResourceID();
            ToolsTreeElement ttElement = new ToolsTreeElement(wsrpResourcesID,
                                                              "Remote Producers", getMessage(req, "wsrpDisplay"), taxonomy, "portalportletWsrpResourcesBook" );
            
            ttLibraryWsrpElement.addChild(ttElement);            
            // Only with admin access are the icons enabled and the producers checked, so a node
            // shown through a policy alone is never marked expandable here.
            if (hasAdminAccess) {
                setTreeIcon(ttElement, "wlp-folder-portletproducer-16.gif", req);
                ttElement.addMetaData("lgIconUrl", "wlp-folder-portletproducer-24.gif");
                ttElement.addMetaData("alt", getMessage(req, "producersNodeType"));
                ttElement.addMetaData("title", getMessage(req, "producersNodeType"));
                // With producers present, the node becomes a non-leaf that is expanded on the
                // server.
                boolean hasChildren = countHelper.hasRemoteProducers(webApp, req);
                if (hasChildren) {
                    ttElement.setLeaf(false);
                    ttElement.setExpandOnServer(true);
                }
            } else {
                setTreeIcon(ttElement, "wlp-folder-portletproducer-disabled-16.gif", req);
                ttElement.addMetaData("lgIconUrl", "wlp-folder-portletproducer-disabled-24.gif");
                ttElement.addMetaData("alt", getMessage(req, "producersNodeTypeDis"));
                ttElement.addMetaData("title", getMessage(req, "producersNodeTypeDis"));
            }       
            checkNodeState(ttElement, tsBean);
            // The new node is filtered against the deep search taxonomy of its parent element.
            String deepSearchTaxonomy = getDeepSearchTaxonomy(ttLibraryWsrpElement, req);
            handleChildOfFilteredParent(ttLibraryWsrpElement, deepSearchTaxonomy, ttElement, req);
        }
    }
    
    /**
     * Creates the page definition elements of the current page under the given element,
     * together with the portlet library instances of each page definition.
     *
     * @param parentElement the element of the <code>Pages</code> library node
     * @param tsBean the bean used to keep track of the state of the currently showing resource book.
     * @param req the current request
     */
    private void buildPageDefinitions(ToolsTreeElement parentElement, TreeStateBean tsBean, 
                                          HttpServletRequest req) {
        PageDefinitionControl pageDefControl=null;
                
        // The parent element's taxonomy builder must be a LibraryPagesTaxonomy or the cast fails.
        LibraryPagesTaxonomy parentTaxonomy = (LibraryPagesTaxonomy)parentElement.getTaxonomyBuilder();
        String parentTaxonomyString = parentTaxonomy.toString();
        
        
        try {
            pageDefControl = getPageDefinitionControl();
            int pageSize = 10;
            
            PagedResultService prService = PagedResultService.Factory.getInstance();
            // The paged result is kept under the parent taxonomy string and fetched with a page
            // size of 10 only when nothing is stored yet, so paging stays on one result set.
            PagedResult<PageDefinition> pageDefPR = (PagedResult<PageDefinition>) prService.getPagedResult(req, parentTaxonomyString);
            
            //get ResourceContext for required client operations to Portal resources.
            ResourceContext resourceContext = getResourceContext(req);

            if (pageDefPR == null) {
                pageDefPR= pageDefControl.getPageDefinitions(pageSize, new PageSearchCriteria(webApp, true), resourceContext);
                prService.setPagedResult(req, parentTaxonomyString, pageDefPR);
            }            
            Iterator<PageDefinition> pageIterator = (Iterator<PageDefinition>) Utilities.getCurrentPage(pageDefPR);          
            // With no current page, the method returns before any pagination element is added; the
            // finally block still releases the control.
            if (pageIterator == null) {
                return;
            }
            AbstractTreeBuilder.DeepSearchHelper deepSearchHelper = new AbstractTreeBuilder.DeepSearchHelper() {
                public boolean isDeepSearchNode(Object originalChildObj, String dstk_nodeId, String dstk_taxonomy, HttpServletRequest request) {
                    boolean found = false;
                    PageDefinition pageDefinition = (PageDefinition)originalChildObj;
                    PageDefinitionId pageDefId = pageDefinition.getPageDefinitionId();
                    // Ids are compared as decimal strings, for example 42 becomes "42", the same
                    // form used for the node id below, so a match lines up with a tree node.
                    String id = Integer.toString(pageDefId.getId());
                    if (id.equals(dstk_nodeId)) {
                        found = true;
                    }
                    return found;
                }
            
                public Object getNode(ControlBean controlBean, String deepSearchTargetNodeId, String deepSearchTaxonomy, 
                                      HttpServletRequest request) throws Exception {
                    PageDefinition deepSearchChildNode = null;
                    PageDefinitionControl control = (PageDefinitionControl) controlBean;
                    // A non-numeric target id makes parseInt throw NumberFormatException, which
                    // the caller's catch logs before falling back to the normal page.
                    PageDefinitionId pageDefinitionId = new PageDefinitionId(Integer.parseInt(deepSearchTargetNodeId));
                    // The qualified this reaches the builder's own getResourceContext from inside
                    // the anonymous helper.
                    ResourceContext resContext = PortalTreeBuilder.this.getResourceContext(request);
                    deepSearchChildNode = control.getPageDefinition(pageDefinitionId, resContext);
                    return deepSearchChildNode;
                }
            };
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            // A deep search failure is only logged; the current page and pagination are kept.
            try {
                DeepSearchInfo deepSearchInfo = 
                    deepSearch(parentElement, (ControlBean)pageDefControl, parentTaxonomyString, pageDefPR, 
                               deepSearchHelper, req);
                if ((deepSearchInfo != null) && (deepSearchInfo.isDeepSearchEnabled())) {
                    pageIterator = (Iterator<PageDefinition>) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }
            } catch (Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            } 
            // The forward element goes before the children and the aft element after them.
            if (needToCreatePaginationElement)        
                parentElement.createForwardPaginationElement(pageDefPR);

            while (pageIterator.hasNext()) {
                PageDefinition pageDef = (PageDefinition)pageIterator.next();
                PageDefinitionId pageDefId = pageDef.getPageDefinitionId();
                // The node id is the decimal form of the page definition id.
                String nodeId = Integer.toString(pageDefId.getId());
						
                PageTaxonomy taxonomy = new PageTaxonomy(parentTaxonomy, pageDefId);
                PageDefinitionIDBuilder pidb = new PageDefinitionIDBuilder();
                pidb.setPageDefinitionId(pageDefId);
                PageDefinitionID pageDefinition = pidb.createResourceID();

                ToolsTreeElement elem = new ToolsTreeElement(pageDefinition, nodeId, pageDef.getLocalizationResource().getTitle(),
                                                             taxonomy, "portalPageDefDetails");
                
				// The element is attached to its parent before its state is checked and before the
				// parent's deep search filter is applied.
				parentElement.addChild(elem);
				elem.setPopupId("popupBookDef");
				setTreeIcon(elem, "wlp-page-16.gif", req);
				elem.addMetaData("resourceType", "PortalPageDefinition");
				elem.addMetaData("resourceDefinitionLabel", pageDef.getDefinitionLabel());
				elem.addMetaData("lgIconUrl", "wlp-page-24.gif");
				elem.addMetaData("alt", getMessage(req, "pageNodeType"));
				elem.addMetaData("title", getMessage(req, "pageNodeType"));
	            checkNodeState(elem, tsBean);

				handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, elem, req);

                //build portlet library instances
                buildPortletLibraryInstances(taxonomy, elem, pageDef, pageDefControl, tsBean, resourceContext, req); 
            }
            if (needToCreatePaginationElement) {
               parentElement.createAftPaginationElement(pageDefPR);
            }
        } catch (ControlFactoryException e) {
            PortalAdminToolsLogger.beansInstantiateException(PageDefinitionControl.class.getName(), e);
        } catch (ToolsException te) {
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources(getMessage(req, "pageDisplay"), te);
        }
        finally { 
            removeControlFromContext(pageDefControl); 
        }
    }

    /**
     * Builds the link that opens the details of one page definition, found by its numeric id, in
     * the Pages library.
     */
    public static String getPageDefinitionSubmitDeepSearchCall(int nodeId, String nodeTitle) {
        String taxonomy = new StringBuilder().append(PortalConstants.TAX_LIB_PAGE).toString();
        // Concatenates to "portalPageDefDetails", the same page label used as the book of page
        // definition nodes.
        String pageLabel = new StringBuilder().append("portalPageDef").append("Details").toString();
            
        ResourceUrnBuilder<Integer> urnBuilder = PortalUrnBuilderFactory.getPageDefinitionIdWrapperUrnBuilder();
        // The URN is derived from the numeric node id alone. The title is only passed on to the
        // link.
        String urn = urnBuilder.getUrn(nodeId);
        ToolsResourceLink link = getToolsResourceLink(urn, taxonomy, pageLabel, nodeId, nodeTitle);
        String url = link.generateLink(HttpContext.getRequest(), HttpContext.getResponse());
        return url;
    }
    

    /**
     * Creates the <code>Pages</code> node under the given library element,
     * if the user may manage it or a policy exists on it. <br>
     *
     * @param tsBean the tree state bean
     * @param ttLibraryPagesElement the parent element of the new node
     * @param req the current request
     */
    private void buildLibraryPagesNode(TreeStateBean tsBean, ToolsTreeElement ttLibraryPagesElement, HttpServletRequest req) {
        // check if party has admin access  
        boolean hasAdminAccess = 
            DelegationUtility.isAccessAllowed(PortalConstants.TAX_LIB_PAGE,
                                              "Can Manage", webApp, req);
        // The delegation policy is only looked up when admin access is missing; either one is
        // enough to show the node.
        boolean policyOnNode = false;
        if (!hasAdminAccess) {
            policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_PAGE, req);
        }
        if (hasAdminAccess || policyOnNode) {
            LibraryPagesTaxonomy taxonomy = new LibraryPagesTaxonomy();            
            PageDefinitionsIDBuilder pidb = new PageDefinitionsIDBuilder();
            PageDefinitionsID pageDefinitionsID = pidb.createResourceID();
            ToolsTreeElement ttElement = new ToolsTreeElement(pageDefinitionsID,
                                                              "Pages", getMessage(req, "pageDisplay"), taxonomy, "portalpageCategoryEditorBook");
            ttLibraryPagesElement.addChild(ttElement);
            // Icons and tooltips use the disabled variants when the node is shown through a policy
            // alone.
            if (hasAdminAccess) {
                setTreeIcon(ttElement, "wlp-folder-page-16.gif", req);
                ttElement.addMetaData("lgIconUrl", "wlp-folder-page-24.gif");
                ttElement.addMetaData("alt", getMessage(req, "pagesNodeType"));
                ttElement.addMetaData("title", getMessage(req, "pagesNodeType"));
            } else {
                setTreeIcon(ttElement, "wlp-folder-page-disabled-16.gif", req);
                ttElement.addMetaData("lgIconUrl", "wlp-folder-page-disabled-24.gif");
                ttElement.addMetaData("alt", getMessage(req, "pagesNodeTypeDis"));
                ttElement.addMetaData("title", getMessage(req, "pagesNodeTypeDis"));
            }
            // Count the page definitions      
            int numChildren = 0;
            // Unlike the Remote Producers node, page definitions are counted whether or not the
            // user has admin access.
            numChildren = countHelper.getPageDefinitionCount(webApp, req.getLocale(), req);            
            // With one or more page definitions, the node becomes a non-leaf expanded on the
            // server. A count of zero leaves the node as it was created.
            if (numChildren > 0) {
                ttElement.setLeaf(false);
                ttElement.setExpandOnServer(true);
            }
            
            ttElement.setPopupId("popupPageCat");
            ttElement.addMetaData("resourceType", "PortalPageDefinition");
            checkNodeState(ttElement, tsBean);
            // The new node is filtered against the deep search taxonomy of its parent element.
            String deepSearchTaxonomy = getDeepSearchTaxonomy(ttLibraryPagesElement, req);
            handleChildOfFilteredParent(ttLibraryPagesElement, deepSearchTaxonomy, ttElement, req);
        }
    }

}
