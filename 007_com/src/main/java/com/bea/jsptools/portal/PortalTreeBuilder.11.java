package com.bea.jsptools.portal;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.patterns.tree.XmlHttpBuilder;
import com.bea.jsptools.portal.helpers.PortalResourceCountHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletCategoriesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletCategoryTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletTaxonomy;
import com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;
import com.bea.portal.tools.portal.portlet.PortletCategoryID;
import com.bea.portal.tools.portal.portlet.PortletCategoryIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletDefinitionID;
import com.bea.portal.tools.portal.portlet.PortletDefinitionIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletDefinitionsID;
import com.bea.portal.tools.portal.portlet.PortletDefinitionsIDBuilder;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.util.ObjectUtilities;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Builds the portal library branch of the tree: the Library portlets node, its portlet definitions
 * and the nested portlet categories. Every lookup is scoped to the webApp field.
 */
@ResourceBundlePath(bundlePath=
    "com.bea.jsptools.portal.PortalTreeBuilder")
public class PortalTreeBuilder extends AbstractTreeBuilder implements XmlHttpBuilder {

    private String webApp;
    private PortalResourceCountHelper countHelper;

	/**
	 * Renders the Library portlets node under the given parent element.
	 * 
	 * @param tsBean
	 * @param parentElement
	 * @param request
	 */
	private void buildLibraryPortletsNode(TreeStateBean tsBean, ToolsTreeElement parentElement, HttpServletRequest request) {

		//
		// Create the Library portlets node
		//		
		boolean hasAdminAccess = 
            DelegationUtility.isAccessAllowed(PortalConstants.TAX_LIB_PORTLETS, "Can Manage", webApp, request);
		
        // No Access to the primary object - policyExistsOnNode is used to decide if we create 
		// taxonomy object.
		boolean policyOnNode = false;

		// The policy lookup runs only when "Can Manage" is denied. A policy on the node is enough
		// to show it, but only in its disabled form.
		if (! hasAdminAccess) {
			policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_PORTLETS, request);
		}
		
