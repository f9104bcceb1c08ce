// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ejb.CommunityManagerBean).
package com.bea.netuix.application.manager.persistence.ejb;

import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.communities.invitations.Invitation;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.definition.TemplateTypeDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.ICommunityManager;
import com.bea.netuix.application.manager.pagination.RemotePagedResult;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.application.manager.persistence.jdbc.Placement;
import com.bea.netuix.application.manager.persistence.memory.CommunityStore;
import com.bea.netuix.application.manager.persistence.memory.LocalizationStore;
import com.bea.netuix.application.manager.persistence.memory.PortalStore;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PortletView;
import com.bea.netuix.util.DesktopType;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The CommunityManager bean: keeps what it is given in the JVM-wide in-memory store.
 */
public class CommunityManagerBean implements ICommunityManager, Serializable {

    private static final long serialVersionUID = 1L;

    private static PortalStore store() {
        return PortalStore.getInstance();
    }

    private static LocalizationStore loc() {
        return LocalizationStore.getInstance();
    }

    private static CommunityStore communities() {
        return CommunityStore.getInstance();
    }

    private static <T> T[] array(List<? extends T> list, T[] empty) {
        return list.toArray(empty);
    }

    public CommunityDefinition createCommunity(CustomizationContext ctx, CommunityDefinition community) {
        return communities().create(ctx, community, false);
    }

    public CommunityDefinition createCommunityTemplate(CustomizationContext ctx, CommunityDefinition community) {
        return communities().create(ctx, community, true);
    }

    public CommunityDefinition createCommunityFromTemplate(CustomizationContext ctx, CommunityDefinitionId templateId, LocalizationResource communityResource, PortalPath portalPath, DesktopPath desktopPath, LocalizationResource desktopResource) {
        return communities().createFromTemplate(ctx, templateId, communityResource, portalPath, desktopPath, desktopResource);
    }

    public CommunityDefinition getCommunity(CustomizationContext ctx, CommunityDefinitionId id, boolean localized) {
        return communities().get(ctx, id);
    }

    public CommunityDefinition getCommunity(CustomizationContext ctx, String webAppName, PortalPath portalPath, DesktopPath desktopPath, boolean localized) {
        return communities().get(ctx, new DesktopDefinitionId(webAppName, portalPath, desktopPath));
    }

    public SortableFilterablePagedResult<CommunityDefinition> getCommunitiesPaged(CustomizationContext ctx, CommunitySearchCriteria criteria, int pageSize) {
        return new RemotePagedResult<CommunityDefinition>(communities().search(ctx, criteria), pageSize);
    }

    public CommunityDefinition updateCommunity(CustomizationContext ctx, CommunityDefinitionId id, CommunityDefinition community) {
        return communities().update(ctx, id, community);
    }

    /**
     * In this stub invokeCallback is ignored, so this does the same as the three-argument
     * updateCommunity; in the portal framework true lets the community's update callback run.
     */
    public CommunityDefinition updateCommunity(CustomizationContext ctx, CommunityDefinitionId id, CommunityDefinition community, boolean invokeCallback) {
        return communities().update(ctx, id, community);
    }

    public void activateCommunity(CustomizationContext ctx, CommunityDefinitionId id, Date activationTime) {
        communities().setActive(id, true);
    }

    public void deactivateCommunity(CustomizationContext ctx, CommunityDefinitionId id) {
        communities().setActive(id, false);
    }

    public void enablePersonalPages(CustomizationContext ctx, CommunityDefinitionId id) {
        communities().setPersonalPages(id, true);
    }

    public void disablePersonalPages(CustomizationContext ctx, CommunityDefinitionId id) {
        communities().setPersonalPages(id, false);
    }

    public void deleteCommunity(CustomizationContext ctx, CommunityDefinitionId id, boolean deleteDesktop) {
        communities().delete(id, deleteDesktop, false);
    }

    public void deleteCommunityWithCascade(CustomizationContext ctx, CommunityDefinitionId id) {
        communities().delete(id, true, true);
    }
}
