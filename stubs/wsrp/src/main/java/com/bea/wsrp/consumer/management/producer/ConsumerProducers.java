// Stand-in for the remote-portlet (WSRP) consumer: the producers each consumer web application knows (in memory).
package com.bea.wsrp.consumer.management.producer;

import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.config.ProducerRegistrationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, JVM-wide and in memory, the producers added to each consumer web application, with the
 * registration properties they were added with.
 */
public final class ConsumerProducers {

    private static final Map<String, Map<String, ProducerRegistrationInfo>> PRODUCERS =
        new HashMap<String, Map<String, ProducerRegistrationInfo>>();

    private ConsumerProducers() {
    }

    private static Map<String, ProducerRegistrationInfo> of(String webApp) {
        Map<String, ProducerRegistrationInfo> m = PRODUCERS.get(webApp);
        if (m == null) {
            m = new LinkedHashMap<String, ProducerRegistrationInfo>();
            PRODUCERS.put(webApp, m);
        }
        return m;
    }

    public static synchronized void put(ProducerRegistrationInfo info, String webApp) {
        of(webApp).put(info.getProducerInfo().getProducerHandle(), info);
    }

    /**
     * The producer of the handle, or null when the web application does not know it.
     */
    public static synchronized ProducerRegistrationInfo get(String producerHandle, String webApp) {
        return of(webApp).get(producerHandle);
    }

    public static synchronized boolean remove(String producerHandle, String webApp) {
        return of(webApp).remove(producerHandle) != null;
    }

    public static synchronized ProducerInfo[] getAll(String webApp) {
        List<ProducerInfo> all = new ArrayList<ProducerInfo>();
        for (ProducerRegistrationInfo info : of(webApp).values()) {
            all.add(info.getProducerInfo());
        }
        return all.toArray(new ProducerInfo[all.size()]);
    }
}
