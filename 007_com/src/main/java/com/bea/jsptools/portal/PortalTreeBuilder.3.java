package com.bea.jsptools.portal;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.patterns.tree.XmlHttpBuilder;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.definition.TemplateTypeDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.manager.entitlements.TemplateEntitlementHelper;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.taxonomy.portal.CommunitiesTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.CommunityTemplateTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTemplateTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.portal.PortalManagementID;
import com.bea.portal.tools.portal.PortalManagementIDBuilder;
import com.bea.portal.tools.portal.community.CommunityTemplateIDBuilder;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplateIDBuilder;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;
import com.bea.portal.tools.portal.desktop.DesktopTemplateIDBuilder;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplateIDBuilder;
import com.bea.portal.tools.resource.ResourceID;
import java.text.MessageFormat;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Builds the portal resources tree in the admin tools, with the library folders, portals and
 * template nodes. Access checks go through DelegationUtility using each node's taxonomy.
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.portal.PortalTreeBuilder")
public class PortalTreeBuilder extends AbstractTreeBuilder implements XmlHttpBuilder {

    /**
     *  Name of the webapp which this tree is viewing 
     *  Used by the delegated admin code
     */
    private String webApp;

    /**
     * Adds one page of template nodes under a templates folder for the given templateType. The
     * four recognised values are the community and desktop Instance and Definition types, where
     * Definition means library templates. Each node gets its icon, enablement and metadata from
     * its type and the user's access.
     */
    private void buildSubTemplatesNode(ToolsTreeElement parent, String templateType, TreeStateBean bean,
            String editorPage, HttpServletRequest request) {
        TemplateDefinitionControl templateControl = null;
        try {
            templateControl = getTemplateControl();
            TaxonomyBuilder parentTaxonomy = parent.getTaxonomyBuilder();
            String parentTaxonomyString = parentTaxonomy.toString();
            // The anonymous DeepSearchHelper below reads the template type through this copy,
            // since captured locals must be final or effectively final.
            final String finalTemplateType = templateType;
            ResourceID resourceID = parent.getResourceID();
            PagedResult<?> templatesPR = getTemplatesPagedResult(resourceID, parentTaxonomyString, templateType,
                    templateControl, request);
            // A null page means getTemplatesPagedResult found no templates. Returning here adds no
            // children and no pagination elements, and the finally block still releases the
            // control.
            Iterator currentPage = Utilities.getCurrentPage(templatesPR);
            if (currentPage == null) {
                return;
            }
            // Lets the shared deep search find the requested template among candidates by desktop
            // taxonomy node id and load it directly. It relies on finalTemplateType and webApp to
            // pick both the id format and the fetch call.
            DeepSearchHelper deepSearchHelper = new DeepSearchHelper() {

                @Override
                public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId,
                        String deepSearchTaxonomy, HttpServletRequest request) {
                    boolean found = false;
                    String ourDeepSearchTargetNodeId = deepSearchTargetNodeId;
                    if ("PortalTemplateCommunityDefinition".equals(finalTemplateType)
                            || "PortalTemplateDesktopDefinition".equals(finalTemplateType)) {
                        // library templates are matched against the sixth
                        // tab-separated segment of the deep search taxonomy
                        String[] searchTaxes = deepSearchTaxonomy.split("\t");
                        // When fewer than six segments are present, this index throws, and the
                        // exception is caught around the deepSearch call further down.
                        ourDeepSearchTargetNodeId = searchTaxes[5];
                    }
                    String potentialNodeId = null;
                    DesktopDefinitionId desktopDefId = null;
                    if ("PortalTemplateCommunityInstance".equals(finalTemplateType)
                            || "PortalTemplateCommunityDefinition".equals(finalTemplateType)) {
                        CommunityDefinition communityDef = (CommunityDefinition) potentialNode;
                        desktopDefId = communityDef.getDesktopDefinitionId();
                    } else if ("PortalTemplateDesktopInstance".equals(finalTemplateType)
                            || "PortalTemplateDesktopDefinition".equals(finalTemplateType)) {
                        DesktopDefinition desktopDef = (DesktopDefinition) potentialNode;
                        desktopDefId = desktopDef.getDesktopDefinitionId();
                    } else {
                        String msgTemplate = getMessage(request, "unrecognizedTemplateTypeTemplate");
                        String msg = MessageFormat.format(msgTemplate, finalTemplateType);
                        Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
                    }
                    potentialNodeId = DesktopTaxonomy.getDesktopTaxonomyNodeId(desktopDefId, webApp);
                    if (potentialNodeId.equals(ourDeepSearchTargetNodeId))
                        found = true;
                    return found;
                }

                @Override
                public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy,
                        HttpServletRequest request) throws Exception {
                    PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
                    DesktopPath desktopPath = PortalUtilities.getDesktopPath(resourceID);
                    // The lookup id comes from the parent's portal and desktop paths plus webApp,
                    // not from the nodeId argument.
                    TemplateId templateId = new DesktopDefinitionId(webApp, portalPath, desktopPath);
                    TemplateDefinition deepSearchChildNode = null;
                    TemplateDefinitionControl control = (TemplateDefinitionControl) controlBean;
                    ResourceContext resourceContext = getResourceContext(request);
                    if ("PortalTemplateDesktopInstance".equals(finalTemplateType)
                            || "PortalTemplateDesktopDefinition".equals(finalTemplateType)) {
                        deepSearchChildNode = control.getDesktopTemplate(templateId, resourceContext);
                    } else if ("PortalTemplateCommunityInstance".equals(finalTemplateType)
                            || "PortalTemplateCommunityDefinition".equals(finalTemplateType)) {
                        deepSearchChildNode = control.getCommunityTemplate(templateId, resourceContext);
                    } else {
                        String msgTemplate = getMessage(request, "unrecognizedTemplateTypeTemplate");
                        String msg = MessageFormat.format(msgTemplate, finalTemplateType);
                        Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
                    }
                    return deepSearchChildNode;
                }

            };
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            // A failure during deep search is only logged. The plain current page is then used,
            // with both pagination elements, so the branch still renders.
            try {
                DeepSearchInfo deepSearchInfo = deepSearch(parent, (ControlBean) templateControl,
                        parentTaxonomyString, templatesPR, deepSearchHelper, request);
                if (deepSearchInfo != null) {
                    if (deepSearchInfo.isDeepSearchEnabled()) {
                        currentPage = deepSearchInfo.getDeepSearchIterator();
                        needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                        deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                    }
                }
            } catch (Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            }
            // Deep search can switch off pagination. The same flag guards the trailing element, so
            // forward and aft elements always appear together or not at all.
            if (needToCreatePaginationElement) {
                parent.createForwardPaginationElement(templatesPR);
            }
            while (currentPage.hasNext()) {
                TemplateDefinition td = (TemplateDefinition) currentPage.next();
                TemplateTypeDefinition typedef = TemplateTypeDefinition.getTemplateTypeDefinition(td.getTemplateTypeId());
                TemplateTypeDefinition.TemplateType tempType = typedef.getTemplateType();
                DesktopDefinitionId desktopId = null;
                boolean isCommunityTemplate = false;
                // The branch follows the definition's own template type, not the requested
                // templateType. Any type other than DESKTOP or COMMUNITY leaves desktopId null,
                // and that entry is skipped below.
                switch (tempType) {
                case DESKTOP:
                    desktopId = ((DesktopDefinition) td).getDesktopDefinitionId();
                    isCommunityTemplate = false;
                    break;
                case COMMUNITY:
                    desktopId = ((CommunityDefinition) td).getDesktopDefinitionId();
                    isCommunityTemplate = true;
                    break;
                }
                if (desktopId != null) {
                    DesktopPath desktopPath = desktopId.getDesktopPath();
                    String treeElementNodeId = desktopPath.getPath();
                    boolean isGlobal = false;
                    // Only the library (Definition) types produce global taxonomies.
                    if (templateType.equals("PortalTemplateDesktopDefinition")
                            || templateType.equals("PortalTemplateCommunityDefinition"))
                        isGlobal = true;
                    TaxonomyBuilder o = null;
                    if (isCommunityTemplate) {
                        o = new CommunityTemplateTaxonomy((CommunitiesTemplatesTaxonomy) parentTaxonomy, desktopId,
                                webApp, isGlobal);
                    } else {
                        o = new DesktopTemplateTaxonomy((DesktopTemplatesTaxonomy) parentTaxonomy, desktopId, webApp,
                                isGlobal);
                    }
                    // With no localization resource the label, and the resourceDefinitionLabel
                    // metadata, stay empty.
                    String nodeLabel = "";
                    if (td.getLocalizationResource() != null) {
                        nodeLabel = td.getLocalizationResource().getTitle();
                    }
                    // This stays null for a templateType outside the four known values.
                    ResourceID templateResourceID = null;
                    if (templateType.equals("PortalTemplateCommunityInstance")) {
                        CommunityTemplateIDBuilder ctib = new CommunityTemplateIDBuilder();
                        ctib.setDesktopDefinitionId(desktopId);
                        templateResourceID = ctib.createResourceID();
                    } else if (templateType.equals("PortalTemplateCommunityDefinition")) {
                        LibraryCommunityTemplateIDBuilder ctib = new LibraryCommunityTemplateIDBuilder();
                        ctib.setDesktopDefinitionId(desktopId);
                        templateResourceID = ctib.createResourceID();
                    } else if (templateType.equals("PortalTemplateDesktopDefinition")) {
                        LibraryDesktopTemplateIDBuilder dtib = new LibraryDesktopTemplateIDBuilder();
                        dtib.setDesktopDefinitionId(desktopId);
                        templateResourceID = dtib.createResourceID();
                    } else if (templateType.equals("PortalTemplateDesktopInstance")) {
                        DesktopTemplateIDBuilder dtib = new DesktopTemplateIDBuilder();
                        dtib.setDesktopDefinitionId(desktopId);
                        templateResourceID = dtib.createResourceID();
                    }
                    ToolsTreeElement elem = new ToolsTreeElement(templateResourceID, treeElementNodeId, nodeLabel, o,
                            editorPage);
                    parent.addChild(elem);
                    // Access defaults to true, so library Definition templates are always enabled.
                    // Only Instance templates are checked for "Can Manage" against the template's
                    // own taxonomy string.
                    boolean hasAdminAccess = true;
                    if (templateType.equals("PortalTemplateCommunityInstance")
                            || templateType.equals("PortalTemplateCommunityDefinition")) {
                        if (templateType.equals("PortalTemplateCommunityInstance"))
                            hasAdminAccess = DelegationUtility.isAccessAllowed(o.toString(), "Can Manage", webApp,
                                    request);
                        if (hasAdminAccess) {
                            setTreeIcon(elem, "wlp-community-tmpl-16.gif", request);
                            elem.addMetaData("lgIconUrl", "wlp-community-tmpl-24.gif");
                            elem.addMetaData("alt", getMessage(request, "communityTemplateNodeType"));
                            elem.addMetaData("title", getMessage(request, "communityTemplateNodeType"));
                        } else {
                            setTreeIcon(elem, "wlp-community-tmpl-disabled-16.gif", request);
                            elem.addMetaData("lgIconUrl", "wlp-community-tmpl-disabled-24.gif");
                            elem.setDisabled(true);
                            elem.addMetaData("alt", getMessage(request, "communityTemplateNodeTypeDis"));
                            elem.addMetaData("title", getMessage(request, "communityTemplateNodeTypeDis"));
                        }
                    } else {
                        if (templateType.equals("PortalTemplateDesktopInstance")) {
                            hasAdminAccess = DelegationUtility.isAccessAllowed(o.toString(), "Can Manage", webApp,
                                    request);
                        }
                        if (hasAdminAccess) {
                            setTreeIcon(elem, "wlp-desktop-tmpl-16.gif", request);
                            elem.addMetaData("lgIconUrl", "wlp-desktop-tmpl-24.gif");
                            elem.addMetaData("alt", getMessage(request, "desktopTemplateNodeType"));
                            elem.addMetaData("title", getMessage(request, "desktopTemplateNodeType"));
                        } else {
                            setTreeIcon(elem, "wlp-desktop-tmpl-disabled-16.gif", request);
                            elem.addMetaData("lgIconUrl", "wlp-desktop-tmpl-disabled-24.gif");
                            elem.setDisabled(true);
                            elem.addMetaData("alt", getMessage(request, "desktopTemplateNodeTypeDis"));
                            elem.addMetaData("title", getMessage(request, "desktopTemplateNodeTypeDis"));
                        }
                    }
                    // Templates under a non-global parent become expandable and carry their
                    // entitlement resource id. Those under a global parent keep the element's
                    // default leaf setting.
                    if (!isGlobalTemplateTaxonomy(parent.getTaxonomy().toString())) {
                        elem.setLeaf(false);
                        elem.setExpandOnServer(true);
                        elem.addMetaData("desktopId", TemplateEntitlementHelper.getTemplateResourceId(td));
                    }
                    elem.addMetaData("resourceType", templateType);
                    elem.addMetaData("resourceDefinitionLabel", nodeLabel);
                    elem.addMetaData("type", templateType);
                    // This runs after the metadata is set and the element is attached, so state
                    // restoration and filtering see the finished node.
                    checkNodeState(elem, bean);
                    handleChildOfFilteredParent(parent, deepSearchTaxonomy, elem, request);
                }
            }
            if (needToCreatePaginationElement) {
                parent.createAftPaginationElement(templatesPR);
            }
        } catch (ControlFactoryException e) {
            PortalAdminToolsLogger.beansInstantiateException(TemplateDefinitionControl.class.getName(), e);
        } finally {
            // Runs on every exit, including the early return and a ControlFactoryException. In the
            // latter case templateControl may still be null.
            removeControlFromContext(templateControl);
        }
    }

    private ResourceContext getResourceContext(HttpServletRequest request) {
        return ResourceContext.createResourceContext(request, false);
    }

    /**
     * Returns the template page for one folder, using the request-scoped cache keyed by the folder
     * taxonomy when an entry exists. On a miss it queries by type. Instance searches are limited
     * to the portal in the resource ID and ask for templates, while Definition searches pass true
     * as the library flag. An empty result is cleared from the cache, closed and returned as null,
     * which makes the caller build nothing.
     */
    @SuppressWarnings("unchecked")
    private PagedResult getTemplatesPagedResult(ResourceID templatesResourceID, String templatesFolderTaxonomy,
            String templateType, TemplateDefinitionControl templateControl, HttpServletRequest request) {
        PagedResultService prService = PagedResultService.Factory.getInstance();
        PagedResult<?> pr = prService.getPagedResult(request, templatesFolderTaxonomy);
        if (pr == null) {
            try {
                ResourceContext resourceContext = getResourceContext(request);
                if (templateType.equals("PortalTemplateCommunityInstance")) {
                    CommunitySearchCriteria searchCriteria = new CommunitySearchCriteria(webApp);
                    searchCriteria.setLocalize(true);
                    searchCriteria.setGlobalTemplate(true);
                    searchCriteria.setTemplate(true);
                    PortalPath portalPath = PortalUtilities.getPortalPath(templatesResourceID);
                    searchCriteria.setPortalPaths(new PortalPath[] { portalPath });
                    pr = templateControl.getCommunityTemplates(10, searchCriteria, false, resourceContext);
                } else if (templateType.equals("PortalTemplateCommunityDefinition")) {
                    CommunitySearchCriteria searchCriteria = new CommunitySearchCriteria(webApp);
                    searchCriteria.setLocalize(true);
                    searchCriteria.setGlobalTemplate(true);
                    pr = templateControl.getCommunityTemplates(10, searchCriteria, true, resourceContext);
                } else if (templateType.equals("PortalTemplateDesktopInstance")) {
                    // Unlike the other branches, this search uses the web app from the session
                    // rather than the webApp field.
                    DesktopSearchCriteria criteria = new DesktopSearchCriteria(Utilities.getCurrentWebApp(request
                            .getSession()));
                    PortalPath portalPath = PortalUtilities.getPortalPath(templatesResourceID);
                    criteria.setPortalPaths(new PortalPath[] { portalPath });
                    criteria.setGlobalTemplate(true);
                    criteria.setTemplate(true);
                    pr = templateControl.getDesktopTemplates(10, criteria, false, resourceContext);
                } else if (templateType.equals("PortalTemplateDesktopDefinition")) {
                    DesktopSearchCriteria searchCriteria = new DesktopSearchCriteria(webApp);
                    searchCriteria.setGlobalTemplate(true);
                    pr = templateControl.getDesktopTemplates(10, searchCriteria, true, resourceContext);
                } else {
                    String msgTemplate = getMessage(request, "unrecognizedTemplateTypeTemplate");
                    String msg = MessageFormat.format(msgTemplate, templateType);
                    Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
                }
                if (!Utilities.isEmptyPagedResult(pr)) {
                    prService.setPagedResult(request, templatesFolderTaxonomy, pr);
                } else {
                    prService.clearPagedResults(request, templatesFolderTaxonomy);
                    if (pr != null) {
                        pr.close();
                    }
                    // This guarantees the caller sees null instead of a closed, empty result.
                    pr = null;
                }
            } catch (ToolsException e) {
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            }
        }
        return pr;
    }

    /**
     * Builds the top "portal" node. A user without "Can Manage" on the root taxonomy still gets
     * the node, but disabled.
     */
    public ToolsTreeRootElement getRootImpl(HttpServletRequest request) {
        PortalRootTaxonomy rootTaxonomy = new PortalRootTaxonomy();
        PortalManagementID portalManagementID = new PortalManagementIDBuilder().createResourceID();
        ToolsTreeRootElement elem = new ToolsTreeRootElement(portalManagementID, "portalTopLevelNode",
                getMessage(request, "topLevelNode"), rootTaxonomy, "portalResourcesEditorBook");
        setUpRootNode(elem, request);
        boolean hasAdminAccess = DelegationUtility.isAccessAllowed(rootTaxonomy.toString(), "Can Manage", webApp,
                request);
        if (!hasAdminAccess)
            elem.setDisabled(true);
        return elem;
    }

    /**
     * Re-applies the root setup before adding children. The library folder is built before the
     * portals folder.
     */
    private void buildRootBranch(ToolsTreeElement rootNode, TreeStateBean state, HttpServletRequest request) {
        setUpRootNode(rootNode, request);
        buildLibraryNode(rootNode, state, request);
        buildPortalsNode(rootNode, state, request);
    }

    /**
     * Marks the root as an expanded non-leaf with its icons and tooltip. Both getRootImpl and
     * buildRootBranch use this, so the root looks the same either way.
     */
    private void setUpRootNode(ToolsTreeElement rootNode, HttpServletRequest request) {
        rootNode.setExpanded(true);
        rootNode.setLeaf(false);
        setTreeIcon(rootNode, "wlp-root-16.gif", request);
        rootNode.addMetaData("lgIconUrl", "wlp-root-24.gif");
        rootNode.addMetaData("alt", getMessage(request, "portalRootNodeType"));
        rootNode.addMetaData("title", getMessage(request, "portalRootNodeType"));
    }

    /**
     * Builds every library folder under the parent, in the order of these calls.
     */
    private void buildLibraryBranch(ToolsTreeElement parent, TreeStateBean bean, HttpServletRequest request) {
        buildLibraryPortletsNode(bean, parent, request);
        buildLibraryPortletCategoriesNode(bean, parent, request);
        buildLibraryBookNode(bean, parent, request);
        buildLibraryLayoutNode(bean, parent, request);
        buildLibraryLafNode(bean, parent, request);
        buildLibraryMenuNode(bean, parent, request);
        buildLibraryPagesNode(bean, parent, request);
        buildLibraryRemoteProducersNode(bean, parent, request);
        buildLibraryShellsNode(bean, parent, request);
        buildLibraryTemplatesNode(bean, parent, request);
        buildLibraryThemesNode(bean, parent, request);
    }

}