		if (hasAdminAccess || policyOnNode) {
		
			LibraryPortletsTaxonomy taxonomy = new LibraryPortletsTaxonomy();
			PortletDefinitionsIDBuilder pidb = new PortletDefinitionsIDBuilder();
            PortletDefinitionsID portletDefsID = pidb.createResourceID();
			ToolsTreeElement portletElement =
				new ToolsTreeElement(
						portletDefsID,
						"All Portlets",
						getMessage(request, "portletDisplay"),
						taxonomy,
						"portalbrowsePortletsBook");
		
			parentElement.addChild(portletElement);
			// Full access gets the normal icon and text. Policy-only access gets the "-disabled"
			// icons and the "Dis" message keys.
			if (hasAdminAccess) {
				setTreeIcon(portletElement, "wlp-folder-portlet-16.gif", request);
		        portletElement.addMetaData("lgIconUrl", "wlp-folder-portlet-24.gif");
		        portletElement.addMetaData("alt", getMessage(request, "portletsNodeType"));
		        portletElement.addMetaData("title", getMessage(request, "portletsNodeType"));
			} else {
				setTreeIcon(portletElement, "wlp-folder-portlet-disabled-16.gif", request);
                portletElement.addMetaData("lgIconUrl", "wlp-folder-portlet-disabled-24.gif");
                portletElement.addMetaData("alt", getMessage(request, "portletsNodeTypeDis"));
                portletElement.addMetaData("title", getMessage(request, "portletsNodeTypeDis"));
			}
	
	        // The node stays a leaf unless the web app has at least one portlet definition. Only a
	        // positive count makes it expandable, and its children are then fetched from the
	        // server.
	        int numChildren = countHelper.getPortletDefinitionCount(webApp, request.getLocale(), request);
	        if (numChildren > 0) {
				portletElement.setLeaf(false);
				portletElement.setExpandOnServer(true);
	        }

			portletElement.setPopupId("categoryPopupId");
            portletElement.addMetaData("resourceType", "PortalPortletDefinition");
	
			// Apply the stored tree state to the node
			checkNodeState(portletElement, tsBean);
			// The deep search taxonomy comes from the parent, so a filtered parent can still mark
			// this child.
			String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
            handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, portletElement, request);
		}
	}
	
	/**
	 * Renders Portlet Definition Categories.
	 * 
	 * @param parent
	 * @param bean
	 * @param request
	 */
	private void buildPortletCategoryDefinitions(ToolsTreeElement parent, TreeStateBean bean, HttpServletRequest request) {
		
		// Declared outside the try so the finally block can release the control on every exit. It
		// is still null if getting the control throws.
		PortletCategoryDefinitionControl portletCatControl = null;
		PortletCategoryDefinition node = null;
		ResourceContext resourceContext = getResourceContext(request);

		TaxonomyBuilder parentTaxonomyBuilder = parent.getTaxonomyBuilder();
		
		try {
			portletCatControl = getPortletCategoryControl();
			
			String parentTaxonomyString = parentTaxonomyBuilder.toString();
			boolean parentIsRootCategory = false;
			
			// In the first case, the user has clicked the Portlet Categories
			// node. Fetch the root category.
			if (PortalConstants.TAX_LIB_CATEGORIES.equals(parentTaxonomyString)) {
				parentIsRootCategory = true;
				try {
					node = portletCatControl.getRootCategory(webApp, resourceContext);
				} catch (ObjectNotFoundException e) {
				    Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
				}
			} 
			
			else {
			    // Nested category nodes use the numeric category id as their node id. A
			    // non-numeric id is logged and nothing is rendered. The finally block still
			    // releases the control.
			    int id = -1;
			    try {
				    id = Integer.parseInt(parent.getNodeId());
			    } catch (NumberFormatException nfex) {
			        PortalAdminToolsLogger.numberFormatException(parent.getNodeId(), nfex);
			        return;
			    }
				node = 
					portletCatControl.getCategory(new PortletCategoryDefinitionId(id), resourceContext);
			}
			
			// Nothing to display without a portlet category.
			if (node == null) {
				return;
			}
			
			// Paged results are cached under the parent's taxonomy string, so each parent node
			// keeps its own paging position between requests. Only a cache miss queries the
			// control.
			PagedResultService prService = PagedResultService.Factory.getInstance();

			// Get the cached PagedResult
			PagedResult<PortletCategoryDefinition> portletCategoriesPR =
				prService.getPagedResult(request, parentTaxonomyString);
	
			// If not found in the cache, then create the paged result
			if (portletCategoriesPR == null) {
				// Page size is 10 subcategories.
				portletCategoriesPR =
					portletCatControl.getSubCategories(10, node.getPortletCategoryDefinitionId(),
					                                   new WebAppSearchCriteria(webApp),
					                                   resourceContext);
				prService.setPagedResult(request, parentTaxonomyString, portletCategoriesPR);
			}

			// Get the current page from the PagedResult
			Iterator<PortletCategoryDefinition> currentPage = Utilities.getCurrentPage(portletCategoriesPR);
			// With no current page, nothing is rendered, including the pagination elements.
			if (currentPage != null) {

			    
			    // Used by deepSearch to find a target category by id and to load it when it is not
			    // on the current page.
			    AbstractTreeBuilder.DeepSearchHelper deepSearchHelper = new AbstractTreeBuilder.DeepSearchHelper() {
			        

                    public boolean isDeepSearchNode(Object potentialNode,
                                                    String deepSearchTargetNodeId,
                                                    String deepSearchTaxonomy,
                                                    HttpServletRequest request) {
                        
                       boolean found = false;
                       PortletCategoryDefinition def = (PortletCategoryDefinition)potentialNode;
                       PortletCategoryDefinitionId defId = def.getPortletCategoryDefinitionId();
                       // Ids are compared as decimal strings, e.g. id 42 matches target node id
                       // "42".
                       String portletCategoryDefTreeNodeId = Integer.toString(defId.getId());
                       if (portletCategoryDefTreeNodeId.equals(deepSearchTargetNodeId)) {
                           found = true;
                       }
                                
                       return found;
                    }
   
                    public Object getNode(ControlBean controlBean,
                                          String nodeId,
                                          String deepSearchTaxonomy,
                                          HttpServletRequest request) throws Exception {
                        PortletCategoryDefinitionControl control = 
                            (PortletCategoryDefinitionControl)controlBean;
						ResourceContext resourceContext = 
							PortalTreeBuilder.this.getResourceContext(request);
                        PortletCategoryDefinition deepSearchChildNode = null;
                        // Same root-versus-nested test as above, using the captured parent
                        // taxonomy string rather than nodeId.
                        if (PortalConstants.TAX_LIB_CATEGORIES.equals(parentTaxonomyString)) {
	                        deepSearchChildNode = control.getRootCategory(PortalTreeBuilder.this.webApp, resourceContext);
                        } else {
	                        PortletCategoryDefinitionId portletCategoryDefId = 
	                            new PortletCategoryDefinitionId(Integer.parseInt(nodeId));
	                        deepSearchChildNode = control.getCategory(portletCategoryDefId, resourceContext);
                        }
	                    return deepSearchChildNode;
                    }
			    };
			    
			    
			    // Defaults mean plain paging: the cached page, both pagination elements and no
			    // filter taxonomy. Any failure in deepSearch is logged and leaves these defaults
			    // in place.
			    String deepSearchTaxonomy = null;
			    boolean needToCreatePaginationElement = true;
			    try {
			        AbstractTreeBuilder.DeepSearchInfo deepSearchInfo = 
			            deepSearch(parent, (ControlBean)portletCatControl, parent.getTaxonomy().toString(), portletCategoriesPR, deepSearchHelper, request);    
			        if  (deepSearchInfo != null &&
			                deepSearchInfo.isDeepSearchEnabled()) { 
			            // The deep search iterator replaces the cached page. Its elements are
			            // assumed to be PortletCategoryDefinition, and the cast is unchecked.
			            currentPage = (Iterator)ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());	        
			            needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
			            deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
			        }                                
			    }
			    catch (Exception e) {
			    	PortalAdminToolsLogger.deepSearchException(e);
			    }
			    
			    // Now that the deep search has been processed, it is time
			    // to create a pagination element if needed. 
				if (needToCreatePaginationElement) {
                    parent.createForwardPaginationElement(portletCategoriesPR);
				}
				
				while (currentPage.hasNext()) {
					
					PortletCategoryDefinition def = currentPage.next();
					PortletCategoryDefinitionId defId = def.getPortletCategoryDefinitionId();
					String nodeId = Integer.toString(defId.getId());
					PortletCategoryTaxonomy taxonomy;
					
					ResourceID portletCategoryID;

					// Children of the root chain their taxonomy to the
					// LibraryPortletCategoriesTaxonomy and get no parent resource ID. Nested
					// children chain both the taxonomy and the parent's PortletCategoryID. A
					// parent whose builder has another type fails these casts.
					if (parentIsRootCategory) {	
						taxonomy = 
							new PortletCategoryTaxonomy(
									(LibraryPortletCategoriesTaxonomy)parentTaxonomyBuilder, defId);
						PortletCategoryIDBuilder pidb = new PortletCategoryIDBuilder();
						pidb.setPortletCategoryDefinitionId(defId);
						portletCategoryID = pidb.createResourceID();
					} else {
						taxonomy = 
							new PortletCategoryTaxonomy(
									(PortletCategoryTaxonomy)parentTaxonomyBuilder, defId);
						PortletCategoryIDBuilder pidb = new PortletCategoryIDBuilder();
						pidb.setPortletCategoryDefinitionId(defId);
						pidb.setParentPortletCategoryID((PortletCategoryID)parent.getResourceID());
						portletCategoryID = pidb.createResourceID();
					}

					// Access is checked per category. It only affects the icon and text, because
					// the child is added either way.
					boolean hasAdminAccess = DelegationUtility.isAccessAllowed(taxonomy, "Can Manage", webApp, request);
					
					ToolsTreeElement childElement = new ToolsTreeElement(
							portletCategoryID,
							nodeId, 
							def.getLocalizationResource().getTitle(),
							taxonomy, 
							"portalportletCategoryPortletBook");
					parent.addChild(childElement);
				
					childElement.setPopupId("pCatDef");
					if (hasAdminAccess) {
						setTreeIcon(childElement, "wlp-folder-portlet-16.gif", request);
                        childElement.addMetaData("lgIconUrl", "wlp-folder-portlet-24.gif");
                        childElement.addMetaData("alt", getMessage(request, "portletCategoryNodeType"));
                        childElement.addMetaData("title", getMessage(request, "portletCategoryNodeType"));
					} else {
						setTreeIcon(childElement, "wlp-folder-portlet-disabled-16.gif", request);
                        childElement.addMetaData("lgIconUrl", "wlp-folder-portlet-disabled-24.gif");
                        childElement.addMetaData("alt", getMessage(request, "portletCategoryNodeTypeDis"));
                        childElement.addMetaData("title", getMessage(request, "portletCategoryNodeTypeDis"));
					}
					
			        // A category becomes expandable only when it has at least one subcategory.
			        int count = countHelper.getSubCategoryCount(def.getPortletCategoryDefinitionId().getId(), webApp, request.getLocale(), request);
			        if (count > 0) {
						childElement.setLeaf(false);
						childElement.setExpandOnServer(true);
			        }

			        childElement.addMetaData("resourceType", "PortalPortletCategoryDefinition");
			        childElement.addMetaData("resourceDefinitionLabel", def.getPortletCategoryDefinitionId().toString());
			
					// Apply the stored tree state to the node
					checkNodeState(childElement, bean);
                    handleChildOfFilteredParent(parent, deepSearchTaxonomy, childElement, request);
				}
			    if (needToCreatePaginationElement) {
                    parent.createAftPaginationElement(portletCategoriesPR);
			    }
			}

		} catch (ControlFactoryException e) {
		    PortalAdminToolsLogger.beansInstantiateException(
		        PortletCategoryDefinitionControl.class.getName(), e);
		    return;
		} catch (ToolsException e) {
		    PortalAdminToolsLogger.toolsExceptionGettingPortalResources(getMessage(request, "portletDisplay"), e);
		    return;
		} catch (ObjectNotFoundException e) {
		    try {
				portletCatControl.createRootCategory(
				    "Portlet Categories", "", Utilities.getCurrentWebApp(request.getSession()), resourceContext);
			} catch (ObjectNotFoundException ef) {
			    PortalAdminToolsLogger.createExceptionGettingPortalResources(getMessage(request, "portletDisplay"));
				return;
			} catch (NotEntitledException ef) {
			    PortalAdminToolsLogger.beansInstantiateClassNotFound(getMessage(request, "portletBean"));
				return;
			} catch (ToolsException ef) {
			    PortalAdminToolsLogger.toolsExceptionGettingPortalResources(getMessage(request, "portletDisplay"), ef);
				return;
			} catch (MissingDataException ef) {
			    PortalAdminToolsLogger.createExceptionGettingPortalResources(getMessage(request, "portletDisplay"));
				return;
			}
		} finally {
		    // Runs on every path, including the early returns above.
		    removeControlFromContext(portletCatControl);
		}
	}

	/**
	 * Renders Portlet Definitions.
	 * 
	 * @param parent
	 * @param bean
	 * @param request
	 */
    private void buildPortletDefinitions(ToolsTreeElement parent, TreeStateBean bean, HttpServletRequest request) {
        
        PortletDefinitionControl portletControl = null;
        // Assumes the parent is the Library portlets node. This cast sits outside the try, so a
        // ClassCastException here is not handled by the catches below.
        LibraryPortletsTaxonomy parentTaxonomy = (LibraryPortletsTaxonomy) parent.getTaxonomyBuilder();
        String parentTaxonomyString = parentTaxonomy.toString();

        try {
            portletControl = getPortletDefinitionControl();
            PagedResultService prService = PagedResultService.Factory.getInstance();
            PagedResult<PortletDefinition> portletDefPR = prService.getPagedResult(request, parentTaxonomyString);
            
            ResourceContext resourceContext = getResourceContext(request);

            if (portletDefPR == null) {
                // Page size is 10 definitions, covering every portlet in the web app.
                portletDefPR = portletControl.getPortletDefinitions(10, 
                                                                    new WebAppSearchCriteria(webApp), 
                                                                    resourceContext);
                prService.setPagedResult(request, parentTaxonomyString, portletDefPR);
            }
            Iterator<PortletDefinition> currentPage = Utilities.getCurrentPage(portletDefPR);
            if (currentPage == null) {
                return;
            }
            
            AbstractTreeBuilder.DeepSearchHelper deepSearchHelper = new AbstractTreeBuilder.DeepSearchHelper() {
                

                // Matches a portlet definition by its numeric id as a string, e.g. id 7 matches
                // "7".
                public boolean isDeepSearchNode(Object potentialNode,
                		                        String deepSearchTargetNodeId,
                		                        String deepSearchTaxonomy,
                		                        HttpServletRequest request) {
                    
                   boolean found = false;
                    PortletDefinition portletDef = (PortletDefinition)potentialNode;
                   PortletDefinitionId portletDefId = portletDef.getPortletDefinitionId();
                   String portletDefTreeNodeId = Integer.toString(portletDefId.getId());
                    if (portletDefTreeNodeId.equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                            
                    return found;
                }

                public Object getNode(ControlBean controlBean,
                		              String nodeId,
                		              String deepSearchTaxonomy,
                		              HttpServletRequest request) 
                                                 throws Exception {
        
                   PortletDefinitionControl control = (PortletDefinitionControl)controlBean;
                   // nodeId must be a decimal portlet definition id. Otherwise parseInt throws out
                   // of getNode.
                   PortletDefinitionId portletDefId = new PortletDefinitionId(Integer.parseInt(nodeId));
				   ResourceContext resourceContext = PortalTreeBuilder.this.getResourceContext(request);
                   return control.getPortletDefinition(portletDefId, resourceContext);
                }
            };
            
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            try {
                AbstractTreeBuilder.DeepSearchInfo deepSearchInfo = 
                    deepSearch(parent, (ControlBean)portletControl, parent.getTaxonomy().toString(), portletDefPR, deepSearchHelper, request);    
                if  (deepSearchInfo != null &&
                        deepSearchInfo.isDeepSearchEnabled()) { 
                    currentPage = (Iterator)ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());	        
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }                                
            }
            catch (Exception e) {
            	PortalAdminToolsLogger.deepSearchException(e);
            }
            // Pagination elements bracket the children here too, unless the deep search says they
            // are not needed.
            if (needToCreatePaginationElement) {
                parent.createForwardPaginationElement(portletDefPR);
            }
            
            while (currentPage.hasNext()) {

                PortletDefinition def = currentPage.next();
                PortletDefinitionId defId = def.getPortletDefinitionId();
                String nodeId = Integer.toString(defId.getId());
                PortletTaxonomy taxonomy = new PortletTaxonomy(parentTaxonomy, defId);
                
                PortletDefinitionIDBuilder pidb = new PortletDefinitionIDBuilder();
                pidb.setPortletDefinitionId(defId);
                PortletDefinitionID portletDefID = pidb.createResourceID(); 

                ToolsTreeElement elem =
                    new ToolsTreeElement(portletDefID, nodeId,
                                         def.getLocalizationResource().getTitle(),
                                         taxonomy,
                                         "portalPortletDefDetails");
                parent.addChild(elem);
                
                // Deleted definitions and definitions without a portlet file get the delete popup
                // instead of the normal one.
                if (def != null && (def.isDeleted() || def.getPortletFile() == null)) {
                    elem.setPopupId("popupPortletDeleteDef");
                }
                else
                    elem.setPopupId("popupPortletDef");
                
                // A producer handle marks a remote portlet, which gets its own icon and text.
                if (def.getProducerHandle() != null) {
			   		setTreeIcon(elem, "wlp-portlet-remote-16.gif", request);
                    elem.addMetaData("lgIconUrl", "wlp-portlet-remote-24.gif");
                    elem.addMetaData("alt", getMessage(request, "portletRemoteNodeType"));
                    elem.addMetaData("title", getMessage(request, "portletRemoteNodeType"));
                } else {
			   		setTreeIcon(elem, "wlp-portlet-16.gif", request);
                    elem.addMetaData("lgIconUrl", "wlp-portlet-24.gif");
                    elem.addMetaData("alt", getMessage(request, "portletNodeType"));
                    elem.addMetaData("title", getMessage(request, "portletNodeType"));
                }
                
                elem.addMetaData("resourceType", "PortalPortletDefinition");
                elem.addMetaData("resourceDefinitionLabel", def.getDefinitionLabel());

		        // Apply the stored selection state to the node
		        checkNodeSelectState(elem, bean);
				handleChildOfFilteredParent(parent, deepSearchTaxonomy, elem, request);
            }

            if (needToCreatePaginationElement) {
                parent.createAftPaginationElement(portletDefPR);
            }

        } catch (ControlFactoryException e) {
            PortalAdminToolsLogger.beansInstantiateException(PortletDefinitionControl.class.getName(), e);
            return;
        } catch (ToolsException e) {
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources(getMessage(request, "portletDisplay"), e);
            return;
        } finally {
            // Releases the control on every exit, including an early return for an empty page.
            removeControlFromContext(portletControl);
        }
    }

}
