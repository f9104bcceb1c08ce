/*
 * Builds the portal administration tree: createTreeElement reads the expanding node's taxonomy
 * string and its "type" metadata and passes the node to one build method, which adds that node's
 * children. Folder builders show a folder when the user has delegated "Can Manage" access or a
 * policy exists on the node. List builders fetch ten resources at a time through a lazily created
 * control, cache the PagedResult in the session PagedResultService under the folder taxonomy, and
 * let deepSearch swap in its own iterator. Each child gets a "type" code that steers its own later
 * expansion. The webApp and countHelper fields are refreshed on each createTreeElement call.
 */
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
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.portal.helpers.PortletViewWrapper;
import com.bea.jsptools.portal.helpers.wsrp.ProducerManagerControl;
import com.bea.jsptools.portal.urn.PortalUrnBuilderFactory;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.ToolsResourceLink;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.definition.TemplateTypeDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.entitlements.TemplateEntitlementHelper;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.search.PageSearchCriteria;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.NavigableView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PlaceableView;
import com.bea.netuix.application.view.PortletView;
import com.bea.netuix.util.DesktopType;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.taxonomy.portal.BookDefinitionTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.BookInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.CommunitiesTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.CommunityDefinitionTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.CommunityTemplateTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopDefinitionTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTemplateTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LayoutTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryBooksTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryLayoutsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryLookAndFeelsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryMenusTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPagesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletCategoriesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletInstancesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryRemoteProducersTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryShellsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryThemesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LookAndFeelTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.MenuTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PageInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PageTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletCategoryTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletLibraryInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.ProducerTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.ShellTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.ThemeTaxonomy;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.DesktopParentedResourceIDBuilder;
import com.bea.portal.tools.portal.LibraryID;
import com.bea.portal.tools.portal.LibraryIDBuilder;
import com.bea.portal.tools.portal.LibraryTemplatesID;
import com.bea.portal.tools.portal.LibraryTemplatesIDBuilder;
import com.bea.portal.tools.portal.PortalManagementID;
import com.bea.portal.tools.portal.PortalManagementIDBuilder;
import com.bea.portal.tools.portal.book.BookDefinitionID;
import com.bea.portal.tools.portal.book.BookDefinitionIDBuilder;
import com.bea.portal.tools.portal.book.BookDefinitionsID;
import com.bea.portal.tools.portal.book.BookDefinitionsIDBuilder;
import com.bea.portal.tools.portal.book.BookID;
import com.bea.portal.tools.portal.book.BookIDBuilder;
import com.bea.portal.tools.portal.community.CommunityDefinitionID;
import com.bea.portal.tools.portal.community.CommunityDefinitionIDBuilder;
import com.bea.portal.tools.portal.community.CommunityTemplateIDBuilder;
import com.bea.portal.tools.portal.community.CommunityTemplatesIDBuilder;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplateIDBuilder;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplatesIDBuilder;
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
import com.bea.portal.tools.portal.desktop.DesktopDefinitionID;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionIDBuilder;
import com.bea.portal.tools.portal.desktop.DesktopTemplateIDBuilder;
import com.bea.portal.tools.portal.desktop.DesktopTemplatesIDBuilder;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplateIDBuilder;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplatesIDBuilder;
import com.bea.portal.tools.portal.laf.LookAndFeelID;
import com.bea.portal.tools.portal.laf.LookAndFeelIDBuilder;
import com.bea.portal.tools.portal.laf.LookAndFeelsID;
import com.bea.portal.tools.portal.laf.LookAndFeelsIDBuilder;
import com.bea.portal.tools.portal.layout.LayoutID;
import com.bea.portal.tools.portal.layout.LayoutIDBuilder;
import com.bea.portal.tools.portal.layout.LayoutsID;
import com.bea.portal.tools.portal.layout.LayoutsIDBuilder;
import com.bea.portal.tools.portal.menu.MenuID;
import com.bea.portal.tools.portal.menu.MenuIDBuilder;
import com.bea.portal.tools.portal.menu.MenusID;
import com.bea.portal.tools.portal.menu.MenusIDBuilder;
import com.bea.portal.tools.portal.page.LibraryPortletInstancesID;
import com.bea.portal.tools.portal.page.LibraryPortletInstancesIDBuilder;
import com.bea.portal.tools.portal.page.PageDefinitionID;
import com.bea.portal.tools.portal.page.PageDefinitionIDBuilder;
import com.bea.portal.tools.portal.page.PageDefinitionsID;
import com.bea.portal.tools.portal.page.PageDefinitionsIDBuilder;
import com.bea.portal.tools.portal.page.PageID;
import com.bea.portal.tools.portal.page.PageIDBuilder;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.portal.portal.PortalsID;
import com.bea.portal.tools.portal.portal.PortalsIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletCategoriesID;
import com.bea.portal.tools.portal.portlet.PortletCategoriesIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletCategoryID;
import com.bea.portal.tools.portal.portlet.PortletCategoryIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletDefinitionID;
import com.bea.portal.tools.portal.portlet.PortletDefinitionIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletDefinitionsID;
import com.bea.portal.tools.portal.portlet.PortletDefinitionsIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletID;
import com.bea.portal.tools.portal.portlet.PortletIDBuilder;
import com.bea.portal.tools.portal.shell.ShellID;
import com.bea.portal.tools.portal.shell.ShellIDBuilder;
import com.bea.portal.tools.portal.shell.ShellsID;
import com.bea.portal.tools.portal.shell.ShellsIDBuilder;
import com.bea.portal.tools.portal.theme.ThemeID;
import com.bea.portal.tools.portal.theme.ThemeIDBuilder;
import com.bea.portal.tools.portal.theme.ThemesID;
import com.bea.portal.tools.portal.theme.ThemesIDBuilder;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducerID;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducerIDBuilder;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducersID;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducersIDBuilder;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.consumer.management.producer.ProducerManagerException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.apache.beehive.controls.api.bean.ControlBean;

