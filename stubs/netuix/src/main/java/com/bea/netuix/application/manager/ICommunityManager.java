// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.ICommunityManager).
package com.bea.netuix.application.manager;

import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * Communities and community templates.
 */
public interface ICommunityManager {

    CommunityDefinition createCommunity(CustomizationContext ctx, CommunityDefinition community) throws RemoteException;

    CommunityDefinition createCommunityTemplate(CustomizationContext ctx, CommunityDefinition community) throws RemoteException;

    CommunityDefinition createCommunityFromTemplate(CustomizationContext ctx, CommunityDefinitionId templateId, LocalizationResource communityResource, PortalPath portalPath, DesktopPath desktopPath, LocalizationResource desktopResource) throws RemoteException;

    CommunityDefinition getCommunity(CustomizationContext ctx, CommunityDefinitionId id, boolean localized) throws RemoteException;

    CommunityDefinition getCommunity(CustomizationContext ctx, String webAppName, PortalPath portalPath, DesktopPath desktopPath, boolean localized) throws RemoteException;

    SortableFilterablePagedResult<CommunityDefinition> getCommunitiesPaged(CustomizationContext ctx, CommunitySearchCriteria criteria, int pageSize) throws RemoteException;

    CommunityDefinition updateCommunity(CustomizationContext ctx, CommunityDefinitionId id, CommunityDefinition community) throws RemoteException;

    CommunityDefinition updateCommunity(CustomizationContext ctx, CommunityDefinitionId id, CommunityDefinition community, boolean invokeCallback) throws RemoteException;

    void activateCommunity(CustomizationContext ctx, CommunityDefinitionId id, Date activationTime) throws RemoteException;

    void deactivateCommunity(CustomizationContext ctx, CommunityDefinitionId id) throws RemoteException;

    void enablePersonalPages(CustomizationContext ctx, CommunityDefinitionId id) throws RemoteException;

    void disablePersonalPages(CustomizationContext ctx, CommunityDefinitionId id) throws RemoteException;

    void deleteCommunity(CustomizationContext ctx, CommunityDefinitionId id, boolean deleteDesktop) throws RemoteException;

    void deleteCommunityWithCascade(CustomizationContext ctx, CommunityDefinitionId id) throws RemoteException;
}
