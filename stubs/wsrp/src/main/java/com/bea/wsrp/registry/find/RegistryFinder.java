// Stand-in for the remote-portlet (WSRP) registry client API com.bea.wsrp.registry.find.RegistryFinder.
package com.bea.wsrp.registry.find;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;

import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.pagination.internal.ListPagedResult;
import com.bea.wsrp.client.RemoteProducers;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.consumer.management.producer.ConsumerProducers;
import com.bea.wsrp.model.INavigableDescription;
import com.bea.wsrp.model.IPortletDescription;
import com.bea.wsrp.model.IServiceDescription;
import com.bea.wsrp.registry.ConnectInfo;
import com.bea.wsrp.registry.RegistryConfig;
import com.bea.wsrp.registry.entries.BookEntry;
import com.bea.wsrp.registry.entries.PageEntry;
import com.bea.wsrp.registry.entries.PortletEntry;
import com.bea.wsrp.registry.entries.ProducerEntry;

/**
 * Finds producer registries and searches them.
 * <p>
 * Stand-in: the registries are those named by the setting {@code wsrp.registries}
 * ({@code name=inquiryUrl;name2=inquiryUrl2}, read through ServerStartListener.getSetting).
 * No registry server is reached: a registry holds the producers registered with this host
 * (RemoteProducers) and the portlets, pages and books they offer, and a search returns those
 * the criteria match (names: patterns with '%' for any characters, without case; keywords: in
 * the name or description; the producers a web application added; a producer's service key).
 */
public interface RegistryFinder {

    /** The registries of the web application, by name. */
    Map<String, RegistryConfig> getAllRegistries(ServletContext context);

    /** The registry of that name, or null. */
    RegistryConfig getRegistryConfig(String name, ServletContext context);

    /**
     * The default registry: the one the setting {@code wsrp.defaultRegistry} names, else the first
     * one, or null when there is none.
     */
    RegistryConfig getDefaultRegistryConfig(ServletContext context);

    /** The portlets found (at most the connection's maxResults when it sets one). */
    List<PortletEntry> findPortlets(FindRequest criteria, ConnectInfo ci) throws FinderException;

    SortablePagedResult<ProducerEntry> findProducers(FindRequest criteria, int pageSize, ConnectInfo ci)
        throws FinderException;

    SortablePagedResult<PortletEntry> findPortlets(FindRequest criteria, int pageSize, ConnectInfo ci)
        throws FinderException;

    SortablePagedResult<PageEntry> findPages(FindRequest criteria, int pageSize, ConnectInfo ci)
        throws FinderException;

    SortablePagedResult<BookEntry> findBooks(FindRequest criteria, int pageSize, ConnectInfo ci)
        throws FinderException;

    /** Gives the finder. */
    public static final class Factory {

        private static final RegistryFinder INSTANCE = new SettingsRegistryFinder();

        private Factory() {
        }

        public static RegistryFinder getInstance() {
            return INSTANCE;
        }
    }

    /** The finder over the configured registries. */
    static final class SettingsRegistryFinder implements RegistryFinder {

        public Map<String, RegistryConfig> getAllRegistries(ServletContext context) {
            Map<String, RegistryConfig> map = new LinkedHashMap<String, RegistryConfig>();
            // The context argument is ignored, so every web application gets the same registries,
            // read from one server-wide setting.
            String setting = weblogic.servlet.internal.ServerStartListener.getSetting("wsrp.registries", "");
            for (String item : setting.split(";")) {
                int eq = item.indexOf('=');
                if (eq > 0) {
                    String name = item.substring(0, eq).trim();
                    map.put(name, new RegistryConfig(name, new ConnectInfo(item.substring(eq + 1).trim())));
                }
            }
            return Collections.unmodifiableMap(map);
        }

        public RegistryConfig getRegistryConfig(String name, ServletContext context) {
            return getAllRegistries(context).get(name);
        }

        public RegistryConfig getDefaultRegistryConfig(ServletContext context) {
            Map<String, RegistryConfig> all = getAllRegistries(context);
            String name = weblogic.servlet.internal.ServerStartListener.getSetting("wsrp.defaultRegistry", null);
            if (name != null && all.containsKey(name)) {
                return all.get(name);
            }
            return all.isEmpty() ? null : all.values().iterator().next();
        }

