// Stand-in for the remote-portlet (WSRP) consumer's bean behind com.bea.wsrp.services.persistence.ProducerPersistenceManager.
package com.bea.wsrp.services.persistence.ejb;

import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.consumer.management.producer.ConsumerProducers;

import java.io.Serializable;

/**
 * The ProducerPersistenceManager bean: reads the producers the consumer web applications were
 * given (ConsumerProducers).
 */
public class ProducerPersistenceManagerBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public ProducerInfo[] getAllProducers(String webApp) {
        return ConsumerProducers.getAll(webApp);
    }
}
