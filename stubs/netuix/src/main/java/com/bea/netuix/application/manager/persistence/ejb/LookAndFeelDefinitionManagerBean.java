// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.ejb.LookAndFeelDefinitionManagerBean).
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
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.ILookAndFeelDefinitionManager;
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

/**
 * The LookAndFeelDefinitionManager bean: keeps what it is given in the JVM-wide in-memory store.
 */
public class LookAndFeelDefinitionManagerBean implements ILookAndFeelDefinitionManager, Serializable {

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

    public LookAndFeelDefinition getLookAndFeelDefinition(CustomizationContext ctx, LookAndFeelDefinitionId id) {
        return store().getLookAndFeel(ctx, id);
    }

    public LookAndFeelDefinitionId getLookAndFeelDefinitionId(CustomizationContext ctx, String markupName, String webAppName) {
        return store().getLookAndFeelId(markupName, webAppName);
    }

    public LookAndFeelDefinition[] getLookAndFeelDefinitions(CustomizationContext ctx, String webAppName) {
        return array(store().getLookAndFeels(ctx, webAppName), new LookAndFeelDefinition[0]);
    }

    public SortableFilterablePagedResult<LookAndFeelDefinition> getLookAndFeelDefinitions(CustomizationContext ctx, WebAppSearchCriteria criteria, int pageSize) {
        return new RemotePagedResult<LookAndFeelDefinition>(store().searchLookAndFeels(ctx, criteria), pageSize);
    }

    public void deleteLookAndFeelDefinition(CustomizationContext ctx, LookAndFeelDefinitionId id) {
        store().deleteLookAndFeel(id);
    }

    public ThemeDefinition getThemeDefinition(CustomizationContext ctx, ThemeDefinitionId id) {
        return store().getTheme(ctx, id);
    }

    public ThemeDefinition getThemeDefinitionFromFile(CustomizationContext ctx, String themeFile, String webAppName) {
        return store().getThemeByFile(ctx, themeFile, webAppName);
    }

    public ThemeDefinition[] getThemeDefinitions(CustomizationContext ctx, String webAppName) {
        return array(store().getThemes(ctx, webAppName), new ThemeDefinition[0]);
    }

    public SortableFilterablePagedResult<ThemeDefinition> getThemeDefinitions(CustomizationContext ctx, WebAppSearchCriteria criteria, int pageSize) {
        return new RemotePagedResult<ThemeDefinition>(store().searchThemes(ctx, criteria), pageSize);
    }

    public void deleteThemeDefinition(CustomizationContext ctx, ThemeDefinitionId id) {
        store().deleteTheme(id, false);
    }

    public void deleteThemeDefinitionWithCascade(CustomizationContext ctx, ThemeDefinitionId id) {
        store().deleteTheme(id, true);
    }
}