        public List<PortletEntry> findPortlets(FindRequest criteria, ConnectInfo ci) throws FinderException {
            List<PortletEntry> found = entries(PortletEntry.class, criteria, ci);
            return ci.getMaxResults() > 0 && found.size() > ci.getMaxResults()
                ? found.subList(0, ci.getMaxResults()) : found;
        }

        public SortablePagedResult<ProducerEntry> findProducers(FindRequest criteria, int pageSize, ConnectInfo ci)
            throws FinderException {
            return new ListPagedResult<ProducerEntry>(ProducerEntry.class, entries(ProducerEntry.class, criteria, ci), pageSize);
        }

        public SortablePagedResult<PortletEntry> findPortlets(FindRequest criteria, int pageSize, ConnectInfo ci)
            throws FinderException {
            return new ListPagedResult<PortletEntry>(PortletEntry.class, entries(PortletEntry.class, criteria, ci), pageSize);
        }

        public SortablePagedResult<PageEntry> findPages(FindRequest criteria, int pageSize, ConnectInfo ci)
            throws FinderException {
            return new ListPagedResult<PageEntry>(PageEntry.class, entries(PageEntry.class, criteria, ci), pageSize);
        }

        public SortablePagedResult<BookEntry> findBooks(FindRequest criteria, int pageSize, ConnectInfo ci)
            throws FinderException {
            return new ListPagedResult<BookEntry>(BookEntry.class, entries(BookEntry.class, criteria, ci), pageSize);
        }

        /** The entries of the type that the criteria match. */
        private static <T> List<T> entries(Class<T> type, FindRequest criteria, ConnectInfo ci)
            throws FinderException {
            // The inquiry URL is only checked for being present, and a missing connection or a
            // null or empty URL fails the search; the URL is never used, so every registry yields
            // the same entries.
            if (ci == null || ci.getInquiryUrl() == null || ci.getInquiryUrl().length() == 0) {
                throw new FinderException("No registry to search", null);
            }
            Set<String> added = new HashSet<String>();
            if (criteria.getAddedProducerFilter() != null) {
                for (ProducerInfo info : ConsumerProducers.getAll(criteria.getAddedProducerFilter())) {
                    added.add(info.getWsdlUrl());
                }
            }
            List<T> found = new ArrayList<T>();
            // a producer's service key is its WSDL URL (RemoteProducers)
            for (ProducerEntry producer : RemoteProducers.getProducerEntries()) {
                if ((criteria.getAddedProducerFilter() != null && !added.contains(producer.getWsdlUrl()))
                    || (criteria.getProducerServiceKey() != null
                        && !criteria.getProducerServiceKey().equals(producer.getWsdlUrl()))) {
                    continue;
                }
                IServiceDescription d = RemoteProducers.getServiceDescription(producer.getWsdlUrl());
                List<Object[]> offered = new ArrayList<Object[]>();
                offered.add(new Object[] {producer, producer.getName(), producer.getDescription()});
                for (IPortletDescription p : d.getOfferedPortlets()) {
                    PortletEntry entry = new PortletEntry(String.valueOf(p.getTitle()), p.getHandle());
                    entry.setDescription(p.getDescription() == null ? null : p.getDescription().getValue());
                    entry.setProducer(producer);
                    offered.add(new Object[] {entry, entry.getName(), entry.getDescription()});
                }
                for (INavigableDescription n : d.getOfferedPages()) {
                    String title = String.valueOf(n.getTitle());
                    offered.add(new Object[] {new PageEntry(title), title, null});
                }
                for (INavigableDescription n : d.getOfferedBooks()) {
                    String title = String.valueOf(n.getTitle());
                    offered.add(new Object[] {new BookEntry(title), title, null});
                }
                for (Object[] entry : offered) {
                    if (type.isInstance(entry[0]) && matches(criteria, (String) entry[1], (String) entry[2])) {
                        found.add(type.cast(entry[0]));
                    }
                }
            }
            return found;
        }

        private static boolean matches(FindRequest criteria, String name, String description) {
            boolean named = criteria.getNames().isEmpty();
            for (String pattern : criteria.getNames()) {
                named |= name != null && Pattern.compile(Pattern.quote(pattern).replace("%", "\\E.*\\Q"),
                    Pattern.CASE_INSENSITIVE).matcher(name).matches();
            }
            boolean keyed = criteria.getKeywords().isEmpty();
            String text = (name + " " + description).toLowerCase();
            for (String keyword : criteria.getKeywords()) {
                keyed |= keyword.length() > 0 && text.contains(keyword.toLowerCase());
            }
            return named && keyed;
        }
    }
}
