/*
 * Removes entitlement and delegated-administration policies tied to portal resources (portals,
 * desktops, templates, books, pages, portlets and portlet categories) when those resources are
 * deleted. Public entry points build a taxonomy chain that mirrors where a resource sits: a
 * library folder for definitions, or portal, desktop, book and page instances for placed copies.
 * Library definitions go through removeDefinitionPolicies. Desktop instances go through
 * removeDesktopPolicies and removeInstancePolicies, which run as the kernel identity. Each step
 * first removes an exact entitlement resource if a policy exists, then removes every
 * delegated-admin policy whose resource contains the taxonomy string. Most removal failures are
 * logged and swallowed, but a missing web app or a community mismatch throws ToolsException.
 */
package com.bea.portal.tools.portal.util;

import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.definition.TemplateTypeDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.manager.entitlements.LibraryEntitlementResource;
import com.bea.netuix.application.manager.entitlements.PortalEntitlementResource;
import com.bea.netuix.application.manager.entitlements.TemplateEntitlementHelper;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.NavigableView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PlaceableView;
import com.bea.netuix.application.view.PortletView;
import com.bea.netuix.application.view.View;
import com.bea.netuix.util.DesktopType;
import com.bea.p13n.delegation.management.DelegationPolicyManager;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.P13nLibraryResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactory;
import com.bea.portal.tools.common.exceptions.NoWebAppFoundException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.taxonomy.portal.BookDefinitionTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.BookInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.CommunitiesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.CommunitiesTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.CommunityDefinitionTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.CommunityTemplateTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopDefinitionTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTemplateTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryBooksTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPagesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletCategoriesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PageInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PageTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletCategoryTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletTaxonomy;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.util.ObjectUtilities;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * The <code>SecurityPolicyCleanupHelper</code> is used to cleanup Delegation policies.
 */
public class SecurityPolicyCleanupHelper {
    /**
     * Every debug message below is guarded by DEBUG.ON, so the string concatenation only happens
     * when debugging is enabled.
     */
    private static final Debug DEBUG = Debug.getInstance(SecurityPolicyCleanupHelper.class);
    /**
     * The server kernel identity, fetched once when the class loads through a privileged action.
     * removeInstancePolicies runs its removal as this subject, so the removal does not depend on
     * the caller's own permissions.
     */
    private static final AuthenticatedSubject KERNEL_ID =
            AccessController.doPrivileged(ObjectUtilities.<PrivilegedAction<AuthenticatedSubject>>implicitCast(
                    PrivilegedActions.getKernelIdentityAction()));
    /**
     * Lazily created and cached by getCommunityManagerControl and shared by all callers. It stays
     * null until a factory call returns a control.
     */
    private static CommunityManagerControl communityManagerControl;

    /**
     * Removes all delegation resources for the taxonomy speficied. This is done to remove all DA created resources
     * rooted by the taxonomy passed in. Its possible that DA resources exist, but that the corresponding desktop and
     * portlets don't exist. In such a case, we still need to get rid of the dangling DA resources and that is what
     * this method does for us.
     *
     * @param taxonomyBuilder
     * @param context
     * @throws com.bea.portal.tools.common.exceptions.ToolsException
     */
    public static void removeDelegatedAdminPolicies(TaxonomyBuilder taxonomyBuilder, ResourceContext context) throws ToolsException {
        // Every public entry point needs a web app, because policies are scoped to it. Without
        // one, NoWebAppFoundException is thrown before anything is removed.
        String webApp = context.getWebApp();
        if (webApp == null) {
            throw new NoWebAppFoundException();
        }

        // The built taxonomy is turned into a string and matched as a substring. Policies for this
        // node and for every node beneath it in the delegation tree are therefore removed in one
        // call.
        String taxonomy = taxonomyBuilder.buildTaxonomy().toString();
        if (DEBUG.ON) {
            DEBUG.out("*** Attempting to delete DA policies for taxonomy: " + taxonomy);
        }
        try {
            String[] inpNames = new String[]{"com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest"};
            Object[] objArray = new Object[]{EntitlementHelper.createEntitlementRequest(context.getRequest())};
            // The entitlement request built from the current HTTP request is passed to the policy
            // manager under the single input name above, wrapped in a context handler.
            P13nContextHandler ctxHandler = new P13nContextHandler(inpNames, objArray);

            // remove all taxanomy policies that have "taxonomy" as a substring.
            DelegationPolicyManager.removePoliciesOnResourceSubString(taxonomy, webApp, true, ctxHandler);
            if (DEBUG.ON) {
                DEBUG.out("***    Successfully deleted DA policies for taxonomy: " + taxonomy);
            }
        } catch (Throwable t) {
            // Any failure, including runtime errors, is logged with the taxonomy and swallowed.
            // Callers therefore continue removing the remaining resources even if this one could
            // not be cleaned.
            PortalAdminToolsLogger.errorCallingRemovePoliciesOnResourceSubString(taxonomy);
        }
    }

    /**
     * Removes all delegation policy resources that are associated with the bookDefinitionId
     * specified. Also checks desktops, and the page within, if passed in.
     *
     * @param bookDefinitionId    The book definition identifier
     * @param bookDefinitionLabel
     * @param desktopViews        The desktopViews where this book is used
     * @param context
     * @throws ToolsException
     */
    public static void removeBookDefinitionPolicies(BookDefinitionId bookDefinitionId,
                                                    String bookDefinitionLabel,
                                                    DesktopView[] desktopViews,
                                                    ResourceContext context)
            throws ToolsException {

        LibraryBooksTaxonomy booksFolderTax = new LibraryBooksTaxonomy();
        // The book definition's delegation node hangs under the library books folder. That chain
        // yields the taxonomy string used for the delegated-admin substring match.
        BookDefinitionTaxonomy taxonomyBuilder = new BookDefinitionTaxonomy(booksFolderTax, bookDefinitionId);

        // The definition label names the library entitlement resource, and the taxonomy builder
        // drives the delegated-admin cleanup.
        removeDefinitionPolicies("Book", bookDefinitionLabel, taxonomyBuilder, context);

        // Placed copies of the book are only cleaned when desktops are supplied. A null array
        // limits removal to the library-level policies.
        if (desktopViews != null) {
            findAndRemoveNavigableInstancePolicies(bookDefinitionId, desktopViews, context);
        }
    }

