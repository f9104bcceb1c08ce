// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ejb.DesktopDefinitionManagerBean).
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
import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.IDesktopDefinitionManager;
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
import java.util.concurrent.Callable;

/**
 * The DesktopDefinitionManager bean: keeps what it is given in the JVM-wide in-memory store.
 */
public class DesktopDefinitionManagerBean implements IDesktopDefinitionManager, Serializable {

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

    public DesktopDefinition createDesktopDefinition(CustomizationContext ctx, DesktopDefinition definition) {
        return store().createDesktop(ctx, definition);
    }

    public DesktopDefinition createDesktopDefinition(CustomizationContext ctx, DesktopView view, String webAppName) {
        return store().createDesktop(ctx, view, webAppName, false, false);
    }

    public DesktopDefinition createDesktopTemplate(CustomizationContext ctx, DesktopView view, String webAppName, boolean global) {
        return store().createDesktop(ctx, view, webAppName, true, global);
    }

    public DesktopDefinition createDesktopFromTemplate(CustomizationContext ctx, TemplateId templateId, LocalizationResource resource, PortalPath portalPath, DesktopPath desktopPath) {
        return store().createDesktopFromTemplate(ctx, templateId, resource, portalPath, desktopPath);
    }

    /**
     * The desktop, or null when the web application has no desktop of that id.
     */
    public DesktopDefinition getDesktopDefinition(CustomizationContext ctx, DesktopDefinitionId id) {
        try {
            return store().getDesktop(ctx, id);
        } catch (ObjectNotFoundException e) {
            return null;
        }
    }

    public SortableFilterablePagedResult<DesktopDefinition> getDesktopDefinitions(final CustomizationContext ctx, final TemplateSearchCriteria criteria, int pageSize) {
        return new RemotePagedResult<DesktopDefinition>(store().searchDesktops(ctx, criteria), pageSize, new Callable<List<DesktopDefinition>>() {
            public List<DesktopDefinition> call() {
                return store().searchDesktops(ctx, criteria);
            }
        });
    }

    public DesktopView getDesktopView(CustomizationContext ctx, DesktopDefinitionId id) {
        return store().getDesktopView(ctx, id);
    }

    public DesktopDefinition updateDesktopDefinition(CustomizationContext ctx, DesktopDefinition definition) {
        return store().updateDesktop(ctx, definition);
    }

    public void deleteDesktopDefinition(CustomizationContext ctx, DesktopDefinitionId id) {
        store().deleteDesktop(id, false);
    }

    public void deleteDesktopDefinitionWithCascade(CustomizationContext ctx, DesktopDefinitionId id) {
        store().deleteDesktop(id, true);
    }
}
