// Stand-in for the remote-portlet (WSRP) registry client API com.bea.wsrp.registry.RegistryConfig.
package com.bea.wsrp.registry;

import java.io.Serializable;

/**
 * A producer registry known to the consumer: its name and how to reach it.
 */
public class RegistryConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final ConnectInfo connectInfo;

    public RegistryConfig(String name, ConnectInfo connectInfo) {
        this.name = name;
        this.connectInfo = connectInfo;
    }

    public String getName() {
        return name;
    }

    public ConnectInfo getConnectInfo() {
        return connectInfo;
    }
}
