// Stand-in for the remote-portlet (WSRP) consumer: the proxy books and pages made (in memory).
package com.bea.wsrp.consumer.management.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, JVM-wide and in memory, the proxy books and pages made, by web application.
 */
public final class ProxyResources {

    private static final List<Entry> ENTRIES = new ArrayList<Entry>();

    private ProxyResources() {
    }

    /**
     * Records a proxy book or page.
     */
    public static synchronized void add(String webApp, ProxyResource resource) {
        ENTRIES.add(new Entry(webApp, resource));
    }

    /**
     * The proxy resources of a type made from a producer in a web application (null producer:
     * of every producer), in the order made.
     */
    public static synchronized <T extends ProxyResource> List<T> get(Class<T> type, String webApp,
        String producerHandle) {
        List<T> list = new ArrayList<T>();
        for (Entry e : ENTRIES) {
            if (type.isInstance(e.resource) && e.webApp.equals(webApp)
                && (producerHandle == null || producerHandle.equals(e.resource.getProducerHandle()))) {
                list.add(type.cast(e.resource));
            }
        }
        return list;
    }

    /**
     * Forgets the proxy resources of a producer in a web application.
     */
    public static synchronized void removeProducer(String webApp, String producerHandle) {
        for (java.util.Iterator<Entry> i = ENTRIES.iterator(); i.hasNext();) {
            Entry e = i.next();
            if (e.webApp.equals(webApp) && producerHandle.equals(e.resource.getProducerHandle())) {
                i.remove();
            }
        }
    }

    private static final class Entry {
        final String webApp;
        final ProxyResource resource;

        Entry(String webApp, ProxyResource resource) {
            this.webApp = webApp;
            this.resource = resource;
        }
    }
}
