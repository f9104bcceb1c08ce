// Stand-in of the portal framework: registers the library items (look and feel, shell, theme, layout, menu, portlet files) of the web application.
package com.bea.netuix.application.manager.persistence.memory;

import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.LibraryDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.definition.PlaceholderDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.portlet.prefs.Preference;
import com.bea.portlet.prefs.spi.PortletPreferencesId;
import com.bea.portlet.prefs.spi.PreferencePersistenceDelegate;
import com.bea.portlet.prefs.spi.PreferenceStoreException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Reads the library item files that the web application ships and registers them in the store.
 * Each file holds one XML element named after its kind, with the attributes {@code title},
 * {@code description} and {@code definitionLabel} (default: the file name without its suffix):
 * <pre>
 *   name.laf     &lt;lookAndFeel title="..."/&gt;
 *   name.shell   &lt;shell title="..."/&gt;
 *   name.theme   &lt;theme title="..."/&gt;
 *   name.menu    &lt;menu title="..."/&gt;
 *   name.layout  &lt;layout title="..." htmlLayoutUri="..."&gt; &lt;placeholder title="..."/&gt;... &lt;/layout&gt;
 *   name.portlet &lt;portlet title="..." contentUri="..." editUri="..." backingFile="..."&gt;
 *                  &lt;preference name="..." value="..." multiValued="false" modifiable="true"/&gt;...
 *                  (readOnly="true" is modifiable="false")
 *                &lt;/portlet&gt;
 * </pre>
 * A portlet's preferences (a preference with several values has them as {@code <value>} children)
 * are stored for the primary instance of the new definition: the instances made from it show
 * them until they are given their own.
 * An item of the same kind and label that is already stored is replaced (it keeps its id); a
 * portlet is added to the library only when no portlet of its label is there.
 */
public final class LibraryLoader {

    private static final Logger LOG = Logger.getLogger(LibraryLoader.class.getName());

    /** The file suffixes of the library items, in the order of {@link #ROOTS}. */
    static final String[] SUFFIXES = {".laf", ".shell", ".theme", ".layout", ".menu", ".portlet"};

    /** The root element of each kind of file. */
    static final String[] ROOTS = {"lookAndFeel", "shell", "theme", "layout", "menu", "portlet"};

    private LibraryLoader() {
    }

    /**
     * Registers every library item file of the web application under the web application name;
     * returns the stored items. A file that cannot be read is logged and skipped.
     */
    public static List<LibraryDefinition> load(String webAppName) {
        List<LibraryDefinition> loaded = new ArrayList<LibraryDefinition>();
        for (String path : WebAppFiles.find(SUFFIXES)) {
            try {
                LibraryDefinition item = read(path, webAppName);
                if (item instanceof PortletDefinition) {
                    PortalStore store = PortalStore.getInstance();
                    try {
                        loaded.add(store.getPortlet(null, item.getDefinitionLabel(), webAppName));
                    } catch (ObjectNotFoundException e) {
                        PortletDefinition created = store.createPortlet(null, (PortletDefinition) item);
                        storePreferences(path, created);
                        loaded.add(created);
                    }
                } else {
                    loaded.add(PortalStore.getInstance().registerLibraryItem(item));
                }
            } catch (Exception e) {
                LOG.log(Level.WARNING, "Library item " + path + " not registered: " + e.getMessage(), e);
            }
        }
        LOG.info("Registered " + loaded.size() + " library items of web application " + webAppName);
        return loaded;
    }

    /**
     * The library item a file describes (not yet stored).
     */
    static LibraryDefinition read(String path, String webAppName) throws IOException, JDOMException {
        int kind = -1;
        for (int i = 0; i < SUFFIXES.length; i++) {
            if (path.endsWith(SUFFIXES[i])) {
                kind = i;
            }
        }
        if (kind < 0) {
            throw new IllegalArgumentException("not a library item file: " + path);
        }
        Document doc;
        InputStream in = WebAppFiles.open(path);
        if (in == null) {
            throw new IOException("not found: " + path);
        }
        try {
            doc = new SAXBuilder().build(in);
        } finally {
            in.close();
        }
        Element root = doc.getRootElement();
        if (!ROOTS[kind].equals(root.getName())) {
            throw new IllegalArgumentException(path + " must hold a <" + ROOTS[kind] + "> element, not <"
                    + root.getName() + ">");
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        String label = attribute(root, "definitionLabel", name.substring(0, name.length() - SUFFIXES[kind].length()));
        LocalizationResource lr = new LocalizationResource(Locale.getDefault(), attribute(root, "title", label),
                root.getAttributeValue("description"));
        switch (kind) {
        case 0:
            return new LookAndFeelDefinition(null, path, lr, label, webAppName);
        case 1:
            return new ShellDefinition(null, path, lr, label, webAppName);
        case 2:
            return new ThemeDefinition(null, path, lr, label, webAppName);
        case 3:
            List<?> holders = root.getChildren("placeholder", root.getNamespace());
            PlaceholderDefinition[] placeholders = new PlaceholderDefinition[holders.size()];
            for (int i = 0; i < placeholders.length; i++) {
                placeholders[i] = new PlaceholderDefinition(null, ((Element) holders.get(i)).getAttributeValue("title"), i);
            }
            return new LayoutDefinition(null, path, root.getAttributeValue("htmlLayoutUri"), placeholders, lr, label,
                    webAppName);
        case 4:
            return new MenuDefinition(null, path, lr, label, webAppName);
        default:
            return new PortletDefinition(lr, null, root.getAttributeValue("contentUri"),
                    root.getAttributeValue("backingFile"), label, null, false, true, null, (short) 0, false, false, 0,
                    false, path, false, null, root.getAttributeValue("editUri"), webAppName);
        }
    }

    /**
     * Stores the preferences of a portlet file for the primary instance of its definition.
     */
    private static void storePreferences(String path, PortletDefinition definition)
            throws IOException, JDOMException, PreferenceStoreException {
        InputStream in = WebAppFiles.open(path);
        Element root;
        try {
            root = new SAXBuilder().build(in).getRootElement();
        } finally {
            in.close();
        }
        Map<String, Preference> preferences = new LinkedHashMap<String, Preference>();
        for (Object o : root.getChildren("preference", root.getNamespace())) {
            Element p = (Element) o;
            List<String> values = new ArrayList<String>();
            if (p.getAttributeValue("value") != null) {
                values.add(p.getAttributeValue("value"));
            }
            for (Object v : p.getChildren("value", root.getNamespace())) {
                values.add(((Element) v).getText());
            }
            String name = p.getAttributeValue("name");
            preferences.put(name, Preference.createPreference(name, p.getAttributeValue("description"),
                    values.toArray(new String[values.size()]),
                    !"false".equals(p.getAttributeValue("modifiable")) && !"true".equals(p.getAttributeValue("readOnly")),
                    "true".equals(p.getAttributeValue("multiValued"))));
        }
        if (!preferences.isEmpty()) {
            PreferencePersistenceDelegate.Factory.getInstance(false).storePreferences(
                    new PortletPreferencesId(definition.getPrimaryInstanceId().getId()), preferences, null, false,
                    false);
        }
    }

    private static String attribute(Element e, String name, String defaultValue) {
        String value = e.getAttributeValue(name);
        return value == null || value.length() == 0 ? defaultValue : value;
    }
}
