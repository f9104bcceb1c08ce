// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ejb.PortletCategoryManagerBean).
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
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.IPortletCategoryManager;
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

/**
 * The PortletCategoryManager bean: keeps what it is given in the JVM-wide in-memory store.
 */
public class PortletCategoryManagerBean implements IPortletCategoryManager, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Categories and their links to portlets live only in the JVM-wide PortalStore rather than the
     * framework's database, so they are gone once the JVM stops.
     */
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

    public PortletCategoryDefinition createRootCategory(CustomizationContext ctx, PortletCategoryDefinition definition) {
        return store().createCategory(ctx, definition, true);
    }

    public PortletCategoryDefinition createCategory(CustomizationContext ctx, PortletCategoryDefinition definition) {
        return store().createCategory(ctx, definition, false);
    }

    public PortletCategoryDefinition getCategory(CustomizationContext ctx, PortletCategoryDefinitionId id) {
        return store().getCategory(ctx, id);
    }

    public PortletCategoryDefinition getRootCategory(CustomizationContext ctx, String webAppName) {
        return store().getRootCategory(ctx, webAppName);
    }

    public int deleteCategory(CustomizationContext ctx, PortletCategoryDefinitionId id) {
        return store().deleteCategory(id);
    }

    public int getCategoryCount(CustomizationContext ctx, String webAppName) {
        return store().countCategories(webAppName);
    }

    public SortableFilterablePagedResult<PortletCategoryDefinition> getPortletCategoryDefinitions(CustomizationContext ctx, WebAppSearchCriteria criteria, int pageSize) {
        return new RemotePagedResult<PortletCategoryDefinition>(store().searchCategories(ctx, null, criteria), pageSize);
    }

    public SortableFilterablePagedResult<PortletCategoryDefinition> getSubCategories(CustomizationContext ctx, PortletCategoryDefinitionId id, WebAppSearchCriteria criteria, int pageSize) {
        return new RemotePagedResult<PortletCategoryDefinition>(store().searchCategories(ctx, id, criteria), pageSize);
    }

    public PortletCategoryDefinition[] getSubCategories(CustomizationContext ctx, PortletCategoryDefinitionId id, int start, int end) {
        return array(PortalStore.part(store().searchCategories(ctx, id, null), start, end - start + 1),
                     new PortletCategoryDefinition[0]);
    }

    public int getSubCategoryCount(CustomizationContext ctx, PortletCategoryDefinitionId id) {
        return store().searchCategories(ctx, id, null).size();
    }

    public void addPortletDefinition(CustomizationContext ctx, PortletCategoryDefinitionId categoryId, PortletDefinitionId portletId) {
        store().categorize(categoryId, portletId, true);
    }

    public void deletePortletDefinition(CustomizationContext ctx, PortletCategoryDefinitionId categoryId, PortletDefinitionId portletId) {
        store().categorize(categoryId, portletId, false);
    }

    public int deletePortletDefinitions(CustomizationContext ctx, PortletDefinitionId portletId) {
        return store().uncategorize(portletId);
    }

    public PortletCategoryDefinitionId[] getAllPortletDefinitionCategories(CustomizationContext ctx, PortletDefinitionId portletId) {
        return store().getCategoriesOf(portletId);
    }

    public int getPortletDefinitionCount(CustomizationContext ctx, PortletCategoryDefinitionId categoryId) {
        return store().portletsOf(ctx, categoryId).size();
    }

    public SortableFilterablePagedResult<PortletDefinition> getPortletDefinitions(CustomizationContext ctx, PortletCategoryDefinitionId categoryId, int pageSize) {
        return new RemotePagedResult<PortletDefinition>(store().portletsOf(ctx, categoryId), pageSize);
    }

    public PortletDefinition[] getPortletDefinitions(CustomizationContext ctx, PortletCategoryDefinitionId categoryId, int start, int count) {
        return array(PortalStore.part(store().portletsOf(ctx, categoryId), start, count), new PortletDefinition[0]);
    }

    public PortletView[] getPortletViews(CustomizationContext ctx, PortletCategoryDefinitionId categoryId, int start, int count) {
        List<PortletDefinition> list = PortalStore.part(store().portletsOf(ctx, categoryId), start, count);
        PortletView[] views = new PortletView[list.size()];
        for (int i = 0; i < views.length; i++) {
            views[i] = store().getPortletView(ctx, list.get(i).getPortletDefinitionId());
        }
        return views;
    }

    public PortletDefinition[] getNonCategorizedPortletDefinitions(CustomizationContext ctx, int start, int count, String webAppName) {
        return array(PortalStore.part(store().uncategorizedPortlets(ctx, webAppName), start, count), new PortletDefinition[0]);
    }
}