    /**
     * Removes all delegation policy resources that are associated with the pageDefinitionId specified.
     * Also checks desktops, and the page within, if passed in.
     *
     * @param pageDefinitionId    The page definition identifier
     * @param pageDefinitionLabel
     * @param desktopViews        The desktopViews where this page is used
     * @param context
     * @throws ToolsException
     */
    public static void removePageDefinitionPolicies(PageDefinitionId pageDefinitionId,
                                                    String pageDefinitionLabel,
                                                    DesktopView[] desktopViews,
                                                    ResourceContext context)
            throws ToolsException {

        LibraryPagesTaxonomy pagesFolderTax = new LibraryPagesTaxonomy();
        // Same pattern as for books, but rooted at the library pages folder.
        PageTaxonomy taxonomyBuilder = new PageTaxonomy(pagesFolderTax, pageDefinitionId);

        // "Page" selects the page resource type when the library entitlement resource name is
        // built.
        removeDefinitionPolicies("Page", pageDefinitionLabel, taxonomyBuilder, context);

        if (desktopViews != null) {
            findAndRemoveNavigableInstancePolicies(pageDefinitionId, desktopViews, context);
        }
    }

    /**
     * Removes all delegation policy resources that are associated with the portletDefinitionId specified.
     * Also checks desktops, and the page within, if passed in.
     *
     * @param portletDefinitionId    The portlet definition identifier
     * @param portletDefinitionLabel
     * @param desktopViews           The desktopViews where this portlet is used
     * @param context
     * @throws ToolsException
     */
    public static void removePortletDefinitionPolicies(PortletDefinitionId portletDefinitionId,
                                                       String portletDefinitionLabel,
                                                       DesktopView[] desktopViews,
                                                       ResourceContext context)
            throws ToolsException {

        LibraryPortletsTaxonomy portletsFolderTax = new LibraryPortletsTaxonomy();
        // Portlet definitions sit under the library portlets folder in the delegation taxonomy.
        PortletTaxonomy taxonomyBuilder = new PortletTaxonomy(portletsFolderTax,
                portletDefinitionId);

        removeDefinitionPolicies("Portlet", portletDefinitionLabel, taxonomyBuilder, context);

        if (desktopViews != null) {
            // Passing true makes findPortletsInPage match placed portlets by their definition id.
            // Every instance of this portlet definition on each desktop is found and cleaned.
            findAndRemovePlaceableInstancePolicies(portletDefinitionId, desktopViews, true, context);
        }
    }

    /**
     * Removes all delegation policy resources that are associated with the portlet categories
     * in the category map
     *
     * @param categoryMap         The category map
     * @param context
     * @throws ToolsException
     */
    public static void removePortletCategoryPolicies(HashMap<PortletCategoryDefinition,
            List<HashMap>> categoryMap, ResourceContext context) throws ToolsException {
        LibraryPortletCategoriesTaxonomy portletCategoriesFolderTax =
                new LibraryPortletCategoriesTaxonomy();
        // Cleanup starts at the top-level categories folder, which parseCategories treats as the
        // parent of the outermost map's categories.
        parseCategories(categoryMap, portletCategoriesFolderTax, context);
    }

    /**
     * Method which recurses to remove category policies
     *
     * @param categoryMap
     * @param taxonomy
     * @param context
     * @throws ToolsException
     */
    private static void parseCategories(HashMap<PortletCategoryDefinition, List<HashMap>> categoryMap, TaxonomyBuilder taxonomy, ResourceContext context) throws ToolsException {
        // Each key is a category and each value is a list of maps with the same shape that hold
        // its subcategories. The method walks the tree depth-first and removes each category's
        // policies before those of its children.
        Set<Map.Entry<PortletCategoryDefinition, List<HashMap>>> vals = categoryMap.entrySet();
        for (Map.Entry<PortletCategoryDefinition, List<HashMap>> val : vals) {
            PortletCategoryDefinition def = val.getKey();
            PortletCategoryDefinitionId defId = def.getPortletCategoryDefinitionId();
            PortletCategoryTaxonomy categoryTax = null;
            // The parent is the library folder only at the top level. On recursive calls it is
            // always the enclosing PortletCategoryTaxonomy, so the cast in the else branch holds
            // for trees built by this method.
            if (taxonomy instanceof LibraryPortletCategoriesTaxonomy) {
                categoryTax = new PortletCategoryTaxonomy((LibraryPortletCategoriesTaxonomy) taxonomy, defId);
            } else {
                categoryTax = new PortletCategoryTaxonomy((PortletCategoryTaxonomy) taxonomy, defId);
            }
            // Unlike books, pages and portlets, categories use the category id's string form as
            // the label of the library entitlement resource.
            removeDefinitionPolicies("PortletCategory", defId.toString(), categoryTax, context);

            // The raw List<HashMap> value is treated as a list of nested category maps. A list
            // entry that is not shaped that way would fail when iterated.
            List<HashMap<PortletCategoryDefinition, List<HashMap>>> list = ObjectUtilities.<List<HashMap<PortletCategoryDefinition, List<HashMap>>>>implicitCast(
                    val.getValue());
            // An empty list ends the recursion for this category. Each child map is processed with
            // this category's taxonomy as its parent, so nested taxonomy strings extend the
            // parent's.
            for (HashMap<PortletCategoryDefinition, List<HashMap>> hash : list) {
                parseCategories(hash, categoryTax, context);
            }

        }
    }

    /**
     * Removes all delegation policy resources that are associated with the navigableDefinitionId
     * specified in the desktopViews
     *
     * @param navigableDefinitionId The navigable definition identifier
     * @param desktopViews          The desktopViews to check
     * @param context
     * @throws ToolsException
     */
    public static void findAndRemoveNavigableInstancePolicies(NavigableDefinitionId navigableDefinitionId,
                                                              DesktopView[] desktopViews,
                                                              ResourceContext context)
            throws ToolsException {

        // The web app is needed here to build each desktop's taxonomy.
        String webApp = context.getWebApp();
        if (webApp == null) {
            throw new NoWebAppFoundException();
        }

        // Each desktop is searched independently. At most one book or page instance is cleaned per
        // desktop, namely the first match found by the depth-first search.
        for (DesktopView dv : desktopViews) {
            DesktopDefinitionId ddi = dv.getDesktopDefinitionId();
            String portalPath = ddi.getPortalPath().getPath();
            String desktopPath = ddi.getDesktopPath().getPath();

            // The desktop node differs for normal, template, community and community-template
            // desktops. All instance taxonomies below are built on it so their strings match the
            // delegation resources.
            DesktopTaxonomy desktopTax = getDesktopTaxonomy(dv, webApp);

            BookView primaryBookView = dv.getBookView();
            // The desktop's primary book is the root of its navigation tree. Its definition id is
            // compared directly because the search helpers only examine children.
            int id = primaryBookView.getBookDefinitionId().getId();

            BookInstanceTaxonomy primaryBookTax =
                    new BookInstanceTaxonomy(desktopTax, primaryBookView.getBookInstanceId());

            if (navigableDefinitionId instanceof BookDefinitionId) {
                // the starting book for the desktop was the book being cleaned up
                if (id == ((BookDefinitionId) navigableDefinitionId).getId()) {
                    // When the desktop's primary book is the book being removed, the whole tree
                    // from the primary book down is cleaned, including every nested book, page and
                    // portlet.
                    removeBookInstancePolicies(primaryBookView, primaryBookTax, portalPath,
                            desktopPath, context);
                } else {
                    // else we have too look for the book
                    ResourceReference foundBook =
                            findBookInBook((BookDefinitionId) navigableDefinitionId,
                                    primaryBookView, primaryBookTax);

                    // A null result means this desktop does not contain the book, and nothing is
                    // removed for it.
                    if (foundBook != null) {
                        removeBookInstancePolicies((BookView) foundBook.getView(),
                                (BookInstanceTaxonomy) foundBook.getTaxonomy(), portalPath,
                                desktopPath, context);
                    }
                }
            } else if (navigableDefinitionId instanceof PageDefinitionId) {
                // Pages are searched through nested books and through books placed on pages. The
                // returned reference carries the taxonomy chain built along the path to the page.
                ResourceReference foundPage =
                        findPageInBook((PageDefinitionId) navigableDefinitionId, primaryBookView,
                                primaryBookTax);

                // When the page is found, its own policies and those of everything placed on it
                // are removed recursively.
                if (foundPage != null) {
                    removePageInstancePolicies((PageView) foundPage.getView(),
                            (PageInstanceTaxonomy) foundPage.getTaxonomy(), portalPath,
                            desktopPath, context);
                }
            }
        }
    }