/**
 * Names the resource bundle for this class. getMessage resolves every label, alt text and title
 * key used below against PortalTreeBuilder.class, so a key added to a node must also exist in that
 * bundle.
 */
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

    /**
     * Read only by buildPlaceableViews, which traces the page view and each placed child when
     * debugging is switched on. All other builders log through PortalAdminToolsLogger instead.
     */
    private static final Debug DEBUG = Debug.getInstance(PortalTreeBuilder.class);

    /**
     * Single lookup point for all localized node text in this class. Labels, alt texts, titles and
     * error message templates all come through here with this class as the bundle owner, so a
     * missing key affects only the text it names.
     */
    private static final String getMessage(HttpServletRequest request, String key) {
        return ToolsFrameworkUtilities.getMessage(key, request, PortalTreeBuilder.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createTreeElement(TreeElement parentElement, HttpServletRequest request) {

        // The inherited argument check runs before any field is touched, so a rejected call leaves
        // webApp and countHelper from the previous expansion in place.
        validateCreateTreeElementArgs(parentElement, request);

        // A fresh count helper per expansion. Folder builders ask it whether a folder has
        // children, and use the answer to set the leaf and expand-on-server flags, so an empty
        // folder shows no expander.
        countHelper = new PortalResourceCountHelper();

        // Stored in a field rather than passed along because every build method, every deep search
        // helper and setUpDesktopParentedResourceIDBuilder read it. It is read again from the
        // session on each call, so it follows the web application currently chosen in the session.
        webApp = Utilities.getCurrentWebApp(request.getSession());

        // Without a web application name no query can be scoped, so the expansion logs once and
        // adds no children. A name of only spaces counts as missing, because trimming "  " gives
        // the empty string.
        if (webApp == null || webApp.trim().equals("")) {
            PortalAdminToolsLogger.noWebAppNameFound();
            return;
        }

        // The cast assumes every element handed to this builder is a ToolsTreeElement. Its
        // taxonomy is a tab-separated path of segments, and its string form is what the dispatch
        // below compares with the PortalConstants taxonomy strings.
        final TaxonomyBuilder taxonomy = ((ToolsTreeElement)parentElement).getTaxonomyBuilder();
        final String taxonomyString = taxonomy.toString();
        final TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        final String parentType = ((ToolsTreeElement)parentElement)
            .getMetaData("type");

        // Scope 1 is set on the request's tree state bean, which is then stored back before any
        // child is built. Every checkNodeState and checkNodeSelectState call below works on this
        // same bean.
        tsBean.setScope(1);
        TreeStateBean.setTreeStateBean(request, tsBean);

        // Portal-branch nodes are dispatched by their "type" metadata. This branch wins whenever
        // the taxonomy starts with TAX_PORTAL and a type is present, and then none of the else-if
        // branches below is tried. A node whose taxonomy equals TAX_PORTAL therefore reaches
        // buildPortals only when it has no type metadata, and buildPortalsNode adds none. A type
        // matching no case here adds no children.
        if (parentType != null && taxonomyString.startsWith(PortalConstants.TAX_PORTAL)) {
            // Each type code comes from a child this class created earlier: P from buildPortals,
            // COMMUNITY_CAT and TCAT from buildPortalInstanceBranch, D from buildDesktops, CY from
            // buildCommunityDefinitions, BK and PG from book and page nodes, COMMUNITY_TCAT and
            // DESKTOP_TCAT from buildTemplatesNode, and the two instance template resource types
            // from buildSubTemplatesNode.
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
            // Expanding the root adds the Library folder and then the Portals folder, after
            // restyling the root element itself.
            buildRootBranch((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_PORTAL)) {
            // The Portals folder lists the portal definitions of the web application. Each listed
            // portal gets type P, so expanding it comes back through the type dispatch above.
            buildPortals((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIBRARY)) {
            // The Library folder gets up to eleven fixed sub-folders. Each sub-folder builder
            // checks access on its own, so a user may see only some of them.
            buildLibraryBranch((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.startsWith(PortalConstants.TAX_LIB_CATEGORIES)) {
            // Matched by prefix, not equality. Nested portlet categories have longer taxonomies
            // that share this prefix, so every level of the category tree, the folder itself
            // included, is expanded by the same method.
            buildPortletCategoryDefinitions((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_PORTLETS)) {
            // Each remaining library folder is matched by exact taxonomy equality. Every one of
            // these builders lists one kind of definition, ten per page, under the folder that was
            // expanded.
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
            // Remote producers are listed through ProducerManagerControl instead of a definition
            // control, and the producer handle serves as each node's id.
            buildRemoteProducerDefinitions((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_SHELL)) {
            buildShellDefinitions((ToolsTreeElement) parentElement, tsBean, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_TEMPLATES)) {
            // Library template folders use usage "global", while the portal's templates folder
            // uses "instance". The usage selects library or portal-scoped resource IDs, definition
            // or instance resource types, and which parent taxonomy class is expected.
            buildTemplatesNode((ToolsTreeElement) parentElement, tsBean, "global", webApp, request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_TEMPLATES_COMMUNITY)) {
            buildCommunityTemplatesNode((ToolsTreeElement) parentElement, tsBean, "global", request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_TEMPLATES_DESKTOP)) {
            buildDesktopTemplatesNode((ToolsTreeElement) parentElement, tsBean, "global", request);
        } else if (taxonomyString.equals(PortalConstants.TAX_LIB_THEME)) {
            // Themes are read through the LookAndFeelDefinitionControl, the same control type the
            // look and feel listing uses.
            buildThemeDefinitions((ToolsTreeElement) parentElement, tsBean, request);
        }
    }

    // Node images are the ICON_ / HEADER_ICON_ constants of PortalConstants.
    protected Set<String> getNodeImageNames() {
        // The optional group lets one pattern cover both icon families, so constants named ICON_
        // followed by anything and HEADER_ICON_ followed by anything are collected from
        // PortalConstants.
        return buildNodeImageNames("(HEADER_)?ICON_.+", new Class[]{PortalConstants.class});
    }


    /**
     * Fills a portal node with up to three kinds of children: a Communities folder, a Templates
     * folder, and then the portal's desktops. Each folder appears only when the user can manage it
     * or a policy exists directly on it, and is disabled when only the policy makes it visible.
     * Before the desktops are listed, it checks whether a pending deep search runs through one of
     * the two folders, and if so tells buildDesktops to skip its own deep search.
     */
    private void buildPortalInstanceBranch(ToolsTreeElement parentElement,
                                           TreeStateBean tsBean,
                                           HttpServletRequest request) {

        // The cast requires the expanded node to carry a PortalTaxonomy, which holds for nodes
        // made by buildPortals with type P.
        final PortalTaxonomy parentTaxonomy = (PortalTaxonomy) parentElement.getTaxonomyBuilder();
        // Derived from the portal's taxonomy, so the access check, the policy lookup and the
        // folder node are all scoped to this one portal rather than to communities in general.
        final CommunitiesTaxonomy communitiesTaxonomy =
                new CommunitiesTaxonomy(parentTaxonomy);

        // This flag and policyOnNode are reused later for the templates folder, which is why both
        // are assigned again there rather than declared anew.
        boolean hasAdminAccess = DelegationUtility
                .isAccessAllowed(communitiesTaxonomy,
                                 "Can Manage",
                                 webApp, request);

        // Stays false when the user can manage the folder, because then no policy lookup is needed
        // to decide visibility.
        boolean policyOnNode = false;


        // A portal node without a resource ID gets no children at all, not even desktops, because
        // every folder ID and the desktop query need the portal it names.
        final PortalID portalID = (PortalID)parentElement.getResourceID();
        if(portalID==null){
            return;
        }
        // *************************************
        // COMMUNITY DELEGATED PERMISSION CHECK
        // *************************************

        if (!hasAdminAccess) {
            // Consulted only when admin access is missing. A policy placed directly on the
            // communities folder makes it visible but disabled, while a user with neither sees no
            // folder.
            policyOnNode = DelegationUtility.policyExistsOnNode(communitiesTaxonomy.toString(), request);
        }

        // ************************************
        // COMMUNITY HEADER NODE PROCESSING
        // ************************************

        if (hasAdminAccess || policyOnNode) {
            // Only attach the folder if the nodes are displayable.

            final String nodeLabel = getMessage(request,
                                    "portalCommunitiesDisplay");
            // The ID carries portal and web application, so buildCommunityDefinitions can later
            // recover the portal path from this folder's resource ID and scope its query to this
            // portal.
            CommunitiesIDBuilder cidb = new CommunitiesIDBuilder();
            cidb.setPortalID(portalID);
            cidb.setWebApplicationName(webApp);
            final CommunitiesID crid = cidb.createResourceID();

            // The node id "portalCommunities" and the browse page are the same for every portal;
            // the taxonomy passed with them is what makes the node unique.
            ToolsTreeElement communitiesNode = new ToolsTreeElement(crid,
                    "portalCommunities", nodeLabel,
                    communitiesTaxonomy,
                    "portalCommunitiesBrowsePage");
            parentElement.addChild(communitiesNode);

            // COMMUNITY_CAT routes a later expansion of this folder to buildCommunityDefinitions;
            // resourceType tells the editors what kind of resource the folder holds.
            communitiesNode.addMetaData("type",
                                     "COMMUNITY_CAT");
            communitiesNode.addMetaData("resourceType",
                                     "PortalCommunityDefinition");

            // Full access gets the normal icons and labels. The else branch uses the disabled icon
            // variants and the "Dis" message keys, and also marks the node disabled.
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

            // The leaf and expand flags change only when the count helper reports at least one
            // community. Otherwise the folder keeps its default leaf state and shows no expander.
            if (countHelper.hasCommunities(webApp, request.getLocale(), request)) {
                communitiesNode.setLeaf(false);
                communitiesNode.setExpandOnServer(true);
            }

            // Saved open and selected state is restored before the deep-search filter step, the
            // same two-step order every child node in this class goes through.
            checkNodeState(communitiesNode, tsBean);

            // The parent's pending deep-search taxonomy is looked up per folder here and passed
            // on, so the filter can act on this folder if it lies on the path of a search.
            String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);

            handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, communitiesNode, request);
        }

        // Same visibility rule as the communities folder, evaluated afresh for the templates
        // taxonomy of this portal.
        final PortalTemplatesTaxonomy templatesTaxonomy = new PortalTemplatesTaxonomy(parentTaxonomy);

        hasAdminAccess = DelegationUtility.isAccessAllowed(templatesTaxonomy,
                                        "Can Manage", webApp,
                                        request);
        // Reset because the communities check above may have left it true, which would otherwise
        // show the templates folder on the wrong grounds.
        policyOnNode = false;

        if (!hasAdminAccess) {
            policyOnNode =
                    DelegationUtility.policyExistsOnNode(templatesTaxonomy.toString(),
                                                         request);

        }

        if (hasAdminAccess || policyOnNode) {
            // Only attach the folder if the nodes are displayable.

            final TemplatesIDBuilder tidb = new TemplatesIDBuilder();

            // This ID carries no portal. buildTemplatesNode recovers the portal from the folder's
            // taxonomy instead, by reading the classifier second from the end.
            final TemplatesID templatesID = tidb.createResourceID();

            ToolsTreeElement templatesNode = new ToolsTreeElement(templatesID,
                    "portalTemplates",
                    getMessage(request,
                               "portalTemplatesDisplay"),
                    templatesTaxonomy,
                    "portalTemplatesInstancesBrowsePage");

            parentElement.addChild(templatesNode);

            // TCAT routes expansion of this folder to buildTemplatesNode in instance mode, which
            // adds the community and desktop template sub-folders.
            templatesNode.addMetaData("type",
                                     "TCAT");
            templatesNode.addMetaData("resourceType",
                                     "PortalTemplateInstance");
            // Left empty on this folder. The community and desktop template sub-folders carry a
            // template type and portal path value in desktopId instead.
            templatesNode.addMetaData("desktopId", "");

            // Full access gets the normal folder icon and labels. Without it, the disabled icon,
            // the "Dis" labels and a disabled node are used.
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
            templatesNode.setLeaf(false);

            // Restores saved state after the leaf flag is final, since this folder is always
            // expandable.
            checkNodeState(templatesNode, tsBean);

            String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);

            // Lets the deep-search filter act on the templates folder in the same way as on the
            // communities folder.
            handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, templatesNode, request);
        }


        // *******************************************
        // CHECK IF NEED TO EXPAND RIGHT IN ALREADY...
        // *******************************************
        boolean didStaticDeepSearch = false;
        // Asked once more for the parent so the desktop listing can tell whether a pending deep
        // search runs through one of the two folders already added or down to a desktop.
        String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);

        if (deepSearchTaxonomy != null) {
            // Taxonomies are tab-separated segment paths, so comparing segment counts tells
            // whether the target lies below this portal. For example, a parent with 3 segments and
            // a target with 5 means the target is deeper than this node.
            String[] parentTaxes = parentTaxonomy.toString().split("\t");
            String[] deepSearchTaxes = deepSearchTaxonomy.split("\t");

            // A target with no more segments than the parent is this node or lies elsewhere, so
            // nothing is marked and the desktops run their own deep search.
            if (deepSearchTaxes.length > parentTaxes.length) {
                // Utilities gives the child-level taxonomy on the path from this portal to the
                // target, which is then compared with the two folder taxonomies.
                String deepSearchChildNodeTaxonomy =
                    Utilities.getDeepSearchChildNodeTaxonomy(parentTaxonomy.toString(),
                                                             deepSearchTaxonomy);

                String communitiesTaxonomyString =
                        communitiesTaxonomy.toString();
                String templatesTaxonomyString = templatesTaxonomy.toString();

                if (communitiesTaxonomyString.equals(deepSearchChildNodeTaxonomy)
                        || templatesTaxonomyString.equals(deepSearchChildNodeTaxonomy)) {
                    // Set only when the target passes through the communities or templates folder.
                    // A target under a desktop leaves it false, so buildDesktops does its own deep
                    // search.
                    didStaticDeepSearch = true;
                }
            }
        }

        // Desktops come last, after the two folders. The flag stops buildDesktops from calling
        // deepSearch when the target sits under a folder rather than under a desktop.
        buildDesktops(parentElement, didStaticDeepSearch, tsBean, request);
    }

    /**
     * Adds the Community Templates and Desktop Templates folders beneath a templates folder. usage
     * "instance" (under a portal) or "global" (under Library) picks editor pages, resource types,
     * the parent taxonomy class and the ID builders; any other usage is reported. Each folder is
     * shown on access or policy, disabled on policy only, and made expandable only when its first
     * page of templates is non-empty. One TemplateDefinitionControl serves both folders.
     */
    private void buildTemplatesNode( ToolsTreeElement parentElement, TreeStateBean treeState, String usage, String webApp, HttpServletRequest request )   {
        String communityEditorPage = "";
        String desktopEditorPage = "";
        // type and desktopType stay empty in global mode. Library template sub-folders are reached
        // through exact taxonomy matches in createTreeElement, not through type codes.
        String type = "";
        String desktopType = "";

        // Both IDs and both taxonomies are assigned in every branch of the if-chain below, so the
        // code after it can read them.
        ResourceID desktopTemplatesID = null;
        ResourceID communityTemplatesID = null;

        String communityTemplateResourceType = "";
        String desktopTemplateResourceType = "";
        CommunitiesTemplatesTaxonomy communityTemplatesTax;
        DesktopTemplatesTaxonomy desktopTemplatesTax;

        // Instance mode uses the portal-scoped browse pages and the COMMUNITY_TCAT and
        // DESKTOP_TCAT type codes, so createTreeElement routes the sub-folders back here through
        // their types.
        if ( "instance".equals( usage ) )   {
            communityEditorPage = "portalCommunityTemplatesInstanceBrowsePage";
            desktopEditorPage = "portalDesktopTemplatesInstanceBook";
            type = "COMMUNITY_TCAT";
            desktopType = "DESKTOP_TCAT";
            communityTemplateResourceType = "PortalTemplateCommunityInstance";
            desktopTemplateResourceType = "PortalTemplateDesktopInstance";

            // The cast requires the parent to be a portal templates folder whenever usage is
            // "instance", which holds for TCAT nodes.
            PortalTemplatesTaxonomy ptt = (PortalTemplatesTaxonomy) parentElement.getTaxonomyBuilder();

            //get a string index into portal id from taxonomy
            Taxonomy taxInstance = Taxonomy.parseTaxonomyFromClassifiers(ptt);
            //portal id index is 2 from end of string
            String portalId = taxInstance.getClassifier(-2);
            // The portal path rebuilt from that classifier gives a PortalID scoped to this web
            // application. Both instance folder IDs below share it, and PortalUtilities later
            // reads the portal path back from them.
            PortalPath pp = PortalPath.createPortalPath(portalId);
            PortalIDBuilder pidb = new PortalIDBuilder();
            pidb.setPortalPath(pp);
            pidb.setWebapp(webApp);
            PortalID pIdInst = pidb.createResourceID();

            // in instance mode, get instance parent taxonomy
            communityTemplatesTax = new CommunitiesTemplatesTaxonomy( ptt );
            // build the community templates instance id
            CommunityTemplatesIDBuilder ctidb = new CommunityTemplatesIDBuilder();
            ctidb.setPortalID(pIdInst);
            ctidb.setWebApplicationName(webApp);
            communityTemplatesID = ctidb.createResourceID();

            // in instance mode, get instance parent taxonomy
            desktopTemplatesTax = new DesktopTemplatesTaxonomy( ptt );
            // build the desktop templates instance id
            DesktopTemplatesIDBuilder dtidb = new DesktopTemplatesIDBuilder();
            dtidb.setPortalID(pIdInst);
            dtidb.setWebApplicationName(webApp);
            desktopTemplatesID = dtidb.createResourceID();

        } else if ( "global".equals( usage ) ) {
            // Global mode uses the definition browse pages and definition resource types, and
            // leaves the type codes empty.
            communityEditorPage = "portalCommunityTemplatesDefinitionBrowsePage";
            desktopEditorPage = "portalDesktopTemplatesDefinitionBrowsePage";
            communityTemplateResourceType = "PortalTemplateCommunityDefinition";
            desktopTemplateResourceType = "PortalTemplateDesktopDefinition";
            // The cast requires the parent to be the library templates folder whenever usage is
            // "global".
            LibraryTemplatesTaxonomy ltt = (LibraryTemplatesTaxonomy)parentElement.getTaxonomyBuilder();
            // in global mode, get library parent taxonomy
            communityTemplatesTax = new CommunitiesTemplatesTaxonomy( ltt );
            LibraryCommunityTemplatesIDBuilder ctidb = new LibraryCommunityTemplatesIDBuilder();
            // Library template folder IDs are built without portal or web application.
            communityTemplatesID = ctidb.createResourceID();
            
            // in global mode, get library parent taxonomy
            desktopTemplatesTax = new DesktopTemplatesTaxonomy( ltt );
            LibraryDesktopTemplatesIDBuilder dtidb = new LibraryDesktopTemplatesIDBuilder();
            desktopTemplatesID = dtidb.createResourceID();
               
        } else {
            // An unknown usage is reported through Utilities with the usage text in the message.
            String msg = MessageFormat.format(getMessage(request, "unrecognizedUsageTemplate"), usage);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
            communityTemplatesTax = null;
            communityTemplatesID = null;
            desktopTemplatesTax = null;
            desktopTemplatesID = null;
        }

        // portalPath is read only in the instance branches below, where the ID was built from a
        // portal; global folders do not use it.
        PortalPath portalPath = PortalUtilities.getPortalPath(communityTemplatesID);

        // Check whether the logged in admin has access to the node
        boolean hasAccess = DelegationUtility.isAccessAllowed(communityTemplatesTax, "Can Manage", webApp, request);

        // If the logged in admin doesn't have access to the node, then check
        // if a policy is assigned directly on the node
        boolean policyExistsOnNode = false;
        if(!hasAccess) {
        	policyExistsOnNode = DelegationUtility.policyExistsOnNode(communityTemplatesTax, request);
        }
        // One control instance serves both folders and is released once, in the finally block,
        // whatever happens in between.
        TemplateDefinitionControl templateControl = null;
        try {
            // Obtained inside try, so a ControlFactoryException ends both folders at once and is
            // logged under TemplateDefinitionControl's class name.
            templateControl = getTemplateControl();
            // If the logged in admin doesn't have access AND there isn't a policy on this node, then don't show this node in the tree.
            if ( hasAccess || policyExistsOnNode) {
                // The node id "portalComm_templates" is the same string
                // getCommunityTemplateTaxonomy uses as its type segment when building template
                // taxonomies.
                ToolsTreeElement treeElement = new ToolsTreeElement(communityTemplatesID, "portalComm_templates", getMessage(request, "portalCommunityTemplatesDisplay"), communityTemplatesTax, communityEditorPage);
                parentElement.addChild( treeElement );

                if ( hasAccess ) {
                    setTreeIcon( treeElement, "wlp-folder-community-tmpl-16.gif", request );
                    treeElement.addMetaData("lgIconUrl", "wlp-folder-community-tmpl-24.gif");
                    treeElement.addMetaData( "alt", getMessage(request, "communityTemplatesNodeType") );
                    treeElement.addMetaData( "title", getMessage(request, "communityTemplatesNodeType") );
                } else {
                    setTreeIcon( treeElement, "wlp-folder-community-tmpl-disabled-16.gif", request );
                    treeElement.addMetaData("lgIconUrl", "wlp-folder-community-tmpl-disabled-24.gif");
                    treeElement.addMetaData( "alt", getMessage(request, "communityTemplatesNodeTypeDis") );
                    treeElement.addMetaData( "title", getMessage(request, "communityTemplatesNodeTypeDis") );
                    // Disable node if access is not allowed directly on this node
                    treeElement.setDisabled(true);
                }

                // In instance mode COMMUNITY_TCAT routes expansion to buildCommunityTemplatesNode;
                // in global mode the type is empty and the folder is routed by its taxonomy.
                treeElement.addMetaData( "type", type );
                // Applied once here and again after the leaf flag may change, so the final call
                // sees the folder's final shape.
                checkNodeState( treeElement, treeState );

                // Library folders are labelled as template definitions; portal folders are
                // labelled as template instances and also get a desktopId.
                if ( "global".equals( usage ) ) {
                    treeElement.addMetaData( "resourceType", "PortalTemplateDefinition" );
                } else {
                    treeElement.addMetaData( "resourceType", "PortalTemplateInstance" );
                    // The template type name and the portal path joined by a tab. For example,
                    // portal path "sales" gives "COMMUNITY\tsales".
                    String desktopId = TemplateTypeDefinition.TemplateType.COMMUNITY.name() + "\t" + portalPath.getPath();
                    treeElement.addMetaData( "desktopId", desktopId );
                }

                String path = treeElement.getTaxonomy().toString();
                // Fetches, or takes from the session cache, the first page of community templates,
                // keyed by this folder's taxonomy string, so expanding the folder later can reuse
                // the same PagedResult.
                PagedResult<?> pr = getTemplatesPagedResult(communityTemplatesID, path, communityTemplateResourceType, templateControl, request);
                Iterator<?> iter = Utilities.getCurrentPage( pr );
                // Only a non-empty first page makes the folder expandable. A missing or empty page
                // leaves it with the default leaf state.
                if ( iter != null && iter.hasNext() ) {
                    treeElement.setLeaf( false );
                    treeElement.setExpandOnServer( true );
                }
                // Repeated now that the leaf and expand flags are final.
                checkNodeState( treeElement, treeState );

                // If parent node is part of a filtered list, it should be filtered out as well.
                String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
                // The deep-search taxonomy is looked up from the parent, the templates folder, so
                // this sub-folder can be filtered as part of a search path.
                handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, treeElement, request);
            }
            
            // Check whether the logged in admin has access to the node
            hasAccess = DelegationUtility.isAccessAllowed(desktopTemplatesTax, "Can Manage", webApp, request);

            // If the logged in admin doesn't have access to the node, then check
            // if a policy is assigned directly on the node
            policyExistsOnNode = false;
            if(!hasAccess) {
            	policyExistsOnNode = DelegationUtility.policyExistsOnNode(desktopTemplatesTax, request);
            }
            // If the logged in admin doesn't have access AND there isn't a policy on this node, then don't show this node in the tree.
            if ( hasAccess || policyExistsOnNode) {
                // The node id "portalDesk_templates" is the same string getDesktopTemplateTaxonomy
                // uses as its type segment.
                ToolsTreeElement treeElement = new ToolsTreeElement(desktopTemplatesID, "portalDesk_templates", getMessage(request, "portalDesktopTemplatesDisplay"), desktopTemplatesTax, desktopEditorPage);
                parentElement.addChild( treeElement );
                
                if ( hasAccess ) {
                    setTreeIcon( treeElement, "wlp-folder-desktop-tmpl-16.gif", request );
                    treeElement.addMetaData("lgIconUrl", "wlp-folder-desktop-tmpl-24.gif");                    
                    treeElement.addMetaData( "alt", getMessage(request, "desktopTemplatesNodeType") );
                    treeElement.addMetaData( "title", getMessage(request, "desktopTemplatesNodeType") );
                } else {
                    setTreeIcon( treeElement, "wlp-folder-desktop-tmpl-disabled-16.gif", request );
                    treeElement.addMetaData("lgIconUrl", "wlp-folder-desktop-tmpl-disabled-24.gif");
                    treeElement.addMetaData( "alt", getMessage(request, "desktopTemplatesNodeTypeDis") );
                    treeElement.addMetaData( "title", getMessage(request, "desktopTemplatesNodeTypeDis") );
                    // Disable node if access is not allowed directly on this node
                    treeElement.setDisabled(true);
                }
                
                // DESKTOP_TCAT in instance mode routes expansion to buildDesktopTemplatesNode; in
                // global mode the type is empty.
                treeElement.addMetaData( "type", desktopType );
                checkNodeState( treeElement, treeState );

                if ( usage.equals( "global" ) ) {                
                    treeElement.addMetaData( "resourceType", "PortalTemplateDefinition" );
                } else {
                    treeElement.addMetaData( "resourceType", "PortalTemplateInstance" );
                    // For example, portal path "sales" gives "DESKTOP\tsales", the desktop
                    // template type name and the portal path joined by a tab.
                    String desktopId = TemplateTypeDefinition.TemplateType.DESKTOP.name() + "\t" + portalPath.getPath();
                    treeElement.addMetaData( "desktopId", desktopId );
                }

                String path = treeElement.getTaxonomy().toString();
                // The same cached-page check as for community templates, now for the desktop
                // template resource type.
                PagedResult<?> pr = getTemplatesPagedResult(desktopTemplatesID, path, desktopTemplateResourceType, templateControl, request);
                Iterator<?> iter = Utilities.getCurrentPage( pr );
                if ( iter != null && iter.hasNext() ) {
                    treeElement.setLeaf( false );
                    treeElement.setExpandOnServer( true );
                }
                checkNodeState( treeElement, treeState );

                // If parent node is part of a filtered list, it should be filtered out as well.
                String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
                handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, treeElement, request);
            }

        } catch (ControlFactoryException fe) {
            // A control that cannot be created is logged; any folder added before the failure
            // stays in the tree.
            PortalAdminToolsLogger.beansInstantiateException( TemplateDefinitionControl.class.getName(), fe);
        } finally {
            // Runs after both folders, after an early failure, and after an exception, so the
            // control is always taken out of the context.
            removeControlFromContext( templateControl );
        }
    }

    /**
     * Maps usage to the community template resource type and details page, then hands listing to
     * buildSubTemplatesNode. An unrecognized usage is reported through Utilities.
     */
    private void buildCommunityTemplatesNode( ToolsTreeElement parent, TreeStateBean treeState, String usage, HttpServletRequest request )   {
        String templateType = "";
        String editorPage = "";
        if ( usage.equals( "instance" ) )   {
            templateType = "PortalTemplateCommunityInstance";
            editorPage = "portalCommunityTemplatesInstanceDetailsPage";
        } else if ( usage.equals( "global" ) )  {
            templateType = "PortalTemplateCommunityDefinition";
            editorPage = "portalCommunityTemplatesDefinitionDetailsPage";
        } else {
            String msg = MessageFormat.format(getMessage(request, "unrecognizedUsageTemplate"), usage);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
        }
        // The parent here is the community templates folder; its resource ID and taxonomy scope
        // the listing.
        buildSubTemplatesNode(parent, templateType, treeState, editorPage, request);
    }

    /**
     * Desktop counterpart of buildCommunityTemplatesNode: maps usage to the desktop template
     * resource type and details page, then delegates the listing.
     */
    private void buildDesktopTemplatesNode( ToolsTreeElement parent, TreeStateBean treeState, String usage, HttpServletRequest request )   {
        String templateType = "";
        String editorPage = "";
        if ( "instance".equals( usage ) )   {
            templateType = "PortalTemplateDesktopInstance";
            editorPage = "portalDesktopTemplatesInstanceDetailsPage";
        } else if ( "global".equals( usage ) )  {
            templateType = "PortalTemplateDesktopDefinition";
            editorPage = "portalDesktopTemplatesDefinitionDetailsPage";
        } else {
            String msg = MessageFormat.format(getMessage(request, "unrecognizedUsageTemplate"), usage);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
        }
        // The parent here is the desktop templates folder; its resource ID and taxonomy scope the
        // listing.
        buildSubTemplatesNode(parent, templateType, treeState, editorPage, request);
    }

    /**
     * Lists the templates in one community or desktop template folder. templateType decides how
     * the deep search helper matches and loads nodes, which ID builder each child uses, whether
     * access is checked per child, and whether children can expand. Access is checked only for
     * instance types; definition types are always shown enabled. Templates whose type is neither
     * DESKTOP nor COMMUNITY get no node because no desktop ID is found for them.
     */
    private void buildSubTemplatesNode(ToolsTreeElement parent, String templateType, TreeStateBean bean,
            String editorPage, HttpServletRequest request) {
        TemplateDefinitionControl templateControl = null;
        try {
            templateControl = getTemplateControl();
            // The parent's taxonomy serves as the cache key for the PagedResult and as the base
            // taxonomy of every child template node.
            TaxonomyBuilder parentTaxonomy = parent.getTaxonomyBuilder();
            String parentTaxonomyString = parentTaxonomy.toString();
            // The anonymous helper below reads the type through this final copy.
            final String finalTemplateType = templateType;
            ResourceID resourceID = parent.getResourceID();
            // Page size and search criteria depend on the template type; see
            // getTemplatesPagedResult.
            PagedResult<?> templatesPR = getTemplatesPagedResult(resourceID, parentTaxonomyString, templateType,
                    templateControl, request);
            Iterator currentPage = Utilities.getCurrentPage(templatesPR);
            // No current page means nothing to list, as happens when this part of the tree was
            // restored from saved state but its node has not been expanded.
            if (currentPage == null) {
                return;
            }
            // Tells the generic deepSearch how to match a template against the target node id,
            // which is the desktop taxonomy node id built from the template's DesktopDefinitionId,
            // and how to load a single template directly.
            DeepSearchHelper deepSearchHelper = new DeepSearchHelper() {

                @Override
                public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId,
                        String deepSearchTaxonomy, HttpServletRequest request) {
                    boolean found = false;
                    String ourDeepSearchTargetNodeId = deepSearchTargetNodeId;
                    // For library definitions the target node id passed in is replaced by a
                    // segment taken from the deep search taxonomy; instance types compare against
                    // deepSearchTargetNodeId as given.
                    if ("PortalTemplateCommunityDefinition".equals(finalTemplateType)
                            || "PortalTemplateDesktopDefinition".equals(finalTemplateType)) {
                        // library templates are matched against the sixth
                        // tab-separated segment of the deep search taxonomy
                        String[] searchTaxes = deepSearchTaxonomy.split("\t");
                        ourDeepSearchTargetNodeId = searchTaxes[5];
                    }
                    String potentialNodeId = null;
                    DesktopDefinitionId desktopDefId = null;
                    // Community and desktop templates both expose a DesktopDefinitionId, so the
                    // same node-id comparison works for both kinds.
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
                    // The potential node id uses the same desktop taxonomy node id scheme as
                    // buildDesktops and buildCommunityDefinitions.
                    potentialNodeId = DesktopTaxonomy.getDesktopTaxonomyNodeId(desktopDefId, webApp);
                    if (potentialNodeId.equals(ourDeepSearchTargetNodeId))
                        found = true;
                    return found;
                }

                // Loads one template directly. Which control method is used depends on the
                // template type.
                @Override
                public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy,
                        HttpServletRequest request) throws Exception {
                    PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
                    DesktopPath desktopPath = PortalUtilities.getDesktopPath(resourceID);
                    // Built from the portal and desktop paths of the folder's resource ID and the
                    // current web application. The same DesktopDefinitionId serves as the
                    // TemplateId for both template kinds.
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
            try {
                // Deep search runs against the folder's taxonomy and the current page. When it is
                // enabled, its iterator, pagination flag and target taxonomy replace the defaults
                // set above.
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
                // A failing deep search is only logged; the normal current page is listed with
                // pagination, as if no search were pending.
                PortalAdminToolsLogger.deepSearchException(e);
            }
            // One pagination element goes before the children and one after them; deep search can
            // switch both off.
            if (needToCreatePaginationElement) {
                parent.createForwardPaginationElement(templatesPR);
            }
            while (currentPage.hasNext()) {
                TemplateDefinition td = (TemplateDefinition) currentPage.next();
                // The template type id decides the cast below: DESKTOP templates are
                // DesktopDefinition, COMMUNITY templates CommunityDefinition.
                TemplateTypeDefinition typedef = TemplateTypeDefinition.getTemplateTypeDefinition(td.getTemplateTypeId());
                TemplateTypeDefinition.TemplateType tempType = typedef.getTemplateType();
                DesktopDefinitionId desktopId = null;
                boolean isCommunityTemplate = false;
                // A type other than DESKTOP or COMMUNITY leaves desktopId null, and the template
                // is skipped without a node.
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
                    // The desktop path becomes the node id; for example, a template at desktop
                    // path "home" gets node id "home".
                    String treeElementNodeId = desktopPath.getPath();
                    boolean isGlobal = false;
                    // Definition types are the library ("global") templates; the flag is passed
                    // into the template taxonomy.
                    if (templateType.equals("PortalTemplateDesktopDefinition")
                            || templateType.equals("PortalTemplateCommunityDefinition"))
                        isGlobal = true;
                    TaxonomyBuilder templateTaxonomy = null;
                    // Community templates need a CommunitiesTemplatesTaxonomy parent and desktop
                    // templates a DesktopTemplatesTaxonomy parent, which match the folder that was
                    // expanded.
                    if (isCommunityTemplate) {
                        templateTaxonomy = new CommunityTemplateTaxonomy((CommunitiesTemplatesTaxonomy) parentTaxonomy, desktopId,
                                webApp, isGlobal);
                    } else {
                        templateTaxonomy = new DesktopTemplateTaxonomy((DesktopTemplatesTaxonomy) parentTaxonomy, desktopId, webApp,
                                isGlobal);
                    }
                    String nodeLabel = "";
                    // A template without a localization resource gets an empty label.
                    if (td.getLocalizationResource() != null) {
                        nodeLabel = td.getLocalizationResource().getTitle();
                    }
                    ResourceID templateResourceID = null;
                    // Each of the four template types has its own ID builder; all four are keyed
                    // by the desktop definition ID.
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
                    // The editor page passed in by the caller opens the details page for the
                    // matching usage.
                    ToolsTreeElement elem = new ToolsTreeElement(templateResourceID, treeElementNodeId, nodeLabel, templateTaxonomy,
                            editorPage);
                    parent.addChild(elem);
                    // Starts true so that library definition templates, which are never checked
                    // below, are shown enabled.
                    boolean hasAdminAccess = true;
                    if (templateType.equals("PortalTemplateCommunityInstance")
                            || templateType.equals("PortalTemplateCommunityDefinition")) {
                        // Only instance community templates are checked against delegated admin
                        // access; without it the node gets disabled icons and is marked disabled.
                        if (templateType.equals("PortalTemplateCommunityInstance"))
                            hasAdminAccess = DelegationUtility.isAccessAllowed(templateTaxonomy.toString(), "Can Manage", webApp,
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
                        // The same rule for desktop templates: only the instance type is checked
                        // against delegated admin access.
                        if (templateType.equals("PortalTemplateDesktopInstance")) {
                            hasAdminAccess = DelegationUtility.isAccessAllowed(templateTaxonomy.toString(), "Can Manage", webApp,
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
                    // Templates under the library template folders get no expander, so only
                    // portal-scoped templates can be opened further. Their desktopId comes from
                    // TemplateEntitlementHelper.
                    if (!isGlobalTemplateTaxonomy(parent.getTaxonomy().toString())) {
                        elem.setLeaf(false);
                        elem.setExpandOnServer(true);
                        elem.addMetaData("desktopId", TemplateEntitlementHelper.getTemplateResourceId(td));
                    }
                    elem.addMetaData("resourceType", templateType);
                    elem.addMetaData("resourceDefinitionLabel", nodeLabel);
                    // Using the resource type as the "type" code lets createTreeElement route
                    // expansion of instance templates to buildPrimaryBook.
                    elem.addMetaData("type", templateType);
                    // Children are selectable and openable leaves of the folder, so full node
                    // state is restored for each.
                    checkNodeState(elem, bean);
                    // deepSearchTaxonomy is null unless deep search was enabled for this folder.
                    handleChildOfFilteredParent(parent, deepSearchTaxonomy, elem, request);
                }
            }
            // The aft pagination element closes the page of children when deep search did not turn
            // pagination off.
            if (needToCreatePaginationElement) {
                parent.createAftPaginationElement(templatesPR);
            }
        } catch (ControlFactoryException e) {
            PortalAdminToolsLogger.beansInstantiateException(TemplateDefinitionControl.class.getName(), e);
        } finally {
            removeControlFromContext(templateControl);
        }
    }

    /**
     * Every control call in this class that needs a ResourceContext builds a new one from the
     * request through here.
     */
    private ResourceContext getResourceContext(HttpServletRequest request) {
        return ResourceContext.createResourceContext(request, false);
    }

    /**
     * Returns the session-cached page of templates for a folder taxonomy, or queries one with page
     * size 10 when none is cached. Instance types restrict the search to the folder's portal path
     * and set the template flag; definition types search the whole web application. A non-empty
     * result is cached; an empty one clears the cache entry, is closed, and null is returned. A
     * ToolsException is reported and also yields null.
     */
    @SuppressWarnings("unchecked")
    private PagedResult getTemplatesPagedResult(ResourceID templatesResourceID, String templatesFolderTaxonomy,
            String templateType, TemplateDefinitionControl templateControl, HttpServletRequest request) {
        PagedResultService prService = PagedResultService.Factory.getInstance();
        // The cache is keyed by the folder taxonomy string, so each folder keeps its own result
        // and page position between requests.
        PagedResult<?> pr = prService.getPagedResult(request, templatesFolderTaxonomy);
        if (pr == null) {
            try {
                ResourceContext resourceContext = getResourceContext(request);
                if (templateType.equals("PortalTemplateCommunityInstance")) {
                    // Instance community templates: localized, limited to the folder's portal
                    // path, with both the global-template and template flags set.
                    CommunitySearchCriteria searchCriteria = new CommunitySearchCriteria(webApp);
                    searchCriteria.setLocalize(true);
                    searchCriteria.setGlobalTemplate(true);
                    searchCriteria.setTemplate(true);
                    PortalPath portalPath = PortalUtilities.getPortalPath(templatesResourceID);
                    searchCriteria.setPortalPaths(new PortalPath[] { portalPath });
                    pr = templateControl.getCommunityTemplates(10, searchCriteria, false, resourceContext);
                } else if (templateType.equals("PortalTemplateCommunityDefinition")) {
                    // Library community templates: localized, global-template flag only, with no
                    // portal filter.
                    CommunitySearchCriteria searchCriteria = new CommunitySearchCriteria(webApp);
                    searchCriteria.setLocalize(true);
                    searchCriteria.setGlobalTemplate(true);
                    pr = templateControl.getCommunityTemplates(10, searchCriteria, true, resourceContext);
                } else if (templateType.equals("PortalTemplateDesktopInstance")) {
                    // Instance desktop templates: limited to the folder's portal path, with both
                    // the global-template and template flags set. The web application is read from
                    // the session here.
                    DesktopSearchCriteria criteria = new DesktopSearchCriteria(Utilities.getCurrentWebApp(request
                            .getSession()));
                    PortalPath portalPath = PortalUtilities.getPortalPath(templatesResourceID);
                    criteria.setPortalPaths(new PortalPath[] { portalPath });
                    criteria.setGlobalTemplate(true);
                    criteria.setTemplate(true);
                    pr = templateControl.getDesktopTemplates(10, criteria, false, resourceContext);
                } else if (templateType.equals("PortalTemplateDesktopDefinition")) {
                    // Library desktop templates: global-template flag only, searched across the
                    // web application.
                    DesktopSearchCriteria searchCriteria = new DesktopSearchCriteria(webApp);
                    searchCriteria.setGlobalTemplate(true);
                    pr = templateControl.getDesktopTemplates(10, searchCriteria, true, resourceContext);
                } else {
                    String msgTemplate = getMessage(request, "unrecognizedTemplateTypeTemplate");
                    String msg = MessageFormat.format(msgTemplate, templateType);
                    Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
                }
                // Only non-empty results are kept. An empty result is closed and dropped, so an
                // empty folder does not hold an open result in the session.
                if (!Utilities.isEmptyPagedResult(pr)) {
                    prService.setPagedResult(request, templatesFolderTaxonomy, pr);
                } else {
                    prService.clearPagedResults(request, templatesFolderTaxonomy);
                    if (pr != null) {
                        pr.close();
                    }
                    pr = null;
                }
            } catch (ToolsException e) {
                // Reported with the exception's localized message; pr is then still null and is
                // returned as such.
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            }
        }
        return pr;
    }

    /**
     * Creates the root element the tree starts from. Unlike folders, the root is never hidden:
     * without access to the root taxonomy it is only disabled.
     */
    public ToolsTreeRootElement getRootImpl(HttpServletRequest request) {
        PortalRootTaxonomy rootTaxonomy = new PortalRootTaxonomy();
        PortalManagementID portalManagementID = new PortalManagementIDBuilder().createResourceID();
        ToolsTreeRootElement elem = new ToolsTreeRootElement(portalManagementID, "portalTopLevelNode",
                getMessage(request, "topLevelNode"), rootTaxonomy, "portalResourcesEditorBook");
        setUpRootNode(elem, request);
        // Checked against the root taxonomy string with the current webApp field and "Can Manage".
        boolean hasAdminAccess = DelegationUtility.isAccessAllowed(rootTaxonomy.toString(), "Can Manage", webApp,
                request);
        if (!hasAdminAccess)
            elem.setDisabled(true);
        return elem;
    }

    /**
     * Restyles the element being expanded as the root, then adds the Library and Portals folders
     * in that order.
     */
    private void buildRootBranch(ToolsTreeElement rootNode, TreeStateBean state, HttpServletRequest request) {
        setUpRootNode(rootNode, request);
        buildLibraryNode(rootNode, state, request);
        buildPortalsNode(rootNode, state, request);
    }

    private void setUpRootNode(ToolsTreeElement rootNode, HttpServletRequest request) {
        // The root is always expanded and never a leaf, so its two folders are visible at once.
        rootNode.setExpanded(true);
        rootNode.setLeaf(false);
        setTreeIcon(rootNode, "wlp-root-16.gif", request);
        rootNode.addMetaData("lgIconUrl", "wlp-root-24.gif");
        rootNode.addMetaData("alt", getMessage(request, "portalRootNodeType"));
        rootNode.addMetaData("title", getMessage(request, "portalRootNodeType"));
    }

    /**
     * Adds the library sub-folders in a fixed display order; each builder decides on its own
     * whether its folder is visible and whether it is expandable.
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

    
    /**
     * Generate the theme definitions under the themes node.
     * @param parent
     * @param bean
     * @param request
     */
    private void buildThemeDefinitions(ToolsTreeElement parent, TreeStateBean bean, HttpServletRequest request) {
        // Declared before try so the finally block can release it even when creation fails.
        LookAndFeelDefinitionControl themeControl = null;
        try {
            themeControl = getThemeControl();
            // The session-scoped service holds one PagedResult per taxonomy string.
            PagedResultService prService = PagedResultService.Factory.getInstance();

            // Keyed by the themes folder taxonomy, so paging forward keeps its position between
            // requests.
            PagedResult<ThemeDefinition> themesPR = prService.getPagedResult(request, parent.getTaxonomy().toString());
            ResourceContext resourceContext = getResourceContext(request);

            // The first expansion queries ten themes of the web application and caches the result;
            // later expansions and page turns reuse it from the session.
            if (themesPR == null) {
                themesPR = themeControl.getThemeDefinitions(10, new WebAppSearchCriteria(webApp), resourceContext);
                prService.setPagedResult(request, parent.getTaxonomy().toString(), themesPR);
            }
            Iterator<ThemeDefinition> currentPage = Utilities.getCurrentPage(themesPR);
            // No current page means nothing to list yet, for example after a restore from saved
            // tree state.
            if (currentPage == null) {
               return;
            }
            
            // Deep Search Handling
            DeepSearchHelper deepSearchHelper = new DeepSearchHelper() {
            
                public boolean isDeepSearchNode(Object potentialNode, 
                        String deepSearchTargetNodeId, 
                        String deepSearchTaxonomy, 
                        HttpServletRequest request) {
                    boolean found = false;
                    ThemeDefinition themeDef = (ThemeDefinition) potentialNode;
                    ThemeDefinitionId themeDefId = themeDef.getThemeDefinitionId();
                    String potentialNodeId = Integer.toString(themeDefId.getId());
                    if (potentialNodeId.equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }

                public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy,
                        HttpServletRequest request) throws Exception {
                    // Integer.parseInt is the inverse of the Integer.toString used for node ids,
                    // so node id "7" loads theme definition 7.
                    ThemeDefinitionId themeDefinitionId = new ThemeDefinitionId(Integer.parseInt(nodeId));
                    ResourceContext resourceContext = getResourceContext(request);
                    return ((LookAndFeelDefinitionControl) controlBean).getThemeDefinition(themeDefinitionId, resourceContext);
                }
            };
            
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            
            try {
                // When deep search is enabled for this folder, its iterator, pagination flag and
                // target taxonomy replace the defaults.
                DeepSearchInfo deepSearchInfo = deepSearch(parent, 
                                                        (ControlBean) themeControl, 
                                                        parent.getTaxonomy().toString(),
                                                        themesPR,
                                                        deepSearchHelper,
                                                        request);
                if(deepSearchInfo != null) {
                    if(deepSearchInfo.isDeepSearchEnabled()) {
                        currentPage = (Iterator) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                        needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                        deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                    }
                }
  
            } catch(Exception e) {
                // A failing deep search is logged and the normal page is listed.
                PortalAdminToolsLogger.deepSearchException(e);
            }
            
            // Pagination Handling
            if(needToCreatePaginationElement)
                parent.createForwardPaginationElement(themesPR);
                        
            // The cast requires the expanded node to be the library themes folder, which the exact
            // taxonomy match in createTreeElement guarantees.
            LibraryThemesTaxonomy parentTaxonomy = (LibraryThemesTaxonomy) parent.getTaxonomyBuilder();
            while (currentPage.hasNext()) {
                ThemeDefinition themeDef = currentPage.next();
                ThemeDefinitionId themeDefId = themeDef.getThemeDefinitionId();
                // The node id is the decimal definition id, the same form isDeepSearchNode
                // compares against.
                String nodeId = Integer.toString(themeDefId.getId());
                // Each theme's taxonomy extends the folder taxonomy with its definition id, so its
                // access and state are tracked per theme.
                ThemeTaxonomy taxonomy = new ThemeTaxonomy(parentTaxonomy, themeDefId);
                LocalizationResource lr = themeDef.getLocalizationResource();
                ThemeIDBuilder tidb = new ThemeIDBuilder();
                tidb.setThemeDefinitionId(themeDefId);
                ThemeID themeID = tidb.createResourceID();
                // A theme without a localization resource gets an empty label.
                ToolsTreeElement childElement = new ToolsTreeElement(themeID, nodeId,
                                (lr == null) ? "" : lr.getTitle(),
                                taxonomy,
                                "portalthemeResourcesBook");
                parent.addChild(childElement);
                // Definition leaves share the "commonDefPopupId" popup, while library folders use
                // "categoryPopupId".
                childElement.setPopupId("commonDefPopupId");
                
                setTreeIcon(childElement, "wlp-theme-16.gif", request);
                
                childElement.addMetaData("lgIconUrl", "wlp-theme-24.gif");
                childElement.addMetaData("alt", getMessage(request, "themeNodeType"));
                childElement.addMetaData("title", getMessage(request, "themeNodeType"));
                // Leaf definitions use checkNodeSelectState; folder nodes use checkNodeState.
                checkNodeSelectState(childElement, bean);
                
                handleChildOfFilteredParent(parent, deepSearchTaxonomy, childElement, request);
            }
            
            // Pagination Handling       
            if(needToCreatePaginationElement)
                parent.createAftPaginationElement(themesPR);
            
        } catch (ControlFactoryException e) {
            // Control creation failure is logged; no theme nodes are added.
            PortalAdminToolsLogger.beansInstantiateException(LookAndFeelDefinitionControl.class.getName(), e);
        } catch (ToolsException e) {
            // A ToolsException from the control is logged with the Themes label; theme nodes added
            // before it stay in the tree.
            String display = getMessage(request, "themeDisplay");
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources(display, e);
        } finally {
            // Runs in every outcome, including the early return when there is no current page.
            removeControlFromContext(themeControl);
        }
    }

    
    /**
     * Build 'LIBRARY > THEMES' Node
     * @param tsBean
     * @param parentElement
     * @param request
     */
    private void buildLibraryThemesNode(TreeStateBean tsBean, ToolsTreeElement parentElement, HttpServletRequest request) {
        // The themes folder is checked against its fixed library taxonomy string rather than a
        // taxonomy derived from the parent.
        boolean hasAdminAccess = DelegationUtility.isAccessAllowed(
                        PortalConstants.TAX_LIB_THEME, "Can Manage", webApp, request);
        boolean policyOnNode = false;
        // A policy on the folder makes it visible but, without admin access, shown with disabled
        // icons and labels.
        if (!hasAdminAccess) {
            policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_THEME, request);
        }
        
        if (hasAdminAccess || policyOnNode) {
            // A fresh taxonomy object is enough here because library folder taxonomies are fixed.
            LibraryThemesTaxonomy taxonomy = new LibraryThemesTaxonomy();
            ThemesIDBuilder tidb = new ThemesIDBuilder();
            ThemesID themeID = tidb.createResourceID();
            // Node id "Themes" is fixed; the editor book opens the theme resources.
            ToolsTreeElement themeElement = new ToolsTreeElement(themeID,
                            "Themes",
                            getMessage(request, "themeDisplay"),
                            taxonomy,
                            "portalportletThemesPortletBook");
            parentElement.addChild(themeElement);
            
            if (hasAdminAccess) {
                setTreeIcon(themeElement, "wlp-folder-theme-16.gif", request);
                
                themeElement.addMetaData("lgIconUrl", "wlp-folder-theme-24.gif");
                themeElement.addMetaData("alt", getMessage(request, "themesNodeType"));
                themeElement.addMetaData("title", getMessage(request, "themesNodeType"));
            } else {
                setTreeIcon(themeElement, "wlp-folder-theme-disabled-16.gif", request);
                
                themeElement.addMetaData("lgIconUrl", "wlp-folder-theme-disabled-24.gif");
                themeElement.addMetaData("alt", getMessage(request, "themesNodeTypeDis"));
                themeElement.addMetaData("title", getMessage(request, "themesNodeTypeDis"));
            }
                
            // Themes are counted for the web application and the request locale; a count of 0
            // leaves the folder a leaf.
            int count = countHelper.getThemeDefinitionCount(webApp, request.getLocale(), request);

            if (count > 0) {
                themeElement.setLeaf(false);
                themeElement.setExpandOnServer(true);
            }
            
            // Library folders share the "categoryPopupId" popup menu.
            themeElement.setPopupId("categoryPopupId");
            // Folder state, open or selected, is restored from the tree state bean.
            checkNodeState(themeElement, tsBean);
            String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
            // The parent is the Library folder; its pending deep-search taxonomy decides whether
            // this folder is filtered.
            handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, themeElement, request);
        }
    }

    /**
     * Generate the shell definitions under the shells node.
     * @param parent
     * @param bean
     * @param request
     */
    private void buildShellDefinitions(ToolsTreeElement parent, TreeStateBean bean, HttpServletRequest request) {
        // Declared before try so the finally block can release it.
        ShellDefinitionControl shellControl = null;
        try {
            shellControl = getShellControl();
            PagedResultService prService = PagedResultService.Factory.getInstance();
            PagedResult<ShellDefinition> shellsPR = prService.getPagedResult(request, parent.getTaxonomy().toString());
            ResourceContext resourceContext = getResourceContext(request);

            if (shellsPR == null) {
                // The first expansion queries ten shells of the web application and caches them
                // under the folder taxonomy.
                shellsPR = shellControl.getShellDefinitions(10, new WebAppSearchCriteria(webApp), resourceContext);
                prService.setPagedResult(request, parent.getTaxonomy().toString(), shellsPR);
            }
            Iterator<ShellDefinition> currentPage = Utilities.getCurrentPage(shellsPR);
            // Nothing is listed without a current page, for example after a restore from saved
            // tree state.
            if (currentPage == null) {
               return;
            }
            
            // Deep Search Handling           
            DeepSearchHelper deepSearchHelper = new DeepSearchHelper() {
            
                // Shells match the deep-search target by their numeric definition id as a string,
                // for example "12" for shell 12.
                public boolean isDeepSearchNode(Object potentialNode, 
                        String deepSearchTargetNodeId, 
                        String deepSearchTaxonomy, 
                        HttpServletRequest request) {
                    boolean found = false;
                    ShellDefinition shellDef = (ShellDefinition) potentialNode;
                    ShellDefinitionId shellDefId = shellDef.getShellDefinitionId();
                    String potentialNodeId = Integer.toString(shellDefId.getId());
                    if (potentialNodeId.equals(deepSearchTargetNodeId)) {
                        found = true;
                    }
                    return found;
                }

                public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy,
                        HttpServletRequest request) throws Exception {
                    // Parses the node id back to the numeric shell definition id, the inverse of
                    // the Integer.toString used for node ids.
                    ShellDefinitionId shellDefinitionId = new ShellDefinitionId(Integer.parseInt(nodeId));
                    ResourceContext resourceContext = getResourceContext(request);
                    return ((ShellDefinitionControl) controlBean).getShellDefinition(shellDefinitionId, resourceContext);
                }
            };
            
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            try {
                // When deep search is enabled, its iterator, pagination flag and target taxonomy
                // replace the defaults.
                DeepSearchInfo deepSearchInfo = deepSearch(parent, 
                                                        (ControlBean) shellControl, 
                                                        parent.getTaxonomy().toString(),
                                                        shellsPR,
                                                        deepSearchHelper,
                                                        request);
                if(deepSearchInfo != null) {
                    if(deepSearchInfo.isDeepSearchEnabled()) {
                        currentPage = (Iterator) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                        needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                        deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                    }
                }
  
            } catch(Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            }
            
            // Pagination Handling
            if(needToCreatePaginationElement)
                parent.createForwardPaginationElement(shellsPR);

            // The cast requires the expanded node to be the library shells folder.
            LibraryShellsTaxonomy parentTaxonomy = (LibraryShellsTaxonomy) parent.getTaxonomyBuilder();
            while (currentPage.hasNext()) {
                ShellDefinition shellDef = currentPage.next();
                ShellDefinitionId shellDefId = shellDef.getShellDefinitionId();
                String nodeId = Integer.toString(shellDefId.getId());
                // Each shell's taxonomy extends the folder taxonomy with its definition id.
                ShellTaxonomy taxonomy = new ShellTaxonomy(parentTaxonomy, shellDefId);
                ShellIDBuilder sidb = new ShellIDBuilder();
                sidb.setShellDefinitionId(shellDefId);
                ShellID shellID = sidb.createResourceID();
                // The label is the shell's localized title.
                ToolsTreeElement childElement = new ToolsTreeElement(shellID,
                        nodeId,
                        shellDef.getLocalizationResource().getTitle(),
                        taxonomy,
                        "portalShellDefinitionBook");
                parent.addChild(childElement);
                childElement.setPopupId("commonDefPopupId");
                
                setTreeIcon(childElement, "wlp-shell-16.gif", request);
                
                childElement.addMetaData("lgIconUrl", "wlp-shell-24.gif");
                childElement.addMetaData("alt", getMessage(request, "shellNodeType"));
                childElement.addMetaData("title", getMessage(request, "shellNodeType"));
                // Shell nodes are leaves, so only their selection state is restored.
                checkNodeSelectState(childElement, bean);
                
                handleChildOfFilteredParent(parent, deepSearchTaxonomy, childElement, request);
            }
            
            // Pagination Handling
            if(needToCreatePaginationElement)
                parent.createAftPaginationElement(shellsPR);
            
        } catch (ControlFactoryException e) {
            // Control creation failure is logged and no shell nodes are added.
            PortalAdminToolsLogger.beansInstantiateException(ShellDefinitionControl.class.getName(), e);
        } catch (ToolsException e) {
            // A ToolsException is logged with the Shells label; shells added before it stay.
            String display = getMessage(request, "shellDisplay");
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources(display, e);
        } finally {
            removeControlFromContext(shellControl);
        }
    }

    
    /**
     * Build 'LIBRARY > SHELLS' Node
     * @param tsBean
     * @param parentElement
     * @param request
     */
    private void buildLibraryShellsNode(TreeStateBean tsBean, ToolsTreeElement parentElement, HttpServletRequest request) {
         // The shells folder is checked against its fixed library taxonomy string.
         boolean hasAdminAccess = DelegationUtility.isAccessAllowed(
                        PortalConstants.TAX_LIB_SHELL, "Can Manage", webApp, request);
        boolean policyOnNode = false;
        if (!hasAdminAccess) {
            policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_SHELL, request);
        }
        
        if (hasAdminAccess || policyOnNode) {
         // Library folder taxonomies are fixed, so a new object suffices.
         LibraryShellsTaxonomy taxonomy = new LibraryShellsTaxonomy();
         ShellsIDBuilder sidb = new ShellsIDBuilder();
         ShellsID shellID = sidb.createResourceID();
         // Node id "Shells" is fixed; the editor book opens the shell resources.
         ToolsTreeElement shellElement = new ToolsTreeElement(shellID,
                         "Shells",
                         getMessage(request, "shellDisplay"),
                         taxonomy,
                         "portalShellResourcesBook");
         parentElement.addChild(shellElement);
         
         if (hasAdminAccess) {
             setTreeIcon(shellElement, "wlp-folder-shell-16.gif", request);
             
             shellElement.addMetaData("lgIconUrl", "wlp-folder-shell-24.gif");
             shellElement.addMetaData("alt", getMessage(request, "shellsNodeType"));
             shellElement.addMetaData("title", getMessage(request, "shellsNodeType"));
         } else {
                 setTreeIcon(shellElement, "wlp-folder-shell-disabled-16.gif", request);
                 
                 shellElement.addMetaData("lgIconUrl", "wlp-folder-shell-disabled-24.gif");
                 shellElement.addMetaData("alt", getMessage(request, "shellsNodeTypeDis"));
                 shellElement.addMetaData("title", getMessage(request, "shellsNodeTypeDis"));
         }
         
         // A count above zero makes the folder expandable; 0 leaves it a leaf.
         int count = countHelper.getShellDefinitionCount(webApp, request.getLocale(), request);

         if (count > 0) {
             shellElement.setLeaf(false);
             shellElement.setExpandOnServer(true);
         }
         // Library folders share the "categoryPopupId" popup menu.
         shellElement.setPopupId("categoryPopupId");
         checkNodeState(shellElement, tsBean);
         // The parent is the Library folder; its deep-search taxonomy is passed to the filter for
         // this folder.
         String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
         handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, shellElement, request);
      }
    }

    
    
    /**
     * Build 'LIBRARY > TEMPLATES' Node
     * @param tsBean
     * @param parentElement
     * @param request
     */
    private void buildLibraryTemplatesNode(TreeStateBean tsBean, ToolsTreeElement parentElement, HttpServletRequest request) {
        // The library templates folder uses the same access-or-policy visibility rule as the other
        // library folders.
        boolean hasAdminAccess = DelegationUtility.isAccessAllowed(
                      PortalConstants.TAX_LIB_TEMPLATES, "Can Manage", webApp, request);
      boolean policyOnNode = false;
      if (!hasAdminAccess) {
          policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_TEMPLATES, request);
      }
      
      if (hasAdminAccess || policyOnNode) {
           // This folder's taxonomy string is TAX_LIB_TEMPLATES, which createTreeElement matches
           // to call buildTemplatesNode in global mode.
           LibraryTemplatesTaxonomy taxonomy = new LibraryTemplatesTaxonomy();
           LibraryTemplatesIDBuilder ltidb = new LibraryTemplatesIDBuilder();
           LibraryTemplatesID libraryTemplatesID = ltidb.createResourceID();
           // Node id "Templates" is fixed; the editor opens the template definition browse page.
           ToolsTreeElement templateElement = new ToolsTreeElement(libraryTemplatesID,
                            "Templates",
                            getMessage(request, "portalTemplatesDisplay"),
                            taxonomy,
                            "portalTemplatesDefBrowsePage");
           parentElement.addChild(templateElement);
           
           // Full access gets the normal icons and labels; otherwise the disabled variants are
           // used.
           if (hasAdminAccess) {
               setTreeIcon(templateElement, "wlp-folder-template-16.gif", request);
               
               templateElement.addMetaData("lgIconUrl", "wlp-folder-template-24.gif");
               templateElement.addMetaData("alt", getMessage(request, "templatesNodeType"));
               templateElement.addMetaData("title", getMessage(request, "templatesNodeType"));
           } else {
               setTreeIcon(templateElement, "wlp-folder-template-disabled-16.gif", request);
               
               templateElement.addMetaData("lgIconUrl", "wlp-folder-template-disabled-24.gif");
               templateElement.addMetaData("alt", getMessage(request, "templatesNodeTypeDis"));
               templateElement.addMetaData("title", getMessage(request, "templatesNodeTypeDis"));
           }
           
           // Like the portal's templates folder, this one always holds the community and desktop
           // template folders, so it always expands.
           templateElement.setLeaf(false);
           templateElement.setExpandOnServer(true);
           templateElement.setPopupId("categoryPopupId");
           // Marks the folder as holding template definitions, as opposed to the portal folder's
           // template instances.
           templateElement.addMetaData("resourceType", "PortalTemplateDefinition");
           // Folder state is restored after the leaf flag is set.
           checkNodeState(templateElement, tsBean);
           String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
           // The deep-search filter acts on this folder as on its sibling library folders.
           handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, templateElement, request);
      }
    }

    /**
     * Lists the remote producers of the web application under the Remote Producers folder.
     * isDeepSearchNode compares String.valueOf(getId()) with the target, and getNode asks the
     * control for the producer by that target id. Listing, deep search and pagination all run only
     * when a current page exists.
     */
    private void buildRemoteProducerDefinitions(ToolsTreeElement ttElement, TreeStateBean tsBean, HttpServletRequest req) {
        
        Iterator<ProducerInfo> pageIterator = null;
        String deepSearchTaxonomy = null;
        boolean needToCreatePaginationElement = true;
        ProducerManagerControl producerControl = null;
        // The cast requires the expanded node to be the library remote producers folder; it
        // happens before the control is obtained.
        LibraryRemoteProducersTaxonomy parentTaxonomy = (LibraryRemoteProducersTaxonomy)ttElement.getTaxonomyBuilder();
        AbstractTreeBuilder.DeepSearchHelper deepSearchHelper = new AbstractTreeBuilder.DeepSearchHelper() {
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
                // getNode returns null when the bean is missing or is not a
                // ProducerManagerControl.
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
            // Keyed by the folder taxonomy, so the page position survives between requests.
            PagedResult<ProducerInfo> producersPR = (PagedResult<ProducerInfo>) service.getPagedResult(req, parentTaxonomy.toString());
            if (producersPR == null) {
                // Producers are fetched with the request, the web application and a page size of
                // ten, then cached.
                producersPR = producerControl.getProducers(req, webApp, 10);
                service.setPagedResult(req, parentTaxonomy.toString(), producersPR);
            }
            pageIterator = Utilities.getCurrentPage(producersPR);

            // The whole listing, including both pagination calls, sits inside this check, so a
            // missing page adds nothing at all.
            if (pageIterator != null) {
                try {
                    // When deep search is enabled, its iterator, pagination flag and target
                    // taxonomy replace the defaults.
                    DeepSearchInfo deepSearchInfo = 
                        deepSearch(ttElement, (ControlBean)producerControl, ttElement.getTaxonomy().toString(), producersPR,
                                   deepSearchHelper, req);
                    if ((deepSearchInfo != null) && (deepSearchInfo.isDeepSearchEnabled())) {
                        pageIterator = (Iterator<ProducerInfo>) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                        needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                        deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                    }
                } catch (Exception e) {
                    PortalAdminToolsLogger.deepSearchException(e);
                } 
                if (needToCreatePaginationElement) {
                   ttElement.createForwardPaginationElement(producersPR);
                }
                while (pageIterator.hasNext()) {
                    ProducerInfo info = pageIterator.next();
                    // the producer handle serves as both node id and display name
        			String nodeId = info.getProducerHandle();
        			String nodeName = info.getProducerHandle();                      
                    // The producer's taxonomy extends the folder taxonomy with the producer info.
                    ProducerTaxonomy taxonomy = new ProducerTaxonomy(parentTaxonomy, info);
                    WSRPProducerIDBuilder pidb = new WSRPProducerIDBuilder();
                    // The ID is keyed by the producer handle, the same value used as node id and
                    // label.
                    pidb.setProducerHandle(nodeId);
                    WSRPProducerID wsrpProducerID = pidb.createResourceID();
                    // Every producer node opens the same producer editor book.
                    String bookDefinition = "portalWsrpProducerBook"; 
                    ToolsTreeElement childElement = 
                        new ToolsTreeElement(wsrpProducerID, nodeId, nodeName, taxonomy, bookDefinition);
                    ttElement.addChild(childElement);
                    setTreeIcon(childElement, "wlp-portletproducer-16.gif", req);
                    childElement.addMetaData("lgIconUrl", "wlp-portletproducer-24.gif");
                    childElement.addMetaData("alt", getMessage(req, "producerNodeType"));
                    childElement.addMetaData("title", getMessage(req, "producerNodeType"));
                    // Producer nodes are leaves, so only selection state is restored.
                    checkNodeSelectState(childElement, tsBean);
                    handleChildOfFilteredParent(ttElement, deepSearchTaxonomy, childElement, req);
                }
                if (needToCreatePaginationElement) {
                   ttElement.createAftPaginationElement(producersPR);
                }
           }
        } catch (ControlFactoryException e) {
            // Control creation failure is logged and no producer nodes are added.
            PortalAdminToolsLogger.beansInstantiateException(ProducerManagerControl.class.getName(), e);
        } catch (ProducerManagerException pme) {
            // A ProducerManagerException is logged with the producer bean label; producer nodes
            // added before it stay.
            PortalAdminToolsLogger.readDefinitionProducerManagerException(getMessage(req, "producerBean"));
        }
        finally { 
            // Releases the control in every outcome, including when no current page exists.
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
        // Stays false when the user can manage the folder, since no policy lookup is then needed.
        boolean policyOnNode = false;
        if (!hasAdminAccess) {
            policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_WSRP, req);
        }
        // The folder is hidden when the user has neither access nor a policy on it.
        if (hasAdminAccess || policyOnNode) {
            LibraryRemoteProducersTaxonomy taxonomy = new LibraryRemoteProducersTaxonomy();
            WSRPProducersIDBuilder pidb = new WSRPProducersIDBuilder();
            WSRPProducersID wsrpResourcesID = pidb.createResourceID();
            // Node id "Remote Producers" is fixed; the editor book opens the producer resources.
            ToolsTreeElement ttElement = new ToolsTreeElement(wsrpResourcesID,
                                                              "Remote Producers", getMessage(req, "wsrpDisplay"), taxonomy, "portalportletWsrpResourcesBook" );
            
            ttLibraryWsrpElement.addChild(ttElement);            
            if (hasAdminAccess) {
                setTreeIcon(ttElement, "wlp-folder-portletproducer-16.gif", req);
                ttElement.addMetaData("lgIconUrl", "wlp-folder-portletproducer-24.gif");
                ttElement.addMetaData("alt", getMessage(req, "producersNodeType"));
                ttElement.addMetaData("title", getMessage(req, "producersNodeType"));
                // Children are counted only on the full-access path; a folder shown through a
                // policy alone keeps its default leaf state.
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
            // Folder state is restored after the leaf flag may have changed.
            checkNodeState(ttElement, tsBean);
            String deepSearchTaxonomy = getDeepSearchTaxonomy(ttLibraryWsrpElement, req);
            // The parent is the Library folder; its deep-search taxonomy is passed to the filter
            // for this folder.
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
        // Declared before try so the finally block can release it.
        PageDefinitionControl pageDefControl=null;
                
        // The cast requires the expanded node to be the library pages folder; its taxonomy string
        // is the cache key.
        LibraryPagesTaxonomy parentTaxonomy = (LibraryPagesTaxonomy)parentElement.getTaxonomyBuilder();
        String parentTaxonomyString = parentTaxonomy.toString();
        
        
        try {
            pageDefControl = getPageDefinitionControl();
            int pageSize = 10;
            
            PagedResultService prService = PagedResultService.Factory.getInstance();
            // Keyed by the pages folder taxonomy.
            PagedResult<PageDefinition> pageDefPR = (PagedResult<PageDefinition>) prService.getPagedResult(req, parentTaxonomyString);
            
            //get ResourceContext for required client operations to Portal resources.
            ResourceContext resourceContext = getResourceContext(req);

            if (pageDefPR == null) {
                // The first expansion queries ten page definitions of the web application and
                // caches them.
                pageDefPR= pageDefControl.getPageDefinitions(pageSize, new PageSearchCriteria(webApp, true), resourceContext);
                prService.setPagedResult(req, parentTaxonomyString, pageDefPR);
            }            
            Iterator<PageDefinition> pageIterator = Utilities.getCurrentPage(pageDefPR);          
            // Nothing is listed without a current page, for example after a restore from saved
            // tree state.
            if (pageIterator == null) {
                return;
            }
            AbstractTreeBuilder.DeepSearchHelper deepSearchHelper = new AbstractTreeBuilder.DeepSearchHelper() {
                // Page definitions match the deep-search target by their numeric id as a string,
                // for example "5" for page definition 5.
                public boolean isDeepSearchNode(Object originalChildObj, String dstk_nodeId, String dstk_taxonomy, HttpServletRequest request) {
                    boolean found = false;
                    PageDefinition pageDefinition = (PageDefinition)originalChildObj;
                    PageDefinitionId pageDefId = pageDefinition.getPageDefinitionId();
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
                    // Parses the node id back to the numeric page definition id and loads that
                    // page definition through the control.
                    PageDefinitionId pageDefinitionId = new PageDefinitionId(Integer.parseInt(deepSearchTargetNodeId));
                    ResourceContext resContext = PortalTreeBuilder.this.getResourceContext(request);
                    deepSearchChildNode = control.getPageDefinition(pageDefinitionId, resContext);
                    return deepSearchChildNode;
                }
            };
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            try {
                // When deep search is enabled, its iterator, pagination flag and target taxonomy
                // replace the defaults.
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
            if (needToCreatePaginationElement)        
                parentElement.createForwardPaginationElement(pageDefPR);

            while (pageIterator.hasNext()) {
                PageDefinition pageDef = pageIterator.next();
                PageDefinitionId pageDefId = pageDef.getPageDefinitionId();
                String nodeId = Integer.toString(pageDefId.getId());
						
                // The page taxonomy extends the folder taxonomy and is also the base of the page's
                // Portlets folder built below.
                PageTaxonomy taxonomy = new PageTaxonomy(parentTaxonomy, pageDefId);
                PageDefinitionIDBuilder pidb = new PageDefinitionIDBuilder();
                pidb.setPageDefinitionId(pageDefId);
                PageDefinitionID pageDefinition = pidb.createResourceID();

                // The label is the page definition's localized title.
                ToolsTreeElement elem = new ToolsTreeElement(pageDefinition, nodeId, pageDef.getLocalizationResource().getTitle(),
                                                             taxonomy, "portalPageDefDetails");
                
				parentElement.addChild(elem);
				// Page definitions share the "popupBookDef" popup with book definitions.
				elem.setPopupId("popupBookDef");
				setTreeIcon(elem, "wlp-page-16.gif", req);
				// resourceType and resourceDefinitionLabel let the editors identify the page
				// definition.
				elem.addMetaData("resourceType", "PortalPageDefinition");
				elem.addMetaData("resourceDefinitionLabel", pageDef.getDefinitionLabel());
				elem.addMetaData("lgIconUrl", "wlp-page-24.gif");
				elem.addMetaData("alt", getMessage(req, "pageNodeType"));
				elem.addMetaData("title", getMessage(req, "pageNodeType"));
	            // Page definitions can contain a Portlets folder, so full node state is restored
	            // rather than selection only.
	            checkNodeState(elem, tsBean);

				// The page element goes through the filter before its Portlets folder is added
				// beneath it, using the same page definition control.
				handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, elem, req);

                //build portlet library instances
                buildPortletLibraryInstances(taxonomy, elem, pageDef, pageDefControl, tsBean, resourceContext, req); 
            }
            // The aft pagination element closes the page of children unless deep search turned
            // pagination off.
            if (needToCreatePaginationElement) {
               parentElement.createAftPaginationElement(pageDefPR);
            }
        } catch (ControlFactoryException e) {
            // Control creation failure is logged and no page nodes are added.
            PortalAdminToolsLogger.beansInstantiateException(PageDefinitionControl.class.getName(), e);
        } catch (ToolsException te) {
            // A ToolsException, including one from a page's Portlets folder, is logged with the
            // Pages label and ends the listing.
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources(getMessage(req, "pageDisplay"), te);
        }
        finally { 
            removeControlFromContext(pageDefControl); 
        }
    }

    /**
     * Returns the link generated by ToolsResourceLink for one page definition. Its URN comes from
     * the page definition URN builder, its taxonomy is TAX_LIB_PAGE, and its page label is the
     * page definition details page. Link generation reads the request and response from
     * HttpContext.
     */
    public static String getPageDefinitionSubmitDeepSearchCall(int nodeId, String nodeTitle) {
        // The StringBuilder copies TAX_LIB_PAGE unchanged.
        String taxonomy = new StringBuilder().append(PortalConstants.TAX_LIB_PAGE).toString();
        // Concatenates to "portalPageDefDetails", the editor page that page definition nodes open.
        String pageLabel = new StringBuilder().append("portalPageDef").append("Details").toString();
            
        ResourceUrnBuilder<Integer> urnBuilder = PortalUrnBuilderFactory.getPageDefinitionIdWrapperUrnBuilder();
        // The URN is built from the numeric page definition id.
        String urn = urnBuilder.getUrn(nodeId);
        ToolsResourceLink link = getToolsResourceLink(urn, taxonomy, pageLabel, nodeId, nodeTitle);
        return link.generateLink(HttpContext.getRequest(), HttpContext.getResponse());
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
        // Stays false when the user can manage the folder.
        boolean policyOnNode = false;
        if (!hasAdminAccess) {
            policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_PAGE, req);
        }
        // The folder is hidden when the user has neither access nor a policy on it.
        if (hasAdminAccess || policyOnNode) {
            LibraryPagesTaxonomy taxonomy = new LibraryPagesTaxonomy();            
            PageDefinitionsIDBuilder pidb = new PageDefinitionsIDBuilder();
            PageDefinitionsID pageDefinitionsID = pidb.createResourceID();
            // Node id "Pages" is fixed; its taxonomy string is TAX_LIB_PAGE, which
            // createTreeElement matches to call buildPageDefinitions.
            ToolsTreeElement ttElement = new ToolsTreeElement(pageDefinitionsID,
                                                              "Pages", getMessage(req, "pageDisplay"), taxonomy, "portalpageCategoryEditorBook");
            ttLibraryPagesElement.addChild(ttElement);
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
            // Page definitions are counted for the web application and locale; 0 leaves the folder
            // a leaf.
            numChildren = countHelper.getPageDefinitionCount(webApp, req.getLocale(), req);            
            if (numChildren > 0) {
                ttElement.setLeaf(false);
                ttElement.setExpandOnServer(true);
            }
            
            // The pages folder uses its own "popupPageCat" popup rather than the shared library
            // folder popup.
            ttElement.setPopupId("popupPageCat");
            ttElement.addMetaData("resourceType", "PortalPageDefinition");
            // Folder state is restored after the leaf flag is set.
            checkNodeState(ttElement, tsBean);
            String deepSearchTaxonomy = getDeepSearchTaxonomy(ttLibraryPagesElement, req);
            handleChildOfFilteredParent(ttLibraryPagesElement, deepSearchTaxonomy, ttElement, req);
        }
    }

    /**
     * Adds a Portlets folder under a page definition element and fills it with the portlet
     * instances placed on that page. It builds its own list: it reads the page's PortletViews,
     * wraps each in PortletViewWrapper and pages them ten at a time with a ListPagedResult cached
     * under the folder taxonomy. The folder is added only when a current page exists and is always
     * expandable. Portlet instances match a deep search by numeric instance id.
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

        // The folder taxonomy extends the page taxonomy, so each page definition keeps its own
        // cached portlet list.
        LibraryPortletInstancesTaxonomy folderTaxonomy =
            new LibraryPortletInstancesTaxonomy( pageTaxonomy );
        // implicitCast narrows the cached entry to the list-backed result type that this method
        // itself stores.
        ListPagedResult<PortletViewWrapper> portletViewsPR =
            (ListPagedResult<PortletViewWrapper>) ObjectUtilities.implicitCast ( prService
                .getPagedResult( request, folderTaxonomy.toString() ) );

        // Check if PagedResult was obtained from PagedResultService
        if ( portletViewsPR == null ) {
            // Built only when nothing is cached: the page view is read once through the page
            // definition control and every portlet view on it is wrapped.
            PageDefinitionId pageDefId = pageDef.getPageDefinitionId();
            PageView pageView = pageControl.getPageView( pageDefId, context );
            PortletView[] portletViews = pageView.getPortletViews();
            List<PortletViewWrapper> list =
                new ArrayList<PortletViewWrapper>();

            for ( PortletView pv : portletViews ) {
                list.add( new PortletViewWrapper( pv ) );
            }

            // The whole list is held in memory and served ten at a time.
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
            // Without a current page the Portlets folder itself is not added.
            return;
        }

        // The folder ID needs no parameters; the page it belongs to is recorded in metadata
        // instead.
        LibraryPortletInstancesIDBuilder lpidb =
            new LibraryPortletInstancesIDBuilder();
        LibraryPortletInstancesID portletsID = lpidb.createResourceID();

        // Node id "Portlets" is fixed; the folder taxonomy, derived from the page taxonomy, makes
        // the node unique.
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
        // Records the owning page definition id on the folder; for example, page definition 12
        // gives "12".
        folderElement.addMetaData(
            "portletsPageId",
            Integer.toString( pageDef.getPageDefinitionId().getId() ) );
        // The folder is always expandable, since it is added only when its current page exists.
        folderElement.setLeaf( false );
        folderElement.setExpandOnServer( true );

        // Portlet instances match the deep-search target by their numeric instance id as a string,
        // for example "30" for instance 30.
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
                
                    // Parses the node id back to the portlet instance id, the inverse of the
                    // Integer.toString used for node ids.
                    int portletInstIdId = Integer.parseInt( nodeId );
                    PortletInstanceId portletInstId = new PortletInstanceId( portletInstIdId );

                    ResourceContext resourceContext = PortalTreeBuilder.this.getResourceContext(request);
                
                    // The looked-up portlet view is wrapped so it has the same type as the listed
                    // children.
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
            // This control is used here only by deep search; the listing itself came from the page
            // definition control.
            portletInstanceControl = getPortletInstanceControl ();

            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;

            try {
                // When deep search is enabled, its iterator, pagination flag and target taxonomy
                // replace the defaults.
                DeepSearchInfo deepSearchInfo = deepSearch( 
                    folderElement, 
                    (ControlBean)portletInstanceControl, 
                    folderTaxonomy.toString(), 
                    portletViewsPR,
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
                // A failing deep search is logged and the normal page is listed.
                PortalAdminToolsLogger.deepSearchException( e );
            }

            if ( needToCreatePaginationElement ) {
                folderElement.createForwardPaginationElement( portletViewsPR );
            }

            while ( currentPage.hasNext() ) {
                PortletViewWrapper child = currentPage.next();

                PortletInstance portletInst =
                    child.getPortletView().getPortletInstance();
                PortletDefinition portletDef =
                    portletInst.getPortletDefinition();

                // The node id is the decimal portlet instance id, the same form isDeepSearchNode
                // compares against.
                PortletInstanceId portletInstId = portletInst.getPortletInstanceId();
                String nodeId = Integer.toString( portletInstId.getId() );

                // Each portlet's taxonomy extends the Portlets folder taxonomy with its instance
                // id.
                PortletLibraryInstanceTaxonomy portletTaxonomy
                    = new PortletLibraryInstanceTaxonomy(
                        folderTaxonomy,
                        portletInstId );

                // The resource ID pairs the portlet instance with its page definition.
                PortletIDBuilder piidb = new PortletIDBuilder();
                piidb.setPortletInstanceId( portletInst.getPortletInstanceId() );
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

                // Type PT has no case in the type dispatch of createTreeElement.
                childPortletElement.addMetaData( "type", "PT" ); 
                childPortletElement.addMetaData( "resourceType", "PortalPortletInstance" );
                // Instance and definition labels both go into metadata so the editors can show
                // either.
                childPortletElement.addMetaData( "resourceInstanceLabel", portletInst.getInstanceLabel() );
                childPortletElement.addMetaData( "resourceDefinitionLabel", portletDef.getDefinitionLabel() );

                // A producer handle marks a remote portlet, which gets the remote icon and labels.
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
                
                // Full node state is restored for each portlet instance.
                checkNodeState( childPortletElement, tsBean );

                handleChildOfFilteredParent( folderElement, deepSearchTaxonomy, childPortletElement, request );
            }

            if ( needToCreatePaginationElement ) {
                folderElement.createAftPaginationElement( portletViewsPR );
            }
            // Folder state is restored only after all its children are added.
            checkNodeState( folderElement, tsBean );

            // The page element is the folder's parent, so its filter step comes last.
            handleChildOfFilteredParent( parentElement, deepSearchTaxonomy, folderElement, request );
        }
        catch ( ControlFactoryException e ) {
            PortalAdminToolsLogger.beansInstantiateException(
                PageDefinitionControl.class.getName(),
                e );
        }
        finally {
            // Releases the portlet instance control; the caller releases the page definition
            // control.
            removeControlFromContext(portletInstanceControl);
        }
    }

    private void buildMenuDefinitions(
        ToolsTreeElement parent,
        TreeStateBean bean,
        HttpServletRequest request ) {
        // Declared before try so the finally block can release it.
        MenuDefinitionControl menuControl = null;
        ToolsTreeElement elem = null;

        // The cast requires the expanded node to be the library menus folder.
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
            PagedResult<MenuDefinition> menusPR =
                prService.getPagedResult( request, parentTaxonomyString );

            // The ResourceContext is built before the cache check because the query below needs
            // it.
            ResourceContext resourceContext = getResourceContext( request );
            // Check if PagedResult was obtained from PagedResultService
            if ( menusPR == null ) {
                // Ten menu definitions of the web application per page.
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

            // Menu definitions match the deep-search target by their numeric id as a string, for
            // example "4" for menu 4.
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

                    // Parses the node id back to the numeric menu definition id.
                    MenuDefinitionId menuDefId = new MenuDefinitionId( Integer.parseInt( nodeId ) );
                    ResourceContext resourceContext = PortalTreeBuilder.this.getResourceContext( request );

                    return control.getMenuDefinition( menuDefId, resourceContext );
                }
            };

            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;

            try {
                // When deep search is enabled, its iterator, pagination flag and target taxonomy
                // replace the defaults.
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
                // The node id is the decimal menu definition id, the same form isDeepSearchNode
                // compares against.
                String nodeId = Integer.toString( menuDefId.getId() );

                // Each menu's taxonomy extends the folder taxonomy with its definition id.
                MenuTaxonomy taxonomy =
                    new MenuTaxonomy( parentTaxonomy, menuDefId );

                MenuIDBuilder midb = new MenuIDBuilder();
                midb.setMenuDefinitionId( menuDefId );
                MenuID menuID = midb.createResourceID();

                // The label is the menu definition's localized title.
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

                // Menu nodes are leaves, so only selection state is restored.
                checkNodeSelectState( elem, bean );

                handleChildOfFilteredParent( parent, deepSearchTaxonomy, elem, request );
            }

            if ( needToCreatePaginationElement ) {
                parent.createAftPaginationElement( menusPR );
            }
        }
        catch ( ControlFactoryException e ) {
            // Control creation failure is logged and no menu nodes are added.
            PortalAdminToolsLogger.beansInstantiateException( MenuDefinitionControl.class.getName(), e );
        }
        catch ( ToolsException e ) {
           // A ToolsException is logged with the Menus label; menus added before it stay.
           PortalAdminToolsLogger.toolsExceptionGettingPortalResources(
                    getMessage( request, "menuDisplay" ), e );
        }
        finally {
            removeControlFromContext(menuControl);
        }
    }

    private void buildLibraryMenuNode(
        TreeStateBean tsBean,
        ToolsTreeElement parentElement,
        HttpServletRequest request ) {
        // The menus folder is checked against its fixed library taxonomy string.
        boolean hasAdminAccess = DelegationUtility.isAccessAllowed(
            PortalConstants.TAX_LIB_MENU, "Can Manage", webApp, request );
        boolean policyOnNode = false;
        
        if ( !hasAdminAccess ) {
            // Consulted only without admin access; a policy shows the folder with disabled icons
            // and labels.
            policyOnNode = DelegationUtility.policyExistsOnNode(
                PortalConstants.TAX_LIB_MENU, request );
        }
        
        if ( hasAdminAccess || policyOnNode ) {
            LibraryMenusTaxonomy taxonomy = new LibraryMenusTaxonomy();

            MenusIDBuilder midb = new MenusIDBuilder();
            MenusID menusID = midb.createResourceID();

            // Node id "Menus" is fixed; the editor book opens the menu resources.
            ToolsTreeElement menuElement = new ToolsTreeElement(
                menusID,
                "Menus",
                getMessage( request, "menuDisplay" ),
                taxonomy,
                "portalportletMenusPortletBook" );
            parentElement.addChild( menuElement );

            // The popup is set before the icons, unlike most sibling folders; the order has no
            // effect on the result.
            menuElement.setPopupId( "categoryPopupId" );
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

            // Menus are counted for the web application and locale; 0 leaves the folder a leaf.
            int count = countHelper.getMenuDefinitionCount(
                webApp,
                request.getLocale(),
                request );

            if ( count > 0 ) {
                menuElement.setLeaf( false );
                menuElement.setExpandOnServer( true );
            }

            // Folder state is restored after the leaf flag may have changed.
            checkNodeState( menuElement, tsBean );

            String deepSearchTaxonomy = getDeepSearchTaxonomy( parentElement, request );
            handleChildOfFilteredParent( parentElement, deepSearchTaxonomy, menuElement, request );
        }
    }

  
  private void buildLafDefinitions(ToolsTreeElement parent, TreeStateBean bean, HttpServletRequest request)
  {
    LookAndFeelDefinitionControl lafControl = null;
    // The cast requires the expanded node to be the library look and feels folder.
    LibraryLookAndFeelsTaxonomy parentTaxonomy = (LibraryLookAndFeelsTaxonomy)parent.getTaxonomyBuilder();
    String parentTaxonomyString = parentTaxonomy.toString();

    try
    {
      // Look and feels are read through the same LookAndFeelDefinitionControl instance that the
      // theme listing uses.
      lafControl = getThemeControl();

      PagedResultService prService = PagedResultService.Factory.getInstance();
      PagedResult<LookAndFeelDefinition> lafPR = prService.getPagedResult(request, parentTaxonomyString);

      ResourceContext resourceContext = getResourceContext(request);
      if(lafPR==null)
      {
        // Ten look and feel definitions of the web application per page, cached under the folder
        // taxonomy.
        lafPR = lafControl.getLookAndFeelDefinitions(10, new WebAppSearchCriteria(this.webApp), resourceContext);
        prService.setPagedResult(request, parentTaxonomyString, lafPR);
      }
      
      Iterator<LookAndFeelDefinition> currentPage = Utilities.getCurrentPage(lafPR);
      // Nothing is listed without a current page.
      if(currentPage==null)
        return;
      
      // Look and feels match the deep-search target by their numeric definition id as a string.
      DeepSearchHelper deepSearchHelper = new DeepSearchHelper()
      {
          @Override
          public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId, String deepSearchTaxonomy, HttpServletRequest request)
          {
            boolean found = false;
            LookAndFeelDefinition lafDef = (LookAndFeelDefinition)potentialNode;
            LookAndFeelDefinitionId lafDefId = lafDef.getLookAndFeelDefinitionId();
            String potentialNodeId = Integer.toString(lafDefId.getId());
            if(potentialNodeId.equals(deepSearchTargetNodeId))
              found = true;
            return found;
          }

          @Override
          public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy, HttpServletRequest request) throws Exception
          {
            LookAndFeelDefinitionControl control = (LookAndFeelDefinitionControl)controlBean;
            // Parses the node id back to the numeric look and feel definition id.
            LookAndFeelDefinitionId lafDefId = new LookAndFeelDefinitionId(Integer.parseInt(nodeId));
            ResourceContext resourceContext = getResourceContext(request);
            return control.getLookAndFeelDefinition(lafDefId, resourceContext);
          }
      };

      // Do a deep search on this node if necessary, otherwise do the shallow create
      String deepSearchTaxonomy = null;
      boolean needToCreatePaginationElement = true;
      try
      {
        // When deep search is enabled, its iterator, pagination flag and target taxonomy replace
        // the defaults.
        DeepSearchInfo deepSearchInfo = deepSearch(parent, (ControlBean)lafControl, parent.getTaxonomy().toString(),
                                                   lafPR, deepSearchHelper, request);
        if(deepSearchInfo!=null && deepSearchInfo.isDeepSearchEnabled())
        {
          currentPage  = (Iterator<LookAndFeelDefinition>)ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
          needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
          deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
        }
      }
      catch(Exception e)
      {
        PortalAdminToolsLogger.deepSearchException(e);
      }
      
      if(needToCreatePaginationElement)
        parent.createForwardPaginationElement(lafPR);
      
      while(currentPage.hasNext())
      {
        LookAndFeelDefinition lafDef = currentPage.next();
        LookAndFeelDefinitionId lafDefId = lafDef.getLookAndFeelDefinitionId();
        // The node id is the decimal definition id, the same form isDeepSearchNode compares
        // against.
        String nodeId = Integer.toString(lafDefId.getId());
        // Each look and feel's taxonomy extends the folder taxonomy with its definition id.
        LookAndFeelTaxonomy taxonomy = new LookAndFeelTaxonomy(parentTaxonomy, lafDefId);
        
        LookAndFeelIDBuilder lidb = new LookAndFeelIDBuilder();
        lidb.setLookAndFeelDefinitionId(lafDefId);
        LookAndFeelID lookAndFeelID = lidb.createResourceID();

        ToolsTreeElement elem = new ToolsTreeElement(lookAndFeelID, nodeId, lafDef.getLocalizationResource().getTitle(),
                                        taxonomy, "portallookAndFeelResourcesBook" );
        parent.addChild(elem);
        elem.setPopupId("commonDefPopupId");
        setTreeIcon(elem, "wlp-laf-16.gif", request);
        // resourceType and resourceDefinitionLabel let the editors identify the look and feel
        // definition.
        elem.addMetaData("resourceType", "PortalLookAndFeelDefinition");
        elem.addMetaData("resourceDefinitionLabel", lafDef.getDefinitionLabel());
        elem.addMetaData("lgIconUrl", "wlp-laf-24.gif");
        elem.addMetaData("alt", getMessage(request, "lookAndFeelNodeType"));
        elem.addMetaData("title", getMessage(request, "lookAndFeelNodeType"));

        // Look and feel nodes are leaves, so only selection state is restored.
        checkNodeSelectState(elem, bean);
        handleChildOfFilteredParent(parent, deepSearchTaxonomy, elem, request);
      }

      if(needToCreatePaginationElement)
        parent.createAftPaginationElement(lafPR);
    }
    catch(ControlFactoryException e)
    {
      // Control creation failure is logged and no look and feel nodes are added.
      PortalAdminToolsLogger.beansInstantiateException(LookAndFeelDefinitionControl.class.getName(), e);
    }
    catch(ToolsException e)
    {
      // A ToolsException is logged with the Look and Feel label.
      PortalAdminToolsLogger.toolsExceptionGettingPortalResources(getMessage(request, "lookAndFeelDisplay"), e);
    }
    finally
    {
      removeControlFromContext(lafControl);
    }
  }

  /**
   * Creates the taxonomy node representing the library look and feels container.
   */
  private void buildLibraryLafNode(TreeStateBean tsBean, ToolsTreeElement parentElement, HttpServletRequest request)
  {
    // The look and feels folder is checked against its fixed library taxonomy string.
    boolean hasAdminAccess = DelegationUtility.isAccessAllowed(PortalConstants.TAX_LIB_LAF, "Can Manage", webApp, request);
    boolean policyOnNode = false;
    if(!hasAdminAccess)
      policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_LAF, request);
    if ( hasAdminAccess || policyOnNode )
    {
      LibraryLookAndFeelsTaxonomy taxonomy = new LibraryLookAndFeelsTaxonomy();
      LookAndFeelsIDBuilder lidb = new LookAndFeelsIDBuilder();
      LookAndFeelsID lookAndFeelsID = lidb.createResourceID();
      
      // Node id "Look & Feels" is fixed; its taxonomy string is TAX_LIB_LAF, which
      // createTreeElement matches to call buildLafDefinitions.
      ToolsTreeElement lafElement = new ToolsTreeElement(lookAndFeelsID,
          "Look & Feels", 
          getMessage(request, "lookAndFeelDisplay"), 
          taxonomy, "portalportletLookAndFeelsPortletBook");
      parentElement.addChild(lafElement);
      lafElement.setPopupId("categoryPopupId");  
      if ( hasAdminAccess )
      {
        setTreeIcon(lafElement, "wlp-folder-laf-16.gif", request);
        lafElement.addMetaData("lgIconUrl", "wlp-folder-laf-24.gif");
        lafElement.addMetaData("alt", getMessage(request, "lookAndFeelsNodeType"));
        lafElement.addMetaData("title", getMessage(request, "lookAndFeelsNodeType"));
      }
      else
      {
        setTreeIcon(lafElement, "wlp-folder-laf-disabled-16.gif", request);
        lafElement.addMetaData("lgIconUrl", "wlp-folder-laf-disabled-24.gif");
        lafElement.addMetaData("alt", getMessage(request, "lookAndFeelsNodeTypeDis"));
        lafElement.addMetaData("title", getMessage(request, "lookAndFeelsNodeTypeDis"));      
      }
      // Look and feels are counted for the web application and locale; 0 leaves the folder a leaf.
      int count = countHelper.getLookAndFeelDefinitionCount(webApp, request.getLocale(), request);
      
      if(count>0)
      {
        lafElement.setLeaf(false);
        lafElement.setExpandOnServer(true);
      }
      // Marks the folder as holding look and feel definitions for the editors.
      lafElement.addMetaData("resourceType", "PortalLookAndFeelDefinition");

      // Folder state is restored after the leaf flag may have changed.
      checkNodeState(lafElement, tsBean);

      String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
      handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, lafElement, request);
    }
  }

  /**
   * Creates the taxonomy node representing the library layouts container.
   */
  private void buildLibraryLayoutNode(TreeStateBean tsBean, ToolsTreeElement parentElement, HttpServletRequest request)
  {
    // The layouts folder is checked against its fixed library taxonomy string.
    boolean hasAdminAccess = DelegationUtility.isAccessAllowed(PortalConstants.TAX_LIB_LAYOUT, "Can Manage", webApp, request);
    boolean policyOnNode = false;
    if(!hasAdminAccess)
      policyOnNode = DelegationUtility.policyExistsOnNode( PortalConstants.TAX_LIB_LAYOUT, request );
    if ( hasAdminAccess || policyOnNode)
    {
      LibraryLayoutsTaxonomy taxonomy = new LibraryLayoutsTaxonomy();
      LayoutsIDBuilder lidb = new LayoutsIDBuilder();
      LayoutsID layoutsID = lidb.createResourceID();
      
      // Node id "Layouts" is fixed; its taxonomy string is TAX_LIB_LAYOUT, matched in
      // createTreeElement.
      ToolsTreeElement layoutElement = new ToolsTreeElement(layoutsID,
          "Layouts", 
          getMessage(request, "layoutDisplay"), 
          taxonomy, "portalportletLayoutsPortletBook");
      parentElement.addChild(layoutElement);
      layoutElement.setPopupId("categoryPopupId");
      if ( hasAdminAccess )
      {
        setTreeIcon(layoutElement, "wlp-folder-layout-16.gif", request);
        layoutElement.addMetaData("lgIconUrl", "wlp-folder-layout-24.gif");
        layoutElement.addMetaData("alt", getMessage(request, "layoutsNodeType"));
        layoutElement.addMetaData("title", getMessage(request, "layoutsNodeType"));
      }
      else
      {
        setTreeIcon(layoutElement, "wlp-folder-layout-disabled-16.gif", request);
        layoutElement.addMetaData("lgIconUrl", "wlp-folder-layout-disabled-24.gif");
        layoutElement.addMetaData("alt", getMessage(request, "layoutsNodeTypeDis"));
        layoutElement.addMetaData("title", getMessage(request, "layoutsNodeTypeDis"));
      }
      // Layouts are counted for the web application and locale; 0 leaves the folder a leaf.
      int count = countHelper.getLayoutDefinitionCount(webApp, request.getLocale(), request);
      if(count>0)
      {
        layoutElement.setLeaf(false);
        layoutElement.setExpandOnServer(true);
      }

      // Folder state is restored after the leaf flag may have changed.
      checkNodeState(layoutElement, tsBean);

      String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
      handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, layoutElement, request);
    }
  }

  private void buildLayoutDefinitions(ToolsTreeElement parent, TreeStateBean bean, HttpServletRequest request)
  {
    LayoutDefinitionControl layoutControl = null;
    // The cast requires the expanded node to be the library layouts folder; its taxonomy string is
    // the cache key.
    LibraryLayoutsTaxonomy parentTaxonomy = (LibraryLayoutsTaxonomy)parent.getTaxonomyBuilder();
    String parentTaxonomyString = parentTaxonomy.toString();

    try
    {
      layoutControl = getLayoutControl();
      PagedResultService prService = PagedResultService.Factory.getInstance();
      PagedResult<LayoutDefinition> layoutDefPR = prService.getPagedResult(request, parentTaxonomyString);

      ResourceContext resourceContext = getResourceContext(request);
      if(layoutDefPR==null)
      {
        // Ten layout definitions of the web application per page, cached under the folder
        // taxonomy.
        layoutDefPR = layoutControl.getLayoutDefinitions(10, new WebAppSearchCriteria(this.webApp), resourceContext);
        prService.setPagedResult(request, parentTaxonomyString, layoutDefPR);
      }
      
      Iterator<LayoutDefinition> currentPage = Utilities.getCurrentPage(layoutDefPR);
      // Nothing is listed without a current page.
      if(currentPage==null)
        return;
      
      // Layouts match the deep-search target by their numeric definition id as a string.
      DeepSearchHelper deepSearchHelper = new DeepSearchHelper()
      {
          @Override
          public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId, String deepSearchTaxonomy, HttpServletRequest request)
          {
              boolean found = false;
              LayoutDefinition layoutDef = (LayoutDefinition)potentialNode;
              LayoutDefinitionId layoutDefId = layoutDef.getLayoutDefinitionId();
              String potentialNodeId = Integer.toString(layoutDefId.getId());
              if(potentialNodeId.equals(deepSearchTargetNodeId))
                  found = true;
              return found;
          }

          @Override
          public Object getNode(ControlBean controlBean, String nodeId, String deepSearchTaxonomy, HttpServletRequest request) throws Exception
          {
            LayoutDefinitionControl control = (LayoutDefinitionControl)controlBean;
            // Parses the node id back to the numeric layout definition id.
            LayoutDefinitionId lafDefId = new LayoutDefinitionId(Integer.parseInt(nodeId));
            ResourceContext resourceContext = getResourceContext(request);
            return control.getLayoutDefinition(lafDefId, resourceContext);
          }
      };

      // Do a deep search on this node if necessary, otherwise do the shallow create
      String deepSearchTaxonomy = null;
      boolean needToCreatePaginationElement = true;
      try
      {
        // When deep search is enabled, its iterator, pagination flag and target taxonomy replace
        // the defaults.
        DeepSearchInfo deepSearchInfo = deepSearch(parent, (ControlBean)layoutControl, parentTaxonomyString,
                                                  layoutDefPR, deepSearchHelper, request);
        if(deepSearchInfo!=null && deepSearchInfo.isDeepSearchEnabled())
        {
          currentPage  = (Iterator<LayoutDefinition>)ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
          needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
          deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
        }
      }
      catch(Exception e)
      {
        PortalAdminToolsLogger.deepSearchException(e);
      }

      if(needToCreatePaginationElement)
        parent.createForwardPaginationElement(layoutDefPR);
      
      while(currentPage.hasNext())
      {
        LayoutDefinition layoutDef = currentPage.next();
        LayoutDefinitionId layoutDefId = layoutDef.getLayoutDefinitionId();
        // The node id is the decimal definition id, the same form isDeepSearchNode compares
        // against.
        String nodeId = Integer.toString(layoutDefId.getId());
        LayoutTaxonomy taxonomy = new LayoutTaxonomy(parentTaxonomy, layoutDefId);
        LocalizationResource lr = layoutDef.getLocalizationResource();
        
        LayoutIDBuilder lidb = new LayoutIDBuilder();
        lidb.setLayoutDefinitionId(layoutDefId);
        LayoutID layoutID = lidb.createResourceID();
        
        // A layout without a localization resource gets an empty label.
        ToolsTreeElement elem = new ToolsTreeElement(layoutID,
            nodeId, 
            lr==null ? "": lr.getTitle(), 
            taxonomy, "portallayoutResourcesBook");
        parent.addChild(elem);
        elem.setPopupId("commonDefPopupId");
        setTreeIcon(elem, "wlp-layout-16.gif", request);
        elem.addMetaData("lgIconUrl", "wlp-layout-24.gif");
        elem.addMetaData("alt", getMessage(request, "layoutNodeType"));
        elem.addMetaData("title", getMessage(request, "layoutNodeType"));
        // Layout nodes are leaves, so only selection state is restored.
        checkNodeSelectState(elem, bean);
        handleChildOfFilteredParent(parent, deepSearchTaxonomy, elem, request);
      }

      if(needToCreatePaginationElement)
        parent.createAftPaginationElement(layoutDefPR);
    }
    catch(ControlFactoryException e)
    {
      // Control creation failure is logged and no layout nodes are added.
      PortalAdminToolsLogger.beansInstantiateException(LayoutDefinitionControl.class.getName(), e);
    }
    catch(ToolsException e)
    {
      // A ToolsException is logged with the Layouts label.
      PortalAdminToolsLogger.toolsExceptionGettingPortalResources(getMessage(request, "layoutDisplay"), e);
    }
    finally
    {
      removeControlFromContext(layoutControl);
    }
  }

      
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

        // Lists the community definitions of one portal. The query is scoped to the portal path
        // read from the Communities folder's resource ID. Each community is shown when the user
        // can manage it or a policy exists on it, disabled on policy only, and skipped otherwise.
        // Children get type CY, which routes their expansion to buildPrimaryBook.
        CommunityManagerControl  communityMgrControl = null;
        CommunitiesTaxonomy     parentTaxonomy      =
                                (CommunitiesTaxonomy) parent.getTaxonomyBuilder();
        String parentTaxonomyString = parentTaxonomy.toString();

        // The folder's resource ID carries the portal; both the query and the deep search helper
        // read the portal path from it.
        ResourceID communityResourceID = parent.getResourceID();
        try {           
            communityMgrControl = getCommunityControl( );

            PagedResult<CommunityDefinition> communityDefPR = null;
            PagedResultService prService = PagedResultService.Factory.getInstance();

            // Keyed by the communities folder taxonomy, which is unique per portal.
            communityDefPR = prService.getPagedResult( request, parentTaxonomyString );           
                      
            if( communityDefPR == null ){
                ResourceContext resourceContext = getResourceContext( request );

                // Ten localized communities per page, limited to this portal's path.
                CommunitySearchCriteria criteria = new CommunitySearchCriteria
                                                                           ( webApp );
                criteria.setLocalize( true );
                //scope the query to the selected Portal Path node in the tree
                PortalPath portalPath = PortalUtilities.getPortalPath( communityResourceID );
                criteria.setPortalPaths( new PortalPath[]{ portalPath } );
                
                communityDefPR = communityMgrControl.getCommunities( 10,criteria,
                                                                     resourceContext            );
                // Only a non-empty result is cached. An empty one clears the cache entry, is
                // closed and dropped, so an empty folder holds no open result.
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

            // A null page covers an empty folder and a restore from saved tree state.
            Iterator<CommunityDefinition> currentPage = Utilities.getCurrentPage( communityDefPR );
            if( currentPage == null ) {
                // no community definitions to display
                return;
            }

            // Communities match by the desktop taxonomy node id of their DesktopDefinitionId, the
            // same id scheme the desktop listing uses.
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
                        // The helper reads the web application from the session rather than from
                        // the field.
                        String webApp = Utilities.getCurrentWebApp
                                           ( request.getSession() );
                        PortalPath portalPath = 
                            PortalUtilities.getPortalPath( 
                                communityResourceID );
                        DesktopPath desktopPath = 
                            PortalUtilities.getDesktopPath( 
                                communityResourceID  );
                        
                        // Loads the community at the folder's portal and desktop paths through the
                        // community manager control.
                        return communityMgrControl.getCommunity( webApp, 
                            portalPath, desktopPath, true, resourceContext );
                    }
                };
            
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            try {
                // When deep search is enabled, its iterator, pagination flag and target taxonomy
                // replace the defaults.
                DeepSearchInfo deepSearchInfo = deepSearch( parent, 
                    (ControlBean) communityMgrControl, parentTaxonomyString, 
                    communityDefPR, deepSearchHelper, request );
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
                parent.createForwardPaginationElement( communityDefPR );
            }
                                      
            // iterate over the objects of the current page
            while( currentPage.hasNext() ) {

                CommunityDefinition communityDef =  currentPage.next();
                
                //do system filtering, it happens here...
                DesktopDefinitionId desktopDefId = communityDef.getDesktopDefinitionId();
                // Each community's taxonomy is built from the folder taxonomy, its desktop
                // definition and the web application, and is the unit for the access check below.
                CommunityDefinitionTaxonomy taxonomy = new CommunityDefinitionTaxonomy( parentTaxonomy, desktopDefId, webApp );
                boolean hasAdminAccess = DelegationUtility.isAccessAllowed( taxonomy, "Can Manage", webApp, request );
                boolean policyOnNode = false;
                //if there's no admin access, look to see if there's a policy on the node...
                if( ! hasAdminAccess ) {
                    policyOnNode = DelegationUtility.policyExistsOnNode( taxonomy.toString(), request );
                }
                //if there's neither admin access nor a specific policy in place, then filter this object out...
                if( ! hasAdminAccess && ! policyOnNode ) {
                    // A skipped community still counts towards the page of ten, so a page may show
                    // fewer than ten nodes.
                    continue;
                }                
                
                // The desktop path becomes the node id; for example, a community at desktop path
                // "team" gets node id "team".
                DesktopPath desktopPath = desktopDefId.getDesktopPath();
                String treeNodeId = desktopPath.getPath();
                
                // The resource ID pairs the community definition with its desktop definition.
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
                // Portal path and desktop path joined by a tab; for example, portal "sales" and
                // desktop "east" give "sales\teast".
                childElement.addMetaData( "desktopId",
                                          ( communityDef.getDesktopDefinitionId().getPortalPath().getPath() + "\t" +
                                            communityDef.getDesktopDefinitionId().getDesktopPath().getPath() ) );
                // Full access gets the normal icons; otherwise disabled icons, "Dis" labels and a
                // disabled node.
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
                // Communities are always expandable, since their child is the primary book.
                childElement.setExpandOnServer( true );
                childElement.setLeaf( false );
                
                // Full node state is restored for each community.
                checkNodeState( childElement, bean );
                handleChildOfFilteredParent( parent, deepSearchTaxonomy, childElement, request );
            }
            if( needToCreatePaginationElement ) {            
                parent.createAftPaginationElement(communityDefPR);
            }            
        }
        catch (ControlFactoryException e) {
            // Logged; the finally block still releases the control after this return.
            PortalAdminToolsLogger.beansInstantiateException(CommunityManagerControl.class.getName(), e );
            return;
        }
        catch( ToolsException e ) {
            // A ToolsException is logged with the Communities label; communities added before it
            // stay.
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources( getMessage( request, "portalCommunitiesDisplay" ), e );
            return;
        }
        finally {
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

        // The cast requires the expanded node to be the library books folder.
        LibraryBooksTaxonomy    parentTaxonomy =
                                (LibraryBooksTaxonomy) parent.getTaxonomyBuilder();
        BookDefinitionControl   bookControl = null;

        try {
            bookControl = getBookDefinitionControl( );

            PagedResult<BookDefinition> bookDefPR = null;
            PagedResultService prService = PagedResultService.Factory.getInstance();

            // Keyed by the books folder taxonomy.
            bookDefPR = prService.getPagedResult( request, parentTaxonomy.toString() );           
            ResourceContext resourceContext = getResourceContext( request );
            
            if( bookDefPR == null ){
          
                BookSearchCriteria criteria = new BookSearchCriteria( webApp );
                // Only public book definitions are listed, ten per page.
                criteria.setPublicOnly(true);
                
                bookDefPR = bookControl.getBookDefinitions( 10,criteria, resourceContext );
                prService.setPagedResult( request, parentTaxonomy.toString(), bookDefPR );
            }

            Iterator<BookDefinition> currentPage = Utilities.getCurrentPage( bookDefPR );
            // Nothing is listed without a current page.
            if( currentPage == null ){
                // no book definitions to display
                return;
            }

            // Book definitions match the deep-search target by their numeric id as a string, for
            // example "9" for book 9.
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
                        // Parses the node id back to the numeric book definition id.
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
                // When deep search is enabled, its iterator, pagination flag and target taxonomy
                // replace the defaults.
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
                // The node id is the decimal book definition id, the same form isDeepSearchNode
                // compares against.
                String nodeId = Integer.toString( bookDefId.getId() );
                // Each book's taxonomy extends the folder taxonomy with its definition id.
                BookDefinitionTaxonomy taxonomy = new BookDefinitionTaxonomy( parentTaxonomy, bookDefId );
                BookDefinitionIDBuilder bidb = new BookDefinitionIDBuilder();
                bidb.setBookDefinitionId( bookDefId );
                BookDefinitionID bookDefinitionID = bidb.createResourceID();
                ToolsTreeElement elem =
                    new ToolsTreeElement( bookDefinitionID, nodeId,
                                          bookDef.getLocalizationResource().getTitle(), taxonomy,
                                          "portalBookDefDetails" );
                parent.addChild( elem );
                // Book definitions use the "popupBookDef" popup, which page definitions share.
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
                // Book definition nodes are leaves, so only selection state is restored.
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
            // A ToolsException here is logged as a read-definition failure with the Books label.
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
        // The StringBuilder copies TAX_LIB_BOOKS unchanged.
        String taxonomy = new StringBuilder( PortalConstants.TAX_LIB_BOOKS ).
                                             toString();                                                                                 
        // Concatenates to "portalBookDefDetails", the editor page that book definition nodes open.
        String pageLabel = new StringBuilder( "portalBookDef" ).
                                    append( "Details" ).toString();

        ResourceUrnBuilder<Integer> urnBuilder =
            PortalUrnBuilderFactory.getBookDefinitionIdWrapperUrnBuilder();
        // The URN is built from the numeric book definition id.
        String urn = urnBuilder.getUrn( bookDefId );
        ToolsResourceLink link =
            getToolsResourceLink( urn, taxonomy, pageLabel, bookDefId, bookTitle );
        return link.generateLink( HttpContext.getRequest(), HttpContext.getResponse() );
    }

	/**
	 * Method used in a tree building process. Retrieve all NavigableViews (Pages or Books)
	 * contained in a given Book instance. Display each retrieved NavigableView
	 * in the proper book hierarchy.
	 */
	private void buildNavigableViews(ToolsTreeElement parent, TreeStateBean bean,
			HttpServletRequest request)
	{
		// Lists the child books and pages of a book instance node with type BK. The parent's node
		// id, for example "BK42" or a bare "42" for a primary book, names the book instance, and
		// its resource ID gives the portal and desktop paths. Books get node id "BK" plus the
		// instance id and type BK; pages get "PG" plus the id and type PG. Each child is shown on
		// access or policy and disabled on policy only.
		BookInstanceControl bookControl = null;
		String parentNodeId = parent.getNodeId();
		BookInstanceTaxonomy parentTaxonomy = (BookInstanceTaxonomy)parent.getTaxonomyBuilder();
		String parentTaxonomyString = parent.getTaxonomy().toString();
		// The resource ID gives portal and desktop paths for loading the book and for building
		// each child's resource ID.
		ResourceID resourceID = parent.getResourceID();
		PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
		DesktopPath desktopPath = PortalUtilities.getDesktopPath(resourceID);
		// Render nodes
		try
		{			
			bookControl = getBookInstanceControl();
			
			// Fetch nodes for requesting book instance
			String parentType = parent.getMetaData("type");
			// Any other type is rejected with IllegalArgumentException, which the catch clauses
			// below do not handle.
			if (! parentType.equals("BK"))
			{
				String errorMsg = getMessage(request, "invalidNodeId");
				throw new IllegalArgumentException(errorMsg);
			}

			PagedResultService prService = PagedResultService.Factory.getInstance();
			PagedResult<NavigableView> navigableViewsPR = 
				(PagedResult<NavigableView>)prService.getPagedResult(request, parentTaxonomyString);
			if (navigableViewsPR == null)
			{
				// The book view is loaded only when nothing is cached; its navigable views are
				// paged ten at a time under the book's taxonomy.
				BookView parentBookView = getBookView(resourceID, parentNodeId, bookControl, request);
				navigableViewsPR = parentBookView.getPagedNavigableViews(10,
					parentTaxonomyString);
				// A null result is not cached, so the next expansion queries again.
				if (navigableViewsPR != null)
					prService.setPagedResult(request, parentTaxonomyString, navigableViewsPR);
			}
			
			Iterator<NavigableView> currentPage = 
				Utilities.getCurrentPage(navigableViewsPR);
			// Nothing is listed without a current page.
			if (currentPage == null)
				return;

			// Define a DeepSearchHelper
			DeepSearchHelper deepSearchHelper = new DeepSearchHelper()
			{
				// Candidates are turned into the same prefixed node ids the listing uses: "BK"
				// plus the book instance id, or "PG" plus the page instance id.
				public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId,
					String deepSearchTaxonomy, HttpServletRequest request)
				{
					boolean found = false;
					NavigableView navView = (NavigableView) potentialNode;
					String potentialNodeId = null;
					if (potentialNode instanceof BookView)
					{
						BookInstance bookInst = ((BookView) navView).getBookInstance();
						BookInstanceId bookInstId = bookInst.getBookInstanceId();
						// For example, book instance 42 gives "BK42".
						potentialNodeId = new StringBuilder("BK").append(
								bookInstId.getId()).toString();
					}
					else if (potentialNode instanceof PageView)
					{
						PageInstance pageInst = ((PageView) navView).getPageInstance();
						PageInstanceId pageInstId = pageInst.getPageInstanceId();
						potentialNodeId = new StringBuilder("PG").append(
								pageInstId.getId()).toString();
					}
					else
					{
						String msgTemplate = getMessage(request, "unrecognizedNavigableView");
						String msg = MessageFormat.format(msgTemplate, 
								potentialNode.getClass().getName());
						Utilities.reportErrorAndLogStackTrace(msg, 
								new ToolsException(msg), request);
					}
						
					if (potentialNodeId.equals(deepSearchTargetNodeId))
						found = true;
					
					return found;
				}

				public Object getNode(ControlBean controlBean, String nodeId, 
					String deepSearchTaxonomy, HttpServletRequest request) throws Exception
				{
					Object nodeView = null;
					BookInstanceControl control = (BookInstanceControl) controlBean;
					// The parent book is loaded again through the control passed in, and the
					// target is then found among its children by instance id.
					BookView parentBook = getBookView(resourceID, parentNodeId, control, request);
					if (nodeId.startsWith("BK"))
					{
						// Strips the "BK" prefix; for example, "BK42" gives book instance 42.
						String bookInstIdString = nodeId.substring("BK".length());
						int bookInstIdInt = Integer.parseInt(bookInstIdString);
						BookInstanceId bookInstanceId = new BookInstanceId(bookInstIdInt);
						nodeView = parentBook.getBookView(bookInstanceId);
					}
					else if (nodeId.startsWith("PG"))
					{
						// Strips the "PG" prefix; for example, "PG17" gives page instance 17.
						String pageInstIdString = nodeId.substring("PG".length());
						int pageInstIdInt = Integer.parseInt(pageInstIdString);
						PageInstanceId pageInstanceId = new PageInstanceId(pageInstIdInt);
						nodeView = parentBook.getPageView(pageInstanceId);
					}
						
					return nodeView;
				}

			};

			String deepSearchTaxonomy = null;
			boolean needToCreatePaginationElement = true;
			try
			{
				// When deep search is enabled, its iterator, pagination flag and target taxonomy
				// replace the defaults.
				DeepSearchInfo deepSearchInfo = deepSearch(parent, (ControlBean) bookControl,
						parentTaxonomyString, navigableViewsPR, deepSearchHelper, request);
				if (deepSearchInfo != null)
				{
					if (deepSearchInfo.isDeepSearchEnabled())
					{
						currentPage =  (Iterator<NavigableView>)
							ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
						needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
						deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
					}
				}
			}
			catch (Exception e)
			{
				PortalAdminToolsLogger.deepSearchException(e);
			}

			// Create a PaginationElement if needed.
			if (needToCreatePaginationElement)
				parent.createForwardPaginationElement(navigableViewsPR);

			while (currentPage.hasNext())
			{
				NavigableView child = currentPage.next();
				ToolsTreeElement childElement = null;
				// A child is either a book or a page; any other view kind is reported.
				if (child instanceof BookView)
				{
					// Display child books
					BookInstance bookInst = ((BookView)child).getBookInstance();
					BookDefinition bookDef = bookInst.getBookDefinition();
					BookInstanceId bookInstId = bookInst.getBookInstanceId();
					String nodeId = new StringBuilder("BK").append(bookInstId.getId()).toString();
					// The child taxonomy extends the parent book's taxonomy and is the unit for
					// the access check.
					BookInstanceTaxonomy taxonomy = new BookInstanceTaxonomy(parentTaxonomy, bookInstId);
					boolean hasAdminAccess = 
						DelegationUtility.isAccessAllowed(taxonomy, 
								"Can Manage", webApp, request);
					boolean policyOnNode = false;
					if (! hasAdminAccess)
						policyOnNode = DelegationUtility.policyExistsOnNode(taxonomy, request);
					
					// Children with neither access nor a policy are not added.
					if (hasAdminAccess || policyOnNode)
					{
						BookIDBuilder bidb = new BookIDBuilder();
						bidb.setBookInstanceId(bookInstId);
						// Gives the book ID its portal, desktop and web application, so editors
						// know which desktop the book belongs to.
						setUpDesktopParentedResourceIDBuilder(bidb, portalPath.getPath(), 
								desktopPath.getPath(), request);
						BookID bookID = bidb.createResourceID();
						// A blank instance title falls back to the definition title; for example,
						// "  " trims to empty and the definition title is used.
						childElement = new ToolsTreeElement(bookID, nodeId, 
							(bookInst.getInstanceTitle() != null &&
									bookInst.getInstanceTitle().trim().length() > 0) ? 
								bookInst.getInstanceTitle() :
								bookDef.getLocalizationResource().getTitle(),
									taxonomy, "portalBookInstDetails");
						parent.addChild(childElement);

						// Set the expand flag on the ToolsTreeElement.
						PagedResult childNav = ((BookView) child).
							getPagedNavigableViews(1,
									childElement.getTaxonomy().toString());
						if (childNav != null && childNav.hasNextPage())
						{
							childElement.setLeaf(false);
							childElement.setExpandOnServer(true);
						}
						// Add metadata
						childElement.addMetaData("type", "BK");
						childElement.addMetaData("resourceType", "PortalBookInstance");
						childElement.addMetaData("resourceInstanceLabel", 
								bookDef.getDefinitionLabel());
						childElement.addMetaData("resourceDefinitionLabel",
								bookDef.getDefinitionLabel());
						// Portal path and desktop path joined by a tab, for example "sales\teast".
						childElement.addMetaData("desktopId", portalPath.getPath() + "\t" +
								desktopPath.getPath());
						
						// Set icon and status based on access.
						if (hasAdminAccess)
						{
							setTreeIcon(childElement, "wlp-book-16.gif", request);
	                        childElement.addMetaData("lgIconUrl", "wlp-book-24.gif");
	                        childElement.addMetaData("alt", getMessage(request, "bookNodeType"));
	                        childElement.addMetaData("title", getMessage(request, "bookNodeType"));
						}
						else
						{
							setTreeIcon(childElement, "wlp-book-disabled-16.gif", request);
	                        childElement.addMetaData("lgIconUrl", "wlp-book-disabled-24.gif");
	                        childElement.addMetaData("alt", getMessage(request, "bookNodeTypeDis"));
	                        childElement.addMetaData("title", getMessage(request, "bookNodeTypeDis"));
							childElement.setDisabled(true);
						}
					}
				}
				else if (child instanceof PageView)
				{
					// Display child pages
					PageInstance pageInst = ((PageView)child).getPageInstance();
					// Pages mirror the book branch, with "PG" node ids, page taxonomies and page
					// icons.
					PageDefinition pageDef = pageInst.getPageDefinition();
					PageInstanceId pageInstId = pageInst.getPageInstanceId();
					// For example, page instance 17 gives "PG17".
					String nodeId = new StringBuilder("PG").append(pageInstId.getId()).toString();
					PageInstanceTaxonomy taxonomy = new PageInstanceTaxonomy(parentTaxonomy, pageInstId);
					boolean hasAdminAccess = 
						DelegationUtility.isAccessAllowed(taxonomy, 
								"Can Manage", webApp, request);
					boolean policyOnNode = false;
					if (! hasAdminAccess)
						policyOnNode = DelegationUtility.policyExistsOnNode(taxonomy, request);					
					if (hasAdminAccess || policyOnNode)
					{
						PageIDBuilder pidb = new PageIDBuilder();
						pidb.setPageInstanceId(pageInstId);
						// Gives the page ID its portal, desktop and web application.
						setUpDesktopParentedResourceIDBuilder(pidb, portalPath.getPath(),
								desktopPath.getPath(), request);
						PageID pageID = pidb.createResourceID();
						// A blank page instance title falls back to the page definition title.
						childElement = new ToolsTreeElement(pageID, nodeId, 
							(pageInst.getInstanceTitle() != null &&
									pageInst.getInstanceTitle().trim().length() > 0) ?
								pageInst.getInstanceTitle() :
							pageDef.getLocalizationResource().getTitle(), 
									taxonomy, "portalPageInstDetails");
						parent.addChild(childElement);

						// Type PG routes a later expansion of this child to buildPlaceableViews.
						childElement.addMetaData("type", "PG");
						childElement.addMetaData("resourceType", "PortalPageInstance");
						childElement.addMetaData("resourceInstanceLabel", 
								pageDef.getDefinitionLabel());
						childElement.addMetaData("resourceDefinitionLabel",
								pageDef.getDefinitionLabel());
						childElement.addMetaData("desktopId", portalPath.getPath() + "\t" +
								desktopPath.getPath());

						// Set the expand flag on the ToolsTreeElement.
						PagedResult childNav = ((PageView) child).
							getPagedPlaceableViews(1,
									childElement.getTaxonomy().toString());
						// The same one-item probe as for books, here over the page's placeable
						// views.
						if (childNav != null && childNav.hasNextPage())
						{
							childElement.setLeaf(false);
							childElement.setExpandOnServer(true);
						}
						
						// Set icon and status based on access.
						if (hasAdminAccess)
						{
							setTreeIcon(childElement, "wlp-page-16.gif", request);
	                        childElement.addMetaData("lgIconUrl", "wlp-page-24.gif");
	                        childElement.addMetaData("alt", getMessage(request, "pageNodeType"));
	                        childElement.addMetaData("title", getMessage(request, "pageNodeType"));
						}
						else
						{
							setTreeIcon(childElement, "wlp-page-disabled-16.gif", request);
	                        childElement.addMetaData("lgIconUrl", "wlp-page-disabled-24.gif");
	                        childElement.addMetaData("alt", getMessage(request, "pageNodeTypeDis"));
	                        childElement.addMetaData("title", getMessage(request, "pageNodeTypeDis"));
							childElement.setDisabled(true);
						}
					}
				}
				else
				{
					// Unrecognized view kinds are reported with their class name.
					String msgTemplate = getMessage(request, "unrecognizedNavigableView");
					String msg = MessageFormat.format(msgTemplate, child.getClass().getName());
					Utilities.reportErrorAndLogStackTrace(msg, 
							new ToolsException(msg), request);
				}
				
				// Full node state is restored for each child.
				checkNodeState(childElement, bean);
				handleChildOfFilteredParent(parent, deepSearchTaxonomy, childElement, request);
			}
			
			// Create a PaginationElement if needed.
			if (needToCreatePaginationElement)
				parent.createAftPaginationElement(navigableViewsPR);
		}
		catch (ControlFactoryException cfe)
		{
			// Control creation failure is logged and no children are added.
			PortalAdminToolsLogger.beansInstantiateException(BookInstanceControl.class.getName(), cfe);
		}
		catch (ToolsException te)
		{
			// A ToolsException, for example from loading the book view, is logged with the Books
			// label.
			PortalAdminToolsLogger.toolsExceptionGettingPortalResources(getMessage(request, "bookDisplay"), te);
		}
		finally
		{
			removeControlFromContext(bookControl);
		}
	}

	/**
	 * Method used by different methods to obtain a BookView from a tree node id.
	 */
	private BookView getBookView(ResourceID resourceID, String treeNodeId, BookInstanceControl bookControl,
			HttpServletRequest request)
		throws ToolsException
	{
		// Accepts both the prefixed and the bare node id forms; the bare form comes from
		// buildPrimaryBook, whose node id is the plain instance id.
		int bookInstId;
		if (treeNodeId.startsWith("BK"))
		{
			// For example, "BK42" gives 42.
			String bookInstIdString = treeNodeId.substring("BK".length());
			bookInstId = Integer.parseInt(bookInstIdString);
		}
		else
		{
			// For example, "42" gives 42; a non-numeric id throws NumberFormatException.
			bookInstId = Integer.parseInt(treeNodeId);
		}
		ResourceContext resourceContext = getResourceContext(request);
		PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
		DesktopPath desktopPath = PortalUtilities.getDesktopPath(resourceID);
		// Loads the book view with the web application field and the portal and desktop paths of
		// the given resource ID.
		return bookControl.getBookView(new BookInstanceId(bookInstId), webApp,
				portalPath, desktopPath, resourceContext);
	}

    private void buildPlaceableViews(ToolsTreeElement parent,
                                     TreeStateBean bean,
                                     HttpServletRequest request)
    {
        // Declared before try so the finally block can release it.
        PageInstanceControl pageControl = null;
        // Initialize the contents list
        PagedResult<PlaceableView> placeableViewsPR = null;

        // Lists the books and portlets placed on a page instance node. The parent's node id must
        // start with "PG", and getPageView strips the prefix to get the instance id; the portal
        // and desktop paths come from the parent's resource ID. Books get "BK" node ids and type
        // BK, portlets "PT" node ids and type PT.
        String parentNodeId = parent.getNodeId();
        PageInstanceTaxonomy parentTaxonomy =
                (PageInstanceTaxonomy) parent.getTaxonomyBuilder();
        String parentTaxonomyString = parentTaxonomy.toString();
        ResourceID resourceID = parent.getResourceID();
        PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
        DesktopPath desktopPath = PortalUtilities.getDesktopPath(resourceID);

        try {
            PagedResultService prService = PagedResultService.Factory.getInstance();
            // Any other node id is rejected with IllegalArgumentException, which the catch clauses
            // below do not handle.
            if (!parentNodeId.startsWith("PG")) {
                String errorMsg = getMessage(request, "invalidNodeId");
                throw(new IllegalArgumentException(errorMsg));
            }

            // Get info on the parent
            pageControl = getPageInstanceControl();
            // The page view is loaded on every call, before the cache lookup; it supplies the
            // placeable views on first expansion and the debug trace.
            PageView pageView = getPageView(resourceID, parentNodeId, pageControl, request);

            placeableViewsPR =
                    prService.getPagedResult(request, parent.getTaxonomy().toString());
            // The first expansion pages the placeable views ten at a time under the page's
            // taxonomy; a null result is not cached.
            if (placeableViewsPR == null) {

                placeableViewsPR =
                        pageView.getPagedPlaceableViews(10,
                                                        parent.getTaxonomy().toString());
                if (placeableViewsPR != null) {
                    prService.setPagedResult(request,
                                             parent.getTaxonomy().toString(),
                                             placeableViewsPR);
                }
            }

            // Get the results from the list as an iterator - only the current page
            Iterator<PlaceableView> currentPage = Utilities.getCurrentPage(placeableViewsPR);
            // Nothing is listed without a current page.
            if (currentPage == null) {
                return;
            }

            // Set up the deep search helper object for dealing with nodes
            // that have parents that need to be filtered.
            DeepSearchHelper deepSearchHelper = new DeepSearchHelper() {
                // Candidates are turned into the listing's node ids: "BK" plus the book instance
                // id or "PT" plus the portlet instance id.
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
                        // For example, portlet instance 30 gives "PT30".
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

                public Object getNode(ControlBean controlBean,
                                      String nodeId,
                                      String deepSearchTaxonomy,
                                      HttpServletRequest request)
                        throws Exception
                {
                    Object nodeView = null;
                    // Get the page view for the parent of this placeable view
                    // and get the book/portlet view.
                    PageInstanceControl control = (PageInstanceControl) controlBean;
                    // The parent page is loaded again through the control passed in, and the
                    // target is found among its views by instance id.
                    PageView parentPage = getPageView(resourceID,
                                                      parentNodeId,
                                                      control,
                                                      request);

                    // Take apart the node id and find the instance id
                    if (nodeId.startsWith("BK")) {
                        // Get the BookInstanceId from the node id
                        String bookInstIdString =
                                nodeId.substring("BK".length());
                        // For example, "BK42" gives book instance 42.
                        int bookInstIdInt = Integer.parseInt(bookInstIdString);
                        BookInstanceId bookInstanceId = new BookInstanceId(bookInstIdInt);
                        nodeView = parentPage.getBookView(bookInstanceId);
                    } else if (nodeId.startsWith("PT")) {
                        // Get the PortletInstanceId from the node id
                        String portletInstIdString =
                                nodeId.substring("PT".length());
                        // For example, "PT30" gives portlet instance 30.
                        int portletInstIdInt = Integer.parseInt(portletInstIdString);
                        PortletInstanceId portletInstanceId =
                                new PortletInstanceId(portletInstIdInt);
                        nodeView = parentPage.getPortletView(portletInstanceId);
                    }

                    return(nodeView);
                }
            };

            String deepSearchTaxonomy = null;

            // Indicate if this builder is responsible for creating the
            // pagination elements (in the case of deepSearch, this builder
            // does not create the elements)
            boolean needToCreatePaginationElement = true;

            // Check for a deep-search request.
            try {
                // When deep search is enabled, its iterator, pagination flag and target taxonomy
                // replace the defaults.
                DeepSearchInfo deepSearchInfo =
                        deepSearch(parent,
                                   (ControlBean) pageControl,
                                   parentTaxonomyString,
                                   placeableViewsPR,
                                   deepSearchHelper,
                                   request);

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
                // Forward pagination runs before the children, unless deep search switched
                // pagination off.
                parent.createForwardPaginationElement(placeableViewsPR);
            }

            // The trace prints the page view before and after the children, and each child in
            // between.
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

                // Books placed on a page follow the book rules: access or policy for visibility,
                // disabled on policy only.
                if (child instanceof BookView) {
                    // Is book
                    BookInstance bookInst = ((BookView) child).getBookInstance();
                    BookDefinition bookDef = bookInst.getBookDefinition();
                    BookInstanceId bookInstId = bookInst.getBookInstanceId();

                    // Get node id
                    String nodeId =
                            new StringBuilder("BK")
                            .append(bookInstId.getId()).toString();

                    // The child taxonomy extends the page instance taxonomy.
                    BookInstanceTaxonomy taxonomy =
                            new BookInstanceTaxonomy(parentTaxonomy, bookInstId);

                    boolean hasAdminAccess =
                            DelegationUtility.isAccessAllowed(taxonomy,
                                                              "Can Manage",
                                                              webApp,
                                                              request);

                    // If we do not have admin permission, see if we have an direct
                    // policy on the node so we know if the node should be hidden
                    boolean policyOnNode = false;
                    if (!hasAdminAccess) {
                        policyOnNode = DelegationUtility.policyExistsOnNode(taxonomy, request);
                    }

                    // Books with neither access nor a policy are not added.
                    if (hasAdminAccess || policyOnNode) {
                        BookIDBuilder bidb = new BookIDBuilder();

                        bidb.setBookInstanceId(bookInstId);
                        // Gives the book ID its portal, desktop and web application.
                        setUpDesktopParentedResourceIDBuilder(bidb,
                                                              portalPath.getPath(),
                                                              desktopPath.getPath(),
                                                              request);

                        BookID bookID = bidb.createResourceID();

                        // Books placed on a page are labelled with their definition title.
                        childElement = new ToolsTreeElement(bookID,
                                                            nodeId,
                                                            bookDef.getLocalizationResource()
                                                            .getTitle(),
                                                            taxonomy,
                                                            "portalBookInstDetails");

                        parent.addChild(childElement);


                        // Set leaf-ness of the book, and icon based on admin-ness
                        PagedResult childNav = ((BookView) child)
                                .getPagedNavigableViews(
                                        1,
                                        childElement.getTaxonomy().toString());
                        // A one-item probe of the book's navigable views decides whether it can be
                        // expanded.
                        if (childNav != null && childNav.hasNextPage()) {
                            childElement.setLeaf(false);
                            childElement.setExpandOnServer(true);
                        }
                        // Type BK routes a later expansion of this book to buildNavigableViews.
                        childElement.addMetaData("type", "BK");
                        
                        // Add the resource type metadata
                        childElement.addMetaData("resourceType",
                                                 "PortalBookInstance");
                        childElement.addMetaData("resourceInstanceLabel",
                                                 bookDef.getDefinitionLabel());
                        childElement.addMetaData("resourceDefinitionLabel",
                                                 bookDef.getDefinitionLabel());
                        // Set the desktop id.
                        childElement.addMetaData("desktopId",
                                portalPath.getPath() +
                                "\t" +
                                desktopPath.getPath());

                        // Full access gets the normal icons; otherwise disabled icons, "Dis"
                        // labels and a disabled node.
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
                    // Portlets have no access check here; each one on the page is added.
                    PortletDefinition portletDef = portletInst.getPortletDefinition();
                    PortletInstanceId portletInstId = portletInst.getPortletInstanceId();

                    // Create tree element
                    String nodeId =
                            new StringBuilder("PT")
                            .append(portletInstId.getId()).toString();

                    // The portlet taxonomy extends the page instance taxonomy with the instance
                    // id.
                    PortletInstanceTaxonomy taxonomy =
                            new PortletInstanceTaxonomy(parentTaxonomy, portletInstId);

                    PortletIDBuilder pidb = new PortletIDBuilder();

                    pidb.setPortletInstanceId(portletInstId);
                    // Gives the portlet ID its portal, desktop and web application.
                    setUpDesktopParentedResourceIDBuilder(pidb,
                                                          portalPath.getPath(),
                                                          desktopPath.getPath(),
                                                          request);

                    PortletID portletID = pidb.createResourceID();

                    // Portlets are labelled with their definition's title.
                    childElement = new ToolsTreeElement(portletID,
                                                        nodeId,
                                                        portletDef.getLocalizationResource()
                                                                .getTitle(),
                                                        taxonomy,
                                                        "portalPortletInstDetails");
                    parent.addChild(childElement);


                    // Type PT has no case in the type dispatch of createTreeElement.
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
                        // Remote portlets, those with a producer handle, get the remote icon and
                        // labels.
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
            // Closing trace for the page view, matching the opening trace.
            if (DEBUG.isOn()) {
                DEBUG.out(pageView);
                if (pageView != null) {
                    DEBUG.out("###############End Page View title: ", pageView.getTitle());
                    DEBUG.out("###############End Page View id: ", pageView.getPageInstance().getPageInstanceId());
                }
            }
            // Create a backward pagination element if necessary
            if (needToCreatePaginationElement) {
                // The aft pagination element closes the page of children unless deep search turned
                // pagination off.
                parent.createAftPaginationElement(placeableViewsPR);
            }
        } catch (ControlFactoryException e) {
            // Control creation failure is logged and no children are added.
            PortalAdminToolsLogger.beansInstantiateException
                    (PageInstanceControl.class.getName(), e);
        } catch (ToolsException e) {
            // Can't get the page view
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources
                    (getMessage(request, "pageDisplay"), e);
        } finally {
            // Released in every outcome.
            removeControlFromContext(pageControl);
        }
    }

    private PageView getPageView(ResourceID resourceID,
                                 String treeNodeId,
                                 PageInstanceControl pageControl,
                                 HttpServletRequest request)
            throws ToolsException
    {
        // Take apart the node id and find the instance id
        String pageInstIdString =
                treeNodeId.substring("PG".length());
        // For example, "PG17" gives 17; the caller has already checked the prefix.
        int pageInstId = Integer.parseInt(pageInstIdString);
        ResourceContext resourceContext = getResourceContext(request);

        PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
        DesktopPath desktopPath = PortalUtilities.getDesktopPath(resourceID);

        // Loads the page view with the web application field and the portal and desktop paths of
        // the given resource ID.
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
        // The books folder is checked against its fixed library taxonomy string.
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

        // The folder is hidden when the user has neither access nor a policy on it.
        if (hasAdminAccess || policyOnNode) {
            LibraryBooksTaxonomy taxonomy = new LibraryBooksTaxonomy();
            BookDefinitionsIDBuilder bidb = new BookDefinitionsIDBuilder();
            BookDefinitionsID bookDefinitionsID = bidb.createResourceID();
            // Node id "Books" is fixed; its taxonomy string is TAX_LIB_BOOKS, matched in
            // createTreeElement.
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

            // Book definitions are counted for the web application and locale; 0 leaves the folder
            // a leaf.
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
        // The portlet categories folder is checked against its fixed library taxonomy string.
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
            // Its taxonomy string is TAX_LIB_CATEGORIES, the prefix createTreeElement matches for
            // the whole category tree.
            LibraryPortletCategoriesTaxonomy taxonomy =
                    new LibraryPortletCategoriesTaxonomy();
            PortletCategoriesIDBuilder pidb =
                    new PortletCategoriesIDBuilder();
            PortletCategoriesID portletCategoriesID = pidb.createResourceID();
            // Node id "Portlet Categories" is fixed; the editor book opens the category resources.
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

            // Makes sure a root category exists before sub-categories are counted, creating one
            // when missing.
            checkPortletCategoryRoot(request);


            // Counts the root category's sub-categories; a count above zero makes the folder
            // expandable.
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
            // The parent is the Library folder; its deep-search taxonomy is passed to the filter
            // for this folder.
            handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, pCatElement, request);
        }
    }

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

		// A policy on the folder makes it visible with disabled icons and labels.
		if (! hasAdminAccess) {
			policyOnNode = DelegationUtility.policyExistsOnNode(PortalConstants.TAX_LIB_PORTLETS, request);
		}
		
		if (hasAdminAccess || policyOnNode) {
		
			LibraryPortletsTaxonomy taxonomy = new LibraryPortletsTaxonomy();
			PortletDefinitionsIDBuilder pidb = new PortletDefinitionsIDBuilder();
            PortletDefinitionsID portletDefsID = pidb.createResourceID();
			// Node id "All Portlets" is fixed; its taxonomy string is TAX_LIB_PORTLETS, matched in
			// createTreeElement.
			ToolsTreeElement portletElement =
				new ToolsTreeElement(
						portletDefsID,
						"All Portlets",
						getMessage(request, "portletDisplay"),
						taxonomy,
						"portalbrowsePortletsBook");
		
			parentElement.addChild(portletElement);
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
	
	        // Portlet definitions are counted for the web application and locale; 0 leaves the
	        // folder a leaf.
	        int numChildren = countHelper.getPortletDefinitionCount(webApp, request.getLocale(), request);
	        if (numChildren > 0) {
				portletElement.setLeaf(false);
				portletElement.setExpandOnServer(true);
	        }

			// Library folders share the "categoryPopupId" popup.
			portletElement.setPopupId("categoryPopupId");
            portletElement.addMetaData("resourceType", "PortalPortletDefinition");
	
			// Apply the stored tree state to the node
			checkNodeState(portletElement, tsBean);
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
		
		// Lists the sub-categories of a portlet category. When the Portlet Categories folder
		// itself is expanded, the root category is fetched and parentIsRootCategory is set;
		// otherwise the parent's node id is the numeric category id. Categories are always listed,
		// with access choosing only the enabled or disabled icons. The outer
		// ObjectNotFoundException handler creates a root category named "Portlet Categories" and
		// lists nothing on that expansion.
		PortletCategoryDefinitionControl portletCatControl = null;
		PortletCategoryDefinition node = null;
		// Made before try so the ObjectNotFoundException handler can use it to create the root
		// category.
		ResourceContext resourceContext = getResourceContext(request);

		// The parent taxonomy is the library folder taxonomy at the top level and a
		// PortletCategoryTaxonomy below it; the casts further down depend on which.
		TaxonomyBuilder parentTaxonomyBuilder = parent.getTaxonomyBuilder();
		
		try {
			portletCatControl = getPortletCategoryControl();
			
			// The taxonomy string is also the cache key for this level's sub-categories.
			String parentTaxonomyString = parentTaxonomyBuilder.toString();
			boolean parentIsRootCategory = false;
			
			// In the first case, the user has clicked the Portlet Categories
			// node. Fetch the root category.
			if (PortalConstants.TAX_LIB_CATEGORIES.equals(parentTaxonomyString)) {
				// Root-level children get IDs without a parent category ID and taxonomies built
				// from the library folder taxonomy.
				parentIsRootCategory = true;
				try {
					node = portletCatControl.getRootCategory(webApp, resourceContext);
				} catch (ObjectNotFoundException e) {
				    // A missing root is reported here; node stays null and the method returns
				    // below without listing.
				    Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
				}
			} 
			
			else {
			    // -1 is only a placeholder; a non-numeric node id is logged and the expansion
			    // stops.
			    int id = -1;
			    try {
				    id = Integer.parseInt(parent.getNodeId());
			    } catch (NumberFormatException nfex) {
			        PortalAdminToolsLogger.numberFormatException(parent.getNodeId(), nfex);
			        return;
			    }
				// Below the root, the node id is the category's numeric definition id.
				node = 
					portletCatControl.getCategory(new PortletCategoryDefinitionId(id), resourceContext);
			}
			
			// Nothing to display without a portlet category.
			if (node == null) {
				// Nothing can be listed without the parent category.
				return;
			}
			
			PagedResultService prService = PagedResultService.Factory.getInstance();

			// Get the cached PagedResult
			PagedResult<PortletCategoryDefinition> portletCategoriesPR =
				prService.getPagedResult(request, parentTaxonomyString);
	
			// If not found in the cache, then create the paged result
			if (portletCategoriesPR == null) {
				// Sub-categories of the resolved category, ten per page for the web application,
				// cached under the parent taxonomy.
				portletCategoriesPR =
					portletCatControl.getSubCategories(10, node.getPortletCategoryDefinitionId(),
					                                   new WebAppSearchCriteria(webApp),
					                                   resourceContext);
				prService.setPagedResult(request, parentTaxonomyString, portletCategoriesPR);
			}

			// Get the current page from the PagedResult
			Iterator<PortletCategoryDefinition> currentPage = Utilities.getCurrentPage(portletCategoriesPR);
			// Without a current page nothing is added, but the control is still released in
			// finally.
			if (currentPage != null) {

			    
			    // Categories match the deep-search target by their numeric definition id as a
			    // string.
			    AbstractTreeBuilder.DeepSearchHelper deepSearchHelper = new AbstractTreeBuilder.DeepSearchHelper() {
			        

                    public boolean isDeepSearchNode(Object potentialNode,
                                                    String deepSearchTargetNodeId,
                                                    String deepSearchTaxonomy,
                                                    HttpServletRequest request) {
                        
                       boolean found = false;
                       PortletCategoryDefinition def = (PortletCategoryDefinition)potentialNode;
                       PortletCategoryDefinitionId defId = def.getPortletCategoryDefinitionId();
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
                        // At the top level the root category is loaded; below it, the category
                        // named by the node id.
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
			    
			    
			    String deepSearchTaxonomy = null;
			    boolean needToCreatePaginationElement = true;
			    try {
			        // When deep search is enabled, its iterator, pagination flag and target
			        // taxonomy replace the defaults.
			        AbstractTreeBuilder.DeepSearchInfo deepSearchInfo = 
			            deepSearch(parent, (ControlBean)portletCatControl, parent.getTaxonomy().toString(), portletCategoriesPR, deepSearchHelper, request);    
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
			    
			    // Now that the deep search has been processed, it is time
			    // to create a pagination element if needed. 
				if (needToCreatePaginationElement) {
                    parent.createForwardPaginationElement(portletCategoriesPR);
				}
				
				while (currentPage.hasNext()) {
					
					PortletCategoryDefinition def = currentPage.next();
					PortletCategoryDefinitionId defId = def.getPortletCategoryDefinitionId();
					// The node id is the decimal category id, which a later expansion parses back
					// as the parent id.
					String nodeId = Integer.toString(defId.getId());
					PortletCategoryTaxonomy taxonomy;
					
					ResourceID portletCategoryID;

					// Root children take the library folder taxonomy as parent; deeper children
					// take the parent category's taxonomy.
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
						// Deeper category IDs record their parent category ID, so the nesting is
						// kept in the resource ID.
						pidb.setParentPortletCategoryID((PortletCategoryID)parent.getResourceID());
						portletCategoryID = pidb.createResourceID();
					}

					// Categories are always listed; access decides only between the enabled and
					// disabled icons and labels.
					boolean hasAdminAccess = DelegationUtility.isAccessAllowed(taxonomy, "Can Manage", webApp, request);
					
					ToolsTreeElement childElement = new ToolsTreeElement(
							portletCategoryID,
							nodeId, 
							def.getLocalizationResource().getTitle(),
							taxonomy, 
							"portalportletCategoryPortletBook");
					parent.addChild(childElement);
				
					// Category nodes use the "pCatDef" popup.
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
					
			        // Each child's own sub-categories are counted; a count above zero makes it
			        // expandable.
			        int count = countHelper.getSubCategoryCount(def.getPortletCategoryDefinitionId().getId(), webApp, request.getLocale(), request);
			        if (count > 0) {
						childElement.setLeaf(false);
						childElement.setExpandOnServer(true);
			        }

			        childElement.addMetaData("resourceType", "PortalPortletCategoryDefinition");
			        // The label metadata is the category definition id's string form.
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
		    // Control creation failure is logged; the finally block still releases the control.
		    PortalAdminToolsLogger.beansInstantiateException(
		        PortletCategoryDefinitionControl.class.getName(), e);
		    return;
		} catch (ToolsException e) {
		    // A ToolsException is logged with the Portlets label.
		    PortalAdminToolsLogger.toolsExceptionGettingPortalResources(getMessage(request, "portletDisplay"), e);
		    return;
		} catch (ObjectNotFoundException e) {
		    try {
				// Creates a root category named "Portlet Categories" with an empty description for
				// the session's web application; nothing is listed on this expansion.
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
        
        // Declared before try so the finally block can release it.
        PortletDefinitionControl portletControl = null;
        // The cast requires the expanded node to be the library portlets folder.
        LibraryPortletsTaxonomy parentTaxonomy = (LibraryPortletsTaxonomy) parent.getTaxonomyBuilder();
        String parentTaxonomyString = parentTaxonomy.toString();

        try {
            portletControl = getPortletDefinitionControl();
            PagedResultService prService = PagedResultService.Factory.getInstance();
            PagedResult<PortletDefinition> portletDefPR = prService.getPagedResult(request, parentTaxonomyString);
            
            ResourceContext resourceContext = getResourceContext(request);

            if (portletDefPR == null) {
                // Ten portlet definitions of the web application per page, cached under the folder
                // taxonomy.
                portletDefPR = portletControl.getPortletDefinitions(10, 
                                                                    new WebAppSearchCriteria(webApp), 
                                                                    resourceContext);
                prService.setPagedResult(request, parentTaxonomyString, portletDefPR);
            }
            Iterator<PortletDefinition> currentPage = Utilities.getCurrentPage(portletDefPR);
            // Nothing is listed without a current page.
            if (currentPage == null) {
                return;
            }
            
            // Portlet definitions match the deep-search target by their numeric id as a string.
            AbstractTreeBuilder.DeepSearchHelper deepSearchHelper = new AbstractTreeBuilder.DeepSearchHelper() {
                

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
                   // Parses the node id back to the numeric portlet definition id.
                   PortletDefinitionId portletDefId = new PortletDefinitionId(Integer.parseInt(nodeId));
				   ResourceContext resourceContext = PortalTreeBuilder.this.getResourceContext(request);
                   return control.getPortletDefinition(portletDefId, resourceContext);
                }
            };
            
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            try {
                // When deep search is enabled, its iterator, pagination flag and target taxonomy
                // replace the defaults.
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
            if (needToCreatePaginationElement) {
                parent.createForwardPaginationElement(portletDefPR);
            }
            
            while (currentPage.hasNext()) {

                PortletDefinition def = currentPage.next();
                PortletDefinitionId defId = def.getPortletDefinitionId();
                // The node id is the decimal definition id, the same form isDeepSearchNode
                // compares against.
                String nodeId = Integer.toString(defId.getId());
                // Each portlet's taxonomy extends the folder taxonomy with its definition id.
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
                
                // A deleted definition, or one without a portlet file, gets the delete popup; the
                // rest get the normal portlet definition popup.
                if (def != null && (def.isDeleted() || def.getPortletFile() == null)) {
                    elem.setPopupId("popupPortletDeleteDef");
                }
                else
                    elem.setPopupId("popupPortletDef");
                
                // A producer handle marks a remote portlet, which gets the remote icon and labels.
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
                
                // resourceType and resourceDefinitionLabel let the editors identify the portlet
                // definition.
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
            // Control creation failure is logged and no portlet nodes are added.
            PortalAdminToolsLogger.beansInstantiateException(PortletDefinitionControl.class.getName(), e);
            return;
        } catch (ToolsException e) {
            // A ToolsException is logged with the Portlets label.
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources(getMessage(request, "portletDisplay"), e);
            return;
        } finally {
            removeControlFromContext(portletControl);
        }
    }

    
    /**
     * A helper method that allows you to return a deep-search call-back for any Portlet Definition.
     */
    public static String getPortletDefinitionSubmitDeepSearchCall(int portletDefId, String portletTitle) {
        // The StringBuilder copies TAX_LIB_PORTLETS unchanged.
        String taxonomy = new StringBuilder(PortalConstants.TAX_LIB_PORTLETS).toString();
        // Concatenates to "portalPortletDefDetails", the editor page portlet definition nodes
        // open.
        String pageLabel =  new StringBuilder("portalPortletDef").append("Details").toString();
        ResourceUrnBuilder<Integer> urnBuilder = PortalUrnBuilderFactory.getPortletDefinitionIdWrapperUrnBuilder();
        // The URN is built from the numeric portlet definition id.
        String urn = urnBuilder.getUrn(portletDefId);
        ToolsResourceLink link = getToolsResourceLink(urn, taxonomy, pageLabel, portletDefId, portletTitle);
        return link.generateLink(HttpContext.getRequest(), HttpContext.getResponse());
    }

    
    /**
     * Fills a ToolsResourceLink with the node id as a decimal string, for example 12 as "12", the
     * title, the URN, the taxonomy and the editor page label.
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
        
        // Node id "portal" is fixed for the Portals folder.
        String childNodeId = "portal";

        PortalRootTaxonomy parentTaxonomy = (PortalRootTaxonomy)parentElement.getTaxonomyBuilder();
        // Derived from the root taxonomy; createTreeElement expects this string to equal
        // TAX_PORTAL to reach buildPortals.
        PortalsTaxonomy childNodeTax = new PortalsTaxonomy(parentTaxonomy);
        
        PortalsIDBuilder pidb = new PortalsIDBuilder();
        PortalsID portalsID = pidb.createResourceID();
        
        // Checked against the folder's taxonomy string with "Can Manage".
        boolean hasAdminAccess = DelegationUtility.isAccessAllowed(childNodeTax.toString(), "Can Manage", this.webApp, request);
        boolean policyOnNode = false;
        if (!hasAdminAccess) {
            policyOnNode = DelegationUtility.policyExistsOnNode(childNodeTax.toString(), request);
        }
        
        if (hasAdminAccess || policyOnNode) {
        
            // No "type" metadata is added to this node, which the type-first dispatch in
            // createTreeElement needs for buildPortals to be called.
            ToolsTreeElement childElement = new ToolsTreeElement(portalsID, childNodeId, getMessage(request, "portalNode"), childNodeTax, "portalPortalBook");
            parentElement.addChild(childElement);
            // The Portals folder uses its own "popupPortalCat" popup.
            childElement.setPopupId("popupPortalCat");
            
            if (hasAdminAccess) {
                setTreeIcon(childElement, "wlp-folder-portal-16.gif", request);
                childElement.addMetaData("lgIconUrl", "wlp-folder-portal-24.gif");
                childElement.addMetaData("alt", getMessage(request, "portalsNodeType"));
                childElement.addMetaData("title", getMessage(request, "portalsNodeType"));
                
            } else {
                // Without admin access, a policy-only folder gets disabled icons, "Dis" labels and
                // is marked disabled.
                setTreeIcon(childElement, "wlp-folder-portal-disabled-16.gif", request);
                childElement.addMetaData("lgIconUrl", "wlp-folder-portal-disabled-24.gif");
                childElement.addMetaData("alt", getMessage(request, "portalsNodeTypeDis"));
                childElement.addMetaData("title", getMessage(request, "portalsNodeTypeDis"));
                childElement.setDisabled(true);
            }
            
            // Portals are counted for the web application and locale; 0 leaves the folder a leaf.
            int count = countHelper.getPortalDefinitionCount(this.webApp, request.getLocale(), request);
            
            if (count > 0) {
                childElement.setLeaf(false);
                childElement.setExpandOnServer(true);
            }
            
            // Marks the folder as the container of portals for the editors.
            childElement.addMetaData("resourceType", "PortalPortals");
            
            checkNodeState(childElement, tsBean);
            
            String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
            handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, childElement, request);
        }
    }

    
    private boolean isGlobalTemplateTaxonomy(String taxonomy) {
        // Tells, by prefix, whether a taxonomy lies under either library template folder;
        // buildSubTemplatesNode uses it to keep library templates from expanding.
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
        // Checked only when Java assertions are enabled; otherwise a null parent fails on the next
        // line.
        assert parentElement != null : "parent cannot be null";

        // Adds the single primary book under a desktop, community or instance template node.
        // Portal and desktop paths come from the parent's resource ID, and if either is missing no
        // child is added. The book's node id is the bare instance id, for example "42" rather than
        // "BK42", while its type is BK, so expansion goes to buildNavigableViews, whose
        // getBookView accepts the bare form.
        DesktopDefinitionControl desktopControl = null;
        
        ResourceID resourceID = parentElement.getResourceID();
        DesktopPath desktopPath = PortalUtilities.getDesktopPath(resourceID);
        PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
        ResourceContext context = getResourceContext(request);
        
        // A parent whose resource ID yields no portal or desktop path gets no book.
        if (desktopPath == null || portalPath == null) {
            return;
        }
                
        try {
            desktopControl = getDesktopControl();
            // The desktop view is loaded for this web application, portal and desktop; its book
            // view is the primary book.
            DesktopView dView = desktopControl.getDesktopView(this.webApp, portalPath, desktopPath, context);
            BookView bView = dView.getBookView();

            // The plain instance id as a string, for example "42".
            String childNodeId = "" + bView.getBookInstanceId().getId();

            // The cast requires the parent taxonomy to be a DesktopTaxonomy.
            DesktopTaxonomy parentTaxonomy = (DesktopTaxonomy)parentElement.getTaxonomyBuilder();
            BookInstanceTaxonomy childNodeTax = new BookInstanceTaxonomy(parentTaxonomy, bView.getBookInstanceId());
            
            // The book's taxonomy is the unit for the access check.
            boolean hasAdminAccess = DelegationUtility.isAccessAllowed(childNodeTax, "Can Manage", this.webApp, request);
            boolean policyOnNode = false;
            if (!hasAdminAccess) {
                policyOnNode = DelegationUtility.policyExistsOnNode(childNodeTax, request);
            }
            
            if (hasAdminAccess || policyOnNode) {
            
                BookIDBuilder bidb = new BookIDBuilder();
                bidb.setBookInstanceId(bView.getBookInstanceId());
                // Marks the resource ID as the desktop's primary book.
                bidb.setPrimary(true);
                // Gives the book ID its portal, desktop and web application.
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

                // The book is expandable when it holds any books or pages; for example, 2 books
                // and 0 pages give 2.
                int count = bView.getBookCount() + bView.getPageCount();
                if (count > 0) {
                    childElement.setLeaf(false);
                    childElement.setExpandOnServer(true);
                }

                // Type BK routes a later expansion of the primary book to buildNavigableViews.
                childElement.addMetaData("type", "BK");
                childElement.addMetaData("resourceType", "PortalBookInstance");
                childElement.addMetaData("resourceDefinitionLabel", bView.getBookDefinition().getDefinitionLabel());
                childElement.addMetaData("resourceInstanceLabel", bView.getBookDefinition().getDefinitionLabel());
                // Portal path and desktop path joined by a tab, for example "sales\teast".
                childElement.addMetaData("desktopId", portalPath.getPath() + "\t" + desktopPath.getPath());
                
                checkNodeState(childElement, tsBean);
                
                String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
                handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, childElement, request);
            }
        } catch (ControlFactoryException e) {
            ThrowableUtilities.unexpected(e);
            PortalAdminToolsLogger.beansInstantiateException(DesktopDefinitionControl.class.getName(), e);
            return;
        } catch (ToolsException e) {
            // The exception is logged with the parent's node id.
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources(parentElement.getNodeId(), e);
            return;
        } finally {
            removeControlFromContext(desktopControl);
        }
    }

    /**
     * Builds a portal template taxonomy string of five tab-joined segments: TAX_PORTAL, the portal
     * path, "portalTemplates", the folder type and the node id. For example, portal "sales", node
     * "home" and type "portalDesk_templates" give TAX_PORTAL then sales, portalTemplates,
     * portalDesk_templates and home, separated by tabs.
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
        // Uses the community templates folder's node id as the type segment.
        return getTemplateTaxonomy(portalPath, nodeId, "portalComm_templates");
    }

    
    public final static String getDesktopTemplateTaxonomy(String portalPath, String nodeId) {
        // Uses the desktop templates folder's node id as the type segment.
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

        // Lists the normal desktops of one portal. Each desktop's node id is its desktop path and
        // its type is D, so expansion goes to buildPrimaryBook. A desktop is shown on access or
        // policy and disabled on policy only. didStaticDeepSearch set by the caller skips
        // deepSearch here, so the desktops are listed as a plain page when the target lies under a
        // folder.
        DesktopDefinitionControl desktopControl = null;
        PortalTaxonomy parentTaxonomy = (PortalTaxonomy)parent.getTaxonomyBuilder();
        String parentTaxonomyString = parentTaxonomy.toString();

        ResourceID resourceID = parent.getResourceID();
        // The portal path comes from the portal node's resource ID and scopes both the query and
        // the desktopId metadata.
        PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
        
        ResourceContext resourceContext = getResourceContext(request);

        try {
            desktopControl = getDesktopControl();

            PagedResultService prService = PagedResultService.Factory.getInstance();

            // Keyed by the portal's taxonomy, so each portal keeps its own desktop page.
            PagedResult<DesktopDefinition> desktopsPR = prService.getPagedResult(request, parentTaxonomyString);

            if (desktopsPR == null) {
                // we need to fetch the data

                DesktopSearchCriteria criteria = new DesktopSearchCriteria(this.webApp);
                // Only NORMAL desktops in this portal are queried, ten per page.
                criteria.setDesktopType(DesktopType.DesktopTypeValue.NORMAL);
                criteria.setPortalPaths(new PortalPath[] { portalPath });
                desktopsPR = desktopControl.getDesktopDefinitions(10, criteria, resourceContext);
                prService.setPagedResult(request, parentTaxonomyString, desktopsPR);
            }

            // add elements
            Iterator<DesktopDefinition> currentPage = Utilities.getCurrentPage(desktopsPR);
            if (currentPage == null) {
                return;
            }
            
            // Desktops match by their desktop taxonomy node id, the same scheme community and
            // template nodes use.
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
                    // The helper reads the web application from the session rather than from the
                    // field.
                    final String webApp = Utilities.getCurrentWebApp(request.getSession ());
                    PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
                    DesktopPath desktopPath = PortalUtilities.getDesktopPath(resourceID);
                    return desktopControl.getDesktopDefinition(webApp, portalPath, desktopPath, resourceContext);
                }
            };
            
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true; // default behavior
            
            try {
                // Skipped when the caller found the target under the communities or templates
                // folder.
                if (!didStaticDeepSearch) {
                    DeepSearchInfo deepSearchInfo = deepSearch(parent, (ControlBean) desktopControl, parent.getTaxonomy().toString(), desktopsPR, deepSearchHelper, request);
                    if (deepSearchInfo != null && deepSearchInfo.isDeepSearchEnabled()) {
                        currentPage = (Iterator<DesktopDefinition>) ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
                        needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                        deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                    }
                }
            } catch (Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            }
            
            if (needToCreatePaginationElement) {
                parent.createForwardPaginationElement(desktopsPR);
            }
            
            while (currentPage.hasNext()) {
                DesktopDefinition def = currentPage.next();

                DesktopDefinitionId defId = def.getDesktopDefinitionId();
                DesktopPath dpath = defId.getDesktopPath();
                // The desktop path becomes the node id; for example, desktop "east" gets node id
                // "east".
                String nodeId = dpath.getPath();
                // Each desktop's taxonomy is built from the portal taxonomy, its definition id and
                // the web application, and is the unit for the access check.
                DesktopDefinitionTaxonomy taxonomy = new DesktopDefinitionTaxonomy(parentTaxonomy, defId, this.webApp);
                
                boolean hasAdminAccess = DelegationUtility.isAccessAllowed(taxonomy, "Can Manage", this.webApp, request);
                boolean policyOnNode = false;
                if (!hasAdminAccess) {
                    policyOnNode = DelegationUtility.policyExistsOnNode(taxonomy.toString(), request);
                }
                
                if (hasAdminAccess || policyOnNode) {
    
                    // The label is the desktop definition's localized title.
                    String nodeLabel = def.getLocalizationResource().getTitle();
                    
                    // Concatenates to "portalDesktopsBookDetails", the desktop editor page.
                    String editorPage = new StringBuffer("portalDesktopsBook").append("Details").toString();
        
                    DesktopDefinitionIDBuilder didb = new DesktopDefinitionIDBuilder();
                    didb.setDesktopDefinitionId(defId);
                    DesktopDefinitionID desktopDefID = didb.createResourceID();
                    
                    ToolsTreeElement childElement = new ToolsTreeElement(desktopDefID, nodeId, nodeLabel, taxonomy, editorPage);
                    parent.addChild(childElement);
                    
                    // Type D routes a later expansion of this desktop to buildPrimaryBook.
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
        
                    // Desktops are always expandable, since their child is the primary book.
                    childElement.setLeaf(false);
                    childElement.setExpandOnServer(true);
                    
                    childElement.addMetaData("resourceType", "PortalDesktopDefinition");
                    // Portal path and desktop path joined by a tab, for example "sales\teast".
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
            // Control creation failure is logged and no desktop nodes are added.
            PortalAdminToolsLogger.beansInstantiateException(DesktopDefinitionControl.class.getName(), e);
            return;
        } catch (ToolsException e) {
            // The exception is logged with the portal node's id.
            PortalAdminToolsLogger.toolsExceptionGettingPortalResources(parent.getNodeId(), e);
            return;
        } finally {
            removeControlFromContext(desktopControl);
        }
    }

    /**
     * Lists the portals of the web application under the Portals folder. Each portal's node id is
     * its portal path and its type is P, so expansion goes to buildPortalInstanceBranch. A portal
     * is shown on access or policy, disabled on policy only, and skipped otherwise. g3Node is the
     * tree state bean.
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
            // Keyed by the Portals folder taxonomy.
            PagedResult<PortalDefinition> portalsPR = 
                prService.<PortalDefinition>getPagedResult(request, parent.getTaxonomy().toString());
            if( portalsPR == null ) {
                // Ten portal definitions of the web application per page, cached under the folder
                // taxonomy.
                portalsPR = portalControl.getPortalDefinitions(10,
															   new WebAppSearchCriteria(webApp),
															   resourceContext );
				prService.setPagedResult(request, parent.getTaxonomy().toString(), portalsPR);
			}
                
            Iterator<PortalDefinition> currentPage = Utilities.getCurrentPage(portalsPR);
            if (currentPage == null) return;
            // Portals match the deep-search target by their portal path.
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
                    
                    public Object getNode(ControlBean bean, String id, String taxonomy, HttpServletRequest request) throws Exception {
                        PortalDefinitionControl control = (PortalDefinitionControl)bean;
                        ResourceContext resourceContext = getResourceContext(request);
                        // Loads the portal at the path carried by the Portals folder's resource
                        // ID.
                        PortalPath portalPath = PortalUtilities.getPortalPath(parentResourceID);
                        return control.getPortalDefinition(webApp, portalPath, resourceContext);
                    }
                };
            String deepSearchTaxonomy = null;
            boolean needToCreatePaginationElement = true;
            try {
                // When deep search is enabled, its iterator, pagination flag and target taxonomy
                // replace the defaults.
                DeepSearchInfo deepSearchInfo = this.deepSearch(parent, (ControlBean)portalControl, parent.getTaxonomy().toString(), portalsPR, deepSearchHelper, request);
                if (deepSearchInfo != null && deepSearchInfo.isDeepSearchEnabled()) {
                    currentPage = (Iterator<PortalDefinition>)ObjectUtilities.<Object>implicitCast(deepSearchInfo.getDeepSearchIterator());
                    needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
                    deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
                }
            }
            catch (Exception e) {
                PortalAdminToolsLogger.deepSearchException(e);
            }

            if( needToCreatePaginationElement )
                parent.createForwardPaginationElement(portalsPR);
                    
            // The cast requires the expanded node to be the Portals folder.
            PortalsTaxonomy parentTaxonomy = (PortalsTaxonomy)parent.getTaxonomyBuilder();
            while( currentPage.hasNext() ) {
                PortalDefinition pd = currentPage.next();
                PortalPath pathTmp = pd.getPortalPath();
                // The portal path is the node id; for example, portal "sales" gets node id
                // "sales".
                String key = pathTmp.getPath();
                // Each portal's taxonomy extends the folder taxonomy and is the unit for the
                // access check.
                PortalTaxonomy portalTaxonomy = new PortalTaxonomy(parentTaxonomy, pd);
                PortalIDBuilder pidb = new PortalIDBuilder();
                pidb.setPortalPath(pathTmp);
                pidb.setWebapp(webApp);
                // The portal ID carries the path and web application; buildPortalInstanceBranch
                // reads it back as a PortalID.
                PortalID portalID = pidb.createResourceID();

                boolean hasAdminAccess = DelegationUtility.isAccessAllowed(portalTaxonomy, "Can Manage", webApp, request);

                boolean policyOnNode = false;
				if (hasAdminAccess == false)
				    policyOnNode = DelegationUtility.policyExistsOnNode(portalTaxonomy, request);

                //filter node if user has neither rights on it or a descendant
				if (hasAdminAccess == false && policyOnNode == false)
				    continue;

				ToolsTreeElement portalsNode = new ToolsTreeElement(portalID, key, pd.getLocalizationResource().getTitle(), portalTaxonomy, "portalPortalsInstBook");
                parent.addChild(portalsNode);
                // Type P routes a later expansion of this portal to buildPortalInstanceBranch.
                portalsNode.addMetaData("type", "P");
                portalsNode.setLeaf(false);
                portalsNode.setExpandOnServer(true);
                portalsNode.addMetaData("resourceType", "PortalPortalDefinition");
                // For portals the desktopId metadata is the portal path alone, for example
                // "sales".
                portalsNode.addMetaData("desktopId", pd.getPortalPath().getPath());

			    // Full access gets the normal icons; otherwise disabled icons, "Dis" labels and a
			    // disabled node.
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
                // Full node state is restored for each portal.
                checkNodeState(portalsNode, g3Node);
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
            // A missing object is logged with the Portals label.
            PortalAdminToolsLogger.objectNotFoundExceptionGettingPortalResources(
				getMessage(request, "portalNode"));
            return;
        }
        finally {
        	// Released in every outcome.
        	this.removeControlFromContext(portalControl);
        }
    }

    private void buildLibraryNode( ToolsTreeElement parentElement, 
                                   TreeStateBean tsBean,
                                   HttpServletRequest request ) {
        // Node id "library" is fixed for the Library folder.
        String nodeId          = "library";
        PortalRootTaxonomy parentTaxonomy = (PortalRootTaxonomy)parentElement.getTaxonomyBuilder();
        // Derived from the root taxonomy; createTreeElement expects this string to equal
        // TAX_LIB_LIBRARY to reach buildLibraryBranch.
        LibraryTaxonomy libraryTaxonomy = new LibraryTaxonomy(parentTaxonomy);

        // Checked against the library taxonomy string with "Can Manage".
        boolean hasAdminAccess = DelegationUtility.isAccessAllowed(libraryTaxonomy.toString(), "Can Manage", webApp, request);
        boolean policyOnNode = false;

        if (hasAdminAccess == false)
            policyOnNode = DelegationUtility.policyExistsOnNode(libraryTaxonomy.toString(), request);

        //filter node if user has neither rights on it or a descendant
        if( hasAdminAccess == false && policyOnNode == false )
            return;

        // The library ID needs no parameters.
        LibraryIDBuilder idb   = new LibraryIDBuilder();
        LibraryID resourceID   = idb.createResourceID();
        ToolsTreeElement portletPortlet = new ToolsTreeElement( resourceID, 
                                                                nodeId, 
                                                                getMessage(request, "libNode"),
                                                                libraryTaxonomy,
                                                                "portalportletLibraryPortletBook" );
        parentElement.addChild( portletPortlet );
        portletPortlet.setPopupId( "popupMenuLib" );
        // Marks the node as the portal library for the editors.
        portletPortlet.addMetaData( "resourceType", "::portal:library" );
        checkNodeState(portletPortlet, tsBean);

        // The Library folder is always expandable, since its sub-folders are added without a
        // count.
        portletPortlet.setLeaf( false );
        portletPortlet.setExpandOnServer( true );
		// Full access gets the normal icons and labels; the policy-only path gets disabled icons
		// and "Dis" labels.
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

        // The parent is the root; its deep-search taxonomy is passed to the filter for this
        // folder.
        String deepSearchTaxonomy = this.getDeepSearchTaxonomy(parentElement, request);
        handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, portletPortlet, request);
    }

    
    /**
     * Makes sure the web application has a root portlet category. A lookup raising
     * ObjectNotFoundException triggers creation of one named "root"; any failure is reported and
     * tree building continues.
     */
    private void checkPortletCategoryRoot(HttpServletRequest request) {
        ResourceContext resourceContext = getResourceContext(request);
        PortletCategoryDefinitionControl control = null;
        try {
            control = getPortletCategoryControl();
            // Only the exception matters here; the returned category is not used.
            control.getRootCategory(webApp, resourceContext);
        } catch(ObjectNotFoundException e) {
            // no root category yet, so create one
            try {
                ResourceContext context = getResourceContext(request);
                // Creates the root with the description "Category root node" for the current web
                // application.
                control.createRootCategory("root", "Category root node", webApp, context );
            } catch(Exception ee) {
                Utilities.reportErrorAndLogStackTrace(ee.getLocalizedMessage(), ee, request);
            }
        } catch (ControlFactoryException e) {
        	// Control creation failure is logged under the category control's class name.
        	PortalAdminToolsLogger.beansInstantiateException(PortletCategoryDefinitionControl.class.getName(), e);
        } catch (Exception e) {
            // Any other failure is reported with its localized message.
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
        // Does nothing unless the builder, webApp and both paths are present and the paths are
        // non-empty. Otherwise it builds a PortalID and a DesktopDefinitionID from the two path
        // strings and sets both, plus the web application, on the builder, so the resulting book,
        // page or portlet ID knows its desktop.
        if (null != builder && null != webApp && null != portalPath && portalPath.length() > 0 && null != desktopPath && desktopPath.length() > 0) {
            
            DesktopDefinitionIDBuilder desktopDefinitionIDBuilder = new DesktopDefinitionIDBuilder();
            // The desktop definition ID is built from the desktop path, the portal path and the
            // PortalID created just below.
            desktopDefinitionIDBuilder.setDesktopPath(desktopPath);
            desktopDefinitionIDBuilder.setPortalPath(PortalPath.createPortalPath(portalPath));
            PortalIDBuilder portalIDBuilder = new PortalIDBuilder();
            portalIDBuilder.setPortalPath(PortalPath.createPortalPath(portalPath));
            // The PortalID takes the web application from the session, not from the field.
            portalIDBuilder.setWebapp(Utilities.getCurrentWebApp(request.getSession()));
            PortalID portalID = portalIDBuilder.createResourceID();
            desktopDefinitionIDBuilder.setPortalID(portalID);
            
            // Both IDs go onto the caller's builder, which then produces a resource ID carrying
            // its desktop.
            builder.setDesktopDefinitionID(desktopDefinitionIDBuilder.createResourceID());
            builder.setPortalID(portalID);
            builder.setWebApp(Utilities.getCurrentWebApp(request.getSession(false)));
        }
    }

    /**
     * Controls are created lazily by the matching getter and kept in these fields, so later
     * expansions on the same builder reuse them; the build methods call removeControlFromContext
     * after each use.
     */
    private TemplateDefinitionControl _templateControl = null;

    /**
     * Shared by the theme and look and feel listings.
     */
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

    /**
     * Creates the control on first use and returns the same instance afterwards; the build method
     * that asked for it releases it from the context in its finally block.
     */
    private TemplateDefinitionControl getTemplateControl() throws ControlFactoryException {
        if( null == _templateControl ) {
            _templateControl = 
                createControl( TemplateDefinitionControl.class );
        }
        return _templateControl;
    }

    /**
     * Serves both buildThemeDefinitions and buildLafDefinitions.
     */
    private LookAndFeelDefinitionControl getThemeControl() throws ControlFactoryException {
        if( null == _themeControl ) {
            _themeControl = 
                createControl( LookAndFeelDefinitionControl.class );
        }
        return _themeControl;
    }

    private ShellDefinitionControl getShellControl() throws ControlFactoryException {
        if( null == _shellControl ) {
            _shellControl = 
                createControl( ShellDefinitionControl.class );
        }
        return _shellControl;
    }

    /**
     * Used only by buildRemoteProducerDefinitions.
     */
    private ProducerManagerControl getProducerControl() throws ControlFactoryException {
        if( null == _producerControl ) {
            _producerControl = 
                createControl( ProducerManagerControl.class );
        }
        return _producerControl;
    }

    private PageDefinitionControl getPageDefinitionControl() throws ControlFactoryException {
        if( null == _pageDefControl ) {
            _pageDefControl = 
                createControl( PageDefinitionControl.class );
        }
        return _pageDefControl;
    }

    /**
     * Used by buildPlaceableViews, both for the page view and for deep search lookups.
     */
    private PageInstanceControl getPageInstanceControl() throws ControlFactoryException {
        if( null == _pageInstControl ) {
            _pageInstControl = 
                createControl( PageInstanceControl.class );
        }
        return _pageInstControl;
    }

    private MenuDefinitionControl getMenuControl() throws ControlFactoryException {
        if( null == _menuControl ) {
            _menuControl = 
                createControl( MenuDefinitionControl.class );
        }
        return _menuControl;
    }

    /**
     * Used by buildPortletLibraryInstances for deep search lookups only.
     */
    private PortletInstanceControl getPortletInstanceControl() 
         throws ControlFactoryException {

        if( null == _portletInstControl ) {
            _portletInstControl = 
                createControl( PortletInstanceControl.class );
        }
        return _portletInstControl;
    }

    private LayoutDefinitionControl getLayoutControl() throws ControlFactoryException {
        if( null == _layoutControl ) {
            _layoutControl = 
                createControl( LayoutDefinitionControl.class );
        }
        return _layoutControl;
    }

    /**
     * Used by buildCommunityDefinitions for listing and deep search.
     */
    private CommunityManagerControl getCommunityControl() throws ControlFactoryException {
        if( null == _commControl ) {
            _commControl =
                createControl( CommunityManagerControl.class );
        }
        return _commControl;
    }

    private BookDefinitionControl getBookDefinitionControl() 
            throws ControlFactoryException {
        if( null == _bookDefControl ) {
            _bookDefControl =
                createControl( BookDefinitionControl.class );
        }
        return _bookDefControl;
    }

    /**
     * Used by buildNavigableViews for book views and deep search lookups.
     */
    private BookInstanceControl getBookInstanceControl() 
            throws ControlFactoryException {
        if( null == _bookInstControl ) {
            _bookInstControl =
                createControl( BookInstanceControl.class );
        }
        return _bookInstControl;
    }

    private PortletDefinitionControl getPortletDefinitionControl()
            throws ControlFactoryException {
        if( null == _portletDefControl ) {
            _portletDefControl =
                createControl( PortletDefinitionControl.class );
        }
        return _portletDefControl;
    }

    /**
     * Used by the category listing and by checkPortletCategoryRoot.
     */
    private PortletCategoryDefinitionControl getPortletCategoryControl()
            throws ControlFactoryException {
        if ( null == _portletCatControl ) {
            _portletCatControl = createControl( PortletCategoryDefinitionControl.class );
        }
        return _portletCatControl;
    }

    private PortalDefinitionControl getPortalDefinitionControl()
            throws ControlFactoryException {
        if( null == _portalDefControl ) {
            _portalDefControl =
                createControl( PortalDefinitionControl.class );
        }
        return _portalDefControl;
    }

    /**
     * Used by both buildPrimaryBook and buildDesktops.
     */
    private DesktopDefinitionControl getDesktopControl()
            throws ControlFactoryException {
        if( null == _desktopControl ) {
            _desktopControl =
                createControl( DesktopDefinitionControl.class );
        }
        return _desktopControl;
    }
}
