// Stand-in for the portal framework's API of this name (com.bea.netuix.application.transform.disassembler.Tools).
package com.bea.netuix.application.transform.disassembler;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.LibraryDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.MarkupDefinition;
import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.definition.PlaceholderDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.persistence.memory.PortalStore;
import com.bea.netuix.application.manager.persistence.memory.WebAppFiles;
import com.bea.netuix.application.transform.MarkupType;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.LayoutView;
import com.bea.netuix.application.view.LookAndFeelView;
import com.bea.netuix.application.view.MarkupView;
import com.bea.netuix.application.view.NavigableView;
import com.bea.netuix.application.view.PlaceableView;
import com.bea.netuix.application.view.ShellView;
import com.bea.netuix.application.view.ThemeView;
import com.bea.netuix.application.view.View;
import com.bea.netuix.application.view.internal.BookViewImpl;
import com.bea.netuix.application.view.internal.DesktopViewImpl;
import com.bea.netuix.application.view.internal.PageViewImpl;
import com.bea.netuix.application.view.internal.PlaceholderViewImpl;
import com.bea.netuix.application.view.internal.PortletViewImpl;
import com.bea.netuix.util.DesktopType;
import com.bea.netuix.util.Pair;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Reads portal XML into views. The portal XML of this stand-in is plain: elements named after
 * the markup they stand for, namespaces ignored, the document element {@code root}:
 * <pre>
 * &lt;root&gt;
 *   &lt;desktop title="..." description="..." lookAndFeel="LABEL"&gt;
 *     &lt;shell definitionLabel="LABEL"&gt;&lt;body&gt;
 *       &lt;book definitionLabel="..." title="..." menu="LABEL" theme="LABEL"&gt;&lt;content&gt;
 *         &lt;page definitionLabel="..." title="..."&gt;&lt;content&gt;
 *           &lt;layout definitionLabel="LABEL"&gt;
 *             &lt;placeholder&gt;&lt;portlet definitionLabel="..." title="..." contentUri="..."/&gt;&lt;/placeholder&gt;
 *           &lt;/layout&gt;
 *         &lt;/content&gt;&lt;/page&gt;
 *         &lt;pageContent contentUri="/path/of/a.page"/&gt;  (also bookContent: includes another file)
 *       &lt;/content&gt;&lt;/book&gt;
 *     &lt;/body&gt;&lt;/shell&gt;
 *   &lt;/desktop&gt;
 * &lt;/root&gt;
 * </pre>
 * A {@code theme definitionLabel="LABEL"} element may wrap a book, page or portlet. Look and
 * feel, shell, layout, menu and theme labels name library items of the web application.
 * Elements that stand for no markup ({@code content}, {@code body}) are looked through.
 */
public final class Tools {

    /** Includes nest no deeper than this. */
    private static final int MAX_INCLUDE_DEPTH = 16;

    private Tools() {
    }

    /**
     * The markup an element stands for, or null.
     */
    public static MarkupType getMarkupType(Element element) {
        String name = element.getName();
        if ("desktop".equals(name)) {
            return MarkupType.DESKTOP;
        } else if ("book".equals(name)) {
            return MarkupType.BOOK;
        } else if ("page".equals(name)) {
            return MarkupType.PAGE;
        } else if ("portlet".equals(name)) {
            return MarkupType.PORTLET;
        } else if ("theme".equals(name)) {
            return MarkupType.THEME;
        } else if ("layout".equals(name)) {
            return MarkupType.LAYOUT;
        } else if ("placeholder".equals(name)) {
            return MarkupType.PLACEHOLDER;
        } else if ("shell".equals(name)) {
            return MarkupType.SHELL;
        } else if ("lookAndFeel".equals(name)) {
            return MarkupType.LOOK_AND_FEEL;
        } else if ("menu".equals(name)) {
            return MarkupType.MENU;
        }
        return null;
    }

    /**
     * The nearest markup elements below the element (looking through elements that stand for no
     * markup) whose markup is one of the types, in document order.
     */
    public static List getNuclearMarkupChildren(Element element, MarkupType[] types) {
        List<Element> found = new ArrayList<Element>();
        collect(element, types, found);
        return found;
    }

    private static void collect(Element element, MarkupType[] types, List<Element> found) {
        for (Object o : element.getChildren()) {
            Element child = (Element) o;
            MarkupType type = getMarkupType(child);
            if (type == null) {
                collect(child, types, found);
            } else {
                for (MarkupType t : types) {
                    if (t == type) {
                        found.add(child);
                        break;
                    }
                }
            }
        }
    }