    /**
     * Removes all delegation policy resources that are associated with the placeableDefinitionId
     * specified in the desktopViews
     *
     * @param placeableDefinitionId  The placeable definition identifier
     * @param desktopViews           The desktopViews to check
     * @param findAllPortletInstances If true, all instances of the portlet definition are removed
     * @param context
     * @throws ToolsException
     */
    public static void findAndRemovePlaceableInstancePolicies(PlaceableDefinitionId placeableDefinitionId,
                                                              DesktopView[] desktopViews,
                                                              boolean findAllPortletInstances,
                                                              ResourceContext context)
            throws ToolsException {
        // The web app is needed here to build each desktop's taxonomy.
        String webApp = context.getWebApp();
        if (webApp == null) {
            throw new NoWebAppFoundException();
        }

        // Each desktop is searched from its primary book, whose instance taxonomy forms the root
        // of every nested instance taxonomy.
        for (DesktopView dv : desktopViews) {
            DesktopDefinitionId ddi = dv.getDesktopDefinitionId();
            String portalPath = ddi.getPortalPath().getPath();
            String desktopPath = ddi.getDesktopPath().getPath();

            DesktopTaxonomy desktopTax = getDesktopTaxonomy(dv, webApp);

            BookView primaryBookView = dv.getBookView();

            BookInstanceTaxonomy primaryBookTax =
                    new BookInstanceTaxonomy(desktopTax, primaryBookView.getBookInstanceId());

            if (placeableDefinitionId instanceof PortletDefinitionId) {
                // Unlike the book and page searches, the portlet search collects every match into
                // this list rather than stopping at the first.
                ArrayList<ResourceReference> foundPortlets = new ArrayList<ResourceReference>();
                findPortletsInBook((PortletDefinitionId) placeableDefinitionId, primaryBookView,
                        primaryBookTax, foundPortlets, findAllPortletInstances);

                // Each collected portlet keeps the taxonomy built along its path. Its cleanup
                // therefore targets exactly that placement on this desktop.
                if (foundPortlets.size() > 0) {
                    for (Iterator iter = foundPortlets.iterator(); iter.hasNext();) {
                        ResourceReference foundPortlet = (ResourceReference) iter.next();

                        removePortletInstancePolicies((PortletView) foundPortlet.getView(),
                                (PortletInstanceTaxonomy) foundPortlet.getTaxonomy(), portalPath,
                                desktopPath, context);
                    }
                }
            } else if ((Object) placeableDefinitionId instanceof PageDefinitionId) {
                // The casts go through Object so that the type check and cast compile whatever the
                // declared relation between PageDefinitionId and PlaceableDefinitionId.
                ResourceReference foundPage =
                        findPageInBook((PageDefinitionId) (Object) placeableDefinitionId, primaryBookView,
                                primaryBookTax);

                if (foundPage != null) {
                    removePageInstancePolicies((PageView) foundPage.getView(),
                            (PageInstanceTaxonomy) foundPage.getTaxonomy(), portalPath,
                            desktopPath, context);
                }
            }
        }
    }

