// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.IBookDefinitionManager).
package com.bea.netuix.application.manager;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookGroupId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.BookView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;

/**
 * Books and menus of the library.
 */
public interface IBookDefinitionManager {

    BookDefinition createBookDefinition(CustomizationContext ctx, BookDefinition definition) throws RemoteException;

    BookDefinition createBookDefinition(CustomizationContext ctx, BookView view) throws RemoteException;

    BookDefinition getBookDefinition(CustomizationContext ctx, BookDefinitionId id) throws RemoteException;

    BookDefinition getBookDefinition(CustomizationContext ctx, String definitionLabel, String webAppName) throws RemoteException;

    SortableFilterablePagedResult<BookDefinition> getBookDefinitions(CustomizationContext ctx, WebAppSearchCriteria criteria, int pageSize) throws RemoteException;

    BookDefinition[] getPublicBookDefinitions(CustomizationContext ctx, String webAppName) throws RemoteException;

    BookDefinition[] getPublicBookDefinitions(CustomizationContext ctx, DesktopDefinitionId desktopId, String search, int count) throws RemoteException;

    BookView getBookView(CustomizationContext ctx, BookDefinitionId id) throws RemoteException;

    BookDefinition updateBookDefinition(CustomizationContext ctx, BookDefinition definition) throws RemoteException;

    void deleteBookDefinition(CustomizationContext ctx, BookDefinitionId id) throws RemoteException;

    void deleteBookDefinitionWithCascade(CustomizationContext ctx, BookDefinitionId id) throws RemoteException;

    BookGroupId addNavigable(CustomizationContext ctx, BookDefinitionId bookId, NavigableDefinitionId navigableId, int position, int alignment, boolean isDefault) throws RemoteException;

    void moveNavigable(CustomizationContext ctx, BookDefinitionId fromBookId, BookDefinitionId toBookId, NavigableDefinitionId navigableId, int position, int alignment) throws RemoteException;

    void removeNavigable(CustomizationContext ctx, BookGroupId bookGroupId) throws RemoteException;

    void setDefaultNavigable(CustomizationContext ctx, BookDefinitionId bookId, NavigableDefinitionId navigableId) throws RemoteException;

    MenuDefinition getMenuDefinition(CustomizationContext ctx, MenuDefinitionId id) throws RemoteException;

    MenuDefinition[] getMenuDefinitions(CustomizationContext ctx, String webAppName) throws RemoteException;

    SortableFilterablePagedResult<MenuDefinition> getMenuDefinitions(CustomizationContext ctx, WebAppSearchCriteria criteria, int pageSize) throws RemoteException;

    void deleteMenuDefinition(CustomizationContext ctx, MenuDefinitionId id) throws RemoteException;
}