    private static Element first(Element element, MarkupType type) {
        List<?> list = getNuclearMarkupChildren(element, new MarkupType[] {type});
        return list.isEmpty() ? null : (Element) list.get(0);
    }

    /**
     * Replaces each {@code bookContent} and {@code pageContent} element of the context's document
     * by the book or page of the file its {@code contentUri} names (a document whose element
     * {@code root} holds it), so that the document holds all its markup.
     */
    public static void replacePortalIncludes(XmlDisassemblerContext context) throws XmlDisassemblerException {
        replaceIncludes(context.getDocument().getRootElement(), 0);
    }

    private static void replaceIncludes(Element element, int depth) throws XmlDisassemblerException {
        List<?> children = new ArrayList<Object>(element.getChildren());
        for (Object o : children) {
            Element child = (Element) o;
            String name = child.getName();
            if ("bookContent".equals(name) || "pageContent".equals(name)) {
                if (depth >= MAX_INCLUDE_DEPTH) {
                    throw new XmlDisassemblerException("Portal includes nest deeper than " + MAX_INCLUDE_DEPTH
                            + " (a file that includes itself?).");
                }
                MarkupType type = "bookContent".equals(name) ? MarkupType.BOOK : MarkupType.PAGE;
                Element included = include(child.getAttributeValue("contentUri"), type);
                replaceIncludes(included, depth + 1);
                int index = element.indexOf(child);
                element.removeContent(child);
                element.addContent(index, included);
            } else {
                replaceIncludes(child, depth);
            }
        }
    }

    private static Element include(String uri, MarkupType type) throws XmlDisassemblerException {
        if (uri == null) {
            throw new XmlDisassemblerException("An include names no contentUri.");
        }
        try {
            InputStream in = WebAppFiles.open(uri);
            if (in == null) {
                throw new XmlDisassemblerException("The included file " + uri + " is not found.");
            }
            Document doc;
            try {
                doc = new SAXBuilder().build(in);
            } finally {
                in.close();
            }
            Element markup = first(doc.getRootElement(), type);
            if (markup == null) {
                throw new XmlDisassemblerException("The included file " + uri + " holds no " + type + ".");
            }
            return (Element) markup.detach();
        } catch (JDOMException e) {
            throw new XmlDisassemblerException("The included file " + uri + " is not well-formed: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new XmlDisassemblerException("The included file " + uri + " could not be read: " + e.getMessage(), e);
        }
    }

    /**
     * The view of a book, page, portlet or desktop element and its theme: when the element is a
     * theme, the view of the markup it wraps and the theme's view, else the element's view and
     * the view of the theme its {@code theme} attribute names (or null).
     */
    public static Pair disassembleThemedViews(Element element, XmlDisassemblerContext context)
            throws XmlDisassemblerException {
        Element markup = element;
        String themeLabel = element.getAttributeValue("theme");
        if (getMarkupType(element) == MarkupType.THEME) {
            themeLabel = element.getAttributeValue("definitionLabel");
            markup = first(element, MarkupType.BOOK);
            if (markup == null) {
                markup = first(element, MarkupType.PAGE);
            }
            if (markup == null) {
                markup = first(element, MarkupType.PORTLET);
            }
            if (markup == null) {
                throw new XmlDisassemblerException("The theme " + themeLabel + " wraps no book, page or portlet.");
            }
        }
        ThemeDefinition theme = themeLabel == null ? null
                : item(ThemeDefinition.class, themeLabel, context, "Theme");
        return new Pair(disassemble(markup, context), theme == null ? null : new ThemeView(theme));
    }

    /**
     * The view of a desktop, book, page or portlet element.
     */
    public static View disassemble(Element element, XmlDisassemblerContext context) throws XmlDisassemblerException {
        MarkupType type = getMarkupType(element);
        if (type == MarkupType.DESKTOP) {
            return desktop(element, context);
        } else if (type == MarkupType.BOOK) {
            return book(element, context);
        } else if (type == MarkupType.PAGE) {
            return page(element, context);
        } else if (type == MarkupType.PORTLET) {
            return portlet(element, context);
        }
        throw new XmlDisassemblerException("Expecting a desktop, book, page or portlet and found <"
                + element.getName() + ">.");
    }

    private static <T extends LibraryDefinition> T item(Class<T> kind, String label, XmlDisassemblerContext context,
            String what) throws XmlDisassemblerException {
        T item = PortalStore.getInstance().getLibraryItem(kind, label, context.getWebAppName());
        if (item == null) {
            throw new XmlDisassemblerException(what + " " + label + " is not in the library of web application "
                    + context.getWebAppName() + ".");
        }
        return item;
    }

    private static LocalizationResource resource(Element element, XmlDisassemblerContext context)
            throws XmlDisassemblerException {
        Locale locale = context.getDocumentLocale();
        return new LocalizationResource(locale, element.getAttributeValue("title"),
                element.getAttributeValue("description"));
    }

    private static boolean flag(Element element, String name, boolean defaultValue) {
        String value = element.getAttributeValue(name);
        return value == null ? defaultValue : Boolean.valueOf(value).booleanValue();
    }

    private static int number(Element element, String name, int defaultValue) throws XmlDisassemblerException {
        String value = element.getAttributeValue(name);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new XmlDisassemblerException("The attribute " + name + " of <" + element.getName()
                    + "> is no number: " + value);
        }
    }

