// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ejb.PFTemplateManagerBean).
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
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.IPFTemplateManager;
import com.bea.netuix.application.manager.pagination.RemotePagedResult;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.application.manager.persistence.TemplateSearchCriteria;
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
import java.util.List;

/**
 * The PFTemplateManager bean: keeps what it is given in the JVM-wide in-memory store.
 */
public class PFTemplateManagerBean implements IPFTemplateManager, Serializable {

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

    public TemplateDefinition getTemplate(CustomizationContext ctx, TemplateId id) {
        if (id instanceof CommunityDefinitionId) {
            return communities().get(ctx, (CommunityDefinitionId) id);
        }
        if (id instanceof DesktopDefinitionId) {
            try {
                return communities().get(ctx, (DesktopDefinitionId) id);
            } catch (ObjectNotFoundException e) {
                return store().getDesktop(ctx, (DesktopDefinitionId) id);
            }
        }
        return store().getDesktop(ctx, store().templateIdOf(id));
    }

    public SortableFilterablePagedResult<TemplateDefinition> getTemplatesByType(CustomizationContext ctx, TemplateSearchCriteria criteria, int pageSize) {
        List<TemplateDefinition> list = new ArrayList<TemplateDefinition>();
        boolean community = criteria.getTemplateTypeId() != null && criteria.getTemplateTypeId().equals(
                TemplateTypeDefinition.getTemplateTypeId(TemplateTypeDefinition.TemplateType.COMMUNITY));
        if (community) {
            CommunitySearchCriteria c = new CommunitySearchCriteria(criteria.getWebAppName());
            c.setTemplate(true);
            c.setGlobalTemplate(criteria.isGlobalTemplate());
            c.setPortalPaths(criteria.getPortalPaths());
            c.setTitles(criteria.getTitles());
            c.setTitleFilterMethod(criteria.getTitleFilterMethod());
            list.addAll(communities().search(ctx, c));
        } else {
            DesktopSearchCriteria c = new DesktopSearchCriteria(criteria.getWebAppName());
            c.setTemplate(true);
            c.setGlobalTemplate(criteria.isGlobalTemplate());
            c.setPortalPaths(criteria.getPortalPaths());
            c.setTitles(criteria.getTitles());
            c.setTitleFilterMethod(criteria.getTitleFilterMethod());
            c.setDesktopType(DesktopType.DesktopTypeValue.NORMAL);
            list.addAll(store().searchDesktops(ctx, c));
        }
        return new RemotePagedResult<TemplateDefinition>(list, pageSize);
    }
}
