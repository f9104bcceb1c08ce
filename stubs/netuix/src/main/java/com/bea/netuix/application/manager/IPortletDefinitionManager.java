// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.IPortletDefinitionManager).
package com.bea.netuix.application.manager;

import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;

/**
 * Portlets of the library.
 */
public interface IPortletDefinitionManager {

    PortletDefinition createPortletDefinition(CustomizationContext ctx, PortletDefinition definition) throws RemoteException;

    PortletDefinition clonePortletDefinition(CustomizationContext ctx, PortletDefinitionId id) throws RemoteException;

    PortletDefinition getPortletDefinition(CustomizationContext ctx, PortletDefinitionId id) throws RemoteException;

    PortletDefinition getPortletDefinition(CustomizationContext ctx, String definitionLabel, String webAppName) throws RemoteException;

    SortableFilterablePagedResult<PortletDefinition> getPortletDefinitions(CustomizationContext ctx, WebAppSearchCriteria criteria, int pageSize) throws RemoteException;

    PortletDefinition[] getPortletDefinitions(CustomizationContext ctx, String webAppName) throws RemoteException;

    PortletDefinition[] getPortletDefinitions(CustomizationContext ctx, String webAppName, String search, int count) throws RemoteException;

    PortletDefinition[] searchPortletDefinitions(CustomizationContext ctx, String webAppName, String search, int count) throws RemoteException;

    PortletView getPortletView(CustomizationContext ctx, PortletDefinitionId id) throws RemoteException;

    PortletDefinition updatePortletDefinition(CustomizationContext ctx, PortletDefinition definition) throws RemoteException;

    void deletePortletDefinition(CustomizationContext ctx, PortletDefinitionId id) throws RemoteException;

    void deletePortletDefinitionWithCascade(CustomizationContext ctx, PortletDefinitionId id) throws RemoteException;

    Set<String> getSpecifiedPortletUserProperties(PortletDefinitionId id) throws RemoteException;

    void setSpecifiedPortletUserProperties(PortletDefinitionId id, List<String> properties) throws RemoteException;
}