    /**
     * Removes portal instance and template policies that are associated with the specified
     * webapp, portal path and desktop views, including the delegation resources for the desktops
     * and books.
     *
     * @param portalPath    The portal path
     * @param desktopViews  The desktopViews to check
     * @param context
     * @throws ToolsException
     */
    public static void removePortalInstancePolicies(PortalPath portalPath,
                                                    DesktopView[] desktopViews,
                                                    ResourceContext context)
            throws ToolsException {

        String webApp = context.getWebApp();
        if (webApp == null) {
            throw new NoWebAppFoundException();
        }

        // delete policies for the portal library resource (DA policies)
        PortalRootTaxonomy portalRootTax = new PortalRootTaxonomy();
        // The chain root, portals and portal path gives the portal's own delegation node. Every
        // other node removed below is built on top of it.
        PortalsTaxonomy portalsTax = new PortalsTaxonomy(portalRootTax);
        PortalTaxonomy portalTax = new PortalTaxonomy(portalsTax, portalPath);
        // The portal path string is the label of the library-level Portal entitlement resource.
        removeDefinitionPolicies("Portal", portalPath.getPath(), portalTax, context);

        // delete top level policies for the community resources
        // DA policies
        CommunitiesTaxonomy commTax = new CommunitiesTaxonomy(portalTax);
        // Removes every delegated-admin policy under this portal's communities node, including
        // those of individual communities.
        removeDelegatedAdminPolicies(commTax, context);

        // delete top level policies for the portal template resources
        // DA policies
        PortalTemplatesTaxonomy portalTemplatesTax = new PortalTemplatesTaxonomy(portalTax);
        // Removes delegated-admin policies under the portal's templates node. This also covers the
        // community and desktop template nodes, which are built beneath it.
        removeDelegatedAdminPolicies(portalTemplatesTax, context);

        // delete top level policies for the community instance templates
        CommunitiesTemplatesTaxonomy communitiesTemplatesTax =
                new CommunitiesTemplatesTaxonomy(portalTemplatesTax);
        // The community template resource id is a tab-separated string. For portal path "/p" it is
        // "com_bea_p13n", "Template", "COMMUNITY" and "/p" joined by tabs. Policies on resources
        // containing it are removed if the caller may remove instance policies.
        String taxonomy = "com_bea_p13n\tTemplate\t" +
                TemplateTypeDefinition.TemplateType.COMMUNITY.name() +
                "\t" + portalPath.getPath();
        removeInstancePolicies(taxonomy, communitiesTemplatesTax, context);

        // delete top level policies for the desktop instance templates
        DesktopTemplatesTaxonomy desktopTemplatesTax = new DesktopTemplatesTaxonomy(portalTemplatesTax);
        // Same format as above with the DESKTOP template type, so desktop instance templates of
        // this portal are covered.
        taxonomy = "com_bea_p13n\tTemplate\t" +
                TemplateTypeDefinition.TemplateType.DESKTOP.name() +
                "\t" + portalPath.getPath();
        removeInstancePolicies(taxonomy, desktopTemplatesTax, context);

        // find and delete all the policies for the desktop and instances under the desktops
        for (DesktopView desktopView : desktopViews) {
            // Each desktop's own portal path is used for its instance resource ids, rather than
            // the portalPath argument.
            DesktopDefinitionId ddi = desktopView.getDesktopDefinitionId();
            String desktopPortalPath = ddi.getPortalPath().getPath();
            String desktopPath = ddi.getDesktopPath().getPath();

            DesktopTaxonomy desktopTax = getDesktopTaxonomy(desktopView, webApp);

            // Desktop instance resources are identified without a definition label, so null is
            // passed on.
            String definitionLabel = null;

            // When the context is a community admin, checkCommunityAdmin throws if this desktop
            // does not match a community. That exception is not caught here, so it aborts the rest
            // of the portal cleanup.
            removeDesktopPolicies("Desktop", definitionLabel, desktopTax,
                    desktopPortalPath, desktopPath, context);

            BookView primaryBookView = desktopView.getBookView();

            BookInstanceTaxonomy primaryBookTax =
                    new BookInstanceTaxonomy(desktopTax, primaryBookView.getBookInstanceId());

            // Removes policies for the primary book and, recursively, every book, page and portlet
            // instance it contains.
            removeBookInstancePolicies(primaryBookView, primaryBookTax,
                    desktopPortalPath, desktopPath, context);
        }
    }

    /**
     * Removes all delegation policy resources that are associated with the desktop instance template
     * definition specified in the desktop view
     *
     * @param templateDefinition The definition of the template being removed
     * @param desktopView     The desktop view of the template
     * @param context
     * @throws ToolsException
     */
    public static void removeTemplatePolicies(TemplateDefinition templateDefinition,
                                              DesktopView desktopView,
                                              ResourceContext context)
            throws ToolsException {

        String webApp = context.getWebApp();
        if (webApp == null) {
            throw new NoWebAppFoundException();
        }

        // The portal and desktop paths from the view's definition id become the desktop id used in
        // every instance resource id under this template.
        DesktopDefinitionId ddi = desktopView.getDesktopDefinitionId();
        String portalPath = ddi.getPortalPath().getPath();
        String desktopPath = ddi.getDesktopPath().getPath();
        // The template's own policies are removed next, under the taxonomy of the desktop that
        // represents it. The template resource id is used instead of a desktop instance resource
        // id.
        DesktopTaxonomy desktopTax = getDesktopTaxonomy(desktopView, webApp);

        // remove all policies for the template
        removeTemplateInstancePolicies(templateDefinition, desktopTax, context);

        BookView primaryBookView = desktopView.getBookView();

        BookInstanceTaxonomy primaryBookTax =
                new BookInstanceTaxonomy(desktopTax, primaryBookView.getBookInstanceId());

        // Afterwards the template's book tree is cleaned the same way as for an ordinary desktop.
        removeBookInstancePolicies(primaryBookView, primaryBookTax, portalPath, desktopPath, context);
    }

    /**
     * Removes all delegation policy resources and any policies for the specified desktopView
     *
     * @param desktopView     The desktopViews to check
     * @param context
     * @throws ToolsException
     */
    public static void removeDesktopInstancePolicies(DesktopView desktopView, ResourceContext context)
            throws ToolsException {

        String webApp = context.getWebApp();
        if (webApp == null) {
            throw new NoWebAppFoundException();
        }

        DesktopDefinitionId ddi = desktopView.getDesktopDefinitionId();
        String portalPath = ddi.getPortalPath().getPath();
        String desktopPath = ddi.getDesktopPath().getPath();
        DesktopTaxonomy desktopTax = getDesktopTaxonomy(desktopView, webApp);

        // Desktop resources carry no definition label, matching removePortalInstancePolicies.
        String definitionLabel = null;

        // The desktop is cleaned before its contents. A failed community-admin check therefore
        // stops the cleanup before any book, page or portlet is touched.
        removeDesktopPolicies("Desktop", definitionLabel, desktopTax, portalPath, desktopPath,
                context);

        BookView primaryBookView = desktopView.getBookView();

        BookInstanceTaxonomy primaryBookTax =
                new BookInstanceTaxonomy(desktopTax, primaryBookView.getBookInstanceId());

        // The primary book's instance taxonomy hangs directly under the desktop's taxonomy, and
        // the recursion builds every deeper taxonomy from it.
        removeBookInstancePolicies(primaryBookView, primaryBookTax, portalPath, desktopPath, context);
    }

    /**
     * Removes all delegation policy resources and any policies associated with the bookView
     *
     * @param bv               the book view
     * @param bookTaxonomy     book instance taxonomy for the book
     * @param portalPath       The portal path
     * @param desktopPath      The desktop path
     * @param context
     * @throws ToolsException
     */
    private static void removeBookInstancePolicies(BookView bv,
                                                   BookInstanceTaxonomy bookTaxonomy,
                                                   String portalPath,
                                                   String desktopPath,
                                                   ResourceContext context)
            throws ToolsException {

        // Book and page instance resources are named by their definition's label.
        String definitionLabel = bv.getBookDefinition().getDefinitionLabel();

        // The book's own policies are removed before its children's, so the recursion is
        // pre-order.
        removeDesktopPolicies("Book", definitionLabel, bookTaxonomy, portalPath, desktopPath,
                context);

        // A book's navigables are expected to be books or pages only. Any other view type would
        // fail the PageView cast below.
        NavigableView[] navViews = bv.getNavigableViews();

        // Each child taxonomy extends this book's taxonomy, so nested instance ids form a path
        // such as desktop, book, page.
        for (int i = 0; i < navViews.length; i++) {
            if (navViews[i] instanceof BookView) {
                BookView theBV = (BookView) navViews[i];

                BookInstanceTaxonomy childBookTax =
                        new BookInstanceTaxonomy(bookTaxonomy, theBV.getBookInstanceId());
                removeBookInstancePolicies(theBV, childBookTax, portalPath, desktopPath, context);
            } else {
                // Every navigable that is not a BookView is cast to PageView, and its instance
                // taxonomy is built under this book.
                PageView thePV = (PageView) navViews[i];

                PageInstanceTaxonomy childPageTax =
                        new PageInstanceTaxonomy(bookTaxonomy, thePV.getPageInstanceId());

                removePageInstancePolicies(thePV, childPageTax, portalPath, desktopPath, context);
            }
        }
    }

