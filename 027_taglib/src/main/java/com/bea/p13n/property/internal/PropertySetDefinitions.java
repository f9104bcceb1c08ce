/*
 * Loads the property set definitions once into a static cache and serves them by type and name.
 * The first call of getPropertySets goes through the synchronized getAll, which parses every
 * definition resource with load and definition and instantiates the repository classes, then
 * publishes both maps; later calls reuse them. getPropertySets merges the cached sets of a type
 * with those of its repository on every call, and toXml writes one merged set back in the resource
 * form.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetRepository;
import com.bea.p13n.property.PropertySystemException;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The property set definitions of the application. They are read once from every classpath
 * resource named {@link #RESOURCE} (each part may ship its own), in this form:
 * <pre>
 * &lt;property-sets&gt;
 *   &lt;property-set type="USER" name="Customer"&gt;
 *     &lt;description&gt;...&lt;/description&gt;
 *     &lt;property name="language" type="Text" multi-valued="false" restricted="true"&gt;
 *       &lt;description&gt;...&lt;/description&gt;
 *       &lt;value&gt;en&lt;/value&gt;&lt;value&gt;fr&lt;/value&gt;
 *       &lt;default&gt;en&lt;/default&gt;
 *     &lt;/property&gt;
 *   &lt;/property-set&gt;
 * &lt;/property-sets&gt;
 * </pre>
 * The property types are Boolean, Integer, Float, Text, DateTime and User-Defined; a
 * &lt;value&gt; element lists an allowed value of a restricted property, a &lt;default&gt;
 * element a default value (several for a multi-valued property). The sets of a type may also
 * come from a {@link PropertySetRepository}, asked on each call: the resources named
 * {@link #REPOSITORIES} name its class by the type (<code>CONTENT=class</code>).
 */
public final class PropertySetDefinitions {

    /** Name of the definition resources. */
    public static final String RESOURCE = "META-INF/p13n/property-sets.xml";

    /** Name of the resources that name the property set repository of a type. */
    public static final String REPOSITORIES = "META-INF/p13n/property-set-repositories.properties";

    /** Names of the property types, indexed by type code. */
    static final String[] TYPE_NAMES = {
        "Boolean", "Integer", "Float", "Text", "DateTime", "User-Defined"
    };

    private static final Debug debug = Debug.getInstance(PropertySetDefinitions.class);

    /** type -> (name -> PropertySet); filled on first use. */
    private static Map<String, Map<String, PropertySet>> sets = null;

    /** type -> the repository of its sets; filled with sets. */
    private static Map<String, PropertySetRepository> repositories = null;

    private PropertySetDefinitions() {
    }

    /**
     * Returns the property sets of the given type keyed by name; empty when there are none.
     */
    public static Map<String, PropertySet> getPropertySets(String type) {
        // getAll runs first because it also fills repositories, which is read right after outside
        // the lock.
        Map<String, PropertySet> byName = getAll().get(type);
        PropertySetRepository repository = repositories.get(type);
        if (repository != null) {
            // Resource sets are copied first and repository sets after, so a repository set
            // replaces a resource set of the same name; with a repository the result is a fresh
            // map on each call.
            Map<String, PropertySet> all = new LinkedHashMap<String, PropertySet>();
            if (byName != null) {
                all.putAll(byName);
            }
            all.putAll(repository.getPropertySets());
            byName = all;
        }
        if (byName == null) {
            // An unknown type with no repository gives an immutable empty map rather than null.
            return Collections.emptyMap();
        }
        // Callers get a read-only view, so the cached map of a type cannot be changed through it.
        return Collections.unmodifiableMap(byName);
    }

    /**
     * Returns the named property set of the given type, or null.
     */
    public static PropertySet getPropertySet(String type, String name) {
        return getPropertySets(type).get(name);
    }

