// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ejb.PortalCustomizationManagerBean).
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
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopInstanceId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.NavigableInstanceId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.identifier.PlacementId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.instance.DesktopInstance;
import com.bea.netuix.application.instance.NavigableInstance;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.instance.PlaceableInstance;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.IPortalCustomizationManager;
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
 * The PortalCustomizationManager bean: keeps what it is given in the JVM-wide in-memory store.
 */
public class PortalCustomizationManagerBean implements IPortalCustomizationManager, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each call goes to the one JVM-wide PortalStore, so customizations live only in memory and
     * are lost when the JVM stops, unlike the framework's bean, which keeps them in the portal
     * database.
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

    public DesktopView getDesktopView(CustomizationContext ctx, String webAppName, PortalPath portalPath, DesktopPath desktopPath) {
        return store().getDesktopView(ctx, new DesktopDefinitionId(webAppName, portalPath, desktopPath));
    }

    public DesktopInstance getDesktopInstance(CustomizationContext ctx, DesktopInstanceId id) {
        return store().getDesktopInstance(id);
    }

    public DesktopInstance updateDesktopInstance(CustomizationContext ctx, DesktopInstance instance) {
        return store().updateDesktopInstance(ctx, instance);
    }

    /**
     * The desktop id is ignored here, so the book view is found from the instance id alone; the
     * same holds for the page and portlet views below.
     */
    public BookView getBookView(CustomizationContext ctx, DesktopDefinitionId desktopId, BookInstanceId id) {
        return (BookView) store().getInstanceView(ctx, id, 'B');
    }

    public PageView getPageView(CustomizationContext ctx, DesktopDefinitionId desktopId, PageInstanceId id) {
        return (PageView) store().getInstanceView(ctx, id, 'P');
    }

    public PortletView getPortletView(CustomizationContext ctx, PortletInstanceId id) {
        return (PortletView) store().getInstanceView(ctx, id, 'L');
    }

    public BookInstance getBookInstance(CustomizationContext ctx, BookInstanceId id) {
        return store().getBookInstance(ctx, id);
    }

    public PageInstance getPageInstance(CustomizationContext ctx, PageInstanceId id) {
        return store().getPageInstance(ctx, id);
    }

    public PortletInstance getPortletInstance(CustomizationContext ctx, PortletInstanceId id) {
        return store().getPortletInstance(ctx, id);
    }

    public BookInstance updateBookInstance(CustomizationContext ctx, DesktopDefinitionId desktopId, BookInstance instance) {
        return store().updateBookInstance(ctx, instance);
    }

    public PageInstance updatePageInstance(CustomizationContext ctx, DesktopDefinitionId desktopId, PageInstance instance) {
        return store().updatePageInstance(ctx, instance);
    }

    public PortletInstance updatePortletInstance(CustomizationContext ctx, PortletInstance instance) {
        return store().updatePortletInstance(ctx, instance);
    }

    public PortletInstance updatePortletInstance(CustomizationContext ctx, DesktopDefinitionId desktopId, PortletInstance instance) {
        return store().updatePortletInstance(ctx, instance);
    }

    public NavigableInstance addNavigable(CustomizationContext ctx, DesktopDefinitionId desktopId, BookInstanceId bookId, NavigableDefinitionId navigableId, int position, int alignment) {
        return store().addNavigable(ctx, desktopId, bookId, navigableId, position, alignment);
    }

    /**
     * Context, desktop and book are ignored: the answer depends only on whether the store finds
     * that the page holds portlets and nothing else.
     */
    public boolean canCopyPageWithOnlyPortlets(CustomizationContext ctx, DesktopDefinitionId desktopId, BookInstanceId bookId, NavigableDefinitionId navigableId) {
        return store().pageHoldsOnlyPortlets(navigableId);
    }

    public void moveNavigable(CustomizationContext ctx, DesktopDefinitionId desktopId, BookInstanceId fromBookId, BookInstanceId toBookId, NavigableInstanceId navigableId, int position, int alignment) {
        store().moveNavigable(ctx, fromBookId, toBookId, navigableId, position, alignment);
    }

    public void removeNavigable(CustomizationContext ctx, DesktopDefinitionId desktopId, NavigableInstance instance) {
        store().removeInstance(ctx, instance.getNavigableInstanceId());
    }

    public void setDefaultNavigable(CustomizationContext ctx, DesktopDefinitionId desktopId, BookInstanceId bookId, NavigableInstanceId navigableId) {
        store().setDefaultNavigable(ctx, bookId, navigableId);
    }

    public PlaceableInstance addPlaceable(CustomizationContext ctx, DesktopDefinitionId desktopId, PageInstanceId pageId, PlaceableDefinitionId placeableId, PlaceholderDefinitionId placeholderId, int position) {
        return store().addPlaceable(ctx, desktopId, pageId, placeableId, placeholderId, position);
    }

    public void movePlaceable(CustomizationContext ctx, DesktopDefinitionId desktopId, PlacementId placementId, PageInstanceId pageId, PlaceholderDefinitionId placeholderId, int position) {
        store().movePlaceable(ctx, placementId, pageId, placeholderId, position);
    }

    public void removePlaceable(CustomizationContext ctx, DesktopDefinitionId desktopId, PlaceableInstance instance) {
        store().removeInstance(ctx, instance.getPlaceableInstanceId());
    }

    public PortletInstanceId createSuccessor(CustomizationContext ctx, DesktopDefinitionId desktopId, PortletInstanceId id) {
        return store().createSuccessor(desktopId, id);
    }

    public PortletInstanceId getPredecessor(CustomizationContext ctx, PortletInstanceId id) {
        return store().getPredecessor(id);
    }

    public PortletInstanceId[] getSuccessors(CustomizationContext ctx, PortletInstanceId id) {
        return array(store().getSuccessors(id, false), new PortletInstanceId[0]);
    }

    public PortletInstanceId[] getAllSuccessors(CustomizationContext ctx, PortletInstanceId id) {
        return array(store().getSuccessors(id, true), new PortletInstanceId[0]);
    }

    public void revertPortletInstance(CustomizationContext ctx, PortletInstanceId id) {
        store().revert(id);
    }

    public void revertPortletSuccessors(CustomizationContext ctx, PortletInstanceId id) {
        for (PortletInstanceId successor : store().getSuccessors(id, true)) {
            store().revert(successor);
        }
    }

    /**
     * The username is ignored here, so every user-type instance with this label on the desktop is
     * reverted, whoever owns it, where the framework reverts only the named user's customization.
     */
    public void revertUserPortletInstance(CustomizationContext ctx, DesktopDefinitionId desktopId, String instanceLabel, String username) {
        for (PortletInstanceId instance : store().instancesWithLabel(desktopId, instanceLabel)) {
            if (store().getPortletInstance(ctx, instance) instanceof PortletInstanceInternal
                    && ((PortletInstanceInternal) store().getPortletInstance(ctx, instance)).getInstanceType()
                    == PortletInstanceInternal.USER) {
                store().revert(instance);
            }
        }
    }
}
