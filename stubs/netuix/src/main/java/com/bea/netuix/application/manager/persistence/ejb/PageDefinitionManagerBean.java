// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ejb.PageDefinitionManagerBean).
package com.bea.netuix.application.manager.persistence.ejb;

import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.communities.invitations.Invitation;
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
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.identifier.PlacementId;
import com.bea.netuix.application.instance.PlaceableInstance;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.IPageDefinitionManager;
import com.bea.netuix.application.manager.pagination.RemotePagedResult;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.application.manager.persistence.jdbc.Placement;
import com.bea.netuix.application.manager.persistence.memory.CommunityStore;
import com.bea.netuix.application.manager.persistence.memory.LocalizationStore;
import com.bea.netuix.application.manager.persistence.memory.PortalStore;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PortletView;
import com.bea.netuix.util.DesktopType;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The PageDefinitionManager bean: keeps what it is given in the JVM-wide in-memory store.
 */
public class PageDefinitionManagerBean implements IPageDefinitionManager, Serializable {

    private static final long serialVersionUID = 1L;

    private static PortalStore store() {
        return PortalStore.getInstance();
    }

    private static LocalizationStore loc() {
        return LocalizationStore.getInstance();
    }

    private static CommunityStore communities() {
        return CommunityStore.getInstance();
    }

    private static <T> T[] array(List<? extends T> list, T[] empty) {
        return list.toArray(empty);
    }

    public PageDefinition createPageDefinition(CustomizationContext ctx, PageDefinition definition) {
        return store().createPage(ctx, definition);
    }

    public PageDefinition createPageDefinition(CustomizationContext ctx, PageView view) {
        return store().createPage(ctx, view);
    }

    public PageDefinition getPageDefinition(CustomizationContext ctx, PageDefinitionId id) {
        return store().getPage(ctx, id);
    }

    public PageDefinition getPageDefinition(CustomizationContext ctx, String definitionLabel, String webAppName) {
        return store().getPage(ctx, definitionLabel, webAppName);
    }

    public SortableFilterablePagedResult<PageDefinition> getPageDefinitions(final CustomizationContext ctx, final WebAppSearchCriteria criteria, int pageSize) {
        return new RemotePagedResult<PageDefinition>(store().searchPages(ctx, criteria), pageSize, new Callable<List<PageDefinition>>() {
            public List<PageDefinition> call() {
                return store().searchPages(ctx, criteria);
            }
        });
    }

    public PageDefinition[] getPublicPageDefinitions(CustomizationContext ctx, String webAppName) {
        return array(store().publicDefinitions('P', ctx, webAppName), new PageDefinition[0]);
    }

    public PageDefinition[] getPublicPageDefinitions(CustomizationContext ctx, DesktopDefinitionId desktopId, String search, int count) {
        WebAppSearchCriteria criteria = new WebAppSearchCriteria(desktopId.getWebAppName());
        criteria.setPublicOnly(true);
        if (search != null) {
            criteria.setTitle(search);
        }
        return array(PortalStore.part(store().searchPages(ctx, criteria), 0, count), new PageDefinition[0]);
    }

    public PageView getPageView(CustomizationContext ctx, PageDefinitionId id) {
        return store().getPageView(ctx, id);
    }

    public PageDefinition updatePageDefinition(CustomizationContext ctx, PageDefinition definition) {
        return store().updatePage(ctx, definition);
    }

    public void deletePageDefinition(CustomizationContext ctx, PageDefinitionId id) {
        store().deleteDefinition('P', id, false);
    }

    public void deletePageDefinitionWithCascade(CustomizationContext ctx, PageDefinitionId id) {
        store().deleteDefinition('P', id, true);
    }

    public PlaceableInstance addPlaceable(CustomizationContext ctx, PageDefinitionId pageId, PlaceableDefinitionId placeableId, PlaceholderDefinitionId placeholderId, int position) {
        return store().addPlaceable(ctx, pageId, placeableId, placeholderId, position);
    }

    public void movePlaceable(CustomizationContext ctx, PlacementId placementId, PlaceholderDefinitionId placeholderId, int position) {
        store().movePlaceable(placementId, placeholderId, position);
    }

    public void removePlaceable(CustomizationContext ctx, PlacementId placementId) {
        store().removePlacement(placementId);
    }

    public Placement getPlacement(CustomizationContext ctx, PlacementId placementId) {
        return new Placement(placementId, store().placeholderOf(placementId));
    }

    public LayoutDefinition getLayoutDefinition(CustomizationContext ctx, LayoutDefinitionId id) {
        return store().getLayout(ctx, id);
    }

    public LayoutDefinition[] getLayoutDefinitions(CustomizationContext ctx, String webAppName) {
        return array(store().getLayouts(ctx, webAppName), new LayoutDefinition[0]);
    }

    public SortableFilterablePagedResult<LayoutDefinition> getLayoutDefinitions(CustomizationContext ctx, WebAppSearchCriteria criteria, int pageSize) {
        return new RemotePagedResult<LayoutDefinition>(store().searchLayouts(ctx, criteria), pageSize);
    }

    public void deleteLayoutDefinition(CustomizationContext ctx, LayoutDefinitionId id) {
        store().deleteLayout(id);
    }
}