    /**
     * Returns the named property set of the given type as XML in the form of the definition
     * resources, or null when there is none.
     */
    public static String toXml(String type, String name) {
        // Goes through getPropertySets, so sets supplied by a repository are written too.
        PropertySet ps = getPropertySet(type, name);
        if (ps == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The output is a single property-set element, not wrapped in property-sets; a null type
        // or name becomes an empty attribute through escape.
        sb.append("<property-set type=\"").append(escape(ps.getType()))
            .append("\" name=\"").append(escape(ps.getName())).append("\">\n");
        if (ps.getDescription() != null) {
            sb.append("  <description>").append(escape(ps.getDescription()))
                .append("</description>\n");
        }
        // Properties are written in the map's iteration order; the name comes from the map key,
        // not from the definition.
        Iterator<Map.Entry<String, PropertyDefinition>> it =
            ps.getPropertyDefinitions().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, PropertyDefinition> entry = it.next();
            PropertyDefinition pd = entry.getValue();
            sb.append("  <property name=\"").append(escape(entry.getKey()))
                .append("\" type=\"").append(typeName(pd.getType()))
                .append("\" multi-valued=\"").append(pd.isMultiValued())
                .append("\" restricted=\"").append(pd.isRestricted()).append("\">\n");
            if (pd.getDescription() != null) {
                sb.append("    <description>").append(escape(pd.getDescription()))
                    .append("</description>\n");
            }
            // Allowed values are written only for restricted properties, each formatted by
            // PropertyValues.
            if (pd.isRestricted()) {
                for (Iterator v = pd.getRestrictedValues().iterator(); v.hasNext();) {
                    sb.append("    <value>").append(escape(PropertyValues.format(v.next())))
                        .append("</value>\n");
                }
            }
            Object def = pd.getDefaultValue();
            // A collection default, as a multi-valued definition holds, gives one default element
            // per entry: a default list [en, fr] writes two, an empty list writes none.
            if (def instanceof Collection) {
                for (Iterator v = ((Collection) def).iterator(); v.hasNext();) {
                    sb.append("    <default>").append(escape(PropertyValues.format(v.next())))
                        .append("</default>\n");
                }
            }
            else if (def != null) {
                sb.append("    <default>").append(escape(PropertyValues.format(def)))
                    .append("</default>\n");
            }
            sb.append("  </property>\n");
        }
        sb.append("</property-set>\n");
        return sb.toString();
    }

    /**
     * Returns the name of a type code ("Text" for 3), or the code itself for an unknown one.
     */
    public static String typeName(int type) {
        // Example: 3 gives Text, 5 gives User-Defined, while 9 and -1 give "9" and "-1".
        return type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : String.valueOf(type);
    }