    /**
     * Removes all delegation policy resources and any policies associated with the pageView
     *
     * @param pv             the page view
     * @param pageTaxonomy   page instance taxonomy for the book
     * @param portalPath     The portal path
     * @param desktopPath    The desktop path
     * @param context
     * @throws ToolsException
     */
    public static void removePageInstancePolicies(PageView pv,
                                                  PageInstanceTaxonomy pageTaxonomy,
                                                  String portalPath,
                                                  String desktopPath,
                                                  ResourceContext context)
            throws ToolsException {

        // The page's definition label names its instance entitlement resource.
        String definitionLabel = pv.getPageDefinition().getDefinitionLabel();

        removeDesktopPolicies("Page", definitionLabel, pageTaxonomy, portalPath, desktopPath,
                context);

        // A page's placeables are expected to be books or portlets. Books recurse through
        // removeBookInstancePolicies and portlets end the recursion.
        PlaceableView[] placeViews = pv.getPlaceableViews();

        for (int i = 0; i < placeViews.length; i++) {
            if (placeViews[i] instanceof BookView) {
                BookView theBV = (BookView) placeViews[i];

                BookInstanceTaxonomy childBookTax =
                        new BookInstanceTaxonomy(pageTaxonomy, theBV.getBookInstanceId());
                removeBookInstancePolicies(theBV, childBookTax, portalPath, desktopPath, context);
            } else {
                // Any placeable that is not a BookView is cast to PortletView.
                PortletView thePV = (PortletView) placeViews[i];

                PortletInstanceTaxonomy childPortletTax =
                        new PortletInstanceTaxonomy(pageTaxonomy, thePV.getPortletInstanceId());

                removePortletInstancePolicies(thePV, childPortletTax, portalPath, desktopPath,
                        context);
            }
        }
    }

    /**
     * Removes all delegation policy resources and any policies associated with the portletView
     *
     * @param pv
     * @param portletTaxonomy portlet instance taxonomy for the book
     * @param portalPath      The portal path
     * @param desktopPath     The desktop path
     * @param context
     * @throws ToolsException
     */
    public static void removePortletInstancePolicies(PortletView pv,
                                                     PortletInstanceTaxonomy portletTaxonomy,
                                                     String portalPath,
                                                     String desktopPath,
                                                     ResourceContext context)
            throws ToolsException {

        // Portlets are named by their instance label, not their definition label. Two placements
        // of the same portlet definition with different instance labels therefore map to different
        // resources.
        String definitionLabel = pv.getInstanceLabel();

        removeDesktopPolicies("Portlet", definitionLabel, portletTaxonomy, portalPath, desktopPath,
                context);
    }

    /**
     * Removes delegation resources associated with an definition
     *
     * @param resourceType
     * @param definitionLabel
     * @param taxonomyBuilder
     * @param context
     * @throws ToolsException
     */
    private static void removeDefinitionPolicies(String resourceType,
                                                 String definitionLabel,
                                                 TaxonomyBuilder taxonomyBuilder,
                                                 ResourceContext context)
            throws ToolsException {
        // This helper is also reached from the definition entry points, so the web app is checked
        // again here.
        String webApp = context.getWebApp();
        if (webApp == null) {
            throw new NoWebAppFoundException();
        }

        // The enterprise application name scopes the policy lookup together with the web app.
        String entAppName = SecurityHelper.getApplicationName();

        // The resource is built with the "view" capability. Its resource name is the exact string
        // checked for an existing policy and then used as the removal substring.
        PortalEntitlementResource portalResource =
                new PortalEntitlementResource(entAppName, webApp, resourceType, definitionLabel,
                        "view");
        String taxonomy = portalResource.getResourceName();

        // check if the current policies exist before removing
        SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem();
        // The lookup item reuses the names stored on the resource, so the existence check and the
        // removal use the same scope.
        securityPolicyItem.setEntAppName(portalResource.getEntAppName());
        securityPolicyItem.setWebAppName(portalResource.getWebAppName());
        securityPolicyItem.setResourceId(taxonomy);

        try {
            // Library-level policies are only removed when a policy exists for this exact
            // resource. Delegated-admin cleanup below runs in either case.
            if (SecurityPolicyManager.policyExists(securityPolicyItem)) {
                if (DEBUG.ON) {
                    DEBUG.out("### Found library level Entitlement policy for " +
                            resourceType + " definition label: " + definitionLabel + " -- DELETING");
                }
                // delete the library resource
                SecurityPolicyManager.removePoliciesOnResourceSubString(taxonomy, webApp, true, 1,
                        EntitlementHelper.createP13nContextHandler(context.getRequest()));
            } // end policyExists

            // check for DA policies too
            removeDelegatedAdminPolicies(taxonomyBuilder, context);
        } catch (Exception e) {
            // A failure in either removal is logged and swallowed, so the remaining definitions or
            // categories are still processed.
            PortalAdminToolsLogger.errorCallingRemovePoliciesOnResourceSubString(taxonomy);
        }
    }

    /**
     * Removes delegation resources associated with an desktop instances
     *
     * @param resourceType
     * @param definitionLabel
     * @param taxonomyBuilder
     * @param context
     * @throws ToolsException
     */
    private static void removeDesktopPolicies(String resourceType,
                                              String definitionLabel,
                                              TaxonomyBuilder taxonomyBuilder,
                                              String portalPath,
                                              String desktopPath,
                                              ResourceContext context)
            throws ToolsException {

        // The web app is needed both for the community-admin check and for scoping the resource
        // below.
        String webApp = context.getWebApp();
        if (webApp == null) {
            throw new NoWebAppFoundException();
        }


        // Runs before any removal. A mismatched community aborts with ToolsException, and that
        // exception reaches the caller.
        checkCommunityAdmin(portalPath, desktopPath, context, webApp);

        String entAppName = SecurityHelper.getApplicationName();
        // The desktop id joins portal and desktop paths with a tab. For example, "/portalA" and
        // "/desk1" give "/portalA", a tab, then "/desk1".
        String desktopId = portalPath + "\t" + desktopPath;
        // The application-level resource id combines the desktop id, the definition label (null
        // for desktops) and the resource type.
        String appResourceId =
                LibraryEntitlementResource.createAppResourceId(desktopId, definitionLabel, resourceType);

        // The library resource id combines the same values in type-first order. It identifies the
        // library counterpart of this desktop instance.
        String libraryResourceId =
                LibraryEntitlementResource.createLibraryResourceId(resourceType, desktopId, definitionLabel);
        P13nLibraryResource portalResource =
                new P13nLibraryResource(entAppName, webApp, appResourceId,
                        "view", libraryResourceId);
        // The resource name of the library resource built above is the exact id used for the
        // policy check and the substring removal.
        String taxonomy = portalResource.getResourceName();

        // removeInstancePolicies may skip removal entirely, depending on visitor mode and the
        // caller's role.
        removeInstancePolicies(taxonomy, taxonomyBuilder, context);
    }

