// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ejb.PortletDefinitionManagerBean).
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
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.IPortletDefinitionManager;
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
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The PortletDefinitionManager bean: keeps what it is given in the JVM-wide in-memory store.
 */
public class PortletDefinitionManagerBean implements IPortletDefinitionManager, Serializable {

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

    /**
     * Definitions go only into the static in-memory store and are lost when the JVM stops, whereas
     * the framework's bean keeps them in the portal database.
     */
    public PortletDefinition createPortletDefinition(CustomizationContext ctx, PortletDefinition definition) {
        return store().createPortlet(ctx, definition);
    }

    public PortletDefinition clonePortletDefinition(CustomizationContext ctx, PortletDefinitionId id) {
        return store().clonePortlet(ctx, id);
    }

    public PortletDefinition getPortletDefinition(CustomizationContext ctx, PortletDefinitionId id) {
        return store().getPortlet(ctx, id);
    }

    public PortletDefinition getPortletDefinition(CustomizationContext ctx, String definitionLabel, String webAppName) {
        return store().getPortlet(ctx, definitionLabel, webAppName);
    }

    public SortableFilterablePagedResult<PortletDefinition> getPortletDefinitions(final CustomizationContext ctx, final WebAppSearchCriteria criteria, int pageSize) {
        return new RemotePagedResult<PortletDefinition>(store().searchPortlets(ctx, criteria), pageSize, new Callable<List<PortletDefinition>>() {
            public List<PortletDefinition> call() {
                return store().searchPortlets(ctx, criteria);
            }
        });
    }

    public PortletDefinition[] getPortletDefinitions(CustomizationContext ctx, String webAppName) {
        return array(store().searchPortlets(ctx, new WebAppSearchCriteria(webAppName)), new PortletDefinition[0]);
    }

    public PortletDefinition[] getPortletDefinitions(CustomizationContext ctx, String webAppName, String search, int count) {
        return searchPortletDefinitions(ctx, webAppName, search, count);
    }

    public PortletDefinition[] searchPortletDefinitions(CustomizationContext ctx, String webAppName, String search, int count) {
        WebAppSearchCriteria criteria = new WebAppSearchCriteria(webAppName);
        if (search != null) {
            criteria.setTitle(search);
        }
        return array(PortalStore.part(store().searchPortlets(ctx, criteria), 0, count), new PortletDefinition[0]);
    }

    public PortletView getPortletView(CustomizationContext ctx, PortletDefinitionId id) {
        return store().getPortletView(ctx, id);
    }

    public PortletDefinition updatePortletDefinition(CustomizationContext ctx, PortletDefinition definition) {
        return store().updatePortlet(ctx, definition);
    }

    public void deletePortletDefinition(CustomizationContext ctx, PortletDefinitionId id) {
        store().deleteDefinition('L', id, false);
    }

    public void deletePortletDefinitionWithCascade(CustomizationContext ctx, PortletDefinitionId id) {
        store().deleteDefinition('L', id, true);
    }

    public Set<String> getSpecifiedPortletUserProperties(PortletDefinitionId id) {
        return store().getPortletUserProperties(id);
    }

    public void setSpecifiedPortletUserProperties(PortletDefinitionId id, List<String> properties) {
        store().setPortletUserProperties(id, properties);
    }
}
