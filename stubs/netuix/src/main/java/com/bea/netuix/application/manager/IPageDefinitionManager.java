// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.IPageDefinitionManager).
package com.bea.netuix.application.manager;

import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.identifier.PlacementId;
import com.bea.netuix.application.instance.PlaceableInstance;
import com.bea.netuix.application.manager.persistence.jdbc.Placement;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.PageView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;

/**
 * Pages and layouts of the library.
 */
public interface IPageDefinitionManager {

    PageDefinition createPageDefinition(CustomizationContext ctx, PageDefinition definition) throws RemoteException;

    PageDefinition createPageDefinition(CustomizationContext ctx, PageView view) throws RemoteException;

    PageDefinition getPageDefinition(CustomizationContext ctx, PageDefinitionId id) throws RemoteException;

    PageDefinition getPageDefinition(CustomizationContext ctx, String definitionLabel, String webAppName) throws RemoteException;

    SortableFilterablePagedResult<PageDefinition> getPageDefinitions(CustomizationContext ctx, WebAppSearchCriteria criteria, int pageSize) throws RemoteException;

    PageDefinition[] getPublicPageDefinitions(CustomizationContext ctx, String webAppName) throws RemoteException;

    PageDefinition[] getPublicPageDefinitions(CustomizationContext ctx, DesktopDefinitionId desktopId, String search, int count) throws RemoteException;

    PageView getPageView(CustomizationContext ctx, PageDefinitionId id) throws RemoteException;

    PageDefinition updatePageDefinition(CustomizationContext ctx, PageDefinition definition) throws RemoteException;

    void deletePageDefinition(CustomizationContext ctx, PageDefinitionId id) throws RemoteException;

    void deletePageDefinitionWithCascade(CustomizationContext ctx, PageDefinitionId id) throws RemoteException;

    PlaceableInstance addPlaceable(CustomizationContext ctx, PageDefinitionId pageId, PlaceableDefinitionId placeableId, PlaceholderDefinitionId placeholderId, int position) throws RemoteException;

    void movePlaceable(CustomizationContext ctx, PlacementId placementId, PlaceholderDefinitionId placeholderId, int position) throws RemoteException;

    void removePlaceable(CustomizationContext ctx, PlacementId placementId) throws RemoteException;

    Placement getPlacement(CustomizationContext ctx, PlacementId placementId) throws RemoteException;

    LayoutDefinition getLayoutDefinition(CustomizationContext ctx, LayoutDefinitionId id) throws RemoteException;

    LayoutDefinition[] getLayoutDefinitions(CustomizationContext ctx, String webAppName) throws RemoteException;

    SortableFilterablePagedResult<LayoutDefinition> getLayoutDefinitions(CustomizationContext ctx, WebAppSearchCriteria criteria, int pageSize) throws RemoteException;

    void deleteLayoutDefinition(CustomizationContext ctx, LayoutDefinitionId id) throws RemoteException;
}
