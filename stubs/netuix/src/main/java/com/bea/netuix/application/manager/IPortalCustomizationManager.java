// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.IPortalCustomizationManager).
package com.bea.netuix.application.manager;

import com.bea.netuix.application.identifier.BookInstanceId;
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
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;

/**
 * The instances on desktops: books, pages and portlets as placed on one desktop.
 */
public interface IPortalCustomizationManager {

    DesktopView getDesktopView(CustomizationContext ctx, String webAppName, PortalPath portalPath, DesktopPath desktopPath) throws RemoteException;

    DesktopInstance getDesktopInstance(CustomizationContext ctx, DesktopInstanceId id) throws RemoteException;

    DesktopInstance updateDesktopInstance(CustomizationContext ctx, DesktopInstance instance) throws RemoteException;

    BookView getBookView(CustomizationContext ctx, DesktopDefinitionId desktopId, BookInstanceId id) throws RemoteException;

    PageView getPageView(CustomizationContext ctx, DesktopDefinitionId desktopId, PageInstanceId id) throws RemoteException;

    PortletView getPortletView(CustomizationContext ctx, PortletInstanceId id) throws RemoteException;

    BookInstance getBookInstance(CustomizationContext ctx, BookInstanceId id) throws RemoteException;

    PageInstance getPageInstance(CustomizationContext ctx, PageInstanceId id) throws RemoteException;

    PortletInstance getPortletInstance(CustomizationContext ctx, PortletInstanceId id) throws RemoteException;

    BookInstance updateBookInstance(CustomizationContext ctx, DesktopDefinitionId desktopId, BookInstance instance) throws RemoteException;

    PageInstance updatePageInstance(CustomizationContext ctx, DesktopDefinitionId desktopId, PageInstance instance) throws RemoteException;

    PortletInstance updatePortletInstance(CustomizationContext ctx, PortletInstance instance) throws RemoteException;

    PortletInstance updatePortletInstance(CustomizationContext ctx, DesktopDefinitionId desktopId, PortletInstance instance) throws RemoteException;

    NavigableInstance addNavigable(CustomizationContext ctx, DesktopDefinitionId desktopId, BookInstanceId bookId, NavigableDefinitionId navigableId, int position, int alignment) throws RemoteException;

    boolean canCopyPageWithOnlyPortlets(CustomizationContext ctx, DesktopDefinitionId desktopId, BookInstanceId bookId, NavigableDefinitionId navigableId) throws RemoteException;

    void moveNavigable(CustomizationContext ctx, DesktopDefinitionId desktopId, BookInstanceId fromBookId, BookInstanceId toBookId, NavigableInstanceId navigableId, int position, int alignment) throws RemoteException;

    void removeNavigable(CustomizationContext ctx, DesktopDefinitionId desktopId, NavigableInstance instance) throws RemoteException;

    void setDefaultNavigable(CustomizationContext ctx, DesktopDefinitionId desktopId, BookInstanceId bookId, NavigableInstanceId navigableId) throws RemoteException;

    PlaceableInstance addPlaceable(CustomizationContext ctx, DesktopDefinitionId desktopId, PageInstanceId pageId, PlaceableDefinitionId placeableId, PlaceholderDefinitionId placeholderId, int position) throws RemoteException;

    void movePlaceable(CustomizationContext ctx, DesktopDefinitionId desktopId, PlacementId placementId, PageInstanceId pageId, PlaceholderDefinitionId placeholderId, int position) throws RemoteException;

    void removePlaceable(CustomizationContext ctx, DesktopDefinitionId desktopId, PlaceableInstance instance) throws RemoteException;

    PortletInstanceId createSuccessor(CustomizationContext ctx, DesktopDefinitionId desktopId, PortletInstanceId id) throws RemoteException;

    PortletInstanceId getPredecessor(CustomizationContext ctx, PortletInstanceId id) throws RemoteException;

    PortletInstanceId[] getSuccessors(CustomizationContext ctx, PortletInstanceId id) throws RemoteException;

    PortletInstanceId[] getAllSuccessors(CustomizationContext ctx, PortletInstanceId id) throws RemoteException;

    void revertPortletInstance(CustomizationContext ctx, PortletInstanceId id) throws RemoteException;

    void revertPortletSuccessors(CustomizationContext ctx, PortletInstanceId id) throws RemoteException;

    void revertUserPortletInstance(CustomizationContext ctx, DesktopDefinitionId desktopId, String instanceLabel, String username) throws RemoteException;
}
