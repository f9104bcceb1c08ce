// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.ILookAndFeelDefinitionManager).
package com.bea.netuix.application.manager;

import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;

/**
 * Looks and feels and themes of the library.
 */
public interface ILookAndFeelDefinitionManager {

    LookAndFeelDefinition getLookAndFeelDefinition(CustomizationContext ctx, LookAndFeelDefinitionId id) throws RemoteException;

    LookAndFeelDefinitionId getLookAndFeelDefinitionId(CustomizationContext ctx, String markupName, String webAppName) throws RemoteException;

    LookAndFeelDefinition[] getLookAndFeelDefinitions(CustomizationContext ctx, String webAppName) throws RemoteException;

    SortableFilterablePagedResult<LookAndFeelDefinition> getLookAndFeelDefinitions(CustomizationContext ctx, WebAppSearchCriteria criteria, int pageSize) throws RemoteException;

    void deleteLookAndFeelDefinition(CustomizationContext ctx, LookAndFeelDefinitionId id) throws RemoteException;

    ThemeDefinition getThemeDefinition(CustomizationContext ctx, ThemeDefinitionId id) throws RemoteException;

    ThemeDefinition getThemeDefinitionFromFile(CustomizationContext ctx, String themeFile, String webAppName) throws RemoteException;

    ThemeDefinition[] getThemeDefinitions(CustomizationContext ctx, String webAppName) throws RemoteException;

    SortableFilterablePagedResult<ThemeDefinition> getThemeDefinitions(CustomizationContext ctx, WebAppSearchCriteria criteria, int pageSize) throws RemoteException;

    void deleteThemeDefinition(CustomizationContext ctx, ThemeDefinitionId id) throws RemoteException;

    void deleteThemeDefinitionWithCascade(CustomizationContext ctx, ThemeDefinitionId id) throws RemoteException;
}
