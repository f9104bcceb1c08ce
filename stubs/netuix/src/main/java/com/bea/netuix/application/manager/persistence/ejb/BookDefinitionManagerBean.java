// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ejb.BookDefinitionManagerBean).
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
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookGroupId;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.IBookDefinitionManager;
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
 * The BookDefinitionManager bean: keeps what it is given in the JVM-wide in-memory store.
 */
public class BookDefinitionManagerBean implements IBookDefinitionManager, Serializable {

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

    /**
     * Unlike the deployed portal bean, which keeps definitions in the portal database, every
     * create, update and delete here changes only the PortalStore singleton of this JVM. Nothing
     * survives a restart, and every caller in the same JVM sees each change at once.
     */
    public BookDefinition createBookDefinition(CustomizationContext ctx, BookDefinition definition) {
        return store().createBook(ctx, definition);
    }

    public BookDefinition createBookDefinition(CustomizationContext ctx, BookView view) {
        return store().createBook(ctx, view);
    }

    public BookDefinition getBookDefinition(CustomizationContext ctx, BookDefinitionId id) {
        return store().getBook(ctx, id);
    }

    public BookDefinition getBookDefinition(CustomizationContext ctx, String definitionLabel, String webAppName) {
        return store().getBook(ctx, definitionLabel, webAppName);
    }

    public SortableFilterablePagedResult<BookDefinition> getBookDefinitions(final CustomizationContext ctx, final WebAppSearchCriteria criteria, int pageSize) {
        return new RemotePagedResult<BookDefinition>(store().searchBooks(ctx, criteria), pageSize, new Callable<List<BookDefinition>>() {
            public List<BookDefinition> call() {
                return store().searchBooks(ctx, criteria);
            }
        });
    }

    public BookDefinition[] getPublicBookDefinitions(CustomizationContext ctx, String webAppName) {
        return array(store().publicDefinitions('B', ctx, webAppName), new BookDefinition[0]);
    }

    public BookDefinition[] getPublicBookDefinitions(CustomizationContext ctx, DesktopDefinitionId desktopId, String search, int count) {
        WebAppSearchCriteria criteria = new WebAppSearchCriteria(desktopId.getWebAppName());
        criteria.setPublicOnly(true);
        if (search != null) {
            criteria.setTitle(search);
        }
        return array(PortalStore.part(store().searchBooks(ctx, criteria), 0, count), new BookDefinition[0]);
    }

    public BookView getBookView(CustomizationContext ctx, BookDefinitionId id) {
        return store().getBookView(ctx, id);
    }

    public BookDefinition updateBookDefinition(CustomizationContext ctx, BookDefinition definition) {
        return store().updateBook(ctx, definition);
    }

    public void deleteBookDefinition(CustomizationContext ctx, BookDefinitionId id) {
        store().deleteDefinition('B', id, false);
    }

    public void deleteBookDefinitionWithCascade(CustomizationContext ctx, BookDefinitionId id) {
        store().deleteDefinition('B', id, true);
    }

    public BookGroupId addNavigable(CustomizationContext ctx, BookDefinitionId bookId, NavigableDefinitionId navigableId, int position, int alignment, boolean isDefault) {
        return store().addNavigable(bookId, navigableId, position, alignment, isDefault);
    }

    public void moveNavigable(CustomizationContext ctx, BookDefinitionId fromBookId, BookDefinitionId toBookId, NavigableDefinitionId navigableId, int position, int alignment) {
        store().moveNavigable(fromBookId, toBookId, navigableId, position, alignment);
    }

    public void removeNavigable(CustomizationContext ctx, BookGroupId bookGroupId) {
        store().removeBookGroup(bookGroupId);
    }

    public void setDefaultNavigable(CustomizationContext ctx, BookDefinitionId bookId, NavigableDefinitionId navigableId) {
        store().setDefaultNavigable(bookId, navigableId);
    }

    public MenuDefinition getMenuDefinition(CustomizationContext ctx, MenuDefinitionId id) {
        return store().getMenu(ctx, id);
    }

    public MenuDefinition[] getMenuDefinitions(CustomizationContext ctx, String webAppName) {
        return array(store().getMenus(ctx, webAppName), new MenuDefinition[0]);
    }

    public SortableFilterablePagedResult<MenuDefinition> getMenuDefinitions(CustomizationContext ctx, WebAppSearchCriteria criteria, int pageSize) {
        return new RemotePagedResult<MenuDefinition>(store().searchMenus(ctx, criteria), pageSize);
    }

    public void deleteMenuDefinition(CustomizationContext ctx, MenuDefinitionId id) {
        store().deleteMenu(id);
    }
}