    /**
     * Only runs when the context is a community admin. The desktop must belong to a community
     * whose URI has exactly this web app, portal path and desktop path, or ToolsException is
     * thrown.
     */
    private static void checkCommunityAdmin(String portalPath, String desktopPath, ResourceContext context, String webApp) throws ToolsException {
        if (context.isCommunityAdmin()) {

            // The control is created once and cached. If no control can be created, the check is
            // skipped and removal goes ahead.
            CommunityManagerControl communityManagerControl = getCommunityManagerControl();
            if (null != communityManagerControl) { // without a control the check is skipped
                CommunityDefinition cd = communityManagerControl.getCommunity(webApp, PortalPath.createPortalPath(portalPath),
                        DesktopPath.createDesktopPath(desktopPath), false, context);
                // With false passed in the lookup, a null result means no community exists at this
                // location, which is treated as an error.
                if (null == cd) {
                    throw new ToolsException("ResourceContext set communityAdmin on, but no community with webapp [" +
                            webApp + "] PortalPath [" + portalPath + "] DesktopPath [" + desktopPath + "] found.");
                }
                CommunityURI cURI = cd.getCommunityURI();
                // All three parts must match exactly with String.equals. A difference in any of
                // them stops the removal.
                if (!webApp.equals(cURI.getWebAppName())
                        || !portalPath.equals(cURI.getPortalPath())
                        || !desktopPath.equals(cURI.getDesktopPath())) {
                    throw new ToolsException("Community parameters on ResourceContext and method call don't match\n" +
                            "ResourceContext webapp [" + webApp + "] PortalPath [" + portalPath + "] DesktopPath [" + desktopPath + "]\n" +
                            "Method call webapp [" + webApp + "] PortalPath [" + portalPath + "] DesktopPath [" + desktopPath + "]");
                }
            }
        }
    }

    /**
     * Removes delegation resources associated with an templates instances
     *
     * @param templateDefinition The template definition
     * @param taxonomyBuilder
     * @param context
     * @throws ToolsException
     */
    private static void removeTemplateInstancePolicies(TemplateDefinition templateDefinition,
                                                       TaxonomyBuilder taxonomyBuilder,
                                                       ResourceContext context)
            throws ToolsException {
        // The template's resource id is taken from the template definition itself rather than
        // built from paths. It is then matched like a desktop instance resource.
        String taxonomy =
                TemplateEntitlementHelper.getTemplateResourceId(templateDefinition);

        removeInstancePolicies(taxonomy, taxonomyBuilder, context);
    }

    /**
     * Finds and removes the specific instance policies based on the taxonomy.
     *
     * @param taxonomy        resource that policies are looked for by ==
     * @param taxonomyBuilder
     * @param context
     * @throws ToolsException
     */
    private static void removeInstancePolicies(String taxonomy,
                                               TaxonomyBuilder taxonomyBuilder,
                                               ResourceContext context)
            throws ToolsException {

        // In visitor mode instance policies are never removed, not even the delegated-admin ones.
        if (context.getVisitorMode()) {
            return;
        }

        // Callers who are neither admins nor community admins get no removal and no error, so the
        // call silently does nothing.
        if (context.isUserInAdminRole() || context.isCommunityAdmin()) {
            // The removal runs as the kernel identity, so policy deletion does not depend on the
            // caller's own entitlements. The context and request still come from the caller.
            weblogic.security.service.SecurityManager.runAs(KERNEL_ID, KERNEL_ID,
                    new RemoveInstancePolicies(taxonomy, taxonomyBuilder, context));
        }
    }

    /**
     * A privileged action that carries the resource id, the taxonomy builder and the context into
     * the kernel-identity run. It is created fresh for each removal.
     */
    private static final class RemoveInstancePolicies implements PrivilegedAction<Object> {

        private ResourceContext context;
        private String taxonomy;
        private TaxonomyBuilder taxonomyBuilder;

        public RemoveInstancePolicies(String taxonomy,
                                      TaxonomyBuilder taxonomyBuilder,
                                      ResourceContext resourceContext) {
            this.taxonomy = taxonomy;
            this.taxonomyBuilder = taxonomyBuilder;
            this.context = resourceContext;
        }

        /**
         * Always returns null. All exceptions, including a missing web app, are logged inside run
         * and never reach runAs or its caller.
         */
        public Object run() {
            try {
                String entAppName = SecurityHelper.getApplicationName();
                String webApp = context.getWebApp();
                HttpServletRequest request = context.getRequest();
                // Thrown inside the try block, so a missing web app is only logged through the
                // catch below.
                if (webApp == null) {
                    throw new NoWebAppFoundException();
                }

                // check if the current policies exist before removing
                SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem();
                securityPolicyItem.setEntAppName(entAppName);
                securityPolicyItem.setWebAppName(webApp);
                securityPolicyItem.setResourceId(taxonomy);

                // Same two-step pattern as removeDefinitionPolicies. The exact resource is checked
                // and removed by substring, then delegated-admin policies are removed for the
                // taxonomy.
                if (SecurityPolicyManager.policyExists(securityPolicyItem)) {
                    if (DEBUG.ON) {
                        DEBUG.out("### Found desktop level Entitlement policy for " +
                                "taxonomy: " + taxonomy + " -- DELETING");
                    }
                    // delete the library resource
                    SecurityPolicyManager.removePoliciesOnResourceSubString(taxonomy, webApp,
                            true, 1, EntitlementHelper.createP13nContextHandler(request));
                }

                // check for DA policies too
                removeDelegatedAdminPolicies(taxonomyBuilder, context);
            } catch (Exception e) {
                // The failure is logged with the resource id instead of being thrown, so one bad
                // resource does not stop cleanup of its siblings.
                PortalAdminToolsLogger.errorCallingRemovePoliciesOnResourceSubString(taxonomy);
            }
            return null;
        }
    }

