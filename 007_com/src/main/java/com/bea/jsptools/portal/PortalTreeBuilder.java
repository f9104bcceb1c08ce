package com.bea.jsptools.portal;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.patterns.tree.XmlHttpBuilder;
import com.bea.jsptools.portal.helpers.PortalResourceCountHelper;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.taxonomy.portal.CommunitiesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTemplatesTaxonomy;
import com.bea.portal.tools.portal.TemplatesID;
import com.bea.portal.tools.portal.TemplatesIDBuilder;
import com.bea.portal.tools.portal.community.CommunitiesID;
import com.bea.portal.tools.portal.community.CommunitiesIDBuilder;
import com.bea.portal.tools.portal.portal.PortalID;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import org.apache.beehive.netui.tags.tree.TreeElement;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@ResourceBundlePath(bundlePath="com.bea.jsptools.portal.PortalTreeBuilder")
public class PortalTreeBuilder extends AbstractTreeBuilder implements XmlHttpBuilder {

    private static final long serialVersionUID = 1L;

    /**
     * The Web Application Name for tooling.
     */
    private String webApp;

    /**
     * Count helper class to display counts and set leaf state due to accurate counts.
     */
    private PortalResourceCountHelper countHelper;

    private static final Debug DEBUG = Debug.getInstance(PortalTreeBuilder.class);

