// Stand-in for the portal framework's persistence: portals, desktops, the library and desktop instances (in-memory store).
package com.bea.netuix.application.manager.persistence.memory;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.DefinitionCount;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.LibraryDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.MarkupDefinition;
import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.definition.PlaceableDefinition;
import com.bea.netuix.application.definition.PlaceholderDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.definition.internal.BookDefinitionInternal;
import com.bea.netuix.application.definition.internal.DesktopDefinitionInternal;
import com.bea.netuix.application.definition.internal.PageDefinitionInternal;
import com.bea.netuix.application.definition.internal.PortletCategoryDefinitionInternal;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookGroupId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopInstanceId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.Id;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.MarkupDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.identifier.PlacementId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.instance.DesktopInstance;
import com.bea.netuix.application.instance.NavigableInstance;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.instance.PlaceableInstance;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.instance.internal.BookInstanceInternal;
import com.bea.netuix.application.instance.internal.DesktopInstanceInternal;
import com.bea.netuix.application.instance.internal.PageInstanceInternal;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.application.manager.persistence.TemplateSearchCriteria;
import com.bea.netuix.application.manager.persistence.jdbc.PlaceholderTable;
import com.bea.netuix.application.search.PortletSearchCriteria;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.LayoutView;
import com.bea.netuix.application.view.LookAndFeelView;
import com.bea.netuix.application.view.MarkupView;
import com.bea.netuix.application.view.MenuView;
import com.bea.netuix.application.view.NavigableView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PlaceableView;
import com.bea.netuix.application.view.PlaceholderView;
import com.bea.netuix.application.view.PortletView;
import com.bea.netuix.application.view.ShellView;
import com.bea.netuix.application.view.ThemeView;
import com.bea.netuix.application.view.internal.BookViewImpl;
import com.bea.netuix.application.view.internal.DesktopViewImpl;
import com.bea.netuix.application.view.internal.PageViewImpl;
import com.bea.netuix.application.view.internal.PlaceholderViewImpl;
import com.bea.netuix.application.view.internal.PortletViewImpl;
import com.bea.netuix.application.manager.pagination.RemotePagedResult;
import com.bea.netuix.util.DesktopType;
import com.bea.p13n.pagination.FilterMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Keeps, JVM-wide and in memory, what the portal framework's managers are given: portals, desktops,
 * the library (books, pages, portlets, categories, looks and feels, shells, themes, layouts, menus,
 * markups) and the instances of books, pages and portlets on desktops. Values go in and come out
 * as copies. Nothing is here until it is stored.
 * <p>
 * Every book, page and portlet definition has a primary instance; what a library book or page
 * contains hangs below that instance. A desktop holds its own copy of the tree of its main book,
 * made when the desktop is created, so that changing the desktop leaves the library as it was.
 * A visitor's changes to a desktop are that visitor's own: the first one copies the desktop's
 * tree for the visitor (the copies owned by the visitor, each made from its shared instance),
 * and the visitor's desktop instance holds that tree and the visitor's look and feel.
 */
public final class PortalStore {

    /** Instance kinds. */
    static final char BOOK = 'B';
    static final char PAGE = 'P';
    static final char PORTLET = 'L';

    /** Instance types (see the instance classes). */
    static final int PRIMARY = 1;
    static final int ADMIN = 3;
    static final int USER = 4;

    private static final int MAX_DEPTH = 32;
    /** Template actions of a disassembly (the console's conflict choices): keep or replace existing definitions. */
    private static final int DONT_REPLACE = 991;
    private static final int REPLACE = 992;

    private static final PortalStore INSTANCE = new PortalStore();

    private int sequence;

    private final Map<String, PortalDefinition> portals = new LinkedHashMap<String, PortalDefinition>();
    private final Map<Integer, DesktopDefinitionInternal> desktops = new LinkedHashMap<Integer, DesktopDefinitionInternal>();
    private final Map<Integer, DesktopInstanceInternal> desktopInstances =
            new LinkedHashMap<Integer, DesktopInstanceInternal>();
    private final Map<Integer, BookDefinitionInternal> books = new LinkedHashMap<Integer, BookDefinitionInternal>();
    private final Map<Integer, PageDefinitionInternal> pages = new LinkedHashMap<Integer, PageDefinitionInternal>();
    private final Map<Integer, PortletDefinition> portlets = new LinkedHashMap<Integer, PortletDefinition>();
    private final Map<Integer, Set<String>> portletUserProperties = new LinkedHashMap<Integer, Set<String>>();
    private final Map<Integer, PortletCategoryDefinitionInternal> categories =
            new LinkedHashMap<Integer, PortletCategoryDefinitionInternal>();
    private final Map<Integer, Set<Integer>> categoryPortlets = new LinkedHashMap<Integer, Set<Integer>>();
    private final Map<Integer, LayoutDefinition> layouts = new LinkedHashMap<Integer, LayoutDefinition>();
    private final Map<Integer, ThemeDefinition> themes = new LinkedHashMap<Integer, ThemeDefinition>();
    private final Map<Integer, ShellDefinition> shells = new LinkedHashMap<Integer, ShellDefinition>();
    private final Map<Integer, LookAndFeelDefinition> lookAndFeels = new LinkedHashMap<Integer, LookAndFeelDefinition>();
    private final Map<Integer, MenuDefinition> menus = new LinkedHashMap<Integer, MenuDefinition>();
    private final Map<Integer, MarkupDefinition> markups = new LinkedHashMap<Integer, MarkupDefinition>();
    private final Map<Integer, Node> nodes = new LinkedHashMap<Integer, Node>();

    /**
     * One instance of a book, page or portlet: in the library (desktop null) or on a desktop.
     */
    static final class Node implements Cloneable, java.io.Serializable {
        private static final long serialVersionUID = 1L;

        int id;
        char kind;
        int definition;
        Integer desktop;
        int parent;
        int position;
        int alignment;
        Integer placeholder;
        boolean isDefault;
        int type;
        Integer predecessor;
        String instanceTitle;
        ThemeDefinitionId theme;
        MenuDefinitionId menu;
        LayoutDefinitionId layout;
        String instanceLabel;
        String owner;
        LocalizationResource resource;
        Date created;
        Date modified;

