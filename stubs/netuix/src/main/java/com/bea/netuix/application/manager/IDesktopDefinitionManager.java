// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.IDesktopDefinitionManager).
package com.bea.netuix.application.manager;

import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.persistence.TemplateSearchCriteria;
import com.bea.netuix.application.view.DesktopView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;

/**
 * Desktops and desktop templates.
 */
public interface IDesktopDefinitionManager {

    DesktopDefinition createDesktopDefinition(CustomizationContext ctx, DesktopDefinition definition) throws RemoteException;

    DesktopDefinition createDesktopDefinition(CustomizationContext ctx, DesktopView view, String webAppName) throws RemoteException;

    DesktopDefinition createDesktopTemplate(CustomizationContext ctx, DesktopView view, String webAppName, boolean global) throws RemoteException;

    DesktopDefinition createDesktopFromTemplate(CustomizationContext ctx, TemplateId templateId, LocalizationResource resource, PortalPath portalPath, DesktopPath desktopPath) throws RemoteException;

    DesktopDefinition getDesktopDefinition(CustomizationContext ctx, DesktopDefinitionId id) throws RemoteException;

    SortableFilterablePagedResult<DesktopDefinition> getDesktopDefinitions(CustomizationContext ctx, TemplateSearchCriteria criteria, int pageSize) throws RemoteException;

    DesktopView getDesktopView(CustomizationContext ctx, DesktopDefinitionId id) throws RemoteException;

    DesktopDefinition updateDesktopDefinition(CustomizationContext ctx, DesktopDefinition definition) throws RemoteException;

    void deleteDesktopDefinition(CustomizationContext ctx, DesktopDefinitionId id) throws RemoteException;

    void deleteDesktopDefinitionWithCascade(CustomizationContext ctx, DesktopDefinitionId id) throws RemoteException;
}