    /**
     * A depth-first search for the first nested book with the given definition id. It returns that
     * book together with the instance taxonomy built along the path, or null when none matches.
     */
    private static ResourceReference findBookInBook(BookDefinitionId bookDefinitionId,
                                                    BookView bv,
                                                    BookInstanceTaxonomy parentBookTaxonomy) {
        ResourceReference theFoundResource = null;

        // Only children are examined. The book passed in is never compared with the target id
        // itself.
        NavigableView[] navViews = bv.getNavigableViews();

        for (int i = 0; i < navViews.length; i++) {
            // Nested books are matched by definition id before their own children are searched, so
            // an outer match wins over a deeper one.
            if (navViews[i] instanceof BookView) {
                BookView theBV = (BookView) navViews[i];

                int defId = theBV.getBookDefinitionId().getId();
                BookInstanceTaxonomy bookTax =
                        new BookInstanceTaxonomy(parentBookTaxonomy, theBV.getBookInstanceId());

                // Definitions are compared by integer id. For example, a target id of 42 matches
                // the first nested book whose definition id is 42.
                if (defId == bookDefinitionId.getId()) {
                    return new ResourceReference(theBV, bookTax);
                }

                // When this book does not match, its subtree is searched with its taxonomy as the
                // parent before moving on to the next sibling.
                theFoundResource = findBookInBook(bookDefinitionId, theBV, bookTax);

                if (theFoundResource != null) {
                    return theFoundResource;
                }
            } else if (navViews[i] instanceof PageView) {
                // Pages cannot be the target, but books placed on them can, so each page's
                // placeables are searched too.
                PageView thePV = (PageView) navViews[i];

                PageInstanceTaxonomy pageTax =
                        new PageInstanceTaxonomy(parentBookTaxonomy, thePV.getPageInstanceId());

                // The page taxonomy is passed down so a book found on the page gets a taxonomy
                // path through that page.
                theFoundResource = findBookInPage(bookDefinitionId, thePV, pageTax);

                if (theFoundResource != null) {
                    return theFoundResource;
                }
            }
        }

        // Null means no book with this definition id exists anywhere below the given book.
        return null;
    }

    /**
     * Searches the books placed on a page. Portlets are skipped, because only books can contain
     * further books.
     */
    private static ResourceReference findBookInPage(BookDefinitionId bookDefinitionId,
                                                    PageView pv,
                                                    PageInstanceTaxonomy parentPageTaxonomy) {
        ResourceReference theFoundResource = null;

        // A page with no placeables yields null at once.
        PlaceableView[] placeViews = pv.getPlaceableViews();

        for (int i = 0; i < placeViews.length; i++) {
            // Each placed book is matched first, and only on a miss is it searched through
            // findBookInBook.
            if (placeViews[i] instanceof BookView) {
                BookView theBV = (BookView) placeViews[i];

                int defId = theBV.getBookDefinitionId().getId();
                BookInstanceTaxonomy bookTax =
                        new BookInstanceTaxonomy(parentPageTaxonomy, theBV.getBookInstanceId());

                if (defId == bookDefinitionId.getId()) {
                    return new ResourceReference(theBV, bookTax);
                }

                // The placed book's subtree is searched with its taxonomy as the parent.
                theFoundResource = findBookInBook(bookDefinitionId, theBV, bookTax);

                if (theFoundResource != null) {
                    return theFoundResource;
                }
            }
        }

        return null;
    }

    /**
     * A depth-first search for the first page with the given definition id. It looks through
     * nested books and through books placed on pages, and returns the page with its instance
     * taxonomy, or null.
     */
    private static ResourceReference findPageInBook(PageDefinitionId pageDefinitionId,
                                                    BookView bv,
                                                    BookInstanceTaxonomy parentBookTaxonomy) {
        ResourceReference theFoundResource = null;

        NavigableView[] navViews = bv.getNavigableViews();

        for (int i = 0; i < navViews.length; i++) {
            // A page is matched before its contents are searched, so the outermost matching page
            // along each path is returned.
            if (navViews[i] instanceof PageView) {
                PageView thePV = (PageView) navViews[i];

                int defId = thePV.getPageDefinitionId().getId();

                PageInstanceTaxonomy childPageTax =
                        new PageInstanceTaxonomy(parentBookTaxonomy, thePV.getPageInstanceId());

                // Page definitions are compared by integer id.
                if (defId == pageDefinitionId.getId()) {
                    return new ResourceReference(thePV, childPageTax);
                }

                // A non-matching page can still hold the target inside a book placed on it, so its
                // placeables are searched next.
                theFoundResource = findPageInPage(pageDefinitionId, thePV, childPageTax);

                if (theFoundResource != null) {
                    return theFoundResource;
                }
            } else if (navViews[i] instanceof BookView) {
                // Nested books are searched recursively with their own instance taxonomy as the
                // parent.
                BookView theBV = (BookView) navViews[i];

                BookInstanceTaxonomy childBookTax =
                        new BookInstanceTaxonomy(parentBookTaxonomy, theBV.getBookInstanceId());

                // The first non-null result ends the search, and later siblings are not examined.
                theFoundResource = findPageInBook(pageDefinitionId, theBV, childBookTax);

                if (theFoundResource != null) {
                    return theFoundResource;
                }
            }
        }

        return null;
    }

    /**
     * Pages can only be reached from a page through a placed book, so only book placeables are
     * searched, each through findPageInBook.
     */
    private static ResourceReference findPageInPage(PageDefinitionId pageDefinitionId,
                                                    PageView pv,
                                                    PageInstanceTaxonomy parentPageTaxonomy) {
        ResourceReference theFoundResource = null;

        // A page with no placeables yields null at once.
        PlaceableView[] placeViews = pv.getPlaceableViews();

        for (int i = 0; i < placeViews.length; i++) {
            // Portlet placeables are ignored, since they contain no pages.
            if (placeViews[i] instanceof BookView) {
                BookView theBV = (BookView) placeViews[i];

                BookInstanceTaxonomy childBookTax =
                        new BookInstanceTaxonomy(parentPageTaxonomy, theBV.getBookInstanceId());

                theFoundResource = findPageInBook(pageDefinitionId, theBV, childBookTax);

                if (theFoundResource != null) {
                    return theFoundResource;
                }
            }
        }

        return null;
    }

