// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.IPortalDefinitionManager).
package com.bea.netuix.application.manager;

import com.bea.netuix.application.definition.DefinitionCount;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.search.PortalSearchCriteria;
import com.bea.netuix.application.view.DesktopView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;

/**
 * Portals of web applications and their desktops.
 */
public interface IPortalDefinitionManager {

    PortalDefinition createPortalDefinition(CustomizationContext ctx, PortalDefinition definition) throws RemoteException;

    PortalDefinition updatePortalDefinition(CustomizationContext ctx, PortalPath portalPath, PortalDefinition definition) throws RemoteException;

    int deletePortalDefinition(CustomizationContext ctx, PortalPath portalPath, String webAppName) throws RemoteException;

    PortalDefinition getPortalDefinition(CustomizationContext ctx, PortalPath portalPath, String webAppName) throws RemoteException;

    PortalDefinition[] getPortalDefinitions(CustomizationContext ctx, PortalPath[] portalPaths, String webAppName) throws RemoteException;

    SortableFilterablePagedResult<PortalDefinition> getPortalDefinitions(CustomizationContext ctx, PortalSearchCriteria criteria, int pageSize) throws RemoteException;

    PortalPath[] getPortalPaths(CustomizationContext ctx, int start, int count, String webAppName) throws RemoteException;

    int getPortalDefinitionCount(CustomizationContext ctx, String webAppName) throws RemoteException;

    int getDesktopDefinitionCount(CustomizationContext ctx, PortalPath portalPath, String webAppName) throws RemoteException;

    DesktopView[] getDesktopViews(CustomizationContext ctx, PortalPath portalPath, int start, int count, String webAppName) throws RemoteException;

    DefinitionCount getDefinitionCount(CustomizationContext ctx, String webAppName, boolean libraryOnly) throws RemoteException;

    String[] getPortalWebApps(CustomizationContext ctx) throws RemoteException;
}
