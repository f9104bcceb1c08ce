// Stand-in for the remote (WSRP) producers a consumer reaches: the producers registered with this host, by WSDL URL.
package com.bea.wsrp.client;

import com.bea.wsrp.model.IBookDescription;
import com.bea.wsrp.model.ILocalizedString;
import com.bea.wsrp.model.INavigableDescription;
import com.bea.wsrp.model.IPageDescription;
import com.bea.wsrp.model.IPortletDescription;
import com.bea.wsrp.model.IRegistrationPropertyDescription;
import com.bea.wsrp.model.IServiceDescription;
import com.bea.wsrp.registry.entries.ProducerEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The producers registered with this host, by WSDL URL, each with what it offers.
 * <p>
 * No remote producer is reachable from this program, so a producer offers what the consumer that
 * registered with it declared in the registration data: the registration properties
 * {@link #PORTLETS}, {@link #PAGES} and {@link #BOOKS}, each a list
 * {@code handle=Title;handle2=Title 2} (a handle alone is its own title). Every producer takes a
 * registration (its offer comes from it); a producer no consumer registered with offers nothing.
 * The offers are kept in memory, JVM-wide; a later registration at the same URL replaces them.
 * The producers registered are published in the producer registries (RegistryFinder), under the
 * name and description they were registered with.
 */
public final class RemoteProducers {

    /** Registration property declaring the portlets the producer offers. */
    public static final String PORTLETS = "portlets";

    /** Registration property declaring the pages the producer offers. */
    public static final String PAGES = "pages";

    /** Registration property declaring the books the producer offers. */
    public static final String BOOKS = "books";

    private static final Map<String, Description> PRODUCERS = new LinkedHashMap<String, Description>();

    private RemoteProducers() {
    }

    /**
     * Registers a consumer with the producer at the WSDL URL: the producer keeps the offer the
     * registration properties declare.
     *
     * @param name the name the producer is published under, with its description
     * @param properties the registration properties (null: none)
     * @param locale the locale of the titles
     */
    public static synchronized void register(String wsdlUrl, String name, String description,
        Map<String, Object> properties, Locale locale) {
        Description d = new Description();
        d.entry = new ProducerEntry(name);
        d.entry.setDescription(description);
        d.entry.setWsdlUrl(wsdlUrl);
        d.entry.setServiceKey(wsdlUrl);
        if (properties != null) {
            for (String[] item : items(properties.get(PORTLETS))) {
                d.portlets.add(new Portlet(item[0], new Text(item[1], locale)));
            }
            for (String[] item : items(properties.get(PAGES))) {
                d.pages.add(new Page(item[0], new Text(item[1], locale)));
            }
            for (String[] item : items(properties.get(BOOKS))) {
                d.books.add(new Book(item[0], new Text(item[1], locale)));
            }
        }
        PRODUCERS.put(wsdlUrl, d);
    }

    /**
     * The service description of the producer at the WSDL URL.
     */
    public static synchronized IServiceDescription getServiceDescription(String wsdlUrl) {
        Description d = PRODUCERS.get(wsdlUrl);
        // A URL that nobody registered gives an empty description here, not a failure. A real WSRP
        // call to a URL where no producer answers fails.
        return d == null ? new Description() : d;
    }

    /** The registry entries of the producers registered, in the order they were registered. */
    public static synchronized List<ProducerEntry> getProducerEntries() {
        List<ProducerEntry> entries = new ArrayList<ProducerEntry>();
        for (Description d : PRODUCERS.values()) {
            entries.add(d.entry);
        }
        return entries;
    }

    /**
     * The portlet of the handle the producer at the WSDL URL offers, or null.
     */
    public static synchronized IPortletDescription getPortletDescription(String wsdlUrl, String portletHandle) {
        for (IPortletDescription p : getServiceDescription(wsdlUrl).getOfferedPortlets()) {
            if (p.getHandle().equals(portletHandle)) {
                return p;
            }
        }
        return null;
    }

    private static List<String[]> items(Object value) {
        List<String[]> items = new ArrayList<String[]>();
        if (value != null) {
            for (String item : String.valueOf(value).split(";")) {
                item = item.trim();
                if (item.length() > 0) {
                    int eq = item.indexOf('=');
                    String handle = eq < 0 ? item : item.substring(0, eq).trim();
                    String title = eq < 0 ? item : item.substring(eq + 1).trim();
                    items.add(new String[] {handle, title});
                }
            }
        }
        return items;
    }

    /** The service description of a producer. */
    static final class Description implements IServiceDescription, Serializable {

        private static final long serialVersionUID = 1L;

        private static final List<IRegistrationPropertyDescription> PROPERTIES =
            Collections.unmodifiableList(java.util.Arrays.<IRegistrationPropertyDescription>asList(
                new Property(PORTLETS, "The portlets the producer offers: handle=Title;handle2=Title 2"),
                new Property(PAGES, "The pages the producer offers: handle=Title;handle2=Title 2"),
                new Property(BOOKS, "The books the producer offers: handle=Title;handle2=Title 2")));

        final List<IPortletDescription> portlets = new ArrayList<IPortletDescription>();
        final List<IPageDescription> pages = new ArrayList<IPageDescription>();
        final List<IBookDescription> books = new ArrayList<IBookDescription>();
        ProducerEntry entry;

        public boolean doesRequireRegistration() {
            return true;
        }

        public List<IRegistrationPropertyDescription> getRegistrationProperties() {
            // Every producer in this stub declares the same three registration properties. Under
            // WSRP, each producer's service description lists the registration properties that
            // producer defines.
            return PROPERTIES;
        }

        public List<IPortletDescription> getOfferedPortlets() {
            return Collections.unmodifiableList(portlets);
        }

        public List<IPageDescription> getOfferedPages() {
            return Collections.unmodifiableList(pages);
        }

        public List<IBookDescription> getOfferedBooks() {
            return Collections.unmodifiableList(books);
        }
    }

    /** A text in one locale. */
    static final class Text implements ILocalizedString, Serializable {

        private static final long serialVersionUID = 1L;

        private final String value;
        private final Locale locale;

        Text(String value, Locale locale) {
            this.value = value;
            this.locale = locale;
        }

        public String getValue() {
            return value;
        }

        public Locale getLocale() {
            return locale;
        }

        public String toString() {
            return value;
        }
    }

    /** A registration property (a String). */
    static final class Property implements IRegistrationPropertyDescription, Serializable {

        private static final long serialVersionUID = 1L;

        private final String name;
        private final Text description;

        Property(String name, String description) {
            this.name = name;
            this.description = new Text(description, Locale.ENGLISH);
        }

        public String getName() {
            return name;
        }

        public Class getJavaType() {
            return String.class;
        }

        public ILocalizedString getDescription() {
            return description;
        }
    }

    /** An offered portlet. */
    static final class Portlet implements IPortletDescription, Serializable {

        private static final long serialVersionUID = 1L;

        private final String handle;
        private final Text title;

        Portlet(String handle, Text title) {
            this.handle = handle;
            this.title = title;
        }

        public String getHandle() {
            return handle;
        }

        public String getPortletHandle() {
            return handle;
        }

        public ILocalizedString getTitle() {
            return title;
        }

        public ILocalizedString getDisplayName() {
            return title;
        }

        public ILocalizedString getDescription() {
            return null;
        }
    }

    /** An offered book or page. */
    abstract static class Navigable implements INavigableDescription, Serializable {

        private static final long serialVersionUID = 1L;

        private final String handle;
        private final Text title;

        Navigable(String handle, Text title) {
            this.handle = handle;
            this.title = title;
        }

        public String getHandle() {
            return handle;
        }

        public ILocalizedString getTitle() {
            return title;
        }

        public ILocalizedString getDescription() {
            return null;
        }
    }

    /** An offered page. */
    static final class Page extends Navigable implements IPageDescription {

        private static final long serialVersionUID = 1L;

        Page(String handle, Text title) {
            super(handle, title);
        }
    }

    /** An offered book. */
    static final class Book extends Navigable implements IBookDescription {

        private static final long serialVersionUID = 1L;

        Book(String handle, Text title) {
            super(handle, title);
        }
    }
}