    /**
     * Walks the whole book tree and appends every matching portlet placement to foundPortlets.
     * Nothing is returned, and an unmatched tree leaves the list unchanged.
     */
    private static void findPortletsInBook(PortletDefinitionId portletDefinitionId,
                                           BookView bv,
                                           BookInstanceTaxonomy parentBookTaxonomy,
                                           ArrayList<ResourceReference> foundPortlets,
                                           boolean findAllInstances) {
        // Each navigable contributes a new taxonomy level, so collected portlets carry their full
        // desktop-to-portlet path.
        NavigableView[] navViews = bv.getNavigableViews();

        for (int i = 0; i < navViews.length; i++) {
            if (navViews[i] instanceof PageView) {
                PageView thePV = (PageView) navViews[i];

                PageInstanceTaxonomy childPageTax =
                        new PageInstanceTaxonomy(parentBookTaxonomy, thePV.getPageInstanceId());

                // Portlets only appear as placeables of pages, so matching happens in
                // findPortletsInPage.
                findPortletsInPage(portletDefinitionId, thePV, childPageTax, foundPortlets,
                        findAllInstances);
            } else if (navViews[i] instanceof BookView) {
                BookView theBV = (BookView) navViews[i];

                BookInstanceTaxonomy childBookTax =
                        new BookInstanceTaxonomy(parentBookTaxonomy, theBV.getBookInstanceId());

                // Nested books are walked with their own instance taxonomy as the parent.
                findPortletsInBook(portletDefinitionId, theBV, childBookTax, foundPortlets,
                        findAllInstances);
            }
        }
    }

    /**
     * Collects matching portlets placed on a page and walks books placed on it through
     * findPortletsInBook. Every match is added, not just the first.
     */
    private static void findPortletsInPage(PortletDefinitionId portletDefinitionId,
                                           PageView pv,
                                           PageInstanceTaxonomy parentPageTaxonomy,
                                           ArrayList<ResourceReference> foundPortlets,
                                           boolean findAllInstances) {
        // An empty placeables array adds nothing to the list.
        PlaceableView[] placeViews = pv.getPlaceableViews();

        for (int i = 0; i < placeViews.length; i++) {
            // Books placed on a page can hold further pages and portlets, so they are walked
            // recursively.
            if (placeViews[i] instanceof BookView) {
                BookView theBV = (BookView) placeViews[i];

                BookInstanceTaxonomy childBookTax =
                        new BookInstanceTaxonomy(parentPageTaxonomy, theBV.getBookInstanceId());

                findPortletsInBook(portletDefinitionId, theBV, childBookTax, foundPortlets,
                        findAllInstances);
            } else if (placeViews[i] instanceof PortletView) {
                // The portlet's instance taxonomy is built before matching, so the stored
                // reference identifies exactly this placement.
                PortletView thePV = (PortletView) placeViews[i];

                PortletInstanceTaxonomy childPortletTax =
                        new PortletInstanceTaxonomy(parentPageTaxonomy, thePV.getPortletInstanceId());

                // The flag chooses which id of the placed portlet is compared with the id of
                // portletDefinitionId.
                if (findAllInstances) {
                    // Definition ids are compared as integers, so every placement of one
                    // definition matches.
                    int defId = thePV.getPortletDefinitionId().getId();
                    if (defId == portletDefinitionId.getId()) {
                        foundPortlets.add(new ResourceReference(thePV, childPortletTax));
                    }
                } else {
                    int insId = thePV.getPortletInstanceId().getId();
                    if (insId == portletDefinitionId.getId()) {
                        foundPortlets.add(new ResourceReference(thePV, childPortletTax));
                    }
                }
            }
        }
    }

    /**
     * Builds the delegation taxonomy node for a desktop from its type and whether it is a
     * template. Normal and community desktops each have a template and a non-template form. Any
     * other desktop type returns null.
     */
    private static DesktopTaxonomy getDesktopTaxonomy(DesktopView desktopView, String webApp) {
        DesktopDefinitionId ddi = desktopView.getDesktopDefinitionId();

        DesktopTaxonomy desktopTax = null;

        // Every variant is rooted at this portal's node, built from the portal path in the view's
        // definition id.
        PortalRootTaxonomy portalRootTax = new PortalRootTaxonomy();
        PortalsTaxonomy portalsTax = new PortalsTaxonomy(portalRootTax);
        PortalTaxonomy portalTax = new PortalTaxonomy(portalsTax, ddi.getPortalPath());

        // Normal template desktops sit under the portal's desktop templates folder. Ordinary
        // desktops hang directly under the portal.
        if (desktopView.getDesktopType() == DesktopType.DesktopTypeValue.NORMAL) {
            // The false passed to the template taxonomy constructor is fixed for every template
            // desktop built here.
            if (desktopView.isTemplate()) {
                // template
                PortalTemplatesTaxonomy portalTemplatesTax = new PortalTemplatesTaxonomy(portalTax);
                DesktopTemplatesTaxonomy desktopTemplatesTax =
                        new DesktopTemplatesTaxonomy(portalTemplatesTax);
                desktopTax =
                        new DesktopTemplateTaxonomy(desktopTemplatesTax, ddi, webApp, false);
            } else {
                // normal desktop
                desktopTax = new DesktopDefinitionTaxonomy(portalTax, ddi, webApp);
            }
        } else if (desktopView.getDesktopType() == DesktopType.DesktopTypeValue.COMMUNITY) {
            // Community templates sit under the portal's community templates folder. Community
            // desktops sit under the portal's communities node.
            if (desktopView.isTemplate()) {
                // community template
                PortalTemplatesTaxonomy portalTemplatesTax = new PortalTemplatesTaxonomy(portalTax);
                CommunitiesTemplatesTaxonomy communitiesTemplatesTax =
                        new CommunitiesTemplatesTaxonomy(portalTemplatesTax);
                desktopTax = new CommunityTemplateTaxonomy(communitiesTemplatesTax, ddi,
                        webApp, false);
            } else {
                // community desktop
                CommunitiesTaxonomy commTax = new CommunitiesTaxonomy(portalTax);
                desktopTax = new CommunityDefinitionTaxonomy(commTax, ddi, webApp);
            }
        }
        // Null is returned when the desktop type is neither NORMAL nor COMMUNITY. Callers use the
        // result as the parent of book instance taxonomies.
        return desktopTax;
    }

    /**
     * Pairs a found view with the instance taxonomy built along the path to it. The removal then
     * targets that placement's exact delegation node.
     */
    private static class ResourceReference {
        View view;
        TaxonomyBuilder taxonomy;

        public ResourceReference(View view, TaxonomyBuilder taxonomy) {
            this.view = view;
            this.taxonomy = taxonomy;
        }

        public View getView() {
            return view;
        }

        public TaxonomyBuilder getTaxonomy() {
            return taxonomy;
        }
    }

    /**
     * Creates the community manager control on first use and caches it in the static field. If
     * creation returns null, the next call tries again.
     */
    private static CommunityManagerControl getCommunityManagerControl() {
        if (null == communityManagerControl) {
            ControlFactory controlFactory = ControlFactory.Factory.getControlFactory();

            // The control is created with a null argument array.
            communityManagerControl =
                    (CommunityManagerControl) controlFactory.createControl(CommunityManagerControl.class, (Object[]) null);
        }
        return communityManagerControl;
    }
}
