// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.IShellDefinitionManager).
package com.bea.netuix.application.manager;

import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;

/**
 * Shells of the library.
 */
public interface IShellDefinitionManager {

    ShellDefinition getShellDefinition(CustomizationContext ctx, ShellDefinitionId id) throws RemoteException;

    ShellDefinitionId getShellDefinitionId(CustomizationContext ctx, String markupName, String webAppName) throws RemoteException;

    ShellDefinition[] getShellDefinitions(CustomizationContext ctx, String webAppName) throws RemoteException;

    SortableFilterablePagedResult<ShellDefinition> getShellDefinitions(CustomizationContext ctx, WebAppSearchCriteria criteria, int pageSize) throws RemoteException;

    void deleteShellDefinition(CustomizationContext ctx, ShellDefinitionId id) throws RemoteException;
}
