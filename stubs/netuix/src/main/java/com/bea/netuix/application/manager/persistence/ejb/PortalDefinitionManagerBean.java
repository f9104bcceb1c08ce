// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ejb.PortalDefinitionManagerBean).
package com.bea.netuix.application.manager.persistence.ejb;

import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.communities.invitations.Invitation;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DefinitionCount;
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
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.IPortalDefinitionManager;
import com.bea.netuix.application.manager.pagination.RemotePagedResult;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.application.manager.persistence.jdbc.Placement;
import com.bea.netuix.application.manager.persistence.memory.CommunityStore;
import com.bea.netuix.application.manager.persistence.memory.LocalizationStore;
import com.bea.netuix.application.manager.persistence.memory.PortalStore;
import com.bea.netuix.application.search.PortalSearchCriteria;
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
 * The PortalDefinitionManager bean: keeps what it is given in the JVM-wide in-memory store.
 */
public class PortalDefinitionManagerBean implements IPortalDefinitionManager, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Portal definitions are held only in the JVM-wide PortalStore, not in the framework's
     * database, so they do not outlive the JVM.
     */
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

    public PortalDefinition createPortalDefinition(CustomizationContext ctx, PortalDefinition definition) {
        return store().createPortal(ctx, definition);
    }

    public PortalDefinition updatePortalDefinition(CustomizationContext ctx, PortalPath portalPath, PortalDefinition definition) {
        return store().updatePortal(ctx, portalPath, definition);
    }

    public int deletePortalDefinition(CustomizationContext ctx, PortalPath portalPath, String webAppName) {
        return store().deletePortal(portalPath, webAppName);
    }

    public PortalDefinition getPortalDefinition(CustomizationContext ctx, PortalPath portalPath, String webAppName) {
        return store().getPortal(ctx, portalPath, webAppName);
    }

    public PortalDefinition[] getPortalDefinitions(CustomizationContext ctx, PortalPath[] portalPaths, String webAppName) {
        List<PortalDefinition> list = new ArrayList<PortalDefinition>();
        for (PortalPath path : portalPaths) {
            list.add(store().getPortal(ctx, path, webAppName));
        }
        return array(list, new PortalDefinition[0]);
    }

    public SortableFilterablePagedResult<PortalDefinition> getPortalDefinitions(final CustomizationContext ctx, final PortalSearchCriteria criteria, int pageSize) {
        return new RemotePagedResult<PortalDefinition>(store().getPortals(ctx, criteria), pageSize, new Callable<List<PortalDefinition>>() {
            public List<PortalDefinition> call() {
                return store().getPortals(ctx, criteria);
            }
        });
    }

    public PortalPath[] getPortalPaths(CustomizationContext ctx, int start, int count, String webAppName) {
        return array(store().getPortalPaths(webAppName, start, count), new PortalPath[0]);
    }

    public int getPortalDefinitionCount(CustomizationContext ctx, String webAppName) {
        return store().getPortalPaths(webAppName, 0, -1).size();
    }

    public int getDesktopDefinitionCount(CustomizationContext ctx, PortalPath portalPath, String webAppName) {
        return store().getDesktopIds(webAppName, portalPath).size();
    }

    public DesktopView[] getDesktopViews(CustomizationContext ctx, PortalPath portalPath, int start, int count, String webAppName) {
        List<DesktopDefinitionId> ids = PortalStore.part(store().getDesktopIds(webAppName, portalPath), start, count);
        DesktopView[] views = new DesktopView[ids.size()];
        for (int i = 0; i < views.length; i++) {
            views[i] = store().getDesktopView(ctx, ids.get(i));
        }
        return views;
    }

    /**
     * The library-only flag is ignored in this stub, so both kinds of request return the same
     * count for the web application.
     */
    public DefinitionCount getDefinitionCount(CustomizationContext ctx, String webAppName, boolean libraryOnly) {
        return store().getDefinitionCount(webAppName);
    }

    public String[] getPortalWebApps(CustomizationContext ctx) {
        return store().getWebApps();
    }
}
