// Stand-in for the portal framework's API of this name (com.bea.netuix.application.config.NetuixApplicationConfigBean).
package com.bea.netuix.application.config;

/**
 * The portal framework settings of the application.
 */
public class NetuixApplicationConfigBean {

    private final ProliferationConfigBean proliferationConfig;

    public NetuixApplicationConfigBean(ProliferationConfigBean proliferationConfig) {
        this.proliferationConfig = proliferationConfig;
    }

    public ProliferationConfigBean getProliferationConfig() {
        return proliferationConfig;
    }
}
