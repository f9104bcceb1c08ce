// Stand-in for the portal framework's bean behind com.bea.netuix.application.manager.persistence.ExportImportManager.
package com.bea.netuix.application.manager.persistence.ejb;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.definition.PlaceholderDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.instance.PlaceableInstance;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.memory.PortalStore;
import com.bea.netuix.application.transform.disassembler.xip.ExportContext;
import com.bea.netuix.application.transform.disassembler.xip.ImportContext;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.NavigableView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PlaceableView;
import com.bea.netuix.application.view.PlaceholderView;
import com.bea.netuix.application.view.PortletView;
import com.bea.netuix.util.DesktopType;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The ExportImportManager bean: writes a desktop, or a book or page of the library, as XML and
 * makes the stored desktop or library item match such XML. The XML names library definitions
 * by their labels, so that it can be applied in another portal:
 * <pre>
 * &lt;desktop webapp="..." portal="/p" path="d" title="..." description="..." template="false"
 *          global="false" type="NORMAL" lookAndFeel="label" shell="label"&gt;
 *   &lt;book label="main" [instanceTitle] [alignment] [default]&gt;       (the main book)
 *     &lt;page label="p1" [instanceTitle] [alignment] [default]&gt;
 *       &lt;portlet label="def" instanceLabel="..." placeholder="0" placeholderId="n" position="0"/&gt;
 *       &lt;book label="..." placeholder="1" .../&gt;                        (a book placed on the page)
 *     &lt;/page&gt;
 *   &lt;/book&gt;
 * &lt;/desktop&gt;
 * </pre>
 * A library book or page is written as its element alone (with title, description and, for a
 * page, its layout), holding the books, pages or portlets it places (a portlet with its instance
 * label), without their content. A
 * placement's placeholder is the location of the placeholder in the page's layout (placeholderId:
 * its id, used when the page has no layout). An import whose XML names a definition that does
 * not exist changes nothing and records an error in the import context.
 */
