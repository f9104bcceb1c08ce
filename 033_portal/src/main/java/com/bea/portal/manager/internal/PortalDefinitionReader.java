/*
 * Builds a PortalImpl in one pass over the framework's definition managers, found by JNDI names
 * under a prefix made from the application name. Layouts and skins are read first, because every
 * page personalization is offered the full list of layout identifiers. Then every portal path,
 * desktop and book is walked to add pages and portlets. The walk also fills one default
 * PortalPersonalizationImpl with a PagePersonalizationImpl for each page, taking the home page and
 * skin from the first ones found. Nothing is cached, so each call reads the managers again.
 */
package com.bea.portal.manager.internal;

import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.PlaceholderDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManager;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
import com.bea.netuix.application.manager.persistence.PageDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManagerHome;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PlaceableView;
import com.bea.netuix.application.view.PlaceholderView;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.util.JndiHelper;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.SkinIdentifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads the portal of a web application from the portal framework's
 * definitions (its definition manager beans): the pages of every desktop of the
 * web application (in the order of their books; a page label that came before is
 * not read again), the portlets placed on them, the web application's layouts
 * (their placeholders named by title) and looks and feels (the skins). The
 * default configuration shows every page and portlet where the desktop places
 * it; the home page is the first page, the skin the first desktop's look and
 * feel (without desktops the web application's first look and feel). A portlet whose definition label names a webflow
 * (<code>META-INF/webflow/LABEL.wf</code>) has that webflow.
 */
public class PortalDefinitionReader {

    /** The webflow namespace of the portals. */
    public static final String PORTAL_WEBFLOW_NAMESPACE = "portal";

    /**
     * Only static methods are offered, so no instance is ever made.
     */
    private PortalDefinitionReader() {
    }

    /**
     * @return the portal of the web application the identifier names
     */
    public static PortalImpl read(PortalIdentifier portalId) throws Exception {
        String webApp = portalId.getWebAppName();
        // Each manager is found under this prefix followed by its own name; an application name
        // "app" gives names beginning "app.BEA_netuix.".
        String prefix = portalId.getApplicationName() + ".BEA_netuix.";
        // The same request-less context is passed to every manager call below.
        CustomizationContext ctx = new CustomizationContext((HttpServletRequest) null);
        PortalDefinitionManager portals = ((PortalDefinitionManagerHome) JndiHelper.lookupNarrow(
            prefix + "PortalDefinitionManager", PortalDefinitionManagerHome.class)).create();
        PageDefinitionManager pages = ((PageDefinitionManagerHome) JndiHelper.lookupNarrow(
            prefix + "PageDefinitionManager", PageDefinitionManagerHome.class)).create();
        LookAndFeelDefinitionManager looks = ((LookAndFeelDefinitionManagerHome) JndiHelper.lookupNarrow(
            prefix + "LookAndFeelDefinitionManager", LookAndFeelDefinitionManagerHome.class)).create();

        PortalImpl portal = new PortalImpl(portalId, PORTAL_WEBFLOW_NAMESPACE);
        List layoutIds = new ArrayList();
        // A null array from a manager is treated like an empty one, here and in every loop below.
        LayoutDefinition[] layouts = pages.getLayoutDefinitions(ctx, webApp);
        for (int i = 0; layouts != null && i < layouts.length; i++) {
            LayoutIdentifier layoutId = new LayoutIdentifier(portalId, layouts[i].getDefinitionLabel());
            List names = new ArrayList();
            PlaceholderDefinition[] placeholders = layouts[i].getPlaceholderDefinitions();
            for (int j = 0; placeholders != null && j < placeholders.length; j++) {
                names.add(placeholderName(placeholders[j]));
            }
            // The portal's layouts and layoutIds keep the order the manager returned.
            portal.addLayout(new LayoutDefinitionImpl(layoutId, layouts[i].getTitle(), names));
            layoutIds.add(layoutId);
        }
        LookAndFeelDefinition[] skins = looks.getLookAndFeelDefinitions(ctx, webApp);
        for (int i = 0; skins != null && i < skins.length; i++) {
            portal.addSkin(new SkinDefinitionImpl(new SkinIdentifier(portalId, skins[i].getDefinitionLabel()),
                                                  skins[i].getTitle()));
        }

        // Built with null as the first argument of its identifier, and so are the page
        // personalizations made in readPage.
        PortalPersonalizationImpl defaults =
            new PortalPersonalizationImpl(new PortalPersonalizationIdentifier(null, portalId));
        // A running page position across all paths and desktops. It grows only when a page is
        // actually read, so positions run 0, 1, 2 without gaps even when labels repeat.
        int index = 0;
        PortalPath[] paths = portals.getPortalPaths(ctx, 0, -1, webApp);
        for (int p = 0; paths != null && p < paths.length; p++) {
            DesktopView[] desktops = portals.getDesktopViews(ctx, paths[p], 0, -1, webApp);
            for (int d = 0; desktops != null && d < desktops.length; d++) {
                DesktopView desktop = desktops[d];
                // The first desktop with a look and feel sets the skin; later desktops cannot
                // change it.
                if (defaults.getSelectedSkin() == null && desktop.getLookAndFeelView() != null) {
                    defaults.setSelectedSkin(new SkinIdentifier(portalId,
                        desktop.getLookAndFeelView().getLookAndFeelDefinition().getDefinitionLabel()));
                }
                BookView book = desktop.getBookView();
                if (book == null) {
                    continue;
                }
                // Pages are taken in the order getPageViewsRecursive returns them.
                for (Iterator it = book.getPageViewsRecursive().iterator(); it.hasNext();) {
                    PageView pageView = (PageView) it.next();
                    PageIdentifier pageId = new PageIdentifier(portalId, pageView.getDefinitionLabel());
                    // Page identifiers come from the definition label, so a label already read on
                    // an earlier desktop or book is skipped. The page keeps its first position and
                    // placement.
                    if (portal.hasPage(pageId)) {
                        continue;
                    }
                    readPage(portal, defaults, pageView, pageId, index++, layoutIds);
                    // Set once, so the home page is the first page read. It stays null when no
                    // desktop has a book with pages.
                    if (defaults.getHomePage() == null) {
                        defaults.setHomePage(pageId);
                    }
                }
            }
        }
        // Used only when no desktop had a look and feel: the first skin read above, if any.
        if (defaults.getSelectedSkin() == null && !portal.getSkins().isEmpty()) {
            defaults.setSelectedSkin(((SkinDefinitionImpl) portal.getSkins().get(0)).getIdentifier());
        }
        // Each page personalization already got layoutIds; this gives the portal's layout
        // definitions to the defaults as a whole.
        defaults.setLayouts(portal.getLayouts());
        portal.setDefaultConfiguration(defaults);
        return portal;
    }

    /**
     * Adds one page and the portlets placed on it to the portal, and a matching page
     * personalization to defaults. The layout comes from the page's layout view. Without one, the
     * layout identifier is null and placeholders are named only by their location.
     */
    private static void readPage(PortalImpl portal, PortalPersonalizationImpl defaults, PageView pageView,
                                 PageIdentifier pageId, int index, List layoutIds) {
        PortalIdentifier portalId = portal.getIdentifier();
        LayoutDefinition layout = pageView.getLayoutView() == null ? null
                                  : pageView.getLayoutView().getLayoutDefinition();
        // Built from the label exactly as in read, so it equals an entry of layoutIds whenever the
        // manager listed that layout.
        LayoutIdentifier layoutId = layout == null ? null : new LayoutIdentifier(portalId, layout.getDefinitionLabel());
        portal.addPage(new PageImpl(pageId, pageView.getTitle(), layoutId));

        PagePersonalizationImpl page = new PagePersonalizationImpl(
            new PagePersonalizationIdentifier(null, portalId, pageId));
        page.setDisplayName(pageView.getTitle());
        page.setIndex(index);
        page.setLayout(layoutId);
        page.setLayouts(layoutIds);
        PlaceholderView[] placeholders = pageView.getPlaceholderViews();
        for (int i = 0; placeholders != null && i < placeholders.length; i++) {
            PlaceholderIdentifier placeholderId =
                new PlaceholderIdentifier(pageId, placeholderName(layout, placeholders[i]));
            PlaceableView[] placeables = placeholders[i].getPlaceableViews();
            for (int j = 0; placeables != null && j < placeables.length; j++) {
                // Other kinds of placeable view are ignored; only portlets are read.
                if (!(placeables[j] instanceof PortletView)) {
                    continue;
                }
                PortletView portletView = (PortletView) placeables[j];
                PortletDefinition definition = portletView.getPortletDefinition();
                PortletIdentifier portletId = new PortletIdentifier(portalId, definition.getDefinitionLabel());
                // A title set on the placement wins over the definition's title. The definition's
                // title is used only when the placed title is null.
                String title = portletView.getTitle() != null ? portletView.getTitle() : definition.getTitle();
                // addPortlet keeps the first PortletImpl for an identifier, so a portlet placed on
                // several pages takes its title from its first placement.
                portal.addPortlet(new PortletImpl(portletId, title, definition.getContentUri(),
                                                  definition.getEditUri(), webflowOf(definition)));
                PortletPersonalizationImpl portlet = new PortletPersonalizationImpl(portletId);
                portlet.setPlaceholderIdentifier(placeholderId);
                // The position inside the placeholder is taken as the view gives it, without
                // renumbering.
                portlet.setPlaceholderIndex(portletView.getPlaceholderPosition());
                portlet.setMinimized(Boolean.valueOf(definition.isDefaultMinimized()));
                page.addPortletPersonalization(portlet);
            }
        }
        // Stored only after all of the page's portlets have been added.
        defaults.setPagePersonalization(page);
    }

    /**
     * Example: a placeholder titled "Main" is named "Main". One with a null or empty title at
     * location 2 is named "placeholder2".
     */
    private static String placeholderName(PlaceholderDefinition placeholder) {
        return placeholder.getTitle() != null && placeholder.getTitle().length() > 0
               ? placeholder.getTitle() : "placeholder" + placeholder.getLocation();
    }

    private static String placeholderName(LayoutDefinition layout, PlaceholderView view) {
        // Tries a match by definition id first, then by location, then falls back to the bare
        // location name. Example: a view whose id matches nothing but whose location 1 equals that
        // of a definition titled "Side" gets "Side".
        PlaceholderDefinition[] definitions = layout == null ? null : layout.getPlaceholderDefinitions();
        for (int i = 0; definitions != null && i < definitions.length; i++) {
            if (definitions[i].getPlaceholderDefinitionId() != null
                && definitions[i].getPlaceholderDefinitionId().equals(view.getPlaceholderDefinitionId())) {
                return placeholderName(definitions[i]);
            }
        }
        for (int i = 0; definitions != null && i < definitions.length; i++) {
            if (definitions[i].getLocation() == view.getLocation()) {
                return placeholderName(definitions[i]);
            }
        }
        // Reached when the page has no layout or no definition matches. It gives the same form as
        // an untitled definition, e.g. "placeholder3".
        return "placeholder" + view.getLocation();
    }

    private static String webflowOf(PortletDefinition definition) {
        String label = definition.getDefinitionLabel();
        // The thread's context class loader is tried first. This class's own loader is used only
        // when the thread has none.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = PortalDefinitionReader.class.getClassLoader();
        }
        // Returns the label only when the resource exists, e.g. label "cart" with
        // META-INF/webflow/cart.wf on the class path; otherwise returns null.
        return label != null && loader.getResource("META-INF/webflow/" + label + ".wf") != null ? label : null;
    }
}
