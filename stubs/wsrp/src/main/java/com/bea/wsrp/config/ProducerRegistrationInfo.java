// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.config.ProducerRegistrationInfo.
package com.bea.wsrp.config;

import java.io.Serializable;
import java.util.Map;

/**
 * A producer as the consumer registered it, with the registration properties it gave.
 */
public class ProducerRegistrationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Where the registration properties were read from. */
    public enum RegistrationPropertiesSource { consumerDatabase, producer }

    private final ProducerInfo producerInfo;
    private final Map<String, Object> registrationProperties;
    private final RegistrationPropertiesSource source;

    public ProducerRegistrationInfo(ProducerInfo producerInfo, Map<String, Object> registrationProperties,
                                    RegistrationPropertiesSource source) {
        this.producerInfo = producerInfo;
        this.registrationProperties = registrationProperties;
        this.source = source;
    }

    public ProducerInfo getProducerInfo() {
        return producerInfo;
    }

    /**
     * The registration properties (null when there are none).
     */
    public Map<String, Object> getRegistrationProperties() {
        return registrationProperties;
    }

    public RegistrationPropertiesSource getRegistrationPropertiesSource() {
        return source;
    }
}