    private static ThemeDefinitionId themeId(Element element, XmlDisassemblerContext context)
            throws XmlDisassemblerException {
        String label = element.getAttributeValue("theme");
        return label == null ? null : item(ThemeDefinition.class, label, context, "Theme").getThemeDefinitionId();
    }

    private static View desktop(Element element, XmlDisassemblerContext context) throws XmlDisassemblerException {
        LookAndFeelView laf = null;
        LookAndFeelDefinitionId lafId = null;
        String lafLabel = element.getAttributeValue("lookAndFeel");
        if (lafLabel != null) {
            LookAndFeelDefinition l = item(LookAndFeelDefinition.class, lafLabel, context, "Look and feel");
            lafId = l.getLookAndFeelDefinitionId();
            laf = new LookAndFeelView(l, new MarkupView(l.getDefinitionLabel()));
        }
        ShellView shell = null;
        ShellDefinitionId shellId = null;
        Element shellElement = first(element, MarkupType.SHELL);
        String shellLabel = shellElement == null ? element.getAttributeValue("shell")
                : shellElement.getAttributeValue("definitionLabel");
        if (shellLabel != null) {
            ShellDefinition s = item(ShellDefinition.class, shellLabel, context, "Shell");
            shellId = s.getShellDefinitionId();
            shell = new ShellView(s, new MarkupView(s.getDefinitionLabel()));
        }
        BookView book = null;
        List<?> books = getNuclearMarkupChildren(shellElement == null ? element : shellElement,
                new MarkupType[] {MarkupType.BOOK, MarkupType.THEME});
        if (!books.isEmpty()) {
            Pair pair = disassembleThemedViews((Element) books.get(0), context);
            if (!(pair.first instanceof BookView)) {
                throw new XmlDisassemblerException("The main markup of a desktop must be a book.");
            }
            book = (BookView) pair.first;
            if (pair.second != null) {
                ((BookViewImpl) book).setThemeView((ThemeView) pair.second);
            }
        }
        DesktopDefinition desktop = new DesktopDefinition(context.getDesktopDefinitionId(), resource(element, context),
                MarkupDefinition.MARKUP_DESKTOP_ID, null, lafId, shellId, flag(element, "treeOptimizationEnabled", false),
                DesktopType.DesktopTypeValue.NORMAL, false, false);
        return new DesktopViewImpl(desktop, book, laf, shell);
    }

