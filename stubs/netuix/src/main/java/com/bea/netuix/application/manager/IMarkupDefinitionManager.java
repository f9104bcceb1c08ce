// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.IMarkupDefinitionManager).
package com.bea.netuix.application.manager;

import com.bea.netuix.application.definition.MarkupDefinition;
import com.bea.netuix.application.identifier.MarkupDefinitionId;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;

/**
 * Markups of the library.
 */
public interface IMarkupDefinitionManager {

    MarkupDefinition getMarkupDefinition(CustomizationContext ctx, MarkupDefinitionId id) throws RemoteException;

    MarkupDefinition getMarkupDefinition(CustomizationContext ctx, String markupName, String webAppName) throws RemoteException;
}