    private static final String getMessage(HttpServletRequest request, String key) {
        return ToolsFrameworkUtilities.getMessage(key, request, PortalTreeBuilder.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createTreeElement(TreeElement parentElement, HttpServletRequest request) {

        // Runs before any cast or lookup, so that bad arguments are rejected before the tree is
        // changed.
        validateCreateTreeElementArgs(parentElement, request);

        // Created fresh on every expansion, so counts from an earlier request are never reused.
        countHelper = new PortalResourceCountHelper();

        webApp = Utilities.getCurrentWebApp(request.getSession());

        // A missing or blank web app name is logged and nothing is added. The parent node is left
        // without children for this request.
        if (webApp == null || webApp.trim().equals("")) {
            PortalAdminToolsLogger.noWebAppNameFound();
            return;
        }

        // The parent must be a ToolsTreeElement. Every branch below casts to it, so any other
        // TreeElement fails here with a ClassCastException.
        final TaxonomyBuilder taxonomy = ((ToolsTreeElement)parentElement).getTaxonomyBuilder();
        final String taxonomyString = taxonomy.toString();
        final TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        final String parentType = ((ToolsTreeElement)parentElement)
            .getMetaData("type");

        // The scope is set and stored back on the request before any branch runs, so the builders
        // below see the updated bean.
        tsBean.setScope(1);
        TreeStateBean.setTreeStateBean(request, tsBean);

        // startsWith also matches the bare portal taxonomy. So when a type is present, the type
        // dispatch wins, and buildPortals below runs only for a node with no "type" metadata. A
        // type that matches no case adds no children.
        if (parentType != null && taxonomyString.startsWith(PortalConstants.TAX_PORTAL)) {
            if (parentType.equals("P")) {
                // Add communities, templates and desktops for the portal.
                buildPortalInstanceBranch((ToolsTreeElement) parentElement, tsBean, request);
            } else if (parentType.equals("COMMUNITY_CAT")) {
                // Add all community definitions for specific portal.
                buildCommunityDefinitions((ToolsTreeElement) parentElement, tsBean, request);
            } else if (parentType.equals("D")
                    || parentType.equals("PortalTemplateCommunityInstance")
                    || parentType.equals("PortalTemplateDesktopInstance")
                    || parentType.equals("CY")) {
                // Add primary book.
                buildPrimaryBook((ToolsTreeElement) parentElement, tsBean, request);
            } else if (parentType.equals("BK")) {
                // Add navigable views for book.
                buildNavigableViews((ToolsTreeElement) parentElement, tsBean, request);
            } else if (parentType.equals("PG")) {
                // Add placeable views for page.
                buildPlaceableViews((ToolsTreeElement) parentElement, tsBean, request);
            } else if (parentType.equals("TCAT")) {
                // Add all portal templates.
                buildTemplatesNode((ToolsTreeElement) parentElement, tsBean, "instance", webApp, request);
            } else if (parentType.equals("COMMUNITY_TCAT")) {
                // Add all community templates.
                buildCommunityTemplatesNode((ToolsTreeElement) parentElement, tsBean, "instance", request);
            } else if (parentType.equals("DESKTOP_TCAT")) {
                // Add all desktop templates.
                buildDesktopTemplatesNode((ToolsTreeElement) parentElement, tsBean, "instance", request);
            }
        }
        else if (taxonomyString.equals("portalTopLevelNode")) {
            buildRootBranch((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_PORTAL)) {
            // Reached only when the taxonomy is exactly the portal one and the parent carries no
            // type.
            buildPortals((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIBRARY)) {
            buildLibraryBranch((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.startsWith(PortalConstants.TAX_LIB_CATEGORIES)) {
            buildPortletCategoryDefinitions((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_PORTLETS)) {
            buildPortletDefinitions((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_BOOKS)) {
            buildBookDefinitions((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_LAYOUT)) {
            buildLayoutDefinitions((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_LAF)) {
            buildLafDefinitions((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_MENU)) {
            buildMenuDefinitions((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_PAGE)) {
            buildPageDefinitions((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_WSRP)) {
            buildRemoteProducerDefinitions((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_SHELL)) {
            buildShellDefinitions((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_TEMPLATES)) {
            // Library folders pass "global", while the same builders under a portal pass
            // "instance".
            buildTemplatesNode((ToolsTreeElement) parentElement, tsBean, "global", webApp, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_TEMPLATES_COMMUNITY)) {
            buildCommunityTemplatesNode((ToolsTreeElement) parentElement, tsBean, "global", request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_TEMPLATES_DESKTOP)) {
            buildDesktopTemplatesNode((ToolsTreeElement) parentElement, tsBean, "global", request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_THEME)) {
            buildThemeDefinitions((ToolsTreeElement) parentElement, tsBean, request);
        }
    }

    // Node images are the ICON_ / HEADER_ICON_ constants of PortalConstants.
    protected Set<String> getNodeImageNames() {
        // Matches names that begin with ICON_ or HEADER_ICON_, for example ICON_BOOK or
        // HEADER_ICON_BOOK.
        return buildNodeImageNames("(HEADER_)?ICON_.+", new Class[]{PortalConstants.class});
    }


    /**
     * Adds the communities folder and the templates folder, each only when the user may see it,
     * and then always adds the desktops. A full "Can Manage" grant gives an enabled folder. A
     * policy on the node with no grant gives a disabled one.
     */
    private void buildPortalInstanceBranch(ToolsTreeElement parentElement,
                                           TreeStateBean tsBean,
                                           HttpServletRequest request) {

        final PortalTaxonomy parentTaxonomy = (PortalTaxonomy) parentElement.getTaxonomyBuilder();
        final CommunitiesTaxonomy communitiesTaxonomy =
                new CommunitiesTaxonomy(parentTaxonomy);

        boolean hasAdminAccess = DelegationUtility
                .isAccessAllowed(communitiesTaxonomy,
                                 "Can Manage",
                                 webApp, request);

        boolean policyOnNode = false;


        final PortalID portalID = (PortalID)parentElement.getResourceID();
        // Without a portal ID nothing is added, not even desktops.
        if(portalID==null){
            return;
        }
        // *************************************
        // COMMUNITY DELEGATED PERMISSION CHECK
        // *************************************

        if (!hasAdminAccess) {
            // The policy lookup is only needed when access is denied. It decides whether the
            // folder is still shown, in its disabled form.
            policyOnNode = DelegationUtility.policyExistsOnNode(communitiesTaxonomy.toString(), request);
        }

        // ************************************
        // COMMUNITY HEADER NODE PROCESSING
        // ************************************

        if (hasAdminAccess || policyOnNode) {
            // Only attach the folder if the nodes are displayable.

            final String nodeLabel = getMessage(request,
                                    "portalCommunitiesDisplay");
            CommunitiesIDBuilder cidb = new CommunitiesIDBuilder();
            cidb.setPortalID(portalID);
            cidb.setWebApplicationName(webApp);
            final CommunitiesID crid = cidb.createResourceID();

            ToolsTreeElement communitiesNode = new ToolsTreeElement(crid,
                    "portalCommunities", nodeLabel,
                    communitiesTaxonomy,
                    "portalCommunitiesBrowsePage");
            parentElement.addChild(communitiesNode);

            communitiesNode.addMetaData("type",
                                     "COMMUNITY_CAT");
            communitiesNode.addMetaData("resourceType",
                                     "PortalCommunityDefinition");

            if (hasAdminAccess) {
                setTreeIcon(communitiesNode, 
                            "wlp-folder-community-16.gif", request);

                communitiesNode.addMetaData("lgIconUrl",
                                         "wlp-folder-community-24.gif");
                communitiesNode.addMetaData("alt",
                                         getMessage(request,
                                                    "communitiesNodeType"));
                communitiesNode.addMetaData("title",
                                         getMessage(request, "communitiesNodeType"));

            } else {
                setTreeIcon(communitiesNode, 
                            "wlp-folder-community-disabled-16.gif", 
                            request);

                communitiesNode.addMetaData("lgIconUrl",
                                         "wlp-folder-community-disabled-24.gif");
                communitiesNode.addMetaData("alt",
                                         getMessage(request,
                                                    "communitiesNodeTypeDis"));
                communitiesNode.addMetaData("title",
                                         getMessage(request, "communitiesNodeTypeDis"));

                communitiesNode.setDisabled(true);
            }

            // The node only becomes expandable when the count helper reports communities.
            // Otherwise it keeps its default leaf state.
            if (countHelper.hasCommunities(webApp, request.getLocale(), request)) {
                communitiesNode.setLeaf(false);
                communitiesNode.setExpandOnServer(true);
            }

            // Called after the leaf and expand flags are final, so the saved tree state is applied
            // to the finished node.
            checkNodeState(communitiesNode, tsBean);

            String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);

            // Runs after addChild, so the node already has its parent when deep search handling
            // runs.
            handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, communitiesNode, request);
        }

        final PortalTemplatesTaxonomy templatesTaxonomy = new PortalTemplatesTaxonomy(parentTaxonomy);

        // The same checks run again for the templates folder. Access to communities says nothing
        // about access to templates.
        hasAdminAccess = DelegationUtility.isAccessAllowed(templatesTaxonomy,
                                        "Can Manage", webApp,
                                        request);
        // Reset so that a policy found for communities does not leak into the templates decision.
        policyOnNode = false;

        if (!hasAdminAccess) {
            policyOnNode =
                    DelegationUtility.policyExistsOnNode(templatesTaxonomy.toString(),
                                                         request);

        }

        if (hasAdminAccess || policyOnNode) {
            // Only attach the folder if the nodes are displayable.

            final TemplatesIDBuilder tidb = new TemplatesIDBuilder();

            final TemplatesID templatesID = tidb.createResourceID();

            ToolsTreeElement templatesNode = new ToolsTreeElement(templatesID,
                    "portalTemplates",
                    getMessage(request,
                               "portalTemplatesDisplay"),
                    templatesTaxonomy,
                    "portalTemplatesInstancesBrowsePage");

            parentElement.addChild(templatesNode);

            templatesNode.addMetaData("type",
                                     "TCAT");
            templatesNode.addMetaData("resourceType",
                                     "PortalTemplateInstance");
            templatesNode.addMetaData("desktopId", "");

            if (hasAdminAccess) {
                setTreeIcon(templatesNode,
                            "wlp-folder-template-16.gif",
                            request);        


                templatesNode.addMetaData("lgIconUrl",
                                         "wlp-folder-template-24.gif");
                templatesNode.addMetaData("alt",
                                         getMessage(request,
                                                    "templatesNodeType"));
                templatesNode.addMetaData("title",
                                         getMessage(request,
                                                    "templatesNodeType"));

            } else {
                setTreeIcon(templatesNode,
                            "wlp-folder-template-disabled-16.gif",
                            request);

                templatesNode.addMetaData("lgIconUrl",
                                         "wlp-folder-template-disabled-24.gif");
                templatesNode.addMetaData("alt",
                                         getMessage(request,
                                                    "templatesNodeTypeDis"));
                templatesNode.addMetaData("title",
                                         getMessage(request,
                                                    "templatesNodeTypeDis"));

                templatesNode.setDisabled(true);
            }

            // Templates node always expands.
            templatesNode.setExpandOnServer(true);
            // Unlike communities, this node is expandable whether or not any templates exist.
            templatesNode.setLeaf(false);

            // As above, the saved state is applied only after the expand and leaf flags are set.
            checkNodeState(templatesNode, tsBean);

            String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);

            handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, templatesNode, request);
        }


        // *******************************************
        // CHECK IF NEED TO EXPAND RIGHT IN ALREADY...
        // *******************************************
        boolean didStaticDeepSearch = false;
        // Taxonomy strings are tab-separated paths. The deep search target only matters here if it
        // lies below this portal node.
        String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);

        if (deepSearchTaxonomy != null) {
            String[] parentTaxes = parentTaxonomy.toString().split("\t");
            String[] deepSearchTaxes = deepSearchTaxonomy.split("\t");

            // Example: a parent with 2 segments and a target with 4 segments goes on. A target
            // with 2 segments or fewer is skipped, and the flag stays false.
            if (deepSearchTaxes.length > parentTaxes.length) {
                String deepSearchChildNodeTaxonomy =
                    Utilities.getDeepSearchChildNodeTaxonomy(parentTaxonomy.toString(),
                                                             deepSearchTaxonomy);

                String communitiesTaxonomyString =
                        communitiesTaxonomy.toString();
                String templatesTaxonomyString = templatesTaxonomy.toString();

                // The flag is set only when the next step toward the target is one of the two
                // static folders built above. It is set whether or not those folders were actually
                // added.
                if (communitiesTaxonomyString.equals(deepSearchChildNodeTaxonomy)
                        || templatesTaxonomyString.equals(deepSearchChildNodeTaxonomy)) {
                    didStaticDeepSearch = true;
                }
            }
        }

        // Desktops are built for every portal with an ID, whatever the folder access checks
        // decided above.
        buildDesktops(parentElement, didStaticDeepSearch, tsBean, request);
    }

}