    private static BookView book(Element element, XmlDisassemblerContext context) throws XmlDisassemblerException {
        String menuLabel = element.getAttributeValue("menu");
        MenuDefinitionId menuId = menuLabel == null ? null
                : item(MenuDefinition.class, menuLabel, context, "Menu").getMenuDefinitionId();
        BookDefinition definition = new BookDefinition(resource(element, context),
                MarkupDefinition.MARKUP_BOOK_NO_MIN_NO_MAX_ID, element.getAttributeValue("definitionLabel"),
                flag(element, "hidden", false), flag(element, "public", true), context.getWebAppName(), menuId,
                themeId(element, context), (short) number(element, "menuOrientation", 0));
        BookViewImpl view = new BookViewImpl(new BookInstance(null, definition));
        List<?> children = getNuclearMarkupChildren(element,
                new MarkupType[] {MarkupType.BOOK, MarkupType.PAGE, MarkupType.THEME});
        for (int i = 0; i < children.size(); i++) {
            Element childElement = (Element) children.get(i);
            Pair pair = disassembleThemedViews(childElement, context);
            if (!(pair.first instanceof NavigableView)) {
                throw new XmlDisassemblerException("A book holds books and pages only.");
            }
            int alignment = number(childElement, "alignment", 0);
            boolean defaultPage = flag(childElement, "defaultPage", i == 0);
            if (pair.first instanceof BookViewImpl) {
                BookViewImpl child = (BookViewImpl) pair.first;
                child.setBookGroup(null, i, alignment, defaultPage);
                if (pair.second != null) {
                    child.setThemeView((ThemeView) pair.second);
                }
            } else {
                PageViewImpl child = (PageViewImpl) pair.first;
                child.setBookGroup(null, i, alignment, defaultPage);
                if (pair.second != null) {
                    child.setThemeView((ThemeView) pair.second);
                }
            }
            view.addNavigableView((NavigableView) pair.first);
        }
        return view;
    }

    private static View page(Element element, XmlDisassemblerContext context) throws XmlDisassemblerException {
        Element layoutElement = first(element, MarkupType.LAYOUT);
        LayoutDefinition layout = null;
        if (layoutElement != null && layoutElement.getAttributeValue("definitionLabel") != null) {
            layout = item(LayoutDefinition.class, layoutElement.getAttributeValue("definitionLabel"), context, "Layout");
        }
        LayoutDefinitionId layoutId = layout == null ? null : layout.getLayoutDefinitionId();
        PageDefinition definition = new PageDefinition(resource(element, context), MarkupDefinition.MARKUP_PAGE_ID,
                element.getAttributeValue("definitionLabel"), flag(element, "hidden", false),
                flag(element, "public", true), context.getWebAppName(), layoutId, themeId(element, context));
        PageViewImpl view = new PageViewImpl(new PageInstance(null, definition),
                layout == null ? null : new LayoutView(layout));
        if (layoutElement == null) {
            return view;
        }
        PlaceholderDefinition[] known = layout == null ? null : layout.getPlaceholderDefinitions();
        List<?> holders = getNuclearMarkupChildren(layoutElement, new MarkupType[] {MarkupType.PLACEHOLDER});
        for (int h = 0; h < holders.size(); h++) {
            Element holderElement = (Element) holders.get(h);
            PlaceholderDefinition pd;
            if (known != null && h < known.length) {
                pd = known[h];
            } else if (layout != null) {
                throw new XmlDisassemblerException("The layout " + layout.getDefinitionLabel() + " has "
                        + (known == null ? 0 : known.length) + " placeholders; the page names more.");
            } else {
                pd = new PlaceholderDefinition(null, holderElement.getAttributeValue("title"), h);
            }
            PlaceholderViewImpl holder = new PlaceholderViewImpl(pd);
            List<?> placed = getNuclearMarkupChildren(holderElement,
                    new MarkupType[] {MarkupType.BOOK, MarkupType.PORTLET, MarkupType.THEME});
            for (Object o : placed) {
                Pair pair = disassembleThemedViews((Element) o, context);
                if (!(pair.first instanceof PlaceableView)) {
                    throw new XmlDisassemblerException("A placeholder holds books and portlets only.");
                }
                if (pair.second != null && pair.first instanceof BookViewImpl) {
                    ((BookViewImpl) pair.first).setThemeView((ThemeView) pair.second);
                }
                holder.addPlaceableView((PlaceableView) pair.first);
            }
            view.addPlaceholderView(holder);
        }
        return view;
    }

    private static View portlet(Element element, XmlDisassemblerContext context) throws XmlDisassemblerException {
        String label = element.getAttributeValue("definitionLabel");
        if (label == null) {
            throw new XmlDisassemblerException("A portlet needs a definitionLabel.");
        }
        PortletDefinition definition = new PortletDefinition(resource(element, context), null,
                element.getAttributeValue("contentUri"), element.getAttributeValue("backingFile"), label,
                element.getAttributeValue("instanceLabel"), false, flag(element, "public", true),
                themeId(element, context), (short) 0, false, false, 0, false, null, false, null, null,
                context.getWebAppName());
        PortletInstance instance = new PortletInstance(null, definition);
        instance.setInstanceLabel(element.getAttributeValue("instanceLabel"));
        return new PortletViewImpl(instance, new PortletCategoryDefinitionId[0]);
    }
}