public class ExportImportManagerBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private static PortalStore store() {
        return PortalStore.getInstance();
    }

    // ---------------------------------------------------------------- export

    public String getDesktopXml(ExportContext context, DesktopDefinitionId desktopId) {
        CustomizationContext cc = new CustomizationContext(context.getLocale(), null);
        DesktopView view = store().getDesktopView(cc, desktopId);
        DesktopDefinition d = view.getDesktopDefinition();
        DesktopDefinitionId id = d.getDesktopDefinitionId();
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<desktop");
        attribute(sb, "webapp", id.getWebAppName());
        attribute(sb, "portal", id.getPortalPath().getPath());
        attribute(sb, "path", id.getDesktopPath().getPath());
        texts(sb, d.getLocalizationResource());
        attribute(sb, "template", String.valueOf(d.isTemplate()));
        attribute(sb, "global", String.valueOf(d.isGlobal()));
        attribute(sb, "type", d.getDesktopType() == null ? null : d.getDesktopType().name());
        if (view.getLookAndFeelView() != null) {
            attribute(sb, "lookAndFeel", view.getLookAndFeelView().getLookAndFeelDefinition().getDefinitionLabel());
        }
        if (view.getShellView() != null) {
            attribute(sb, "shell", view.getShellView().getShellDefinition().getDefinitionLabel());
        }
        sb.append(">\n");
        if (view.getBookView() != null) {
            writeNavigable(sb, view.getBookView(), "  ", true);
        }
        sb.append("</desktop>\n");
        return sb.toString();
    }

    public String getLibraryBookXml(ExportContext context, String webAppName, String bookLabel) {
        CustomizationContext cc = new CustomizationContext(context.getLocale(), null);
        BookDefinition book = store().getBook(cc, bookLabel, webAppName);
        BookView view = store().getBookView(cc, book.getBookDefinitionId());
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<book");
        attribute(sb, "label", book.getDefinitionLabel());
        texts(sb, book.getLocalizationResource());
        attribute(sb, "public", String.valueOf(book.isPublic()));
        sb.append(">\n");
        NavigableView[] children = view.getNavigableViews();
        for (int i = 0; children != null && i < children.length; i++) {
            writeNavigable(sb, children[i], "  ", false);
        }
        sb.append("</book>\n");
        return sb.toString();
    }

    public String getLibraryPageXml(ExportContext context, String webAppName, String pageLabel) {
        CustomizationContext cc = new CustomizationContext(context.getLocale(), null);
        PageDefinition page = store().getPage(cc, pageLabel, webAppName);
        PageView view = store().getPageView(cc, page.getPageDefinitionId());
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<page");
        attribute(sb, "label", page.getDefinitionLabel());
        texts(sb, page.getLocalizationResource());
        attribute(sb, "public", String.valueOf(page.isPublic()));
        if (view.getLayoutView() != null) {
            attribute(sb, "layout", view.getLayoutView().getLayoutDefinition().getDefinitionLabel());
        }
        sb.append(">\n");
        writePlacements(sb, view, "  ", false);
        sb.append("</page>\n");
        return sb.toString();
    }

    /**
     * A book or page of a book (deep: with what it holds).
     */
    private void writeNavigable(StringBuilder sb, NavigableView view, String indent, boolean deep) {
        boolean isBook = view instanceof BookView;
        sb.append(indent).append(isBook ? "<book" : "<page");
        attribute(sb, "label", view.getDefinitionLabel());
        attribute(sb, "instanceTitle", view.getNavigableInstance().getInstanceTitle());
        attribute(sb, "alignment", String.valueOf(view.getAlignment()));
        attribute(sb, "default", String.valueOf(view.isDefaultPage()));
        if (!deep) {
            sb.append("/>\n");
            return;
        }
        sb.append(">\n");
        if (isBook) {
            NavigableView[] children = ((BookView) view).getNavigableViews();
            for (int i = 0; children != null && i < children.length; i++) {
                writeNavigable(sb, children[i], indent + "  ", true);
            }
        } else {
            writePlacements(sb, (PageView) view, indent + "  ", true);
        }
        sb.append(indent).append(isBook ? "</book>\n" : "</page>\n");
    }

    private void writePlacements(StringBuilder sb, PageView page, String indent, boolean deep) {
        PlaceholderView[] holders = page.getPlaceholderViews();
        for (int h = 0; holders != null && h < holders.length; h++) {
            PlaceableView[] placed = holders[h].getPlaceableViews();
            for (int i = 0; placed != null && i < placed.length; i++) {
                if (placed[i] instanceof PortletView) {
                    PortletView portlet = (PortletView) placed[i];
                    sb.append(indent).append("<portlet");
                    attribute(sb, "label", portlet.getPortletDefinition().getDefinitionLabel());
                    attribute(sb, "instanceLabel", portlet.getInstanceLabel());
                    if (deep) {
                        attribute(sb, "instanceTitle", portlet.getPortletInstance().getInstanceTitle());
                    }
                    placement(sb, holders[h], placed[i]);
                    sb.append("/>\n");
                } else {
                    BookView book = (BookView) placed[i];
                    sb.append(indent).append("<book");
                    attribute(sb, "label", book.getDefinitionLabel());
                    placement(sb, holders[h], placed[i]);
                    if (!deep) {
                        sb.append("/>\n");
                        continue;
                    }
                    attribute(sb, "instanceTitle", book.getBookInstance().getInstanceTitle());
                    sb.append(">\n");
                    NavigableView[] children = book.getNavigableViews();
                    for (int c = 0; children != null && c < children.length; c++) {
                        writeNavigable(sb, children[c], indent + "  ", true);
                    }
                    sb.append(indent).append("</book>\n");
                }
            }
        }
    }

    private static void placement(StringBuilder sb, PlaceholderView holder, PlaceableView placed) {
        attribute(sb, "placeholder", String.valueOf(holder.getLocation()));
        attribute(sb, "placeholderId", holder.getPlaceholderDefinitionId() == null ? null
                : String.valueOf(holder.getPlaceholderDefinitionId().getId()));
        attribute(sb, "position", String.valueOf(placed.getPlaceholderPosition()));
    }

    private static void texts(StringBuilder sb, LocalizationResource resource) {
        if (resource != null) {
            attribute(sb, "title", resource.getTitle());
            attribute(sb, "description", resource.getDescription());
        }
    }

    private static void attribute(StringBuilder sb, String name, String value) {
        if (value == null) {
            return;
        }
        sb.append(' ').append(name).append("=\"");
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        sb.append('"');
    }

    // ---------------------------------------------------------------- import

    /**
     * Makes the desktop match the XML: its title, description, look and feel and shell, and the
     * tree of books, pages and portlets on it (deletes and updates only as the context allows).
     */
    public void updateDesktopView(ImportContext context, DesktopDefinitionId desktopId, String xml) {
        CustomizationContext cc = new CustomizationContext(context.getLocale(), null);
        Element root = parse(context, xml, "desktop");
        if (root == null) {
            return;
        }
        String webApp = desktopId.getWebAppName();
        Element mainBook = first(root, "book");
        if (!definitionsExist(context, cc, root, webApp)) {
            return;
        }
        LookAndFeelDefinitionId laf = null;
        if (root.hasAttribute("lookAndFeel")) {
            LookAndFeelDefinition l = store().getLibraryItem(LookAndFeelDefinition.class, root.getAttribute("lookAndFeel"), webApp);
            if (l == null) {
                context.addError("No look and feel " + root.getAttribute("lookAndFeel") + " in " + webApp);
                return;
            }
            laf = l.getLookAndFeelDefinitionId();
        }
        ShellDefinitionId shell = null;
        if (root.hasAttribute("shell")) {
            ShellDefinition s = store().getLibraryItem(ShellDefinition.class, root.getAttribute("shell"), webApp);
            if (s == null) {
                context.addError("No shell " + root.getAttribute("shell") + " in " + webApp);
                return;
            }
            shell = s.getShellDefinitionId();
        }

        PortalPath portalPath = desktopId.getPortalPath();
        try {
            store().getPortal(cc, portalPath, webApp);
        } catch (ObjectNotFoundException e) {
            if (!context.isCreatePortal()) {
                context.addError("No portal " + portalPath + " in " + webApp);
                return;
            }
            store().createPortal(cc, new PortalDefinition(webApp, portalPath,
                new LocalizationResource(context.getLocale(), context.getPortalTitle(), null), null));
        }

        LocalizationResource texts = new LocalizationResource(context.getLocale(), attr(root, "title"),
                                                              attr(root, "description"));
        DesktopDefinition existing;
        try {
            existing = store().getDesktop(cc, desktopId);
        } catch (ObjectNotFoundException e) {
            existing = null;
        }
        DesktopDefinitionId stored;
        if (existing == null) {
            DesktopDefinition d = new DesktopDefinition(
                new DesktopDefinitionId(webApp, portalPath, desktopId.getDesktopPath()), texts, null, null, laf, shell,
                false, root.hasAttribute("type") ? DesktopType.DesktopTypeValue.valueOf(root.getAttribute("type")) : null,
                Boolean.parseBoolean(root.getAttribute("template")), Boolean.parseBoolean(root.getAttribute("global")));
            stored = store().createDesktop(cc, d).getDesktopDefinitionId();
        } else {
            stored = existing.getDesktopDefinitionId();
            if (context.isDoUpdates()) {
                existing.setLocalizationResource(texts);
                existing.setLookAndFeelDefinitionId(laf);
                existing.setShellDefinitionId(shell);
                existing.setTemplate(Boolean.parseBoolean(root.getAttribute("template")));
                existing.setGlobal(Boolean.parseBoolean(root.getAttribute("global")));
                store().updateDesktop(cc, existing);
            }
        }
        if (existing == null || context.isDoUpdates() || context.isDoDeletes()) {
            store().clearDesktopTree(stored);
            if (mainBook != null) {
                addInstance(cc, stored, 0, mainBook, webApp, null);
            }
        }
    }

    private void addInstance(CustomizationContext cc, DesktopDefinitionId desktop, int parent, Element e,
                             String webApp, PageDefinition page) {
        String kind = e.getTagName();
        PlaceableDefinitionId definition = definitionId(cc, kind, attr(e, "label"), webApp);
        int id = store().addDesktopInstance(desktop, parent, definition, placeholder(cc, page, e),
                                            intAttr(e, "position", 0), intAttr(e, "alignment", 0),
                                            Boolean.parseBoolean(e.getAttribute("default")), attr(e, "instanceLabel"),
                                            attr(e, "instanceTitle"));
        PageDefinition thisPage = "page".equals(kind) ? store().getPage(cc, (PageDefinitionId) definition) : null;
        int position = 0;
        for (Element child : children(e)) {
            if (thisPage == null && "portlet".equals(child.getTagName())) {
                continue;
            }
            if (thisPage == null) {
                // books and pages of a book are in the order of the XML
                child.setAttribute("position", String.valueOf(position++));
            }
            addInstance(cc, desktop, id, child, webApp, thisPage);
        }
    }

    /**
     * Makes the library book the XML describes match it: its title and description and the books
     * and pages it holds.
     */
    public void updateLibraryBookView(ImportContext context, String webAppName, String xml) {
        CustomizationContext cc = new CustomizationContext(context.getLocale(), null);
        Element root = parse(context, xml, "book");
        if (root == null || !definitionsExist(context, cc, root, webAppName)) {
            return;
        }
        String label = attr(root, "label");
        LocalizationResource texts = new LocalizationResource(context.getLocale(), attr(root, "title"),
                                                              attr(root, "description"));
        BookDefinition book;
        try {
            book = store().getBook(cc, label, webAppName);
            if (context.isDoUpdates()) {
                book.setLocalizationResource(texts);
                book.setPublic(!"false".equals(root.getAttribute("public")));
                book = store().updateBook(cc, book);
            }
        } catch (ObjectNotFoundException e) {
            book = store().createBook(cc, new BookDefinition(texts, null, label, false,
                !"false".equals(root.getAttribute("public")), webAppName, null, null, (short) 0));
        }
        BookDefinitionId bookId = book.getBookDefinitionId();
        BookView view = store().getBookView(cc, bookId);
        NavigableView[] old = view.getNavigableViews();
        for (int i = 0; context.isDoDeletes() && old != null && i < old.length; i++) {
            store().removeBookGroup(old[i].getBookGroupId());
        }
        if (context.isDoDeletes() || old == null || old.length == 0) {
            int position = 0;
            for (Element child : children(root)) {
                if ("portlet".equals(child.getTagName())) {
                    continue;
                }
                store().addNavigable(bookId, (NavigableDefinitionId) definitionId(cc, child.getTagName(),
                    attr(child, "label"), webAppName), position++, intAttr(child, "alignment", 0),
                    Boolean.parseBoolean(child.getAttribute("default")));
            }
        }
    }

    /**
     * Makes the library page the XML describes match it: its title, description and layout and
     * the portlets and books it places.
     */
    public void updateLibraryPageView(ImportContext context, String webAppName, String xml) {
        CustomizationContext cc = new CustomizationContext(context.getLocale(), null);
        Element root = parse(context, xml, "page");
        if (root == null || !definitionsExist(context, cc, root, webAppName)) {
            return;
        }
        LayoutDefinitionId layout = null;
        if (root.hasAttribute("layout")) {
            LayoutDefinition l = store().getLibraryItem(LayoutDefinition.class, root.getAttribute("layout"), webAppName);
            if (l == null) {
                context.addError("No layout " + root.getAttribute("layout") + " in " + webAppName);
                return;
            }
            layout = l.getLayoutDefinitionId();
        }
        String label = attr(root, "label");
        LocalizationResource texts = new LocalizationResource(context.getLocale(), attr(root, "title"),
                                                              attr(root, "description"));
        PageDefinition page;
        try {
            page = store().getPage(cc, label, webAppName);
            if (context.isDoUpdates()) {
                page.setLocalizationResource(texts);
                page.setLayoutDefinitionId(layout);
                page.setPublic(!"false".equals(root.getAttribute("public")));
                page = store().updatePage(cc, page);
            }
        } catch (ObjectNotFoundException e) {
            page = store().createPage(cc, new PageDefinition(texts, null, label, false,
                !"false".equals(root.getAttribute("public")), webAppName, layout, null));
        }
        PageView view = store().getPageView(cc, page.getPageDefinitionId());
        PlaceableView[] old = view.getPlaceableViews();
        for (int i = 0; context.isDoDeletes() && old != null && i < old.length; i++) {
            store().removePlacement(old[i].getPlacementId());
        }
        if (context.isDoDeletes() || old == null || old.length == 0) {
            for (Element child : children(root)) {
                if ("page".equals(child.getTagName())) {
                    continue;
                }
                PlaceableInstance placed = store().addPlaceable(cc, page.getPageDefinitionId(), definitionId(cc,
                    child.getTagName(), attr(child, "label"), webAppName), placeholder(cc, page, child),
                    intAttr(child, "position", 0));
                if (child.hasAttribute("instanceLabel")) {
                    // the portlet keeps its instance label (null titles: it keeps showing its definition's)
                    PortletInstance portlet = (PortletInstance) placed;
                    portlet.setInstanceLabel(attr(child, "instanceLabel"));
                    portlet.setLocalizationResource(null);
                    store().updatePortletInstance(cc, portlet);
                }
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Whether every book, page and portlet the XML names (below its root) is in the library;
     * records an error for the first one that is not.
     */
    private boolean definitionsExist(ImportContext context, CustomizationContext cc, Element e, String webApp) {
        for (Element child : children(e)) {
            try {
                definitionId(cc, child.getTagName(), attr(child, "label"), webApp);
            } catch (ObjectNotFoundException x) {
                context.addError(x.getMessage());
                return false;
            }
            if (!definitionsExist(context, cc, child, webApp)) {
                return false;
            }
        }
        return true;
    }

    private static PlaceableDefinitionId definitionId(CustomizationContext cc, String kind, String label,
                                                      String webApp) {
        if ("book".equals(kind)) {
            return store().getBook(cc, label, webApp).getBookDefinitionId();
        } else if ("page".equals(kind)) {
            return store().getPage(cc, label, webApp).getPageDefinitionId();
        }
        return store().getPortlet(cc, label, webApp).getPortletDefinitionId();
    }

    /**
     * The placeholder of a placement on the page: the one at the location in the page's layout,
     * else the one of the id the XML gives.
     */
    private static PlaceholderDefinitionId placeholder(CustomizationContext cc, PageDefinition page, Element e) {
        if (page == null || !e.hasAttribute("placeholder")) {
            return null;
        }
        int location = intAttr(e, "placeholder", 0);
        if (page.getLayoutDefinitionId() != null) {
            LayoutDefinition layout = store().getLayout(cc, page.getLayoutDefinitionId());
            PlaceholderDefinition[] holders = layout == null ? null : layout.getPlaceholderDefinitions();
            for (int i = 0; holders != null && i < holders.length; i++) {
                if (holders[i].getLocation() == location) {
                    return holders[i].getPlaceholderDefinitionId();
                }
            }
        }
        return new PlaceholderDefinitionId(intAttr(e, "placeholderId", location));
    }

    private static Element parse(ImportContext context, String xml, String rootName) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setExpandEntityReferences(false);
            Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            Element root = doc.getDocumentElement();
            if (!rootName.equals(root.getTagName())) {
                context.addError("The XML holds a " + root.getTagName() + ", not a " + rootName);
                return null;
            }
            return root;
        } catch (Exception e) {
            context.addError("The XML could not be read: " + e);
            return null;
        }
    }

    private static Element first(Element e, String name) {
        for (Element c : children(e)) {
            if (name.equals(c.getTagName())) {
                return c;
            }
        }
        return null;
    }

    private static List<Element> children(Element e) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static String attr(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    private static int intAttr(Element e, String name, int otherwise) {
        if (name == null || !e.hasAttribute(name)) {
            return otherwise;
        }
        try {
            return Integer.parseInt(e.getAttribute(name));
        } catch (NumberFormatException x) {
            return otherwise;
        }
    }
}