        Node copy() {
            try {
                return (Node) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private PortalStore() {
    }

    /**
     * The store; used in a transaction, it takes part in it (see Undo).
     */
    public static PortalStore getInstance() {
        Undo.enlist(INSTANCE);
        return INSTANCE;
    }

    private int next() {
        return ++sequence;
    }

    private static LocalizationStore loc() {
        return LocalizationStore.getInstance();
    }

    private static List<Locale> locales(CustomizationContext ctx) {
        return ctx == null ? null : ctx.getLocales();
    }

    private static Integer key(Id id) {
        return id == null ? null : Integer.valueOf(id.getId());
    }

    private static <T> T found(T value, String what, Object id) {
        if (value == null) {
            throw new ObjectNotFoundException(what + " " + id + " not found.");
        }
        return value;
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    /** Copy of a library definition with its title in the wanted locale. */
    private static <T extends LibraryDefinition> T out(T definition, CustomizationContext ctx) {
        if (definition == null) {
            return null;
        }
        T copy = Copies.deep(definition);
        copy.setLocalizationResource(loc().resolve(copy.getLocalizationResource(), locales(ctx)));
        return copy;
    }

    private static LocalizationResource keep(LocalizationResource resource, LocalizationResource old) {
        if (resource == null) {
            return old;
        }
        LocalizationResource copy = Copies.deep(resource);
        if (copy.getLocalizationIntersectionId() == null && old != null) {
            copy.setLocalizationIntersectionId(old.getLocalizationIntersectionId());
        }
        return loc().store(copy);
    }

    // ---------------------------------------------------------------- search helpers

    /**
     * Whether a definition passes the web application, public-only and title parts of the criteria.
     */
    static boolean matches(WebAppSearchCriteria criteria, String webAppName, String title, boolean isPublic) {
        if (criteria == null) {
            return true;
        }
        if (criteria.getWebAppName() != null && !criteria.getWebAppName().equals(webAppName)) {
            return false;
        }
        if (criteria.isPublicOnly() && !isPublic) {
            return false;
        }
        String[] titles = criteria.getTitles();
        if (titles != null && titles.length > 0) {
            FilterMethod method = criteria.getTitleFilterMethod();
            boolean any = false;
            for (String t : titles) {
                FilterMethod m = method;
                if (m == null || m == FilterMethod.UNFILTERED) {
                    m = t != null && t.endsWith("*") ? FilterMethod.BEGINS_WITH : FilterMethod.EQUALS;
                }
                any |= RemotePagedResult.matches(m, t, title, null);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static boolean inPortals(PortalPath[] paths, PortalPath path) {
        if (paths == null || paths.length == 0) {
            return true;
        }
        for (PortalPath p : paths) {
            if (same(p, path)) {
                return true;
            }
        }
        return false;
    }

    private static <T> List<T> window(List<T> list, int start, int count) {
        int from = Math.max(0, Math.min(start, list.size()));
        int to = count < 0 ? list.size() : (int) Math.min((long) from + count, list.size());
        return new ArrayList<T>(list.subList(from, to));
    }

    // ---------------------------------------------------------------- library items (files)

    /**
     * Stores a library item that comes from a file of the web application (look and feel, shell,
     * theme, layout, menu or markup). An item of the same kind, web application and label is
     * replaced. Returns the stored copy.
     */
    public synchronized LibraryDefinition registerLibraryItem(LibraryDefinition item) {
        Map<Integer, ? extends LibraryDefinition> map = mapOf(item);
        for (Map.Entry<Integer, ? extends LibraryDefinition> e : map.entrySet()) {
            if (same(e.getValue().getWebAppName(), item.getWebAppName())
                    && same(e.getValue().getDefinitionLabel(), item.getDefinitionLabel())) {
                return putItem(item, e.getKey().intValue());
            }
        }
        return putItem(item, next());
    }

    /**
     * The stored library item of the kind (LayoutDefinition.class, ThemeDefinition.class, ...)
     * with the web application and label, or null.
     */
    public synchronized <T extends LibraryDefinition> T getLibraryItem(Class<T> kind, String label,
            String webAppName) {
        Map<Integer, ? extends LibraryDefinition> map = kind == LayoutDefinition.class ? layouts
                : kind == ThemeDefinition.class ? themes : kind == ShellDefinition.class ? shells
                : kind == LookAndFeelDefinition.class ? lookAndFeels : kind == MenuDefinition.class ? menus
                : kind == MarkupDefinition.class ? markups : null;
        if (map == null) {
            throw new IllegalArgumentException("not a kind of library item: " + kind);
        }
        for (LibraryDefinition d : map.values()) {
            if (!d.isDeleted() && same(d.getWebAppName(), webAppName) && same(d.getDefinitionLabel(), label)) {
                return kind.cast(Copies.deep(d));
            }
        }
        return null;
    }

    private Map<Integer, ? extends LibraryDefinition> mapOf(LibraryDefinition item) {
        if (item instanceof LayoutDefinition) {
            return layouts;
        } else if (item instanceof ThemeDefinition) {
            return themes;
        } else if (item instanceof ShellDefinition) {
            return shells;
        } else if (item instanceof LookAndFeelDefinition) {
            return lookAndFeels;
        } else if (item instanceof MenuDefinition) {
            return menus;
        } else if (item instanceof MarkupDefinition) {
            return markups;
        }
        throw new IllegalArgumentException("not a library item: " + item);
    }

    private LibraryDefinition putItem(LibraryDefinition item, int number) {
        LibraryDefinition copy = Copies.deep(item);
        copy.setLocalizationResource(loc().store(copy.getLocalizationResource()));
        Integer k = Integer.valueOf(number);
        if (copy instanceof LayoutDefinition) {
            ((LayoutDefinition) copy).setLayoutDefinitionId(new LayoutDefinitionId(number));
            PlaceholderDefinition[] placeholders = ((LayoutDefinition) copy).getPlaceholderDefinitions();
            if (placeholders != null) {
                for (PlaceholderDefinition p : placeholders) {
                    if (p.getPlaceholderDefinitionId() == null) {
                        p.setPlaceholderDefinitionId(new PlaceholderDefinitionId(next()));
                    }
                }
            }
            layouts.put(k, (LayoutDefinition) copy);
            PlaceholderTable.store(((LayoutDefinition) copy).getLayoutDefinitionId(), placeholders);
        } else if (copy instanceof ThemeDefinition) {
            ((ThemeDefinition) copy).setThemeDefinitionId(new ThemeDefinitionId(number));
            themes.put(k, (ThemeDefinition) copy);
        } else if (copy instanceof ShellDefinition) {
            ((ShellDefinition) copy).setShellDefinitionId(new ShellDefinitionId(number));
            shells.put(k, (ShellDefinition) copy);
        } else if (copy instanceof LookAndFeelDefinition) {
            ((LookAndFeelDefinition) copy).setLookAndFeelDefinitionId(new LookAndFeelDefinitionId(number));
            lookAndFeels.put(k, (LookAndFeelDefinition) copy);
        } else if (copy instanceof MenuDefinition) {
            ((MenuDefinition) copy).setMenuDefinitionId(new MenuDefinitionId(number));
            menus.put(k, (MenuDefinition) copy);
        } else {
            ((MarkupDefinition) copy).setMarkupDefinitionId(new MarkupDefinitionId(number));
            markups.put(k, (MarkupDefinition) copy);
        }
        return Copies.deep(copy);
    }

    private static <T extends LibraryDefinition> List<T> ofWebApp(Map<Integer, T> map, String webAppName,
            CustomizationContext ctx) {
        List<T> list = new ArrayList<T>();
        for (T d : map.values()) {
            if (!d.isDeleted() && (webAppName == null || same(d.getWebAppName(), webAppName))) {
                list.add(out(d, ctx));
            }
        }
        return list;
    }

    private static <T extends LibraryDefinition> List<T> search(Map<Integer, T> map, WebAppSearchCriteria criteria,
            CustomizationContext ctx) {
        List<T> list = new ArrayList<T>();
        for (T d : map.values()) {
            T o = out(d, ctx);
            boolean isPublic = !(d instanceof PlaceableDefinition) || ((PlaceableDefinition) d).isPublic();
            if (!d.isDeleted() && matches(criteria, d.getWebAppName(), o.getTitle(), isPublic)) {
                list.add(o);
            }
        }
        return list;
    }

    public synchronized LayoutDefinition getLayout(CustomizationContext ctx, LayoutDefinitionId id) {
        return out(found(layouts.get(key(id)), "Layout", id), ctx);
    }

    public synchronized List<LayoutDefinition> getLayouts(CustomizationContext ctx, String webAppName) {
        return ofWebApp(layouts, webAppName, ctx);
    }

    public synchronized List<LayoutDefinition> searchLayouts(CustomizationContext ctx, WebAppSearchCriteria c) {
        return search(layouts, c, ctx);
    }

    public synchronized void deleteLayout(LayoutDefinitionId id) {
        found(layouts.get(key(id)), "Layout", id);
        for (PageDefinition p : pages.values()) {
            if (id.equals(p.getLayoutDefinitionId())) {
                throw new ObjectInUseException("Layout " + id + " is used by page " + p.getDefinitionLabel());
            }
        }
        layouts.remove(key(id));
    }

    public synchronized ThemeDefinition getTheme(CustomizationContext ctx, ThemeDefinitionId id) {
        return out(found(themes.get(key(id)), "Theme", id), ctx);
    }

    public synchronized ThemeDefinition getThemeByFile(CustomizationContext ctx, String file, String webAppName) {
        for (ThemeDefinition t : themes.values()) {
            if (same(t.getWebAppName(), webAppName) && same(t.getThemeFile(), file)) {
                return out(t, ctx);
            }
        }
        // none of that file (a portlet without a theme names none): the callers take null as no theme
        return null;
    }

    public synchronized List<ThemeDefinition> getThemes(CustomizationContext ctx, String webAppName) {
        return ofWebApp(themes, webAppName, ctx);
    }

    public synchronized List<ThemeDefinition> searchThemes(CustomizationContext ctx, WebAppSearchCriteria c) {
        return search(themes, c, ctx);
    }

    public synchronized void deleteTheme(ThemeDefinitionId id, boolean cascade) {
        found(themes.get(key(id)), "Theme", id);
        boolean used = false;
        for (LibraryDefinition d : allPlaceables()) {
            if (id.equals(((PlaceableDefinition) d).getThemeDefinitionId())) {
                used = true;
                if (cascade) {
                    ((PlaceableDefinition) d).setThemeDefinitionId(null);
                }
            }
        }
        for (Node n : nodes.values()) {
            if (id.equals(n.theme)) {
                used = true;
                if (cascade) {
                    n.theme = null;
                }
            }
        }
        if (used && !cascade) {
            throw new ObjectInUseException("Theme " + id + " is in use.");
        }
        themes.remove(key(id));
    }

    private List<LibraryDefinition> allPlaceables() {
        List<LibraryDefinition> all = new ArrayList<LibraryDefinition>();
        all.addAll(books.values());
        all.addAll(pages.values());
        all.addAll(portlets.values());
        return all;
    }

    public synchronized ShellDefinition getShell(CustomizationContext ctx, ShellDefinitionId id) {
        return out(found(shells.get(key(id)), "Shell", id), ctx);
    }

    public synchronized ShellDefinitionId getShellId(String label, String webAppName) {
        for (ShellDefinition s : shells.values()) {
            if (same(s.getWebAppName(), webAppName) && same(s.getDefinitionLabel(), label)) {
                return s.getShellDefinitionId();
            }
        }
        throw new ObjectNotFoundException("Shell " + label + " not found in " + webAppName);
    }

    public synchronized List<ShellDefinition> getShells(CustomizationContext ctx, String webAppName) {
        return ofWebApp(shells, webAppName, ctx);
    }

    public synchronized List<ShellDefinition> searchShells(CustomizationContext ctx, WebAppSearchCriteria c) {
        return search(shells, c, ctx);
    }

    public synchronized void deleteShell(ShellDefinitionId id) {
        found(shells.get(key(id)), "Shell", id);
        for (DesktopDefinition d : desktops.values()) {
            if (id.equals(d.getShellDefinitionId())) {
                throw new ObjectInUseException("Shell " + id + " is used by desktop " + d.getDesktopDefinitionId());
            }
        }
        shells.remove(key(id));
    }

    public synchronized LookAndFeelDefinition getLookAndFeel(CustomizationContext ctx, LookAndFeelDefinitionId id) {
        return out(found(lookAndFeels.get(key(id)), "Look and feel", id), ctx);
    }

    public synchronized LookAndFeelDefinitionId getLookAndFeelId(String label, String webAppName) {
        for (LookAndFeelDefinition l : lookAndFeels.values()) {
            if (same(l.getWebAppName(), webAppName) && same(l.getDefinitionLabel(), label)) {
                return l.getLookAndFeelDefinitionId();
            }
        }
        throw new ObjectNotFoundException("Look and feel " + label + " not found in " + webAppName);
    }

    public synchronized List<LookAndFeelDefinition> getLookAndFeels(CustomizationContext ctx, String webAppName) {
        return ofWebApp(lookAndFeels, webAppName, ctx);
    }

    public synchronized List<LookAndFeelDefinition> searchLookAndFeels(CustomizationContext ctx,
            WebAppSearchCriteria c) {
        return search(lookAndFeels, c, ctx);
    }

    public synchronized void deleteLookAndFeel(LookAndFeelDefinitionId id) {
        found(lookAndFeels.get(key(id)), "Look and feel", id);
        for (DesktopDefinition d : desktops.values()) {
            if (id.equals(d.getLookAndFeelDefinitionId())) {
                throw new ObjectInUseException("Look and feel " + id + " is used by desktop "
                        + d.getDesktopDefinitionId());
            }
        }
        lookAndFeels.remove(key(id));
    }

    public synchronized MenuDefinition getMenu(CustomizationContext ctx, MenuDefinitionId id) {
        return out(found(menus.get(key(id)), "Menu", id), ctx);
    }

    public synchronized List<MenuDefinition> getMenus(CustomizationContext ctx, String webAppName) {
        return ofWebApp(menus, webAppName, ctx);
    }

    public synchronized List<MenuDefinition> searchMenus(CustomizationContext ctx, WebAppSearchCriteria c) {
        return search(menus, c, ctx);
    }

    public synchronized void deleteMenu(MenuDefinitionId id) {
        found(menus.get(key(id)), "Menu", id);
        for (BookDefinition b : books.values()) {
            if (id.equals(b.getMenuDefinitionId())) {
                throw new ObjectInUseException("Menu " + id + " is used by book " + b.getDefinitionLabel());
            }
        }
        menus.remove(key(id));
    }

    /**
     * A markup by id: a stored one, or one of the markups the framework names by constant.
     */
    public synchronized MarkupDefinition getMarkup(CustomizationContext ctx, MarkupDefinitionId id) {
        MarkupDefinition m = markups.get(key(id));
        if (m == null) {
            String name = fixedMarkupName(id);
            found(name, "Markup", id);
            return new MarkupDefinition(id, name, null, name, null);
        }
        return out(m, ctx);
    }

    /** The markup portlets get when their definition names none (one of the framework's fixed markups). */
    static final MarkupDefinitionId MARKUP_PORTLET_ID = new MarkupDefinitionId(4);

    private static String fixedMarkupName(MarkupDefinitionId id) {
        return id == null ? null : id.equals(MarkupDefinition.MARKUP_DESKTOP_ID) ? "desktop"
                : id.equals(MarkupDefinition.MARKUP_BOOK_NO_MIN_NO_MAX_ID) ? "book"
                : id.equals(MarkupDefinition.MARKUP_PAGE_ID) ? "page"
                : id.equals(MARKUP_PORTLET_ID) ? "portlet" : null;
    }

    public synchronized MarkupDefinition getMarkup(CustomizationContext ctx, String name, String webAppName) {
        for (MarkupDefinition m : markups.values()) {
            if (same(m.getWebAppName(), webAppName) && (same(m.getName(), name) || same(m.getDefinitionLabel(), name))) {
                return out(m, ctx);
            }
        }
        for (MarkupDefinitionId fixed : new MarkupDefinitionId[] {MarkupDefinition.MARKUP_DESKTOP_ID,
                MarkupDefinition.MARKUP_BOOK_NO_MIN_NO_MAX_ID, MarkupDefinition.MARKUP_PAGE_ID, MARKUP_PORTLET_ID}) {
            if (fixedMarkupName(fixed).equals(name)) {
                return new MarkupDefinition(fixed, name, null, name, null);
            }
        }
        throw new ObjectNotFoundException("Markup " + name + " not found in " + webAppName);
    }

    // ---------------------------------------------------------------- portals

    private static String portalKey(String webAppName, PortalPath path) {
        return webAppName + "\u0000" + path;
    }

    public synchronized PortalDefinition createPortal(CustomizationContext ctx, PortalDefinition definition) {
        if (definition.getPortalPath() == null || definition.getWebAppName() == null) {
            throw new MissingDataException("A portal needs a web application and a portal path.");
        }
        String k = portalKey(definition.getWebAppName(), definition.getPortalPath());
        if (portals.containsKey(k)) {
            throw new DuplicateObjectException("Portal " + definition.getPortalPath() + " already exists in "
                    + definition.getWebAppName());
        }
        PortalDefinition copy = Copies.deep(definition);
        copy.setLocalizationResource(loc().store(copy.getLocalizationResource()));
        portals.put(k, copy);
        return portalOut(copy, ctx);
    }

    private static PortalDefinition portalOut(PortalDefinition p, CustomizationContext ctx) {
        PortalDefinition copy = Copies.deep(p);
        copy.setLocalizationResource(loc().resolve(copy.getLocalizationResource(), locales(ctx)));
        return copy;
    }

    public synchronized PortalDefinition getPortal(CustomizationContext ctx, PortalPath path, String webAppName) {
        return portalOut(found(portals.get(portalKey(webAppName, path)), "Portal", path), ctx);
    }

    public synchronized PortalDefinition updatePortal(CustomizationContext ctx, PortalPath path,
            PortalDefinition definition) {
        String webAppName = definition.getWebAppName();
        PortalDefinition old = found(portals.get(portalKey(webAppName, path)), "Portal", path);
        PortalDefinition copy = Copies.deep(definition);
        copy.setPortalPath(old.getPortalPath());
        copy.setLocalizationResource(keep(copy.getLocalizationResource(), old.getLocalizationResource()));
        portals.put(portalKey(webAppName, path), copy);
        return portalOut(copy, ctx);
    }

    /**
     * Removes the portal and its desktops; returns how many desktops went with it.
     */
    public synchronized int deletePortal(PortalPath path, String webAppName) {
        found(portals.remove(portalKey(webAppName, path)), "Portal", path);
        int deleted = 0;
        for (DesktopDefinition d : new ArrayList<DesktopDefinition>(desktops.values())) {
            DesktopDefinitionId id = d.getDesktopDefinitionId();
            if (same(id.getWebAppName(), webAppName) && same(id.getPortalPath(), path)) {
                deleteDesktop(id, true);
                deleted++;
            }
        }
        return deleted;
    }

    public synchronized List<PortalDefinition> getPortals(CustomizationContext ctx, WebAppSearchCriteria criteria) {
        List<PortalDefinition> list = new ArrayList<PortalDefinition>();
        for (PortalDefinition p : portals.values()) {
            PortalDefinition o = portalOut(p, ctx);
            String title = o.getLocalizationResource() == null ? null : o.getLocalizationResource().getTitle();
            if (matches(criteria, p.getWebAppName(), title, true)
                    && inPortals(criteria == null ? null : criteria.getPortalPaths(), p.getPortalPath())) {
                list.add(o);
            }
        }
        return list;
    }

    public synchronized List<PortalPath> getPortalPaths(String webAppName, int start, int count) {
        List<PortalPath> list = new ArrayList<PortalPath>();
        for (PortalDefinition p : portals.values()) {
            if (same(p.getWebAppName(), webAppName)) {
                list.add(p.getPortalPath());
            }
        }
        return window(list, start, count);
    }

    /**
     * The web applications the store knows of: those of stored objects and the web application of
     * this deployment (setting {@code portal.webapp.name}, default {@code portal}).
     */
    public synchronized String[] getWebApps() {
        Set<String> names = new TreeSet<String>();
        names.add(System.getProperty("portal.webapp.name", "portal"));
        for (PortalDefinition p : portals.values()) {
            names.add(p.getWebAppName());
        }
        for (DesktopDefinition d : desktops.values()) {
            names.add(d.getWebAppName());
        }
        for (LibraryDefinition d : allPlaceables()) {
            if (d.getWebAppName() != null) {
                names.add(d.getWebAppName());
            }
        }
        return names.toArray(new String[names.size()]);
    }

    public synchronized DefinitionCount getDefinitionCount(String webAppName) {
        DefinitionCount count = new DefinitionCount();
        count.setBookDefinitionCount(ofWebApp(books, webAppName, null).size());
        count.setPageDefinitionCount(ofWebApp(pages, webAppName, null).size());
        count.setPortletDefinitionCount(ofWebApp(portlets, webAppName, null).size());
        count.setLayoutDefinitionCount(ofWebApp(layouts, webAppName, null).size());
        count.setLookAndFeelDefinitionCount(ofWebApp(lookAndFeels, webAppName, null).size());
        count.setMenuDefinitionCount(ofWebApp(menus, webAppName, null).size());
        count.setShellDefinitionCount(ofWebApp(shells, webAppName, null).size());
        count.setThemeDefinitionCount(ofWebApp(themes, webAppName, null).size());
        return count;
    }

    // ---------------------------------------------------------------- desktops

    private DesktopDefinitionInternal desktop(DesktopDefinitionId id) {
        if (id == null) {
            throw new MissingDataException("No desktop id given.");
        }
        for (DesktopDefinitionInternal d : desktops.values()) {
            if (d.getDesktopDefinitionId().equals(id)) {
                return d;
            }
        }
        if (id.getId() > 0 && desktops.containsKey(Integer.valueOf(id.getId()))) {
            return desktops.get(Integer.valueOf(id.getId()));
        }
        throw new ObjectNotFoundException("Desktop " + id + " not found.");
    }

    private DesktopDefinitionInternal desktopOrNull(DesktopDefinitionId id) {
        try {
            return desktop(id);
        } catch (ObjectNotFoundException e) {
            return null;
        }
    }

    private static DesktopDefinitionInternal desktopOut(DesktopDefinitionInternal d, CustomizationContext ctx) {
        DesktopDefinitionInternal copy = Copies.deep(d);
        copy.setLocalizationResource(loc().resolve(copy.getLocalizationResource(), locales(ctx)));
        return copy;
    }

    /**
     * Stores a new desktop; its main book (if it names one) is copied from the library onto it.
     */
    public synchronized DesktopDefinition createDesktop(CustomizationContext ctx, DesktopDefinition definition) {
        DesktopDefinitionInternal d = newDesktop(definition);
        if (definition.getBookDefinitionId() != null) {
            BookDefinitionInternal book = found(books.get(key(definition.getBookDefinitionId())), "Book",
                    definition.getBookDefinitionId());
            d.setBookInstanceId(new BookInstanceId(instantiate(BOOK, key(book.getBookDefinitionId()).intValue(),
                    key(d.getDesktopDefinitionId()), 0, 0, 0, null, ADMIN, null, 0)));
        }
        return desktopOut(d, ctx);
    }

    private DesktopDefinitionInternal newDesktop(DesktopDefinition definition) {
        DesktopDefinitionId given = definition.getDesktopDefinitionId();
        if (given == null || given.getPortalPath() == null || given.getDesktopPath() == null) {
            throw new MissingDataException("A desktop needs a web application, a portal path and a desktop path.");
        }
        if (desktopOrNull(given) != null && desktopOrNull(given).getDesktopDefinitionId().equals(given)) {
            throw new DuplicateObjectException("Desktop " + given + " already exists.");
        }
        int number = next();
        DesktopDefinitionInternal d = new DesktopDefinitionInternal(Copies.deep(definition));
        d.setDesktopDefinitionId(new DesktopDefinitionId(number, given.getWebAppName(), given.getPortalPath(),
                given.getDesktopPath()));
        if (d.getDesktopType() == null) {
            d.setDesktopType(DesktopType.DesktopTypeValue.NORMAL);
        }
        d.setLocalizationResource(loc().store(d.getLocalizationResource()));
        d.setBookInstanceId(null);
        desktops.put(Integer.valueOf(number), d);
        int instance = next();
        DesktopInstanceInternal di = new DesktopInstanceInternal(new DesktopInstanceId(instance),
                d.getDesktopDefinitionId());
        desktopInstances.put(Integer.valueOf(instance), di);
        return d;
    }

    /**
     * A new desktop made from a template desktop: its settings and a copy of its tree of instances.
     */
    public synchronized DesktopDefinition createDesktopFromTemplate(CustomizationContext ctx, TemplateId templateId,
            LocalizationResource resource, PortalPath portalPath, DesktopPath desktopPath) {
        DesktopDefinitionInternal template = templateDesktop(templateId);
        DesktopDefinitionId newId = new DesktopDefinitionId(template.getWebAppName(), portalPath, desktopPath);
        return copyDesktop(ctx, template, newId, resource, false, false, DesktopType.DesktopTypeValue.NORMAL);
    }

    DesktopDefinitionInternal templateDesktop(TemplateId templateId) {
        if (templateId instanceof DesktopDefinitionId) {
            return desktop((DesktopDefinitionId) templateId);
        }
        DesktopDefinitionInternal d = templateId == null ? null : desktops.get(key(templateId));
        return found(d, "Template", templateId);
    }

    /**
     * Copies a desktop (and its tree) under a new id.
     */
    synchronized DesktopDefinitionInternal copyDesktop(CustomizationContext ctx, DesktopDefinitionInternal source,
            DesktopDefinitionId newId, LocalizationResource resource, boolean template, boolean global,
            DesktopType.DesktopTypeValue type) {
        DesktopDefinition def = Copies.deep((DesktopDefinition) source);
        def.setDesktopDefinitionId(newId);
        LocalizationResource lr = resource == null ? null : Copies.deep(resource);
        if (lr != null) {
            lr.setLocalizationIntersectionId(null);
        }
        def.setLocalizationResource(lr != null ? lr : Copies.deep(source.getLocalizationResource()));
        if (lr == null && def.getLocalizationResource() != null) {
            def.getLocalizationResource().setLocalizationIntersectionId(null);
        }
        def.setTemplate(template);
        def.setGlobal(global);
        def.setDesktopType(type);
        DesktopDefinitionInternal d = newDesktop(def);
        if (source.getBookInstanceId() != null && nodes.containsKey(key(source.getBookInstanceId()))) {
            d.setBookInstanceId(new BookInstanceId(copyTree(nodes.get(key(source.getBookInstanceId())),
                    key(d.getDesktopDefinitionId()), 0, 0, null)));
        }
        return desktopOut(d, ctx);
    }

    private int copyTree(Node source, Integer desktop, int parent, int depth, String owner) {
        if (depth > MAX_DEPTH) {
            throw new IllegalOperationException("Books and pages nest too deep (a book that contains itself?).");
        }
        Node n = source.copy();
        n.id = next();
        n.desktop = desktop;
        n.parent = parent;
        n.type = owner == null ? ADMIN : USER;
        n.owner = owner;
        n.predecessor = Integer.valueOf(source.id);
        nodes.put(Integer.valueOf(n.id), n);
        for (Node child : children(source.id)) {
            copyTree(child, desktop, n.id, depth + 1, owner);
        }
        return n.id;
    }

    /** Marks a desktop as the desktop of a community (template). */
    synchronized void markCommunityDesktop(DesktopDefinitionId id, boolean template) {
        DesktopDefinitionInternal d = desktopOrNull(id);
        if (d != null) {
            d.setDesktopType(DesktopType.DesktopTypeValue.COMMUNITY);
            d.setTemplate(template || d.isTemplate());
        }
    }

    public synchronized DesktopDefinition getDesktop(CustomizationContext ctx, DesktopDefinitionId id) {
        return desktopOut(desktop(id), ctx);
    }

    public synchronized DesktopDefinition updateDesktop(CustomizationContext ctx, DesktopDefinition definition) {
        DesktopDefinitionInternal old = desktop(definition.getDesktopDefinitionId());
        DesktopDefinitionInternal d = new DesktopDefinitionInternal(Copies.deep(definition));
        d.setDesktopDefinitionId(old.getDesktopDefinitionId());
        d.setLocalizationResource(keep(definition.getLocalizationResource(), old.getLocalizationResource()));
        d.setBookInstanceId(old.getBookInstanceId());
        if (d.getBookDefinitionId() != null && !d.getBookDefinitionId().equals(old.getBookDefinitionId())) {
            BookDefinitionInternal book = found(books.get(key(d.getBookDefinitionId())), "Book", d.getBookDefinitionId());
            if (old.getBookInstanceId() != null) {
                removeTree(key(old.getBookInstanceId()).intValue());
            }
            d.setBookInstanceId(new BookInstanceId(instantiate(BOOK, key(book.getBookDefinitionId()).intValue(),
                    key(d.getDesktopDefinitionId()), 0, 0, 0, null, ADMIN, null, 0)));
        }
        desktops.put(key(old.getDesktopDefinitionId()), d);
        return desktopOut(d, ctx);
    }

    public synchronized void deleteDesktop(DesktopDefinitionId id, boolean cascade) {
        DesktopDefinitionInternal d = desktop(id);
        Integer k = key(d.getDesktopDefinitionId());
        for (Node n : new ArrayList<Node>(nodes.values())) {
            if (k.equals(n.desktop)) {
                nodes.remove(Integer.valueOf(n.id));
            }
        }
        for (Iterator<DesktopInstanceInternal> i = desktopInstances.values().iterator(); i.hasNext();) {
            if (d.getDesktopDefinitionId().equals(i.next().getDesktopDefinitionId())) {
                i.remove();
            }
        }
        desktops.remove(k);
    }

    public synchronized List<DesktopDefinition> searchDesktops(CustomizationContext ctx, TemplateSearchCriteria c) {
        List<DesktopDefinition> list = new ArrayList<DesktopDefinition>();
        for (DesktopDefinitionInternal d : desktops.values()) {
            DesktopDefinitionInternal o = desktopOut(d, ctx);
            // the global-template flag adds the global templates to those of the portals named;
            // naming no portal, it keeps only the global ones
            boolean named = c.getPortalPaths() != null && c.getPortalPaths().length > 0;
            boolean inScope = named
                ? inPortals(c.getPortalPaths(), d.getDesktopDefinitionId().getPortalPath()) || (c.isGlobalTemplate() && d.isGlobal())
                : !c.isGlobalTemplate() || d.isGlobal();
            if (!matches(c, d.getWebAppName(), o.getTitle(), true) || !inScope || c.isTemplate() != d.isTemplate()) {
                continue;
            }
            if (c instanceof DesktopSearchCriteria && ((DesktopSearchCriteria) c).getDesktopType() != null
                    && ((DesktopSearchCriteria) c).getDesktopType() != d.getDesktopType()) {
                continue;
            }
            list.add(o);
        }
        return list;
    }

    public synchronized List<DesktopDefinitionId> getDesktopIds(String webAppName, PortalPath path) {
        List<DesktopDefinitionId> list = new ArrayList<DesktopDefinitionId>();
        for (DesktopDefinitionInternal d : desktops.values()) {
            if (same(d.getWebAppName(), webAppName) && same(d.getDesktopDefinitionId().getPortalPath(), path)) {
                list.add(d.getDesktopDefinitionId());
            }
        }
        return list;
    }

    public synchronized DesktopView getDesktopView(CustomizationContext ctx, DesktopDefinitionId id) {
        DesktopDefinitionInternal d = desktopOut(desktop(id), ctx);
        String user = visitor(ctx);
        DesktopInstanceInternal instance = null;
        for (DesktopInstanceInternal di : desktopInstances.values()) {
            if (di.getDesktopDefinitionId().equals(d.getDesktopDefinitionId()) && (di.getUsername() == null
                    ? instance == null : di.getUsername().equals(user))) {
                instance = di;
            }
        }
        if (instance != null && ctx != null && ctx.isVisitorMode() && instance.getLookAndFeelDefinitionId() != null) {
            // a visitor sees the look and feel chosen for the desktop's instance (the visitor's own)
            d.setLookAndFeelDefinitionId(instance.getLookAndFeelDefinitionId());
        }
        Node mine = instance == null || instance.getBookInstanceId() == null ? null
                : nodes.get(key(instance.getBookInstanceId()));
        if (mine != null && mine.owner != null && mine.owner.equals(user)) {
            d.setBookInstanceId(instance.getBookInstanceId());
        }
        BookView book = d.getBookInstanceId() == null ? null
                : (BookView) view(nodes.get(key(d.getBookInstanceId())), ctx, 0);
        LookAndFeelView laf = null;
        if (d.getLookAndFeelDefinitionId() != null && lookAndFeels.containsKey(key(d.getLookAndFeelDefinitionId()))) {
            LookAndFeelDefinition l = out(lookAndFeels.get(key(d.getLookAndFeelDefinitionId())), ctx);
            laf = new LookAndFeelView(l, new MarkupView(l.getDefinitionLabel()));
        }
        ShellView shell = null;
        if (d.getShellDefinitionId() != null && shells.containsKey(key(d.getShellDefinitionId()))) {
            ShellDefinition s = out(shells.get(key(d.getShellDefinitionId())), ctx);
            shell = new ShellView(s, new MarkupView(s.getDefinitionLabel()));
        }
        DesktopViewImpl view = new DesktopViewImpl(d, book, laf, shell);
        view.setDesktopInstanceId(instance == null ? null : instance.getDesktopInstanceId());
        return view;
    }

    public synchronized DesktopInstance getDesktopInstance(DesktopInstanceId id) {
        return instanceOut(found(desktopInstances.get(key(id)), "Desktop instance", id));
    }

    /**
     * Copy of a desktop instance; where it has no main book, look and feel or shell of its own it
     * shows those of its desktop.
     */
    private DesktopInstanceInternal instanceOut(DesktopInstanceInternal di) {
        DesktopInstanceInternal copy = Copies.deep(di);
        DesktopDefinitionInternal d = desktopOrNull(di.getDesktopDefinitionId());
        if (d != null) {
            if (copy.getBookInstanceId() == null) {
                copy.setBookInstanceId(d.getBookInstanceId());
            }
            if (copy.getLookAndFeelDefinitionId() == null) {
                copy.setLookAndFeelDefinitionId(d.getLookAndFeelDefinitionId());
            }
            if (copy.getShellDefinitionId() == null) {
                copy.setShellDefinitionId(d.getShellDefinitionId());
            }
        }
        return copy;
    }

    public synchronized DesktopInstance getDesktopInstance(DesktopDefinitionId desktopId, String username) {
        DesktopDefinitionInternal d = desktop(desktopId);
        for (DesktopInstanceInternal di : desktopInstances.values()) {
            if (di.getDesktopDefinitionId().equals(d.getDesktopDefinitionId()) && same(di.getUsername(), username)) {
                return instanceOut(di);
            }
        }
        throw new ObjectNotFoundException("No instance of desktop " + desktopId + " for " + username);
    }

    /** A visitor's changes go to the visitor's own instance of the desktop. */
    public synchronized DesktopInstance updateDesktopInstance(CustomizationContext ctx, DesktopInstance instance) {
        DesktopInstanceInternal old = found(desktopInstances.get(key(instance.getDesktopInstanceId())),
                "Desktop instance", instance.getDesktopInstanceId());
        String user = visitor(ctx);
        boolean other = user != null && !user.equals(old.getUsername());
        if (other) {
            old = userInstance(old.getDesktopDefinitionId(), user);
        }
        DesktopInstanceInternal di = new DesktopInstanceInternal(old.getDesktopInstanceId(),
                old.getDesktopDefinitionId());
        di.setBookInstanceId(other ? old.getBookInstanceId() : instance.getBookInstanceId());
        di.setLookAndFeelDefinitionId(instance.getLookAndFeelDefinitionId());
        di.setShellDefinitionId(instance.getShellDefinitionId());
        di.setInstanceTitle(instance.getInstanceTitle());
        di.setUsername(other ? user : instance.getUsername());
        desktopInstances.put(key(old.getDesktopInstanceId()), di);
        return Copies.deep(di);
    }

    /** The user whose own customization a visitor's call reads or changes; null for the shared desktop. */
    private static String visitor(CustomizationContext ctx) {
        return ctx == null || !ctx.isVisitorMode() || ctx.getRequest() == null ? null : ctx.getRequest().getUserName();
    }

    private DesktopInstanceInternal userInstance(DesktopDefinitionId desktopId, String user) {
        for (DesktopInstanceInternal di : desktopInstances.values()) {
            if (di.getDesktopDefinitionId().equals(desktopId) && user.equals(di.getUsername())) {
                return di;
            }
        }
        DesktopInstanceInternal di = new DesktopInstanceInternal(new DesktopInstanceId(next()), desktopId);
        di.setUsername(user);
        desktopInstances.put(Integer.valueOf(di.getDesktopInstanceId().getId()), di);
        return di;
    }

    /**
     * The instance a visitor's call works on: for an instance of a desktop's shared tree, the
     * visitor's own copy of it (to change it, made with the rest of the tree when there is none).
     */
    private Node own(CustomizationContext ctx, Id id, String what, boolean change) {
        Node n = node(id, what);
        String user = visitor(ctx);
        if (user == null || n.desktop == null || user.equals(n.owner)) {
            return n;
        }
        if (n.owner != null) {
            throw new ObjectNotFoundException(what + " " + id + " not found.");
        }
        for (Node c : nodes.values()) {
            if (user.equals(c.owner) && Integer.valueOf(n.id).equals(c.predecessor)) {
                return c;
            }
        }
        DesktopDefinitionInternal d = desktops.get(n.desktop);
        if (!change || d.getBookInstanceId() == null) {
            return n;
        }
        DesktopInstanceInternal di = userInstance(d.getDesktopDefinitionId(), user);
        Node root = di.getBookInstanceId() == null ? null : nodes.get(key(di.getBookInstanceId()));
        if (root != null && user.equals(root.owner)) {
            return n;
        }
        di.setBookInstanceId(new BookInstanceId(copyTree(nodes.get(key(d.getBookInstanceId())), n.desktop, 0, 0, user)));
        return own(ctx, id, what, false);
    }

    /** Gives a new instance (and what it holds) the owner of the instance it was added to. */
    private void owned(Node n, String owner) {
        n.owner = owner;
        n.type = owner == null ? n.type : USER;
        for (Node c : children(n.id)) {
            owned(c, owner);
        }
    }

    // ---------------------------------------------------------------- book, page, portlet definitions

    private String label(String given, String prefix, int number) {
        return given != null && given.length() > 0 ? given : prefix + "_" + number;
    }

    private void checkLabel(Map<Integer, ? extends LibraryDefinition> map, LibraryDefinition d, int self) {
        for (Map.Entry<Integer, ? extends LibraryDefinition> e : map.entrySet()) {
            if (e.getKey().intValue() != self && same(e.getValue().getWebAppName(), d.getWebAppName())
                    && same(e.getValue().getDefinitionLabel(), d.getDefinitionLabel())) {
                throw new DuplicateObjectException("Label " + d.getDefinitionLabel() + " is already used in "
                        + d.getWebAppName());
            }
        }
    }

    public synchronized BookDefinition createBook(CustomizationContext ctx, BookDefinition definition) {
        int number = next();
        BookDefinitionInternal b = new BookDefinitionInternal(Copies.deep(definition));
        b.setBookDefinitionId(new BookDefinitionId(number));
        b.setDefinitionLabel(label(b.getDefinitionLabel(), "book", number));
        checkLabel(books, b, number);
        b.setLocalizationResource(loc().store(b.getLocalizationResource()));
        books.put(Integer.valueOf(number), b);
        b.setPrimaryInstanceId(new BookInstanceId(primary(BOOK, number)));
        return out(b, ctx);
    }

    public synchronized PageDefinition createPage(CustomizationContext ctx, PageDefinition definition) {
        int number = next();
        PageDefinitionInternal p = new PageDefinitionInternal(Copies.deep(definition));
        p.setPageDefinitionId(new PageDefinitionId(number));
        p.setDefinitionLabel(label(p.getDefinitionLabel(), "page", number));
        checkLabel(pages, p, number);
        p.setLocalizationResource(loc().store(p.getLocalizationResource()));
        pages.put(Integer.valueOf(number), p);
        p.setPrimaryInstanceId(new PageInstanceId(primary(PAGE, number)));
        return out(p, ctx);
    }

    public synchronized PortletDefinition createPortlet(CustomizationContext ctx, PortletDefinition definition) {
        int number = next();
        PortletDefinition p = Copies.deep(definition);
        p.setPortletDefinitionId(new PortletDefinitionId(number));
        if (p.getMarkupDefinitionId() == null) {
            p.setMarkupDefinitionId(MARKUP_PORTLET_ID);
        }
        p.setDefinitionLabel(label(p.getDefinitionLabel(), "portlet", number));
        checkLabel(portlets, p, number);
        p.setLocalizationResource(loc().store(p.getLocalizationResource()));
        portlets.put(Integer.valueOf(number), p);
        p.setPrimaryInstanceId(new PortletInstanceId(primary(PORTLET, number)));
        return out(p, ctx);
    }

    private int primary(char kind, int definition) {
        Node n = new Node();
        n.id = next();
        n.kind = kind;
        n.definition = definition;
        n.type = PRIMARY;
        n.created = new Date();
        n.modified = n.created;
        nodes.put(Integer.valueOf(n.id), n);
        return n.id;
    }

    public synchronized BookDefinition getBook(CustomizationContext ctx, BookDefinitionId id) {
        return out(found(books.get(key(id)), "Book", id), ctx);
    }

    public synchronized PageDefinition getPage(CustomizationContext ctx, PageDefinitionId id) {
        return out(found(pages.get(key(id)), "Page", id), ctx);
    }

    public synchronized PortletDefinition getPortlet(CustomizationContext ctx, PortletDefinitionId id) {
        return out(found(portlets.get(key(id)), "Portlet", id), ctx);
    }

    private static <T extends LibraryDefinition> T byLabel(Map<Integer, T> map, String label, String webAppName,
            String what) {
        for (T d : map.values()) {
            if (same(d.getWebAppName(), webAppName) && same(d.getDefinitionLabel(), label)) {
                return d;
            }
        }
        throw new ObjectNotFoundException(what + " " + label + " not found in " + webAppName);
    }

    public synchronized BookDefinition getBook(CustomizationContext ctx, String label, String webAppName) {
        return out(byLabel(books, label, webAppName, "Book"), ctx);
    }

    public synchronized PageDefinition getPage(CustomizationContext ctx, String label, String webAppName) {
        return out(byLabel(pages, label, webAppName, "Page"), ctx);
    }

    public synchronized PortletDefinition getPortlet(CustomizationContext ctx, String label, String webAppName) {
        return out(byLabel(portlets, label, webAppName, "Portlet"), ctx);
    }

    public synchronized List<BookDefinition> searchBooks(CustomizationContext ctx, WebAppSearchCriteria c) {
        return new ArrayList<BookDefinition>(search(books, c, ctx));
    }

    public synchronized List<PageDefinition> searchPages(CustomizationContext ctx, WebAppSearchCriteria c) {
        return new ArrayList<PageDefinition>(search(pages, c, ctx));
    }

    public synchronized List<PortletDefinition> searchPortlets(CustomizationContext ctx, WebAppSearchCriteria c) {
        List<PortletDefinition> list = search(portlets, c, ctx);
        if (c instanceof PortletSearchCriteria && ((PortletSearchCriteria) c).getProducerHandle() != null) {
            for (Iterator<PortletDefinition> i = list.iterator(); i.hasNext();) {
                if (!same(i.next().getProducerHandle(), ((PortletSearchCriteria) c).getProducerHandle())) {
                    i.remove();
                }
            }
        }
        return list;
    }

    public synchronized BookDefinition updateBook(CustomizationContext ctx, BookDefinition definition) {
        BookDefinitionInternal old = found(books.get(key(definition.getBookDefinitionId())), "Book",
                definition.getBookDefinitionId());
        BookDefinitionInternal b = new BookDefinitionInternal(Copies.deep(definition));
        b.setPrimaryInstanceId(old.getPrimaryInstanceId());
        if (b.getDefinitionLabel() == null) {
            b.setDefinitionLabel(old.getDefinitionLabel());
        }
        checkLabel(books, b, key(old.getBookDefinitionId()).intValue());
        b.setLocalizationResource(keep(definition.getLocalizationResource(), old.getLocalizationResource()));
        books.put(key(old.getBookDefinitionId()), b);
        return out(b, ctx);
    }

    public synchronized PageDefinition updatePage(CustomizationContext ctx, PageDefinition definition) {
        PageDefinitionInternal old = found(pages.get(key(definition.getPageDefinitionId())), "Page",
                definition.getPageDefinitionId());
        PageDefinitionInternal p = new PageDefinitionInternal(Copies.deep(definition));
        p.setPrimaryInstanceId(old.getPrimaryInstanceId());
        if (p.getDefinitionLabel() == null) {
            p.setDefinitionLabel(old.getDefinitionLabel());
        }
        checkLabel(pages, p, key(old.getPageDefinitionId()).intValue());
        p.setLocalizationResource(keep(definition.getLocalizationResource(), old.getLocalizationResource()));
        pages.put(key(old.getPageDefinitionId()), p);
        return out(p, ctx);
    }

    public synchronized PortletDefinition updatePortlet(CustomizationContext ctx, PortletDefinition definition) {
        PortletDefinition old = found(portlets.get(key(definition.getPortletDefinitionId())), "Portlet",
                definition.getPortletDefinitionId());
        PortletDefinition p = Copies.deep(definition);
        p.setPrimaryInstanceId(old.getPrimaryInstanceId());
        if (p.getDefinitionLabel() == null) {
            p.setDefinitionLabel(old.getDefinitionLabel());
        }
        checkLabel(portlets, p, key(old.getPortletDefinitionId()).intValue());
        p.setLocalizationResource(keep(definition.getLocalizationResource(), old.getLocalizationResource()));
        portlets.put(key(old.getPortletDefinitionId()), p);
        return out(p, ctx);
    }

    public synchronized PortletDefinition clonePortlet(CustomizationContext ctx, PortletDefinitionId id) {
        PortletDefinition source = found(portlets.get(key(id)), "Portlet", id);
        PortletDefinition copy = Copies.deep(source);
        copy.setDefinitionLabel(null);
        copy.setPortletDefinitionId(null);
        if (copy.getLocalizationResource() != null) {
            copy.getLocalizationResource().setLocalizationIntersectionId(null);
        }
        return createPortlet(ctx, copy);
    }

    public synchronized Set<String> getPortletUserProperties(PortletDefinitionId id) {
        found(portlets.get(key(id)), "Portlet", id);
        Set<String> set = portletUserProperties.get(key(id));
        return set == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(set);
    }

    public synchronized void setPortletUserProperties(PortletDefinitionId id, List<String> properties) {
        found(portlets.get(key(id)), "Portlet", id);
        portletUserProperties.put(key(id), properties == null ? new LinkedHashSet<String>()
                : new LinkedHashSet<String>(properties));
    }

    /**
     * Whether any instance other than the definition's primary one uses the definition (or, for a
     * book, a desktop has it as main book).
     */
    private boolean inUse(char kind, int definition) {
        for (Node n : nodes.values()) {
            if (n.kind == kind && n.definition == definition && n.type != PRIMARY) {
                return true;
            }
        }
        if (kind == BOOK) {
            for (DesktopDefinition d : desktops.values()) {
                if (d.getBookDefinitionId() != null && d.getBookDefinitionId().getId() == definition) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes a book, page or portlet definition; with {@code cascade} also every instance of it,
     * else an instance still in use stops the removal.
     */
    public synchronized void deleteDefinition(char kind, Id id, boolean cascade) {
        Map<Integer, ? extends LibraryDefinition> map = kind == BOOK ? books : kind == PAGE ? pages : portlets;
        found(map.get(key(id)), kind == BOOK ? "Book" : kind == PAGE ? "Page" : "Portlet", id);
        int number = id.getId();
        if (!cascade && inUse(kind, number)) {
            throw new ObjectInUseException("Definition " + id + " is in use.");
        }
        for (Node n : new ArrayList<Node>(nodes.values())) {
            if (n.kind == kind && n.definition == number && nodes.containsKey(Integer.valueOf(n.id))) {
                removeTree(n.id);
            }
        }
        if (kind == BOOK) {
            for (DesktopDefinitionInternal d : desktops.values()) {
                if (d.getBookDefinitionId() != null && d.getBookDefinitionId().getId() == number) {
                    d.setBookDefinitionId(null);
                    d.setBookInstanceId(null);
                }
            }
        }
        if (kind == PORTLET) {
            for (Set<Integer> set : categoryPortlets.values()) {
                set.remove(Integer.valueOf(number));
            }
            portletUserProperties.remove(Integer.valueOf(number));
        }
        map.remove(Integer.valueOf(number));
    }

    /**
     * Removes a portlet definition (see deleteDefinition).
     */
    public synchronized void deletePortlet(PortletDefinitionId id, boolean cascade) {
        deleteDefinition(PORTLET, id, cascade);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends LibraryDefinition> List<T> publicDefinitions(char kind, CustomizationContext ctx,
            String webAppName) {
        List<T> list = new ArrayList<T>();
        Map<Integer, ? extends LibraryDefinition> map = kind == BOOK ? books : pages;
        for (LibraryDefinition d : map.values()) {
            if ((webAppName == null || same(d.getWebAppName(), webAppName)) && ((PlaceableDefinition) d).isPublic()) {
                list.add((T) out(d, ctx));
            }
        }
        return list;
    }

    /** The desktop id a template id stands for. */
    public synchronized DesktopDefinitionId templateIdOf(TemplateId id) {
        return templateDesktop(id).getDesktopDefinitionId();
    }

    // ---------------------------------------------------------------- storing views

    /**
     * Stores what a view (read from a portal file) describes: the desktop, its main book with
     * everything in it, as new library definitions (a portlet is found by its label in the web
     * application, else stored too).
     */
    public synchronized DesktopDefinition createDesktop(CustomizationContext ctx, DesktopView view, String webAppName,
            boolean template, boolean global) {
        DesktopDefinition def = Copies.deep(view.getDesktopDefinition());
        if (def == null) {
            throw new MissingDataException("The view holds no desktop.");
        }
        if (view.getBookView() != null) {
            def.setBookDefinitionId(createBook(ctx, view.getBookView(), webAppName, 0).getBookDefinitionId());
        }
        def.setTemplate(template);
        def.setGlobal(global);
        return createDesktop(ctx, def);
    }

    public synchronized BookDefinition createBook(CustomizationContext ctx, BookView view) {
        return createBook(ctx, view, view.getWebAppName(), 0);
    }

    public synchronized PageDefinition createPage(CustomizationContext ctx, PageView view) {
        return createPage(ctx, view, view.getWebAppName(), 0);
    }

    private static <T extends LibraryDefinition> T fresh(T definition, String webAppName) {
        T copy = Copies.deep(definition);
        if (webAppName != null) {
            copy.setWebAppName(webAppName);
        }
        if (copy.getLocalizationResource() != null) {
            copy.getLocalizationResource().setLocalizationIntersectionId(null);
        }
        return copy;
    }

    private boolean labelFree(Map<Integer, ? extends LibraryDefinition> map, String label, String webAppName) {
        for (LibraryDefinition d : map.values()) {
            if (same(d.getWebAppName(), webAppName) && same(d.getDefinitionLabel(), label)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The definition of the library that has the label of one made from a view: kept (template
     * action DONT_REPLACE) or replaced by the view (REPLACE); with any other action the new one
     * gets a label of its own and null is returned.
     */
    private <T extends LibraryDefinition> T taken(Map<Integer, T> map, LibraryDefinition def, CustomizationContext ctx) {
        if (labelFree(map, def.getDefinitionLabel(), def.getWebAppName())) {
            return null;
        }
        int action = ctx.getDisassemblerTemplateAction();
        if (action == DONT_REPLACE || action == REPLACE) {
            return byLabel(map, def.getDefinitionLabel(), def.getWebAppName(), "Definition");
        }
        def.setDefinitionLabel(null);
        return null;
    }

    /** Removes what the library instance of a book or page holds (a replaced definition's content). */
    private void emptied(Id primaryInstanceId) {
        for (Node child : children(key(primaryInstanceId).intValue())) {
            removeTree(child.id);
        }
    }

    private BookDefinition createBook(CustomizationContext ctx, BookView view, String webAppName, int depth) {
        if (depth > MAX_DEPTH) {
            throw new IllegalOperationException("Books and pages nest too deep.");
        }
        BookDefinition def = fresh(view.getBookDefinition(), webAppName);
        BookDefinitionInternal old = taken(books, def, ctx);
        if (old != null && ctx.getDisassemblerTemplateAction() == DONT_REPLACE) {
            return out(old, ctx);
        } else if (old != null) {
            def.setBookDefinitionId(old.getBookDefinitionId());
            emptied(old.getPrimaryInstanceId());
        }
        BookDefinition book = old != null ? updateBook(ctx, def) : createBook(ctx, def);
        NavigableView[] children = view.getNavigableViews();
        for (int i = 0; children != null && i < children.length; i++) {
            NavigableDefinitionId child = children[i] instanceof BookView
                    ? createBook(ctx, (BookView) children[i], webAppName, depth + 1).getBookDefinitionId()
                    : createPage(ctx, (PageView) children[i], webAppName, depth + 1).getPageDefinitionId();
            addNavigable(book.getBookDefinitionId(), child, i, children[i].getAlignment(), children[i].isDefaultPage());
        }
        return getBook(ctx, book.getBookDefinitionId());
    }

    private PageDefinition createPage(CustomizationContext ctx, PageView view, String webAppName, int depth) {
        PageDefinition def = fresh(view.getPageDefinition(), webAppName);
        PageDefinitionInternal old = taken(pages, def, ctx);
        if (old != null && ctx.getDisassemblerTemplateAction() == DONT_REPLACE) {
            return out(old, ctx);
        } else if (old != null) {
            def.setPageDefinitionId(old.getPageDefinitionId());
            emptied(old.getPrimaryInstanceId());
        }
        PageDefinition page = old != null ? updatePage(ctx, def) : createPage(ctx, def);
        PlaceholderView[] holders = view.getPlaceholderViews();
        for (int h = 0; holders != null && h < holders.length; h++) {
            PlaceableView[] placed = holders[h].getPlaceableViews();
            for (int i = 0; i < placed.length; i++) {
                PlaceableDefinitionId id;
                if (placed[i] instanceof BookView) {
                    id = createBook(ctx, (BookView) placed[i], webAppName, depth + 1).getBookDefinitionId();
                } else {
                    PortletDefinition portlet = ((PortletView) placed[i]).getPortletDefinition();
                    String app = webAppName != null ? webAppName : portlet.getWebAppName();
                    id = labelFree(portlets, portlet.getDefinitionLabel(), app)
                            ? createPortlet(ctx, fresh(portlet, app)).getPortletDefinitionId()
                            : byLabel(portlets, portlet.getDefinitionLabel(), app, "Portlet").getPortletDefinitionId();
                }
                addPlaceable(ctx, page.getPageDefinitionId(), id, holders[h].getPlaceholderDefinitionId(), i);
            }
        }
        return getPage(ctx, page.getPageDefinitionId());
    }

    // ---------------------------------------------------------------- instances (nodes)

    private Node node(Id id, String what) {
        return found(id == null ? null : nodes.get(key(id)), what, id);
    }

    private List<Node> children(int parent) {
        List<Node> list = new ArrayList<Node>();
        for (Node n : nodes.values()) {
            if (n.parent == parent && parent != 0) {
                list.add(n);
            }
        }
        Collections.sort(list, new Comparator<Node>() {
            public int compare(Node a, Node b) {
                return a.position != b.position ? a.position - b.position : a.id - b.id;
            }
        });
        return list;
    }

    private int primaryOf(char kind, int definition) {
        for (Node n : nodes.values()) {
            if (n.kind == kind && n.definition == definition && n.type == PRIMARY) {
                return n.id;
            }
        }
        throw new ObjectNotFoundException("No primary instance of definition " + definition);
    }

    /**
     * Where the content of an instance hangs: a library placement shows what its definition
     * contains, any other instance holds its own content.
     */
    private int contentOf(Node n) {
        if (n.desktop == null && n.type != PRIMARY && n.kind != PORTLET) {
            return primaryOf(n.kind, n.definition);
        }
        return n.id;
    }

    /**
     * Makes a new instance of a definition (and, for books and pages, of what the definition
     * contains in the library) and returns its id.
     */
    private int instantiate(char kind, int definition, Integer desktop, int parent, int position, int alignment,
            Integer placeholder, int type, Node from, int depth) {
        if (depth > MAX_DEPTH) {
            throw new IllegalOperationException("Books and pages nest too deep (a book that contains itself?).");
        }
        Node n = from != null ? from.copy() : new Node();
        n.id = next();
        n.kind = kind;
        n.definition = definition;
        n.desktop = desktop;
        n.parent = parent;
        n.position = position;
        n.alignment = alignment;
        n.placeholder = placeholder;
        n.type = type;
        // a portlet placed anew is made from its definition's primary instance
        n.predecessor = from != null ? Integer.valueOf(from.id)
                : kind == PORTLET ? Integer.valueOf(primaryOf(PORTLET, definition)) : null;
        n.created = new Date();
        n.modified = n.created;
        if (from == null) {
            n.isDefault = false;
        }
        nodes.put(Integer.valueOf(n.id), n);
        if (kind != PORTLET) {
            for (Node child : children(primaryOf(kind, definition))) {
                instantiate(child.kind, child.definition, desktop, n.id, child.position, child.alignment,
                        child.placeholder, type, child, depth + 1);
            }
        }
        return n.id;
    }

    private void removeTree(int id) {
        for (Node child : children(id)) {
            removeTree(child.id);
        }
        nodes.remove(Integer.valueOf(id));
    }

    private void insertAt(int parent, Integer placeholder, Node moving, int position) {
        List<Node> siblings = new ArrayList<Node>();
        for (Node c : children(parent)) {
            if (c != moving && same(c.placeholder, placeholder)) {
                siblings.add(c);
            }
        }
        int p = position < 0 || position > siblings.size() ? siblings.size() : position;
        siblings.add(p, moving);
        for (int i = 0; i < siblings.size(); i++) {
            siblings.get(i).position = i;
        }
        moving.parent = parent;
        moving.placeholder = placeholder;
    }

    private static char kindOf(Id id) {
        if (id instanceof BookDefinitionId || id instanceof BookInstanceId) {
            return BOOK;
        } else if (id instanceof PageDefinitionId || id instanceof PageInstanceId) {
            return PAGE;
        } else if (id instanceof PortletDefinitionId || id instanceof PortletInstanceId) {
            return PORTLET;
        }
        throw new IllegalArgumentException("Not a book, page or portlet id: " + id);
    }

    private void checkDefinition(char kind, Id id) {
        Map<Integer, ?> map = kind == BOOK ? books : kind == PAGE ? pages : portlets;
        found(map.get(key(id)), kind == BOOK ? "Book" : kind == PAGE ? "Page" : "Portlet", id);
    }

    /** Library: adds a book or page to a book; returns the entry of the book that holds it. */
    public synchronized BookGroupId addNavigable(BookDefinitionId bookId, NavigableDefinitionId navigableId,
            int position, int alignment, boolean isDefault) {
        BookDefinitionInternal book = found(books.get(key(bookId)), "Book", bookId);
        char kind = kindOf(navigableId);
        checkDefinition(kind, navigableId);
        int parent = key(book.getPrimaryInstanceId()).intValue();
        Node n = nodes.get(Integer.valueOf(instantiateLibrary(kind, navigableId.getId())));
        n.alignment = alignment;
        insertAt(parent, null, n, position);
        if (isDefault) {
            setDefault(parent, n.id);
        }
        return new BookGroupId(n.id);
    }

    /** A new library placement of a definition; a portlet's is made from its primary instance. */
    private int instantiateLibrary(char kind, int definition) {
        Node n = new Node();
        n.id = next();
        n.kind = kind;
        n.definition = definition;
        n.type = ADMIN;
        if (kind == PORTLET) {
            n.predecessor = Integer.valueOf(primaryOf(PORTLET, definition));
        }
        n.created = new Date();
        n.modified = n.created;
        nodes.put(Integer.valueOf(n.id), n);
        return n.id;
    }

    private void setDefault(int parent, int child) {
        for (Node c : children(parent)) {
            c.isDefault = c.id == child;
        }
    }

    private Node libraryChild(BookDefinitionId bookId, NavigableDefinitionId navigableId) {
        BookDefinitionInternal book = found(books.get(key(bookId)), "Book", bookId);
        char kind = kindOf(navigableId);
        for (Node c : children(key(book.getPrimaryInstanceId()).intValue())) {
            if (c.kind == kind && c.definition == navigableId.getId()) {
                return c;
            }
        }
        throw new ObjectNotFoundException(navigableId + " is not in book " + bookId);
    }

    public synchronized void moveNavigable(BookDefinitionId fromBookId, BookDefinitionId toBookId,
            NavigableDefinitionId navigableId, int position, int alignment) {
        Node n = libraryChild(fromBookId, navigableId);
        BookDefinitionInternal to = found(books.get(key(toBookId)), "Book", toBookId);
        n.alignment = alignment;
        insertAt(key(to.getPrimaryInstanceId()).intValue(), null, n, position);
    }

    public synchronized void removeBookGroup(BookGroupId id) {
        Node n = node(id, "Book entry");
        removeTree(n.id);
    }

    public synchronized void setDefaultNavigable(BookDefinitionId bookId, NavigableDefinitionId navigableId) {
        Node n = libraryChild(bookId, navigableId);
        setDefault(n.parent, n.id);
    }

    /** Library: places a book or portlet on a page; returns the new instance. */
    public synchronized PlaceableInstance addPlaceable(CustomizationContext ctx, PageDefinitionId pageId, PlaceableDefinitionId placeableId,
            PlaceholderDefinitionId placeholderId, int position) {
        PageDefinitionInternal page = found(pages.get(key(pageId)), "Page", pageId);
        char kind = kindOf(placeableId);
        checkDefinition(kind, placeableId);
        Node n = nodes.get(Integer.valueOf(instantiateLibrary(kind, placeableId.getId())));
        insertAt(key(page.getPrimaryInstanceId()).intValue(), key(placeholderId), n, position);
        return (PlaceableInstance) instance(n, ctx);
    }

    public synchronized void movePlaceable(PlacementId placementId, PlaceholderDefinitionId placeholderId,
            int position) {
        Node n = node(placementId, "Placement");
        insertAt(n.parent, key(placeholderId), n, position);
    }

    public synchronized void removePlacement(PlacementId placementId) {
        removeTree(node(placementId, "Placement").id);
    }

    public synchronized PlaceholderDefinitionId placeholderOf(PlacementId placementId) {
        Node n = node(placementId, "Placement");
        return n.placeholder == null ? null : new PlaceholderDefinitionId(n.placeholder.intValue());
    }

    /** Desktop: adds a book or page (with what it contains) to a book instance of a desktop. */
    public synchronized NavigableInstance addNavigable(CustomizationContext ctx, DesktopDefinitionId desktopId,
            BookInstanceId bookId, NavigableDefinitionId navigableId, int position, int alignment) {
        DesktopDefinitionInternal d = desktop(desktopId);
        Node parent = own(ctx, bookId, "Book instance", true);
        char kind = kindOf(navigableId);
        checkDefinition(kind, navigableId);
        int id = instantiate(kind, navigableId.getId(), key(d.getDesktopDefinitionId()), 0, 0, alignment, null,
                ADMIN, null, 0);
        Node n = nodes.get(Integer.valueOf(id));
        owned(n, parent.owner);
        insertAt(parent.id, null, n, position);
        return (NavigableInstance) instance(n, ctx);
    }

    public synchronized PlaceableInstance addPlaceable(CustomizationContext ctx, DesktopDefinitionId desktopId,
            PageInstanceId pageId, PlaceableDefinitionId placeableId, PlaceholderDefinitionId placeholderId,
            int position) {
        DesktopDefinitionInternal d = desktop(desktopId);
        Node page = own(ctx, pageId, "Page instance", true);
        char kind = kindOf(placeableId);
        checkDefinition(kind, placeableId);
        int id = instantiate(kind, placeableId.getId(), key(d.getDesktopDefinitionId()), 0, 0, 0, null, ADMIN,
                null, 0);
        Node n = nodes.get(Integer.valueOf(id));
        owned(n, page.owner);
        insertAt(page.id, key(placeholderId), n, position);
        return (PlaceableInstance) instance(n, ctx);
    }

    public synchronized void moveNavigable(CustomizationContext ctx, BookInstanceId fromBookId, BookInstanceId toBookId,
            Id navigableId, int position, int alignment) {
        Node n = own(ctx, navigableId, "Instance", true);
        Node to = own(ctx, toBookId, "Book instance", true);
        n.alignment = alignment;
        insertAt(to.id, null, n, position);
    }

    public synchronized void setDefaultNavigable(CustomizationContext ctx, BookInstanceId bookId, Id navigableId) {
        Node n = own(ctx, navigableId, "Instance", true);
        setDefault(n.parent, n.id);
    }

    public synchronized void movePlaceable(CustomizationContext ctx, PlacementId placementId, PageInstanceId pageId,
            PlaceholderDefinitionId placeholderId, int position) {
        Node n = own(ctx, placementId, "Placement", true);
        Node page = pageId == null ? nodes.get(Integer.valueOf(n.parent)) : own(ctx, pageId, "Page instance", true);
        insertAt(page.id, key(placeholderId), n, position);
    }

    public synchronized void removeInstance(CustomizationContext ctx, Id id) {
        removeTree(own(ctx, id, "Instance", true).id);
    }

    /**
     * Whether the page definition holds nothing but portlets.
     */
    public synchronized boolean pageHoldsOnlyPortlets(NavigableDefinitionId id) {
        if (!(id instanceof PageDefinitionId)) {
            return false;
        }
        PageDefinitionInternal page = found(pages.get(key(id)), "Page", id);
        for (Node c : children(key(page.getPrimaryInstanceId()).intValue())) {
            if (c.kind != PORTLET) {
                return false;
            }
        }
        return true;
    }

    /** Builds the instance object of a node. */
    private Object instance(Node n, CustomizationContext ctx) {
        if (n.kind == BOOK) {
            BookInstanceInternal b = new BookInstanceInternal(new BookInstanceId(n.id),
                    out(books.get(Integer.valueOf(n.definition)), ctx), n.type);
            fill(b, n);
            b.setMenuDefinitionId(n.menu);
            return b;
        } else if (n.kind == PAGE) {
            PageDefinition def = out(pages.get(Integer.valueOf(n.definition)), ctx);
            PageInstanceInternal p = new PageInstanceInternal(new PageInstanceId(n.id), def, n.type);
            fill(p, n);
            // the layout the page shows: the instance's own, else its definition's
            p.setLayoutDefinitionId(n.layout != null || def == null ? n.layout : def.getLayoutDefinitionId());
            return p;
        }
        PortletDefinition def = out(portlets.get(Integer.valueOf(n.definition)), ctx);
        PortletInstanceInternal p = new PortletInstanceInternal(new PortletInstanceId(n.id), def, n.type);
        fill(p, n);
        p.setInstanceLabel(n.instanceLabel != null ? n.instanceLabel
                : def != null && def.getInstanceLabel() != null && n.type == PRIMARY ? def.getInstanceLabel()
                : "portlet_" + n.id);
        // an instance without titles of its own shows those of its definition
        p.setLocalizationResource(n.resource != null ? loc().resolve(Copies.deep(n.resource), locales(ctx))
                : def == null ? null : def.getLocalizationResource());
        p.setCreatedDate(n.created);
        p.setModifiedDate(n.modified);
        return p;
    }

    private static void fill(PlaceableInstance instance, Node n) {
        instance.setPlacementId(n.parent == 0 ? null : new PlacementId(n.id));
        instance.setThemeDefinitionId(n.theme);
        instance.setInstanceTitle(n.instanceTitle);
    }

    public synchronized BookInstance getBookInstance(CustomizationContext ctx, BookInstanceId id) {
        Node n = own(ctx, id, "Book instance", false);
        if (n.kind != BOOK) {
            throw new ObjectNotFoundException("Book instance " + id + " not found.");
        }
        return (BookInstance) instance(n, ctx);
    }

    public synchronized PageInstance getPageInstance(CustomizationContext ctx, PageInstanceId id) {
        Node n = own(ctx, id, "Page instance", false);
        if (n.kind != PAGE) {
            throw new ObjectNotFoundException("Page instance " + id + " not found.");
        }
        return (PageInstance) instance(n, ctx);
    }

    public synchronized PortletInstance getPortletInstance(CustomizationContext ctx, PortletInstanceId id) {
        Node n = own(ctx, id, "Portlet instance", false);
        if (n.kind != PORTLET) {
            throw new ObjectNotFoundException("Portlet instance " + id + " not found.");
        }
        return (PortletInstance) instance(n, ctx);
    }

    public synchronized BookInstance updateBookInstance(CustomizationContext ctx, BookInstance instance) {
        Node n = own(ctx, instance.getBookInstanceId(), "Book instance", true);
        n.instanceTitle = instance.getInstanceTitle();
        n.theme = instance.getThemeDefinitionId();
        n.menu = instance.getMenuDefinitionId();
        n.modified = new Date();
        return (BookInstance) instance(n, ctx);
    }

    public synchronized PageInstance updatePageInstance(CustomizationContext ctx, PageInstance instance) {
        Node n = own(ctx, instance.getPageInstanceId(), "Page instance", true);
        n.instanceTitle = instance.getInstanceTitle();
        n.theme = instance.getThemeDefinitionId();
        n.layout = instance.getLayoutDefinitionId();
        n.modified = new Date();
        return (PageInstance) instance(n, ctx);
    }

    public synchronized PortletInstance updatePortletInstance(CustomizationContext ctx, PortletInstance instance) {
        Node n = own(ctx, instance.getPortletInstanceId(), "Portlet instance", true);
        n.instanceTitle = instance.getInstanceTitle();
        n.theme = instance.getThemeDefinitionId();
        n.instanceLabel = instance.getInstanceLabel();
        LocalizationResource lr = instance.getLocalizationResource();
        if (lr != null) {
            LocalizationResource copy = Copies.deep(lr);
            if (n.resource == null) {
                // an instance that showed its definition's titles gets titles of its own
                copy.setLocalizationIntersectionId(null);
            } else if (copy.getLocalizationIntersectionId() == null) {
                copy.setLocalizationIntersectionId(n.resource.getLocalizationIntersectionId());
            }
            n.resource = loc().store(copy);
        }
        n.modified = new Date();
        return (PortletInstance) instance(n, ctx);
    }

    public synchronized PortletInstanceId createSuccessor(DesktopDefinitionId desktopId, PortletInstanceId id) {
        Node source = node(id, "Portlet instance");
        Node n = source.copy();
        n.id = next();
        n.desktop = key(desktop(desktopId).getDesktopDefinitionId());
        n.parent = 0;
        n.placeholder = null;
        n.type = ADMIN;
        n.predecessor = Integer.valueOf(source.id);
        n.created = new Date();
        n.modified = n.created;
        nodes.put(Integer.valueOf(n.id), n);
        return new PortletInstanceId(n.id);
    }

    public synchronized PortletInstanceId getPredecessor(PortletInstanceId id) {
        Node n = node(id, "Portlet instance");
        return n.predecessor == null || !nodes.containsKey(n.predecessor) ? null
                : new PortletInstanceId(n.predecessor.intValue());
    }

    public synchronized List<PortletInstanceId> getSuccessors(PortletInstanceId id, boolean all) {
        node(id, "Portlet instance");
        List<PortletInstanceId> list = new ArrayList<PortletInstanceId>();
        Set<Integer> seen = new HashSet<Integer>();
        List<Integer> todo = new ArrayList<Integer>();
        todo.add(Integer.valueOf(id.getId()));
        while (!todo.isEmpty()) {
            Integer current = todo.remove(0);
            for (Node n : nodes.values()) {
                if (n.kind == PORTLET && current.equals(n.predecessor) && seen.add(Integer.valueOf(n.id))) {
                    list.add(new PortletInstanceId(n.id));
                    if (all) {
                        todo.add(Integer.valueOf(n.id));
                    }
                }
            }
        }
        return list;
    }

    /** Puts the instance's own title, description and theme back to those of its definition. */
    public synchronized void revert(PortletInstanceId id) {
        Node n = node(id, "Portlet instance");
        n.instanceTitle = null;
        n.theme = null;
        n.resource = null;
        n.modified = new Date();
    }

    public synchronized List<PortletInstanceId> instancesWithLabel(DesktopDefinitionId desktopId, String label) {
        Integer d = key(desktop(desktopId).getDesktopDefinitionId());
        List<PortletInstanceId> list = new ArrayList<PortletInstanceId>();
        for (Node n : nodes.values()) {
            if (n.kind == PORTLET && d.equals(n.desktop) && same(n.instanceLabel, label)) {
                list.add(new PortletInstanceId(n.id));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- views

    public synchronized BookView getBookView(CustomizationContext ctx, BookDefinitionId id) {
        BookDefinitionInternal b = found(books.get(key(id)), "Book", id);
        return (BookView) view(nodes.get(key(b.getPrimaryInstanceId())), ctx, 0);
    }

    public synchronized PageView getPageView(CustomizationContext ctx, PageDefinitionId id) {
        PageDefinitionInternal p = found(pages.get(key(id)), "Page", id);
        return (PageView) view(nodes.get(key(p.getPrimaryInstanceId())), ctx, 0);
    }

    public synchronized PortletView getPortletView(CustomizationContext ctx, PortletDefinitionId id) {
        PortletDefinition p = found(portlets.get(key(id)), "Portlet", id);
        return (PortletView) view(nodes.get(key(p.getPrimaryInstanceId())), ctx, 0);
    }

    public synchronized Object getInstanceView(CustomizationContext ctx, Id instanceId, char kind) {
        Node n = own(ctx, instanceId, "Instance", false);
        if (n.kind != kind) {
            throw new ObjectNotFoundException("Instance " + instanceId + " not found.");
        }
        return view(n, ctx, 0);
    }

    private Object view(Node n, CustomizationContext ctx, int depth) {
        if (n == null) {
            return null;
        }
        if (depth > MAX_DEPTH) {
            throw new IllegalOperationException("Books and pages nest too deep (a book that contains itself?).");
        }
        Object instance = instance(n, ctx);
        if (n.kind == PORTLET) {
            return new PortletViewImpl((PortletInstance) instance, categoriesOf(n.definition));
        }
        int content = contentOf(n);
        if (n.kind == BOOK) {
            BookInstance b = (BookInstance) instance;
            BookViewImpl view = new BookViewImpl(b);
            ThemeDefinitionId theme = b.getThemeDefinitionId() != null ? b.getThemeDefinitionId()
                    : b.getBookDefinition() == null ? null : b.getBookDefinition().getThemeDefinitionId();
            if (theme != null && themes.containsKey(key(theme))) {
                view.setThemeView(new ThemeView(out(themes.get(key(theme)), ctx)));
            }
            MenuDefinitionId menu = b.getMenuDefinitionId() != null ? b.getMenuDefinitionId()
                    : b.getBookDefinition() == null ? null : b.getBookDefinition().getMenuDefinitionId();
            if (menu != null && menus.containsKey(key(menu))) {
                view.setMenuView(new MenuView(out(menus.get(key(menu)), ctx)));
            }
            for (Node c : children(content)) {
                if (c.placeholder == null && c.kind != PORTLET) {
                    NavigableView child = (NavigableView) view(c, ctx, depth + 1);
                    if (child instanceof BookViewImpl) {
                        ((BookViewImpl) child).setBookGroup(new BookGroupId(c.id), c.position, c.alignment,
                                c.isDefault);
                    } else {
                        ((PageViewImpl) child).setBookGroup(new BookGroupId(c.id), c.position, c.alignment,
                                c.isDefault);
                    }
                    view.addNavigableView(child);
                }
            }
            return view;
        }
        PageInstance p = (PageInstance) instance;
        LayoutDefinitionId layoutId = p.getLayoutDefinitionId() != null ? p.getLayoutDefinitionId()
                : p.getPageDefinition() == null ? null : p.getPageDefinition().getLayoutDefinitionId();
        LayoutDefinition layout = layoutId == null ? null : layouts.get(key(layoutId));
        PageViewImpl view = new PageViewImpl(p, layout == null ? null : new LayoutView(out(layout, ctx)));
        ThemeDefinitionId theme = p.getThemeDefinitionId() != null ? p.getThemeDefinitionId()
                : p.getPageDefinition() == null ? null : p.getPageDefinition().getThemeDefinitionId();
        if (theme != null && themes.containsKey(key(theme))) {
            view.setThemeView(new ThemeView(out(themes.get(key(theme)), ctx)));
        }
        Map<Integer, PlaceholderViewImpl> holders = new LinkedHashMap<Integer, PlaceholderViewImpl>();
        if (layout != null && layout.getPlaceholderDefinitions() != null) {
            for (PlaceholderDefinition pd : layout.getPlaceholderDefinitions()) {
                holders.put(key(pd.getPlaceholderDefinitionId()), new PlaceholderViewImpl(Copies.deep(pd)));
            }
        }
        for (Node c : children(content)) {
            if (c.placeholder == null) {
                continue;
            }
            PlaceholderViewImpl holder = holders.get(c.placeholder);
            if (holder == null) {
                holder = new PlaceholderViewImpl(new PlaceholderDefinition(
                        new PlaceholderDefinitionId(c.placeholder.intValue()), null, holders.size()));
                holders.put(c.placeholder, holder);
            }
            Object child = view(c, ctx, depth + 1);
            PlaceholderDefinitionId pid = new PlaceholderDefinitionId(c.placeholder.intValue());
            if (child instanceof BookViewImpl) {
                ((BookViewImpl) child).setPlacement(new PlacementId(c.id), pid, c.position);
            } else {
                ((PortletViewImpl) child).setPlacement(new PlacementId(c.id), pid, c.position);
            }
            holder.addPlaceableView((PlaceableView) child);
        }
        for (PlaceholderView holder : holders.values()) {
            view.addPlaceholderView(holder);
        }
        return view;
    }

    // ---------------------------------------------------------------- export/import service

    /**
     * Removes the instances on a desktop; the desktop is left without a main book until
     * {@link #addDesktopInstance} gives it one.
     */
    public synchronized void clearDesktopTree(DesktopDefinitionId desktopId) {
        DesktopDefinitionInternal d = desktop(desktopId);
        Integer k = key(d.getDesktopDefinitionId());
        for (Node n : new ArrayList<Node>(nodes.values())) {
            if (k.equals(n.desktop)) {
                nodes.remove(Integer.valueOf(n.id));
            }
        }
        d.setBookInstanceId(null);
        d.setBookDefinitionId(null);
    }

    /**
     * Adds one instance of a library book, page or portlet (without what the definition contains
     * in the library) to the tree of a desktop: below the instance parent, or as the desktop's
     * main book when parent is 0. Returns the id of the new instance.
     */
    public synchronized int addDesktopInstance(DesktopDefinitionId desktopId, int parent,
            PlaceableDefinitionId definitionId, PlaceholderDefinitionId placeholderId, int position, int alignment,
            boolean isDefault, String instanceLabel, String instanceTitle) {
        DesktopDefinitionInternal d = desktop(desktopId);
        char kind = kindOf(definitionId);
        checkDefinition(kind, definitionId);
        Integer k = key(d.getDesktopDefinitionId());
        if (parent == 0 && kind != BOOK) {
            throw new IllegalOperationException("The main book of a desktop must be a book.");
        }
        if (parent != 0 && (!nodes.containsKey(Integer.valueOf(parent)) || !k.equals(nodes.get(Integer.valueOf(parent)).desktop))) {
            throw new ObjectNotFoundException("Instance " + parent + " is not on desktop " + desktopId);
        }
        Node n = new Node();
        n.id = next();
        n.kind = kind;
        n.definition = definitionId.getId();
        n.desktop = k;
        n.parent = parent;
        n.position = position;
        n.alignment = alignment;
        n.placeholder = key(placeholderId);
        n.isDefault = isDefault;
        n.type = ADMIN;
        n.instanceLabel = instanceLabel;
        n.instanceTitle = instanceTitle;
        n.created = new Date();
        n.modified = n.created;
        nodes.put(Integer.valueOf(n.id), n);
        if (parent == 0) {
            d.setBookInstanceId(new BookInstanceId(n.id));
            d.setBookDefinitionId((BookDefinitionId) definitionId);
        }
        return n.id;
    }

    // ---------------------------------------------------------------- portlet categories

    public synchronized PortletCategoryDefinition createCategory(CustomizationContext ctx,
            PortletCategoryDefinition definition, boolean root) {
        if (root) {
            for (PortletCategoryDefinitionInternal c : categories.values()) {
                if (c.isRoot() && same(c.getWebAppName(), definition.getWebAppName())) {
                    throw new DuplicateObjectException("Web application " + definition.getWebAppName()
                            + " already has a root category.");
                }
            }
        } else if (definition.getParentId() == null || !categories.containsKey(key(definition.getParentId()))) {
            throw new ObjectNotFoundException("Parent category " + definition.getParentId() + " not found.");
        }
        int number = next();
        PortletCategoryDefinition given = Copies.deep(definition);
        PortletCategoryDefinitionInternal c = new PortletCategoryDefinitionInternal(new PortletCategoryDefinition(
                root ? null : given.getParentId(), loc().store(given.getLocalizationResource()),
                given.getWebAppName(), root));
        c.setPortletCategoryDefinitionId(new PortletCategoryDefinitionId(number));
        categories.put(Integer.valueOf(number), c);
        categoryPortlets.put(Integer.valueOf(number), new LinkedHashSet<Integer>());
        return out(c, ctx);
    }

    public synchronized PortletCategoryDefinition getCategory(CustomizationContext ctx,
            PortletCategoryDefinitionId id) {
        return out(found(categories.get(key(id)), "Portlet category", id), ctx);
    }

    public synchronized PortletCategoryDefinition getRootCategory(CustomizationContext ctx, String webAppName) {
        for (PortletCategoryDefinitionInternal c : categories.values()) {
            if (c.isRoot() && same(c.getWebAppName(), webAppName)) {
                return out(c, ctx);
            }
        }
        throw new ObjectNotFoundException("Web application " + webAppName + " has no root portlet category.");
    }

    /** Removes a category and those below it; returns how many were removed. */
    public synchronized int deleteCategory(PortletCategoryDefinitionId id) {
        found(categories.get(key(id)), "Portlet category", id);
        int count = 0;
        for (PortletCategoryDefinitionInternal c : new ArrayList<PortletCategoryDefinitionInternal>(
                categories.values())) {
            if (id.equals(c.getParentId()) && categories.containsKey(key(c.getPortletCategoryDefinitionId()))) {
                count += deleteCategory(c.getPortletCategoryDefinitionId());
            }
        }
        categories.remove(key(id));
        categoryPortlets.remove(key(id));
        return count + 1;
    }

    public synchronized List<PortletCategoryDefinition> searchCategories(CustomizationContext ctx,
            PortletCategoryDefinitionId parent, WebAppSearchCriteria c) {
        List<PortletCategoryDefinition> list = new ArrayList<PortletCategoryDefinition>();
        for (PortletCategoryDefinitionInternal d : categories.values()) {
            PortletCategoryDefinition o = out(d, ctx);
            if ((parent == null || parent.equals(d.getParentId())) && matches(c, d.getWebAppName(), o.getTitle(), true)) {
                list.add(o);
            }
        }
        return list;
    }

    public synchronized int countCategories(String webAppName) {
        int count = 0;
        for (PortletCategoryDefinitionInternal c : categories.values()) {
            if (same(c.getWebAppName(), webAppName)) {
                count++;
            }
        }
        return count;
    }

    public synchronized void categorize(PortletCategoryDefinitionId categoryId, PortletDefinitionId portletId,
            boolean add) {
        found(categories.get(key(categoryId)), "Portlet category", categoryId);
        found(portlets.get(key(portletId)), "Portlet", portletId);
        if (add) {
            categoryPortlets.get(key(categoryId)).add(key(portletId));
        } else if (!categoryPortlets.get(key(categoryId)).remove(key(portletId))) {
            throw new ObjectNotFoundException("Portlet " + portletId + " is not in category " + categoryId);
        }
    }

    public synchronized int uncategorize(PortletDefinitionId portletId) {
        int count = 0;
        for (Set<Integer> set : categoryPortlets.values()) {
            if (set.remove(key(portletId))) {
                count++;
            }
        }
        return count;
    }

    private PortletCategoryDefinitionId[] categoriesOf(int portlet) {
        List<PortletCategoryDefinitionId> list = new ArrayList<PortletCategoryDefinitionId>();
        for (Map.Entry<Integer, Set<Integer>> e : categoryPortlets.entrySet()) {
            if (e.getValue().contains(Integer.valueOf(portlet))) {
                list.add(new PortletCategoryDefinitionId(e.getKey().intValue()));
            }
        }
        return list.toArray(new PortletCategoryDefinitionId[list.size()]);
    }

    public synchronized PortletCategoryDefinitionId[] getCategoriesOf(PortletDefinitionId portletId) {
        found(portlets.get(key(portletId)), "Portlet", portletId);
        return categoriesOf(portletId.getId());
    }

    public synchronized List<PortletDefinition> portletsOf(CustomizationContext ctx, PortletCategoryDefinitionId id) {
        found(categories.get(key(id)), "Portlet category", id);
        List<PortletDefinition> list = new ArrayList<PortletDefinition>();
        for (Integer p : categoryPortlets.get(key(id))) {
            if (portlets.containsKey(p)) {
                list.add(out(portlets.get(p), ctx));
            }
        }
        return list;
    }

    public synchronized List<PortletDefinition> uncategorizedPortlets(CustomizationContext ctx, String webAppName) {
        Set<Integer> categorized = new HashSet<Integer>();
        for (Set<Integer> set : categoryPortlets.values()) {
            categorized.addAll(set);
        }
        List<PortletDefinition> list = new ArrayList<PortletDefinition>();
        for (Map.Entry<Integer, PortletDefinition> e : portlets.entrySet()) {
            if (!categorized.contains(e.getKey()) && same(e.getValue().getWebAppName(), webAppName)) {
                list.add(out(e.getValue(), ctx));
            }
        }
        return list;
    }

    /** Part of a list, for the managers' (start, count) methods. */
    public static <T> List<T> part(List<T> list, int start, int count) {
        return window(list, start, count);
    }
}