    /**
     * Synchronized so only one thread loads. Both results are built in local maps and published
     * only after every resource has been read, repositories before sets, because a non-null sets
     * marks loading as done; a failure leaves sets null and the next call tries again.
     */
    private static synchronized Map<String, Map<String, PropertySet>> getAll() {
        if (sets == null) {
            Map<String, Map<String, PropertySet>> loaded =
                new LinkedHashMap<String, Map<String, PropertySet>>();
            Map<String, PropertySetRepository> loadedRepositories =
                new LinkedHashMap<String, PropertySetRepository>();
            try {
                // The context class loader sees the resources and classes of the running
                // application; the loader of this class is the fallback when the thread has none.
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                if (cl == null) {
                    cl = PropertySetDefinitions.class.getClassLoader();
                }
                // Every resource of that name on the classpath is read, in the loader's order, so
                // a later file can replace a set of the same type and name.
                Enumeration<URL> urls = cl.getResources(RESOURCE);
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    if (debug.ON) debug.out("Reading property sets from " + url);
                    load(url, loaded);
                }
                urls = cl.getResources(REPOSITORIES);
                while (urls.hasMoreElements()) {
                    Properties classes = new Properties();
                    InputStream in = urls.nextElement().openStream();
                    try {
                        classes.load(in);
                    }
                    finally {
                        in.close();
                    }
                    // Each key is a type and each value a class name; a type named in several
                    // files keeps the class of the last one read.
                    for (String type : classes.stringPropertyNames()) {
                        // Class.forName with true initializes the class and newInstance needs a
                        // public no-argument constructor; a class that is not a
                        // PropertySetRepository fails the cast and is wrapped below.
                        loadedRepositories.put(type, (PropertySetRepository)
                            Class.forName(classes.getProperty(type).trim(), true, cl).newInstance());
                    }
                }
            }
            catch (PropertySystemException e) {
                // Rethrown as is, so the messages from load and definition that name the resource
                // are not wrapped again.
                throw e;
            }
            catch (Exception e) {
                throw new PropertySystemException("Cannot read the property set definitions", e);
            }
            repositories = loadedRepositories;
            sets = loaded;
        }
        return sets;
    }

    private static void load(URL url, Map<String, Map<String, PropertySet>> into)
        throws Exception
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = dbf.newDocumentBuilder();
        InputStream in = url.openStream();
        Document doc;
        try {
            doc = builder.parse(in);
        }
        finally {
            in.close();
        }
        // Only direct children of the root are taken, so nested elements with the same tag are
        // ignored.
        List<Element> setElements = children(doc.getDocumentElement(), "property-set");
        for (Element setElement : setElements) {
            String type = setElement.getAttribute("type");
            String name = setElement.getAttribute("name");
            // getAttribute returns an empty string for a missing attribute, so this rejects both
            // absent and empty values.
            if (type.length() == 0 || name.length() == 0) {
                throw new PropertySystemException("A property set in " + url
                    + " has no type or name");
            }
            PropertySetImpl ps = new PropertySetImpl(type, name,
                childText(setElement, "description"));
            for (Element propElement : children(setElement, "property")) {
                ps.addPropertyDefinition(propElement.getAttribute("name"),
                    definition(url, propElement));
            }
            Map<String, PropertySet> byName = into.get(type);
            if (byName == null) {
                byName = new LinkedHashMap<String, PropertySet>();
                into.put(type, byName);
            }
            // A second set of the same type and name, in this file or a later one, replaces the
            // first.
            byName.put(name, ps);
        }
    }

    private static PropertyDefinition definition(URL url, Element propElement) {
        String typeAttr = propElement.getAttribute("type");
        // With no type attribute the property defaults to PropertyDefinition.TEXT; a given name is
        // matched case-insensitively, so integer selects Integer.
        int type = PropertyDefinition.TEXT;
        if (typeAttr.length() > 0) {
            // -1 marks no match, so an unknown name such as Number raises an error naming the
            // property and the resource.
            type = -1;
            for (int i = 0; i < TYPE_NAMES.length; i++) {
                if (TYPE_NAMES[i].equalsIgnoreCase(typeAttr)) {
                    type = i;
                }
            }
            if (type < 0) {
                throw new PropertySystemException("Unknown type '" + typeAttr
                    + "' of property " + propElement.getAttribute("name") + " in " + url);
            }
        }
        // Anything but true in any case, including a missing attribute, means false.
        boolean multiValued = "true".equalsIgnoreCase(propElement.getAttribute("multi-valued"));
        boolean restricted = "true".equalsIgnoreCase(propElement.getAttribute("restricted"));
        List<Object> restrictedValues = new ArrayList<Object>();
        // Values are parsed with the resolved type and kept even when the property is not
        // restricted.
        for (Element v : children(propElement, "value")) {
            restrictedValues.add(PropertyValues.parse(type, text(v)));
        }
        List<Object> defaults = new ArrayList<Object>();
        for (Element v : children(propElement, "default")) {
            defaults.add(PropertyValues.parse(type, text(v)));
        }
        Object defaultValue;
        // A multi-valued property keeps the whole list, possibly empty; a single-valued one keeps
        // only the first default, so a second default element is ignored.
        if (multiValued) {
            defaultValue = defaults;
        }
        else {
            defaultValue = defaults.isEmpty() ? null : defaults.get(0);
        }
        return new PropertyDefinitionImpl(childText(propElement, "description"), type,
            multiValued, restricted, restrictedValues, defaultValue);
    }

    /**
     * Walks the child nodes directly rather than using getElementsByTagName, which would also
     * match descendants; text and comment nodes are skipped.
     */
    private static List<Element> children(Element parent, String tag) {
        List<Element> result = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element && tag.equals(((Element) n).getTagName())) {
                result.add((Element) n);
            }
        }
        return result;
    }

    private static String childText(Element parent, String tag) {
        List<Element> l = children(parent, tag);
        // Null when the element is absent, so a missing description stays null and toXml omits it.
        return l.isEmpty() ? null : text(l.get(0));
    }

    private static String text(Element e) {
        // getTextContent joins all nested text; trimming drops the whitespace around values
        // written on their own lines.
        return e.getTextContent().trim();
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        // The ampersand is replaced first so the entities added after are not escaped again; a<b&c
        // becomes a&lt;b&amp;c.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;");
    }
}
