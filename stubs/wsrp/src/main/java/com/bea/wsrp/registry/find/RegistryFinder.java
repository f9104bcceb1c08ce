// Stand-in for the remote-portlet (WSRP) registry client API com.bea.wsrp.registry.find.RegistryFinder.
package com.bea.wsrp.registry.find;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.pagination.internal.ListPagedResult;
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
 * No registry server is reached: a search of a known registry finds nothing.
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
            found(PortletEntry.class, ci, 1);
            return new ArrayList<PortletEntry>();
        }

        public SortablePagedResult<ProducerEntry> findProducers(FindRequest criteria, int pageSize, ConnectInfo ci)
            throws FinderException {
            return found(ProducerEntry.class, ci, pageSize);
        }

        public SortablePagedResult<PortletEntry> findPortlets(FindRequest criteria, int pageSize, ConnectInfo ci)
            throws FinderException {
            return found(PortletEntry.class, ci, pageSize);
        }

        public SortablePagedResult<PageEntry> findPages(FindRequest criteria, int pageSize, ConnectInfo ci)
            throws FinderException {
            return found(PageEntry.class, ci, pageSize);
        }

        public SortablePagedResult<BookEntry> findBooks(FindRequest criteria, int pageSize, ConnectInfo ci)
            throws FinderException {
            return found(BookEntry.class, ci, pageSize);
        }

        private static <T> SortablePagedResult<T> found(Class<T> type, ConnectInfo ci, int pageSize)
            throws FinderException {
            if (ci == null || ci.getInquiryUrl() == null || ci.getInquiryUrl().length() == 0) {
                throw new FinderException("No registry to search", null);
            }
            List<T> none = new ArrayList<T>();
            return new ListPagedResult<T>(type, none, pageSize);
        }
    }
}
